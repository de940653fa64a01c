/*
 * Image loading listener that shows a placeholder while a load starts and when it fails, and the
 * loaded bitmap when it completes. For ROUND_HEAD both the placeholder and the bitmap are turned
 * into circular drawables through CircleDrawableUtil; SQUARE and RECTANGLE are drawn as they are.
 * The placeholder resource is chosen once, when the listener is constructed. A completion with an
 * empty uri or a null bitmap is sent to onLoadingFailed, so it logs a reason and shows the
 * placeholder. Every callback that draws casts the view to ImageView, so the listener must only be
 * used with image views.
 */
package com.telnotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telnotix.shopkeeper.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * ImageLoader监听适配器，为了设置圆图
 */

public class ImageLoadAdapterListener implements ImageLoadingListener {
    Context context;
    private int placeholderResId;
    /**
     * SQUARE and RECTANGLE take the same branches everywhere here; only ROUND_HEAD changes
     * behaviour.
     */
    ImageShapeType shapeType;

    // 图片形状枚举
    public enum ImageShapeType {
        ROUND_HEAD, SQUARE, RECTANGLE
    }

    // 构造方法进行context和图片形状的初始化工作
    public ImageLoadAdapterListener(Context context, ImageShapeType shapeType) {
        this.context = context;
        this.shapeType = shapeType;
        updatePlaceholder();// 赋值默认背景图
    }

    /**
     * Only the constructor calls this, so changing shapeType afterwards keeps the old placeholder
     * unless this is called again.
     */
    void updatePlaceholder() {
        if (shapeType == ImageShapeType.ROUND_HEAD) {
            placeholderResId = R.drawable.sk_iv_user_default;
        } else {
            placeholderResId = R.drawable.default_image;
        }
    }

    /**
     * 开始时的显示
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // 默认背景图显示
        if (shapeType == ImageShapeType.ROUND_HEAD) {
            // This is the resource-id form of makeCircle; onLoadingComplete uses the Bitmap form.
            Drawable drawable = CircleDrawableUtil.makeCircle(context, placeholderResId);
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            ((ImageView) view).setImageResource(placeholderResId);
        }

    }

    /**
     * 取消显示
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    /**
     * 加载失败的情况显示
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Throwable cause = failReason.getCause();
        // Logs the cause's message when there is one, otherwise the fail type.
        EcLog.i("ImageLoader 加载图片失败原因：" + (cause != null ? cause.getMessage() : failReason.getType()));
        if (shapeType == ImageShapeType.ROUND_HEAD) {
            Drawable drawable = CircleDrawableUtil.makeCircle(context, placeholderResId);
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            ((ImageView) view).setImageResource(placeholderResId);
        }

    }

    /**
     * 加载图片完成
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (shapeType == ImageShapeType.ROUND_HEAD) {
            if (TextUtils.isEmpty(imageUri)) {
                // An empty uri counts as a failure even when a bitmap arrived, so a ROUND_HEAD
                // view shows the round placeholder.
                onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN, new Throwable("imageUri 是空的")));
            } else if (loadedImage == null) {
                onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN, new Throwable("loadedImage 是空的")));
            } else {
                // 生成圆形图片
                Drawable drawable = CircleDrawableUtil.makeCircle(context, loadedImage);
                ((ImageView) view).setImageDrawable(drawable);
            }
        } else {
            // The same checks as the round branch, but a valid bitmap is set directly without
            // reshaping.
            if (TextUtils.isEmpty(imageUri)) {
                onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN, new Throwable("imageUri 是空的")));
            } else if (loadedImage == null) {
                onLoadingFailed(imageUri, view, new FailReason(FailReason.FailType.UNKNOWN, new Throwable("loadedImage 是空的")));
            } else {

                ((ImageView) view).setImageBitmap(loadedImage);
            }
        }
    }
}
