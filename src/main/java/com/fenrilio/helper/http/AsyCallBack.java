package com.fenrilio.helper.http;

/**
 * Answer of a request, on the main thread: onSuccess or onFail, then onEnd.
 */
public abstract class AsyCallBack<T> {
    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
