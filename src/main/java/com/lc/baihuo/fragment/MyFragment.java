/*
 * Shows the user's profile page: avatar, name, points, a phone number from the profile, the cache
 * size, and rows that open other pages. Each resume builds and runs a GetMoneyMy request whose
 * response fills those views and is kept in info. One onClick serves both the page rows and the
 * buttons inside three dialogs, for clearing the cache, signing out and calling. Each dialog is
 * built the first time its row is tapped and reused after that. Signing out closes every activity,
 * sets two stored flags to false, logs out through AlibcLogin and starts MainActivity.
 */
package com.lc.baihuo.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.activity.AboutUsActivity;
import com.lc.baihuo.activity.ChangeNameActivity;
import com.lc.baihuo.activity.ChangePassWordActivity;
import com.lc.baihuo.activity.FeedBackActivity;
import com.lc.baihuo.activity.MainActivity;
import com.lc.baihuo.activity.OrderListActivity;
import com.lc.baihuo.activity.SettingsActivity;
import com.lc.baihuo.activity.UsingHelpActivity;
import com.lc.baihuo.conn.GetMoneyMy;
import com.fenrilio.helper.fragment.AppFragment;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilData;
import com.fenrilio.helper.util.UtilToast;

public class MyFragment extends AppFragment implements View.OnClickListener {
    private View view;
    private RelativeLayout image_name, clearcache, feedback, changepassword, about, usinghelp, myorder, phone;
    /**
     * Built lazily on the first tap of their rows and kept for the fragment's life, so each layout
     * is inflated once.
     */
    private Dialog dialog_cache, dialog_exit, dialog_call;
    private TextView cache, phone_num;
    private Button exit;
    private GetMoneyMy getMoneyMy;
    private ImageView avatar;
    private TextView integral;
    private TextView name_id;
    /**
     * Latest profile response; it stays null until the first one arrives, so the name row checks
     * it before use.
     */
    private GetMoneyMy.Info info;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_my, null);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request is built on each resume, so the profile is fetched again whenever the page
        // comes back to the front.
        getMoneyMy = new GetMoneyMy(new AsyCallBack<GetMoneyMy.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetMoneyMy.Info info) throws Exception {
                MyFragment.this.info = info;
                GlideLoader.getInstance().get(getActivity(), info.avatar, avatar);
                integral.setText(info.integral);
                name_id.setText(info.name);
                // phone_num is also what the call dialog shows and what gets dialed, so it follows
                // the latest profile.
                phone_num.setText(info.tel);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(getActivity(), "网络连接失败,请检查网络");
            }
        });
        getMoneyMy.execute(getActivity(), false);

    }

    /**
     * Re-runs the request last built in onResume, so onResume must have run at least once.
     */
    public void reload() {
        getMoneyMy.execute(getActivity(), false);
    }

    private void init() {
        myorder = (RelativeLayout) view.findViewById(R.id.myorder);
        myorder.setOnClickListener(this);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        integral = (TextView) view.findViewById(R.id.integral);
        image_name = (RelativeLayout) view.findViewById(R.id.image_name);
        image_name.setOnClickListener(this);
        name_id = (TextView) view.findViewById(R.id.name_id);
        cache = (TextView) view.findViewById(R.id.cache);
        // Reading the cache size can throw; the error is only printed and the label keeps its
        // layout text.
        try {
            cache.setText("当前缓存大小为" + UtilData.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearcache = (RelativeLayout) view.findViewById(R.id.clearcache);
        feedback = (RelativeLayout) view.findViewById(R.id.feedback);
        changepassword = (RelativeLayout) view.findViewById(R.id.changepassword);
        about = (RelativeLayout) view.findViewById(R.id.about);
        usinghelp = (RelativeLayout) view.findViewById(R.id.usinghelp);
        exit = (Button) view.findViewById(R.id.btn_exit);
        phone = (RelativeLayout) view.findViewById(R.id.phone);
        phone_num = (TextView) view.findViewById(R.id.phone_num);
        clearcache.setOnClickListener(this);
        feedback.setOnClickListener(this);
        changepassword.setOnClickListener(this);
        about.setOnClickListener(this);
        usinghelp.setOnClickListener(this);
        exit.setOnClickListener(this);
        phone.setOnClickListener(this);
        view.findViewById(R.id.settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearcache:
                // The dialog's buttons send their clicks back to this same method, where they are
                // handled under dialog_ensure and dialog_cancel.
                if (dialog_cache == null) {
                    dialog_cache = new Dialog(getActivity());
                    View cacheView = getActivity().getLayoutInflater().inflate(R.layout.dialog_clearcache, null);
                    dialog_cache.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) cacheView);
                    dialog_cache.setContentView(cacheView);
                    // Clears the window's default background so only the inflated layout is drawn.
                    dialog_cache.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView ensure_cache = (TextView) cacheView.findViewById(R.id.dialog_ensure);
                    TextView cancel_cache = (TextView) cacheView.findViewById(R.id.dialog_cancel);
                    ensure_cache.setOnClickListener(this);
                    cancel_cache.setOnClickListener(this);
                    ((TextView) cacheView.findViewById(R.id.dialog_message)).setText("是否要清除缓存?");
                    dialog_cache.show();
                } else {
                    dialog_cache.show();
                }
                break;
            case R.id.feedback:
                startVerifyActivity(FeedBackActivity.class);
                break;
            case R.id.settings:
                startVerifyActivity(SettingsActivity.class);
                break;
            case R.id.changepassword:
                startVerifyActivity(ChangePassWordActivity.class);
                break;
            case R.id.about:
                startVerifyActivity(AboutUsActivity.class);
                break;
            case R.id.usinghelp:
                startVerifyActivity(UsingHelpActivity.class);
                break;
            case R.id.btn_exit:
                // Built the same way as the cache dialog; its buttons come back here as
                // exit_ensure and exit_cancel.
                if (dialog_exit == null) {
                    dialog_exit = new Dialog(getActivity());
                    View exitView = getActivity().getLayoutInflater().inflate(R.layout.dialog_exit, null);
                    dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) exitView);
                    dialog_exit.setContentView(exitView);
                    dialog_exit.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView ensure_exit = (TextView) exitView.findViewById(R.id.exit_ensure);
                    TextView cancel_exit = (TextView) exitView.findViewById(R.id.exit_cancel);
                    ensure_exit.setOnClickListener(this);
                    cancel_exit.setOnClickListener(this);
                    ((TextView) exitView.findViewById(R.id.dialog_message)).setText("是否要退出当前账号?");
                    dialog_exit.show();
                } else {
                    dialog_exit.show();
                }
                break;
            // These two ids exist only in the call dialog, so dialog_call has been built whenever
            // they are clicked.
            case R.id.exit_cancel1:
                dialog_call.dismiss();
                break;
            case R.id.exit_ensure1:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // Dials whatever number is shown in phone_num, taken from the profile's tel.
                // ACTION_CALL places the call without the dialer and needs the CALL_PHONE
                // permission; where it was refused, the dialer is opened with the number.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    intent.setAction(Intent.ACTION_DIAL);
                }
                // The tel: URI carries the number read now, the same one the dialog's message
                // showed.
                intent.setData(Uri.parse("tel:" + phone_num.getText().toString()));
                startActivity(intent);

                dialog_call.dismiss();
                break;
            case R.id.dialog_cancel:
                dialog_cache.dismiss();
                break;
            case R.id.dialog_ensure:
                // The size is read again after clearing, so the label shows what is left; if that
                // read throws, the old size stays.
                UtilData.clearAllCache(getActivity());
                try {
                    cache.setText("当前缓存大小为" + UtilData.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog_cache.dismiss();
                break;
            case R.id.exit_cancel:
                dialog_exit.dismiss();
                break;
            case R.id.exit_ensure:
                // The dialog is dismissed first, before finishAllActivity closes the activity it
                // belongs to.
                dialog_exit.dismiss();
                BaseApplication.INSTANCE.finishAllActivity();
                // Both stored flags are set to false as part of signing out.
                BaseApplication.basePreferences.saveIsFirst(false);
                BaseApplication.basePreferences.saveShou(false);
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                // The logout result is not used: both callbacks are empty, and MainActivity is
                // started without waiting for them.
                alibcLogin.logout(getActivity(), new LogoutCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });

                startVerifyActivity(MainActivity.class);
                break;
            case R.id.image_name:
                // info stays null until the first profile response arrives, so a tap before then
                // does nothing.
                if (info != null) {
                    startVerifyActivity(ChangeNameActivity.class, new Intent().
                            putExtra("phone", info.phone).
                            putExtra("head", info.avatar).
                            putExtra("username", info.name));
                }
                break;
            case R.id.myorder:
                startVerifyActivity(OrderListActivity.class);
                break;
            case R.id.phone:
                // The message carries the number shown when the dialog is first built; the else
                // branch rewrites it on later taps.
                if (dialog_call == null) {
                    dialog_call = new Dialog(getActivity());
                    View callView = getActivity().getLayoutInflater().inflate(R.layout.dialog_call, null);
                    dialog_call.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) callView);
                    dialog_call.setContentView(callView);
                    dialog_call.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView ensure_call = (TextView) callView.findViewById(R.id.exit_ensure1);
                    TextView cancel_call = (TextView) callView.findViewById(R.id.exit_cancel1);
                    ensure_call.setOnClickListener(this);
                    cancel_call.setOnClickListener(this);
                    TextView message = (TextView) callView.findViewById(R.id.dialog_message);
                    message.setText("是否确认拨打" + phone_num.getText().toString() + "?");
                    dialog_call.show();
                } else {
                    // The profile may have brought another number since the dialog was built.
                    ((TextView) dialog_call.findViewById(R.id.dialog_message)).setText("是否确认拨打" + phone_num.getText().toString() + "?");
                    dialog_call.show();
                }
                break;
        }
    }
}
