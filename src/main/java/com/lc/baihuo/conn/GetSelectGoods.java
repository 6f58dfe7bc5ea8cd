/*
 * Requests, for the uid from preferences and a search keyword, a goodsnum string, a list of goods
 * types and a "goodslist" object holding paging values and goods. The parser fills Info only when
 * the reply code is "200" and returns null otherwise. It shares the Conn.SELECT_GOODS inlet with
 * GetSelectGood but reads no banners.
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
public class GetSelectGoods extends BaseAsyGet<GetSelectGoods.Info> {
    public String uid;
    /**
     * page starts at 1; nothing in this class changes it.
     */
    public int page = 1;
    public String keyword;

    public GetSelectGoods(String keyword, AsyCallBack<Info> callBack) {
        super(callBack);
        this.uid = BaseApplication.basePreferences.readUid();
        this.keyword = keyword;
    }

    @Override
    public Info parser(JSONObject data) {
        Info info = null;
        if (data.optString("code").equals("200")) {
            info = new Info();
            info.goodsnum = data.optString("goodsnum");
            JSONArray goodstypelistArr = data.optJSONArray("goodstypelist");
            if (goodstypelistArr != null) {
                // Each goods type keeps only id and title, in reply order; a missing
                // "goodstypelist" leaves goodsTypeLists empty.
                for (int j = 0; j < goodstypelistArr.length(); j++) {
                    JSONObject jon = goodstypelistArr.optJSONObject(j);
                    GoodsTypeList goodsTypeList = new GoodsTypeList();
                    goodsTypeList.id = jon.optInt("id");
                    goodsTypeList.title = jon.optString("title");
                    info.goodsTypeLists.add(goodsTypeList);
                }
            }

            JSONObject goodsListObj = data.optJSONObject("goodslist");
            // Paging values are kept as strings via optString, so a numeric total of 40 becomes
            // "40" and an absent key becomes "".
            info.goodsList.total = goodsListObj.optString("total");
            info.goodsList.per_page = goodsListObj.optString("per_page");
            info.goodsList.current_page = goodsListObj.optString("current_page");

            JSONArray goodsArr = goodsListObj.optJSONArray("data");
            if (goodsArr != null) {
                // Each goods element from the nested "data" array becomes one Data in
                // goodsList.datas, in reply order.
                for (int j = 0; j < goodsArr.length(); j++) {
                    JSONObject jon = goodsArr.optJSONObject(j);
                    Data datas = new Data();
                    datas.id = jon.optInt("id");
                    datas.title = jon.optString("title");
                    // picurl is stored as given, with no Conn.SERVICE prefix; price and
                    // couponvalue are kept as text.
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
     * goodsTypeLists and goodsList are created with Info, so they are non-null whenever parser
     * returns an Info.
     */
    public static class Info implements Serializable {
        public String goodsnum;
        public List<GoodsTypeList> goodsTypeLists = new ArrayList<>();
        public GoodsList goodsList = new GoodsList();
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

    public static class GoodsTypeList implements Serializable {
        public int id;
        public String title;
    }

    public static class GoodsList implements Serializable {
        public String total;
        public String per_page;
        public String current_page;
        public List<Data> datas = new ArrayList<>();
    }

}
