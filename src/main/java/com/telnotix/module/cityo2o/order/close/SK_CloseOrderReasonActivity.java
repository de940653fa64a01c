/*
 * Shows a fixed list of nine close reasons and marks the one passed in. On a tap it returns the
 * reason text and its row index to the caller with RESULT_OK, then finishes. The back arrow
 * finishes without setting a result. ReasonAdapter reads the activity's reasons list and keeps its
 * own selected index, starting from the value handed to it.
 */
package com.telnotix.module.cityo2o.order.close;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class SK_CloseOrderReasonActivity extends BaseActivity {
    @BindView(R.id.closeorder_reason_topview)
    TelnoTixTopView closeorderReasonTopview;
    @BindView(R.id.reason_listview)
    ListView reasonListview;

    ArrayList<String> reasons;
    /**
     * Row to mark as chosen, read from the "position" extra. The default -1 matches no row, so
     * nothing is marked.
     */
    int selectedPosition;

    public SK_CloseOrderReasonActivity() {
        reasons = new ArrayList<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        // onContextReady sets the layout and binds the views, so it must run before
        // initReasonList, which uses reasonListview.
        onContextReady(this);
        applyNavigationBarStyle();
        initReasonList();
    }

    @Override
    public void initViews() {
        // The adapter copies this value when it is built, so it must be set before initReasonList
        // for the mark to appear.
        selectedPosition = getIntent().getIntExtra("position", -1);
    }

    private void initReasonList() {
        reasons.add("无法联系上卖家");
        reasons.add("买家误拍或重拍了");
        reasons.add("卖家无诚意完成交易");
        reasons.add("已通过银行线下汇款");
        reasons.add("已通过同城见面交易");
        reasons.add("已通过货到付款交易");
        reasons.add("已通过网上银行直接汇款");
        reasons.add("已经缺货无法交易");
        reasons.add("其他原因");

        reasonListview.setAdapter(new ReasonAdapter(reasons, selectedPosition));
    }

    @Override
    public void onContextReady(Context context) {
        setContentView(R.layout.sk_act_closeorder_reason);
        // Binding fills the two annotated fields, and initListeners uses closeorderReasonTopview,
        // so it has to come after.
        ButterKnife.bind(this);
        initListeners();
    }

    @Override
    public void initListeners() {
        closeorderReasonTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeorderReasonTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
        closeorderReasonTopview.setTitleText("选择关闭订单理由");
    }

    /**
     * Adapter over the reason strings; getItemId returns the row index itself.
     */
    class ReasonAdapter extends BaseAdapter {

        ArrayList<String> reasons;
        int selectedIndex;

        public ReasonAdapter(ArrayList<String> reasons, int position) {
            this.reasons = reasons;
            this.selectedIndex = position;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles rows. A new row is inflated once and its holder is kept in the tag, so
            // later calls read the holder back instead of looking the views up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(SK_CloseOrderReasonActivity.this).inflate(R.layout.sk_item_close_reason, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon is set in both branches because a recycled view may still show the previous
            // row's state.
            if (this.selectedIndex == position) {
                holder.checkStatus.setImageResource(R.drawable.sk_goods_cb_checked);
            } else {
                holder.checkStatus.setImageResource(R.drawable.sk_goods_cb_unchecked);
            }

            holder.reason.setText(reasons.get(position));

            // Hides the divider under the last row only. With nine reasons, row 8 hides it and
            // rows 0 to 7 show it.
            if (reasons.size() == 1 || position == reasons.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updating the index and redrawing marks the tapped row before the activity
                    // closes. The result carries both index and text, so the caller can reopen the
                    // picker with the same row marked.
                    selectedIndex = position;
                    notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("position", selectedIndex);
                    intent.putExtra("reason", reasons.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.check_status)
            ImageView checkStatus;
            @BindView(R.id.reason)
            TextView reason;
            @BindView(R.id.bottom_line)
            View bottomLine;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Empty; onCreate calls it between binding the views and filling the list.
     */
    void applyNavigationBarStyle() {
    }
}
