/*
 * Gives typed access to the views of fragment_customize_tab_bar: a LinearLayout root, cancel and
 * save buttons, a tab list, and two text actions. inflate builds the layout and passes the root to
 * bind. bind looks up each child by ID and casts the root to LinearLayout, so the layout's root
 * must be a LinearLayout. Callers read the public final fields and get the root from getRoot.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Binds fragment_customize_tab_bar: the tab reorder sheet. */
public final class FragmentCustomizeTabBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final RecyclerView tabListRv;
    @NonNull
    public final TextView matchMyDesktopSidebarTv;
    @NonNull
    public final TextView resetToDefaultTv;

    private FragmentCustomizeTabBarBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnSave,
            @NonNull RecyclerView tabListRv, @NonNull TextView matchMyDesktopSidebarTv, @NonNull TextView resetToDefaultTv) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.tabListRv = tabListRv;
        this.matchMyDesktopSidebarTv = matchMyDesktopSidebarTv;
        this.resetToDefaultTv = resetToDefaultTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCustomizeTabBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so the inflated root itself, not the parent, comes
        // back for bind. It is added to the parent only when asked, and that needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_customize_tab_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCustomizeTabBarBinding bind(@NonNull View rootView) {
        // Looks up each view under the root by its ID. The argument order must match the
        // constructor's parameter order.
        return new FragmentCustomizeTabBarBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnCancel),
                rootView.findViewById(R.id.btnSave), rootView.findViewById(R.id.tabListRv),
                rootView.findViewById(R.id.matchMyDesktopSidebarTv), rootView.findViewById(R.id.resetToDefaultTv));
    }
}
