/*
 * Every row uses the same one-text layout, and a subclass supplies only the text for an item
 * through name(). The holder is empty, so each bind looks the text view up again.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.base.BaseListAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

/**
 * Rows of picked items (brands, categories, goods), each shown by its name.
 */
public abstract class SelectedNamesAdapter<T> extends BaseListAdapter<T> {

    public SelectedNamesAdapter(Context context, ArrayList<T> list) {
        super(context, list);
    }

    /**
     * Text shown for one item; called on every bind of its row.
     */
    protected abstract String name(T item);

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ((TextView) convertView.findViewById(R.id.tv_selected_name)).setText(name(items.get(position)));
        return convertView;
    }

    @Override
    public View createView() {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        return inflater.inflate(R.layout.sk_selected_item, null);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder();
    }
}
