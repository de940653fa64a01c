/*
 * Shows a buyer order's action records as a numbered list, with an error view when there are none.
 * onCreate binds the views, sets up the top bar, reads the order id from the intent and asks the
 * presenter to load. The presenter later calls showActions with the result. An inner adapter
 * renders each record into a recycled row whose views are bound through a holder.
 */
package com.telnotix.module.cityo2o.order.actionlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.ACTION;
import com.telnotix.base.view.TelnoTixErrorView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

/**
 * 买家订单操作记录
 */
public class SK_ActionListActivity extends BaseActivity implements ActionListView {
    @BindView(R.id.actionlist_topview) TelnoTixTopView actionListTopview;
    @BindView(R.id.errorview) TelnoTixErrorView errorview;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.listview_ll) LinearLayout listviewLl;
    /**
     * Created on the first non-empty result; later results only trigger a redraw of it.
     */
    ActionListAdapter adapter;
    ActionListPresenter presenter;
    String orderId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_actionlist_act_actionlist);
        // Binding must come before initListeners, which uses actionListTopview.
        ButterKnife.bind(this);
        initListeners();
        // initViews sets orderId, so it must run before loadOrderActions below.
        initViews();
        presenter = new ActionListPresenterImpl(this, this);
        presenter.loadOrderActions(orderId);
    }

    @Override public void initViews() {
        // Null when the intent has no "order_id" extra; the presenter then shows a toast instead
        // of loading.
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override public void initListeners() {
        super.initListeners();
        actionListTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        actionListTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
        actionListTopview.setTitleText("");
    }

    @Override public void showActions(ArrayList<ACTION> actions) {
        // Null and empty lists are handled alike: the error view replaces the list container.
        if (actions == null || actions.size() == 0) {
            errorview.setVisibility(View.VISIBLE);
            listviewLl.setVisibility(View.GONE);
        } else {
            errorview.setVisibility(View.GONE);
            listviewLl.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new ActionListAdapter(actions);
                listView.setAdapter(adapter);
            } else {
                // The adapter keeps the list it was built with, so this redraw reads that list.
                adapter.notifyDataSetChanged();
            }
        }
    }

    class ActionListAdapter extends BaseAdapter {
        ArrayList<ACTION> actions;

        public ActionListAdapter(ArrayList<ACTION> actions) {
            this.actions = actions;
        }

        @Override public int getCount() {
            return actions.size();
        }

        @Override public Object getItem(int i) {
            return actions.get(i);
        }

        @Override public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent; the holder is kept in the view's tag so a recycled
                // row skips the view lookups.
                convertView = LayoutInflater.from(SK_ActionListActivity.this).inflate(R.layout.sk_item_actionlist, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Integer addition runs before string concatenation, so i = 0 shows "1." and i = 4
            // shows "5.".
            holder.tvPostion.setText(i + 1 + ".");
            holder.tvActionTime.setText(actions.get(i).getAction_time());
            holder.tvActionLog.setText(actions.get(i).getLog_description());
            // Example: with three records, rows 1 and 2 keep their separator and row 3 hides it.
            // Visibility is set in both branches because a recycled row carries its previous
            // state.
            if (actions.size() == 1 || i == actions.size() - 1) {
                // 只有一个item或者最后一个item
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_postion) TextView tvPostion;
            @BindView(R.id.tv_action_time) TextView tvActionTime;
            @BindView(R.id.tv_action_log) TextView tvActionLog;
            @BindView(R.id.bottom_line) View bottomLine;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
