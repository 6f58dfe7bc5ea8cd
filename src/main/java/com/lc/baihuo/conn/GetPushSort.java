/*
 * Requests, for a uid, a ranking reply made of the caller's own totals, three single entries under
 * the keys "one", "two" and "three", and a list under "data2". The parser copies all of it into
 * Info only when the reply code is "200" and returns null otherwise. One, Two, Three and Data
 * carry the same seven fields and are filled by the same key-by-key mapping, with avatar prefixed
 * by Conn.SERVICE and the other values copied as they come.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.PUSH_SORT)
public class GetPushSort extends BaseAsyGet<GetPushSort.Info> {

    public GetPushSort(String uid, AsyCallBack<Info> callBack) {
        super(callBack);
        this.uid = uid;
    }
    public String uid;

    @Override
    public Info parser(JSONObject data) {
        Info info = null;
        if (data.optString("code").equals("200")) {
            info = new Info();
            // String fields use optString and counts use optInt, so absent keys become "" or 0; a
            // reply without mypushnum gives mypushnum 0, not an error.
            info.myintegral = data.optString("myintegral");
            info.mymoney = data.optString("mymoney");
            info.rank = data.optString("rank");
            info.mypushnum = data.optInt("mypushnum");

            // info.one is created together with Info, so when "one" is missing or not an object
            // this block is skipped and one stays non-null with null strings and zero ints; the
            // "two" and "three" blocks below follow the same rule.
            JSONObject jsonObjOne = data.optJSONObject("one");
            if (jsonObjOne != null) {
                info.one.avatar = Conn.SERVICE + jsonObjOne.optString("avatar");
                info.one.name = jsonObjOne.optString("name");
                info.one.id = jsonObjOne.optInt("id");
                info.one.integral = jsonObjOne.optString("integral");
                info.one.uid = jsonObjOne.optInt("uid");
                info.one.money = jsonObjOne.optString("money");
                info.one.pushnum = jsonObjOne.optInt("pushnum");
            }

            JSONObject jsonObjTwo = data.optJSONObject("two");
            if (jsonObjTwo != null) {
                info.two.avatar = Conn.SERVICE + jsonObjTwo.optString("avatar");
                info.two.name = jsonObjTwo.optString("name");
                info.two.id = jsonObjTwo.optInt("id");
                info.two.integral = jsonObjTwo.optString("integral");
                info.two.uid = jsonObjTwo.optInt("uid");
                info.two.money = jsonObjTwo.optString("money");
                info.two.pushnum = jsonObjTwo.optInt("pushnum");
            }

            JSONObject jsonObjThree = data.optJSONObject("three");
            if (jsonObjThree != null) {
                info.three.avatar = Conn.SERVICE + jsonObjThree.optString("avatar");
                info.three.name = jsonObjThree.optString("name");
                info.three.id = jsonObjThree.optInt("id");
                info.three.integral = jsonObjThree.optString("integral");
                info.three.uid = jsonObjThree.optInt("uid");
                info.three.money = jsonObjThree.optString("money");
                info.three.pushnum = jsonObjThree.optInt("pushnum");
            }

            // The list is read from "data2"; each element is appended to info.datas in reply
            // order, and a missing array leaves the list empty.
            JSONArray jsonArray = data.optJSONArray("data2");
            if (jsonArray != null) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jon = jsonArray.optJSONObject(j);
                    Data datas = new Data();
                    datas.avatar = Conn.SERVICE + jon.optString("avatar");
                    datas.name = jon.optString("name");
                    datas.id = jon.optInt("id");
                    datas.integral = jon.optString("integral");
                    datas.uid = jon.optInt("uid");
                    datas.money = jon.optString("money");
                    datas.pushnum = jon.optInt("pushnum");
                    info.datas.add(datas);
                }
            }
        }
        return info;
    }

    /**
     * one, two, three and datas are initialised eagerly, so whenever parser returns an Info these
     * can be read without null checks even if the reply omitted them.
     */
    public static class Info implements Serializable {
        public String message;
        public String myintegral;
        public String mymoney;
        public String rank;
        public int mypushnum;
        public One one = new One();
        public Two two = new Two();
        public Three three = new Three();
        public List<Data> datas = new ArrayList<>();
    }

    /**
     * Holds the entry parsed from "one"; Two and Three below have identical fields but are
     * separate types, so values move between them only field by field.
     */
    public static class One implements Serializable {
        public String avatar;
        public String name;
        public int id;
        public String integral;
        public int uid;
        public String money;
        public int pushnum;
    }

    public static class Two implements Serializable {
        public String avatar;
        public String name;
        public int id;
        public String integral;
        public int uid;
        public String money;
        public int pushnum;
    }

    public static class Three implements Serializable {
        public String avatar;
        public String name;
        public int id;
        public String integral;
        public int uid;
        public String money;
        public int pushnum;
    }

    /**
     * One element of the "data2" list, filled with the same mapping as One, Two and Three.
     */
    public static class Data implements Serializable {
        public String avatar;
        public String name;
        public int id;
        public String integral;
        public int uid;
        public String money;
        public int pushnum;
    }
}
