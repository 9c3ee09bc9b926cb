/* Stand-in for the prj sdk utility library that App 1 is built with (not on Maven Central): the members App 1 calls, doing their work. */
package com.prj.sdk.app;

import android.content.Context;

public class AppContext {
    /** The context the app's strings and services are read through; the app sets it. */
    public static Context mMainContext;
}
