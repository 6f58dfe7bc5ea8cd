/*
 * Fetches one page of the user's withdrawal log from my/changelog. The uid comes from preferences
 * and page starts at 1. parser checks "code" instead of the base class's "status". On "200" it
 * copies the paging fields and each record in data.data into Info.data, whose Data1 rows
 * WithdrawalAdapter displays. Any other code yields null.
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

@HttpInlet(Conn.CHANGE_LOG)
public class GetChangeLog extends BaseAsyGet<GetChangeLog.Info> {
    public String uid = BaseApplication.basePreferences.readUid();
    public int page = 1;

    public GetChangeLog(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    public Info parser(JSONObject root) {
        Info info = null ;
        // On success, Info is created before the data object is checked, so callers get a non-null
        // Info whose list is empty instead of null.
        if (root.optString("code").equals("200")) {
            info = new Info();
            JSONObject data =root.optJSONObject("data");
            // A user with no records may get no data object or no array: that is an empty list.
            if (data == null) {
                return info;
            }
            // Paging values are kept as the strings the server sent; nothing parses them as
            // numbers.
            info.data.total =data.optString("total");
            info.data.per_page = data.optString("per_page");
            info.data.current_page = data.optString("current_page");
            JSONArray datas = data.optJSONArray("data");
            if (datas != null) {
                for ( int  i= 0; i < datas.length();i++) {
                    //解析每个json
                    JSONObject jsonObject = datas.optJSONObject(i);
                    Data1 data1 = new Data1();
                    data1.id =jsonObject.optInt("id");
                    data1.money=jsonObject.optString("money");
                    data1.type=jsonObject.optString("type");
                    data1.state=jsonObject.optString("state");
                    data1. posttime=jsonObject.optString("posttime");
                    //添加到集合
                    info.data.data1s.add(data1);
                }
            }
        }
        return info;
    }

    public static class Info implements Serializable{
        /**
         * Data and its list are created along with Info, so on a successful reply info.data.data1s
         * can be iterated without a null check.
         */
        public Data data = new Data();
    }

    public static class Data implements Serializable{
        public String total;
        public String per_page;
        public String current_page;
        public List<Data1> data1s = new ArrayList<>();
    }

    /**
     * One log record. WithdrawalAdapter reads its state, money and posttime; state selects which
     * status label is shown.
     */
    public static class Data1 implements Serializable{
       public int id;
       public String money;
       public String type;
        public String state;
       public String posttime;

    }

}
