/*
 * Shows the user's photos in a grid and opens a detail screen for a tapped one. init binds the
 * grid to an adapter over dataList, then onCreate requests photos for the stored uid. The success
 * callback saves the returned QR code in preferences, appends the photo strings to that same list
 * and tells the adapter to redraw.
 */
package com.lc.baihuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.adapter.MyPhotoAdapter;
import com.lc.baihuo.conn.GetMyPhoto;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoActivity extends AppActivity implements View.OnClickListener {
	private RelativeLayout re_back;
	private GridView gridView;
	/**
	 * Shared by reference with the adapter, so adding here and then calling notifyDataSetChanged
	 * is how new photos appear.
	 */
	private List<String> dataList = new ArrayList<>();
	private MyPhotoAdapter adapter;
	private GetMyPhoto.Info info;
	private GetMyPhoto getMyPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_photo);
		// init must run first, because the callback uses the adapter that init creates.
		init();
		String uid = BaseApplication.basePreferences.readUid();
		getMyPhoto = new GetMyPhoto(uid, new AsyCallBack<GetMyPhoto.Info>() {
			@Override
			public void onSuccess(String toast, int type, GetMyPhoto.Info info) throws Exception {
				MyPhotoActivity.this.info = info;
				BaseApplication.basePreferences.saveQrcode(info.qrcode);
				// Appends without clearing; only one request is made per onCreate, so each result
				// is added once.
				dataList.addAll(info.datas);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String toast, int type) throws Exception {
				// Shows a fixed network-failure message and ignores the server's text.
				UtilToast.show(MyPhotoActivity.this, "网络连接失败,请检查网络");
			}
		});
		getMyPhoto.execute(this);

	}

	private void init() {
		gridView = (GridView) findViewById(R.id.gv_myphoto);
		gridView.setAdapter(adapter = new MyPhotoAdapter(this, dataList));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the photo string at the tapped position as the "photo" extra.
				startVerifyActivity(PhotoDetailsActivity.class, new Intent().putExtra("photo", dataList.get(position)));
			}
		});
		re_back = (RelativeLayout) findViewById(R.id.re_back);
		re_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.re_back:
				finish();
				break;
		}
	}
}
