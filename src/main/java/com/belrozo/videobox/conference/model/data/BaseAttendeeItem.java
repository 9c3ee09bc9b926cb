package com.belrozo.videobox.conference.model.data;

import java.io.Serializable;

/** A meeting attendee a chat is with (passed to the chat page as EXTRA_CHAT_ITEM). */
public class BaseAttendeeItem implements Serializable {
    public final long userId;
    public final String name;

    public BaseAttendeeItem(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }
}
