package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.bridge.core.Fiche;

/** How an interceptor lets a navigation go on to its next step. */
public interface InterceptorCallback {
    void onContinued(@NonNull Fiche fiche);
}
