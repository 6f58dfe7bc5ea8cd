/*
 * Loads the help link from the "link" extra into the shared WebView under the title 使用帮助.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;

/**
 * 使用帮助详情 (extra "link")
 */
public class WebUsingHelpActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("使用帮助");
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
