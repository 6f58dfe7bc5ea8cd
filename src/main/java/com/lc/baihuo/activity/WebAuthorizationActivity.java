/*
 * Shows the Alibaba Baichuan login, with no layout of its own. On login it sends the session's
 * nick and openId to the server through GetTBLogin. When the server accepts them, it saves the
 * authorized flag, closes every activity and opens MainActivity.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.conn.GetTBLogin;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 授权页面
 */

public class WebAuthorizationActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        init();

        // The same singleton is read again inside the callback to get the session nick and openId.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(this, new AlibcLoginCallback() {
            @Override
            public void onSuccess() {
                //登录成功
                Log.i("--main--","获取淘宝用户信息: "+AlibcLogin.getInstance().getSession().nick);

                // Both values come from the session created by this login. onEnd is overridden
                // empty, so the callback only acts on success.
                new GetTBLogin(alibcLogin.getSession().nick, alibcLogin.getSession().openId, new AsyCallBack(){
                    @Override
                    public void onSuccess (String toast, int type, Object o) throws Exception {
                        UtilToast.show(WebAuthorizationActivity.this, "授权成功");
                        // Saved before the activity stack is cleared, so MainActivity starts with
                        // the flag already set.
                        BaseApplication.basePreferences.saveShou(true);   // 已授权
                        // Every open activity is finished first, so the back button cannot return
                        // to the login flow.
                        BaseApplication.INSTANCE.finishAllActivity();
                        startVerifyActivity(MainActivity.class);
                    }

                    @Override
                    public void onEnd (String toast, int type) throws Exception {

                    }
                }).execute(WebAuthorizationActivity.this);

            }

            @Override
            public void onFailure(int code, String msg) {
                //登录失败
                Toast.makeText(WebAuthorizationActivity.this, "授权失败 ", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void init() {

    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy() and takes down the Baichuan trade SDK together with this
        // activity.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }
}
