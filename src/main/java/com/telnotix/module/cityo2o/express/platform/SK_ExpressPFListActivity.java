/*
 * A screen that hosts up to three ExpressPFFragment lists in fl_container, one per express type,
 * and picks the title and active tab from the express_type of the launching intent. Switching tabs
 * hides every existing fragment and then shows the chosen one, creating it on first use. The
 * expressType field is shared state: updateTabStyle styles the tabs from it, and switchTab passes
 * it to each new fragment, so it must be set before switchTab runs. Tapping the search entry
 * animates the search bar out, then opens the search screen with request 101. A result of 100 from
 * that screen plays the reverse animation.
 */
package com.telnotix.module.cityo2o.express.platform;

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
import com.telnotix.shopkeeper.R;

public class SK_ExpressPFListActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    private TextView titleText;
    
    private ImageView backButton;
    
    private LinearLayout searchTopView;
    
    private LinearLayout searchLayout;
    
    private LinearLayout searchInLayout;
    
    private FrameLayout searchEntry;
    
    private View searchBgView;
    
    private Resources resources;
    
    private TextView searchText;
    
    private RelativeLayout tabAllLayout;
    
    private RelativeLayout tabSendingLayout;
    
    private LinearLayout tabLayout;
    
    private TextView tabAllText;
    
    private TextView tabSendingText;
    
    private View tabAllLine;
    
    private View tabSendingLine;
    
    /**
     * Holds one of "wait_pickup", "sending" or "finished" for tab styling, and is also the type a
     * newly created fragment loads.
     */
    private String expressType;
    
    /**
     * Set to empty in onCreate and not changed in this class. It is only forwarded to the search
     * screen as KEYWORDS.
     */
    private String keyword; // 搜索关键字
    
    private FragmentManager fragmentManager;
    
    /**
     * The tab 1 fragment, created while expressType is "wait_pickup".
     */
    private ExpressPFFragment allFragment;
    
    /**
     * The tab 2 fragment, created while expressType is "sending".
     */
    private ExpressPFFragment sendingFragment;
    
    /**
     * The tab 3 fragment. Only handleIntent can select it, for the type "finished".
     */
    private ExpressPFFragment finishedFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_fragact_expresslist);
        
        keyword = "";
        resources = getResources();
        // Views and the fragment manager must be set up first, because handleIntent writes the
        // title and switchTab uses both.
        initViews();
        handleIntent(getIntent());
    }
    
    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        
        tabAllLayout = (RelativeLayout) findViewById(R.id.rl_1);
        tabSendingLayout = (RelativeLayout) findViewById(R.id.rl_2);
        
        tabAllLayout.setOnClickListener(this);
        tabSendingLayout.setOnClickListener(this);
        
        tabAllText = (TextView) findViewById(R.id.tv_1);
        tabSendingText = (TextView) findViewById(R.id.tv_2);
        
        tabAllLine = (View) findViewById(R.id.line_1);
        tabSendingLine = (View) findViewById(R.id.line_2);
        
        titleText = (TextView) findViewById(R.id.top_view_text);
        
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(this);
        
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchBgView = (View) findViewById(R.id.fragment_express_searchlayout_bg);
        searchText = (TextView) findViewById(R.id.et_express_search);
        searchInLayout = (LinearLayout) findViewById(R.id.fragment_express_searchlayout_in);
        searchTopView = (LinearLayout) findViewById(R.id.express_search_topview);
        searchEntry = (FrameLayout) findViewById(R.id.fragment_express_searchlayout);
        searchEntry.setOnClickListener(this);
        
        tabLayout = (LinearLayout) findViewById(R.id.ll_express_tab);
    }
    
    private void handleIntent(Intent intent) {
        // Also called with result intents from onActivityResult, so a returning screen can switch
        // the list type.
        expressType = intent.getStringExtra("express_type");
        
        // A type outside these three cases sets no title and adds no fragment.
        switch (expressType) {
        case "wait_pickup":
            titleText.setText(R.string.sk_express_list_title);
            switchTab(1, false);
            break;
        case "sending":
            titleText.setText(R.string.sk_express_list_title);
            switchTab(2, false);
            break;
        case "finished":
            titleText.setText(R.string.sk_my_history_express);
            switchTab(3, false);
            break;
        }
    }

    private void switchTab(int tabIndex, boolean refresh) {
        // Styling comes first and reads the expressType that the caller has already set.
        updateTabStyle();
        
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        // 隐藏当前的fragment
        if (allFragment != null) {
            // When refresh is true, every existing fragment reloads, including the one about to be
            // shown. All calls shown here pass false.
            if (refresh) allFragment.refreshData();
            transaction.hide(allFragment);
        }
        if (sendingFragment != null) {
            if (refresh) sendingFragment.refreshData();
            transaction.hide(sendingFragment);
        }
        if (finishedFragment != null) {
            if (refresh) finishedFragment.refreshData();
            transaction.hide(finishedFragment);
        }
        
        // Each tab's fragment is added to the container once and only shown or hidden after that,
        // so its list and scroll state survive tab switches.
        switch (tabIndex) {
        case 1:
            if (allFragment == null) {
                allFragment = ExpressPFFragment.newInstance(expressType);
                transaction.add(R.id.fl_container, allFragment);
            } else {
                transaction.show(allFragment);
            }
            break;
        case 2:
            if (sendingFragment == null) {
                sendingFragment = ExpressPFFragment.newInstance(expressType);
                transaction.add(R.id.fl_container, sendingFragment);
            } else {
                transaction.show(sendingFragment);
            }
            break;
        case 3:
            if (finishedFragment == null) {
                finishedFragment = ExpressPFFragment.newInstance(expressType);
                transaction.add(R.id.fl_container, finishedFragment);
            } else {
                transaction.show(finishedFragment);
            }
            break;
        }
        
        // Hides, adds and shows happen together in this single commit.
        transaction.commit();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fragment_express_searchlayout:
            // Slides the search bar up by the full height of the top view.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -searchTopView.getHeight());
            // Shrinks the background to 85% of its width, keeping its height.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.85f, 1, 1);
            
            int offset = (int) resources.getDimension(R.dimen.dim20);
            int view_width = this.getWindowManager().getDefaultDisplay().getWidth();
            
            // For example, a 1080 px display, a dim20 of 20 px and a 200 px inner layout give -540
            // + 40 + 100 = -400, moving it 400 px left.
            TranslateAnimation searchInAnimation = new TranslateAnimation(0, -view_width / 2 + 2 * offset + searchInLayout.getWidth() / 2, 0, 0);
            
            translateAnimation.setDuration(300);
            scaleAnimation.setDuration(300);
            searchInAnimation.setDuration(300);
            
            // Fill-after keeps all three views at their end positions while the search screen is
            // open, until onActivityResult plays the reverse.
            translateAnimation.setFillAfter(true);
            scaleAnimation.setFillAfter(true);
            searchInAnimation.setFillAfter(true);
            
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The search screen opens only after the slide finishes, so the animation is
                    // visible first.
                    Intent intent = new Intent(SK_ExpressPFListActivity.this, SK_ExpressPFSearchActivity.class);
                    intent.putExtra("KEYWORDS", keyword);
                    intent.putExtra("express_type", expressType);
                    // The search screen returns 100 from its back and cancel paths, which
                    // onActivityResult uses to undo this animation.
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                }
            });
            
            searchLayout.startAnimation(translateAnimation);
            searchBgView.startAnimation(scaleAnimation);
            searchInLayout.startAnimation(searchInAnimation);
            break;
        case R.id.rl_1:
            // Tapping the tab that is already active does nothing. Otherwise the type is changed
            // before switchTab, so the tab styling and any new fragment see the new value.
            if (!expressType.equals("wait_pickup")) {
                expressType = "wait_pickup";
                switchTab(1, false);
            }
            break;
        case R.id.rl_2:
            if (!expressType.equals("sending")) {
                expressType = "sending";
                switchTab(2, false);
            }
            break;
            
        case R.id.top_view_back:
            finish();
            break;
        default:
            break;
        }
    }
    
    private void updateTabStyle() {
        switch (expressType) {
        case "wait_pickup":
            tabLayout.setVisibility(View.VISIBLE);
            tabAllText.setTextColor(resources.getColor(R.color.sk_my_red));
            tabSendingText.setTextColor(resources.getColor(R.color.text_login_hint_color));
            tabAllLine.setVisibility(View.VISIBLE);
            tabSendingLine.setVisibility(View.INVISIBLE);
            break;
        case "sending":
            tabLayout.setVisibility(View.VISIBLE);
            tabAllText.setTextColor(resources.getColor(R.color.text_login_hint_color));
            tabSendingText.setTextColor(resources.getColor(R.color.sk_my_red));
            tabAllLine.setVisibility(View.INVISIBLE);
            tabSendingLine.setVisibility(View.VISIBLE);
            break;
        case "finished":
            // The finished list has no tab bar, so the colors and underlines are left as they are.
            tabLayout.setVisibility(View.GONE);
            break;
        }
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from the search screen closing through back or cancel. It plays
        // animations from the shifted positions back to 0.
        if (resultCode == 100 && requestCode == 101) {
            int view_width = this.getWindowManager().getDefaultDisplay().getWidth();
            int offset = (int) resources.getDimension(R.dimen.dim10);
            
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -searchTopView.getHeight(), 0);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1, 1, 1);
            // The start offset uses dim10, while the forward animation uses dim20.
            TranslateAnimation searchInAnimation = new TranslateAnimation(-view_width / 2 + 2 * offset + searchInLayout.getWidth() / 2, 0, 0, 0);
            
            translateAnimation.setDuration(300);
            scaleAnimation.setDuration(300);
            searchInAnimation.setDuration(300);
            
            translateAnimation.setFillAfter(true);
            scaleAnimation.setFillAfter(true);
            searchInAnimation.setFillAfter(true);
            
            searchLayout.startAnimation(translateAnimation);
            searchBgView.startAnimation(scaleAnimation);
            searchInLayout.startAnimation(searchInAnimation);
        } else if (requestCode == 111 || requestCode == 113 || requestCode == 1001) {
            // 根据返回结果加载数据
            if (resultCode == Activity.RESULT_OK && data != null)
                handleIntent(data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish, including the back button, so leaving this screen always slides
        // left.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
