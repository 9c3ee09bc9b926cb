package us.zoom.prism.topbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import us.zoom.videomeetings.R;

/** The design system's default top bar: back button, title and shortcut buttons. */
public class ZMPrismDefaultTopBar extends LinearLayout {
    /** What the bar's back (R.id.btnBack) and cancel (R.id.btnCancel) buttons do. */
    public interface DefaultTopBarActionListener {
        default void onBack() {
        }

        default void onCancel() {
        }
    }

    public void setActionListener(@Nullable DefaultTopBarActionListener listener) {
        View back = findViewById(R.id.btnBack);
        if (back != null) {
            back.setOnClickListener(listener == null ? null : v -> listener.onBack());
        }
        View cancel = findViewById(R.id.btnCancel);
        if (cancel != null) {
            cancel.setOnClickListener(listener == null ? null : v -> listener.onCancel());
        }
    }

    public ZMPrismDefaultTopBar(@NonNull Context context) {
        super(context);
    }

    public ZMPrismDefaultTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismDefaultTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The listener of pages that only go back. */
    public interface OnActionListener extends DefaultTopBarActionListener {
    }

    /** The listener the pages of the phone settings give; the bar's buttons call it. */
    public interface TopBarActionListener extends DefaultTopBarActionListener {
    }

    /** Adds a text button (e.g. Save) at the end of the bar and returns it for its click listener. */
    @NonNull
    public us.zoom.prism.button.ZMPrismButton addAction(int textRes) {
        us.zoom.prism.button.ZMPrismButton button = new us.zoom.prism.button.ZMPrismButton(getContext());
        button.setText(textRes);
        return addRightItem(button);
    }

    /** Adds a text button with [text] at the end of the bar and returns it for its click listener. */
    @NonNull
    public us.zoom.prism.button.ZMPrismButton addButton(@Nullable CharSequence text) {
        us.zoom.prism.button.ZMPrismButton button = new us.zoom.prism.button.ZMPrismButton(getContext());
        button.setText(text);
        return addRightItem(button);
    }

    /** 2: the page closes with the cancel button (btnCancel); otherwise it goes back with btnBack. */
    public void setNavigationAction(int action) {
        View back = findViewById(R.id.btnBack);
        if (back != null) {
            back.setVisibility(action == 2 ? GONE : VISIBLE);
        }
        View cancel = findViewById(R.id.btnCancel);
        if (cancel != null) {
            cancel.setVisibility(action == 2 ? VISIBLE : GONE);
        }
    }

    /** Shows the title in the bar's title view (R.id.txtTitle, or R.id.zm_top_bar_title added after its buttons on first use). */
    public void setTitle(@Nullable CharSequence title) {
        android.widget.TextView view = findViewById(R.id.txtTitle);
        if (view == null) {
            view = findViewById(R.id.zm_top_bar_title);
        }
        if (view == null) {
            view = new android.widget.TextView(getContext());
            view.setId(R.id.zm_top_bar_title);
            addView(view);
        }
        view.setText(title);
    }

    /** The buttons added at the end of the bar by the add* methods (addAction, addButton, addTextAction, the icon buttons). */
    private final java.util.List<View> rightItems = new java.util.ArrayList<>();

    public void clearRightItems() {
        for (View item : rightItems) {
            removeView(item);
        }
        rightItems.clear();
    }

    /** Adds an icon button (icon from a drawable resource) at the end of the bar. */
    @NonNull
    public us.zoom.prism.button.ZMPrismButton addCustomButton(int iconRes) {
        return addResourceButton(iconRes);
    }

    @NonNull
    public us.zoom.prism.button.ZMPrismButton addResourceButton(int iconRes) {
        us.zoom.prism.button.ZMPrismButton button = new us.zoom.prism.button.ZMPrismButton(getContext());
        button.setIconResource(iconRes);
        return addRightItem(button);
    }

    @NonNull
    public us.zoom.prism.button.ZMPrismButton addDrawableButton(@NonNull android.graphics.drawable.Drawable icon) {
        us.zoom.prism.button.ZMPrismButton button = new us.zoom.prism.button.ZMPrismButton(getContext());
        button.setIcon(icon);
        return addRightItem(button);
    }

    /** Removes the buttons added at the end of the bar. */
    public void clearActions() {
        clearRightItems();
    }

    /** Adds a text button (e.g. Done) at the end of the bar. */
    @NonNull
    public us.zoom.prism.button.ZMPrismButton addTextAction(@Nullable CharSequence text) {
        us.zoom.prism.button.ZMPrismButton button = new us.zoom.prism.button.ZMPrismButton(getContext());
        button.setText(text);
        return addRightItem(button);
    }

    /** Adds an icon button at the end of the bar, read out as [contentDescription]. */
    @NonNull
    public us.zoom.prism.button.ZMPrismButton addActionIcon(int iconRes, @Nullable CharSequence contentDescription) {
        us.zoom.prism.button.ZMPrismButton button = addResourceButton(iconRes);
        button.setContentDescription(contentDescription);
        return button;
    }

    private us.zoom.prism.button.ZMPrismButton addRightItem(us.zoom.prism.button.ZMPrismButton button) {
        addView(button);
        rightItems.add(button);
        return button;
    }
}
