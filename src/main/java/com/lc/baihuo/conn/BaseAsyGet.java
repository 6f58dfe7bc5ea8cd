/*
 * Base for GET requests against SERVICE_PATH. parser always stores the reply's "message" as TOAST,
 * and it returns successParser's result only when "status" is "1", otherwise null. By default
 * successParser returns null too, so subclasses override it to build a result.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer(Conn.SERVICE_PATH)
public class BaseAsyGet<T> extends AsyGet<T> {

    public BaseAsyGet(AsyCallBack<T> backListener) {
        super(backListener);
    }

    @Override
    protected T parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        return root.optString("status").equals("1") ? successParser(root) : null;
    }

    protected T successParser(JSONObject root) { return null; }
}
