/*
 * Shows today's orders in four tabs, each an OrdersFragment for paid, shipped, finished or all
 * orders, under a top bar and a tab header. onCreate keeps the screen on, builds the fragment and
 * title lists, then the views. Selecting tab 0 at the end triggers the first switchFragment. A
 * fragment is added the first time its tab is picked and is hidden or shown after that; showing it
 * again calls its refresh. startRefreshCountdown and playNewOrderSound are public entry points:
 * the countdown refreshes the selected tab's fragment after 20 seconds, and the sound plays when
 * the "sound" setting is on, which defaults to true.
 */
package com.telnotix.module.cityo2o.order.today;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telnotix.base.BaseFragmentActivity;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.base.view.TabViewPager;
import com.telnotix.base.view.TodayOrderDialog;
import com.telnotix.consts.OrderType;
import com.telnotix.module.cityo2o.activity.OrdersFragment;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

import java.util.ArrayList;

public class SK_TodayOrdersActivity extends BaseFragmentActivity {

    private TelnoTixTopView topView;

    private LinearLayout tabLayout;

    private CountDownTimer refreshTimer;

    private TabViewPager viewPager;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private TodayOrdersTabHeader tabHeader;
    private Fragment currentFragment;

    private SoundPool soundPool;
    private int soundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_fragact_today_orders);
        //屏幕常亮，不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Data comes before views: initViews hands titles to the header, and its selectTab(0)
        // indexes into fragments.
        initData();
        initViews();
    }

    private void initData() {

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        initFragments();
        initTitles();
    }

    private void initViews() {

        topView = (TelnoTixTopView) findViewById(R.id.today_orders_topview);
        topView.setTitleType(TelnoTixTopView.TitleType.SUBHEAD);
        topView.setTitleText(R.string.my_today_orders);
        topView.setSubheadText(R.string.sk_today_order_subhead);
        topView.setRightType(11);
        topView.setRightText(R.string.sk_today_order_20s_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TodayOrderDialog dialog = new TodayOrderDialog(SK_TodayOrdersActivity.this);
                dialog.show();
            }
        });

        topView.setLeftType(1);
        topView.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (TabViewPager) findViewById(R.id.list_vierpager);
        tabLayout = (LinearLayout) findViewById(R.id.list_tablayout);

        // The header needs tabLayout, so it is built after that view is found.
        initTabHeader();

        tabHeader.setTitles(titles);
        // Runs updateTabState(0) and then onSelected(0), which shows the first fragment.
        tabHeader.selectTab(0);
    }

    private void initTabHeader() {

        // Maps positions 0 to 3 to fragment indexes 0 to 3. That order matches both initFragments
        // and initTitles, so the lists must stay in step.
        tabHeader = new TodayOrdersTabHeader(this, tabLayout) {
            @Override
            public void onSelected(int selectedPosition) {
                switch (selectedPosition) {
                    case 0:
                        switchFragment(fragments.get(0), "one");
                        break;
                    case 1:
                        switchFragment(fragments.get(1), "two");
                        break;
                    case 2:
                        switchFragment(fragments.get(2), "three");
                        break;
                    case 3:
                        switchFragment(fragments.get(3), "four");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The first call always adds fragments.get(0) without a tag, whatever it is given, then
     * records the argument as current. Later calls do nothing for the current fragment. Otherwise
     * they hide the current fragment and either add the new one with its tag or, if already added,
     * show it and refresh it. Example: tab 2, then tab 0 again hides fragments[2], shows
     * fragments[0] and refreshes fragments[0].
     */
    public void switchFragment(Fragment fragment, String tag) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            transaction.add(R.id.list_frame, fragments.get(0)).commit();
        } else if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.list_frame, fragment, tag).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
                // getSelectedIndex already holds the new position here, because selectTab updates
                // the tab state before calling onSelected.
                OrdersFragment ordersFragment = (OrdersFragment) fragments.get(tabHeader.getSelectedIndex());
                ordersFragment.refresh();
            }
        }

        this.currentFragment = fragment;
    }

    private void initTitles() {

        // Clearing first keeps a repeat call from duplicating the titles.
        titles.clear();
        titles.add(getResources().getString(R.string.payed));
        titles.add(getResources().getString(R.string.is_send));
        titles.add(getResources().getString(R.string.is_finish));
        titles.add(getResources().getString(R.string.all_orders));
    }

    private void initFragments() {

        fragments.add(OrdersFragment.newInstance(OrderType.PAYED, true));
        fragments.add(OrdersFragment.newInstance(OrderType.SHIPPED, true));
        fragments.add(OrdersFragment.newInstance(OrderType.FINISHED, true));
        fragments.add(OrdersFragment.newInstance(OrderType.ALL, true));
    }

    /**
     * The timer is built once and reused. A call while it runs cancels it and starts again from 20
     * seconds, ticking every 1000 ms. onFinish does not restart it; another call to this method
     * does.
     */
    public void startRefreshCountdown() {

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        if (refreshTimer == null) {
            refreshTimer = new CountDownTimer(20000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division of the remaining milliseconds: for example, l = 19850 shows
                    // 19.
                    topView.setRightText((l / 1000) + "秒刷新");
                }

                @Override
                public void onFinish() {

                    topView.setRightText("刷新中");

                    // Refreshes whichever tab is selected when the countdown ends, not the tab
                    // that was selected when it started.
                    OrdersFragment ordersFragment = (OrdersFragment) fragments.get(tabHeader.getSelectedIndex());
                    ordersFragment.refresh();
                }
            };
        }

        refreshTimer.start();
    }

    public void playNewOrderSound() {
        // Reads boolean "sound" from the "setting" preferences, defaulting to true, so the sound
        // plays unless it was turned off.
        if (PreferenceUtil.getBoolean(SK_TodayOrdersActivity.this, "setting", "sound", true)) {
            if (soundPool == null) {
                // One stream at most, so a new play can take the place of one still sounding.
                soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
                soundId = soundPool.load(SK_TodayOrdersActivity.this, R.raw.new_order, 1);
                // On the first call the sample is still loading, so it plays from the
                // load-complete callback. Later calls play the loaded sample at once, at full
                // volume on both channels with no loop and at normal rate.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                        soundPool.play(soundId, 1, 1, 0, 0, 1);
                    }
                });
            } else {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish applies the slide-left exit animation to every way of closing,
        // including the back arrow.
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops onTick and onFinish from touching views and fragments after the
        // activity is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (soundPool != null) {
            soundPool.release();
        }
    }
}
