/*
 * Builds and caches the Retrofit Api for BASE_URL: getApi creates it on first use, and
 * updateRetrofit points BASE_URL at the review host or at the host the probe picked, then rebuilds
 * it. An Api instance a caller kept from before a switch still targets the host it was built for.
 */
package com.hd.kzs.util.retrofitnetwork;

import com.hd.kzs.common.Constants;
import com.hd.kzs.util.testnet.TestZsHttpNet;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit Api for the host currently chosen. BASE_URL starts at the fallback host,
 * because requests start before the host probe (TestZsHttpNet) ends.
 */
public class NetWork {

    /**
     * Changing this field alone does not rebuild an Api already created; only updateRetrofit does.
     */
    public static String BASE_URL = TestZsHttpNet.HTTPSTRING;

    /**
     * 审核账号使用的地址
     */
    public static final String REVIEW_URL = TestZsHttpNet.HTTPSTRING;

    private static final int TIME_OUT = 15;

    private static Api api;

    public static Api getApi() {
        if (api == null) {
            api = createApi(BASE_URL);
        }
        return api;
    }

    /**
     * 重新生成Retrofit
     *
     * @param reviewAccount true: 审核账号，切到审核地址，且测速不再改地址；false: 使用测速选出的地址
     */
    public static void updateRetrofit(boolean reviewAccount) {
        // Written for both choices, so a false call also clears an earlier review switch.
        Constants.isUpdateRetrofit = reviewAccount;
        if (reviewAccount) {
            BASE_URL = REVIEW_URL;
        } else {
            BASE_URL = TestZsHttpNet.httpStr;
        }
        api = createApi(BASE_URL);
    }

    private static Api createApi(String baseUrl) {
        // Connect, read and write each give up after TIME_OUT seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        // Gson parses bodies, and the RxJava adapter lets Api methods return Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(Api.class);
    }
}
