package com.lc.baihuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.lc.baihuo.conn.GetRegSms;
import com.lc.baihuo.conn.GetUserLogin;
import com.lc.baihuo.conn.GetUserReg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Shared test helper: starts the backend replacement once, points the JVM's HTTP proxy (and so every
 * request and picture of the app) at it, and waits on the main looper for the app's answers.
 */
public final class Backend {
    private static BackendServer server;
    private static int users;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // https too, so that Bugly's crash-report uploads stay on this machine (the server refuses them).
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's answer did not come");
            }
            pause(10);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until no request of the app is on its way, and its answers have been handled. */
    public static void awaitRequests() {
        // A request's thread shows its frames only once it runs.
        pause(100);
        await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith("com.fenrilio.helper.http.AsyHttp")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the step with the server out of reach (every request fails), then reaches it again. */
    public static <T> T offline(Supplier<T> step) {
        String port = String.valueOf(start().port());
        System.setProperty("http.proxyPort", "1");
        try {
            return step.get();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of a TextView of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view of the activity by id. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts, as the app would, the activity that `from` started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs one of the app's requests without a dialog and returns what its parser gave (null on failure). */
    public static <T> T call(Function<AsyCallBack<T>, AsyGet<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        boolean[] ended = {false};
        request.apply(new AsyCallBack<T>() {
            @Override
            public void onSuccess(String toast, int type, T t) {
                result.set(t);
            }

            @Override
            public void onEnd(String toast, int type) {
                ended[0] = true;
            }
        }).execute(RuntimeEnvironment.getApplication(), false);
        await(() -> ended[0]);
        return result.get();
    }

    /**
     * Registers a new user through the app's request classes (with an optional invitation code), logs it
     * in and stores what LoginActivity and WebAuthorizationActivity store. Returns its mobile.
     */
    public static String user(String invitation, boolean authorized) {
        start();
        String mobile = "139" + String.format("%08d", ++users + (int) (System.nanoTime() % 1000) * 1000);
        Backend.<String>call(back -> new GetRegSms(mobile, back));
        String answer = Backend.<String>call(back -> {
            GetUserReg r = new GetUserReg(mobile, "secret1", back);
            r.reg_code = invitation;
            return r;
        });
        assertEquals("注册成功", answer);
        assertEquals("登录成功", Backend.<String>call(back -> new GetUserLogin(mobile, "secret1", back)));
        BasePreferences preferences = BaseApplication.basePreferences;
        preferences.saveMobile(mobile);
        preferences.savePass("secret1");
        preferences.saveIsFirst(true);
        preferences.saveShou(authorized);
        return mobile;
    }
}
