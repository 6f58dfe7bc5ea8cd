/*
 * Shows a product's goods types as swipeable tabs. onCreate reads the id, title, tag and position
 * extras from the launching intent, then requests the goods types with GetGoodsByAttr. The success
 * callback builds one fragment and one tab title per type in the parallel lists list and
 * listTitle. Only after both lists are filled does it attach the PagerAdapter, which reads from
 * them, and bind the TabLayout. When tag is "1" the callback also opens the tab at the requested
 * position.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetGoodsByAttr;
import com.lc.baihuo.fragment.DetailsAllFragment;
import com.lc.baihuo.fragment.DetailsFragment;
import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class DetailsActivity extends AppV4Activity implements View.OnClickListener {
    private RelativeLayout re_back;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * list and listTitle are parallel: the fragment at index i is shown under the title at index
     * i, and PagerAdapter reads both lists by the same position.
     */
    private List<Fragment> list = new ArrayList<>();
    private List<String> listTitle = new ArrayList<>();
    private GetGoodsByAttr getGoodsByAttr;
    private GetGoodsByAttr.Info info;
    private GetGoodsByAttr.GoodsType goodsType;
    private List<GetGoodsByAttr.GoodsType> goodsTypeList;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        init();


        // A missing id extra becomes "0". The string goes into the request and is parsed back to
        // an int for DetailsAllFragment.
        final String id = String.valueOf(getIntent().getIntExtra("id", 0));
        String titles = getIntent().getStringExtra("title");
        title.setText(titles);
        getGoodsByAttr = new GetGoodsByAttr(id, new AsyCallBack<GetGoodsByAttr.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetGoodsByAttr.Info info) throws Exception {
                DetailsActivity.this.info = info;
                goodsTypeList = new ArrayList<>();
                for (int i = 0; i < info.goodstypelist.size(); i++) {
                    goodsType = info.goodstypelist.get(i);

                    goodsTypeList.add(goodsType);

                    // The intent must carry a "tag" extra, because calling equals on a missing
                    // (null) string throws. Tag "0" or "1" only changes the second argument passed
                    // to DetailsAllFragment.
                    if(getIntent().getStringExtra("tag").equals("0")){
                        // The first goods type always gets a DetailsAllFragment built from the
                        // product id. Every later type gets a DetailsFragment built from its own
                        // type id.
                        if(i==0){
                            list.add(DetailsAllFragment.getInstance(Integer.parseInt(id), 0));
                            listTitle.add(goodsTypeList.get(i).title);
                        }else{
                            list.add(DetailsFragment.getInstance(goodsTypeList.get(i).id));
                            listTitle.add(goodsTypeList.get(i).title);
                        }
                    }else{
                        if(i==0){
                            list.add(DetailsAllFragment.getInstance(Integer.parseInt(id), 1));
                            listTitle.add(goodsTypeList.get(i).title);
                        }else{
                            list.add(DetailsFragment.getInstance(goodsTypeList.get(i).id));
                            listTitle.add(goodsTypeList.get(i).title);
                        }
                    }

                }

                // For tag "1" the page to open is position + 1, because index 0 is the all-goods
                // tab. For example, position 2 opens tab 3. Without a position extra, -1 + 1
                // selects tab 0.
                if (getIntent().getStringExtra("tag").equals("1")) {
                    // Keeps one page on each side of the current page alive while swiping.
                    viewPager.setOffscreenPageLimit(1);
                    viewPager.setAdapter(adapter = new PagerAdapter());
                    viewPager.setCurrentItem(getIntent().getIntExtra("position", -1) + 1);
                    // Binding comes after setAdapter, so the tabs are built from the adapter's
                    // getPageTitle values.
                    tabLayout.setupWithViewPager(viewPager);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    // Selects the same index set on the pager, so the highlighted tab matches the
                    // open page.
                    tabLayout.getTabAt(getIntent().getIntExtra("position", -1) + 1).select();
                } else {
                    viewPager.setOffscreenPageLimit(1);
                    viewPager.setAdapter(adapter = new PagerAdapter());
                    tabLayout.setupWithViewPager(viewPager);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // On failure no fragments or tabs are built; the screen keeps only its title.
                UtilToast.show(DetailsActivity.this, "网络连接错误,请检查网络");
            }
        });
        getGoodsByAttr.execute(this,true);

    }

    /**
     * 初始化
     */
    private void init() {
        //返回
        re_back = (RelativeLayout)findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_details);
        viewPager = (ViewPager) findViewById(R.id.viewpager_details);
        title = (TextView) findViewById(R.id.title_id);


    }

    /**
     * Serves the fragments in list by position through the support fragment manager. getCount is
     * list.size(), so before the request succeeds the pager has no pages.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTitle.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.re_back:
                finish();
                break;
        }
    }
}
