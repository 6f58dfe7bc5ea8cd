/*
 * Runs one HTTP request per execute call. The URL comes from the @HttpServer and @HttpInlet
 * annotations on the class, and the parameters come from its public instance fields. The
 * subclass's request method sends these on a daemon thread, and parser turns the answer's body
 * into a result. Back on the main looper, the optional dialog is dismissed, and the callback gets
 * onSuccess for a non-null result or onFail otherwise, then onEnd in either case.
 */
package com.fenrilio.helper.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.util.UtilData;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the requests. URL: @HttpServer + @HttpInlet of the class. Parameters: the public
 * instance fields of the subclasses (null ones left out), read at each execute.
 */
public abstract class AsyHttp<T> {
    private static final String TAG = "Http";

    /**
     * Declared in AsyHttp itself, so params() stops before it and it is never sent. It is passed
     * as the toast argument of every callback.
     */
    public String TOAST = "";
    private final AsyCallBack<T> callBack;

    public AsyHttp(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    protected abstract T parser(JSONObject root) throws Exception;

    /** Sends the request and returns the answer's body; called on a background thread. */
    abstract String request(String url, Map<String, Object> params) throws Exception;

    public void execute(Context context) {
        execute(context, true, 0);
    }

    public void execute(Context context, boolean showDialog) {
        execute(context, showDialog, 0);
    }

    public void execute(Context context, boolean showDialog, final int type) {
        // URL and parameters are captured on the calling thread, so reassigning fields after
        // execute does not change this request.
        final String url = url();
        final Map<String, Object> params = params();
        final Handler main = new Handler(Looper.getMainLooper());
        // When showDialog is false or no creator is registered, no dialog is made and end skips
        // dismiss.
        final Http.OnStartEndCreateDialog<Object> creator = showDialog ? Http.getInstance().getOnStartEndCreateDialog() : null;
        Object created = null;
        if (creator != null) {
            try {
                created = creator.onCreate(context);
                creator.show(created);
            } catch (Exception e) {
                Log.w(TAG, "dialog", e);
            }
        }
        // If onCreate throws, dialog stays null and end does not call dismiss.
        final Object dialog = created;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    String body = request(url, params);
                    log("answer of " + url + ": " + body);
                    // A null from parser counts as failure just like an exception does, so parser
                    // has to return non-null for onSuccess to run.
                    result = parser(new JSONObject(body));
                } catch (Exception e) {
                    Log.w(TAG, "request " + url + " failed: " + e);
                }
                final T parsed = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        end(creator, dialog, parsed, type);
                    }
                });
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void end(Http.OnStartEndCreateDialog<Object> creator, Object dialog, T result, int type) {
        try {
            if (creator != null && dialog != null) {
                creator.dismiss(dialog);
            }
        } catch (Exception e) {
            Log.w(TAG, "dialog", e);
        }
        try {
            if (result != null) {
                callBack.onSuccess(TOAST, type, result);
            } else {
                callBack.onFail(TOAST, type);
            }
        } catch (Exception e) {
            Log.e(TAG, "callback failed", e);
        }
        try {
            callBack.onEnd(TOAST, type);
        } catch (Exception e) {
            Log.e(TAG, "callback failed", e);
        }
    }

    private String url() {
        HttpServer server = getClass().getAnnotation(HttpServer.class);
        HttpInlet inlet = getClass().getAnnotation(HttpInlet.class);
        // Missing annotations contribute empty strings; the server and inlet values are joined
        // with no separator.
        return (server == null ? "" : server.value()) + (inlet == null ? "" : inlet.value());
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Walks from the runtime class up to, but not including, AsyHttp. When a subclass and a
        // superclass declare the same field name, the subclass's field wins because the first one
        // found is kept.
        for (Class<?> cls = getClass(); cls != null && cls != AsyHttp.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only public non-static fields count, so a private field or a static constant is
                // never sent.
                if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !params.containsKey(field.getName())) {
                    try {
                        Object value = field.get(this);
                        if (value != null) {
                            params.put(field.getName(), value);
                        }
                    } catch (IllegalAccessException e) {
                        Log.w(TAG, field.getName(), e);
                    }
                }
            }
        }
        return params;
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s to read; a timeout throws and ends the request as onFail.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            UtilData.copy(in, out);
            return out.toString("UTF-8");
        } finally {
            // Disconnects even when an error status makes getInputStream throw.
            connection.disconnect();
        }
    }

    static void log(String message) {
        AppInit init = AppApplication.appInit();
        // Logging requires @AppInit(log = true) on the running application class; before
        // AppApplication.onCreate nothing is logged.
        if (init != null && init.log()) {
            Log.i(TAG, message);
        }
    }
}
