/*
 * Shows a splash screen for 3000 ms. It then opens GuideActivity if the guide flag is false, or
 * MainActivity if it is true, and finishes so back does not return here.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.fenrilio.helper.activity.AppActivity;

public class WelcomeActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlecome);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                boolean isGuide = BaseApplication.basePreferences.readIsGuide();
                if (!isGuide) {
                    startVerifyActivity(GuideActivity.class);
                }else {
                    startVerifyActivity(MainActivity.class);
                }
                finish();
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }
}
