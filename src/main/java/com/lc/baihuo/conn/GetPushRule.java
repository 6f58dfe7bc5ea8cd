/*
 * Requests, for a uid, three string values (pushcode, pushrule and qrcode) and copies them into
 * Info when the reply code is "200", returning null otherwise.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;

import org.json.JSONObject;

@HttpInlet(Conn.PUSH_RULE)
public class GetPushRule extends BaseAsyGet<GetPushRule.Info> {
    public GetPushRule(String uid, AsyCallBack<Info> callBack) {
        super(callBack);
        this.uid = uid;
    }
    public String uid;

    @Override
    public Info parser(JSONObject data) {
        Info info = null;
        if (data.optString("code").equals("200")) {
            info = new Info();
            info.pushcode = data.optString("pushcode");
            info.pushrule = data.optString("pushrule");
            // Only qrcode is prefixed with Conn.SERVICE; absent keys become "", so a reply with no
            // qrcode gives Conn.SERVICE alone while pushcode and pushrule stay empty.
            info.qrcode = Conn.SERVICE + data.optString("qrcode");
        }
        return info;
    }

    public static class Info implements Serializable {
        public String pushcode;
        public String pushrule;
        public String qrcode;
    }
}
