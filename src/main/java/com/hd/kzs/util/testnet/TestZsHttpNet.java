/*
 * Times a nettest request to each candidate host and switches the shared base address to the
 * fastest responder. initChoiceHttps resets the results and starts every probe. Each callback
 * records a NetParam through toCompare, and once all hosts have answered, mHandler runs
 * lastChoiceHttps to pick an address.
 */
package com.hd.kzs.util.testnet;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hd.kzs.common.Constants;
import com.hd.kzs.util.retrofitnetwork.NetWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TestZsHttpNet {
    public final static String HTTPSTRING = "http://stapi.example/";
    /**
     * Holds the currently chosen base address, read through httpStr(). It starts as HTTPSTRING and
     * is overwritten at the end of each round.
     */
    public static String httpStr = "http://stapi.example/";
    public static TestZsHttpNet testHttpNet;
    String[] httpStrs = {"http://appapi.example/", "http://appapi1.example/", "http://appapi2.example/", "http://appapi3.example/"};

    Context mConext;
    List<NetParam> paramList;

    private static final Comparator<NetParam> COMPARATOR = new Comparator<NetParam>() {
        @Override
        public int compare(NetParam o1, NetParam o2) {

            return o1.compareTo(o2);
        }

    };



    public static TestZsHttpNet getInstance() {
        if (testHttpNet == null) {
            testHttpNet = new TestZsHttpNet();
        }

        return testHttpNet;
    }

    public String httpStr() {

        return httpStr;
    }

    /**
     * Must run before toCompare, since this is where paramList is first created.
     */
    public void initChoiceHttps() {
        if (paramList != null && paramList.size() > 0) {
            paramList.clear();
        } else {
            paramList = new ArrayList<NetParam>();
        }


        initChoiceHttp();
    }

    public void initChoiceHttp() {

        for (int i = 0; i < httpStrs.length; i++) {
            initChoiceHttp(httpStrs[i]);
        }


    }


    public void lastChoiceHttps() {
        if (paramList.isEmpty()) return; // a newer round cleared the list before this round's answer was handled
        Collections.sort(paramList, COMPARATOR);
        NetParam netParam = paramList.get(0);
        // Only a positive time counts as success. For example, times 300, -1, 120, 450 sort with
        // 120 first and that host is chosen, while a round where every probe returned -1 falls
        // back to HTTPSTRING.
        if (netParam.getTimeInt() > 0) {
            httpStr = netParam.getHttStr();
        } else {
            httpStr = HTTPSTRING;
        }
        if(!Constants.isUpdateRetrofit){
            NetWork.BASE_URL = httpStr;
            NetWork.updateRetrofit(false);
        }
        for (int i = 0; i < paramList.size(); i++) {
            Log.e("devlog:", paramList.get(i).getTimeInt() + "最小的时间" + paramList.get(i).getHttStr());
        }
        Log.e("devlog:", netParam.getTimeInt() + "最小的时间" + httpStr + "当前");

    }

    public void toCompare(long cTime, String httpStr, int errCode) {
        NetParam netParam = new NetParam();
        netParam.setTimeInt(cTime);
        netParam.setHttStr(httpStr);
        paramList.add(netParam);
        // Once there are as many results as hosts, selection is posted to mHandler instead of
        // running inside this callback.
        if (paramList.size() >= httpStrs.length) {
            mHandler.sendEmptyMessage(0);

        }
        if (errCode == 0) {
            Log.e("devlog:", "响应成功:" + "onFinish()当前时间:" + cTime + "当前地址:" + httpStr);
        } else {
            Log.e("devlog:", "响应失败:" + "onError()当前时间:" + -1 + "当前地址:" + httpStr);
        }

    }

    public void initChoiceHttp(final String httpStr) {
        StringBuilder buf = new StringBuilder();
        buf.append(httpStr);
        buf.append("common/nettest");
        // The start time is taken before the request is issued, so the elapsed time in onFinish
        // covers the whole round trip.
        final long nTime = System.currentTimeMillis();

        Log.i("dev", "TestZsHttpNet");
        TesthttpClient.getInstance();

        TesthttpClient.numNet(buf.toString(), new TesthttpClient.UpdateTypeListener() {
            @Override
            public void onFinish() {
                long cTime = System.currentTimeMillis() - nTime;
                toCompare(cTime, httpStr, 0);


            }

            @Override
            public void onError() {
                toCompare(-1, httpStr, -1);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructed this instance.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                lastChoiceHttps();

            }
        }
    };


}
