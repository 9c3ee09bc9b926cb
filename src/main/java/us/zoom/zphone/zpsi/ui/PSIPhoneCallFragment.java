/*
 * Relays call log service events to the call history child fragment while the view exists. The
 * listener is added in onViewCreatedExtra and removed in onDestroyViewExtra. Refresh,
 * request-result and delete events ask PSICallHistoryFragment to schedule an update, an updated
 * entry is passed to it directly, and an added entry only updates the missed tab badge.
 */
package us.zoom.zphone.zpsi.ui;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.zoom.zphone.zpsi.CallHistory;
import us.zoom.zphone.zpsi.server.IPSICallLogServiceListenerUI;

/**
 * Extends PSIPhoneCallBaseFragment with call log listening and refresh.
 * <p>
 * Overrides onViewCreatedExtra/onDestroyViewExtra to register call log listeners.
 */
public abstract class PSIPhoneCallFragment extends PSIPhoneCallBaseFragment {

    /**
     * Each event is forwarded only when the current child is a PSICallHistoryFragment; otherwise
     * it is dropped.
     */
    private final IPSICallLogServiceListenerUI.CallLogListener callLogListener
            = new IPSICallLogServiceListenerUI.CallLogListener() {
        @Override
        public void onCallLogsRefreshed() {
            refreshCallHistory();
        }

        @Override
        public void onCallHistoryAdded(PhoneProtos.CallHistoryProto callHistoryProto) {
            updateMissedTabBadge();
        }

        @Override
        public void onCallHistoryUpdated(PhoneProtos.CallHistoryProto callHistoryProto) {
            showCallHistory(CallHistory.fromProto(callHistoryProto));
        }

        @Override
        public void onRequestResult(int result) {
            refreshCallHistory();
        }

        @Override
        public void onDeleteCallHistoryResult(int result, List<PhoneProtos.DeleteCallHistoryInput> inputList) {
            refreshCallHistory();
        }
    };

    private void showCallHistory(CallHistory history) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PSICallHistoryFragment) {
            ((PSICallHistoryFragment) fragment).dialHistoryEntryRefresh(history);
        }
    }

    private void refreshCallHistory() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PSICallHistoryFragment) {
            ((PSICallHistoryFragment) fragment).scheduleUpdate();
        }
    }

    @Override
    public void onViewCreatedExtra() {
        // The listener is added before the base setup and removed before the base teardown, so it
        // is live only while the view is.
        IPSICallLogServiceListenerUI.getInstance().addListener(callLogListener);
        super.onViewCreatedExtra();
    }

    @Override
    public void onDestroyViewExtra() {
        IPSICallLogServiceListenerUI.getInstance().removeListener(callLogListener);
        super.onDestroyViewExtra();
    }
}
