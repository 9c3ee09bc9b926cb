/*
 * Record of failed logins for one login name: a count, a locking flag kept as a string, and the
 * last failure time, also kept as a string.
 */
package cn.priridex.BVUltra.model;


public class LoginFalied extends BaseModel {
    private String loginName;
    private int count;
    /**
     * A String rather than a boolean, so callers compare text values, not true or false.
     */
    private String isLocking;
    private String lastFaliedTime;

    public String getLoginName() {
        return loginName;
    }

    public int getCount() {
        return count;
    }

    public String getIsLocking() {
        return isLocking;
    }

    public String getLastFaliedTime() {
        return lastFaliedTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsLocking(String isLocking) {
        this.isLocking = isLocking;
    }

    public void setLastFaliedTime(String lastFaliedTime) {
        this.lastFaliedTime = lastFaliedTime;
    }
}
