package com.belrozo.videobox.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.login.model.AuthTypeUI;

import java.util.List;

import us.zoom.proguard.FlagUtils;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Hosts the sign-in fragments of one account: the fragment of the chosen sign-in method, and the
 * method selector over it. Every fragment gets the activity's extras ("login_account",
 * "login_sns_type", "support_login_type") as its arguments.
 */
public class ZmAuthActivity extends ZMActivity {
    private static final String EXTRA_AUTH_TYPE = "auth_type";
    private static final String TAG_SELECTOR = "ZmAuthLoginSelectorFragment";

    public static void show(ZMActivity activity, String account, int snsType, int supportLoginType, AuthTypeUI authType) {
        Intent intent = new Intent(activity, ZmAuthActivity.class);
        intent.putExtra("login_account", account);
        intent.putExtra("login_sns_type", snsType);
        intent.putExtra("support_login_type", supportLoginType);
        intent.putExtra(EXTRA_AUTH_TYPE, authType.name());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra(EXTRA_AUTH_TYPE);
            showLoginType(type == null ? AuthTypeUI.PASSWORD_LOGIN : AuthTypeUI.valueOf(type), false);
        }
    }

    /** Replaces the shown sign-in method (and closes the selector) with the fragment of authType. */
    public void showLoginType(AuthTypeUI authType, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_SELECTOR) != null) {
            fm.popBackStackImmediate();
        }
        // The passkey and code fragments are named; the password one is referenced.
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), fragmentClassName(authType));
        fragment.setArguments(arguments());
        FragmentTransaction transaction =
                fm.beginTransaction().replace(android.R.id.content, fragment, authType.name());
        if (addToBackStack) {
            transaction.addToBackStack(authType.name());
        }
        transaction.commit();
    }

    private static String fragmentClassName(AuthTypeUI authType) {
        switch (authType) {
            case PASSKEY_LOGIN:
                return "com.belrozo.videobox.login.ZmAuthPasskeyLoginFragment";
            case GENERAL_CODE_LOGIN:
                return "com.belrozo.videobox.login.ZmAuthMagicCodeLoginFragment";
            default:
                return ZmAuthPasswordLoginFragment.class.getName();
        }
    }

    /** Shows the sign-in method selector over the current method; back closes it. */
    public void showLoginSelector() {
        ZmAuthLoginSelectorFragment selector = new ZmAuthLoginSelectorFragment();
        selector.setArguments(arguments());
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, selector, TAG_SELECTOR)
                .addToBackStack(TAG_SELECTOR)
                .commit();
    }

    /**
     * True when the selector offers more than the password: the server supports passkeys, or a code
     * (SMS for a phone account, e-mail otherwise). Same rules as ZmAuthLoginSelectorFragment's list.
     */
    public boolean canShowAuthSelector() {
        int types = getIntent().getIntExtra("support_login_type", 0);
        boolean phone = getIntent().getIntExtra("login_sns_type", 102) == 11;
        return FlagUtils.hasFlag(types, 16) || (phone ? FlagUtils.hasFlag(types, 4) : FlagUtils.hasFlag(types, 8));
    }

    /** Hides the sign-in method under the selector from screen readers (enable false), or shows it again. */
    public void setAxForPreviousFragment(boolean enable) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (!TAG_SELECTOR.equals(fragment.getTag()) && fragment.getView() != null) {
                fragment.getView().setImportantForAccessibility(enable
                        ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                return;
            }
        }
    }

    private Bundle arguments() {
        Bundle args = new Bundle();
        args.putString("login_account", getIntent().getStringExtra("login_account"));
        args.putInt("login_sns_type", getIntent().getIntExtra("login_sns_type", 102));
        args.putInt("support_login_type", getIntent().getIntExtra("support_login_type", 0));
        return args;
    }

    /** A sign-in screen closes once the user has signed in. */
    @Override
    public boolean shouldFinishWhenLoginLoginOut() {
        return true;
    }
}
