/*
 * Wraps one Android Toast, made at construction with the short duration. The setters change that
 * Toast's position and duration before show displays it. The resource-id constructor resolves the
 * string first and then delegates to the text constructor.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short message shown over the screen. The alias methods (showToast, setToastGravity, setPosition)
 * are the names different screens use for the same thing.
 */
public class MessageToast {
    /**
     * One Toast is created per instance, so each show repeats the same toast with whatever
     * position and duration were last set.
     */
    private final Toast toast;

    public MessageToast(Context context, String message) {
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public MessageToast(Context context, int resId) {
        this(context, context.getString(resId));
    }

    public void show() {
        toast.show();
    }

    public void showToast() {
        show();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setGravity(int gravity) {
        // Uses no offset from the gravity edge.
        setGravity(gravity, 0, 0);
    }

    public void setToastGravity(int gravity, int xOffset, int yOffset) {
        setGravity(gravity, xOffset, yOffset);
    }

    public void setPosition(int gravity, int xOffset, int yOffset) {
        setGravity(gravity, xOffset, yOffset);
    }

    /**
     * Values other than Toast.LENGTH_LONG show the message for the short duration.
     */
    public void setDuration(int duration) {
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
