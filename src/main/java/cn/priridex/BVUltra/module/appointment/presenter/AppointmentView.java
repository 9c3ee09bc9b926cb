/*
 * Contract between the presenter and the booking screen: the presenter pulls form values through
 * getters (name, host key, start, length, repeat, live and other options, and localised error
 * texts) and pushes results back through the update and show calls. Options come back as ints or
 * strings just as the screen holds them; nothing here checks them.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.priridex.BVUltra.common.view.ruler.Block;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.module.common.BaseView;

/** The booking screen (FragmentAppointment) as AppointmentPresenter uses it. */
public interface AppointmentView extends BaseView {
    Context getcurContext();

    void initViews(boolean isShareUser);

    String getDefault_confName();

    String getHostKey();

    /** The start, local "yyyy-MM-dd HH:mm". */
    String getSelectedTime();

    /** Minutes. */
    int getTotalDuration();

    String getDurationHour();

    String getDurationMinutes();

    int getOptionJbh();

    int getIsCycle();

    String getCycleEndTime();

    int getOptionStartType();

    int getOptionVideoParticipants();

    int getOrdinaryPushFlowStatus();

    int getWaterMarkOPenStatus();

    int isDiyLive();

    String getLiveStreamURL();

    String getLiveStreamKey();

    String getLivingUrl();

    String getInterpretation();

    String getWaitingRoomState();

    int getMeetingAuthenticationStatus();

    String getLanguage();

    String getString_time();

    String getRequest_appoint_error_filed_required();

    String getInvalid_time_select_early();

    String getRequest_meetings_error();

    String getRequest_appoint_error_time_same();

    void setPartiesEnable(boolean enable);

    /**
     * Named like a getter but it is a callback: the screen receives the party-count options.
     */
    void getAvailableRooms(ArrayList<AvailableRoomsBean.NumPartiesBean> numParties);

    void updateConCurrenceMaxParties(long remainNumParties);

    void upDatePicker(String date, String time, String hours, String minutes);

    void updatePageFields(int fieldId, String value);

    /**
     * updateRuler sets a date together with its occupied blocks; the next two change only the
     * blocks or the selected index range.
     */
    void updateRuler(String date, List<Block> occupyBlocks);

    void updateRulerOccupyBlocks(List<Block> occupyBlocks);

    void updateRulerBySelectPeriod(int startIndex, int endIndex);

    void scrollRulerTo(int index);

    void showAppointSuccessExclusive(String meetingName, String meetingNumber, String startTime, String duration,
                                     String confNumParties, String virConfId, String parties);
}
