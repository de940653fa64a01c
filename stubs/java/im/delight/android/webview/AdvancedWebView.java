// Stand-in for im.delight.android.webview.AdvancedWebView (a WebView subclass with a listener for
// page and download events). The obfuscated build the app uses is not served by any registry, so
// this is a plain stand-in for local runs and tests. It is a real WebView: its own WebViewClient
// and DownloadListener pass events to the listener and to whatever client/listener the app sets.
package im.delight.android.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {

    /** Page and download events (obfuscated Listener). */
    public interface a {
        /** Page started loading. */
        void a(String url, Bitmap favicon);

        /** Page finished loading. */
        void a(String url);

        /** Page failed to load. */
        void a(int errorCode, String description, String failingUrl);

        /** A download was requested. */
        void a(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        /** A link to a page this view does not open itself (not http/https). */
        void b(String url);
    }

    private a listener;
    private WebViewClient client = new WebViewClient();
    private DownloadListener downloads;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebViewClient(new Forwarder());
        super.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String disposition, String mimetype, long length) {
                if (listener != null) listener.a(url, userAgent, disposition, mimetype, length);
                if (downloads != null) downloads.onDownloadStart(url, userAgent, disposition, mimetype, length);
            }
        });
    }

    public void setListener(a listener) {
        this.listener = listener;
    }

    /** Keeps the app's client; this view's own client calls it after the listener. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client != null ? client : new WebViewClient();
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.downloads = listener;
    }

    /** Stops loading, detaches and frees the view. */
    public void onDestroy() {
        stopLoading();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        removeAllViews();
        destroy();
    }

    /**
     * Where the library delivers file-chooser results. This stand-in opens no file chooser, so
     * there is never a pending upload and nothing to do.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    private class Forwarder extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) listener.a(url, favicon);
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) listener.a(url);
            client.onPageFinished(view, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) listener.a(errorCode, description, failingUrl);
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            client.onReceivedSslError(view, handler, error);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (client.shouldOverrideUrlLoading(view, url)) return true;
            String scheme = Uri.parse(url).getScheme();
            if (listener != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                listener.b(url);
                return true;
            }
            return false;
        }
    }
}
