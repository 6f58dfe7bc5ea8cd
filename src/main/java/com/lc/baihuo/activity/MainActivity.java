/*
 * Hosts four fragments in one container through a NavigationManager, switched by a bottom bar of
 * four LinearLayouts. A tab click calls show, and the navigation callback then restyles the bar
 * and, for tabs 1 to 3, calls reload on the fragment being shown. Every tab except home is gated
 * by two flags read from preferences: without isFirst the login screen opens instead, and with
 * isFirst but without isShou the authorization screen opens. isHome records whether home is
 * showing, which decides whether back returns to home or counts toward the double-press exit.
 */
package com.lc.baihuo.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.fragment.HomeFragment;
import com.lc.baihuo.fragment.MakeMoneyFragment;
import com.lc.baihuo.fragment.MyFragment;
import com.lc.baihuo.fragment.ShopCarFragment;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.fenrilio.helper.util.UtilToast;

public class MainActivity extends AppActivity implements View.OnClickListener {

    private NavigationManager navigationManager;
    private ImageView image_home;
    private ImageView image_make;
    private ImageView image_shop;
    private ImageView image_my;
    private TextView tv_home;
    private TextView tv_make;
    private TextView tv_shop;
    private TextView tv_my;
    private LinearLayout ll_home;
    private LinearLayout ll_make;
    private LinearLayout ll_my;
    private LinearLayout ll_shop;
    private boolean isHome;
    private boolean isMake;
    private boolean isMy;
    /**
     * Both flags are read once, when the activity object is created. A later change to the stored
     * values is not seen by this instance until it is created again.
     */
    private boolean isFirst = BaseApplication.basePreferences.readIsFirst();
    private boolean isShou = BaseApplication.basePreferences.readShou();

    /**
     * Time of the last back press on the home tab. Starting at 0 means the first press always
     * shows the toast, because the current time minus 0 is far above 2000.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // The order of these classes gives the indices 0 to 3 that onNavigationChange switches on.
        // Reordering them would highlight the wrong tab and break the casts in that switch.
        navigationManager.addFragment(HomeFragment.class, MakeMoneyFragment.class, ShopCarFragment.class, MyFragment.class);
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            int onColor = Color.parseColor("#E73C0A");
            int offColor = Color.parseColor("#333333");

            @Override
            public void onNavigationChange(Object fragment, int toindex) {
                // Every tab is first reset to its off icon and grey text, so that only the
                // selected tab ends up highlighted.
                image_home.setImageResource(R.mipmap.shouye_2);
                tv_home.setTextColor(offColor);
                image_make.setImageResource(R.mipmap.huanwaikuai_1);
                tv_make.setTextColor(offColor);
                image_shop.setImageResource(R.mipmap.gouwuche);
                tv_shop.setTextColor(offColor);
                image_my.setImageResource(R.mipmap.wode_1);
                tv_my.setTextColor(offColor);

                // fragment is the instance being shown at toindex, so each cast matches the order
                // given to addFragment. Home (index 0) is only highlighted and is not reloaded.
                switch (toindex) {
                    case 0: {
                        image_home.setImageResource(R.mipmap.shouye_1);
                        tv_home.setTextColor(onColor);
                    }
                    break;
                    case 1: {
                        image_make.setImageResource(R.mipmap.huanwaikuaih_1);
                        tv_make.setTextColor(onColor);

                        ((MakeMoneyFragment) fragment).reload();
                    }
                    break;
                    case 2: {
                        image_shop.setImageResource(R.mipmap.gouwucheh);
                        tv_shop.setTextColor(onColor);
                        ((ShopCarFragment) fragment).reload();
                    }
                    break;
                    case 3: {

                        image_my.setImageResource(R.mipmap.wodeh_1);
                        tv_my.setTextColor(onColor);
                        ((MyFragment) fragment).reload();
                    }
                    break;
                }
            }
        });
        // Shows home at start and sets isHome to match, so the first back press begins the exit
        // countdown.
        navigationManager.show(HomeFragment.class);
        isHome = true;

        // 检查是否有权限,如果没有权限,请求授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE}, 5);
        }
    }


    /**
     * The override does not call super, so no view or fragment state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void init() {
        image_home = (ImageView) findViewById(R.id.image_home);
        image_make = (ImageView) findViewById(R.id.image_make);
        image_shop = (ImageView) findViewById(R.id.image_shop);
        image_my = (ImageView) findViewById(R.id.image_my);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_make = (TextView) findViewById(R.id.tv_make);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_my = (TextView) findViewById(R.id.tv_my);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_make = (LinearLayout) findViewById(R.id.ll_make);
        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        ll_my = (LinearLayout) findViewById(R.id.ll_my);
        ll_home.setOnClickListener(this);
        ll_make.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
        ll_my.setOnClickListener(this);
        // The manager is bound to the navigation_content container. It is created here, so it
        // already exists when onCreate calls addFragment.
        navigationManager = NavigationManagerFactory.create(this, R.id.navigation_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                isHome = true;
                navigationManager.show(HomeFragment.class);
                break;
            // isHome is cleared only when the fragment is actually shown. A redirect to login or
            // authorization leaves it unchanged.
            case R.id.ll_make: {
                if (isFirst) {
                    if (isShou){
                        isHome = false;
                        navigationManager.show(MakeMoneyFragment.class);
                    }else {
                        startVerifyActivity(WebAuthorizationActivity.class);
                    }
                }else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ll_shop: {

                if (isFirst){
                    if (isShou){
                        isHome = false;
                        navigationManager.show(ShopCarFragment.class);
                    }else {
                        startVerifyActivity(WebAuthorizationActivity.class);
                    }
                }else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;

            }
            case R.id.ll_my:
                if(isFirst){
                    if (isShou){
                        isHome = false;
                        navigationManager.show(MyFragment.class);
                    }else {
                        startVerifyActivity(WebAuthorizationActivity.class);
                    }
                }else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 10000 and 11500 ms differ by 1500, which is under 2000, so the app
        // exits. Presses at 10000 and 12500 differ by 2500, so the toast shows again and firstTime
        // becomes 12500.
        long exitTime = System.currentTimeMillis();
        if (isHome) {
            if ((exitTime - firstTime) < 2000) {
                BaseApplication.INSTANCE.appExit();
            } else {
                UtilToast.show(this, "再按一次退出百货联盟");
                firstTime = exitTime;
            }
        }else {
            // On any other tab, back switches to home instead of leaving, and the next back press
            // starts the exit countdown.
            navigationManager.show(HomeFragment.class);
            isHome = true;
        }
    }
}
