/*
 * Stand-in for the WordPress editor library's EditorMediaUploadListener (obfuscated as "a"), which
 * no registry serves: upload progress, success and failure of a picture placed in the editor.
 */
package org.wordpress.android.editor;

public interface a {
    void a(String mediaId, float progress);

    void a(String mediaId, org.wordpress.android.util.helpers.a mediaFile);

    void a(String mediaId, String errorMessage);
}
