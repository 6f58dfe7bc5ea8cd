// Stand-in for the Alibaba Baichuan Taobao sign-in: asks for a nick in a dialog, no service is reached.
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class AlibcLogin {
    private static final String TAG = "AlibcLogin";
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(Activity activity, final AlibcLoginCallback callback) {
        Log.i(TAG, "showLogin");
        final EditText input = new EditText(activity);
        input.setHint("Taobao nick");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String nick = input.getText().toString().trim();
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    Log.i(TAG, "login cancelled");
                    callback.onFailure(10003, "login cancelled");
                } else if (nick.length() == 0) {
                    Log.i(TAG, "login without nick");
                    callback.onFailure(10004, "no nick entered");
                } else {
                    Session s = new Session();
                    s.nick = nick;
                    // The openId here is derived only from the typed nick, so the same nick always
                    // gets the same id. The Baichuan SDK takes the nick and openId from the user's
                    // actual Taobao account authorization.
                    s.openId = "tb" + Integer.toHexString(nick.hashCode());
                    session = s;
                    Log.i(TAG, "logged in " + s.nick + " / " + s.openId);
                    callback.onSuccess();
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("Taobao")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", listener)
                .show();
    }

    public Session getSession() {
        return session;
    }

    public void logout(Activity activity, LogoutCallback callback) {
        Log.i(TAG, "logout " + (session == null ? "(none)" : session.nick));
        session = null;
        callback.onSuccess();
    }
}
