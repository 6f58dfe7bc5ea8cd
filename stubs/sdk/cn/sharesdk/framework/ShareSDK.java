// Stand-in for the ShareSDK sharing service: no service is reached, calls are logged.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
    private static final String TAG = "ShareSDK";

    public static void initSDK(Context context) {
        Log.i(TAG, "initSDK");
    }

    public static void initSDK(Context context, String appKey) {
        Log.i(TAG, "initSDK " + appKey);
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
