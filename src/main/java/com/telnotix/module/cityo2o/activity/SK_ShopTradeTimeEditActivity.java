/*
 * Lets a merchant edit the shop's opening and closing times and save them to the server. onCreate
 * reads the session ids from preferences, and the current times and other shop fields from the
 * launching Intent, then shows the times. Tapping a row opens SK_DateActivity with code 120 or
 * 121. onEvent accepts ExtendedResult events carrying those codes, checks the pick against the
 * other time and writes it to the view. Save sends the displayed times through MerchantRequest,
 * and a successful update posts EDITSHOP and closes the screen.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.TRADE_TIME;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.MerchantRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SK_ShopTradeTimeEditActivity extends BaseActivity implements ResponseHandler {

	/**
	 * Times received in the Intent; Save compares the displayed times against these to detect an
	 * edit.
	 */
	private String startTime;
	/**
	 * Times to submit, set by accepted picks in onEvent and read again from the views when Save is
	 * tapped.
	 */
	private String newStartTime;
	private String endTime;
	private String newEndTime;
	private SharedPreferences prefs;
	private String shopApi;
	private String sid;
	private String uid;
	private UserSession session;
	private MerchantRequest request;
	/**
	 * phone, description and notice come from the Intent only so they can be sent back unchanged
	 * in the update request.
	 */
	private String phone;
	private String description;
	private String notice;

	/**
	 * Defaults to 1 when the Intent has no value, and any value below 2 hides Save.
	 */
	private int privilege;

	@BindView(R.id.top_view_back)
	ImageView topViewBack;
	@BindView(R.id.top_view_text)
	TextView topViewText;
	@BindView(R.id.top_right_tv)
	TextView topRightTv;
	@BindView(R.id.tv_shop_trade_start_time)
	TextView tvShopTradeStartTime;
	@BindView(R.id.ll_shop_trade_start_time)
	LinearLayout llShopTradeStartTime;
	@BindView(R.id.tv_shop_trade_end_time)
	TextView tvShopTradeEndTime;
	@BindView(R.id.ll_shop_trade_end_time)
	LinearLayout llShopTradeEndTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sk_act_shop_trade_time_edit);
		ButterKnife.bind(SK_ShopTradeTimeEditActivity.this);
		// Registration pairs with unregister in onDestroy, so onEvent receives time picks for as
		// long as the activity lives.
		EventBus.getDefault().register(this);
		// Mode 0 is MODE_PRIVATE; keys that are missing read as empty strings.
		prefs = getSharedPreferences("sk_userInfo", 0);
		uid = prefs.getString("uid", "");
		sid = prefs.getString("sid", "");
		shopApi = prefs.getString("shopapi", "");
		session = new UserSession();
		session.setUid(uid);
		session.setSid(sid);
		Intent intent = getIntent();
		startTime = intent.getStringExtra("start_time");
		endTime = intent.getStringExtra("end_time");

		phone = intent.getStringExtra("phone");
		description = intent.getStringExtra("description");
		notice = intent.getStringExtra("notice");

		privilege = intent.getIntExtra("privilege", 1);

		// The guard keeps one MerchantRequest per instance, with this activity as its response
		// handler so the result reaches onReceive.
		if (request == null) {
			request = new MerchantRequest(this);
			request.setResponseHandler(this);
		}
		setupViews();
	}

	private void setupViews() {
		tvShopTradeStartTime.setText(startTime);
		tvShopTradeEndTime.setText(endTime);

		topViewText.setText(resources.getString(R.string.sk_shop_trade_time));
		topRightTv.setText(resources.getText(R.string.sk_save));

		// 权限不足时隐藏保存按钮
		if (privilege < 2) {
			topRightTv.setVisibility(View.GONE);
		}

		topViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		topRightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Times are read from the views rather than the fields, so an untouched screen is
				// detected even when no pick was made. If the Intent had no start_time, startTime
				// is null, equals returns false and the save goes ahead.
				newStartTime = tvShopTradeStartTime.getText().toString();
				newEndTime = tvShopTradeEndTime.getText().toString();
				if (newStartTime.equals(startTime) && newEndTime.equals(endTime)) {
					MessageToast mToast = new MessageToast(
							SK_ShopTradeTimeEditActivity.this,
							resources.getString(R.string.sk_not_edit_shop));
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.setDuration(200);
					mToast.show();
				} else {
					submitTradeTime();
				}

			}
		});
	}

	/**
	 * Only the trade time, phone, description and notice carry values from this screen; the other
	 * arguments are fixed zeros and fixed strings.
	 */
	public void submitTradeTime() {
		request.updateMerchant(session, 0, phone, 0, 0, "", description,
				notice, new TRADE_TIME(newStartTime, newEndTime), 0,
				"avater_img", "");

	}

	/**
	 * Any other url, or a status other than 1, leaves the screen open and shows no message.
	 */
	@Override
	public void onReceive(String url, String content, ApiResponse jsonData,
			RequestInfo requestInfo) {
		if (url.equals("admin/merchant/update")) {
			if (jsonData.getStatus() == 1) {
				EventBus.getDefault().post(new ExtendedResult("EDITSHOP"));
				finish();
			}
		}

	}

	/**
	 * Both rows open the same picker, seeded with the row's current text; codes 120 and 121 tell
	 * onEvent which time the reply sets.
	 */
	@OnClick({ R.id.ll_shop_trade_start_time, R.id.ll_shop_trade_end_time })
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_shop_trade_start_time:
			Intent intent = new Intent(this, SK_DateActivity.class);
			intent.putExtra("date", tvShopTradeStartTime.getText().toString());
			intent.putExtra("code", 120);
			startActivity(intent);
			overridePendingTransition(R.anim.push_share_in,
					R.anim.push_buttom_out);
			break;

		case R.id.ll_shop_trade_end_time:
			   Intent end_intent = new Intent(this, SK_DateActivity.class);
			   end_intent.putExtra("date", tvShopTradeEndTime.getText().toString());
			   end_intent.putExtra("code", 121);
					startActivity(end_intent);
			   overridePendingTransition(R.anim.push_share_in,
						R.anim.push_buttom_out);
			break;

		default:
			break;
		}

	}

	@Override
	  protected void onDestroy() {
	    // Unregistering before super.onDestroy stops onEvent from touching the views of a
	    // destroyed activity.
	    EventBus.getDefault().unregister(this);
		super.onDestroy();
	  }
	

	@Subscribe
	public void onEvent(ExtendedResult event) {
		// Only codes 120 and 121 are handled; every other ExtendedResult event is ignored here.
		if (120 == event.getCode()) {
			
			// With no end time shown, any start is accepted. Otherwise the pick is kept only when
			// compareTimes(pick, end, "HH:mm") returns -1; any other result shows sk_wrong_sdate
			// and leaves the start unchanged.
			if (!TextUtils.isEmpty(tvShopTradeEndTime.getText().toString())) {
				if (DateUtils.compareTimes(event.getText(),
						tvShopTradeEndTime.getText().toString(),"HH:mm") != -1) {

					MessageToast mToast = new MessageToast(this,
							resources.getString(R.string.sk_wrong_sdate));
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.setDuration(200);
					mToast.show();

				} else {
					newStartTime = event.getText();
					tvShopTradeStartTime.setText(event.getText());
				}
			} else {
				newStartTime = event.getText();
				tvShopTradeStartTime.setText(event.getText());
			}
		} else if (121 == event.getCode()) {
			
			if (!TextUtils.isEmpty(tvShopTradeStartTime.getText().toString())) {
				// This is the mirror check for the end time: the current start is the first
				// argument and the pick the second, so the pick is kept only on -1.
				if (DateUtils.compareTimes( tvShopTradeStartTime.getText().toString(),
						event.getText(),"HH:mm") != -1) {
					
					MessageToast mToast = new MessageToast(this,
							resources.getString(R.string.sk_wrong_edate));
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.setDuration(200);
					mToast.show();
				
				} else {
					newEndTime = event.getText();
					tvShopTradeEndTime.setText(event.getText());
				}
			} else {
				newEndTime = event.getText();
				tvShopTradeEndTime.setText(event.getText());
			}
		} 
	}
	

}
