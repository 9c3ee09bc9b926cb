/*
 * A FrameLayout that creates its children on first use. The initials TextView is inserted at index
 * 0 and the picture ImageView is added above it, so a picture covers the initials and hiding the
 * picture reveals them again. The background colour comes from a hash of a seed string. The
 * content description and presence value are stored and returned by their getters.
 */
package us.zoom.prism.avatar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/** The design system's avatar: a picture or the initials of a name, with a presence dot. */
public class ZMPrismAvatarView extends FrameLayout {
    public ZMPrismAvatarView(@NonNull Context context) {
        super(context);
    }

    public ZMPrismAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** What accessibility services read for the avatar; null reads nothing of its own. */
    @Nullable
    private CharSequence customContentDescription;

    @Nullable
    public CharSequence getCustomContentDescription() {
        return customContentDescription;
    }

    /**
     * Also sets the view's own content description, so the getter and what accessibility services
     * read stay the same.
     */
    public void setCustomContentDescription(@Nullable CharSequence description) {
        customContentDescription = description;
        setContentDescription(description);
    }

    @Nullable
    private android.widget.ImageView pictureView;
    @Nullable
    private android.widget.TextView initialsView;
    @Nullable
    private us.zoom.proguard.AvatarResult presence;

    /** Shows picture; null shows the initials again. */
    public void setProfilePicture(@Nullable android.graphics.drawable.Drawable picture) {
        // Created on first use and reused afterwards.
        if (pictureView == null) {
            pictureView = new android.widget.ImageView(getContext());
            addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        pictureView.setImageDrawable(picture);
        // A null picture hides the image view and uncovers the initials beneath it.
        pictureView.setVisibility(picture == null ? GONE : VISIBLE);
    }

    /** Shows the initials of name; colorSeed names the user the colour is chosen for. */
    public void setNameAvatar(@Nullable String name, @Nullable String colorSeed) {
        if (initialsView == null) {
            initialsView = new android.widget.TextView(getContext());
            initialsView.setGravity(android.view.Gravity.CENTER);
            // Index 0 puts the initials beneath the picture view, whether that view was added
            // before or after.
            addView(initialsView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The first letter after trimming, upper-cased: " ann" gives "A", while a null or blank
        // name gives empty text.
        String initials = name == null || name.trim().isEmpty() ? "" : name.trim().substring(0, 1).toUpperCase();
        initialsView.setText(initials);
        int seed = colorSeed == null ? 0 : colorSeed.hashCode();
        // The mask limits each colour byte to at most 0x7F, and the top byte forces full opacity.
        // A hash of 0x12345678 gives 0xFF345678, and a null seed gives opaque black.
        setBackgroundColor(0xFF000000 | (seed & 0x7F7F7F));
    }

    public void setPresenceStatus(@Nullable us.zoom.proguard.AvatarResult presence) {
        // Only stored here, for getPresenceStatus to return.
        this.presence = presence;
    }

    @Nullable
    public us.zoom.proguard.AvatarResult getPresenceStatus() {
        return presence;
    }
}
