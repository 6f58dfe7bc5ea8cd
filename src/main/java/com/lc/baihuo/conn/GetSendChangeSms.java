/*
 * Requests a change SMS code for a mobile number, returning the reply's randcode when the reply
 * code is "400" and null for every other code.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.CHANGE_SMS)
public class GetSendChangeSms extends BaseAsyGet<String> {
    public String mobile;

    public GetSendChangeSms(String mobile, AsyCallBack<String> backData) {
        super(backData);
        this.mobile = mobile;
    }

    @Override
    protected String parser(JSONObject data) throws Exception {
        if (data.optString("code").equals("400")) {
            // The randcode is also stored in the inherited TOAST field before it is returned.
            TOAST = data.optString("randcode");
            return TOAST;
        }
        return null;
    }
}
