/*
 * Shows a three-page intro. onCreate inflates three guide layouts, scales them with
 * ScaleScreenHelperFactory, and serves them through an inline PagerAdapter that adds and removes
 * the same View objects. Tapping tv_out on any page saves the guide-seen flag, opens MainActivity
 * and finishes this screen.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends AppActivity {
    private View view1, view2, view3;
    private ArrayList<View> viewList = new ArrayList<View>();
    private ViewPager viewpager;
    private TextView tv_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        init();

        LayoutInflater lf = LayoutInflater.from(this);
        // Inflated with no parent so the pager can attach them later in instantiateItem.
        view1 = lf.inflate(R.layout.view_guide_1, null);
        view2 = lf.inflate(R.layout.view_guide_2, null);
        view3 = lf.inflate(R.layout.view_guide_3, null);

        // The casts require each guide layout's root to be a ViewGroup.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view1);
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view2);
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view3);

        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its View, so identity comparison matches a page to its
                // key.
                return view == object;
            }

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaching the view is needed because instantiateItem re-adds the same object,
                // and adding a view that still has a parent throws.
                container.removeView(viewList.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                // Every guide layout must contain tv_out. Its listener is attached again each time
                // the page is instantiated.
                tv_out = (TextView) viewList.get(position).findViewById(R.id.tv_out);
                tv_out.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is saved before this screen finishes.
                        BaseApplication.basePreferences.saveIsGuide(true);
                        startVerifyActivity(MainActivity.class);
                        finish();
                    }
                });
                return viewList.get(position);
            }
        };
        viewpager.setAdapter(pagerAdapter);
    }

    private void init() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }
}
