/*
 * Immutable arguments for ActionListDialog, created only through the nested Builder. The title and
 * adapter are fixed when the Builder is constructed. Style and listener are optional chained
 * setters, so they stay 0 and null when never called. build copies the Builder's four fields into
 * a new params object.
 */
package us.zoom.proguard;

import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** What an action list dialog shows: its title, its rows, their look (style) and who hears a tap. */
public class ActionListDialogParams {
    @Nullable
    private final String title;
    @NonNull
    private final ListAdapter adapter;
    private final int style;
    @Nullable
    private final ActionListDialog.OnItemClickListener listener;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ActionListDialogParams(Builder builder) {
        title = builder.title;
        adapter = builder.adapter;
        style = builder.style;
        listener = builder.listener;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @NonNull
    public ListAdapter getAdapter() {
        return adapter;
    }

    public int getStyle() {
        return style;
    }

    @Nullable
    public ActionListDialog.OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    public static class Builder {
        @Nullable
        private final String title;
        @NonNull
        private final ListAdapter adapter;
        private int style;
        @Nullable
        private ActionListDialog.OnItemClickListener listener;

        /**
         * The adapter is required; a null title is allowed.
         */
        public Builder(@Nullable String title, @NonNull ListAdapter adapter) {
            this.title = title;
            this.adapter = adapter;
        }

        /**
         * Returns the same builder so calls can be chained.
         */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setOnItemClickListener(@Nullable ActionListDialog.OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Every call makes a new params object from the builder's current values.
         */
        @NonNull
        public ActionListDialogParams build() {
            return new ActionListDialogParams(this);
        }
    }
}
