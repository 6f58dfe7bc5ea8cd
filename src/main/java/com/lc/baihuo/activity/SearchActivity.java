/*
 * Search entry screen: it loads hot keywords from the server into one tag cloud and a saved search
 * history into another, and sends the chosen keyword to SearchGoodsActivity. A tag tap or the
 * search button opens the results screen. When this screen resumes, recentSearch takes the text in
 * the input box, moves it to the front of the history and writes the whole list back to private
 * preferences. The field list is shared by the history adapter, its click listener, recentSearch
 * and clearrecent, and each of them sets a new adapter after changing it. A confirm dialog built
 * on first use routes its buttons back to onClick, which then clears the history.
 */
package com.lc.baihuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetHotSelect;
import com.lc.baihuo.utils.UtilsString2List;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppActivity implements View.OnClickListener {

	/**
	 * Hot-keyword and history tag clouds; every tag view in both is inflated from gv_search.
	 */
	private TagFlowLayout flow_layout_hot, flow_layout_history;
	/**
	 * Copy of the hot keywords from the last successful GetHotSelect reply. It is null until then,
	 * but the hot cloud has no tags to click before that reply sets its adapter.
	 */
	private List<String> dataList;
	private RelativeLayout re_back, re_recent_search;
	private ImageView detele_search;
	private EditText input_keyword;
	private InputMethodManager manager;
	private TextView search;
	/**
	 * Search history, newest first, holding normalized strings. onCreate replaces it with the list
	 * read back from preferences, and it stays this empty list if that read throws.
	 */
	private List<String> list = new ArrayList<String>();
	private GetHotSelect.Info info;
	/**
	 * Confirm dialog for clearing the history, built on the first delete tap and reused
	 * afterwards.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		init();
		// This only sets a hint, so the box text stays empty and the first onResume after onCreate
		// records nothing.
		input_keyword.setHint(getIntent().getStringExtra("hint"));
		// Fetches hot keywords asynchronously. The adapter is only set in the reply, so if the
		// request fails the hot cloud stays empty and only a toast is shown.
		new GetHotSelect(new AsyCallBack<GetHotSelect.Info>() {
			public void onSuccess(String toast, int type, GetHotSelect.Info info) throws Exception {
				SearchActivity.this.info = info;
				dataList = new ArrayList<String>();
				for (int i = 0; i < info.datas.size(); i++) {
					dataList.add(info.datas.get(i));
				}
				flow_layout_hot.setAdapter(new TagAdapter<String>(dataList) {
					@Override
					public View getView(FlowLayout parent, final int position, String s) {
						View view = getLayoutInflater().inflate(R.layout.gv_search, flow_layout_hot, false);
						ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
						TextView name = (TextView) view.findViewById(R.id.name_shop);
						name.setText(s);
						return view;
					}
				});
			}

			public void onFail(String toast, int type) throws Exception {
				UtilToast.show(SearchActivity.this, "网络连接失败,请检查网络");

			}
		}).execute(this);
		// The history is stored as one string under key list in the private preferences file list.
		// A missing value yields the empty default, which is still passed to String2SceneList.
		String liststrs = getSharedPreferences("list", MODE_PRIVATE).getString("list", "");
		try {
			list = UtilsString2List.String2SceneList(liststrs);
			// The recent-search header stays hidden unless at least one stored entry came back.
			if (list.size() != 0) {
				re_recent_search.setVisibility(View.VISIBLE);
				flow_layout_history.setAdapter(new TagAdapter<String>(list) {
					@Override
					public View getView(FlowLayout parent, final int position, String s) {
						View view = getLayoutInflater().inflate(R.layout.gv_search, flow_layout_history, false);
						ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
						TextView name = (TextView) view.findViewById(R.id.name_shop);
						// Display strips line breaks and spaces, which is the same normalization
						// recentSearch applies before storing.
						name.setText(s.replace("\n", "").replaceAll(" ", ""));
						return view;
					}
				});
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from SearchGoodsActivity, so a keyword that
		// was searched, whether typed or filled in by a tag click, is recorded at that point.
		recentSearch();
	}

	/**
	 * Only touches that no view consumed reach here, so a tap on empty screen area hides the soft
	 * keyboard; the event still goes to the superclass.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏软键盘
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The listeners below read input_keyword and the lists only at click time, so they can be
	 * registered before input_keyword is assigned further down. onCreate needs this method to have
	 * run before it sets the hint.
	 */
	private void init() {
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		flow_layout_hot = (TagFlowLayout) findViewById(R.id.flow_layout_hot);
		flow_layout_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Filling the box matters: when SearchGoodsActivity returns, onResume reads this
				// text and adds the hot keyword to the history.
				input_keyword.setText(dataList.get(position));
				input_keyword.setSelection(dataList.get(position).length());
				startVerifyActivity(SearchGoodsActivity.class,
						new Intent().putExtra("keyword", dataList.get(position)));
				return true;
			}
		});
		flow_layout_history = (TagFlowLayout) findViewById(R.id.flow_layout_history);
		flow_layout_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Same as a hot tag: on return, recentSearch moves this entry to the front of the
				// history.
				input_keyword.setText(list.get(position));
				input_keyword.setSelection(list.get(position).length());
				startVerifyActivity(SearchGoodsActivity.class,
						new Intent().putExtra("keyword", list.get(position)));
				return true;
			}
		});
		re_back = (RelativeLayout) findViewById(R.id.re_back);
		re_back.setOnClickListener(this);
		search = (TextView) findViewById(R.id.search);
		search.setOnClickListener(this);
		input_keyword = (EditText) findViewById(R.id.input_keyword);
		detele_search = (ImageView) findViewById(R.id.detele_search);
		detele_search.setOnClickListener(this);
		re_recent_search = (RelativeLayout) findViewById(R.id.re_recent_search);

	}

	/**
	 * Records the current input. The text is trimmed and its line breaks and spaces removed, any
	 * equal entry is dropped, and the result goes to index 0; then the list is shown and saved.
	 * Example: history [shoes, bag] with box text " b ag " becomes [bag, shoes]. Empty input
	 * changes nothing.
	 */
	private void recentSearch() {
		if (input_keyword.getText().toString().trim() != null
				&& input_keyword.getText().toString().trim().length() != 0) {
			re_recent_search.setVisibility(View.VISIBLE);
			for(int i=0 ;i<list.size();i++){
				if(input_keyword.getText().toString().trim().replace("\n", "").replaceAll(" ", "").equals(list.get(i))){
					list.remove(i);
				}
			}
			list.add(0, input_keyword.getText().toString().trim().replace("\n", "").replaceAll(" ", ""));
			// A new adapter is set instead of notifying the old one, so the cloud redraws from the
			// changed list.
			flow_layout_history.setAdapter(new TagAdapter<String>(list) {
				@Override
				public View getView(FlowLayout parent, final int position, String s) {
					View view = getLayoutInflater().inflate(R.layout.gv_search, flow_layout_history, false);
					ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
					TextView name = (TextView) view.findViewById(R.id.name_shop);
					name.setText(s.replace("\n", "").replaceAll(" ", ""));
					return view;
				}
			});
			// The whole list is serialized and committed synchronously, so the next onCreate reads
			// back this order.
			SharedPreferences mySharedPreferences = getSharedPreferences("list", MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			try {
				String liststr = UtilsString2List.SceneList2String(list);
				editor.putString("list", liststr);
				editor.commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_back:
			// After finish, the input method is asked to hide the keyboard tied to the input box's
			// window.
			finish();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input_keyword.getWindowToken(), 0);
			break;
		case R.id.search:
			// Requires some text after trimming. The keyword passed on has line breaks and spaces
			// removed, matching the stored history form; the history itself is updated by onResume
			// on return.
			if (input_keyword.getText().toString().trim() != null
					&& input_keyword.getText().toString().trim().length() != 0) {

				startVerifyActivity(SearchGoodsActivity.class, new Intent().putExtra("keyword",
						input_keyword.getText().toString().replace("\n", "").replaceAll(" ", "")));
			} else {
				UtilToast.show(this, "请搜索正确的关键词");
			}
			break;
		case R.id.detele_search:
			// The dialog view is inflated, untitled and scaled only once. Its ensure and cancel
			// buttons use this activity as their listener and are handled by the dialog_cancel and
			// dialog_ensure cases below.
			if (dialog == null) {
				dialog = new Dialog(this);
				View cacheView = getLayoutInflater().inflate(R.layout.dialog_clearcache, null);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) cacheView);
				dialog.setContentView(cacheView);
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				TextView ensure_cache = (TextView) cacheView.findViewById(R.id.dialog_ensure);
				TextView cancel_cache = (TextView) cacheView.findViewById(R.id.dialog_cancel);
				ensure_cache.setOnClickListener(this);
				cancel_cache.setOnClickListener(this);
				TextView dialog_message = (TextView) cacheView.findViewById(R.id.dialog_message);
				dialog_message.setText("是否删除全部搜索记录?");
				dialog.show();
			} else {
				dialog.show();
			}
			break;
		case R.id.dialog_cancel:
			dialog.dismiss();
			break;
		case R.id.dialog_ensure:
			// These cases rely on dialog being non-null, which holds because its buttons only
			// exist once the dialog has been built.
			clearrecent();
			dialog.dismiss();
			break;
		}
	}

	// 清空历史记录
	private void clearrecent() {
		// Empties the shared list in place, so the history click listener now sees no entries. It
		// then sets an adapter over the empty list, hides the header and saves the serialized
		// empty list over the old value.
		list.clear();
		flow_layout_history.setAdapter(new TagAdapter<String>(list) {
			@Override
			public View getView(FlowLayout parent, final int position, String s) {
				View view = getLayoutInflater().inflate(R.layout.gv_search, flow_layout_history, false);
				ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
				TextView name = (TextView) view.findViewById(R.id.name_shop);
				name.setText(s.replace("\n", "").replaceAll(" ", ""));
				return view;
			}
		});
		re_recent_search.setVisibility(View.GONE);
		SharedPreferences mySharedPreferences = getSharedPreferences("list", MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		try {
			String liststr = UtilsString2List.SceneList2String(list);
			editor.putString("list", liststr);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
