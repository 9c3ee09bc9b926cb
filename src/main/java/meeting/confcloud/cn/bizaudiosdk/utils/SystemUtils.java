package meeting.confcloud.cn.bizaudiosdk.utils;

public class SystemUtils {
}
