/*
 * Gives typed access to the views of the zm_pbx_new_chatmail_contact_item layout, whose root is a
 * ZMPrismConstraintLayout. bind() requires six descendants by ID, one after another, and throws at
 * the first missing one; the root is cast only once all six are found. inflate() builds the tree
 * from the layout and binds it straight away.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.prism.checkbox.ZMPrismCheckBox;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.view.IMPresenceStateView;

public final class ZmPbxNewChatmailContactItemBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatarView;
    /**
     * Typed as plain View, so any view class carrying this ID satisfies bind(); no cast is made
     * for it.
     */
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ZMPrismCheckBox checkBox;
    @NonNull
    public final IMPresenceStateView imgPresence;
    /**
     * Cast to RelativeLayout, so the layout may use that class or any subclass of it under this
     * ID.
     */
    @NonNull
    public final RelativeLayout layoutAvatar;
    @NonNull
    private final ZMPrismConstraintLayout rootView;
    @NonNull
    public final TextView txtName;

    /**
     * Only bind() calls this, once every lookup has returned a view.
     */
    private ZmPbxNewChatmailContactItemBinding(@NonNull ZMPrismConstraintLayout rootView, @NonNull AvatarView avatarView, @NonNull View bottomDivider, @NonNull ZMPrismCheckBox checkBox, @NonNull IMPresenceStateView imgPresence, @NonNull RelativeLayout layoutAvatar, @NonNull TextView txtName) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.bottomDivider = bottomDivider;
        this.checkBox = checkBox;
        this.imgPresence = imgPresence;
        this.layoutAvatar = layoutAvatar;
        this.txtName = txtName;
    }

    @NonNull
    public static ZmPbxNewChatmailContactItemBinding bind(@NonNull View view) {
        int id = R.id.avatarView;
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, id);
        if (avatarView != null) {
            id = R.id.bottom_divider;
            // No cast here, unlike the other lookups: the result is stored as returned.
            View bottomDivider = ViewBindings.findChildViewById(view, id);
            if (bottomDivider != null) {
                id = R.id.checkBox;
                ZMPrismCheckBox checkBox = (ZMPrismCheckBox) ViewBindings.findChildViewById(view, id);
                if (checkBox != null) {
                    id = R.id.imgPresence;
                    IMPresenceStateView imgPresence = (IMPresenceStateView) ViewBindings.findChildViewById(view, id);
                    if (imgPresence != null) {
                        id = R.id.layoutAvatar;
                        RelativeLayout layoutAvatar = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (layoutAvatar != null) {
                            id = R.id.txtName;
                            TextView txtName = (TextView) ViewBindings.findChildViewById(view, id);
                            if (txtName != null) {
                                // The root cast runs last, so a root that is not a
                                // ZMPrismConstraintLayout throws ClassCastException after all six
                                // lookups have passed.
                                return new ZmPbxNewChatmailContactItemBinding((ZMPrismConstraintLayout) view, avatarView, bottomDivider, checkBox, imgPresence, layoutAvatar, txtName);
                            }
                        }
                    }
                }
            }
        }
        // Example: if checkBox is missing, avatarView and bottomDivider are found, id is
        // R.id.checkBox, and the message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ZmPbxNewChatmailContactItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent the root gets no layout params from a container and stays detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZmPbxNewChatmailContactItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view itself below; attachToParent true
        // requires a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.zm_pbx_new_chatmail_contact_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ZMPrismConstraintLayout getRoot() {
        return this.rootView;
    }
}
