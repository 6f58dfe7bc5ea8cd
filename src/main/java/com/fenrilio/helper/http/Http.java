package com.fenrilio.helper.http;

import android.content.Context;

/**
 * Settings shared by all requests: how the dialog of a request that shows one is made.
 */
public class Http {
    private static final Http INSTANCE = new Http();

    private OnStartEndCreateDialog<?> onStartEndCreateDialog;

    public static Http getInstance() {
        return INSTANCE;
    }

    public <D> void setOnStartEndCreateDialog(OnStartEndCreateDialog<D> onStartEndCreateDialog) {
        this.onStartEndCreateDialog = onStartEndCreateDialog;
    }

    @SuppressWarnings("unchecked")
    OnStartEndCreateDialog<Object> getOnStartEndCreateDialog() {
        return (OnStartEndCreateDialog<Object>) onStartEndCreateDialog;
    }

    public interface OnStartEndCreateDialog<D> {
        D onCreate(Context context);

        void show(D dialog);

        void dismiss(D dialog);
    }
}
