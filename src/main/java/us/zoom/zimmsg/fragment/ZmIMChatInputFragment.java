/*
 * Team chat's message input, built on MMChatInputFragment with the IM module's pieces plugged into
 * its factory hooks. Every messenger lookup goes through the ZimMsgModule singleton, whose
 * messenger is null until the message SDK is initialized, so each lookup here falls back when it
 * is missing. onCreate records the session, any scheduled draft to send and whether the chat is
 * one-to-one. The hooks supply the IM slash-command popup, sticker panel and voice recorder, and
 * one SendListenerFactory gives each send request its listener.
 */
package us.zoom.zimmsg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatInputFactory;
import us.zoom.proguard.FileItem;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.SendEventListener;
import us.zoom.proguard.SendRequest;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zimmsg.view.mm.IMVoiceRecordView;
import us.zoom.zimmsg.view.mm.sticker.stickerV2.IMEmojiFragment;
import us.zoom.zimmsg.view.mm.sticker.stickerV2.IMGiphyFragment;
import us.zoom.zimmsg.view.mm.sticker.stickerV2.IMPrivateStickerFragment;
import us.zoom.zimmsg.view.mm.sticker.stickerV2.IMStickerInputViewFragment;
import us.zoom.zmsg.fragment.MMChatInputFragment;
import us.zoom.zmsg.fragment.composebox.Action;
import us.zoom.zmsg.fragment.composebox.InputPanelController;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.VoiceRecordView2;
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment;

/**
 * The team chat's input: sends through the IM module's messenger, each send's result handled by the listeners of
 * its {@link SendListenerFactory}; its sticker panel has the IM pages.
 */
public class ZmIMChatInputFragment extends MMChatInputFragment {
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Handles only UpdateInputPanel by refreshing the input; every other action is ignored.
     */
    final InputPanelController inputPanelController = action -> {
        if (action == Action.UpdateInputPanel) {
            refreshInput();
        }
    };
    /**
     * One factory, given this fragment, serves every send; createSendEventListener asks it for a
     * listener per request.
     */
    private final SendListenerFactory sendListenerFactory = new SendListenerFactory(this);
    /** Files picked for the message being sent. */
    final List<FileItem> pendingItems = new ArrayList<>();
    @Nullable
    String sessionId;
    @Nullable
    String chatTarget;
    /**
     * True only for a session the messenger knows that is not a group; a missing messenger or
     * session leaves it false.
     */
    boolean isSingleChat;
    @Nullable
    ZmBuddyMetaInfo chatOwner;
    @Nullable
    ZmBuddyMetaInfo contactInfo;
    /** The scheduled message this input sends now; cleared once the engine deleted it. */
    @Nullable
    String scheduledDraftId;
    @Nullable
    DraftHandler draftHandler;
    @Nullable
    String draftContent;
    @Nullable
    String perfTraceId;

    /** Keeps the chat's unsent text: told of each sent message, and asked to put a draft back. */
    interface DraftHandler {
        void onMessageSent(@Nullable String sessionId, @Nullable String messageId);

        void restoreDraft(@Nullable String sessionId, @Nullable String draft);
    }

    /**
     * Only the session id goes into the arguments, so onCreate finds no ARG_SCHEDULED_DRAFT_ID and
     * leaves scheduledDraftId null.
     */
    @NonNull
    public static ZmIMChatInputFragment newInstance(@NonNull String sessionId) {
        ZmIMChatInputFragment fragment = new ZmIMChatInputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getSessionId();
        chatTarget = sessionId;
        // requireArguments throws when the fragment was made without arguments, so it must be
        // created with them, as newInstance does.
        scheduledDraftId = requireArguments().getString(ARG_SCHEDULED_DRAFT_ID);
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        isSingleChat = session != null && !session.isGroup();
    }

    @Nullable
    @Override
    protected SendEventListener createSendEventListener(@NonNull SendRequest request) {
        // The result may be null, as the factory decides for each request.
        return sendListenerFactory.create(request);
    }

    @NonNull
    public NavContext getNavContext() {
        // The same navigation context for every instance, taken from ChatInputFactory.
        return ChatInputFactory.getNavContext();
    }

    @Override
    protected us.zoom.zmsg.view.mm.MMSlashCommandPopupView createCommandPopup(int type, @NonNull android.view.View anchor) {
        String sessionId = getSessionId();
        // Without a session id or while detached from a context, no popup is built.
        if (sessionId == null || getContext() == null) {
            return null;
        }
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        // A missing messenger or session yields false, so the popup is made as for a non-group
        // chat.
        return new us.zoom.zimmsg.view.mm.IMSlashCommandPopupView(getContext(), anchor, type, sessionId,
                session != null && session.isGroup());
    }

    @Override
    protected StickerInputViewFragment createStickerPanel(@NonNull String sessionId) {
        IMStickerInputViewFragment panel = new IMStickerInputViewFragment();
        // The panel gets this session and the three IM pages: emoji, GIFs and private stickers.
        panel.setArguments(StickerInputViewFragment.args(sessionId, IMEmojiFragment.class, IMGiphyFragment.class,
                IMPrivateStickerFragment.class));
        return panel;
    }

    @Nullable
    @Override
    protected VoiceRecordView2 createVoiceRecordView(@NonNull Context context) {
        return new IMVoiceRecordView(context);
    }

    @Override
    public Messenger getMessengerInst() {
        // Always the module singleton, even before the SDK is set up; only its getZoomMessenger
        // reflects that, by returning null.
        return ZimMsgModule.getInstance();
    }
}
