/*
 * Changes the logged-in user's password. The button needs both fields to be non-empty, then sends
 * GetUpdatePass with the stored uid and the old and new password. The success callback shows the
 * server's message. Only when that message equals the exact success text does it store the new
 * password locally and close the screen. A failed request shows a network error.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetUpdatePass;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 修改密码: old and new password of the logged-in user
 */
public class ChangePassWordActivity extends AppActivity implements View.OnClickListener {
    private EditText old_pass, new_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
        old_pass = (EditText) findViewById(R.id.old_pass);
        new_pass = (EditText) findViewById(R.id.new_pass);
        findViewById(R.id.re_back).setOnClickListener(this);
        findViewById(R.id.btn_change_pass).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_back:
                finish();
                break;
            case R.id.btn_change_pass:
                String oldPass = old_pass.getText().toString();
                // final so the callback can store it; passwords are not trimmed, so spaces count.
                final String pass = new_pass.getText().toString();
                if (oldPass.length() == 0 || pass.length() == 0) {
                    UtilToast.show(this, "请输入旧密码和新密码");
                    break;
                }
                new GetUpdatePass(BaseApplication.basePreferences.readUid(), oldPass, pass, new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, String s) throws Exception {
                        UtilToast.show(ChangePassWordActivity.this, s);
                        // Success is judged only by this exact string, so any other wording keeps
                        // the screen open and the stored password unchanged.
                        if (s.equals("修改密码成功！")) {
                            BaseApplication.basePreferences.savePass(pass);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(ChangePassWordActivity.this, "网络连接失败,请检查网络");
                    }
                }).execute(this);
                break;
        }
    }
}
