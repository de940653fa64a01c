/*
 * Lets the user edit an order's delivery address: consignee, mobile, detail text, region
 * (province, city and district) and street. onCreate reads the order id and ADDRESS from the
 * intent, fills the views from the address, loads cached region lists from preferences and
 * requests the district's streets. The area and street rows open picker activities, and their
 * results in onActivityResult update the address. Submit validates the inputs and sends
 * updateConsignee. Responses to both the region requests and the update arrive in onReceive, which
 * refreshes the lists or closes the screen with RESULT_OK.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.request.ConsigneeApi;
import com.telnotix.base.request.MerchantRequest;
import com.telnotix.base.model.cityo2o.ADDRESS;
import com.telnotix.base.model.cityo2o.REGIONS;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

public class SK_CustomerAddressEditActivity extends BaseActivity implements ResponseHandler{
	
	@BindView(R.id.address_edit_topview)
	TelnoTixTopView addressEditTopview;
	
	@BindView(R.id.tv_address_area)
	TextView tvAddressArea;
	@BindView(R.id.tv_address_street)
	TextView tvAddressStreet;
	@BindView(R.id.et_address_detail)
	EditText etAddressDetail;
	@BindView(R.id.et_consignee)
	EditText etConsignee;
	@BindView(R.id.et_mobile)
	EditText etMobile;
	@BindView(R.id.tv_edit_submit)
	TextView tvEditSubmit;
	
	private String orderId;
	private ADDRESS address;
	
	/**
	 * The three upper region levels are replaced in loadRegions by whatever preferences hold and
	 * may be null afterwards, which onClick checks before opening the area picker.
	 */
	private ArrayList<REGIONS> provinces = new ArrayList<>();
	private ArrayList<REGIONS> cities = new ArrayList<>();
	private ArrayList<REGIONS> districts = new ArrayList<>();
	/**
	 * Filled from regionRequest.towns by a type-0 region response and empty until then, which
	 * keeps the street row from opening a picker.
	 */
	private ArrayList<REGIONS> streets = new ArrayList<>();
	
	/**
	 * District whose streets were last requested; onActivityResult compares a newly picked
	 * district against it to decide whether the street must be cleared and reloaded.
	 */
	private String districtId;
	
	/**
	 * Set when a picker is launched and reset on its result, so a second tap before the picker
	 * returns does not start another one.
	 */
	private boolean streetPickerOpen;
	private boolean areaPickerOpen;

	private ConsigneeApi orderRequest;
	private MerchantRequest regionRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_customer_address_edit);
		
		ButterKnife.bind(this);

		orderId = getIntent().getStringExtra("order_id");
		// The rest of the screen reads address without a null check, so callers must pass an
		// ADDRESS extra.
		address = (ADDRESS) getIntent().getSerializableExtra("address");

		orderRequest = new ConsigneeApi(this);
		orderRequest.setResponseHandler(this);
		regionRequest = new MerchantRequest(this);
		regionRequest.setResponseHandler(this);
		
		initViews3();
		loadRegions();
		applyNavigationBarStyle();
	}
	
	// Requests the streets of the address's current district.
	private void applyNavigationBarStyle() {
		if (!TextUtils.isEmpty(address.getDistrict_id())) {
			districtId = address.getDistrict_id();
			// Type 0 marks a street request; the default branch in onReceive stores its result in
			// streets.
			regionRequest.loadRegions(address.getDistrict_id(), 0);
		}
	}
	
	private void loadRegions(){
		// A cast yields null when nothing is stored under the key, and the checks below treat null
		// like an empty list.
		provinces = (ArrayList<REGIONS>) PreferenceUtil.getObject(this, "sk_userInfo", "list_province");
		cities = (ArrayList<REGIONS>) PreferenceUtil.getObject(this, "sk_userInfo", "list_city");
		districts = (ArrayList<REGIONS>) PreferenceUtil.getObject(this, "sk_userInfo", "list_district");
		
		// Only the levels still missing are requested; on success onReceive calls this method
		// again to re-read preferences.
		if (provinces == null || provinces.size() == 0) {
			regionRequest.loadRegions("", 1);
		}
		if (cities == null || cities.size() == 0) {
			regionRequest.loadRegions("", 2);
		}
		if (districts == null || districts.size() == 0) {
			regionRequest.loadRegions("", 3);
		}
	}
	
	private void initViews3() {
		
		addressEditTopview.setLeftBackImage(R.drawable.header_back_arrow, (new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SK_CustomerAddressEditActivity.this.finish();
			}
		}));
		addressEditTopview.setTitleText(R.string.sk_customer_address_edit);
		
		// Joins the non-empty names with "-": province "P", city "C" and district "D" give
		// "P-C-D"; an empty or "null" city name gives "P-D"; a missing district leaves a trailing
		// dash, as in "P-C-".
		StringBuilder areaSb = new StringBuilder();
		if (!TextUtils.isEmpty(address.getProvince_name()) && !"null".equals(address.getProvince_name())) {
			areaSb.append(address.getProvince_name()).append("-");
		}
		if (!TextUtils.isEmpty(address.getCity_name()) && !"null".equals(address.getCity_name())) {
			areaSb.append(address.getCity_name()).append("-");
		}
		if (!TextUtils.isEmpty(address.getDistrict_name()) && !"null".equals(address.getDistrict_name())) {
			areaSb.append(address.getDistrict_name());
		}
		tvAddressArea.setText(areaSb.toString());
		if (!TextUtils.isEmpty(address.getStreet_name()) && !"null".equals(address.getStreet_name())) {
			tvAddressStreet.setText(address.getStreet_name());
		}
		etConsignee.setText(address.getConsignee());
		etMobile.setText(address.getMobile());
		etAddressDetail.setText(address.getAddress());
		// Puts the cursor after the existing detail text so that typing continues at its end.
		Editable afnamEditable = etAddressDetail.getText();
		if (afnamEditable.length() > 0) {
			Selection.setSelection(afnamEditable, afnamEditable.length());
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// Cleared on every result, including a cancel, so the row can be tapped again.
			areaPickerOpen = false;
			if (resultCode == RESULT_OK && data != null) {
				address.setProvince_id(data.getStringExtra("province_id"));
				address.setCity_id(data.getStringExtra("city_id"));
				// The new district id is stored before the comparison below, so
				// applyNavigationBarStyle requests streets for the newly picked district.
				address.setDistrict_id(data.getStringExtra("district_id"));
				
				StringBuilder areaSb = new StringBuilder();
				areaSb.append(data.getStringExtra("province_name")).append("-")
						.append(data.getStringExtra("city_name")).append("-")
						.append(data.getStringExtra("district_name"));
				tvAddressArea.setText(areaSb.toString());
				
				// Only a changed district empties the street text, which forces a new street
				// choice before the submit check passes.
				if (!TextUtils.equals(districtId, data.getStringExtra("district_id"))) {
					tvAddressStreet.setText("");
					applyNavigationBarStyle();
				}
			}
			break;
		case 102:
			// 102 is the street picker, which was launched with the current streets list.
			streetPickerOpen = false;
			if (resultCode == RESULT_OK && data != null) {
				address.setStreet_id(data.getStringExtra("street_id"));
				tvAddressStreet.setText(data.getStringExtra("street_name"));
			}
			break;

		default:
			break;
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
		
		// Result of updateConsignee from the submit button; on success the caller receives
		// RESULT_OK and this screen closes.
		if (url.equals("admin/order/operate/consignee")) {
			if (response.getStatus() == 1) {
				new MessageToast(SK_CustomerAddressEditActivity.this, resources.getString(R.string.sk_customer_address_edit_succeed)).show();
				setResult(RESULT_OK);
				finish();
			} else {
				new MessageToast(SK_CustomerAddressEditActivity.this, response.getErrorDesc()).show();
			}
		} else if (url.equals("shop/region")) {
			if (response.getStatus() == 1) {
				// Types 1 to 3 are the province, city and district lists; any other type is
				// treated as a street list.
				switch (request.getRequestType()) {
				case 1:
				case 2:
				case 3:
					if (response.getStatus() == 1) {
						loadRegions();
					}
					break;

				default:
					// Street list of a district
					if (response.getStatus() == 1) {
						streets = regionRequest.towns;
					}
					break;
				}
			}
		}
		
	}
	
	@OnClick({R.id.ll_address_area, R.id.ll_address_street, R.id.tv_edit_submit})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_address_area:
			if (!areaPickerOpen && provinces != null && provinces.size() > 0 && cities != null && cities.size() > 0
					&& districts != null && districts.size() > 0) {
				areaPickerOpen = true;
				Intent intent = new Intent(this, SK_AddressScrollThreeActivity.class);
				intent.putExtra("province_name", address.getProvince_name());
				intent.putExtra("city_name", address.getCity_name());
				intent.putExtra("district_name", address.getDistrict_name());
				startActivityForResult(intent, 101);
				overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
			}
			break;
		case R.id.ll_address_street:
			// Opens only after a street list has been received, since streets starts empty.
			if (!streetPickerOpen && streets.size() > 0) {
				streetPickerOpen = true;
				Intent streetIntent = new Intent(SK_CustomerAddressEditActivity.this, SK_AddressScrollOneActivity.class);
				streetIntent.putExtra("street_name", address.getStreet_name());
				streetIntent.putExtra("list_street", streets);
				startActivityForResult(streetIntent, 102);
				overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
			}
			break;
		case R.id.tv_edit_submit:
			// The checks run in this order and stop at the first failure, showing that field's
			// message: consignee, mobile, detail, area, street, then mobile length.
			if (TextUtils.isEmpty(etConsignee.getText().toString())) {
				new MessageToast(SK_CustomerAddressEditActivity.this, resources.getString(R.string.sk_customer_address_null_name)).show();
				return;
			} 
			if (TextUtils.isEmpty(etMobile.getText().toString())) {
				new MessageToast(SK_CustomerAddressEditActivity.this, resources.getString(R.string.sk_customer_address_null_mobile)).show();
				return;
			}
			if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
				new MessageToast(SK_CustomerAddressEditActivity.this, resources.getString(R.string.sk_customer_address_null_address)).show();
				return;
			}
			if (TextUtils.isEmpty(tvAddressArea.getText().toString())) {
				new MessageToast(SK_CustomerAddressEditActivity.this, resources.getString(R.string.sk_customer_address_null_area)).show();
				return;
			}
			if (TextUtils.isEmpty(tvAddressStreet.getText().toString())) {
				new MessageToast(SK_CustomerAddressEditActivity.this, resources.getString(R.string.sk_customer_address_null_street)).show();
				return;
			}
			// The mobile must be exactly 11 characters, so a 10-character entry fails here even
			// though it passed the emptiness check.
			if (etMobile.getText().toString().length() != 11) {
				new MessageToast(SK_CustomerAddressEditActivity.this, resources.getString(R.string.sk_customer_address_wrong_mobile)).show();
				return;
			}
			// Only the typed fields are copied here; the region and street ids were already set on
			// address by onActivityResult.
			address.setConsignee(etConsignee.getText().toString());
			address.setMobile(etMobile.getText().toString());
			address.setAddress(etAddressDetail.getText().toString());
			
			// false is passed here, while the list screen passes true when the user picks an
			// existing address.
			orderRequest.updateConsignee(orderId, address, false);
			break;

		default:
			break;
		}
	}
}
