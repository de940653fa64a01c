/*
 * Lists online express staff for choosing, one reused row per ExpressOnlineStaff with a check
 * icon, avatar, name with mobile, distance and two order counts. A row comes from
 * sk_item_express_online_list only when no recycled view is offered, and its holder is bound
 * through ButterKnife and kept in the view tag. Selection lives in each model's checked flag, so
 * the icon follows the data even when rows are recycled. The count labels come from string
 * resources, read through the Resources taken in the constructor.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.module.cityo2o.express.model.ExpressOnlineStaff;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DistanceUtil;
import com.telnotix.util.ImageDisplayHelper;

import java.util.List;

public class ExpressStaffOnlineAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * getCount and getView read this live; it must be non-null.
     */
    public List<ExpressOnlineStaff> onlineStaffs;
    private Resources resources;

    @Override
    public Object getItem(int position) {
        // Delegates to getOnlineStaff, so both return the same entry.
        return getOnlineStaff(position);
    }

    public ExpressStaffOnlineAdapter(Context context, List<ExpressOnlineStaff> onlineStaffs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.onlineStaffs = onlineStaffs;
        resources = this.context.getResources();
    }

    @Override
    public int getCount() {
        return onlineStaffs.size();
    }

    public ExpressOnlineStaff getOnlineStaff(int position) {
        return onlineStaffs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sk_item_express_online_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpressOnlineStaff onlineStaff = onlineStaffs.get(position);

        // Only the final row gets the long divider; with two staff that is position 1.
        if (position == onlineStaffs.size() - 1) { //最后一条
            holder.bottomLongLine.setVisibility(View.VISIBLE);
            holder.bottomShortLine.setVisibility(View.GONE);
        } else {
            holder.bottomLongLine.setVisibility(View.GONE);
            holder.bottomShortLine.setVisibility(View.VISIBLE);
        }
        //选择状态
        if (onlineStaff.isChecked()) {
            // A checked member gets the checked drawable, and the else branch resets the icon, so
            // a recycled row does not keep another member's selection.
            holder.ivExpressCheck.setImageResource(R.drawable.sk_goods_cb_checked);
        } else {
            holder.ivExpressCheck.setImageResource(R.drawable.sk_goods_cb_unchecked);
        }
        //头像
        ImageDisplayHelper.getInstance(context).displayImageWithType(holder.civExpressAvatar,
                onlineStaff.getAvatar(), 9005);
        //名称+手机号
        String info = onlineStaff.getName() + "  " + onlineStaff.getMobile();
        // The name and the mobile number are joined by two spaces into one line of text.
        holder.tvExpressInfo.setText(info);
        // DistanceUtil.formatDistance turns the model's raw distance into display text.
        holder.tvExpressDistance.setText(DistanceUtil.formatDistance(onlineStaff.getDistance()));
        // The label, a space and the count, so a wait count of 3 reads as the label followed by "
        // 3".
        String waitCount = resources.getString(R.string.sk_express_wait_count) + " " + onlineStaff.getWaitCount();
        holder.tvWaitCount.setText(waitCount);
        String sendingCount = resources.getString(R.string.sk_express_sending_count) + " " + onlineStaff.getSendingCount();
        holder.tvSendingCount.setText(sendingCount);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_express_check)
        ImageView ivExpressCheck;
        @BindView(R.id.civ_express_avatar)
        CircleImage civExpressAvatar;
        @BindView(R.id.tv_express_info)
        TextView tvExpressInfo;
        @BindView(R.id.tv_express_distance)
        TextView tvExpressDistance;
        @BindView(R.id.tv_wait_count)
        TextView tvWaitCount;
        @BindView(R.id.tv_sending_count)
        TextView tvSendingCount;
        @BindView(R.id.bottom_short_line)
        View bottomShortLine;
        @BindView(R.id.bottom_long_line)
        View bottomLongLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
