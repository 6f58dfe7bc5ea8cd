/*
 * Loads one message page from the server by its id in the shared WebView. It also shows the
 * layout's report button, which passes the same id on to ReportActivity. A missing extra gives id
 * 0, which is still sent as ?id=0.
 */
package com.lc.baihuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.Conn;

/**
 * 消息详情 (int extra "id"); its report action opens ReportActivity for the same message.
 */
public class WebMessageShowActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // final so the click listener can pass the same id on.
        final int id = getIntent().getIntExtra("id", 0);
        title.setText("消息详情");
        webView.loadUrl(Conn.SERVICE_PATH + Conn.MESSAGE_SHOW + "?id=" + id);
        TextView report = (TextView) findViewById(R.id.web_report);
        report.setVisibility(View.VISIBLE);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(ReportActivity.class, new Intent().putExtra("id", id));
            }
        });
    }
}
