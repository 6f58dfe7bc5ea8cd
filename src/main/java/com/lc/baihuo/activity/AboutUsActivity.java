/*
 * Builds the about screen. The back button closes it. One text block holds the app name, the
 * installed version name and a fixed slogan.
 */
package com.lc.baihuo.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.fenrilio.helper.activity.AppActivity;

/**
 * 关于我们: the app's name and version
 */
public class AboutUsActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.re_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String version = "";
        try {
            // If the lookup throws, version stays an empty string, and the text is still set.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_text)).setText(getString(R.string.app_name)
                + "\n版本 " + version + "\n购物返利, 领券省钱。");
    }
}
