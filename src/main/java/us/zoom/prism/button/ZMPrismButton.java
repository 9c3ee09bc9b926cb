package us.zoom.prism.button;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/** The design system's button, used in layouts. */
public class ZMPrismButton extends AppCompatButton {
    public ZMPrismButton(@NonNull Context context) {
        super(context);
    }

    public ZMPrismButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows icon before the text; null removes it. */
    public void setIcon(@Nullable Drawable icon) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    private int iconGravity;

    /** Where the icon sits: 1 at the text's start (the only place these buttons put it). */
    public int getIconGravity() {
        return iconGravity;
    }

    public void setIconGravity(int iconGravity) {
        this.iconGravity = iconGravity;
    }

    /** The space between the icon and the text, in px. */
    public int getIconPadding() {
        return getCompoundDrawablePadding();
    }

    public void setIconPadding(int iconPadding) {
        setCompoundDrawablePadding(iconPadding);
    }

    public void setIconResource(int iconRes) {
        Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), iconRes);
        if (icon != null && iconSize > 0) {
            icon.setBounds(0, 0, iconSize, iconSize);
            setCompoundDrawablesRelative(icon, null, null, null);
            return;
        }
        setIcon(icon);
    }

    /** The icon's width and height in px; 0 shows icons at their own size. */
    private int iconSize;

    public void setIconSize(int iconSize) {
        this.iconSize = Math.max(0, iconSize);
    }

    /** Fills the button with the colour of its state (enabled, pressed ...). */
    public void setBackgroundColor(@Nullable android.content.res.ColorStateList color) {
        androidx.core.view.ViewCompat.setBackgroundTintList(this, color);
        setBackgroundColor(color == null ? 0 : color.getDefaultColor());
    }

    /** Tints the icon; null shows it in its own colours. */
    @Nullable
    public android.content.res.ColorStateList getIconTint() {
        return androidx.core.widget.TextViewCompat.getCompoundDrawableTintList(this);
    }

    public void setIconTint(@Nullable android.content.res.ColorStateList tint) {
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(this, tint);
    }

    private boolean checkable;
    private boolean checked;

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Checks the button (shown through state_checked); a button that is not checkable stays as it is. */
    public void setChecked(boolean checked) {
        if (checkable && this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, new int[] {android.R.attr.state_checked});
        }
        return state;
    }
}
