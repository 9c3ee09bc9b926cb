/*
 * Builds a popup list from the meeting history PririDexSDKUtils keeps under historyKey. Tapping a
 * number stores it in the single instance for getMeetingNumber, closes the window and calls
 * popwindowClick. The caller shows the returned window, and every dismissal calls
 * refreshHistoryImg.
 */
package cn.priridex.BVUltra.common.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.priridex.BVUltra.common.interfaces.PopwindowClickListener;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;

/** The list of meetings joined before, under the meeting number field; picking one fills it in. */
public class PopwindowUtil {
    private static final PopwindowUtil INSTANCE = new PopwindowUtil();
    /**
     * Shared by every screen using the instance; empty until the first pick and kept until the
     * next.
     */
    private String meetingNumber = "";

    public static PopwindowUtil getmInstance() {
        return INSTANCE;
    }

    /** The number picked last. */
    public String getMeetingNumber() {
        return meetingNumber;
    }

    /** The list, for the caller to show under the field. */
    public PopupWindow showSelectNumberPoupWindow(Activity activity, int width, PopwindowClickListener listener, int historyKey) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        PopupWindow window = new PopupWindow(list, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The stored history starts with a comma, so ",123,456" splits into "", "123" and "456".
        for (String number : PririDexSDKUtils.getInstance(activity).getMeetingIdToSP(historyKey)) {
            // Empty entries are skipped, so an empty history gives a window with no rows.
            if (TextUtils.isEmpty(number)) continue;
            TextView item = new TextView(activity);
            item.setText(number);
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(v -> {
                // Stored before the listener runs, so popwindowClick can read it through
                // getMeetingNumber.
                meetingNumber = number;
                window.dismiss();
                listener.popwindowClick();
            });
            list.addView(item);
        }
        // dismiss triggers this on every close, so after a pick refreshHistoryImg runs before
        // popwindowClick.
        window.setOnDismissListener(listener::refreshHistoryImg);
        return window;
    }
}
