package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;

import com.telnotix.shopkeeper.R;

/**
 * The shop owner's sign-in screen, opened from the splash (launch type 1001), from a shop of the
 * shop list and after an expired session.
 */
public class SK_LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_login);
    }
}
