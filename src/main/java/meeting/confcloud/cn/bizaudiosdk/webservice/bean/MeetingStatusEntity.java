/*
 * Holds the response of checkConfTimeForSdk, parsed by Gson into private fields by name, with
 * getters only. Keys missing from the JSON leave the int fields at 0 and the String fields null.
 */
package meeting.confcloud.cn.bizaudiosdk.webservice.bean;

public class MeetingStatusEntity {
    private int status;
    private String message;
    private int accountType;
    private String confId;
    /**
     * These three come as ints and are read as they were sent.
     */
    private int disableCaptureScreen;
    private int displayClaimHostButton;
    private int enableCaptureAndUpload;
    private String siteSign;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getConfId() {
        return confId;
    }

    public int getDisableCaptureScreen() {
        return disableCaptureScreen;
    }

    public int getDisplayClaimHostButton() {
        return displayClaimHostButton;
    }

    public int getEnableCaptureAndUpload() {
        return enableCaptureAndUpload;
    }

    public String getSiteSign() {
        return siteSign;
    }
}
