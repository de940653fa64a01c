/*
 * Stand-in for the WordPress editor library's MediaFile (org.wordpress.android.util.helpers,
 * obfuscated as "a"), which no registry serves: a picked or uploaded picture of the editor.
 */
package org.wordpress.android.util.helpers;

public class a {
    private String mediaId;
    private boolean video;
    private String fileUrl;

    /** Sets the media id. */
    public void a(String mediaId) {
        this.mediaId = mediaId;
    }

    /** Marks the media as a video. */
    public void b(boolean video) {
        this.video = video;
    }

    /** Sets the file's URL. */
    public void f(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isVideo() {
        return video;
    }

    public String getFileURL() {
        return fileUrl;
    }
}
