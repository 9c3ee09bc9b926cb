package com.belrozo.videobox.confapp.meeting.datahelper;

import androidx.annotation.NonNull;

/** The meeting state that every conference instance (main meeting and sub rooms) shares. */
public class ConfMultiInstStorageManagerForJava {
    private static final SharedStorage sSharedStorage = new SharedStorage();

    @NonNull
    public static SharedStorage getSharedStorage() {
        return sSharedStorage;
    }

    public static class SharedStorage {
        private boolean mMyVideoStarted;

        public boolean isMyVideoStarted() {
            return mMyVideoStarted;
        }

        public void setMyVideoStarted(boolean myVideoStarted) {
            mMyVideoStarted = myVideoStarted;
        }
    }
}
