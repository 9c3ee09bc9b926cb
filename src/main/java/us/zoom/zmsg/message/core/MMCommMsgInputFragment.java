/*
 * Base class for chat screens that own a chat input fragment and share message translation and
 * comment handling. It keeps a reference to an MMChatInputFragment and forwards drafts, fills,
 * mentions, appended text and sends to it, checking first that the fragment exists and often that
 * it is attached. Translation state is kept in MessageTranslationCache, keyed by session and
 * message id. applyTranslation, toggleMessageTranslation and requestTranslation read and update
 * that cache, ask TranslationLanguagesViewModel for translations and report to the subclass's
 * TranslationCallback. When the instance is an MMCommentsFragment, thread messages carry this work
 * over to the comments whose threadId matches.
 */
package us.zoom.zmsg.message.core;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.zoom.bridge.core.ServiceLocator;
import us.zoom.bridge.core.interfaces.service.PageWindowManager;
import us.zoom.proguard.EditorHandlerBase;
import us.zoom.proguard.MessageHandlerBase;
import us.zoom.proguard.MessageActionHandler;
import us.zoom.proguard.MentionHandlerBase;
import us.zoom.proguard.SendPolicy;
import us.zoom.proguard.MessageTextProcessor;
import us.zoom.proguard.MessageItemHolder;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.MessageListHelper;
import us.zoom.proguard.DraftSendCallbackBase;
import us.zoom.proguard.MessageListHelperFactory;
import us.zoom.proguard.IMTracker;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageMentionHandler;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.MessageDelegate;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.MessageActionArgs;
import us.zoom.proguard.PerformanceEvent;
import us.zoom.proguard.ContextMenuItem;
import us.zoom.proguard.MessageSessionHelper;
import us.zoom.proguard.MessageInputCallback;
import us.zoom.proguard.MessageLayoutPolicy;
import us.zoom.proguard.MessageInputAppender;
import us.zoom.proguard.MessageActionListener;
import us.zoom.proguard.ContactInfoResolver;
import us.zoom.proguard.MessageNavigator;
import us.zoom.proguard.TextProcessorBase;
import us.zoom.proguard.MessageItemView;
import us.zoom.proguard.MessageSuggestionHandler;
import us.zoom.proguard.MessageTranslationCache;
import us.zoom.proguard.ActionHandlerBase;
import us.zoom.proguard.MessageEditorHandler;
import us.zoom.proguard.TranslationLanguagesViewModel;
import us.zoom.zmsg.fragment.MMChatInputFragment;
import us.zoom.zmsg.fragment.MMCommonMsgFragment;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.ZoomLogEventTracking;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.CommandEditText;
import us.zoom.zmsg.view.mm.MMCommentsFragment;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

public abstract class MMCommMsgInputFragment extends MMCommonMsgFragment implements MessageInputCallback, DraftSendCallbackBase {

    /**
     * Current input fragment: null until showInputFragment sets it up, and null again once
     * dismissInputFragment removes it. Most input methods here check it before use.
     */
    protected MMChatInputFragment chatInputFragment;
    /**
     * Set by setMessageList from a list view; it stays null if no list was given, so every user
     * here checks it first.
     */
    protected MessageListHelper messageListHelper;
    protected MessageOptions messageOptions;

    /**
     * Passes no source language, so requestTranslation makes the view model's default translate
     * call and not translateTo.
     */
    private void translateMessage(MessageItem messageItem) {
        requestTranslation(messageItem, null);
    }

    /**
     * Returns null, not an empty list, when this is not a comments screen or the comments screen
     * has no items, so callers must handle both null and empty. Example: for root id "m1" and
     * items [comment in thread "m1", comment in thread "m2", non-comment in thread "m1"], only the
     * first item is returned.
     */
    @Nullable
    private List<MessageItem> findRelatedComments(MessageItem root) {
        List<MessageItem> related = new ArrayList<>();
        if (this instanceof MMCommentsFragment) {
            List<MessageItem> allItems = ((MMCommentsFragment) this).getAllMessageItems();
            if (allItems == null) {
                return null;
            }
            // comments whose thread is the given message
            for (MessageItem item : allItems) {
                if (item.isComment && TextUtils.equals(item.threadId, root.messageId)) {
                    related.add(item);
                }
            }
        } else {
            return null;
        }
        return related;
    }

    @Nullable
    protected Editable getInputText() {
        MMChatInputFragment inputFragment = chatInputFragment;
        if (inputFragment != null) {
            return inputFragment.getEditableText();
        }
        return null;
    }

    /**
     * Every item action handled by this listener applies the translation for the message and
     * language in the action args and reports the action as handled by returning true. It is built
     * with null where createChainedActionListener passes a base listener.
     */
    protected MessageActionListener createMessageActionListener() {
        return new MessageActionListener(null) {

            @Override
            public boolean onItemAction(Fragment fragment, AbsMessageView.ViewHolder viewHolder,
                    MessageItemAction itemAction, MessageActionArgs args) {

                applyTranslation(args.getMessageItem(), args.getLanguage());

                return true;
            }
        };
    }

    protected String getSessionId() {
        return getChatContext().getSessionId();
    }

    protected boolean isInputFragmentShowing() {
        return chatInputFragment != null && chatInputFragment.isInputActive();
    }

    protected void clearInputTranslation() {
        if (messageListHelper != null) {
            messageListHelper.reset();
        }
    }

    protected boolean dismissInputFragment() {
        // Returns true whenever an input fragment existed, even if no fragment manager was found;
        // in that case the reference is kept.
        if (chatInputFragment == null) {
            return false;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(2);
        if (fragmentManager != null) {
            FragmentTransactionHelper helper = new FragmentTransactionHelper(fragmentManager);
            // The commit runs at once and allows state loss, so removal also works after state has
            // been saved, and the fragment is gone before the field is cleared.
            helper.commit(scope -> {
                scope.setAllowStateLoss(true);
                scope.setCommitNow(true);
                scope.remove(chatInputFragment);
            });
            // Cleared only after a removal was committed.
            chatInputFragment = null;
        }
        return true;
    }

    @Override
    protected MessageMentionHandler createTextProcessor() {
        // Mentions inserted by the text processor are forwarded to the input fragment; with no
        // input fragment they are dropped.
        return new TextProcessorBase() {

            @Override
            protected void onMentionInserted(String key, String name) {
                MMChatInputFragment inputFragment = chatInputFragment;
                if (inputFragment == null) {
                    return;
                }
                inputFragment.addMention(key, name);
            }
        };
    }

    @Override
    protected MessageActionHandler createActionHandler() {
        return new ActionHandlerBase(this){

            @Override
            public List<MessageItemAction> getMenuActions() {
                return super.getMenuActions();
            }
        };
    }

    @Override
    protected MessageTextProcessor createEditorHandler() {
        return new EditorHandlerBase(this) {

            @Override
            protected void clearInput() {
                onInputCleared();
            }

            @Nullable
            @Override
            protected Editable getInputEditable() {
                MMChatInputFragment inputFragment = chatInputFragment;
                return inputFragment == null ? null : inputFragment.getEditableText();
            }
        };
    }

    @Override
    protected MessageSuggestionHandler createSuggestionHandler() {
        return new MessageHandlerBase(this){

            @Override
            protected boolean handleSenderClick(MessageItem message) {
                // Clicking a sender adds them to the input as a mention. This happens only when
                // mentions are allowed, the contact resolves, its type is not 1073741824 and an
                // input fragment exists; in every other case the method returns false.
                if (isMentionAllowed()) {
                    ZmBuddyMetaInfo info = ContactInfoResolver.resolve(message, getMessengerInst());
                    if (info != null && info.getContactType() != 1073741824) {
                        MMChatInputFragment inputFragment = chatInputFragment;
                        if (inputFragment != null) {
                            inputFragment.addMentionBuddy(info);
                            return true;
                        }
                    }
                }
                return false;
            }
        };
    }

    @Override
    protected MessageEditorHandler createMentionHandler() {
        // Messages sent to this handler go on to the subclass's onTranslateRequested.
        return new MentionHandlerBase(this) {
            @Override
            protected void handleMessage(MessageItem item) {
                onTranslateRequested(item);
            }
        };
    }

    @Override
    protected SendPolicy getSendPolicy() {
        return super.getSendPolicy();
    }

    protected boolean isInputReady(boolean shouldAlert) {
        // Ready means an input fragment exists and does not report itself as blocked; shouldAlert
        // is passed through to that check.
        return chatInputFragment != null && !chatInputFragment.isInputBlocked(shouldAlert);
    }

    @Override
    protected MessageActionListener createChainedActionListener() {
        // The outer listener overrides nothing itself, so what it does comes from the listener
        // built by createMessageActionListener, which subclasses may override.
        MessageActionListener baseListener = createMessageActionListener();
        return new MessageActionListener(baseListener) {

        };
    }

    @Nullable
    @Override
    protected MessageLayoutPolicy getMessageLayoutPolicy() {
        return super.getMessageLayoutPolicy();
    }

    protected void onItemViewChanged(View view, int position, boolean isFirstLayout) {
        MessageItemHolder holder = findComponent(MessageItemView.class);
        // Acts only when the component found is a MessageItemView; otherwise the view change is
        // ignored.
        if (holder instanceof MessageItemView) {
            MessageItemView itemView = (MessageItemView) holder;
            itemView.handleViewChanged(view, position, isFirstLayout);
        }
    }

    /**
     * Completes and sends the performance event pending on the input fragment. Message states 1, 2
     * and 3 are taken as they are. Any other state marks the event with error code "1000" and
     * records the state under MessageState; for example, state 5 gives the value "5". The event is
     * then cleared so it is reported only once.
     */
    public void logMessagePerformance(ZoomMessage msg) {
        if (chatInputFragment == null || chatInputFragment.getPerformanceEvent() == null) {
            return;
        }
        PerformanceEvent event = chatInputFragment.getPerformanceEvent();
        if (msg.getMessageState() != 2 && msg.getMessageState() != 1 && msg.getMessageState() != 3) {
            event.setErrorCode("1000");
            event.setParamKey("MessageState");
            event.setParamValue(String.valueOf(msg.getMessageState()));
        }
        event.setMessageType(String.valueOf(msg.getMessageType()));
        event.setEndTime(System.currentTimeMillis());
        ZoomLogEventTracking.eventTrackIMPerformance(event);
        chatInputFragment.clearPerformanceEvent();
    }

    protected void translateAndStore(MessageItem messageItem) {
        // Reads the language already cached for the message, counts a translate action if it is
        // not empty, writes it back and requests translation in it. An empty cached language leads
        // to the default translate call.
        String targetLanguage = MessageTranslationCache.getLanguage(messageItem.sessionId, messageItem.messageId);
        if (!StringUtils.isEmptyOrNull(targetLanguage)) {
            IMTracker.trackTranslate(getMessengerInst(), 3);
        }
        MessageTranslationCache.setLanguage(messageItem.sessionId, messageItem.messageId, targetLanguage);
        requestTranslation(messageItem, targetLanguage);
    }

    protected void setInputDraft(String draft, boolean shouldUpdate) {
        // The draft reaches the input fragment only when that fragment is attached; otherwise it
        // is not applied.
        if (chatInputFragment != null && chatInputFragment.isAdded()) {
            chatInputFragment.updateDraft(draft, false);
        }
    }

    protected void createServiceTask(MessageItem msg) {
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        // If the messenger is missing, nothing is attempted; if task creation fails, the failure
        // is only logged.
        if (zoomMessenger != null && !zoomMessenger.createTaskByServiceHub(msg.sessionId, msg.messageId)) {
            Logger2.error(getLogTag(), "onOpCreateTask failed!");
        }
    }

    @Override
    public void onInputTextReady(String text) {
        // The text is used as a session id to open. Empty text, or text equal to the current
        // session id, is ignored; any other value opens that session and dismisses this screen.
        if (StringUtils.isEmptyOrNull(text) || StringUtils.isSameString(getSessionId(), text)) {
            return;
        }
        MessageNavigator.openSession(getMessengerInst(), getActivity(),
                text);
        dismiss();
    }

    /**
     * Switches the message between its translation and its original. If the cache says a
     * translation is showing, the callback removes it and the showing flag is cleared for the
     * cached language. Otherwise the view model's selected language is stored and a default
     * translation is requested. safeString turns null ids into empty cache keys, but the removal
     * callback fires only when the message id is not null.
     */
    protected void toggleMessageTranslation(MessageItem item) {
        String sessionId = StringUtils.safeString(getSessionId());
        String messageId = StringUtils.safeString(item.messageId);
        MessageSessionHelper.trackTranslateClick(getMessengerInst(), getChatContext().getSelfJid(), sessionId);
        String targetLanguage = MessageTranslationCache.getLanguage(sessionId, messageId);
        boolean translated = MessageTranslationCache.isShowingTranslation(sessionId, messageId, targetLanguage);
        TranslationLanguagesViewModel vm = getTranslationViewModel();
        if (translated) {
            if (item.messageId != null) {
                getTranslationCallback().onTranslationRemoved(item);
            }
            IMTracker.trackShowOriginal(getMessengerInst(), 3);
            MessageTranslationCache.setShowingTranslation(sessionId, messageId, false, targetLanguage);
        } else {
            String srcLanguage = vm.getSelectedLanguage();
            if (!StringUtils.isEmptyOrNull(srcLanguage)) {
                IMTracker.trackTranslate(getMessengerInst(), 3);
            }
            MessageTranslationCache.setLanguage(sessionId, messageId, srcLanguage);
            translateMessage(item);
        }

        // On a comments screen, when the message is a thread and comment translation is enabled,
        // each related comment that has an id, a body and a showing translation goes back to its
        // original. Comments that are not translated are left alone, so this branch only turns
        // translations off.
        if (this instanceof MMCommentsFragment) {
            if (item.isThread && vm.isCommentTranslationEnabled()) {
                List<MessageItem> related = findRelatedComments(item);
                if (!CollectionUtils.isEmpty(related)) {
                    for (MessageItem comment : related) {
                        if (comment.messageId != null && !StringUtils.isEmpty(comment.getMessageBody())) {
                            targetLanguage = MessageTranslationCache.getLanguage(sessionId, comment.messageId);
                            translated = MessageTranslationCache.isShowingTranslation(sessionId, comment.messageId, targetLanguage);
                            if (translated) {
                                getTranslationCallback().onTranslationRemoved(comment);
                                IMTracker.trackShowOriginal(getMessengerInst(), 3);
                                MessageTranslationCache.setShowingTranslation(sessionId, comment.messageId, false, targetLanguage);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Fills the input with the message body. When translation is enabled, the cache holds a
     * translation for the message's cached language and the id is not null, the translated text is
     * used instead, and it is also written over the item's body. The input action is tracked even
     * when no attached input fragment exists.
     */
    protected void refreshTranslation(MessageItem messageItem) {
        IMTracker.trackInputAction(getMessengerInst());
        if (chatInputFragment == null || !chatInputFragment.isAdded()) {
            return;
        }
        if (!StringUtils.isEmpty(messageItem.getMessageBody())) {
            String threadKey = StringUtils.safeString(getSessionId());
            String messageId = StringUtils.safeString(messageItem.messageId);
            String sourceLanguage = MessageTranslationCache.getLanguage(getSessionId(), messageItem.messageId);
            boolean showing = MessageTranslationCache.hasTranslation(threadKey, messageId, sourceLanguage);
            TranslationLanguagesViewModel viewModel = getTranslationViewModel();
            if (viewModel.isTranslationEnabled() && showing && messageItem.messageId != null) {
                CharSequence translated = viewModel.getTranslatedText(messageItem.sessionId, messageItem.messageId);
                messageItem.setMessageBody(translated);
            }
            if (messageItem.getMessageBody() != null) {
                chatInputFragment.fillInputText(messageItem.getMessageBody());
            }
        }
    }

    protected boolean isSessionValid(String sessionId) {
        return sessionValidator.isValid(sessionId);
    }

    protected void updateListSelection(String sessionId) {
        // Highlighting is switched on before the selection is set, so the selected session shows
        // highlighted; without a list helper nothing happens.
        if (messageListHelper != null) {
            messageListHelper.setHighlightEnabled(true);
            messageListHelper.setSelection(sessionId);
        }
    }

    public void setInputText(String text) {
        if (chatInputFragment != null) {
            chatInputFragment.setInputContent(text);
        }
    }

    /**
     * Creation is passed to showInputFragment with the current session id and false for the
     * transit flag. Returns true only when that request was made; an existing fragment is left as
     * it is.
     */
    public boolean initInputFragment() {
        if (chatInputFragment == null) {
            showInputFragment(getSessionId(), false);
            return true;
        }
        return false;
    }

    protected boolean sendInputMessage(CharSequence text, String sessionId, CommandEditText.SendMsgType type) {
        // Returns false with no attached input fragment; otherwise returns the fragment's own send
        // result.
        if (chatInputFragment != null && chatInputFragment.isAdded()) {
            return chatInputFragment.sendMessage(text, sessionId, type);
        }
        return false;
    }

    protected void appendInputText(CharSequence text) {
        if (text == null) {
            return;
        }
        if (chatInputFragment != null && chatInputFragment.isAdded()) {
            chatInputFragment.appendText(text);
        }
    }

    /**
     * An empty session or message id ends the call. When isMessageTranslated returns true, it
     * jumps to the message inside this screen. Otherwise it updates the page window cache
     * strategy, if that service is registered, then opens the message in its session and dismisses
     * this screen.
     */
    @Override
    public void openMessageInSession(String sessionId, String messageId, String draft,long startTs, long endTs) {
        if (StringUtils.isEmptyOrNull(sessionId) || StringUtils.isEmptyOrNull(messageId)) {
            return;
        }
        if (isMessageTranslated(sessionId, messageId, draft)) {
            jumpToMessage(messageId, draft, startTs);
            return;
        }

        PageWindowManager pageWindowManager = ServiceLocator.getService(PageWindowManager.class);
        if (pageWindowManager != null) {
            pageWindowManager.updateWindowCacheStratety(
                    new PageWindowManager.CacheStrategy(false, 5, false, true));
        }
        MessageNavigator.openMessage(getMessengerInst(), getNavContext(), getActivity(),
                sessionId, messageId, draft, startTs, endTs);
        dismiss();
    }

    /**
     * Needs both a session id and a message id. The view model's current text for the message is
     * first passed to onTranslationRequested. Translation then starts: the default translate call
     * when no source language is given, or translateTo with that language and an empty first
     * argument. A non-null request id is registered under the log tag plus that id, together with
     * the message's session and id.
     */
    private void requestTranslation(MessageItem message, String srcLanguage) {
        String sessionId = getSessionId();
        TranslationLanguagesViewModel vm = getTranslationViewModel();
        if (sessionId == null || message.messageId == null) {
            return;
        }
        CharSequence text = vm.getTranslatedText(sessionId, message.messageId);
        getTranslationCallback().onTranslationRequested(text, message.messageId);
        String requestResult;
        if (StringUtils.isEmptyOrNull(srcLanguage)) {
            requestResult = vm.translate(sessionId, message.messageId);
        } else {
            requestResult = vm.translateTo("", srcLanguage, sessionId, message.messageId);
        }
        Logger2.info(getLogTag(), "translateMessage requestId=" + requestResult);
        if (requestResult != null) {
            vm.addRequest(getLogTag() + requestResult, StringUtils.safeString(message.sessionId), message.messageId);
        }
        // For a thread on a comments screen with comment translation enabled, the same request key
        // is marked pending and linked to the thread's comments that have a body. Nothing is
        // linked when there are no comments or the request returned no id.
        if (vm.isCommentTranslationEnabled() && message.isThread) {
            if (this instanceof MMCommentsFragment) {
                List<MessageItem> relatedComments = findRelatedComments(message);
                if (CollectionUtils.isEmpty(relatedComments) || requestResult == null) {
                    return;
                }
                vm.addPendingRequest(getLogTag() + requestResult);
                List<MessageItem> filteredList = new LinkedList<>();
                for (MessageItem comment : relatedComments) {
                    if (comment == null || StringUtils.isEmpty(comment.getMessageBody())) {
                        continue;
                    }
                    filteredList.add(comment);
                }
                vm.setRelatedMessages(getLogTag() + requestResult, filteredList);
            }
        }
    }

    /**
     * Switches the message to the target language. If the view model's selected language differs
     * from the target, the showing flag for that old language is cleared. A cached translation is
     * shown at once through onTranslationLoaded; otherwise a translation is requested, and counted
     * if the target is not empty. Example: selected "en", target "fr", French already cached: the
     * "en" flag is cleared, "fr" is marked showing and its text is delivered.
     */
    protected void applyTranslation(MessageItem message, String target) {

        String sessionId = StringUtils.safeString(getSessionId());
        String messageId = StringUtils.safeString(message.messageId);
        boolean translated = MessageTranslationCache.hasTranslation(sessionId, messageId, target);

        MessageTranslationCache.setLanguage(sessionId, messageId, target);
        // 如果更换了语言，重置语言记录
        String oldLang = getTranslationViewModel().getSelectedLanguage();
        if (!StringUtils.isSameText(oldLang, target)) {
            MessageTranslationCache.setShowingTranslation(sessionId, messageId, false, oldLang);
        }
        if (translated) {
            String rst = MessageTranslationCache.getTranslation(sessionId, messageId, target);
            MessageTranslationCache.setShowingTranslation(sessionId, messageId, true, target);
            getTranslationCallback().onTranslationLoaded(rst, message.messageId);
        } else {
            if (!StringUtils.isEmptyOrNull(target)) {
                IMTracker.trackTranslate(getMessengerInst(), 3);
            }
            requestTranslation(message, target);
        }

        // For a thread on a comments screen, each related comment gets the target as its cached
        // language. Only comments with an id, a body and a cached translation are shown at once;
        // no request is made here for the others.
        if (this instanceof MMCommentsFragment) {
            if (message.isThread) {
                List<MessageItem> relatedComments = findRelatedComments(message);
                if (relatedComments == null || relatedComments.isEmpty()) {
                    return;
                }
                for (MessageItem comment : relatedComments) {
                    MessageTranslationCache.setLanguage(sessionId, comment.messageId, target);
                    if (comment.messageId != null && !StringUtils.isEmpty(comment.getMessageBody())
                            && MessageTranslationCache.hasTranslation(sessionId, comment.messageId, target)) {
                        String rst = MessageTranslationCache.getTranslation(sessionId, comment.messageId, target);
                        MessageTranslationCache.setShowingTranslation(sessionId, comment.messageId, true, target);
                        getTranslationCallback().onTranslationLoaded(rst, comment.messageId);
                    }
                }
            }
        }
    }

    protected void setMessageList(RecyclerView listView) {
        // A null list leaves the existing helper unchanged.
        if (listView != null) {
            messageListHelper = MessageListHelperFactory.create(listView);
        }
    }

    @Override
    public void appendMessageToInput(@NonNull ZMsgProtos.MessageInput.Builder messageBuilder,
                                     String sessionId, String messageId) {
        // Needs a valid session, a builder, a message item on this screen, and the matching
        // session and message in the messenger; if any of these is missing, the call ends without
        // notice. Once the content is appended to the builder, the item is refreshed and reported
        // as updated.
        if (!isSessionValid(sessionId) || messageBuilder == null) {
            return;
        }
        MessageItem msg = findMessageItem(sessionId, messageId);
        if (msg == null) {
            return;
        }
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
            if (session == null) {
                return;
            }
            ZoomMessage zoomMessage = session.getMessageById(messageId);
            if (zoomMessage == null) {
                return;
            }
            MessageInputAppender.appendMessage(getContext(), messageBuilder, msg, zoomMessage);
            refreshMessage(messageId, false);
            onMessageUpdated(msg, false);
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void onMessageRangeChanged(MessageItem item, List<Integer> list) {
    }

    protected abstract void onInputCleared();

    protected abstract void showInputFragment(String sessionId, boolean isTransitContext);

    protected abstract void onMessageItemAction(View view, int index, MessageItem message,
            String sessionId, CharSequence text);

    protected abstract void onTranslateRequested(MessageItem message);

    protected abstract boolean isMessageTranslated(String sessionId,
            String messageId, String draft);

    protected abstract ArrayList<ContextMenuItem> getShareOptions(FragmentActivity activity, MessageItem item);

    protected abstract TranslationCallback getTranslationCallback();

    protected abstract Rect getMessageBounds(MessageItem item);

    @Override
    protected MessageDelegate createMessageNavigator() {
        return null;
    }

    /**
     * Gets translation updates for the UI: a removal when going back to the original, the current
     * text when a request starts, and the translation text when it comes from the cache.
     */
    public interface TranslationCallback {
        void onTranslationRemoved(MessageItem item);

        void onTranslationRequested(CharSequence text, String messageId);

        void onTranslationLoaded(String translation, String messageId);
    }

    /**
     * isLocked is not set by the constructor, so it starts as false.
     */
    public static class MessageOptions {
        public boolean isEnabled;
        public boolean isVisible;
        public String sessionId;
        public boolean isLocked;
        public long timestamp;

        public MessageOptions(boolean isEnabled, boolean isVisible, String sessionId,
                long timestamp) {
            this.isEnabled = isEnabled;
            this.isVisible = isVisible;
            this.sessionId = sessionId;
            this.timestamp = timestamp;
        }
    }

    /**
     * Holds a message id together with its time; toString prints both.
     */
    public static class MessageInfo {
        public long messageTime;
        public String messageId;

        public MessageInfo(String messageId, long messageTime) {
            this.messageId = messageId;
            this.messageTime = messageTime;
        }

        @Override
        public String toString() {
            return "MessageInfo{" +
                    "messageId='" + messageId + '\'' +
                    ", messageTime=" + messageTime +
                    '}';
        }
    }
}
