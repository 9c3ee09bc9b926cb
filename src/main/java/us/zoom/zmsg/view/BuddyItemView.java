/*
 * A contact row built in code: the constructor inflates zm_buddy_item into a horizontal,
 * vertically centred layout and wires the action button. setBuddyItem fills in the name and avatar
 * and clears the signature. The button shows only when setActionVisible(true) was given and a
 * listener is present, and this is re-checked only in setActionVisible or refreshActionState. A
 * button tap reaches the listener only when it is an ItemActionListener.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.proguard.AvatarViewProvider;
import us.zoom.proguard.ChatAppPictureUtils;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/** A contact's row (layout zm_buddy_item): avatar, name, signature and an action button. */
public class BuddyItemView extends LinearLayout {
    /** Hears the row's action button. */
    public interface ActionClickListener {
    }

    /** Takes the action itself (true), or has the contact picked. */
    public interface ItemActionListener extends ActionClickListener {
        boolean handleAction(Object item);

        void onBuddySelected(@Nullable ZmBuddyMetaInfo item);
    }

    @Nullable
    private ZmBuddyMetaInfo item;
    @Nullable
    private ActionClickListener listener;
    private boolean actionVisible;

    public BuddyItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        // 8dp turned into pixels with the screen density, so density 2.0 gives 16px; the cast
        // drops any fraction.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.zm_buddy_item, this);
        findViewById(R.id.btnAction).setOnClickListener(v -> {
            // The item is first offered to handleAction, and only a false result passes it on to
            // onBuddySelected. With a plain ActionClickListener or no listener the tap does
            // nothing, and the item is null if setBuddyItem was never called.
            if (listener instanceof ItemActionListener && !((ItemActionListener) listener).handleAction(item)) {
                ((ItemActionListener) listener).onBuddySelected(item);
            }
        });
    }

    public void setBuddyItem(@NonNull ZmBuddyMetaInfo item) {
        this.item = item;
        ((TextView) findViewById(R.id.txtScreenName)).setText(item.getScreenName());
        // Clears the signature left from an earlier contact so a reused row does not show it;
        // callers set the new one afterwards.
        setSignature(null);
        AvatarViewProvider.getAvatarController((ZMPrismAvatarView) findViewById(R.id.avatarView))
                .showBuilder(ChatAppPictureUtils.toAvatarBuilder(item));
    }

    public void setSignature(@Nullable String signature) {
        TextView view = findViewById(R.id.txtSignature);
        view.setText(signature);
        view.setVisibility(signature == null || signature.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** What a screen reader says of the row: the name, then the signature. */
    @NonNull
    public String getDescription() {
        CharSequence name = ((TextView) findViewById(R.id.txtScreenName)).getText();
        CharSequence signature = ((TextView) findViewById(R.id.txtSignature)).getText();
        // An empty signature gives just the name; otherwise name "A" and signature "B" give "A,
        // B".
        return signature.length() == 0 ? name.toString() : name + ", " + signature;
    }

    public void setActionVisible(boolean visible) {
        actionVisible = visible;
        refreshActionState();
    }

    public void setOnActionClickListner(@Nullable ActionClickListener listener) {
        // Setting the listener does not update the button's visibility; call refreshActionState
        // afterwards for that.
        this.listener = listener;
    }

    public void refreshActionState() {
        findViewById(R.id.btnAction).setVisibility(actionVisible && listener != null ? View.VISIBLE : View.GONE);
    }
}
