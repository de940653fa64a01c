package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;

import com.telnotix.shopkeeper.R;

/**
 * Adds or edits a discount (a favourable activity), opened from the discount list and from the
 * member-rank chooser.
 */
public class SK_AddDiscountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_add_discount);
    }
}
