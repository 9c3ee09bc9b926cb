/*
 * Binds the phone number validation form: a country code text inside its own layout, a number edit
 * field inside another layout, and a continue button, all under a ZMPrismLinearLayout root.
 * inflate loads the layout and sends the root to bind. bind looks up five children by id in order,
 * then uses the root itself as rootLayout. If any lookup fails, it throws naming the first missing
 * id.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.text.ZMPrismEditText;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPhoneNumberValidationLayoutBinding implements ViewBinding {
    @NonNull
    private final ZMPrismLinearLayout rootView;

    @NonNull
    public final ZMPrismButton continueBtn;

    @NonNull
    public final ZMPrismTextView countryCodeTxt;

    @NonNull
    public final ZMPrismLinearLayout countryCodeTxtLayout;

    @NonNull
    public final ZMPrismLinearLayout enterPhoneNumberLayout;

    @NonNull
    public final ZMPrismEditText phoneNumberEditText;

    /**
     * Same object as rootView and getRoot. bind assigns it from the root rather than finding it by
     * id.
     */
    @NonNull
    public final ZMPrismLinearLayout rootLayout;

    private ZmPhoneNumberValidationLayoutBinding(@NonNull ZMPrismLinearLayout rootView,
            @NonNull ZMPrismButton continueBtn,
            @NonNull ZMPrismTextView countryCodeTxt,
            @NonNull ZMPrismLinearLayout countryCodeTxtLayout,
            @NonNull ZMPrismLinearLayout enterPhoneNumberLayout,
            @NonNull ZMPrismEditText phoneNumberEditText,
            @NonNull ZMPrismLinearLayout rootLayout) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.countryCodeTxt = countryCodeTxt;
        this.countryCodeTxtLayout = countryCodeTxtLayout;
        this.enterPhoneNumberLayout = enterPhoneNumberLayout;
        this.phoneNumberEditText = phoneNumberEditText;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPhoneNumberValidationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPhoneNumberValidationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps parent's layout params while leaving the
        // attach to the explicit addView. That call throws NullPointerException if attachToParent
        // is true and parent is null.
        View root = inflater.inflate(R.layout.zm_phone_number_validation_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPhoneNumberValidationLayoutBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the error.
        int id;
        // Breaking out of this labeled block skips the return, and id then holds the id of the
        // first view not found. For example, it is R.id.countryCodeTxtLayout when continueBtn and
        // countryCodeTxt exist but that layout does not.
        missingId: {
            id = R.id.continueBtn;
            ZMPrismButton continueBtn = ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }

            id = R.id.countryCodeTxt;
            ZMPrismTextView countryCodeTxt = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeTxt == null) {
                break missingId;
            }

            id = R.id.countryCodeTxtLayout;
            ZMPrismLinearLayout countryCodeTxtLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeTxtLayout == null) {
                break missingId;
            }

            id = R.id.enterPhoneNumberLayout;
            ZMPrismLinearLayout enterPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (enterPhoneNumberLayout == null) {
                break missingId;
            }

            id = R.id.phoneNumberEditText;
            ZMPrismEditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberEditText == null) {
                break missingId;
            }

            // findChildViewById cannot return the root, since it searches only the root's
            // children, so the root is cast instead. A root of another type throws
            // ClassCastException, but only after all five children were found.
            ZMPrismLinearLayout rootLayout = (ZMPrismLinearLayout) rootView;

            return new ZmPhoneNumberValidationLayoutBinding((ZMPrismLinearLayout) rootView,
                    continueBtn, countryCodeTxt, countryCodeTxtLayout, enterPhoneNumberLayout,
                    phoneNumberEditText, rootLayout);
        }
        // getResourceName gives the package-qualified name of the failing id, which goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
