/*
 * Binds a list of GOODS into rows of the sk_new_goods_item layout and reuses recycled rows through
 * a GoodsListHolder stored as the row's tag. Each bind picks the divider line, the price (shop or
 * promotion price, depending on the promotion dates), the hot/new/best badges, the stock and sales
 * text, the visibility of the check area and the row background. Clicks on the check area, the
 * left area and the "more" icon all go to one OnItemClickListener with the row position. The stock
 * and sales labels are read once in the constructor. The static map is shared by every instance of
 * this adapter.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Instance field that getView overwrites on every call, so it only describes the row currently
     * being bound.
     */
    GoodsListHolder holder;
    public ArrayList<GOODS> goodsList;
    private LayoutInflater inflater;
    private Resources resources;
    private boolean showMore;
    /**
     * Static, so all instances share it. Every getView call writes false under its position, and
     * nothing here removes entries.
     */
    public static Map<Integer, Boolean> map = new HashMap<>();
    private String stockLabel;
    private String salesLabel;
    /**
     * Mode 1 hides the check area and mode 2 shows it. Any other value leaves the recycled row's
     * visibility as it was. The constructor always replaces this default.
     */
    public int checkMode = 1;

    public GoodsListAdapter(Context context, ArrayList<GOODS> goodsList, int mode, boolean showMore) {
        this.context = context;
        this.goodsList = goodsList;
        this.checkMode = mode;
        this.showMore = showMore;
        this.inflater = LayoutInflater.from(context);
        resources = context.getResources();
        // Labels are resolved once here so that getView only concatenates them, e.g. stockLabel +
        // 12.
        stockLabel = resources.getString(R.string.sk_stock_with_colon);
        salesLabel = resources.getString(R.string.sk_sales_volume_with_colon);
    }

    @Override
    public int getCount() {
        // There is no null guard, so goodsList must be non-null for the adapter to work.
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reports the position itself as the view type, so each row has its own type number.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GOODS goodsItem = goodsList.get(position);
        // A fresh row is inflated and its child views are looked up once. Recycled rows get them
        // back from the tag.
        if (convertView == null) {
            holder = new GoodsListHolder();
            convertView = inflater.inflate(R.layout.sk_new_goods_item, null);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_good);
            holder.moreView = (ImageView) convertView.findViewById(R.id.iv_goodslist_more);
            holder.bestView = (ImageView) convertView.findViewById(R.id.iv_goodslist_is_best);
            holder.hotView = (ImageView) convertView.findViewById(R.id.iv_goodslist_is_hot);
            holder.newView = (ImageView) convertView.findViewById(R.id.iv_goodslist_is_new);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.stockView = (TextView) convertView.findViewById(R.id.tv_goodslist_stock);
            holder.salesView = (TextView) convertView.findViewById(R.id.tv_goodslist_sales_volume);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_account);
            holder.shortLine = convertView.findViewById(R.id.bottom_short_line);
            holder.longLine = convertView.findViewById(R.id.bottom_long_line);
            holder.checkItem = (LinearLayout) convertView.findViewById(R.id.goodslist_check_item);
            holder.leftItem = (LinearLayout) convertView.findViewById(R.id.goods_item_left);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.goodslist_check_item_del);
            convertView.setTag(holder);
        } else {
            holder = (GoodsListHolder) convertView.getTag();
        }

        // list_item最后一个item分割线隐藏
        if (position == goodsList.size() - 1) {
            holder.shortLine.setVisibility(View.GONE);
            holder.longLine.setVisibility(View.VISIBLE);
        } else {
            holder.shortLine.setVisibility(View.VISIBLE);
            holder.longLine.setVisibility(View.GONE);
        }

        // If either promotion date is empty, the shop price is shown and DateUtils is not
        // consulted.
        if (TextUtils.isEmpty(goodsItem.getFormatted_promote_start_date()) || TextUtils.isEmpty(goodsItem.getFormatted_promote_end_date())) {
            holder.priceView.setText(goodsItem.getShop_price());
        } else {
            // Only status 2 shows the promotion price. Statuses 0, 1 and 3 show the shop price.
            // Any other value leaves the price text from the recycled row unchanged.
            int marker = DateUtils.getPromoteStatus(goodsItem.getFormatted_promote_start_date(), goodsItem.getFormatted_promote_end_date());
            switch (marker) {
                case 0:
                    // 显示商品原价
                    holder.priceView.setText(goodsItem.getShop_price());
                    break;
                case 1:
                    // 显示商品原价
                    holder.priceView.setText(goodsItem.getShop_price());
                    break;
                case 2:
                    // 显示商品促销价
                    holder.priceView.setText(goodsItem.getPromote_price());
                    break;
                case 3:
                    // 显示商品原价
                    holder.priceView.setText(goodsItem.getShop_price());
                    break;
            }
        }
        // INVISIBLE keeps the icon's space in the layout, so row widths stay the same with or
        // without the icon.
        if (showMore) {
            holder.moreView.setVisibility(View.VISIBLE);
        } else {
            holder.moreView.setVisibility(View.INVISIBLE);
        }

        String stock = stockLabel + goodsItem.getStock();
        holder.stockView.setText(stock);
        String sales = salesLabel + goodsItem.getSales_volume();
        holder.salesView.setText(sales);


        // Each visible badge adds six spaces before the name so the text clears the badge icons.
        // Example: hot and best set gives 12 spaces followed by the name.
        StringBuffer name = new StringBuffer();
        if (goodsItem.getIs_hot() == 1) {
            name.append("      ");
            holder.hotView.setVisibility(View.VISIBLE);
        } else {
            holder.hotView.setVisibility(View.GONE);
        }
        if (goodsItem.getIs_new() == 1) {
            name.append("      ");
            holder.newView.setVisibility(View.VISIBLE);
        } else {
            holder.newView.setVisibility(View.GONE);
        }
        if (goodsItem.getIs_best() == 1) {
            name.append("      ");
            holder.bestView.setVisibility(View.VISIBLE);
        } else {
            holder.bestView.setVisibility(View.GONE);
        }
        name.append(goodsItem.getName());
        holder.nameView.setText(name.toString());

        // Resets this position's entry in the shared static map to false on every bind.
        map.put(position, false);

        // Looks up the same view the holder already caches, so this gives the same result as the
        // cached reference.
        holder.checkItem = (LinearLayout) convertView.findViewById(R.id.goodslist_check_item);
        if (checkMode == 1) {
            holder.checkItem.setVisibility(View.GONE);
        } else if (checkMode == 2) {
            holder.checkItem.setVisibility(View.VISIBLE);
        }

        // getImg() must be non-null, or this line throws.
        ImageDisplayHelper.getInstance().displayImage(holder.goodsImage, goodsItem.getImg().getThumb());

        // All three click listeners are replaced on every bind, so a recycled row reports its
        // current position. Receivers tell the areas apart by the View passed in.
        holder.checkItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

        // Chosen rows get BgColor. Unchosen rows get white in mode 2, and the press selector
        // drawable otherwise.
        boolean choosed = goodsItem.isChoose();
        holder.checkBox.setChecked(choosed);
        if (choosed) {
            holder.leftItem.setBackgroundColor(context.getResources().getColor(R.color.BgColor));
        } else {
            if (checkMode == 2)
                holder.leftItem.setBackgroundColor(context.getResources().getColor(R.color.white));
            else {
                holder.leftItem.setBackgroundResource(R.drawable.selecter_newitem_press);
            }
        }
        holder.leftItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one row so findViewById runs only when the row is inflated.
     */
    class GoodsListHolder {
        private ImageView goodsImage;
        private ImageView moreView;
        private ImageView newView;
        private ImageView hotView;
        private ImageView bestView;
        private TextView nameView;
        private TextView stockView;
        private TextView salesView;
        private TextView priceView;
        private View shortLine;
        private View longLine;
        private CheckBox checkBox;
        private LinearLayout checkItem;
        private LinearLayout leftItem;
    }

    /**
     * Stays null until setOnItemClickListener is called. Until then, every click handler here does
     * nothing.
     */
    private OnItemClickListener listener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position argument is the adapter position that was captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
