/*
 * Binds a bottom sheet header made of a merge layout, so its drag handle and toolbar are inflated
 * straight into the caller's parent. inflate adds the children to that parent and passes the
 * parent to bind, which makes the parent the binding's root. bind looks up the two views in order
 * and throws on the first one missing; otherwise it stores both in final fields.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDragHandleView;
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar;
import us.zoom.videomeetings.R;

/**
 * Binds zm_prism_standard_bottom_sheet_layout, a merge layout: its views go straight into the
 * sheet that inflates it, and that parent is the root.
 */
public final class ZmPrismStandardBottomSheetLayoutBinding implements ViewBinding {
    /**
     * The parent passed to inflate or bind, returned uncast by getRoot.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ZMPrismBottomSheetDragHandleView dragHandleView;

    @NonNull
    public final ZMPrismFullScreenDialogToolbar toolBar;

    private ZmPrismStandardBottomSheetLayoutBinding(@NonNull View rootView,
            @NonNull ZMPrismBottomSheetDragHandleView dragHandleView,
            @NonNull ZMPrismFullScreenDialogToolbar toolBar) {
        this.rootView = rootView;
        this.dragHandleView = dragHandleView;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Always attaches, because merge content cannot exist without a parent.
     */
    @NonNull
    public static ZmPrismStandardBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly because the annotation does not block a null argument at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The merged children land directly in parent, so there is no separate root view to return
        // or attach.
        inflater.inflate(R.layout.zm_prism_standard_bottom_sheet_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static ZmPrismStandardBottomSheetLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The drag handle is checked before the toolbar, so if both are missing the message
            // names the drag handle.
            id = R.id.dragHandleView;
            ZMPrismBottomSheetDragHandleView dragHandleView = ViewBindings.findChildViewById(rootView, id);
            if (dragHandleView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ZMPrismFullScreenDialogToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // The root is stored uncast because the parent can be any View type.
            return new ZmPrismStandardBottomSheetLayoutBinding(rootView, dragHandleView, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
