/*
 * Binds a list of album entries to cells, each showing one picture and a checked or unchecked
 * marker. getView inflates a cell only when none is recycled, and keeps its image views in a
 * holder stored as the view's tag. On every bind it reads the entry's subtitle to choose where the
 * picture comes from, and its selected flag to choose the marker background. The list passed in is
 * kept by reference, so callers that change it must call notifyDataSetChanged.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnotix.base.model.cityo2o.ListItem;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

public class AlbumImageAdapter extends BaseAdapter {

	public ArrayList<ListItem> albumImages;
	private Context context;

	private ImageLoaderHelper imageLoader;

	public AlbumImageAdapter(Context context,
			ArrayList<ListItem> albumImages) {
		super();
		this.context = context;
		this.albumImages = albumImages;

		imageLoader = ImageLoaderHelper.getInstance();

		EcLog.i("position=00=" + albumImages.size());
	}

	@Override
	public int getCount() {
		return albumImages.size();
	}

	@Override
	public Object getItem(int position) {
		return albumImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		AlbumViewHolder holder;
		if (view == null) {
			holder = new AlbumViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.sk_album_item_xiangqing, null);

			holder.albumImage = (ImageView) view.findViewById(R.id.albumImg);
			holder.deleteIcon = (ImageView) view.findViewById(R.id.sanchu);
			holder.imageContainer = (LinearLayout) view
					.findViewById(R.id.sk_album_imgs);

			view.setTag(holder);
		} else {
			holder = (AlbumViewHolder) view.getTag();
		}

		EcLog.i("position=2=" + i + "="
				+ albumImages.get(i).getSubtitle());

		// A null subtitle clears the image, so a recycled view does not show the
		// picture of an earlier item.
		if (albumImages.get(i).getSubtitle() == null) {
			holder.albumImage.setImageDrawable(null);
		} else if(albumImages.get(i).getSubtitle().equals("")
				|| albumImages.get(i).getSubtitle().equals("1")) {
			// An empty subtitle, or one equal to "1", means the entry carries its own bitmap,
			// which is shown directly without going through the loader.
			holder.albumImage.setImageBitmap(albumImages.get(i).getImage());
		}else {
			// Any other subtitle is passed to the shared image loader as the picture's source, and
			// the loader fills the view.
			imageLoader.displayImage2(holder.albumImage,
					albumImages.get(i).getSubtitle());
		}

		// Both branches set a background, so a recycled cell never keeps the marker of the entry
		// it showed before.
		if (albumImages.get(i).getSelected()) {
			holder.deleteIcon
					.setBackgroundResource(R.drawable.sk_goods_cb_checked);
		} else {
			holder.deleteIcon
					.setBackgroundResource(R.drawable.sk_goods_cb_unchecked);
		}

		return view;
	}

	class AlbumViewHolder {
		private ImageView albumImage;
		private LinearLayout imageContainer;
		private ImageView deleteIcon;
	}
	
	private OnAlbumChangeListener listener = null;

	public interface OnAlbumChangeListener{
		
	}
}
