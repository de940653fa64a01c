/*
 * Adapts a list of pictures to thumbnail views in a RecyclerView. It hands taps to a listener set
 * after construction, which receives the position in the adapter at the moment of the tap.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnotix.base.model.cityo2o.PICTURE;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageDisplayHelper;

import java.util.ArrayList;

/**
 * The goods' album as a row of thumbnails; a tap reports the picture's position.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.PhotoHolder> {

    private Context context;
    private ArrayList<PICTURE> pictures;
    private OnAlbumClickListener listener;

    public AlbumAdapter(Context context, ArrayList<PICTURE> pictures) {
        this.context = context;
        // Kept by reference: the caller changes this list and must then notify the adapter.
        this.pictures = pictures;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.sk_item_goods_preview_photo, viewGroup, false);
        return new PhotoHolder(v);
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        // Shows the thumbnail, not the full picture.
        ImageDisplayHelper.getInstance().displayImage(holder.photo, pictures.get(position).getThumb());
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored.
                if (listener != null) {
                    // The position is read at tap time, so it stays right after earlier items were
                    // inserted or removed. It can be RecyclerView.NO_POSITION (-1) when the item
                    // was just removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public interface OnAlbumClickListener {
        void onItemClick(View view, int position);
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_goods_preview_photo);
        }
    }
}
