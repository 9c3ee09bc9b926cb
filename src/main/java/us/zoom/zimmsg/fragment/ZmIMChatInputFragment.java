package us.zoom.zimmsg.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import us.zoom.proguard.Messenger;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.fragment.MMChatInputFragment;

/** The team chat's input: sends through the IM module's messenger. */
public class ZmIMChatInputFragment extends MMChatInputFragment {
    @NonNull
    public static ZmIMChatInputFragment newInstance(@NonNull String sessionId) {
        ZmIMChatInputFragment fragment = new ZmIMChatInputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Messenger getMessengerInst() {
        return ZimMsgModule.getInstance();
    }
}
