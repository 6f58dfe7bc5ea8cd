/*
 * Fetches one page of the member's messages and parses it into Info, whose Data holds the paging
 * numbers and the message rows. The user id is read from base preferences at construction, and
 * page starts at 1. parser fills Info only on code "200" and otherwise returns null. Message image
 * paths get a fixed host prefix.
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

// 获取会员的消息列表
@HttpInlet(Conn.MESSAGE)
public class GetMessage extends BaseAsyGet<GetMessage.Info> {
    public String  uid = BaseApplication.basePreferences.readUid();
    public int page = 1;
    public GetMessage(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    public Info parser(JSONObject jsonObject) {
        Info info = null;
        if (jsonObject.optString("code").equals("200")) {
            info = new Info();
            // data is not null-checked, so a "200" response must carry it as an object.
            JSONObject  dataObj = jsonObject.optJSONObject("data");
            // Unlike the string paging fields in the goods requests, these are ints, defaulting to
            // 0 when a key is missing or not numeric.
            info.data.total = dataObj.optInt("total",0);
            info.data.per_page = dataObj.optInt("per_page",0);
            info.data.current_page = dataObj.optInt("current_page",0);
            JSONArray array = dataObj.optJSONArray("data");
            // A page without a row list gives no rows.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Each row must be a JSON object, as its fields are read without a check.
                    JSONObject jsonObject1 = array.optJSONObject(i);
                    InData inData = new InData();
                    inData.id = jsonObject1.optInt("id");
                    inData.title = jsonObject1.optString("title");
                    // A row without picurl still gets the host prefix alone.
                    inData.picurl = "http://203.0.113.1/"+jsonObject1.optString("picurl");
                    inData.digest = jsonObject1.optString("digest");
                    inData.posttime = jsonObject1.optString("posttime");
                    info.data.inDatas.add(inData);
                }
            }
        }
        return info;
    }

    public static class Info implements Serializable {


        /**
         * Created with Info, so the row list exists even when the reply has no rows.
         */
        public Data data = new Data();


    }

    public static  class Data implements Serializable {
        public int total;
        public int per_page;
        public int current_page;
        public List<InData> inDatas = new ArrayList<>();
    }

    public static class InData implements Serializable {
        public int id;  //消息的id
        public String title;  // 消息的标题
        public String picurl; //消息图片的路径
        public String digest; //消息的描述
        public String posttime; //消息发布的时间
    }
}
