/*
 * Stand-in for the WordPress editor library's EditorFragmentAbstract (obfuscated members), which no
 * registry serves: the editor fragment's API and its host's listener interfaces.
 */
package org.wordpress.android.editor;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.view.DragEvent;

import java.util.ArrayList;

public abstract class EditorFragmentAbstract extends Fragment {

    /** What the host hears from the editor. */
    public interface a {
        void a();

        void b();

        void a(String mediaId, boolean cancel);

        void a(long featuredImageId);

        void a(String mediaId);

        String b(String url);

        /** The editor is ready for content. */
        void c();

        void a(org.wordpress.android.util.helpers.a mediaFile);

        void onTrackableEvent(TrackableEvent event);
    }

    /** Drag and drop into the editor. */
    public interface b {
        void a(ArrayList<Uri> uris);

        void a(DragEvent event);
    }

    public enum TrackableEvent {
        HTML_BUTTON_TAPPED, MEDIA_BUTTON_TAPPED
    }

    protected a listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement a leaves listener null here, whereas the library's
        // fragment throws ClassCastException.
        if (activity instanceof a) {
            listener = (a) activity;
        }
    }

    /** The content as HTML. */
    public abstract CharSequence e() throws EditorFragment.IllegalEditorStateException;

    /** Appends a picture at the end of the content. */
    public abstract void a(org.wordpress.android.util.helpers.a mediaFile, String url, Object imageLoader);

    /** Whether a featured image may be chosen. */
    public abstract void b(boolean supported);

    /** The widest an inserted picture may be shown, in pixels. */
    public abstract void e(String maxWidth);

    public abstract void c(boolean debug);

    /** Replaces the content. */
    public abstract void b(CharSequence content);

    /** Whether the content is a local draft. */
    public abstract void d(boolean localDraft);
}
