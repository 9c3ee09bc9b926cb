package us.zoom.zmsg.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.proguard.MessageActionHandler;
import us.zoom.proguard.MessageActionListener;
import us.zoom.proguard.MessageDelegate;
import us.zoom.proguard.MessageEditorHandler;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.MessageItemHolder;
import us.zoom.proguard.MessageLayoutPolicy;
import us.zoom.proguard.MessageMentionHandler;
import us.zoom.proguard.MessageNavigator;
import us.zoom.proguard.MessageSuggestionHandler;
import us.zoom.proguard.MessageTextProcessor;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.SendPolicy;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TranslationLanguagesViewModel;
import us.zoom.proguard.ZoomBuddy;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Base of the chat pages that show one session's messages: the session (argument {@link #ARG_SESSION_ID}),
 * the module's messenger and navigation, and the page's handlers (text, actions, editor, sender clicks,
 * messages), made once the page is created; its components are found by type.
 */
public abstract class MMCommonMsgFragment extends ZMDialogFragment {
    public static final String ARG_SESSION_ID = "sessionId";

    /** Tells whether a session id is this page's session. */
    public interface SessionValidator {
        boolean isValid(@Nullable String sessionId);
    }

    /** The session a page shows and who is signed in. */
    public static class ChatContext {
        @Nullable
        private final String sessionId;
        @Nullable
        private final String selfJid;

        public ChatContext(@Nullable String sessionId, @Nullable String selfJid) {
            this.sessionId = sessionId;
            this.selfJid = selfJid;
        }

        @Nullable
        public String getSessionId() {
            return sessionId;
        }

        @Nullable
        public String getSelfJid() {
            return selfJid;
        }
    }

    protected final SessionValidator sessionValidator =
            sessionId -> !StringUtils.isEmptyOrNull(sessionId) && sessionId.equals(getChatContext().getSessionId());

    private final List<MessageItemHolder> components = new ArrayList<>();
    @Nullable
    protected MessageMentionHandler textProcessor;
    @Nullable
    protected MessageActionHandler actionHandler;
    @Nullable
    protected MessageTextProcessor editorHandler;
    @Nullable
    protected MessageSuggestionHandler suggestionHandler;
    @Nullable
    protected MessageEditorHandler mentionHandler;
    @Nullable
    protected MessageActionListener actionListener;
    @Nullable
    private TranslationLanguagesViewModel translationViewModel;

    /** The messenger of the module this page belongs to (the IM module's, or the meeting chat's). */
    public abstract Messenger getMessengerInst();

    /** The navigation this page opens other pages in. */
    public abstract NavContext getNavContext();

    /** Redraws the message's row; scrolls to it when scroll is set. */
    protected abstract void refreshMessage(String messageId, boolean scroll);

    /** The message changed (e.g. quoted into the input); isNew when it just arrived. */
    protected abstract void onMessageUpdated(MessageItem item, boolean isNew);

    /** Scrolls to a message the page holds. */
    protected abstract void jumpToMessage(String messageId, @Nullable String draft, long timestamp);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textProcessor = createTextProcessor();
        actionHandler = createActionHandler();
        editorHandler = createEditorHandler();
        suggestionHandler = createSuggestionHandler();
        mentionHandler = createMentionHandler();
        actionListener = createChainedActionListener();
    }

    @NonNull
    public ChatContext getChatContext() {
        Bundle args = getArguments();
        String sessionId = args == null ? null : args.getString(ARG_SESSION_ID);
        String selfJid = null;
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        if (messenger != null) {
            ZoomBuddy myself = messenger.getMyself();
            selfJid = myself == null ? null : myself.getJid();
        }
        return new ChatContext(sessionId, selfJid);
    }

    @NonNull
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /** Closes the page (a page in its own activity finishes it). */
    @Override
    public void dismiss() {
        finishFragment(true);
    }

    protected void registerComponent(@NonNull MessageItemHolder component) {
        components.add(component);
    }

    /** The page's first component of this type, or null. */
    @Nullable
    protected MessageItemHolder findComponent(@NonNull Class<? extends MessageItemHolder> type) {
        for (MessageItemHolder component : components) {
            if (type.isInstance(component)) {
                return component;
            }
        }
        return null;
    }

    /** The messages the page holds, oldest first. */
    @NonNull
    protected List<MessageItem> getMessageItems() {
        return Collections.emptyList();
    }

    @Nullable
    protected MessageItem findMessageItem(@Nullable String sessionId, @Nullable String messageId) {
        if (messageId == null) {
            return null;
        }
        for (MessageItem item : getMessageItems()) {
            if (messageId.equals(item.messageId) && StringUtils.isSameString(sessionId, item.sessionId)) {
                return item;
            }
        }
        return null;
    }

    /** The page's translation state, kept by its activity so a chosen language outlives the page. */
    @NonNull
    protected TranslationLanguagesViewModel getTranslationViewModel() {
        if (translationViewModel == null) {
            translationViewModel = new ViewModelProvider(requireActivity()).get(TranslationLanguagesViewModel.class);
        }
        return translationViewModel;
    }

    public boolean isTranslationOn() {
        return isAdded() && getTranslationViewModel().isTranslationEnabled();
    }

    /** Mentions are offered in group chats (channels). */
    protected boolean isMentionAllowed() {
        return MessageNavigator.isGroupSession(getChatContext().getSessionId());
    }

    @Nullable
    protected MessageMentionHandler createTextProcessor() {
        return null;
    }

    @Nullable
    protected MessageActionHandler createActionHandler() {
        return null;
    }

    @Nullable
    protected MessageTextProcessor createEditorHandler() {
        return null;
    }

    @Nullable
    protected MessageSuggestionHandler createSuggestionHandler() {
        return null;
    }

    @Nullable
    protected MessageEditorHandler createMentionHandler() {
        return null;
    }

    @Nullable
    protected MessageActionListener createChainedActionListener() {
        return null;
    }

    @Nullable
    protected MessageDelegate createMessageNavigator() {
        return null;
    }

    @NonNull
    protected SendPolicy getSendPolicy() {
        return new SendPolicy();
    }

    /** Newest messages at the bottom. */
    @Nullable
    protected MessageLayoutPolicy getMessageLayoutPolicy() {
        return new MessageLayoutPolicy(true);
    }

    /** The engine reported a change of a message (new, its send state, its reactions): its row is redrawn. */
    public void onEngineMessageChanged(@Nullable String sessionId, @Nullable String messageId, boolean scroll) {
        if (messageId != null && sessionValidator.isValid(sessionId)) {
            refreshMessage(messageId, scroll);
        }
    }
}
