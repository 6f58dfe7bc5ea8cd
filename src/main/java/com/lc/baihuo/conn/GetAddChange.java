/*
 * Withdrawal request sent to my/addchange. It carries num, type, money and name from the caller
 * and the uid read from preferences. Its parser replaces the base status check with a check on
 * "code".
 */
package com.lc.baihuo.conn;

import com.lc.baihuo.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADD_CHANGE)
public class GetAddChange extends BaseAsyGet<String> {
    /**
     * The uid is read when the object is constructed, so a request keeps the uid that was stored
     * at that moment.
     */
    public String uid = BaseApplication.basePreferences.readUid();
    public String num ;
    public String type;
    public String money;
    public String name ;

    public GetAddChange(String num, String type, String money,String name, AsyCallBack<String> callBack) {
        super(callBack);
        this.num = num;
        this.type = type;
        this.money = money;
        this.name = name;
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        String info=null;
            // Both "200" and "400" set TOAST to the server message and return it. Any other code
            // returns null and leaves TOAST as it was.
            if (root.optString("code").equals("200")) {
                TOAST = root.optString("message");
                info =TOAST;
            }else if (root.optString("code").equals("400")) {
                TOAST = root.optString("message");
                info =TOAST;
            }

        return info;
    }
}
