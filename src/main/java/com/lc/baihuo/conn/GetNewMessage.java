/*
 * Sends a request for the uid read from stored preferences at construction and hands back the
 * reply's code string.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.NEW_MESSAGE)
public class GetNewMessage extends BaseAsyGet {
    public String uid;

    public GetNewMessage(AsyCallBack back) {
        super(back);
        this.uid = BaseApplication.basePreferences.readUid();
    }

    @Override
    protected Object parser(JSONObject data) throws Exception {
        // Both branches copy the code into the inherited TOAST field and return it, so the caller
        // gets "200" on a match and any other code, or "" if absent, otherwise.
        if (data.optString("code").equals("200")) {
            TOAST = data.optString("code");
            return TOAST;
        } else {
            TOAST = data.optString("code");
            return TOAST;
        }
    }
}
