/*
 * A generic list adapter that holds items in a list and leaves row creation and binding to
 * subclasses. getView builds a new row through createView and createViewHolder only when no
 * recycled view is given, and keeps the holder in the view's tag. On every call it then updates
 * the holder's position and calls bindView. A null list counts as empty.
 */
package com.telnotix.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter Base Class
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public class ViewHolder {
		
		public int position;
	}

	protected LayoutInflater inflater = null;
	protected Context context;

	public ArrayList<T> items = new ArrayList<T>();

	public BaseListAdapter(Context context, ArrayList<T> list) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		this.items = list;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public T getItem(int position) {
		// Positions outside 0..count-1, and any position when items is null, give null instead of
		// throwing.
		return (position >= 0 && position < getCount() ? items.get(position)
				: null);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = createView();
			holder = createViewHolder(convertView);
			if (holder != null) {
				convertView.setTag(holder);
			}
		} else {
			// The recycled view's holder comes from its tag, which is null if createViewHolder
			// returned null when the row was made; binding still runs with a null holder.
			holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				Log.v("lottery", "error");
			}
		}
		if (holder != null) {
			holder.position = position;
		}
		// the returned view is not used; the recycled or created view is returned
		bindView(position, convertView, parent, holder);
		return convertView;
	}

	protected abstract View bindView(int position, View convertView,
			ViewGroup parent, ViewHolder holder);

	public abstract View createView();
	protected abstract ViewHolder createViewHolder(View view);
	

}
