/*
 * Shows the signed-in user's promotion records and lets them share a fixed link to four social
 * platforms. onCreate initializes ShareSDK, binds views in init, then requests the records for the
 * stored uid. The callback refills the shared list and switches between the list and an
 * empty-state layout. Every click, including those inside the share dialog, goes through the one
 * onClick switch. The dialog is inflated on the first recommend click and reused afterwards, so
 * its buttons only exist and receive clicks after that.
 */
package com.lc.baihuo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.adapter.MyGeneralizeAdapter;
import com.lc.baihuo.conn.GetMyGeneralize;
import com.lc.baihuo.widget.ShareDialog;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的推广
 */
public class MyGeneralizeActivity extends AppActivity implements View.OnClickListener{
	private RelativeLayout re_back;
	private TextView ranking;
	/**
	 * Set by the request callback to the latest response; nothing else in this class reads it.
	 */
	private GetMyGeneralize.Info info;
	private LinearLayout nogeneralize;
	private Button recommendtofriends;
	private ListView mytuiguang;
	/**
	 * Backing list handed to each new adapter; it is cleared and refilled on every successful
	 * load, so it mirrors the latest response.
	 */
	private List<GetMyGeneralize.Data> list = new ArrayList<>();
	/**
	 * Views from the share dialog layout; they stay null until the recommend button first builds
	 * the dialog.
	 */
	private LinearLayout ll_wechat, ll_friendcircle, ll_qqfriend, ll_qqzone;
	private View shareView;
	private RelativeLayout re_cancel;
	/**
	 * Created on the first recommend click and kept for reuse. The share cases dismiss it without
	 * a null check, which holds because their buttons live only inside this dialog's view.
	 */
	private ShareDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_generalize);

		// This has to run before any ShareSDK.getPlatform call in onClick, so it is placed in
		// onCreate, ahead of any possible click.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		// Views must be bound before the request starts, because the callback writes to
		// nogeneralize and mytuiguang.
		init();
		String uid = BaseApplication.basePreferences.readUid();
		new GetMyGeneralize(uid, new AsyCallBack<GetMyGeneralize.Info>() {
			@Override
			public void onSuccess(String toast, int type, GetMyGeneralize.Info info) throws Exception {
				MyGeneralizeActivity.this.info = info;
				// Clearing first stops a repeated success from duplicating rows.
				list.clear();
				list.addAll(info.dataList);
				// With zero records the list is hidden and the empty-state layout shown; any count
				// above zero does the reverse.
				if (info.dataList.size() == 0) {
					nogeneralize.setVisibility(View.VISIBLE);
					mytuiguang.setVisibility(View.GONE);
				} else {
					nogeneralize.setVisibility(View.GONE);
					mytuiguang.setVisibility(View.VISIBLE);
				}
				// A fresh adapter over the same list is attached on each success instead of
				// notifying an existing one.
				mytuiguang.setAdapter(new MyGeneralizeAdapter(MyGeneralizeActivity.this, list));
			}
			@Override
			public void onFail(String toast, int type) throws Exception {
				// The server's message is ignored; a fixed network-failure message is shown
				// instead.
				UtilToast.show(MyGeneralizeActivity.this, "网络连接失败,请检查网络");
			}
		}).execute(this);
	}

	private void init() {
		re_back = (RelativeLayout) findViewById(R.id.re_back);
		re_back.setOnClickListener(this);
		ranking = (TextView) findViewById(R.id.ranking);
		ranking.setOnClickListener(this);
		recommendtofriends = (Button) findViewById(R.id.recommendtofriends);
		recommendtofriends.setOnClickListener(this);
		nogeneralize = (LinearLayout) findViewById(R.id.nogeneralize);
		mytuiguang = (ListView) findViewById(R.id.lv_mygeneralize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_back:
			finish();
			break;
		case R.id.ranking:
			startVerifyActivity(GeneralizeRankingActivity.class);
			break;
		case R.id.recommendtofriends:
			// The first click inflates the share layout, scales it through the helper and wires
			// its five buttons to this same listener. Later clicks just show the same dialog
			// again.
			if(dialog == null){
				dialog = new ShareDialog(this);
				shareView = getLayoutInflater().inflate(R.layout.alert_sharefriend, null);
				ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) shareView);
				dialog.setContentView(shareView);
				ll_wechat = (LinearLayout) shareView.findViewById(R.id.ll_wechat);
				ll_friendcircle = (LinearLayout) shareView.findViewById(R.id.ll_friendcircle);
				ll_qqfriend = (LinearLayout) shareView.findViewById(R.id.ll_qqfriend);
				ll_qqzone = (LinearLayout) shareView.findViewById(R.id.ll_qqzone);
				re_cancel = (RelativeLayout) shareView.findViewById(R.id.re_cancel);

				ll_wechat.setOnClickListener(this);
				ll_friendcircle.setOnClickListener(this);
				ll_qqfriend.setOnClickListener(this);
				ll_qqzone.setOnClickListener(this);
				re_cancel.setOnClickListener(this);
				dialog.show();
			}else{
				dialog.show();
			}
			break;
		// Each share case builds platform-specific params with the same title, text, image and
		// link, sends them, and closes the dialog without waiting for a result.
		case R.id.ll_wechat:
			Wechat.ShareParams spw = new Wechat.ShareParams();
			spw.setShareType(Platform.SHARE_TEXT);
			spw.setShareType(Platform.SHARE_WEBPAGE);
			spw.setTitle("百货联盟");
			spw.setText("一家追求极致性价比的网购平台");
			spw.setImageUrl("http://shop.example/public/logo2.png");
			spw.setUrl("http://shop.example/index.php/mobile/user/indexgo.html");
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			// All three callbacks are empty, so success, cancellation or error produce no feedback
			// on this screen.
			wechat.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onCancel(Platform platform, int i) {
				}

				@Override
				public void onComplete(Platform platform, int i, HashMap hashMap) {
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
				}
			});
			wechat.share(spw);
			// Dismissed right after share() returns; any result goes only to the empty listener
			// above.
			dialog.dismiss();
			break;
		case R.id.ll_friendcircle:
			WechatMoments.ShareParams wmsp = new WechatMoments.ShareParams();
			wmsp.setShareType(Platform.SHARE_TEXT);
			wmsp.setShareType(Platform.SHARE_WEBPAGE);
			wmsp.setTitle("百货联盟");
			wmsp.setText("一家追求极致性价比的网购平台");
			wmsp.setImageUrl("http://shop.example/public/logo2.png");
			wmsp.setUrl("http://shop.example/index.php/mobile/user/indexgo.html");
			Platform wechatm = ShareSDK.getPlatform(WechatMoments.NAME);
			wechatm.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onCancel(Platform platform, int i) {
				}

				@Override
				public void onComplete(Platform platform, int i, HashMap hashMap) {
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
				}

			});
			wechatm.share(wmsp);
			dialog.dismiss();
			break;
		// No share type is set for QQ, and the link goes in through setTitleUrl rather than
		// setUrl.
		case R.id.ll_qqfriend:
				QQ.ShareParams qsp = new QQ.ShareParams();
				qsp.setTitle("百货联盟");
				qsp.setTitleUrl("http://shop.example/index.php/mobile/user/indexgo.html"); // 标题的超链接
				qsp.setImageUrl("http://shop.example/public/logo2.png");
				qsp.setText("一家追求极致性价比的网购平台");

				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

					}

					@Override
					public void onError(Platform platform, int i, Throwable throwable) {

					}

					@Override
					public void onCancel(Platform platform, int i) {

					}
				});
				qq.share(qsp);
				dialog.dismiss();
			break;
		case R.id.ll_qqzone:
			// QZone also gets a site name and site URL in addition to the title link.
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.setTitle("百货联盟");
			sp.setTitleUrl("http://shop.example/index.php/mobile/user/indexgo.html"); // 标题的超链接
			sp.setSite("百货联盟");
			sp.setText("一家追求极致性价比的网购平台");
			sp.setSiteUrl("http://shop.example/index.php/mobile/user/indexgo.html");
			sp.setImageUrl("http://shop.example/public/logo2.png");
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int i, HashMap hashMap) {
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
				}

				@Override
				public void onCancel(Platform platform, int i) {
				}

			});
			qzone.share(sp);
			dialog.dismiss();
			break;
		// Closes without sharing; the dialog object is kept and shown again on the next recommend
		// click.
		case R.id.re_cancel:
			dialog.dismiss();
			break;
		}
	}
}
