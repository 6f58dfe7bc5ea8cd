/*
 * Lets the user type and submit feedback. Tapping outside the input hides the keyboard, and
 * reaching 255 characters shows a warning. On submit, newlines are removed, and blank text or text
 * with characters outside the allowed ranges is rejected. Otherwise the text is sent with the
 * stored uid and mobile through GetAddSuggest. A success reply opens MainActivity and asks the
 * application to finish all activities.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetAddSuggest;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 建议反馈
 */
public class FeedBackActivity extends AppActivity implements View.OnClickListener {
    private RelativeLayout re_back, re_feed;
    private EditText feedback_message;
    private Button btn_feedback;
    /**
     * Set in init, so init must run before onTouchEvent can use it.
     */
    private InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        init();
        
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only gets touches that no child view has consumed, so this hides the
        // keyboard when the user presses on empty space.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * 初始化
     */
    private void init() {
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //返回
        re_back = (RelativeLayout)findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
        feedback_message = (EditText)findViewById(R.id.feedback_message);
        btn_feedback = (Button)findViewById(R.id.btn_feedback);
        btn_feedback.setOnClickListener(this);
        re_feed = (RelativeLayout)findViewById(R.id.re_feed);
        re_feed.setOnClickListener(this);

        feedback_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only warns and never trims the text. The toast repeats on every edit while
                // the length stays at 255 or more.
                if (s.toString().length() >= 255) {
                    UtilToast.show(FeedBackActivity.this, "最多可以输入255个字");
                }
            }
        });
    }

    //过滤emoji表情
    private String removeEmoji(CharSequence sequence) {
        // Builds the result by appending, one UTF-16 char at a time, each char that
        // isEmojiCharacter(char) accepts. The two halves of a surrogate pair are therefore tested
        // separately.
        String result = "";
        for (int i = 0; i < sequence.length(); i++) {
            char codePoint = sequence.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //不是Emoji表情的字符保留
                result += codePoint;
            }
        }
        return result;
    }
    /**
     * Returns true at the first char that isEmojiCharacter(char) flags. An empty sequence returns
     * false.
     */
    private boolean isEmojiCharacter(CharSequence sequence) {
        for (int i = 0; i < sequence.length(); i++) {
            if(isEmojiCharacter(sequence.charAt(i))){
                return true;
            }
        }
        return false;
    }
    public static boolean isEmojiCharacter(char codePoint) {
        boolean result = false;

        // 判断是否在普通字符的编码范围内,不在则视为表情符号
        result = (codePoint == 0x0) ||
                (codePoint == 0x9) ||                            // horizontal tab
                (codePoint == 0xA) ||                            // linefeed
                (codePoint == 0xD) ||                            // carriage return
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF) && (codePoint != 0x263a)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

        // result is true for allowed characters, so the negation yields true only for flagged
        // ones.
        return !result;

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_back:
                finish();
                break;
            //点击布局,让输入框获得焦点
            case R.id.re_feed:
                // The whole surrounding layout acts as a tap target that moves focus into the
                // input.
                feedback_message.requestFocus();
                break;
            //反馈按钮
            case R.id.btn_feedback:

                String message = feedback_message.getText().toString();
                String uid = BaseApplication.basePreferences.readUid();
                // Newlines are removed from the text that is sent, and the blank check below runs
                // on this cleaned text.
                message = message.replace("\n", "");
                // Text that is empty or only spaces after newline removal is refused with a toast,
                // and break skips the request.
                if(message.trim()==null||message.trim().length()==0){
                    UtilToast.show(this,"请填写反馈信息");
                    break;
                }
                //判断特殊字符
                if(isEmojiCharacter(feedback_message.getText().toString())){
                    UtilToast.show(this, "内容中含有特殊字符请修改");
                    break;
                }

                new GetAddSuggest(uid, message,BaseApplication.basePreferences.readMobile(), new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, String s) throws Exception {
                        // Success is judged by the reply's toast string equalling "成功". Any other
                        // toast is shown to the user as-is and the screen stays open.
                        if(toast.equals("成功")){
                            UtilToast.show(FeedBackActivity.this, "提交成功");
                            // MainActivity is started before the application is asked to finish
                            // all activities.
                            startVerifyActivity(MainActivity.class);
                            BaseApplication.INSTANCE.finishAllActivity();

                        }else {
                            UtilToast.show(FeedBackActivity.this, toast);
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(FeedBackActivity.this, "网络连接失败,请检查网络");
                    }
                }).execute(this);


                break;
        }
    }
}
