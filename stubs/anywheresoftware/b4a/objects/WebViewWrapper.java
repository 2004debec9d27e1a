// Replaces the toolkit runtime's WebViewWrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView newView(Context context) {
        return new WebView(context);
    }

    /** Shows the page; its relative links point into the assets. */
    public void LoadHtml(String html) {
        view.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
