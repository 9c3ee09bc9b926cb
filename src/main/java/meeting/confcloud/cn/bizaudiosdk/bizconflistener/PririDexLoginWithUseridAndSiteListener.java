/*
 * Receives login success or failure with a numeric result and a message, and logout success with a
 * message.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public interface PririDexLoginWithUseridAndSiteListener {
    void loginWithUserAndSiteSuccess(long result, String message);

    void loginWithUserAndSiteFail(long result, String message);

    void logoutWithUserAndSiteSuccess(String message);
}
