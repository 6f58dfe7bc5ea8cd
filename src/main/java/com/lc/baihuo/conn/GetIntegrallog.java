/*
 * Fetches the points log for a user id supplied by the caller and parses each record into Data
 * inside Info. parser succeeds only on code "400" and returns null for any other code. Unlike the
 * requests that read the user id from preferences, this one takes it as a constructor argument.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.INTEGRALLOG)
public class GetIntegrallog extends BaseAsyGet<GetIntegrallog.Info>{
    public String uid ;
    public GetIntegrallog(String  uid, AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
        this.uid = uid;
    }


    @Override
    public Info parser(JSONObject jsonObject) {
        Info info = null;
        if (jsonObject.optString("code").equals("400")) {
                info = new Info();
                // data is used without a null check, so a "400" reply must include it as an array.
                JSONArray arr = jsonObject.optJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    // Each record must be a JSON object, since its fields are read without a
                    // check.
                    JSONObject jsonObject1 =  arr.optJSONObject(i);
                    Data data = new Data();
                    // Only id is read as an int, defaulting to 0; uid and the points values stay
                    // strings.
                    data.id = jsonObject1.optInt("id");
                    data.title = jsonObject1.optString("title");
                    data.posttime = jsonObject1.optString("posttime");
                    data.integral = jsonObject1.optString("integral");
                    data.uid = jsonObject1.optString("uid");
                    data.totintegral = jsonObject1.optString("totintegral");
                    info.datas.add(data);
                }
        }
        return info;
    }

    public static class Info implements Serializable {
        public List<Data> datas = new ArrayList<>();
    }


    public static class Data implements Serializable {
        public int id;
        public String title;
        public String posttime;
        public String integral;
        public String uid;
        public String totintegral;
    }
}
