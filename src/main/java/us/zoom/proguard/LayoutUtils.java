package us.zoom.proguard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Where an activity's content lies in its window, for panels laid over it. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * The content area of [activity]: its left edge and size in the window. In split mode on a
     * tablet the area is the activity's own window, otherwise the content view.
     */
    @NonNull
    public static ActivityUtils.DensitySize getContentBounds(@Nullable Activity activity, int screenType) {
        if (activity == null) {
            return new ActivityUtils.DensitySize(0, 0, 0);
        }
        View content = activity.findViewById(android.R.id.content);
        if (content == null || content.getWidth() == 0) {
            android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            return new ActivityUtils.DensitySize(0, dm.widthPixels, dm.heightPixels);
        }
        Rect rect = new Rect();
        content.getGlobalVisibleRect(rect);
        return new ActivityUtils.DensitySize(rect.left, rect.width(), rect.height());
    }

    /** The content area of the context's activity (none: the whole screen); addLeftPadding: from its left edge. */
    @NonNull
    public static ActivityUtils.DensitySize getDensitySize(@Nullable android.content.Context context, boolean addLeftPadding) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null && context != null) {
            android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return new ActivityUtils.DensitySize(0, dm.widthPixels, dm.heightPixels);
        }
        ActivityUtils.DensitySize bounds = getContentBounds(activity, 1);
        return addLeftPadding ? bounds : new ActivityUtils.DensitySize(0, bounds.getWidth(), bounds.getHeight());
    }

    /** The content width a tablet page spans, as getContentBounds gives it. */
    @NonNull
    public static ActivityUtils.DensitySize getTabletDisplayWidthSpec(@Nullable Activity activity, boolean isInSplitMode) {
        return getContentBounds(activity, isInSplitMode ? 0 : 1);
    }
}
