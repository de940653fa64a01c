/*
 * Feeds a list of order check records into an AdapterView, one row per record. getView inflates a
 * row once and keeps a ViewHolder in the row's tag, so a recycled row skips the lookups. It then
 * writes the record's pickup code, status label, order number and formatted total into that row. A
 * click on the row is passed to the optional OnItemClickListener together with the row's position.
 */
package com.telnotix.module.cityo2o.ordercheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.ordercheck.model.OrderCheckRecord;
import com.telnotix.shopkeeper.R;

import java.util.List;

public class OrderCheckRecordAdapter extends BaseAdapter {

    /**
     * The list passed in is stored as is, not copied, so getCount and getView read whatever it
     * holds at the time of each call.
     */
    public List<OrderCheckRecord> records;

    private Context context;
    private LayoutInflater inflater;

    private OnItemClickListener onItemClickListener = null;
    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public OrderCheckRecordAdapter(Context context, List<OrderCheckRecord> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.records = list;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public OrderCheckRecord getRecord(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the holder kept in the
        // recycled row's tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sk_item_ordercheck_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every call rewrites all four texts, so a recycled row never keeps values from the record
        // it showed before.
        OrderCheckRecord record = records.get(position);

        holder.tvOrdercheckCode.setText(record.getPickupCode());
        holder.tvOrdercheckStatus.setText(record.getLabelPickupStatus());
        holder.tvOrderSn.setText(record.getOrderSn());
        holder.tvOrderAccount.setText(record.getFormatedTotalFee());

        //设置了监听时回调被点击的位置
        holder.llOrdercheckRecordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the row was
                // drawn still gets the click. The position passed on is the one captured when this
                // row was last bound.
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });

        return convertView;
    }

    //设置条目点击监听
    public void setOnItemClickListener(OnItemClickListener listener){
        // Replaces any earlier listener; passing null turns the click callbacks off.
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    static class ViewHolder {
        @BindView(R.id.tv_ordercheck_code)
        TextView tvOrdercheckCode;
        @BindView(R.id.tv_ordercheck_status)
        TextView tvOrdercheckStatus;
        @BindView(R.id.tv_order_sn)
        TextView tvOrderSn;
        @BindView(R.id.tv_order_account)
        TextView tvOrderAccount;
        @BindView(R.id.ll_ordercheck_record_item)
        LinearLayout llOrdercheckRecordItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
