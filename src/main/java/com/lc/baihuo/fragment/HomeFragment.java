/*
 * Builds the home tab from one reusable server request and keeps its sections in step. The
 * GetHomeIndex request made in onCreateView runs with type 2 (first load and onRefresh), where
 * onSuccess redraws banners, categories, headline, seckill and free sections through showTop and
 * replaces the goods, or type 1 (from loadMore), where it only appends goods. The last Info, the
 * loading flag and the shared lists tie these steps together; lists are cleared and refilled in
 * place because adapters and click handlers hold them. A separate call fills the search hint, and
 * onResume refreshes the new-message badge.
 */
package com.lc.baihuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.baihuo.R;
import com.lc.baihuo.activity.ClassificationActivity;
import com.lc.baihuo.activity.DetailsActivity;
import com.lc.baihuo.activity.KillMoreActivity;
import com.lc.baihuo.activity.MessageActivity;
import com.lc.baihuo.activity.SearchActivity;
import com.lc.baihuo.activity.WebBannerActivity;
import com.lc.baihuo.activity.WebTBActivity;
import com.lc.baihuo.adapter.CommodityAdapter;
import com.lc.baihuo.adapter.MiaoAdapter;
import com.lc.baihuo.adapter.XianAdapter;
import com.lc.baihuo.conn.GetHomeIndex;
import com.lc.baihuo.conn.GetNewMessage;
import com.lc.baihuo.conn.GetSelectHint;
import com.lc.baihuo.widget.GlideImageLoader;
import com.lc.baihuo.widget.GridViewForScroll;
import com.lc.baihuo.widget.MyScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.fenrilio.helper.fragment.AppFragment;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: search box, messages, banners, categories, headline, seckill and free goods, and the
 * paged goods grid (pull to refresh; the next page when the grid's end is reached).
 */
public class HomeFragment extends AppFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private TextView search_hint, tv_headline, tv_headline_time;
    private TextView miao_time, tv_nomiao_title, tv_nomiao_content;
    private TextView xian_time, tv_noxian_title, tv_noxian_content;
    private ImageView new_message, image_headline, image_nomiao, image_noxian;
    private LinearLayout ll_nomiao, ll_noxian, loadmore;
    private RecyclerView rv_miao, rv_xian;
    private SwipeRefreshLayout refreshLayout;
    private MyScrollView myScrollView;
    private Banner banner;
    private ClassifyAdapter classifyAdapter;
    private MiaoAdapter miaoAdapter;
    private XianAdapter xianAdapter;
    private CommodityAdapter commodityAdapter;
    /**
     * These lists are handed to the adapters and click handlers once in init, so they are only
     * ever cleared and refilled, never replaced.
     */
    private List<GetHomeIndex.Banner> banners = new ArrayList<>();
    private List<GetHomeIndex.GoodSattre> classifies = new ArrayList<>();
    private List<GetHomeIndex.SeckillGoods> miaoList = new ArrayList<>();
    private List<GetHomeIndex.FreeGoods> xianList = new ArrayList<>();
    private List<GetHomeIndex.Data> list = new ArrayList<>();
    /**
     * Kept so loadMore and onRefresh can set its page and run it again with the same callback.
     */
    private GetHomeIndex<Object> getHomeIndex;
    /**
     * The latest response of either type; loadMore reads its current page and whether its goods
     * page was empty.
     */
    private GetHomeIndex.Info info;
    private String hint;
    /**
     * True from loadMore's request until onEnd, so repeated touches at the bottom start only one
     * request at a time.
     */
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_home, null);
        init();
        getHomeIndex = new GetHomeIndex<Object>(new AsyCallBack<GetHomeIndex.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetHomeIndex.Info info) throws Exception {
                HomeFragment.this.info = info;
                // Type 1 appends the next page of goods; type 2 reloads the whole page.
                if (type != 1) {
                    showTop(info);
                    list.clear();
                }
                // For type 1 the new goods go after those already shown; for type 2 the list was
                // just cleared, so it holds only this response's goods.
                list.addAll(info.pushGoods.dataList);
                commodityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(getActivity(), "网络连接失败,请检查网络");
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Resets the load-more state and stops the refresh spinner so that further
                // requests are allowed.
                loading = false;
                loadmore.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
        // The first load uses type 2 so the whole page, top sections included, is drawn.
        getHomeIndex.execute(getActivity(), true, 2);
        new GetSelectHint(new AsyCallBack<GetSelectHint.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetSelectHint.Info info) throws Exception {
                // Also kept in a field because onClick passes it to the search screen.
                hint = info.hint;
                search_hint.setHint(hint);
            }
        }).execute(getActivity(), false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked each time the page comes back, e.g. after the messages were read.
        new GetNewMessage(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String code) throws Exception {
                // The badge shows only when the returned code is "200"; any other value hides it.
                new_message.setVisibility("200".equals(code) ? View.VISIBLE : View.GONE);
            }
        }).execute(getActivity(), false);
    }

    private void init() {
        search_hint = (TextView) view.findViewById(R.id.search_hint);
        view.findViewById(R.id.search_box).setOnClickListener(this);
        view.findViewById(R.id.re_message).setOnClickListener(this);
        view.findViewById(R.id.miao_more).setOnClickListener(this);
        new_message = (ImageView) view.findViewById(R.id.new_message);
        image_headline = (ImageView) view.findViewById(R.id.image_headline);
        tv_headline = (TextView) view.findViewById(R.id.tv_headline);
        tv_headline.setSelected(true); // runs the marquee
        tv_headline_time = (TextView) view.findViewById(R.id.tv_headline_time);
        miao_time = (TextView) view.findViewById(R.id.miao_time);
        ll_nomiao = (LinearLayout) view.findViewById(R.id.ll_nomiao);
        image_nomiao = (ImageView) view.findViewById(R.id.image_nomiao);
        tv_nomiao_title = (TextView) view.findViewById(R.id.tv_nomiao_title);
        tv_nomiao_content = (TextView) view.findViewById(R.id.tv_nomiao_content);
        xian_time = (TextView) view.findViewById(R.id.xian_time);
        ll_noxian = (LinearLayout) view.findViewById(R.id.ll_noxian);
        image_noxian = (ImageView) view.findViewById(R.id.image_noxian);
        tv_noxian_title = (TextView) view.findViewById(R.id.tv_noxian_title);
        tv_noxian_content = (TextView) view.findViewById(R.id.tv_noxian_content);
        loadmore = (LinearLayout) view.findViewById(R.id.load_layput);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_refresh);
        refreshLayout.setOnRefreshListener(this);

        banner = (Banner) view.findViewById(R.id.home_banner);
        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(4000);
        // No pull to refresh while the banner is being swiped.
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                refreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is treated as counting from 1, so a click on the first banner
                // maps to banners.get(0).
                GetHomeIndex.Banner b = banners.get(position - 1);
                // gotype 1 and 2 open bannerlink through openLink, 3 shows the banner's content
                // under its title, 4 opens the seckill list; any other value does nothing.
                switch (b.gotype) {
                    case 1:
                    case 2:
                        openLink(b.bannerlink);
                        break;
                    case 3:
                        startVerifyActivity(WebBannerActivity.class, new Intent()
                                .putExtra("content", b.content)
                                .putExtra("bannertitle", b.title));
                        break;
                    case 4:
                        startVerifyActivity(KillMoreActivity.class);
                        break;
                }
            }
        });

        GridViewForScroll gv_classify = (GridViewForScroll) view.findViewById(R.id.gv_classify);
        gv_classify.setAdapter(classifyAdapter = new ClassifyAdapter());
        gv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The extra cell after the categories (position equal to the count, e.g. 8 with 8
                // categories) opens the full category screen; any other cell opens that category's
                // goods with tag "0".
                if (position == classifies.size()) {
                    startVerifyActivity(ClassificationActivity.class);
                } else {
                    GetHomeIndex.GoodSattre g = classifies.get(position);
                    startVerifyActivity(DetailsActivity.class, new Intent()
                            .putExtra("id", g.id).putExtra("title", g.title).putExtra("tag", "0"));
                }
            }
        });

        rv_miao = (RecyclerView) view.findViewById(R.id.rv_miao);
        rv_miao.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off so the horizontal list takes no part in nested scrolling
        // with the enclosing scroll view.
        rv_miao.setNestedScrollingEnabled(false);
        rv_miao.setAdapter(miaoAdapter = new MiaoAdapter(getActivity(), miaoList));
        // The adapters tag each row with its position.
        miaoAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(miaoList.get((Integer) v.getTag()).link);
            }
        });
        rv_xian = (RecyclerView) view.findViewById(R.id.rv_xian);
        rv_xian.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_xian.setNestedScrollingEnabled(false);
        rv_xian.setAdapter(xianAdapter = new XianAdapter(getActivity(), xianList));
        xianAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(xianList.get((Integer) v.getTag()).link);
            }
        });

        GridViewForScroll gv_commodity = (GridViewForScroll) view.findViewById(R.id.gv_commodity);
        gv_commodity.setAdapter(commodityAdapter = new CommodityAdapter(getActivity(), list));

        myScrollView = (MyScrollView) view.findViewById(R.id.my_scrollview);
        // Taken once at setup; if the scroll view had no child, childView stays null and the next
        // page is never requested.
        final View childView = myScrollView.getChildAt(0);
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger lifted at the bottom of the page asks for the next page.
                if (event.getAction() == MotionEvent.ACTION_UP && childView != null
                        && childView.getMeasuredHeight() <= myScrollView.getScrollY() + myScrollView.getHeight()) {
                    loadMore();
                }
                // Returning false lets the scroll view still handle the touch and scroll as usual.
                return false;
            }
        });
    }

    private void showTop(GetHomeIndex.Info info) {
        banners.clear();
        banners.addAll(info.banners);
        List<String> images = new ArrayList<>();
        for (GetHomeIndex.Banner b : banners) {
            images.add(b.picurl);
        }
        // The picture URLs are given in the same order as banners, which the click handler relies
        // on to find the clicked banner.
        banner.setImages(images);
        banner.start();

        classifies.clear();
        classifies.addAll(info.goodSattres);
        classifyAdapter.notifyDataSetChanged();

        // "1": the headline is on.
        if ("1".equals(info.isrecommend)) {
            GlideLoader.getInstance().get(getActivity(), info.recommendpicurl, image_headline);
            tv_headline.setText(info.recommendcontent);
            tv_headline_time.setText(info.newtime);
        } else {
            GlideLoader.getInstance().get(getActivity(), info.norecommendpicurl, image_headline);
            tv_headline.setText(info.norecommendtitle);
            tv_headline_time.setText("");
        }

        boolean miao = "1".equals(info.isseckill);
        // With seckill on ("1") the time range and the list show; otherwise the list is hidden and
        // the placeholder block is filled. The goods list is refilled either way.
        miao_time.setText(miao ? info.seckillbegintime + " - " + info.seckillendtime : "");
        rv_miao.setVisibility(miao ? View.VISIBLE : View.GONE);
        ll_nomiao.setVisibility(miao ? View.GONE : View.VISIBLE);
        miaoList.clear();
        miaoList.addAll(info.seckillGoodses);
        miaoAdapter.notifyDataSetChanged();
        if (!miao) {
            GlideLoader.getInstance().get(getActivity(), info.noseckillpicurl, image_nomiao);
            tv_nomiao_title.setText(info.noseckilltitle);
            tv_nomiao_content.setText(info.noseckillcontent);
        }

        // The free-goods section follows the same rules with its own fields.
        boolean xian = "1".equals(info.isfree);
        xian_time.setText(xian ? info.freebegintime + " - " + info.freeendtime : "");
        rv_xian.setVisibility(xian ? View.VISIBLE : View.GONE);
        ll_noxian.setVisibility(xian ? View.GONE : View.VISIBLE);
        xianList.clear();
        xianList.addAll(info.freeGoodses);
        xianAdapter.notifyDataSetChanged();
        if (!xian) {
            GlideLoader.getInstance().get(getActivity(), info.nofreepicurl, image_noxian);
            tv_noxian_title.setText(info.nofreetitle);
            tv_noxian_content.setText(info.nofreecontent);
        }
    }

    private void loadMore() {
        // One page at a time; an empty page means there is no more.
        if (loading || info == null || info.pushGoods.dataList.isEmpty()) {
            return;
        }
        loading = true;
        loadmore.setVisibility(View.VISIBLE);
        // The next page is one past the page in the last response, e.g. current_page "3" gives
        // page 4.
        getHomeIndex.page = Integer.parseInt(info.pushGoods.current_page) + 1;
        // Type 1 makes onSuccess append the goods instead of redrawing the page.
        getHomeIndex.execute(getActivity(), false, 1);
    }

    private void openLink(String link) {
        startVerifyActivity(WebTBActivity.class, new Intent().putExtra("tblink", link));
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with type 2, so the goods and the top sections are
        // replaced.
        getHomeIndex.page = 1;
        getHomeIndex.execute(getActivity(), false, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_box:
                startVerifyActivity(SearchActivity.class, new Intent().putExtra("hint", hint));
                break;
            case R.id.re_message:
                startVerifyActivity(MessageActivity.class);
                break;
            case R.id.miao_more:
                startVerifyActivity(KillMoreActivity.class);
                break;
        }
    }

    @Override
    public void onDetach() {
        // Stops the banner's automatic paging before the fragment leaves its activity.
        banner.stopAutoPlay();
        super.onDetach();
    }

    /** The categories, then a last "more" cell. */
    class ClassifyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One more than the categories for the "more" cell: 8 categories give 9 cells, the
            // last at position 8.
            return classifies.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Null for the "more" cell, which has no category behind it.
            return position < classifies.size() ? classifies.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // There is no holder here, so both views are looked up on every bind.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.gv_home_classify, null);
                ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image_classify);
            TextView title = (TextView) convertView.findViewById(R.id.tv_classify);
            if (position == classifies.size()) {
                // Clearing Glide first keeps a category image still loading into this recycled
                // cell from replacing the "more" icon.
                Glide.clear(image);
                image.setImageResource(R.mipmap.home_classify_more);
                title.setText("更多");
            } else {
                GlideLoader.getInstance().get(getActivity(), classifies.get(position).picurl, image);
                title.setText(classifies.get(position).title);
            }
            return convertView;
        }
    }
}
