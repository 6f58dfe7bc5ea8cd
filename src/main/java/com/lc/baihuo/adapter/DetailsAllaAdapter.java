/*
 * Backs a goods grid from a list of GetSelectGood.Data, one gridview_commodity cell per entry.
 * getView creates and scales a cell only when no recycled view is passed in, keeps its views in a
 * ViewHolder stored as the tag, and then writes title, raw price, coupon value and picture.
 * Tapping the coupon button opens WebTBActivity with the entry's coupontglink under the "tblink"
 * extra; no other view in the cell gets a handler.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.activity.WebTBActivity;
import com.lc.baihuo.conn.GetSelectGood;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class DetailsAllaAdapter extends BaseAdapter {
    public Context context;
    public List<GetSelectGood.Data> list;

    public DetailsAllaAdapter(Context context, List<GetSelectGood.Data> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetSelectGood.Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is not stable when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The costly setup of inflate, scale and view lookup happens only for new cells; reused
        // cells get their holder back from getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gridview_commodity, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name_baokuan);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price_baokuan);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image_baokuan);
            viewHolder.coupon = (Button) convertView.findViewById(R.id.coupon_baokuan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).title);
        // Price text goes to the view unchanged, without a currency prefix.
        viewHolder.price.setText(list.get(position).price);
        viewHolder.coupon.setText(list.get(position).couponvalue);
        GlideLoader.getInstance().get(context, list.get(position).picurl, viewHolder.image);
        // Rebinding replaces the listener, so a reused cell always opens the link of the entry it
        // now shows.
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
        TextView name;
        TextView old_price;
        TextView price;
        ImageView image;
        Button coupon;
    }

}
