/*
 * Records one drawn stroke: the color and width it was drawn with and its points in order.
 * PaintView fills it during a touch and replays it after a layout change, and a transparent color
 * marks an eraser stroke.
 */
package com.alritix.android.view.paint;

import java.util.ArrayList;

public final class PaintStroke{
    private final ArrayList points;
    private int color;
    private float width;
    
    
    public final void addPoint(StrokePoint aPoint) {
        this.points.add(aPoint);
    }

    public final int getColor() {
        return this.color;
    }

    public final ArrayList getPoints() {
        return this.points;
    }

    public final float getWidth() {
        return this.width;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public PaintStroke() {
        super();
        this.points = new ArrayList();
    }

    public final void setWidth(float width) {
        this.width = width;
    }
}
