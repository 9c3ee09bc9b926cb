package us.zoom.zmsg.view.mm;

import androidx.annotation.NonNull;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.uicommon.fragment.ZMBaseBottomSheetFragment;

/** The sheet that manages a channel's invite link ("session_id", "link_id", "ttl"); each module binds it. */
public abstract class ManageChannelInvitesSheetFragment extends ZMBaseBottomSheetFragment {
    @NonNull
    public abstract Messenger getMessengerInst();

    @NonNull
    public abstract NavContext getNavContext();

    @NonNull
    public abstract ChatOption getChatOption();
}
