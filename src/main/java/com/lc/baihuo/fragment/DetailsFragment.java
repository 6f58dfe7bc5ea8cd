/*
 * Shows one category's goods in a grid that loads page by page; the category is the id given to
 * getInstance. Each time the fragment becomes visible it builds a fresh GetGoodsType request, and
 * the first visibility also runs it. The request's callback keeps the response in info and fills
 * the shared list behind the adapter. Pulling down re-runs the request from page 1 and replaces
 * the list. Lifting a finger at the bottom of the scroll view asks for the page after info's
 * current_page and appends it. The callback's onEnd clears loading, hides the footer and stops the
 * refresh spinner.
 */
package com.lc.baihuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.activity.WebTBActivity;
import com.lc.baihuo.adapter.GoodsDetailsAdapter;
import com.lc.baihuo.conn.GetGoodsType;
import com.lc.baihuo.widget.GridViewForScroll;
import com.lc.baihuo.widget.MyScrollView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class DetailsFragment extends AppV4Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private GridViewForScroll gridview_commodity;
    /**
     * Backs the adapter and is only changed in place (cleared and added to), so the adapter built
     * in init keeps showing this same list.
     */
    private List<GetGoodsType.Data> list = new ArrayList<>();
    private GoodsDetailsAdapter adapter;
    private GetGoodsType getGoodsType;
    /**
     * Last response from the server; loadMore counts from its current_page, and it stays null
     * until the first response arrives.
     */
    private GetGoodsType.Info info;
    private TextView goodsnum;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout loadmore;
    private MyScrollView myScrollView;
    private float down;
    private float up;
    /**
     * Category ids already loaded; each instance has a single id, so only the first visibility
     * starts a load.
     */
    private List<String> idList = new ArrayList<>();
    /** True while a next page is on its way, so that a second lift asks for no page twice. */
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.details_fragment, null);
        init();
        return view;
    }

    private void init() {
        gridview_commodity = (GridViewForScroll) view.findViewById(R.id.gv_commodity);
        goodsnum = (TextView) view.findViewById(R.id.goodsnum);
        gridview_commodity.setAdapter(adapter = new GoodsDetailsAdapter(getActivity(), list));
        gridview_commodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list, the same list the adapter shows, and that item's tbklink
                // is passed to WebTBActivity under the key tblink.
                startVerifyActivity(WebTBActivity.class, new Intent().putExtra("tblink", list.get(position).tbklink));
            }
        });
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.details_refresh);
        refreshLayout.setOnRefreshListener(this);
        loadmore = (LinearLayout) view.findViewById(R.id.load_layput);
        myScrollView = (MyScrollView) view.findViewById(R.id.my_scrollview);
        // Taken once at setup; the touch check compares its measured height with how far the
        // scroll view has scrolled.
        final View childView = myScrollView.getChildAt(0);
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The view counts as at the bottom when content height ≤ scrollY + visible height,
                // e.g. content 2000, view 800 and scrollY 1200 gives 2000 ≤ 2000.
                if (childView != null && childView.getMeasuredHeight() <= myScrollView.getScrollY() + myScrollView.getHeight()) {
                    loadmore.setVisibility(View.VISIBLE);
                    // Any touch at the bottom shows the footer, but only ACTION_UP loads, so one
                    // finger lift asks for one page, once the last one has come.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            loadMore();
                    }
                }
                // Returning false leaves the touch to the scroll view, so scrolling still works as
                // before.
                return false;
            }
        });


    }

    @Override
    public void onRefresh() {
        // Page 1 with type 2 makes onSuccess clear the list, so a pull-to-refresh replaces what is
        // shown instead of adding to it.
        getGoodsType.page = 1;
        getGoodsType.execute(getActivity(), false, 2);
    }

    private void loadMore() {

        // No page is asked for while one is loading, or before a response has given a
        // current_page; e.g. current_page "3" asks for page 4.
        if (!loading && info != null && info.goodsList.datas != null) {
            loading = true;
            getGoodsType.page = Integer.parseInt(info.goodsList.current_page) + 1;
            getGoodsType.execute(getActivity(), false, 1);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static Fragment getInstance(int id) {
        DetailsFragment detailsFragment = new DetailsFragment();
        Bundle bundle = new Bundle();
        // The id is read back from these arguments each time it is needed, as a string, when the
        // request is built.
        bundle.putInt("Id", id);
        detailsFragment.setArguments(bundle);
        return detailsFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A new request object is built on every visibility, so later refreshes and page loads
            // use the most recent one.
            request();
            if (!idList.contains(String.valueOf(getArguments().getInt("Id")))) {
                idList.add(String.valueOf(getArguments().getInt("Id")));
                // Runs only on the first visibility; later ones keep the list already loaded.
                getGoodsType.execute(getActivity(), true, 2);
            }

        }
    }

    private void request() {
        getGoodsType = new GetGoodsType(String.valueOf(getArguments().getInt("Id")), new AsyCallBack<GetGoodsType.Info>() {

            @Override
            public void onSuccess(String toast, int type, GetGoodsType.Info info) throws Exception {
                DetailsFragment.this.info = info;
                if (type == 2) {
                    // Type 2 stands for a fresh first page, so the old items are dropped before
                    // the new ones are added; other types append to what is there.
                    list.clear();
                }
                goodsnum.setText(info.goodsnum);
                list.addAll(info.goodsList.datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(getActivity(), "网络连接失败,请检查网络");
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                loading = false;
                loadmore.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
