package us.zoom.zmsg.view.mm.sticker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Shows a tip bubble (a text) next to a view of the meeting chat page, one at a time. */
public class StickerTipHelper {
    private final Context context;
    private PopupWindow popup;

    public StickerTipHelper(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    /** A tip without text at the anchor, moved by the offsets. */
    public void show(View anchor, int xOffset, int yOffset, CharSequence text, PMCStickerView.StickerDirection direction,
            Boolean showRight, boolean useInnerOffset) {
        showPopup(anchor, text, xOffset, yOffset, direction);
    }

    /** A tip with the text (and the info under it) at the anchor. */
    public void showText(View anchor, CharSequence text, CharSequence info, CharSequence extra,
            PMCStickerView.StickerDirection direction, Boolean showRight, boolean useInnerOffset) {
        CharSequence shown = text == null ? info : info == null ? text : text + "\n" + info;
        showPopup(anchor, shown, 0, 0, direction);
    }

    private void showPopup(View anchor, CharSequence text, int xOffset, int yOffset, PMCStickerView.StickerDirection direction) {
        dismiss();
        TextView tip = new TextView(context);
        tip.setText(text);
        popup = new PopupWindow(tip, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        tip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int y = direction == PMCStickerView.StickerDirection.UP ? yOffset : yOffset - anchor.getHeight() - tip.getMeasuredHeight();
        popup.showAsDropDown(anchor, xOffset, y, Gravity.START);
    }
}
