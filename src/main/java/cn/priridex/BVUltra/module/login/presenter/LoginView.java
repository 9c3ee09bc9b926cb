/*
 * Callbacks a login presenter uses to drive its screen: navigation to home or login, message
 * strings and credentials it reads back, and results of meeting, binding and version checks.
 */
package cn.priridex.BVUltra.module.login.presenter;

import cn.priridex.BVUltra.model.LoginInfoMode;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.model.MettingZAKInfoMode;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.common.BaseView;

public interface LoginView extends BaseView {
    void isFirstChangepassword();

    String getHint_login_name_or_key();

    String getResponse_login_error();
    String getLoginFailedThreeTimes();

    void showUpdateSuccess(VersionModel version);

    void toHomeActivity();

    void toLoginActivity();

    void showToastMeetingIsExpire(String met_end_time);

    void checkMeetingNumberSuccess(boolean ispersonalid);

    void checkMeetingInfoNotOpen(String message);

    void loginInfoByUserAndSite(LoginInfoMode loginInfoMode);

    void isShowBindDialog(String userName, String password);

    /**
     * WelcomeActivity answers these from the cached AD or normal credentials, depending on whether
     * an AD site sign is cached.
     */
    String getUserName();

    String getPassword();

    void loginFailedExpired();

    void confInfoBymeetingNumber(MeetingInfo meetingInfo);

    void checkMeetingEndTimeSuccess();

    void checkSiteSignAD(boolean isSiteSignIsNull);

    void getMeetingZakBy(MettingZAKInfoMode mettingZAKInfoMode);

    void urlStartMeetingLoginFail(String meetingNumber);
}
