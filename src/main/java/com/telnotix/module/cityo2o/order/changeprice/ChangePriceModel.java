/*
 * Adds to the order-detail model a call that sends new goods and shipping prices for one order.
 */
package com.telnotix.module.cityo2o.order.changeprice;

import com.telnotix.module.cityo2o.order.detail.OrderDetailModel;

public interface ChangePriceModel extends OrderDetailModel {
	void submitPrice(String orderId, String goodsPrice, String shippingPrice);
}
