/*
 * Support-library twin of AppFragment: after onViewCreated the fragment's root ViewGroup is scaled
 * to the screen, and activities are started by class with the host activity as context.
 */
package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * {@link AppFragment} on the support Fragment.
 */
public class AppV4Fragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A root that is a plain View rather than a ViewGroup is not scaled.
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        }
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(getActivity(), cls));
    }
}
