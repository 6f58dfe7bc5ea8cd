/*
 * Lets the user report an item named by the int "id" extra. The server supplies four report
 * category labels; the user ticks any of them and writes a message, and the button submits both.
 * onCreate binds views and listeners in init, then loads the labels onto the four checkboxes. Each
 * checkbox listener keeps its label in a matching reporttype field, or null when unticked. onClick
 * checks the message, the categories and the emoji rule before sending.
 */
package com.lc.baihuo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetAddReport;
import com.lc.baihuo.conn.GetReportType;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

/**
 * 举报
 */
public class ReportActivity extends AppActivity implements View.OnClickListener {

	private RelativeLayout re_back;
	private GetReportType.Info info;
	private CheckBox checkBox_one;
	private CheckBox checkBox_two;
	private CheckBox checkBox_three;
	private CheckBox checkBox_four;
	private List<String> datas = null;
	/**
	 * One slot per checkbox: the label text while ticked, null otherwise; onClick joins all four.
	 */
	private String reporttype1, reporttype2, reporttype3, reporttype4;
	private EditText input;
	/**
	 * Fetched in init; onTouchEvent uses it to hide the keyboard.
	 */
	private InputMethodManager manager;
	private Button report;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		init();
		GetReportType getReportType = new GetReportType(new AsyCallBack<GetReportType.Info>() {
			@Override
			public void onSuccess(String toast, int type, GetReportType.Info info) throws Exception {
				ReportActivity.this.info = info;
				// Requires at least four labels in the response; with fewer, get throws before the
				// remaining boxes are labeled.
				checkBox_one.setText(info.datas.get(0));
				checkBox_two.setText(info.datas.get(1));
				checkBox_three.setText(info.datas.get(2));
				checkBox_four.setText(info.datas.get(3));
			}

			@Override
			public void onFail(String toast, int type) throws Exception {
				UtilToast.show(ReportActivity.this, "网络连接失败,请检查网络");
			}
		});
		getReportType.execute(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no view consumed, so pressing on empty space
		// hides the soft keyboard of the focused field.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	private void init() {
		manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		re_back = (RelativeLayout) findViewById(R.id.re_back);
		re_back.setOnClickListener(this);
		checkBox_one = (CheckBox) findViewById(R.id.checkbox_one);
		checkBox_two = (CheckBox) findViewById(R.id.checkbox_two);
		checkBox_three = (CheckBox) findViewById(R.id.checkbox_three);
		checkBox_four = (CheckBox) findViewById(R.id.checkbox_four);
		checkBox_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reporttype1 = checkBox_one.getText().toString();
				}else{
					reporttype1 = null;
				}
			}
		});
		checkBox_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reporttype2 = checkBox_two.getText().toString();
				}else{
					reporttype2 = null;
				}
			}
		});
		checkBox_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reporttype3 = checkBox_three.getText().toString();
				}else{
					reporttype3 = null;
				}
			}
		});
		checkBox_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reporttype4 = checkBox_four.getText().toString();
				}else{
					reporttype4 = null;
				}
			}
		});
		input = (EditText) findViewById(R.id.report_message);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Only warns, on every edit once the text is 255 characters or longer; the text
				// itself is not cut.
				if(s.toString().length() >= 255){
					UtilToast.show(ReportActivity.this, "最多可以输入255个字");
				}
			}
		});
		report = (Button) findViewById(R.id.btn_report);
		report.setOnClickListener(this);
	}

	//判断输入框是否含有emoji表情符号
	private boolean isEmojiCharacter(CharSequence str) {
		// One flagged char flags the whole text; an empty string returns false.
		for (int i = 0; i < str.length(); i++) {
			if (isEmojiCharacter(str.charAt(i)))
				return true;
		}
		return false;
	}
	//判断字符是否为emoji表情符号
	public static boolean isEmojiCharacter(char codePoint) {
		// Allowed chars are 0x0, tab, newline, carriage return, 0x20 to 0xD7FF except 0x263A, and
		// 0xE000 to 0xFFFD; any other char counts as emoji. Because it checks one UTF-16 char at a
		// time, every surrogate half (0xD800 to 0xDFFF) is flagged, so any character above 0xFFFF
		// is caught through its surrogate pair.
		return !((codePoint == 0x0) ||
				(codePoint == 0x9) ||
				(codePoint == 0xA) ||
				(codePoint == 0xD) ||
				((codePoint >= 0x20) && (codePoint <= 0xD7FF) && (!(codePoint == 0x263a))) ||
				((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
				((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_back:
			finish();
			break;
		case R.id.btn_report:
			//Intent传过来的id
			String messageid = String.valueOf(getIntent().getIntExtra("id", 0));
			String uid = BaseApplication.basePreferences.readUid();
			String content = input.getText().toString();
			// Unticked slots are null and concatenate as "null"; e.g. with only the first and
			// third ticked, labels A and C give "AnullCnull", which the replaceAll below turns
			// into "AC".
			String reporttype = reporttype1 + reporttype2 + reporttype3 + reporttype4;
			// Newlines are removed from the text that is sent, so a message made only of line
			// breaks counts as empty.
			content = content.replace("\n", "");
			if(content.trim() != null && content.trim().length() != 0){
				// At least one category must be ticked.
				if(reporttype1 != null || reporttype2 != null || reporttype3 != null || reporttype4 != null ){
					// The emoji test reads the raw input rather than the newline-stripped content;
					// newlines pass the test either way.
					if(isEmojiCharacter(input.getText().toString())){
						UtilToast.show(this, "内容中含有特殊字符请修改");
					}else{
						new GetAddReport(uid, messageid, content, reporttype.replaceAll("null", ""), new AsyCallBack() {
							@Override
							public void onSuccess(String toast, int type, Object o) throws Exception {
								// Success is recognized by the server's message text; any other
								// message is shown as it is and the screen stays open.
								if(toast.equals("成功")){
									UtilToast.show(ReportActivity.this, "举报成功");
									finish();
								}else{
									UtilToast.show(ReportActivity.this, toast);
								}
							}
							@Override
							public void onFail(String toast, int type) throws Exception {
								UtilToast.show(ReportActivity.this, "网络连接失败,请检查网络");
							}
						}).execute(this);
					}
				}else{
					UtilToast.show(this, "请选择举报类型");
				}
			}else{
				UtilToast.show(this, "请输入举报内容");
			}
			break;
		}
	}
}
