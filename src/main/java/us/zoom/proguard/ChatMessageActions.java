package us.zoom.proguard;

import android.app.Activity;

/** The actions on a chat message a page's menu offers, in the activity the menu shows in. */
public class ChatMessageActions<A extends Activity> {
    private final A activity;
    private final Messenger messenger;
    private final MessageItem messageItem;

    public ChatMessageActions(A activity, Messenger messenger, MessageItem messageItem) {
        this.activity = activity;
        this.messenger = messenger;
        this.messageItem = messageItem;
    }

    public A getActivity() {
        return activity;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }
}
