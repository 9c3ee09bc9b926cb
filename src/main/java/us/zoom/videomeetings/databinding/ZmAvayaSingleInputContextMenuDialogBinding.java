/*
 * Gives a single-input dialog typed access to its title, a text field, a switch and a save button
 * under a linear layout root. Either inflate method leads to bind. bind resolves the four views in
 * order and throws as soon as one is missing, naming its resource, so each field of a returned
 * binding refers to a found view.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.zoom.videomeetings.R;

/** Binds zm_avaya_single_input_context_menu_dialog: tvTitle, etContent, switchInput, btnSave. */
public final class ZmAvayaSingleInputContextMenuDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final SwitchCompat switchInput;
    @NonNull
    public final Button btnSave;

    private ZmAvayaSingleInputContextMenuDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EditText etContent, @NonNull SwitchCompat switchInput, @NonNull Button btnSave) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.etContent = etContent;
        this.switchInput = switchInput;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmAvayaSingleInputContextMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root's layout params from the XML are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmAvayaSingleInputContextMenuDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root. Attaching is then done
        // here, which needs a non-null parent.
        View root = inflater.inflate(R.layout.zm_avaya_single_input_context_menu_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmAvayaSingleInputContextMenuDialogBinding bind(@NonNull View rootView) {
        // Lookups run in field order, and a failure stops bind before the later views are
        // searched.
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        // The resource name is looked up only on failure, giving a message that ends like
        // id/tvTitle rather than a number.
        if (tvTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
        EditText etContent = ViewBindings.findChildViewById(rootView, R.id.etContent);
        if (etContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.etContent));
        SwitchCompat switchInput = ViewBindings.findChildViewById(rootView, R.id.switchInput);
        if (switchInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.switchInput));
        Button btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave);
        if (btnSave == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnSave));
        // The cast requires the root to be a LinearLayout.
        return new ZmAvayaSingleInputContextMenuDialogBinding((LinearLayout) rootView, tvTitle, etContent, switchInput, btnSave);
    }
}
