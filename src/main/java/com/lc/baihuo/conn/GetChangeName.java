/*
 * Name-change request sent to user/editname with the new name and the stored uid. On code "200"
 * its parser returns a fixed success message.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EDIT_NAME)
public class GetChangeName extends BaseAsyGet<String> {
    public String uid = BaseApplication.basePreferences.readUid();
    public String name;
    public GetChangeName(String name,AsyCallBack<String> callBack) {
        super(callBack);
        this.name = name;
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        String info=null;
        if (root.optString("code").equals("200")) {
            // The success text is fixed in the client rather than taken from the reply. Any code
            // other than "200" returns null and leaves TOAST unchanged.
            TOAST = "修改成功";
            info =TOAST;
        }

        return info;
    }
}
