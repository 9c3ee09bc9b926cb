package us.zoom.proguard;

/** A named EventTask: it replaces a waiting task of the same name (for instance a refresh queued twice). */
public abstract class EventAction extends EventTask {
    public EventAction(String name) {
        super(name);
    }
}
