package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMCCISwitchToHybridVideoIntentWrapper;

/** Starts the screen an intent wrapper names (in a new task when called without an activity). */
public final class ConfIntentLauncher {
    private ConfIntentLauncher() {
    }

    public static void launch(@NonNull Context context, @NonNull ZMCCISwitchToHybridVideoIntentWrapper wrapper) {
        Intent intent = wrapper.buildIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
