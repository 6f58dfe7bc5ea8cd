/*
 * Runs the app's first two starts under Robolectric. The welcome screen opens the guide after
 * about three seconds. Tapping the guide's tv_out view saves the guide flag in
 * BaseApplication.basePreferences and opens the main screen, whose visible home fragment fills its
 * goods grid to ten items. A second welcome start then opens the main screen directly. The saved
 * flag is the state the two starts share, so the steps depend on this order.
 */
package com.lc.baihuo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.lc.baihuo.activity.GuideActivity;
import com.lc.baihuo.activity.MainActivity;
import com.lc.baihuo.activity.WelcomeActivity;
import com.lc.baihuo.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheGuideThenEveryStartGoesStraightToMain() {
        Backend.start();
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.INSTANCE);
        assertTrue(BaseApplication.INSTANCE instanceof BaseApplication);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Splitting the wait into 2900 ms and then 100 ms checks that nothing starts within 2.9
        // seconds but the guide does start by 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GuideActivity guide = Backend.next(welcome, GuideActivity.class);
        assertTrue(welcome.isFinishing());

        assertFalse(BaseApplication.basePreferences.readIsGuide());
        Backend.tap(guide, R.id.tv_out);
        assertTrue(BaseApplication.basePreferences.readIsGuide());
        MainActivity main = Backend.next(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
        HomeFragment home = (HomeFragment) main.getFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());
        GridView goods = (GridView) main.findViewById(R.id.gv_commodity);
        Backend.await(() -> goods.getAdapter().getCount() == 10);

        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.next(again, MainActivity.class);
    }
}
