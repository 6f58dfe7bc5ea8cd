// Stand-in for the Alibaba Baichuan SDK: a signed-in Taobao user.
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
    public String openId;
}
