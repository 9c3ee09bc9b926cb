/*
 * A status reply that adds one string, smsCodeId, with a getter and a setter.
 */
package cn.priridex.BVUltra.model;


public class SMSInfoBean extends StatusModel {
    private String smsCodeId;

    public String getSmsCodeId() {
        return smsCodeId;
    }

    public void setSmsCodeId(String smsCodeId) {
        this.smsCodeId = smsCodeId;
    }
}
