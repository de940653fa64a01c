/*
 * A View that fills itself with the common background color and draws a horizontal line along its
 * top edge and another along its bottom edge, each switchable from XML attributes. The constructor
 * reads the line thickness, the color and the two on/off flags, then init configures the shared
 * Paint. onSizeChanged records the size that onDraw uses and caps the thickness at half the
 * height.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telnotix.shopkeeper.R;

/**
 * 这是一条灰色的分割线
 */
public class MyGraygapView extends View {

	
	
	// 默认颜色  素雅灰色
	int defalutDividerLineColor=0xFFCCCCCC;
	// 默认线宽 1
	int defalutDividerLineHight=1;
	
	//在属性中定义的分割线的颜色
	int mDividerLineColor;
	//在属性中定义的分割线的宽
	int mDividerLineHight;
	
	//view的宽
	int mWidth;
	//view的高
	int mHeight;
	
	//决定顶部分割线是否画出来
	boolean mTopDividerEnable=true;
	//决定底部分割线是否画出来
	boolean mBottomDividerEnable=true;
	
	Paint mPaint=new Paint();
	

	public MyGraygapView(Context context) {
		this(context, null);
	}

	public MyGraygapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyGraygapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(context.getResources().getColor(R.color.common_bg));
		this.mDividerLineHight=defalutDividerLineHight;
		this.mDividerLineColor=defalutDividerLineColor;
		
		// 第一步读属性（索引0：线宽，1：颜色，2：顶部线开关，3：底部线开关）
		TypedArray mTypedArray=context.obtainStyledAttributes(attrs, R.styleable.MyGraygapView); 
		// Reading index 0 replaces the value set just above; if the attribute is absent, the
		// fallback is 1 pixel.
		mDividerLineHight=(int) mTypedArray.getDimension(0, 1);
		if (mTypedArray.hasValue(0)) {
			//如果用户设置了属性
		}
		
		// When no color attribute is set, this fallback, not defalutDividerLineColor, becomes the
		// color.
		mDividerLineColor=mTypedArray.getColor(1, 0xFFDDDDDD);
		if (mTypedArray.hasValue(1)) {
			//如果用户设置了属性
		}
		
		mTopDividerEnable=mTypedArray.getBoolean(2, true);
		mBottomDividerEnable=mTypedArray.getBoolean(3, true);
		
		// Recycle only after every read, since the TypedArray goes back to a shared pool.
		mTypedArray.recycle();
		// 第二步，初始化画笔
		init();
	}

	
	void init(){
		// A stroke is centered on its line, so a line at y=0 shows half its width inside the view;
		// thickness 1 gives a 2-pixel stroke with 1 pixel visible.
		mPaint.setColor(this.mDividerLineColor);
		//画非填充即空心
		mPaint.setStyle(Paint.Style.STROKE);
		// 乘以2是想明显一些
		mPaint.setStrokeWidth(this.mDividerLineHight*2);
	}
	
	
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			if (mTopDividerEnable) {
				canvas.drawLine(0, 0, this.mWidth, 0, mPaint);
			}
			if (mBottomDividerEnable) {
				canvas.drawLine(0, this.mHeight, this.mWidth, this.mHeight, mPaint);
			}
		}
	};
	
	
	/**
	 * view确认自己多大的方法
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	};
	
	/**
	 * 当自己的宽高发生改变的时候，系统回调本方法
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.mWidth=w;
		this.mHeight=h;
		//验证线不能大于view的高度的一半
		if (this.mDividerLineHight>this.mHeight/2) {
			// Integer division: height 3 caps a thickness of 4 at 1, giving a stroke of 2.
			this.mDividerLineHight=this.mHeight/2;
			mPaint.setStrokeWidth(this.mDividerLineHight*2);
		}
	}
	
	

}
