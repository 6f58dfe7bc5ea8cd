/*
 * Shows the user's points and whether today's sign-in is done, and opens the points detail,
 * promotion, photo and other pages. When the view is created, one GetMoneyMy request is built and
 * run. Its response is kept in info and sets the points label and which of the two sign icons
 * shows. Tapping the sign icon sends GetSign and, on success, swaps the icons and adds 10 to
 * info's points locally instead of reloading.
 */
package com.lc.baihuo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.activity.MingXiActivity;
import com.lc.baihuo.activity.MyErActivity;
import com.lc.baihuo.activity.MyPhotoActivity;
import com.lc.baihuo.activity.TuiActivity;
import com.lc.baihuo.conn.GetMoneyMy;
import com.lc.baihuo.conn.GetSign;
import com.fenrilio.helper.fragment.AppFragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class MakeMoneyFragment extends AppFragment implements View.OnClickListener {
    private View view;
    private RelativeLayout mingxi;
    private ImageView sign,oksign;
    private TextView integral;
    private GetSign getSign;
    private GetMoneyMy getMoneyMy;
    /**
     * Latest profile response; it stays null until the first one arrives, which the sign-in
     * callback checks before using it.
     */
    private GetMoneyMy.Info info;
    /**
     * Sign-in state as the server sent it: "1" shows the signed icon, "2" shows the sign button.
     */
    private String issign;
    private RelativeLayout tuiguang,myphoto,myer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_makemoney, null);
        init();
        getMoneyMy=new GetMoneyMy(new AsyCallBack<GetMoneyMy.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetMoneyMy.Info info) throws Exception {
                MakeMoneyFragment.this.info=info;
                integral.setText("我的积分"+info.integral);
                issign=info.issign;
                // Any value other than "1" or "2" leaves both icons as the layout set them.
                if(issign.equals("1")){
                    sign.setVisibility(View.GONE);
                    oksign.setVisibility(View.VISIBLE);
                }else if(issign.equals("2")){
                    sign.setVisibility(View.VISIBLE);
                    oksign.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(getActivity(), "网络连接失败,请检查网络");
            }
        });
        getMoneyMy.execute(getActivity(),false);
        return view;
    }

    /**
     * Re-runs the request built in onCreateView, so it can only be called once the view has been
     * created.
     */
    public void reload() {
        getMoneyMy.execute(getActivity(),false);
    }

    private void init() {
        mingxi = (RelativeLayout) view.findViewById(R.id.jifenmingxi);
        mingxi.setOnClickListener(this);
        sign = (ImageView) view.findViewById(R.id.qiandao);
        sign.setOnClickListener(this);
        oksign = (ImageView) view.findViewById(R.id.yiqiandao);
        // The signed icon is clickable too, only to tell the user that today's sign-in is already
        // done.
        oksign.setOnClickListener(this);
        integral=(TextView)view.findViewById(R.id.jifen);
        tuiguang = (RelativeLayout) view.findViewById(R.id.tuiguang);
        tuiguang.setOnClickListener(this);
        myphoto = (RelativeLayout) view.findViewById(R.id.myphoto);
        myphoto.setOnClickListener(this);
        myer = (RelativeLayout) view.findViewById(R.id.myer);
        myer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qiandao:
                // A new request is built on each tap. Once it succeeds the sign button is hidden,
                // so it cannot be tapped again until a reload reports "2".
                getSign=new GetSign(new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, String s) throws Exception {
                        UtilToast.show(getActivity(),toast);
                        sign.setVisibility(View.GONE);
                        oksign.setVisibility(View.VISIBLE);
                        // The new total is computed locally as the last loaded points plus 10,
                        // e.g. "35" shows 45. Before the GetMoneyMy response (or after it failed)
                        // there are no points to add to, and the label stays.
                        if (info != null) {
                            int points=Integer.parseInt(info.integral);
                            int total=10+points;
                            integral.setText("我的积分"+total);
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        UtilToast.show(getActivity(), "网络连接失败,请检查网络");
                    }
                });
                getSign.execute(getActivity(),false);
                break;
            case R.id.yiqiandao:
                UtilToast.show(getActivity(), "今天您已签到");
                break;
            case R.id.tuiguang:
                startVerifyActivity(TuiActivity.class);
                break;
            case R.id.myphoto:
                startVerifyActivity(MyPhotoActivity.class);
                break;
            case R.id.myer:
                startVerifyActivity(MyErActivity.class);
                break;
            case R.id.jifenmingxi:
                startVerifyActivity(MingXiActivity.class);
                break;
        }
    }
}
