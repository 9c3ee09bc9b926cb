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

    public void setCustomContentDescription(@Nullable CharSequence description) {
        customContentDescription = description;
        setContentDescription(description);
    }
}
