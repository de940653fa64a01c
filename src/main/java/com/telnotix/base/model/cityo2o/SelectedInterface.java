/*
 * Abstract serializable base declaring a selection getter and setter beside a package-private
 * selected flag.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

public abstract class SelectedInterface implements Serializable {
	boolean selected;
	public abstract boolean isSelected();
    public abstract void setSelected(boolean selected);
}
