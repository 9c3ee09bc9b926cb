package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.view.mm.message.menus.MenuParams;

/** Makes the parameters of a message's menu from where the message shows (0: a chat, 1: a thread's comments). */
public final class MessageMenuParamFactory {
    private MessageMenuParamFactory() {
    }

    public static MenuParams create(int contextType, MessageItem item, ZMActivity activity, Boolean meetingMode) {
        return new MenuParams(item, activity, contextType, Boolean.TRUE.equals(meetingMode));
    }
}
