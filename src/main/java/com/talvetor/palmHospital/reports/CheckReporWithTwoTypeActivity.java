/*
 * Collects a patient name and card number, keeps a short history of each field in
 * SharedPreferences, and runs the report query on a worker thread. Clicking the query button hides
 * the keyboard, rejects empty fields, saves both values to history and calls startQuery.
 * startQuery hands a ReportQueryTask a Message owned by ReportQueryHandler and shows a progress
 * dialog. The handler closes the dialog and then either opens CheckReportListActivity or shows a
 * failure toast. Each history is stored under its own key as one string of entries joined by
 * commas, newest first. It feeds an autocomplete dropdown capped at ten entries.
 */
package com.talvetor.palmHospital.reports;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportInfoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @描述: 通过姓名 就诊卡号查询 Activity
 */
public class CheckReporWithTwoTypeActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Built on first use by showProgress and reused for later queries; ReportQueryHandler closes
	 * it through dismissProgress.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set by ReportQueryHandler from a successful result just before it starts the list screen.
	 */
	ReportInfoEntity reportInfo;

	/**
	 * Read from the worker thread by ReportQueryTask, not only on the main thread.
	 */
	@Inject
	ServerApi mStub;

	AutoCompleteTextView cardHolderView;
	AutoCompleteTextView cardNumView;
	Button queryButton;

	ArrayList<String> nameHistory;
	ArrayList<String> numHistory;

	final int firstType = 0;
	final int secondType = 1;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views and the dialog.
	 */
	Handler queryHandler = new ReportQueryHandler(this);

	/**
	 * The name and card-number histories each live under their own key in this preferences file,
	 * e.g. "C,A,B," with a trailing comma.
	 */
	String prefsName = "historyReportSearch";
	String nameKey = "historyNameValue";
	String numKey = "historyNumValue";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views must exist before initHistory, because bindHistory fills and attaches adapters to
		// them.
		initViews();
		setupActionBar();

		initHistory();

	}

	private void initViews() {
		setContentView(R.layout.activity_report);

		cardNumView = (AutoCompleteTextView) findViewById(R.id.cardnum);
		cardHolderView = (AutoCompleteTextView) findViewById(R.id.cardHolder);
		queryButton = (Button) findViewById(R.id.button1);
		queryButton.setOnClickListener(this);
	}

	private void initHistory() {
		if (nameHistory == null) {
			nameHistory = new ArrayList<String>();
		}

		if (numHistory == null) {
			numHistory = new ArrayList<String>();
		}

		bindHistory(cardHolderView, nameHistory, nameKey);
		bindHistory(cardNumView, numHistory, numKey);
	}

	private void setupActionBar() {
		// 初始化actionbar
		ActionBar actionBar = ActionBarHelper.initActionBar(this,
				getActionBar(), R.string.baogaodan);
		actionBar.setIcon(R.drawable.ic_back);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pressing home finishes the activity, and the item still goes on to the superclass
		// handler.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage("正在查询,请稍等!");
		// Not cancelable, so the dialog stays until ReportQueryHandler dismisses it with a result.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void startQuery(final String name, final String cardNum) {
		// Obtaining the Message from queryHandler sets it as the target, so sendToTarget in the
		// worker delivers it there. It defaults to what = 1, the failure case, and the worker
		// changes it to 0 only on success.
		Message m = queryHandler.obtainMessage();
		m.what = 1;
		new Thread(new ReportQueryTask(this, name, cardNum, m)).start();
		// The dialog is shown in this same main-thread call. The handler's reply is queued behind
		// it, so dismiss always comes after show.
		showProgress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.button1:
			// 隐藏输入法
			InputMethodManager inputManager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			String cardNum = cardNumView.getText().toString();
			String cardHolder = cardHolderView.getText().toString();

			// getText().toString() gives a string, so in practice this rejects an empty name or
			// card number.
			if (cardNum == null || "".equals(cardNum) || cardHolder == null
					|| "".equals(cardHolder)) {
				ToastUtils.show(this, "姓名和就诊卡号不能为空!");
				return;
			}

			// Both values are saved to history before the query runs, whether or not it later
			// succeeds.
			addHistory(cardNum, cardNumView, null, numKey, numHistory);
			addHistory(cardHolder, cardHolderView, null, nameKey, nameHistory);

			startQuery(cardHolder, cardNum);
			break;
		}
	}

	/**
	 * Prepends the value unless it is already a whole entry of the stored string, then rebinds the
	 * dropdown. Null or empty values are ignored.
	 */
	private void addHistory(String value, AutoCompleteTextView autoTextView,
			ListView listView, String key, ArrayList<String> history) {
		// A null or empty value is ignored, so no blank entries are ever stored.
		if (value == null || "".equals(value)) {
			return;
		}

		SharedPreferences preferences = getSharedPreferences(prefsName,
				Activity.MODE_PRIVATE);
		String oldValue = preferences.getString(key, "");

		// 存进SharedPreferences
		if (!("," + oldValue).contains("," + value + ",")) {
			StringBuilder historyBuilder = new StringBuilder(oldValue);
			historyBuilder.insert(0, value + ",");
			preferences.edit().putString(key, historyBuilder.toString())
					.commit();
		}

		// 更新ui
		ArrayList<String> entries = loadHistory(key, history);
		// The dropdown shows at most the first ten, newest, entries; the full list stays in
		// preferences.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				entries.size() > 10 ? entries.subList(0, 10) : entries);
		autoTextView.setAdapter(adapter);
	}

	@SuppressWarnings("unchecked")
	private ArrayList<String> loadHistory(String key, ArrayList history) {
		SharedPreferences preferences = getSharedPreferences(prefsName,
				Activity.MODE_PRIVATE);
		String storedValue = preferences.getString(key, "");

		String[] entryArray = new String[0];
		if (storedValue != null && !"".equals(storedValue)) {
			entryArray = storedValue.split(",");
		}

		List<String> entryList = Arrays.asList(entryArray);
		history = new ArrayList<String>(entryList);

		return history;
	}

	@SuppressWarnings("unchecked")
	private void bindHistory(AutoCompleteTextView autoTextView,
			ArrayList<String> history, String key) {
		history = loadHistory(key, history);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, history);
		if (history.size() > 0) {
			autoTextView.setText(history.get(0));
		}
		if(history.size() > 10){
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, history.subList(0, 10));
		}
		autoTextView.setAdapter(adapter);
		autoTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				((AutoCompleteTextView) view)
						.showDropDown();
			}
		});
	}
}
