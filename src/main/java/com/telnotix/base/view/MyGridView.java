/*
 * Grid view that turns off overscroll and measures its height to fit every row, so the grid shows
 * all items at full height instead of scrolling inside itself.
 */
package com.telnotix.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    /**
     * setOverScrollMode exists from API level 9, which is why each constructor carries this target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        //  去除OverScroll效果
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public MyGridView(Context context)
    {
        super(context);
        //  去除OverScroll效果
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public MyGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        //  去除OverScroll效果
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    /**
     * MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
     * size that fits; with AT_MOST the grid sizes its height to the sum of its rows, up to that
     * bound.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //  以最大高度测量，使全部条目都显示出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
