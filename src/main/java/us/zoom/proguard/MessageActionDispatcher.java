package us.zoom.proguard;

import us.zoom.zmsg.view.mm.MessageItemAction;

/** Carries out an action on a message of a chat page (e.g. a template's jump to its channel). */
public abstract class MessageActionDispatcher {
    public void dispatch(MessageItemAction action, MessageActionData data) {
        onMessageItemAction(action, data);
    }

    protected abstract void onMessageItemAction(MessageItemAction action, MessageActionData data);
}
