/*
 * Lets a merchant ship an order, all of it or only chosen items, with a chosen shipping method. On
 * creation it binds views, builds the goods list adapter and asks ShippingOperateTask for the
 * shipping detail. Replies come back through onReceive keyed by request URL. The detail reply
 * fills the consignee, order and goods views. A delivery reply either finishes with a result for
 * the caller or offers to ship the rest. User actions in onClick launch the address and shipping
 * screens, whose results return through onActivityResult. They also toggle item selection and,
 * after checks, send the selected items as a JSON map to submitDelivery. The shared state linking
 * these steps is goodsList with selectedCount and the shipping id, code, number, date and time.
 */
package com.telnotix.module.cityo2o.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.SEND_GOODS;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ShippingOperateTask;
import com.telnotix.base.view.MessageDialog;
import com.telnotix.base.view.MyListView;
import com.telnotix.base.view.dialog.SendGoodsDialog;
import com.telnotix.base.view.dialog.TelephoneDialog;
import com.telnotix.consts.OrderType;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.adapter.SendGoodsAdapter;
import com.telnotix.module.cityo2o.order.expressinfo.SK_ExpressInfoActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家发货页面
 * 
 */
public class SK_SendGoodsActivity extends BaseActivity implements ResponseHandler{
	@BindView(R.id.send_goods_topview)
	TelnoTixTopView sendGoodsTopview;

	@BindView(R.id.tv_consignee_name)
	TextView tvConsigneeName;

	@BindView(R.id.tv_consignee_phone)
	TextView tvConsigneePhone;

	@BindView(R.id.tv_consignee_address)
	TextView tvConsigneeAddress;

	@BindView(R.id.ll_contact_customer)
	LinearLayout llContactCustomer;

	@BindView(R.id.ll_edit_address)
	LinearLayout llEditAddress;

	@BindView(R.id.tv_send_by_logistic)
	TextView tvSendByLogistic;

	@BindView(R.id.tv_send_by_not_logistic)
	TextView tvSendByNotLogistic;

	@BindView(R.id.tv_choose_shippment)
	TextView tvChooseShippment;

	@BindView(R.id.ll_choose_shippment)
	FrameLayout llChooseShippment;

	@BindView(R.id.iv_select_all)
	ImageView ivSelectAll;

	@BindView(R.id.ll_select_all)
	LinearLayout llSelectAll;

	@BindView(R.id.tv_selected_num)
	TextView tvSelectedNum;

	@BindView(R.id.tv_send_sure)
	TextView tvSendSure;

	@BindView(R.id.ll_consignee)
	LinearLayout llConsignee;

	@BindView(R.id.order_goods_listview)
	MyListView orderGoodsListview;

	@BindView(R.id.order_number)
	TextView orderNumber;

	@BindView(R.id.order_create_time)
	TextView orderCreateTime;

	@BindView(R.id.order_pay_time)
	TextView orderPayTime;

	@BindView(R.id.tv_sended_order_num)
	TextView tvSendedOrderNum;

	@BindView(R.id.ll_sended_order)
	LinearLayout llSendedOrder;

	@BindView(R.id.et_shippment_txt)
	TextView et_shippment_txt;
	
	@BindView(R.id.tv_shipping_date)
	TextView tvShippingDate;

	/**
	 * Read from the "order_id" extra and used for every request and every child screen.
	 */
	private String orderId;

	private String shippingCode;

	private String consigneeMobile;

	/**
	 * Localised label containing the placeholder #replace#, which is swapped for a count each time
	 * it is shown.
	 */
	private String selectedNumFormat;

	private SendGoodsAdapter goodsAdapter;

	/**
	 * The adapter holds this same list instance, so it is refilled with clear and addAll rather
	 * than replaced.
	 */
	private ArrayList<SEND_GOODS> goodsList = new ArrayList<>();

	/**
	 * Meant to equal the number of items in goodsList whose selected flag is true; every toggle
	 * path adjusts it together with the flags.
	 */
	private int selectedCount = 0;

	/**
	 * Holds sendDetail after a detail request succeeds; the click and reply handlers read the
	 * loaded order from it.
	 */
	private ShippingOperateTask orderRequest;

	private MessageDialog confirmDialog;

	/**
	 * Rebuilt on every send attempt from the selected items; it stays null if the JSON text fails
	 * to parse.
	 */
	private JSONObject selectedGoodsJson;

	/**
	 * A value of "0" means shipping without logistics. That value, or one of the shipping codes
	 * checked below, lets the merchant ship without a tracking number.
	 */
	private String shippingId;

	/**
	 * Only set from the shipping screen's result; a detail reload does not change it.
	 */
	private String shippingNum;

	/**
	 * Set just before a delivery request when not every item is selected. The delivery reply reads
	 * it and then resets it.
	 */
	private boolean partialDelivery;

	/**
	 * Date and time come from the order detail or the shipping screen. They are passed back to
	 * that screen and joined with a space for the delivery request.
	 */
	private String shippingDate;
	
	private String shippingTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_send_goods);
		// Must run right after setContentView, since the listener and adapter setup below touch
		// bound views.
		ButterKnife.bind(this);
		
		orderId = getIntent().getStringExtra("order_id");
		selectedNumFormat = resources.getString(R.string.sk_orderdeal_selected_num);

		orderRequest = new ShippingOperateTask(this);
		// The listener is registered before the first request is sent, so the detail reply reaches
		// onReceive.
		orderRequest.addResponseListener(this);
		initListeners();
		// Creates the adapter before the detail loads, so the reply's notifyDataSetChanged has an
		// adapter to refresh.
		applyNavigationBarStyle();
		orderRequest.loadShippingDetail(orderId);


	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		sendGoodsTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		sendGoodsTopview.setTitleText(R.string.sk_orderlist_more_send);
	}

	//设置商品列表的适配器及选中状态的切换
	private void applyNavigationBarStyle() {
		// Gives the adapter the same goodsList instance that the reply handler later refills.
		goodsAdapter = new SendGoodsAdapter(SK_SendGoodsActivity.this, goodsList);
		orderGoodsListview.setAdapter(goodsAdapter);
		goodsAdapter.setListener(new SendGoodsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Flips the tapped item and moves the counter with it. For example, with 3 of 3
				// selected, a tap clears one item, gives a count of 2 and shows the unchecked
				// select-all icon.
				if (goodsList.get(position).isSelected()) {
					goodsList.get(position).setSelected(false);
					selectedCount--;
				} else {
					goodsList.get(position).setSelected(true);
					selectedCount++;
				}
				// The select-all icon is checked only while the count matches the list size.
				if (selectedCount == goodsList.size()) {
					ivSelectAll.setImageResource(R.drawable.sk_goods_cb_checked);
				} else {
					ivSelectAll.setImageResource(R.drawable.sk_goods_cb_unchecked);
				}
				tvSelectedNum.setText(selectedNumFormat.replace("#replace#", "" + selectedCount));
				// The adapter redraws rows from each item's selected flag, so it is refreshed
				// after every change.
				goodsAdapter.notifyDataSetChanged();
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onReceive(String url, String result, ApiResponse responseInfo, RequestInfo requestInfo) {
		// One listener receives every request's reply, so the request URL decides which view
		// update runs.
		switch (url){
			case "admin/order/operate/shipping/detail":
				if (responseInfo.getSucceed() == 1){ // 成功
					tvConsigneeName.setText(orderRequest.sendDetail.getConsignee_detail().getConsignee());
					tvConsigneePhone.setText(orderRequest.sendDetail.getConsignee_detail().getMobile());
					consigneeMobile = orderRequest.sendDetail.getConsignee_detail().getMobile();
					StringBuilder append = new StringBuilder();
					// Each part of the address is appended only if it is non-empty and not the
					// literal text "null". For example, province A, city B, an empty district,
					// street C and address D give "ABC D"; only the street is followed by a space.
					if (!TextUtils.isEmpty(orderRequest.sendDetail.getConsignee_detail().getProvince_name()) && !"null".equals(orderRequest.sendDetail.getConsignee_detail().getProvince_name())) {
						append.append(orderRequest.sendDetail.getConsignee_detail().getProvince_name());
					}
					if (!TextUtils.isEmpty(orderRequest.sendDetail.getConsignee_detail().getCity_name()) && !"null".equals(orderRequest.sendDetail.getConsignee_detail().getCity_name())) {
						append.append(orderRequest.sendDetail.getConsignee_detail().getCity_name());
					}
					if (!TextUtils.isEmpty(orderRequest.sendDetail.getConsignee_detail().getDistrict_name()) && !"null".equals(orderRequest.sendDetail.getConsignee_detail().getDistrict_name())) {
						append.append(orderRequest.sendDetail.getConsignee_detail().getDistrict_name());
					}
					if (!TextUtils.isEmpty(orderRequest.sendDetail.getConsignee_detail().getStreet_name()) && !"null".equals(orderRequest.sendDetail.getConsignee_detail().getStreet_name())) {
						append.append(orderRequest.sendDetail.getConsignee_detail().getStreet_name()).append(" ");
					}
					append.append(orderRequest.sendDetail.getConsignee_detail().getAddress());
					tvConsigneeAddress.setText(append.toString());
					orderNumber.setText(orderRequest.sendDetail.getOrder_sn());
					orderCreateTime.setText(orderRequest.sendDetail.getAdd_time());
					// For "pay_cod" orders the pay time field shows the no-data text instead of a
					// time.
					if (orderRequest.sendDetail.getPay_code().equals("pay_cod")) {
						orderPayTime.setText(resources.getString(R.string.sk_no_data));
					} else {
						orderPayTime.setText(orderRequest.sendDetail.getPay_time());
					}
					shippingId = orderRequest.sendDetail.getShipping_id();
					shippingCode = orderRequest.sendDetail.getShipping_code();

					tvChooseShippment.setText(orderRequest.sendDetail.getShipping_name());

					// The tracking number view is hidden when shipping without logistics or with
					// one of these three shipping codes, the same cases that skip the number check
					// on send.
					if (shippingId.equals("0") || shippingCode.equals("ship_o2o_express") || shippingCode.equals("ship_telnotix_express")||shippingCode.equals("ship_cac")){
						et_shippment_txt.setVisibility(View.GONE);
					}
					
//					配送时间
					if (orderRequest.sendDetail.getExpect_shipping_time() != null) {
						tvShippingDate.setVisibility(View.VISIBLE);
						// The expected shipping date and time are stored as well as shown, so they
						// can be passed to the shipping screen and to the delivery request.
						shippingDate = orderRequest.sendDetail.getExpect_shipping_time().getDate();
						shippingTime = orderRequest.sendDetail.getExpect_shipping_time().getTime();
						tvShippingDate.setText(DateUtils.formatDate(shippingDate) + " " + shippingTime);
					} else {
						tvShippingDate.setVisibility(View.GONE);
					}

					// Shown only when some items were shipped before. Tapping it opens the express
					// info screen for this order.
					if (orderRequest.sendDetail.getDeliveryed_number() > 0) {
						llSendedOrder.setVisibility(View.VISIBLE);
						String content = selectedNumFormat.replace("#replace#", "" + orderRequest.sendDetail.getDeliveryed_number());
						// The span colours from index 1 up to but not including the last
						// character. For example, a 5-character text gets indices 1 to 3 coloured.
						int end = content.length() - 1;
						SpannableString spanString = new SpannableString(content);
						ForegroundColorSpan span = new ForegroundColorSpan(resources.getColor(R.color.my_red));
						spanString.setSpan(span, 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvSendedOrderNum.setText(spanString);
					}

					// The list is refilled in place on every reload, including after a partial
					// shipment, so the adapter shows the current remaining goods.
					goodsList.clear();
					goodsList.addAll(orderRequest.sendDetail.getGoodslist());
					if (goodsList.size() > 0) {
						// After a load the counter is set to the full list size and the select-all
						// icon to checked. An empty list leaves the counter and label as they
						// were.
						selectedCount = goodsList.size();
						tvSelectedNum.setText(selectedNumFormat.replace("#replace#", "" + selectedCount));
						if (selectedCount == goodsList.size()) {
							ivSelectAll.setImageResource(R.drawable.sk_goods_cb_checked);
						}
					}
					goodsAdapter.notifyDataSetChanged();
				}
				break;
			case "admin/order/operate/delivery"://确认发货
				if (responseInfo.getSucceed() == 1){
					// After a successful partial delivery, a dialog asks whether to go on shipping
					// the remaining goods.
					if(partialDelivery){
						final SendGoodsDialog dialog = new SendGoodsDialog(this,"","");
						// Declining returns the AWAIT_SHIP order type to the caller and closes the
						// screen.
						dialog.noLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("order_type", OrderType.AWAIT_SHIP);
								SK_SendGoodsActivity.this.setResult(RESULT_OK, intent);
								finish();
								dialog.dismiss();
							}
						});
						// Accepting reloads the detail, which refills goodsList with what is left
						// to ship.
						dialog.yesLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								orderRequest.loadShippingDetail(orderId);
								dialog.dismiss();
							}
						});
						dialog.show();
					}else{
						// A full delivery shows a success toast, returns the SHIPPED order type
						// and closes the screen.
						new MessageToast(SK_SendGoodsActivity.this, R.string.sk_orderdeal_send_all_succeed).show();
						Intent intent = new Intent();
						intent.putExtra("order_type", OrderType.SHIPPED);
						SK_SendGoodsActivity.this.setResult(RESULT_OK,intent);
						finish();
					}
				}else {
					new MessageToast(SK_SendGoodsActivity.this, responseInfo.getErrorDesc()).show();
				}
				// Reset after success and failure alike, so the next send starts out as a full
				// delivery.
				partialDelivery = false;
				break;
			default:
				break;
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request 101 is the address screen; on success the detail is reloaded to show the new
		// address.
		if (requestCode == 101 && resultCode == RESULT_OK){
			orderRequest.loadShippingDetail(orderId);
		}else if(requestCode == 102 && resultCode == RESULT_OK && data != null){
			// Request 102 is the shipping screen, which returns the chosen id, code, name,
			// tracking number, date and time.
			shippingId = data.getStringExtra("shipping_id");
			shippingCode = data.getStringExtra("shipping_code");
			// Id "0" shows the ship-without-logistics label in place of a shipping name.
			if (shippingId.equals("0")){
				tvChooseShippment.setText(R.string.sk_orderdeal_send_by_not_logistic);
			}else {
				tvChooseShippment.setText(data.getStringExtra("shipping_name"));
			}
			shippingNum = data.getStringExtra("shipping_num");
			// The tracking number view is shown only when a number came back, and hidden
			// otherwise.
			if (!TextUtils.isEmpty(shippingNum)){
				et_shippment_txt.setVisibility(View.VISIBLE);
				et_shippment_txt.setText(shippingNum);
			}else {
				et_shippment_txt.setVisibility(View.GONE);
			}
			
			shippingDate = data.getStringExtra("shipping_date_str");
			shippingTime = data.getStringExtra("shipping_time_str");
			// The shipping date line is shown only when both date and time are non-empty.
			if (!TextUtils.isEmpty(shippingDate) && !TextUtils.isEmpty(shippingTime)) {
				tvShippingDate.setVisibility(View.VISIBLE);
				tvShippingDate.setText(DateUtils.formatDate(shippingDate) + " " + shippingTime);
			} else {
				tvShippingDate.setVisibility(View.GONE);
			}

		}
	}

	@OnClick({ R.id.ll_contact_customer, R.id.ll_edit_address, R.id.tv_send_by_logistic,
			R.id.tv_send_by_not_logistic, R.id.ll_choose_shippment, R.id.ll_select_all, R.id.tv_send_sure,
			R.id.ll_sended_order, R.id.et_shippment_txt, R.id.iv_scan_shippment_num})
	public void onClick(View v) {
		// Handles every view bound with a click listener; the branch depends on which view id was
		// clicked.
		switch (v.getId()) {
			case R.id.ll_contact_customer:
				// The call dialog opens only once the detail has supplied a phone number.
				if (!TextUtils.isEmpty(consigneeMobile)){
					new TelephoneDialog(this,consigneeMobile).show();
				}
				break;
			case R.id.ll_edit_address:
				Intent intent1 = new Intent(SK_SendGoodsActivity.this,SK_CustomerAddressListActivity.class);
				intent1.putExtra("order_id",orderId);
				// Needs sendDetail, so this assumes the detail request has already succeeded.
				intent1.putExtra("address",orderRequest.sendDetail.getConsignee_detail());
				startActivityForResult(intent1,101);
				break;
			case R.id.ll_choose_shippment:
				Intent intent2 = new Intent(SK_SendGoodsActivity.this,SK_ShippingListActivity.class);
				intent2.putExtra("order_id",orderId);
				// The current id, date and time are sent so the shipping screen can show the
				// current choice.
				intent2.putExtra("shipping_id",shippingId);
				intent2.putExtra("shipping_date_str", shippingDate);
				intent2.putExtra("shipping_time_str", shippingTime);
				startActivityForResult(intent2,102);
				break;
			case R.id.ll_select_all:
				// Works as a toggle: if every item is selected it clears all, otherwise it selects
				// all. In both cases the flags, the counter, the icon and the label are updated
				// together.
				if (selectedCount == goodsList.size()) {
					ivSelectAll.setImageResource(R.drawable.sk_goods_cb_unchecked);
					for (int i = 0;i < goodsList.size(); i++){
						goodsList.get(i).setSelected(false);
					}
					selectedCount = 0;
					tvSelectedNum.setText(selectedNumFormat.replace("#replace#", "" + selectedCount));
				} else {
					ivSelectAll.setImageResource(R.drawable.sk_goods_cb_checked);
					for (int i = 0;i < goodsList.size(); i++){
						goodsList.get(i).setSelected(true);
					}
					selectedCount = goodsList.size();
					tvSelectedNum.setText(selectedNumFormat.replace("#replace#", "" + selectedCount));
				}
				goodsAdapter.notifyDataSetChanged();
				break;
			case R.id.ll_sended_order:
				Intent intent = new Intent(SK_SendGoodsActivity.this, SK_ExpressInfoActivity.class);
				intent.putExtra("order_id", orderId);
				startActivity(intent);
				break;
			case R.id.tv_send_sure:
				//发货单号
				if (TextUtils.isEmpty(shippingNum)) {
					// A missing tracking number blocks sending unless the shipping id is "0" or
					// the code is one of the three that need no number. In that case a
					// single-button notice is shown and the click ends.
					if (!shippingId.equals("0") && !shippingCode.equals("ship_o2o_express") && !shippingCode.equals("ship_telnotix_express") && !shippingCode.equals("ship_cac")) {
						confirmDialog = new MessageDialog(this, "", resources.getString(R.string.sk_orderdeal_shippment_null));
						confirmDialog.topLayout.setVisibility(View.GONE);
						confirmDialog.ynDivider.setVisibility(View.GONE);
						confirmDialog.noLayout.setVisibility(View.GONE);
						confirmDialog.yesButton.setText(resources.getString(R.string.sk_orderdeal_ok));
						confirmDialog.yesButton.setTextColor(resources.getColor(R.color.actionsheet_blue));
						confirmDialog.yesButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
							}
						});
						confirmDialog.show();
						break;
					}
				}
				// At least one item must be selected before a delivery request is built.
				if (selectedCount == 0){
					confirmDialog = new MessageDialog(this, "", resources.getString(R.string.sk_orderdeal_send_goods_null));
					confirmDialog.topLayout.setVisibility(View.GONE);
					confirmDialog.ynDivider.setVisibility(View.GONE);
					confirmDialog.noLayout.setVisibility(View.GONE);
					confirmDialog.yesButton.setText(resources.getString(R.string.sk_orderdeal_ok));
					confirmDialog.yesButton.setTextColor(resources.getColor(R.color.actionsheet_blue));
					confirmDialog.yesButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmDialog.dismiss();
						}
					});
					confirmDialog.show();
					break;
				}
				// Builds a JSON object that maps each selected item's rec_id to its goods number,
				// both as strings. For example, items 12 with 2 units and 34 with 1 unit give
				// {"12":"2","34":"1"}.
				StringBuffer buffer = new StringBuffer();
				buffer.append("{");
				boolean hasSelected = false;
				for (int i = 0;i < goodsList.size(); i++){
					if (goodsList.get(i).isSelected()){
						buffer.append("\"" + goodsList.get(i).getRec_id() + "\":\"" + goodsList.get(i).getGoods_number() + "\",");
						hasSelected = true;
					}
				}
				// Fewer selected items than listed marks the send as partial, which selects the
				// follow-up dialog in onReceive.
				if (selectedCount != goodsList.size()){
					partialDelivery = true;
				}
				if (hasSelected){
					// Removes the trailing comma after the last entry; this is skipped when
					// nothing was appended, so the text stays "{}".
					buffer.deleteCharAt(buffer.length() - 1);
				}
				buffer.append("}");
				// Cleared first so a failed parse leaves null rather than the previous send's
				// goods.
				selectedGoodsJson = null;
				try {
					selectedGoodsJson = new JSONObject(buffer.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The date and time are joined with one space into the single expected-time
				// argument.
				orderRequest.submitDelivery(orderId, shippingNum, selectedGoodsJson, shippingDate+" "+shippingTime);
				break;
			default:
				break;
		}
	}
}
