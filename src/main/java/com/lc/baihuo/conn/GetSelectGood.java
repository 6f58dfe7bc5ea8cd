/*
 * Requests, for the uid from preferences and a given attrid, a goods page: a goodsnum string, a
 * banner list, a list of goods types, and a "goodslist" object that holds paging values and the
 * goods themselves. The parser fills Info only when the reply code is "200" and returns null
 * otherwise. It uses the same Conn.SELECT_GOODS inlet as GetSelectGoods but also reads
 * "bannerlist". The class extends raw BaseAsyGet while its constructor takes an Info callback and
 * parser returns Info.
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.SELECT_GOODS)
public class GetSelectGood extends BaseAsyGet {
    public String uid;
    public String attrid;
    /**
     * page starts at 1; nothing in this class changes it.
     */
    public int page = 1;

    public GetSelectGood(String attrid, AsyCallBack<Info> callBack) {
        super(callBack);
        this.uid = BaseApplication.basePreferences.readUid();
        this.attrid = attrid;
    }

    @Override
    public Info parser(JSONObject data) {
        Info info = null;
        if (data.optString("code").equals("200")) {
            info = new Info();
            info.goodsnum = data.optString("goodsnum");
            JSONArray bannerArr = data.optJSONArray("bannerlist");
            // Each banner is appended in reply order with its picurl prefixed by Conn.SERVICE; a
            // missing "bannerlist" leaves the list empty.
            if (bannerArr != null) {
                for (int j = 0; j < bannerArr.length(); j++) {
                    JSONObject jon = bannerArr.optJSONObject(j);
                    Banner banner = new Banner();
                    banner.id = jon.optInt("id");
                    banner.title = jon.optString("title");
                    banner.picurl = Conn.SERVICE + jon.optString("picurl");
                    banner.content = jon.optString("content");
                    info.bannerlist.add(banner);
                }
            }
            JSONArray goodstypelistArr = data.optJSONArray("goodstypelist");
            if (goodstypelistArr != null) {
                // Goods types keep only id and title, with id 0 when absent.
                for (int j = 0; j < goodstypelistArr.length(); j++) {
                    JSONObject jon = goodstypelistArr.optJSONObject(j);
                    GoodsType goodsType = new GoodsType();
                    goodsType.id = jon.optInt("id");
                    goodsType.title = jon.optString("title");
                    info.goodstypelist.add(goodsType);
                }
            }
            JSONObject goodslistObj = data.optJSONObject("goodslist");

            // Paging values are kept as strings; optString turns a numeric "current_page": 2 into
            // "2", and an absent key into "".
            info.goodsList.total = goodslistObj.optString("total");
            info.goodsList.per_page = goodslistObj.optString("per_page");
            info.goodsList.current_page = goodslistObj.optString("current_page");

            // Goods come from the nested "data" array of goodslist, in reply order.
            JSONArray goodsArr = goodslistObj.optJSONArray("data");
            if (goodsArr != null) {
                for (int j = 0; j < goodsArr.length(); j++) {
                    JSONObject jon = goodsArr.optJSONObject(j);
                    Data datas = new Data();
                    datas.id = jon.optInt("id");
                    datas.title = jon.optString("title");
                    // Goods picurl is stored without the Conn.SERVICE prefix, unlike banner
                    // picurl; price and couponvalue stay strings, so "9.90" keeps its exact text.
                    datas.picurl = jon.optString("picurl");
                    datas.price = jon.optString("price");
                    datas.couponvalue = jon.optString("couponvalue");
                    datas.tbklink = jon.optString("tbklink");
                    datas.coupontglink = jon.optString("coupontglink");
                    info.goodsList.datas.add(datas);
                }
            }
        }
        return info;
    }

    /**
     * goodsList, bannerlist and goodstypelist are created with Info, so they are non-null whenever
     * parser returns an Info.
     */
    public static class Info implements Serializable {
        public String goodsnum;
        public GoodsList goodsList = new GoodsList();
        public List<Banner> bannerlist = new ArrayList<>();
        public List<GoodsType> goodstypelist = new ArrayList<>();
    }

    public static class Data implements Serializable {
        public int id;
        public String title;
        public String picurl;
        public String price;
        public String couponvalue;
        public String tbklink;
        public String coupontglink;
    }

    /**
     * Paging block of the reply; total, per_page and current_page hold the text returned, and
     * datas holds the goods of that page.
     */
    public static class GoodsList implements Serializable {
        public String total;
        public String per_page;
        public String current_page;
        public List<Data> datas = new ArrayList<>();
    }

    public static class Banner implements Serializable {
        public int id;
        public String title;
        public String picurl;
        public String content;
    }

    public static class GoodsType implements Serializable {
        public int id;
        public String title;
    }
}
