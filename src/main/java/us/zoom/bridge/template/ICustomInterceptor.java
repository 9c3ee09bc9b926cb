package us.zoom.bridge.template;

import androidx.annotation.NonNull;

import us.zoom.bridge.core.Fiche;
import us.zoom.proguard.InterceptorCallback;

/** A step a navigation names and runs before it opens: it lets the navigation go on through callback, or not. */
public interface ICustomInterceptor {
    void proceed(@NonNull Fiche fiche, @NonNull InterceptorCallback callback);
}
