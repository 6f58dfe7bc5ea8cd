/*
 * Requests, for the uid read from preferences at construction, a single hint string, returned in
 * Info when the reply code is "200" and as null otherwise.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SELECT_HINT)
public class GetSelectHint extends BaseAsyGet<GetSelectHint.Info> {
    public String uid;

    public GetSelectHint(AsyCallBack<Info> callBack) {
        super(callBack);
        this.uid = BaseApplication.basePreferences.readUid();
    }

    /**
     * Info is a non-static inner class, so each instance keeps a reference to its GetSelectHint,
     * and unlike the Info types beside it, it does not implement Serializable.
     */
    public class Info {
        public String hint;
    }

    @Override
    protected Info parser(JSONObject data) throws Exception {
        Info info = null;
        if (data.optString("code").equals("200")) {
            info = new Info();
            // An absent "hint" key gives "", so a "200" reply always yields a non-null hint.
            info.hint = data.optString("hint");
        }
        return info;
    }
}
