/*
 * Uploads a File as the avatar for the uid read from preferences when the request is built. When
 * the reply's code reads as the number 200, the parser returns an Info holding the avatar string;
 * otherwise it returns null.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet(Conn.UP_IMAGE)
public class PostUpAvatar extends BaseAsyPost<PostUpAvatar.Info> {

    public String uid = BaseApplication.basePreferences.readUid();
    public File avatar;

    public PostUpAvatar(File avatar, AsyCallBack<Info> back) {
        super(back);
        this.avatar = avatar;
    }

    @Override
    protected Info parser(JSONObject jsonObject) {
        Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            info.avatar = jsonObject.optString("avatar");
        }
        return info;
    }

    public static class Info{
        public String avatar;
    }
}
