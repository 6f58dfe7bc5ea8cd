/*
 * Loads the goods link from the "tblink" extra into the shared WebView under the title 商品详情.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;

/**
 * 淘宝商品页 (extra "tblink")
 */
public class WebTBActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("商品详情");
        webView.loadUrl(getIntent().getStringExtra("tblink"));
    }
}
