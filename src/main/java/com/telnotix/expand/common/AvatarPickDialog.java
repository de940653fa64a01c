/*
 * Exposes the take-photo and from-album buttons that ConfirmDialog builds under the field names
 * the photo pickers expect. The fields are copied once in the constructor, so they refer to the
 * same views as takePhotoView and fromPhotosView at that moment.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.view.View;

import com.telnotix.util.ConfirmDialog;

/**
 * The "take photo / from album" bottom sheet of ConfirmDialog, under the button names its photo
 * pickers use (galleryButton is the same button as albumButton).
 */
public class AvatarPickDialog extends ConfirmDialog {

    public View cameraButton;
    public View albumButton;
    public View galleryButton;

    public AvatarPickDialog(Context context) {
        super(context);
        cameraButton = takePhotoView;
        albumButton = galleryButton = fromPhotosView;
    }
}
