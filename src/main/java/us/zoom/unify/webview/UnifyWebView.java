package us.zoom.unify.webview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.webkit.WebView;

/** The unified web view. */
public class UnifyWebView extends WebView {
    public UnifyWebView(@NonNull Context context) {
        super(context);
    }

    public UnifyWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifyWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
