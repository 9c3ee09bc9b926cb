/*
 * Opens the account page from an activity. It carries which page to show, as a string resource id,
 * and whether the bottom bar shows. onCreate hands both to SwitchAccountFragment.showInActivity.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.fragment.SwitchAccountFragment;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Hosts the account page (SwitchAccountFragment): the switch page (pageName
 * R.string.zm_btn_switch_account), the sign-out page (another title) or, without the bottom bar,
 * the history of accounts.
 */
public class SwitchAccountActivity extends ZMActivity {
    private static final String EXTRA_PAGE_NAME = "pageName";
    private static final String EXTRA_SHOW_BOTTOM = "showBottom";

    public static void show(Activity activity, int pageName, boolean showBottom) {
        Intent intent = new Intent(activity, SwitchAccountActivity.class);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        intent.putExtra(EXTRA_SHOW_BOTTOM, showBottom);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, so re-creation does not show the fragment a second
        // time. Missing extras default to the switch page with the bottom bar shown.
        if (savedInstanceState == null) {
            SwitchAccountFragment.showInActivity(this, getIntent().getIntExtra(EXTRA_PAGE_NAME, R.string.zm_btn_switch_account),
                    getIntent().getBooleanExtra(EXTRA_SHOW_BOTTOM, true));
        }
    }
}
