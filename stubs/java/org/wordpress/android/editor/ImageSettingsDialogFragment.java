/*
 * Stand-in for the WordPress editor library's ImageSettingsDialogFragment, which no registry
 * serves: the picture settings dialog; a() closes it.
 */
package org.wordpress.android.editor;

import android.app.DialogFragment;

public class ImageSettingsDialogFragment extends DialogFragment {

    /** Closes the dialog. */
    public void a() {
        dismiss();
    }
}
