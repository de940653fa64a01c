/*
 * Searches order-check records by a typed keyword and shows matches in a pull-to-refresh list
 * backed by its own OrderCheckRequest. initViews8 wires the views and opens the soft keyboard, and
 * a query starts when the editor's search action fires. Refresh and load-more reuse the last
 * keyword. onReceive switches between the result list and an empty layout, sets load-more from the
 * pagination flag, and opens the detail screen for a tapped record. Cancel, the back layout and
 * the back key all hide the keyboard and finish with a custom exit animation; only the back key
 * sets result 100.
 */
package com.telnotix.module.cityo2o.ordercheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.request.OrderCheckRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.ordercheck.adapter.OrderCheckRecordAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 搜索订单
 *
 */
public class SK_OrderCheckRecordSearchActivity extends BaseActivity  implements View.OnClickListener,
		XListView.XListViewListener, ResponseHandler {

	private XListView searchListView;

	private EditText searchInput;
	private TextView cancelButton;
	private LinearLayout searchBackLayout;
	private FrameLayout emptyLayout;
	private View whiteBackground;


	private OrderCheckRecordAdapter adapter;
	private OrderCheckRequest recordManager;

	//记录搜索关键字
	private String keyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_ordercheck_record_search);

		recordManager = new OrderCheckRequest(this);
		recordManager.addResponseListener(this);

		initViews8();
	}

	private void initViews8() {
		searchInput = (EditText) findViewById(R.id.et_search_input);
		searchListView = (XListView) findViewById(R.id.search_listview);

		whiteBackground = findViewById(R.id.bg_w_color);
		emptyLayout = (FrameLayout) findViewById(R.id.fl_order_null);

		// The adapter wraps recordManager.records directly, so onReceive only has to call
		// notifyDataSetChanged.
		adapter = new OrderCheckRecordAdapter(this, recordManager.records);
		searchListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OrderCheckRecordAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				recordManager.queryDetail(adapter.getRecord(position).getPickupCode());
			}
		});

		searchBackLayout = (LinearLayout) findViewById(R.id.ll_search_back);
		searchBackLayout.setOnClickListener(this);

		cancelButton = (TextView) findViewById(R.id.tv_search_cancel);
		cancelButton.setOnClickListener(this);

		if (!TextUtils.isEmpty(keyword)) {
			searchInput.setText(keyword);
		}
		searchInput.setOnClickListener(this);


		searchListView.setPullLoadEnable(false);
		searchListView.setPullRefreshEnable(true);
		searchListView.setXListViewListener(this, 0);
		searchListView.setRefreshTime();

		// Focus is taken first so that showSoftInput has a focused input to attach the keyboard
		// to.
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) searchInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(searchInput, 0);

		// A second keyboard request runs once after 300 ms on the Timer's own thread, not the UI
		// thread.
		new java.util.Timer()
				.schedule(new java.util.TimerTask() {
					@Override
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(searchInput, 0);
					}
				}, 300);

		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// do your search
				SK_OrderCheckRecordSearchActivity.this.applyNavigationBarStyle();
				// 3 equals EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search key starts
				// a query.
				if (actionId == 3) {
					String et = searchInput.getText().toString();
					// The pattern strips every whitespace run, so "ab c 12" becomes "abc12".
					String no_nullstr = et.replaceAll("\\s*", "");
					keyword = no_nullstr;
					recordManager.queryRecords(keyword, true);
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation applies on every finish, whether from cancel, the back layout or the
		// back key.
		overridePendingTransition(R.anim.animation_4,0);
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {

			// header
			case R.id.tv_search_cancel:
				applyNavigationBarStyle();
				finish();
				break;

			case R.id.ll_search_back:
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

	public void applyNavigationBarStyle() {
		// Clearing focus and hiding the keyboard by the input's window token closes it before the
		// screen leaves.
		searchInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	// 用户按下设备的按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key does anything, but true is returned for every key, so all other keys
		// are consumed. Result 100 is not RESULT_OK, so the record screen stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(100);
			applyNavigationBarStyle();
			finish();
		}
		return true;
	}

	@Override
	public void onRefresh(int position) {
		recordManager.queryRecords(keyword, false);
	}

	@Override
	public void onLoadMore(int position) {
		recordManager.loadMoreRecords(keyword);
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo task) {
		switch (url) {
			case "admin/shopkeeper/order/checking/record": {
				if (response.getSucceed() == 1) {
					// On any successful reply the white background is shown and the back layout is
					// hidden, even when there are no matches.
					whiteBackground.setVisibility(View.VISIBLE);
					searchBackLayout.setVisibility(View.GONE);

					searchListView.stopRefresh();
					searchListView.stopLoadMore();
					searchListView.setRefreshTime();

					// Paging is checked only when there are results; with none, the empty layout
					// replaces the list and load-more keeps its last setting.
					if (recordManager.records.size() > 0) {
						searchListView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);

						// 判断是否有下一页
						if (recordManager.pagination.getMore() == 0) {
							searchListView.setPullLoadEnable(false);
						} else {
							searchListView.setPullLoadEnable(true);
						}
					} else {
						searchListView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}

					adapter.notifyDataSetChanged();

				} else {
					new MessageToast(this, response.getErrorDesc()).show();
				}
			}
			break;
			case "admin/shopkeeper/order/checking/detail": {
				if (response.getSucceed() == 1) {
					Intent intent = new Intent(SK_OrderCheckRecordSearchActivity.this, SK_OrderCheckDetailActivity.class);
					intent.putExtra("ordercheck_detail", recordManager.detail);
					startActivity(intent);
				} else {
					new MessageToast(this, response.getErrorDesc()).show();
				}
			}
			break;
			default:
				break;
		}
	}
}
