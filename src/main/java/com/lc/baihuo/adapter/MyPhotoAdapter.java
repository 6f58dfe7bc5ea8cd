/*
 * Fills a grid with images, one URL string per cell, each loaded into the cell's ImageView. The
 * cell has a single view to bind, so the ImageView itself is kept as the cell's tag instead of a
 * holder class.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lc.baihuo.R;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Grid of the user's pictures, one URL per cell.
 */
public class MyPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public MyPhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        // Only new cells are inflated and scaled; recycled cells take their ImageView back from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_photo, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            image = (ImageView) convertView.findViewById(R.id.my_photo_image);
            convertView.setTag(image);
        } else {
            image = (ImageView) convertView.getTag();
        }
        // The URL is bound on every call, so a recycled cell is pointed at this position's image
        // rather than keeping its old one.
        GlideLoader.getInstance().get(context, list.get(position), image);
        return convertView;
    }
}
