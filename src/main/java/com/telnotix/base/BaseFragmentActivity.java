/*
 * Caches the application object and resources for fragment-hosting screens during onCreate; both
 * fields stay null until then.
 */
package com.telnotix.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnotix.shopkeeper.TelnoTixApplication;

/**
 * Base for the screens that host support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
    public TelnoTixApplication app;
    public Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses read app only after super.onCreate; the cast fails if the application is not
        // a TelnoTixApplication.
        app = (TelnoTixApplication) getApplication();
        resources = getResources();
    }
}
