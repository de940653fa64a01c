/*
 * Lists a shop's discounts under three tabs whose indices 0, 1 and 2 map to the status strings
 * "coming", "going" and "finished". Data is loaded by a FavourableListRequest that fills its own
 * favourables list, and the DiscountAdapter renders that same list. Selecting a tab restyles the
 * headers, sets the adapter mode and reloads. Pull-to-refresh reloads the current tab, load-more
 * fetches its next page, and every reply lands in onReceive, which toggles the empty view and
 * paging. The add button and list rows both open SK_AddDiscountActivity with request code 101.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.request.FavourableListRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.adapter.DiscountAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

public class SK_DiscountListActivity extends BaseActivity
		implements XListView.IXListViewListener, ResponseHandler {

	private TextView titleView;
	private TextView addView;
	private ImageView backButton;

	private RelativeLayout discountNullLayout;
	private XListView listView;
	private DiscountAdapter adapter;

	/**
	 * Indexed by currentTab, so this order must match the tab order rl_1, rl_2, rl_3.
	 */
	private String[] statusTypes = {"coming", "going", "finished"};

	private RelativeLayout tabLayout1, tabLayout2, tabLayout3;
	private View tabLine1, tabLine2, tabLine3;
	private TextView tabText1, tabText2, tabText3;

	private int selectedColor;

	/**
	 * Starts at 0, but initTabs immediately switches to tab 1.
	 */
	private int currentTab = 0;
	private int normalColor;

	private FavourableListRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sk_act_discount);
		setupViews();
	}

	private void setupViews() {
		titleView = (TextView) findViewById(R.id.top_view_text);
		titleView.setText(resources.getString(R.string.sk_magic_discount));

		addView = (TextView) findViewById(R.id.top_right_tv);
		addView.setText(resources.getString(R.string.sk_discount_add));
		addView.setVisibility(View.VISIBLE);
		addView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SK_DiscountListActivity.this, SK_AddDiscountActivity.class);
				intent.putExtra("TYPE", 0);
				startActivityForResult(intent, 101);
			}
		});

		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		discountNullLayout = (RelativeLayout) findViewById(R.id.rl_discount_null);

		listView = (XListView) findViewById(R.id.xlv_discount);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(SK_DiscountListActivity.this, 0);
		listView.setRefreshTime();

		// The request is created before the adapter because the adapter wraps request.favourables;
		// refilling that list followed by notifyDataSetChanged is what updates the rows. Both must
		// exist before initTabs, since selectTab calls into them.
		request = new FavourableListRequest(SK_DiscountListActivity.this);
		request.addResponseListener(SK_DiscountListActivity.this);
		if (adapter == null) {
			adapter = new DiscountAdapter(SK_DiscountListActivity.this, request.favourables, 0);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SK_DiscountListActivity.this, SK_AddDiscountActivity.class);
				// The finished tab opens the editor with TYPE 2 and other tabs use 1, while the
				// add button uses 0.
				if (currentTab == 2) {
					intent.putExtra("TYPE", 2);
				} else {
					intent.putExtra("TYPE", 1);
				}

				// skip the list header
				if (position > 0) {
					position = position - 1;
				}
				// For example, a tap at position 3 reads favourables index 2.
				intent.putExtra("act_id", request.favourables.get(position).getActId());
				startActivityForResult(intent, 101);
			}
		});

		selectedColor = resources.getColor(R.color.sk_my_red);
		normalColor = resources.getColor(R.color.text_login_color);

		initTabs();
	}

	private void initTabs() {
		tabLayout1 = (RelativeLayout) findViewById(R.id.rl_1);
		tabLayout2 = (RelativeLayout) findViewById(R.id.rl_2);
		tabLayout3 = (RelativeLayout) findViewById(R.id.rl_3);

		tabText1 = (TextView) findViewById(R.id.tv_1);
		tabText2 = (TextView) findViewById(R.id.tv_2);
		tabText3 = (TextView) findViewById(R.id.tv_3);

		tabLine1 = findViewById(R.id.line_1);
		tabLine2 = findViewById(R.id.line_2);
		tabLine3 = findViewById(R.id.line_3);

		tabLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectTab(0);
			}
		});
		tabLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectTab(1);
			}
		});
		tabLayout3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectTab(2);
			}
		});

		// Starting on tab 1 ("going") also issues the first load, so nothing is fetched before
		// this call.
		selectTab(1);
	}

	/**
	 * Colors the chosen header with selectedColor and shows only its underline. It then records
	 * the index, switches the adapter mode and reloads that status with the flag set to true,
	 * whereas pull-to-refresh passes false.
	 */
	private void selectTab(int index) {
		switch (index) {
			case 0:
				tabText1.setTextColor(selectedColor);
				tabText2.setTextColor(normalColor);
				tabText3.setTextColor(normalColor);

				tabLine1.setVisibility(View.VISIBLE);
				tabLine2.setVisibility(View.INVISIBLE);
				tabLine3.setVisibility(View.INVISIBLE);
				break;
			case 1:
				tabText2.setTextColor(selectedColor);
				tabText1.setTextColor(normalColor);
				tabText3.setTextColor(normalColor);

				tabLine2.setVisibility(View.VISIBLE);
				tabLine1.setVisibility(View.INVISIBLE);
				tabLine3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				tabText3.setTextColor(selectedColor);
				tabText2.setTextColor(normalColor);
				tabText1.setTextColor(normalColor);

				tabLine3.setVisibility(View.VISIBLE);
				tabLine2.setVisibility(View.INVISIBLE);
				tabLine1.setVisibility(View.INVISIBLE);
				break;
			default: {
				tabText1.setTextColor(selectedColor);
				tabText2.setTextColor(normalColor);
				tabText3.setTextColor(normalColor);

				tabLine1.setVisibility(View.VISIBLE);
				tabLine2.setVisibility(View.INVISIBLE);
				tabLine3.setVisibility(View.INVISIBLE);
				break;
			}
		}

		// currentTab must be set before loading, because refresh, load-more and post-edit reloads
		// all read it to pick the status string.
		currentTab = index;
		adapter.setMode(index);
		request.loadFavourables(statusTypes[currentTab], shopApi, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 100 from the editor triggers a reload. Cancelled or other results
		// leave the list as it is.
		if (requestCode == 101 && resultCode == 100) {
			request.loadFavourables(statusTypes[currentTab], shopApi, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo requestInfo) {
		// Both indicators stop on every reply, including other URLs and failures, so the pull
		// animation always ends.
		listView.stopRefresh();
		listView.stopLoadMore();
		// Any other URL, or a reply that did not succeed, leaves the list unchanged.
		if ("admin/favourable/list".equals(url) && response.getSucceed() == 1) {
			// An empty successful result hides the list and shows discountNullLayout instead.
			if (request.favourables.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				discountNullLayout.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				discountNullLayout.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			// Load-more stays enabled only while the server reports more pages, so onLoadMore can
			// fire only then.
			if (request.paginated.getMore() == 1) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// Reloads the current tab's status with the flag set to false.
		request.loadFavourables(statusTypes[currentTab], shopApi, false);
	}

	@Override
	public void onLoadMore(int id) {
		// Requests the next page for the same status as the current tab.
		request.loadNextPage(statusTypes[currentTab], shopApi);
	}
}
