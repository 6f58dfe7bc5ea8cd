/*
 * Suggestion request sent to my/addsuggest with uid, content and contact. Its parser decides by
 * "code" rather than the base class's "status".
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADD_SUGGEST)
public class GetAddSuggest extends BaseAsyGet<String> {
    public String uid ;
    public String content ;
    public String contact;
    public GetAddSuggest(String uid, String content, String contact, AsyCallBack<String> callBack) {
        super(callBack);
        this.uid = uid;
        this.content = content;
        this.contact = contact;
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        String info =null;
        // On "200" the server message is stored as TOAST and returned. On any other code it is
        // still returned, but TOAST is left unchanged.
        if (root.optString("code").equals("200")) {
            TOAST = root.optString("message");
            info =TOAST;
        }else{
            info =root.optString("message");
        }

        return info;
    }
}
