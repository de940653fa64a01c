/*
 * Turns a JSON specification attribute and its "value" array into a SpecificationAttr that holds
 * SPECIFICATION_VALUE entries. Each entry is stamped with the attribute's name and attr_type so it
 * can be handled on its own.
 */
package com.telnotix.base.model.cityo2o;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificationAttr{
	private String name;
	private int attrType;
	private ArrayList<SPECIFICATION_VALUE> values = new ArrayList<SPECIFICATION_VALUE>();
	public ArrayList<SPECIFICATION_VALUE> getValues() {
		return values;
	}
	public int getAttrType() {
		return attrType;
	}

	public static SpecificationAttr fromJson(JSONObject item) throws JSONException {
		if (item == null) {
			return null;
		}
		SpecificationAttr spec = new SpecificationAttr();
		spec.name = item.optString("name");
		spec.attrType = item.optInt("attr_type");
		JSONArray array = item.optJSONArray("value");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws JSONException when an element is not an object, which
				// aborts the whole parse; a missing "value" array leaves the list empty.
				SPECIFICATION_VALUE specVal = SPECIFICATION_VALUE
						.fromJson(array.getJSONObject(i));
				specVal.setParentName(item.optString("name"));
				specVal.setParentAttr_type(item.optInt("attr_type"));
				spec.values.add(specVal);
			}
		}
		return spec;
	}
}
