/*
 * Gives typed access to the views of the zm_pbx_new_chatmail_bottom_sheet layout. inflate() builds
 * the tree, and bind() requires five descendants by ID in a fixed order, throwing at the first one
 * that is missing. The root is cast to ZMPrismLinearLayout only when all five are found, and it is
 * what getRoot() returns.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.recyclerview.ZMPrismRecyclerView;
import us.zoom.prism.text.ZMPrismEditText;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPbxNewChatmailBottomSheetBinding implements ViewBinding {
    @NonNull
    public final ZMPrismEditText etConversationTopic;
    @NonNull
    public final ZMPrismEditText etSelectedContact;
    @NonNull
    public final ZMPrismLinearLayout layoutInfoSetting;
    @NonNull
    public final ZMPrismRecyclerView rvContactList;
    /**
     * Set from the view given to bind(), not from a lookup; getRoot() returns it typed as
     * ZMPrismLinearLayout.
     */
    @NonNull
    private final ZMPrismLinearLayout rootView;
    @NonNull
    public final ZMPrismTextView tvWarning;

    /**
     * Private, so the only way to get an instance is bind(), after every lookup has succeeded.
     */
    private ZmPbxNewChatmailBottomSheetBinding(@NonNull ZMPrismLinearLayout rootView, @NonNull ZMPrismEditText etConversationTopic, @NonNull ZMPrismEditText etSelectedContact, @NonNull ZMPrismLinearLayout layoutInfoSetting, @NonNull ZMPrismRecyclerView rvContactList, @NonNull ZMPrismTextView tvWarning) {
        this.rootView = rootView;
        this.etConversationTopic = etConversationTopic;
        this.etSelectedContact = etSelectedContact;
        this.layoutInfoSetting = layoutInfoSetting;
        this.rvContactList = rvContactList;
        this.tvWarning = tvWarning;
    }

    @NonNull
    public static ZmPbxNewChatmailBottomSheetBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the final throw can name whichever view came back
        // null.
        int id = R.id.etConversationTopic;
        // A view with this ID but another class fails at the cast with ClassCastException, not
        // with the missing-view exception.
        ZMPrismEditText etConversationTopic = (ZMPrismEditText) ViewBindings.findChildViewById(view, id);
        if (etConversationTopic != null) {
            id = R.id.etSelectedContact;
            ZMPrismEditText etSelectedContact = (ZMPrismEditText) ViewBindings.findChildViewById(view, id);
            if (etSelectedContact != null) {
                id = R.id.layoutInfoSetting;
                ZMPrismLinearLayout layoutInfoSetting = (ZMPrismLinearLayout) ViewBindings.findChildViewById(view, id);
                if (layoutInfoSetting != null) {
                    id = R.id.rvContactList;
                    ZMPrismRecyclerView rvContactList = (ZMPrismRecyclerView) ViewBindings.findChildViewById(view, id);
                    if (rvContactList != null) {
                        id = R.id.tvWarning;
                        ZMPrismTextView tvWarning = (ZMPrismTextView) ViewBindings.findChildViewById(view, id);
                        if (tvWarning != null) {
                            // Casting the root here, after the lookups, means a wrong root type is
                            // reported only once all five IDs are present.
                            return new ZmPbxNewChatmailBottomSheetBinding((ZMPrismLinearLayout) view, etConversationTopic, etSelectedContact, layoutInfoSetting, rvContactList, tvWarning);
                        }
                    }
                }
            }
        }
        // Example: with tvWarning absent, four lookups pass, id is R.id.tvWarning, and the message
        // ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ZmPbxNewChatmailBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZmPbxNewChatmailBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false; the parent, when given, only supplies layout params for the
        // root.
        View view = layoutInflater.inflate(R.layout.zm_pbx_new_chatmail_bottom_sheet, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return this.rootView;
    }
}
