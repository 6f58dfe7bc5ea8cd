/*
 * Feeds message rows to a ListView using the view-holder pattern. A new row is inflated, scaled to
 * the screen once, and its child views are cached in the row's tag. A recycled row reuses those
 * cached views. Each call then sets the picture through GlideLoader and the title, digest and post
 * time text from the item at that position, all shown as received.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetMessage;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Message rows: picture, title, digest and time.
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; getCount reads its size on every call, so changes show after
     * notifyDataSetChanged.
     */
    private List<GetMessage.InData> list;

    public MessageAdapter(Context context, List<GetMessage.InData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetMessage.InData getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_message, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.message_image);
            holder.title = (TextView) convertView.findViewById(R.id.message_title);
            holder.digest = (TextView) convertView.findViewById(R.id.message_digest);
            holder.posttime = (TextView) convertView.findViewById(R.id.message_time);
            convertView.setTag(holder);
        } else {
            // The tag holds the ViewHolder set when this row was created, which saves repeated
            // findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        GetMessage.InData data = list.get(position);
        GlideLoader.getInstance().get(context, data.picurl, holder.image);
        holder.title.setText(data.title);
        holder.digest.setText(data.digest);
        holder.posttime.setText(data.posttime);
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title, digest, posttime;
    }
}
