/*
 * Shows picked categories by cat_name; all layout and binding come from SelectedNamesAdapter, and
 * only the name is supplied here.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;

import com.telnotix.base.model.cityo2o.CATEGORY;

import java.util.ArrayList;

/**
 * Rows of the picked categories, by name.
 */
public class SelectedCategoryAdapter extends SelectedNamesAdapter<CATEGORY> {

    public SelectedCategoryAdapter(Context context, ArrayList<CATEGORY> list) {
        super(context, list);
    }

    @Override
    protected String name(CATEGORY item) {
        return item.getCat_name();
    }
}
