/*
 * Draws up to five items of a WheelAdapter centred on currentItem. Each item is TEXT_SIZE * 2
 * pixels tall, and the middle one is black and followed by the label. Vertical drags step
 * currentItem by whole item heights through setCurrentItem, which also handles bounds, cyclic
 * wrapping and listener calls, so drags and code changes behave the same. Nothing is drawn until
 * an adapter is set.
 */
package com.telnotix.expand.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the adapter's items around the current one, which a drag moves.
 */
public class WheelTimeView extends View {
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Public and mutable. Item height, preferred height and text baseline are all derived from it
	 * at measure or draw time.
	 */
	public int TEXT_SIZE = 30;
	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;

	public WheelTimeView(Context context) {
		super(context);
	}

	public WheelTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item (wrapped when cyclic, ignored when out of range) and tells the listeners. */
	public void setCurrentItem(int index) {
		// No adapter, or an empty one, leaves currentItem untouched and notifies nobody.
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// The double modulo wraps negatives too: with 10 items, -1 becomes 9 and 12 becomes 2.
			index = ((index % count) + count) % count;
		}
		// Listeners are called only for a real change, in the order they were added, before the
		// redraw is requested.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private int itemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for room for five items, for example 300 px at the default TEXT_SIZE of 30, within
		// what the parent allows.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		int count = adapter.getItemsCount();
		int middle = getHeight() / 2;
		// Covers offsets -2 through 2 around the current item, because integer division of five by
		// two is 2.
		for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
			int index = currentItem + offset;
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (offset == 0 && label != null) {
				text = text + label;
			}
			paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
			// The baseline sits a third of the text size below each slot's centre so the text
			// looks centred. Offset -1 with TEXT_SIZE 30 in a 300 px view draws at 150 - 60 + 10 =
			// 100.
			canvas.drawText(text, getWidth() / 2, middle + offset * itemHeight() + TEXT_SIZE / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging up, to a smaller y, gives positive steps and moves to later items. A 130 px
			// upward drag with 60 px items is 2 steps.
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0) {
				// Only the whole steps taken are removed from lastY, so the 10 px remainder
				// carries into the next move.
				lastY -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		// Other actions, including the release, fall through to View's own handling, with no
		// settling or fling.
		default:
			return super.onTouchEvent(event);
		}
	}
}
