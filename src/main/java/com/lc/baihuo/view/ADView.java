package com.lc.baihuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Advertising area of the details page; the page only looks it up.
 */
public class ADView extends FrameLayout {

    public ADView(Context context) {
        super(context);
    }

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
