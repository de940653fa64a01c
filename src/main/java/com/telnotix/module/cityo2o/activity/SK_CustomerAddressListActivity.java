/*
 * Shows the consignee addresses for an order and lets the user pick one or edit one. onCreate
 * reads the order id and current address from the intent, sets up the top bar and adapter, then
 * requests the list. onReceive fills the adapter from orderRequest.addresses with the current
 * address first. Tapping an item's edit area opens the edit screen, and tapping elsewhere sends
 * updateConsignee for that address. Either path returns RESULT_OK to the caller once the change
 * succeeds.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.request.ConsigneeApi;
import com.telnotix.base.model.cityo2o.ADDRESS;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.adapter.CustomerAddressListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

public class SK_CustomerAddressListActivity extends BaseActivity implements ResponseHandler {

	@BindView(R.id.address_list_topview)
	TelnoTixTopView addressListTopview;
	@BindView(R.id.lv_address_list)
	ListView lvAddressList;
	
	private CustomerAddressListAdapter adapter;
	private String orderId;
	private ADDRESS address;
	/**
	 * Passed to the adapter's constructor and changed in place in onReceive, followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<ADDRESS> addresses = new ArrayList<>();
	private ConsigneeApi orderRequest;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_customer_address_list);
		
		ButterKnife.bind(this);
		
		orderId = getIntent().getStringExtra("order_id");
		address = (ADDRESS) getIntent().getSerializableExtra("address");
		
		orderRequest = new ConsigneeApi(this);
		orderRequest.setResponseHandler(this);
		
		applyNavigationBarStyle();
	
		// Sent only after applyNavigationBarStyle has created the adapter, so that onReceive has
		// one to notify.
		orderRequest.requestConsigneeList(orderId);
		
	}
	
	private void applyNavigationBarStyle() {
		
		addressListTopview.setLeftBackImage(R.drawable.header_back_arrow, (new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SK_CustomerAddressListActivity.this.finish();
			}
		}));
		addressListTopview.setTitleText(R.string.sk_customer_address_list);
		
		adapter = new CustomerAddressListAdapter(this, addresses);
		lvAddressList.setAdapter(adapter);
		adapter.setItemClickListener(new CustomerAddressListAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View v, int position) {
				switch (v.getId()) {
				case R.id.ll_edit_address:
					Intent intent = new Intent(SK_CustomerAddressListActivity.this, SK_CustomerAddressEditActivity.class);
					intent.putExtra("order_id", orderId);
					intent.putExtra("address", adapter.getAddressAt(position));
					startActivityForResult(intent, 101);
					break;
				default:
					// Entries whose id is 0 send nothing; a tap outside the edit area on any other
					// entry submits that address with the flag true.
					if (adapter.getAddressAt(position).getId() != 0) {
						
						orderRequest.updateConsignee(orderId, adapter.getAddressAt(position), true);
					}
					break;
				}
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the edit screen reports a successful save, this screen also returns RESULT_OK and
		// closes.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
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
	public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
		EcLog.e("===url==="+url);
		if (url == "admin/order/consignee/list") {
			if (response.getStatus() == 1) {
				addresses.clear();
				addresses.addAll(orderRequest.addresses);
				// The address passed in is inserted at index 0, ahead of the fetched ones.
				addresses.add(0, address);
				
				adapter.notifyDataSetChanged();
			}
		} else if (url == "admin/order/operate/consignee") {
			// Any status other than 1 shows the server's error text and keeps the screen open.
			if (response.getStatus() == 1) {
				
				setResult(RESULT_OK);
				finish();
			} else {
				new MessageToast(SK_CustomerAddressListActivity.this, response.getErrorDesc()).show();
			}
		}
		
	}

}
