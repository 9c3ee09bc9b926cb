package us.zoom.proguard;

/** Base of the sinks the native engine calls back into: they are initialized once, then uninitialized. */
public abstract class BaseZpnsSink {
    private boolean initialized;

    protected abstract String getTag();

    public void initialize() {
        initialized = true;
        Logger2.info(getTag(), "initialized");
    }

    public void unInitialize() {
        initialized = false;
        Logger2.info(getTag(), "uninitialized");
    }

    public boolean isInitialized() {
        return initialized;
    }
}
