/*
 * Gives callers one entry point to the navigation's user manager, page and tab controllers,
 * lifecycle owner, bottom view controller and view binding. An implementation supplies only
 * getNavigationContext; the default methods ask for it again on each call, so they follow whatever
 * context it returns at that moment.
 */
package us.zoom.proguard;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import us.zoom.android.navigation.NavigationPageManager;
import us.zoom.android.navigation.NavigationUser;
import us.zoom.android.navigation.ZmNavigationTabsController;
import us.zoom.videomeetings.databinding.NavigationContainerBinding;

/**
 * The navigation's helpers as the supervisor and the page manager reach them, all through the
 * activity's NavigationContext. Built like a class, NavigationManager(activity, supervisor,
 * binding, configure) (see NavigationManagerKt).
 */
public interface NavigationManager {
    NavigationContext getNavigationContext();

    default NavigationUser getUserManager() {
        return getNavigationContext().getUserManager();
    }

    default NavigationPageManager getPagesController() {
        return getNavigationContext().getPagesController();
    }

    default ZmNavigationTabsController getTabsController() {
        return getNavigationContext().getTabsController();
    }

    default LifecycleOwner getLifecycleOwner() {
        return getNavigationContext().getLifecycleOwner();
    }

    /**
     * The bottom view controller comes back typed as NavigationContext, whatever object the
     * context hands over for it.
     */
    default NavigationContext getBottomViewController() {
        return getNavigationContext().getBottomViewController();
    }

    default NavigationContainerBinding getBinding() {
        return getNavigationContext().getBinding();
    }

    /**
     * Passes owner and action through unchanged; when and whether action runs is up to the
     * context's postOnLifecycle.
     */
    default void postOnLifecycle(LifecycleOwner owner, Function0<Unit> action) {
        getNavigationContext().postOnLifecycle(owner, action);
    }
}
