/*
 * Request built from the stored uid plus a tbusername and token. The parser always copies the
 * server's message into TOAST but returns it only for code "200". Any other code returns null
 * while still leaving the message in TOAST.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.TB_LOGIN)
public class GetTBLogin extends BaseAsyGet {

    public String uid = BaseApplication.basePreferences.readUid();
    public String tbuid = "";
    public String tbusername;
    public String token;

    public GetTBLogin(String tbusername, String token, AsyCallBack back) {
        super(back);
        this.tbusername = tbusername;
        this.token = token;
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {

        TOAST = jsonObject.optString("message");

        if (jsonObject.optString("code").equals("200")) {
            return TOAST;
        }

        return null;
    }
}
