package us.zoom.uicommon.dialog;

import android.content.Context;

/** The alert dialog of the meeting's AI companion requests: a {@link ZmAlertDialog} whose texts change while it shows. */
public class CommonAlertDialog extends ZmAlertDialog {

    protected CommonAlertDialog(Context context) {
        super(context);
    }

    protected CommonAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends ZmAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        protected ZMAlertDialog newDialog(Context context, int theme) {
            return theme == 0 ? new CommonAlertDialog(context) : new CommonAlertDialog(context, theme);
        }
    }
}
