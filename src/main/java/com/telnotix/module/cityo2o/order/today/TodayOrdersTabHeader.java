/*
 * Inflates the today-orders tab strip into a given container, colours the selected tab and shows
 * its indicator layout, then reports the selection to the subclass through onSelected. Positions
 * are 0 paid, 1 send, 2 finish and 3 all; tapping a tab's text selects its position. The "sure"
 * views are bound but get no listener and are never restyled. The sound icon takes the selected
 * colour only on tab 0, and only while the sound setting is on.
 */
package com.telnotix.module.cityo2o.order.today;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.cityo2o.callback.IntCallback;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

import java.util.ArrayList;

public abstract class TodayOrdersTabHeader implements IntCallback {

    private final Context context;
    /**
     * -1 means nothing is selected yet, so the first selectTab of any position from 0 to 3 always
     * restyles the tabs.
     */
    private int selectedIndex = -1;

    private View allLayout;
    private View payedLayout;
    private View sendLayout;
    private View finishLayout;
    private View sureLayout;

    private TextView allText;
    private TextView payedText;
    private TextView sendText;
    private TextView  finishText;
    private TextView sureText;


    private ImageView soundIcon;

    private int normalColor;
    private int selectedColor;

    public TodayOrdersTabHeader(SK_TodayOrdersActivity context, ViewGroup layout) {
        this.context = context;
        // Inflated without a parent and then added, so the container supplies the view's layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.sk_frag_today_orders_top, null);
        bindViews(view);
        layout.addView(view);
    }

    private void bindViews(View view) {

        selectedColor = context.getResources().getColor(R.color.sk_my_red);
        normalColor = context.getResources().getColor(R.color.new_textColor);

        allLayout = view.findViewById(R.id.today_order_all);
        sureLayout = view.findViewById(R.id.today_order_sure);
        payedLayout = view.findViewById(R.id.today_order_payed);
        sendLayout = view.findViewById(R.id.today_order_send);
        finishLayout = view.findViewById(R.id.today_order_finish);

        allText = (TextView) view.findViewById(R.id.tv_today_order_all);
        sureText = (TextView) view.findViewById(R.id.tv_today_order_sure);
        payedText = (TextView) view.findViewById(R.id.tv_today_order_payed);
        sendText = (TextView) view.findViewById(R.id.tv_today_order_send);
        finishText = (TextView) view.findViewById(R.id.tv_today_order_finish);

        soundIcon = (ImageView) view.findViewById(R.id.iv_today_orders_sound);

        // Text taps map to positions that match the title order in setTitles; all is position 3,
        // not 0.
        allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3);
            }
        });
        payedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
    }

    /**
     * Needs at least four titles, in the order paid, send, finish, all; a shorter list throws
     * IndexOutOfBoundsException.
     */
    public void setTitles(ArrayList<String> titles) {
        payedText.setText(titles.get(0));
        sendText.setText(titles.get(1));
        finishText.setText(titles.get(2));
        allText.setText(titles.get(3));
    }

    /**
     * The state is updated before onSelected, so getSelectedIndex already returns the new position
     * inside the callback. The activity's switchFragment relies on that.
     */
    public void selectTab(int position){
        updateTabState(position);
        onSelected(position);
    }

    public int getSelectedIndex(){
        return  selectedIndex;
    }

    public void updateTabState(int selectedPosition) {

        // Re-selecting the current tab skips restyling, though selectTab still calls onSelected.
        // Example: going from 0 to 2 resets all four tabs, then turns finish red and shows its
        // indicator.
        if (selectedPosition != selectedIndex) {
            allText.setTextColor(normalColor);
            allLayout.setVisibility(View.INVISIBLE);
            payedText.setTextColor(normalColor);
            payedLayout.setVisibility(View.INVISIBLE);
            sendText.setTextColor(normalColor);
            sendLayout.setVisibility(View.INVISIBLE);
            finishText.setTextColor(normalColor);
            finishLayout.setVisibility(View.INVISIBLE);

            // Resetting the tint first leaves the icon in the normal colour on every tab except 0.
            soundIcon.setColorFilter(normalColor);

            switch (selectedPosition) {
                case 0:
                    payedText.setTextColor(selectedColor);
                    payedLayout.setVisibility(View.VISIBLE);
                    // The preference is read on each selection of tab 0, so a changed sound
                    // setting shows the next time that tab is chosen.
                    if (PreferenceUtil.getBoolean(context, "setting", "sound", true)) {
                        soundIcon.setColorFilter(selectedColor);
                    }
                    break;
                case 1:
                    sendText.setTextColor(selectedColor);
                    sendLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    finishText.setTextColor(selectedColor);
                    finishLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    allText.setTextColor(selectedColor);
                    allLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        // Stored even when unchanged or outside 0 to 3; an out-of-range position leaves every tab
        // in the normal style.
        this.selectedIndex=selectedPosition;
    }
}
