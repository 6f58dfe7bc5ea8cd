/*
 * Shows points statistics records in a RecyclerView, or an empty-state layout when there are none,
 * and opens the withdrawal screen from tixian. The request is built as a field, and onCreate runs
 * init before execute so the views exist when the callback fires. Each success clears the list.
 * When records exist, it builds a fresh AddContactsAdapter over the list and the RecyclerView's
 * layout manager and calls processData on it.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.adapter.AddContactsAdapter;
import com.lc.baihuo.conn.GetIntegstatistics;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MingXiActivity extends AppActivity implements View.OnClickListener {

    private RecyclerView mingxi;
    private RelativeLayout re_back;
    private TextView tixian;
    private LinearLayout no_mingxi;
    private AddContactsAdapter adapter;
    private List<GetIntegstatistics.Integstatistics> list = new ArrayList<>();
    /**
     * This field initializer runs before onCreate, while the views are still null. That works only
     * because the callback fires after execute, which comes after init.
     */
    private GetIntegstatistics getIntegstatistics = new GetIntegstatistics(new AsyCallBack<GetIntegstatistics.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetIntegstatistics.Info info) throws Exception {
            list.clear();

            // Null or empty data shows the empty-state layout, hides the list and leaves list
            // cleared.
            if (info.integstatisticses == null || info.integstatisticses.size() == 0) {
                no_mingxi.setVisibility(View.VISIBLE);
                mingxi.setVisibility(View.GONE);
            } else {
                list.addAll(info.integstatisticses);
                // The cast depends on init having set a LinearLayoutManager on this RecyclerView.
                mingxi.setAdapter(adapter = new AddContactsAdapter(
                        MingXiActivity.this,
                        (LinearLayoutManager) mingxi.getLayoutManager(),
                        list));
                // processData runs on the newly filled list before the adapter is told to redraw.
                adapter.processData();

            }
            // the adapter is only created once there is data to show
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(MingXiActivity.this, "网络连接失败,请检查网络");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_xi);
        init();
        getIntegstatistics.execute(this);
    }

    private void init() {
        mingxi = (RecyclerView) findViewById(R.id.lv_mingxi);
        // This must remain a LinearLayoutManager, because the success callback casts it to that
        // type.
        mingxi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        re_back = (RelativeLayout) findViewById(R.id.re_back);
        re_back.setOnClickListener(this);

        tixian = (TextView) findViewById(R.id.tixian);
        tixian.setOnClickListener(this);
        no_mingxi = (LinearLayout) findViewById(R.id.no_mingxi);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_back:
                finish();
                break;
            case R.id.tixian:
                startVerifyActivity(IntegralWithdrawalActivity.class);
                break;
        }
    }
}
