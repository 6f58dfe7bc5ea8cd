/*
 * Requests an SMS code for the given mobile number and returns the reply's randcode only when the
 * reply code is "400"; every other code returns null.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SEND_SMS)
public class GetRegSms extends BaseAsyGet<String> {
    public String mobile;

    public GetRegSms(String mobile, AsyCallBack<String> backData) {
        super(backData);
        this.mobile = mobile;
    }

    @Override
    protected String parser(JSONObject data) throws Exception {
        if (data.optString("code").equals("400")) {
            // On that branch the inherited TOAST field is set to a fixed success message before
            // randcode is returned.
            TOAST = "短信验证码发送成功！";
            return data.optString("randcode");
        }
        return null;
    }
}
