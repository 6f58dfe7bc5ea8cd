/*
 * GET variant of AsyHttp: the field parameters become a URL-encoded query string appended to the
 * URL.
 */
package com.fenrilio.helper.http;

import java.net.URLEncoder;
import java.util.Map;

/**
 * GET request: the parameters go in the query string.
 */
public abstract class AsyGet<T> extends AsyHttp<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    String request(String url, Map<String, Object> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        if (query.length() > 0) {
            // Joins with & when the URL already has a query; for example a?x=1 plus {p=2} becomes
            // a?x=1&p=2. With no parameters the URL is left unchanged.
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        log("GET " + url);
        return read(open(url));
    }
}
