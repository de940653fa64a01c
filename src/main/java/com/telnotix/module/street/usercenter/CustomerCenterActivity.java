/*
 * Shows the stored user at once, then asks user/info for fresh data and redraws the page when the
 * reply arrives. Until that reply comes, the mobile and email lines stay blank. Replies for
 * user/info and user/signout come back through onReceive, and an EventBus event can also end the
 * page. Every path that means the user is gone runs through userChanged, which sets the result and
 * finishes. The bus registration made in onCreate is undone in onDestroy.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREET_USER;
import com.telnotix.base.request2.UserRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.street.activity.APPInfoActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ProfilePhotoHelper;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The signed-in shop-list user's own page, opened from the settings tab: the profile (refreshed by
 * user/info), the password change, the about page and sign-out. It answers RESULT_OK when the
 * user changed (signed out, session expired, or signed out by a password change).
 */
public class CustomerCenterActivity extends BaseActivity implements View.OnClickListener, ResponseHandler {
    /**
     * Sends user/info and user/signout, and keeps the mobilePhone and email values that showUser
     * and the password screen read.
     */
    private UserRequest userRequest;
    private CircleImage avatarImage;
    private TextView nameText;
    private TextView rankText;
    private TextView mobileText;
    private TextView emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_customer_center);
        // ChangePasswordActivity posts "exsit" once it has signed the user out.
        EventBus.getDefault().register(this);
        setupTopView();
        avatarImage = (CircleImage) findViewById(R.id.customer_avatar);
        nameText = (TextView) findViewById(R.id.customer_name);
        rankText = (TextView) findViewById(R.id.customer_rank);
        mobileText = (TextView) findViewById(R.id.customer_mobile);
        emailText = (TextView) findViewById(R.id.customer_email);
        findViewById(R.id.customer_change_password).setOnClickListener(this);
        findViewById(R.id.customer_about).setOnClickListener(this);
        findViewById(R.id.customer_sign_out).setOnClickListener(this);

        userRequest = new UserRequest(this);
        // The listener is attached before any request is sent, so the user/info reply started
        // below reaches onReceive.
        userRequest.addListener(this);
        // Draws the stored name, rank and avatar before the network reply comes, so the page is
        // not empty while it waits.
        showUser();
        userRequest.requestUserInfo();
    }

    @Override
    public void setupTopView() {
        super.setupTopView();
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.customer_topview);
        topView.setTitleText(R.string.customer_center);
        topView.setLeftType(1);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showUser() {
        // When no user is stored, nothing is drawn and the layout's own texts stay in place.
        STREET_USER user = app.getStreetUser();
        if (user == null) {
            return;
        }
        nameText.setText(user.getName());
        rankText.setText(user.getRank_name());
        // The avatar is read from the photo that ProfilePhotoHelper keeps under the user id;
        // without one, the placeholder icon is shown.
        if (ProfilePhotoHelper.getInstance().profileExists(user.getId())) {
            avatarImage.setImageBitmap(ProfilePhotoHelper.getInstance().getProfileBitmap(user.getId()));
        } else {
            avatarImage.setImageResource(R.drawable.street_icon_no_avatar);
        }
        // The mobile and email come only with the user/info reply.
        if (userRequest.mobilePhone != null) {
            mobileText.setText(resources.getString(R.string.customer_mobile) + userRequest.mobilePhone);
            emailText.setText(resources.getString(R.string.customer_email) + userRequest.email);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_change_password:
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                // The extra carries whatever mobilePhone holds at the time of the click, which
                // showUser treats as not yet loaded while it is null.
                intent.putExtra("mobile", userRequest.mobilePhone);
                startActivity(intent);
                break;
            case R.id.customer_about:
                startActivity(new Intent(this, APPInfoActivity.class));
                break;
            case R.id.customer_sign_out:
                // The reply arrives in onReceive under "user/signout"; the page stays open until
                // that reply comes.
                userRequest.signOut();
                break;
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo info) {
        // Replies are told apart by url; a reply for any other url is ignored.
        if ("user/info".equals(url)) {
            // A succeed value of 1 means success, so showUser runs again and now finds mobilePhone
            // filled in.
            if (response.getSucceed() == 1) {
                showUser();
            } else {
                // UserRequest has already cleared the stored session.
                showError(response);
                // A failed user/info ends the page the same way as a sign-out, so the caller sees
                // that the user changed.
                userChanged();
            }
        } else if ("user/signout".equals(url)) {
            if (response.getSucceed() == 1) {
                userChanged();
            } else {
                // A failed sign-out keeps the page open and only shows the server's error text.
                showError(response);
            }
        }
    }

    private void showError(ApiResponse response) {
        // Shows the server's error description as a centred toast.
        MessageToast toast = new MessageToast(this, response.getErrorDesc());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void userChanged() {
        // RESULT_OK tells the screen that started this one for a result that the signed-in user
        // changed.
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe
    public void onEvent(ExtendedResult result) {
        // Events with any other text are ignored.
        if ("exsit".equals(result.getText())) {
            userChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // This unregister is paired with the register call in onCreate, so the bus stops
        // delivering events to a finished page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
