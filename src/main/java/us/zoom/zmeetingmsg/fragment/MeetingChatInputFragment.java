package us.zoom.zmeetingmsg.fragment;

import us.zoom.proguard.Messenger;
import us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst;
import us.zoom.zmsg.fragment.MMChatInputFragment;

/** The meeting chat's input: sends through the meeting chat's messenger. */
public class MeetingChatInputFragment extends MMChatInputFragment {
    @Override
    public Messenger getMessengerInst() {
        return MeetingMessengerInst.getInstance();
    }
}
