/*
 * Shows a list of user ranks, each with a name and a checked or unchecked image taken from the
 * rank's isChecked flag. Rows are reused through a holder kept in the view tag. Divider views are
 * switched per position so the first row gets a top line and the last row gets a long bottom line
 * in place of the short one.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.USERRANK;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {
	public ArrayList<USERRANK> ranks;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared field that every getView call reassigns, so it only refers to the holder of the row
	 * bound most recently.
	 */
	RankHolder holder;

	public RankAdapter(Context context, ArrayList<USERRANK> ranks) {
		this.context = context;
		this.ranks = ranks;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		USERRANK rank = ranks.get(position);
		if (view == null) {
			holder = new RankHolder();
			view = inflater.inflate(R.layout.sk_ranks_item, null);
			holder.checkView = (ImageView) view.findViewById(R.id.iv_check);
			holder.rankNameView = (TextView) view
					.findViewById(R.id.tv_rank_name);
			holder.firstLine = view.findViewById(R.id.first_line);
			holder.bottomShortLine = view.findViewById(R.id.bottom_short_line);
			holder.bottomLongLine = view.findViewById(R.id.bottom_long_line);
			view.setTag(holder);
		} else {
			holder = (RankHolder) view.getTag();
		}
		// Only row 0 shows the top line; every other row hides it so recycled rows don't carry it
		// over.
		if (position == 0) {
			holder.firstLine.setVisibility(View.VISIBLE);
		} else {
			holder.firstLine.setVisibility(View.GONE);
		}
		// For 4 ranks, rows 0 to 2 get the short bottom line and row 3 gets the long one. With a
		// single rank, row 0 is both first and last, so it shows the top line and the long bottom
		// line.
		if (position == ranks.size() - 1) {
			holder.bottomShortLine.setVisibility(View.GONE);
			holder.bottomLongLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomShortLine.setVisibility(View.VISIBLE);
			holder.bottomLongLine.setVisibility(View.GONE);
		}
		holder.rankNameView.setText(rank.getRank_name());
		// Both branches set an image so a recycled row never keeps the check state of the rank it
		// showed before.
		if (rank.isChecked()) {
			holder.checkView.setImageResource(R.drawable.sk_goods_cb_checked);
		} else {
			holder.checkView.setImageResource(R.drawable.sk_goods_cb_unchecked);
		}

		return view;
	}

	class RankHolder {
		private ImageView checkView;
		private TextView rankNameView;
		private View firstLine;
		private View bottomShortLine;
		private View bottomLongLine;
	}
}
