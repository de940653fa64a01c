/*
 * Binds each GOODS of the shared list to a swipeable row. A recycled row is reset to its
 * unscrolled position. Its left pane is stretched to the list width and its right pane gets the
 * fixed width passed in, so sliding the row reveals the actions. The public list and modes are
 * read on every bind, so a caller can change them and call notifyDataSetChanged to redraw. Taps on
 * the row, its sale toggle or delete all go to the one listener with the row position, and the
 * listener tells them apart by the view's id.
 */
package com.telnotix.module.cityo2o.adapter;

import android.app.Activity;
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
import com.telnotix.util.ImageDisplayHelper;

import java.util.ArrayList;

/**
 * Rows of the goods tab's list: the goods on the left (full width, a checkbox in multi-select),
 * and on the right, shown by sliding the row, the sale toggle (not in the recycle bin) and delete.
 * saleMode is the tab (1 on sale, 2 off sale, 3 recycle bin); choiceMode 1 normal, 2 multi-select.
 */
public class GoodsItemAdapter extends BaseAdapter {
    public ArrayList<GOODS> goods;
    public int saleMode;
    public int choiceMode;
    private final Activity context;
    /**
     * Pixel width given to the right actions pane of every row.
     */
    private final int rightViewWidth;
    /**
     * May stay null; taps are then ignored.
     */
    private OnGoodsItemClickListener listener;

    public GoodsItemAdapter(Activity context, ArrayList<GOODS> goods, int saleMode, int choiceMode, int rightViewWidth) {
        this.context = context;
        this.goods = goods;
        this.saleMode = saleMode;
        this.choiceMode = choiceMode;
        this.rightViewWidth = rightViewWidth;
    }

    public void setListener(OnGoodsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the position, not the goods.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sk_goods_swipe_item, parent, false);
        }
        GOODS item = goods.get(position);
        // A recycled row may still be slid open from its last use; scrolling back to 0 shows it
        // closed.
        convertView.scrollTo(0, 0);
        LinearLayout left = (LinearLayout) convertView.findViewById(R.id.selecter_item_left);
        // The left pane takes the parent's full width, so the actions pane starts just past the
        // visible edge.
        left.setLayoutParams(new LinearLayout.LayoutParams(parent.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        convertView.findViewById(R.id.goods_item_right).setLayoutParams(
                new LinearLayout.LayoutParams(rightViewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_goods_choose);
        check.setVisibility(choiceMode == 2 ? View.VISIBLE : View.GONE);
        // The checked state comes from the item itself, so it survives row recycling; it is set
        // even while the box is hidden.
        check.setChecked(item.isChoose());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_account)).setText(item.getShop_price());
        ((TextView) convertView.findViewById(R.id.tv_goodslist_stock)).setText(item.getStock());
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_good);
        // With no image the drawable is cleared, so a recycled row does not keep the previous
        // goods' picture.
        if (item.getImg() != null) {
            ImageDisplayHelper.getInstance(context).displayImage(image, item.getImg().getThumb());
        } else {
            image.setImageDrawable(null);
        }
        View sale = convertView.findViewById(R.id.ll_sale);
        // The recycle-bin tab hides the sale toggle; tab 1 labels it as take off sale, any other
        // tab as put on sale.
        sale.setVisibility(saleMode == 3 ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_sale)).setText(
                saleMode == 1 ? R.string.sk_off_sale : R.string.sk_to_on_sale);
        // One click listener per bind captures this row's position. The left pane, the sale toggle
        // and delete share it, and the caller reads v.getId() to tell which was tapped.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        };
        left.setOnClickListener(click);
        sale.setOnClickListener(click);
        convertView.findViewById(R.id.ll_delete).setOnClickListener(click);
        return convertView;
    }

    public interface OnGoodsItemClickListener {
        void onItemClick(View v, int position);
    }
}
