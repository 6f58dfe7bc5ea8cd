// Stand-in for the Alibaba Baichuan trade SDK: no service is reached, calls are logged.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.util.Log;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    private static final String TAG = "AlibcTradeSDK";

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        Log.i(TAG, "asyncInit " + application.getPackageName());
        callback.onSuccess();
    }

    public static void destory() {
        Log.i(TAG, "destory");
    }
}
