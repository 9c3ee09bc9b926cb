package com.belrozo.videobox.confapp.subchat;

import java.util.List;

/** The meeting chat's sub-chat groups, as the conference engine keeps them. */
public class SubChatMgr {
    private static final SubChatMgr instance = new SubChatMgr();

    public static SubChatMgr getInstance() {
        return instance;
    }

    /** Whether the meeting lets participants change sub-chat groups. */
    public boolean allowParticipantSubChat() {
        return allowParticipantSubChatImpl();
    }

    /** Asks the engine to remove the members (by join index) from the group; true when it takes the request. */
    public boolean deleteSubChatGroupMembers(String groupId, List<Long> joinIndexes) {
        long[] indexes = new long[joinIndexes.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = joinIndexes.get(i);
        }
        return deleteSubChatGroupMembersImpl(groupId, indexes);
    }

    private native boolean allowParticipantSubChatImpl();

    private native boolean deleteSubChatGroupMembersImpl(String groupId, long[] joinIndexes);
}
