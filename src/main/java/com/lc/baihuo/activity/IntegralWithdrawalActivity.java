package com.lc.baihuo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.fragment.YinFragment;
import com.lc.baihuo.fragment.ZhiFragment;
import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;

/**
 * 提现
 */
public class IntegralWithdrawalActivity extends AppV4Activity implements View.OnClickListener {
    private RelativeLayout re_back,re_zhi,re_yin;
    private NavigationManager navigationManager;
    private TextView withdrawalrecord,tv_zhi,tv_yin,heng_zhi,heng_yin;
    private InputMethodManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_withdrawal);
        init();
        // ZhiFragment is added first and YinFragment second. The callback's switch treats position
        // 0 as Zhi and 1 as Yin, so both orders must match.
        navigationManager = NavigationManagerFactory.createV4(this,R.id.navigation_content);
        navigationManager.addFragment(ZhiFragment.class,YinFragment.class);

        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {

            int onColor = Color.parseColor("#FF4200");
            int offColor = Color.parseColor("#333333");

            @Override
            public void onNavigationChange(Object oldFragment, int position) {

                // Every label is reset to the off colour first, then only the selected tab is
                // recoloured and its underline shown. Any other position leaves all labels off.
                tv_zhi.setTextColor(offColor);
                tv_yin.setTextColor(offColor);

                heng_zhi.setTextColor(offColor);
                heng_yin.setTextColor(offColor);

                switch (position) {
                    case 0:
                        heng_zhi.setVisibility(View.VISIBLE);
                        heng_yin.setVisibility(View.GONE);
                        tv_zhi.setTextColor(onColor);
                        heng_zhi.setTextColor(onColor);
                        break;
                    case 1:
                        heng_yin.setVisibility(View.VISIBLE);
                        heng_zhi.setVisibility(View.GONE);
                        tv_yin.setTextColor(onColor);
                        heng_yin.setTextColor(onColor);
                        break;
                }
            }
        });

        // Restores the fragment from saved state if possible. On a fresh start, or when nothing
        // was restored, the Zhi tab is shown.
        if (!navigationManager.show(savedInstanceState))
            navigationManager.show(ZhiFragment.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the navigation state in outState so show(savedInstanceState) can bring it back.
        navigationManager.onSaveInstanceState(outState);
    }

    private void init() {
        // Used by onTouchEvent to hide the keyboard.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        //返回
        re_back = (RelativeLayout)findViewById(R.id.re_back);
        re_back.setOnClickListener(this);
        re_zhi = (RelativeLayout)findViewById(R.id.re_zhi);
        re_yin = (RelativeLayout)findViewById(R.id.re_yin);
        re_zhi.setOnClickListener(this);
        re_yin.setOnClickListener(this);

        withdrawalrecord = (TextView)findViewById(R.id.withdrawalrecord);
        withdrawalrecord.setOnClickListener(this);
        tv_zhi = (TextView)findViewById(R.id.tv_zhi);
        tv_yin = (TextView)findViewById(R.id.tv_yin);

        heng_zhi = (TextView)findViewById(R.id.heng_zhi);
        heng_yin = (TextView)findViewById(R.id.heng_yin);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.re_back:
                // finish() only schedules the close, so the keyboard can still be hidden
                // afterwards through the decor view's window token.
                finish();
                //隐藏软键盘
                InputMethodManager imm = ( InputMethodManager ) getSystemService( INPUT_METHOD_SERVICE );
                if ( imm != null )
                { imm.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0 ); }

                break;
            //提现记录
            case R.id.withdrawalrecord:
                startVerifyActivity(WithdrawalRecordActivity.class);
                break;
            case R.id.re_zhi:
                navigationManager.show(ZhiFragment.class);
                break;
            case R.id.re_yin:
                navigationManager.show(YinFragment.class);
                break;


        }
    }
    /**
     * Any touch-down that reaches the activity hides the soft keyboard when a focused, attached
     * view exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
