/*
 * Edits one of the shop's texts and sends them all back in a single merchant update. The three
 * texts and the trade time arrive as extras. The edited one is replaced, and the others are passed
 * through unchanged so the update does not blank them. A successful reply posts "EDITSHOP" for
 * other screens to reload and closes.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.TRADE_TIME;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.MerchantRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one text of the shop ("type": 1 phone, 3 description, 4 notice; "content" its value);
 * saving resends the shop's other texts and trade time received from the caller, like
 * SK_ShopTradeTimeEditActivity. An empty or unchanged text is not sent. Below privilege 2 it only
 * shows the text.
 */
public class SK_ShopEditActivity extends BaseActivity implements ResponseHandler {
	private int type;
	private String content;
	private String phone;
	private String description;
	private String notice;
	private String startTime;
	private String endTime;
	private UserSession session;
	private MerchantRequest request;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_shop_edit);
		// The session is rebuilt from stored uid and sid. Missing keys give empty strings.
		SharedPreferences prefs = getSharedPreferences("sk_userInfo", 0);
		session = new UserSession();
		session.setUid(prefs.getString("uid", ""));
		session.setSid(prefs.getString("sid", ""));
		Intent intent = getIntent();
		// A missing type defaults to 1, the phone.
		type = intent.getIntExtra("type", 1);
		content = intent.getStringExtra("content");
		phone = intent.getStringExtra("phone");
		description = intent.getStringExtra("description");
		notice = intent.getStringExtra("notice");
		startTime = intent.getStringExtra("start_time");
		endTime = intent.getStringExtra("end_time");
		request = new MerchantRequest(this);
		request.setResponseHandler(this);

		input = (EditText) findViewById(R.id.et_shop_edit);
		input.setText(content);
		// Any type other than 1 and 3, such as 2, gets the notice title and, on save, edits the
		// notice.
		int title = type == 1 ? R.string.sk_shop_edit_phone : type == 3 ? R.string.sk_shop_edit_description : R.string.sk_shop_edit_notice;
		((TextView) findViewById(R.id.top_view_text)).setText(resources.getString(title));
		((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView save = (TextView) findViewById(R.id.top_right_tv);
		save.setText(resources.getText(R.string.sk_save));
		// A missing privilege defaults to 1, so without the extra the screen is read-only.
		if (intent.getIntExtra("privilege", 1) < 2) {
			save.setVisibility(View.GONE);
			input.setEnabled(false);
		}
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				// The trimmed input is compared with the untrimmed original, so content " abc"
				// edited to "abc" counts as changed.
				if (TextUtils.isEmpty(text) || text.equals(content)) {
					MessageToast toast = new MessageToast(SK_ShopEditActivity.this, resources.getString(
							TextUtils.isEmpty(text) ? R.string.sk_shop_edit_empty : R.string.sk_not_edit_shop));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				// Only the edited text is replaced; the other two keep the values received from
				// the caller.
				if (type == 1) {
					phone = text;
				} else if (type == 3) {
					description = text;
				} else {
					notice = text;
				}
				// The update carries all three texts and the received trade time. The remaining
				// arguments are fixed values.
				request.updateMerchant(session, 0, phone, 0, 0, "", description, notice,
						new TRADE_TIME(startTime, endTime), 0, "avater_img", "");
			}
		});
	}

	@Override
	public void onReceive(String url, String content, ApiResponse jsonData, RequestInfo requestInfo) {
		// Only the update's reply is handled; other URLs are ignored.
		if (url.equals("admin/merchant/update")) {
			// A status of 1 is success. Any other status shows the server's message and stays open
			// for another try.
			if (jsonData.getStatus() == 1) {
				EventBus.getDefault().post(new ExtendedResult("EDITSHOP"));
				finish();
			} else {
				new MessageToast(this, jsonData.getMessage()).show();
			}
		}
	}
}
