/*
 * Shows the users referred by the current user, one row per entry with an avatar loaded from its
 * URL and a name. Rows are recycled with a ViewHolder kept in each row's tag. The list passed in
 * is used directly, so its owner updates it and then notifies the adapter.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetMyGeneralize;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * The people the user referred: avatar and name.
 */
public class MyGeneralizeAdapter extends BaseAdapter {
    private Context context;
    private List<GetMyGeneralize.Data> list;

    public MyGeneralizeAdapter(Context context, List<GetMyGeneralize.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetMyGeneralize.Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated, scaled once and given its holder; a reused row only has its data
        // swapped.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_generalize, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.generalize_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.generalize_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar is requested on every bind, reused rows included, because the row may last
        // have shown another entry's avatar.
        GlideLoader.getInstance().get(context, list.get(position).avatar, holder.avatar);
        holder.name.setText(list.get(position).name);
        return convertView;
    }

    class ViewHolder {
        ImageView avatar;
        TextView name;
    }
}
