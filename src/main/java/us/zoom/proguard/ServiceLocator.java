package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The module service registry as the older callers reach it; it reads the same registry as ServiceLocator3. */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private ServiceLocator() {
    }

    @NonNull
    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    @Nullable
    public <T> T getService(@NonNull Class<T> api) {
        return ServiceLocator3.getInstance().getService(api);
    }
}
