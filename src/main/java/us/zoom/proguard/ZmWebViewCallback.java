package us.zoom.proguard;

import android.webkit.WebView;

/**
 * Hears a web view's navigation. A page that handles its links returns true (the web view stays on
 * its page); by default the web view follows them.
 */
public interface ZmWebViewCallback {
    default boolean onShouldOverrideUrl(WebView view, String url) {
        return false;
    }
}
