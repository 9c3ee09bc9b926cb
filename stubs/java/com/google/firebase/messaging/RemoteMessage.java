// Stand-in for Firebase Cloud Messaging's RemoteMessage (Google's push library, not served by Maven
// Central): a push as the push service hands it over, with its id, priorities and data map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final String messageId;
    private final Map<String, String> data;
    private final int priority;
    private final int originalPriority;

    private RemoteMessage(String messageId, Map<String, String> data, int priority, int originalPriority) {
        this.messageId = messageId;
        this.data = Collections.unmodifiableMap(data);
        this.priority = priority;
        this.originalPriority = originalPriority;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public int getPriority() {
        return priority;
    }

    public int getOriginalPriority() {
        return originalPriority;
    }

    public static final class Builder {
        private final Map<String, String> data = new HashMap<>();
        private String messageId;
        private int priority = PRIORITY_NORMAL;

        /**
         * The recipient argument is ignored in this stub, unlike the library's builder, which
         * keeps it so the built message's getTo returns it.
         */
        public Builder(String to) {
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(messageId, new HashMap<>(data), priority, priority);
        }
    }
}
