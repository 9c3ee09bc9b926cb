/*
 * A ZMAlertDialog with two setters that change the title and message of a dialog already built,
 * for example to update a countdown while it shows. Its Builder returns its own type from the
 * resource-id setters and makes a ZmAlertDialog, and CommonAlertDialog's builder extends it in
 * turn.
 */
package us.zoom.uicommon.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

/** A {@link ZMAlertDialog} whose title can change while it shows (a countdown, for instance). */
public class ZmAlertDialog extends ZMAlertDialog {

    protected ZmAlertDialog(Context context) {
        super(context);
    }

    protected ZmAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setTitleText(@Nullable CharSequence title) {
        // Passes straight to AlertDialog's setTitle, which also updates a dialog that is already
        // showing.
        setTitle(title);
    }

    public void setMessageText(@Nullable CharSequence message) {
        setMessage(message);
    }

    public static class Builder extends ZMAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setTitle(int titleId) {
            super.setTitle(titleId);
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        protected ZMAlertDialog newDialog(Context context, int theme) {
            // As in the base builder, a theme of 0 keeps the context's theme, and any other value
            // goes to the two-argument constructor.
            return theme == 0 ? new ZmAlertDialog(context) : new ZmAlertDialog(context, theme);
        }
    }
}
