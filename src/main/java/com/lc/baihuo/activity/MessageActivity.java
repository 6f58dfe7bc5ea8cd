/*
 * Lists messages in a LoadListView with paging. Pull-to-refresh fetches page 1 and replaces the
 * list, and reaching the end loads the next page and appends it. The GetMessage callback keeps the
 * latest response data in currentData, which load reads to work out the next page number. onEnd
 * ends both the footer loading state and the refresh spinner. Tapping a row opens the message view
 * with that row's id.
 */
package com.lc.baihuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lc.baihuo.R;
import com.lc.baihuo.adapter.MessageAdapter;
import com.lc.baihuo.conn.GetMessage;
import com.lc.baihuo.widget.LoadListView;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends AppActivity implements View.OnClickListener, LoadListView.LoadListerer, SwipeRefreshLayout.OnRefreshListener {

    private RelativeLayout re_back;
    private LoadListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the data of the latest page. It stays null until the first request succeeds, and load
     * reads it without a null check.
     */
    private GetMessage.Data currentData;
    private List<GetMessage.InData> list = new ArrayList<>();
    private MessageAdapter adapter;

    private GetMessage getMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        init();
        getMessage = new GetMessage(new AsyCallBack<GetMessage.Info>() {

            @Override
            public void onSuccess(String toast, int type, GetMessage.Info info) throws Exception {
                currentData = info.data;
                // Type 2 comes from refresh and replaces the rows. Type 1 comes from load and
                // appends the new page after the existing rows.
                if (type == 2) {
                    list.clear();
                }
                list.addAll(info.data.inDatas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(MessageActivity.this, "网络连接失败,请检查网络");

            }


            @Override
            public void onEnd(String toast, int type) throws Exception {
                listView.loadingComplete();
                refreshLayout.setRefreshing(false);
            }
        });
        getMessage.execute(this);
    }

    private void init() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_refresh);
        refreshLayout.setOnRefreshListener(this);
        listView = (LoadListView) findViewById(R.id.lv_message);
        listView.setInterface(this);
        listView.setAdapter(adapter = new MessageAdapter(this, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter displays, so the id sent belongs to
                // the row that was tapped.
                startVerifyActivity(WebMessageShowActivity.class,
                        new Intent()
                                .putExtra("id", list.get(position).id));
            }
        });
        re_back = (RelativeLayout) findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.re_back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Resets the page so a refresh always starts again from the first page.
        getMessage.page = 1;
        getMessage.execute(this, false, 2);
    }

    @Override
    public void load() {
        // Asks for the next page only if the last response held a list. Example: current_page 3
        // requests page 4, which type 1 appends.
        if (currentData.inDatas != null) {
            getMessage.page = currentData.current_page + 1;
            getMessage.execute(this.context, false, 1);
        }
    }
}
