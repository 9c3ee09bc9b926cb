package us.zoom.proguard;

import us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst;
import us.zoom.zmsg.view.mm.thread.SessionModel;

/** The meeting chat's session: read through the meeting chat's messenger; bound to a team chat once the meeting checked in to one. */
public class MeetingSessionModel extends SessionModel {
    public MeetingSessionModel() {
        super(MeetingMessengerInst.getInstance());
    }

    public boolean isTeamChatBound() {
        return ConfInstHolder.INSTANCE.get().getConfState().isBelongToTeamChat();
    }
}
