/*
 * Base for the web screens. It inflates a shared layout and wires the back button to finish. It
 * also sets up the title view and the WebView for subclasses. Both fields are null until
 * super.onCreate has run, so subclasses call it before using them.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.fenrilio.helper.activity.AppActivity;

/**
 * The WebView screens: a back button, a title and a WebView (JavaScript on, links open inside it).
 */
public abstract class BaseWebActivity extends AppActivity {
    protected TextView title;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.re_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.web_title);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());
    }
}
