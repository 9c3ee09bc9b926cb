package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A tip bubble: a rounded box (background, border, corner arc, shadow) that holds the tip's view
 * and places itself in its tip layer, either beside an anchor view or at a distance from one edge.
 * Sides: 0 left, 1 top, 2 right, 3 bottom.
 */
public class ZMTip extends FrameLayout {
    @Nullable
    private View anchor;
    private int anchorSide = -1;
    private int edgeSide = -1;
    private int edgeOffset;
    private int bgColor;
    private int borderColor;
    private int shadowColor;
    private int cornerArcSize;
    private float shadowRadius;
    private int overlyingType;
    private int arrowWidth;
    private int arrowHeight;

    public ZMTip(@NonNull Context context) {
        super(context);
    }

    /** Shows the tip beside the anchor, on the anchor's given side. */
    public void a(@Nullable View anchorView, int side) {
        anchor = anchorView;
        anchorSide = side;
    }

    /** The shadow: its blur radius, offset and colour (drawn as the bubble's elevation). */
    public void a(float radius, int dx, int dy, int color) {
        shadowRadius = radius;
        shadowColor = color;
        refreshBackground();
    }

    /** No arrow towards the anchor. */
    public void b() {
        b(0, 0);
    }

    /** The size of the arrow towards the anchor. */
    public void b(int width, int height) {
        arrowWidth = width;
        arrowHeight = height;
    }

    /** Shows the tip at the given side of its layer, offset pixels from that edge. */
    public void c(int side, int offset) {
        edgeSide = side;
        edgeOffset = offset;
    }

    @Override
    public void setBackgroundColor(int color) {
        bgColor = color;
        refreshBackground();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        refreshBackground();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        refreshBackground();
    }

    public void setCornerArcSize(int size) {
        cornerArcSize = size;
        refreshBackground();
    }

    /** Whether the tip lies over (1) or beside the content of its layer. */
    public void setOverlyingType(int type) {
        overlyingType = type;
    }

    private void refreshBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(cornerArcSize);
        if (borderColor != 0) {
            drawable.setStroke(1, borderColor);
        }
        setBackground(drawable);
        // A transparent shadow colour means no shadow at all.
        setElevation(shadowColor == 0 ? 0 : shadowRadius);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams lp = getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int side = anchor != null ? anchorSide : edgeSide;
        int margin = anchor != null ? anchorMargin() : edgeOffset;
        switch (side) {
            case 0:
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                params.leftMargin = margin;
                break;
            case 1:
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.topMargin = margin;
                break;
            case 2:
                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                params.rightMargin = margin;
                break;
            case 3:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = margin;
                break;
            default:
                params.gravity = Gravity.CENTER;
        }
        setLayoutParams(params);
        setVisibility(VISIBLE);
    }

    /** The distance from the layer's edge on the anchor's side to the anchor's far edge, so the tip clears the anchor. */
    private int anchorMargin() {
        View anchorView = anchor;
        if (anchorView == null || anchorSide == 1 || anchorSide == 0) {
            return anchorView == null ? 0 : (anchorSide == 1 ? anchorView.getBottom() : anchorView.getRight());
        }
        View root = anchorView.getRootView();
        return anchorSide == 3 ? root.getHeight() - anchorView.getTop() : root.getWidth() - anchorView.getLeft();
    }
}
