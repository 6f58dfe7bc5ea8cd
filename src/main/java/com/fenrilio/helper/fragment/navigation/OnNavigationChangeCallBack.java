package com.fenrilio.helper.fragment.navigation;

public interface OnNavigationChangeCallBack {
    /** fragment: the one now shown; index: its place in the addFragment order. */
    void onNavigationChange(Object fragment, int index);
}
