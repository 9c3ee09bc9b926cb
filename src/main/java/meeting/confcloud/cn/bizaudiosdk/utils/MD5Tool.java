package meeting.confcloud.cn.bizaudiosdk.utils;

/** The MD5 of App 1's backend requests (the prj sdk's). */
public class MD5Tool {
    /** MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String getMD5(String text) {
        return com.prj.sdk.algo.MD5Tool.getMD5(text);
    }

    public static String getMD5Digest(String text) {
        return getMD5(text);
    }
}
