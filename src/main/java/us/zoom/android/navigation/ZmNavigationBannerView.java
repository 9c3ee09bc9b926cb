/*
 * A FrameLayout holding a page banner. It stores an integer action status and enables the child
 * with id navigation_banner_action only while that status is 0.
 */
package us.zoom.android.navigation;

import android.view.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/** Holds the banner of a navigation page. */
public class ZmNavigationBannerView extends FrameLayout {
    public ZmNavigationBannerView(@NonNull Context context) {
        super(context);
    }

    public ZmNavigationBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmNavigationBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int actionViewStatus;

    /** The status of the banner's action (0: idle); the action is enabled only while idle. */
    public void setActionViewStatus(int status) {
        // The status is stored even when no action view is found. An action view added later keeps
        // its own enabled state until the next call.
        actionViewStatus = status;
        View action = findViewById(us.zoom.videomeetings.R.id.navigation_banner_action);
        if (action != null) {
            action.setEnabled(status == 0);
        }
    }

    public int getActionViewStatus() {
        return actionViewStatus;
    }
}
