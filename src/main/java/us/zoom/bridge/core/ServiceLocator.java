package us.zoom.bridge.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import us.zoom.proguard.ServiceLocator3;

/**
 * The bridge's entry: module services by their API type (the registry of ServiceLocator3) and
 * routes, paths such as "/videobox/activity/mmChatInIM" bound to the activity or fragment class
 * that shows them. {@link #build} starts a navigation to a path.
 */
public final class ServiceLocator {
    private static final Map<String, Class<?>> sRoutes = new HashMap<>();

    private ServiceLocator() {
    }

    @NonNull
    public static Fiche build(@NonNull String path) {
        return new Fiche(path);
    }

    @Nullable
    public static <T> T get(@NonNull Class<T> api) {
        return ServiceLocator3.getInstance().getService(api);
    }

    @Nullable
    public static <T> T getService(@NonNull Class<T> api) {
        return get(api);
    }

    /** Binds a path to the activity or fragment class that shows it. */
    public static synchronized void registerRoute(@NonNull String path, @NonNull Class<?> target) {
        sRoutes.put(path, target);
    }

    /** The class bound to path, or null when no module routes it. */
    @Nullable
    public static synchronized Class<?> findRoute(@Nullable String path) {
        return path == null ? null : sRoutes.get(path);
    }
}
