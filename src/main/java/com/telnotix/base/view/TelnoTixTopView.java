/*
 * Builds a title bar from an inflated layout: a title area showing text, a subheading or an image,
 * a left slot showing a back arrow, a photo or text, and a right slot showing text or an image.
 * Every constructor funnels into the three-argument one, which stores the context and calls init
 * to inflate the layout and put each child view into a public field. Callers then choose which
 * children show through setTitleType, setLeftType and setRightType, and fill them with the text,
 * image and listener setters. One shared isTouchEventConsumeAble flag decides whether touches on
 * the bar and on its touch view are consumed here.
 */
package com.telnotix.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;

public class TelnoTixTopView extends FrameLayout {
    public FrameLayout title_container;
    public TextView titleTextView;      // 标题Text
    public TextView subheadTextView;      // 副标题Text
    public ImageView titleImageView;      // 标题图片
    public FrameLayout leftLayout;      // 左侧按钮
    public FrameLayout rightLayout;     // 右侧按钮
    public ImageView leftBackImage;     // 后退按钮图片
    public ImageView leftPhotoImage;     // 左侧按钮图片(用户头像)
    public ImageView rightImage;        // 右侧按钮图片
    public TextView leftTextView;       // 左侧按钮文字
    public TextView rightTextView;      // 右侧按钮文字


    /**
     * Same drawable that setLeftType puts into leftBackImage for the back-arrow and default types.
     */
    public static final int LEFT_BACKIMAGE = R.drawable.header_back_arrow;
    /**
     * Overlay child from the layout whose touch listener consumes touches while
     * isTouchEventConsumeAble is true.
     */
    public View TouchView;

    /**
     * Left-slot modes for setLeftType; value 5 gives the same result as value 1.
     */
    public static final int LEFT_TYPE_BACKIMAGE = 1;

    public static final int LEFT_TYPE_PHOTOIMAGE = 2;

    public static final int LEFT_TYPE_TEXT = 3;

    public static final int LEFT_TYPE_GONE = 4;

    public static final int LEFT_TYPE_DEFAULT = 5;

    /**
     * Right-slot modes for setRightType, numbered 11 to 14, apart from the left values 1 to 5;
     * value 14 gives the same result as value 13.
     */
    public static final int RIGHT_TYPE_IMAGE = 12;

    public static final int RIGHT_TYPE_TEXT = 11;

    public static final int RIGHT_TYPE_GONE = 13;

    public static final int RIGHT_TYPE_DEFAULT = 14;

    /**
     * Read by both the TouchView listener and onTouchEvent; it starts true, so touches are
     * consumed until setTouchEventConsumeAble(false) is called.
     */
    boolean isTouchEventConsumeAble = true;

    public Context mContext;

    /**
     * The two shorter constructors chain to the three-argument one with null attributes and style
     * 0, so init runs exactly once per instance.
     */
    public TelnoTixTopView(Context context) {
        this(context, null);
    }

    public TelnoTixTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TelnoTixTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be set before init, which inflates the layout and reads resources through mContext.
        mContext = context;
        init();
    }


    /**
     * Looks up the platform dimension named status_bar_height; getIdentifier returns 0 when it is
     * absent, so the result stays 0 and nothing throws.
     */
    public int getStatusBarHeight(){
        int statusHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");

        if (resourceId>0){
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }

        EcLog.i("baseresult ="+statusHeight);
        return  statusHeight;
    }
    /**
     * Inflating with attachToRoot true adds the layout's views under this frame, so findViewById
     * on this view finds them; the lookups must come after the inflate or they return null.
     */
    protected void init() {
        // init base view
        LayoutInflater.from(mContext).inflate(R.layout.sk_layout_ecjiatopview, this, true);
        setBackgroundResource(R.color.bg_theme_color);
        titleTextView = (TextView) findViewById(R.id.top_view_title);
        subheadTextView = (TextView) findViewById(R.id.top_view_subhead);
        leftLayout = (FrameLayout) findViewById(R.id.top_view_left);
        rightLayout = (FrameLayout) findViewById(R.id.top_view_right);
        leftBackImage = (ImageView) findViewById(R.id.top_view_left_back);
        leftPhotoImage = (ImageView) findViewById(R.id.top_view_left_photo);
        rightImage = (ImageView) findViewById(R.id.top_view_right_image);
        leftTextView = (TextView) findViewById(R.id.top_view_left_text);
        rightTextView = (TextView) findViewById(R.id.top_view_right_text);
        titleImageView = (ImageView) findViewById(R.id.top_view_title_image);
        TouchView = findViewById(R.id.touch_view);
        title_container = (FrameLayout) findViewById(R.id.title_container);

        // Returning true tells the framework that TouchView handled the touch, so while the flag
        // is set the touch is not passed to views beneath it.
        TouchView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return isTouchEventConsumeAble;
            }
        });


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets width and height from the same dimension resource, making the image square;
     * getDimensionPixelOffset truncates to whole pixels, and only the existing layout params
     * object is changed.
     */
    public void setLeftBackImageSize(int sizeId) {
        leftBackImage.getLayoutParams().height = mContext.getResources().getDimensionPixelOffset(sizeId);
        leftBackImage.getLayoutParams().width = mContext.getResources().getDimensionPixelOffset(sizeId);
    }

    public void setRightImageSize(int sizeId) {
        rightImage.getLayoutParams().height = mContext.getResources().getDimensionPixelOffset(sizeId);
        rightImage.getLayoutParams().width = mContext.getResources().getDimensionPixelOffset(sizeId);
    }

    public enum TitleType {
        TEXT, SUBHEAD, IMAGE, TABLAYOUT, NONE
    }

    /**
     * Each handled type sets all three title views, so no earlier choice lingers; TABLAYOUT has no
     * case and leaves the visibility as it was.
     */
    public void setTitleType(TitleType type) {
        switch (type) {
            case TEXT:
                titleTextView.setVisibility(View.VISIBLE);
                subheadTextView.setVisibility(View.GONE);
                titleImageView.setVisibility(View.GONE);

                break;
            case SUBHEAD:
                titleTextView.setVisibility(View.VISIBLE);
                subheadTextView.setVisibility(View.VISIBLE);
                titleImageView.setVisibility(View.GONE);
                break;
            case IMAGE:
                titleTextView.setVisibility(View.GONE);
                titleImageView.setVisibility(View.VISIBLE);
                subheadTextView.setVisibility(View.GONE);

                break;
            case NONE:
                titleTextView.setVisibility(View.GONE);
                titleImageView.setVisibility(View.GONE);
                subheadTextView.setVisibility(View.GONE);


                break;

            default:
                break;
        }
    }

    public void setLeftBackImageBackground(int resourcesId) {
        leftBackImage.setBackgroundResource(resourcesId);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setRightImageBackground(int resourcesId) {
        rightImage.setBackgroundResource(resourcesId);
    }


    // 1:back image,2:photo image,3:text,4:gone,5:default
    public void setLeftType(int leftType) {
        // Exactly one of the three left children is shown, or the whole slot is hidden for
        // LEFT_TYPE_GONE. The back and default types reset leftBackImage to the arrow drawable, so
        // calling setLeftType after setLeftBackImage replaces a custom image. Values outside 1 to
        // 5 change nothing.
        switch (leftType) {
            case LEFT_TYPE_BACKIMAGE:
                leftLayout.setVisibility(View.VISIBLE);
                leftBackImage.setVisibility(View.VISIBLE);
                leftBackImage.setImageResource(R.drawable.header_back_arrow);
                leftPhotoImage.setVisibility(View.GONE);
                leftTextView.setVisibility(View.GONE);
                break;
            case LEFT_TYPE_PHOTOIMAGE:
                leftLayout.setVisibility(View.VISIBLE);
                leftBackImage.setVisibility(View.GONE);
                leftPhotoImage.setVisibility(View.VISIBLE);
                leftTextView.setVisibility(View.GONE);
                break;
            case LEFT_TYPE_TEXT:
                leftLayout.setVisibility(View.VISIBLE);
                leftBackImage.setVisibility(View.GONE);
                leftPhotoImage.setVisibility(View.GONE);
                leftTextView.setVisibility(View.VISIBLE);
                break;
            case LEFT_TYPE_GONE:
                leftLayout.setVisibility(View.GONE);
                leftBackImage.setVisibility(View.GONE);
                leftPhotoImage.setVisibility(View.GONE);
                leftTextView.setVisibility(View.GONE);
                break;
            // After these steps control falls into the empty default branch, so the outcome
            // matches LEFT_TYPE_BACKIMAGE.
            case LEFT_TYPE_DEFAULT:
                leftLayout.setVisibility(View.VISIBLE);
                leftBackImage.setVisibility(View.VISIBLE);
                leftBackImage.setImageResource(R.drawable.header_back_arrow);
                leftPhotoImage.setVisibility(View.GONE);
                leftTextView.setVisibility(View.GONE);

            default:
                break;
        }
    }

    public void setTopViewBackground(int ResId) {
        setBackgroundResource(ResId);
    }

    /**
     * For a light background: the texts turn dark so they stay readable.
     */
    public void setLightMode() {
        // The color is resolved once and applied to all four text views; the background and the
        // icons are left unchanged.
        int dark = getResources().getColor(R.color.my_dark);
        titleTextView.setTextColor(dark);
        subheadTextView.setTextColor(dark);
        leftTextView.setTextColor(dark);
        rightTextView.setTextColor(dark);
    }

    // 11:text,12:image,13:gone,14:default
    public void setRightType(int rightType) {
        // The right slot has one text child and one image child; RIGHT_TYPE_DEFAULT hides the slot
        // exactly as RIGHT_TYPE_GONE does, and unknown values change nothing.
        switch (rightType) {
            case RIGHT_TYPE_TEXT:
                rightLayout.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                break;
            case RIGHT_TYPE_IMAGE:
                rightLayout.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
                break;
            case RIGHT_TYPE_GONE:
                rightLayout.setVisibility(View.GONE);
                rightTextView.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                break;
            case RIGHT_TYPE_DEFAULT:
                rightLayout.setVisibility(View.GONE);
                rightTextView.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    /**
     * An int is taken as a string resource id, not as a number: setTitleText(5) looks up resource
     * 5 rather than displaying it.
     */
    public void setTitleText(int title) {
        titleTextView.setText(title);
    }

    public void setSubheadText(String title) {
        subheadTextView.setText(title);
    }

    public void setSubheadText(int title) {
        subheadTextView.setText(title);
    }


    /**
     * A null listener is ignored, so these setters cannot clear a listener that is already on the
     * slot.
     */
    public void setLeftOnClickListener(View.OnClickListener l) {
        if (l != null) {
            leftLayout.setOnClickListener(l);
        }
    }

    public void setRightOnClickListener(View.OnClickListener l) {
        if (l != null) {
            rightLayout.setOnClickListener(l);
        }
    }


    /**
     * The listener goes on the text view itself, which makes that view clickable, so taps on the
     * text reach this listener and not the one set on leftLayout.
     */
    public void setLeftText(String leftText, OnClickListener leftListener) {
        leftTextView.setText(leftText);
        if (leftListener != null) {
            leftTextView.setOnClickListener(leftListener);
        }
    }

    public void setLeftText(int leftText, OnClickListener leftListener) {
        leftTextView.setText(leftText);
        if (leftListener != null) {
            leftTextView.setOnClickListener(leftListener);
        }
    }


    public void setRightText(String rightText, OnClickListener rightListener) {
        rightTextView.setText(rightText);
        if (rightListener != null) {
            rightTextView.setOnClickListener(rightListener);
        }
    }

    public void setRightText(int rightText, OnClickListener rightListener) {
        rightTextView.setText(rightText);
        if (rightListener != null) {
            rightTextView.setOnClickListener(rightListener);
        }
    }

    public void setRightText(int rightText) {
        rightTextView.setText(rightText);
    }

    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }


    /**
     * A disabled text view does not run its click listener.
     */
    public void setRightTextEnable(boolean Enable) {
        rightTextView.setEnabled(Enable);
    }


    /**
     * The listener attaches to the image view, not to leftLayout, and a null listener leaves any
     * earlier one in place.
     */
    public void setLeftBackImage(int rightImageRes, OnClickListener rightImageListener) {
        leftBackImage.setImageResource(rightImageRes);
        if (rightImageListener != null) {
            leftBackImage.setOnClickListener(rightImageListener);
        }
    }

    public void setLeftBackImage(Bitmap rightImageBitmap, OnClickListener rightImageListener) {
        leftBackImage.setImageBitmap(rightImageBitmap);
        if (rightImageListener != null) {
            leftBackImage.setOnClickListener(rightImageListener);
        }
    }

    public void setLeftPhotoImage(int rightImageRes, OnClickListener rightImageListener) {
        leftPhotoImage.setImageResource(rightImageRes);
        if (rightImageListener != null) {
            leftPhotoImage.setOnClickListener(rightImageListener);
        }
    }

    public void setLeftPhotoImage(Bitmap rightImageBitmap, OnClickListener rightImageListener) {
        leftPhotoImage.setImageBitmap(rightImageBitmap);
        if (rightImageListener != null) {
            leftPhotoImage.setOnClickListener(rightImageListener);
        }
    }

    /**
     * As with the left images, the listener goes on rightImage itself, so that view handles taps
     * on the image instead of rightLayout.
     */
    public void setRightImage(int rightImageRes, OnClickListener rightImageListener) {
        rightImage.setImageResource(rightImageRes);
        if (rightImageListener != null) {
            rightImage.setOnClickListener(rightImageListener);
        }
    }

    public void setRightImage(Bitmap rightImageBitmap, OnClickListener rightImageListener) {
        rightImage.setImageBitmap(rightImageBitmap);
        if (rightImageListener != null) {
            rightImage.setOnClickListener(rightImageListener);
        }
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }


    /**
     * The image is seen only after setTitleType(IMAGE) has made titleImageView visible.
     */
    public void setTitleImage(int titleImageRes) {
        titleImageView.setImageResource(titleImageRes);
    }

    public void setTitleImage(Bitmap titleImageBitmap) {
        titleImageView.setImageBitmap(titleImageBitmap);
    }


    public TextView getRightTextView() {
        return rightTextView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is consumed while the flag is set; other actions, and every action once
        // the flag is cleared, get FrameLayout's normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP
                && isTouchEventConsumeAble == true) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Affects both this bar's ACTION_UP handling and the TouchView listener, because both read the
     * same field.
     */
    public void setTouchEventConsumeAble(boolean isTouchEventConsumeAble) {
        this.isTouchEventConsumeAble = isTouchEventConsumeAble;
    }
}
