/*
 * Supplies a RecyclerView of sale goods from a list of GetHomeIndex.SeckillGoods, inflating
 * recyclerview_miaosha cells and scaling them with ScaleScreenHelperFactory. Each holder installs
 * one click listener in its constructor, and that listener forwards to whatever listener the
 * adapter holds at click time. Each bind stores the row's position as the item view's tag so the
 * forwarded listener can tell which entry was tapped. The old price is struck through once per
 * holder.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetHomeIndex;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MiaoAdapter extends RecyclerView.Adapter<MiaoAdapter.Miao> {
    /**
     * Shared by every row; while it is null, taps do nothing.
     */
    private View.OnClickListener onClickListener;
    private Context context;
    private List<GetHomeIndex.SeckillGoods> list;

    public MiaoAdapter(Context context, List<GetHomeIndex.SeckillGoods> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Miao onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_miaosha, null);
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        return new Miao(view);
    }

    @Override
    public void onBindViewHolder(Miao holder, int position) {
        holder.commodity_name.setText(list.get(position).title);
        holder.new_price.setText("¥ " + list.get(position).price);
        holder.old_price.setText("¥ " + list.get(position).oldprice);
        GlideLoader.getInstance().get(context, list.get(position).picurl, holder.image);
        // Set on every bind, so a recycled view's tag always holds its current position; a shared
        // listener can read it back with getTag().
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner, non-static class so its click handler can read the adapter's current
     * onClickListener.
     */
    class Miao extends RecyclerView.ViewHolder {
        ImageView image;
        TextView commodity_name;
        TextView new_price;
        TextView old_price;

        public Miao(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.commodity_image);
            commodity_name = (TextView) itemView.findViewById(R.id.commodity_name);
            new_price = (TextView) itemView.findViewById(R.id.new_price);
            old_price = (TextView) itemView.findViewById(R.id.old_price);
            // setFlags clears the other paint flags, so antialiasing is restored next.
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old_price.getPaint().setAntiAlias(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Can be called before or after rows exist, because each holder checks the field only when
     * tapped.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
