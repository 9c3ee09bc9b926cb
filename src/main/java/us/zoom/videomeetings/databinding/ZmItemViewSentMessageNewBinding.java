/*
 * Creates or wraps a message row view and keeps six required children as final fields. Both
 * inflate overloads end in bind. bind checks the children in a fixed order, from avatarView to
 * sessionListItemTitleView, and throws NullPointerException naming the first one it cannot find.
 * The binding is created only after every check passes.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

/** A row of the Sent page (zm_item_view_sent_message_new): the chat's avatar and name, time, reply note, text, edited note. */
public final class ZmItemViewSentMessageNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ZMPrismAvatarView avatarView;

    @NonNull
    public final ZMPrismTextView dateTimeText;

    @NonNull
    public final ZMPrismTextView editedText;

    @NonNull
    public final ZMPrismTextView messageText;

    @NonNull
    public final ZMPrismTextView replyToTv;

    @NonNull
    public final ZMPrismTextView sessionListItemTitleView;

    /**
     * Only bind calls this, and only after all six lookups succeed, so every field it receives is
     * non-null.
     */
    private ZmItemViewSentMessageNewBinding(@NonNull LinearLayout rootView, @NonNull ZMPrismAvatarView avatarView,
            @NonNull ZMPrismTextView dateTimeText, @NonNull ZMPrismTextView editedText,
            @NonNull ZMPrismTextView messageText, @NonNull ZMPrismTextView replyToTv,
            @NonNull ZMPrismTextView sessionListItemTitleView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.dateTimeText = dateTimeText;
        this.editedText = editedText;
        this.messageText = messageText;
        this.replyToTv = replyToTv;
        this.sessionListItemTitleView = sessionListItemTitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmItemViewSentMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no layout params from a container and
        // addView is never reached with a null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmItemViewSentMessageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is always false here, even when the caller asks to attach. parent only
        // supplies layout params, and the explicit addView below does the attaching. That call
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.zm_item_view_sent_message_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmItemViewSentMessageNewBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress; the error path reads it after a break.
        int id;
        // Each failed lookup breaks out of this block and skips the return. For example, if
        // editedText is absent, avatarView and dateTimeText are found first, the break leaves id
        // equal to editedText's id, and the message names editedText. messageText and the later
        // views are never looked up.
        missingId: {
            id = R.id.avatarView;
            ZMPrismAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.dateTimeText;
            ZMPrismTextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
            if (dateTimeText == null) {
                break missingId;
            }

            id = R.id.editedText;
            ZMPrismTextView editedText = ViewBindings.findChildViewById(rootView, id);
            if (editedText == null) {
                break missingId;
            }

            id = R.id.messageText;
            ZMPrismTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.replyToTv;
            ZMPrismTextView replyToTv = ViewBindings.findChildViewById(rootView, id);
            if (replyToTv == null) {
                break missingId;
            }

            id = R.id.sessionListItemTitleView;
            ZMPrismTextView sessionListItemTitleView = ViewBindings.findChildViewById(rootView, id);
            if (sessionListItemTitleView == null) {
                break missingId;
            }

            // All lookups passed at this point; the cast requires the root to be a LinearLayout.
            return new ZmItemViewSentMessageNewBinding((LinearLayout) rootView, avatarView, dateTimeText, editedText,
                    messageText, replyToTv, sessionListItemTitleView);
        }
        // Resolves the id recorded at the failing step into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
