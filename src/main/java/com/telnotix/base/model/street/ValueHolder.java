/*
 * Wraps a single string value, exposed only through a getter.
 */
package com.telnotix.base.model.street;

public class ValueHolder {
	private String value;

	public String getValue() {
		return value;
	}
}
