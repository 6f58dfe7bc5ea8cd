/*
 * Robolectric tests of the com.fenrilio.helper framework as the app uses it: how a request picks
 * the fields it sends, how results reach onSuccess, onFail and onEnd, file upload, the MD5 helper,
 * fragment navigation, the expandable tree adapter, layout scaling and the cache helpers. Request
 * tests go through Rec, which records each callback in arrival order and marks any made off the
 * main thread. Rec.run executes a request, waits for its end callback and returns a copy of the
 * list. Probe, Picture and Unknown reuse app requests with a changed field or endpoint to reach
 * the framework's other branches.
 */
package com.lc.baihuo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.fenrilio.helper.adapter.AppStructureAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyHttp;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilData;
import com.fenrilio.helper.util.UtilMD5;
import com.lc.baihuo.activity.IntegralWithdrawalActivity;
import com.lc.baihuo.activity.MainActivity;
import com.lc.baihuo.activity.MingXiActivity;
import com.lc.baihuo.conn.Conn;
import com.lc.baihuo.conn.GetIntegstatisticsshow;
import com.lc.baihuo.conn.GetSelectGoods;
import com.lc.baihuo.conn.GetSign;
import com.lc.baihuo.conn.PostUpAvatar;
import com.lc.baihuo.fragment.HomeFragment;
import com.lc.baihuo.fragment.MakeMoneyFragment;
import com.lc.baihuo.fragment.YinFragment;
import com.lc.baihuo.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules of the app framework com.fenrilio.helper, through the app's classes that use them. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /** A goods search with a static field that, were it sent, would match no goods. */
    public static class Probe extends GetSelectGoods {
        /**
         * A static field of the same name as the inherited keyword; the first run shows it is not
         * sent, since the result count equals that of an empty search.
         */
        public static String keyword = "no such goods";

        /**
         * A null keyword leaves the inherited field null, and the first run shows that this field
         * is not sent either.
         */
        public Probe(AsyCallBack<Info> back) {
            super(null, back);
        }
    }

    /** A request that gets a picture where it waits for JSON. */
    @HttpServer(Conn.SERVICE)
    @HttpInlet("picture.png")
    public static class Picture extends GetSign {
        /**
         * Only the inlet differs from GetSign; the body that comes back is not JSON, so parsing
         * must fail.
         */
        public Picture(AsyCallBack<String> back) {
            super(back);
        }
    }

    /** A request the server does not know (HTTP 404). */
    @HttpInlet("no/such")
    public static class Unknown extends GetSign {
        /**
         * Same as Picture, except that the server answers this path with 404.
         */
        public Unknown(AsyCallBack<String> back) {
            super(back);
        }
    }

    /** Records the callbacks a request gets, in order: its result, "fail type" or "end type". */
    static class Rec<T> extends AsyCallBack<T> {
        /**
         * Cleared at the start of each run, so one list never mixes the callbacks of two requests.
         */
        final List<Object> got = new ArrayList<>();
        /**
         * When set, onSuccess records its result and then throws, so the test can see that the
         * framework still calls onEnd and not onFail.
         */
        boolean throwOnSuccess;

        private void add(Object o) {
            // A callback off the main thread is stored as a marker string instead of its value, so
            // any such call makes the expected list differ.
            got.add(Looper.myLooper() == Looper.getMainLooper() ? o : "off the main thread");
        }

        @Override
        public void onSuccess(String toast, int type, T t) throws Exception {
            add(t);
            if (throwOnSuccess) throw new Exception("the screen failed");
        }

        @Override
        public void onFail(String toast, int type) {
            add("fail " + type);
        }

        @Override
        public void onEnd(String toast, int type) {
            add("end " + type);
        }

        /**
         * Passes false for the dialog. The list must still be empty right after execute, proving
         * the callbacks are posted and not run inline. After the end callback, settle lets any
         * late callback show up before the copy is taken.
         */
        List<Object> run(AsyHttp<T> request, int type) {
            got.clear();
            request.execute(RuntimeEnvironment.getApplication(), false, type);
            assertTrue(got.isEmpty());
            Backend.await(() -> got.contains("end " + type));
            settle();
            return new ArrayList<>(got);
        }
    }

    /**
     * Runs main-looper tasks due within 100 ms of simulated time.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void requestSendsItsSetPublicFieldsReadAtEachExecuteAndAnswersInOrderOnTheMainThread() {
        Backend.start();
        // An empty keyword returns the total goods count, the baseline for comparing Probe's
        // result.
        String all = Backend.<GetSelectGoods.Info>call(back -> new GetSelectGoods("", back)).goodsnum;
        Rec<GetSelectGoods.Info> rec = new Rec<>();
        Probe probe = new Probe(rec);
        probe.page = 2;
        // Exactly two callbacks, in order: the result, then end 5, with the type passed through
        // unchanged.
        List<Object> got = rec.run(probe, 5);
        assertEquals("end 5", got.get(1));
        assertEquals(2, got.size());
        GetSelectGoods.Info info = (GetSelectGoods.Info) got.get(0);
        assertEquals(all, info.goodsnum); // neither the null keyword nor the static one went
        assertEquals("2", info.goodsList.current_page); // the inherited page did

        ((GetSelectGoods) probe).keyword = "T恤";
        probe.page = 1;
        info = (GetSelectGoods.Info) rec.run(probe, 0).get(0);
        assertEquals(String.valueOf(info.goodsList.datas.size()), info.goodsnum);
        assertTrue(info.goodsList.datas.size() > 0);
        for (GetSelectGoods.Data d : info.goodsList.datas) assertTrue(d.title.contains("T恤"));
    }

    @Test
    public void noResultBrokenAnswerOrErrorGoesToOnFailAndOnEndAlwaysFollows() {
        Backend.user(null, false);
        Rec<GetIntegstatisticsshow.Info> none = new Rec<>();
        // Each failing case gives fail then end with the type passed to execute: a parser
        // returning null, a non-JSON body, a 404, and a missing upload file.
        assertEquals(asList("fail 0", "end 0"), none.run(new GetIntegstatisticsshow(none), 0)); // parser: null
        Rec<String> rec = new Rec<>();
        assertEquals(asList("fail 1", "end 1"), rec.run(new Picture(rec), 1)); // not JSON
        assertEquals(asList("fail 2", "end 2"), rec.run(new Unknown(rec), 2)); // HTTP 404
        Rec<PostUpAvatar.Info> up = new Rec<>();
        assertEquals(asList("fail 3", "end 3"), up.run(new PostUpAvatar(new File("missing.png"), up), 3));
        // An exception thrown from onSuccess is swallowed: the result is followed directly by end,
        // with no fail in between.
        rec.throwOnSuccess = true;
        assertEquals(asList("签到成功", "end 0"), rec.run(new GetSign(rec), 0));
    }

    @Test
    public void postFormSendsAFileFieldAsTheFileBesideThePlainFields() throws Exception {
        Backend.user(null, false);
        // Each byte is i*31 mod 256. Because 31 is odd, every block of 256 covers all byte values,
        // so any byte changed by the upload shows in the compare.
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        File photo = File.createTempFile("face", ".png");
        Files.write(photo.toPath(), bytes);
        Rec<PostUpAvatar.Info> rec = new Rec<>();
        String url = ((PostUpAvatar.Info) rec.run(new PostUpAvatar(photo, rec), 0).get(0)).avatar;
        assertTrue(url, url.endsWith(".png"));
        // Reading the returned avatar URL must give back exactly the uploaded bytes.
        assertArrayEquals(bytes, new URL(url).openStream().readAllBytes());
    }

    @Test
    public void md5TakesUtf_8ForUtf8AndIsAppliedCountTimes() throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // %032x pads the leading zeros that BigInteger drops, giving the usual 32-digit lowercase
        // hex.
        String once = String.format("%032x", new BigInteger(1, md5.digest("密码pass".getBytes(StandardCharsets.UTF_8))));
        // A count of 2 hashes the hex text of the first digest, not its raw bytes.
        String twice = String.format("%032x", new BigInteger(1, md5.digest(once.getBytes(StandardCharsets.UTF_8))));
        assertEquals(once, UtilMD5.MD5EncodeCount("密码pass", "UTF_8", 1));
        assertEquals(twice, UtilMD5.MD5EncodeCount("密码pass", "UTF_8", 2));
    }

    @Test
    public void navigationAddsOnceHidesTheOthersGivesTheIndexAndRestoresTheShownOne() {
        Backend.user(null, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getFragmentManager();
        // Switching to the make tab hides the home fragment, shows the make fragment and colours
        // the tab label #E73C0A.
        Backend.tap(main, R.id.ll_make);
        android.app.Fragment home = fragments.findFragmentByTag(HomeFragment.class.getName());
        android.app.Fragment make = fragments.findFragmentByTag(MakeMoneyFragment.class.getName());
        assertTrue(home.isHidden());
        assertTrue(make.isVisible());
        assertEquals(Color.parseColor("#E73C0A"), ((TextView) main.findViewById(R.id.tv_make)).getCurrentTextColor());
        Backend.tap(main, R.id.ll_home);
        assertTrue(make.isHidden());
        Backend.tap(main, R.id.ll_make);
        // Returning to the tab reuses the same fragment instance, and the manager holds only one
        // MakeMoneyFragment.
        assertSame(make, fragments.findFragmentByTag(MakeMoneyFragment.class.getName()));
        assertEquals(1, fragments.getFragments().stream().filter(x -> x instanceof MakeMoneyFragment).count());

        ActivityController<IntegralWithdrawalActivity> withdrawal = Robolectric.buildActivity(IntegralWithdrawalActivity.class).setup();
        assertEquals(View.VISIBLE, withdrawal.get().findViewById(R.id.heng_zhi).getVisibility()); // no state: the first tab
        Backend.tap(withdrawal.get(), R.id.re_yin);
        // After recreate, the tab chosen before is restored: YinFragment is visible, its underline
        // is shown and the first tab's is gone.
        IntegralWithdrawalActivity again = withdrawal.recreate().get();
        assertTrue(again.getSupportFragmentManager().findFragmentByTag(YinFragment.class.getName()).isVisible());
        assertEquals(View.VISIBLE, again.findViewById(R.id.heng_yin).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.heng_zhi).getVisibility());
    }

    @Test
    public void treeOpensClosesAndShowsChildrenArrivingWhileOpen_onlyTheRequestAskingForADialogShowsOne() {
        BackendServer server = Backend.start();
        Backend.user(null, true);
        // One sign-in gives one month holding one entry.
        assertEquals("签到成功", Backend.<String>call(GetSign::new));
        MingXiActivity mingxi = Robolectric.buildActivity(MingXiActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) mingxi.findViewById(R.id.lv_mingxi);
        Backend.await(() -> rows.getAdapter() != null);
        AppStructureAdapter tree = (AppStructureAdapter) rows.getAdapter();
        synchronized (server) { // the server holds back the month's entries ...
            tree.processData(); // ... which MingXiActivity's own step asks for again
            settle();
            // The month's entries are still held back, so the tree has only the month row when it
            // is opened.
            assertEquals(1, tree.getItemCount());
            rows.getChildAt(0).performClick(); // the month opens before they come
            settle();
        }
        // The entry arrives once the monitor is released and appears under the month that is
        // already open.
        Backend.await(() -> tree.getItemCount() == 2);
        settle();
        assertEquals("每日签到", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Closing and reopening toggles the count between 1 and 2.
        rows.getChildAt(0).performClick();
        settle();
        assertEquals(1, tree.getItemCount());
        rows.getChildAt(0).performClick();
        settle();
        assertEquals(2, tree.getItemCount());

        List<Dialog> shown = ShadowDialog.getShownDialogs(); // the month list's; not the entries' (execute(c, false))
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof LoadingDialog);
        // The month list's loading dialog was shown once and is dismissed by now.
        assertFalse(shown.get(0).isShowing());
    }

    @Test
    public void layoutsOf720pxAreScaledToTheScreenWidthOnce() {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Layouts are designed for a width of 720 px, and f is the screen width over 720; e.g. 480
        // px gives 0.667, so the 44 px icon becomes 29.
        float f = main.getResources().getDisplayMetrics().widthPixels / 720f;
        assertTrue(f < 0.9f);
        View icon = main.findViewById(R.id.image_home), message = main.findViewById(R.id.re_message);
        TextView label = (TextView) main.findViewById(R.id.tv_home), hint = (TextView) main.findViewById(R.id.search_hint);
        // The second pass runs loadView on the content view again, and the sizes must not change,
        // so each view is scaled only once.
        for (int i = 0; i < 2; i++) {
            assertEquals(Math.round(44 * f), icon.getLayoutParams().width);
            assertEquals(22 * f, label.getTextSize(), 0.01);
            assertEquals(Math.round(90 * f), message.getLayoutParams().width); // in HomeFragment's view
            assertEquals(26 * f, hint.getTextSize(), 0.01);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) main.findViewById(android.R.id.content));
        }
    }

    @Test
    public void cacheSizeCountsBothCachesReadablyAndClearingEmptiesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File inner = new File(app.getCacheDir(), "pictures/a.bin");
        inner.getParentFile().mkdirs();
        Files.write(inner.toPath(), new byte[3 * 1024]);
        // 3 KB in the inner cache reads as 3K.
        assertEquals("3K", UtilData.getTotalCacheSize(app));
        Files.write(inner.toPath(), new byte[1024 * 1024]);
        // 1 MB inside plus 512 KB in the external cache is counted across both caches as 1.5MB.
        Files.write(new File(app.getExternalCacheDir(), "b.bin").toPath(), new byte[512 * 1024]);

        assertEquals("1.5MB", UtilData.getTotalCacheSize(app));
        // Clearing empties both directories, so the size reads 0K and neither cache directory has
        // any entries.
        UtilData.clearAllCache(app);
        assertEquals("0K", UtilData.getTotalCacheSize(app));
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
    }
}
