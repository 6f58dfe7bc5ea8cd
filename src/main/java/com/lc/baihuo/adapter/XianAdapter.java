/*
 * RecyclerView adapter for the home page's free-goods items. onCreateViewHolder inflates and
 * scales recyclerview_xianshi. The Xian holder finds the title, coupon, price and image views once
 * and installs a click handler on the item. onBindViewHolder fills those views for a position and
 * stores the position as the item view's tag. A single listener set through setOnClickListener
 * receives every item click, and it can read the clicked index from the view's tag.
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
import com.lc.baihuo.conn.GetHomeIndex;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class XianAdapter extends RecyclerView.Adapter<XianAdapter.Xian> {
    private Context context;
    private List<GetHomeIndex.FreeGoods> list;
    private View.OnClickListener onClickListener;

    public XianAdapter(Context context, List<GetHomeIndex.FreeGoods> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Xian onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so it gets no parent layout params at
        // inflation time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_xianshi,null);
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        return new Xian(view);
    }

    @Override
    public void onBindViewHolder(Xian holder, int position) {
        holder.name_xianshi.setText(list.get(position).title);
        holder.preferential_xianshi.setText(list.get(position).coupon);
        holder.price_xianshi.setText("¥ "+list.get(position).price);
        GlideLoader.getInstance().get(context,list.get(position).picurl,holder.image_xianshi);
        // The position is stored as a boxed Integer so the shared listener can read which item was
        // clicked from v.getTag(). It is rewritten on every bind, so recycled holders report their
        // current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class   Xian extends RecyclerView.ViewHolder{
        TextView name_xianshi,preferential_xianshi,price_xianshi;
        ImageView image_xianshi;

        public Xian(View itemView) {
            super(itemView);
            name_xianshi = (TextView)itemView.findViewById(R.id.name_xianshi);
            preferential_xianshi = (TextView)itemView.findViewById(R.id.preferential_xianshi);
            price_xianshi = (TextView)itemView.findViewById(R.id.price_xianshi);
            image_xianshi = (ImageView)itemView.findViewById(R.id.image_xianshi);

            // The handler is installed once per holder. At click time it reads the adapter's
            // onClickListener field, so a listener set after holders exist still receives clicks.
            // While no listener is set, clicks are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null){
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
