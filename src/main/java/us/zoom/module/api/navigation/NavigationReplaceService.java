package us.zoom.module.api.navigation;

import android.net.Uri;
import android.os.Bundle;

/** Rewrites a navigation path, and the arguments a uri gives it, before the router opens it. */
public interface NavigationReplaceService {
    Bundle forArgument(String path, Uri uri);

    String forPath(String path);

    void setDelegate(NavigationReplaceService service);
}
