/*
 * Shows a five-page intro guide in a full-screen pager, or skips it and jumps to the street main
 * screen. onCreate reads isFirstRun and isSettingGo from the "setting" preferences, and both
 * default to true. If either is true the guide is built, and building it stores isSettingGo as
 * false at once. A later launch with isFirstRun already false therefore goes straight to the main
 * screen. Each of the five buttons ends the guide: on a first run it clears isFirstRun and opens
 * the main screen, and otherwise it only closes.
 */
package com.telnotix.module.enter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.image_pager)
    ViewPager imagePager;
    /**
     * Read once in onCreate; true unless isSettingGo has been stored as false.
     */
    boolean settingGo;
    /**
     * Read once in onCreate, and it also decides what onClick does.
     */
    boolean firstRun;
    private Button welcomeButton1;
    private Button welcomeButton2;
    private Button welcomeButton3;
    private Button welcomeButton4;
    private Button goTelnotixButton;
    private ImageView guideImage1;
    private ImageView guideImage2;
    private ImageView guideImage3;
    private ImageView guideImage4;
    private ImageView guideImage5;
    private List<View> pageViews;
    private PagerAdapter pagerAdapter;
    /**
     * Index of the most recently selected page, set by the page change listener.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_galleryimage);
        ButterKnife.bind(this);

        firstRun = PreferenceUtil.getBoolean(GalleryImageActivity.this, "setting", "isFirstRun", true);
        settingGo = PreferenceUtil.getBoolean(GalleryImageActivity.this, "setting", "isSettingGo", true);


        // The guide is shown on first run or when "isSettingGo" is still true. Otherwise the
        // activity goes straight to the street main screen and closes itself.
        if (firstRun) {
            initGuidePages();

        } else if (settingGo) {
            initGuidePages();
        } else {
            // The main screen is started before this activity closes. If its class cannot be
            // found, nothing opens and the activity still finishes.
            openStreetMain();
            finish();
        }

    }

    /**
     * The main screen class is looked up by name at runtime. A ClassNotFoundException is printed,
     * and no screen starts.
     */
    void openStreetMain() {
        try {
            Intent intent = new Intent();
            intent.setClass(this, Class.forName("com.telnotix.module.street.activity.StreetMainActivity"));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initGuidePages() {
        // Written before the pages are built, so the guide counts as seen even if the user leaves
        // without pressing a button.
        PreferenceUtil.putBoolean(GalleryImageActivity.this, "setting", "isSettingGo", false);
        pageViews = new ArrayList<View>();
        View inflater;
        // Each page is inflated without a parent; the adapter attaches it to the pager and
        // detaches it again.
        inflater = View.inflate(this, R.layout.start_a, null);
        View v2 = View.inflate(this, R.layout.start_b, null);
        View v3 = View.inflate(this, R.layout.start_c, null);
        View v4 = View.inflate(this, R.layout.start_d, null);
        View v5 = View.inflate(this, R.layout.start_e, null);


        // Each page layout must contain its matching image id; the lookups return null when an id
        // is absent, and the calls below would then fail.
        guideImage1 = (ImageView) ButterKnife.findById(inflater, R.id.starta);
        guideImage2 = (ImageView) ButterKnife.findById(v2, R.id.startb);
        guideImage3 = (ImageView) ButterKnife.findById(v3, R.id.startc);
        guideImage4 = (ImageView) ButterKnife.findById(v4, R.id.startd);
        guideImage5 = (ImageView) ButterKnife.findById(v5, R.id.starte);


        guideImage1.setImageResource(R.drawable.start1);
        guideImage2.setImageResource(R.drawable.start2);
        guideImage3.setImageResource(R.drawable.start3);
        guideImage4.setImageResource(R.drawable.start4);
        guideImage5.setImageResource(R.drawable.start5);


        // The last page holds the go button and pages one to four each hold a welcome button; all
        // five share this activity's click handler.
        goTelnotixButton = (Button) ButterKnife.findById(v5, R.id.go_telnotix);

        welcomeButton1 = (Button) ButterKnife.findById(inflater, R.id.welcome_intent1);
        welcomeButton2 = (Button) ButterKnife.findById(v2, R.id.welcome_intent2);
        welcomeButton3 = (Button) ButterKnife.findById(v3, R.id.welcome_intent3);
        welcomeButton4 = (Button) ButterKnife.findById(v4, R.id.welcome_intent4);


        // The order of the list sets the page order: index 0 is start_a and index 4 is start_e.
        pageViews.add(inflater);
        pageViews.add(v2);
        pageViews.add(v3);
        pageViews.add(v4);
        pageViews.add(v5);

        // The adapter reuses the five views inflated above instead of creating a new one for each
        // position.
        pagerAdapter = new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return addPage(container, position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself, so an identity check is enough to
                // match a key to its view.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same list entry that addPage attached for this position.
                container.removeView(pageViews.get(position));
            }

            public View addPage(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

        };
        imagePager.setAdapter(pagerAdapter);

        // Only onPageSelected does anything; the two scroll callbacks are empty.
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        goTelnotixButton.setOnClickListener(this);
        welcomeButton1.setOnClickListener(this);
        welcomeButton2.setOnClickListener(this);
        welcomeButton3.setOnClickListener(this);
        welcomeButton4.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every button takes the same path, decided only by the flag read at startup. For example,
        // on the first launch isFirstRun is true, so a tap stores false, opens the main screen and
        // closes. When the guide is shown again with isFirstRun already false, a tap only closes.
        if (firstRun) {
            PreferenceUtil.putBoolean(GalleryImageActivity.this, "setting", "isFirstRun", false);
            openStreetMain();
            finish();
        } else {
            finish();
        }

    }

    /**
     * Every finish, including those from onCreate and onClick, plays the push-right transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes sure isSettingGo is stored as false once this screen is gone, writing only when
        // the stored value is still true.
        if (PreferenceUtil.getBoolean(GalleryImageActivity.this, "setting", "isSettingGo", true)) {
            PreferenceUtil.putBoolean(GalleryImageActivity.this, "setting", "isSettingGo", false);
        }
    }

}
