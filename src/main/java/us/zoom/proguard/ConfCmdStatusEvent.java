package us.zoom.proguard;

/** A conference status change the engine reported: its command code. */
public class ConfCmdStatusEvent {
    private final int cmd;

    public ConfCmdStatusEvent(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
}
