package us.zoom.bridge.core.interfaces;

import androidx.annotation.NonNull;

import us.zoom.bridge.core.Fiche;

/** What a navigation reports: its route found (and opened), lost, or stopped by an interceptor. Each step does nothing unless overridden. */
public class SimpleNavigationCallback {
    public void onFound(@NonNull Fiche fiche) {
    }

    public void onLost(@NonNull Fiche fiche) {
    }

    public void onIntercept(@NonNull Fiche fiche, @NonNull Throwable t) {
    }
}
