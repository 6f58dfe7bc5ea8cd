/*
 * Requests the stored user's monthly points totals and parses them, with the reply's message, into
 * Info. parser builds Info only when code is "400" and returns null otherwise. Info and
 * Integstatistics are inner classes, so each of their instances keeps a reference to the request
 * object that created it.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.INTEGSTATISTICS)
public class GetIntegstatistics extends BaseAsyGet<GetIntegstatistics.Info> {
    public String uid = BaseApplication.basePreferences.readUid();

    public GetIntegstatistics(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }


    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info =null;
        if (jsonObject.optString("code").equals("400")) {
            info = new Info();
            info.message = jsonObject.optString("message");
            // integstatistics is not null-checked, so a "400" reply without that array throws.
            JSONArray array = jsonObject.optJSONArray("integstatistics");
            for(int  i = 0 ; i < array.length() ; i++){
                Integstatistics integstatistics = new Integstatistics();
                JSONObject json = array.optJSONObject(i);
                integstatistics.id = json.optInt("id");
                // month and integral stay strings, exactly as the server sends them.
                integstatistics.month = json.optString("month");
                integstatistics.integral = json.optString("integral");
                info.integstatisticses.add(integstatistics);
            }
        }
        return info;
    }

    public class Info {
        public String message;
        public List<Integstatistics>integstatisticses = new ArrayList<>();
    }


    public class Integstatistics {
        public int id; //积分的id
        public String month; //表示日期
        public String integral;  // 表示积分
    }
}
