/*
 * Handles smart-summary bridge actions on the hosting fragment: showing a summary action menu with
 * the raw payload, or opening message translation settings. Both go through the app's
 * jump-to-message handler and act only when it is enabled. Every action returns no event, and
 * incoming messages are ignored.
 */
package us.zoom.zimmsg.module;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.List;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.api.chat.ISmartSummaryService;
import us.zoom.proguard.JumpToMessageHandler;
import us.zoom.proguard.MessageEnvelope;
import us.zoom.proguard.BaseBridgeService;
import us.zoom.proguard.AppContextHolder3;
import us.zoom.proguard.ZraModule;
import us.zoom.proguard.BridgeActions;
import us.zoom.proguard.BridgeEvent;

public class ZmIMSmartSummaryServiceImpl extends BaseBridgeService implements ISmartSummaryService {

    public static final String TAG = "ZmIMSmartSummaryServiceImpl";

    @Override
    @Nullable
    public ZraModule createModule(ZmMainboardType moduleType) {
        return null;
    }

    @Override
    public String getModuleName() {
        return TAG;
    }

    @Override
    public List<String> getActions() {
        return BridgeActions.SMART_SUMMARY_ACTIONS;
    }

    @Override
    @Nullable
    public BridgeEvent onAction(String action, String payload) {
        switch (action) {
            case "DLAct_ShowMenuCard":
                handleShowMenuCardInSummary(payload);
                break;
            case "DLAct_OpenMessageTranslationOnChatSettings":
                Fragment fragment = getAppFragment();
                JumpToMessageHandler jumpToMessageHandler = AppContextHolder3.Companion.getInstance().getJumpToMessageHandler();
                // Translation settings open only when the handler is enabled, but the tablet
                // dismissal below runs either way.
                if (jumpToMessageHandler.isEnabled()) {
                    jumpToMessageHandler.navigateToTranslationSetting(fragment);
                }
                // On tablets a dialog-hosted app is closed after navigating; a null fragment fails
                // the instanceof test and is skipped.
                if (fragment instanceof DialogFragment && ZmDeviceUtils.isTabletNew(fragment.getContext())) {
                    ((DialogFragment) fragment).dismiss();
                }
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * The payload is forwarded unparsed; with no hosting fragment or a disabled handler nothing is
     * shown.
     */
    private void handleShowMenuCardInSummary(String payload) {
        Fragment fragment = getAppFragment();
        if (fragment != null) {
            JumpToMessageHandler jumpToMessageHandler = AppContextHolder3.Companion.getInstance().getJumpToMessageHandler();
            if (jumpToMessageHandler.isEnabled()) {
                jumpToMessageHandler.showSummaryActionMenuDialog(fragment, payload);
            }
        }
    }

    /**
     * No-op: this service reacts only to bridge actions.
     */
    @Override
    public <T> void onMessageReceived(MessageEnvelope<T> messageEnvelope) {

    }
}
