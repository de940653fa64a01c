/*
 * Searches express staff by keyword. Pressing the keyboard's search action strips the whitespace
 * from the input and calls loadStaffList, which fills presenter.staffList, the list given to the
 * result adapter. onReceive handles the "admin/express/staff/list" response: it stops the list's
 * loading indicators, switches between the results and the empty layout, and turns load-more on or
 * off from the page info. Refresh and load-more reuse the stored keyword. Tapping a row opens the
 * staff detail screen with request code 101, and a RESULT_OK from it reloads the same keyword. The
 * back key, the back layout and cancel all hide the keyboard and finish with a custom exit
 * animation.
 */
package com.telnotix.module.cityo2o.express;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.request.ExpressStaffRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.express.adapter.ExpressStaffListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.Timer;
import java.util.TimerTask;

public class SK_ExpressStaffSearchActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener, ResponseHandler {
	private LinearLayout backLayout;
	private FrameLayout emptyLayout;
	private XListView resultListView;
	private ExpressStaffListAdapter resultAdapter;
	private EditText searchInput;
	private TextView cancelView;
	private View backgroundView;
	/**
	 * Null until the first search is submitted, so a refresh before any search passes null.
	 */
	private String keyword;
	private ExpressStaffRequest presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_express_staff_list_search);

		presenter = new ExpressStaffRequest(this);
		presenter.addResponseListener(this);
		
		setupViews();
	}

	/**
	 * 初始化控件
	 */
	private void setupViews() {
		searchInput = (EditText) findViewById(R.id.et_search_input); // 顶部搜索框
		resultListView = (XListView) findViewById(R.id.search_listview);
		backgroundView = findViewById(R.id.bg_w_color);
		emptyLayout = (FrameLayout) findViewById(R.id.fl_order_null);
		searchInput.setHint(resources.getString(R.string.sk_express_staff_search));

		resultAdapter = new ExpressStaffListAdapter(this, presenter.staffList);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(SK_ExpressStaffSearchActivity.this, SK_ExpressStaffDetailActivity.class);
				// The list has a pull-down header row, so the adapter position is one less than
				// the clicked position.
				intent.putExtra("staff_id", resultAdapter.getStaff(arg2 - 1).getId());
		        startActivityForResult(intent, 101);
			}
		});
		backLayout = (LinearLayout) findViewById(R.id.ll_search_back);
		backLayout.setOnClickListener(this);
		cancelView = (TextView) findViewById(R.id.tv_search_cancel);
		cancelView.setOnClickListener(this);

		if (!TextUtils.isEmpty(keyword)) {
			searchInput.setText(keyword);
		}
		searchInput.setOnClickListener(this);

		resultListView.setPullLoadEnable(false);
		resultListView.setPullRefreshEnable(true);
		resultListView.setXListViewListener(this, 0);
		resultListView.setRefreshTime();
        
		searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchInput, 0);
        // Asks again 300 ms later, on the Timer's background thread, in case the request made
        // during onCreate did not bring up the keyboard.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchInput
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
            }
        }, 300);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String toast = resources.getString(R.string.sk_search_please_input);
                // The keyboard is hidden on every editor action, not only the search action.
                applyNavigationBarStyle();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	// The pattern removes all whitespace, so " Li Lei " becomes "LiLei" before it
                	// is stored and sent.
                	String keyword = searchInput.getText().toString().replaceAll("\\s*", "");
                	SK_ExpressStaffSearchActivity.this.keyword = keyword;
					presenter.loadStaffList(SK_ExpressStaffSearchActivity.this.keyword, true);
                }
                // Returning false leaves the event to the editor's default handling.
                return false;
            }

        });
        
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after every finish, including those from onKeyDown and the cancel button.
		overridePendingTransition(R.anim.animation_4, 0);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.ll_search_back: // 返回键
			applyNavigationBarStyle();
			finish();

			break;
		case R.id.tv_search_cancel: // 取消搜索
			applyNavigationBarStyle();
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 取消输入框焦点并隐藏键盘
	 */
	public void applyNavigationBarStyle() {
		searchInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); // 强制隐藏键盘
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key event is consumed, because true is returned either way. Only keyCode 4 acts:
		// it sets result 100, hides the keyboard and finishes.
		if (keyCode == 4) {
			setResult(100);
			applyNavigationBarStyle();
			finish();
		}
		return true;
	}

	@Override
	public void onRefresh(int length) {
		presenter.loadStaffList(keyword, false);
	}

	@Override
	public void onLoadMore(int length) {
		presenter.loadMoreStaff(keyword);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads with the current keyword, passing true as the initial search does, only when the
		// detail screen reports RESULT_OK.
		if(requestCode == 101 && resultCode == RESULT_OK){
			presenter.loadStaffList(keyword, true);
		}
	}

	@Override
	public void onReceive(String url, String content, ApiResponse result, RequestInfo info) {
		switch(url){
		case "admin/express/staff/list":
			if(result.getSucceed() == 1){
				// A successful response reveals the background view and hides the back layout,
				// even when no results came back.
				backgroundView.setVisibility(View.VISIBLE);
				backLayout.setVisibility(View.GONE);
				resultListView.stopRefresh();
				resultListView.stopLoadMore();
				resultListView.setRefreshTime();
        		// Paging is updated only when results exist; an empty result hides the list and
        		// shows the empty layout.
        		if(presenter.staffList.size() > 0){
        			resultListView.setVisibility(View.VISIBLE);
    				emptyLayout.setVisibility(View.GONE);
        			if(presenter.pageInfo.getMore() == 0){
            			resultListView.setPullLoadEnable(false);
            		}else{
            			resultListView.setPullLoadEnable(true);
            		}
        		}else{
        			resultListView.setVisibility(View.GONE);
        			emptyLayout.setVisibility(View.VISIBLE);
        		}
				resultAdapter.notifyDataSetChanged();
			}else{
				// A failed response shows the server's error text and leaves the views as they
				// were.
				new MessageToast(this, result.getErrorDesc()).show();
			}
			break;
		default:
			break;
		}
	}


}
