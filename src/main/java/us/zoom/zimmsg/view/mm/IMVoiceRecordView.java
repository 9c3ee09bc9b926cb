/*
 * Binds the shared voice recorder to the team chat: the messenger comes from the IM module and
 * navigation from the chat input factory, the same pair IMReactionContextMenuDialog uses.
 */
package us.zoom.zimmsg.view.mm;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.proguard.ChatInputFactory;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.view.mm.VoiceRecordView2;

/** The team chat's voice recorder: the chat input's Voice panel, on the IM messenger. */
public class IMVoiceRecordView extends VoiceRecordView2 {
    public IMVoiceRecordView(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Messenger getMessengerInst() {
        return ZimMsgModule.getInstance();
    }

    @NonNull
    @Override
    public NavContext getNavContext() {
        return ChatInputFactory.getNavContext();
    }

    /**
     * Nothing extra runs here once a recording ends.
     */
    @Override
    protected void onRecordingFinished() {
    }
}
