package us.zoom.proguard;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/** One fragment transaction being built, and how FragmentTransactionHelper is to commit it. */
public class FragmentTransactionScope {
    @NonNull
    private final FragmentTransaction mTransaction;
    private boolean mAllowStateLoss;
    private boolean mCommitNow;

    FragmentTransactionScope(@NonNull FragmentTransaction transaction) {
        mTransaction = transaction;
    }

    public void setReorderingAllowed(boolean allowed) {
        mTransaction.setReorderingAllowed(allowed);
    }

    public void setAllowStateLoss(boolean allow) {
        mAllowStateLoss = allow;
    }

    public void setAllowingStateLoss(boolean allow) {
        mAllowStateLoss = allow;
    }

    public void setCommitNow(boolean now) {
        mCommitNow = now;
    }

    public void add(@IdRes int containerId, @NonNull Fragment fragment) {
        mTransaction.add(containerId, fragment);
    }

    public void add(@IdRes int containerId, @NonNull Fragment fragment, @Nullable String tag) {
        mTransaction.add(containerId, fragment, tag);
    }

    public void remove(@NonNull Fragment fragment) {
        mTransaction.remove(fragment);
    }

    void commit() {
        if (mCommitNow) {
            if (mAllowStateLoss) {
                mTransaction.commitNowAllowingStateLoss();
            } else {
                mTransaction.commitNow();
            }
        } else if (mAllowStateLoss) {
            mTransaction.commitAllowingStateLoss();
        } else {
            mTransaction.commit();
        }
    }
}
