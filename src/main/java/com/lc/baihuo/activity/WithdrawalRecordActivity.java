package com.lc.baihuo.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.lc.baihuo.R;
import com.lc.baihuo.adapter.WithdrawalAdapter;
import com.lc.baihuo.conn.GetChangeLog;
import com.lc.baihuo.widget.LoadListView;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */

public class WithdrawalRecordActivity extends AppActivity implements View.OnClickListener, LoadListView.LoadListerer, SwipeRefreshLayout.OnRefreshListener {

    private RelativeLayout re_back;
    private LoadListView listView;
    /**
     * The adapter shares this list object, so callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<GetChangeLog.Data1> list =new ArrayList<>();
    private WithdrawalAdapter adapter;
    private GetChangeLog.Info info;
    private SwipeRefreshLayout refreshLayout;

    /**
     * One request object is reused for the first load, refresh and paging, so its page field
     * carries over between calls. The type value selects the mode: 0 replaces the list and 1
     * appends to it.
     */
    private GetChangeLog getChangeLog = new GetChangeLog(new AsyCallBack<GetChangeLog.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetChangeLog.Info info) throws Exception {
            WithdrawalRecordActivity.this.info = info;
            if (type == 0){
                list.clear();
            }
            list.addAll(info.data.data1s);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(WithdrawalRecordActivity.this, "网络连接失败,请检查网络");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // onEnd hides both the footer and the refresh spinner, whichever of them started the
            // request.
            listView.loadingComplete();
            refreshLayout.setRefreshing(false);
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);
        init();
        // The first page is requested only after init() has created the adapter and views that the
        // callbacks use.
        getChangeLog.execute(this);
    }

    private void init() {
        re_back = (RelativeLayout) findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
        listView = (LoadListView) findViewById(R.id.lv_withdrawal);
        listView.setInterface(this);
        listView.setAdapter(adapter =  new WithdrawalAdapter(this,list) );

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onClick( View view) {
        switch (view.getId()){
            case R.id.re_back:
                finish();
                break;
        }
    }

    @Override
    public void load() {
        // An empty data1s in the latest response means the last page fetched had no rows.
        if (info.data.data1s == null || info.data.data1s.size() == 0) {
            UtilToast.show(this, "已加载全部数据");
            // No request runs, so no onEnd hides the list's footer: hide it here.
            listView.loadingComplete();
        } else {
            // The next page follows from the server's current_page: "2" gives page 3, then the
            // result is appended with type 1.
            getChangeLog.page = Integer.parseInt(info.data.current_page) + 1;
            getChangeLog.execute(this, false, 1);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh resets paging to the first page and uses type 0, so the old rows are cleared on
        // success.
        getChangeLog.page = 1;
        getChangeLog.execute(this,false,0);
    }
}
