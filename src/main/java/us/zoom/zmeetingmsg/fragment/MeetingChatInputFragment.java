/*
 * Reuses the shared chat input for the meeting chat by overriding its factories. Each override
 * points at MeetingMessengerInst, so sends and recordings go to the meeting's messenger, which
 * gives no ZoomMessenger until the message SDK is set up. The sticker panel is built with the
 * meeting's emoji, GIF and private sticker tabs. The voice recorder is an inline VoiceRecordView2
 * that uses the meeting's navigation provider.
 */
package us.zoom.zmeetingmsg.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.NavContextProvider;
import us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst;
import us.zoom.zmeetingmsg.view.stickerV2.MeetingEmojiFragment;
import us.zoom.zmeetingmsg.view.stickerV2.MeetingGiphyFragment;
import us.zoom.zmeetingmsg.view.stickerV2.MeetingPrivateStickerFragment;
import us.zoom.zmeetingmsg.view.stickerV2.MeetingStickerInputViewFragment;
import us.zoom.zmsg.fragment.MMChatInputFragment;
import us.zoom.zmsg.view.mm.VoiceRecordView2;
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment;

/** The meeting chat's input: sends through the meeting chat's messenger; its Emoji and Voice are the meeting chat's. */
public class MeetingChatInputFragment extends MMChatInputFragment {
    @Override
    public Messenger getMessengerInst() {
        return MeetingMessengerInst.getInstance();
    }

    @Nullable
    @Override
    protected StickerInputViewFragment createStickerPanel(@NonNull String sessionId) {
        MeetingStickerInputViewFragment panel = new MeetingStickerInputViewFragment();
        // The panel gets the session id and the meeting's three tab classes through its arguments.
        panel.setArguments(StickerInputViewFragment.args(sessionId, MeetingEmojiFragment.class, MeetingGiphyFragment.class,
                MeetingPrivateStickerFragment.class));
        return panel;
    }

    @Nullable
    @Override
    protected VoiceRecordView2 createVoiceRecordView(@NonNull Context context) {
        return new VoiceRecordView2(context) {
            @NonNull
            @Override
            public Messenger getMessengerInst() {
                return MeetingMessengerInst.getInstance();
            }

            @NonNull
            @Override
            public NavContext getNavContext() {
                // The meeting uses NavContextProvider, whereas the team chat recorder takes its
                // nav context from ChatInputFactory.
                return NavContextProvider.getInstance();
            }

            @Override
            protected void onRecordingFinished() {
            }
        };
    }
}
