/*
 * Queries my/canchange for the current user, whose uid is read from preferences at construction.
 * parser overrides the base status check and looks at "code" instead.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;

import org.json.JSONObject;

@HttpInlet(Conn.CAN_CHANGE)
public class GetCanChange extends BaseAsyGet<GetCanChange.Info> {
    public String uid = BaseApplication.basePreferences.readUid();


    public GetCanChange( AsyCallBack<Info> callBack) {
        super(callBack);

    }

    @Override
    public Info parser(JSONObject root) {
        Info info=null;
        // Only code "200" yields an Info holding the canchange and changehint strings; any other
        // code returns null.
        if (root.optString("code").equals("200")) {
            info = new Info();
            info.canchange = root.optString("canchange");
            info.changehint = root.optString("changehint");
        }
        return info;
    }

    public static class Info implements Serializable{
        public String canchange;
        public String changehint;
    }

}
