/*
 * Loads the home screen data and parses it into one Info object. Info holds the flags and texts
 * for the flash sale, free-order and headline areas, plus banners, category tiles, flash-sale
 * goods, free-order goods and a paged list of pushed goods. The user id is read from base
 * preferences when the request is built, and page starts at 1. parser fills Info only when code is
 * "200" and returns null otherwise. Placeholder pictures and the images of banners, tiles,
 * flash-sale goods and free goods get a fixed host prefix, while pushed goods keep their picurl as
 * sent.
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

// 请求首页数据的接口
@HttpInlet(Conn.INLET_HOME_INDEX)
public class GetHomeIndex<T> extends BaseAsyGet<GetHomeIndex.Info> {
    /**
     * Taken at construction, so a later change of the stored user id is not reflected in an
     * existing instance.
     */
    public String uid = BaseApplication.basePreferences.readUid();
    public int page = 1;
    public GetHomeIndex( AsyCallBack<Info> asyCallBack) {
        super( asyCallBack);
    }


    @Override
    public Info parser(JSONObject jsonObject) {
        Info info = null;
        // optString returns an empty string for a missing code, so such a reply yields null.
        if (jsonObject.optString("code").equals("200")) {
            info = new Info();
            // Flags such as isseckill are kept as the server's strings and are not parsed to
            // numbers.
            info.isseckill = jsonObject.optString("isseckill");
            info.seckillbegintime = jsonObject.optString("seckillbegintime"); // 秒杀商品的开始时间
            info.seckillendtime = jsonObject.optString("seckillendtime"); // 秒杀商品的结束时间
            info.noseckillpicurl = "http://203.0.113.1/"+jsonObject.optString("noseckillpicurl"); // 未开始秒杀商品显示的图片
            info.isfree = jsonObject.optString("isfree"); // 是否有免单的商品是否开启  // 0不开启，1开启
            info.freebegintime = jsonObject.optString("freebegintime");  // 免单的开始时间
            info.freeendtime = jsonObject.optString("freeendtime");  // 免单的结束时间
            info.nofreepicurl = "http://203.0.113.1/"+jsonObject.optString("nofreepicurl");  // 未开始免单的图片
            info.isrecommend = jsonObject.optString("isrecommend");  // 是否开启头条滚动条 0不开启，1开启
            info.recommendpicurl = "http://203.0.113.1/"+jsonObject.optString("recommendpicurl");  // 开启头条成功时的图片
            info.norecommendpicurl = "http://203.0.113.1/"+jsonObject.optString("norecommendpicurl");  // 没有开启头条的图片
            info.norecommendtitle = jsonObject.optString("norecommendtitle");  // 头条文字的标题
            info.newtime = jsonObject.optString("newtime");  // 头条发布的时间
            info.recommendcontent = jsonObject.optString("recommendcontent");  // 头条文字的内容
            info.isnewmessage = jsonObject.optString("isnewmessage");  // 是否有最新消息
            info.noseckilltitle = jsonObject.optString("noseckilltitle");  // 未开始秒杀的标题
            info.noseckillcontent = jsonObject.optString("noseckillcontent");  // 未开始秒杀的内容
            info.nofreetitle = jsonObject.optString("nofreetitle");  // 未开始免单的标题
            info.nofreecontent = jsonObject.optString("nofreecontent");  // 未开始免单的内容
            JSONArray bannerArr = jsonObject.optJSONArray("bannerlist");
            // Each optional array is guarded, so a missing one leaves its list empty.
            if (bannerArr != null) {
                for (int i = 0; i < bannerArr.length(); i++) {
                    // Entries must be JSON objects, because their fields are read from the
                    // optJSONObject result without a check.
                    JSONObject jsonObject1 = bannerArr.optJSONObject(i);
                    Banner banner = new Banner();
                    banner.id = jsonObject1.optInt("id");
                    banner.picurl = "http://203.0.113.1/"+jsonObject1.optString("picurl");
                    banner.title = jsonObject1.optString("title");
                    banner.content = jsonObject1.optString("content");
                    // optInt gives 0 when gotype is missing, which is none of the listed codes 1
                    // to 5.
                    banner.gotype = jsonObject1.optInt("gotype"); // 1表示跳转到H5的页面
                    // 2表示跳转到小程序页面
                    // 3表示跳转到自己的定制页面
                    // 4代表跳转到秒杀页面
                    // 5代表没有跳转
                    banner.bannerlink = jsonObject1.optString("bannerlink"); // 表示跳转的链接
                    info.banners.add(banner);
                }
            }
            // 商品的分类图片
            JSONArray goodsattreArr = jsonObject.optJSONArray("goodsattrelist");
            if (goodsattreArr != null) {
                for (int i = 0; i < goodsattreArr.length(); i++) {
                    JSONObject jsonObject1 = goodsattreArr.optJSONObject(i);
                    GoodSattre goodSattre = new GoodSattre();
                    goodSattre.id = jsonObject1.optInt("id");
                    goodSattre.title = jsonObject1.optString("title");
                    goodSattre.picurl = "http://203.0.113.1/"+jsonObject1.optString("picurl");
                    info.goodSattres.add(goodSattre);
                }
            }
            // 首页显示秒杀商品的数据
            JSONArray seckillgoodsArr = jsonObject.optJSONArray("seckillgoodslist");
            if (seckillgoodsArr != null) {
                for (int i = 0; i < seckillgoodsArr.length(); i++) {
                    JSONObject jsonObject1 = seckillgoodsArr.optJSONObject(i);
                    SeckillGoods seckillGoods = new SeckillGoods();
                    seckillGoods.id = jsonObject1.optInt("id");
                    seckillGoods.title = jsonObject1.optString("title");
                    seckillGoods.picurl = "http://203.0.113.1/"+jsonObject1.optString("picurl");
                    // price is read with optDouble, which gives NaN when the key is missing.
                    // oldprice is read with optInt, which gives 0. The two fields therefore differ
                    // in both type and default.
                    seckillGoods.price = jsonObject1.optDouble("price");
                    seckillGoods.oldprice = jsonObject1.optInt("oldprice");
                    seckillGoods.link = jsonObject1.optString("link");
                    info.seckillGoodses.add(seckillGoods);
                }
            }
            // 首页免单商品的推送
            JSONArray freegoodsArr = jsonObject.optJSONArray("freegoodslist");
            if (freegoodsArr != null) {
                for (int i = 0; i < freegoodsArr.length(); i++) {
                    JSONObject jsonObject1 = freegoodsArr.optJSONObject(i);
                    FreeGoods freegoods = new FreeGoods();
                    freegoods.id = jsonObject1.optInt("id");
                    freegoods.title = jsonObject1.optString("title");
                    freegoods.picurl = "http://203.0.113.1/"+jsonObject1.optString("picurl");
                    freegoods.price = jsonObject1.optDouble("price");
                    freegoods.oldprice = jsonObject1.optInt("oldprice");
                    // The coupon value is kept as a raw string.
                    freegoods.coupon = jsonObject1.optString("coupon");
                    freegoods.link = jsonObject1.optString("link");
                    info.freeGoodses.add(freegoods);
                }
            }
           //总的商品数据集合
            JSONObject pushgoodsObj = jsonObject.optJSONObject("pushgoodslist");
            // This fills the PushGoods that Info already created, so the local variable and
            // info.pushGoods are the same object.
            PushGoods pushGoods = info.pushGoods;
            pushGoods.total = pushgoodsObj.optString("total");
            pushGoods.per_page = pushgoodsObj.optString("per_page");
            pushGoods.current_page = pushgoodsObj.optString("current_page");
            JSONArray datas = pushgoodsObj.optJSONArray("data");
            for (int i = 0; i < datas.length(); i++) {
                JSONObject jsonObject1 = datas.optJSONObject(i);
                Data data = new Data();
                data.id = jsonObject1.optInt("id");
                data.title = jsonObject1.optString("title");
                // Kept without the host prefix, unlike the other goods images.
                data.picurl = jsonObject1.optString("picurl");
                data.price = jsonObject1.optString("price");
                data.couponvalue = jsonObject1.optString("couponvalue");
                data.tbklink = jsonObject1.optString("tbklink");
                data.coupontglink = jsonObject1.optString("coupontglink");
                info.pushGoods.dataList.add(data);
            }

        }
        return info;
    }

    /**
     * All lists and pushGoods are created with Info, so sections absent from the reply appear as
     * empty lists rather than null.
     */
    public static class Info implements Serializable {
        public String isseckill;
        public String seckillbegintime;
        public String seckillendtime;
        public String noseckillpicurl;
        public String isfree;
        public String freebegintime;
        public String freeendtime;
        public String nofreepicurl;
        public String isrecommend;
        public String recommendpicurl;
        public String norecommendpicurl;
        public String norecommendtitle;
        public String newtime;
        public String recommendcontent;
        public String isnewmessage;
        public String noseckilltitle;
        public String noseckillcontent;
        public String nofreetitle;
        public String nofreecontent;

        public List<Banner> banners = new ArrayList<>();   //首页的轮播图

        public List<GoodSattre> goodSattres = new ArrayList<>();  //商品的分类

        public List<SeckillGoods> seckillGoodses = new ArrayList<>(); // 首页显示秒杀商品的数据

        public List<FreeGoods> freeGoodses = new ArrayList<>(); // 首页免单商品的推送

        public PushGoods pushGoods = new PushGoods(); //总的商品数据集合
    }

    // 商品的总的种类的实体类
    public static class PushGoods implements Serializable {
        /**
         * The paging values are copied from the reply as strings, without parsing.
         */
        public String total; // 商品的总的数量
        public String per_page;  // 商品的一页显示的数量
        public String current_page;   // 商品的当前页

        public List<Data> dataList = new ArrayList<>();  // 商品的每个实体的类集合

    }

    // 免单商品的实体类
    public static class FreeGoods implements Serializable {
        public int id;  // 商品的id
        public String title; // 商品的标题
        public String picurl; // 商品的图片的路径
        public double price; // 商品的原价
        public int oldprice; // 商品的折扣价
        public String coupon;  // 商品的优惠券
        public String link; // 商品的链接
    }
    // 秒杀商品的实体类
    public static class SeckillGoods implements Serializable {
        public int id;  // 商品的id
        public String title; // 商品的标题
        public String picurl; // 商品的图片的路径
        public double price; // 商品的原价
        public int oldprice; // 商品的折扣价
        public String link; // 商品的提交的链接
    }

    // 商品的分类跳转的实体类
    public static class GoodSattre implements Serializable {
        public int id;
        public String title;  //表示商品分类的标题
        public String picurl;  //表示商品分类的图片路径
    }

    // 首页的轮播图的实体类
    public static class Banner implements Serializable {
        public int id;  //轮播的id
        public String title;  //表示轮播的标题
        public String picurl;  //表示轮播图片的路径
        public String content; //表示轮播的备注
        public int gotype; // 1表示跳转到H5的页面,
                            // 2表示跳转到小程序页面,
                            // 3表示跳转到自己的定制页面
                            // 4代表跳转到秒杀页面
                             //5代表没有跳转
        public String bannerlink;  // 表示跳转的链接
    }

    // 首页的数据的实体类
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
