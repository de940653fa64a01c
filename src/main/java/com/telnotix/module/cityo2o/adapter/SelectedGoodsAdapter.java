/*
 * Shows picked goods by goods_name; all layout and binding come from SelectedNamesAdapter, and
 * only the name is supplied here.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;

import com.telnotix.base.model.cityo2o.GOODS;

import java.util.ArrayList;

/**
 * Rows of the picked goods, by name.
 */
public class SelectedGoodsAdapter extends SelectedNamesAdapter<GOODS> {

    public SelectedGoodsAdapter(Context context, ArrayList<GOODS> list) {
        super(context, list);
    }

    @Override
    protected String name(GOODS item) {
        return item.getGoods_name();
    }
}
