/*
 * Reuses BaseWebActivity's title and WebView, which are ready after super.onCreate, to load a
 * fixed order-list URL.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;

/**
 * 我的订单: the Taobao order list page
 */
public class OrderListActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("我的订单");
        webView.loadUrl("https://h5.m.taobao.com/mlapp/olist.html");
    }
}
