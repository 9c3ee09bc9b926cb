/*
 * The Builder collects texts, views, up to three buttons and flags in its own fields, and create()
 * makes the dialog through the overridable newDialog() and copies them onto it. Two flags,
 * clickable links and stacked buttons, cannot be applied in create(), because the message view and
 * the buttons exist only once the dialog has built its views. So create() stores those two flags
 * on the dialog, and onStart() applies them each time the dialog starts. Subclass builders
 * override newDialog() to get their own dialog type filled the same way.
 */
package us.zoom.uicommon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/** The app's alert dialog: a title, a message or content view and up to three buttons, built by its Builder. */
public class ZMAlertDialog extends AlertDialog {
    private boolean verticalOptionStyle;
    private boolean linkClickable;

    protected ZMAlertDialog(Context context) {
        super(context);
    }

    protected ZMAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // By onStart the dialog's views are built, so the message is found by the platform id
        // android.R.id.message; the null check covers a layout without it.
        if (linkClickable) {
            // The message's links open on a tap.
            android.widget.TextView messageView = findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
            }
        }
        if (verticalOptionStyle) {
            // The buttons are stacked, one a row, instead of side by side.
            for (int which : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
                Button button = getButton(which);
                ViewParent parent = button != null ? button.getParent() : null;
                // A null button or a parent of another kind is passed over. The loop stops at the
                // first LinearLayout parent, so only that one parent is turned vertical.
                if (parent instanceof LinearLayout) {
                    ((LinearLayout) parent).setOrientation(LinearLayout.VERTICAL);
                    return;
                }
            }
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private View customTitle;
        /**
         * Indexes 0, 1 and 2 hold the positive, negative and neutral button, in the order that
         * create() maps onto BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
         */
        private final CharSequence[] buttonTexts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
        private boolean cancelable = true;
        private Boolean canceledOnTouchOutside;  // null: as the dialog's cancelable says
        private boolean verticalOptionStyle;
        private boolean linkClickable;
        private int theme;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            // context.getText keeps any styling of the string resource. An unknown id throws
            // Resources.NotFoundException here, when the title is set, and not later in create().
            title = context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        /** A view in the title's place (a title with its own close button, for instance). */
        public Builder setCustomTitle(View customTitle) {
            this.customTitle = customTitle;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return button(0, context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return button(1, context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        /** A dialog's only button (it takes the positive place). */
        public Builder setButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(textId, listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return button(2, context.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(2, text, listener);
        }

        /** The dialog's theme (a style resource); 0 keeps the context's. */
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /** Stacks the buttons vertically. */
        public Builder setVerticalOptionStyle(boolean verticalOptionStyle) {
            this.verticalOptionStyle = verticalOptionStyle;
            return this;
        }

        public Builder setVerticalButtons(boolean vertical) {
            // One of three names for the same flag; setButtonsStacked does the same.
            return setVerticalOptionStyle(vertical);
        }

        /** Stacks the buttons, one a row (as the vertical option style). */
        public Builder setButtonsStacked(boolean stacked) {
            return setVerticalOptionStyle(stacked);
        }

        public Builder setLinkClickable(boolean linkClickable) {
            this.linkClickable = linkClickable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * A second call for the same index replaces the earlier text and listener; two
         * setPositiveButton calls, for example, leave only the second.
         */
        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            buttonTexts[index] = text;
            buttonListeners[index] = listener;
            return this;
        }

        /** The dialog create() fills; a builder of a subclass makes its own kind. */
        protected ZMAlertDialog newDialog(Context context, int theme) {
            // A theme of 0 uses the one-argument constructor, so the dialog takes the context's
            // theme.
            return theme == 0 ? new ZMAlertDialog(context) : new ZMAlertDialog(context, theme);
        }

        /** Creates the dialog and shows it. */
        public ZMAlertDialog show() {
            ZMAlertDialog dialog = create();
            // Showing builds the dialog's views and runs onStart, where the link and stacking
            // flags take effect.
            dialog.show();
            return dialog;
        }

        public ZMAlertDialog create() {
            ZMAlertDialog dialog = newDialog(context, theme);
            // Only values that were set are applied, so a builder with no title leaves the
            // dialog's default title state.
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (customTitle != null) {
                dialog.setCustomTitle(customTitle);
            }
            // A button whose text was never set is skipped, even if a listener was given. A null
            // listener still gives a button that only closes the dialog.
            int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
            for (int i = 0; i < which.length; i++) {
                if (buttonTexts[i] != null) {
                    dialog.setButton(which[i], buttonTexts[i], buttonListeners[i]);
                }
            }
            // Cancelable is always applied and is true by default. Touch-outside is applied only
            // when it was set, and after cancelable.
            dialog.setCancelable(cancelable);
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            // Copied onto the dialog for onStart, which runs only once the dialog is shown.
            dialog.verticalOptionStyle = verticalOptionStyle;
            dialog.linkClickable = linkClickable;
            return dialog;
        }
    }
}
