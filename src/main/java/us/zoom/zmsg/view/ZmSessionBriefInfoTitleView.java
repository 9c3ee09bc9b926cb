/*
 * A title line holding one TextView made in the constructor. Callers fetch that view to set the
 * text, and setItemState dims it for muted or archived chats.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.NavContext;
import us.zoom.proguard.SessionItemState;

/** A chat row's title line: the chat's name, greyed when the chat is muted or archived. */
public class ZmSessionBriefInfoTitleView extends LinearLayout {
    @NonNull
    private final TextView titleView;

    public ZmSessionBriefInfoTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView);
    }

    @NonNull
    public TextView getTitleView(@Nullable NavContext navContext) {
        // The navigation context is ignored; every call returns the same view.
        return titleView;
    }

    public void setItemState(@NonNull SessionItemState state, boolean selected) {
        // Alpha is set fresh from the state on each call, so an unmuted chat goes back to full
        // opacity; the selected flag has no effect.
        titleView.setAlpha(state.isMuted() || state.isArchived() ? 0.6f : 1f);
    }
}
