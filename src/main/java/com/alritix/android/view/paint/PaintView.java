/*
 * A finger-drawing view: touches build a smoothed Path that onDraw paints live over an offscreen
 * cache bitmap, and on lift the path is committed into that cache. Each stroke is also recorded as
 * a PaintStroke of scaled points in records, so onLayout can rebuild the cache at a new size by
 * refilling it with the background color and replaying every stroke. The cache bitmap and its
 * canvas are created by the first onDraw with a nonzero size. Until then onLayout skips its
 * rebuild, and a lift draws nothing into the cache.
 */
package com.alritix.android.view.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public final class PaintView extends View {
    /**
     * Offscreen image holding the finished strokes; cacheCanvas draws into it and is retargeted
     * when onLayout swaps in a resized bitmap.
     */
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    private Paint paint;
    /**
     * Smoothed path of the stroke in progress, in view coordinates; onLayout also reuses it as
     * scratch space while replaying records.
     */
    private Path path;
    /**
     * Previous accepted touch position, used both for the move threshold and as the control point
     * of the next quad segment.
     */
    private float lastX, lastY;
    /**
     * Last laid-out rectangle, kept only to detect a change in width or height.
     */
    private Rect bounds;
    /**
     * Strokes in drawing order; each is added on its down event, when it holds only its first
     * point.
     */
    private ArrayList records;
    /**
     * Stroke receiving points from the current gesture; a fresh one replaces it after each lift.
     */
    private PaintStroke mCurRecord;
    private int backgroundColor;
    /**
     * Touch points are divided by these when stored, and replay multiplies by the smaller of the
     * two; both start at 1, which leaves points unchanged.
     */
    private float scaleX, scaleY;

    /**
     * Rebuilds the cache when the laid-out size changes. A new bitmap is attached to cacheCanvas,
     * the background is repainted and every recorded stroke is replayed, and only then is the old
     * bitmap recycled.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (cacheBitmap != null) {
            int w = right - left, h = bottom - top;
            boolean resizCache = false;

            // The first layout after the cache exists always counts as a resize, even when the
            // size matches the bitmap.
            if (bounds == null) {
                bounds = new Rect(left, top, right, bottom);

                resizCache = true;
            } else {
                // A change on either axis, for example 400x300 becoming 400x600, triggers a
                // rebuild.
                if (((bounds != null) && (bounds.right - bounds.left != w))
                        || (bounds != null)
                        && (bounds.bottom - bounds.top != h)) {
                    resizCache = true;
                }

                if (bounds != null)
                    bounds.left = left;
                if (bounds != null)
                    bounds.top = top;
                if (bounds != null)
                    bounds.right = right;
                if (bounds != null)
                    bounds.bottom = bottom;
            }

            // A zero width or height keeps the current bitmap; the next real size rebuilds it.
            if (w <= 0 || h <= 0) {
                resizCache = false;
            }

            Bitmap bitmap = null;

            if (resizCache) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

                // cacheCanvas is pointed at the new bitmap before the replay below, so the strokes
                // land in the resized cache.
                if (cacheCanvas != null) {
                    cacheCanvas.setBitmap(bitmap);
                }
            }

            // update cache
            if (cacheCanvas != null) {
                cacheCanvas.save();
                // SRC replaces the whole cache with backgroundColor, the same fill that onDraw gives
                // a new cache.
                cacheCanvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);

                float scale = 1.0f;

                // With both factors nonzero, the smaller one is applied to both axes; for example,
                // 2 and 1.5 give 1.5.
                if ((scaleX != 0) && (scaleY != 0)) {

                    // find the min value that is prior using it to prevent
                    // to broken the viewer pointed value
                    if (scaleX > scaleY) {
                        scale = scaleY;
                    } else {
                        scale = scaleX;
                    }
                }

                // re-draw all recorded path to cache
                float pre_x = 0, pre_y = 0;
                PaintStroke record;
                StrokePoint point;
                int recordCount = records.size();

                for (int i = 0; i < recordCount; i++) {
                    record = (PaintStroke) records.get(i);

                    // Strokes without points are skipped, and a stroke with exactly one point is
                    // drawn as a single dot.
                    if (record.getPoints().isEmpty() == false) {
                        boolean first = true;

                        paint.setColor(record.getColor());

                        // A transparent stroke color marks an eraser, and CLEAR wipes the cache
                        // pixels under it instead of painting.
                        if (record.getColor() == Color.TRANSPARENT) {
                            // eraser line
                            paint.setStrokeWidth(record.getWidth());
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        } else {
                            paint.setStrokeWidth(record.getWidth());
                            paint.setXfermode(null);
                        }

                        path.reset();

                        int pointCount = record.getPoints().size();
                        float tmpX = 0;
                        float tmpY = 0;

                        // Each later point adds a quad whose control is the previous point and
                        // whose end is the midpoint. Points (10,10), (20,30), (40,30) give
                        // moveTo(10,10), quadTo(10,10,15,20), quadTo(20,30,30,30), the same curve
                        // onTouchEvent drew live.
                        for (int j = 0; j < pointCount; j++) {
                            point = (StrokePoint) record.getPoints().get(j);

                            // The next nonzero point then opens a new subpath with moveTo instead
                            // of joining the previous point.
                            if ((point.getX() == 0F) && (point.getY() == 0F)) {
                                // this point is a split point
                                first = true;
                            } else {
                                tmpX = point.getX();
                                tmpY = point.getY();

                                if ((scaleX != 0) && (scaleY != 0)) {
                                    tmpX *= scale;
                                    tmpY *= scale;
                                }

                                if (pointCount == 1) {
                                    cacheCanvas.drawPoint(tmpX, tmpY, paint);
                                } else {
                                    if (first) {
                                        path.moveTo(tmpX, tmpY);

                                        first = false;
                                    } else {
                                        path.quadTo(pre_x, pre_y,
                                                (tmpX + pre_x) / 2,
                                                (tmpY + pre_y) / 2);
                                    }

                                    pre_x = tmpX;
                                    pre_y = tmpY;
                                }
                            }
                        }

                        // A multi-point stroke is drawn once, as a whole path, after all its
                        // points are added.
                        if (pointCount > 1 && !path.isEmpty()) {
                            cacheCanvas.drawPath(path, paint);
                        }
                    }
                }

                // Clearing the path keeps onDraw from painting the last replayed stroke again as
                // if it were in progress.
                path.reset();
                cacheCanvas.restore();
            }

            invalidate();

            // Recycling waits until cacheCanvas has moved to the new bitmap and replay is done.
            // Errors from it are ignored, so the swap still happens.
            if (resizCache) {
                try {
                    if (cacheBitmap != null) {
                        cacheBitmap.recycle();
                    }
                } catch (Throwable ignore) {
                }

                cacheBitmap = bitmap;
            }
        }
    }

    /**
     * Down records a new stroke and starts the path, and moves of at least 4 pixels on either axis
     * add a point and a curve segment. Up or cancel commits the path to the cache and starts a
     * fresh stroke with the same color and width. Returns false only when the view is disabled or
     * the event is null.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || event == null) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            // The stroke enters records on touch-down, so even a single tap is kept for replay.
            case MotionEvent.ACTION_DOWN:
                // start new path

                records.add(mCurRecord);

                StrokePoint point = new StrokePoint(mCurRecord);
                mCurRecord.addPoint(point);

                float pX = x;
                float pY = y;

                // Points are stored in view coordinates divided by the per-axis scale so they can
                // be replayed after a layout change, wherever the view has moved.
                if ((scaleX != 0) && (scaleY != 0)) {
                    // For example, with scaleX 2 and scaleY 1, a touch at (100, 50) is stored as
                    // (50, 50).
                    pX /= scaleX;
                    pY /= scaleY;

                    point.setX(pX);
                    point.setY(pY);
                } else {
                    point.setX(pX);
                    point.setY(pY);
                }

                // The live path stays in unscaled view coordinates; only the stored points are
                // divided.
                path.reset();
                path.moveTo(x, y);

                lastX = x;
                lastY = y;

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                final float DELIMITER = 4f;

                // From a last x of 100, a move to 103 adds nothing and a move to 104 adds a point.
                // Skipped moves leave lastX and lastY unchanged, so small steps add up until they
                // cross the mark.
                if ((dx >= DELIMITER) || (dy >= DELIMITER)) {
                    // add a new point to the current path
                    point = new StrokePoint(mCurRecord);
                    mCurRecord.addPoint(point);

                    pX = x;
                    pY = y;

                    if ((scaleX != 0) && (scaleY != 0)) {
                        pX /= scaleX;
                        pY /= scaleY;

                        point.setX(pX);
                        point.setY(pY);
                    } else {
                        point.setX(pX);
                        point.setY(pY);
                    }

                    // The segment curves through the previous point and ends halfway to the
                    // current one, matching the replay in onLayout.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

                    lastX = x;
                    lastY = y;

                    invalidate();
                }
                break;
            // A cancel, such as a parent taking over the gesture, ends the stroke as a lift does,
            // so the next touch starts a stroke of its own.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                final int drawColor = mCurRecord.getColor();
                final float drawWidth = mCurRecord.getWidth();

                int count = mCurRecord.getPoints().size();

                // A stroke holding only its down point becomes a dot at the lift position;
                // otherwise the whole live path is committed.
                if (count == 1) {
                    if (cacheCanvas != null) {
                        cacheCanvas.drawPoint(x, y, paint);
                    }
                } else {
                    if (cacheCanvas != null) {
                        cacheCanvas.drawPath(path, paint);
                    }
                }

                // kill this so we don't double draw
                path.reset();

                // Starting a new object leaves the finished stroke, already in records, untouched
                // by later touches; color and width carry over.
                mCurRecord = new PaintStroke();
                mCurRecord.setColor(drawColor);
                mCurRecord.setWidth(drawWidth);

                lastX = 0;
                lastY = 0;

                invalidate();
                break;
        }
        return true;
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Round caps and joins make a one-point stroke a round dot and smooth the corners. The paint
     * starts dark gray and 8 pixels wide, the background is white and both scale factors are 1.
     */
    private void init() {
        // The cache stays null here; onDraw creates it once the view has a size.
        cacheBitmap = null;
        cacheCanvas = null;
        bounds = null;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8);

        records = new ArrayList();
        mCurRecord = new PaintStroke();
        // Strokes are recorded with the paint they are drawn with, so a replay repaints them
        // instead of erasing with color 0.
        mCurRecord.setColor(paint.getColor());
        mCurRecord.setWidth(paint.getStrokeWidth());
        path = new Path();
        backgroundColor = Color.WHITE;

        scaleY = 1.0f;
        scaleX = 1.0f;
    }

    /**
     * Creates the cache on the first draw with a nonzero size, filled with the background color.
     * Then it draws the cache and, on top of it, the in-progress path.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (cacheBitmap == null && getWidth() > 0 && getHeight() > 0) {
            cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_4444);

            if (cacheBitmap != null) {
                cacheCanvas = new Canvas(cacheBitmap);
                cacheCanvas.drawColor(backgroundColor);
            }
        }

        if (cacheBitmap != null && canvas != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }

        // The live path shows here until a lift commits it into the cache and resets it.
        if (!path.isEmpty() && canvas != null) {
            canvas.drawPath(path, paint);
        }
    }
}
