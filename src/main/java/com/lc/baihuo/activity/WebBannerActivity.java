/*
 * Shows a banner's HTML from the intent in the shared WebView, with the banner title as the
 * header. The base URL is null, so relative links in the HTML have no base.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;

/**
 * 轮播图详情: the banner's HTML "content" under its "bannertitle"
 */
public class WebBannerActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(getIntent().getStringExtra("bannertitle"));
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
    }
}
