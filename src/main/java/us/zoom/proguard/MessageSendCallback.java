package us.zoom.proguard;

/** The end of sending a chat message: sent, waiting, or failed. */
public interface MessageSendCallback {
    void onSuccess();

    void onPending();

    void onFailure();
}
