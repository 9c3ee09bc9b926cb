package com.belrozo.videobox.cci;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * SimpleActivity of the contact-center hybrid pre-meeting page, a screen of its own (its task may
 * leave the recents while a meeting runs). A new intent carries a new page URL to the open page.
 */
public class ZmZCCHybridPreMeetingActivity extends SimpleActivity {

    public static void show(@NonNull ZMActivity activity, @NonNull String fragmentName, @Nullable Bundle args,
                            int requestCode, int animType, boolean option1, int option2) {
        activity.startActivity(intentOf(activity, fragmentName, args));
    }

    @NonNull
    private static Intent intentOf(@NonNull android.content.Context context, @NonNull String fragmentName, @Nullable Bundle args) {
        Intent intent = new Intent(context, ZmZCCHybridPreMeetingActivity.class);
        intent.putExtra(ARG_FRAGMENT_PATH, fragmentName);
        intent.putExtra(ARG_FRAGMENT_ARGUMENT, args);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.simpleActivityContent);
        if (page instanceof ZmZCCHybridPreMeetingFragment) {
            ((ZmZCCHybridPreMeetingFragment) page).reInitWebView(this, intent.getBundleExtra(ARG_FRAGMENT_ARGUMENT));
        }
    }
}
