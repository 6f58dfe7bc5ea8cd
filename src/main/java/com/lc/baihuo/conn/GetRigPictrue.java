/*
 * Requests one picture path and returns it prefixed with Conn.SERVICE when the reply code is
 * "200", otherwise the reply's message.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.RIG_PICTRUE)
public class GetRigPictrue extends BaseAsyGet {
    public GetRigPictrue(AsyCallBack backData) {
        super(backData);
    }

    @Override
    protected Object parser(JSONObject data) throws Exception {
        if (data.optString("code").equals("200")) {
            return Conn.SERVICE + data.optString("rigpictrue");
        } else {
            // The failure path also stores the message in TOAST; both branches return a string.
            TOAST = data.optString("message");
            return TOAST;
        }
    }
}
