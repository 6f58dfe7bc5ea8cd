/*
 * Settings screen that shows and clears the cache size, toggles push delivery through
 * JPushInterface, opens the feedback, password, about and help screens, and logs out. Every click,
 * including the buttons inside the two confirm dialogs, lands in one onClick switch. Each dialog
 * is built on first use and then reused. Button ids tell the dialogs apart: dialog_ensure and
 * dialog_cancel belong to the cache dialog, and exit_ensure and exit_cancel belong to the logout
 * dialog.
 */
package com.lc.baihuo.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilData;

/**
 * 设置页面
 */
public class SettingsActivity extends AppActivity implements View.OnClickListener {
	/**
	 * 清除缓存
	 */
	private RelativeLayout clearcache;
	/**
	 * Shows the size reported by UtilData.getTotalCacheSize; it is re-read after each clear.
	 */
	private TextView cache;
	/**
	 * 意见反馈
	 */
	private RelativeLayout feedback;
	/**
	 * 修改密码
	 */
	private RelativeLayout changepassword;
	/**
	 * 关于我们
	 */
	private RelativeLayout about;
	/**
	 * 使用帮助
	 */
	private RelativeLayout usinghelp;
	/**
	 * 退出当前账号
	 */
	private Button exit;
	private Dialog dialog_cache;
	private Dialog dialog_exit;
	/**
	 * Two icons for push state: a click on the visible one hides it and shows the other.
	 */
	private ImageView open, close;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		init();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		open = (ImageView) findViewById(R.id.open);
		close = (ImageView) findViewById(R.id.close);
		open.setOnClickListener(this);
		close.setOnClickListener(this);
		cache = (TextView) findViewById(R.id.cache);
		try {
			// If reading the size throws, the label keeps its layout text.
			cache.setText("当前缓存大小为" + UtilData.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		clearcache = (RelativeLayout) findViewById(R.id.clearcache);
		feedback = (RelativeLayout) findViewById(R.id.feedback);
		changepassword = (RelativeLayout) findViewById(R.id.changepassword);
		about = (RelativeLayout) findViewById(R.id.about);
		usinghelp = (RelativeLayout) findViewById(R.id.usinghelp);
		exit = (Button) findViewById(R.id.btn_exit);
		clearcache.setOnClickListener(this);
		feedback.setOnClickListener(this);
		changepassword.setOnClickListener(this);
		about.setOnClickListener(this);
		usinghelp.setOnClickListener(this);
		exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.clearcache:
			// The layout is inflated, untitled and scaled once. The transparent window background
			// lets the layout's own shape show.
			if (dialog_cache == null) {
				dialog_cache = new Dialog(this);
				View cacheView = getLayoutInflater().inflate(R.layout.dialog_clearcache, null);
				dialog_cache.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) cacheView);
				dialog_cache.setContentView(cacheView);
				dialog_cache.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				TextView ensure_cache = (TextView) cacheView.findViewById(R.id.dialog_ensure);
				TextView cancel_cache = (TextView) cacheView.findViewById(R.id.dialog_cancel);
				ensure_cache.setOnClickListener(this);
				cancel_cache.setOnClickListener(this);
				TextView dialog_message = (TextView) cacheView.findViewById(R.id.dialog_message);
				dialog_message.setText("是否要清除缓存?");
				dialog_cache.show();
			} else {
				dialog_cache.show();
			}
			break;
		case R.id.open:
			open.setVisibility(View.GONE);
			close.setVisibility(View.VISIBLE);
			// The open icon hides and push is stopped; the close case below reverses both.
			JPushInterface.stopPush(getApplicationContext());
			break;
		case R.id.close:
			open.setVisibility(View.VISIBLE);
			close.setVisibility(View.GONE);
			JPushInterface.resumePush(getApplicationContext());
			break;
		case R.id.feedback:
			startVerifyActivity(FeedBackActivity.class);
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
			if (dialog_exit == null) {
				dialog_exit = new Dialog(this);
				View exitView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
				dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) exitView);
				dialog_exit.setContentView(exitView);
				dialog_exit.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				TextView ensure_exit = (TextView) exitView.findViewById(R.id.exit_ensure);
				TextView cancel_exit = (TextView) exitView.findViewById(R.id.exit_cancel);
				ensure_exit.setOnClickListener(this);
				cancel_exit.setOnClickListener(this);
				TextView dialog_message = (TextView) exitView.findViewById(R.id.dialog_message);
				dialog_message.setText("是否要退出当前账号?");
				dialog_exit.show();
			} else {
				dialog_exit.show();
			}
			break;
		// On this screen only the cache dialog uses these ids, so dialog_cache has been built
		// whenever they arrive.
		case R.id.dialog_cancel:
			dialog_cache.dismiss();
			break;
		case R.id.dialog_ensure:
			// The cache is cleared first, then measured again so the label shows the new size.
			UtilData.clearAllCache(this);
			try {
				cache.setText("当前缓存大小为" + UtilData.getTotalCacheSize(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog_cache.dismiss();
			break;
		case R.id.exit_cancel:
			dialog_exit.dismiss();
			break;
		case R.id.exit_ensure:
			// Order: the dialog is dismissed, finishAllActivity is called, the saveIsFirst and
			// saveShou flags are set to false, and then MainActivity is started.
			dialog_exit.dismiss();
			BaseApplication.INSTANCE.finishAllActivity();
			BaseApplication.basePreferences.saveIsFirst(false);
			BaseApplication.basePreferences.saveShou(false);
			startVerifyActivity(MainActivity.class);
			break;
		}
	}
}
