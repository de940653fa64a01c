/*
 * Base class for the store-list fragments. onCreate caches the host activity, cast to
 * StreetMainActivity, along with its application and resources for subclasses, so these fields are
 * null before onCreate and any other host fails the cast. Both launch overrides add a slide-in
 * transition right after starting the activity.
 */
package com.telnotix.module.street.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.telnotix.shopkeeper.R;

public class BaseFragment extends Fragment {
    public StreetMainActivity activity;
    public TelnoTixApplication app;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (StreetMainActivity) getActivity();
        app = (TelnoTixApplication) activity.getApplication();
        resources = activity.getResources();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

}
