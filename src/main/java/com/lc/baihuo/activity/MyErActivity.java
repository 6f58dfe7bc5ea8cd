/*
 * Shows the user's push code and QR image, fetched by GetPushRule using the uid stored in
 * preferences. Long-pressing the code opens a small popup whose copy action puts the code on the
 * clipboard. Long-pressing the QR loads its URL through Glide as a Bitmap, writes it as a JPEG
 * into a BaiHuo folder on external storage, adds it to the system image store and broadcasts a
 * media scan. info holds the response; it is null until success, and the QR handler checks for
 * that.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetPushRule;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyErActivity extends AppActivity implements View.OnClickListener {

    private RelativeLayout re_back;
    private TextView ma;
    private ImageView qrcode;
    private GetPushRule.Info info;
    private PopupWindow popupWindow;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_er);
        init();
        String uid = BaseApplication.basePreferences.readUid();
        // This request is a one-off and is not kept in a field.
        new GetPushRule(uid, new AsyCallBack<GetPushRule.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetPushRule.Info info) throws Exception {
                MyErActivity.this.info = info;
                ma.setText(info.pushcode);
                // The long-press handler is attached only after success, so a long press on the
                // code before the data arrives does nothing.
                ma.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        setTextCopy();
                        return true;
                    }
                });

                GlideLoader.getInstance().get(MyErActivity.this, info.qrcode, qrcode);

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(MyErActivity.this, "网络连接失败,请检查网络");
            }
        }).execute(MyErActivity.this);

    }

    private void init() {
        re_back = (RelativeLayout) findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
        ma = (TextView) findViewById(R.id.ma);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        qrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Before the push rule has come there is no QR to save.
                if (info == null) {
                    return true;
                }
                // Loads the URL again as a Bitmap instead of taking the image from the ImageView.
                // The save happens later, in onResourceReady.
                Glide.with(MyErActivity.this)
                        .load(info.qrcode)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                // Bitmap.compress cannot be used on a recycled bitmap, so a
                                // recycled or missing resource is skipped.
                                if (resource != null && !resource.isRecycled()) {
                                    saveImageToGallery(resource);
                                }

                            }
                        });
                // Returning true consumes the long press, whether or not info was present.
                return true;

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_back:
                finish();
                break;
        }
    }

    private void setTextCopy() {
        // A new view and PopupWindow are built on each long press. The field keeps the newest one
        // so that the copy handler dismisses it.
        view = LayoutInflater.from(this).inflate(R.layout.pop_window_text, null);
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored directly below the code text, with no offset.
        popupWindow.showAsDropDown(ma, 0, 0);
        TextView copy = (TextView) view.findViewById(R.id.text_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown in ma, which is the push code set on success.
                cmb.setText(ma.getText());
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Save image to the SD card
     */
    private void saveImageToGallery(Bitmap photoBitmap) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "BaiHuo");
        if (!appDir.exists()) {
            // mkdir creates only the last folder and its result is not checked. If the folder
            // cannot be made, the write below fails with FileNotFoundException.
            appDir.mkdir();
        }
        // The name is the current time in milliseconds, so two saves in the same millisecond would
        // share a file name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream. On any write error the method shows the failure
        // toast and returns before touching the gallery.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality.
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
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
            // Adds the written file to the system image store, with fileName as its title. A
            // FileNotFoundException here is only logged, and the method goes on to broadcast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file
                .getPath()))));
        // The success toast shows whenever the file was written, even if insertImage failed,
        // because that catch does not return.
        UtilToast.show(this, "已保存到手机相册");
    }

}
