package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;

/** Puts a message into the input being written (a quote): its session and id. */
public final class MessageInputAppender {
    private MessageInputAppender() {
    }

    public static void appendMessage(Context context, ZMsgProtos.MessageInput.Builder builder, MessageItem item, ZoomMessage message) {
        builder.setQuotedSessionId(StringUtils.safeString(item.sessionId));
        builder.setQuotedMessageId(StringUtils.safeString(message.getMessageID()));
    }
}
