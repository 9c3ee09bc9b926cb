/*
 * Gives typed access to the views of the zm_pbx_message_multiple_send layout. inflate() builds the
 * view tree from that layout and hands its root to bind(), which looks up eleven descendants by
 * ID, one after another, and throws at the first one that is absent. The private constructor runs
 * only when every lookup succeeds, so every public field of a finished binding holds a view. The
 * root LinearLayout is stored twice, as rootView and as panelMsgLayout.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import us.zoom.zphone.zpbx.ui.sms.PBXMessageMultiFileLayout;
import us.zoom.zphone.zpbx.ui.sms.PBXMessageMultiImageLayout;

public final class ZmPbxMessageMultipleSendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ZMPrismTextView btnShowOriginal;
    @NonNull
    public final ImageView imgStatus;
    @NonNull
    public final PBXMessageMultiFileLayout multiFileLayout;
    @NonNull
    public final PBXMessageMultiImageLayout multiImageLayout;
    @NonNull
    public final TextView newMessage;
    /**
     * Filled from the root itself rather than by an ID lookup, so any change made through this
     * field also changes the view that getRoot() returns.
     */
    @NonNull
    public final LinearLayout panelMsgLayout;
    @NonNull
    public final LinearLayout panelTextMessage;
    @NonNull
    public final ProgressBar progressBar1;
    /**
     * Holds the stub, not its content: ViewStub.inflate() takes the stub out of the tree and puts
     * the inflated view in its place, and after that this reference no longer sits in the layout.
     */
    @NonNull
    public final ViewStub smsHideLayout;
    @NonNull
    public final CommonEmojiTextView txtMessage;
    @NonNull
    public final ZMSimpleEmojiTextView txtScreenName;
    @NonNull
    public final LinearLayout zmMessageListItemTitleLinear;

    private ZmPbxMessageMultipleSendBinding(@NonNull LinearLayout rootView, @NonNull ZMPrismTextView btnShowOriginal, @NonNull ImageView imgStatus, @NonNull PBXMessageMultiFileLayout multiFileLayout, @NonNull PBXMessageMultiImageLayout multiImageLayout, @NonNull TextView newMessage, @NonNull LinearLayout panelMsgLayout, @NonNull LinearLayout panelTextMessage, @NonNull ProgressBar progressBar1, @NonNull ViewStub smsHideLayout, @NonNull CommonEmojiTextView txtMessage, @NonNull ZMSimpleEmojiTextView txtScreenName, @NonNull LinearLayout zmMessageListItemTitleLinear) {
        this.rootView = rootView;
        this.btnShowOriginal = btnShowOriginal;
        this.imgStatus = imgStatus;
        this.multiFileLayout = multiFileLayout;
        this.multiImageLayout = multiImageLayout;
        this.newMessage = newMessage;
        this.panelMsgLayout = panelMsgLayout;
        this.panelTextMessage = panelTextMessage;
        this.progressBar1 = progressBar1;
        this.smsHideLayout = smsHideLayout;
        this.txtMessage = txtMessage;
        this.txtScreenName = txtScreenName;
        this.zmMessageListItemTitleLinear = zmMessageListItemTitleLinear;
    }

    @NonNull
    public static ZmPbxMessageMultipleSendBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so when the chain falls through it still holds the
        // ID of the first view that came back null, and the exception below names that view.
        int id = R.id.btnShowOriginal;
        // findChildViewById searches only below the given view, never the view itself, and returns
        // null when nothing matches; a match of another class fails at the cast with
        // ClassCastException instead.
        ZMPrismTextView btnShowOriginal = (ZMPrismTextView) ViewBindings.findChildViewById(view, id);
        if (btnShowOriginal != null) {
            id = R.id.imgStatus;
            ImageView imgStatus = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imgStatus != null) {
                id = R.id.multiFileLayout;
                PBXMessageMultiFileLayout multiFileLayout = (PBXMessageMultiFileLayout) ViewBindings.findChildViewById(view, id);
                if (multiFileLayout != null) {
                    id = R.id.multiImageLayout;
                    PBXMessageMultiImageLayout multiImageLayout = (PBXMessageMultiImageLayout) ViewBindings.findChildViewById(view, id);
                    if (multiImageLayout != null) {
                        id = R.id.newMessage;
                        TextView newMessage = (TextView) ViewBindings.findChildViewById(view, id);
                        if (newMessage != null) {
                            // The root view doubles as panelMsgLayout.
                            LinearLayout rootView = (LinearLayout) view;
                            // The root cast above runs only after the first five lookups pass, so
                            // a root that is not a LinearLayout throws ClassCastException rather
                            // than the missing-view exception.
                            id = R.id.panel_textMessage;
                            LinearLayout panelTextMessage = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (panelTextMessage != null) {
                                id = R.id.progressBar1;
                                ProgressBar progressBar1 = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                if (progressBar1 != null) {
                                    id = R.id.smsHideLayout;
                                    ViewStub smsHideLayout = (ViewStub) ViewBindings.findChildViewById(view, id);
                                    if (smsHideLayout != null) {
                                        id = R.id.txtMessage;
                                        CommonEmojiTextView txtMessage = (CommonEmojiTextView) ViewBindings.findChildViewById(view, id);
                                        if (txtMessage != null) {
                                            id = R.id.txtScreenName;
                                            ZMSimpleEmojiTextView txtScreenName = (ZMSimpleEmojiTextView) ViewBindings.findChildViewById(view, id);
                                            if (txtScreenName != null) {
                                                id = R.id.zm_message_list_item_title_linear;
                                                LinearLayout zmMessageListItemTitleLinear = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (zmMessageListItemTitleLinear != null) {
                                                    // rootView is passed twice, once for the private
                                                    // root and once for panelMsgLayout.
                                                    return new ZmPbxMessageMultipleSendBinding(rootView, btnShowOriginal, imgStatus, multiFileLayout, multiImageLayout, newMessage, rootView, panelTextMessage, progressBar1, smsHideLayout, txtMessage, txtScreenName, zmMessageListItemTitleLinear);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. Example: if txtMessage is absent, the first
        // eight lookups succeed, id ends as R.id.txtMessage, and the message is the prefix
        // followed by that ID's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ZmPbxMessageMultipleSendBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZmPbxMessageMultipleSendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here; the parent, when given, only supplies layout params
        // for the root, and attaching is done by hand below.
        View view = layoutInflater.inflate(R.layout.zm_pbx_message_multiple_send, viewGroup, false);
        if (attachToParent) {
            // attachToParent true needs a non-null viewGroup, since addView is called on it
            // directly.
            viewGroup.addView(view);
        }
        // bind() runs on the fresh tree, so a layout missing any bound ID fails here, right at
        // inflation.
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
