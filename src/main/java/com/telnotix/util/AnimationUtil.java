/*
 * Builds a LayoutAnimationController that slides each child of a view group in, taking the
 * direction from mode.
 */
package com.telnotix.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.telnotix.shopkeeper.R;

public class AnimationUtil {

    /**
     * 创建item动画
     *
     * @param context
     * @param mode    动画：1001 从右进入，1002 从左进入，其他值同1001
     */

    public static LayoutAnimationController createLayoutAnimation(Context context, int mode) {
        Animation animation = null;
        if (mode == 1001) {
            animation = AnimationUtils.loadAnimation(context, R.anim.push_item_right_in);
        } else if (mode == 1002) {
            animation = AnimationUtils.loadAnimation(context, R.anim.push_item_left_in);
        } else {
            // Any mode other than 1001 or 1002 uses the right-in animation, the same as 1001.
            animation = AnimationUtils.loadAnimation(context, R.anim.push_item_right_in);
        }
        // Each child is delayed by 0.1 of the animation length after the previous one, so a 300 ms
        // animation gives 30 ms steps and the tenth child starts 270 ms in. ORDER_RANDOM shuffles
        // which child takes each slot.
        LayoutAnimationController layoutanimationcontroller = new LayoutAnimationController(animation, 0.1f);
        layoutanimationcontroller.setOrder(LayoutAnimationController.ORDER_RANDOM);
        return layoutanimationcontroller;
    }

}
