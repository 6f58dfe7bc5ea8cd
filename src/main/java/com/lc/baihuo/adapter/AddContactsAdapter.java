/*
 * Builds an expandable points statement list: one header row per month from the list passed in,
 * plus record rows filled from a per-month request. loadData walks the months, adds a header
 * AgencyItem for each, and starts a GetIntegstatisticsshow request keyed by that month's id. That
 * request's success callback creates record items through the header's createNaxtItem.
 * onCreateViewHolderByGrade maps view type 0 to the month holder and 1 to the record holder, and
 * tapping a month row hands its item to the adapter's spreadItem.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetIntegstatistics;
import com.lc.baihuo.conn.GetIntegstatisticsshow;
import com.fenrilio.helper.adapter.AppStructureAdapter;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class AddContactsAdapter extends AppStructureAdapter {

    private Context context;
    private List<GetIntegstatistics.Integstatistics> list;

    public AddContactsAdapter(Context context, LinearLayoutManager mLayoutManager, List<GetIntegstatistics.Integstatistics> list) {
        super(context, mLayoutManager);
        this.list = list;
        this.context = context;
}
    @Override
    protected Class<? extends ViewHolder> onCreateViewHolderByGrade(int viewType) {
        // Returns null for any view type other than 0 or 1, so only those two types have a holder
        // class.
        Class<? extends ViewHolder> clz = null;
        switch (viewType){
            case 0:
                clz = Agency1Hodler.class;
                break;
            case 1:
                clz = Agency2Hodler.class;
                break;
        }
        return clz;
    }

    @Override
    protected ArrayList<Item> loadData(ArrayList<Item> datas) {
        for (int i = 0; i < list.size(); i++) {
            // Declared final so the anonymous callback below can reach it and attach records to
            // the right month.
            final AgencyItem monthItem = new AgencyItem();
            monthItem.time = list.get(i).month;
            datas.add(monthItem);

            GetIntegstatisticsshow getIntegstatisticsshow = new GetIntegstatisticsshow(new AsyCallBack<GetIntegstatisticsshow.Info>() {
                @Override
                public void onSuccess(String toast, int type, GetIntegstatisticsshow.Info info) throws Exception {
                    // Each entry of info.datas becomes one item from createNaxtItem, copying
                    // posttime into time, plus integral and title; an empty datas list leaves the
                    // month with no records.
                    for (int j = 0;j<info.datas.size();j++){
                        AgencyItem recordItem = monthItem.createNaxtItem();
                        recordItem.time = info.datas.get(j).posttime;
                        recordItem.integral = info.datas.get(j).integral;
                        recordItem.title = info.datas.get(j).title;
                    }

                }
            });
            // The parameter is set after the callback is built but before execute, which sends the
            // request.
            getIntegstatisticsshow.integid = String.valueOf(list.get(i).id);
            getIntegstatisticsshow.execute(context,false);
        }
        return datas;
    }


    public static class Agency1Hodler extends ViewHolder<AgencyItem> {

        private TextView tv_month;
        private ImageView xia,shang;

        public Agency1Hodler(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            xia=(ImageView)itemView.findViewById(R.id.img_xia);
            shang=(ImageView)itemView.findViewById(R.id.img_shang);
        }

        @Override
        public int resourceId() {
            return R.layout.listview_mingxi;
        }


        @Override
        public void loadData( Context context, final AppStructureAdapter appStructureAdapter, final AgencyItem agencyItem) {
            // Both arrows are set on every bind, so a recycled holder never keeps the previous
            // month's arrow state; isSpread true shows the up arrow, false the down arrow.
            if(agencyItem.isSpread){
                shang.setVisibility(View.VISIBLE);
                xia.setVisibility(View.GONE);
            }else{
                shang.setVisibility(View.GONE);
                xia.setVisibility(View.VISIBLE);
            }
            tv_month.setText(agencyItem.time);
            // The listener is replaced on each bind so it always refers to the item currently
            // shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appStructureAdapter.spreadItem(agencyItem);
                }
            });
        }
    }

    /**
     * Record row: shows the title, time and integral copied into the item by the loadData
     * callback.
     */
    public static class Agency2Hodler extends ViewHolder<AgencyItem> {

        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_integral;

        public Agency2Hodler(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
        }

        @Override
        public int resourceId() {
            return R.layout.lv_monthshow;
        }

        @Override
        public void loadData(Context context, AppStructureAdapter appStructureAdapter, AgencyItem agencyItem) {
            tv_title.setText(agencyItem.title);
            tv_time.setText(agencyItem.time);
            tv_integral.setText(agencyItem.integral);
        }
    }

    public static class AgencyItem extends Item<AgencyItem> {

        public String time;
        public String id;
        public String integral;
        public String title;
    }

}
