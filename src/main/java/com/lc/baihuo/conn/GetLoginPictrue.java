/*
 * Fetches the login background picture and returns a plain String instead of an Info object. On
 * code "200" the String is the host-prefixed picture path; otherwise it is the server message,
 * which is also stored in TOAST.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 获取登录背景的图片
@HttpInlet(Conn.LOGIN_PICTRUE)
public class GetLoginPictrue extends BaseAsyGet{
    public GetLoginPictrue(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }


    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        String picurl = null;
        if (jsonObject.optString("code").equals("200")){
           picurl = "http://203.0.113.1/" + jsonObject.optString("loginpictrue");
        }else {
            TOAST = jsonObject.optString("message");
            picurl = TOAST;
        }
        return picurl;
    }
}
