package us.zoom.bridge.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.bridge.core.interfaces.SimpleNavigationCallback;
import us.zoom.bridge.template.ICustomInterceptor;
import us.zoom.proguard.InterceptorCallback;
import us.zoom.proguard.Logger2;

/**
 * One navigation to a route path: the extras that travel with it, its intent flags and the names of
 * the custom interceptors it asks for. navigate() looks the path up in {@link ServiceLocator} and
 * starts the activity bound to it, once each named interceptor has let it go on; a path bound to
 * nothing is lost (errTag tells why), and an interceptor that fails intercepts it.
 */
public final class Fiche {
    private final String path;
    private final Bundle extra = new Bundle();
    private final List<String> customInterceptors = new ArrayList<>();
    private int flags;
    private Throwable errTag = new IllegalStateException("route loss.");

    Fiche(@NonNull String path) {
        this.path = path;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    @NonNull
    public Bundle getExtra() {
        return extra;
    }

    @NonNull
    public Throwable getErrTag() {
        return errTag;
    }

    public int getFlags() {
        return flags;
    }

    @NonNull
    public List<String> getCustomInterceptors() {
        return customInterceptors;
    }

    @NonNull
    public Fiche withString(@NonNull String key, @Nullable String value) {
        extra.putString(key, value);
        return this;
    }

    @NonNull
    public Fiche withBundle(@NonNull String key, @Nullable Bundle value) {
        extra.putBundle(key, value);
        return this;
    }

    @NonNull
    public Fiche withFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /** A stacked navigation keeps the tasks below; otherwise the target's task is cleared to it. */
    @NonNull
    public Fiche withTaskRecordFlags(boolean stacked) {
        if (!stacked) {
            withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return this;
    }

    @NonNull
    public Fiche withCustomInterceptor(@NonNull String name) {
        customInterceptors.add(name);
        return this;
    }

    public void navigate(@NonNull Context context) {
        navigate(context, -1, null);
    }

    public void navigate(@NonNull Context context, int requestCode) {
        navigate(context, requestCode, null);
    }

    /** Starts the route's activity from context, for a result when requestCode is 0 or more and context is an activity. */
    public void navigate(@NonNull Context context, int requestCode, @Nullable SimpleNavigationCallback callback) {
        runInterceptors(0, callback, () -> open(context, requestCode, callback));
    }

    /** Starts the route's activity from fragment, whose onActivityResult gets requestCode's result. */
    public void navigate(@NonNull Fragment fragment, int requestCode, @Nullable SimpleNavigationCallback callback) {
        runInterceptors(0, callback, () -> open(fragment, requestCode, callback));
    }

    /** Runs the named interceptors from index on, each going on to the next, then opens the route. */
    private void runInterceptors(int index, @Nullable SimpleNavigationCallback callback, @NonNull Runnable open) {
        if (index >= customInterceptors.size()) {
            open.run();
            return;
        }
        String name = customInterceptors.get(index);
        ICustomInterceptor interceptor = ServiceLocator.findInterceptor(name);
        if (interceptor == null) {
            Logger2.w("Fiche", "no interceptor is named " + name + ", going on to " + path);
            runInterceptors(index + 1, callback, open);
            return;
        }
        InterceptorCallback next = fiche -> runInterceptors(index + 1, callback, open);
        try {
            interceptor.proceed(this, next);
        } catch (RuntimeException e) {
            errTag = e;
            if (callback != null) {
                callback.onIntercept(this, e);
            }
        }
    }

    private void open(@NonNull Context context, int requestCode, @Nullable SimpleNavigationCallback callback) {
        Intent intent = intentFor(context, callback);
        if (intent == null) {
            return;
        }
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        if (callback != null) {
            callback.onFound(this);
        }
    }

    private void open(@NonNull Fragment fragment, int requestCode, @Nullable SimpleNavigationCallback callback) {
        Intent intent = intentFor(fragment.requireContext(), callback);
        if (intent == null) {
            return;
        }
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
        if (callback != null) {
            callback.onFound(this);
        }
    }

    @Nullable
    private Intent intentFor(@NonNull Context context, @Nullable SimpleNavigationCallback callback) {
        Class<?> target = ServiceLocator.findRoute(path);
        if (target == null || !Activity.class.isAssignableFrom(target)) {
            errTag = new IllegalStateException("no activity is routed at " + path);
            if (callback != null) {
                callback.onLost(this);
            }
            return null;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(extra);
        intent.addFlags(flags);
        return intent;
    }
}
