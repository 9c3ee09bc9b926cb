package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The module service registry as the older callers reach it; it reads the same registry as ServiceLocator3. */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /** The share services: the received share's content size. */
    @NonNull
    public static final Di di = new Di();

    public static final class Di {
        private final ShareSizeRepository shareSourceProvider = new ShareSizeRepository();

        @NonNull
        public ShareSizeRepository shareSourceProvider() {
            return shareSourceProvider;
        }
    }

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
