package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;

import com.telnotix.shopkeeper.R;

/**
 * One customer feedback thread, opened from the feedback list ("feedback_id", type "user",
 * "position") and from a buyer's profile (type "orders", "order_id").
 */
public class SK_FeedBackDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_feedback_detail);
    }
}
