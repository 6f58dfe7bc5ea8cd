/*
 * Base for form POST requests against SERVICE_PATH. parser always records the reply's "message" as
 * TOAST and delegates to successParser only when "status" is "1", returning null otherwise.
 * Subclasses override successParser, whose default result is null.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer(Conn.SERVICE_PATH)
public class BaseAsyPost<T> extends AsyPostForm<T> {

    public BaseAsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    protected T parser(JSONObject root) {
        TOAST = root.optString("message");
        return root.optString("status").equals("1") ? successParser(root) : null;
    }

    protected T successParser(JSONObject root) { return null;}
}
