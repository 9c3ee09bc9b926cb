package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.trigger.ZoomMessageTemplate;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** A chat module's messenger (the IM module's, or the meeting chat's). */
public interface Messenger {
    /** The engine's messenger, or null while the message SDK is not initialized. */
    @Nullable
    ZoomMessenger getZoomMessenger();

    /** The engine's message templates (AI answers), or null while the engine has none. */
    @Nullable
    ZoomMessageTemplate getZoomMessageTemplate();

    /** Reads the module's messages' states. */
    default MessageHelper getMessageHelper() {
        return MessageHelper.getInstance();
    }

    /** The messenger the module's message items live in: the module's own. */
    default Messenger getMessengerContext() {
        return this;
    }

    /** Where the engine's mention-group changes reach the module's pages. */
    default us.zoom.zmsg.ptapp.callback.MentionGroupMgrUI getMentionGroupMgr() {
        return us.zoom.zmsg.ptapp.callback.MentionGroupMgrUI.getInstance();
    }

    /** Where the module's pages hear the engine's messenger callbacks. */
    default MessengerUiManager getMessengerUIListenerMgr() {
        return MessengerUiManager.getInstance();
    }

    /** Where the module's pages hear the engine's answers about forwarded messages. */
    default us.zoom.zmsg.ptapp.callback.ZoomForwardMessageSinkUI getForwardMessageSink() {
        return us.zoom.zmsg.ptapp.callback.ZoomForwardMessageSinkUI.getInstance();
    }

    /** Where the module's pages hear the engine's shared-space news. */
    default us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI getSharedSpaceHelperUI() {
        return us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI.getInstance();
    }
}
