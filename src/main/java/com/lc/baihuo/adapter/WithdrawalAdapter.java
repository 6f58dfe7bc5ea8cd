/*
 * List adapter for withdrawal records (GetChangeLog.Data1). New rows are inflated from
 * lv_withdrawal and scaled, and their text views are cached in a tagged ViewHolder. Each bind
 * shows the money and post time, and it picks which of two status labels is visible by comparing
 * the record's state string.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetChangeLog;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class WithdrawalAdapter extends BaseAdapter{
    public Context context ;
    public List<GetChangeLog.Data1> list ;
    public WithdrawalAdapter(Context context,List<GetChangeLog.Data1> list){
        this.context = context ;
        this.list = list ;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public GetChangeLog.Data1 getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null ;
        if(convertView == null){
            holder = new ViewHolder() ;
            convertView = View.inflate(context,R.layout.lv_withdrawal,null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);

            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.posttime = (TextView)convertView.findViewById(R.id.posttime);
            holder.money = (TextView)convertView.findViewById(R.id.money);
            holder.state_wait = (TextView)convertView.findViewById(R.id.state_wait);
            holder.state_ok = (TextView)convertView.findViewById(R.id.state_ok);


            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }


        // A state of "成功" shows state_ok and hides state_wait, and "等待到账" does the reverse. Any
        // other value changes neither view, so a recycled row keeps whatever visibility and text
        // its previous item set.
        if (list.get(position).state.equals("成功")) {
            holder.state_ok.setVisibility(View.VISIBLE);
            holder.state_wait.setVisibility(View.GONE);
            holder.state_ok.setText(list.get(position).state);
        }else if (list.get(position).state.equals("等待到账")) {
            holder.state_wait.setVisibility(View.VISIBLE);
            holder.state_ok.setVisibility(View.GONE);
            holder.state_wait.setText(list.get(position).state);
        }

        // The amount gets "¥ " with a space before it, so a money value of "50" shows as "¥ 50".
        holder.money.setText("¥ "+list.get(position).money);
        holder.posttime.setText(list.get(position).posttime);

        return convertView;
    }


    class ViewHolder{
        TextView title,posttime ,money ,state_wait,state_ok;


    }
}
