/*
 * Logs a user in and links to registration and password reset. On start it requests a background
 * picture with GetLoginPictrue. The login button sends the trimmed mobile and the untrimmed
 * password with GetUserLogin. On the exact success text, it stores the mobile, the password and a
 * true first-run flag, asks the application to finish the open activities, and starts
 * MainActivity. Any other reply is only shown as a toast.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetLoginPictrue;
import com.lc.baihuo.conn.GetUserLogin;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 登录
 */
public class LoginActivity extends AppActivity implements View.OnClickListener {
    private EditText login_mobile, login_pass;
    private ImageView login_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_bg = (ImageView) findViewById(R.id.login_bg);
        login_mobile = (EditText) findViewById(R.id.login_mobile);
        login_pass = (EditText) findViewById(R.id.login_pass);
        findViewById(R.id.re_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);

        // The parser answers the picture URL, or the server's message when there is none.
        new GetLoginPictrue(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String url) throws Exception {
                // A message in place of a URL fails this check, and the layout's own background
                // stays.
                if (url.startsWith("http")) {
                    GlideLoader.getInstance().get(LoginActivity.this, url, login_bg);
                }
            }
        }).execute(this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_back:
                finish();
                break;
            case R.id.login_register:
                startVerifyActivity(RegisterActivity.class);
                break;
            case R.id.login_forget:
                startVerifyActivity(ResetPassActivity.class);
                break;
            case R.id.btn_login:
                // The mobile is trimmed but the password is not.
                final String mobile = login_mobile.getText().toString().trim();
                final String pass = login_pass.getText().toString();
                if (mobile.length() == 0 || pass.length() == 0) {
                    UtilToast.show(this, "请输入手机号和密码");
                    break;
                }
                new GetUserLogin(mobile, pass, new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, String s) throws Exception {
                        UtilToast.show(LoginActivity.this, s);
                        // Only this exact reply counts as a login; any other text is just shown.
                        if (s.equals("登录成功")) {
                            // The parser has saved the uid.
                            BaseApplication.basePreferences.saveMobile(mobile);
                            BaseApplication.basePreferences.savePass(pass);
                            BaseApplication.basePreferences.saveIsFirst(true);
                            // Finishing the open activities before starting MainActivity means the
                            // user does not come back to the login flow with the back key.
                            BaseApplication.INSTANCE.finishAllActivity();
                            startVerifyActivity(MainActivity.class);
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(LoginActivity.this, "网络连接失败,请检查网络");
                    }
                }).execute(this);
                break;
        }
    }
}
