package us.zoom.proguard;

/** Receives the result of enrolling a new passkey (0 = enrolled). */
public interface OnEnrollPasskeyDoneListener {
    void onEnrollPasskeyDone(int result, String errorMessage);
}
