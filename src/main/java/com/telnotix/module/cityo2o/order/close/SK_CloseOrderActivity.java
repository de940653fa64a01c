/*
 * Shows one order's contact mobile, status, creation time, order_sn, goods and total, and lets the
 * user pick a closing reason and close the order through a CloseOrderPresenter. onCreate inflates
 * and binds the layout, then builds the presenter with this activity as context and view and asks
 * it to load the order whose id came from the intent. Picking a reason is handed to
 * presenter.startReasonActivity, and every result delivered to onActivityResult is passed on to
 * the presenter. showOrderDetail, showCloseResult, showReason and showMessage are the
 * CloseOrderView callbacks that update the screen.
 */
package com.telnotix.module.cityo2o.order.close;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.model.cityo2o.ORDER_GOODS;
import com.telnotix.base.view.MyListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.OrderGoodsAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class SK_CloseOrderActivity extends BaseActivity implements View.OnClickListener, CloseOrderView {
	@BindView(R.id.closeorder_topview)
	TelnoTixTopView				closeorderTopview;
	@BindView(R.id.consignee_mobile)
	TextView					consigneeMobile;
	@BindView(R.id.pay_status)
	TextView					payStatus;
	@BindView(R.id.create_time)
	TextView					createTime;
	@BindView(R.id.order_sn)
	TextView					orderSn;
	@BindView(R.id.goods_list)
	MyListView					goodsList;
	@BindView(R.id.goods_number)
	TextView					goodsNumber;
	@BindView(R.id.order_fee)
	TextView					orderFee;
	@BindView(R.id.sure_close)
	Button						surePay;

	String						orderId;
	@BindView(R.id.tv_reason)
	TextView					tvReason;
	@BindView(R.id.ll_reason)
	LinearLayout				llReason;

	CloseOrderPresenterContract	presenter;
	private OrderGoodsAdapter	adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onContextReady(this);
		presenter = new CloseOrderPresenter(this, this);
		// orderId is set only in initViews; if that has not run, null is passed on.
		presenter.loadOrderDetail(orderId);
	}

	@Override
	public void initViews() {
		orderId = getIntent().getStringExtra("order_id");

	}

	@Override
	public void onContextReady(Context context) {
		setContentView(R.layout.sk_closeorder_act_closeorder);
		// Must follow setContentView so the views exist, and must come before initListeners, which
		// configures closeorderTopview.
		ButterKnife.bind(this);
		initListeners();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		closeorderTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		closeorderTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
		closeorderTopview.setTitleText("关闭订单");
	}

	@Override
	public void showOrderDetail(ORDER_DETAIL order) {

		consigneeMobile.setText(order.getConsignee_detail().getMobile());
		payStatus.setText(order.getOrder_status_lable());
		createTime.setText(order.getCreate_time());
		orderSn.setText(order.getOrder_sn());
		// Concatenation selects the text overload of setText; if the getter returns an int,
		// setText(int) would look that number up as a string resource id.
		goodsNumber.setText(order.getGoods_number() + "");
		orderFee.setText(order.getFormatted_total_fee());

		setGoodsAdapter(order.getGoodslist());
	}

	private void setGoodsAdapter(ArrayList<ORDER_GOODS> goodslist) {

		// The first call builds the adapter around the given list; later calls only tell that
		// adapter to redraw.
		if (adapter == null) {
			adapter = new OrderGoodsAdapter(this, goodslist);
			goodsList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void showMessage(String msg) {
		showMessage2(msg);
		// Any message that comes through here also reports RESULT_OK to the caller and closes the
		// screen, unlike showReason, which only shows it.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void showReason(String msg) {
		showMessage2(msg);
	}

	/**
	 * 返回关闭原因
	 * @param msg
     */
	@Override
	public void showCloseResult(String msg) {
		tvReason.setText(msg);
	}

	@OnClick({ R.id.ll_reason, R.id.sure_close})
	@Override
	public void onClick(View view) {
		// ll_reason starts reason selection through the presenter; sure_close passes orderId to
		// closeOrder.
		switch (view.getId()) {
			case R.id.ll_reason:
				applyNavigationBarStyle();
				break;
			case R.id.sure_close:
				presenter.closeOrder(orderId);
				break;
			default:
				break;
		}
	}

	public void applyNavigationBarStyle() {
		// Only delegates to presenter.startReasonActivity; clicks on the reason row land here.
		presenter.startReasonActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwarded so the presenter sees every result, whatever its request code.
		presenter.onActivityResult(requestCode, resultCode, intent);
	}
}
