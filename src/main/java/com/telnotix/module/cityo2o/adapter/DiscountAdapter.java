/*
 * Renders discount activities: a type label, a name, an optional maximum amount, start and end
 * times, and a set of member-rank name views. getView reads mode and draws every row at half
 * opacity when mode equals 2. setMode only stores the value, so rows change on their next redraw,
 * such as after notifyDataSetChanged.
 */
package com.telnotix.module.cityo2o.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.DiscountModel;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class DiscountAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<DiscountModel> items;
    /**
     * Read once from resources in the constructor and placed before the maximum amount text.
     */
    private String maxAmountLabel;
    /**
     * Display mode: 2 draws rows at 50% alpha, and any other value draws them fully opaque.
     */
    private int mode;

    public DiscountAdapter(Context context, ArrayList<DiscountModel> items, int mode) {
        this.context = context;
        this.items = items;
        this.maxAmountLabel = context.getResources().getString(R.string.sk_max_amount);

        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View.setAlpha needs API level 11, which is why the method carries this target.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DiscountModel item = items.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_discount_list_item, null);
            holder = new ViewHolder();

            holder.actTypeLabelView = (TextView) convertView.findViewById(R.id.tv_label_act_type);
            holder.actNameView = (TextView) convertView.findViewById(R.id.tv_act_name);
            holder.maxAmountView = (TextView) convertView.findViewById(R.id.tv_max_amount);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.rankNamesContainer = (ViewGroup) convertView.findViewById(R.id.viewgroup_ranknames);
            holder.sellerImageView = (ImageView) convertView.findViewById(R.id.iv_discount_seller);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still holds the previous item's rank views, so the container is emptied
        // before the current item's rank names are added.
        holder.rankNamesContainer.removeAllViews();

        // One view is inflated per rank name. With no names, the whole container is hidden instead
        // of leaving empty space.
        if(item.getRankNames().length > 0){
            for(String name : item.getRankNames()){
                View view = LayoutInflater.from(context).inflate(R.layout.sk_tv_discount_rank_name, null);
                TextView rankNameView = view.findViewById(R.id.tv_rank_name);
                rankNameView.setText(name);
                holder.rankNamesContainer.addView(view);
            }

            holder.rankNamesContainer.setVisibility(View.VISIBLE);
        }else {

            holder.rankNamesContainer.setVisibility(View.GONE);
        }

        holder.actTypeLabelView.setText(item.getActTypeLabel());
        holder.actNameView.setText(item.getActName());

        // The amount is shown only when its text is non-empty and parses to a non-zero number. "0"
        // or "0.00" hide it, while "50" shows the label followed by "50". A non-numeric value
        // makes Float.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(item.getMaxAmount()) && Float.valueOf(item.getMaxAmount()) != 0) {
            holder.maxAmountView.setVisibility(View.VISIBLE);

            holder.maxAmountView.setText(maxAmountLabel + item.getMaxAmount());
        } else {
            holder.maxAmountView.setVisibility(View.GONE);
        }

        // The seller image is hidden on every row.
        holder.sellerImageView.setVisibility(View.GONE);

        // Alpha is set in both branches because a recycled row keeps the alpha of the row it
        // showed before.
        if (mode == 2) {
            convertView.setAlpha(0.5f);
        } else {
            convertView.setAlpha(1f);
        }


        holder.startTimeView.setText(item.getStartTime());
        holder.endTimeView.setText(item.getEndTime());

        return convertView;

    }

    private class ViewHolder {
        private TextView actTypeLabelView;
        private TextView actNameView;
        private TextView maxAmountView;
        private TextView startTimeView;
        private TextView endTimeView;
        private ViewGroup rankNamesContainer;
        private ImageView sellerImageView;
    }
}
