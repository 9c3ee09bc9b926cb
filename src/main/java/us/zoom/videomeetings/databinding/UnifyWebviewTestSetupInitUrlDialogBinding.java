/*
 * Wraps a dialog layout whose ZMPrismLinearLayout root holds a text field, three radio buttons and
 * the RadioGroup around them, and exposes each of them as a final field. Callers either inflate
 * the layout through one of the inflate overloads, which all end in bind, or call bind on a view
 * tree they already hold. bind resolves every child by id and fails with a NullPointerException
 * naming the first id it cannot find, so a binding that is returned never has a null view field.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.radiobutton.ZMPrismRadioButton;
import us.zoom.prism.text.textfield.ZMPrismTextField;
import us.zoom.videomeetings.R;

public final class UnifyWebviewTestSetupInitUrlDialogBinding implements ViewBinding {
    @NonNull
    public final ZMPrismTextField inputCustomUrl;
    @NonNull
    private final ZMPrismLinearLayout rootView;
    @NonNull
    public final ZMPrismRadioButton selectCustom;
    @NonNull
    public final ZMPrismRadioButton selectHybrid;
    @NonNull
    public final ZMPrismRadioButton selectTa;
    @NonNull
    public final RadioGroup selectType;

    private UnifyWebviewTestSetupInitUrlDialogBinding(@NonNull ZMPrismLinearLayout rootView,
            @NonNull ZMPrismTextField inputCustomUrl, @NonNull ZMPrismRadioButton selectCustom,
            @NonNull ZMPrismRadioButton selectHybrid, @NonNull ZMPrismRadioButton selectTa,
            @NonNull RadioGroup selectType) {
        this.rootView = rootView;
        this.inputCustomUrl = inputCustomUrl;
        this.selectCustom = selectCustom;
        this.selectHybrid = selectHybrid;
        this.selectTa = selectTa;
        this.selectType = selectType;
    }

    @NonNull
    public static UnifyWebviewTestSetupInitUrlDialogBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so the error names the missing one.
        int id;
        // The labelled block lets each failed lookup jump straight to the shared error code below
        // it; only a complete set of views reaches the return inside the block.
        missingId: {
            // Lookups run in field order, so when several views are absent the message names
            // input_custom_url before select_custom, and so on down the list.
            id = R.id.input_custom_url;
            ZMPrismTextField inputCustomUrl = ViewBindings.findChildViewById(rootView, id);
            if (inputCustomUrl == null) {
                break missingId;
            }

            id = R.id.select_custom;
            ZMPrismRadioButton selectCustom = ViewBindings.findChildViewById(rootView, id);
            if (selectCustom == null) {
                break missingId;
            }

            id = R.id.select_hybrid;
            ZMPrismRadioButton selectHybrid = ViewBindings.findChildViewById(rootView, id);
            if (selectHybrid == null) {
                break missingId;
            }

            id = R.id.select_ta;
            ZMPrismRadioButton selectTa = ViewBindings.findChildViewById(rootView, id);
            if (selectTa == null) {
                break missingId;
            }

            id = R.id.select_type;
            RadioGroup selectType = ViewBindings.findChildViewById(rootView, id);
            if (selectType == null) {
                break missingId;
            }

            // The root is cast only after all five children are found, so a root of another class
            // passes every id check and then fails here with ClassCastException.
            return new UnifyWebviewTestSetupInitUrlDialogBinding((ZMPrismLinearLayout) rootView,
                    inputCustomUrl, selectCustom, selectHybrid, selectTa, selectType);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UnifyWebviewTestSetupInitUrlDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout parameters from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifyWebviewTestSetupInitUrlDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the new root gets layout parameters from it; attaching is left
        // to the next step so the root is added at most once. With attachToParent true, parent
        // must not be null or addView throws.
        View root = inflater.inflate(R.layout.unify_webview_test_setup_init_url_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }
}
