package com.telnotix.module.cityo2o.fragment;

import android.support.v4.app.Fragment;

/** Base of the merchant main screen's tab fragments (the street BaseFragment needs StreetMainActivity). */
public class BaseFragment extends Fragment {
}
