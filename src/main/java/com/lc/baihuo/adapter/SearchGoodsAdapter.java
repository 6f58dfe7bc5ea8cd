/*
 * Grid adapter for goods search results, built on the caller's list of GetSelectGoods.Data.
 * getView inflates and scales gridview_commodity only for new cells, caching the title, price,
 * image and coupon button in a tagged ViewHolder. On every call it rebinds title, price, coupon
 * text and the Glide-loaded picture for the position. It also attaches a click handler to the
 * coupon button that opens WebTBActivity with the item's coupon link.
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
import com.lc.baihuo.conn.GetSelectGoods;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SearchGoodsAdapter extends BaseAdapter{
    private Context context ;
    private List<GetSelectGoods.Data> list;
    public SearchGoodsAdapter(Context context, List<GetSelectGoods.Data> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public GetSelectGoods.Data getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        // Scaling and findViewById run only when a cell is first inflated; recycled cells reuse
        // the holder stored with setTag.
        if(convertView == null){
            convertView = View.inflate(context,R.layout.gridview_commodity,null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            holder = new ViewHolder() ;
            holder.name = (TextView)convertView.findViewById(R.id.name_baokuan);
            holder.price = (TextView)convertView.findViewById(R.id.price_baokuan);
            holder.image = (ImageView)convertView.findViewById(R.id.image_baokuan);
            holder.coupon = (Button)convertView.findViewById(R.id.coupon_baokuan);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.name.setText(list.get(position).title);
        // The currency sign is prepended with no space, so a price of "19.9" shows as "¥19.9".
        holder.price.setText("¥" + list.get(position).price);
        holder.coupon.setText(list.get(position).couponvalue);
        GlideLoader.getInstance().get(context,list.get(position).picurl,holder.image);
        // A new listener is set on each bind and replaces the one a recycled cell had. The button
        // therefore always opens the link of the position it currently shows, which the handler
        // reads from the captured final position.
        holder.coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,WebTBActivity.class);
                // WebTBActivity receives the coupon link under the extra key "tblink".
                intent.putExtra("tblink",list.get(position).coupontglink);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    class ViewHolder{
        TextView name ,price,old_price;
        ImageView image;
        Button coupon ;
    }
}
