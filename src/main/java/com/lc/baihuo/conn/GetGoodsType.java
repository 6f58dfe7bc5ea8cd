/*
 * Fetches the category strip and one page of goods for a type id and parses the reply into Info.
 * The constructor stores typeid, the user id is read from base preferences at construction, and
 * page starts at 1. parser fills Info only when code is "200" and otherwise returns null. The
 * category array is optional, but goodslist must be present as an object.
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

// 首页商品的分类
@HttpInlet(Conn.SELECT_GOODS)
public class GetGoodsType extends BaseAsyGet<GetGoodsType.Info> {
    public String uid = BaseApplication.basePreferences.readUid();

    public String typeid;
    /**
     * First page by default; not changed in this class.
     */
    public int page = 1;
    public GetGoodsType(String typeid, AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
        this.typeid = typeid;
    }

    @Override
    public Info parser(JSONObject jsonObject) {
        Info info = null;
        // Any code other than "200", or no code at all, makes the caller receive null.
        if (jsonObject.optString("code").equals("200")) {
            info = new Info();
            info.goodsnum = jsonObject.optString("goodsnum");
            JSONArray arr = jsonObject.optJSONArray("goodstypelist");
            // A missing goodstypelist leaves goodsTypeLists empty.
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject1 = arr.optJSONObject(i);
                    GoodsTypeList goodsTypeList = new GoodsTypeList();
                    goodsTypeList.id = jsonObject1.optInt("id");
                    goodsTypeList.title = jsonObject1.optString("title");
                    info.goodsTypeLists.add(goodsTypeList);
                }
            }
            // Read without a null check, so a "200" reply without goodslist as an object throws on
            // the next line.
            JSONObject goodsListObj = jsonObject.optJSONObject("goodslist");
            info.goodsList.total = goodsListObj.optString("total");
            info.goodsList.per_page = goodsListObj.optString("per_page");
            info.goodsList.current_page = goodsListObj.optString("current_page");
            JSONArray datas = goodsListObj.optJSONArray("data");
            if (datas != null) {
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject jsonObject1 = datas.optJSONObject(i);
                    GetGoodsType.Data data = new GetGoodsType.Data();
                    data.id = jsonObject1.optInt("id");
                    data.title = jsonObject1.optString("title");
                    // The image path is kept as the server sends it; no host prefix is added.
                    data.picurl = jsonObject1.optString("picurl");
                    data.price = jsonObject1.optString("price");
                    data.couponvalue = jsonObject1.optString("couponvalue");
                    data.tbklink = jsonObject1.optString("tbklink");
                    data.coupontglink = jsonObject1.optString("coupontglink");
                    info.goodsList.datas.add(data);
                }
            }
        }
        return  info;
    }

    /**
     * The collections start empty, so an absent category array still gives a usable empty list.
     */
    public static class Info implements Serializable {
        public String goodsnum;

        public List<GoodsTypeList> goodsTypeLists = new ArrayList<>();

        public GoodsList goodsList = new GoodsList();


    }
    public static class GoodsList implements Serializable {

        public String total;

        public String per_page;

        public String current_page;

        public List<Data> datas = new ArrayList<>();


    }

    //商品分类
    public static class GoodsTypeList implements Serializable {
        public int id;  // 首页滚动条分类的id
        public String title;  //首页滚动条的标题
    }


    // 商品数据的实体类
    public static class Data implements Serializable {
        public int id;
        public String title;  //表示首页的加的标题
        public String picurl;  //表示首页添加的图片
        public String price;  // 商品的原价
        public String couponvalue;  //优惠券的金额
        public String tbklink;   //商品的分享链接
        public String coupontglink;  // 优惠券的链接

    }
}
