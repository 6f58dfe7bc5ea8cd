/*
 * Robolectric tests for browsing: the home tab with its categories, seckill and limited rows,
 * banner and paged goods grid, the category details tabs, the seckill list, search with its
 * history, search results, the pages that goods and banners open, and a home tab that starts
 * without a server. The helpers idle the main looper, count rows in grid or recycler views, scroll
 * a page to its end to load more, pull to refresh and tap grid cells or banner pages. After each
 * tap, started checks which activity the app asked to open. Page and refresh checks wait through
 * Backend.await or Backend.awaitRequests, so views are read only after the answers are applied.
 */
package com.lc.baihuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lc.baihuo.activity.ClassificationActivity;
import com.lc.baihuo.activity.DetailsActivity;
import com.lc.baihuo.activity.KillMoreActivity;
import com.lc.baihuo.activity.LoginActivity;
import com.lc.baihuo.activity.MainActivity;
import com.lc.baihuo.activity.MessageActivity;
import com.lc.baihuo.activity.OrderListActivity;
import com.lc.baihuo.activity.SearchActivity;
import com.lc.baihuo.activity.SearchGoodsActivity;
import com.lc.baihuo.activity.WebAuthorizationActivity;
import com.lc.baihuo.activity.WebBannerActivity;
import com.lc.baihuo.activity.WebTBActivity;
import com.lc.baihuo.conn.Conn;
import com.lc.baihuo.fragment.DetailsAllFragment;
import com.lc.baihuo.fragment.DetailsFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    /** Lets the main looper run a frame (layout) and what is due. */
    private static void idle() {
        // Fifty milliseconds covers layout and short delayed posts; grid and pager children exist
        // only after layout, so taps that use getChildAt depend on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** MainActivity's home tab with its first page of goods (phone calls allowed: no permission screen). */
    private static MainActivity home() {
        Backend.start();
        // CALL_PHONE is granted before the activity is built, so its intent queue starts with the
        // activities that taps open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView goods = main.findViewById(R.id.gv_commodity);
        // The first page of goods holds 10 cells; the idle afterwards lays them out so they can be
        // tapped.
        Backend.await(() -> goods.getAdapter().getCount() == 10);
        idle();
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(View root, int id) {
        View v = root.findViewById(id);
        // Any view that is not a GridView is cast to RecyclerView, so other view types make this
        // throw ClassCastException.
        return v instanceof GridView ? ((GridView) v).getAdapter().getCount()
                : ((RecyclerView) v).getAdapter().getItemCount();
    }

    /**
     * Scrolls the page's scroll view to its end and lifts the finger there twice, the second time
     * while the next page is on its way, and waits for the answers.
     */
    private static void liftAtEnd(View root) {
        idle();
        ScrollView scroll = root.findViewById(R.id.my_scrollview);
        // 1 << 20 is 1048576 pixels, beyond any content; ScrollView clamps the scroll to the
        // bottom.
        scroll.scrollTo(0, 1 << 20);
        for (int i = 0; i < 2; i++) {
            // The tests expect exactly one more page after this, for example 10 goods becoming 20,
            // so a second request started by the second lift would show up as a wrong count.
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // This waits until the requests that the lifts started have been answered.
        Backend.awaitRequests();
    }

    /** Pulls to refresh as the gesture does (spinner on, then the page's listener) and waits for the end. */
    private static void pull(View root, int id, Object page) {
        SwipeRefreshLayout layout = root.findViewById(id);
        // The spinner is turned on first because the end of the refresh is recognised by
        // isRefreshing becoming false; page must implement OnRefreshListener.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        Backend.await(() -> !layout.isRefreshing());
    }

    private static void tapItem(View root, int id, int position) {
        GridView grid = root.findViewById(id);
        // The cell at the same position is passed as the clicked view, so the grid must already be
        // laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps page `k` (from 1) of a banner. */
    private static void tapBanner(Banner banner, int k) {
        // The banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // k counts from 1 and the pager from 0; false jumps to the page without animating.
        pager.setCurrentItem(k - 1, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too; only the child whose left edge
            // equals the scroll position is the one on screen, and only that one is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    private static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns; if no activity was started it
        // returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void homeTab() {
        Backend.user(null, true);
        MainActivity main = home();
        View page = main.findViewById(R.id.home_refresh);
        // The home page shows 9 category cells, 6 seckill items and 4 limited items.
        assertEquals(9, count(page, R.id.gv_classify));
        assertEquals("邀请好友注册得50积分，每天签到再得10积分", text(page, R.id.tv_headline));
        assertEquals(6, count(page, R.id.rv_miao));
        // ll_nomiao is hidden because the seckill row has items.
        assertEquals(View.GONE, page.findViewById(R.id.ll_nomiao).getVisibility());
        assertEquals(4, count(page, R.id.rv_xian));
        assertEquals("搜索商品名称 领券更省钱", ((TextView) main.findViewById(R.id.search_hint)).getHint().toString());
        // The new message mark appears only after the signed-in user's messages have loaded.
        Backend.await(() -> main.findViewById(R.id.new_message).getVisibility() == View.VISIBLE);

        liftAtEnd(page);
        Backend.await(() -> count(page, R.id.gv_commodity) == 20);
        // The refresh listener is the fragment in navigation_content, found through the framework
        // FragmentManager; a refresh brings the grid back to its first 10 goods.
        pull(page, R.id.home_refresh, main.getFragmentManager().findFragmentById(R.id.navigation_content));
        Backend.await(() -> count(page, R.id.gv_commodity) == 10);

        Backend.tap(main, R.id.search_box);
        // The search screen receives the home hint text as its hint extra.
        assertEquals("搜索商品名称 领券更省钱", started(main, SearchActivity.class).getStringExtra("hint"));
        Backend.tap(main, R.id.re_message);
        started(main, MessageActivity.class);
        Backend.tap(main, R.id.miao_more);
        started(main, KillMoreActivity.class);
        tapItem(page, R.id.gv_classify, 0);
        Intent details = started(main, DetailsActivity.class);
        assertEquals(1, details.getIntExtra("id", 0));
        assertEquals("女装", details.getStringExtra("title"));
        // The first category opens DetailsActivity with id 1, title 女装 and tag "0".
        assertEquals("0", details.getStringExtra("tag"));
        // The ninth category, at index 8, opens ClassificationActivity instead of details.
        tapItem(page, R.id.gv_classify, 8);
        started(main, ClassificationActivity.class);
        ((RecyclerView) page.findViewById(R.id.rv_miao)).getChildAt(0).performClick();
        // The first seckill item links to item/4.html and the first limited item to item/12.html.
        assertEquals(Conn.SERVICE + "item/4.html", started(main, WebTBActivity.class).getStringExtra("tblink"));
        ((RecyclerView) page.findViewById(R.id.rv_xian)).getChildAt(0).performClick();
        assertEquals(Conn.SERVICE + "item/12.html", started(main, WebTBActivity.class).getStringExtra("tblink"));

        Banner banner = main.findViewById(R.id.home_banner);
        // Banner page 4 opens the seckill list, while page 5 starts nothing at all.
        tapBanner(banner, 4);
        started(main, KillMoreActivity.class);
        tapBanner(banner, 5);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void goodsCardRoutesByLoginAndTaobaoFlags() {
        MainActivity main = home();
        // With no user signed in, the new message mark stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.new_message).getVisibility());
        View card = ((GridView) main.findViewById(R.id.gv_commodity)).getChildAt(0);
        // Tapping a card without a login opens LoginActivity, but the coupon button on the same
        // card opens its coupon page directly.
        card.performClick();
        started(main, LoginActivity.class);
        card.findViewById(R.id.coupon_baokuan).performClick();
        assertEquals(Conn.SERVICE + "coupon/1.html", started(main, WebTBActivity.class).getStringExtra("tblink"));

        // A user made with false opens WebAuthorizationActivity from a card tap.
        Backend.user(null, false);
        main = home();
        ((GridView) main.findViewById(R.id.gv_commodity)).getChildAt(1).performClick();
        started(main, WebAuthorizationActivity.class);

        // Once saveShou(true) is stored, the same card opens its coupon link.
        BaseApplication.basePreferences.saveShou(true);
        main = home();
        ((GridView) main.findViewById(R.id.gv_commodity)).getChildAt(1).performClick();
        assertEquals(Conn.SERVICE + "coupon/2.html", started(main, WebTBActivity.class).getStringExtra("tblink"));
    }

    @Test
    public void classificationOpensDetailsOnTheTypesTab() {
        MainActivity main = home();
        tapItem(main.findViewById(R.id.home_refresh), R.id.gv_classify, 8);
        ClassificationActivity types = Backend.next(main, ClassificationActivity.class);
        View list = types.findViewById(R.id.rv_classification);
        // The classification list shows 4 types; the idle afterwards lays out its rows before the
        // third is tapped.
        Backend.await(() -> count(list, R.id.rv_classification) == 4);
        idle();
        ((RecyclerView) list).getChildAt(2).performClick();
        DetailsActivity details = Backend.next(types, DetailsActivity.class);
        assertEquals("大额优惠券", text(details.getWindow().getDecorView(), R.id.title_id));
        TabLayout tabs = details.findViewById(R.id.tab_details);
        Backend.await(() -> tabs.getTabCount() == 5);
        // The third type selects tab index 3 of 5, the first tab being 全部.
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals("大额优惠券", tabs.getTabAt(3).getText().toString());
        View tab = fragment(details, 3).getView();
        // This type has 11 goods in total, and its first page shows 10 of them.
        Backend.await(() -> "11".equals(text(tab, R.id.goodsnum)) && count(tab, R.id.gv_commodity) == 10);

        tabs.getTabAt(0).select();
        View all = fragment(details, 0).getView();
        // The all tab reports 32 goods and shows 10; one lift at the end brings 20.
        Backend.await(() -> "32".equals(text(all, R.id.goodsnum)) && count(all, R.id.gv_commodity) == 10);
        liftAtEnd(all);
        Backend.await(() -> count(all, R.id.gv_commodity) == 20);
        // Position 12 lies on the second page and links to item/13.html.
        tapItem(all, R.id.gv_commodity, 12);
        assertEquals(Conn.SERVICE + "item/13.html", started(details, WebTBActivity.class).getStringExtra("tblink"));
    }

    /**
     * Returns the fragment that the pager's adapter gives for a tab position; callers read its
     * view.
     */
    private static Fragment fragment(DetailsActivity details, int position) {
        ViewPager pager = details.findViewById(R.id.viewpager_details);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    @Test
    public void categoryDetails() {
        MainActivity main = home();
        tapItem(main.findViewById(R.id.home_refresh), R.id.gv_classify, 0);
        DetailsActivity details = Backend.next(main, DetailsActivity.class);
        assertEquals("女装", text(details.getWindow().getDecorView(), R.id.title_id));
        TabLayout tabs = details.findViewById(R.id.tab_details);
        Backend.await(() -> tabs.getTabCount() == 5);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        DetailsAllFragment first = (DetailsAllFragment) fragment(details, 0);
        View all = first.getView();
        // The 女装 category has 4 goods, so its first page shows all of them.
        Backend.await(() -> "4".equals(text(all, R.id.goodsnum)) && count(all, R.id.gv_commodity) == 4);
        Banner banner = all.findViewById(R.id.details_banner);
        // The banner pager's adapter reports 5 pages.
        assertEquals(5, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        tapBanner(banner, 3);
        Intent intent = started(details, WebBannerActivity.class);
        // Banner page 3 opens WebBannerActivity with the title 新人指南.
        assertEquals("新人指南", intent.getStringExtra("bannertitle"));
        // The idle lets the grid lay out again before a cell is tapped by position.
        idle();
        tapItem(all, R.id.gv_commodity, 1);
        assertEquals(Conn.SERVICE + "item/2.html", started(details, WebTBActivity.class).getStringExtra("tblink"));
        ((GridView) all.findViewById(R.id.gv_commodity)).getChildAt(1).findViewById(R.id.coupon_baokuan).performClick();
        assertEquals(Conn.SERVICE + "coupon/2.html", started(details, WebTBActivity.class).getStringExtra("tblink"));

        // A type page whose first load failed asks for no next page.
        View failed = Backend.offline(() -> {
            tabs.getTabAt(2).select();
            Backend.awaitToast("网络连接失败,请检查网络");
            return fragment(details, 2).getView();
        });
        // Lifting at the end of the failed tab must leave its grid empty.
        liftAtEnd(failed);
        assertEquals(0, count(failed, R.id.gv_commodity));

        tabs.getTabAt(3).select();
        DetailsFragment type = (DetailsFragment) fragment(details, 3);
        Backend.await(() -> type.getView() != null && count(type.getView(), R.id.gv_commodity) == 10);
        View v = type.getView();
        assertEquals("11", text(v, R.id.goodsnum));
        liftAtEnd(v);
        // The second page adds only 1 good, 11 in all, and a refresh brings the count back to the
        // first 10.
        Backend.await(() -> count(v, R.id.gv_commodity) == 11);
        pull(v, R.id.details_refresh, type);
        Backend.await(() -> count(v, R.id.gv_commodity) == 10);
        idle();
        tapItem(v, R.id.gv_commodity, 0);
        assertEquals(Conn.SERVICE + "item/1.html", started(details, WebTBActivity.class).getStringExtra("tblink"));
        // Refreshing the all tab keeps its 4 goods.
        pull(all, R.id.details_all_refresh, first);
        Backend.await(() -> count(all, R.id.gv_commodity) == 4);
    }

    @Test
    public void seckillMore() {
        MainActivity main = home();
        Backend.tap(main, R.id.miao_more);
        KillMoreActivity kill = Backend.next(main, KillMoreActivity.class);
        View page = kill.getWindow().getDecorView();
        Backend.await(() -> count(page, R.id.gv_commodity) == 6);
        // A refresh keeps the 6 seckill goods.
        pull(page, R.id.refresh, kill);
        assertEquals(6, count(page, R.id.gv_commodity));
        idle();
        View card = ((GridView) kill.findViewById(R.id.gv_commodity)).getChildAt(1);
        // The second card is 哑光丝绒口红 and links to item/9.html.
        assertEquals("哑光丝绒口红", text(card, R.id.name_baokuan));
        card.performClick();
        assertEquals(Conn.SERVICE + "item/9.html", started(kill, WebTBActivity.class).getStringExtra("tblink"));
    }

    @Test
    public void searchKeepsItsHistory() {
        MainActivity main = home();
        Backend.tap(main, R.id.search_box);
        Intent open = started(main, SearchActivity.class);
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, open).setup();
        SearchActivity search = c.get();
        assertEquals("搜索商品名称 领券更省钱", ((EditText) search.findViewById(R.id.input_keyword)).getHint().toString());
        ViewGroup hot = search.findViewById(R.id.flow_layout_hot);
        ViewGroup history = search.findViewById(R.id.flow_layout_history);
        // Eight hot keywords are loaded, and an empty keyword is refused with a toast.
        Backend.await(() -> hot.getChildCount() == 8);
        Backend.tap(search, R.id.search);
        assertEquals("请搜索正确的关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.input_keyword)).setText(" 连衣 裙 ");
        Backend.tap(search, R.id.search);
        // All spaces are removed, both at the ends and inside, so " 连衣 裙 " becomes 连衣裙.
        assertEquals("连衣裙", started(search, SearchGoodsActivity.class).getStringExtra("keyword"));
        // The activity is stopped and restarted before the history is read.
        c.pause().stop().restart().start().resume();
        hot.getChildAt(1).performClick();
        assertEquals("T恤", started(search, SearchGoodsActivity.class).getStringExtra("keyword"));
        c.pause().stop().restart().start().resume();
        // The newest search comes first, so T恤 is at index 0.
        assertEquals("T恤", text(history.getChildAt(0), R.id.name_shop));
        // Searching 连衣裙 again from the history moves it to the front and does not add a second
        // entry, so the history keeps 2 entries.
        history.getChildAt(1).performClick();
        assertEquals("连衣裙", started(search, SearchGoodsActivity.class).getStringExtra("keyword"));
        c.pause().stop().restart().start().resume();
        assertEquals(2, history.getChildCount());
        assertEquals("连衣裙", text(history.getChildAt(0), R.id.name_shop));

        // A new instance shows the same history in the same order, so the history outlives the
        // activity.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ViewGroup kept = again.findViewById(R.id.flow_layout_history);
        assertEquals(2, kept.getChildCount());
        assertEquals("T恤", text(kept.getChildAt(1), R.id.name_shop));
        assertEquals(View.VISIBLE, again.findViewById(R.id.re_recent_search).getVisibility());
        Backend.tap(again, R.id.detele_search);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure).performClick();
        // Confirming the delete dialog empties the list and hides the recent search block; a third
        // instance confirms that the cleared history stayed cleared.
        assertEquals(0, kept.getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.re_recent_search).getVisibility());
        SearchActivity third = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        assertEquals(0, ((ViewGroup) third.findViewById(R.id.flow_layout_history)).getChildCount());
        assertEquals(View.GONE, third.findViewById(R.id.re_recent_search).getVisibility());
    }

    @Test
    public void searchResults() {
        Backend.start();
        SearchGoodsActivity found = Robolectric.buildActivity(SearchGoodsActivity.class,
                new Intent().putExtra("keyword", "T恤")).setup().get();
        View page = found.getWindow().getDecorView();
        assertEquals("T恤", text(page, R.id.title_name));
        // The keyword T恤 finds 3 goods, and each name contains the keyword.
        Backend.await(() -> count(page, R.id.gv_commodity) == 3);
        idle();
        GridView grid = found.findViewById(R.id.gv_commodity);
        for (int i = 0; i < 3; i++) {
            assertTrue(text(grid.getChildAt(i), R.id.name_baokuan).contains("T恤"));
        }
        int toasts = ShadowToast.shownToastCount();
        liftAtEnd(page);
        assertEquals("没有相关数据", ShadowToast.getTextOfLatestToast());
        // Lifting twice at the end gives exactly one 没有相关数据 toast, and the grid keeps 3 goods.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(3, count(page, R.id.gv_commodity));
        pull(page, R.id.search_good_refresh, found);
        assertEquals(3, count(page, R.id.gv_commodity));
        tapItem(page, R.id.gv_commodity, 2);
        // The third result links to item/31.html.
        assertEquals(Conn.SERVICE + "item/31.html", started(found, WebTBActivity.class).getStringExtra("tblink"));

        // Toasts are reset so that the wait below matches only the new activity's toast.
        ShadowToast.reset();
        SearchGoodsActivity none = Robolectric.buildActivity(SearchGoodsActivity.class,
                new Intent().putExtra("keyword", "不存在的商品")).setup().get();
        // A keyword with no matches shows the toast and leaves the grid empty.
        Backend.awaitToast("没有相关数据");
        assertEquals(0, count(none.getWindow().getDecorView(), R.id.gv_commodity));
    }

    @Test
    public void taobaoPages() {
        Backend.user(null, true);
        MainActivity main = home();
        Banner banner = main.findViewById(R.id.home_banner);
        tapBanner(banner, 1);
        WebTBActivity item = Backend.next(main, WebTBActivity.class);
        // Banner page 1 opens the product page for item/1.html, titled 商品详情.
        assertEquals(Conn.SERVICE + "item/1.html", loaded(item));
        assertEquals("商品详情", text(item.getWindow().getDecorView(), R.id.web_title));
        tapBanner(banner, 3);
        WebBannerActivity page = Backend.next(main, WebBannerActivity.class);
        assertEquals("新人指南", text(page.getWindow().getDecorView(), R.id.web_title));
        // The banner page shows HTML loaded as data with a base URL, not from a URL.
        assertEquals("<h3>新人指南</h3><p>领券下单，签到得积分，积分可提现。</p>",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

        Backend.tap(main, R.id.ll_shop);
        // The shop tab's WebView loads the cart page, and the my orders entry opens the order list
        // page.
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html",
                shadowOf((WebView) main.findViewById(R.id.web_shop_car)).getLastLoadedUrl());
        Backend.tap(main, R.id.ll_my);
        Backend.tap(main, R.id.myorder);
        OrderListActivity orders = Backend.next(main, OrderListActivity.class);
        assertEquals("https://h5.m.taobao.com/mlapp/olist.html", loaded(orders));
    }

    @Test
    public void homeWithoutServerSaysSoAndAPullLoadsItAgain() {
        MainActivity main = Backend.offline(() -> {
            MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.awaitToast("网络连接失败,请检查网络");
            return started;
        });
        View page = main.findViewById(R.id.home_refresh);
        // Without a server the goods grid is empty and only one category cell shows.
        assertEquals(0, count(page, R.id.gv_commodity));
        assertEquals(1, count(page, R.id.gv_classify));
        // This pull runs after the offline block has ended, so it reaches the server and fills in
        // 10 goods and 9 categories.
        pull(page, R.id.home_refresh, main.getFragmentManager().findFragmentById(R.id.navigation_content));
        assertEquals(10, count(page, R.id.gv_commodity));
        assertEquals(9, count(page, R.id.gv_classify));
    }
}
