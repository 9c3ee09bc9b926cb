package us.zoom.proguard;

/**
 * The end of sending a chat message: sent, waiting, or failed. A send the engine answers in steps (a continuous
 * chat's wake-up) is heard as a state signal, then the final response.
 */
public interface MessageSendCallback {
    /** Logs only: for calls made without a callback. */
    MessageSendCallback DEFAULT = new MessageSendCallback() {
        @Override
        public void onSignal(MessageCall call, int signal) {
            Logger2.i("MessageSendCallback", "[onSignal] session=" + call.getSessionId() + ", signal=" + signal);
        }

        @Override
        public void onResponse(MessageCall call, MessageSendResponse response, MessageSendRequest request) {
            Logger2.i("MessageSendCallback", "[onResponse] session=" + call.getSessionId() + ", code=" + response.getCode());
        }
    };

    default void onSuccess() {
    }

    default void onPending() {
    }

    default void onFailure() {
    }

    default void onSignal(MessageCall call, int signal) {
    }

    default void onResponse(MessageCall call, MessageSendResponse response, MessageSendRequest request) {
    }
}
