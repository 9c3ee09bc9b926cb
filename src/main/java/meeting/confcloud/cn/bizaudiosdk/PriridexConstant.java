package meeting.confcloud.cn.bizaudiosdk;

public class PriridexConstant {
    /** Base address of the backend; BizVideoService sets it from the app's server setting. */
    public static String API_ADDRESS = "";
    public static final String SPFILENAME = "bizaudiosdk";
    public static final String SPUNAME = "userName";
    public static final int JSON_RESULT_SUCCESS = 100;
}
