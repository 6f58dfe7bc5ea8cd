/*
 * Requests a list of plain strings, with no argument besides the callback, and returns them in
 * Info when the reply code is "200", or null otherwise.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Conn.REPORT_TYPE)
public class GetReportType extends BaseAsyGet<GetReportType.Info> {

    public GetReportType(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    public Info parser(JSONObject data) throws JSONException {
        Info info = null;
        if (data.optString("code").equals("200")) {
            info = new Info();
            JSONArray jsonArray = data.optJSONArray("data");
            // A missing "data" array still produces an Info, just with an empty list.
            if (jsonArray != null) {
                for (int j = 0; j<jsonArray.length(); j++){
                    // getString may throw JSONException, which parser declares; if it does, the
                    // partly filled Info is never returned and the exception reaches the caller.
                    info.datas.add(jsonArray.getString(j));
                }
            }
        }
        return info;
    }

    public static class Info implements Serializable {
        public List<String> datas = new ArrayList<>();
    }
}
