/*
 * Holds a response that Gson parses from the SDK login and remaining-time endpoints. Gson fills
 * the private fields by their names, so each field name must match its JSON key exactly. Only
 * getters are exposed.
 */
package meeting.confcloud.cn.bizaudiosdk.webservice.bean;

public class ConfRemainedTimeEntity {
    private int status;
    private String message;
    /**
     * The spelling follows the JSON key, so renaming the field stops it from being filled.
     */
    private long remaind_time;
    /**
     * This value is kept as a string, unlike remaind_time, which is a long.
     */
    private String excess_time;
    private int accountType;
    private String confId;
    private String pass;
    private String siteSign;
    /**
     * These three int values are 0 when the key is missing from the JSON.
     */
    private int disableCaptureScreen;
    private int displayClaimHostButton;
    private int enableCaptureAndUpload;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getRemaind_time() {
        return remaind_time;
    }

    public String getExcess_time() {
        return excess_time;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getConfId() {
        return confId;
    }

    public String getPass() {
        return pass;
    }

    public String getSiteSign() {
        return siteSign;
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
}
