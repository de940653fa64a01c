/*
 * Parses one page of admin/feedback/list into FeedbackItems plus the goods and order feedback
 * counters, which stay as text.
 */
package com.telnotix.base.model.cityo2o;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of admin/feedback/list: one page of conversations ("list") and the counters of
 * feedback on goods and on orders.
 */
public class FeedbackList {
	private ArrayList<FeedbackItem> feedbacks = new ArrayList<FeedbackItem>();
	/**
	 * Both counters read "0" before parsing and also when the reply lacks the key, so a screen can
	 * show them without a null check.
	 */
	private String goodsCount = "0";
	private String orderCount = "0";

	public ArrayList<FeedbackItem> getFeedbacks() {
		return feedbacks;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public static FeedbackList fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		FeedbackList list = new FeedbackList();
		list.goodsCount = json.optString("goods_count", "0");
		list.orderCount = json.optString("order_count", "0");
		JSONArray array = json.optJSONArray("list");
		// A missing list gives an empty page; an element that is not an object makes getJSONObject
		// throw.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.feedbacks.add(FeedbackItem.fromJson(array.getJSONObject(i)));
		}
		return list;
	}
}
