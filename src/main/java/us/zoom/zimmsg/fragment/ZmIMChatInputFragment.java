package us.zoom.zimmsg.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import us.zoom.proguard.Messenger;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zimmsg.view.mm.sticker.stickerV2.IMEmojiFragment;
import us.zoom.zimmsg.view.mm.sticker.stickerV2.IMGiphyFragment;
import us.zoom.zimmsg.view.mm.sticker.stickerV2.IMPrivateStickerFragment;
import us.zoom.zimmsg.view.mm.sticker.stickerV2.IMStickerInputViewFragment;
import us.zoom.zmsg.fragment.MMChatInputFragment;
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment;

/** The team chat's input: sends through the IM module's messenger; its sticker panel has the IM pages. */
public class ZmIMChatInputFragment extends MMChatInputFragment {
    @NonNull
    public static ZmIMChatInputFragment newInstance(@NonNull String sessionId) {
        ZmIMChatInputFragment fragment = new ZmIMChatInputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected StickerInputViewFragment createStickerPanel(@NonNull String sessionId) {
        IMStickerInputViewFragment panel = new IMStickerInputViewFragment();
        panel.setArguments(StickerInputViewFragment.args(sessionId, IMEmojiFragment.class, IMGiphyFragment.class,
                IMPrivateStickerFragment.class));
        return panel;
    }

    @Override
    public Messenger getMessengerInst() {
        return ZimMsgModule.getInstance();
    }
}
