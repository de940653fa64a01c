/*
 * Shows images in ImageViews through the Universal Image Loader singleton, using one shared
 * instance of this helper. Both display methods skip the request when the view's tag already
 * equals the path, and store the path in the tag after starting a load. displayAvatar also builds
 * options that show the default user drawable while loading, on failure and for an empty URI, and
 * that cache in memory and on disk.
 */
package com.telnotix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telnotix.shopkeeper.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 * image-loader 图片加载
 *
 */
public class AvatarImageLoader {

    private static AvatarImageLoader instance = null;
    private DisplayImageOptions options;
    Drawable defaultDrawable = null;

    /**
     * Creates the single instance on the first call; the context argument is not used.
     */
    public static AvatarImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AvatarImageLoader();
        }
        return instance;
    }

    public void displayImage(ImageView view, String path) {
        // The tag holds the last path sent to this view, so asking again for the same path, as
        // when a list row is rebound, does nothing. A null view or null path is ignored.
        if (view != null && path != null && !path.equals((String) view.getTag())) {
            ImageLoader.getInstance().displayImage(path, view);
            view.setTag(path);
        }
    }

    public void displayAvatar(ImageView view, String uri) {
        // Rebuilds the options on every call and keeps them in the instance field; buildOptions(1)
        // picks the user-default drawable set.
        options = buildOptions(1);

        if (view != null && uri != null && !uri.equals((String) view.getTag())) {
            ImageLoader.getInstance().displayImage(uri, view, options);
            view.setTag(uri);
        }
    }

    private DisplayImageOptions buildOptions(int type) {
        switch (type) {

            // Type 1 uses the user avatar placeholder; any other value falls to the default case
            // with the general image placeholder.
            case 1:
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.sk_iv_user_default)
                        .showImageOnFail(R.drawable.sk_iv_user_default)
                        .showImageForEmptyUri(R.drawable.sk_iv_user_default)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                break;
            default:
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.sk_default_image)
                        .showImageOnFail(R.drawable.sk_default_image)
                        .showImageForEmptyUri(R.drawable.sk_default_image)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                break;
        }
        return options;
    }

}
