/*
 * Shows a list of SHIPPING choices as grid cells built from sk_common_gridview_item, one TextView
 * per option. getView reuses cells through a tagged ViewHolder. It styles the name red with a red
 * outline when the option is selected, and gray otherwise. A tap on the name reports the cell
 * position to the optional listener, which must update the selection and refresh the adapter for
 * the style to change.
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

import com.telnotix.base.model.cityo2o.SHIPPING;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

/**
 * 获取配送方式列表
 */
public class ShippingGridListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Resources are cached once in the constructor so getView can resolve colours without going
     * back through the context.
     */
    private final Resources resources;
    public ArrayList<SHIPPING> shippings;

    @Override
    public Object getItem(int position) {
        return getShipping(position);
    }

    public ShippingGridListAdapter(Context context, ArrayList<SHIPPING> shippings) {
        this.shippings = shippings;
        this.context = context;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero cells.
        return shippings == null ? 0 : shippings.size();
    }

    public SHIPPING getShipping(int position) {
        return shippings.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        SHIPPING shipping = shippings.get(position);

        ViewHolder holder = null;
        // A new cell is inflated only when there is nothing to recycle, and its holder is stored
        // as the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sk_common_gridview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(shipping.isSelected()) {
            // Text colour and background are both reset in each branch, so a reused cell never
            // keeps a stale selection style.
            holder.tvShippingName.setTextColor(resources.getColor(R.color.my_red));
            holder.tvShippingName.setBackgroundResource(R.drawable.shape_red_withsto);
        }else{
            holder.tvShippingName.setTextColor(resources.getColor(R.color.new_textColor));
            holder.tvShippingName.setBackgroundResource(R.drawable.shape_gray_withsto);
        }

        holder.tvShippingName.setText(shipping.getShipping_name());

        // The listener is replaced on each bind, so the position it reports always matches the
        // cell's current data.
        holder.tvShippingName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });

        return convertView;
    }

    //接口回调监听事件
    private OnItemClickListener listener = null;

    public void setListener(OnItemClickListener mlistener) {
        this.listener = mlistener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the cell's one TextView, filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvShippingName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
