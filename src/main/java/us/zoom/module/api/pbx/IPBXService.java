package us.zoom.module.api.pbx;

import android.app.Activity;

/** The phone (PBX) module's service to the other modules (found through ServiceLocator3); null without a phone module. */
public interface IPBXService {
    /** Whether the user must first say whether to leave their call queues before signing out. */
    boolean needConfirmCQOptBeforeLogout();

    /** Asks about leaving the call queues, then runs onDone. */
    void checkAutoOptOutCQBeforeLogout(Activity activity, Runnable onDone);
}
