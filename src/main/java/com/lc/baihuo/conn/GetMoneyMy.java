/*
 * Loads the stored user's profile data (points, avatar, sign-in flag, name and phone numbers) into
 * a flat Info object. parser fills Info only on code "200" and returns null otherwise.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;

import org.json.JSONObject;

/*
 * 我的页面
 * */
@HttpInlet(Conn.MAKE_MONEY_MY)
public class GetMoneyMy extends BaseAsyGet<GetMoneyMy.Info> {
    public String uid = BaseApplication.basePreferences.readUid();
    public GetMoneyMy(AsyCallBack<Info> asyCallBack) {
        super( asyCallBack);
    }

    @Override
    public Info parser(JSONObject jsonObject) {
        Info info = null;
        if (jsonObject.optString("code").equals("200")) {
            info = new Info();
            info.integral = jsonObject.optString("integral");
            // The host prefix is added even when avatar is missing, which gives the bare prefix.
            info.avatar = "http://203.0.113.1/" + jsonObject.optString("avatar");
            // issign and the remaining values stay as the server's strings, with an empty string
            // for any missing key.
            info.issign = jsonObject.optString("issign");
            info.name = jsonObject.optString("name");
            info.phone = jsonObject.optString("phone");
            info.tel = jsonObject.optString("tel");
      }
        return info;
    }

    public static class Info implements Serializable {
        public String integral;
        public String avatar;
        public String issign;
        public String name;
        public String phone;
        public String tel;
    }
}
