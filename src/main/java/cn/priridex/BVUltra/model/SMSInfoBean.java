package cn.priridex.BVUltra.model;


public class SMSInfoBean extends BaseModel {
    private int status;
    private String message;
    private String smsCodeId;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSmsCodeId() {
        return smsCodeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSmsCodeId(String smsCodeId) {
        this.smsCodeId = smsCodeId;
    }
}
