/*
 * Shows the signed-in user's referral code, referral rules and QR code, and lets the user copy the
 * code, save the QR image or share a fixed promo page. In onCreate a GetPushRule request fills the
 * views and stores its result in info. Long-pressing the code opens a copy popup, and
 * long-pressing the QR image downloads it again and saves it to storage and the system gallery.
 * The share button opens a ShareDialog that is built once. Each of its four platform entries
 * builds ShareSDK parameters, starts the share and closes the dialog.
 */
package com.lc.baihuo.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetPushRule;
import com.lc.baihuo.widget.ShareDialog;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * One onClick serves both this page's views and the share dialog's views, which are told apart by
 * view id.
 */
public class TuiActivity extends AppActivity  implements View.OnClickListener{
    private RelativeLayout re_back;
    private TextView mytui;
    private Button recommendtofriends;
    // 二维码
    private ImageView qrcode;
    // 推荐码
    private TextView ma;
    // 推荐规则
    private TextView pushrule;
    /**
     * view and popupWindow are replaced on every long-press of the code, and the copy button
     * closes the newest one.
     */
    private View view;
    private PopupWindow popupWindow;
    private View shareView;
    /**
     * Null until the share button is first tapped; after that it is kept and reused. The ll_* rows
     * and re_cancel belong to its content view.
     */
    private ShareDialog dialog;
    private LinearLayout ll_wechat, ll_friendcircle, ll_qqfriend, ll_qqzone;
    private RelativeLayout re_cancel;
    /**
     * Set only in onSuccess. The QR long-press handler reads info.qrcode, so it saves nothing
     * before the request has succeeded.
     */
    private GetPushRule.Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui);
        // 初始化ShareSDK
        ShareSDK.initSDK(this);
        // ShareSDK is set up before the views get their listeners, so it is ready before the share
        // dialog can be opened.
        init();

        // The stored uid picks whose referral data comes back; the request is run with this
        // activity as context.
        String uid =  BaseApplication.basePreferences.readUid();
        new GetPushRule(uid, new AsyCallBack<GetPushRule.Info>() {

            @Override
            public void onSuccess (String toast, int type, GetPushRule.Info info) throws Exception {
                 // Kept so the QR long-press handler can fetch info.qrcode again when saving.
                 TuiActivity.this.info = info;
                ma.setText(info.pushcode);
                // The copy listener is attached only after the data arrives, so no copy popup
                // appears while the code is still empty. Returning true consumes the long press.
                ma.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        setTextCopy();
                        return true;
                    }
                });
                pushrule.setText(info.pushrule);
                // Shows the QR image from its URL; the save handler later loads the same URL as a
                // Bitmap.
                GlideLoader.getInstance().get(TuiActivity.this, info.qrcode, qrcode);
            }

            @Override
            public void onFail (String toast, int type) throws Exception {
                // On failure the views stay empty and info stays null, so the QR long-press does
                // nothing.
                UtilToast.show(TuiActivity.this, "网络连接失败,请检查网络");
            }
        }).execute(this);

    }

    private void init() {
        re_back = (RelativeLayout) findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
        mytui = (TextView) findViewById(R.id.mytui);
        mytui.setOnClickListener(this);
        recommendtofriends = (Button) findViewById(R.id.recommendtofriends);
        recommendtofriends.setOnClickListener(this);
        qrcode = (ImageView)findViewById(R.id.erweima);
        // Long-press on the QR image starts the save flow and consumes the event.
        qrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // No request has succeeded yet, so there is no URL to load.
                if (info == null) {
                    return true;
                }
                // Glide loads the image asynchronously and calls onResourceReady when the Bitmap
                // is ready, so the listener returns at once.
                Glide.with(TuiActivity.this).load(info.qrcode).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation){
                        // Only a live Bitmap is written; a null or recycled one is skipped without
                        // any message.
                        if (resource!=null && !resource.isRecycled()){
                            saveImageToGallery(resource);
                        }
                    }
                });
                return true;
            }
        });
        ma = (TextView) findViewById(R.id.ma);
        pushrule = (TextView) findViewById(R.id.pushrule);
    }


    @Override
    public void onClick( View v) {
        switch (v.getId()){
            case R.id.re_back:
                finish();
                break;
            case R.id.mytui:
                startVerifyActivity(MyGeneralizeActivity.class);
                break;
            case R.id.recommendtofriends:
                // First tap: inflate the dialog layout, scale it with ScaleScreenHelperFactory
                // before it is attached, and send all five rows' clicks back to this method. Later
                // taps only show the stored dialog.
                if (dialog == null) {
                    dialog = new ShareDialog(this);
                    shareView = getLayoutInflater().inflate(R.layout.alert_sharefriend, null);
                    ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) shareView);
                    dialog.setContentView(shareView);
                    ll_wechat = (LinearLayout) shareView.findViewById(R.id.ll_wechat);
                    ll_friendcircle = (LinearLayout) shareView.findViewById(R.id.ll_friendcircle);
                    ll_qqfriend = (LinearLayout) shareView.findViewById(R.id.ll_qqfriend);
                    ll_qqzone = (LinearLayout) shareView.findViewById(R.id.ll_qqzone);
                    re_cancel = (RelativeLayout) shareView.findViewById(R.id.re_cancel);

                    ll_wechat.setOnClickListener(this);
                    ll_friendcircle.setOnClickListener(this);
                    ll_qqfriend.setOnClickListener(this);
                    ll_qqzone.setOnClickListener(this);
                    re_cancel.setOnClickListener(this);

                    dialog.show();
                } else {
                    dialog.show();
                }
                break;
            case R.id.ll_wechat:
                // WeChat chat share: a web-page card with a fixed title, slogan, logo image and
                // landing URL.
                Wechat.ShareParams spw = new Wechat.ShareParams();
                spw.setShareType(Platform.SHARE_TEXT);
                spw.setShareType(Platform.SHARE_WEBPAGE);
                spw.setTitle("百货联盟");
                spw.setText("一家追求极致性价比的网购平台");
                spw.setImageUrl("http://app.shop.example/public/logo2.png");
                spw.setUrl("http://app.shop.example/index.php/mobile/user/indexgo.html");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete (Platform platform, int i, HashMap hashMap) {

                    }
                    @Override
                    public void onError (Platform platform, int i, Throwable throwable) {

                    }
                    @Override
                    public void onCancel (Platform platform, int i) {

                    }
                });
                // 执行图文分享
                wechat.share(spw);
                // The dialog closes once the share has been handed to the SDK. The listener above
                // leaves every outcome unhandled.
                dialog.dismiss();
                break;
            case R.id.ll_friendcircle:
                // Same card and link as the WeChat case, posted to Moments instead.
                WechatMoments.ShareParams wmsp = new WechatMoments.ShareParams();
                wmsp.setShareType(Platform.SHARE_TEXT);
                wmsp.setShareType(Platform.SHARE_WEBPAGE);
                wmsp.setTitle("百货联盟");
                wmsp.setText("一家追求极致性价比的网购平台");
                wmsp.setImageUrl("http://app.shop.example/public/logo2.png");
                wmsp.setUrl("http://app.shop.example/index.php/mobile/user/indexgo.html");
                Platform wechatm = ShareSDK.getPlatform (WechatMoments.NAME);
                wechatm.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete (Platform platform, int i, HashMap hashMap) {

                    }
                    @Override
                    public void onError (Platform platform, int i, Throwable throwable) {

                    }
                    @Override
                    public void onCancel (Platform platform, int i) {

                    }
                });
                // 执行图文分享
                wechatm.share(wmsp);
                dialog.dismiss();
                break;
            case R.id.ll_qqfriend:
                // QQ takes the link through setTitleUrl and not setUrl. Title, image and text
                // match the WeChat card.
                QQ.ShareParams qsp = new QQ.ShareParams();
                qsp.setTitle("百货联盟");
                qsp.setTitleUrl("http://app.shop.example/index.php/mobile/user/indexgo.html");
                qsp.setImageUrl("http://app.shop.example/public/logo2.png");
                qsp.setText("一家追求极致性价比的网购平台");
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    public void onError (Platform platform, int i, Throwable throwable) {

                    }
                    public void onComplete (Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    public void onCancel (Platform platform, int i) {

                    }
                });
                qq.share(qsp);
                dialog.dismiss();
                break;
            case R.id.ll_qqzone:
                // QZone also gets a site name and site URL, both set to the app and landing page,
                // and no image URL.
                QZone.ShareParams sp = new QZone.ShareParams();
                sp.setTitle("百货联盟");
                sp.setTitleUrl("http://app.shop.example/index.php/mobile/user/indexgo.html");
                sp.setSite("百货联盟");
                sp.setText("一家追求极致性价比的网购平台");
                sp.setSiteUrl("http://app.shop.example/index.php/mobile/user/indexgo.html");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete (Platform platform, int i, HashMap hashMap) {

                    }
                    @Override
                    public void onError (Platform platform, int i, Throwable throwable) {

                    }
                    @Override
                    public void onCancel (Platform platform, int i) {

                    }
                });
                // 执行图文分享
                qzone.share(sp);
                dialog.dismiss();
                break;
            case R.id.re_cancel:
                // Cancel only hides the dialog; it is kept for the next share tap.
                dialog.dismiss();
                break;
        }
    }

    // 设置复制
    private void setTextCopy(){
        // A new popup view is inflated each time, then scaled the same way as the share dialog.
        view = LayoutInflater.from(this).inflate(R.layout.pop_window_text,null);
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // A PopupWindow without a background drawable does not close on an outside touch, so an
        // empty one is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops down directly under the referral code, with no offset.
        popupWindow.showAsDropDown(ma, 0, 0);
        TextView copy = (TextView) view.findViewById(R.id.text_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实例化剪切板工具类
                ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever ma shows, which is the pushcode set in onSuccess.
                cmb.setText(ma.getText());
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Writes the Bitmap as a JPEG in a BaiHuo folder on external storage, registers it with
     * MediaStore, asks the media scanner to index the file and then tells the user. Any step that
     * fails before the file is written ends the method with a failure toast.
     */
    private void saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "BaiHuo");
        // mkdir creates the folder only when it is missing, and its result is not checked.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Naming by the current millisecond gives each save its own file, so earlier saves are not
        // overwritten.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // A write failure is told to the user, and nothing is added to the gallery.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the top JPEG setting. try-with-resources closes fos on both the
            // normal path and the error path.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            UtilToast.show(this, "保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            UtilToast.show(this, "保存失败");
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage adds the saved file to the MediaStore with fileName as its title. If it
            // fails, the error is only logged, and the broadcast and success toast below still
            // run.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        UtilToast.show(this, "已保存到手机相册");
    }

}
