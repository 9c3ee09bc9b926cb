package us.zoom.proguard;

/** Work for a screen, run by the screen's EventTaskManager once the screen is active. */
public abstract class EventTask {
    private final String name;

    public EventTask() {
        this(null);
    }

    /** A named task replaces a task of the same name that is still waiting. */
    public EventTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void run(EventTarget target);
}
