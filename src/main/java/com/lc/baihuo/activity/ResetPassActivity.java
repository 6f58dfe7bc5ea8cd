/*
 * Resets a forgotten password. The code button sends GetResetSms for the trimmed mobile. The reset
 * button checks the mobile and the new password, and checks that the typed code matches the stored
 * one. Only then does it send GetResetPass, and the screen closes on the exact success text.
 * Unlike registration, the code callback itself must tell a code apart from a server message.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetResetPass;
import com.lc.baihuo.conn.GetResetSms;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 忘记密码: mobile, SMS code and a new password
 */
public class ResetPassActivity extends AppActivity implements View.OnClickListener {
    private EditText reset_mobile, reset_code, reset_pass;
    /**
     * The code the server sent, null until asked for.
     */
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        reset_mobile = (EditText) findViewById(R.id.reset_mobile);
        reset_code = (EditText) findViewById(R.id.reset_code);
        reset_pass = (EditText) findViewById(R.id.reset_pass);
        findViewById(R.id.re_back).setOnClickListener(this);
        findViewById(R.id.reset_get_code).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = reset_mobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.re_back:
                finish();
                break;
            case R.id.reset_get_code:
                if (mobile.length() == 0) {
                    UtilToast.show(this, "请输入手机号");
                    break;
                }
                new GetResetSms(mobile, new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, String s) throws Exception {
                        // The parser answers the code, or the server's message (then also in toast).
                        if (s.equals(toast)) {
                            UtilToast.show(ResetPassActivity.this, toast);
                        } else {
                            smsCode = s;
                            UtilToast.show(ResetPassActivity.this, "短信验证码发送成功！");
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(ResetPassActivity.this, "网络连接失败,请检查网络");
                    }
                }).execute(this);
                break;
            case R.id.btn_reset:
                String pass = reset_pass.getText().toString();
                if (mobile.length() == 0 || pass.length() == 0) {
                    UtilToast.show(this, "请输入手机号和新密码");
                    break;
                }
                // With no code requested yet, smsCode is null and the check fails, whatever was
                // typed.
                if (smsCode == null || !smsCode.equals(reset_code.getText().toString().trim())) {
                    UtilToast.show(this, "验证码错误");
                    break;
                }
                new GetResetPass(mobile, pass, new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, String s) throws Exception {
                        UtilToast.show(ResetPassActivity.this, s);
                        // Only this exact reply closes the screen; other replies are shown and the
                        // form stays.
                        if (s.equals("重置密码成功！")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(ResetPassActivity.this, "网络连接失败,请检查网络");
                    }
                }).execute(this);
                break;
        }
    }
}
