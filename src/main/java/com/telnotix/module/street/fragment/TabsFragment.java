/*
 * Bottom tab bar that swaps three fragments into R.id.fragment_container: a home tab, an add tab
 * and the settings tab. onCreateView reads the selected and normal text colours. initViews then
 * finds the tab views, opens the home tab and wires click listeners, all of which call switchTab.
 * switchTab creates each fragment on first use and keeps it in a field for later switches. It then
 * replaces the container contents and restyles icons and labels to mark the chosen tab.
 */
package com.telnotix.module.street.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

public class TabsFragment extends Fragment {

    /**
     * Filled in onCreateView before initViews, because switchTab uses both colours when it
     * restyles the labels.
     */
    int selectedColor;
    int normalColor;

    private FrameLayout homeTab;
    private FrameLayout settingTab;
    private ImageView addButton;
    private ImageView addImage;
    private FrameLayout addTab;

    /**
     * Kept across switches so a tab returns to the same fragment instance. replace removes the
     * fragment from the container, so its view is rebuilt each time it comes back.
     */
    private HomeFragment homeFragment;
    private AddFragment addFragment;
    private SetupFragment setupFragment;

    private ImageView homeBg;
    private ImageView settingBg;
    private TextView homeText;
    private TextView addText;
    private TextView settingText;
    private ImageView homeIcon;
    private ImageView settingIcon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.toolbar, container, false);
        // Colours are read before initViews because the first switchTab call inside it sets the
        // label colours.
        selectedColor = getActivity().getResources().getColor(R.color.bg_theme_color);
        normalColor = getActivity().getResources().getColor(R.color.filter_text_color);
        initViews(view);
        return view;
    }

    void initViews(View view) {
        homeTab = (FrameLayout) view.findViewById(R.id.home_my);

        addButton = (ImageView) view.findViewById(R.id.home_add);
        addImage = (ImageView) view.findViewById(R.id.home_add_image);
        addTab = (FrameLayout) view.findViewById(R.id.tabitemtwo);

        settingTab = (FrameLayout) view.findViewById(R.id.home_stting);

        homeIcon = (ImageView) view.findViewById(R.id.tab_one);
        homeBg = (ImageView) view.findViewById(R.id.toolbar_tabonebg);
        homeText = (TextView) view.findViewById(R.id.textone);

        addText = (TextView) view.findViewById(R.id.texttwo);

        settingIcon = (ImageView) view.findViewById(R.id.tab_three);
        settingText = (TextView) view.findViewById(R.id.textthree);
        settingBg = (ImageView) view.findViewById(R.id.tab_threebg);

        // Called after every tab view is found, because switchTab restyles them; the home tab
        // opens first.
        switchTab("tab_one");

        homeTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTab("tab_one");
            }
        });

        // The add tab answers to both its image and its frame, so a tap on either one selects it.
        addImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTab("tab_two");

            }
        });

        addTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTab("tab_two");

            }
        });

        settingTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTab("tab_three");

            }
        });
    }

    public void switchTab(String tab) {

        // Tags are compared with ==, which matches the string literals that the listeners here
        // pass because equal literals share one instance. An unknown tag changes nothing.
        if (tab == "tab_one") {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            // The container is resolved by the manager that hosts this fragment, not by the tab
            // bar's own child manager.
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.fragment_container, homeFragment, "tab_one");
            // commitAllowingStateLoss lets a switch go through even after the host has saved its
            // state, at the cost that such a change can be lost if the host is later restored.
            transaction.commitAllowingStateLoss();
            // Home gets its selected icon and the selected colour, and the other two tabs revert
            // to their normal icons and colour.
            homeIcon.setBackgroundResource(R.drawable.tabs_m_one_icon);
            addButton.setBackgroundResource(R.drawable.tabs_two_icon);
            settingIcon.setBackgroundResource(R.drawable.tabs_three_icon);
            homeBg.setVisibility(View.VISIBLE);
            settingBg.setVisibility(View.INVISIBLE);
            homeText.setTextColor(selectedColor);
            addText.setTextColor(normalColor);
            settingText.setTextColor(normalColor);
        } else if (tab == "tab_two") {
            if (addFragment == null) {
                addFragment = new AddFragment();
            }
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.fragment_container, addFragment, "tab_two");
            transaction.commitAllowingStateLoss();
            homeIcon.setBackgroundResource(R.drawable.tabs_one_icon);
            addButton.setBackgroundResource(R.drawable.tabs_two_icon);
            settingIcon.setBackgroundResource(R.drawable.tabs_three_icon);
            homeBg.setVisibility(View.VISIBLE);
            settingBg.setVisibility(View.INVISIBLE);
            homeText.setTextColor(normalColor);
            addText.setTextColor(selectedColor);
            settingText.setTextColor(normalColor);
        } else if (tab == "tab_three") {
            // The settings fragment instance is reused, which is why its setupView guards against
            // adding its request listener twice.
            if (setupFragment == null) {
                setupFragment = new SetupFragment();
            }
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.fragment_container, setupFragment, "tab_three");
            transaction.commitAllowingStateLoss();
            homeIcon.setBackgroundResource(R.drawable.tabs_one_icon);
            addButton.setBackgroundResource(R.drawable.tabs_two_icon);
            settingIcon.setBackgroundResource(R.drawable.tabs_m_three_icon);
            homeBg.setVisibility(View.VISIBLE);
            settingBg.setVisibility(View.INVISIBLE);
            homeText.setTextColor(normalColor);
            addText.setTextColor(normalColor);
            settingText.setTextColor(selectedColor);
        }
    }
}
