/*
 * Fills an adapter view with images from ListItem entries, where each item's subtitle decides the
 * image source. An empty subtitle or "1" shows the bitmap the item already holds. Any other
 * subtitle is passed to ImageLoaderHelper as the image to load.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnotix.base.model.cityo2o.ListItem;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

public class ImageItemAdapter extends BaseAdapter {
	public ArrayList<ListItem> items;
	private Context context;
	private ImageCallback callback = null;

	/**
	 * One loader instance is fetched per adapter and used for every network-loaded row.
	 */
	private ImageLoaderHelper imageLoader = ImageLoaderHelper.getInstance();

	@SuppressWarnings("deprecation")
	public ImageItemAdapter(Context context, ArrayList<ListItem> items) {
		this.context = context;
		this.items = items;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sk_album_item_xiangqing_quiet, null);
			holder.image = (ImageView) (convertView
					.findViewById(R.id.albumImg));

			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}
		// Logs each bound position together with the item's extra value.
		EcLog.i("position=2=" + position + "=" + items.get(position).getExtra());
		// 地址为空或为"1"时显示本地位图，否则加载网络图片
		if (items.get(position).getSubtitle().equals("")
				|| items.get(position).getSubtitle().equals("1")) {
			// Uses the bitmap already held by the item, so nothing is fetched for these rows.
			holder.image.setImageBitmap(items.get(position).getImage());
		} else {
			// Loads the subtitle's image into the recycled ImageView, replacing whatever it showed
			// before.
			imageLoader.displayImage2(holder.image, items.get(position).getSubtitle());
		}

		return convertView;
	}

	/**
	 * 类ViewHolder用作缓存数据
	 */
	class ViewHolder {
		private ImageView image;

	}

	public interface ImageCallback {
	}
}
