/*
 * Builds a photo-upload dialog and exposes its title, cancel, camera, album and image views as
 * public fields. No listeners are attached here, so the caller must wire every action before
 * calling show().
 */
package com.telnotix.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

public class UploadPicDialog {

    /**
     * Kept private, so callers open and close the dialog only through show() and dismiss().
     */
    private Dialog dialog;

    public TextView titleText;
    public TextView cancelText;
    public TextView takePhotoText;
    public ImageView photoImage;
    public TextView albumText;
    public ImageView sampleImage;

    public UploadPicDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_upload_pic, null);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(dialogView);
        // A tap outside the dialog cancels it, so the caller can see it close without any button
        // being pressed.
        dialog.setCanceledOnTouchOutside(true);

        titleText = (TextView) dialogView.findViewById(R.id.tv_upload_title);
        cancelText = (TextView) dialogView.findViewById(R.id.tv_upload_cancel);
        takePhotoText = (TextView) dialogView.findViewById(R.id.tv_take_photo);
        albumText = (TextView) dialogView.findViewById(R.id.tv_take_album);
        photoImage = (ImageView) dialogView.findViewById(R.id.iv_upload_photo);
        sampleImage = (ImageView) dialogView.findViewById(R.id.iv_sample);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
