/*
 * Shows a merchant's orders as two tabs of OrdersFragment, with the pair of order types chosen
 * from the "order_type" extra that started the screen. onCreate reads that extra through initTabs,
 * then switchFragment adds or shows one lazily built fragment in fl_container, hides the other,
 * and updateTabColors marks the active tab. currentType is the shared state: tab clicks and
 * results from other screens set it before calling switchFragment, which colours the tabs by it
 * and hands it to a newly created fragment. Tapping the search bar animates the bar away and opens
 * SK_SearchActivity, and the matching result plays the reverse animation.
 */
package com.telnotix.module.cityo2o.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.BaseFragmentActivity;
import com.telnotix.consts.OrderType;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;

/**
 * Which tab is active is decided only by comparing currentType with firstType and secondType; no
 * tab index is stored.
 */
public class SK_MyOrdersActivity extends BaseFragmentActivity implements View.OnClickListener {

    //搜索栏
    private String                keywords;
    private LinearLayout          search_layout, fragment_order_searchlayout_in, order_search_topview;
    private FrameLayout           fragment_order_searchlayout;
    private TextView              et_order_search, top_view_text;
    private View                  fragment_order_searchlayout_bg;

    private ImageView             top_view_back;
    private RelativeLayout        firstTabLayout, secondTabLayout;
    private TextView              firstTabText, secondTabText;
    private View                  firstTabLine, secondTabLine;
    /**
     * Set only when the screen is opened for RETURN; it makes the search screen receive "return"
     * instead of "order" as its type.
     */
    private boolean               returnMode;
    private FragmentManager       fm;

    /**
     * Each fragment is created the first time its tab is shown and then reused through hide and
     * show, so there is at most one fragment per tab for the life of the activity.
     */
    private OrdersFragment        firstFragment, secondFragment;
    private Resources             resources;
    /**
     * firstType and secondType stay null if the starting extra matches none of the branches in
     * initTabs.
     */
    private OrderType             currentType, firstType, secondType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_fragact_orderlist);

        keywords = "";
        resources = getResources();

        // initViews must run first because initTabs writes into the title and tab TextViews it
        // looks up.
        initViews();
        initTabs();

        // fm has to be assigned before switchFragment, which begins a transaction on it.
        fm = getSupportFragmentManager();
        // Opening with PAYED starts on the second tab; every other starting value shows the first
        // tab.
        if (currentType == OrderType.PAYED) {
            switchFragment(2, false);
        } else {
            switchFragment(1, false);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        firstTabLayout = (RelativeLayout) findViewById(R.id.rl_1);
        secondTabLayout = (RelativeLayout) findViewById(R.id.rl_2);
        firstTabLayout.setOnClickListener(this);
        secondTabLayout.setOnClickListener(this);

        firstTabText = (TextView) findViewById(R.id.tv_1);
        secondTabText = (TextView) findViewById(R.id.tv_2);

        firstTabLine = (View) findViewById(R.id.line_1);
        secondTabLine = (View) findViewById(R.id.line_2);

        top_view_text = (TextView) findViewById(R.id.top_view_text);

        top_view_back = (ImageView) findViewById(R.id.top_view_back);
        top_view_back.setOnClickListener(this);

        //搜索栏
        search_layout = (LinearLayout) findViewById(R.id.ll_search);
        fragment_order_searchlayout_bg = findViewById(R.id.fragment_order_searchlayout_bg);
        et_order_search = (TextView) findViewById(R.id.et_order_search);
        fragment_order_searchlayout_in = (LinearLayout) findViewById(R.id.fragment_order_searchlayout_in);
        order_search_topview = (LinearLayout) findViewById(R.id.order_search_topview);
        fragment_order_searchlayout = (FrameLayout) findViewById(R.id.fragment_order_searchlayout);
        // Only the outer frame listens for clicks; the inner search views are only animated.
        fragment_order_searchlayout.setOnClickListener(this);

    }

    /**
     * 初始化tab状态
     */
    private void initTabs() {
        // The branches fix the title and the type pair: AWAIT_PAY or PAYED gives AWAIT_PAY/PAYED,
        // AWAIT_SHIP gives AWAIT_SHIP/SHIPPED, RETURN gives RETURN/SERVICE and FINISHED gives
        // FINISHED/CLOSED.
        currentType = (OrderType) this.getIntent().getSerializableExtra("order_type");
        // PAYED is accepted here as a starting type so the screen can open on its second tab; the
        // other pairs are entered only through their first type.
        if (currentType == OrderType.AWAIT_PAY || currentType == OrderType.PAYED) {
            top_view_text.setText(R.string.sk_my_wait_orders);
            firstTabText.setText(OrderType.AWAIT_PAY.getTypeStr());
            firstType = OrderType.AWAIT_PAY;
            secondTabText.setText(OrderType.PAYED.getTypeStr());
            secondType = OrderType.PAYED;
        } else if (currentType == OrderType.AWAIT_SHIP) {
            top_view_text.setText(R.string.sk_my_send_orders);
            firstTabText.setText(OrderType.AWAIT_SHIP.getTypeStr());
            firstType = OrderType.AWAIT_SHIP;
            secondTabText.setText(OrderType.SHIPPED.getTypeStr());
            secondType = OrderType.SHIPPED;
        } else if (currentType == OrderType.RETURN) {
            returnMode = true;
            top_view_text.setText(R.string.sk_my_return_orders);
            firstTabText.setText(OrderType.RETURN.getTypeStr());
            firstType = OrderType.RETURN;
            secondTabText.setText(OrderType.SERVICE.getTypeStr());
            secondType = OrderType.SERVICE;
        } else if (currentType == OrderType.FINISHED) {
            top_view_text.setText(R.string.sk_my_history_orders);
            firstTabText.setText(OrderType.FINISHED.getTypeStr());
            firstType = OrderType.FINISHED;
            secondTabText.setText(OrderType.CLOSED.getTypeStr());
            secondType = OrderType.CLOSED;
        }
    }

    /**
     * 切换tab方法
     *
     * @param position tab导航序号
     * @param refresh  是否刷新数据，重新加载
     */
    private void switchFragment(int position, boolean refresh) {

        // Tab colours follow currentType, so every caller sets currentType before calling this
        // method.
        updateTabColors();

        FragmentTransaction ft = fm.beginTransaction();

        // When refresh is true both existing fragments reload, not only the one about to be shown,
        // and both are hidden before the target is shown again.
        if (firstFragment != null) {
            if (refresh) {
                firstFragment.refresh();
            }
            ft.hide(firstFragment);
        }
        if (secondFragment != null) {
            if (refresh) {
                secondFragment.refresh();
            }
            ft.hide(secondFragment);
        }

        switch (position) {
            case 1: //第一个tab
                if (firstFragment == null) {
                    // The new fragment receives currentType, which callers have already set to
                    // this tab's type.
                    firstFragment = OrdersFragment.newInstance(currentType, false);
                    ft.add(R.id.fl_container, firstFragment);
                } else {
                    ft.show(firstFragment);
                }
                break;
            case 2: //第二个tab
                if (secondFragment == null) {
                    secondFragment = OrdersFragment.newInstance(currentType, false);
                    ft.add(R.id.fl_container, secondFragment);
                } else {
                    ft.show(secondFragment);
                }
                break;
        }

        // commit schedules the transaction on the main thread rather than running it immediately.
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_1:
                // A click on the tab that is already active does nothing, so no transaction is
                // started.
                if (currentType != firstType) {
                    currentType = firstType;
                    switchFragment(1, false);
                }
                break;
            case R.id.rl_2:
                if (currentType != secondType) {
                    currentType = secondType;
                    switchFragment(2, false);
                }
                break;
            case R.id.fragment_order_searchlayout:
                // Slides the whole search bar up by the height of the top view.
                TranslateAnimation animation1 = new TranslateAnimation(0f, 0f, 0f, -order_search_topview.getHeight());
                // Shrinks the background to 85% of its width while keeping its height.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.85f, 1.0f, 1.0f);
                int width = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽度
                int ten = (int) resources.getDimension(R.dimen.dim20);
                // The inner row slides left by -width/2 + 2*dim20 + innerWidth/2; for example a
                // width of 1080, dim20 of 40 px and an inner width of 400 give -540 + 80 + 200 =
                // -260 px.
                TranslateAnimation animation2 = new TranslateAnimation(0f, -width / 2 + ten * 2 +
                        fragment_order_searchlayout_in.getWidth() / 2, 0f, 0f);

                animation1.setDuration(300);
                scaleAnimation.setDuration(300);
                animation2.setDuration(300);
                // setFillAfter keeps the three views at their end positions after the 300 ms run,
                // so the bar stays moved while the search screen is open.
                animation1.setFillAfter(true);
                scaleAnimation.setFillAfter(true);
                animation2.setFillAfter(true);
                // The search screen is started only when the slide-up ends, so the animation plays
                // out before the transition.
                animation1.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(SK_MyOrdersActivity.this, SK_SearchActivity.class);
                        if (returnMode) {
                            intent.putExtra("type", "return");
                        } else {
                            intent.putExtra("type", "order");
                        }
                        intent.putExtra("KEYWORDS", keywords);
                        // Request code 101, answered with result code 100, is what triggers the
                        // reverse animation in onActivityResult.
                        startActivityForResult(intent, 101);
                        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                    }
                });
                search_layout.startAnimation(animation1);
                fragment_order_searchlayout_bg.startAnimation(scaleAnimation);
                fragment_order_searchlayout_in.startAnimation(animation2);
                break;
            case R.id.top_view_back:
                // finish is overridden below, so the back arrow also gets the push-left
                // transition.
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 根据当前订单类型更新tab文字颜色和下划线
     */
    private void updateTabColors() {
        // If currentType equals neither type, the colours and underlines are left as they were.
        if (currentType == firstType) {
            firstTabText.setTextColor(resources.getColor(R.color.sk_my_red));
            secondTabText.setTextColor(resources.getColor(R.color.text_login_hint_color));
            firstTabLine.setVisibility(View.VISIBLE);
            secondTabLine.setVisibility(View.INVISIBLE);
        } else if (currentType == secondType) {
            firstTabText.setTextColor(resources.getColor(R.color.text_login_hint_color));
            secondTabText.setTextColor(resources.getColor(R.color.sk_my_red));
            firstTabLine.setVisibility(View.INVISIBLE);
            secondTabLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据不同的requestCode  不同的resultCode刷新页面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each reverse animation starts from the offset used when leaving and ends at 0; the
        // method returns here so this result is never also treated as an order change.
        if (resultCode == 100 && requestCode == 101) {
            int width = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽度
            // The return slide uses dim10 for its offset term.
            int ten = (int) resources.getDimension(R.dimen.dim10);
            TranslateAnimation animation3 = new TranslateAnimation(0f, 0f, -order_search_topview.getHeight(), 0f);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1.0f, 1.0f, 1.0f);
            TranslateAnimation animation4 = new TranslateAnimation(-width / 2 + ten * 2 +
                    fragment_order_searchlayout_in.getWidth() / 2, 0f, 0f, 0f);
            animation3.setDuration(300);
            scaleAnimation.setDuration(300);
            animation4.setDuration(300);
            animation3.setFillAfter(true);
            scaleAnimation.setFillAfter(true);
            animation4.setFillAfter(true);
            search_layout.startAnimation(animation3);
            fragment_order_searchlayout_bg.startAnimation(scaleAnimation);
            fragment_order_searchlayout_in.startAnimation(animation4);
            return;
        }

        // Results with request codes 111, 113 or 1001 and RESULT_OK reload both tabs; the returned
        // "order_type" picks which tab is shown.
        if ((requestCode == 111 || requestCode == 113 || requestCode == 1001) && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Enum constants compare by identity, so == matches the returned extra; for
                // example an AWAIT_SHIP result sets currentType and shows tab 1 with a refresh. A
                // type outside these four leaves currentType and the tabs unchanged.
                if (data.getSerializableExtra("order_type") == OrderType.AWAIT_SHIP) {
                    currentType = OrderType.AWAIT_SHIP;
                    switchFragment(1, true);
                } else if (data.getSerializableExtra("order_type") == OrderType.SHIPPED) {
                    currentType = OrderType.SHIPPED;
                    switchFragment(2, true);
                } else if (data.getSerializableExtra("order_type") == OrderType.AWAIT_PAY) {
                    currentType = OrderType.AWAIT_PAY;
                    switchFragment(1, true);
                } else if (data.getSerializableExtra("order_type") == OrderType.PAYED) {
                    // PAYED is the only branch that also writes a log line before switching.
                    EcLog.e("===OrderType.PAYED===");
                    currentType = OrderType.PAYED;
                    switchFragment(2, true);
                }
            } else {
                // When no data is returned, the activity falls back to the first tab with a
                // refresh, and currentType is set to the first type.
                currentType = firstType;
                switchFragment(1, true);
            }
        }
    }

    /**
     * 关闭finish,回退动画
     */
    public void finish() {
        super.finish();
        // The transition is applied on every finish, whether from the back arrow or any other
        // call.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


}
