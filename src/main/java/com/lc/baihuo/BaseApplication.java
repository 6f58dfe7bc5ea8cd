/*
 * Sets up the app process at start-up: super.onCreate runs first, then the shared preferences
 * object is built, the Http helper gets a LoadingDialog factory with show and dismiss hooks, crash
 * reporting is configured, push is started, and the trade SDK is started asynchronously.
 * basePreferences is a static field that other code can read once onCreate has run; before that it
 * is null. getProcessName reads the kernel's cmdline for the current pid, so crash upload is
 * switched on only when the process name matches the package name or cannot be read.
 */
package com.lc.baihuo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.lc.baihuo.widget.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

@AppInit(
        initialize = false,
        log = false,
        name = "bdlm",
        width = 720,
        scale = 1.0f
)
/**
 * <程序入口>
 */
public class BaseApplication extends AppApplication {
    /**
     * Set once in onCreate and shared process-wide; null until onCreate has run.
     */
    public static BasePreferences basePreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Passing this meets the BasePreferences constructor's rule, which casts its argument to
        // AppApplication.
        basePreferences = new BasePreferences(this);

        //初始化Http框架创建Dialog
        Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog<LoadingDialog>() {
            @Override
            public void show(LoadingDialog dialog) {
                dialog.show();
            }

            @Override
            public void dismiss(LoadingDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public LoadingDialog onCreate(Context context) {
                return new LoadingDialog(context);
            }
        });
        // 初始化腾讯Bugly
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Upload is enabled when the name could not be read (null) or equals the package name; a
        // secondary process named like "com.lc.baihuo:remote" gets false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        /**
         * 初始化百川
         */
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.e("--main--", "阿里百川初始化成功");
            }

            @Override
            public void onFailure(int i, String s) {
                // Failure reaches the user as a toast with the SDK's code and message, while
                // success is only logged.
                UtilToast.show(BaseApplication.this, "阿里百川初始化失败,错误码=" + i + " / 错误消息=" + s);
            }
        });
    }

    /**
     * Returns the first line of /proc/<pid>/cmdline, trimmed, or null if the file cannot be opened
     * or read.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline is NUL-separated with no newline, so readLine returns the whole content in
            // one string.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // String.trim drops every leading and trailing char up to U+0020, which includes
                // NUL, so "com.lc.baihuo\0" becomes "com.lc.baihuo".
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any error, such as a missing /proc entry, falls through to the null return after the
            // finally block.
            throwable.printStackTrace();
        } finally {
            // A failure while closing is only printed and does not change the value already chosen
            // for return.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
