package us.zoom.proguard;

import org.json.JSONException;
import org.json.JSONObject;

import com.belrozo.videobox.cci.ZmZCCHybridPreMeetingFragment;

import us.zoom.uicommon.activity.ZMActivity;

/** Helpers of the contact-center hybrid pre-meeting page. */
public final class ZccHybridUtils {
    private static final String TAG = "ZccHybridUtils";
    /** The page's receiver of the app's messages. */
    private static final String JS_RECEIVER = "window.zccHybridReceiver";

    private ZccHybridUtils() {
    }

    /** The script that hands the page an event of the given type with no data. */
    public static String buildJsMessage(int type) {
        return buildJsMessage(type, "");
    }

    /** The script that hands the page {"type": type, "data": data}. */
    public static String buildJsMessage(int type, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            message.put("data", data == null ? "" : data);
        } catch (JSONException e) {
            Logger2.error(TAG, e, "buildJsMessage failed");
        }
        return JS_RECEIVER + " && " + JS_RECEIVER + "(" + message + ")";
    }

    /**
     * While a pre-meeting page is up, a new page URL goes to that page (it reloads with it) instead of
     * opening a second one: true when it was handed on so.
     */
    public static boolean interceptShow(ZMActivity activity, String preMeetingUrl) {
        if (ZmZCCHybridPreMeetingFragment.webView == null) {
            return false;
        }
        ZmZCCHybridPreMeetingFragment.switchToHybridVideo(activity, preMeetingUrl);
        return true;
    }
}
