/*
 * Reply with an int status, Chinese and English messages and a remaining-time count; it extends
 * nothing, so unlike the models it is not serialisable.
 */
package cn.priridex.BVUltra.module.Meeting;

public class ConfRemainedTimeEntity {
    private int status;
    private String message_cn;
    private String message_en;
    /**
     * Only a parser that writes fields directly can fill it, as it has no setter.
     */
    private int remaind_time;

    public int getStatus() {
        return status;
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

    public void setMessage_cn(String message_cn) {
        this.message_cn = message_cn;
    }

    public void setMessage_en(String message_en) {
        this.message_en = message_en;
    }

    /** Seconds the meeting has left. */
    public int getRemaind_time() {
        return remaind_time;
    }
}
