package com.fenrilio.helper.fragment.navigation;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one fragment of a set in a container, each created once and tagged with its class name.
 */
public abstract class NavigationManager {
    private static final String KEY_SHOWN = "navigation_manager_shown";

    protected final List<Class<?>> fragments = new ArrayList<>();
    private OnNavigationChangeCallBack callBack;
    private Class<?> shown;

    public void addFragment(Class<?>... classes) {
        fragments.addAll(Arrays.asList(classes));
    }

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack callBack) {
        this.callBack = callBack;
    }

    public void show(Class<?> cls) {
        Object fragment = commit(cls);
        shown = cls;
        if (callBack != null) {
            callBack.onNavigationChange(fragment, fragments.indexOf(cls));
        }
    }

    /** Shows the fragment saved by onSaveInstanceState; false when there is none. */
    public boolean show(Bundle savedInstanceState) {
        String name = savedInstanceState == null ? null : savedInstanceState.getString(KEY_SHOWN);
        for (Class<?> cls : fragments) {
            if (cls.getName().equals(name)) {
                show(cls);
                return true;
            }
        }
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (shown != null) {
            outState.putString(KEY_SHOWN, shown.getName());
        }
    }

    /** Adds (first time) and shows the fragment of cls, hides the others, runs it at once. */
    protected abstract Object commit(Class<?> cls);
}
