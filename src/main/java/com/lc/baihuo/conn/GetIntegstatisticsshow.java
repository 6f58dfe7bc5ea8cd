/*
 * Requests the detail rows behind a points statistic and parses them, with the reply's message,
 * into Info. Success is code "400"; any other code gives null. The rows carry the same keys as the
 * points log records, except that uid is read here as an int.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.INTEGSTATISTICSSHOW)
public class GetIntegstatisticsshow extends BaseAsyGet<GetIntegstatisticsshow.Info> {
    public String integid ;
    public GetIntegstatisticsshow(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }


    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info =null;
        if (jsonObject.optString("code").equals("400")) {
            info = new Info();
            info.message = jsonObject.optString("message");
            // data must be an array in a "400" reply, because its length is read directly.
            JSONArray array = jsonObject.optJSONArray("data");
            for(int  i = 0 ; i < array.length() ; i++) {
                JSONObject json = array.optJSONObject(i);
                Data data = new Data();
                data.id = json.optInt("id");
                data.title = json.optString("title");
                data.posttime = json.optString("posttime");
                data.integral = json.optString("integral");
                // optInt yields 0 when uid is missing or not numeric.
                data.uid = json.optInt("uid");
                data.totintegral = json.optString("totintegral");
                info.datas.add(data);
            }
        }
        return info;
    }

    public class Info {
        public String message;
        public List<Data> datas = new ArrayList<>();
    }

    public class Data {
        public int id;
        public String title;
        public String posttime;
        public String integral;
        public int uid;
        public String totintegral;
    }


}
