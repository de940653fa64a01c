/*
 * Shows picked gift goods exactly like SelectedGoodsAdapter, each row labelled with goods_name; it
 * adds only its own type.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;

import com.telnotix.base.model.cityo2o.GOODS;

import java.util.ArrayList;

/**
 * Rows of the picked gift goods, by name, as the picked goods.
 */
public class SelectedGiftsAdapter extends SelectedGoodsAdapter {

    public SelectedGiftsAdapter(Context context, ArrayList<GOODS> list) {
        super(context, list);
    }
}
