/*
 * Stand-in for the WordPress editor library's EditorFragment, which no registry serves: a plain
 * text box holding the content as HTML; pictures are appended as <img> tags. Its media button opens
 * the host activity's context menu, where the host picks a picture.
 */
package org.wordpress.android.editor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EditorFragment extends EditorFragmentAbstract implements a {

    /** Thrown when the content is asked for before the editor is shown. */
    public static class IllegalEditorStateException extends Exception {
        public IllegalEditorStateException() {
            super("the editor is not ready");
        }
    }

    private EditText content;
    /** The media button: opens the host's context menu. */
    public Button mediaButton;
    private String maxWidth = "";
    private boolean localDraft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub edits the content in a plain EditText under a button, unlike the library's
        // EditorFragment, which shows it in a WebView-based visual editor.
        content = new EditText(getActivity());
        content.setGravity(android.view.Gravity.TOP);
        mediaButton = new Button(getActivity());
        mediaButton.setText("+");
        getActivity().registerForContextMenu(mediaButton);
        mediaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().openContextMenu(v);
            }
        });
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(mediaButton);
        box.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return box;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            listener.c();
        }
    }

    @Override
    public CharSequence e() throws IllegalEditorStateException {
        if (content == null) {
            throw new IllegalEditorStateException();
        }
        return content.getText().toString();
    }

    @Override
    public void a(org.wordpress.android.util.helpers.a mediaFile, String url, Object imageLoader) {
        if (content == null || TextUtils.isEmpty(url)) {
            return;
        }
        String width = TextUtils.isEmpty(maxWidth) ? "" : " style=\"max-width:" + maxWidth + "px\"";
        // The mediaFile and imageLoader arguments are ignored, and the tag goes into the text as
        // plain markup, whereas the library's editor inserts the picture into its visual view.
        content.append("<img src=\"" + url + "\"" + width + " />");
    }

    @Override
    public void b(boolean supported) {
    }

    @Override
    public void e(String maxWidth) {
        this.maxWidth = maxWidth == null ? "" : maxWidth;
    }

    @Override
    public void c(boolean debug) {
    }

    @Override
    public void b(CharSequence text) {
        if (content != null) {
            content.setText(text == null ? "" : text);
        }
    }

    @Override
    public void d(boolean localDraft) {
        this.localDraft = localDraft;
    }

    @Override
    public void a(String mediaId, float progress) {
    }

    @Override
    public void a(String mediaId, org.wordpress.android.util.helpers.a mediaFile) {
    }

    @Override
    public void a(String mediaId, String errorMessage) {
    }
}
