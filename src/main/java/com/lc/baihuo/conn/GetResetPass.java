/*
 * Sends a mobile number and a new password for a reset, returning a message string that depends on
 * the reply code.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.RESET_PASS)
public class GetResetPass extends BaseAsyGet<String> {
    public String mobile;
    public String user_pass;

    public GetResetPass(String mobile, String user_pass, AsyCallBack<String> backData) {
        super(backData);
        this.mobile = mobile;
        // The field holds the output of UtilMD5.MD5EncodeCount, not the raw input, so any reader
        // of user_pass sees the transformed value.
        this.user_pass = UtilMD5.MD5EncodeCount(user_pass, "UTF_8", 1);
    }

    @Override
    protected String parser(JSONObject data) throws Exception {
        // "200" returns a fixed success text and "400" returns the server's message, both also
        // stored in TOAST; every other code returns null.
        if (data.optString("code").equals("200")) {
            TOAST = "重置密码成功！";
            return TOAST;
        } else if (data.optString("code").equals("400")) {
            TOAST = data.optString("message");
            return TOAST;
        }
        return null;
    }
}
