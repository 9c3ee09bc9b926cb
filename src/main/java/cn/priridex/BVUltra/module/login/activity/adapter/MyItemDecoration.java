/*
 * Reserves one pixel below each RecyclerView row with getItemOffsets, and onDraw paints a line
 * into that pixel for every row on screen.
 */
package cn.priridex.BVUltra.module.login.activity.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel grey line under each row. */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public MyItemDecoration() {
        // An opaque light grey in ARGB form.
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are visited, so only rows on screen get a line, drawn in the
        // pixel that getItemOffsets reserved.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
