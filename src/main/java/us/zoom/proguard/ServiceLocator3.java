package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** The app's registry of module services: a module registers its implementation under the API type. */
public final class ServiceLocator3 {
    private static final ServiceLocator3 INSTANCE = new ServiceLocator3();

    private final Map<Class<?>, Object> mServices = new HashMap<>();

    private ServiceLocator3() {
    }

    @NonNull
    public static ServiceLocator3 getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(@NonNull Class<T> api, @Nullable T service) {
        if (service == null) {
            mServices.remove(api);
        } else {
            mServices.put(api, service);
        }
    }

    /** The service registered under api, or null when no module provides it. */
    @Nullable
    public synchronized <T> T getService(@NonNull Class<T> api) {
        return api.cast(mServices.get(api));
    }
}
