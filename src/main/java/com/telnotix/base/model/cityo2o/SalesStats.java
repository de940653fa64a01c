/*
 * Parses the sales-stats reply into one text amount, which is "0" both when the object is null and
 * when the amount key is absent, so fromJson never returns null.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sales totals of a date range (admin/stats/sales): the amount sold.
 */
public class SalesStats {
	private String amount = "0";

	public String getAmount() {
		return amount;
	}

	public static SalesStats fromJson(JSONObject json) throws JSONException {
		SalesStats stats = new SalesStats();
		if (json != null) {
			stats.amount = json.optString("amount", "0");
		}
		return stats;
	}
}
