/*
 * Turns a bitmap into a circular drawable, optionally with a colored ring. The image is centered
 * on a square canvas whose side is the shorter image side plus the ring width. A stroke circle is
 * drawn when that width is above zero, and RoundedBitmapDrawable clips the result to a circle. The
 * two short overloads pass a width of 0, so their color has no effect.
 */
package com.telnotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;

public class CircleDrawableUtil {
    public static Drawable makeCircle(Context context,int imageId){
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),imageId);
        return makeCircle(context,bitmap,0,"#47AA4D");
    }
    public static Drawable makeCircle(Context context,Bitmap bitmap){
        return makeCircle(context,bitmap,0,"#47AA4D");
    }
    public static Drawable makeCircle(Context context,Bitmap bitmap,int roundPx,String roundColorStr){
        // 获取图片的宽度和高度
        int imageWidth = bitmap.getWidth();
        int imageHeight =bitmap.getHeight();
        // 截取图片中间的正方形部分
        int squareLength = Math.min(imageWidth, imageHeight);
        // Example: a 200x100 bitmap with roundPx 10 gives a 110-pixel square.
        squareLength = squareLength + roundPx;
        // 创建一个 Bitmap 对象
        Bitmap roundedBitmap = Bitmap.createBitmap(squareLength, squareLength, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);

        // 将原始的位图居中绘制到新的 Bitmap 对象上
        canvas.drawBitmap(bitmap, (squareLength - imageWidth) / 2, (squareLength - imageHeight) / 2, null);
        // 绘制圆形边框
        if(roundPx>0){
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(roundPx);
            // parseColor throws IllegalArgumentException for a color string it cannot parse.
            paint.setColor(Color.parseColor(roundColorStr));
            // The width serves as both center coordinates because the canvas is square. The stroke
            // is centered on radius squareLength/2, so half its width lies past the canvas edge.
            canvas.drawCircle(canvas.getWidth()/2,canvas.getWidth()/2,squareLength/2,paint);
        }
        // 创建一个圆形的 Drawable 对象
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), roundedBitmap);
        roundedDrawable.setGravity(Gravity.CENTER);
        roundedDrawable.setCircular(true);

        return roundedDrawable;
    }
}
