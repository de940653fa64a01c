/*
 * Lists express orders waiting for assignment, one reused row per EXPRESS_LIST entry showing its
 * number, status label, order time and destination address. A row comes from
 * sk_item_express_wait_assign_list only when no recycled view is offered, and the
 * ButterKnife-bound holder is kept in the view tag. Clicks on the whole row, on the route text and
 * on the dispatch text all go to one OnItemClickListener, which tells them apart by the clicked
 * view. The listener is read at click time, so one set after the rows are built still receives
 * their clicks.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.express.model.EXPRESS_LIST;
import com.telnotix.shopkeeper.R;

import java.util.List;

public class ExpressWaitSignListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    public List<EXPRESS_LIST> expressList;
    private Resources resources;

    /**
     * Stays null until setOnItemClickListener is called, and clicks made while it is null are
     * ignored.
     */
    private OnItemClickListener listener = null;

    public interface OnItemClickListener {
        /**
         * view is the clicked child, so its id separates row, route and dispatch clicks for the
         * same position.
         */
        void onItemClick(View view, int position);
    }

    @Override
    public Object getItem(int position) {
        return getExpress(position);
    }

    public ExpressWaitSignListAdapter(Context context, List<EXPRESS_LIST> expressList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.expressList = expressList;
        resources = this.context.getResources();
    }

    @Override
    public int getCount() {
        return expressList.size();
    }

    public EXPRESS_LIST getExpress(int position) {
        return expressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(null == convertView) {
            convertView = inflater.inflate(R.layout.sk_item_express_wait_assign_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EXPRESS_LIST express = expressList.get(position);

        // firstView is hidden for position 0 and shown for every later row. Both branches are
        // needed because rows are recycled.
        if (position == 0) {
            holder.firstView.setVisibility(View.GONE);
        } else {
            holder.firstView.setVisibility(View.VISIBLE);
        }

        holder.tvExpressStatus.setText(express.getLabel_express_status());
        // The order time label and the formatted time are joined with no separator between them.
        String addTime = resources.getString(R.string.sk_order_time) + express.getFormat_add_time();
        holder.tvExpressOrderTime.setText(addTime);
        holder.tvExpressSn.setText(express.getExpress_sn());
        holder.tvExpressStatus.setText(express.getLabel_express_status());
        holder.tvSendAddress.setText(express.getExpress_to_address());


        //item点击
        holder.llExpressItem.setOnClickListener(new View.OnClickListener() {

            // New listeners replace the old ones on each getView, so a recycled row reports the
            // position it now shows, not the one it was built for.
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        //查看路线
        holder.tvSendWatchRoute.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        //去派单
        holder.tvExpressDispatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Can be called before or after rows exist; passing null turns off all three kinds of click.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.first_view)
        View firstView;
        @BindView(R.id.tv_express_sn)
        TextView tvExpressSn;
        @BindView(R.id.tv_express_status)
        TextView tvExpressStatus;
        @BindView(R.id.tv_send_address)
        TextView tvSendAddress;
        @BindView(R.id.tv_send_watch_route)
        TextView tvSendWatchRoute;
        @BindView(R.id.tv_express_order_time)
        TextView tvExpressOrderTime;
        @BindView(R.id.tv_express_dispatch)
        TextView tvExpressDispatch;
        @BindView(R.id.ll_express_item)
        LinearLayout llExpressItem;

        /**
         * ButterKnife fills all eight annotated fields from the row view and fails if any id is
         * missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
