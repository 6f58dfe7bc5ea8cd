/*
 * Requests the goods listed under one attribute id and turns the JSON reply into an Info tree of
 * banners, category entries and one page of goods. The constructor stores the attribute id. Field
 * initializers read the user id from base preferences and set page to 1. parser builds the tree
 * only when code is "200" and returns null for any other code, including a missing one. Banner
 * image paths get a fixed host prefix, while goods image paths are kept exactly as the server
 * sends them.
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

/*
 * 商品分类的详细列表
 * */
@HttpInlet(Conn.GOODS_BY_ATTR)
public class GetGoodsByAttr extends BaseAsyGet<GetGoodsByAttr.Info> {
    /**
     * Read once when the request object is built, so a later change of the stored user id is not
     * seen by this instance.
     */
    public String uid = BaseApplication.basePreferences.readUid();
    public String attrid;
    /**
     * Starts at the first page; nothing in this class changes it.
     */
    public int page = 1;
    public GetGoodsByAttr(String attrid, AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
        this.attrid = attrid;
    }

    @Override
    public Info parser(JSONObject jsonObject) {
        Info info = null;
        // optString gives an empty string for a missing code, so a reply without a code falls
        // through and null is returned.
        if (jsonObject.optString("code").equals("200")) {
            info = new Info();
            info.goodsnum = jsonObject.optString("goodsnum");
           // 轮播图集合
            JSONArray bannerArr = jsonObject.optJSONArray("bannerlist");
            // A missing or non-array bannerlist leaves the banner list empty instead of failing.
            if (bannerArr != null) {
                for (int i = 0; i < bannerArr.length(); i++) {
                    // Each entry must be a JSON object: for any other entry optJSONObject returns
                    // null and the next field read throws.
                    JSONObject jsonObject1 = bannerArr.optJSONObject(i);
                    Banner banner = new Banner();
                    banner.id = jsonObject1.optInt("id");
                    banner.title = jsonObject1.optString("title");
                    // A relative path such as "b.png" becomes the host prefix followed by "b.png";
                    // a missing picurl leaves only the prefix.
                    banner.picurl = "http://203.0.113.1/" + jsonObject1.optString("picurl");
                    banner.content = jsonObject1.optString("content");
                    info.bannerlist.add(banner);
                }
            }
            // 商品分类集合
            JSONArray goodstypelistArr = jsonObject.optJSONArray("goodstypelist");
            if (goodstypelistArr != null) {
                for (int i = 0; i < goodstypelistArr.length(); i++) {
                    JSONObject jsonObject1 = goodstypelistArr.optJSONObject(i);
                    GoodsType goodsType = new GoodsType();
                    goodsType.id = jsonObject1.optInt("id");
                    goodsType.title = jsonObject1.optString("title");
                    info.goodstypelist.add(goodsType);
                }
            }
            // Unlike the arrays, goodslist is read without a null check, so a "200" reply must
            // contain it as an object.
            JSONObject goodslistObj = jsonObject.optJSONObject("goodslist");
            // Paging values stay strings, for example "3", and are not parsed to numbers here.
            info.goodsList.total = goodslistObj.optString("total");
            info.goodsList.per_page = goodslistObj.optString("per_page");
            info.goodsList.current_page = goodslistObj.optString("current_page");
            JSONArray datas = goodslistObj.optJSONArray("data");
            if (datas != null) {
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject jsonObject1 = datas.optJSONObject(i);
                    GetGoodsByAttr.Data data = new GetGoodsByAttr.Data();
                    data.id = jsonObject1.optInt("id");
                    data.title = jsonObject1.optString("title");
                    // Kept as sent, without the host prefix that banner images get.
                    data.picurl =jsonObject1.optString("picurl");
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
     * The lists and GoodsList are created empty with Info, so callers can iterate them even when
     * the reply omits a section.
     */
    public static class Info implements Serializable {
        public String goodsnum;

        public GoodsList goodsList = new GoodsList();

        public List<Banner> bannerlist = new ArrayList<>();

        public List<GoodsType> goodstypelist = new ArrayList<>();
    }

    public static class GoodsList implements Serializable {

        public String total;

        public String per_page;

        public String current_page;

        public List<Data> datas = new ArrayList<>();


    }

    //商品分类
    public static class GoodsType implements Serializable {
        public int id;  //分类的id
        public String title;  //表示分类的标题
    }

    // 轮播图的实体类
    public static class Banner implements Serializable {
        public int id;  //轮播的id
        public String title;  //表示轮播的标题
        public String picurl;  //表示轮播图片的路径
        public String content; //表示轮播的备注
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
