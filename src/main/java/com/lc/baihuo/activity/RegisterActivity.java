/*
 * Registers a new account in two steps. The code button checks the mobile and sends GetRegSms. Its
 * success stores the returned code in smsCode and shows the server's toast. The register button
 * needs a mobile and a password, and the typed code must equal smsCode. Only then does it send
 * GetUserReg, with the optional invitation code set on the request before execute. The screen
 * closes on the exact success text. On start it requests a background picture, which is used only
 * if the answer starts with "http".
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetRegSms;
import com.lc.baihuo.conn.GetRigPictrue;
import com.lc.baihuo.conn.GetUserReg;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 注册: mobile, SMS code, password and an optional invitation code
 */
public class RegisterActivity extends AppActivity implements View.OnClickListener {
    private EditText reg_mobile, reg_code, reg_pass, reg_invite;
    private ImageView reg_bg;
    /**
     * The code the server sent, null until asked for.
     */
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        reg_bg = (ImageView) findViewById(R.id.reg_bg);
        reg_mobile = (EditText) findViewById(R.id.reg_mobile);
        reg_code = (EditText) findViewById(R.id.reg_code);
        reg_pass = (EditText) findViewById(R.id.reg_pass);
        reg_invite = (EditText) findViewById(R.id.reg_invite);
        findViewById(R.id.re_back).setOnClickListener(this);
        findViewById(R.id.reg_get_code).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);

        new GetRigPictrue(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String url) throws Exception {
                if (url.startsWith("http")) {
                    GlideLoader.getInstance().get(RegisterActivity.this, url, reg_bg);
                }
            }
        }).execute(this, false);
    }

    @Override
    public void onClick(View v) {
        // Read once per click, including back, so both request branches use the same trimmed
        // value.
        String mobile = reg_mobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.re_back:
                finish();
                break;
            case R.id.reg_get_code:
                if (mobile.length() == 0) {
                    UtilToast.show(this, "请输入手机号");
                    break;
                }
                new GetRegSms(mobile, new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, String code) throws Exception {
                        // Each new code replaces the earlier one, so only the latest code is
                        // accepted.
                        smsCode = code;
                        UtilToast.show(RegisterActivity.this, toast);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(RegisterActivity.this, "验证码发送失败");
                    }
                }).execute(this);
                break;
            case R.id.btn_register:
                String pass = reg_pass.getText().toString();
                if (mobile.length() == 0 || pass.length() == 0) {
                    UtilToast.show(this, "请输入手机号和密码");
                    break;
                }
                // The typed code is compared here on the device, because GetUserReg only gets
                // mobile, password and invitation. Example: a stored "1234" matches a typed " 1234
                // " after trim, and a null smsCode always fails.
                if (smsCode == null || !smsCode.equals(reg_code.getText().toString().trim())) {
                    UtilToast.show(this, "验证码错误");
                    break;
                }
                GetUserReg getUserReg = new GetUserReg(mobile, pass, new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, String s) throws Exception {
                        UtilToast.show(RegisterActivity.this, s);
                        // Only this exact reply closes the screen; other replies are shown and the
                        // form stays.
                        if (s.equals("注册成功")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(RegisterActivity.this, "网络连接失败,请检查网络");
                    }
                });
                // Empty when no invitation code was entered.
                getUserReg.reg_code = reg_invite.getText().toString().trim();
                getUserReg.execute(this);
                break;
        }
    }
}
