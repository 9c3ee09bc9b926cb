/*
 * Inflates or binds zm_phone_tab_banner and holds typed references to its LinearLayout root and
 * six child views. inflate hands the new view to bind, which finds each child by id and passes
 * them all straight to the private constructor.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** The views of zm_phone_tab_banner, the phone tab's banner (PhoneTabBannerView). */
public final class ZmPhoneTabBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout actions;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView pageCount;
    @NonNull
    public final TextView subContent;
    @NonNull
    public final TextView title;

    private ZmPhoneTabBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actions,
            @NonNull CheckBox checkbox, @NonNull TextView content, @NonNull TextView pageCount,
            @NonNull TextView subContent, @NonNull TextView title) {
        this.rootView = rootView;
        this.actions = actions;
        this.checkbox = checkbox;
        this.content = content;
        this.pageCount = pageCount;
        this.subContent = subContent;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPhoneTabBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. The view is attached by hand when
        // attachToParent is true, and the binding wraps the inflated view, not parent.
        View root = inflater.inflate(R.layout.zm_phone_tab_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPhoneTabBannerBinding bind(@NonNull View rootView) {
        // Each findViewById result type is inferred from the matching constructor parameter. A
        // child of another class, such as a non-CheckBox at R.id.checkbox, therefore fails with
        // ClassCastException at this call. Unlike ViewBindings.findChildViewById, findViewById
        // also matches the root itself.
        return new ZmPhoneTabBannerBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.actions), rootView.findViewById(R.id.checkbox),
                rootView.findViewById(R.id.content), rootView.findViewById(R.id.pageCount),
                rootView.findViewById(R.id.subContent), rootView.findViewById(R.id.title));
    }
}
