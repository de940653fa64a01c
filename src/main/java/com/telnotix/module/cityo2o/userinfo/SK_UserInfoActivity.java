/*
 * Displays a customer's profile and lets the user open the feedback detail for an order. The
 * profile covers name, rank, balance, bonus count, points, mobile and avatar. onCreate inflates
 * and binds the views through onContextReady, creates the presenter and asks it to load the
 * profile for userId. The presenter reports the result back through showUserInfo. initViews reads
 * userId and orderId from the launching intent, and a click on the consult view passes orderId on
 * to the feedback screen.
 */
package com.telnotix.module.cityo2o.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.USERINFO;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.activity.SK_FeedBackDetailActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoadAdapterListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SK_UserInfoActivity extends BaseActivity implements UserInfoView, View.OnClickListener {
    /**
     * Created in onCreate, with this activity serving both as the Context and as the UserInfoView
     * that receives results.
     */
    UserInfoPresenter presenter;
    @BindView(R.id.userinfo_topview)
    TelnoTixTopView userinfoTopview;
    @BindView(R.id.user_name_1)
    TextView userName1;
    @BindView(R.id.user_rank)
    TextView userRank;
    @BindView(R.id.user_name_2)
    TextView userName2;
    @BindView(R.id.user_mobile)
    TextView userMobile;
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.user_money)
    TextView userMoney;
    @BindView(R.id.bonus_number)
    TextView bonusNumber;
    @BindView(R.id.integral_num)
    TextView integralNum;
    /**
     * Filled from the "user_id" extra. A null or empty value makes the presenter show a message
     * instead of sending a request.
     */
    String userId;
    private String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the presenter can report anything, because it sets the content view and
        // binds the fields that showUserInfo writes to.
        onContextReady(this);

        presenter = new UserInfoPresenterImpl(this, this);

        // A null or empty userId stops in the presenter with a message, and no request is sent.
        presenter.loadUserInfo(userId);


    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // Either extra may be absent, and getStringExtra then yields null.
        userId = intent.getStringExtra("user_id");
        orderId = intent.getStringExtra("order_id");
    }

    @Override
    public void onContextReady(Context context) {
        setContentView(R.layout.sk_userinfo_act_userinfo);
        // Binding comes after setContentView so the required views exist; initListeners then
        // relies on userinfoTopview being set.
        ButterKnife.bind(this);
        initListeners();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        userinfoTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userinfoTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
        userinfoTopview.setTitleText("客户资料");

        // The consult view is looked up directly instead of being bound; its click is handled in
        // onClick.
        findViewById(R.id.consult).setOnClickListener(this);

    }

    @Override
    public void showUserInfo(USERINFO userInfo) {
        // The avatar is loaded by the image loader and drawn with the round-head shape.
        ImageLoader.getInstance().displayImage(userInfo.getUser_img(), userImg, new ImageLoadAdapterListener(getApplicationContext(), ImageLoadAdapterListener.ImageShapeType.ROUND_HEAD));
        userName1.setText(userInfo.getUsername());
        userRank.setText(userInfo.getRank_name());
        userMoney.setText(userInfo.getFormatted_user_money());
        // Bonus and points are turned into text by concatenating them with an empty string.
        bonusNumber.setText(userInfo.getUser_bonus() + "");
        integralNum.setText(userInfo.getUser_points() + "");
        // The username appears in two places on the layout, and both get the same value.
        userName2.setText(userInfo.getUsername());
        userMobile.setText(userInfo.getMobile());
    }

    /**
     * Starts the feedback detail screen with type "orders" and the given order id. A null id is
     * passed on as it is.
     */
    public void openFeedbackDetail(String order_id) {
        Intent i = new Intent(SK_UserInfoActivity.this, SK_FeedBackDetailActivity.class);
        i.putExtra("type", "orders");
        i.putExtra("order_id", order_id);
        startActivity(i);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the consult view is registered with this listener; any other id falls through with
        // no effect.
        switch (v.getId()) {
            case R.id.consult:
                openFeedbackDetail(orderId);
                break;
        }
    }
}
