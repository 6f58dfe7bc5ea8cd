/*
 * Binds a list of category items into a RecyclerView grid. Each new cell is inflated and scaled to
 * the screen once, in onCreateViewHolder. onBindViewHolder fills the title and picture and stores
 * the position as the item view's tag. The holder's click handler forwards the tapped view to the
 * single listener set through setOnClickListener, which reads the tag to find the item.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetTypeMore;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Grid of goods categories (picture and title). Every cell's tap goes to one listener, with the
 * cell's position as the view tag.
 */
public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.Holder> {
    private Context context;
    /**
     * Kept by reference, and getItemCount reads its size on every call, so changes to this list
     * show after a notify call.
     */
    private List<GetTypeMore.Goodstypelist> list;
    private View.OnClickListener onClickListener;

    public ClassificationAdapter(Context context, List<GetTypeMore.Goodstypelist> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification, parent, false);
        // Scaling happens at creation, not in bind, so a recycled cell is handled once.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(list.get(position).title);
        GlideLoader.getInstance().get(context, list.get(position).picurl, holder.image);
        // Set on every bind because a recycled cell may have held another position; a listener
        // reads it back as an Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.classification_image);
            title = (TextView) itemView.findViewById(R.id.classification_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the cells exist;
                    // without one, taps do nothing.
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
