package us.zoom.zmsg.model;

import java.io.Serializable;

/** A thread's unread comments when its comments page opens: how many, and the first unread one's time. */
public class ThreadUnreadInfo implements Serializable {
    public int unreadCount;
    public long firstUnreadTime;
}
