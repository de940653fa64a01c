/*
 * Binds a list of GOODS to recycled rows that show a name, a shop price, an editable gift price, a
 * check icon, a thumbnail and a divider line, and writes edited gift prices straight back into the
 * GOODS objects. Each inflated row gets one clear-button listener and one text watcher, built once
 * and tied to its ViewHolder. Because the row is recycled, these find their item through the
 * position stored as the price field's tag, which getView refreshes on every bind. Row taps are
 * passed to the OnGiftClickListener given to setListener, if one is set.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

public class GiftChooseAdapter extends BaseAdapter {
    /**
     * Shared with callers and edited in place by the row listeners; a null list gives an empty
     * adapter.
     */
    public ArrayList<GOODS> goods;
    private Context context;
    private LayoutInflater inflater;
    private OnGiftClickListener listener = null;

    public GiftChooseAdapter(ArrayList<GOODS> goods, Context context) {
        this.goods = goods;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null counts as zero rows, so the list view shows nothing instead of failing here.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        GOODS good = goods.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sk_gift_choose_item, null);
            // 商品信息
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_gift_item);
            // 商品名称
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            // 原价
            holder.originPrice = (TextView) convertView.findViewById(R.id.tv_origin_price);
            // 赠送价格
            holder.giftPrice = (EditText) convertView.findViewById(R.id.et_gift_price);

            // 底部线
            holder.shortLine = convertView.findViewById(R.id.bottom_short_line);
            // 底部线
            holder.longLine = convertView.findViewById(R.id.bottom_long_line);
            // 清除按钮
            holder.clearButton = (ImageView) convertView.findViewById(R.id.iv_clear_et);
            // Created only when a row is first inflated, so it must not capture position; it reads
            // the row's current position from the price field's tag.
            holder.clearButton.setOnClickListener(new RowClickListener(holder)
            {
                @Override
                public void onRowClick(View v, ViewHolder rowHolder)
                {
                    int index = (int) rowHolder.giftPrice.getTag();
                    GOODS mGoods = goods.get(index);
                    mGoods.setGift_price("");
                    // Rebinding hides the clear button again, since getView shows it only for a
                    // non-empty gift price.
                    notifyDataSetChanged();
                }
            });
            // The tag is the only link from the once-built listeners to the row's current item; it
            // is set on inflate and reset each time the row is reused.
            holder.giftPrice.setTag(position);
            holder.giftPrice.addTextChangedListener(new GiftPriceWatcher(holder)
            {

                @Override
                public void onTextEdited(Editable s, ViewHolder rowHolder)
                {

                    // Only non-empty text is stored, so emptying the field by hand leaves the
                    // item's gift price unchanged; the clear button is what resets it.
                    if (!TextUtils.isEmpty(s))
                    {
                        int index = (int) rowHolder.giftPrice.getTag();
                        GOODS mGoods = goods.get(index);
                        mGoods.setGift_price(s.toString());

                        if (!TextUtils.isEmpty(s))
                        {
                            rowHolder.clearButton.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            rowHolder.clearButton.setVisibility(View.GONE);
                        }
                    }

                }
            });
            // 是否选中图标
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_gift_check);
            // 商品图片
            holder.giftImage = (ImageView) convertView.findViewById(R.id.iv_gift);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
            // This must come before the setText call below, because setText fires the watcher,
            // which writes into whichever item the tag names.
            holder.giftPrice.setTag(position);
        }

        if (good.isChecked())
        {
            holder.checkIcon.setImageResource(R.drawable.sk_goods_cb_checked);
        }
        else
        {
            holder.checkIcon.setImageResource(R.drawable.sk_goods_cb_unchecked);
        }

        // With five items, only position 4 gets the long line and every other row gets the short
        // one.
        if (position == goods.size() - 1)
        {// 最后一个
            holder.shortLine.setVisibility(View.GONE);
            holder.longLine.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.shortLine.setVisibility(View.VISIBLE);
            holder.longLine.setVisibility(View.GONE);
        }
        holder.name.setText(good.getName());
        holder.originPrice.setText(good.getShop_price());
        // This fires the watcher, which stores the same text back into this item when it is not
        // empty.
        holder.giftPrice.setText(good.getGift_price());


        if (!TextUtils.isEmpty(good.getGift_price()))
        {
            holder.clearButton.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.clearButton.setVisibility(View.GONE);
        }

        // 加载图片
        ImageLoaderHelper.getInstance(context).displayImage2(holder.giftImage, good.getImg().getThumb());

        // Replaced on every bind so the click reports the position now shown, not the one from
        // when the row was inflated.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
        return convertView;
    }

    /**
     * Lets a listener built once per row reach that row's holder, and through its tag the current
     * item, instead of a fixed position.
     */
    abstract class RowClickListener implements View.OnClickListener
    {
        private ViewHolder holder;

        public RowClickListener(ViewHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public void onClick(View v)
        {
            onRowClick(v, holder);
        }

        public abstract void onRowClick(View v, ViewHolder rowHolder);
    }

    /**
     * Only afterTextChanged does work; it passes the final text together with the row's holder.
     */
    abstract class GiftPriceWatcher implements TextWatcher
    {
        private ViewHolder holder;

        public GiftPriceWatcher(ViewHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            onTextEdited(s, holder);
        }

        public abstract void onTextEdited(Editable s, ViewHolder rowHolder);
    }

    /**
     * May be null, in which case row taps are ignored.
     */
    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        // 商品名称
        private TextView name;
        // 原价
        private TextView originPrice;
        // 赠送价格
        EditText giftPrice;
        // 商品图片
        private ImageView giftImage;
        // 是否选中图标
        private ImageView checkIcon;

        public  View shortLine;
        public  View longLine;

        // item
        private LinearLayout itemLayout;

        ImageView clearButton;



    }

    /**
     * Receives the tapped row layout and the adapter position it was bound to.
     */
    public interface OnGiftClickListener {
        public void onItemClick(View view, int position);
    }
}
