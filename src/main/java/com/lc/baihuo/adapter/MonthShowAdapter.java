/*
 * Binds a list of points records to rows, each showing the record's title, post time and points.
 * The adapter keeps the caller's list by reference, so the owner changes that list and then calls
 * notifyDataSetChanged. getView recycles rows through a ViewHolder stored in each row's tag.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetIntegstatisticsshow;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * A month's points records: title, time and points, in the lv_monthshow row.
 */
public class MonthShowAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; a null list would make getCount throw.
     */
    private List<GetIntegstatisticsshow.Data> list;

    public MonthShowAdapter(Context context, List<GetIntegstatisticsshow.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetIntegstatisticsshow.Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves to another record whenever the list
        // changes size or order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated, passed once through the scaling helper and given a holder;
        // a recycled row reuses the holder from its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_monthshow, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.integral = (TextView) convertView.findViewById(R.id.tv_integral);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind overwrites all three texts, so a recycled row keeps nothing from the record
        // it showed before.
        GetIntegstatisticsshow.Data data = list.get(position);
        holder.title.setText(data.title);
        holder.time.setText(data.posttime);
        holder.integral.setText(data.integral);
        return convertView;
    }

    class ViewHolder {
        TextView title, time, integral;
    }
}
