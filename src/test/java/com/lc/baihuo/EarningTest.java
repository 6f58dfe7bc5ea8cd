/*
 * Robolectric tests of the points screens (sign-in, points detail, withdrawal, withdrawal record,
 * referral sharing, my referrals, ranking, photos and the QR screen) against the server reached
 * through the Backend helper. Each test sets up a user with Backend.user, builds an activity with
 * Robolectric, taps views by id and then waits on text or visibility, because the server's answers
 * are applied asynchronously. Gallery is registered as a shadow for the whole class. Its static
 * list of added paths is not cleared here, so tests compare its size before and after an action
 * rather than its absolute count. The helpers share, copyCodeAndSaveQr and qrWithoutRule are
 * reused by the referral and QR tests.
 */
package com.lc.baihuo;

import static com.lc.baihuo.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.baihuo.activity.GeneralizeRankingActivity;
import com.lc.baihuo.activity.IntegralWithdrawalActivity;
import com.lc.baihuo.activity.MainActivity;
import com.lc.baihuo.activity.MingXiActivity;
import com.lc.baihuo.activity.MyErActivity;
import com.lc.baihuo.activity.MyGeneralizeActivity;
import com.lc.baihuo.activity.MyPhotoActivity;
import com.lc.baihuo.activity.PhotoDetailsActivity;
import com.lc.baihuo.activity.TuiActivity;
import com.lc.baihuo.activity.WithdrawalRecordActivity;
import com.lc.baihuo.conn.GetAddChange;
import com.lc.baihuo.conn.GetChangeLog;
import com.lc.baihuo.conn.GetPushRule;
import com.lc.baihuo.conn.GetPushSort;
import com.lc.baihuo.conn.GetSign;
import com.lc.baihuo.conn.GetUserLogin;
import com.lc.baihuo.fragment.YinFragment;
import com.lc.baihuo.widget.LoadListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Config line registers Gallery as a Robolectric shadow of MediaStore.Images.Media, so any
 * insertImage call the app makes during these tests runs Gallery.insertImage instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarningTest.Gallery.class)
public class EarningTest {

    /** The system gallery (Robolectric's ImageDecoder cannot read a file here): keeps the paths added to it. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        /**
         * Static and not cleared in this class, so it can hold paths from earlier tests; callers
         * read its size before acting and check only the difference.
         */
        static final List<String> added = new ArrayList<>();

        /**
         * Records the file path and returns a content URI numbered by the new list size, e.g. the
         * third insert gives .../media/3; resolver, name and description are ignored.
         */
        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
            added.add(path);
            return "content://media/external/images/media/" + added.size();
        }
    }

    /**
     * Throws NullPointerException if the id is not in the activity's current layout. Only VISIBLE
     * counts, so INVISIBLE and GONE both give false.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Asks GetPushRule directly with the uid saved in preferences, so the code belongs to
     * whichever user logged in last.
     */
    private static String pushCode() {
        return Backend.<GetPushRule.Info>call(back -> new GetPushRule(BaseApplication.basePreferences.readUid(), back)).pushcode;
    }

    @Test
    public void makeMoneyTabSignsInOnceADayAndOpensItsScreens() {
        Backend.user(null, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.tap(main, R.id.ll_make);
        // The fresh user's zero balance arrives asynchronously, so the test waits for it instead
        // of asserting at once.
        Backend.await(() -> text(main, R.id.jifen).equals("我的积分0"));
        // The tab loads its points twice when first shown.
        Backend.awaitRequests();
        assertTrue(shown(main, R.id.qiandao));
        assertFalse(shown(main, R.id.yiqiandao));

        // The sign-in adds 10 points, which the label shows right after the success toast: 0
        // becomes 10, and the two buttons swap visibility.
        Backend.tap(main, R.id.qiandao);
        Backend.awaitToast("签到成功");
        assertEquals("我的积分10", text(main, R.id.jifen));
        assertFalse(shown(main, R.id.qiandao));
        assertTrue(shown(main, R.id.yiqiandao));
        // A tap on the signed-in button only shows a toast, and a direct GetSign call confirms the
        // server also refuses a second sign-in on the same day.
        Backend.tap(main, R.id.yiqiandao);
        assertEquals("今天您已签到", ShadowToast.getTextOfLatestToast());
        assertEquals("今天您已签到！", Backend.<String>call(back -> new GetSign(back)));

        // Switching tabs and back reloads the points from the server, which still reports the
        // sign-in, so the signed-in button stays shown.
        Backend.tap(main, R.id.ll_home);
        Backend.tap(main, R.id.ll_make);
        Backend.await(() -> text(main, R.id.jifen).equals("我的积分10"));
        assertTrue(shown(main, R.id.yiqiandao));

        // ids and opened are parallel arrays: the view at index i must open the activity at the
        // same index.
        int[] ids = {R.id.jifenmingxi, R.id.tuiguang, R.id.myphoto, R.id.myer};
        Class<?>[] opened = {MingXiActivity.class, TuiActivity.class, MyPhotoActivity.class, MyErActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Backend.tap(main, ids[i]);
            // getNextStartedActivity consumes the intent it returns, so each loop step reads only
            // the intent its own tap produced.
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pointsDetailOpensAndClosesEachMonth() {
        Backend.user(null, true);
        // A fresh user has no points log, so the empty view shows and the list stays hidden.
        MingXiActivity empty = Robolectric.buildActivity(MingXiActivity.class).setup().get();
        Backend.await(() -> shown(empty, R.id.no_mingxi));
        assertFalse(shown(empty, R.id.lv_mingxi));

        // Signing in through the request creates one log entry, which the second screen groups
        // under a single month row.
        Backend.<String>call(back -> new GetSign(back));
        MingXiActivity detail = Robolectric.buildActivity(MingXiActivity.class).setup().get();
        RecyclerView months = (RecyclerView) detail.findViewById(R.id.lv_mingxi);
        // The adapter is set only when the answer arrives, so the wait checks it for null before
        // counting children.
        Backend.await(() -> months.getAdapter() != null && months.getChildCount() == 1);
        TextView month = (TextView) months.getChildAt(0).findViewById(R.id.tv_month);
        assertTrue(month.getText().toString().matches("\\d{4}年\\d{2}月"));
        // Clicking the month row expands it: its entry becomes the second child with the sign-in's
        // +10, and the row's img_shang shows. A second click collapses it back to one child.
        months.getChildAt(0).performClick();
        Backend.await(() -> months.getChildCount() == 2);
        View entry = months.getChildAt(1);
        assertEquals("每日签到", ((TextView) entry.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+10", ((TextView) entry.findViewById(R.id.tv_integral)).getText().toString());
        assertTrue(months.getChildAt(0).findViewById(R.id.img_shang).getVisibility() == View.VISIBLE);
        months.getChildAt(0).performClick();
        Backend.await(() -> months.getChildCount() == 1);

        // The withdrawal button on the detail screen must start IntegralWithdrawalActivity.
        Backend.tap(detail, R.id.tixian);
        Backend.next(detail, IntegralWithdrawalActivity.class);
    }

    @Test
    public void withdrawalChecksItsFieldsAndSendsTheRequest() {
        String mobile = Backend.user(null, true);
        Backend.<String>call(back -> new GetSign(back));
        ActivityController<IntegralWithdrawalActivity> controller = Robolectric.buildActivity(IntegralWithdrawalActivity.class).setup();
        IntegralWithdrawalActivity w = controller.get();
        // The sign-in's 10 points appear here as ¥ 0.10 withdrawable.
        Backend.await(() -> text(w, R.id.canchange).equals("可提现金额: ¥ 0.10"));
        // On open, the first tab label is #FF4200 and its underline heng_zhi is visible.
        assertEquals(Color.parseColor("#FF4200"), ((TextView) w.findViewById(R.id.tv_zhi)).getCurrentTextColor());
        assertTrue(shown(w, R.id.heng_zhi));

        // Tapping re_yin swaps the highlight: the tapped tab takes #FF4200, the other goes back to
        // #333333, and the underlines swap too.
        Backend.tap(w, R.id.re_yin);
        assertEquals(Color.parseColor("#FF4200"), ((TextView) w.findViewById(R.id.tv_yin)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) w.findViewById(R.id.tv_zhi)).getCurrentTextColor());
        assertTrue(shown(w, R.id.heng_yin));
        assertFalse(shown(w, R.id.heng_zhi));
        // YinFragment is found by its class name used as the tag; it loads the same withdrawable
        // amount on its own.
        View yin = w.getSupportFragmentManager().findFragmentByTag(YinFragment.class.getName()).getView();
        Backend.await(() -> ((TextView) yin.findViewById(R.id.canchange)).getText().toString().equals("可提现金额: ¥ 0.10"));
        assertEquals("请输入银行卡号", ((EditText) yin.findViewById(R.id.input_account)).getHint().toString());

        // An empty form is refused first. With every field filled, 0.20 exceeds the 0.10 limit and
        // is refused before the code is checked.
        yin.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) yin.findViewById(R.id.input_account)).setText("6222000011112222");
        ((EditText) yin.findViewById(R.id.input_name)).setText("张三");
        ((EditText) yin.findViewById(R.id.input_money)).setText("0.20");
        ((EditText) yin.findViewById(R.id.input_code)).setText("000000");
        yin.findViewById(R.id.btn_submit).performClick();
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) yin.findViewById(R.id.input_money)).setText("0.05");
        yin.findViewById(R.id.get_code).performClick();
        Backend.awaitToast("验证码已发送");
        // The expected code is read from the server's record for purpose "change" and this mobile.
        // The wrong code is whichever of 000000 and 111111 differs from it.
        String code = Backend.start().sentCode("change", mobile);
        ((EditText) yin.findViewById(R.id.input_code)).setText(code.equals("000000") ? "111111" : "000000");
        yin.findViewById(R.id.btn_submit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) yin.findViewById(R.id.input_code)).setText(code);
        // With the right code the request is accepted, and the withdrawable amount drops by the
        // 0.05 requested, from 0.10 to 0.05.
        yin.findViewById(R.id.btn_submit).performClick();
        Backend.awaitToast("提现申请已提交");
        Backend.await(() -> ((TextView) yin.findViewById(R.id.canchange)).getText().toString().equals("可提现金额: ¥ 0.05"));
        // The newest change log entry is the one this bank-card submission made; it carries the
        // amount 0.05 and type "2".
        GetChangeLog.Data1 kept = Backend.<GetChangeLog.Info>call(back -> new GetChangeLog(back)).data.data1s.get(0);
        assertEquals("0.05", kept.money);
        assertEquals("2", kept.type);

        Backend.tap(w, R.id.withdrawalrecord);
        Backend.next(w, WithdrawalRecordActivity.class);
        // Recreated (as after a rotation), the screen keeps the bank-card tab.
        assertTrue(shown(controller.recreate().get(), R.id.heng_yin));
    }

    @Test
    public void withdrawalRecordPagesAtTheEndAndRefreshesOnPull() {
        // The referrer registers, a second user registers with the referrer's push code, and login
        // switches the app back to the referrer, who then makes twelve 0.01 withdrawals.
        String referrer = Backend.user(null, true);
        String code = pushCode();
        Backend.user(code, true);
        login(referrer);
        for (int i = 0; i < 12; i++) {
            assertEquals("提现申请已提交", Backend.<String>call(back -> new GetAddChange("a@b.c", "1", "0.01", "李四", back)));
        }
        WithdrawalRecordActivity r = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        LoadListView list = (LoadListView) r.findViewById(R.id.lv_withdrawal);
        // The adapter counts a footer. The first page gives 10 records plus the footer at position
        // 10, so 11 items; the next page adds the last 2 records, so 13.
        Backend.await(() -> list.getAdapter().getCount() == 11);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("¥ 0.01", ((TextView) row.findViewById(R.id.money)).getText().toString());
        assertTrue(row.findViewById(R.id.state_wait).getVisibility() == View.VISIBLE);
        // The footer's first child is the loading indicator whose visibility is checked after each
        // scroll to the end.
        View loading = ((ViewGroup) list.getAdapter().getView(10, null, list)).getChildAt(0);
        // Selects the second-to-last position, lets the list settle for 100 ms, then reports an
        // idle scroll state, which is what brings on the list's next-page load.
        Runnable toEnd = () -> {
            list.setSelection(list.getCount() - 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        };
        toEnd.run();
        assertTrue(loading.getVisibility() == View.VISIBLE);
        Backend.await(() -> list.getAdapter().getCount() == 13);
        assertTrue(loading.getVisibility() == View.GONE);
        // The second end-of-list scroll finishes with the footer hidden again. The third shows the
        // all-loaded toast and leaves the footer hidden.
        toEnd.run();
        Backend.await(() -> loading.getVisibility() == View.GONE);
        toEnd.run();
        assertEquals("已加载全部数据", ShadowToast.getTextOfLatestToast());
        assertTrue(loading.getVisibility() == View.GONE);

        SwipeRefreshLayout pull = (SwipeRefreshLayout) r.findViewById(R.id.refresh);
        // The refreshing flag is set by hand and onRefresh is called directly, as a pull would.
        // When the flag clears, the list is back to the first page of 11 items.
        pull.setRefreshing(true);
        r.onRefresh();
        Backend.await(() -> !pull.isRefreshing());
        assertEquals(11, list.getAdapter().getCount());
    }

    /** Logs the user of that mobile in again (the app keeps the uid of the last login). */
    private static void login(String mobile) {
        // The password must match the one the user was registered with; any other answer fails the
        // assert.
        assertEquals("登录成功", Backend.<String>call(back -> new GetUserLogin(mobile, "secret1", back)));
    }

    /** Taps the platform's row in the share dialog and returns what the sharing stand-in was handed. */
    private static String share(Activity a, int row) {
        Backend.tap(a, R.id.recommendtofriends);
        // Taking the latest dialog relies on the recommend tap having just opened the share
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(row).performClick();
        // Idling the main looper runs the work the row's click posted, after which the dialog must
        // be dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Reads only the newest ShareSDK log entry, so each call sees the message its own click
        // logged; it throws if nothing was logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
        return logs.get(logs.size() - 1).msg;
    }

    /** Long-presses the code (copy) and the QR (save) as on TuiActivity and MyErActivity. */
    private static void copyCodeAndSaveQr(Activity a, int qr) throws Exception {
        // The code comes from the server, so the test waits until the text is non-empty before
        // reading it.
        Backend.await(() -> !text(a, R.id.ma).isEmpty());
        String code = text(a, R.id.ma);
        a.findViewById(R.id.ma).performLongClick();
        // The long press opens a popup whose copy item puts the code on the clipboard and closes
        // the popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.text_copy).performClick();
        assertFalse(pop.isShowing());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getText().toString());

        // The count is taken before any save, because the shared Gallery list may already hold
        // paths from other tests.
        int saved = Gallery.added.size();
        Backend.await(() -> ((ImageView) a.findViewById(qr)).getDrawable() != null);
        // A file stands where the folder goes: the picture can't be written, and is not said to be saved.
        File folder = new File(Environment.getExternalStorageDirectory(), "BaiHuo");
        assertTrue(folder.createNewFile());
        a.findViewById(qr).performLongClick();
        Backend.awaitToast("保存失败");
        assertEquals(saved, Gallery.added.size());
        // With the blocking file removed the folder can be created, so the second long press
        // succeeds and adds exactly one path.
        assertTrue(folder.delete());
        a.findViewById(qr).performLongClick();
        Backend.awaitToast("已保存到手机相册");
        assertEquals(saved + 1, Gallery.added.size());
        // The new path is the entry at index saved; it must sit directly in the BaiHuo folder and
        // have content.
        File file = new File(Gallery.added.get(saved));
        assertEquals(folder, file.getParentFile());
        assertTrue(file.length() > 0);
        // The last broadcast the app sent must carry the saved file's Uri.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(file), sent.get(sent.size() - 1).getData());
    }

    /** When the push rule did not come, a long press on the QR saves nothing (and does not crash). */
    private static void qrWithoutRule(Class<? extends Activity> screen, int qr) {
        // Inside the block the screen is started and ends in the network failure toast; the
        // started activity is returned out of Backend.offline for the check below.
        Activity a = Backend.offline(() -> {
            Activity started = Robolectric.buildActivity(screen).setup().get();
            Backend.awaitToast("网络连接失败,请检查网络");
            return started;
        });
        int saved = Gallery.added.size();
        // The QR never loaded, so the long press must add no picture; awaitRequests lets anything
        // it set off finish before the count is compared.
        a.findViewById(qr).performLongClick();
        Backend.awaitRequests();
        assertEquals(saved, Gallery.added.size());
    }

    @Test
    public void referralCopiesTheCodeSavesTheQrAndShares() throws Exception {
        Backend.user(null, true);
        qrWithoutRule(TuiActivity.class, R.id.erweima);
        TuiActivity tui = Robolectric.buildActivity(TuiActivity.class).setup().get();
        copyCodeAndSaveQr(tui, R.id.erweima);
        // The code shown on screen must equal the user's push code as GetPushRule returns it.
        assertEquals(pushCode(), text(tui, R.id.ma));
        assertTrue(text(tui, R.id.pushrule).contains("邀请码"));

        // Each row must log its platform name, the fixed title and text, and the link. With i < 2
        // the first two rows put the link in url=, and the last two put it in titleUrl=.
        String link = "http://app.shop.example/index.php/mobile/user/indexgo.html";
        String[] platforms = {"Wechat", "WechatMoments", "QQ", "QZone"};
        int[] rows = {R.id.ll_wechat, R.id.ll_friendcircle, R.id.ll_qqfriend, R.id.ll_qqzone};
        for (int i = 0; i < rows.length; i++) {
            String shared = share(tui, rows[i]);
            assertTrue(shared, shared.startsWith("share to " + platforms[i] + ":"));
            assertTrue(shared, shared.contains("title=百货联盟") && shared.contains("text=一家追求极致性价比的网购平台"));
            assertTrue(shared, shared.contains((i < 2 ? "url=" : "titleUrl=") + link));
        }
        Backend.tap(tui, R.id.mytui);
        Backend.next(tui, MyGeneralizeActivity.class);
    }

    @Test
    public void myReferralsListTheInvitedOrTheEmptyView() {
        String mobile = Backend.user(null, true);
        MyGeneralizeActivity none = Robolectric.buildActivity(MyGeneralizeActivity.class).setup().get();
        Backend.await(() -> shown(none, R.id.nogeneralize));
        assertFalse(shown(none, R.id.lv_mygeneralize));

        // Registering a second user with the first user's push code makes that user a referral,
        // and login returns the app to the first user.
        String invited = Backend.user(pushCode(), true);
        login(mobile);
        MyGeneralizeActivity mine = Robolectric.buildActivity(MyGeneralizeActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_mygeneralize);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertFalse(shown(mine, R.id.nogeneralize));
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the invited mobile from index 7 on; for an 11-digit mobile that is its
        // last four digits, e.g. 13800001234 gives 用户1234.
        assertEquals("用户" + invited.substring(7), ((TextView) row.findViewById(R.id.generalize_name)).getText().toString());
        String shared = share(mine, R.id.ll_qqzone);
        // This screen shares a link whose host lacks the app. prefix used by TuiActivity.
        assertTrue(shared, shared.contains("titleUrl=http://shop.example/index.php/mobile/user/indexgo.html"));

        Backend.tap(mine, R.id.ranking);
        Backend.next(mine, GeneralizeRankingActivity.class);
    }

    @Test
    public void rankingShowsMyCountAndRankTheTopThreeAndTheList() throws Exception {
        String mobile = Backend.user(null, true);
        Backend.user(pushCode(), true);
        login(mobile);
        GeneralizeRankingActivity ranking = Robolectric.buildActivity(GeneralizeRankingActivity.class).setup().get();
        // The expected texts come from the same GetPushSort answer the screen requested, so the
        // test checks formatting rather than fixed numbers.
        GetPushSort.Info sort = Backend.call(back -> new GetPushSort(BaseApplication.basePreferences.readUid(), back));
        Backend.await(() -> text(ranking, R.id.total_rank).equals("我共推广1人,排名" + sort.rank));
        assertEquals("赚" + sort.one.integral + "联盟币,赚" + sort.one.money + "元", text(ranking, R.id.rank_one));
        assertEquals("赚" + sort.two.integral + "联盟币,赚" + sort.two.money + "元", text(ranking, R.id.rank_two));
        assertEquals("赚" + sort.three.integral + "联盟币,赚" + sort.three.money + "元", text(ranking, R.id.rank_three));
        assertTrue(Integer.parseInt(sort.one.integral) >= 50);
        assertEquals(sort.datas.size(), ((ListView) ranking.findViewById(R.id.lv_generalizeranking)).getAdapter().getCount());

        // With fewer than three pushers the answer lacks the missing top entries.
        GetPushSort.Info few = new GetPushSort("1", null).parser(new JSONObject().put("code", "200")
                .put("one", new JSONObject().put("name", "甲").put("integral", "50")));
        // A hand-built answer gives only one. The parser still creates two, and its avatar is
        // null, so reading few.two does not throw.
        assertEquals("50", few.one.integral);
        assertNull(few.two.avatar);
    }

    @Test
    public void myPhotosShowThePicturesAndOpenOne() {
        Backend.user(null, true);
        MyPhotoActivity photos = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        GridView grid = (GridView) photos.findViewById(R.id.gv_myphoto);
        // Once the three pictures load, preferences hold the QR URL built from the current push
        // code.
        Backend.await(() -> grid.getAdapter().getCount() == 3);
        assertEquals("http://203.0.113.10/uploads/qrcode/" + pushCode() + ".png", BaseApplication.basePreferences.readQrcode());
        Backend.await(() -> grid.getChildCount() == 3);
        // Clicking position 1 opens the detail screen with that item as the photo extra, and the
        // image then loads into photo_image.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PhotoDetailsActivity detail = Backend.next(photos, PhotoDetailsActivity.class);
        assertEquals(grid.getAdapter().getItem(1), detail.getIntent().getStringExtra("photo"));
        Backend.await(() -> ((ImageView) detail.findViewById(R.id.photo_image)).getDrawable() != null);
    }

    @Test
    public void myQrCopiesTheCodeAndSavesTheQr() throws Exception {
        Backend.user(null, true);
        // Uses the same helpers as the referral test, with qrcode as the QR view.
        qrWithoutRule(MyErActivity.class, R.id.qrcode);
        MyErActivity er = Robolectric.buildActivity(MyErActivity.class).setup().get();
        copyCodeAndSaveQr(er, R.id.qrcode);
        assertEquals(pushCode(), text(er, R.id.ma));
    }
}
