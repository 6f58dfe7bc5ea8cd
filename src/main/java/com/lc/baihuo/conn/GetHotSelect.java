/*
 * Requests the hot search terms and returns them as a list of strings in Info. Unlike the home and
 * goods requests, parser treats code "400" as success and returns null for anything else.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 热搜榜
 * */
@HttpInlet(Conn.HOT_SELECT)
public final class GetHotSelect extends BaseAsyGet<GetHotSelect.Info> {

    /**
     * Read from base preferences when the request is constructed.
     */
    public String uid = BaseApplication.basePreferences.readUid();
    public GetHotSelect(AsyCallBack<Info> asyCallBack) {
        super( asyCallBack);
    }

    @Override
    public Info parser(JSONObject jsonObject) throws JSONException {
        Info info = null;
        if (jsonObject.optString("code").equals("400")) {
            info = new Info();
            JSONArray datas = jsonObject.optJSONArray("data");
            // A missing data array gives an Info with an empty term list.
            if (datas != null) {
                for (int i = 0; i < datas.length(); i++) {
                     // Terms are added in array order; getString can raise JSONException, which
                     // parser passes on through its throws clause.
                     info.datas.add(datas.getString(i));
                }
            }
        }
        return info;
    }


    public static class Info implements Serializable {
        public List<String> datas = new ArrayList<>();
    }

}
