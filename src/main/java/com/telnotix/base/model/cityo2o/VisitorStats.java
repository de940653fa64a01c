/*
 * Parses the visitor-stats reply into one text count, which is "0" when the object is null or the
 * visitors key is missing, so fromJson never returns null.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Visitor totals of a date range (admin/stats/visitor): the number of visitors.
 */
public class VisitorStats {
	private String visitors = "0";

	public String getVisitors() {
		return visitors;
	}

	public static VisitorStats fromJson(JSONObject json) throws JSONException {
		VisitorStats stats = new VisitorStats();
		if (json != null) {
			stats.visitors = json.optString("visitors", "0");
		}
		return stats;
	}
}
