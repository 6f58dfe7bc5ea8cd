/*
 * Robolectric tests that drive the account flows end to end against the shared backend: tab gating
 * for guests and unauthorized users, login, registration with SMS and invitation codes, password
 * reset and change, Taobao authorization, and logout. Each test creates its users through
 * Backend.user, taps views by id, and waits on the main looper for the toasts or texts that the
 * server's answers produce. Backend.next follows each screen the app opens. It checks the class of
 * the started activity before building it with the same intent.
 */
package com.lc.baihuo;

import static com.lc.baihuo.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.lc.baihuo.activity.ChangePassWordActivity;
import com.lc.baihuo.activity.LoginActivity;
import com.lc.baihuo.activity.MainActivity;
import com.lc.baihuo.activity.RegisterActivity;
import com.lc.baihuo.activity.ResetPassActivity;
import com.lc.baihuo.activity.SettingsActivity;
import com.lc.baihuo.activity.WebAuthorizationActivity;
import com.lc.baihuo.conn.GetMoneyMy;
import com.lc.baihuo.conn.GetPushRule;
import com.lc.baihuo.conn.GetSign;
import com.lc.baihuo.conn.GetUserLogin;
import com.lc.baihuo.fragment.HomeFragment;
import com.lc.baihuo.fragment.MakeMoneyFragment;
import com.lc.baihuo.fragment.MyFragment;
import com.lc.baihuo.fragment.ShopCarFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Only the first call starts the server; later calls return it, so all tests share one
        // backend and the users created on it.
        Backend.start();
    }

    private static MainActivity main() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // tab bar is laid out and can be clicked.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static android.app.Fragment tab(MainActivity main, Class<?> cls) {
        // The tag is the fragment class's full name. The result is null if no fragment was added
        // under that tag.
        return main.getFragmentManager().findFragmentByTag(cls.getName());
    }

    private static String login(String mobile, String pass) {
        // Sends the login request directly, with no screen, and returns what its parser yields,
        // here the server's message such as 登录成功 or 密码错误.
        return Backend.<String>call(back -> new GetUserLogin(mobile, pass, back));
    }

    private static String name(String mobile) {
        // The expected display name is 用户 plus the last four digits of the number; for 13912345678
        // it is 用户5678.
        return "用户" + mobile.substring(mobile.length() - 4);
    }

    @Test
    public void tabsAskForLoginThenAuthorizationThenShowAndBackGoesHomeThenExits() throws Exception {
        // With no user stored, each of the three protected tabs starts LoginActivity and the home
        // tab stays shown.
        MainActivity guest = main();
        for (int id : new int[]{R.id.ll_make, R.id.ll_shop, R.id.ll_my}) {
            Backend.tap(guest, id);
            Backend.next(guest, LoginActivity.class);
        }
        assertTrue(tab(guest, HomeFragment.class).isVisible());

        // This user is registered and logged in but stored as not authorized, so the same taps
        // start WebAuthorizationActivity instead.
        Backend.user(null, false);
        MainActivity unauthorized = main();
        for (int id : new int[]{R.id.ll_make, R.id.ll_shop, R.id.ll_my}) {
            Backend.tap(unauthorized, id);
            assertEquals(WebAuthorizationActivity.class.getName(),
                    shadowOf(unauthorized).getNextStartedActivity().getComponent().getClassName());
        }

        String mobile = Backend.user(null, true);
        MainActivity main = main();
        Backend.tap(main, R.id.ll_make);
        assertTrue(tab(main, MakeMoneyFragment.class).isVisible());
        // A new user starts at 0 points. After the sign-in request the tab is left and entered
        // again so it reloads and shows 10.
        Backend.await(() -> text(main, R.id.jifen).equals("我的积分0"));
        // GetSign::new fits here because its constructor takes only the callback.
        Backend.call(GetSign::new);
        Backend.tap(main, R.id.ll_home);
        Backend.tap(main, R.id.ll_make);
        Backend.await(() -> text(main, R.id.jifen).equals("我的积分10"));
        Backend.tap(main, R.id.ll_shop);
        assertTrue(tab(main, ShopCarFragment.class).isVisible());
        assertFalse(tab(main, MakeMoneyFragment.class).isVisible());
        Backend.tap(main, R.id.ll_my);
        Backend.await(() -> text(main, R.id.name_id).equals(name(mobile)));
        assertTrue(tab(main, MyFragment.class).isVisible());

        // The first back press from a non-home tab only switches to home.
        main.onBackPressed();
        assertTrue(tab(main, HomeFragment.class).isVisible());
        assertFalse(tab(main, MyFragment.class).isVisible());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals("再按一次退出百货联盟", ShadowToast.getTextOfLatestToast());
        // more than 2 s later (the app reads the wall clock): the toast again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Thread.sleep(2100);
        // Cleared so that the next assertion sees a new toast and not the earlier one.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出百货联盟", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // This press comes within 2 s of the previous one: the activity finishes and the process
        // is killed.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginShowsTheServersWordsThenSavesTheUserAndOpensTheTabs() {
        // a user authorized with Taobao before, now signed out of the app
        String mobile = Backend.user(null, true);
        // Clearing the stored login state makes the next MainActivity treat the user as a guest.
        BaseApplication.basePreferences.saveIsFirst(false);
        BaseApplication.basePreferences.saveUid("");
        MainActivity guest = main();
        Backend.tap(guest, R.id.ll_my);
        LoginActivity login = Backend.next(guest, LoginActivity.class);
        ImageView picture = (ImageView) login.findViewById(R.id.login_bg);
        // The login background picture comes from the backend through the proxy, so the test waits
        // for it before typing.
        Backend.await(() -> picture.getDrawable() != null);

        type(login, R.id.login_mobile, "13000000000");
        type(login, R.id.login_pass, "secret1");
        Backend.tap(login, R.id.btn_login);
        Backend.awaitToast("该手机号未注册");
        type(login, R.id.login_mobile, mobile);
        type(login, R.id.login_pass, "wrong");
        Backend.tap(login, R.id.btn_login);
        Backend.awaitToast("密码错误");
        // A failed login leaves isFirst false.
        assertFalse(BaseApplication.basePreferences.readIsFirst());

        type(login, R.id.login_pass, "secret1");
        Backend.tap(login, R.id.btn_login);
        Backend.awaitToast("登录成功");
        BasePreferences p = BaseApplication.basePreferences;
        // A successful login stores the mobile, the password and a non-empty uid and sets isFirst.
        // It also closes both the login screen and the old MainActivity and starts a fresh
        // MainActivity.
        assertTrue(p.readIsFirst());
        assertEquals(mobile, p.readMobile());
        assertEquals("secret1", p.readPass());
        assertFalse(p.readUid().isEmpty());
        assertTrue(login.isFinishing());
        assertTrue(guest.isFinishing());
        MainActivity main = Backend.next(login, MainActivity.class);
        Backend.tap(main, R.id.ll_my);
        Backend.await(() -> text(main, R.id.name_id).equals(name(mobile)));
    }

    @Test
    public void registrationChecksTheCodeAndInvitationThenTheNewUserLogsIn() {
        String referrer = Backend.user(null, true);
        // This is the referrer's uid, just stored by Backend.user; GetPushRule returns the
        // referrer's invitation code.
        String uid = BaseApplication.basePreferences.readUid();
        String invitation = Backend.<GetPushRule.Info>call(back -> new GetPushRule(uid, back)).pushcode;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.tap(login, R.id.login_register);
        RegisterActivity reg = Backend.next(login, RegisterActivity.class);
        // Builds a fresh 11-digit number. nanoTime mod 90000000 lies in 0..89999999, so the sum
        // has 8 digits; for a remainder of 2345678 the number is 13712345678.
        String mobile = "137" + (10000000 + (int) (System.nanoTime() % 90000000));
        type(reg, R.id.reg_mobile, mobile);
        type(reg, R.id.reg_pass, "newpass");
        Backend.tap(reg, R.id.btn_register);
        // The toast is read right after the tap without waiting, so it must be raised on the main
        // thread during the click.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        Backend.tap(reg, R.id.reg_get_code);
        Backend.awaitToast("短信验证码发送成功！");
        String code = Backend.start().sentCode("reg", mobile); // the SMS the user reads
        // Types a wrong code: 000000, or 111111 if 000000 happens to be the code that was sent.
        type(reg, R.id.reg_code, "000000".equals(code) ? "111111" : "000000");
        Backend.tap(reg, R.id.btn_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // With the right code, the referrer's number, which is already registered, is refused by
        // the server.
        type(reg, R.id.reg_code, code);
        type(reg, R.id.reg_mobile, referrer);
        Backend.tap(reg, R.id.btn_register);
        Backend.awaitToast("手机号码已存在！");
        type(reg, R.id.reg_mobile, mobile);
        // An unknown invitation code is refused, and the registration screen stays open.
        type(reg, R.id.reg_invite, "NOSUCHCODE");
        Backend.tap(reg, R.id.btn_register);
        Backend.awaitToast("邀请码错误！");
        assertFalse(reg.isFinishing());
        type(reg, R.id.reg_invite, invitation);
        Backend.tap(reg, R.id.btn_register);
        Backend.awaitToast("注册成功");
        assertTrue(reg.isFinishing());
        // The request takes only the callback, and the integral it reads is expected to be 50
        // after the invited registration.
        assertEquals("50", Backend.<GetMoneyMy.Info>call(GetMoneyMy::new).integral);

        // The earlier login screen is still alive, so the new user logs in there.
        type(login, R.id.login_mobile, mobile);
        type(login, R.id.login_pass, "newpass");
        Backend.tap(login, R.id.btn_login);
        Backend.awaitToast("登录成功");
        assertEquals(mobile, BaseApplication.basePreferences.readMobile());
    }

    @Test
    public void passwordResetReplacesThePassword() {
        // An unauthorized user is enough, since only the login screen's forget link is used.
        String mobile = Backend.user(null, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.tap(login, R.id.login_forget);
        ResetPassActivity reset = Backend.next(login, ResetPassActivity.class);
        // The server refuses a code request for an unregistered number.
        type(reset, R.id.reset_mobile, "13000000001");
        Backend.tap(reset, R.id.reset_get_code);
        Backend.awaitToast("该手机号未注册");
        type(reset, R.id.reset_mobile, mobile);
        Backend.tap(reset, R.id.reset_get_code);
        Backend.awaitToast("短信验证码发送成功！");
        type(reset, R.id.reset_pass, "reset22");
        Backend.tap(reset, R.id.btn_reset);
        // No code is typed yet, so the toast is checked at once, with no wait.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.reset_code, Backend.start().sentCode("reset", mobile));
        Backend.tap(reset, R.id.btn_reset);
        Backend.awaitToast("重置密码成功！");
        assertTrue(reset.isFinishing());
        // Both passwords are checked through the request itself: the old one now fails and the new
        // one works.
        assertEquals("密码错误", login(mobile, "secret1"));
        assertEquals("登录成功", login(mobile, "reset22"));
    }

    @Test
    public void changePasswordFromTheMyTabNeedsTheOldOne() {
        String mobile = Backend.user(null, true);
        MainActivity main = main();
        Backend.tap(main, R.id.ll_my);
        // The button is found from MainActivity because the activity's findViewById also searches
        // the views of the tab that is shown.
        Backend.tap(main, R.id.changepassword);
        ChangePassWordActivity change = Backend.next(main, ChangePassWordActivity.class);
        type(change, R.id.old_pass, "nope");
        type(change, R.id.new_pass, "changed3");
        Backend.tap(change, R.id.btn_change_pass);
        Backend.awaitToast("旧密码错误！");
        assertFalse(change.isFinishing());
        type(change, R.id.old_pass, "secret1");
        Backend.tap(change, R.id.btn_change_pass);
        Backend.awaitToast("修改密码成功！");
        assertTrue(change.isFinishing());
        // A successful change also stores the new password in preferences.
        assertEquals("changed3", BaseApplication.basePreferences.readPass());
        assertEquals("密码错误", login(mobile, "secret1"));
        assertEquals("登录成功", login(mobile, "changed3"));
    }

    private static void signIn(String nick, int button) {
        // Answers the latest AlertDialog: its custom view is the nick field, which gets the given
        // text before the button is clicked. The looper is then idled so the login callbacks run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        ((EditText) shadowOf(dialog).getView()).setText(nick);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void taobaoAuthorizationBindsTheNickAndOpensTheTabs() {
        Backend.user(null, false);
        MainActivity main = main();
        Backend.tap(main, R.id.ll_my);
        WebAuthorizationActivity cancelled = Backend.next(main, WebAuthorizationActivity.class);
        // The negative button cancels: a failure toast, and the user stays unauthorized. The toast
        // text is trimmed because it may carry extra whitespace.
        signIn("tbuser", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast().trim());
        assertFalse(BaseApplication.basePreferences.readShou());
        cancelled.finish();

        Backend.tap(main, R.id.ll_make);
        WebAuthorizationActivity auth = Backend.next(main, WebAuthorizationActivity.class);
        // An empty nick fails even with the positive button.
        signIn("", DialogInterface.BUTTON_POSITIVE);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast().trim());
        signIn("tbuser", DialogInterface.BUTTON_POSITIVE);
        Backend.awaitToast("授权成功");
        assertTrue(BaseApplication.basePreferences.readShou());
        // Success stores the authorization and finishes the old MainActivity. In the new
        // MainActivity the make tab opens directly.
        assertTrue(main.isFinishing());
        MainActivity again = Backend.next(auth, MainActivity.class);
        Backend.tap(again, R.id.ll_make);
        assertTrue(tab(again, MakeMoneyFragment.class).isVisible());
    }

    @Test
    public void logoutFromTheMyTabAndFromSettingsAsksForLoginAgain() {
        Backend.user(null, true);
        MainActivity main = main();
        Backend.tap(main, R.id.ll_my);
        // A Taobao session is opened first so the test can check that logout ends it.
        signInStandIn(main);
        Backend.tap(main, R.id.btn_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the confirmation dialog; nothing is cleared.
        dialog.findViewById(R.id.exit_cancel).performClick();
        assertFalse(dialog.isShowing());
        Backend.tap(main, R.id.btn_exit);
        // Confirming clears isFirst and the authorization, ends the session and finishes the
        // activity. A new MainActivity is started, and it asks for login again.
        dialog.findViewById(R.id.exit_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseApplication.basePreferences.readIsFirst());
        assertFalse(BaseApplication.basePreferences.readShou());
        assertNull(AlibcLogin.getInstance().getSession());
        assertTrue(main.isFinishing());
        MainActivity again = Backend.next(main, MainActivity.class);
        Backend.tap(again, R.id.ll_my);
        Backend.next(again, LoginActivity.class);

        // A second user tests logout from the settings screen. That logout also finishes the
        // MainActivity started by the first logout.
        Backend.user(null, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Backend.tap(settings, R.id.btn_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseApplication.basePreferences.readIsFirst());
        assertFalse(BaseApplication.basePreferences.readShou());
        assertTrue(settings.isFinishing());
        assertTrue(again.isFinishing());
        MainActivity third = Backend.next(settings, MainActivity.class);
        Backend.tap(third, R.id.ll_shop);
        Backend.next(third, LoginActivity.class);
    }

    private static void signInStandIn(Activity activity) {
        // Starts the Alibc login with empty callbacks and answers its dialog as "shopper", which
        // leaves a session for the logout checks.
        AlibcLogin.getInstance().showLogin(activity, new com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        signIn("shopper", DialogInterface.BUTTON_POSITIVE);
        assertNotNull(AlibcLogin.getInstance().getSession());
    }
}
