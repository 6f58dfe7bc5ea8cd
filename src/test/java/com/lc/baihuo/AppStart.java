/*
 * Walks the start sequence screen by screen. Each pass runs the main looper for three simulated
 * seconds and taps the guide's exit control when the guide shows. It then builds whichever
 * activity the current one started, with the intent it was given. The loop stops at the first
 * screen that starts nothing, and that screen is drawn to a bitmap using native graphics.
 */
package com.lc.baihuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.lc.baihuo.activity.GuideActivity;
import com.lc.baihuo.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts the app on Robolectric from WelcomeActivity against the backend
 * replacement, follows each screen it opens (tapping through the guide), prints which screen shows and
 * writes a PNG of it into target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("showing: " + screen.getClass().getSimpleName());
        while (true) {
            // Moves Robolectric's clock on by 3 s, so any posted work that falls due in that time
            // runs before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (screen instanceof GuideActivity) {
                screen.findViewById(R.id.tv_out).performClick();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent with no component also ends the walk, since no class can be built from it.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // Passing the intent keeps its extras for the new activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("showing: " + screen.getClass().getSimpleName());
        }
        GridView goods = (GridView) screen.findViewById(R.id.gv_commodity);
        if (goods != null) {
            // When the last screen has the goods grid, the test waits for its first rows. It then
            // gives the pictures 1.5 s of real time and the looper another simulated second to
            // display them.
            Backend.await(() -> goods.getAdapter().getCount() > 0);
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, so the PNG covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/" + screen.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
