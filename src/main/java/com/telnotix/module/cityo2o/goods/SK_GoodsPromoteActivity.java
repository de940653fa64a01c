/*
 * Lets a shop user set or change a promotional price and date range for one goods item. The goods
 * arrives as an intent extra in initData and fills the header views. When it already has both
 * promotion dates, the form is prefilled and submitting sends an update; otherwise it sends an
 * add. Dates are picked in SK_DateActivity, launched with code 110 for the start or 111 for the
 * end. They come back as ExtendedResult events on EventBus, and onEvent checks each one against
 * the other date before accepting it. onReceive closes the screen with RESULT_OK on a successful
 * add or update.
 */
package com.telnotix.module.cityo2o.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsPromoteRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.activity.SK_DateActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SK_GoodsPromoteActivity extends BaseActivity implements ResponseHandler {
	@BindView(R.id.goodspromote_topview)
	TelnoTixTopView goodspromoteTopview;
	@BindView(R.id.iv_goods_promote)
	ImageView ivGoodsPromote;
	@BindView(R.id.tv_goods_promote_name)
	TextView tvGoodsPromoteName;
	@BindView(R.id.tv_goods_promote_price)
	TextView tvGoodsPromotePrice;
	@BindView(R.id.et_goods_promote_price)
	EditText etGoodsPromotePrice;
	@BindView(R.id.tv_goods_promote_start_date)
	TextView tvGoodsPromoteStartDate;
	@BindView(R.id.tv_goods_promote_end_date)
	TextView tvGoodsPromoteEndDate;

	private GOODSDETAIL goods;
	private GoodsPromoteRequest promoteRequest;

	/**
	 * promotePrice and the two dates are snapshots of the form, taken when the submit button is
	 * pressed and then checked by checkInput.
	 */
	private String promotePrice;
	private String promoteStartDate;
	private String promoteEndDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_goods_promote);
		ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy, so date results are only delivered while
		// the screen exists.
		EventBus.getDefault().register(this);
		initTopView();
		promoteRequest = new GoodsPromoteRequest(this);
		promoteRequest.setListener(this);
		// These calls dereference goods, so the goods extra must already have been read by this
		// point.
		showGoodsInfo();
		// Both dates being present is the test for an existing promotion; onClick uses the same
		// test to choose update over add.
		if (!TextUtils.isEmpty(goods.getPromote_start_date()) && !TextUtils.isEmpty(goods.getPromote_end_date()))
			showPromoteInfo();
	}

	private void showGoodsInfo() {
		ImageDisplayHelper.getInstance().displayImage(ivGoodsPromote, goods.getImg().getThumb());
		tvGoodsPromoteName.setText(goods.getName());
		tvGoodsPromotePrice.setText(goods.getShop_price());
	}

	private void showPromoteInfo() {
		etGoodsPromotePrice.setText(goods.getUnformatted_promote_price());
		// The length check keeps the selection index from becoming -1 for an empty price.
		if (goods.getPromote_price().length() > 0)
			etGoodsPromotePrice.setSelection(goods.getPromote_price().length() - 1);
		tvGoodsPromoteStartDate.setText(goods.getPromote_start_date());
		tvGoodsPromoteEndDate.setText(goods.getPromote_end_date());
	}

	private boolean checkInput() {
		// Checks run in the order price, start, end, and only the first missing value is reported;
		// returns true only when all three are non-empty.
		if (TextUtils.isEmpty(promotePrice)) {
			new MessageToast(this, resources.getString(R.string.sk_goods_promote_price_null)).show();
		} else if (TextUtils.isEmpty(promoteStartDate)) {
			new MessageToast(this, resources.getString(R.string.sk_goods_promote_start_date_null)).show();
		} else if (TextUtils.isEmpty(promoteEndDate)) {
			new MessageToast(this, resources.getString(R.string.sk_goods_promote_end_date_null)).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 得到界面管理的内容.
	 */
	@Override
	public void initData() {
		Intent intent = getIntent();
		goods = (GOODSDETAIL) intent.getSerializableExtra("goods");
	}

	@Override
	public void initTopView() {
		super.initTopView();
		goodspromoteTopview.setLeftType(3);
		goodspromoteTopview.setLeftText(R.string.sk_goods_promote_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		goodspromoteTopview.setTitleText(R.string.sk_goods_promote);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onReceive(String url, String content, ApiResponse apiResponse, RequestInfo requestInfo) {
		switch (url) {
			case "admin/goods/promote/add":
			case "admin/goods/promote/update":
				// Add and update share one handler because both end the same way: a toast,
				// RESULT_OK for the caller, then close.
				if (apiResponse.getStatus() == 1) {
					new MessageToast(this, R.string.sk_goods_promote_set_success).show();
					setResult(RESULT_OK);
					finish();
				} else {
					new MessageToast(this, apiResponse.getMessage()).show();
				}
				break;
			default:
				break;
		}
	}

	@OnClick({R.id.btn_goods_basicinfo_preview, R.id.tv_goods_promote_start_date, R.id.tv_goods_promote_end_date})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_goods_promote_start_date:
				// The current text is passed as the picker's starting date, and the code tells
				// onEvent which field the picked date belongs to.
				Intent dateIntent1 = new Intent(this, SK_DateActivity.class);
				dateIntent1.putExtra("date", tvGoodsPromoteStartDate.getText().toString());
				dateIntent1.putExtra("code", 110);
				startActivity(dateIntent1);
				overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
				break;
			case R.id.tv_goods_promote_end_date:
				Intent dateIntent2 = new Intent(this, SK_DateActivity.class);
				dateIntent2.putExtra("date", tvGoodsPromoteEndDate.getText().toString());
				dateIntent2.putExtra("code", 111);
				startActivity(dateIntent2);
				overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
				break;
			case R.id.btn_goods_basicinfo_preview:
				// Values are read from the views, so a date only counts as filled once onEvent has
				// accepted it.
				promotePrice = etGoodsPromotePrice.getText().toString();
				promoteStartDate = tvGoodsPromoteStartDate.getText().toString();
				promoteEndDate = tvGoodsPromoteEndDate.getText().toString();
				if (checkInput()) {
					if (!TextUtils.isEmpty(goods.getPromote_start_date()) && !TextUtils.isEmpty(goods.getPromote_end_date())) {
						promoteRequest.requestUpdatePromote(goods.getGoods_id(), promotePrice, promoteStartDate, promoteEndDate);
					} else {
						promoteRequest.requestAddPromote(goods.getGoods_id(), promotePrice, promoteStartDate, promoteEndDate);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(ExtendedResult event) {
		// A new start date is checked against the current end date, and a new end date against the
		// current start date. When compareDate returns 1 for the pair (start, end), the pick is
		// rejected with a centred toast and the field keeps its old text. If the other field is
		// empty, the pick is taken as is.
		if (110 == event.getCode()) {
			if (!TextUtils.isEmpty(tvGoodsPromoteEndDate.getText().toString())) {
				int result = DateUtils.compareDate(event.getText(), tvGoodsPromoteEndDate.getText().toString());
				if (result == 1) {
					MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_wrong_sdate));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(200);
					toast.show();
				} else {
					tvGoodsPromoteStartDate.setText(event.getText());
				}
			} else {
				tvGoodsPromoteStartDate.setText(event.getText());
			}
		} else if (111 == event.getCode()) {
			if (!TextUtils.isEmpty(tvGoodsPromoteStartDate.getText().toString())) {
				int result = DateUtils.compareDate(tvGoodsPromoteStartDate.getText().toString(), event.getText());

				if (result == 1) {
					MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_wrong_edate));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(200);
					toast.show();
				} else {
					tvGoodsPromoteEndDate.setText(event.getText());
				}
			} else {
				tvGoodsPromoteEndDate.setText(event.getText());
			}
		}
	}
}
