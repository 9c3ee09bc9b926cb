/*
 * Shows a drop-down menu under the anchor with two text entries; tapping one closes the menu and
 * then calls the matching listener method. The menu and window are built anew on each call, so the
 * single instance keeps no state between menus.
 */
package cn.priridex.BVUltra.common.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.priridex.BVUltra.R;

/** The sign-in screens' settings menu: about, and the server setting. */
public class PopwindowSetView {
    /**
     * Callers implement both; each runs only after the window has been dismissed.
     */
    public interface PopSetClickListener {
        void OnClickAbout();

        void OnClickServer();
    }

    private static final PopwindowSetView INSTANCE = new PopwindowSetView();

    public static PopwindowSetView getmInstance() {
        return INSTANCE;
    }

    public void showSelectNumberPoupWindow(Activity activity, View anchor, PopSetClickListener listener) {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFFFFFFFF);
        // Focusable, so the window takes key input such as back while it is shown.
        PopupWindow window = new PopupWindow(menu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        menu.addView(item(activity, activity.getString(R.string.menu_about), v -> {
            // Closing first means a listener that opens a dialog or screen doesn't show it under
            // the open menu.
            window.dismiss();
            listener.OnClickAbout();
        }));
        menu.addView(item(activity, activity.getString(R.string.menu_server_set), v -> {
            window.dismiss();
            listener.OnClickServer();
        }));
        window.showAsDropDown(anchor);
    }

    private static TextView item(Activity activity, String text, View.OnClickListener click) {
        TextView view = new TextView(activity);
        view.setText(text);
        // Padding is in raw pixels, not dp, so the entries look tighter on denser screens.
        view.setPadding(32, 24, 32, 24);
        view.setOnClickListener(click);
        return view;
    }
}
