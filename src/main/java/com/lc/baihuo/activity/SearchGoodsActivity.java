/*
 * Shows goods matching the keyword passed in the Intent, paging GetSelectGoods results into a grid
 * inside a scroll view. One GetSelectGoods object is reused for every request. onCreate runs the
 * first load; pull-to-refresh sets page 1 and sends type 2 so the reply clears the list first;
 * reaching the bottom sends the next page with type 1 so the reply appends. The adapter wraps the
 * same list field, so each change is followed by notifyDataSetChanged. onEnd clears the loading
 * flag and both progress indicators.
 */
package com.lc.baihuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.adapter.SearchGoodsAdapter;
import com.lc.baihuo.conn.GetSelectGoods;
import com.lc.baihuo.widget.GridViewForScroll;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends AppActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private RelativeLayout re_back, re_select;
	private TextView title_name;
	private GridViewForScroll goodsList;
	private SearchGoodsAdapter adapter;
	/**
	 * Backing list shared with SearchGoodsAdapter and the item click listener; a grid position
	 * indexes straight into it.
	 */
	private List<GetSelectGoods.Data> list = new ArrayList<GetSelectGoods.Data>();
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout loadmore;
	private ScrollView myScrollView;
	private float down, up;
	/**
	 * Last reply received. Its current_page drives loadMore, and while it is null no further page
	 * is requested.
	 */
	private GetSelectGoods.Info info;
	private String keyword;
	private List<GetSelectGoods.Data> dataList;
	private GetSelectGoods getSelectGoods;
	/** True while a next page is on its way, so that a second lift asks for no page twice. */
	private boolean loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goods);
		init();
		// Built after init so that keyword has already been read from the Intent.
		getSelectGoods = new GetSelectGoods(keyword, new AsyCallBack<GetSelectGoods.Info>() {

			public void onSuccess(String toast, int type, GetSelectGoods.Info info)
					throws Exception {
				SearchGoodsActivity.this.info = info;
				// Type 2 comes from onRefresh; the old results are dropped before the first page
				// is added.
				if (type == 2) {
					list.clear();
					adapter.notifyDataSetChanged();
				}
				// An empty page shows a toast and adds nothing.
				if (info.goodsList.datas != null && info.goodsList.datas.size()!=0) {
					list.addAll(info.goodsList.datas);
					adapter.notifyDataSetChanged();
				} else {
					UtilToast.show(SearchGoodsActivity.this, "没有相关数据");
				}

			}

			// Resetting loading here lets the next lift at the bottom of the scroll view request a
			// page again.
			public void onEnd(String toast, int type) throws Exception {
				loading = false;
				loadmore.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);
				
			}

			public void onFail(String toast, int type) throws Exception {
				UtilToast.show(SearchGoodsActivity.this, "网络连接失败,请检查网络");
			}
		});
		getSelectGoods.execute(this);
	}

	private void init() {
		re_back = (RelativeLayout) findViewById(R.id.re_back);
		re_back.setOnClickListener(this);
		re_select = (RelativeLayout) findViewById(R.id.re_select);
		re_select.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		keyword = getIntent().getStringExtra("keyword");
		title_name.setText(keyword);
		goodsList = (GridViewForScroll) findViewById(R.id.gv_commodity);
		goodsList.setAdapter(adapter = new SearchGoodsAdapter(this, list));
		goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startVerifyActivity(WebTBActivity.class,
						new Intent().putExtra("tblink", list.get(position).tbklink));
			}
		});
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_good_refresh);
		refreshLayout.setOnRefreshListener(this);
		loadmore = (LinearLayout) findViewById(R.id.load_layput);
		myScrollView = (ScrollView) findViewById(R.id.my_scrollview);
		// 获取ScrollView控件里面的孩子ItemView
		final View childView = myScrollView.getChildAt(0);
		myScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 如果ScrollView中的孩子的高度等于或小于ScrollView的可视高度+ScrollView的上边缘距离父控件顶部的距离
				if (childView != null && childView.getMeasuredHeight() <= myScrollView.getScrollY()
						+ myScrollView.getHeight()) {
					loadmore.setVisibility(View.VISIBLE);
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						down = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						up = event.getY();
						// Each finger lift while at the bottom requests another page, once the last
						// one has come.
						loadMore();
						break;
					}
				}
				// Returning false leaves the event to the ScrollView, so scrolling still works.
				return false;
			}
		});

	}

	@Override
	public void onRefresh() {
		// Resets paging to the first page; type 2 makes onSuccess clear the list before adding
		// results.
		getSelectGoods.page=1;
		getSelectGoods.execute(this,false,2);

	}

	private void loadMore() {
		if (!loading && info != null && info.goodsList.datas != null) {
			loading = true;
			// current_page comes back as a string; a reply for page 3 leads to a request for page
			// 4.
			getSelectGoods.page = Integer.parseInt(info.goodsList.current_page) + 1;
			getSelectGoods.execute(this,false,1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_back:
			finish();
			break;

		}
	}
}
