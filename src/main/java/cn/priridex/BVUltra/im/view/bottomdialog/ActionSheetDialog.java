/*
 * Builds a bottom sheet of text rows in one vertical LinearLayout: a title row, the items in the
 * order added, and a cancel row. builder must run first, since it creates the dialog and the rows
 * that the setters use. show moves the cancel row to the end before displaying. Tapping an item
 * closes the sheet, then reports its 1-based position.
 */
package cn.priridex.BVUltra.im.view.bottomdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cn.priridex.BVUltra.R;

/** A list of choices sliding up from the bottom, with a cancel row; items are numbered from 1. */
public class ActionSheetDialog {
    public enum SheetItemColor {
        /**
         * Each color is a hex string, parsed by Color.parseColor into an ARGB int every time
         * toColor is called.
         */
        Blue("#037BFF"), Red("#FD4A2E"), BLACK("#000000");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public int toColor() {
            return Color.parseColor(color);
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private BottomSheetDialog dialog;
    private LinearLayout content;
    private TextView title;
    private TextView cancel;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new BottomSheetDialog(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        title = row("", SheetItemColor.BLACK);
        content.addView(title);
        // The cancel row is created here but not yet added; show appends it so it stays after
        // every item.
        cancel = row(context.getString(R.string.cancel), SheetItemColor.Blue);
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
        return this;
    }

    private TextView row(String text, SheetItemColor color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color.toColor());
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        view.setPadding(0, 32, 0, 32);
        return view;
    }

    public ActionSheetDialog setTitle(String text) {
        title.setText(text);
        // Null or empty hides the title row. Until setTitle runs, the row shows with empty text.
        title.setVisibility(text == null || text.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setBottomTextColor(SheetItemColor color) {
        cancel.setTextColor(color.toColor());
        return this;
    }

    public ActionSheetDialog addSheetItem(String[] items, SheetItemColor color, OnSheetItemClickListener listener) {
        for (int i = 0; i < items.length; i++) {
            // Numbering restarts at 1 for each call, so two calls of two items each both report 1
            // and 2.
            int which = i + 1;
            TextView item = row(items[i], color);
            item.setOnClickListener(v -> {
                // The sheet closes before the listener runs.
                dialog.dismiss();
                listener.onClick(which);
            });
            content.addView(item);
        }
        return this;
    }

    public void show() {
        // Removing and then re-adding moves cancel to the end. removeView does nothing if cancel
        // is not yet a child, so repeated show calls keep a single cancel row.
        content.removeView(cancel);
        content.addView(cancel);
        dialog.show();
    }
}
