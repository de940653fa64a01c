/*
 * Shows picked brands by their brand name; all layout and binding come from SelectedNamesAdapter,
 * and only the name is supplied here.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;

import com.telnotix.base.model.cityo2o.Brand;

import java.util.ArrayList;

/**
 * Rows of the picked brands, by name.
 */
public class SelectedBrandsAdapter extends SelectedNamesAdapter<Brand> {

    public SelectedBrandsAdapter(Context context, ArrayList<Brand> list) {
        super(context, list);
    }

    @Override
    protected String name(Brand item) {
        return item.getBrandName();
    }
}
