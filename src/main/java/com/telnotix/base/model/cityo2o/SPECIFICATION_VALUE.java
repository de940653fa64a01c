/*
 * Holds one selectable value of a goods specification, with its id, price, label and formatted
 * price, plus the name and attribute type of the attribute it belongs to. fromJson and toJson map
 * the same six keys, two of which use the mixed-case names "parentName" and "parentAttr_type". The
 * selected flag is never read from or written to JSON, so a freshly parsed value is unselected and
 * its selection is not carried in toJson output.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SPECIFICATION_VALUE implements  Serializable{
	
	/**
	 * Changed only through setSelected, for example by SIMPLEGOODS.fromJson when it preselects the
	 * first value of a type-1 attribute.
	 */
	private boolean selected;
	private String id;
	private String price;
	private String label;
	private String formatPrice;
	private String parentName;
	/**
	 * Int read with optInt, so it is 0 when "parentAttr_type" is absent.
	 */
	private int parentAttrType;
	
	
	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	
	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public int getParentAttr_type() {
		return parentAttrType;
	}

	public void setParentAttr_type(int parentAttrType) {
		this.parentAttrType = parentAttrType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getFormat_price() {
		return formatPrice;
	}

	public void setFormat_price(String format_price) {
		this.formatPrice = format_price;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}


	public static SPECIFICATION_VALUE fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		SPECIFICATION_VALUE specification_value = new SPECIFICATION_VALUE();
		
		specification_value.id = paramJSONObject.optString("id");
		specification_value.price = paramJSONObject.optString("price");
		specification_value.label = paramJSONObject.optString("label");
		specification_value.formatPrice = paramJSONObject.optString("format_price");
		specification_value.parentName = paramJSONObject.optString("parentName");
		specification_value.parentAttrType = paramJSONObject.optInt("parentAttr_type");

		return specification_value;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject object = new JSONObject();

		object.put("id", this.id);
		object.put("price", this.price);
		object.put("label", this.label);
		object.put("format_price", this.formatPrice);
		object.put("parentName", this.parentName);
		object.put("parentAttr_type", this.parentAttrType);
		
		return object;
	}
	
	
}
