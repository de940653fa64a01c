/*
 * GridView with drag-to-reorder. A long press stores the pressed position and dims that item. From
 * then on onTouchEvent takes every event of the gesture itself. When the finger lifts it finds the
 * item under it, restores all visible items, and reports the move only if it ended on a different
 * valid item. The view never moves items; the listener must change the adapter's data.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid whose items are reordered by dragging: a long press picks an item up, and lifting the
 * finger over another item reports onChange(from, to). The listener reorders the data.
 */
public class DragGridView extends GridView {

    private OnChangeListener onChangeListener;
    /**
     * INVALID_POSITION means no drag is in progress. Any other value is the adapter position
     * picked up by the long press.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                view.setAlpha(0.5f);
                // Returning true consumes the long press, so no item click follows when the finger
                // lifts.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a drag is on, every event is consumed here, so the grid neither scrolls nor clicks
        // until the gesture ends.
        if (dragPosition != AdapterView.INVALID_POSITION) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int from = dragPosition;
                // pointToPosition gives INVALID_POSITION over gaps or empty space, which is later
                // read as "dropped nowhere".
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                dragPosition = AdapterView.INVALID_POSITION;
                // Every visible child is reset, not only the dimmed one, because after a scroll
                // the dimmed view may no longer be the child at dragPosition.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setAlpha(1f);
                }
                // A cancel, a drop outside any item, or a drop back on the start reports nothing.
                // For example, a drag from 2 to 5 gives onChange(2, 5), while a drag from 2 to 2
                // gives no call.
                if (action == MotionEvent.ACTION_UP && to != AdapterView.INVALID_POSITION && to != from
                        && onChangeListener != null) {
                    onChangeListener.onChange(from, to);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void onChange(int from, int to);
    }
}
