/*
 * Wraps WebView so that page events reach listeners that a bound UnifyWebViewController returns by
 * interface type. Its WebViewClient and WebChromeClient ask the controller on each event for
 * URL-intercept, navigation, error, progress, permission, window-close and file-chooser listeners.
 * With no controller bound, URLs load, SSL errors cancel, permission requests are denied and file
 * inputs are refused. A main-frame error that no listener claims shows a lazily built error page,
 * but only while AutoErrorUseCase is active. setController keeps the binding two-way, release ends
 * the view's life, and onFileChosen finishes a chooser a listener started.
 */
package us.zoom.unify.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import us.zoom.proguard.AutoErrorUseCase;
import us.zoom.proguard.WebViewErrorListener;
import us.zoom.proguard.WebViewEventListener;
import us.zoom.videomeetings.R;

/**
 * The unified web view. Its controller's error listeners hear its load errors first; unhandled
 * ones show its own error page (title, info, code and a refresh button) over the page.
 */
public class UnifyWebView extends WebView {
    /**
     * Source of every listener; events that arrive while it is null skip the listener loops.
     */
    @Nullable
    private UnifyWebViewController controller;
    /**
     * Set by setCustomOnClickErrorPageRefresh; null means the refresh button reloads the page.
     */
    @Nullable
    private Runnable customOnClickErrorPageRefresh;
    /**
     * Built on the first showErrorPage call and reused afterwards; hideErrorPage allows for it
     * still being null.
     */
    @Nullable
    private LinearLayout errorPage;
    /**
     * Set once by release; isAlive and evaluateScript read it.
     */
    private boolean released;
    /**
     * The page's file-input callback, held between onShowFileChooser and onFileChosen; a second
     * chooser overwrites it.
     */
    @Nullable
    private android.webkit.ValueCallback<android.net.Uri[]> pendingFileChooser;

    public UnifyWebView(@NonNull Context context) {
        super(context);
        // Runs after super so the WebView's settings object exists before it is changed.
        init();
    }

    public UnifyWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnifyWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // JavaScript and DOM storage are switched on for every instance, since all three
        // constructors call init.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        initChromeClient();
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load, including one started by the refresh button, begins with the error
                // page hidden.
                hideErrorPage();
            }

            /** A URL no UrlInterceptListener allows is not loaded. */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the URL itself.
                if (controller == null) {
                    return false;
                }
                String url = request.getUrl().toString();
                for (us.zoom.proguard.UrlInterceptListener l : controller.getCallbacksOf(us.zoom.proguard.UrlInterceptListener.class)) {
                    // Listeners are asked in order. The first one to refuse ends the loop, and
                    // true keeps the WebView from loading, so one refusal is enough to block a
                    // URL.
                    if (!l.isUrlAllowed(UnifyWebView.this, url)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Every navigation listener hears each finished page; none can stop the others.
                if (controller != null) {
                    for (us.zoom.proguard.WebNavigationListener l : controller.getCallbacksOf(us.zoom.proguard.WebNavigationListener.class)) {
                        l.onNavigateFinished(UnifyWebView.this, url);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The first listener that returns true claims the error, ending both the loop and
                // any built-in error page.
                for (WebViewErrorListener l : errorListeners()) {
                    if (l.onReceivedError(UnifyWebView.this, request, error)) {
                        return;
                    }
                }
                // Only a main-frame failure replaces the page, so a failed image or script inside
                // a page leaves it showing. The error page is built from the error code alone.
                if (request.isForMainFrame() && AutoErrorUseCase.INSTANCE.isActive()) {
                    showErrorPage(new UnifyWebViewData.ErrorPageParam(null, null, error.getErrorCode(), null));
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP errors are only passed on. When no listener claims one, the page the server
                // sent stays on screen and no error page appears.
                for (WebViewErrorListener l : errorListeners()) {
                    if (l.onReceivedHttpError(UnifyWebView.this, request, errorResponse)) {
                        return;
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                for (WebViewErrorListener l : errorListeners()) {
                    if (l.onReceivedSslError(UnifyWebView.this, handler, error)) {
                        return;
                    }
                }
                // With no listener handling the certificate error, the load is cancelled rather
                // than continued.
                handler.cancel();
            }
        });
    }

    /** The page's window.close() goes to the controller's event listeners. */
    private void initChromeClient() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The WebChromeClient reports progress from 0 to 100, and each progress listener
                // gets every step.
                if (controller != null) {
                    for (us.zoom.proguard.ProgressListener l : controller.getCallbacksOf(us.zoom.proguard.ProgressListener.class)) {
                        l.onProgressChanged(UnifyWebView.this, newProgress);
                    }
                }
            }

            /** Grants the resources some PermissionListener allows; with none allowed, denies. */
            @Override
            public void onPermissionRequest(android.webkit.PermissionRequest request) {
                java.util.List<String> granted = new java.util.ArrayList<>();
                if (controller != null) {
                    // A resource is granted if at least one listener agrees, and the first
                    // agreeing listener ends the inner loop, so each resource is added once. For
                    // example, a request for two resources with only one approved is granted that
                    // one alone.
                    for (String resource : request.getResources()) {
                        for (us.zoom.proguard.PermissionListener l : controller.getCallbacksOf(us.zoom.proguard.PermissionListener.class)) {
                            if (l.shouldGrantPermission(resource)) {
                                granted.add(resource);
                                break;
                            }
                        }
                    }
                }
                // With no controller or no approvals, the whole request is denied.
                if (granted.isEmpty()) {
                    request.deny();
                } else {
                    request.grant(granted.toArray(new String[0]));
                }
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (controller != null) {
                    for (WebViewEventListener l : controller.getCallbacksOf(WebViewEventListener.class)) {
                        l.onWindowClose(UnifyWebView.this);
                    }
                }
            }

            /** The page's file input: a FileChooserListener starts a chooser; the files come back through onFileChosen. */
            @Override
            public boolean onShowFileChooser(WebView view, android.webkit.ValueCallback<android.net.Uri[]> callback, FileChooserParams params) {
                if (controller != null) {
                    for (us.zoom.proguard.FileChooserListener l : controller.getCallbacksOf(us.zoom.proguard.FileChooserListener.class)) {
                        // The first listener that takes the chooser intent keeps the callback.
                        // Returning true tells the WebView that the page's input will get its
                        // answer later, through onFileChosen.
                        if (l.onShowFileChooser(params.createIntent())) {
                            pendingFileChooser = callback;
                            return true;
                        }
                    }
                }
                // With no taker, the callback is not stored and a later onFileChosen does nothing.
                return false;
            }
        });
    }

    /** The files chosen for the page's file input (null: none); the waiting input gets them once. */
    public void onFileChosen(@Nullable android.net.Uri[] uris) {
        if (pendingFileChooser != null) {
            pendingFileChooser.onReceiveValue(uris);
            // Cleared after one answer, so a later onFileChosen with nothing pending is ignored.
            pendingFileChooser = null;
        }
    }

    private java.util.List<WebViewErrorListener> errorListeners() {
        // An empty list when unbound lets each error callback run its loop without a null check.
        return controller == null ? java.util.Collections.emptyList()
                : controller.getCallbacksOf(WebViewErrorListener.class);
    }

    /** Binds this view to its controller (and the controller to this view); null unbinds it. */
    public void setController(@Nullable UnifyWebViewController controller) {
        // The old controller is detached only when it is replaced by a different one or by null.
        // Rebinding the same controller skips the detach but still calls attachWebView again.
        if (this.controller != null && this.controller != controller) {
            this.controller.detachWebView(this);
        }
        this.controller = controller;
        if (controller != null) {
            // Completes the two-way link; passing null only detaches.
            controller.attachWebView(this);
        }
    }

    public void bind(@NonNull UnifyWebViewController controller) {
        setController(controller);
    }

    public void unbind() {
        setController(null);
    }

    public void load(@NonNull String url) {
        loadUrlWithParams(url, null);
    }

    @Nullable
    public UnifyWebViewController getController() {
        return controller;
    }

    /** Moves the view onto another context (its own context must be a MutableContextWrapper). */
    public void switchContext(@NonNull Context context) {
        // Only a MutableContextWrapper can change its base context; with any other context the
        // call has no effect.
        if (getContext() instanceof android.content.MutableContextWrapper) {
            ((android.content.MutableContextWrapper) getContext()).setBaseContext(context);
        }
    }

    /** Whether the view is still usable: not yet released. */
    public boolean isAlive() {
        return !released;
    }

    /** Unbinds the view from its controller and destroys it; it can't load again. */
    public void release() {
        // A second release returns here, so the view is unbound and destroyed only once.
        if (released) {
            return;
        }
        released = true;
        // Unbinding first means any event arriving afterwards finds no controller and reaches no
        // listener.
        setController(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // WebView.destroy runs after removal from the parent. From here on isAlive is false and
        // evaluateScript does nothing.
        destroy();
    }

    /** Loads url with params added to its query. */
    public void loadUrlWithParams(@NonNull String url, @Nullable Map<String, String> params) {
        // Parameters are appended to the URL's existing query, with each key and value encoded by
        // Uri.Builder in the map's iteration order. For a url ending "?a=1" and params {b="x y"},
        // the loaded url ends "?a=1&b=x%20y". Null params load the url as parsed.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        loadUrl(builder.build().toString());
    }

    /** loadUrlWithParams under the name the hybrid pages call. */
    public void loadPage(@NonNull String url, @Nullable Map<String, String> params) {
        loadUrlWithParams(url, params);
    }

    /** Runs script in the page; callback (may be null) gets its result. A released view runs nothing. */
    public void evaluateScript(@NonNull String script, @Nullable android.webkit.ValueCallback<String> callback) {
        // After release the script is skipped, and callback never receives a value.
        if (!released) {
            evaluateJavascript(script, callback);
        }
    }

    /** Takes the view out of its parent; it stays bound and can be added again. */
    public void detach() {
        // Does nothing when the view has no ViewGroup parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** An active view runs its page (timers, scripts); an inactive one is paused. */
    public void setActive(boolean active) {
        // onResume and onPause act on this WebView only; they are not the app-wide pauseTimers and
        // resumeTimers.
        if (active) {
            onResume();
        } else {
            onPause();
        }
    }

    /** What the error page's refresh button runs instead of reloading the page. */
    public void setCustomOnClickErrorPageRefresh(@Nullable Runnable refresh) {
        customOnClickErrorPageRefresh = refresh;
    }

    public void showErrorPage(@NonNull UnifyWebViewData.ErrorPageParam param) {
        // Built once: three text lines at child indexes 0 to 2 for title, info and code, then the
        // refresh button at 3. setErrorText relies on this order.
        if (errorPage == null) {
            errorPage = new LinearLayout(getContext());
            errorPage.setOrientation(LinearLayout.VERTICAL);
            errorPage.setGravity(Gravity.CENTER);
            // Opaque white, so the failed page underneath doesn't show through.
            errorPage.setBackgroundColor(0xFFFFFFFF);
            for (int i = 0; i < 3; i++) {
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                errorPage.addView(text);
            }
            Button refresh = new Button(getContext());
            refresh.setText(R.string.zm_btn_refresh);
            refresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden before the custom action or reload runs, so it goes away even if that
                    // action loads nothing.
                    hideErrorPage();
                    if (customOnClickErrorPageRefresh != null) {
                        customOnClickErrorPageRefresh.run();
                    } else {
                        reload();
                    }
                }
            });
            errorPage.addView(refresh);
            // Added as a child of the WebView at x 0, y 0 and filling it, so it covers the page.
            addView(errorPage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        }
        setErrorText(0, param.getTitle());
        setErrorText(1, param.getErrorInfo());
        // Joins code and message with a space, or gives the code alone when the message is empty:
        // 404 with "Not Found" gives "404 Not Found". A null code leaves the line empty, which
        // hides it.
        String code = param.getErrorCode() == null ? null
                : param.getErrorCode() + (param.getErrorCodeMsgOrEmpty().isEmpty() ? "" : " " + param.getErrorCodeMsgOrEmpty());
        setErrorText(2, code);
        errorPage.setVisibility(VISIBLE);
    }

    private void setErrorText(int index, @Nullable String text) {
        // Lines with null or empty text are hidden, so only the parts the param carries take
        // space.
        TextView view = (TextView) errorPage.getChildAt(index);
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void hideErrorPage() {
        // Does nothing if the error page was never built.
        if (errorPage != null) {
            errorPage.setVisibility(GONE);
        }
    }

}
