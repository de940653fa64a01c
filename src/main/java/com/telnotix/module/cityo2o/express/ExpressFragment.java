/*
 * Shows a pull-to-refresh list of express tasks for a type passed in the fragment arguments. An
 * ExpressTaskRequest fetches pages into its own expressList, which the adapter reads directly, so
 * no data is copied into the fragment. Results come back through onReceive, which stops the list's
 * refresh indicators, turns load-more on or off from the page info, notifies the adapter and
 * switches the empty view. Tapping a row opens a detail screen for that item's express id.
 */
package com.telnotix.module.cityo2o.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ExpressTaskRequest;
import com.telnotix.base.view.XListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.express.adapter.ExpressListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

public class ExpressFragment extends Fragment implements ResponseHandler, XListView.XListViewListener {
	private Activity activity;
	private Resources resources;
	private View rootView;
	private FrameLayout emptyLayout, notNullLayout;
	private XListView listView;
	private ExpressTaskRequest requester;
	private ExpressListAdapter adapter;

	private String keyword;

	private String express_type;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		resources = getResources();
	}

	/**
	 * Stores the type in the arguments so that onCreate can read it back, including when the
	 * system recreates the fragment.
	 */
	public static ExpressFragment newInstance(String express_type) {
		Bundle args = new Bundle();
		args.putString("express_type", express_type);
		ExpressFragment fragment = new ExpressFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			express_type = args.getString("express_type");
		}

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sk_frag_myorders, null);
		keyword = "";

		// The requester survives view recreation and must exist before initViews, because
		// initAdapter binds the adapter to requester.expressList.
		if (requester == null) {
			requester = new ExpressTaskRequest(activity);
			requester.addResponseListener(this);
		}

		initViews();

		requester.getExpressTasks(express_type, keyword,true);

		return rootView;
	}

	private void initViews() {
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_null);
		notNullLayout = (FrameLayout) rootView.findViewById(R.id.fl_notnull);
		listView = (XListView) rootView.findViewById(R.id.listview);
		initAdapter();

		// Load-more starts off and is switched on by onReceive only when a response reports more
		// pages.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this, 0);
		listView.setRefreshTime();

	}

	private void initAdapter() {
		adapter = new ExpressListAdapter(activity, requester.expressList);
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new ExpressListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				switch (view.getId()) {
					default:
						Intent intent = new Intent(activity, SK_ExpressDetailActivity.class);
						intent.putExtra("express_id", adapter.getItemAt(position).getExpress_id());
						activity.startActivityForResult(intent, 101);
						activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						break;
				}
			}
		});
	}

	/**
	 * Lets outside code re-run the first-page fetch; before onCreateView has created the requester
	 * it does nothing.
	 */
	public void refreshData() {
		if (requester != null) {
			requester.getExpressTasks(express_type, keyword,true);
		}
	}

	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh passes false as the third argument, while the first load and refreshData
		// pass true.
		requester.getExpressTasks(express_type, keyword,false);
	}

	@Override
	public void onLoadMore(int id) {
		// Fetches the next page with the same type and keyword, and the response arrives through
		// onReceive under the same URL.
		requester.getMoreExpressTasks(express_type, keyword);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/* 根据列表是否为空 显示空视图或列表 */
	private void updateEmptyState() {
		// Runs after the adapter is notified. An empty list shows emptyLayout; otherwise it hides
		// emptyLayout and shows the list container.
		if (requester.expressList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);

		} else {
			emptyLayout.setVisibility(View.GONE);
			notNullLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:

			break;
		default:
			break;
		}
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo status) {
		// Only the task-list URL is handled; responses for any other URL are ignored.
		switch (url) {
		case "admin/express/task":
			if (response.getSucceed() == 1) {

				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setRefreshTime();

				// A getMore of 0 means there is no further page, so pull-up loading is disabled;
				// any other value enables it.
				if (requester.pageInfo.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				adapter.notifyDataSetChanged();
				updateEmptyState();

			} else {
				// On failure the list and its refresh indicators are left unchanged, and only the
				// server's error description is shown.
				MessageToast messageToast = new MessageToast(getActivity(), response.getErrorDesc());
				messageToast.show();
				break;
			}
		default:
			break;
		}

	}

}
