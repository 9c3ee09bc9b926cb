package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A chat message as the message list shows it. */
public class MessageItem {
    /** The message type the engine reports (e.g. 37 and 38: code snippets). */
    public int messageType;
    public String sessionId;
    @Nullable
    public String messageId;
    /** The stream of an AI answer the message carries. */
    @Nullable
    public String streamId;
    /** The messenger of the module that shows the message. */
    public Messenger messenger;
    /** The sender's contact id and name. */
    @Nullable
    public String senderJid;
    @Nullable
    public String senderName;
    /** The id of the thread the message belongs to, for a comment; the message is a thread root when isThread. */
    @Nullable
    public String threadId;
    public boolean isComment;
    public boolean isThread;
    /** When the message was sent (ms). */
    public long serverTime;
    @Nullable
    private String messageBody;
    /** What the message holds, for the lists that check it before showing it (e.g. an encrypted body). */
    @Nullable
    public String contentInfo;
    /** Flags of the message's content, as the engine reports them. */
    public int contentFlags;

    /** When the message was sent (ms), as the engine's server names it. */
    public long getServerSideTime() {
        return serverTime;
    }

    /** The type of the message's content: its message type. */
    public int getContentType() {
        return messageType;
    }

    public int getContentFlags() {
        return contentFlags;
    }

    public long getTimestamp() {
        return serverTime;
    }

    /** Whether the message starts a thread. */
    public boolean isThreadRoot() {
        return isThread;
    }

    /** The thread a comment belongs to (null for other messages). */
    @Nullable
    public String getParentThreadId() {
        return isComment ? threadId : null;
    }

    @Nullable
    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(@Nullable CharSequence body) {
        messageBody = body == null ? null : body.toString();
    }

    /** The AI's thought process while it streams its answer; null for other messages. */
    @Nullable
    public ThinkingProcess thinkingProcess;

    /** State of an AI thought process: status 1-2 thinking, 3 done, 5 stopped, 6 stopping, 1000+ failed. */
    public static class ThinkingProcess {
        public int status;
        public boolean needShowStop;
        @Nullable
        public String thinkingText;
        @Nullable
        public String requestId;
    }

    /** The message is in a group chat; its send state (as the engine reports it); it is shown as a mention. */
    public boolean isGroupMessage;
    public int messageState;
    public boolean fromMention;
    public boolean isForwarded;

    /** I sent the message; when it was last edited (ms, 0: never); its font style (null: plain text). */
    public boolean isOutgoing;
    public long editTime;
    @Nullable
    public com.belrozo.videobox.ptapp.ZMsgProtos.FontStyle fontStyle;

    /** The message's text. */
    @Nullable
    public CharSequence getMessageText() {
        return messageBody;
    }

    /** Whether the message is a reply in a thread. */
    public boolean isThreadReply() {
        return isComment;
    }

    /** The item of the engine's [message] of [sessionId], shown in [inst]'s module. */
    @NonNull
    public static MessageItem create(@NonNull Messenger inst, @Nullable NavContext navContext, @NonNull us.zoom.zmsg.ptapp.jnibean.ZoomMessage message,
            @NonNull String sessionId, @Nullable us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger, boolean isGroup, int messageState,
            @Nullable android.content.Context context, @Nullable us.zoom.zmsg.model.ZmBuddyMetaInfo buddyMetaInfo,
            @Nullable Messenger messengerContext, boolean fromMention, boolean skipDecodeE2EMsg) {
        MessageItem item = new MessageItem();
        item.messenger = messengerContext != null ? messengerContext : inst;
        item.sessionId = sessionId;
        item.messageId = message.getMessageID();
        item.messageType = message.getMessageType();
        item.senderJid = message.getSenderID();
        item.serverTime = message.getServerSideTime();
        item.isComment = message.isComment();
        item.threadId = message.getThreadID();
        item.isForwarded = message.isForwardedMessage();
        item.isGroupMessage = isGroup;
        item.messageState = messageState;
        item.fromMention = fromMention;
        item.isE2E = message.isE2EMessage();
        item.chatContext = navContext;
        item.files.addAll(message.getAllFiles());
        item.messageDetail.linkPreviews.addAll(message.getLinkPreviews());
        return item;
    }

    /** The item of the engine's [message], with the values [builder] holds. */
    @NonNull
    public static MessageItem createWithParams(@NonNull Messenger inst, @Nullable NavContext navContext, @Nullable android.content.Context context,
            @Nullable us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger, @NonNull us.zoom.zmsg.ptapp.jnibean.ZoomMessage message, @NonNull Builder builder) {
        return create(inst, navContext, message, builder.sessionId == null ? "" : builder.sessionId, messenger, builder.isGroup,
                builder.messageState, context, builder.buddyMetaInfo, builder.messengerContext, builder.fromMention, builder.skipDecodeE2EMsg);
    }

    /** The values a message item is made with. */
    public static class Builder {
        @Nullable
        String sessionId;
        boolean skipDecodeE2EMsg;
        boolean isGroup;
        int messageState;
        @Nullable
        us.zoom.zmsg.model.ZmBuddyMetaInfo buddyMetaInfo;
        @Nullable
        Messenger messengerContext;
        boolean fromMention;

        public Builder setSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setSkipDecodeE2EMsg(boolean skip) {
            skipDecodeE2EMsg = skip;
            return this;
        }

        public Builder setIsGroup(boolean isGroup) {
            this.isGroup = isGroup;
            return this;
        }

        public Builder setMessageState(int state) {
            messageState = state;
            return this;
        }

        public Builder setBuddyMetaInfo(@Nullable us.zoom.zmsg.model.ZmBuddyMetaInfo info) {
            buddyMetaInfo = info;
            return this;
        }

        public Builder setMessengerContext(@Nullable Messenger messenger) {
            messengerContext = messenger;
            return this;
        }

        public Builder setFromMention(boolean fromMention) {
            this.fromMention = fromMention;
            return this;
        }
    }

    /** The message's time as its thread list keys it (ms). */
    public long messageTime;
    /** The id the server gave the message (empty while it is being sent). */
    @Nullable
    public String serverMessageId;
    /** The message shows as being edited in the input. */
    public boolean isEditing;
    /** End-to-end encrypted. */
    public boolean isE2E;
    /** Comments (replies) can be added to the message. */
    public boolean supportsReply;
    /** Who may reply (the session's reply policy for the message). */
    public int replyPolicy;
    /** The message was sent by the system (e.g. someone joined). */
    public boolean systemMessage;
    /** The message is restricted (e.g. held back by the account's policies). */
    public boolean restricted;

    /** The text the message shows. */
    @Nullable
    public String getDisplayText() {
        return messageBody;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    /** Whether the message is a comment in a thread. */
    public boolean isCommentMessage() {
        return isComment;
    }

    /** Files of the message may be acted on (saved, shared): not while it is being sent or failed. */
    public boolean isFileActionAllowed() {
        return messageState != 1 && messageState != 4 && messageState != 6;
    }

    /** The message's id as the server knows it (its guid). */
    @Nullable
    public String messageGuid;
    /** The chat's type the message is in (its reply policy's key). */
    public int chatType;
    /** Comments can be added to the message. */
    public boolean canReply;
    /** The message was recalled (deleted for everyone). */
    public boolean recalled;
    /** Shown before the engine has the message (e.g. being sent). */
    public boolean temporary;
    /** Quoting the message is restricted. */
    public boolean quoteRestricted;
    /** When the message was sent, as the server has it (ms). */
    public long serverSideTime;

    @Nullable
    public String getSenderJid() {
        return senderJid;
    }

    @Nullable
    public String getSenderName() {
        return senderName;
    }

    public boolean isRecalled() {
        return recalled;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public boolean isQuoteRestricted() {
        return quoteRestricted;
    }

    /** The message (its files) may be forwarded: sent and not recalled. */
    public boolean canForward() {
        return isFileActionAllowed() && !recalled;
    }

    /** Where the message shows (0: a chat, 1: a thread's comments). */
    public int getContextType() {
        return isComment ? 1 : 0;
    }

    /** The row is drawn indented (a comment under its thread), so the context menu's header is too. */
    public boolean needHeaderIndent;

    /** Reactions can't be added: a system message, a recalled one, or one the engine doesn't have yet. */
    public boolean isReactionDisabled() {
        return systemMessage || recalled || temporary;
    }

    /** The message's original hasn't been fetched from the server yet (it shows a stand-in until it is). */
    public boolean needsOriginalFetch;

    /** The message's guid (its id when it has none of its own). */
    @Nullable
    public String getMsgGuid() {
        return messageGuid != null ? messageGuid : messageId;
    }

    /** The context the message shows in: its view factory builds the row's optional parts. */
    public NavContext chatContext;
    /** The message's files, and the templates it carries (each a line of its link list). */
    public final java.util.List<us.zoom.zmsg.model.MMZoomFile> files = new java.util.ArrayList<>();
    public final java.util.List<CharSequence> messageTemplates = new java.util.ArrayList<>();
    private final MessageDetail messageDetail = new MessageDetail();

    @NonNull
    public MessageDetail getMessageDetail() {
        return messageDetail;
    }

    /** One of the message's files is a video. */
    public boolean isVideoMessage() {
        for (us.zoom.zmsg.model.MMZoomFile file : files) {
            String mime = us.zoom.libtools.utils.ZmMimeTypeUtils.getMimeTypeFromPath(file.getFileName());
            if (mime != null && mime.startsWith("video/")) {
                return true;
            }
        }
        return false;
    }

    /** The message shows its link previews. */
    public boolean isBubbleLinkMessage() {
        return !messageDetail.linkPreviews.isEmpty();
    }

    /** The message shows its files. */
    public boolean isBubbleFileMessage() {
        return !files.isEmpty();
    }

    /** What the engine tells of the message beyond its text: its link previews; whether its files show as a card. */
    public static class MessageDetail {
        public boolean fileCardHidden;
        public final java.util.List<com.belrozo.videobox.ptapp.IMProtos.CrawlLinkResponse> linkPreviews = new java.util.ArrayList<>();

        public boolean isFileCardHidden() {
            return fileCardHidden;
        }
    }
}
