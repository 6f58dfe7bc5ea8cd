/*
 * Lists help questions fetched by GetQuestionList and opens WebUsingHelpActivity with the chosen
 * row's link. The back button finishes the activity. The list is empty until the request succeeds,
 * and a failed request shows a network toast.
 */
package com.lc.baihuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lc.baihuo.R;
import com.lc.baihuo.adapter.UsingHelpAdapter;
import com.lc.baihuo.conn.GetQuestionList;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用帮助
 */

public class UsingHelpActivity extends AppActivity implements View.OnClickListener {

    private RelativeLayout re_back;
    private ListView listView;
    /**
     * Built anew on each success. The adapter and the click handler both read it by position.
     */
    private List<GetQuestionList.Data> dataList;
    private GetQuestionList.Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using_help);
        init();

        new GetQuestionList(new AsyCallBack<GetQuestionList.Info>() {

            @Override
            public void onSuccess(String toast, int type, GetQuestionList.Info info) throws Exception {
                UsingHelpActivity.this.info = info;
                // The loop copies each returned item into dataList. Inside the loop it also sets a
                // new adapter and click listener, so once the loop ends the adapter covers the
                // whole list. If info.datas is empty, no adapter is ever set.
                dataList = new ArrayList<>();
                for (int i = 0; i < info.datas.size(); i++) {
                    dataList.add(info.datas.get(i));
                    listView.setAdapter(new UsingHelpAdapter(UsingHelpActivity.this, dataList));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The row position indexes dataList, so the link passed on belongs to
                            // the tapped row.
                            startVerifyActivity(WebUsingHelpActivity.class, new Intent()
                                    .putExtra("link", dataList.get(i).link));
                        }
                    });
                }
            }
            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(UsingHelpActivity.this, "网络连接失败,请检查网络");
            }
        }).execute(this);
    }

    private void init() {
        listView = (ListView) findViewById(R.id.lv_usinghelp);
        re_back = (RelativeLayout) findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_back:
                finish();
                break;
        }
    }
}
