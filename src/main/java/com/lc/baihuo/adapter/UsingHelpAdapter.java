/*
 * Lists help questions, showing only each question's title, from a list the caller owns and
 * updates. With one TextView per row, that TextView is itself stored as the row's tag.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetQuestionList;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Help questions, one title per row.
 */
public class UsingHelpAdapter extends BaseAdapter {
    private Context context;
    private List<GetQuestionList.Data> list;

    public UsingHelpAdapter(Context context, List<GetQuestionList.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetQuestionList.Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        // Only new rows are inflated and scaled; recycled rows read the TextView back from their
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_using_help, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            title = (TextView) convertView.findViewById(R.id.using_help_title);
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }
        // Only the title is shown; the rest of each entry is reachable through getItem, for
        // example from a click handler.
        title.setText(list.get(position).title);
        return convertView;
    }
}
