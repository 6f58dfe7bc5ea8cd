/*
 * Wraps the AppPreferences store named "YC" with typed save and read pairs for the signed-in
 * user's id, password, mobile number, nickname, QR code and several flags. Each read gives a fixed
 * default when its key has never been written, an empty string for text and false for booleans, so
 * a caller cannot tell an unset value from a stored empty string or false. One instance is created
 * in BaseApplication.onCreate and shared through its static basePreferences field.
 */
package com.lc.baihuo;

import android.content.Context;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppPreferences;

/**
 * <Preferences>
 */

public class BasePreferences extends AppPreferences {
    //当前uid
    private String UID = "uid";
    //user_pass
    private String USER_PASS = "user_pass";
    //手机号码
    private String MOBILE = "user_name";
    //是否是第一次进入到套餐内
    private String IS_FIRST = "is_first";
    //是否有引导页
    private String IS_GUIDE = "is_guide";
    //昵称
    private String USER_NAME="username";
    //是否有特权账号或服务商账号;
    private String SHOU="shou";
    //推广二维码
    private String QRCODE = "qrcode";
    private String CURRENT_SCHOOL_NAME = "current_school_name";
    private String CURRENT_SCHOOL_SID = "current_school_sid";
    private String CURRENT_CITY_NAME = "current_city_name";
    private String CURRENT_CIT_CID = "current_cit_cid";

    /**
     * The argument must be the AppApplication instance or a subclass such as BaseApplication; any
     * other Context, for example an Activity, throws ClassCastException here.
     */
    public BasePreferences(Context app) {
        super((AppApplication) app, "YC");
    }
    //存当前uid
    public void saveUid(String uid) {
        putString(UID, uid);
    }
    //取当前uid
    public String readUid() {
        // Gives "" when no uid has been saved.
        return getString(UID, "");
    }
    //存手机号
    public void saveMobile(String user_name) {
        // The mobile number is stored under the key "user_name", separate from the nickname's
        // "username" key.
        putString(MOBILE, user_name);
    }
    //取手机号
    public String readMobile() {
        return getString(MOBILE, "");
    }
    //存是否有特权账号或服务商账号
    public void saveShou(boolean shou) {
        putBoolean(SHOU, shou);
    }
    //取是否有特权账号或服务商账号
    public boolean readShou(){
        // Defaults to false when saveShou has never been called.
        return getBoolean(SHOU,false);
    }
    //存二维码
    public void saveQrcode(String qrcode) {
        putString(QRCODE, qrcode);
    }
    //取二维码
    public String readQrcode() {
        return getString(QRCODE, "");
    }
    //存user_pass
    public void savePass(String user_pass) {
        putString(USER_PASS, user_pass);
    }
    //取user_pass
    public String readPass() {
        return getString(USER_PASS, "");
    }
    //存username
    public void saveName(String username) {
        putString(USER_NAME, username);
    }
    //取username
    public String readName(){return getString(USER_NAME,"");}
    //存是否有引导页
    public void saveIsGuide(boolean isGuide) {
        putBoolean(IS_GUIDE, isGuide);
    }
    //取是否有引导页
    public boolean readIsGuide() {
        // Defaults to false, so on a fresh install this reports false until saveIsGuide(true) is
        // called.
        return getBoolean(IS_GUIDE, false);
    }
    //存是否是第一次进入到套餐内
    public void saveIsFirst(boolean isFirst) {
        putBoolean(IS_FIRST, isFirst);
    }
    //取是否是第一次进入到套餐内
    public boolean readIsFirst() {
        // Same default rule as readIsGuide: false until saveIsFirst(true) is stored.
        return getBoolean(IS_FIRST, false);
    }
}
