/*
 * Static helpers that act on a view only when it is non-null. ViewOps and TextOps hold a view that
 * may be null and make each call on it a no-op when it is absent.
 */
package us.zoom.zmsg.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

/** Null-safe calls on views that a layout may not hold: a missing view is skipped. */
public final class ZmViewWrapper {
    private ZmViewWrapper() {
    }

    public static void setOnClickListener(@Nullable View view, @Nullable View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setVisibility(@Nullable View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Each entry goes through setVisibility, so null entries are skipped while the others still
     * change.
     */
    public static void setVisibilityForAll(int visibility, View... views) {
        for (View view : views) {
            setVisibility(view, visibility);
        }
    }

    /**
     * The null check is deferred to each call, so a wrapper can be made for a view the layout
     * lacks.
     */
    public static ViewOps forView(@Nullable View view) {
        return new ViewOps(view);
    }

    public static TextOps forText(@Nullable TextView view) {
        return new TextOps(view);
    }

    public static class ViewOps {
        @Nullable
        private final View view;

        ViewOps(@Nullable View view) {
            this.view = view;
        }

        public void setEnabled(boolean enabled) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    public static class TextOps {
        @Nullable
        private final TextView view;

        TextOps(@Nullable TextView view) {
            this.view = view;
        }

        public void setText(@Nullable CharSequence text) {
            if (view != null) {
                view.setText(text);
            }
        }
    }
}
