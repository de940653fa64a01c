/*
 * Turns one discount-activity entry into display-ready text fields and back. The times are read
 * from the server's formatted_* keys as text. user_rank, a list of rank objects, is flattened to
 * just their names.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One discount (favourable) activity of the list: its name, type label, cap, dates and the names
 * of the member ranks it is for.
 */
public class DiscountModel implements Serializable {
	private String actId;
	private String actName;
	private String actTypeLabel;
	private String maxAmount;
	private String startTime;
	private String endTime;
	/**
	 * Starts as an empty array, so getRankNames never returns null even when the JSON has no
	 * user_rank; the array itself is returned, not a copy.
	 */
	private String[] rankNames = new String[0];

	public String getActId() {
		return actId;
	}

	public String getActName() {
		return actName;
	}

	public String getActTypeLabel() {
		return actTypeLabel;
	}

	public String getMaxAmount() {
		return maxAmount;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String[] getRankNames() {
		return rankNames;
	}

	public static DiscountModel fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		DiscountModel item = new DiscountModel();
		item.actId = json.optString("act_id");
		item.actName = json.optString("act_name");
		item.actTypeLabel = json.optString("act_type_label");
		item.maxAmount = json.optString("max_amount");
		item.startTime = json.optString("formatted_start_time");
		item.endTime = json.optString("formatted_end_time");
		JSONArray ranks = json.optJSONArray("user_rank");
		if (ranks != null) {
			// Example: [{"rank_name":"Gold"},{"rank_name":"Silver"}] gives {"Gold", "Silver"}; an
			// element that is not an object makes getJSONObject throw JSONException.
			item.rankNames = new String[ranks.length()];
			for (int i = 0; i < ranks.length(); i++) {
				item.rankNames[i] = ranks.getJSONObject(i).optString("rank_name");
			}
		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Each name is wrapped back into a one-key object, so the rank list written out keeps only
		// the rank_name of what was read.
		JSONArray ranks = new JSONArray();
		for (String name : rankNames) {
			ranks.put(new JSONObject().put("rank_name", name));
		}
		json.put("act_id", actId);
		json.put("act_name", actName);
		json.put("act_type_label", actTypeLabel);
		json.put("max_amount", maxAmount);
		json.put("formatted_start_time", startTime);
		json.put("formatted_end_time", endTime);
		json.put("user_rank", ranks);
		return json;
	}
}
