/*
 * Requests, for the uid read from preferences at construction, a set of string settings (the
 * isseckill flag, begin, end and new times, and a picture address) plus a list of goods, each with
 * id, title, picture, price, old price and link. An Info is built only when the reply code is
 * "200"; otherwise parser returns null. The settings are copied as raw strings with no time
 * parsing, so callers must interpret them.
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

@HttpInlet(Conn.SECKILL_MORE)
public class GetSeckillMore extends BaseAsyGet<GetSeckillMore.Info> {

    public GetSeckillMore(AsyCallBack<Info> callBack) {
        super(callBack);
        this.uid = BaseApplication.basePreferences.readUid();
    }

    public String uid;

    @Override
    public Info parser(JSONObject data) throws JSONException {
        Info info = null;
        if (data.optString("code").equals("200")) {
            info = new Info();

            info.isseckill = data.optString("isseckill");
            info.seckillbegintime = data.optString("seckillbegintime");
            info.seckillendtime = data.optString("seckillendtime");
            info.newtime = data.optString("newtime");
            info.noseckillpicurl = data.optString("noseckillpicurl");

            JSONArray jsonArray = data.optJSONArray("seckillgoodslist");
            // Each element of "seckillgoodslist" becomes one Data, appended in reply order.
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jon = jsonArray.optJSONObject(j);
                Data datas = new Data();
                datas.id = jon.optInt("id");
                datas.title = jon.optString("title");
                // Only picurl gets the Conn.SERVICE prefix; link is kept exactly as the reply
                // gives it.
                datas.picurl =  Conn.SERVICE + jon.optString("picurl");
                // optInt turns a fractional value into a whole number, so a price of 12.5 becomes
                // 12, and an absent price becomes 0; oldprice follows the same rule.
                datas.price = jon.optInt("price");
                datas.oldprice = jon.optInt("oldprice");
                datas.link = jon.optString("link");
                info.datas.add(datas);
            }
        }
        return info;
    }

    public static class Info implements Serializable {
        public String isseckill;
        public String seckillbegintime;
        public String seckillendtime;
        public String newtime;
        public String noseckillpicurl;
        public List<Data> datas = new ArrayList<>();
    }

    public static class Data implements Serializable {
        public int id;
        public String title;
        public String picurl;
        public int price;
        public int oldprice;
        public String link;
    }
}
