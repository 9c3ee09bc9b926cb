/*
 * Binds the shared unsupported-emoji dialog to the IM module by supplying its messenger and
 * navigation context.
 */
package us.zoom.zimmsg.fragment;

import androidx.annotation.Nullable;

import us.zoom.proguard.ChatInputFactory;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.Messenger;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.view.mm.UnSupportEmojiDialog;

public class ZmIMUnSupportEmojiDialog extends UnSupportEmojiDialog {

    @Override
    @Nullable
    protected Messenger getMessengerInst() {
        // Returns the IM module singleton itself as the messenger.
        return ZimMsgModule.getInstance();
    }

    @Override
    protected NavContext getNavContext() {
        return ChatInputFactory.getNavContext();
    }

}
