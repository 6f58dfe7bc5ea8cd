// Stand-in for the JPush push service: no service is reached, calls are logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName() + (stopped ? " (push stopped)" : ""));
    }

    public static void stopPush(Context context) {
        // This only changes init's log text; real JPush stops delivering pushes.
        stopped = true;
        Log.i(TAG, "stopPush");
    }

    public static void resumePush(Context context) {
        stopped = false;
        Log.i(TAG, "resumePush");
    }
}
