/*
 * Edits the user's nickname and avatar. The caller passes the phone, avatar URL and current name
 * as intent extras, which are shown on open, and a text watcher strips flagged characters from the
 * name as they are typed. Tapping complete sends the name through GetChangeName and closes the
 * screen from the request's onEnd; choosing a camera or album photo uploads it through
 * PostUpAvatar and shows the avatar URL the server returns.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetChangeName;
import com.lc.baihuo.conn.PostUpAvatar;
import com.lc.baihuo.widget.PicurlDialog;
import com.fenrilio.helper.activity.AppPictureActivity;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 姓名编辑
 */

public class ChangeNameActivity extends AppPictureActivity implements View.OnClickListener {
    private RelativeLayout re_back, change_headimage;
    private EditText input_username;
    private TextView phone_id, complete;
    private CircleImageView head_image;
    private InputMethodManager manager;
    /**
     * Last upload response; written only in resultPhotoPath.
     */
    private PostUpAvatar.Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        // init must run first, because it assigns the phone_id and head_image views used on the
        // next lines.
        init();

        phone_id.setText(getIntent().getStringExtra("phone"));
        GlideLoader.getInstance().get(this, getIntent().getStringExtra("head"), head_image);
    }

    /**
     * 点击空白处键盘消失
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that child views do not consume, such as blank areas; the
        // keyboard is hidden only when the focused view is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }


    private void init() {
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        complete = (TextView) findViewById(R.id.complete);
        complete.setOnClickListener(this);

        change_headimage = (RelativeLayout) findViewById(R.id.change_headimage);
        change_headimage.setOnClickListener(this);

        re_back = (RelativeLayout) findViewById(R.id.re_back);
        re_back.setOnClickListener(this);

        input_username = (EditText) findViewById(R.id.input_username);

        phone_id = (TextView) findViewById(R.id.phone_id);

        head_image = (CircleImageView) findViewById(R.id.head_image);

        // Prefills from the "username" extra and moves the cursor to the end.
        input_username.setText(getIntent().getStringExtra("username"));

        input_username.setSelection(input_username.getText().toString().length());
        input_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the chars just inserted are checked, count of them from start; pasting "ab"
                // plus a surrogate pair checks all four chars.
                CharSequence c_input = s.subSequence(start, start + count);
                if (isEmojiCharacter(c_input)) {
                    // Replacing the whole text re-enters onTextChanged with the filtered string;
                    // that pass finds nothing flagged, so it does not loop.
                    input_username.setText(removeEmoji(s));
                    UtilToast.show(ChangeNameActivity.this, "不能有表情");
                }
                // Runs on every change, so the cursor jumps to the end even after an edit in the
                // middle.
                input_username.setSelection(input_username.getText().toString().length());//设置光标在最后
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }




    /**
     * 去除字符中的表情
     */
    private String removeEmoji(CharSequence s) {
        // Keeps each char for which isEmojiCharacter(char) is false, so "a\tb" followed by a
        // surrogate pair becomes "a\tb".
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!isEmojiCharacter(c)) {
                str += c;
            }
        }
        return str;
    }

    /**
     * 判断字符串中是否包含表情
     *
     * @param c_input
     */
    private boolean isEmojiCharacter(CharSequence c_input) {
        // True as soon as any one char is flagged; an empty sequence gives false.
        for (int i = 0; i < c_input.length(); i++) {
            if (isEmojiCharacter(c_input.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断字符是否为表情
     *
     * @param codePoint
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // A char passes (false) if it is NUL, tab, LF or CR, or lies in 0x20–0xD7FF other than
        // 0x263A, or in 0xE000–0xFFFD. All else is flagged: other control chars below 0x20,
        // 0x263A, 0xFFFE, 0xFFFF and every surrogate 0xD800–0xDFFF, so a character above U+FFFF,
        // stored as a surrogate pair, is flagged on both halves.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF) && (codePoint != 0x263a)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_back://后退
                finish();
                // finish only schedules the close, so the EditText still has a window token to
                // hide the keyboard with.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input_username.getWindowToken(), 0);
                break;
            case R.id.complete://完成
                // The limit counts chars of the trimmed text, but the untrimmed text is what gets
                // sent: " abc " passes and is sent with its spaces, while 16 letters are refused
                // with a toast.
                if (input_username.getText().toString().trim().length() > 15) {
                    UtilToast.show(ChangeNameActivity.this, "最多可以输入15个字");
                } else {
                    // onSuccess shows the server's toast, onFail a fixed network message, and
                    // onEnd closes the screen.
                    new GetChangeName(input_username.getText().toString(), new AsyCallBack<String>() {
                        @Override
                        public void onSuccess(String toast, int type, String s) throws Exception {
                            UtilToast.show(ChangeNameActivity.this, toast);
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show(ChangeNameActivity.this, "网络连接失败,请检查网络");
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            finish();
                        }
                    }).execute(this);

                }
                break;
            case R.id.change_headimage://编辑头像
                // startCamera and startAlbum get no target view; head_image changes only from the
                // upload response in resultPhotoPath.
                new PicurlDialog(this) {
                    @Override
                    protected void onCamera() {
                        startCamera(null);
                    }

                    @Override
                    protected void onAlbum() {
                        startAlbum(null);
                    }
                }.show();
                break;
        }
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String photoPath) {
        // Uploads the chosen file; on success the returned Info is kept in info and head_image
        // loads info.avatar from the server rather than the local file.
        new PostUpAvatar(new File(photoPath), new AsyCallBack<PostUpAvatar.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostUpAvatar.Info info) throws Exception {
                ChangeNameActivity.this.info = info;
                UtilToast.show(ChangeNameActivity.this, "上传成功");
                GlideLoader.getInstance().get(ChangeNameActivity.this, info.avatar, head_image);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(ChangeNameActivity.this, "上传失败");
            }
        }).execute(this);
    }
}
