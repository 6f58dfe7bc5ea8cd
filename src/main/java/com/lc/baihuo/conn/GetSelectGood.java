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
            JSONArray jsonArray = data.optJSONArray("bannerlist");
            if (jsonArray != null) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jon = jsonArray.optJSONObject(j);
                    Banner datas = new Banner();
                    datas.id = jon.optInt("id");
                    datas.title = jon.optString("title");
                    datas.picurl = Conn.SERVICE + jon.optString("picurl");
                    datas.content = jon.optString("content");
                    info.bannerlist.add(datas);
                }
            }
            JSONArray jsonArray2 = data.optJSONArray("goodstypelist");
            if (jsonArray2 != null) {
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jon = jsonArray2.optJSONObject(j);
                    GoodsType datas = new GoodsType();
                    datas.id = jon.optInt("id");
                    datas.title = jon.optString("title");
                    info.goodstypelist.add(datas);
                }
            }
            JSONObject jsonObject = data.optJSONObject("goodslist");

            info.goodsList.total = jsonObject.optString("total");
            info.goodsList.per_page = jsonObject.optString("per_page");
            info.goodsList.current_page = jsonObject.optString("current_page");

            JSONArray jsonArray3 = jsonObject.optJSONArray("data");
            if (jsonArray3 != null) {
                for (int j = 0; j < jsonArray3.length(); j++) {
                    JSONObject jon = jsonArray3.optJSONObject(j);
                    Data datas = new Data();
                    datas.id = jon.optInt("id");
                    datas.title = jon.optString("title");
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
