/*
 * Callbacks for the personal meeting room screen. They supply the host-key password and lock
 * switch, give error texts, take the fetched room and signal a successful update.
 */
package cn.priridex.BVUltra.module.personal.presenter;

import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.module.common.BaseView;

public interface PersonalMeetingSettingView extends BaseView {

    String getRequest_modify_meeting_falied();
    String getRequset_hostKey_null();
    String getRequest_modify_meeting_success();
    String getPassword();
    int getFrontBeforeHost();

    void personalMeetingSettingSuccess();
    void resetMsg(Meeting msg);
}
