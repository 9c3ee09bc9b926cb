/*
 * Builds an error page in code. Every constructor calls init, which stacks title, info and code
 * text views and a refresh button vertically. The views start empty. A caller, such as
 * UniteUi.showErrorPage, fills the texts and sets the button's click listener through the getters,
 * which return the live views.
 */
package us.zoom.unite.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The error page shown over a web view that failed to load: a title, info and code, and a refresh button. */
public class ZmUniteWebErrorView extends LinearLayout {
    private TextView errorTitle;
    private TextView errorInfo;
    private TextView errorCode;
    private Button refresh;

    public ZmUniteWebErrorView(@NonNull Context context) {
        super(context);
        init();
    }

    public ZmUniteWebErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZmUniteWebErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after super, so attrs and style are applied before any children are added. Children are
     * added in display order: title, info, code, then the button.
     */
    private void init() {
        setOrientation(VERTICAL);
        errorTitle = new TextView(getContext());
        errorInfo = new TextView(getContext());
        errorCode = new TextView(getContext());
        refresh = new Button(getContext());
        // Only the button gets a label here, from a string resource; the three texts stay empty
        // until a caller sets them.
        refresh.setText(us.zoom.videomeetings.R.string.zm_btn_refresh);
        addView(errorTitle);
        addView(errorInfo);
        addView(errorCode);
        addView(refresh);
    }

    public TextView getErrorTitle() {
        return errorTitle;
    }

    public TextView getErrorInfo() {
        return errorInfo;
    }

    public TextView getErrorCode() {
        return errorCode;
    }

    public Button getRefresh() {
        return refresh;
    }
}
