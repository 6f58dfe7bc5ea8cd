/*
 * Fetches two lists of goods categories, attribute entries and type entries, for the stored uid.
 * On code "200" the parser builds an Info and walks the goodsattrlist and goodstypelist arrays in
 * order. It turns each element into an entry with an id, a title and a picture URL. Any other code
 * returns null, so callers get either a filled Info or nothing.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.TYPEMORE)
public class GetTypeMore extends BaseAsyGet<GetTypeMore.Info> {

    public String uid = BaseApplication.basePreferences.readUid();

    public GetTypeMore(AsyCallBack<GetTypeMore.Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        // Reused as scratch references; each loop pass makes a new object before adding it, so
        // list entries are never shared.
        Goodsattrlist goodsattrlist = null;
        Goodstypelist goodstypelist = null;
        if (jsonObject.optString("code").equals("200")) {
            info = new Info();
            info.message = jsonObject.optString("message");
            JSONArray goodsattrlistArr = jsonObject.optJSONArray("goodsattrlist");
            for (int i = 0; i < goodsattrlistArr.length(); i++) {
                JSONObject arrayObject = goodsattrlistArr.optJSONObject(i);
                goodsattrlist = new Goodsattrlist();
                goodsattrlist.id = arrayObject.optInt("id");
                goodsattrlist.title = arrayObject.optString("title");
                // The server's picurl is treated as a path: a picurl of "/a.png" is stored as
                // Conn.SERVICE followed by "/a.png".
                goodsattrlist.picurl = Conn.SERVICE+arrayObject.optString("picurl");

                info.goodsattrlists.add(goodsattrlist);
            }

            JSONArray goodstypelistArr = jsonObject.optJSONArray("goodstypelist");
            for (int i = 0; i < goodstypelistArr.length(); i++) {
                JSONObject arrayObject = goodstypelistArr.optJSONObject(i);
                goodstypelist = new Goodstypelist();
                goodstypelist.id = arrayObject.optInt("id");
                goodstypelist.title = arrayObject.optString("title");
                goodstypelist.picurl = Conn.SERVICE+arrayObject.optString("picurl");

                info.goodstypelists.add(goodstypelist);
            }
        }
        return info;
    }

    /**
     * These are inner, non-static classes, so each instance is created through a GetTypeMore
     * instance, as the parser does.
     */
    public class Info {
        public List<Goodsattrlist> goodsattrlists = new ArrayList<>();
        public List<Goodstypelist> goodstypelists = new ArrayList<>();
        public String message;
    }

    public class Goodsattrlist {
        public int id;
        public String title;
        public String picurl;
    }

    public class Goodstypelist {
        public int id;
        public String title;
        public String picurl;
    }
}
