package us.zoom.proguard;

/** An entry of a link's or number's menu: its label and action (1 call, 2 copy, 3 send a message). */
public class MenuOption {
    public final String label;
    public final int action;

    public MenuOption(String label, int action) {
        this.label = label;
        this.action = action;
    }

    @Override
    public String toString() {
        return label;
    }
}
