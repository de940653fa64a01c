/*
 * Builds the settings screen from the base class's resources and wires each row to its action. The
 * only server reply handled is sign-out. The language row writes the choice to preferences and
 * changes the live Configuration. It then posts an event so the running main screen closes, and
 * starts the main screen again by class name, so every screen is rebuilt in the new language.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.UserSessionRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Account and app settings: change password, language (English / Chinese, kept in "sk_userInfo"
 * "language"; the main screen closes on "changelanguage" and is opened again), clearing the image
 * cache, about (the version), and sign-out (admin/user/signout, back to sign-in). Opened with
 * "fromForget" after signing in to a saved account, it goes on to the password change.
 */
public class SK_SettingActivity extends BaseActivity implements ResponseHandler {
    /**
     * Used only for sign-out. Its replies arrive in onReceive, which is why only that URL is
     * checked there.
     */
    private UserSessionRequest sessionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_setting);
        ((TextView) findViewById(R.id.top_view_text)).setText(resources.getString(R.string.sk_setting));
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView language = (TextView) findViewById(R.id.tv_setting_language);
        // Shows the language now in use, taken from the current configuration.
        language.setText(isChinese() ? "中文" : "English");
        // The version lookup is guarded. On failure the field keeps the layout's text.
        try {
            ((TextView) findViewById(R.id.tv_setting_version)).setText(
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionRequest = new UserSessionRequest(this);
        sessionRequest.addResponseListener(this);

        findViewById(R.id.ll_setting_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SK_SettingActivity.this, SK_ChangePasswordActivity.class));
            }
        });
        findViewById(R.id.ll_setting_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggle: Chinese switches to English, and any other language (for example
                // French) switches to simplified Chinese.
                Locale locale = isChinese() ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
                PreferenceUtil.putString(SK_SettingActivity.this, "sk_userInfo", "language", locale.toString());
                Configuration config = resources.getConfiguration();
                config.locale = locale;
                // Affects resources read from now on. Open screens keep their text, hence the
                // event and the restart that follow.
                resources.updateConfiguration(config, resources.getDisplayMetrics());
                EventBus.getDefault().post(new ExtendedResult("changelanguage"));
                startActivity(new Intent().setClassName(SK_SettingActivity.this, SK_LoginActivity.MAIN));
                finish();
            }
        });
        findViewById(R.id.ll_setting_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both layers are cleared so images are fetched again rather than read from disk.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                new MessageToast(SK_SettingActivity.this, resources.getString(R.string.sk_setting_cache_cleared)).show();
            }
        });
        findViewById(R.id.ll_setting_signout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionRequest.signOut();
            }
        });
        // Runs after the listeners are set. The password screen opens on top, so backing out of it
        // lands on these settings.
        if (getIntent().getBooleanExtra("fromForget", false)) {
            startActivity(new Intent(this, SK_ChangePasswordActivity.class));
        }
    }

    private boolean isChinese() {
        // Compares only the language code, so a Taiwan or Hong Kong Chinese locale also counts as
        // Chinese.
        return resources.getConfiguration().locale.getLanguage().equals("zh");
    }

    @Override
    public void onReceive(String url, String content, ApiResponse status, RequestInfo info) {
        if (url.equals("admin/user/signout")) {
            // "exit" tells other open screens to close. CLEAR_TOP then brings sign-in forward with
            // whatever sits above it in the stack removed.
            EventBus.getDefault().post(new ExtendedResult("exit"));
            Intent intent = new Intent(this, SK_LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
