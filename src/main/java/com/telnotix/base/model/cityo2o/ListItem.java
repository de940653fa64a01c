/*
 * Holds the display state of one selectable list row: text fields, a selection flag and an
 * optional Bitmap, with no JSON parsing.
 */
package com.telnotix.base.model.cityo2o;

import android.graphics.Bitmap;

public class ListItem {
	
	private String id;
	private String name;
	private String subtitle;
	private String note;
	private String extra;
	
	/**
	 * Starts false and changes only through setSelected.
	 */
	private boolean selected;
	/**
	 * Null until setImage is called.
	 */
	private Bitmap image;
	
	public boolean getSelected() { return this.selected; }
	public void setSelected(boolean value) { this.selected = value; }
	
	public void setName(String value) { this.name = value; }
	public void setId(String value) { this.id = value; }
	
	public Bitmap getImage() { return this.image; }
	public void setImage(Bitmap value) { this.image = value; }
	
	public String getSubtitle() { return this.subtitle; }
	public void setSubtitle(String value) { this.subtitle = value; }
	
	public String getNote() { return this.note; }
	public void setNote(String value) { this.note = value; }
	
	public String getExtra() { return this.extra; }

}
