/*
 * Registration request for a mobile number and a password hashed through UtilMD5 in the
 * constructor. The parser returns a success text for code "200" and echoes either of two known
 * "400" messages. Any other code returns null, as does a "400" whose message matches neither.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.INLET_USER_REGISTER)
public class GetUserReg extends BaseAsyGet<String> {

    public String mobile;
    public String user_pass;
    public String reg_code;

    public GetUserReg(String mobile, String user_pass, AsyCallBack<String> back) {
        super(back);
        this.mobile = mobile;
        this.user_pass = UtilMD5.MD5EncodeCount(user_pass,"UTF_8",1);;
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optString("code").equals("200")) {
            TOAST = "注册成功";
            return TOAST;
        }else if (jsonObject.optString("code").equals("400") && jsonObject.optString("message").equals("手机号码已存在！")) {
            TOAST = "手机号码已存在！";
            return TOAST;
        }else if (jsonObject.optString("code").equals("400") && jsonObject.optString("message").equals("邀请码错误！")) {
                TOAST = "邀请码错误！";
                return TOAST;
        }
        return null;
    }
}
