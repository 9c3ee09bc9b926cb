package us.zoom.zmsg.chatapp.model;

/** A chat app's shortcut offered in a message's menu: the app's bot and the shortcut's action. */
public class ChatAppInfo {
    private final String robotJid;
    private final String actionId;

    public ChatAppInfo(String robotJid, String actionId) {
        this.robotJid = robotJid;
        this.actionId = actionId;
    }

    public String getRobotJid() {
        return robotJid;
    }

    public String getActionId() {
        return actionId;
    }
}
