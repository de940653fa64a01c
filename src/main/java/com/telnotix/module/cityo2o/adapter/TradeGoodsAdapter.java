/*
 * Feeds a RecyclerView with product thumbnails, always showing at least four cells. The
 * constructor pads the given list in place with empty GOODS objects. onBindViewHolder hides the
 * image of any item whose id is empty and shows the side views only on the first and last cells.
 * It reports a tap, with its position, to the listener set through setListener.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

public class TradeGoodsAdapter extends RecyclerView.Adapter<TradeGoodsAdapter.ViewHolder>{
	private Context context;
	private ArrayList<GOODS> goods;
	private TradeGoodsClickListener listener = null;

	public TradeGoodsAdapter(Context context, ArrayList<GOODS> goods) {
		this.context = context;
		// goods must be non-null. With 1 item the loop runs 4 - 1 = 3 times, giving 4; with 6
		// items nothing is added. Because the same list object is kept, the caller's list grows
		// too.
		int size = goods.size();
		if (size < 4) {//不足4条时用空白数据补齐到4条
			for (int i = 0; i < 4 - size; i++) {
				goods.add(new GOODS());
			}
		}
		this.goods = goods;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Passing the parent with attachToRoot false gives the row the parent's layout params
		// while leaving it to RecyclerView to attach the view.
		View v = LayoutInflater.from(context).inflate(R.layout.sk_item_orderlist_goods, viewGroup, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int i) {

		GOODS item = goods.get(i);

		// Side views mark the ends of the row: with one real item padded to four, cell 0 shows
		// firstSide and cell 3 shows lastSide.
		if (i == 0) {
			viewHolder.firstSide.setVisibility(View.VISIBLE);
		} else {
			viewHolder.firstSide.setVisibility(View.GONE);
		}

		if (i == goods.size() - 1) {
			viewHolder.lastSide.setVisibility(View.VISIBLE);
		} else {
			viewHolder.lastSide.setVisibility(View.GONE);
		}

		// TextUtils.isEmpty is true for null or "", which covers the padding items. INVISIBLE
		// rather than GONE keeps each empty cell the same size as a real one.
		if (TextUtils.isEmpty(item.getId())) {
			viewHolder.ivTradeGoods.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.ivTradeGoods.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance().displayImage2(viewHolder.ivTradeGoods, item.getImg().getThumb());
		}

		// The listener captures this bind's position, and padding cells report taps too; nothing
		// happens while no listener is set.
		viewHolder.tradeGoodsItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onItemClick(v, i);
				}
			}
		});
	}

	public void setListener(TradeGoodsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemCount() {
		return goods.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_trade_goods)
		ImageView ivTradeGoods;
		@BindView(R.id.first_side)
		View firstSide;
		@BindView(R.id.last_side)
		View lastSide;
		@BindView(R.id.trade_goods_item)
		FrameLayout tradeGoodsItem;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public interface TradeGoodsClickListener {
		public void onItemClick(View v, int position);
	}
}
