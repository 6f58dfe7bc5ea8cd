/*
 * Shows a grid of seckill items fetched through GetSeckillMore, with pull-to-refresh reloading the
 * grid. onCreate runs init first, then builds one request whose callback stores the response in
 * info, updates the shared list and tells the adapter to redraw. The first load and each refresh
 * both pass type 2, so every response replaces the grid contents instead of adding to them. onEnd
 * turns off the refresh spinner once the call has finished.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.lc.baihuo.R;
import com.lc.baihuo.adapter.KillMoreAdapter;
import com.lc.baihuo.conn.GetSeckillMore;
import com.lc.baihuo.widget.GridViewForScroll;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class KillMoreActivity extends AppActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RelativeLayout re_back;
    private GridViewForScroll gv_commodity;
    private SwipeRefreshLayout refreshLayout;
    private List<GetSeckillMore.Data> list = new ArrayList<>();
    private KillMoreAdapter adapter;
    private GetSeckillMore getSeckillMore;
    private GetSeckillMore.Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kill_more);
        // init must run before the request is built, because the callback uses adapter and
        // refreshLayout.
        init();
        getSeckillMore = new GetSeckillMore(new AsyCallBack<GetSeckillMore.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetSeckillMore.Info info) throws Exception {
                KillMoreActivity.this.info = info;
                // type is the third argument given to execute. Both calls in this class pass 2, so
                // the list is cleared before the new page is added.
                if (type == 2) {
                    list.clear();
                }
                list.addAll(info.datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(KillMoreActivity.this, "网络连接失败,请检查网络");
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                refreshLayout.setRefreshing(false);
            }
        });
        getSeckillMore.execute(this, true, 2);
    }



    private void init() {
        re_back = (RelativeLayout) findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
        gv_commodity = (GridViewForScroll) findViewById(R.id.gv_commodity);
        // The adapter wraps this same list instance, so clearing or adding to list and then
        // calling notifyDataSetChanged is enough to redraw the grid. Assigning a new list to the
        // field would break that link.
        gv_commodity.setAdapter(adapter = new KillMoreAdapter(this, list));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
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
        // Reuses the request object and callback built in onCreate, so a refresh goes through the
        // same replace-and-notify path as the first load.
        getSeckillMore.execute(this, false, 2);
    }
}
