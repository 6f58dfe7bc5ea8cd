/*
 * Requests, for the uid given at construction, a list of entries that each hold an avatar path and
 * a name, and parses the JSON reply into an Info object. An Info is built only when the reply's
 * code is the string "200"; any other code, including a missing one (optString gives ""), makes
 * the parser return null.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MY_PUSH)
public class GetMyGeneralize extends BaseAsyGet<GetMyGeneralize.Info> {
    public GetMyGeneralize(String uid, AsyCallBack<GetMyGeneralize.Info> callBack) {
        super(callBack);
        this.uid = uid;
    }
    public String uid;

    @Override
    public Info parser(JSONObject data) {
        Info info = null;
        if (data.optString("code").equals("200")) {
            info = new Info();
            JSONArray jsonArray = data.optJSONArray("data");
            if (jsonArray != null) {
                // Each array element becomes one Data in reply order; a missing or non-array
                // "data" key leaves dataList empty but Info still non-null.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jon = jsonArray.optJSONObject(j);
                    Data datas = new Data();
                    // The avatar path is appended to Conn.SERVICE, so an element without "avatar"
                    // yields Conn.SERVICE alone.
                    datas.avatar = Conn.SERVICE + jon.optString("avatar");
                    datas.name = jon.optString("name");
                    info.dataList.add(datas);
                }
            }
        }
        return info;
    }

    public static class Info implements Serializable {
        public List<Data> dataList = new ArrayList<>();
    }

    public static class Data implements Serializable {
        public String avatar;
        public String name;
    }
}
