/*
 * Holds the buttons and the FrameLayout that zm_chat_input_text_menus_group places into a caller's
 * container. inflate adds the layout's views to that container, and the constructor then looks up
 * each view by id under it. The binding's root is therefore the container rather than a view from
 * the layout.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Binds zm_chat_input_text_menus_group (a merge into TextMenusGroupView): the menu's place, voice, send and the edit buttons. */
public final class ZmChatInputTextMenusGroupBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final FrameLayout opeartionParentLayout;
    @NonNull
    public final ImageButton voiceButton;
    @NonNull
    public final ImageButton sendButton;
    @NonNull
    public final Button cancelEditButton;
    @NonNull
    public final Button confirmEditButton;
    @NonNull
    public final Button btnCancelSchedule;
    @NonNull
    public final Button btnEditSchedule;

    /**
     * Each field takes whatever View.findViewById returns for its id. The search covers the
     * container and everything under it, including children that were there before this layout was
     * added.
     */
    private ZmChatInputTextMenusGroupBinding(@NonNull View rootView) {
        this.rootView = rootView;
        opeartionParentLayout = rootView.findViewById(R.id.opeartionParentLayout);
        voiceButton = rootView.findViewById(R.id.voiceButton);
        sendButton = rootView.findViewById(R.id.sendButton);
        cancelEditButton = rootView.findViewById(R.id.cancelEditButton);
        confirmEditButton = rootView.findViewById(R.id.confirmEditButton);
        btnCancelSchedule = rootView.findViewById(R.id.btnCancelSchedule);
        btnEditSchedule = rootView.findViewById(R.id.btnEditSchedule);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmChatInputTextMenusGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate with a non-null parent attaches the layout's views to parent.
        // Passing that container to the constructor makes it the binding's root.
        inflater.inflate(R.layout.zm_chat_input_text_menus_group, parent);
        return new ZmChatInputTextMenusGroupBinding(parent);
    }
}
