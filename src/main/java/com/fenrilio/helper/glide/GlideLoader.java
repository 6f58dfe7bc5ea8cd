package com.fenrilio.helper.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads pictures from URLs into ImageViews through Glide.
 */
public class GlideLoader {
    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void get(Context context, String url, ImageView imageView) {
        load(context, url).into(imageView);
    }

    /** type: "normal", a plain picture. */
    public void get(Context context, String url, ImageView imageView, int placeholder, String type) {
        load(context, url).placeholder(placeholder).into(imageView);
    }

    private DrawableRequestBuilder<String> load(Context context, String url) {
        // Glide refuses a destroyed activity; the application then carries the load.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            context = context.getApplicationContext();
        }
        // No cross-fade: round image views show only the first frame of one.
        return Glide.with(context).load(url).dontAnimate();
    }
}
