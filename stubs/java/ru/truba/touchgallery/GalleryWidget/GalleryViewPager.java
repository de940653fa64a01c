/*
 * Stand-in for the touch gallery library's GalleryViewPager (ru.truba.touchgallery), which no
 * registry serves: a plain support ViewPager that pages through full-screen pictures.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Has no touch handling for zoomed pictures, unlike the library's GalleryViewPager.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
