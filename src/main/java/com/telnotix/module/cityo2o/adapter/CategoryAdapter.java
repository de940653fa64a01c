/*
 * Turns a category list into rows for a ListView. Each row's arrow is shown only for a category
 * with children, and a chosen category's name is red. Both the name and the arrow report the same
 * position to one listener, which must tell them apart by the view's id.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

/**
 * Category rows of the category pickers: tapping the name (filter_name) selects a category,
 * tapping the arrow (ll_right_filter, shown only when it has children) opens the next level.
 */
public class CategoryAdapter extends BaseAdapter {
    /**
     * Public so callers can replace or change the list; they then notify the adapter.
     */
    public ArrayList<CATEGORY> categories;
    private LayoutInflater inflater;
    private Context context;
    private OnCategoryClickListener listener;

    public CategoryAdapter(ArrayList<CATEGORY> categories, Context context) {
        this.categories = categories;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    public CATEGORY getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CATEGORY category = categories.get(position);
        if (convertView == null) {
            // A recycled row is reused as is, so every field below is set on each call to clear
            // the previous category's state.
            convertView = inflater.inflate(R.layout.sk_goods_filter_item, null);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.filter_name);
        LinearLayout rightFilter = (LinearLayout) convertView.findViewById(R.id.ll_right_filter);

        rightFilter.setVisibility(category.isHave_child() ? View.VISIBLE : View.GONE);
        // Red for the chosen category, the login text color otherwise.
        nameText.setTextColor(context.getResources().getColor(
                category.isChoose() ? R.color.my_red : R.color.text_login_color));
        nameText.setText(category.getCat_name());

        // One listener for both views; the receiver checks v.getId() to tell selecting from
        // opening the next level.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        };
        nameText.setOnClickListener(click);
        rightFilter.setOnClickListener(click);
        return convertView;
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the same field as setListener; whichever is called last wins.
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnCategoryClickListener {
        void onItemClick(View v, int position);
    }
}
