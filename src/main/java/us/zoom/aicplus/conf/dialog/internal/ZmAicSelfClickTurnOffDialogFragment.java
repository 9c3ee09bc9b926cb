/*
 * Reuses the received turn-off dialog. It changes only the dialog-manager key and the prompt item,
 * which the meeting SDK's prompt service builds from the current conference scope each time it is
 * requested.
 */
package us.zoom.aicplus.conf.dialog.internal;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.aicplus.conf.data.AicDialogFragmentType;
import us.zoom.aicplus.conf.dialog.receive.ZmReceiveAicTurnOffDialogFragment;
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.ConfInstInfo;

public class ZmAicSelfClickTurnOffDialogFragment extends ZmReceiveAicTurnOffDialogFragment {
    @Override
    protected AicDialogFragmentType getDialogType() {
        return AicDialogFragmentType.ZmAicSelfClickTurnOffDialogFragment;
    }

    @Override
    protected ConfAppProtos.MeetingPromptItem getPromptItem() {
        ZmMeetingSDKMgr instance = ZmMeetingSDKMgr.INSTANCE;
        ConfInstInfo scope = instance.core().conf().getScope();
        return instance.core().conf().promptService().buildPromptItem(scope);
    }
}
