/*
 * Receives a direct-share status in the wrapper's enum, together with the SDK handler and the
 * meeting ID or pairing code it concerns.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

import meeting.confcloud.cn.bizaudiosdk.menum.BizConfDirectShareStatus;
import us.zoom.sdk.IDirectShareViaMeetingIDOrPairingCodeHandler;

public interface PririDexIDirectShareServiceHelperEvent {
    void onDirectShareStatusUpdate(BizConfDirectShareStatus status, IDirectShareViaMeetingIDOrPairingCodeHandler handler, String meetingIDOrPairingCode);
}
