/*
 * Serialisable record of a call type, a call count and a nickname, filled through setters;
 * callCount is an int and reads 0 until it is set.
 */
package cn.priridex.BVUltra.model;


public class EventLogModel extends BaseModel {
    private String callType;
    private int callCount;
    private String nickName;

    public String getCallType() {
        return callType;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
