/*
 * Exposes the menu buttons that zm_chat_input_text_menus adds to a parent container. inflate
 * places the layout's views directly into the parent and then builds the binding on that parent.
 * The constructor finds each button by id and keeps it, so the instance's root is the caller's
 * container.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Binds zm_chat_input_text_menus (a merge into TextMenusView): the chat input's menu buttons. */
public final class ZmChatInputTextMenusBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageButton menuImage;
    @NonNull
    public final ImageButton menuCamera;
    @NonNull
    public final ImageButton menuFile;
    @NonNull
    public final ImageButton menuEmoji;
    @NonNull
    public final ImageButton menuAudio;
    @NonNull
    public final ImageButton menuMore;
    @NonNull
    public final ImageButton richTextPanelBtn;

    private ZmChatInputTextMenusBinding(@NonNull View rootView) {
        this.rootView = rootView;
        menuImage = rootView.findViewById(R.id.menuImage);
        menuCamera = rootView.findViewById(R.id.menuCamera);
        menuFile = rootView.findViewById(R.id.menuFile);
        menuEmoji = rootView.findViewById(R.id.menuEmoji);
        menuAudio = rootView.findViewById(R.id.menuAudio);
        menuMore = rootView.findViewById(R.id.menuMore);
        richTextPanelBtn = rootView.findViewById(R.id.richTextPanelBtn);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmChatInputTextMenusBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate with a non-null parent attaches the inflated views to that
        // parent. The returned view is not kept here, and the parent becomes the binding's root.
        inflater.inflate(R.layout.zm_chat_input_text_menus, parent);
        return new ZmChatInputTextMenusBinding(parent);
    }
}
