package us.zoom.uicommon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.widget.view.ZMTip;

/**
 * A tip shown for a while in a tip layer of its activity: the layer's id comes in the argument
 * "ARG_TIP_LAYER_ID" (the activity's content when absent); the subclass builds the tip.
 */
public abstract class ZMTipFragment extends ZMFragment {
    public static final String ARG_TIP_LAYER_ID = "ARG_TIP_LAYER_ID";

    /** Whether the tip takes the focus when shown (so accessibility services read it). */
    protected boolean mAutoFocus = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;
    private boolean mDismissPending = false;

    @NonNull
    public abstract ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater layoutInflater,
            @Nullable Bundle savedInstanceState);

    /** Adds the tip to its layer; it goes away after duration ms (or stays, when duration is 0 or less). */
    public void show(@NonNull FragmentManager fm, @Nullable String tag, long duration) {
        Bundle args = getArguments();
        int layerId = args != null ? args.getInt(ARG_TIP_LAYER_ID, android.R.id.content) : android.R.id.content;
        fm.beginTransaction().add(layerId, this, tag).commitNowAllowingStateLoss();
        if (duration > 0) {
            handler.postDelayed(dismissRunnable, duration);
        }
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (isAdded() && !isStateSaved()) {
            mDismissPending = false;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else {
            mDismissPending = isAdded();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return onCreateTip(requireContext(), inflater, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mAutoFocus) {
            view.setFocusable(true);
            view.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDismissPending) {
            mDismissPending = false;
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(dismissRunnable);
        super.onDestroyView();
    }
}
