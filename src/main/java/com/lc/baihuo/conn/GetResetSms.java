/*
 * Requests a password-reset SMS code for a mobile number.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.RESET_PASS_SMS)
public class GetResetSms extends BaseAsyGet<String> {
    public String mobile;

    public GetResetSms(String mobile, AsyCallBack<String> backData) {
        super(backData);
        this.mobile = mobile;
    }

    @Override
    protected String parser(JSONObject data) throws Exception {
        // Code "400" returns randcode and leaves TOAST untouched; any other code returns the
        // server message and stores it in TOAST, so both paths give a string.
        if (data.optString("code").equals("400")) {
            return data.optString("randcode");
        } else {
            TOAST = data.optString("message");
            return TOAST;
        }
    }
}
