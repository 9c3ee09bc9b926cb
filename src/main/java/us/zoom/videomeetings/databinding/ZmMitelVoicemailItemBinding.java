/*
 * Creates or wraps a swipeable voicemail list row and keeps eleven required child views as final
 * fields. Both inflate overloads end in bind. bind looks up each child in declaration order and
 * throws NullPointerException with the missing id's resource name as soon as one is absent, so
 * later lookups never run. Only when all eleven are found does bind cast the root to
 * ZMPrismSwipeLayout and build the binding. Callers then read the fields directly; nothing here
 * changes them after construction.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belrozo.videobox.view.AvatarView;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.layout.ZMPrismSwipeLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.PresenceStateView;

/** Binds zm_mitel_voicemail_item: content, txtBuddyName, txtCallNo, txtDate, txtDuration, checkSelectItem, avatarView, imgPresence, layoutUnreadLabel, btnMarkAsRead, btnDelete. */
public final class ZmMitelVoicemailItemBinding implements ViewBinding {
    /**
     * Typed as the swipe layout rather than a plain View, so getRoot can return it with that type
     * and callers need no cast.
     */
    @NonNull
    private final ZMPrismSwipeLayout rootView;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView txtBuddyName;
    @NonNull
    public final TextView txtCallNo;
    @NonNull
    public final ZMPrismTextView txtDate;
    @NonNull
    public final TextView txtDuration;
    @NonNull
    public final CheckBox checkSelectItem;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final PresenceStateView imgPresence;
    @NonNull
    public final TextView layoutUnreadLabel;
    @NonNull
    public final ZMPrismButton btnMarkAsRead;
    @NonNull
    public final ZMPrismButton btnDelete;

    /**
     * Only bind calls this, after all eleven lookups succeed, so every field is non-null.
     */
    private ZmMitelVoicemailItemBinding(@NonNull ZMPrismSwipeLayout rootView, @NonNull LinearLayout content, @NonNull TextView txtBuddyName, @NonNull TextView txtCallNo, @NonNull ZMPrismTextView txtDate, @NonNull TextView txtDuration, @NonNull CheckBox checkSelectItem, @NonNull AvatarView avatarView, @NonNull PresenceStateView imgPresence, @NonNull TextView layoutUnreadLabel, @NonNull ZMPrismButton btnMarkAsRead, @NonNull ZMPrismButton btnDelete) {
        this.rootView = rootView;
        this.content = content;
        this.txtBuddyName = txtBuddyName;
        this.txtCallNo = txtCallNo;
        this.txtDate = txtDate;
        this.txtDuration = txtDuration;
        this.checkSelectItem = checkSelectItem;
        this.avatarView = avatarView;
        this.imgPresence = imgPresence;
        this.layoutUnreadLabel = layoutUnreadLabel;
        this.btnMarkAsRead = btnMarkAsRead;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public ZMPrismSwipeLayout getRoot() {
        // The covariant return type lets callers use ZMPrismSwipeLayout's own methods on the root.
        return rootView;
    }

    @NonNull
    public static ZmMitelVoicemailItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attachment: the root gets no layout params from a container, and
        // addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmMitelVoicemailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so parent only lends layout params. The addView
        // below attaches when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.zm_mitel_voicemail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Freshly inflated rows go through the same required-view checks as views passed to bind
        // directly.
        return bind(root);
    }

    @NonNull
    public static ZmMitelVoicemailItemBinding bind(@NonNull View rootView) {
        // Each pair of lines looks up one child and throws at once if it is absent. Unlike a
        // shared error path, each check builds its own message from that child's id. For example,
        // if imgPresence is missing, the first seven lookups succeed, the eighth throws naming
        // imgPresence, and the last three are never tried.
        LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content));
        TextView txtBuddyName = ViewBindings.findChildViewById(rootView, R.id.txtBuddyName);
        if (txtBuddyName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txtBuddyName));
        TextView txtCallNo = ViewBindings.findChildViewById(rootView, R.id.txtCallNo);
        if (txtCallNo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txtCallNo));
        // Typed as ZMPrismTextView, unlike the plain TextView fields around it; the layout must
        // declare that type at this id, or the assignment fails with ClassCastException.
        ZMPrismTextView txtDate = ViewBindings.findChildViewById(rootView, R.id.txtDate);
        if (txtDate == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txtDate));
        TextView txtDuration = ViewBindings.findChildViewById(rootView, R.id.txtDuration);
        if (txtDuration == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txtDuration));
        // A checkbox is required as well; its absence aborts binding here, before the avatar and
        // presence lookups.
        CheckBox checkSelectItem = ViewBindings.findChildViewById(rootView, R.id.checkSelectItem);
        if (checkSelectItem == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.checkSelectItem));
        AvatarView avatarView = ViewBindings.findChildViewById(rootView, R.id.avatarView);
        if (avatarView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatarView));
        PresenceStateView imgPresence = ViewBindings.findChildViewById(rootView, R.id.imgPresence);
        if (imgPresence == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imgPresence));
        TextView layoutUnreadLabel = ViewBindings.findChildViewById(rootView, R.id.layoutUnreadLabel);
        if (layoutUnreadLabel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutUnreadLabel));
        // Both buttons are required like every other child; an absent btnDelete is the last
        // failure bind can report.
        ZMPrismButton btnMarkAsRead = ViewBindings.findChildViewById(rootView, R.id.btnMarkAsRead);
        if (btnMarkAsRead == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnMarkAsRead));
        ZMPrismButton btnDelete = ViewBindings.findChildViewById(rootView, R.id.btnDelete);
        if (btnDelete == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnDelete));
        // The root cast runs only after all lookups succeed, so a missing child is reported before
        // a wrong root type. A root that is not a ZMPrismSwipeLayout throws ClassCastException
        // here.
        return new ZmMitelVoicemailItemBinding((ZMPrismSwipeLayout) rootView, content, txtBuddyName, txtCallNo, txtDate, txtDuration, checkSelectItem, avatarView, imgPresence, layoutUnreadLabel, btnMarkAsRead, btnDelete);
    }
}
