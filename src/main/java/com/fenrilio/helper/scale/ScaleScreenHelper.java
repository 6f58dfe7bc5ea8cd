/*
 * Scales a view tree to the current screen width when that tree was laid out in pixels for a
 * design width. loadView reads the design width and an extra scale from AppApplication's AppInit;
 * when it is missing, it uses 720 and 1. It computes one factor from these. scale then walks the
 * tree depth-first and applies the factor to layout sizes, margins, paddings and text sizes. A
 * weak-keyed set records each view already scaled, so repeat or overlapping calls never scale a
 * view twice, and the set does not keep views alive.
 */
package com.fenrilio.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Scales view trees laid out in px for the @AppInit width (720 by default) to the screen width:
 * sizes, margins, paddings and text sizes, each view once.
 */
public class ScaleScreenHelper {
    /**
     * Weak keys let scaled views be collected; being in the set is what prevents a second scaling.
     */
    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public void loadView(ViewGroup view) {
        if (view == null) {
            return;
        }
        AppInit init = AppApplication.appInit();
        // A width of zero or less would divide by zero or flip signs, so it falls back to 720.
        int width = init == null || init.width() <= 0 ? 720 : init.width();
        float scale = init == null ? 1f : init.scale();
        // Example: a 1080 px wide screen with width 720 and scale 1 gives 1080 * 1 / 720 = 1.5.
        scale(view, view.getResources().getDisplayMetrics().widthPixels * scale / width);
    }

    private void scale(View view, float factor) {
        // add returns false for a view already scaled, which skips its own values but still
        // descends below, so children added to it later get scaled.
        if (scaled.add(view)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Only positive sizes are scaled; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
                // negative and must stay as they are.
                if (params.width > 0) {
                    params.width = px(params.width, factor);
                }
                if (params.height > 0) {
                    params.height = px(params.height, factor);
                }
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    margins.leftMargin = px(margins.leftMargin, factor);
                    margins.topMargin = px(margins.topMargin, factor);
                    margins.rightMargin = px(margins.rightMargin, factor);
                    margins.bottomMargin = px(margins.bottomMargin, factor);
                }
            }
            view.setPadding(px(view.getPaddingLeft(), factor), px(view.getPaddingTop(), factor),
                    px(view.getPaddingRight(), factor), px(view.getPaddingBottom(), factor));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // getTextSize is already in pixels, so writing it back in COMPLEX_UNIT_PX
                // multiplies the current size: 28 px at factor 1.5 becomes 42 px.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * factor);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), factor);
            }
        }
    }

    /** A positive size stays at least 1 px. */
    private static int px(int value, float factor) {
        // Example: 1 px at factor 0.4 rounds to 0, and the next line lifts it back to 1; zero and
        // negative values pass through as rounded.
        int result = Math.round(value * factor);
        return value > 0 && result == 0 ? 1 : result;
    }
}
