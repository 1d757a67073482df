// Stand-in for im.delight.android.webview.AdvancedWebView: that library is not served by any
// registry reachable here. Own code, written from the app's web fragments (members they call only).
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView that reports page events to a Listener; the app's own WebViewClient still gets every call. */
public class AdvancedWebView extends WebView {

    /** Page events, as the fragments implement them. */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);
        void onPageFinished(String url);
        void onPageError(int errorCode, String description, String failingUrl);
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);
        void onExternalPageRequest(String url);
    }

    private Listener listener;
    private WebViewClient client = new WebViewClient();

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(url, favicon);
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(url);
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request.isForMainFrame())
                    listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                client.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }
        });
        setDownloadListener((url, userAgent, disposition, mimeType, length) -> {
            if (listener != null)
                listener.onDownloadRequested(url, android.webkit.URLUtil.guessFileName(url, disposition, mimeType), mimeType, length, disposition, userAgent);
        });
    }

    /** The activity is the host; events go to the listener. */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    /** Keeps the app's client; the view's own client forwards every page event to it. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client != null ? client : new WebViewClient();
    }

    /** This stand-in starts no activities (no file chooser), so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
