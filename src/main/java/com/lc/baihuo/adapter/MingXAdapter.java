/*
 * List adapter with one row per monthly statistics entry from the list it is given. Each row is
 * inflated from listview_mingxi and scaled, and its month text, arrow image and expander layout
 * are cached in a ViewHolder kept as the view's tag; no entry data is written into the row. A
 * month-detail request object is built along with the adapter. When that request succeeds, its
 * callback replaces dataList with the returned items and tells the nested adapter to refresh; when
 * it fails, it shows a network-error toast through the stored context.
 */
package com.lc.baihuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetIntegstatistics;
import com.lc.baihuo.conn.GetIntegstatisticsshow;
import com.lc.baihuo.widget.ListViewForScroll;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MingXAdapter extends BaseAdapter {
	private Context context ;
	/**
	 * The list is stored by reference, not copied, so getCount and getItem follow any later
	 * changes the caller makes to it.
	 */
	public MingXAdapter(Context context,List<GetIntegstatistics.Integstatistics> list){
		this.context = context ;
		this.list = list;
	}
	private List<GetIntegstatistics.Integstatistics> list;
	private boolean isxia;
	private List<GetIntegstatisticsshow.Data> dataList = new ArrayList<>();
	private MonthShowAdapter adapter;
	private GetIntegstatisticsshow getIntegstatisticsshow = new GetIntegstatisticsshow(new AsyCallBack<GetIntegstatisticsshow.Info>() {
		@Override
		public void onSuccess(String toast, int type, GetIntegstatisticsshow.Info info) throws Exception {
			// Clearing before addAll makes each reply replace the previous month's items instead
			// of appending to them.
			dataList.clear();
			dataList.addAll(info.datas);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(context,"网络连接失败,请检查网络");
		}
	});
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GetIntegstatistics.Integstatistics getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		// A null convertView means a new row: it is inflated, scaled once and its views are looked
		// up once. A recycled row gets its holder back from the tag and skips all three steps.
		if(convertView == null){
			holder = new ViewHolder() ;
			convertView = View.inflate(context,R.layout.listview_mingxi,null);
			ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
			holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
			holder.xia = (ImageView) convertView.findViewById(R.id.img_xia);
			holder.re_xia = (RelativeLayout) convertView.findViewById(R.id.re_xia);

			convertView.setTag(holder);

		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		return convertView;
	}
	class ViewHolder{
		TextView tv_month;
		ImageView xia ;
		RelativeLayout re_xia ;
		ListViewForScroll lv_monthmx ;
	}
}
