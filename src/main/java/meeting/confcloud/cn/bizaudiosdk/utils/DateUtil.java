package meeting.confcloud.cn.bizaudiosdk.utils;

public class DateUtil {
    /** Seconds since the epoch, as the backend's signatures use them. */
    public static long getTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
