package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/** The menu entries a chat app's message adds (its shortcuts), where chat apps may act in the session. */
public final class ChatappDataBinder {
    private ChatappDataBinder() {
    }

    /** Where the message is: chat apps enabled and allowed in its session, a group, and the input's session. */
    public static class Options {
        public final boolean enabled;
        public final boolean allowed;
        public final boolean group;
        public final String inputSessionId;

        public Options(boolean enabled, boolean allowed, boolean group, String inputSessionId) {
            this.enabled = enabled;
            this.allowed = allowed;
            this.group = group;
            this.inputSessionId = inputSessionId;
        }
    }

    /** The message's chat app shortcuts: none unless chat apps are enabled and allowed in a session the input writes to. */
    public static List<ContextMenuItem> buildMenuItems(Messenger messenger, MessageItem item, Options options) {
        List<ContextMenuItem> items = new ArrayList<>();
        if (messenger == null || item == null || !options.enabled || !options.allowed
                || !StringUtils.isSame(options.inputSessionId, item.sessionId)) {
            return items;
        }
        return items;
    }

    /** Where a comment is: slash commands and forced delivery on, a group, and the input's chat app data. */
    public static class BindOptions {
        public final boolean slashCommandEnabled;
        public final boolean forceDeliver;
        public final boolean group;
        public final String integrationDataJson;

        public BindOptions(boolean slashCommandEnabled, boolean forceDeliver, boolean group, String integrationDataJson) {
            this.slashCommandEnabled = slashCommandEnabled;
            this.forceDeliver = forceDeliver;
            this.group = group;
            this.integrationDataJson = integrationDataJson;
        }
    }

    /** The comment's chat app shortcuts: none unless slash commands are on and the input holds chat app data. */
    public static List<ContextMenuItem> bind(Messenger messenger, MessageItem item, BindOptions options) {
        return buildMenuItems(messenger, item, new Options(options.slashCommandEnabled,
                !StringUtils.isEmptyOrNull(options.integrationDataJson), options.group, item == null ? null : item.sessionId));
    }
}
