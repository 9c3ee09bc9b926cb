/*
 * Binds the SMS text list item layout, turning a LinearLayout root into typed references for its
 * status icon, progress bar, message text, sender name and surrounding panels. Callers either use
 * inflate, which loads the layout and may attach it, or call bind on a view that is already
 * inflated. bind looks up each required child in a fixed order and stops at the first one missing,
 * so a binding that gets built has every field non-null. panelMsgLayout is not looked up: it is
 * the root itself, the same object getRoot returns.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.ZMSimpleEmojiTextView;
import us.zoom.zmsg.view.emoji.CommonEmojiTextView;

public final class ZmPbxSmsTextItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ZMPrismTextView btnShowOriginal;

    @NonNull
    public final ImageView imgStatus;

    @NonNull
    public final TextView newMessage;

    /**
     * Same instance as rootView. bind sets it by casting the root, not by an id lookup.
     */
    @NonNull
    public final LinearLayout panelMsgLayout;

    @NonNull
    public final LinearLayout panelTextMessage;

    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final CommonEmojiTextView txtMessage;

    @NonNull
    public final ZMSimpleEmojiTextView txtScreenName;

    @NonNull
    public final LinearLayout zmMessageListItemTitleLinear;

    private ZmPbxSmsTextItemBinding(@NonNull LinearLayout rootView,
            @NonNull ZMPrismTextView btnShowOriginal,
            @NonNull ImageView imgStatus,
            @NonNull TextView newMessage,
            @NonNull LinearLayout panelMsgLayout,
            @NonNull LinearLayout panelTextMessage,
            @NonNull ProgressBar progressBar1,
            @NonNull CommonEmojiTextView txtMessage,
            @NonNull ZMSimpleEmojiTextView txtScreenName,
            @NonNull LinearLayout zmMessageListItemTitleLinear) {
        this.rootView = rootView;
        this.btnShowOriginal = btnShowOriginal;
        this.imgStatus = imgStatus;
        this.newMessage = newMessage;
        this.panelMsgLayout = panelMsgLayout;
        this.panelTextMessage = panelTextMessage;
        this.progressBar1 = progressBar1;
        this.txtMessage = txtMessage;
        this.txtScreenName = txtScreenName;
        this.zmMessageListItemTitleLinear = zmMessageListItemTitleLinear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPbxSmsTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPbxSmsTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and then calling addView lets the inflater use parent's layout params
        // while the attach decision is made here. attachToParent true with a null parent throws
        // NullPointerException from addView.
        View root = inflater.inflate(R.layout.zm_pbx_sms_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPbxSmsTextItemBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the error.
        int id;
        // Any failed lookup breaks out of this labeled block. That skips the return and lands on
        // the error code below, with id still holding the id that failed.
        missingId: {
            id = R.id.btnShowOriginal;
            ZMPrismTextView btnShowOriginal = ViewBindings.findChildViewById(rootView, id);
            if (btnShowOriginal == null) {
                break missingId;
            }

            id = R.id.imgStatus;
            ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R.id.newMessage;
            TextView newMessage = ViewBindings.findChildViewById(rootView, id);
            if (newMessage == null) {
                break missingId;
            }

            // The root is cast rather than looked up because findChildViewById searches only the
            // root's descendants and would not return the root itself. A root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout panelMsgLayout = (LinearLayout) rootView;

            id = R.id.panel_textMessage;
            LinearLayout panelTextMessage = ViewBindings.findChildViewById(rootView, id);
            if (panelTextMessage == null) {
                break missingId;
            }

            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.txtMessage;
            CommonEmojiTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            id = R.id.txtScreenName;
            ZMSimpleEmojiTextView txtScreenName = ViewBindings.findChildViewById(rootView, id);
            if (txtScreenName == null) {
                break missingId;
            }

            id = R.id.zm_message_list_item_title_linear;
            LinearLayout zmMessageListItemTitleLinear = ViewBindings.findChildViewById(rootView, id);
            if (zmMessageListItemTitleLinear == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new ZmPbxSmsTextItemBinding((LinearLayout) rootView, btnShowOriginal, imgStatus,
                    newMessage, panelMsgLayout, panelTextMessage, progressBar1, txtMessage,
                    txtScreenName, zmMessageListItemTitleLinear);
        }
        // Worked case: btnShowOriginal and imgStatus resolve but newMessage does not. Then id is
        // R.id.newMessage, and the message names that resource in the package:type/entry form that
        // getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
