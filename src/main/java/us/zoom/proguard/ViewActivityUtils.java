/*
 * Walks a view's context chain to find its hosting AppCompatActivity.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class ViewActivityUtils {
    /** The AppCompatActivity a view lives in, looking through context wrappers; null if none. */
    @Nullable
    public static AppCompatActivity getAppCompatActivity(@NonNull View view) {
        Context context = view.getContext();
        // The walk ends at the first context that is no wrapper, giving null.
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            // Unwraps one layer, e.g. a theme wrapper around the activity.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
