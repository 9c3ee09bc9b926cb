package us.zoom.proguard;

import android.content.Context;

import us.zoom.zmsg.view.mm.thread.SessionModel;

/** The meeting chat's threads presenter: the meeting chat's threads, read through its messenger. */
public class MeetingThreadsBodyPresenter extends ThreadsBodyPresenter {
    public MeetingThreadsBodyPresenter(SessionModel sessionModel, Context context, ThreadsDataHandler dataHandler) {
        super(sessionModel, context, dataHandler);
    }
}
