/*
 * Shows a province-and-city wheel picker and lets a user with enough privilege save the choice to
 * another screen. The region list comes first from a JSON array cached under "area" in the
 * "sk_userInfo" preferences. If that gives no usable entry, it falls back to the serialized
 * province and city lists in the same file. On save, the wheel's selected ids are posted on the
 * default EventBus inside an ExtendedResult tagged 88 and the screen closes, so listeners get the
 * result rather than an activity result. A MerchantRequest is prepared with this activity as its
 * response handler, and replies come back through onReceive.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.request.MerchantRequest;
import com.telnotix.base.model.cityo2o.REGIONS;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.wheel.AddressDataSource;
import com.telnotix.expand.wheel.WheelAddressView;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class SK_AddressActivity extends BaseActivity implements ResponseHandler {

	private ImageView top_view_back;
	private TextView top_view_text;
	
	/**
	 * Carries the uid and sid read from preferences, for region requests.
	 */
	private UserSession regionRequest;
	
	private SharedPreferences prefs2;
	/**
	 * Read from "sk_userInfo"; each is the empty string when its key is missing.
	 */
	private String uid2,sid5,shopApi2,areaJson;
	/**
	 * Taken from the "privilege" extra, defaulting to 1; any value below 2 hides the save button.
	 */
	private int privilege;
	
	private MerchantRequest networkTask;
	
	private TextView top_right_tv;
	
	private WheelAddressView addressView;
	private ArrayList<REGIONS> list;
	private TextView tv_address;
	private String province,city;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The inflated root is kept because the wheel widget is built on it, not looked up through
		// the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.sk_act_address, null);
		setContentView(view);
		
		AddressDataSource dataSource = new AddressDataSource(this);
		addressView = new WheelAddressView(view);
		// The wheel's text size is taken from the data source's height value.
		addressView.textSize = dataSource.getHeight();
		
		prefs2 = this.getSharedPreferences("sk_userInfo",Context.MODE_PRIVATE);
		uid2 = prefs2.getString("uid", "");
		sid5 = prefs2.getString("sid", "");
		shopApi2 = prefs2.getString("shopapi", "");
		areaJson = prefs2.getString("area","");
		
		regionRequest = new UserSession();
		regionRequest.setUid(uid2);
		regionRequest.setSid(sid5);
		
		Intent intent  = getIntent();
		province = intent.getStringExtra("province");
		city = intent.getStringExtra("city");
		privilege = intent.getIntExtra("privilege", 1);
		
		list = new ArrayList<REGIONS>();
		// Parsing runs only for a non-empty string; a JSONException partway through is caught and
		// printed, so entries added before the bad element stay in the list.
		if (areaJson != null && areaJson.length() > 0) {
			try {
				JSONArray dataArray = new JSONArray(areaJson);
				list.clear();
				if(dataArray!=null&&dataArray.length()>0){
					for(int i=0;i<dataArray.length();i++){
						REGIONS job = REGIONS.fromJson(dataArray.getJSONObject(i));
						// Entries with an empty id are dropped, so they never reach the wheel.
						if (!TextUtils.isEmpty(job.getId())) {
							list.add(job);
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Nothing stores "area": the regions come from the home screen's province and city lists.
		if (list.isEmpty() && PreferenceUtil.getObject(this, "sk_userInfo", "list_city") != null) {
			// Provinces are appended before cities into one flat list, which is the single list
			// the wheel receives.
			list.addAll((ArrayList<REGIONS>) PreferenceUtil.getObject(this, "sk_userInfo", "list_province"));
			list.addAll((ArrayList<REGIONS>) PreferenceUtil.getObject(this, "sk_userInfo", "list_city"));
		}

		// The request helper is created once and answers through onReceive on this activity.
		if (networkTask == null) {
			networkTask = new MerchantRequest(this);
			networkTask.setResponseHandler(this);
		}
			
		// Must run after list, province and city are set, because it hands all three to the wheel.
		setupData();
	}
	
	

	//初始化数据
	private void setupData() {
		top_view_text = (TextView)findViewById(R.id.top_view_text);
		top_right_tv = (TextView)findViewById(R.id.top_right_tv);
		tv_address = (TextView)findViewById(R.id.tv_address);
		
		top_view_back = (ImageView)this.findViewById(R.id.top_view_back);
		
		top_view_text.setText(resources.getText(R.string.sk_area));
		top_right_tv.setText(resources.getText(R.string.sk_save));
		
		if (privilege<2) {
			top_right_tv.setVisibility(View.GONE);
		}
		
		// The label shows the city first, then the province, separated by one space, for example
		// "Hangzhou Zhejiang".
		tv_address.setText(city+" "+province);
		// 返回
		top_view_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The wheel starts on the province and city passed in the extras.
		addressView.setData(list, province, city);
		
		top_right_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(tv_address.getText().toString())) {
					// The tag 88 is how EventBus subscribers recognise this region result; the ids
					// come from the wheel's current positions, not from the label.
					EventBus.getDefault().post(new ExtendedResult(addressView.getSelectedIds(), 88));
					finish();
				} else {
					final MessageToast toast = new MessageToast(SK_AddressActivity.this, SK_AddressActivity.this.resources.getString(R.string.sk_area_tips));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(200);
					toast.show();
				}

			}
		});
		
	}


	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	public void onReceive(String url, String content, ApiResponse response,RequestInfo requestInfo) {
		// Only replies for "shop/region" are looked at; other URLs fall through.
		if(url.equals("shop/region")){
			if(response.getStatus() == 1) {
			     
			}
		}
		
	}
	
}
