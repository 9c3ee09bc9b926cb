/*
 * Hosts a single fragment page that is chosen when the activity starts. Each show overload builds
 * the same intent through intentOf and starts it from a fragment or a context, for a result when
 * that is possible. onCreate turns the path into a fragment, either through the route table or as
 * a class name, gives it the argument bundle and adds it to the content container. Back and search
 * presses reach the page first when it implements ExtListener.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.bridge.core.ServiceLocator;
import us.zoom.proguard.Logger2;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The shared activity of the route "/ui_common/activity/simpleActivity": it hosts one page, the
 * fragment named by the extra "bridgeCore/fragmentPath" (a fragment route or a class name) with the
 * arguments of "bridgeCore/fragmentArgument". The page may take back presses and other host events
 * through {@link ExtListener}.
 */
public class SimpleActivity extends ZMActivity {
    private static final String TAG = "SimpleActivity";
    public static final String ARG_FRAGMENT_PATH = "bridgeCore/fragmentPath";
    public static final String ARG_FRAGMENT_ARGUMENT = "bridgeCore/fragmentArgument";

    /** Host events a hosted page may take; a page that answers true has handled the event. */
    public interface ExtListener {
        boolean onBackPressed();

        /**
         * Returning false leaves the search to the activity's default handling (see
         * onSearchRequested).
         */
        default boolean onSearchRequested() {
            return false;
        }

        /**
         * Returning false means the page does not claim the touch.
         */
        default boolean onTipLayerTouched() {
            return false;
        }

        /**
         * The keyboard callbacks do nothing by default, so a page overrides only the ones it
         * needs.
         */
        default void onKeyboardOpen() {
        }

        default void onKeyboardClosed() {
        }
    }

    /**
     * These subtypes add no members of their own; page() finds a page that implements any of them
     * because it is also an ExtListener.
     */
    public interface HostListener extends ExtListener {
    }

    public interface FragmentCallback extends ExtListener {
    }

    public interface BackPressedHandler extends ExtListener {
    }

    public interface BackPressedListener extends ExtListener {
    }

    public interface BackPressHandler extends ExtListener {
    }

    /**
     * A null fragment is ignored. A requestCode above 0 starts for a result, which comes back to
     * this fragment; 0 or a negative value is a plain start. requireContext throws when the
     * fragment is not attached.
     */
    public static void show(@Nullable Fragment fragment, @NonNull String fragmentName, @Nullable Bundle args, int requestCode) {
        if (fragment == null) {
            return;
        }
        Intent intent = intentOf(fragment.requireContext(), fragmentName, args);
        if (requestCode > 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * A result can be asked only through an activity. A positive requestCode with a non-activity
     * context falls to the plain start, which then needs NEW_TASK. Example: an application context
     * with requestCode 5 gives a plain start with NEW_TASK added.
     */
    public static void show(@NonNull Context context, @NonNull String fragmentName, @Nullable Bundle args, int requestCode) {
        Intent intent = intentOf(context, fragmentName, args);
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    // The overloads below also carry the page's animation and window options; the page opens the
    // same way whatever they are.
    public static void show(@Nullable Fragment fragment, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, int animType) {
        if (fragment == null) {
            return;
        }
        show(fragment, fragmentName, args, requestCode);
    }

    public static void show(@NonNull Context context, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, int animType) {
        show(context, fragmentName, args, requestCode);
    }

    public static void show(@NonNull Fragment fragment, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, boolean option) {
        show(fragment, fragmentName, args, requestCode);
    }

    public static void show(@NonNull Context context, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, boolean option) {
        show(context, fragmentName, args, requestCode);
    }

    public static void show(@NonNull Fragment fragment, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, boolean option1, boolean option2) {
        show(fragment, fragmentName, args, requestCode);
    }

    public static void show(@NonNull Context context, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, boolean option1, boolean option2) {
        show(context, fragmentName, args, requestCode);
    }

    public static void show(@Nullable Fragment fragment, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, int animType, int option) {
        if (fragment == null) {
            return;
        }
        show(fragment, fragmentName, args, requestCode);
    }

    public static void show(@NonNull Context context, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, int animType, int option) {
        show(context, fragmentName, args, requestCode);
    }

    public static void show(@Nullable Fragment fragment, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, int animType, boolean option1, int option2) {
        show(fragment, fragmentName, args, requestCode);
    }

    public static void show(@NonNull Context context, @NonNull String fragmentName, @Nullable Bundle args, int requestCode, int animType, boolean option1, int option2) {
        show(context, fragmentName, args, requestCode);
    }

    /**
     * requestCode comes second here, unlike the other overloads; it is passed on in the usual
     * order.
     */
    public static void show(@NonNull Context context, int requestCode, @NonNull String fragmentName, @Nullable Bundle args, int animType, int option1, boolean option2, int option3) {
        show(context, fragmentName, args, requestCode);
    }

    @NonNull
    private static Intent intentOf(@NonNull Context context, @NonNull String fragmentName, @Nullable Bundle args) {
        // Both extras are always put, args even when null. getBundleExtra then gives null, and the
        // page gets no arguments.
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtra(ARG_FRAGMENT_PATH, fragmentName);
        intent.putExtra(ARG_FRAGMENT_ARGUMENT, args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_simple_activity);
        // Adding again on re-creation would lay a second copy of the page over the restored one.
        if (savedInstanceState != null) {
            return;  // the fragment manager restores the page
        }
        String path = getIntent().getStringExtra(ARG_FRAGMENT_PATH);
        Fragment page = createPage(path);
        // An empty, unknown or uncreatable path leaves nothing to host, so the activity logs the
        // path and closes at once.
        if (page == null) {
            Logger2.e(TAG, "no page to show at " + path);
            finish();
            return;
        }
        page.setArguments(getIntent().getBundleExtra(ARG_FRAGMENT_ARGUMENT));
        // The path doubles as the fragment's tag. commitNow runs the add synchronously, so the
        // page sits in the container as soon as onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.simpleActivityContent, page, path).commitNow();
    }

    /** The page of a fragment route, or of a fragment class name; null when path names neither. */
    @Nullable
    private Fragment createPage(@Nullable String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        // replacePath lets the registered path-replace interceptors rewrite the path before the
        // lookup. findRoute gives the class registered for that route, or null. In the null case
        // the original path is tried as a class name, so a fully qualified fragment class name
        // with no route still opens.
        Class<?> routed = ServiceLocator.findRoute(ServiceLocator.replacePath(path));
        String className = routed != null ? routed.getName() : path;
        try {
            return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Nullable
    private ExtListener page() {
        // Looks the page up by container id rather than by tag, so a restored page is found too. A
        // page that is not an ExtListener gives null.
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.simpleActivityContent);
        return page instanceof ExtListener ? (ExtListener) page : null;
    }

    @Override
    public void onBackPressed() {
        // The page gets the first chance to handle back, then a DocsFragmentHost page, then the
        // default handling. Each earlier step that answers true stops the later ones.
        ExtListener page = page();
        if (page != null && page.onBackPressed()) {
            return;
        }
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.simpleActivityContent);
        if (content instanceof us.zoom.proguard.DocsFragmentHost && ((us.zoom.proguard.DocsFragmentHost) content).onbackpressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSearchRequested() {
        ExtListener page = page();
        // && binds tighter than ||: the result is true when the page handles the search, otherwise
        // whatever the default returns.
        return page != null && page.onSearchRequested() || super.onSearchRequested();
    }
}
