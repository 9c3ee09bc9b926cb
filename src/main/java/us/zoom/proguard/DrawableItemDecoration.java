package us.zoom.proguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A list divider drawn with its drawable (none: nothing is drawn); subclasses say where, in drawDividers. */
public abstract class DrawableItemDecoration extends RecyclerView.ItemDecoration {
    @NonNull
    protected final Context context;
    /** A rect subclasses reuse to measure a child's bounds while drawing. */
    @NonNull
    protected final Rect bounds = new Rect();
    @Nullable
    private Drawable drawable;

    public DrawableItemDecoration(@NonNull Context context) {
        this.context = context;
    }

    @Nullable
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(@Nullable Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null || drawable == null) {
            return;
        }
        drawDividers(c, parent);
    }

    public abstract void drawDividers(@NonNull Canvas canvas, @NonNull RecyclerView parent);
}
