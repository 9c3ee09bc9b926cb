package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * How to navigate to a page: from which context (or fragment), whether the page joins the back
 * stack (with the front check and the closing of background pages), the intent flags, the request
 * code, the intent whose extras travel to the page, and whom to tell how it went.
 */
public class NavigationOptions {
    private final Context context;
    private final boolean needAddToBackStack;
    private final int flags;
    private final int requestCode;
    private final RouteCallback routeCallback;
    private Intent intent;
    private Fragment fragment;
    private Object extraData;

    public NavigationOptions(@NonNull Context context, boolean needAddToBackStack, int flags, int requestCode,
            @Nullable RouteCallback routeCallback) {
        this.context = context;
        this.needAddToBackStack = needAddToBackStack;
        this.flags = flags;
        this.requestCode = requestCode;
        this.routeCallback = routeCallback;
    }

    @NonNull
    public Context context() {
        return context;
    }

    public boolean needAddToBackStack() {
        return needAddToBackStack;
    }

    public int flags() {
        return flags;
    }

    public int requestCode() {
        return requestCode;
    }

    @Nullable
    public RouteCallback routeCallback() {
        return routeCallback;
    }

    @Nullable
    public Intent intent() {
        return intent;
    }

    @NonNull
    public NavigationOptions intent(@Nullable Intent intent) {
        this.intent = intent;
        return this;
    }

    @Nullable
    public Fragment fragment() {
        return fragment;
    }

    @NonNull
    public NavigationOptions fragmentMgr(@Nullable Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Nullable
    public Object extraData() {
        return extraData;
    }

    @NonNull
    public NavigationOptions extraData(@Nullable Object extraData) {
        this.extraData = extraData;
        return this;
    }

    /** The navigation's fields as the page params name them: the flags are the animation, the back-stack choice the check and the stacking. */
    @NonNull
    public Context getContext() {
        return context;
    }

    @Nullable
    public Intent getIntent() {
        return intent;
    }

    public int getAnim() {
        return flags;
    }

    public boolean getNeedPerform() {
        return needAddToBackStack;
    }

    public boolean getStacked() {
        return needAddToBackStack;
    }

    @Nullable
    public RouteCallback getCallback() {
        return routeCallback;
    }

    @Nullable
    public Object getExtra() {
        return extraData;
    }
}
