/*
 * Lists the shopkeeper's order-check records in a pull-to-refresh list fed by an OrderCheckRequest
 * that this activity listens to. onCreate binds views, sets up the title bar and list, then issues
 * the first query. Refresh and load-more gestures query again with the current keyword, and
 * replies reach onReceive, which updates the list, paging and empty view, or opens the detail
 * screen. Tapping the search bar animates the header away and starts the search activity with
 * request code 101. When it returns, the reverse animation plays, and a RESULT_OK result closes
 * this screen with the same result.
 */
package com.telnotix.module.cityo2o.ordercheck;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.request.OrderCheckRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.ordercheck.adapter.OrderCheckRecordAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 记录
 *
 */
public class SK_OrderCheckRecordActivity extends BaseActivity implements XListView.XListViewListener,
	ResponseHandler {
	
	@BindView(R.id.topview_ordercheck) TelnoTixTopView topviewOrdercheck;
	@BindView(R.id.listview) XListView listview;
	@BindView(R.id.fl_null) FrameLayout flNull;
	@BindView(R.id.fl_notnull) FrameLayout flNotnull;
	
	/**
	 * recordManager owns the records list, pagination and detail that the adapter and onReceive
	 * read; the adapter wraps that same list, so new data shows only after notifyDataSetChanged.
	 */
	private OrderCheckRequest recordManager;
	private OrderCheckRecordAdapter adapter;

	@BindView(R.id.fragment_ordercheck_searchlayout_bg)
	View fragmentOrdercheckSearchlayoutBg;
	@BindView(R.id.fragment_ordercheck_searchlayout_in)
	LinearLayout fragmentOrdercheckSearchlayoutIn;
	@BindView(R.id.ll_search)
	LinearLayout llSearch;
	
	//记录搜索关键字
	private String keyword = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_ordercheck_record);

		ButterKnife.bind(this);

		// The request object must exist before applyNavigationBarStyle runs, because initAdapter
		// hands recordManager.records to the adapter.
		recordManager = new OrderCheckRequest(this);
		recordManager.addResponseListener(this);

		// The list and adapter are set up before the first query, so its reply has an adapter to
		// notify.
		applyNavigationBarStyle();
		//获取记录
		recordManager.queryRecords(keyword, true);
	}

	private void applyNavigationBarStyle() {
		topviewOrdercheck.setTitleText(R.string.sk_ordercheck_record);
		topviewOrdercheck.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initAdapter();

		// Load-more starts off and is switched on in onReceive only when a reply reports another
		// page.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);

		// The second argument comes back as position in onRefresh and onLoadMore, which ignore it.
		listview.setXListViewListener(this, 0);
		listview.setRefreshTime();
	}

	private void initAdapter() {
		adapter = new OrderCheckRecordAdapter(this, recordManager.records);
		listview.setAdapter(adapter);
		adapter.setOnItemClickListener(new OrderCheckRecordAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A tap only requests the detail by pickup code; the detail screen opens later,
				// when the detail reply reaches onReceive.
				recordManager.queryDetail(adapter.getRecord(position).getPickupCode());
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onRefresh(int position) {
		recordManager.queryRecords(keyword, false);
	}
	
	@Override
	public void onLoadMore(int position) {
		recordManager.loadMoreRecords(keyword);
	}

	/**
	 * 刷新UI
	 */
	private void updateEmptyView() {
		// With no records only the placeholder is shown; otherwise the placeholder is hidden and
		// the list container is made visible.
		if (recordManager.records.size() == 0){
			flNull.setVisibility(View.VISIBLE);
		}else{
			flNull.setVisibility(View.GONE);
			flNotnull.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo task) {
		switch (url) {
		case "admin/shopkeeper/order/checking/record": {
			if (response.getSucceed() == 1) {
				// Both indicators are stopped because the same reply answers either a refresh or a
				// load-more.
				listview.stopRefresh();
				listview.stopLoadMore();
				listview.setRefreshTime();
				
				// 判断是否有下一页
				if (recordManager.pagination.getMore() == 0) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
				
				adapter.notifyDataSetChanged();
				updateEmptyView();
			} else {
				// On failure the indicators still stop so the list is not left spinning, and the
				// server's error text is shown.
				listview.stopRefresh();
				listview.stopLoadMore();
				new MessageToast(this, response.getErrorDesc()).show();
			}
		}
			break;
		case "admin/shopkeeper/order/checking/detail": {
			if (response.getSucceed() == 1) {
				Intent intent = new Intent(SK_OrderCheckRecordActivity.this, SK_OrderCheckDetailActivity.class);
				// The detail that recordManager filled in is passed under the key
				// "ordercheck_detail".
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

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the request code onClick uses to start the search activity, so this branch runs
		// whenever search returns.
		if (requestCode == 101){
			Point progressSize = new Point();
			getWindowManager().getDefaultDisplay().getSize(progressSize);
			int width = progressSize.x;
			int padding = (int) resources.getDimension(R.dimen.dim10);

			// Each animation reverses the one in onClick: the header slides down from one header
			// height above, and the background widens from 85% to full width.
			TranslateAnimation animation_top = new TranslateAnimation(0, 0, -topviewOrdercheck.getHeight(), 0);
			ScaleAnimation animation_bg = new ScaleAnimation(0.85f, 1f, 1, 1);
			// Example: width 1080, padding 10 and an inner width of 200 give -540 + 20 + 100 =
			// -420, so the search box slides from 420 px left back to 0.
			TranslateAnimation animation_search = new TranslateAnimation(-width / 2 + padding * 2 + fragmentOrdercheckSearchlayoutIn.getWidth() / 2, 0, 0, 0);

			animation_top.setDuration(300);
			animation_bg.setDuration(300);
			animation_search.setDuration(300);

			// fillAfter keeps each view at its final animated position once the 300 ms ends.
			animation_top.setFillAfter(true);
			animation_bg.setFillAfter(true);
			animation_search.setFillAfter(true);

			llSearch.startAnimation(animation_top);
			fragmentOrdercheckSearchlayoutBg.startAnimation(animation_bg);
			fragmentOrdercheckSearchlayoutIn.startAnimation(animation_search);

			// A RESULT_OK from search closes this screen as well and passes the result up. The
			// search screen's back key sets 100 instead, so this screen stays open.
			if (resultCode == Activity.RESULT_OK){
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@OnClick(R.id.fragment_ordercheck_searchlayout)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fragment_ordercheck_searchlayout:
				// The header slides up by exactly its own height, out of view.
				TranslateAnimation animation_top = new TranslateAnimation(0, 0, 0, -topviewOrdercheck.getHeight());
				ScaleAnimation animation_bg = new ScaleAnimation(1, 0.85f, 1, 1);
				Point progressSize = new Point();
				getWindowManager().getDefaultDisplay().getSize(progressSize);
				int width = progressSize.x;
				int padding = (int) resources.getDimension(R.dimen.dim20);
				TranslateAnimation animation_search = new TranslateAnimation(0, -width / 2 + padding * 2 + fragmentOrdercheckSearchlayoutIn.getWidth() / 2, 0, 0);

				animation_top.setDuration(300);
				animation_bg.setDuration(300);
				animation_search.setDuration(300);

				animation_top.setFillAfter(true);
				animation_bg.setFillAfter(true);
				animation_search.setFillAfter(true);

				// The search activity starts only after the header animation ends, so the
				// slide-out finishes before the screen changes.
				animation_top.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Intent  intentSearch = new Intent(SK_OrderCheckRecordActivity.this, SK_OrderCheckRecordSearchActivity.class);
						startActivityForResult(intentSearch, 101);
						// Called right after startActivityForResult, so these custom animations
						// replace the default transition.
						overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
					}
				});
				llSearch.startAnimation(animation_top);
				fragmentOrdercheckSearchlayoutBg.startAnimation(animation_bg);
				fragmentOrdercheckSearchlayoutIn.startAnimation(animation_search);
				break;

			default:
				break;
		}
	}
}
