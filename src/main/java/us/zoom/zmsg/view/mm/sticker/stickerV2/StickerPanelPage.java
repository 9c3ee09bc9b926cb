package us.zoom.zmsg.view.mm.sticker.stickerV2;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.CommonEmoji;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;

/** A page of the sticker panel (emoji, GIFs, stickers) of one chat module; what it picks goes to the input that opened it. */
public abstract class StickerPanelPage extends Fragment {
    /** The chat input that hears what a page picks. */
    public interface OnStickerPanelListener {
        void onEmojiSelected(CommonEmoji emoji);
    }

    public abstract Messenger getMessengerInst();

    public abstract NavContext getNavContext();

    public abstract ChatOption getChatOption();

    /** The nearest parent fragment (or the activity) that listens to the panel. */
    @Nullable
    protected OnStickerPanelListener findListener() {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof OnStickerPanelListener) {
                return (OnStickerPanelListener) parent;
            }
        }
        return getActivity() instanceof OnStickerPanelListener ? (OnStickerPanelListener) getActivity() : null;
    }
}
