package com.fenrilio.helper.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Base activity: its content view is scaled from the design width to the screen.
 */
public class AppActivity extends Activity {
    protected AppActivity context = this;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        scaleContent(this);
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(this, cls));
    }

    /** Scales the root view of the activity's content. */
    static void scaleContent(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
        if (root instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) root);
        }
    }
}
