/*
 * Inflates or binds zm_prism_color_picker_layout and holds typed references to its
 * ZMPrismLinearLayout root and nine child views. Both inflate overloads lead to bind. bind
 * resolves the children in field order and throws NullPointerException naming the first id it
 * cannot find. It calls the private constructor only when all nine are present, so every public
 * field of a binding is non-null.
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
import us.zoom.prism.colorpicker.ZMPrismColorGradientView;
import us.zoom.prism.colorpicker.ZMPrismColorGridView;
import us.zoom.prism.colorpicker.ZmPrismColorSliderView;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

/** Binds zm_prism_color_picker_layout. */
public final class ZmPrismColorPickerLayoutBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. The typed children are separate public final fields.
     */
    @NonNull
    private final ZMPrismLinearLayout rootView;

    @NonNull
    public final ZMPrismLinearLayout zmPrismColorGradientLayout;

    @NonNull
    public final ZMPrismColorGradientView zmPrismColorGradientView;

    @NonNull
    public final ZMPrismColorGridView zmPrismColorGridView;

    @NonNull
    public final ZMPrismButton zmPrismColorPickerAddButton;

    @NonNull
    public final ZMPrismButton zmPrismColorPickerCancelButton;

    @NonNull
    public final ZMPrismTextView zmPrismColorPickerTitle;

    /**
     * Typed as plain View, so any view class at this id passes the lookup without a cast failure.
     */
    @NonNull
    public final View zmPrismColorPreviewSwatch;

    @NonNull
    public final ZmPrismColorSliderView zmPrismColorSliderView;

    @NonNull
    public final ZMPrismTextView zmPrismHexDisplay;

    /**
     * Private, so instances come only from bind after all nine children have been found.
     */
    private ZmPrismColorPickerLayoutBinding(@NonNull ZMPrismLinearLayout rootView, @NonNull ZMPrismLinearLayout zmPrismColorGradientLayout, @NonNull ZMPrismColorGradientView zmPrismColorGradientView, @NonNull ZMPrismColorGridView zmPrismColorGridView, @NonNull ZMPrismButton zmPrismColorPickerAddButton, @NonNull ZMPrismButton zmPrismColorPickerCancelButton, @NonNull ZMPrismTextView zmPrismColorPickerTitle, @NonNull View zmPrismColorPreviewSwatch, @NonNull ZmPrismColorSliderView zmPrismColorSliderView, @NonNull ZMPrismTextView zmPrismHexDisplay) {
        this.rootView = rootView;
        this.zmPrismColorGradientLayout = zmPrismColorGradientLayout;
        this.zmPrismColorGradientView = zmPrismColorGradientView;
        this.zmPrismColorGridView = zmPrismColorGridView;
        this.zmPrismColorPickerAddButton = zmPrismColorPickerAddButton;
        this.zmPrismColorPickerCancelButton = zmPrismColorPickerCancelButton;
        this.zmPrismColorPickerTitle = zmPrismColorPickerTitle;
        this.zmPrismColorPreviewSwatch = zmPrismColorPreviewSwatch;
        this.zmPrismColorSliderView = zmPrismColorSliderView;
        this.zmPrismHexDisplay = zmPrismHexDisplay;
    }

    @Override
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent to resolve layout params against and does not attach.
     */
    @NonNull
    public static ZmPrismColorPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPrismColorPickerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes the layout params here. The view is added to parent by hand when
        // asked, and bind receives the inflated view rather than parent.
        View root = inflater.inflate(R.layout.zm_prism_color_picker_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPrismColorPickerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, and a missing view breaks out with that id still set. For
        // example, if zmPrismColorPickerTitle is absent, the five lookups before it passed and the
        // last three never run. Returning from inside the block is the only way past the throw.
        missingId: {
            id = R.id.zmPrismColorGradientLayout;
            // ViewBindings.findChildViewById searches beneath the root, not the root itself. A
            // view of another class at an id fails with ClassCastException at the typed
            // assignment.
            ZMPrismLinearLayout zmPrismColorGradientLayout = ViewBindings.findChildViewById(rootView, id);
            if (zmPrismColorGradientLayout == null) {
                break missingId;
            }

            id = R.id.zmPrismColorGradientView;
            ZMPrismColorGradientView zmPrismColorGradientView = ViewBindings.findChildViewById(rootView, id);
            if (zmPrismColorGradientView == null) {
                break missingId;
            }

            id = R.id.zmPrismColorGridView;
            ZMPrismColorGridView zmPrismColorGridView = ViewBindings.findChildViewById(rootView, id);
            if (zmPrismColorGridView == null) {
                break missingId;
            }

            id = R.id.zmPrismColorPickerAddButton;
            ZMPrismButton zmPrismColorPickerAddButton = ViewBindings.findChildViewById(rootView, id);
            if (zmPrismColorPickerAddButton == null) {
                break missingId;
            }

            id = R.id.zmPrismColorPickerCancelButton;
            ZMPrismButton zmPrismColorPickerCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (zmPrismColorPickerCancelButton == null) {
                break missingId;
            }

            id = R.id.zmPrismColorPickerTitle;
            ZMPrismTextView zmPrismColorPickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (zmPrismColorPickerTitle == null) {
                break missingId;
            }

            id = R.id.zmPrismColorPreviewSwatch;
            // Because the target type is View, this check catches only an absent id, not a view of
            // an unexpected class.
            View zmPrismColorPreviewSwatch = ViewBindings.findChildViewById(rootView, id);
            if (zmPrismColorPreviewSwatch == null) {
                break missingId;
            }

            id = R.id.zmPrismColorSliderView;
            ZmPrismColorSliderView zmPrismColorSliderView = ViewBindings.findChildViewById(rootView, id);
            if (zmPrismColorSliderView == null) {
                break missingId;
            }

            id = R.id.zmPrismHexDisplay;
            ZMPrismTextView zmPrismHexDisplay = ViewBindings.findChildViewById(rootView, id);
            if (zmPrismHexDisplay == null) {
                break missingId;
            }

            // The root cast happens only after all nine lookups, so a non-ZMPrismLinearLayout root
            // raises ClassCastException here.
            return new ZmPrismColorPickerLayoutBinding((ZMPrismLinearLayout) rootView, zmPrismColorGradientLayout, zmPrismColorGradientView, zmPrismColorGridView, zmPrismColorPickerAddButton, zmPrismColorPickerCancelButton, zmPrismColorPickerTitle, zmPrismColorPreviewSwatch, zmPrismColorSliderView, zmPrismHexDisplay);
        }
        // Reached only through a break. getResourceName expands id into its full package:id/name
        // form for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
