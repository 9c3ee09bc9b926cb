package us.zoom.bridge.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService;
import us.zoom.bridge.template.ICustomInterceptor;
import us.zoom.proguard.PathInterceptor;
import us.zoom.proguard.ServiceLocator3;

/**
 * The bridge's entry: module services by their API type (the registry of ServiceLocator3) and
 * routes, paths such as "/videobox/activity/mmChatInIM" bound to the activity or fragment class
 * that shows them. {@link #build} starts a navigation to a path, after the modules' path interceptors
 * have replaced a path they watch by their route; the custom interceptors a navigation names run
 * before it opens.
 */
public final class ServiceLocator {
    private static final Map<String, Class<?>> sRoutes = new HashMap<>();
    private static final Map<String, PathInterceptor> sPathInterceptors = new LinkedHashMap<>();
    private static final Map<String, ICustomInterceptor> sCustomInterceptors = new HashMap<>();

    private ServiceLocator() {
    }

    @NonNull
    public static Fiche build(@NonNull String path) {
        return new Fiche(replacePath(path));
    }

    /** The route of path: the replacement of the first path interceptor that watches it, else path. */
    @NonNull
    public static synchronized String replacePath(@NonNull String path) {
        for (PathInterceptor interceptor : sPathInterceptors.values()) {
            if (interceptor.watch(path)) {
                return interceptor.replace(path);
            }
        }
        return path;
    }

    /** Lets a module add the path interceptors that send its page values to its routes. */
    public static synchronized void registerPathReplaceInterceptors(@NonNull PathReplaceInterceptorRegisterService service) {
        service.registerPathReplaceInterceptor(sPathInterceptors);
    }

    /** Binds the custom interceptor a navigation names by name. */
    public static synchronized void registerInterceptor(@NonNull String name, @NonNull ICustomInterceptor interceptor) {
        sCustomInterceptors.put(name, interceptor);
    }

    @Nullable
    public static synchronized ICustomInterceptor findInterceptor(@NonNull String name) {
        return sCustomInterceptors.get(name);
    }

    @Nullable
    public static <T> T get(@NonNull Class<T> api) {
        return ServiceLocator3.getInstance().getService(api);
    }

    /** The module service registered for api, or null. */
    @Nullable
    public static <T extends us.zoom.proguard.ServiceHandle> T findService(@NonNull Class<T> api) {
        return get(api);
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
