/*
 * Shows one tab of goods: a banner carousel, a goods count and a grid, filled by one of two
 * requests chosen by the "tag" argument (0: GetGoodsByAttr, list and DetailsAllAdapter; otherwise
 * GetSelectGood, selectList and DetailsAllaAdapter). Whenever the tab becomes visible, request()
 * builds a fresh request and callback, and setUserVisibleHint runs a full load. Pull-to-refresh
 * reloads page 1, and lifting a finger at the bottom of the scroll view asks for the next page.
 * The callback type separates these cases: 2 clears the list before adding, 1 appends, and the
 * loading flag keeps page requests one at a time.
 */
package com.lc.baihuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.activity.WebBannerActivity;
import com.lc.baihuo.activity.WebTBActivity;
import com.lc.baihuo.adapter.DetailsAllAdapter;
import com.lc.baihuo.adapter.DetailsAllaAdapter;
import com.lc.baihuo.conn.GetGoodsByAttr;
import com.lc.baihuo.conn.GetSelectGood;
import com.lc.baihuo.view.ADView;
import com.lc.baihuo.widget.GlideImageLoader;
import com.lc.baihuo.widget.GridViewForScroll;
import com.lc.baihuo.widget.MyScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class DetailsAllFragment extends AppV4Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private GridViewForScroll gv_commodity;
    private DetailsAllAdapter adapter;
    private DetailsAllaAdapter detailsAllaAdapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView goodsnums;

    private LinearLayout loadmore;

    private MyScrollView myScrollView;
    private GetGoodsByAttr getGoodsByAttr;
    private GetSelectGood getSelectGood;
    /**
     * Last reply of each kind; loadMore reads its current_page to pick the next page, and each
     * stays null until its first success.
     */
    private GetGoodsByAttr.Info info;
    private GetSelectGood.Info selectInfo;
    private ADView adview;
    /**
     * Banner image URLs, rebuilt from scratch on every successful reply so the carousel shows only
     * the latest banners.
     */
    private List<String> adviewList = new ArrayList<>();
    private GetGoodsByAttr.Banner banner;
    /**
     * Backing lists handed to the adapters in init; the callbacks change them in place and then
     * notify the adapter, so they must not be swapped for new lists.
     */
    private List<GetGoodsByAttr.Data> list = new ArrayList<>();
    private List<GetSelectGood.Data> selectList = new ArrayList<>();
    private int loadtime = 1;
    private Banner details_banner;
    private float down;
    private float up;
    private int p = 0;
    /** True while a next page is on its way, so that a second lift asks for no page twice. */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.details_all_fragment,null);
        init();
        return view;
    }

    public void init(){

        adview = (ADView)view.findViewById(R.id.ad_view);
        details_banner = (Banner) view.findViewById(R.id.details_banner);

        // Needs the arguments Bundle that getInstance sets; the tag chosen here must match the one
        // request() and the other callers check.
        if (getArguments().getInt("tag") == 0 ) {

            gv_commodity = (GridViewForScroll) view.findViewById(R.id.gv_commodity);
            gv_commodity.setAdapter(adapter = new DetailsAllAdapter(getActivity(), list));
            gv_commodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The grid position indexes the same list the adapter shows, so the clicked
                    // item's tblink is passed to WebTBActivity.
                    startVerifyActivity(WebTBActivity.class,new Intent().putExtra("tblink", list.get(i).tbklink));
                }
            });

        }else {

            gv_commodity = (GridViewForScroll) view.findViewById(R.id.gv_commodity);
            gv_commodity.setAdapter(detailsAllaAdapter = new DetailsAllaAdapter(getActivity(), selectList));
            gv_commodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    startVerifyActivity(WebTBActivity.class,new Intent().putExtra("tblink", selectList.get(i).tbklink));
                }
            });
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.details_all_refresh);
        refreshLayout.setOnRefreshListener(this);

        loadmore = (LinearLayout) view.findViewById(R.id.load_layput);

        gv_commodity = (GridViewForScroll) view.findViewById(R.id.gv_commodity);

        goodsnums = (TextView) view.findViewById(R.id.goodsnum);

        myScrollView = (MyScrollView) view.findViewById(R.id.my_scrollview);

        // Taken once here; comparing its measured height with the scroll position plus the
        // viewport height tells whether the view is at the bottom.
        final View childView = myScrollView.getChildAt(0);

        myScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Example: child height 2000, scrollY 1400 and view height 600 give 2000 <= 2000,
                // so the bottom is reached and the loading row shows. Only the finger lift
                // (ACTION_UP) asks for the next page, so a drag with many move events sends at
                // most one request.
                if(childView != null && childView.getMeasuredHeight() <= myScrollView.getScrollY() + myScrollView.getHeight()){
                    loadmore.setVisibility(View.VISIBLE);
                    //                        加载数据代码
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            loadMore();
                            break;
                    }
                }

                // Returning false leaves the event to the scroll view, so scrolling works as
                // usual.
                return false;
            }
        });

    }

    @Override
    public void onRefresh() {
        // Relies on request() having built the request object, which happens once the tab is
        // shown; type 2 makes the callback clear the list before adding page 1.
        if (getArguments().getInt("tag") == 0) {
            getGoodsByAttr.page = 1;
            getGoodsByAttr.execute(getActivity(),false,2);
        }else {
            getSelectGood.page = 1;
            getSelectGood.execute(getActivity(),false,2);
        }
    }

    private void loadMore(){
        if (getArguments().getInt("tag") == 0) {

            // Skipped while a request is running or before the first reply, since the next page is
            // derived from the last reply.
            if (!loading && info != null && info.goodsList.datas != null){
                loading = true;
                // current_page comes back as a string: a reply with "3" makes this request ask for
                // page 4, and type 1 makes the callback append rather than clear.
                getGoodsByAttr.page = Integer.parseInt(info.goodsList.current_page)+1;
                getGoodsByAttr.execute(getActivity(),false,1);
            }
        }else {
            if (!loading && selectInfo != null && selectInfo.goodsList.datas != null){
                loading = true;
                getSelectGood.page = Integer.parseInt(selectInfo.goodsList.current_page)+1;
                getSelectGood.execute(getActivity(),false,1);
            }
        }
    }

    /**
     * The id is the category passed to the request; tag 0 picks the attribute request and grid,
     * and any other value picks the select request.
     */
    public static Fragment getInstance(int id,int tag){
        DetailsAllFragment detailsAllFragment = new DetailsAllFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("id",id);
        arguments.putInt("tag",tag);
        detailsAllFragment.setArguments(arguments);
        return detailsAllFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every show of the tab, so each visit rebuilds the request and its callback and
        // reloads with type 2, replacing the list.
        if (isVisibleToUser) {

            request();
            if (getArguments().getInt("tag")==0){
                getGoodsByAttr.execute(getActivity(),false,2);
            }else {
                getSelectGood.execute(getActivity(),false,2);
            }

        }

    }

    /**
     * Each branch builds only the request matching the tag; the other request field stays null,
     * which is why every caller checks the tag the same way.
     */
    private void request() {
        if (getArguments().getInt("tag")==0){
            getGoodsByAttr = new GetGoodsByAttr(String.valueOf(getArguments().getInt("id")),new AsyCallBack<GetGoodsByAttr.Info>() {
                @Override
                public void onSuccess(String toast, int type, final GetGoodsByAttr.Info info) throws Exception {

                    DetailsAllFragment.this.info = info;

                    if (type == 2){
                        list.clear();
                    }

                    adviewList.clear();

                    // Only each banner's picurl is used here; the copied Banner object is
                    // overwritten on each pass and ends up holding the last entry.
                    for (int i = 0; i < info.bannerlist.size(); i++) {
                        banner = new GetGoodsByAttr.Banner();
                        banner.id = info.bannerlist.get(i).id;
                        banner.title = info.bannerlist.get(i).title;
                        banner.picurl = info.bannerlist.get(i).picurl;
                        banner.content = info.bannerlist.get(i).content;

                        // 顶部广告数据
                        adviewList.add(banner.picurl);
                    }

                    // The carousel is set up again on every reply, including appended pages, with
                    // the latest URLs and a delay of 4000 passed to setDelayTime.
                    details_banner.setImageLoader(new GlideImageLoader());
                    details_banner.setImages(adviewList);
                    details_banner.setDelayTime(4000);

                    details_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // While the carousel is being dragged, pull-to-refresh is disabled so
                            // a sideways swipe of the banner does not start a refresh; once the
                            // pager is idle, it is enabled again.
                            if (state != ViewPager.SCROLL_STATE_IDLE && refreshLayout != null) {
                                refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.details_all_refresh);
                                refreshLayout.setOnRefreshListener(DetailsAllFragment.this);
                                refreshLayout.setEnabled(false);
                            } else {
                                refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.details_all_refresh);
                                refreshLayout.setOnRefreshListener(DetailsAllFragment.this);
                                refreshLayout.setEnabled(true);
                            }
                        }
                    });

                    // start() runs only after both listeners are set, beginning autoplay with the
                    // new images.
                    details_banner.setOnBannerClickListener(new OnBannerClickListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Click positions are treated as one-based: position 1 opens
                            // bannerlist entry 0, sending its content and title to
                            // WebBannerActivity.
                            startVerifyActivity(WebBannerActivity.class, new Intent()
                                    .putExtra("content",info.bannerlist.get(position-1).content)
                                    .putExtra("bannertitle",info.bannerlist.get(position-1).title));
                        }
                    }).start();

                    goodsnums.setText(info.goodsnum);

                    // After a type 2 clear these items become the whole list; after type 1 they
                    // extend the pages already shown.
                    list.addAll(info.goodsList.datas);

                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    // The server's toast is ignored; every failure gets the same network-error
                    // message.
                    UtilToast.show(getActivity(),"网络连接错误,请检查网络");
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    // Clears the guard set in loadMore and hides the loading row and refresh
                    // spinner, so a later lift at the bottom can ask again.
                    loading = false;
                    loadmore.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                }
            });
        }else {
            getSelectGood = new GetSelectGood(String.valueOf(getArguments().getInt("id")),new AsyCallBack<GetSelectGood.Info>() {
                @Override
                public void onSuccess(String toast, int type, final GetSelectGood.Info info) throws Exception {

                    // Same flow as the attribute branch, but it stores into selectInfo and
                    // selectList and notifies detailsAllaAdapter.
                    DetailsAllFragment.this.selectInfo = info;

                    if (type == 2){
                        selectList.clear();
                    }

                    adviewList.clear();

                    for (int i = 0; i < info.bannerlist.size(); i++) {
                        // Builds GetGoodsByAttr.Banner objects from the select reply's banners,
                        // again using only picurl.
                        banner = new GetGoodsByAttr.Banner();
                        banner.id = info.bannerlist.get(i).id;
                        banner.title = info.bannerlist.get(i).title;
                        banner.picurl = info.bannerlist.get(i).picurl;
                        banner.content = info.bannerlist.get(i).content;

                        // 顶部广告数据
                        adviewList.add(banner.picurl);
                    }

                    details_banner.setImageLoader(new GlideImageLoader());
                    details_banner.setImages(adviewList);
                    details_banner.setDelayTime(4000);

                    details_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            if (state != ViewPager.SCROLL_STATE_IDLE && refreshLayout != null) {
                                refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.details_all_refresh);
                                refreshLayout.setOnRefreshListener(DetailsAllFragment.this);
                                refreshLayout.setEnabled(false);
                            } else {
                                refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.details_all_refresh);
                                refreshLayout.setOnRefreshListener(DetailsAllFragment.this);
                                refreshLayout.setEnabled(true);
                            }
                        }
                    });

                    details_banner.setOnBannerClickListener(new OnBannerClickListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            startVerifyActivity(WebBannerActivity.class, new Intent()
                                    .putExtra("content",info.bannerlist.get(position-1).content)
                                    .putExtra("bannertitle",info.bannerlist.get(position-1).title));
                        }
                    }).start();

                    goodsnums.setText(info.goodsnum);

                    selectList.addAll(info.goodsList.datas);

                    detailsAllaAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    UtilToast.show(getActivity(),"网络连接错误,请检查网络");
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    loading = false;
                    loadmore.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Stops the carousel's autoplay before the fragment leaves its activity; details_banner is
        // bound in init, so this expects the view to have been created.
        details_banner.stopAutoPlay();
        super.onDetach();
    }
}
