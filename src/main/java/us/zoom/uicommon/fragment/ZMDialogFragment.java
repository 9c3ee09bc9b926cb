package us.zoom.uicommon.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.EventTarget;
import us.zoom.proguard.EventTaskManager;

/** The base class of the app's dialog fragments. */
public class ZMDialogFragment extends AppCompatDialogFragment implements EventTarget {
    /** A dialog with no content, for onCreateDialog when there is nothing to show. */
    protected Dialog createEmptyDialog() {
        return new Dialog(requireContext());
    }

    /**
     * Closes this page: a dialog is dismissed; a page hosted in an activity of its own finishes that
     * activity with resultCode.
     */
    public void finishFragment(int resultCode) {
        finishFragment(resultCode, null);
    }

    /** As finishFragment(resultCode), the page's activity returning data with the result. */
    public void finishFragment(int resultCode, @androidx.annotation.Nullable android.content.Intent data) {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
            return;
        }
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    /**
     * Closes this page: a dialog is dismissed (without going through dismiss(), which pages route
     * here); a page pushed onto its manager's back stack is popped; else its activity finishes,
     * with no closing animation when animated is false.
     */
    public void finishFragment(boolean animated) {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
            return;
        }
        FragmentManager fm = isAdded() ? getParentFragmentManager() : null;
        if (fm != null && !fm.isStateSaved() && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return;
        }
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
            if (!animated) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /** Lets a tablet dialog follow its content: keeps the window's width, wraps its height. */
    /** The page's own view (the one its onCreateView made), or null while it has none. */
    @androidx.annotation.Nullable
    public android.view.View getContentView() {
        return getView();
    }

    /** True while the page can be seen: its dialog is showing, or (shown as a page) it is visible. */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null ? dialog.isShowing() : isVisible();
    }

    public void adjustDialogSize(Dialog dialog) {
        android.view.Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setLayout(window.getAttributes().width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Dismisses the dialog fragment shown under tag, if there is one. */
    public static void dismiss(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * Whether a dialog may be shown under tag: not after the manager saved its state, and not while
     * one is shown under that tag (which then takes params as its parameters).
     */
    public static boolean shouldShow(FragmentManager fm, String tag, android.os.Parcelable params) {
        if (fm.isStateSaved()) {
            return false;
        }
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing == null) {
            return true;
        }
        // Arguments given as a Bundle become the shown dialog's arguments.
        if (params instanceof Bundle && !existing.isStateSaved()) {
            existing.setArguments((Bundle) params);
        } else if (params != null && !existing.isStateSaved()) {
            android.os.Bundle args = existing.getArguments() != null ? existing.getArguments() : new android.os.Bundle();
            args.putParcelable(ARG_PARAMS, params);
            existing.setArguments(args);
        }
        return false;
    }

    /** The argument under which a dialog keeps its ZMDialogParam. */
    public static final String ARG_PARAMS = "dialog_fragment_parameters";

    /** A dialog's parameters as they travel in its arguments: one int (for example an enum's ordinal). */
    public static class ZMDialogParam implements android.os.Parcelable {
        public final int value;

        public ZMDialogParam(int value) {
            this.value = value;
        }

        protected ZMDialogParam(android.os.Parcel in) {
            value = in.readInt();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ZMDialogParam> CREATOR = new Creator<ZMDialogParam>() {
            @Override
            public ZMDialogParam createFromParcel(android.os.Parcel in) {
                return new ZMDialogParam(in);
            }

            @Override
            public ZMDialogParam[] newArray(int size) {
                return new ZMDialogParam[size];
            }
        };
    }

    /** True keeps this dialog out of screen-capture blocking. */
    public boolean ignoreCapturePreventer() {
        return false;
    }

    /**
     * Hands a tablet page's result to the page that opened it. Pages shown as tablet dialogs
     * override it; a page on its own has no one to hand it to.
     */
    public void setTabletFragmentResult(Bundle result) {
    }

    /** This page as a plain Fragment. */
    public androidx.fragment.app.Fragment getFragment() {
        return this;
    }

    /** The id under which pages opened from this one hand back their fragment results. */
    public String getFragmentResultTargetId() {
        return getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        eventTaskManager = new EventTaskManager(this);
        getLifecycle().addObserver(eventTaskManager);
        super.onCreate(savedInstanceState);
    }

    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        if (eventTaskManager == null) {
            throw new IllegalStateException("EventTaskManager is used before onCreate of " + getClass().getName());
        }
        return eventTaskManager;
    }

    /** The fragment's event task manager; null before onCreate. */
    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    /** Whether the app holds the permission (PackageManager.PERMISSION_GRANTED), as its context says. */
    public int checkSelfPermission(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), permission);
    }

    /** Asks the user for permissions; the answer comes to onRequestPermissionsResult with requestCode. */
    public void zm_requestPermissions(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    private EventTaskManager eventTaskManager;

    /** The manager a page hands its sub-pages and results to: 1 its parent's, 2 its own (child) manager. */
    @androidx.annotation.Nullable
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int type) {
        if (type == 1) {
            return getParentFragmentManager();
        }
        return type == 2 ? getChildFragmentManager() : null;
    }
}
