/*
 * Reads the order count of admin/stats/orders as text. It gives "0" when the data object or its
 * orders key is missing, rather than returning null.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order totals of a date range (admin/stats/orders): the number of orders.
 */
public class OrderStats {
	private String orders = "0";

	public String getOrders() {
		return orders;
	}

	public static OrderStats fromJson(JSONObject json) throws JSONException {
		OrderStats stats = new OrderStats();
		if (json != null) {
			stats.orders = json.optString("orders", "0");
		}
		return stats;
	}
}
