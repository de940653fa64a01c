package com.telnotix.module.street.usercenter;

import android.os.Bundle;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;

/**
 * The signed-in shop-list user's own page, opened from the settings tab; it answers RESULT_OK when
 * the user changed.
 */
public class CustomerCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_customer_center);
    }
}
