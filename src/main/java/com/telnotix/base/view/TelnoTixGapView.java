/*
 * Draws a view whose top and bottom edges carry optional horizontal divider lines. Line height,
 * color and which edges are drawn come from the MyGraygapView styled attributes at construction
 * and can be changed later through setters. All of these feed one shared Paint through init.
 * onSizeChanged records the size that onDraw uses as line endpoints.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telnotix.shopkeeper.R;

public class TelnoTixGapView extends View {
	int defalutDividerLineColor = 0xffcccccc;
	int defalutDividerLineHight = 1;
	boolean mTopDividerEnable = true;
	boolean mBottomDividerEnable = true;

	int mWidth;
	int mHeight;

	Paint mPaint = new Paint();
	int mDividerLineHight = defalutDividerLineHight;
	int mDividerLineColor = defalutDividerLineColor;

	public TelnoTixGapView(Context context) {
		this(context, null);
	}

	public TelnoTixGapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TelnoTixGapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Index 0 defaults to 1 pixel and index 1 to 0xffdddddd when the attribute is absent; both
		// edges are on by default.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.MyGraygapView);
		// attribute indices: 0 line height, 1 line color, 2 top enable, 3 bottom enable
		mDividerLineHight = (int) ta.getDimension(0, 1);
		if (ta.hasValue(0)) {

		}
		mDividerLineColor = ta.getColor(1, 0xffdddddd);
		if (ta.hasValue(1)) {

		}

		mTopDividerEnable = ta.getBoolean(2, true);
		mBottomDividerEnable = ta.getBoolean(3, true);
		ta.recycle();
		init();
	}

	void init() {
		mPaint.setColor(mDividerLineColor);
		mPaint.setStyle(Paint.Style.STROKE);
		// Each line sits on an edge, so half its stroke falls outside the view; doubling the width
		// leaves mDividerLineHight visible pixels.
		mPaint.setStrokeWidth(mDividerLineHight * 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas == null)
			return;
		if (mTopDividerEnable)
			canvas.drawLine(0, 0, mWidth, 0, mPaint);
		if (mBottomDividerEnable)
			canvas.drawLine(0, mHeight, mWidth, mHeight, mPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		// Clamps the line so the two visible halves cannot overlap: a 10 px tall view with an 8 px
		// line gets 5 px, stroke 10.
		if (mDividerLineHight > mHeight / 2) {
			mDividerLineHight = mHeight / 2;
			mPaint.setStrokeWidth(mDividerLineHight * 2);
		}
	}

	/**
	 * Setters take effect the next time the view draws.
	 */
	public void setTopDividerEnable(boolean enable) {
		mTopDividerEnable = enable;
	}

	public void setBottomDividerEnable(boolean enable) {
		mBottomDividerEnable = enable;
	}

	public void setDividerLineHightDemins(int id) {
		mDividerLineHight = getResources().getDimensionPixelSize(id);
		init();
	}

	public void setDividerLineHightPix(int line) {
		mDividerLineHight = line;
		init();
	}

	public void setDividerLineColor(int color) {
		mDividerLineColor = color;
		init();
	}

	public void setDividerLineColorResource(int id) {
		mDividerLineColor = getResources().getColor(id);
		init();
	}
}
