/*
 * Inflates the text-format menu layout and keeps three of its child views in final fields, so
 * callers reach them without looking them up again. inflate is the only way to create the binding:
 * the constructor is private and there is no bind method.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.toolbar.ZMRichTextToolbar;

/** Binds zm_im_input_text_format_menu: the close button and the format toolbar in its frame. */
public final class ZmImInputTextFormatMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView cancelFormatImage;
    @NonNull
    public final FrameLayout toolParentLayout;
    @NonNull
    public final ZMRichTextToolbar toolbarLayout;

    /**
     * Each child is looked up once here with findViewById under rootView. The fields are final, so
     * these references stay fixed for the life of the binding.
     */
    private ZmImInputTextFormatMenuBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        cancelFormatImage = rootView.findViewById(R.id.cancelFormatImage);
        toolParentLayout = rootView.findViewById(R.id.toolParentLayout);
        toolbarLayout = rootView.findViewById(R.id.toolbarLayout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmImInputTextFormatMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false means parent only supplies layout params, and the
        // addView below does the attaching. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.zm_im_input_text_format_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException.
        return new ZmImInputTextFormatMenuBinding((LinearLayout) root);
    }
}
