package cn.priridex.BVUltra.common.interfaces;

/** The ways to send a booked meeting's invitation, and adding it to the calendar. */
public interface DialogInvitationListener {
    void invitation_WX();

    void invitation_Message();

    void invitation_Email();

    void invitation_CopyMsgToClipBoard();

    void invitation_Cancel();

    void invitation_addCalendar();
}
