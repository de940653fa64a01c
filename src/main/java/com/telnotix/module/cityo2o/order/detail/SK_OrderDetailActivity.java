/*
 * Shows one order's full detail to the shop owner and starts the screens that pay, re-price,
 * re-address, close, ship, dispatch or track it. onCreate inflates and binds the layout, then asks
 * OrderDetailPresenter to load the order whose id initViews reads from the intent. The presenter
 * answers through showOrderDetail and showDeliveryList, which fill the bound views. The activity
 * is also the OrderDialogListener for the top-bar bottom dialog, and most of its actions start a
 * screen for a result. onActivityResult then either reloads through onEdited or passes RESULT_OK
 * up and closes.
 */
package com.telnotix.module.cityo2o.order.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.ADDRESS;
import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.model.cityo2o.ORDER_GOODS;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ShippingOperateTask;
import com.telnotix.base.view.MyListView;
import com.telnotix.base.view.dialog.TelephoneDialog;
import com.telnotix.consts.OrderType;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.activity.SK_CustomerAddressListActivity;
import com.telnotix.module.cityo2o.activity.SK_DeliveryListActivity;
import com.telnotix.module.cityo2o.activity.SK_DispatchOrdersActivity;
import com.telnotix.module.cityo2o.activity.SK_SendGoodsActivity;
import com.telnotix.module.cityo2o.adapter.OrderGoodsAdapter2;
import com.telnotix.module.cityo2o.order.actionlist.SK_ActionListActivity;
import com.telnotix.module.cityo2o.order.bottomdialog.OrderBottomDialog;
import com.telnotix.module.cityo2o.order.bottomdialog.OrderDialogListener;
import com.telnotix.module.cityo2o.order.changeprice.SK_ChangePriceActivity;
import com.telnotix.module.cityo2o.order.close.SK_CloseOrderActivity;
import com.telnotix.module.cityo2o.order.expressinfo.SK_ExpressInfoActivity;
import com.telnotix.module.cityo2o.order.surepay.SK_SurePayActivity;
import com.telnotix.module.cityo2o.userinfo.SK_UserInfoActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

/**
 * 订单详情页面<br>
 * 传递参数order_id  order_type<br>
 */

public class SK_OrderDetailActivity extends BaseActivity implements OnClickListener, OrderDialogListener, OrderDetailView {
	@BindView(R.id.ship_status)
	TextView shipStatus;
	@BindView(R.id.ship_status_lable)
	TextView shipStatusLable;
	@BindView(R.id.ship_status_ll)
	LinearLayout shipStatusLl;
	@BindView(R.id.order_dicount_fee)
	TextView orderDicountFee;
	@BindView(R.id.real_pay_name)
	TextView realPayName;
	@BindView(R.id.order_pay_time_ll)
	LinearLayout orderPayTimeLl;
	@BindView(R.id.orderdetail_sc)
	ScrollView orderdetailSc;
	@BindView(R.id.tv_order_delivery)
	TextView tvOrderDelivery;
	@BindView(R.id.order_expect_time)
	TextView orderExpectTime;
	@BindView(R.id.ll_order_expect_time)
	LinearLayout llOrderExpectTime;
	@BindView(R.id.order_inv_title)
	TextView orderInvTitle;
	@BindView(R.id.order_inv_tax_no)
	TextView orderInvTaxNo;
	@BindView(R.id.order_status_image)
	ImageView orderStatusImage;
	@BindView(R.id.order_status_text)
	TextView orderStatusText;
	@BindView(R.id.close_reason)
	TextView closeReason;
	@BindView(R.id.tv_consignee_name)
	TextView tvConsigneeName;
	@BindView(R.id.tv_consignee_phone)
	TextView tvConsigneePhone;
	@BindView(R.id.tv_consignee_address)
	TextView tvConsigneeAddress;
	@BindView(R.id.consignee_phone)
	TextView consigneePhone;
	@BindView(R.id.ll_consignee)
	LinearLayout llConsignee;
	@BindView(R.id.order_goods_listview)
	MyListView orderGoodsListview;
	@BindView(R.id.order_remark)
	TextView orderRemark;
	@BindView(R.id.order_goods_total_fee)
	TextView orderGoodsTotalFee;
	@BindView(R.id.order_shipping_fee)
	TextView orderShippingFee;
	@BindView(R.id.order_inv_fee)
	TextView orderInvFee;
	@BindView(R.id.order_integral_fee)
	TextView orderIntegralFee;
	@BindView(R.id.order_bonus_fee)
	TextView orderBonusFee;
	@BindView(R.id.order_total_fee)
	TextView orderTotalFee;
	@BindView(R.id.order_payment_name)
	TextView orderPaymentName;
	@BindView(R.id.order_shipping_name)
	TextView orderShippingName;
	@BindView(R.id.order_inv_status)
	TextView orderInvStatus;
	@BindView(R.id.order_number)
	TextView orderNumber;
	@BindView(R.id.order_from)
	TextView orderFrom;
	@BindView(R.id.order_create_time)
	TextView orderCreateTime;
	@BindView(R.id.order_pay_time)
	TextView orderPayTime;
	@BindView(R.id.orderdetail_topview)
	TelnoTixTopView orderdetailTopview;
	@BindView(R.id.grab_status)
	ImageView grab_status;
	/**
	 * Created on the first setGoodsList call and kept for later calls.
	 */
	OrderGoodsAdapter2 orderGoodsAdapter;
	/**
	 * Created in onCreate and destroyed in onDestroy; also supplies the detail given to the bottom
	 * dialog.
	 */
	private OrderDetailPresenterContract presenter;
	private String orderId;
	/**
	 * Null means undecided; showOrderDetail then derives it from the loaded status.
	 */
	private OrderType orderType;
	/**
	 * Request codes for startActivityForResult. onActivityResult reloads the detail for 1 and 3
	 * and closes this screen for 2 and 4, and in each matched case it first forwards RESULT_OK.
	 */
	private int requestCodeRefresh = 1;
	private int requestCodeSendGoods = 3;
	private int requestCodeFinish = 2;
	private int requestCodeSurePay = 4;
	/**
	 * Last detail delivered by the presenter, read by the copy action.
	 */
	ORDER_DETAIL orderDetail;

	/**
	 * Sends the cancel-grab request used by cancelDispatch.
	 */
	ShippingOperateTask orderOperateRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before the presenter starts loading, because the show callbacks write
		// straight into the bound views.
		onContextReady(this);
		presenter = new OrderDetailPresenter(this, this);
		presenter.loadOrderDetail(orderId);
		orderOperateRequest = new ShippingOperateTask(this);

	}


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Released here as the counterpart of its creation in onCreate.
        presenter.destroy();
        super.onDestroy();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void showOrderDetail(ORDER_DETAIL orderDetail) {
		this.orderDetail = orderDetail;

		// The title uses the type matched from order_status_code, while the status icon and the
		// fallback orderType use getOrderType on order_status.
		String arg0 = resources.getString(OrderType.getOrderTypeByType(orderDetail.getOrder_status_code()).getTypeStr());
		orderdetailTopview.setTitleText(arg0 + "订单");

		orderStatusImage.setImageResource(getOrderType(orderDetail.getOrder_status()).getTypeIcon());
		orderStatusText.setText(orderDetail.getOrder_status_lable());
		// An orderType passed in by the intent wins; it is only taken from the loaded detail when
		// none was passed, and it is taken again from the detail on every reload after an edit.
		if (orderType == null) {
			orderType = getOrderType(orderDetail.getOrder_status());
		}

		if (orderDetail.isGrap()) {
			grab_status.setVisibility(View.VISIBLE);
		}else {
			grab_status.setVisibility(View.GONE);
		}

		shipStatus.setText("查看详细物流");
		// With several waybill numbers only the first is shown; an empty list shows the none
		// placeholder after the shipping name.
		if (orderDetail.getShipping_no().size() > 0) {
			shipStatusLable.setText(orderDetail.getShipping_name() + "　运单编号：" + orderDetail.getShipping_no().get(0));
		} else {
			shipStatusLable.setText(orderDetail.getShipping_name() + "　运单编号：暂无");
		}

		tvConsigneeName.setText(orderDetail.getConsignee_detail().getConsignee());
		tvConsigneePhone.setText(orderDetail.getConsignee_detail().getMobile());
		// Each address part is skipped when empty or the literal text "null", and the street gets
		// a trailing space. For example, province A, empty city, district C, street S and address
		// D give "ACS D".
		StringBuilder buffer = new StringBuilder();
		if (TextUtils.isEmpty(orderDetail.getConsignee_detail().getProvince())
				|| "null".equals(orderDetail.getConsignee_detail().getProvince())) {
		} else {
			buffer.append(orderDetail.getConsignee_detail().getProvince());
		}
		if (TextUtils.isEmpty(orderDetail.getConsignee_detail().getCity())
				|| "null".equals(orderDetail.getConsignee_detail().getCity())) {
		} else {
			buffer.append(orderDetail.getConsignee_detail().getCity());
		}
		if (TextUtils.isEmpty(orderDetail.getConsignee_detail().getDistrict())
				|| "null".equals(orderDetail.getConsignee_detail().getDistrict())) {
		} else {
			buffer.append(orderDetail.getConsignee_detail().getDistrict());
		}
		if (TextUtils.isEmpty(orderDetail.getConsignee_detail().getStreet())
				|| "null".equals(orderDetail.getConsignee_detail().getStreet())) {
		} else {
			buffer.append(orderDetail.getConsignee_detail().getStreet());
			buffer.append(" ");
		}
		// The detailed address is always appended, even when the parts before it were all skipped.
		buffer.append(orderDetail.getConsignee_detail().getAddress());
		tvConsigneeAddress.setText(buffer.toString());
		consigneePhone.setText(orderDetail.getConsignee_detail().getMobile());

		if (TextUtils.isEmpty(orderDetail.getPostscript())) {
			orderRemark.setText("暂无");
		} else {
			orderRemark.setText(orderDetail.getPostscript());
		}

		orderGoodsTotalFee.setText(orderDetail.getFormatted_goods_amount());
		orderShippingFee.setText("+" + orderDetail.getFormatted_shipping_fee());
		orderDicountFee.setText("-" + orderDetail.getFormatted_discount());
		orderInvFee.setText("+" + orderDetail.getFormatted_invoice_fee());
		orderIntegralFee.setText("-" + orderDetail.getFormatted_integral_fee());
		orderBonusFee.setText("-" + orderDetail.getFormatted_bonus_fee());

		//运单号可见性
		if (orderType == OrderType.SHIPPED || orderType == OrderType.FINISHED) {
			shipStatusLl.setVisibility(View.VISIBLE);
		} else {
			shipStatusLl.setVisibility(View.GONE);
		}

		// The pay-time row is hidden for unpaid and closed orders only.
		if (orderType == OrderType.AWAIT_PAY || orderType == OrderType.CLOSED)
			orderPayTimeLl.setVisibility(View.GONE);
		else
			orderPayTimeLl.setVisibility(View.VISIBLE);

		// Unpaid orders show the order amount. Otherwise order_amount, surplus_fee and paid_fee
		// must be numeric text, since they are parsed here.
		if (orderType == OrderType.AWAIT_PAY) {
			realPayName.setText("合计：");
			orderTotalFee.setText(orderDetail.getFormatted_order_amount());
		} else {
			if (Float.parseFloat(orderDetail.getOrder_amount()) != 0) {
				realPayName.setText("合计：");
				orderTotalFee.setText(orderDetail.getFormatted_order_amount());
			} else {
				realPayName.setText("合计：");
				if (Double.parseDouble(orderDetail.getSurplus_fee()) == 0) {
					orderTotalFee.setText(orderDetail.getFormatted_paid_fee());
				} else if (Double.parseDouble(orderDetail.getPaid_fee()) == 0) {
					orderTotalFee.setText(orderDetail.getFormatted_surplus_fee());
				} else {
					// Surplus 3.5 and paid 10 give "￥13.50".
					String formatInt = String.format("%.2f", Double.parseDouble(orderDetail.getSurplus_fee()) + Double.parseDouble(orderDetail.getPaid_fee()));
					orderTotalFee.setText("￥" + formatInt);
				}
			}
		}


		orderPaymentName.setText(orderDetail.getPay_name());

		// Only the row's visibility depends on the expected time; its text is set further down in
		// either case.
		if (TextUtils.isEmpty(orderDetail.getExpect_shipping_time())) {
			llOrderExpectTime.setVisibility(View.GONE);
		} else {
			llOrderExpectTime.setVisibility(View.VISIBLE);
		}

		// An "enterprise" title type shows the payee; any other non-empty type shows the personal
		// label, and an empty one shows the no text.
		if (!TextUtils.isEmpty(orderDetail.getInv_title_type())) {
			if (orderDetail.getInv_title_type().equals("enterprise")) {
				orderInvTitle.setText(orderDetail.getInvoice_payee());
			} else {
				orderInvTitle.setText(resources.getString(R.string.sk_orderdetail_invoice_type_personal));
			}
		} else {
			orderInvTitle.setText(resources.getString(R.string.no));
		}

		if (!TextUtils.isEmpty(orderDetail.getInv_tax_no())) {
			orderInvTaxNo.setText(orderDetail.getInv_tax_no());
		} else {
			orderInvTaxNo.setText(resources.getString(R.string.no));
		}

		orderExpectTime.setText(orderDetail.getExpect_shipping_time());
		orderShippingName.setText(orderDetail.getShipping_name());
		orderInvStatus.setText(orderDetail.getNeed_invoice());
		orderNumber.setText(orderDetail.getOrder_sn());
		orderFrom.setText(orderDetail.getOrder_origin());
		orderCreateTime.setText(orderDetail.getCreate_time());
		if (TextUtils.isEmpty(orderDetail.getPay_time())) {
			orderPayTime.setText(resources.getString(R.string.sk_no_data));
		} else {
			orderPayTime.setText(orderDetail.getPay_time());
		}


		// Only the first call hands this list to the adapter; see setGoodsList.
		setGoodsList(orderDetail.getGoodslist());

		// Scrolls back to the top after each fill, reloads included.
		orderdetailSc.smoothScrollTo(0, 0);
	}

	@Override
	public void showDeliveryList(final ArrayList<DELIVERY> deliveries) {
		// The listener captures this list and hands it whole, as a serializable extra under
		// "data", to the delivery list screen.
		if (deliveries.size() > 0) {
			tvOrderDelivery.setVisibility(View.VISIBLE);
			tvOrderDelivery.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SK_OrderDetailActivity.this, SK_DeliveryListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", deliveries);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		} else {
			tvOrderDelivery.setVisibility(View.GONE);
		}

	}

	/**
	 * Scans every OrderType, so the last one whose code equals statusCode wins. A null or
	 * unmatched code, such as "xyz", falls back to AWAIT_PAY.
	 */
	public OrderType getOrderType(String statusCode) {
		OrderType result = OrderType.AWAIT_PAY;
		for (OrderType orderType : OrderType.values()) {
			if (orderType.getType().equals(statusCode)) {
				result = orderType;
			}
		}
		return result;
	}


	/**
	 * The first call builds the adapter on goods. Later calls only tell the existing adapter to
	 * redraw, and their goods argument is not used.
	 */
	private void setGoodsList(ArrayList<ORDER_GOODS> goods) {
		if (orderGoodsAdapter == null) {
			orderGoodsAdapter = new OrderGoodsAdapter2(this, goods);
			orderGoodsListview.setAdapter(orderGoodsAdapter);
		} else {
			orderGoodsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 顶部bar右侧按钮弹出的订单操作弹窗
	 */
	public void applyNavigationBarStyle() {
		// Built from the presenter's current detail on each tap; the only shown caller checks that
		// this detail is not null first.
		OrderBottomDialog addressBottomDialog = new OrderBottomDialog(this, presenter.getOrderDetail());
		addressBottomDialog.show();
	}

	/**
	 * 读取传入的订单参数
	 */
	@Override
	public void initViews() {
		// Fills orderId and orderType from the "order_id" and "order_type" extras; a missing
		// order_type leaves orderType null, so it is derived from the loaded detail.
		Intent intent = getIntent();
		orderId = intent.getStringExtra("order_id");
		orderType = (OrderType) intent.getSerializableExtra("order_type");
	}

	@Override
	public void onContextReady(Context context) {
		// initListeners needs orderdetailTopview, so it runs only after ButterKnife.bind has set
		// the fields.
		setContentView(R.layout.sk_orderdetail_act_orderdetail);
		ButterKnife.bind(this);
		initListeners();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// The back arrow closes the screen without setting a result.
		orderdetailTopview.setLeftBackImage(R.drawable.sk_header_back_arrow, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		orderdetailTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);

		if (orderType != null) {
		}
		// 12 is a right-type code of TelnoTixTopView; its meaning is defined there.
		orderdetailTopview.setRightType(12);
		orderdetailTopview.setRightImage(R.drawable.shape_more, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps before the first load do nothing, since the dialog needs a loaded detail.
				if (presenter.getOrderDetail() != null)
					applyNavigationBarStyle();

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, or with unmatched codes, are ignored and leave the screen
		// as it is.
		if (requestCode == requestCodeRefresh && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			onEdited(orderId);
		} else if (requestCode == requestCodeSendGoods && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			onEdited(orderId);
		} else if (requestCode == requestCodeFinish && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (requestCode == requestCodeSurePay && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void payOrder(String order_id) {
		Intent intent = new Intent(this, SK_SurePayActivity.class);
		intent.putExtra("order_id", order_id);
		startActivityForResult(intent, requestCodeSurePay);
	}

	@Override
	public void changeFee(String order_id, String type) {
		Intent intent = new Intent(this, SK_ChangePriceActivity.class);
		intent.putExtra("order_id", order_id);
		startActivityForResult(intent, requestCodeRefresh);
	}

	@Override
	public void changeAddress(String type, ADDRESS address) {
		Intent intent = new Intent(this, SK_CustomerAddressListActivity.class);
		intent.putExtra("order_id", type);
		intent.putExtra("address", address);
		startActivityForResult(intent, requestCodeRefresh);
	}

	@Override
	public void cancelOrder(String order_id) {
		Intent intent = new Intent(this, SK_CloseOrderActivity.class);
		intent.putExtra("order_id", order_id);
		startActivityForResult(intent, requestCodeRefresh);
	}

	@Override
	public void onSelected(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			new TelephoneDialog(this, phone).show();
		}
	}

	@Override
	public void onSelectedWithExtra(String id,String order_id) {
		Intent intent = new Intent(this, SK_UserInfoActivity.class);
		intent.putExtra("user_id",id);
		intent.putExtra("order_id",order_id);
		startActivity(intent);
	}

	@Override
	public void onDeleted(String order_id) {
		Intent intent = new Intent(this, SK_ActionListActivity.class);
		intent.putExtra("order_id", order_id);
		startActivity(intent);
	}

	@Override
	public void onEdited(String orderId) {
		orderType = null;
		presenter.loadOrderDetail(orderId);
	}

	@Override
	public void shipOrder(String order_id) {
		Intent intent = new Intent(this, SK_SendGoodsActivity.class);
		intent.putExtra("order_id", order_id);
		startActivityForResult(intent, requestCodeSendGoods);
	}

	@Override
	public void dispatchOrder(String order_id) {
		Intent intent = new Intent(this, SK_DispatchOrdersActivity.class);
		intent.putExtra("order_id", order_id);
		startActivityForResult(intent, requestCodeRefresh);
	}

	@Override
	public void cancelDispatch(final String orderId) {

		// The handler is registered before the request is sent, so it is in place when the reply
		// arrives.
		orderOperateRequest.addResponseHandler(new ResponseHandler() {
			@Override
			public void onReceive(String url, String content, ApiResponse response, RequestInfo requestInfo) {
				// Replies for other urls are ignored by this handler.
				if ("admin/order/operate/cancelgrab".equals(url)) {
					if (response.getSucceed() == 1) {
						showMessage("取消指派成功");
						onEdited(orderId);
						// On success the detail is reloaded in place and RESULT_OK is set for the
						// calling screen, which stays open.
						setResult(RESULT_OK);
					} else {
						showMessage(response.getErrorDesc());
					}
				}
			}
		});
		orderOperateRequest.cancelGrab(orderId);
	}

	@Override
	public void showExpress(String order_id) {
		Intent intent = new Intent(this, SK_ExpressInfoActivity.class);
		intent.putExtra("order_id", order_id);
		startActivity(intent);
	}

	@OnClick({R.id.ship_status_ll, R.id.tv_order_sn_copy})
	@Override
	public void onClick(View v) {
		// Both ids are wired through the binder's debouncing listeners, so this method is reached
		// only for these two views.
		switch (v.getId()) {
			case R.id.ship_status_ll:
				showExpress(orderId);
				break;
			case R.id.tv_order_sn_copy:// 复制订单号
				// orderDetail is null until the first load, so a copy tap before then does nothing.
				if (orderDetail != null && !TextUtils.isEmpty(orderDetail.getOrder_sn())) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText(null, orderDetail.getOrder_sn()));

					MessageToast messageToast = new MessageToast(this, resources.getString(R.string.sk_copy_succeed));
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.setDuration(200);
					messageToast.show();
				}
				break;
			default:
				break;
		}
	}
}
