package us.zoom.uicommon.dialog;

import android.content.Context;

/** A message dialog: a title, a message and up to two buttons. */
public class ZmMessageDialog extends ZmAlertDialog {
    protected ZmMessageDialog(Context context) {
        super(context);
    }

    public static class Builder extends ZmAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
