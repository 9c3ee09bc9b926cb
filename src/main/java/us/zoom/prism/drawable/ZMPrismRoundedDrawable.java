/*
 * Wraps GradientDrawable as a rectangle with property-style setters for radius, fill and stroke,
 * plus per-corner radius getters. Stroke colour and width are kept here because setStroke takes
 * both at once, so each stroke setter re-applies the stored pair.
 */
package us.zoom.prism.drawable;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** A rectangle with rounded corners, a fill colour and an optional stroke. */
public class ZMPrismRoundedDrawable extends GradientDrawable {
    /**
     * With transparent and zero as the starting values, setting only the colour or only the width
     * shows no stroke until the other is set.
     */
    private int strokeColor = Color.TRANSPARENT;
    private float strokeWidth = 0f;

    public ZMPrismRoundedDrawable() {
        setShape(RECTANGLE);
    }

    public float getRadius() {
        return getCornerRadius();
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setFillColor(int color) {
        setColor(color);
    }

    public void setBackgroundColor(int color) {
        setColor(color);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        // setStroke takes whole pixels, so the width is rounded, e.g. 1.5f becomes 2.
        setStroke(Math.round(strokeWidth), strokeColor);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        setStroke(Math.round(strokeWidth), strokeColor);
    }

    public float getRadiusTopLeft() {
        return cornerRadius(0);
    }

    public float getRadiusTopRight() {
        return cornerRadius(1);
    }

    public float getRadiusBottomRight() {
        return cornerRadius(2);
    }

    public float getRadiusBottomLeft() {
        return cornerRadius(3);
    }

    /** Corner 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left (the order of corner radii). */
    private float cornerRadius(int corner) {
        float[] radii = getCornerRadii();
        // The radii array holds an x,y pair for each corner, so corner * 2 picks the x radius,
        // e.g. bottom-right (2) reads index 4; with no per-corner array, the single corner radius
        // applies.
        return radii != null ? radii[corner * 2] : getCornerRadius();
    }
}
