/*
 * Shows the express list as one of three ExpressFragment pages inside a single container, chosen
 * by the "express_type" string taken from the launching intent or from a returned result.
 * handleIntent sets the title and calls showFragment, which restyles the tabs through
 * updateTabStyle and then hides every cached fragment before showing or adding the requested one.
 * expressType is the shared state: the tab clicks, the tab styling, new fragments and the search
 * page all read it, so it must be set before showFragment runs. Tapping the search box slides the
 * header away and only then opens the search page with request 101. When that page returns result
 * 100, the slide is reversed.
 */
package com.telnotix.module.cityo2o.express;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.BaseFragmentActivity;
import com.telnotix.shopkeeper.R;

public class SK_ExpressListActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private TextView titleText; // 标题

    private Resources resources;

    private ImageView backButton; // 返回按钮

    // 正常情况下各个tab的fragment
    private FragmentManager fragmentManager;
    private RelativeLayout waitPickupTab; // 待取件标签
    private RelativeLayout sendingTab; // 配送中标签
    private TextView waitPickupText; // 待取件标签文字内容
    private TextView sendingText; // 配送中标签文字内容
    private View waitPickupLine;
    private View sendingLine;

    /**
     * Each of the three page fields stays null until its page is first shown or is recovered by
     * tag in initViews; showFragment relies on null meaning "not yet added".
     */
    private ExpressFragment waitPickupFragment; // 待取件fragment
    private ExpressFragment sendingFragment; // 配送中Fragment

    private ExpressFragment finishedFragment; // 派件历史Fragment
    /**
     * One of "wait_pickup", "sending" or "finished" in the shown code; it picks the tab style and
     * the page, and it is passed on to new fragments and to the search page.
     */
    private String expressType; // 快递类型

    private LinearLayout tabLayout;

    private TextView searchText; // 搜索文本

    private LinearLayout searchLayout; // 搜索布局
    private LinearLayout searchInLayout;

    private LinearLayout searchTopView;
    private FrameLayout searchContainer; // 点击搜索容器
    private View searchBackground; // 点击搜索背景
    /**
     * Set to an empty string in onCreate and not changed elsewhere in this class; it is sent to
     * the search page as "KEYWORDS".
     */
    private String keywords; // 传给搜索页的关键词

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_fragact_expresslist);
        keywords = "";
        resources = getResources();
        // initViews must run before handleIntent, because handleIntent writes titleText and
        // showFragment uses the fragment manager, the cached fragments and the tab views.
        initViews();
        Intent intent = getIntent();
        handleIntent(intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager re-attaches fragments added
        // earlier, so they are fetched by the same tags used in showFragment; this way they are
        // hidden or shown instead of being added a second time.
        waitPickupFragment = (ExpressFragment) fragmentManager.findFragmentByTag("wait_pickup");
        sendingFragment = (ExpressFragment) fragmentManager.findFragmentByTag("sending");
        finishedFragment = (ExpressFragment) fragmentManager.findFragmentByTag("finished");

        waitPickupTab = (RelativeLayout) findViewById(R.id.rl_1);
        sendingTab = (RelativeLayout) findViewById(R.id.rl_2);
        waitPickupTab.setOnClickListener(this);
        sendingTab.setOnClickListener(this);

        waitPickupText = (TextView) findViewById(R.id.tv_1);
        sendingText = (TextView) findViewById(R.id.tv_2);

        waitPickupLine = (View) findViewById(R.id.line_1);
        sendingLine = (View) findViewById(R.id.line_2);

        titleText = (TextView) findViewById(R.id.top_view_text);

        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(R.id.ll_search);

        searchBackground = (View) findViewById(R.id.fragment_express_searchlayout_bg);

        searchText = (TextView) findViewById(R.id.et_express_search);

        searchInLayout = (LinearLayout) findViewById(R.id.fragment_express_searchlayout_in);

        searchTopView = (LinearLayout) findViewById(R.id.express_search_topview);

        searchContainer = (FrameLayout) findViewById(R.id.fragment_express_searchlayout);
        searchContainer.setOnClickListener(this);

        tabLayout = (LinearLayout) findViewById(R.id.ll_express_tab);
    }

    /**
     * 根据intent设置相关参数
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // 获取tab类型
        expressType = intent.getStringExtra("express_type");
        // The intent must carry "express_type", because switching on a null String throws
        // NullPointerException. An unknown value leaves the title and the pages unchanged.
        switch (expressType) {
            case "wait_pickup":// 待取件
                // 设置标题
                titleText.setText(R.string.sk_express_list_title);

                // The indexes map to pages in showFragment: 1 is waiting for pickup, 2 is sending
                // and 3 is history. Each case sets expressType first, so the new fragment receives
                // the matching type.
                showFragment(1, false);
                break;

            case "sending":// 配送中
                // 设置标题
                titleText.setText(R.string.sk_express_list_title);

                showFragment(2, false);
                break;

            case "finished":// 派件历史
                // 设置标题
                titleText.setText(R.string.sk_my_history_express);

                showFragment(3, false);
                break;

            default:
                break;
        }

    }

    /**
     * 快递列表Fragment选择
     *
     * @param mIndex
     *            : 想要显示的tab的index
     * @param isRefresh
     *            : 是否需要刷新
     */
    private void showFragment(int mIndex, boolean isRefresh) {
        // Reads expressType, so the caller must already have set it to the type of the page being
        // shown.
        updateTabStyle();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // 隐藏所有fragment，避免多个fragment显示在同一界面上
        if (waitPickupFragment != null) {
            // With isRefresh every existing fragment reloads, not only the one being shown; each
            // caller in this class passes false.
            if (isRefresh) {
                waitPickupFragment.refreshData();
            }
            // Every existing page is hidden first and only the requested one is shown afterwards,
            // so two pages never overlap in fl_container.
            fragmentTransaction.hide(waitPickupFragment);
        }
        if (sendingFragment != null) {
            if (isRefresh) {
                sendingFragment.refreshData();
            }
            fragmentTransaction.hide(sendingFragment);
        }
        if (finishedFragment != null) {
            if (isRefresh) {
                finishedFragment.refreshData();
            }
            fragmentTransaction.hide(finishedFragment);
        }

        switch (mIndex) {
            case 1:
                // 如果之前没有添加过
                if (waitPickupFragment == null) {
                    // The page is created lazily with the current expressType and tagged so that
                    // initViews can find it after recreation.
                    waitPickupFragment = ExpressFragment
                            .newInstance(expressType);
                    fragmentTransaction.add(R.id.fl_container,
                            waitPickupFragment, "wait_pickup");
                } else {
                    fragmentTransaction.show(waitPickupFragment);
                }
                break;
            case 2:
                // 如果之前没有添加过
                if (sendingFragment == null) {
                    sendingFragment = ExpressFragment.newInstance(expressType);
                    fragmentTransaction.add(R.id.fl_container, sendingFragment, "sending");
                } else {
                    fragmentTransaction.show(sendingFragment);
                }
                break;
            case 3:
                // 如果之前没有添加过
                if (finishedFragment == null) {
                    finishedFragment = ExpressFragment
                            .newInstance(expressType);
                    fragmentTransaction.add(R.id.fl_container, finishedFragment, "finished");
                } else {
                    fragmentTransaction.show(finishedFragment);
                }
                break;
            default:
                break;
        }
        // A single transaction carries the hides plus one add or show, so they take effect
        // together.
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        final Animation animation;
        switch (v.getId()) {
            case R.id.top_view_back:// 导航条返回按钮
                finish();
                break;
            case R.id.fragment_express_searchlayout://搜索容器
                // Moves the whole search bar up by the top view's height, sliding the header out
                // of sight.
                animation = new TranslateAnimation(0, 0, 0, -searchTopView.getHeight());
                // Shrinks the search background to 85% of its width while keeping its height; with
                // the default pivot it shrinks toward its left edge.
                Animation sbganimation = new ScaleAnimation(1.0f, 0.85f, 1.0f, 1.0f);
                WindowManager wm = this.getWindowManager();
                int screenWidth = wm.getDefaultDisplay().getWidth();
                int padding = (int) (resources.getDimension(R.dimen.dim20));
                // X offset that slides the inner search row left. For example, with a screen width
                // of 1080, a padding of 40 and an inner width of 200, the offset is -540 + 80 +
                // 100 = -360 px.
                Animation sbianimation = new TranslateAnimation(0,
                        -screenWidth / 2 + padding * 2
                                + searchInLayout.getWidth() / 2, 0, 0);
                animation.setDuration(300);
                sbganimation.setDuration(300);
                sbianimation.setDuration(300);
                // Fill-after only keeps the last frame on screen; the views' real layout stays in
                // place, which is why onActivityResult plays mirrored animations to bring them
                // back.
                animation.setFillAfter(true);// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最后
                // 一帧的状态
                sbganimation.setFillAfter(true);// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最后
                // 一帧的状态
                sbianimation.setFillAfter(true);// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最后
                // 一帧的状态
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The search page opens only once the slide-up ends. Request 101 is the
                        // code matched in onActivityResult to undo the animation.
                        Intent intent = new Intent(SK_ExpressListActivity.this, SK_ExpressSearchActivity.class);
                        intent.putExtra("KEYWORDS", keywords);
                        intent.putExtra("express_type", expressType);
                        startActivityForResult(intent, 101);
                        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                    }
                });
                searchLayout.startAnimation(animation);
                searchBackground.startAnimation(sbganimation);
                searchInLayout.startAnimation(sbianimation);
                break;

            case R.id.rl_1:// 待取件
                // A tap on the tab that is already selected does nothing. expressType is updated
                // before showFragment, so the styling and any new fragment use the new type.
                if (!expressType.equals("wait_pickup")) {
                    expressType = "wait_pickup";
                    showFragment(1, false);
                }
                break;

            case R.id.rl_2:// 配送中
                if (!expressType.equals("sending")) {
                    expressType = "sending";
                    showFragment(2, false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 根据类型更新tab样式
     */
    private void updateTabStyle() {
        // 设置标签点击效果
        switch (expressType) {
            // The selected tab gets red text and a visible underline, and the other tab gets the
            // hint color with its underline hidden but still taking space.
            case "wait_pickup":
                tabLayout.setVisibility(View.VISIBLE);
                waitPickupText.setTextColor(resources
                        .getColor(R.color.sk_my_red));
                sendingText.setTextColor(resources
                        .getColor(R.color.text_login_hint_color));
                waitPickupLine.setVisibility(View.VISIBLE);
                sendingLine.setVisibility(View.INVISIBLE);
                break;

            case "sending":
                tabLayout.setVisibility(View.VISIBLE);
                waitPickupText.setTextColor(resources
                        .getColor(R.color.text_login_hint_color));
                sendingText.setTextColor(resources.getColor(R.color.sk_my_red));
                waitPickupLine.setVisibility(View.INVISIBLE);
                sendingLine.setVisibility(View.VISIBLE);
                break;

            case "finished":
                // The history page hides the whole tab bar and leaves the tab colors as they were.
                tabLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @TargetApi(11)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 on request 101 plays the reverse animations; any other result for 101
        // leaves the header where the forward animation left it.
        if (resultCode == 100 && requestCode == 101) {
            WindowManager wm = this.getWindowManager();
            int screenWidth = wm.getDefaultDisplay().getWidth();
            int padding = (int) (resources.getDimension(R.dimen.dim10));
            // Mirrors the forward slide, starting at minus the top view's height and ending at the
            // layout position.
            Animation animation = new TranslateAnimation(0,
                    0, -searchTopView.getHeight(), 0);
            Animation sbganimation = new ScaleAnimation(0.85f, 1.0f, 1.0f, 1.0f);
            Animation sbianimation = new TranslateAnimation(
                    -screenWidth / 2 + padding * 2
                            + searchInLayout.getWidth() / 2, 0, 0, 0);
            animation.setDuration(300);
            sbganimation.setDuration(300);
            sbianimation.setDuration(300);
            animation.setFillAfter(true);// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最后
            // 一帧的状态
            sbganimation.setFillAfter(true);// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最后
            // 一帧的状态
            sbianimation.setFillAfter(true);// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最后
            // 一帧的状态
            searchLayout.startAnimation(animation);
            searchBackground.startAnimation(sbganimation);
            searchInLayout.startAnimation(sbianimation);
        } else if (requestCode == 111 || requestCode == 113 || requestCode == 1001) {
            if (resultCode == RESULT_OK && data != null) {
                // 根据返回的快递类型重新显示列表
                handleIntent(data);
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit uses the push-left animations; the back button
        // goes through here too.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
