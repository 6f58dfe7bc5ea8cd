/*
 * Builds a title-less dialog from the dialog_picurl layout, pins it full-width to the bottom of
 * the screen, and sends its three buttons through one click handler. Subclasses decide what the
 * camera and album choices do.
 */
package com.lc.baihuo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lc.baihuo.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Bottom dialog to pick a picture source: camera, album or cancel. It closes on any choice.
 */
public abstract class PicurlDialog extends Dialog implements View.OnClickListener {

    public PicurlDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_picurl, null);
        // The inflated tree goes through the screen-scale helper before it is set as the content
        // view.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        setContentView(view);
        view.findViewById(R.id.picurl_camera).setOnClickListener(this);
        view.findViewById(R.id.picurl_album).setOnClickListener(this);
        view.findViewById(R.id.picurl_cancel).setOnClickListener(this);
        Window window = getWindow();
        // The transparent background, bottom gravity and full width together make the dialog sit
        // as a sheet along the lower edge of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the switch, so it is already closed when a subclass
        // callback runs. Cancel matches no case and only closes it.
        dismiss();
        switch (v.getId()) {
            case R.id.picurl_camera:
                onCamera();
                break;
            case R.id.picurl_album:
                onAlbum();
                break;
        }
    }

    protected abstract void onCamera();

    protected abstract void onAlbum();
}
