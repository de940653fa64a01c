package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.base.BaseListAdapter;
import com.telnotix.base.model.cityo2o.Brand;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

/**
 * Rows of the picked brands, by name.
 */
public class SelectedBrandsAdapter extends BaseListAdapter<Brand> {

    public SelectedBrandsAdapter(Context context, ArrayList<Brand> list) {
        super(context, list);
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ((TextView) convertView.findViewById(R.id.tv_selected_name)).setText(items.get(position).getBrandName());
        return convertView;
    }

    @Override
    public View createView() {
        return inflater.inflate(R.layout.sk_selected_item, null);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder();
    }
}
