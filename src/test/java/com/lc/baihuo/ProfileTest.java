/*
 * Robolectric tests for the profile side of the app: the my tab of MainActivity, editing the name
 * and avatar, feedback, messages and their reports, help, about and settings. Each test drives
 * real activities by tapping views through Backend, waits with Backend.await for answers from the
 * server that Backend starts, then checks both the screens and what the server kept, such as
 * suggestions, reports and avatar files. The helpers build a loaded my tab, press a button inside
 * the newest dialog and fetch URLs straight over HTTP. After a click, the main looper is idled or
 * a condition is awaited, so that work posted by the app has run before anything is asserted.
 */
package com.lc.baihuo;

import static com.lc.baihuo.Backend.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.baihuo.activity.AboutUsActivity;
import com.lc.baihuo.activity.ChangeNameActivity;
import com.lc.baihuo.activity.ChangePassWordActivity;
import com.lc.baihuo.activity.FeedBackActivity;
import com.lc.baihuo.activity.MainActivity;
import com.lc.baihuo.activity.MessageActivity;
import com.lc.baihuo.activity.OrderListActivity;
import com.lc.baihuo.activity.ReportActivity;
import com.lc.baihuo.activity.SettingsActivity;
import com.lc.baihuo.activity.UsingHelpActivity;
import com.lc.baihuo.activity.WebMessageShowActivity;
import com.lc.baihuo.activity.WebUsingHelpActivity;
import com.lc.baihuo.conn.Conn;
import com.lc.baihuo.conn.GetMessage;
import com.lc.baihuo.conn.GetMoneyMy;
import com.lc.baihuo.widget.LoadListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Robolectric supplies the Android framework and its shadows, so activities, dialogs, toasts,
 * permissions and logs can be driven and inspected inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** A fresh authorized user's MainActivity with the my tab shown and its profile loaded. */
    private static ActivityController<MainActivity> myTab() {
        // The mobile that Backend.user returns is dropped here; tests read it back through
        // BaseApplication.basePreferences.readMobile().
        Backend.user(null, true);
        // setup() runs create, start and resume, so the views exist before the tab is tapped.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.tap(controller.get(), R.id.ll_my);
        TextView phone = controller.get().findViewById(R.id.phone_num);
        // A filled phone_num is taken as the sign that the profile answer has been applied;
        // without this wait, later text reads could see empty views.
        Backend.await(() -> phone.getText().length() > 0);
        return controller;
    }

    /**
     * Clicks the view with the given id in the newest dialog after asserting that the dialog is
     * showing, then idles the main looper so that work posted by the click, such as dismissing,
     * starting activities or toasts, has run before the caller asserts.
     */
    private static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the whole response body for the URL, sent with the given Accept header; an error
     * status of 400 or above makes getInputStream throw, which fails the test.
     */
    private static byte[] get(String url, String accept) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Accept", accept);
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Encodes a 40 by 40 image filled with one color as PNG bytes, so photos of different colors
     * give different uploads that can be compared byte for byte with what the server serves back.
     */
    private static byte[] png(Color color) throws Exception {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 40, 40);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    @Test
    public void myTabShowsTheProfileClearsTheCacheCallsServiceAndOpensItsEntries() throws Exception {
        // The backend is started first so the cache file below is written into the application
        // that myTab then uses.
        Backend.start();
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // A 5 MiB file of zeros makes the cache label begin with 当前缓存大小为5, checked after the
        // profile loads.
        Files.write(junk.toPath(), new byte[5 * 1024 * 1024]);
        MainActivity main = myTab().get();
        String mobile = BaseApplication.basePreferences.readMobile();
        // The default name is 用户 followed by the mobile from index 7 on; for an 11-digit mobile
        // that is its last four digits.
        assertEquals("用户" + mobile.substring(7), text(main, R.id.name_id));
        assertEquals("0", text(main, R.id.integral));
        assertEquals("400-800-1234", text(main, R.id.phone_num));
        ImageView avatar = main.findViewById(R.id.avatar);
        // The avatar loads after the text fields, so the test waits separately for a drawable.
        Backend.await(() -> avatar.getDrawable() != null);

        assertTrue(text(main, R.id.cache), text(main, R.id.cache).startsWith("当前缓存大小为5"));
        Backend.tap(main, R.id.clearcache);
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("是否要清除缓存?", question.getText().toString());
        tapInDialog(R.id.dialog_ensure);
        assertFalse(junk.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After clearing, the label must show a number made of digits and dots followed by K,
        // which shows the 5 MiB file is no longer counted.
        assertTrue(text(main, R.id.cache), text(main, R.id.cache).matches("当前缓存大小为[\\d.]+K"));

        // With CALL_PHONE granted, confirming the dialog starts ACTION_CALL directly with a tel:
        // Uri.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Backend.tap(main, R.id.phone);
        TextView call = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("是否确认拨打400-800-1234?", call.getText().toString());
        // This dialog's confirm button is exit_ensure1, not the dialog_ensure used by the cache
        // dialog.
        tapInDialog(R.id.exit_ensure1);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), dial.getData());
        // Calls refused at the start: the dialer takes the number.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        Backend.tap(main, R.id.phone);
        tapInDialog(R.id.exit_ensure1);
        dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), dial.getData());

        // The ids and classes are paired by index; getNextStartedActivity removes the intent it
        // returns, so each tap must start exactly the activity that matches it.
        int[] entries = {R.id.feedback, R.id.changepassword, R.id.about, R.id.usinghelp, R.id.myorder, R.id.image_name};
        Class<?>[] opened = {FeedBackActivity.class, ChangePassWordActivity.class, AboutUsActivity.class,
                UsingHelpActivity.class, OrderListActivity.class, ChangeNameActivity.class};
        Intent started = null;
        for (int i = 0; i < entries.length; i++) {
            Backend.tap(main, entries[i]);
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i].getName(), started.getComponent().getClassName());
        }
        // started now holds the intent from image_name, the last entry, which carries phone,
        // username and head; the default.png path shows that no photo has been uploaded yet.
        assertEquals(mobile, started.getStringExtra("phone"));
        assertEquals("用户" + mobile.substring(7), started.getStringExtra("username"));
        assertTrue(started.getStringExtra("head").endsWith("/uploads/avatar/default.png"));
    }

    /** The camera or album answered with this photo; returns the avatar the server then keeps. */
    private static String uploaded(ChangeNameActivity edit, byte[] photo) throws Exception {
        // The success toast marks the end of the upload; callers reset toasts beforehand so that
        // an earlier 上传成功 cannot satisfy this wait.
        Backend.awaitToast("上传成功");
        // The profile is fetched again through GetMoneyMy, and downloading its avatar URL must
        // give exactly the bytes the camera or album supplied.
        GetMoneyMy.Info info = Backend.call(back -> new GetMoneyMy(back));
        assertArrayEquals(photo, get(info.avatar, "image/*"));
        return info.avatar;
    }

    @Test
    public void editProfileRefusesEmojiAndLongNamesSavesTheNameAndUploadsCameraAndAlbumPhotos() throws Exception {
        ActivityController<MainActivity> controller = myTab();
        MainActivity main = controller.get();
        String mobile = BaseApplication.basePreferences.readMobile();
        Backend.tap(main, R.id.image_name);
        // Backend.next yields the ChangeNameActivity that the tap started, so its views can be
        // read and tapped.
        ChangeNameActivity edit = Backend.next(main, ChangeNameActivity.class);
        EditText name = edit.findViewById(R.id.input_username);
        assertEquals("用户" + mobile.substring(7), name.getText().toString());
        assertEquals(mobile, text(edit, R.id.phone_id));

        // The emoji, written as a surrogate pair, is refused as it is typed: a toast appears and
        // the field keeps its old text.
        name.append("\uD83D\uDE00");
        assertEquals("不能有表情", ShadowToast.getTextOfLatestToast());
        assertEquals("用户" + mobile.substring(7), name.getText().toString());

        ShadowActivity shadow = shadowOf(edit);
        Backend.tap(edit, R.id.change_headimage);
        tapInDialog(R.id.picurl_camera);
        // The camera needs a runtime permission, so the first activity started for a result is the
        // system permission request, not the camera.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivityForResult().intent.getAction());
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is reported to the activity by hand, using the request code it asked with,
        // which makes it go on to start the capture intent.
        edit.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] photo = png(Color.RED);
        // The capture intent names a content Uri as its output; the test writes the PNG there as a
        // camera would.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream out = edit.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }
        ShadowToast.reset();
        // RESULT_OK reaches the activity with null data, because the photo is read from the output
        // Uri and not from the result intent.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        String first = uploaded(edit, photo);

        Backend.tap(edit, R.id.change_headimage);
        tapInDialog(R.id.picurl_album);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        byte[] picked = png(Color.BLUE);
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The picked image is a made-up media Uri; registering a stream for it lets the activity
        // read the blue PNG through its content resolver.
        shadowOf(edit.getContentResolver()).registerInputStream(image, new java.io.ByteArrayInputStream(picked));
        ShadowToast.reset();
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The second upload must produce a different avatar URL than the first one.
        assertFalse(first.equals(uploaded(edit, picked)));

        // Sixteen characters, one more than the 15-character limit, so the save is refused and the
        // activity stays open.
        name.setText("一二三四五六七八九十一二三四五六");
        Backend.tap(edit, R.id.complete);
        assertEquals("最多可以输入15个字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        name.setText("小明");
        Backend.tap(edit, R.id.complete);
        Backend.awaitToast("修改成功");
        assertTrue(edit.isFinishing());
        // MainActivity is paused and resumed before the test waits for name_id to show the saved
        // name.
        controller.pause().resume();
        Backend.await(() -> text(main, R.id.name_id).equals("小明"));
    }

    @Test
    public void feedbackRefusesEmptyAndEmojiTextAndSendsGoodTextWithTheMobile() {
        MainActivity main = myTab().get();
        Backend.tap(main, R.id.feedback);
        FeedBackActivity feedback = Backend.next(main, FeedBackActivity.class);
        // The number of stored suggestions is taken before the attempts, so the test can prove
        // that refused inputs send nothing.
        int before = Backend.start().kept("suggestions").size();
        EditText message = feedback.findViewById(R.id.feedback_message);
        // Text made only of spaces counts as empty and gets the fill-in toast.
        message.setText("  ");
        Backend.tap(feedback, R.id.btn_feedback);
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
        message.setText("很好\uD83D\uDE00");
        Backend.tap(feedback, R.id.btn_feedback);
        assertEquals("内容中含有特殊字符请修改", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.start().kept("suggestions").size());

        message.setText("希望多些母婴券");
        Backend.tap(feedback, R.id.btn_feedback);
        Backend.awaitToast("提交成功");
        // A successful send starts MainActivity and finishes the feedback screen.
        Backend.next(feedback, MainActivity.class);
        assertTrue(feedback.isFinishing());
        List<JSONObject> kept = Backend.start().kept("suggestions");
        // The newest stored suggestion must carry the text, the user's mobile as contact and the
        // user's uid.
        JSONObject sent = kept.get(kept.size() - 1);
        assertEquals("希望多些母婴券", sent.optString("content"));
        assertEquals(BaseApplication.basePreferences.readMobile(), sent.optString("contact"));
        assertEquals(BaseApplication.basePreferences.readUid(), sent.optString("uid"));
    }

    @Test
    public void messagesArePagedRefreshedAndOpenTheirPageWhichReportsThem() throws Exception {
        String mobile = Backend.user(null, true);
        // Eleven messages are sent to this user, one more than the first page holds.
        for (int i = 1; i <= 11; i++) {
            Backend.start().send(mobile, "活动" + i, "摘要" + i, "<p>内容" + i + "</p>");
        }
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        LoadListView list = messages.findViewById(R.id.lv_message);
        // The adapter count includes one extra view besides the rows, so a count minus one of 10
        // means that the first page of ten rows has arrived, newest first.
        Backend.await(() -> list.getAdapter().getCount() - 1 == 10);
        assertEquals("活动11", ((GetMessage.InData) list.getItemAtPosition(0)).title);
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting the second to last view and then reporting an idle scroll state is what makes
        // the list ask for the next page.
        list.onScrollStateChanged(list, ListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Thirteen rows means the eleven sent messages plus two more the user already had; the one
        // at index 12 begins with 欢迎注册.
        Backend.await(() -> list.getAdapter().getCount() - 1 == 13);
        assertEquals("欢迎注册", ((GetMessage.InData) list.getItemAtPosition(12)).title.substring(0, 4));
        // A page that comes without its row list has no rows.
        GetMessage.Info bare = new GetMessage(null).parser(new JSONObject().put("code", "200")
                .put("data", new JSONObject().put("current_page", 3)));
        assertTrue(bare.data.inDatas.isEmpty());

        Backend.start().send(mobile, "新活动", "摘要", "<p>新内容</p>");
        // A refresh goes back to the first page, so the row count returns to 10 and the new
        // message is at the top.
        messages.onRefresh();
        Backend.await(() -> list.getAdapter().getCount() - 1 == 10);
        GetMessage.InData newest = (GetMessage.InData) list.getItemAtPosition(0);
        assertEquals("新活动", newest.title);
        // getView binds row 0 on its own; the clicked view below is this bound row.
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.message_title);
        assertEquals("新活动", row.getText().toString());

        list.performItemClick(row, 0, 0);
        WebMessageShowActivity show = Backend.next(messages, WebMessageShowActivity.class);
        String url = shadowOf((android.webkit.WebView) show.findViewById(R.id.webview)).getLastLoadedUrl();
        // The message page is loaded from Conn.SERVICE_PATH plus Conn.MESSAGE_SHOW, with the
        // message id as the id query parameter.
        assertEquals(Conn.SERVICE_PATH + Conn.MESSAGE_SHOW + "?id=" + newest.id, url);
        // The page is fetched with a browser-style Accept header; it must contain the title in an
        // h3 and the stored HTML body.
        String page = new String(get(url, "text/html,application/xhtml+xml"), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<h3>新活动</h3>") && page.contains("<p>新内容</p>"));
        Backend.tap(show, R.id.web_report);
        ReportActivity report = Backend.next(show, ReportActivity.class);
        // The report screen receives the message id as the int extra id.
        assertEquals(newest.id, report.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void reportShowsTheServersTypesRefusesBadInputAndSendsTheChosenTypes() {
        Backend.user(null, true);
        // The message to report is the first one the server lists for this user, fetched through
        // GetMessage.
        GetMessage.Info mine = Backend.call(back -> new GetMessage(back));
        int id = mine.data.inDatas.get(0).id;
        WebMessageShowActivity show = Robolectric.buildActivity(WebMessageShowActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        Backend.tap(show, R.id.web_report);
        ReportActivity report = Backend.next(show, ReportActivity.class);
        CheckBox[] boxes = {report.findViewById(R.id.checkbox_one), report.findViewById(R.id.checkbox_two),
                report.findViewById(R.id.checkbox_three), report.findViewById(R.id.checkbox_four)};
        // The last checkbox getting text shows that the report types have come from the server.
        Backend.await(() -> boxes[3].getText().length() > 0);
        String[] types = {"色情低俗", "虚假欺诈", "违法信息", "其他"};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], boxes[i].getText().toString());
        }
        int before = Backend.start().kept("reports").size();
        EditText content = report.findViewById(R.id.report_message);
        // With empty content, the content check comes before the type check.
        Backend.tap(report, R.id.btn_report);
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        content.setText("标题党");
        Backend.tap(report, R.id.btn_report);
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        boxes[0].performClick();
        boxes[2].performClick();
        // Boxes one and three stay checked; box two is checked and then unchecked again, so it
        // must not be sent.
        boxes[1].performClick();
        boxes[1].performClick();
        content.setText("标题党\uD83D\uDE21");
        Backend.tap(report, R.id.btn_report);
        assertEquals("内容中含有特殊字符请修改", ShadowToast.getTextOfLatestToast());
        // Neither of the refused attempts reached the server.
        assertEquals(before, Backend.start().kept("reports").size());

        content.setText("标题党, 图文不符");
        Backend.tap(report, R.id.btn_report);
        Backend.awaitToast("举报成功");
        assertTrue(report.isFinishing());
        List<JSONObject> kept = Backend.start().kept("reports");
        JSONObject sent = kept.get(kept.size() - 1);
        assertEquals(String.valueOf(id), sent.optString("messageid"));
        // The checked labels are sent joined with nothing between them, here 色情低俗 and 违法信息.
        assertEquals("色情低俗违法信息", sent.optString("reporttype"));
        assertEquals("标题党, 图文不符", sent.optString("content"));
        assertEquals(BaseApplication.basePreferences.readUid(), sent.optString("uid"));
    }

    @Test
    public void helpListsTheServersQuestionsAndOpensOneAndAboutShowsTheApp() throws Exception {
        MainActivity main = myTab().get();
        Backend.tap(main, R.id.usinghelp);
        UsingHelpActivity help = Backend.next(main, UsingHelpActivity.class);
        ListView questions = help.findViewById(R.id.lv_usinghelp);
        // The test waits until the adapter exists and has more than one row, because it uses the
        // second row.
        Backend.await(() -> questions.getAdapter() != null && questions.getAdapter().getCount() > 1);
        View row = questions.getAdapter().getView(1, null, questions);
        assertEquals("积分怎么获得？", ((TextView) row.findViewById(R.id.using_help_title)).getText().toString());
        questions.performItemClick(row, 1, 1);
        WebUsingHelpActivity answer = Backend.next(help, WebUsingHelpActivity.class);
        String url = shadowOf((android.webkit.WebView) answer.findViewById(R.id.webview)).getLastLoadedUrl();
        // The second question's answer page is question/2.html under Conn.SERVICE; it is fetched
        // to check its text.
        assertEquals(Conn.SERVICE + "question/2.html", url);
        assertTrue(new String(get(url, "text/html"), StandardCharsets.UTF_8).contains("每天签到得10积分"));

        Backend.tap(main, R.id.about);
        AboutUsActivity about = Backend.next(main, AboutUsActivity.class);
        // The about text is compared whole, including its line breaks.
        assertEquals("百货联盟\n版本 1.0\n购物返利, 领券省钱。", text(about, R.id.about_text));
    }

    @Test
    public void settingsClearTheCacheSwitchPushAndOpenTheirEntries() throws Exception {
        MainActivity main = myTab().get();
        Backend.tap(main, R.id.settings);
        SettingsActivity settings = Backend.next(main, SettingsActivity.class);
        assertTrue(text(settings, R.id.cache).startsWith("当前缓存大小为"));
        // This time the junk file, 3 MiB, goes into the external cache directory, which the
        // settings screen also clears.
        File junk = new File(settings.getExternalCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
        Backend.tap(settings, R.id.clearcache);
        // Cancelling the dialog must leave the file in place; only confirming deletes it.
        tapInDialog(R.id.dialog_cancel);
        assertTrue(junk.exists());
        Backend.tap(settings, R.id.clearcache);
        tapInDialog(R.id.dialog_ensure);
        assertFalse(junk.exists());
        assertTrue(text(settings, R.id.cache), text(settings, R.id.cache).matches("当前缓存大小为[\\d.]+K"));

        View open = settings.findViewById(R.id.open), close = settings.findViewById(R.id.close);
        // close starts hidden and open shows, so the two views take turns being visible.
        assertEquals(View.GONE, close.getVisibility());
        // The log is cleared so that only the two taps below add push calls under the
        // JPushInterface tag.
        ShadowLog.clear();
        Backend.tap(settings, R.id.open);
        assertEquals(View.GONE, open.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        Backend.tap(settings, R.id.close);
        assertEquals(View.VISIBLE, open.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        StringBuilder push = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushInterface")) {
            push.append(item.msg).append(' ');
        }
        // Tapping open logs stopPush and tapping close logs resumePush, in that order, each
        // exactly once.
        assertEquals("stopPush resumePush ", push.toString());

        // Settings repeats four of the my tab's entries, and each tap must start the same
        // activity.
        int[] entries = {R.id.feedback, R.id.changepassword, R.id.about, R.id.usinghelp};
        Class<?>[] opened = {FeedBackActivity.class, ChangePassWordActivity.class, AboutUsActivity.class,
                UsingHelpActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Backend.tap(settings, entries[i]);
            assertEquals(opened[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
