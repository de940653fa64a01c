/*
 * Shows express staff in a list, one reused row per ExpressStaff, with avatar, name, mobile and
 * status badges. A row is inflated from sk_item_express_staff_list only when no recycled view is
 * offered. The ViewHolder constructor then binds its annotated fields through ButterKnife, and the
 * holder is kept in the view's tag. Every getView call resets the dividers and all three status
 * badges, so recycled rows never keep another staff member's state.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.module.cityo2o.express.model.ExpressStaff;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageDisplayHelper;

import java.util.List;

public class ExpressStaffListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null, because getCount calls size() on it; callers may change it directly, and
     * the next getView call sees the change.
     */
    public List<ExpressStaff> staffs;
    private Resources resources;

    @Override
    public Object getItem(int position) {
        // Delegates to getStaff, so both return the same entry for a position.
        return getStaff(position);
    }

    public ExpressStaffListAdapter(Context context, List<ExpressStaff> staffs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.staffs = staffs;
        resources = this.context.getResources();
    }

    @Override
    public int getCount() {
        return staffs.size();
    }

    public ExpressStaff getStaff(int position) {
        return staffs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.sk_item_express_staff_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpressStaff expressStaff = staffs.get(position);

        // With five staff, only position 4 shows the long divider and the others get the short
        // one.
        if (position == staffs.size() - 1) { //最后一条
            holder.bottomLongLine.setVisibility(View.VISIBLE);
            holder.bottomShortLine.setVisibility(View.GONE);
        } else {
            holder.bottomLongLine.setVisibility(View.GONE);
            holder.bottomShortLine.setVisibility(View.VISIBLE);
        }
        //头像，名称，手机号
        ImageDisplayHelper.getInstance(context).displayImageWithType(holder.civExpressAvatar,
                expressStaff.getAvatar(), 9005);
        holder.tvExpressInfo.setText(expressStaff.getName());
        holder.tvExpressMobile.setText(expressStaff.getMobile());
        // getOnlineStatus must be non-null and must match online exactly. An online member with
        // work status 1 shows the sending badge, any other work status shows the free badge, and
        // anyone not online has all three badges hidden.
        if (expressStaff.getOnlineStatus().equals("online")) {
            holder.tvExpressIsOnline.setVisibility(View.VISIBLE);
            if (expressStaff.getWorkStatus() == 1) {
                holder.tvExpressIsFree.setVisibility(View.GONE);
                holder.tvExpressIsSending.setVisibility(View.VISIBLE);
            } else {
                holder.tvExpressIsFree.setVisibility(View.VISIBLE);
                holder.tvExpressIsSending.setVisibility(View.GONE);
            }
        } else {
            holder.tvExpressIsOnline.setVisibility(View.GONE);
            holder.tvExpressIsFree.setVisibility(View.GONE);
            holder.tvExpressIsSending.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The fields are package-private so the binder in the same package can assign and clear them.
     */
    static class ViewHolder {
        @BindView(R.id.civ_express_avatar)
        CircleImage civExpressAvatar;
        @BindView(R.id.tv_express_info)
        TextView tvExpressInfo;
        @BindView(R.id.tv_express_is_online)
        TextView tvExpressIsOnline;
        @BindView(R.id.tv_express_is_sending)
        TextView tvExpressIsSending;
        @BindView(R.id.tv_express_is_free)
        TextView tvExpressIsFree;
        @BindView(R.id.tv_express_mobile)
        TextView tvExpressMobile;
        @BindView(R.id.bottom_short_line)
        View bottomShortLine;
        @BindView(R.id.bottom_long_line)
        View bottomLongLine;

        ViewHolder(View view) {
            // ButterKnife finds the binder for this holder class and fills every annotated field
            // from the given row view, failing if an id is missing.
            ButterKnife.bind(this, view);
        }
    }

}
