/*
 * Base android.app fragment that scales its view from the design width once the view exists, and
 * starts activities by class from its host activity.
 */
package com.fenrilio.helper.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Base fragment (android.app): its view is scaled from the design width to the screen.
 */
public class AppFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a ViewGroup root is passed on, since loadView takes a ViewGroup; a layout whose
        // root is a single view is left unscaled.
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
