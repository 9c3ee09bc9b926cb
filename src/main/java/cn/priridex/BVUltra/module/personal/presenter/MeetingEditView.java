/*
 * Callbacks that MeetingEditPresenter uses to drive the meeting edit screen. It reads localized
 * messages and form values such as cycle end time, stream settings, interpretation, waiting room
 * and authentication type. It pushes back the fetched meeting, the prefilled form values, the
 * remaining concurrent-party count and a success signal. Loading, error and logout calls come from
 * BaseView.
 */
package cn.priridex.BVUltra.module.personal.presenter;

import android.content.Context;

import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.module.common.BaseView;

public interface MeetingEditView extends BaseView {

    String getRequest_modify_meeting_success();

    String getRequest_modify_meeting_error();

    String getRequest_modify_meeting_conflict();

    String getRequest_modify_meeting_no_durations();

    String getRequest_midify_meeting_time_early();

    String getHostkey();

    void showMeetingEditSuccess();

    void ordinaryPush(Meeting meeting);

    /**
     * Takes the start time already converted to local time, and the option flags already turned
     * from "1"/other strings into booleans.
     */
    void resetTimePicker(String startTime,int durations,String confName,Boolean optionJbh,
                         Boolean optionVideoHost,Boolean optionVideoParticipants,
                         String hostKey,String confNumParties,int confType,int beforeTime,int cycleId,
                         String cycleEndTime);
    String getCycleEndTime();
    int isDiyLive();//是否打开自定义流
    String getLiveStreamURL();
    String getLiveStreamKey();
    String getLivingUrl();
    String getInterpretation();
    Context getCurContext();
    void updateConCurrenceMaxParties(long remainUmParties);
    int getMeetingAuthenticationStatus();
    String getWaitingRoomState();//等待室状态
}
