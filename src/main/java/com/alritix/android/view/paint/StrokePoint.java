/*
 * Holds one stroke position as mutable floats; PaintView reads a point at exactly (0, 0) as a
 * break in the line.
 */
package com.alritix.android.view.paint;

/**
 * a stroke point
 */
public final class StrokePoint {
    private float x;

    private float y;

    public StrokePoint(final PaintStroke stroke) {
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }
}
