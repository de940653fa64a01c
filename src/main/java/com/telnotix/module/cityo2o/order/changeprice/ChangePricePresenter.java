/*
 * Lets the change-price screen load an order by id and submit new goods and shipping prices for
 * it.
 */
package com.telnotix.module.cityo2o.order.changeprice;

import com.telnotix.module.cityo2o.mvp.BaseView;

public interface ChangePricePresenter extends BaseView {
	void loadOrder(String orderId);

	void submitChange(String orderId, String goodsPrice, String shippingPrice);

}
