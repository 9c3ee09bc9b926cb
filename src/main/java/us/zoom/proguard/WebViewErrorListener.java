package us.zoom.proguard;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import us.zoom.unify.webview.UnifyWebView;
import us.zoom.unify.webview.UnifyWebViewData;

/**
 * Hears a unified web view's errors. Each method returns true when it handled the error, so the
 * web view's own handling (its error page, refusing a bad certificate) is skipped.
 */
public interface WebViewErrorListener extends UnifyCallback {
    boolean onShowErrorPage(UnifyWebViewData.ErrorPageParam errorPageParam);

    boolean onReceivedError(UnifyWebView unifyWebView, WebResourceRequest request, WebResourceError error);

    boolean onReceivedHttpError(UnifyWebView unifyWebView, WebResourceRequest request, WebResourceResponse errorResponse);

    boolean onReceivedSslError(UnifyWebView unifyWebView, SslErrorHandler sslErrorHandler, SslError sslError);
}
