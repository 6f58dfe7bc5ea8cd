package com.lc.baihuo.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of strings into a Base64 text (Java serialization) for preferences, and back.
 */
public class UtilsString2List {

    public static String SceneList2String(List<String> list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(list);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /**
     * An empty text (nothing saved yet) gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public static List<String> String2SceneList(String str) throws IOException, ClassNotFoundException {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
        try {
            return (List<String>) in.readObject();
        } finally {
            in.close();
        }
    }
}
