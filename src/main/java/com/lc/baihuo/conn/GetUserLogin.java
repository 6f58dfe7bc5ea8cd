/*
 * Login by mobile number and a password hashed through UtilMD5 before it is kept. On code "200"
 * the parser saves the returned uid in the shared preferences, which other requests read when they
 * are built. Two known "400" messages are echoed, and every other reply returns null.
 */
package com.lc.baihuo.conn;

import android.util.Log;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.INLET_USER_LOGIN)
public class GetUserLogin extends BaseAsyGet<String> {

    public String mobile;
    public String user_pass;

    public GetUserLogin(String mobile, String user_pass, AsyCallBack<String> back) {
        super(back);
        this.mobile = mobile;
        this.user_pass = UtilMD5.MD5EncodeCount(user_pass,"UTF_8",1);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {

        if (jsonObject.optString("code").equals("200")){
            TOAST = "登录成功";
            // Must happen before any uid-based request is constructed, since those read the uid in
            // their field initializers.
            BaseApplication.basePreferences.saveUid(jsonObject.optString("uid"));
            Log.e("--main--",jsonObject.optString("uid"));
            return TOAST;
        }else if (jsonObject.optString("code").equals("400") && jsonObject.optString("message").equals("密码错误")){
            TOAST = "密码错误";
            return TOAST;
        }else if (jsonObject.optString("code").equals("400") && jsonObject.optString("message").equals("该手机号未注册")){
            TOAST = "该手机号未注册";
            return TOAST;
        }

        return null;
    }
}
