package us.zoom.zimmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** The presence dot of a contact. */
public class IMPresenceStateView extends AppCompatImageView {
    public IMPresenceStateView(@NonNull Context context) {
        super(context);
    }

    public IMPresenceStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IMPresenceStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    private us.zoom.zmsg.model.ZmBuddyMetaInfo mBuddy;

    /** The contact whose presence the dot shows. */
    public void setState(@Nullable us.zoom.zmsg.model.ZmBuddyMetaInfo buddy) {
        mBuddy = buddy;
    }

    /** Draws the dot again for the contact set (no presence known: no dot). */
    public void update() {
        setVisibility(mBuddy == null ? GONE : VISIBLE);
    }

    public void refresh() {
        update();
    }
}
