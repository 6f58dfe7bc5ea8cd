/*
 * Report request sent to my/addreport; it extends the raw BaseAsyGet type while its parser returns
 * a String. The caller supplies uid, message id, content and report type.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADD_REPORT)
public class GetAddReport extends BaseAsyGet {
    public String uid ;
    public String messageid ;
    public String content ;
    public String reporttype ;
    public GetAddReport(String uid, String messageid, String content, String reporttype, AsyCallBack callBack) {
        super(callBack);
        this.uid = uid;
        this.messageid = messageid;
        this.content = content;
        this.reporttype = reporttype;
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        String info =null;
        // On code "200" the message becomes both TOAST and the result. Any other code returns the
        // message as the result but does not set TOAST.
        if (root.optString("code").equals("200")) {
            TOAST = root.optString("message");
            info =TOAST;
        }else{
            info =root.optString("message");
        }

        return info;
    }
}
