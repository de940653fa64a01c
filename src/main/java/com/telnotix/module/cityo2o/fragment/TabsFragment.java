/*
 * Drives a four-tab bottom toolbar: it swaps fragments in R.id.fragment_container and recolors
 * icons and labels so the chosen tab is highlighted. A static instance, set by the constructor and
 * again in onCreateView, lets other fragments such as ServiceFragment call switchTabByIndex
 * without holding a reference. Boolean flags record whether the goods, orders, feedback or shop
 * pages are showing. Leaving goods or orders for another tab sets a return flag, so the next
 * home-tab tap reopens that page instead of HomeFragment. Taps go through selectTab by name, while
 * other code uses the numeric ids of switchTab and switchTabByIndex.
 */
package com.telnotix.module.cityo2o.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

public class TabsFragment extends Fragment {
    /**
     * Holds the most recently constructed or view-created TabsFragment; getInstance creates a new
     * one only when none exists.
     */
    private static TabsFragment instance;

    public TabsFragment() {
        // Each new TabsFragment replaces the shared instance, so the latest one built is the one
        // getInstance returns.
        instance = this;
    }

    public static TabsFragment getInstance() {
        if (instance == null)
            instance = new TabsFragment();

        return instance;
    }

    TextView homeLabel, searchLabel, shopLabel, serviceLabel;

    ImageView homeIcon, searchIcon, shopIcon, serviceIcon;

    LinearLayout rootLayout;

    SharedPreferences keywordPrefs;

    HomeFragment homeFragment;

    MyGoodsFragment goodsFragment;

    MyOrdersFragment ordersFragment;

    MagicFragment searchFragment;

    FeedBackListFragment feedbackFragment;

    ShopFragment shopFragment;

    ServiceFragment serviceFragment;

    /**
     * True while MyGoodsFragment is showing; when another tab is chosen, this flag is moved into
     * returnToGoods.
     */
    public boolean inGoods = false;

    public boolean inOrders = false;

    /**
     * Consumed by the next home-tab tap in selectTab, which reopens goods instead of HomeFragment
     * and then clears this flag.
     */
    public boolean returnToGoods = false;

    public boolean returnToOrders = false;

    /**
     * When false, replaceFragmentAnimated skips the push-right animation once, then sets this back
     * to true.
     */
    public boolean useDefaultAnim = true;

    public boolean toolbarHidden = false;

    /**
     * Set by switchTabByIndex id 8 and cleared by showServiceTab; while true, tab four reopens
     * feedbackFragment instead of ServiceFragment.
     */
    public boolean inFeedback = false;

    /**
     * Set by showShopTab and cleared by switchTab id 1.
     */
    public boolean inShop = false;

    View tabOneBottom, tabTwoBottom, tabThreeBottom, tabFourBottom;

    /**
     * Set to true by both tab-one click handlers.
     */
    public boolean tabOneClicked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View calcFragmentLayout = inflater.inflate(R.layout.sk_toolbar, container, false);
        // Reassigned here as well, so a recreated view makes this fragment the one other code
        // reaches through getInstance.
        instance = this;
        bindViews(calcFragmentLayout);
        return calcFragmentLayout;
    }

    @Override
    @TargetApi(11)
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the cached fragments and navigation flags across
        // configuration changes instead of rebuilding them.
        setRetainInstance(true);
    }

    /**
     * Each tab has both an icon and a bottom view, and both send the same name to selectTab, so
     * tapping either area switches the tab.
     */
    void bindViews(View view) {
        rootLayout = (LinearLayout)view.findViewById(R.id.ll_root);
        homeLabel = (TextView)view.findViewById(R.id.tv_home);
        searchLabel = (TextView)view.findViewById(R.id.tv_search);
        shopLabel = (TextView)view.findViewById(R.id.tv_shop);
        serviceLabel = (TextView)view.findViewById(R.id.tv_service);
        tabOneBottom = view.findViewById(R.id.toolbar_tabone_buttom);
        tabTwoBottom = view.findViewById(R.id.toolbar_tabtwo_buttom);
        tabThreeBottom = view.findViewById(R.id.toolbar_tabthree_buttom);
        tabFourBottom = view.findViewById(R.id.toolbar_tabfour_buttom);

        homeIcon = (ImageView)view.findViewById(R.id.toolbar_tabone);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_one");
                tabOneClicked = true;
            }
        });
        tabOneBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_one");
                tabOneClicked = true;
            }
        });

        searchIcon = (ImageView)view.findViewById(R.id.toolbar_tabtwo);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_two");
            }
        });

        tabTwoBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_two");
            }
        });

        shopIcon = (ImageView)view.findViewById(R.id.toolbar_tabthree);
        shopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_three");
            }
        });

        tabThreeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_three");
            }
        });
        serviceIcon = (ImageView) view.findViewById(R.id.toolbar_tabfour);
        serviceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_four");
            }
        });
        tabFourBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("tab_four");
            }
        });
    }

    /**
     * GONE removes the toolbar from layout entirely, and toolbarHidden mirrors that for
     * isToolbarHidden.
     */
    public void setToolbarVisible(boolean show) {
        if (show) {
            rootLayout.setVisibility(View.VISIBLE);
            toolbarHidden = false;
        } else {
            rootLayout.setVisibility(View.GONE);
            toolbarHidden = true;
        }
    }

    public boolean isToolbarHidden() {
        return toolbarHidden;
    }

    /**
     * Id 1 shows home, 4 shows goods with type stored under "msgcat", and 5 shows orders; any
     * other id changes no fragment. The highlight always marks the home tab, because goods and
     * orders are reached from home.
     */
    public void switchTab(int id, String type) {
        if (id == 1) {

            if (homeFragment == null)
                homeFragment = new HomeFragment();
            inGoods = false;
            inOrders = false;
            inShop = false;
            replaceFragmentAnimated(homeFragment);
        }
        if (id == 4) {
            if (goodsFragment == null)
                goodsFragment = new MyGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("msgcat", type);
            goodsFragment.setArguments(bundle);
            inGoods = true;
            replaceFragmentAnimated(goodsFragment);
        }

        if (id == 5) {
            if (ordersFragment == null)
                ordersFragment = new MyOrdersFragment();
            inOrders = true;
            replaceFragmentAnimated(ordersFragment);
        }

        homeIcon.setImageResource(R.drawable.sk_footer_home_active_icon);
        searchIcon.setImageResource(R.drawable.sk_footer_search_icon);
        shopIcon.setImageResource(R.drawable.sk_footer_shop_icon);
        serviceIcon.setImageResource(R.drawable.sk_footer_service_icon);
        homeLabel.setTextColor(getResources().getColor(R.color.bg_theme_color));
        searchLabel
                .setTextColor(getResources().getColor(R.color.text_login_hint_color));
        shopLabel
                .setTextColor(getResources().getColor(R.color.text_login_hint_color));

        serviceLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
    }

    /**
     * Clearing inFeedback means later tab-four taps return to ServiceFragment rather than the
     * feedback list.
     */
    public void showServiceTab(){
        if (serviceFragment == null)
            serviceFragment =  new ServiceFragment();
        inFeedback = false;
        replaceFragment(serviceFragment);
    }

    public void showShopTab(){
        if (shopFragment == null)
            shopFragment =  new ShopFragment();
        // inShop is set before the transaction, so callers reading it afterwards see the shop as
        // open.
        inShop = true;
        //使用fragment 切换动画
        replaceFragment(shopFragment);
    }

    /*
     * 替换fragment
     */
    private void replaceFragment(Fragment fragment) {
        // ServiceFragment slides in from the left and every other fragment from the right;
        // commitAllowingStateLoss lets the swap run even after the activity saved its state.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment instanceof ServiceFragment) {
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            transaction.setCustomAnimations(R.anim.push_right_in,R.anim.push_right_out);
        }
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 根据切换到新的fragment
     */
    public void switchTabByIndex(int id, final String type) {
        if (id == 4) {
            goodsFragment = new MyGoodsFragment();
            inGoods = true;
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, goodsFragment);
            transaction.commitAllowingStateLoss();
            homeIcon.setImageResource(R.drawable.sk_footer_home_active_icon);
            searchIcon.setImageResource(R.drawable.sk_footer_search_icon);
            shopIcon.setImageResource(R.drawable.sk_footer_shop_icon);
            serviceIcon.setImageResource(R.drawable.sk_footer_service_icon);
            homeLabel.setTextColor(getResources().getColor(R.color.bg_theme_color));
            searchLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            shopLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            serviceLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
        }else if (id == 5) {
            ordersFragment = new MyOrdersFragment();
            inOrders = true;
            replaceFragmentAnimated(ordersFragment);
            homeIcon.setImageResource(R.drawable.sk_footer_home_active_icon);
            searchIcon.setImageResource(R.drawable.sk_footer_search_icon);
            shopIcon.setImageResource(R.drawable.sk_footer_shop_icon);
            serviceIcon.setImageResource(R.drawable.sk_footer_service_icon);
            homeLabel.setTextColor(getResources().getColor(R.color.bg_theme_color));
            searchLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            shopLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            serviceLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));

        }else if (id == 2) {
            // Leaving goods or orders for search records where to return, so the next home-tab tap
            // restores that page.
            if (inGoods) {
                inGoods = false;
                returnToGoods = true;
            }
            if (inOrders) {
                inOrders = false;
                returnToOrders = true;
            }
            searchFragment = new MagicFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, searchFragment, "tab_two");
            transaction.commitAllowingStateLoss();
            homeIcon.setImageResource(R.drawable.sk_footer_home_icon);
            searchIcon.setImageResource(R.drawable.sk_footer_search_active_icon);
            shopIcon.setImageResource(R.drawable.sk_footer_shop_icon);
            serviceIcon.setImageResource(R.drawable.sk_footer_service_icon);
            homeLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            searchLabel.setTextColor(getResources().getColor(R.color.bg_theme_color));
            shopLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            serviceLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
        }else if (id == 3) {
            if (shopFragment == null)
                shopFragment = new ShopFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container,shopFragment,"tab_three");
            // This path uses commit, so it must run before the activity saves its state, unlike
            // the other branches.
            transaction.commit();
            if (inGoods) {
                inGoods = false;
                returnToGoods = true;
            }
            if (inOrders) {
                inOrders = false;
                returnToOrders = true;
            }
            homeIcon.setImageResource(R.drawable.sk_footer_home_icon);
            searchIcon.setImageResource(R.drawable.sk_footer_search_icon);
            shopIcon.setImageResource(R.drawable.sk_footer_shop_active_icon);
            serviceIcon.setImageResource(R.drawable.sk_footer_service_icon);
            homeLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            searchLabel
                    .setTextColor(getResources().getColor(R.color.text_login_hint_color));
            shopLabel
                    .setTextColor(getResources().getColor(R.color.bg_theme_color));

            serviceLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));

        } else if (id == 8) {

            // The feedback fragment is cached, so later id-8 calls replace its arguments and reuse
            // the same object.
            if (feedbackFragment == null)
                feedbackFragment = new FeedBackListFragment();
            inFeedback = true;
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            feedbackFragment.setArguments(bundle);
            replaceFragmentAnimated(feedbackFragment);
            homeIcon.setImageResource(R.drawable.sk_footer_home_icon);
            searchIcon.setImageResource(R.drawable.sk_footer_search_icon);
            shopIcon.setImageResource(R.drawable.sk_footer_shop_icon);
            serviceIcon.setImageResource(R.drawable.sk_footer_service_active_icon);
            homeLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            searchLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            shopLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            serviceLabel.setTextColor(getResources().getColor(R.color.bg_theme_color));

        }
    }


    /**
     * HomeFragment and MagicFragment always slide in from the left. Others slide from the right
     * unless useDefaultAnim is false, and resetting it to true afterwards limits the skip to one
     * transition. Example: home tap with returnToGoods set gives false, switchTab(4) swaps goods
     * in without animation, and the flag is true again.
     */
    private void replaceFragmentAnimated(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment instanceof HomeFragment || fragment instanceof MagicFragment) {
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);

        } else {
            if (useDefaultAnim)
                transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);

        }
        useDefaultAnim = true;
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void selectTab(String tabName) {
        // Tab one acts only when neither goods nor orders is showing; returnToGoods is checked
        // before returnToOrders, so goods wins when both are set.
        if (tabName == "tab_one" && !inGoods && !inOrders) {
            // Restore the goods or orders page that was left for another tab
            if (returnToGoods) {
                // Clearing the flag right before switchTab makes the restored page appear without
                // the slide animation.
                useDefaultAnim = false;
                switchTab(4, "");
                returnToGoods = false;
            } else if (returnToOrders) {
                useDefaultAnim = false;

                switchTab(5, "");
                returnToOrders = false;
            } else {

                if (homeFragment == null)
                    homeFragment = new HomeFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, homeFragment, "tab_one");
                transaction.commitAllowingStateLoss();
            }

            homeIcon.setImageResource(R.drawable.sk_footer_home_active_icon);
            searchIcon.setImageResource(R.drawable.sk_footer_search_icon);
            shopIcon.setImageResource(R.drawable.sk_footer_shop_icon);
            serviceIcon.setImageResource(R.drawable.sk_footer_service_icon);
            homeLabel.setTextColor(getResources().getColor(R.color.bg_theme_color));
            searchLabel
                    .setTextColor(getResources().getColor(R.color.text_login_hint_color));
            shopLabel
                    .setTextColor(getResources().getColor(R.color.text_login_hint_color));

            serviceLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));

        } else if (tabName == "tab_two") {
            if (inGoods) {
                inGoods = false;
                returnToGoods = true;
            }
            if (inOrders) {
                inOrders = false;
                returnToOrders = true;
            }

            // The "keywords" preferences are only fetched and stored here, and a fresh
            // MagicFragment is built on every tab-two tap.
            keywordPrefs=getActivity().getSharedPreferences("keywords",Activity.MODE_PRIVATE);

            searchFragment = new MagicFragment();

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, searchFragment, "tab_two");
            transaction.commitAllowingStateLoss();

            homeIcon.setImageResource(R.drawable.sk_footer_home_icon);
            searchIcon.setImageResource(R.drawable.sk_footer_search_active_icon);
            shopIcon.setImageResource(R.drawable.sk_footer_shop_icon);
            serviceIcon.setImageResource(R.drawable.sk_footer_service_icon);
            homeLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
            searchLabel
                    .setTextColor(getResources().getColor(R.color.bg_theme_color));
            shopLabel
                    .setTextColor(getResources().getColor(R.color.text_login_hint_color));

            serviceLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
        } else if (tabName == "tab_three") {
            // Unlike switchTabByIndex id 3, tab three builds a new ShopFragment on every tap.
            shopFragment = new ShopFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, shopFragment, "tab_three");
            transaction.commitAllowingStateLoss();
            if (inGoods) {
                inGoods = false;
                returnToGoods = true;
            }
            if (inOrders) {
                inOrders = false;
                returnToOrders = true;
            }
            homeIcon.setImageResource(R.drawable.sk_footer_home_icon);
            searchIcon.setImageResource(R.drawable.sk_footer_search_icon);
            shopIcon.setImageResource(R.drawable.sk_footer_shop_active_icon);
            serviceIcon.setImageResource(R.drawable.sk_footer_service_icon);
            homeLabel
                    .setTextColor(getResources().getColor(R.color.text_login_hint_color));
            searchLabel
                    .setTextColor(getResources().getColor(R.color.text_login_hint_color));
            shopLabel
                    .setTextColor(getResources().getColor(R.color.bg_theme_color));

            serviceLabel.setTextColor(getResources().getColor(R.color.text_login_hint_color));
        }
        // Tab four also records goods or orders for return, and then opens either the feedback
        // list or the service page.
        if (tabName == "tab_four") {
            if (inGoods) {
                inGoods = false;
                returnToGoods = true;
            }
            if(inOrders){
                inOrders = false;
                returnToOrders = true;
            }
            //如果是从消息列表进来的，应返回消息列表
            if(inFeedback) {
                // When feedbackFragment is null, the container is left unchanged but tab four is
                // still highlighted below; this branch uses commit, so it must run before state is
                // saved.
                if(feedbackFragment!=null){
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container,feedbackFragment, "tab_four");
                    transaction.commit();
                }
            }else {
                // The service page is created once and reused on later tab-four taps.
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                }
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, serviceFragment, "tab_four");
                transaction.commitAllowingStateLoss();
            }
            homeIcon.setImageResource(R.drawable.sk_footer_home_icon);
            searchIcon.setImageResource(R.drawable.sk_footer_search_icon);
            shopIcon.setImageResource(R.drawable.sk_footer_shop_icon);
            serviceIcon.setImageResource(R.drawable.sk_footer_service_active_icon);
            homeLabel
                    .setTextColor(getResources().getColor(R.color.text_login_hint_color));
            searchLabel
                    .setTextColor(getResources().getColor(R.color.text_login_hint_color));
            shopLabel
                    .setTextColor(getResources().getColor(R.color.text_login_hint_color));

            serviceLabel.setTextColor(getResources().getColor(R.color.bg_theme_color));
        }
    }

    /**
     * Only forwards to the superclass; no result is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

    }



}
