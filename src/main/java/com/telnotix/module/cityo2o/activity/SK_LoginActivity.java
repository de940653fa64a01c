/*
 * Checks the name and password, signs in through UserSessionRequest, then routes by whether the
 * current street has a lock set. onReceive handles both the sign-in reply and the user-info reply,
 * and an SMS sign-in joins the same path through onActivityResult. With a lock, this screen starts
 * the lock and stays open until the lock's EventBus reports close it, so the registration made in
 * onCreate must last until onDestroy. Without a lock, the user-info request runs first, and its
 * success opens the main screen and finishes this one.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.base.request.UserSessionRequest;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The shop owner's sign-in screen, opened from the splash (launch type 1001), from a shop of the
 * shop list and after an expired session. A signed-in user goes on to the gesture lock when the
 * shop has one (the session kept as the shop's token, which the lock's unlock reads; sign-in stays
 * under the lock until it goes to the main screen or is left), else (after its user info and
 * permissions are stored) to the main screen.
 */
public class SK_LoginActivity extends BaseActivity implements ResponseHandler {
    /** The screens after sign-in, by name: they join the build with the screens they open. */
    static final String MAIN = "com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity";
    /**
     * Resolved only at startActivity. A class name that no declared activity has makes that call
     * throw ActivityNotFoundException.
     */
    static final String LOCK = "com.telnotix.module.cityo2o.lock.SK_LockActivity";

    private EditText nameEdit, passwordEdit;
    private UserSessionRequest sessionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_login);
        nameEdit = (EditText) findViewById(R.id.sk_login_name);
        passwordEdit = (EditText) findViewById(R.id.sk_login_password);
        // Prefills the last stored user name from the "uname" prefs key.
        nameEdit.setText(prefs.getString("uname", ""));
        sessionRequest = new UserSessionRequest(this);
        sessionRequest.addResponseListener(this);
        // Registered here so the lock screen's events reach onEvent.
        EventBus.getDefault().register(this);

        findViewById(R.id.sk_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        findViewById(R.id.sk_login_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SK_LoginActivity.this, SK_CaptchaImageActivty.class);
                intent.putExtra("value", nameEdit.getText().toString().trim());
                // Request code 1, with the typed name passed as "value". A RESULT_OK return counts
                // as signed in.
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.sk_login_add_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SK_LoginActivity.this, SK_ShopChangeActivity.class));
            }
        });
    }

    private void signIn() {
        String name = nameEdit.getText().toString().trim();
        // Unlike the name, the password is not trimmed, so it is sent with its spaces as typed.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            new MessageToast(this, R.string.sk_username_cannot_be_empty).show();
        } else if (TextUtils.isEmpty(password)) {
            new MessageToast(this, R.string.sk_password_cannot_be_empty).show();
        } else {
            hideKeyboard(passwordEdit);
            sessionRequest.signIn(name, password);
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse status, RequestInfo info) {
        // Any failed reply, from either request, shows its error text centred and goes no further.
        if (status.getSucceed() != 1) {
            MessageToast toast = new MessageToast(this, status.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (url.equals("admin/user/signin")) {
            signedIn();
        } else if (url.equals("admin/user/userinfo")) {
            // Reached only after signedIn asked for user info, that is, when no lock is set.
            open(MAIN);
        }
    }

    /** Signed in here or by SMS (the captcha screens answer RESULT_OK). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            signedIn();
        }
    }

    private void signedIn() {
        StreetInfoDao dao = new StreetInfoDao(this);
        // The street is looked up by the current "appApi" prefs value. A missing street, or one
        // without a lock set, takes the user-info route.
        STREETITEM street = dao.getStreet(PreferenceUtil.getString(this, "appApi", "api"));
        if (street != null && street.isSet()) {
            // The session id from "sk_userInfo" is saved as the street's token before the lock
            // starts.
            street.setToken(PreferenceUtil.getString(this, "sk_userInfo", "sid"));
            dao.updateStreetFull(street);
            // No finish here: this screen stays under the lock until onEvent closes it.
            startActivity(new Intent().setClassName(this, LOCK));
        } else {
            sessionRequest.getUserInfo();
        }
    }

    private void open(String screen) {
        Intent intent = new Intent().setClassName(this, screen);
        // Passes "from_shopgoods" on unchanged, or false when it is absent.
        intent.putExtra("from_shopgoods", getIntent().getBooleanExtra("from_shopgoods", false));
        startActivity(intent);
        finish();
    }

    /** The lock screen's reports: on to the main screen, or left. A cleared lock comes back here. */
    @Subscribe
    public void onEvent(ExtendedResult event) {
        // The constant is compared first, so a null event text matches neither.
        if ("gotoMain".equals(event.getText()) || "LOCKFINISH".equals(event.getText())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this the bus keeps a reference to the finished activity and could still call its
        // onEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
