/*
 * Feeds ranking rows to a ListView using the view-holder pattern. A new row is inflated, scaled to
 * the screen, and its child views are cached in the row's tag. A recycled row reuses those cached
 * views without scaling again. Each call then fills the avatar, the name, an earnings line and a
 * referral-count line from the item at that position.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetPushSort;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Ranking rows after the top three: avatar, name, earnings and number of referrals.
 */
public class GeneralizeRankingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; getCount reads its size on every call, so changes show after
     * notifyDataSetChanged.
     */
    private List<GetPushSort.Data> list;

    public GeneralizeRankingAdapter(Context context, List<GetPushSort.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetPushSort.Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent leaves the root without layout params, so the scaler
            // changes only the root's padding and its children.
            convertView = View.inflate(context, R.layout.item_ranking, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.ranking_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.ranking_name);
            holder.earn = (TextView) convertView.findViewById(R.id.ranking_earn);
            holder.pushnum = (TextView) convertView.findViewById(R.id.ranking_pushnum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetPushSort.Data data = list.get(position);
        GlideLoader.getInstance().get(context, data.avatar, holder.avatar);
        holder.name.setText(data.name);
        // Example: integral 120 and money 35.5 give "赚120联盟币,赚35.5元".
        holder.earn.setText("赚" + data.integral + "联盟币,赚" + data.money + "元");
        holder.pushnum.setText("推广" + data.pushnum + "人");
        return convertView;
    }

    class ViewHolder {
        ImageView avatar;
        TextView name, earn, pushnum;
    }
}
