/*
 * Starts a sign-in binding screen and hosts one of two fragments in it, chosen by the bind type
 * passed in the intent. The static show() method packs the SNS type, bind type and not-interest
 * flag into extras, starts the activity and slides it in from the right. onCreate leaves the
 * screen at once unless the main service reports its board initialized, and otherwise adds the
 * chosen fragment under its class-name tag. onBackPressed later finds the fragment again by that
 * same tag.
 */
package com.belrozo.videobox.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.api.IMainService;
import us.zoom.proguard.ActivityLauncher2;
import us.zoom.proguard.ActivityTransitionUtils;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.StatusBarUtils;
import us.zoom.proguard.ThemeUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

public class ZmSignInBindActivity extends ZMActivity {
    
    /**
     * Decides which fragment is created and which one receives back presses. It is read from the
     * intent, which a recreated activity gets again.
     */
    private int mBindType = 1;
    
    /**
     * A null caller makes this a no-op. REORDER_TO_FRONT brings an existing instance of this
     * activity forward instead of stacking a second one. The transition is overridden right after
     * the start so the new screen slides in from the right.
     */
    public static void show(ZMActivity activity, int snsType, int bindType, boolean showNotInterest) {
        if (activity == null) {
            return;
        }
        
        Intent intent = new Intent(activity, ZmSignInBindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("login_sns_type", snsType);
        intent.putExtra("login_bind_type", bindType);
        intent.putExtra("login_bind_not_interest", showNotInterest);
        ActivityLauncher2.startActivity(activity, intent);
        ActivityTransitionUtils.overrideTransition(activity, R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the mirror image of the animation in show(), so the screen leaves toward the right.
        // It runs after super.finish(), including the early finish in onCreate.
        ActivityTransitionUtils.overrideTransition(this, R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }
    
    @Override
    public void onBackPressed() {
        // Value 1 means the phone fragment and any other value means the passkey fragment, the
        // same split as in onCreate. If no fragment is found under the tag, for example after the
        // early finish in onCreate, the default back handling runs.
        if (mBindType == 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ZmSignInBindPhoneFragment.class.getName());
            if (fragment instanceof ZmSignInBindPhoneFragment) {
                ((ZmSignInBindPhoneFragment)fragment).onBackPressed();
                return;
            } 
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ZmSignInBindPasskeyFragment.class.getName());
            if (fragment instanceof ZmSignInBindPasskeyFragment) {
                ((ZmSignInBindPasskeyFragment)fragment).onBackPressed();
                return;
            } 
        }
        
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableFinishActivityByGesture(true);

        StatusBarUtils.setStatusBar(this, !ActivityUtils.isDarkModeEnabled(), us.zoom.videomeetings.R.color.zm_white, ThemeUtils.isDarkTheme(this));
        // Phones are locked to portrait; tablets keep any orientation.
        if (!ZmDeviceUtils.isTabletNew(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        IMainService iMainService = (IMainService) ServiceLocator3.getInstance().getService(IMainService.class);
        // Finishing here happens before the extras are read, so no fragment is added and mBindType
        // keeps its default of 1.
        if (iMainService == null || !iMainService.isMainBoardInitialized()) {
            finish();
            return;
        }
        Intent intent = getIntent();
        // A missing extra gives 1, which selects the phone fragment.
        mBindType = intent.getIntExtra("login_bind_type", 1);
        // On recreation the fragment manager restores the existing fragment with its tag and
        // arguments, so adding it again would place a second copy on top.
        if (savedInstanceState == null) {
            ZMFragment fragment;
            String tag;
            if (mBindType == 1) {
                fragment = new ZmSignInBindPhoneFragment();
                tag = ZmSignInBindPhoneFragment.class.getName();
            } else {
                fragment = new ZmSignInBindPasskeyFragment();
                tag = ZmSignInBindPasskeyFragment.class.getName();
            }
            Bundle arguments = new Bundle();
            // The defaults 102 and false are the same as the passkey fragment's own field
            // defaults.
            arguments.putInt("login_sns_type", intent.getIntExtra("login_sns_type", 102));
            arguments.putBoolean("login_bind_not_interest", intent.getBooleanExtra("login_bind_not_interest", false));
            fragment.setArguments(arguments);
            // The lambda needs effectively final copies because fragment and tag are assigned in
            // branches.
            final ZMFragment finalFragment = fragment;
            final String finalTag = tag;
            new FragmentTransactionHelper(getSupportFragmentManager())
                    .commit((transaction) -> {
                        transaction.setReorderingAllowed(true);
                        // Adding to android.R.id.content lets the fragment fill the window without
                        // a layout owned by the activity.
                        transaction.add(android.R.id.content, finalFragment, finalTag);
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
