/*
 * Holds the list of online staff and tracks one selection through each item's selected flag.
 * setItems refills the same list object, getSelected returns the first flagged item or null, and
 * selectItem flags items by matching id.
 */
package com.telnotix.module.cityo2o.express.helper;

import com.telnotix.module.cityo2o.express.model.ExpressOnlineStaff;

import java.util.ArrayList;

public class ExpressSelector {
	public ArrayList<ExpressOnlineStaff> items = new ArrayList<ExpressOnlineStaff>();

	// 更新列表
	public void setItems(ArrayList<ExpressOnlineStaff> newItems) {
		items.clear();
		items.addAll(newItems);
	}

	// 获得选中的项
	public ExpressOnlineStaff getSelected() {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSelected()) {
				return items.get(i);
			}
		}
		return null;
	}

	// 选中与指定项相同的项，其余取消选中
	public void selectItem(ExpressOnlineStaff option) {
		for (int i = 0; i < items.size(); i++) {
			// Each id must be non-null; items sharing the option's id are all selected, and
			// getSelected then returns the first.
			if (items.get(i).getId().equals(option.getId())) {
				items.get(i).setSelected(true);
			} else {
				items.get(i).setSelected(false);
			}
		}

	}
}
