/*
 * Result of a join check: an int status, the meeting name, and the message in Chinese and in
 * English, all filled through setters.
 */
package cn.priridex.BVUltra.model;


public class CheckJoinMeeting extends BaseModel {
    private int status;
    private String confName;
    /**
     * The caller picks message_cn or message_en; nothing here chooses by locale.
     */
    private String message_cn;
    private String message_en;

    public int getStatus() {
        return status;
    }

    public String getConfName() {
        return confName;
    }

    public String getMessage_cn() {
        return message_cn;
    }

    public String getMessage_en() {
        return message_en;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setMessage_cn(String message_cn) {
        this.message_cn = message_cn;
    }

    public void setMessage_en(String message_en) {
        this.message_en = message_en;
    }
}
