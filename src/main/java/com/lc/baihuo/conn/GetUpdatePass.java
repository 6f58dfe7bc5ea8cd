/*
 * Password-change request for a given uid; the constructor keeps both the old and the new password
 * only as UtilMD5 hashes. The parser maps code "200" to a success text and any "400" to the
 * wrong-old-password text. Anything else gives null.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATE_PASSWORD)
public class GetUpdatePass extends BaseAsyGet {
    public String uid;
    public String oldpass;
    public String pass;

    public GetUpdatePass(String uid, String oldpass, String pass, AsyCallBack back) {
        super(back);
        this.uid = uid;
        this.oldpass = UtilMD5.MD5EncodeCount(oldpass,"UTF_8",1);
        this.pass = UtilMD5.MD5EncodeCount(pass,"UTF_8",1);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {

        if (jsonObject.optString("code").equals("200")) {
            TOAST = "修改密码成功！";
            return TOAST;
        }else if (jsonObject.optString("code").equals("400")){
            TOAST = "旧密码错误！";
            return TOAST;
        }
        return null;
    }
}
