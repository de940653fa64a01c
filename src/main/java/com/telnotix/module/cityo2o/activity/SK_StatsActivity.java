/*
 * Shows the figures for a date range, seven days ending today by default. It fires four
 * independent requests, one each for sales, orders, visitors and the day-by-day sales. Each reply
 * updates only its own view. The detail list is bound to the request's salesDetails collection, so
 * a reply needs only a redraw. Pull-to-refresh reruns the whole query, and load-more asks for the
 * next page of details with the fields' current dates.
 */
package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.BaseListAdapter;
import com.telnotix.base.model.cityo2o.StatisticsItem;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.StatsRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.base.view.XListView;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Operating statistics (home action 6001): sales, orders and visitors of a date range, and the
 * sales day by day, over StatsRequest.
 */
public class SK_StatsActivity extends BaseActivity implements ResponseHandler, XListView.XListViewListener {
	private EditText startDate, endDate;
	private TextView salesText, ordersText, visitorsText;
	private XListView detailList;
	private DetailAdapter detailAdapter;
	private StatsRequest statsRequest;
	/**
	 * A fixed US locale keeps the digits ASCII on any device. The format is lenient by default, so
	 * an out-of-range month rolls over instead of failing.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_activity_stats);
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.stats_topview);
		topView.setTitleText(R.string.sk_my_stats);
		topView.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		startDate = (EditText) findViewById(R.id.stats_start_date);
		endDate = (EditText) findViewById(R.id.stats_end_date);
		salesText = (TextView) findViewById(R.id.stats_sales);
		ordersText = (TextView) findViewById(R.id.stats_orders);
		visitorsText = (TextView) findViewById(R.id.stats_visitors);
		detailList = (XListView) findViewById(R.id.stats_details);
		// Load-more stays off until a details reply reports that more pages exist.
		detailList.setPullLoadEnable(false);
		// The id 1 comes back in onRefresh and onLoadMore.
		detailList.setXListViewListener(this, 1);

		// The last seven days, today included.
		Calendar calendar = Calendar.getInstance();
		endDate.setText(format.format(calendar.getTime()));
		// Going back six days gives seven days including today: if today is the 10th, the range is
		// the 4th to the 10th.
		calendar.add(Calendar.DAY_OF_MONTH, -6);
		startDate.setText(format.format(calendar.getTime()));

		statsRequest = new StatsRequest(this);
		statsRequest.setResponseHandler(this);
		// Must come after statsRequest is created, because the adapter's constructor reads
		// statsRequest.salesDetails.
		detailAdapter = new DetailAdapter();
		detailList.setAdapter(detailAdapter);
		findViewById(R.id.stats_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadStats();
			}
		});
		loadStats();
	}

	/** Asks for the range's figures, unless the range ends before it starts. */
	private void loadStats() {
		String start = startDate.getText().toString().trim();
		String end = endDate.getText().toString().trim();
		try {
			// Equal dates pass, so a one-day range is allowed; text that does not parse shows the
			// date error instead.
			if (format.parse(end).before(format.parse(start))) {
				showMessage2(getString(R.string.sk_stats_range_error));
				return;
			}
		} catch (ParseException e) {
			showMessage2(getString(R.string.sk_stats_date_error));
			return;
		}
		// The replies may arrive in any order; onReceive tells them apart by URL.
		statsRequest.loadSalesStats(session, start, end, "");
		statsRequest.loadOrderStats(session, start, end, "");
		statsRequest.loadVisitorStats(session, start, end, "");
		statsRequest.loadSalesDetails(session, start, end, "", false);
	}

	@Override
	public void onRefresh(int id) {
		loadStats();
	}

	@Override
	public void onLoadMore(int id) {
		statsRequest.loadMoreSalesDetails(session, startDate.getText().toString().trim(), endDate.getText().toString().trim(), "");
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo info) {
		// A failed reply from any of the four requests shows its error and changes no view.
		if (response.getSucceed() != 1) {
			showMessage2(response.getErrorDesc());
			return;
		}
		if ("admin/stats/sales".equals(url)) {
			salesText.setText(statsRequest.salesStats.getAmount());
		} else if ("admin/stats/orders".equals(url)) {
			ordersText.setText(statsRequest.orderStats.getOrders());
		} else if ("admin/stats/visitor".equals(url)) {
			visitorsText.setText(statsRequest.visitorStats.getVisitors());
		} else if ("admin/stats/sales_details".equals(url)) {
			// Both indicators are stopped because the reply may answer either a refresh or a
			// load-more.
			detailList.stopRefresh();
			detailList.stopLoadMore();
			// Enabled only when the pagination says more == 1; a missing pagination disables it.
			detailList.setPullLoadEnable(statsRequest.pagination != null && statsRequest.pagination.getMore() == 1);
			detailAdapter.notifyDataSetChanged();
		}
	}

	/** One row per day: the date, its orders and its sales. */
	private class DetailAdapter extends BaseListAdapter<StatisticsItem> {
		DetailAdapter() {
			super(SK_StatsActivity.this, statsRequest.salesDetails);
		}

		@Override
		public View createView() {
			return inflater.inflate(R.layout.sk_item_stats, null);
		}

		@Override
		protected ViewHolder createViewHolder(View view) {
			return new ViewHolder();
		}

		@Override
		protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
			// Looks each view up on every bind rather than keeping them in the holder.
			StatisticsItem item = getItem(position);
			((TextView) convertView.findViewById(R.id.stats_item_date)).setText(item.getDate());
			((TextView) convertView.findViewById(R.id.stats_item_orders)).setText(item.getOrders());
			((TextView) convertView.findViewById(R.id.stats_item_amount)).setText(item.getAmount());
			return convertView;
		}
	}
}
