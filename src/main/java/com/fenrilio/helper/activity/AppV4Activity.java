/*
 * Gives support FragmentActivity subclasses the same behaviour as AppActivity: the inflated layout
 * is scaled after setContentView, and activities are started by class.
 */
package com.fenrilio.helper.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * {@link AppActivity} on the support FragmentActivity.
 */
public class AppV4Activity extends FragmentActivity {
    protected AppV4Activity context = this;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super, so the layout is already under android.R.id.content for
        // AppActivity.scaleContent to find.
        AppActivity.scaleContent(this);
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(this, cls));
    }
}
