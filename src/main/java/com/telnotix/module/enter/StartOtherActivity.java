/*
 * A full-screen start screen that loads an image from the URL in the "POS_PIC" extra, scales it up
 * and fades in a background. It then opens SK_LoginActivity with "is_street_in" set and closes
 * itself. The end of the one-second background fade drives the hand-off, so this screen shows for
 * about a second.
 */
package com.telnotix.module.enter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.activity.SK_LoginActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DensityUtil;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.ImageDisplayHelper;

public class StartOtherActivity extends BaseActivity {

    @BindView(R.id.start_img)
    ImageView startImg;
    @BindView(R.id.start_bg)
    View startBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.street_act_start);

        // Binding has to follow setContentView so that startImg and startBg resolve; every line
        // below dereferences them.
        ButterKnife.bind(this);

        DeviceUtil.init(this);

        // A missing extra gives a null URL, which is passed to displayImage as it is.
        String url = getIntent().getStringExtra("POS_PIC");

        ImageDisplayHelper.getInstance().displayImage(startImg, url);

        DensityUtil.loadScreenSize(this);
        DensityUtil.loadDensity(this);

        startImg.setVisibility(View.VISIBLE);

        ObjectAnimator animationScaleX = ObjectAnimator.ofFloat(startImg, "scaleX", 0.5f, 1f);
        ObjectAnimator animationScaleY = ObjectAnimator.ofFloat(startImg, "scaleY", 0.5f, 1f);
        // Fades startBg from transparent to opaque over 1000 ms. Its end, not the end of the 500
        // ms scale set below, is what leads to the login screen.
        ObjectAnimator animationRotate2 = ObjectAnimator.ofFloat(startBg, "alpha", 0f, 1f);
        animationRotate2.setDuration(1000);
        animationRotate2.start();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500).playTogether(animationScaleX, animationScaleY );
        animatorSet.start();

        // The listener is added after start(), but it still fires. A 1000 ms animation cannot end
        // during this synchronous onCreate call.
        animationRotate2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onStartAnimationEnd();
            }
        });
    }

    private void onStartAnimationEnd() {
        skipToLogin();
    }

    void startLoginActivity() {
        Intent intent = new Intent(this, SK_LoginActivity.class);
        intent.putExtra("is_street_in",true);
        startActivity(intent);
        finish(true);
        // Using do_nothing for both the enter and exit animation replaces the default transition
        // into the login screen.
        overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }

    void skipToLogin() {
        startLoginActivity();
    }


}
