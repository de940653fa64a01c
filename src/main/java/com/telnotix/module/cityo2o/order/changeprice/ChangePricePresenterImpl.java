/*
 * Sits between the change-price screen and an OrderApiModel: it checks input, starts the model's
 * requests and turns the replies into view calls. The model is created only in initModel, which
 * also registers this presenter as its response listener, so initModel must run before loadOrder,
 * submitChange or refresh. Replies come back through onResponse, which picks showOrderDetail or
 * onChangeResult by request path.
 */
package com.telnotix.module.cityo2o.order.changeprice;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.base.request.OrderApiModel;
import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.module.cityo2o.mvp.BasePresenter;

public class ChangePricePresenterImpl extends BasePresenter<ChangePriceView> implements ChangePricePresenter {

	private ChangePriceModel model;

	public ChangePricePresenterImpl(Context context, ChangePriceView view) {
		super(context, view);

	}

	@Override
	public void loadOrder(String orderId) {
		if (TextUtils.isEmpty(orderId)) {
			mView.showMessage2("没有该订单的相关信息");
			return;
		}
		model.loadOrderDetail(orderId);
	}

	public void showOrderDetail(ORDER_DETAIL order) {
		mView.showOrderDetail(order);
	}

	@Override
	public void submitChange(String orderId, String goodsPrice, String shippingPrice) {

		// Checks goods before shipping before the order id, so only the first failure is shown.
		// Text that is not a number is rejected the same way as a negative price.
		if (isNegativeOrInvalid(goodsPrice)) {
			mView.showMessage2("总价不能小于0");
			return;
		}

		if (isNegativeOrInvalid(shippingPrice)) {
			mView.showMessage2("运费不能小于0");
			return;
		}

		if (TextUtils.isEmpty(orderId)) {
			mView.showMessage2("没有该订单的相关信息");
			return;
		}

		// Reached only when both prices parse as numbers of zero or more and the order id is
		// non-empty; the outcome arrives later through onResponse.
		model.submitPrice(orderId, goodsPrice, shippingPrice);

	}

	public void onChangeResult(boolean result) {
		if (result)
			mView.onSubmitSuccess("修改价格成功");
		else
			mView.showError("修改价格操作失败");
	}

	/**
	 * Returns true for null, empty and unparsable text: for example "-0.5" gives true, "abc" gives
	 * true through the caught exception, and "0" or "12.50" gives false.
	 */
	private static boolean isNegativeOrInvalid(String price) {
		try {
			return TextUtils.isEmpty(price) || Double.parseDouble(price) < 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	@Override
	public void refresh() {
		model.refresh();
	}

	@Override
	public void initModel(Context context) {
		model = new OrderApiModel(context);
		model.addResponseListener(this);
	}

	@Override
	public void onResponse(String url, String content, ApiResponse response, RequestInfo info) {
		// Replies for any other path are ignored, and a detail reply whose status is not 1 leaves
		// the view unchanged.
		if (url.equals("admin/orders/detail")) {
			if (response.getStatus() == 1)
				showOrderDetail(model.getOrderDetail());
		} else if (url.equals("admin/order/operate/money")) {
			// Every status other than 1 is reported as a failed change.
			if (response.getStatus() == 1)
				onChangeResult(true);
			else
				onChangeResult(false);
		}
	}

}
