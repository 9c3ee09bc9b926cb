package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrozo.videobox.fragment.profile.ZmSettingsV2Fragment;

import us.zoom.android.navigation.ZmNavigationSupervisor;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.ZmLoginApp;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The home page, the activity of the route "/videobox/activity/mmChatInIM". Extras: the tab to open
 * ("mInitTabCodeInHome") and its arguments ("mInitTabExtraInHome").
 */
public class MmChatInIMActivity extends ZMActivity implements us.zoom.proguard.TabletHost {
    public static void show(Context context, Bundle extras) {
        Intent intent = new Intent(context, MmChatInIMActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IZmSignService signService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        ZmLoginApp loginApp = signService == null ? null : signService.getLoginApp();
        if (loginApp == null || !loginApp.isSignedIn()) {
            // Home is for signed-in users: the others go to sign-in.
            LoginActivity.show(this, false, null);
            finish();
            return;
        }
        setContentView(R.layout.zm_home_navigation);
        TextView txtHomeUser = findViewById(R.id.txtHomeUser);
        txtHomeUser.setText(getString(R.string.zm_home_signed_in_as, loginApp.getAccount()));
        // The signed-in user's line (the avatar's place) opens the settings.
        txtHomeUser.setOnClickListener(v -> ZmSettingsV2Fragment.show(this));
        // The tabs of the home: each shows its page, the more tab opens the more sheet.
        supervisor = HomeTabs.setUp(this);
    }

    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (supervisor != null) {
            supervisor.onConfigurationChanged(newConfig);
        }
    }

    @androidx.annotation.Nullable
    private ZmNavigationSupervisor supervisor;

    /** The phone tab's page (PhoneTabFragment) while the phone tab is open, or null. */
    @Override
    @androidx.annotation.Nullable
    public androidx.fragment.app.Fragment getTabletPhoneTabFragment() {
        return findPhoneTab(getSupportFragmentManager());
    }

    @androidx.annotation.Nullable
    private static androidx.fragment.app.Fragment findPhoneTab(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment fragment : fm.getFragments()) {
            if (fragment instanceof us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment) {
                return fragment;
            }
            androidx.fragment.app.Fragment found = findPhoneTab(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
