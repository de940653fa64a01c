/*
 * Shows a list of SHIPPING_DATE entries as rows from sk_item_shipping_date. Each row holds one
 * TextView with the formatted date. getView reuses rows through a tagged ViewHolder and picks the
 * text and background colours from the entry's select flag, so selection shows only as colour. The
 * adapter attaches no click handling.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.SHIPPING_DATE;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;

import java.util.ArrayList;

/**
 * 快递日期
 */
public class ShippingDateAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Resources are cached once in the constructor and used for every colour lookup in getView.
     */
    private final Resources resources;
    public ArrayList<SHIPPING_DATE> dates;

    @Override
    public Object getItem(int position) {
        return getDate(position);
    }

    public ShippingDateAdapter(Context context, ArrayList<SHIPPING_DATE> dates) {
        this.dates = dates;
        this.context = context;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return dates == null ? 0 : dates.size();
    }

    public SHIPPING_DATE getDate(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The entry is read before the holder is set up, so an out-of-range position fails first.
        SHIPPING_DATE date = dates.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sk_item_shipping_date, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both colours are set in each branch, because a recycled row may still carry the other
        // state's colours.
        if(date.isSelect()) {
            holder.tvDate.setTextColor(resources.getColor(R.color.btn_login_color_normal));
            holder.tvDate.setBackgroundColor(resources.getColor(R.color.my_white));
        }else{
            holder.tvDate.setTextColor(resources.getColor(R.color.my_dark));
            holder.tvDate.setBackgroundColor(resources.getColor(R.color.color_b));
        }

        // The row text is the entry's date as formatted by DateUtils.formatDate.
        holder.tvDate.setText(DateUtils.formatDate(date.getDate()));

        return convertView;
    }

    //接口回调监听事件
    private OnItemSelectListener listener = null;

    public interface OnItemSelectListener {
    }

    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
