/*
 * Daily sign-in request for the uid stored in preferences. The parser maps the reply to a message:
 * code "200" gives the success text, and code "400" with either of two known messages echoes that
 * message. Any other reply gives null.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MAKE_MONEY_SIGN)
public class GetSign extends BaseAsyGet<String> {

    /**
     * Read when the object is built, so an instance keeps the uid that was stored at that moment.
     */
    public String uid = BaseApplication.basePreferences.readUid();

    public GetSign(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optString("code").equals("200")) {
            TOAST = "签到成功";
            return TOAST;
        } else if (jsonObject.optString("code").equals("400") && jsonObject.optString("message").equals("用户不存在")) {
            TOAST = "用户不存在";
            return TOAST;
        } else if (jsonObject.optString("code").equals("400") && jsonObject.optString("message").equals("今天您已签到！")) {
            TOAST = "今天您已签到！";
            return TOAST;
        }
        return null;
    }
}
