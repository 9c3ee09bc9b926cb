package com.belrozo.videobox.common.user;

/** The signed-in user's profile, as the engine holds it. */
public class PTUserProfile {
    private final String userId;

    public PTUserProfile(String userId) {
        this.userId = userId;
    }

    public String getUserID() {
        return userId;
    }

    /** Days a deleted meeting stays in the trash; 0 when the account keeps none (the engine's stand-in gives none). */
    public int getMeetingTrashcanExpiredDays(String userId) {
        return 0;
    }
}
