package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.fragment.MMCommonMsgFragment;
import us.zoom.zmsg.view.mm.MessageItemAction;

/** The message actions of a page: copy, quote and, where mentions are allowed, reply; translate while translation is on. */
public class ActionHandlerBase implements MessageActionHandler {
    protected final MMCommonMsgFragment fragment;

    public ActionHandlerBase(MMCommonMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<MessageItemAction> getMenuActions() {
        List<MessageItemAction> actions = new ArrayList<>();
        actions.add(MessageItemAction.COPY);
        actions.add(MessageItemAction.QUOTE);
        if (MessageNavigator.isGroupSession(fragment.getChatContext().getSessionId())) {
            actions.add(MessageItemAction.REPLY);
        }
        if (fragment.isTranslationOn()) {
            actions.add(MessageItemAction.TRANSLATE);
        }
        return actions;
    }
}
