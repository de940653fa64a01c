/*
 * Shows a list of SEND_GOODS items as checkable rows built from sk_item_orderdeal_choose_goods.
 * getView reuses recycled rows through a tagged ViewHolder. It draws the check icon from each
 * item's selected flag and fills the name, quantity, price and image. Tapping the check icon
 * reports the row position to the optional listener, but the adapter never changes the selection
 * itself.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.SEND_GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 发货商品
 */
public class SendGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    public ArrayList<SEND_GOODS> goods;

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    public SendGoodsAdapter(Context context, ArrayList<SEND_GOODS> goods) {
        this.goods = goods;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before data arrives.
        return goods == null ? 0 : goods.size();
    }

    public SEND_GOODS getGoods(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The item is fetched first, so a bad position throws before any view work is done.
        SEND_GOODS good = goods.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sk_item_orderdeal_choose_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(good.isSelected()) {
            // The icon is set in both branches, because a recycled row may still show the other
            // state.
            holder.ivGoodCheck.setImageResource(R.drawable.sk_goods_cb_checked);
        }else{
            holder.ivGoodCheck.setImageResource(R.drawable.sk_goods_cb_unchecked);
        }
        holder.tvGoodsName.setText(good.getGoods_name());
        // The quantity is prefixed with "x" and the price with "¥": for example, quantity 3 at
        // price 9.90 shows as "x3" and "¥9.90".
        holder.tvGoodsNum.setText("x" + good.getGoods_number());
        holder.tvGoodsPrice.setText("¥" + good.getGoods_price());

        if(position == 0) {
            // Only the first row hides its top line; every other row sets it visible again,
            // because the row may have been recycled.
            holder.topShortLine.setVisibility( View.GONE );
        }else{
            holder.topShortLine.setVisibility( View.VISIBLE );
        }

        //商品图片
        ImageLoaderHelper.getInstance().displayImage2(holder.ivGoods, good.getImg().getThumb());

        // Only the check icon is clickable. The click handler must update isSelected on the item
        // and refresh the adapter for the icon to change.
        holder.ivGoodCheck.setOnClickListener(new View.OnClickListener() {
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

    static class ViewHolder {
        @BindView(R.id.top_short_line)
        View topShortLine;
        @BindView(R.id.iv_good_check)
        ImageView ivGoodCheck;
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
