/*
 * Splash screen that fades in the start image over two seconds and then routes to the next screen.
 * onCreate reads the launch type from the "appType" preferences, defaulting to 1000, and reads the
 * isFirstRun flag. For type 1000 it also stores the base API URL under "appApi". When the fade
 * ends, a first run goes to the intro guide. Otherwise type 1000 opens the street main screen and
 * type 1001 opens login. The pager callback only clears the pager's animation on its last page.
 */
package com.telnotix.module.enter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.consts.ApiConfig;
import com.telnotix.module.cityo2o.activity.SK_LoginActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.PreferenceUtil;

public class StartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.start_viewpager)
    ViewPager startViewpager;
    @BindView(R.id.start_img)
    ImageView startImg;
    private boolean firstRun;
    private int launchType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_start);
        ButterKnife.bind(this);

        DeviceUtil.init(this);
        // When nothing is stored, launchType is 1000. That stores the base URL below and later
        // selects the street main screen.
        launchType = PreferenceUtil.getInt(this, "appType", "type", 1000);
        firstRun = PreferenceUtil.getBoolean(this, "setting", "isFirstRun", true);

        switch (launchType) {
            case 1000:
                PreferenceUtil.putString(this, "appApi", "api", ApiConfig.getBaseUrl());
                break;
            default:
                break;
        }

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("tName") != null) {
            finish();
        }
        // 创建启动图片的动画效果
        AlphaAnimation al = new AlphaAnimation(0.3F, 1.0F);
        // Opacity goes from 0.3 to 1.0 over 2000 ms, and the next screen is chosen only when this
        // animation ends.
        al.setDuration(2000);

        al.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                proceedToNext();
            }
        });
        // Navigation depends on this animation running on startImg, since proceedToNext is called
        // only from its end callback.
        startImg.setAnimation(al);
    }

    /**
     * A first run always goes to the guide, whatever the launch type; otherwise the launch type
     * picks the target. Both paths then call finishActivity(true), and only the second sets the
     * push-right transition.
     */
    private void proceedToNext() {
        if (firstRun) {
            startActivity(new Intent(StartActivity.this, GalleryImageActivity.class));
            finishActivity(true);
        } else {
            navigateByType();
            finishActivity(true);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    void openLogin() {
        startActivity(new Intent(StartActivity.this, SK_LoginActivity.class));
    }

    void openStreetMain() {
        try {
            Intent intent = new Intent();
            intent.setClass(StartActivity.this, Class.forName("com.telnotix.module.street.activity.StreetMainActivity"));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only 1000 and 1001 lead anywhere: a stored 1001 opens login, and any other value besides
     * 1000 starts no screen.
     */
    void navigateByType() {
        switch (launchType) {
            case 1000:
                openStreetMain();
                break;
            case 1001:
                openLogin();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The last index is the adapter count minus one. With four pages, for example, selecting
        // index 3 clears the pager's animation.
        if (position == startViewpager.getAdapter().getCount() - 1) {
            startViewpager.clearAnimation();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
