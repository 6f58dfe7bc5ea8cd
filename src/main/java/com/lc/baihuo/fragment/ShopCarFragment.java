package com.lc.baihuo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.baihuo.R;
import com.fenrilio.helper.fragment.AppFragment;

/**
 * Shopping cart tab: the Taobao cart page in a WebView.
 */
public class ShopCarFragment extends AppFragment {
    private static final String CART_URL = "https://h5.m.taobao.com/mlapp/cart.html";
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_shop_car, null);
        webView = (WebView) view.findViewById(R.id.web_shop_car);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web pages stay in this view; app links (e.g. taobao://) are dropped.
                return !url.startsWith("http");
            }
        });
        return view;
    }

    /** Called each time the tab is shown. */
    public void reload() {
        webView.loadUrl(CART_URL);
    }
}
