/*
 * Shows a list of plain strings as one text row per entry, reusing recycled rows through a view
 * holder.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

/**
 * 编辑对话框适配器
 *
 */
public class EditDialogAdapter extends BaseAdapter {

    public ArrayList<String> items;
    private Context context;
    private LayoutInflater inflater;

    public EditDialogAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
    
    @Override
    public int getItemViewType(int position) {
    	// Each position reports a view type equal to its own index.
    	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String item = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.sk_edit_dialog_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_edit_dialog_name);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置数据
        holder.nameView.setText(item);

        return convertView;
    }

    /**
     * Shared across getView calls; it refers to the holder of whichever row was bound last.
     */
    ViewHolder holder;

    /**
     * Caches the single name TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView nameView;

    }
}
