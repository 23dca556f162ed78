/*
 * Probes a URL with a single GET on a shared OkHttp client with 5-second connect and read
 * timeouts, and reports the outcome on the main thread: onFinish for a 2xx reply, onError for any
 * other status or an IO failure. getInstance lazily creates the singleton together with the static
 * client and main-looper Handler, which is why numNet calls it before using them.
 */
package com.hd.kzs.util.testnet;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 测速请求：对每个地址发一次请求，结果在主线程回调
 */
public class TesthttpClient {

    private static TesthttpClient testhttpClient;
    private static OkHttpClient client;
    private static Handler handler;

    public static TesthttpClient getInstance() {
        if (testhttpClient == null) {
            testhttpClient = new TesthttpClient();
            client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
            handler = new Handler(Looper.getMainLooper());
        }
        return testhttpClient;
    }

    public static void numNet(String url, final UpdateTypeListener listener) {
        getInstance();
        // A malformed url makes OkHttp throw IllegalArgumentException here, on the caller's
        // thread, before any callback.
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean ok = response.isSuccessful();
                // The response is closed on the network thread to free the connection; only the
                // success flag crosses to the main thread.
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onFinish();
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        });
    }

    public interface UpdateTypeListener {
        void onFinish();

        void onError();
    }
}
