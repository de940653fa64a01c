/*
 * List adapter for category search results. Each row shows the category name prefixed by its
 * parent path, in red when the category is chosen, with edit and delete areas and a bottom line
 * that is long only on the last row. Rows are recycled through a ViewHolder stored in the view's
 * tag, every part of a row is redrawn on each getView, and taps on the name, edit or delete area
 * go to one CategorySearchItemClickListener with the tapped view and the position. Unlike
 * CategoryListAdapter it has no child-category arrow.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class CategorySearchListAdapter extends BaseAdapter {


	private CategorySearchItemClickListener listener = null;
	/**
	 * Read directly by getView and getCount; a null list shows no rows.
	 */
	public ArrayList<CATEGORY> categories;
	private Context context;
	private LayoutInflater inflater;
	private final int itemWidth;

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	public CategorySearchListAdapter(ArrayList<CATEGORY> categories, Context context) {
		super();
		this.categories = categories;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		itemWidth = (int) context.getResources().getDimension(R.dimen.dp_90);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return categories == null ? 0 : categories.size();
	}

	public CATEGORY getCategory(int position) {
		// An out-of-range position throws IndexOutOfBoundsException.
		return this.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final CATEGORY category = categories.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sk_item_goods_filter_search_plus, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else {
			// A recycled row keeps its old state, so each attribute below is set in both branches.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		viewHolder.itemLeft.setLayoutParams(param);

		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		viewHolder.itemRight.setLayoutParams(param2);

		// Only the last row shows the long line, for example position 2 of 3.
		if (position == categories.size() - 1) {
			viewHolder.bottomLongLine.setVisibility(View.VISIBLE);
			viewHolder.bottomShortLine.setVisibility(View.GONE);
		}else{
			viewHolder.bottomLongLine.setVisibility(View.GONE);
			viewHolder.bottomShortLine.setVisibility(View.VISIBLE);
		}
		if (category.isChoose()) {
			viewHolder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.my_red));
		}else {
			viewHolder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.text_login_color));
		}

		// TextUtils.isEmpty treats null and "" alike, so either one shows the bare name; otherwise
		// the parent path and the name are joined with ">", so "Food" and "Tea" give "Food>Tea".
		if ( TextUtils.isEmpty( category.getAll_parent())) {
			viewHolder.tvCategoryName.setText(category.getCat_name());
		} else {
			String sub = category.getAll_parent() + ">" + category.getCat_name();
			viewHolder.tvCategoryName.setText(sub);
		}

		// Set on every call so that the click reports this call's position, not the position of
		// the row the recycled view last showed.
		viewHolder.tvCategoryName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while no listener is set.
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});

		viewHolder.llCategoryEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});

		viewHolder.llCategoryDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.tv_category_name) TextView tvCategoryName;
		@BindView(R.id.item_left)
		LinearLayout itemLeft;
		@BindView(R.id.bottom_short_line)
		View bottomShortLine;
		@BindView(R.id.bottom_long_line) View bottomLongLine;
		@BindView(R.id.ll_category_edit)
		LinearLayout llCategoryEdit;
		@BindView(R.id.ll_category_delete) LinearLayout llCategoryDelete;
		@BindView(R.id.item_right) LinearLayout itemRight;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


	public void setListener(CategorySearchItemClickListener listener) {
		this.listener = listener;
	}

	public interface CategorySearchItemClickListener {
		void onItemClick(View view, int position);
	}
}
