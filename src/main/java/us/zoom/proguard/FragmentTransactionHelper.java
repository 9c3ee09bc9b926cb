package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Builds one transaction on a fragment manager through a FragmentTransactionScope and commits it. */
public class FragmentTransactionHelper {
    public interface Action {
        void run(@NonNull FragmentTransactionScope scope);
    }

    @NonNull
    private final FragmentManager mFragmentManager;

    public FragmentTransactionHelper(@NonNull FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void commit(@NonNull Action action) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        FragmentTransactionScope scope = new FragmentTransactionScope(transaction);
        action.run(scope);
        if (scope.getAllowStateLoss()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public void execute(@NonNull Action action) {
        commit(action);
    }
}
