// Stand-in for the Alibaba Baichuan SDK: the sign-out callback.
package com.ali.auth.third.login.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
