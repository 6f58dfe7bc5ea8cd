/*
 * Backs the see-more grid of limited-time sale goods from a list of GetSeckillMore.Data, one
 * gridview_killmore cell each. getView creates a cell only when no recycled view is given, applies
 * the struck-through old-price style once at that point, and stores the views in a ViewHolder tag
 * for reuse. Each bind fills old price, title and current price with a currency prefix, loads the
 * picture, and makes the whole cell open WebTBActivity with the entry's link under the "tblink"
 * extra.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.activity.WebTBActivity;
import com.lc.baihuo.conn.GetSeckillMore;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 限时抢购查看更多
 */

public class KillMoreAdapter extends BaseAdapter {

    private Context context;
    private List<GetSeckillMore.Data> list;

    public KillMoreAdapter(Context context, List<GetSeckillMore.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetSeckillMore.Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gridview_killmore, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.commodity_ll = (LinearLayout) convertView.findViewById(R.id.commodity_ll);
            viewHolder.old_price = (TextView) convertView.findViewById(R.id.old_price);
            // Crosses out the old price. setFlags replaces every other paint flag, so
            // antialiasing has to be turned back on in the next line.
            viewHolder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.old_price.getPaint().setAntiAlias(true);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name_baokuan);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price_baokuan);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image_baokuan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both prices get a "¥ " prefix; an oldprice of 59 shows as "¥ 59" struck through, beside
        // the current price.
        viewHolder.old_price.setText("¥ " + list.get(position).oldprice);
        viewHolder.name.setText(list.get(position).title);
        viewHolder.price.setText("¥ " + list.get(position).price);
        // Unlike the other goods adapters, this call also passes R.mipmap.logo_1 and a "normal"
        // argument to the loader.
        GlideLoader.getInstance().get(context, list.get(position).picurl, viewHolder.image, R.mipmap.logo_1, "normal");
        // This adapter sends link, not coupontglink, as the "tblink" extra, and the listener is
        // reset on each bind so it uses the current position.
        viewHolder.commodity_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebTBActivity.class);
                intent.putExtra("tblink",list.get(position).link);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout commodity_ll;
        TextView name;
        TextView old_price;
        TextView price;
        ImageView image;
    }
}
