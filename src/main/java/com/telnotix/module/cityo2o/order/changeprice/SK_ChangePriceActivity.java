/*
 * Shows an order's current total and lets the user edit its goods and shipping prices, with a live
 * sum of the two, then submits them through a ChangePricePresenterImpl. onCreate inflates and
 * binds the layout, builds the presenter with this activity as both context and view, and asks it
 * to load the order whose id came from the intent. The presenter calls back into showOrderDetail
 * to fill the fields, and into onSubmitSuccess or showError after a submit.
 */
package com.telnotix.module.cityo2o.order.changeprice;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;

public class SK_ChangePriceActivity extends BaseActivity implements View.OnClickListener, ChangePriceView {

	@BindView(R.id.changeprice_topview)
	TelnoTixTopView	changepriceTopview;
	@BindView(R.id.total_price)
	TextView		totalPrice;
	@BindView(R.id.new_goods_price)
	EditText		newGoodsPrice;
	@BindView(R.id.new_shipping_price)
	EditText		newShippingPrice;
	@BindView(R.id.new_total_price)
	TextView		newTotalPrice;
	@BindView(R.id.sure_change)
	Button			sureChange;

	String orderId;

	ChangePricePresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the presenter exists, so nothing in layout setup may use presenter.
		onContextReady(this);
		presenter = new ChangePricePresenterImpl(this, this);
		// orderId is assigned only in initViews; if that has not run yet, it is null and loadOrder
		// just shows the no-order message.
		presenter.loadOrder(orderId);
	}

	@Override
	public void initViews() {
		orderId = getIntent().getStringExtra("order_id");

	}

	@Override
	public void onContextReady(Context context) {
		setContentView(R.layout.sk_changeprice_act_changeprice);
		// Must follow setContentView so the views exist to bind, and must come before
		// initListeners, which uses changepriceTopview.
		ButterKnife.bind(this);

		initListeners();

		// Each edit of either price recomputes the new total shown beside them.
		newGoodsPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				applyNavigationBarStyle();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		newShippingPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				applyNavigationBarStyle();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	// Shows the sum of the entered goods and shipping price; unparsable input counts as 0
	public void applyNavigationBarStyle() {
		float goods = 0;
		float shipping = 0;
		try {
			goods = Float.valueOf(newGoodsPrice.getText().toString());
		} catch (Exception e) {

		}
		try {
			shipping = Float.valueOf(newShippingPrice.getText().toString());
		} catch (Exception e) {

		}

		// For example, goods "10" with shipping "2.5" shows 12.50, and "10" with "x" shows 10.00,
		// in a locale that uses a dot decimal.
		newTotalPrice.setText(String.format("%.2f", goods + shipping));
	}

	@Override
	public void initListeners() {
		super.initListeners();
		changepriceTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		changepriceTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
		changepriceTopview.setTitleText("修改价格");
	}

	@Override
	public void showOrderDetail(ORDER_DETAIL order) {
		totalPrice.setText(order.getFormatted_total_fee());
		newGoodsPrice.setText(order.getGoods_amount());
		newShippingPrice.setText(order.getShipping_fee());

		// The setText calls above already fire the text watchers; this call computes the sum once
		// both fields hold the loaded values.
		applyNavigationBarStyle();
	}

	@Override
	public void onSubmitSuccess(String msg) {
		showMessage2(msg);
		// Set before finish so the starting activity receives RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void showError(String msg) {
		showMessage2(msg);
	}

	@OnClick({ R.id.new_goods_price, R.id.new_shipping_price, R.id.sure_change })
	@Override
	public void onClick(View view) {
		// The two price fields are bound to this handler as well but fall to default; only the
		// confirm button submits, passing the raw field text for the presenter to validate.
		switch (view.getId()) {
			case R.id.sure_change:
				presenter.submitChange(orderId, newGoodsPrice.getText().toString(), newShippingPrice.getText().toString());
				break;
			default:
				break;
		}
	}

}
