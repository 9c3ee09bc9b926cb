package us.zoom.zmsg.translation;

import androidx.annotation.NonNull;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.uicommon.fragment.ZMBaseBottomSheetFragment;

/** The translation actions sheet of a message; each module binds it to its messenger. */
public abstract class MMTranslationActionBottomSheetFragment extends ZMBaseBottomSheetFragment {
    @NonNull
    public abstract Messenger getMessengerInst();

    @NonNull
    public abstract ChatOption getChatOption();

    @NonNull
    public abstract NavContext getNavContext();
}
