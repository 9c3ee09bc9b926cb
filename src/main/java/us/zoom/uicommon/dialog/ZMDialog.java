/*
 * A ZMAlertDialog whose Builder narrows the return type of its CharSequence setters, so a chain of
 * them stays a ZMDialog.Builder and ends in a create() typed as ZMDialog. The setters that take
 * resource ids are inherited and return the base builder type.
 */
package us.zoom.uicommon.dialog;

import android.content.Context;
import android.content.DialogInterface;

/** A plain alert dialog of the app: title, message and two buttons, built by its Builder. */
public class ZMDialog extends ZMAlertDialog {
    protected ZMDialog(Context context) {
        super(context);
    }

    /** ZMAlertDialog's builder, whose setters keep this type and which makes a ZMDialog. */
    public static class Builder extends ZMAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setTitle(CharSequence title) {
            // Each override only calls the base setter, which stores the value in the base
            // builder, and then returns this.
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        @Override
        protected ZMAlertDialog newDialog(Context context, int theme) {
            // This always uses the one-argument constructor, so the dialog has the context's theme
            // whatever setTheme was given.
            return new ZMDialog(context);
        }

        @Override
        public ZMDialog create() {
            // The cast holds because newDialog above only ever makes a ZMDialog.
            return (ZMDialog) super.create();
        }
    }
}
