package us.zoom.prism.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The design system's default top bar: back button, title and shortcut buttons. */
public class ZMPrismDefaultTopBar extends LinearLayout {
    /** The navigation button goes back (the default) or, with this action, closes the page. */
    public static final int NAVIGATION_ACTION_CLOSE = 2;

    /** What the bar's buttons ask of the page. */
    public interface TopBarActionListener {
        default void onBack() {
        }

        default void onCancel() {
        }
    }

    private final ImageButton navigationButton;
    private int navigationAction = 0;
    @Nullable
    private TopBarActionListener actionListener;

    public ZMPrismDefaultTopBar(@NonNull Context context) {
        this(context, null);
    }

    public ZMPrismDefaultTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZMPrismDefaultTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        navigationButton = new ImageButton(context);
        navigationButton.setOnClickListener(v -> {
            if (actionListener == null) {
                return;
            }
            if (navigationAction == NAVIGATION_ACTION_CLOSE) {
                actionListener.onCancel();
            } else {
                actionListener.onBack();
            }
        });
        addView(navigationButton, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setNavigationAction(0);
    }

    public void setActionListener(@Nullable TopBarActionListener listener) {
        actionListener = listener;
    }

    public void setNavigationAction(int action) {
        navigationAction = action;
        boolean close = action == NAVIGATION_ACTION_CLOSE;
        navigationButton.setImageResource(close ? android.R.drawable.ic_menu_close_clear_cancel
                : android.R.drawable.ic_media_previous);
        navigationButton.setContentDescription(close ? "Close" : "Back");
    }
}
