/*
 * Feeds a home-page goods grid from a list of GetHomeIndex.Data, one gridview_commodity cell per
 * entry. getView reuses cells through a tag-held ViewHolder and fills title, labelled price,
 * coupon value and picture. It sets two click paths: tapping the cell checks two stored preference
 * flags before opening the goods link, while tapping the coupon button opens the link directly.
 * The flags are read once in the constructor, so a change to them is seen only by an adapter built
 * afterwards.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.activity.LoginActivity;
import com.lc.baihuo.activity.WebAuthorizationActivity;
import com.lc.baihuo.activity.WebTBActivity;
import com.lc.baihuo.conn.GetHomeIndex;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CommodityAdapter extends BaseAdapter {
    private Context context;
    private List<GetHomeIndex.Data> list;
    private boolean isFirst;
    private boolean isShou;

    public CommodityAdapter(Context context, List<GetHomeIndex.Data> list) {
        // Read from BaseApplication.basePreferences at construction only; the click handler uses
        // these copies, not fresh reads.
        this.isFirst = BaseApplication.basePreferences.readIsFirst();
        this.isShou = BaseApplication.basePreferences.readShou();
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetHomeIndex.Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes when the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated, scaled by ScaleScreenHelperFactory and has its child views
        // cached in a tag only when no recycled view is offered; otherwise the cached holder is
        // read back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gridview_commodity, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.commodity_ll = (LinearLayout) convertView.findViewById(R.id.commodity_ll);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name_baokuan);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price_baokuan);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image_baokuan);
            viewHolder.coupon = (Button) convertView.findViewById(R.id.coupon_baokuan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).title);
        viewHolder.price.setText("原价: ¥ " + list.get(position).price);
        viewHolder.coupon.setText(list.get(position).couponvalue);
        GlideLoader.getInstance().get(context, list.get(position).picurl, viewHolder.image);
        // Three outcomes: isFirst false opens LoginActivity; isFirst true and isShou false opens
        // WebAuthorizationActivity; both true opens WebTBActivity with coupontglink under the
        // "tblink" extra.
        viewHolder.commodity_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirst) {
                    if (isShou) {
                        Intent intent = new Intent(context, WebTBActivity.class);
                        intent.putExtra("tblink",list.get(position).coupontglink);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, WebAuthorizationActivity.class));
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // The coupon button skips both flag checks and always opens WebTBActivity with the same
        // "tblink" extra.
        viewHolder.coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebTBActivity.class);
                intent.putExtra("tblink",list.get(position).coupontglink);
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
        Button coupon;
    }

}
