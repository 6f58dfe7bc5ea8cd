/*
 * Requests a list of entries, each with an id, a title and a link, and parses them into Info when
 * the reply code is "200", returning null otherwise; the only constructor argument is the
 * callback.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.QUESTION_LIST)
public class GetQuestionList extends BaseAsyGet<GetQuestionList.Info> {

    public GetQuestionList(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    public Info parser(JSONObject data) {
        Info info = null;
        if (data.optString("code").equals("200")) {
            info = new Info();
            JSONArray jsonArray = data.optJSONArray("data");
            if (jsonArray != null) {
                // Elements keep reply order; an absent "data" array gives an Info with an empty
                // list rather than null.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jon = jsonArray.optJSONObject(j);
                    Data datas = new Data();
                    // optInt yields 0 when an element has no id, so 0 cannot be told apart from a
                    // missing value.
                    datas.id = jon.optInt("id");
                    datas.title = jon.optString("title");
                    // The link path is appended to Conn.SERVICE; an element without "link" yields
                    // Conn.SERVICE alone.
                    datas.link = Conn.SERVICE + jon.optString("link");
                    info.datas.add(datas);
                }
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
        public String link;
    }
}
