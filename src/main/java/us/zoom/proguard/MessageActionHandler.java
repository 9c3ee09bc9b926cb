package us.zoom.proguard;

import java.util.List;

import us.zoom.zmsg.view.mm.MessageItemAction;

/** A chat page's message actions: the entries its message menu offers. */
public interface MessageActionHandler {
    List<MessageItemAction> getMenuActions();
}
