/*
 * Shows one picture. The back button closes the screen. GlideLoader loads the URL from the "photo"
 * extra into the image view, and a missing extra passes null to the loader.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lc.baihuo.R;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.glide.GlideLoader;

/**
 * 图片详情: the picture URL of extra "photo"
 */
public class PhotoDetailsActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_details);
        findViewById(R.id.re_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GlideLoader.getInstance().get(this, getIntent().getStringExtra("photo"), (ImageView) findViewById(R.id.photo_image));
    }
}
