package us.zoom.proguard;

/** Replaces a route path it watches by another one. */
public abstract class PathInterceptor {
    /** The route to open instead of {@code path}. */
    public abstract String replace(String path);

    /** Whether this interceptor handles {@code path}. */
    public abstract boolean watch(String path);
}
