/*
 * A scratch-off cover: an opaque bitmap the size of the view, filled with a color and an optional
 * repeating tile, is drawn over what lies beneath. Finger drags clear it along a round-capped
 * stroke of configurable width. Attributes read at construction give the cover color, tile, stroke
 * width and completion threshold. After each lift, a ScratchTask measures the cleared share of the
 * bitmap and, through the static accessors, records progress and whether the view is finished. The
 * cover, its canvas and the pixel array are rebuilt on every size change.
 */
package com.alritix.android.view.paint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.res.ids.ResourceIds;

public final class ScratchView extends View {
    private Path path;
    private float lastX, lastY;
    private Canvas scratchCanvas;
    private Bitmap scratchBitmap;
    private Paint colorPaint, bitmapPaint, erasePaint;
    private BitmapDrawable tileDrawable;
    /**
     * Percentage of cleared pixels at which the view counts as finished; 70 unless the attribute
     * overrides it.
     */
    private int threshold = 70;
    /**
     * Buffer of width times height ints, filled by ScratchTask with the cover's pixels.
     */
    private int[] pixels;
    private boolean finished;
    /**
     * Minimum drag, in whole pixels on either axis, before a segment is erased.
     */
    private int touchSlop;
    private int progress;

    /**
     * Recycles the array only after every value is read, then builds the paints, the optional tile
     * and the touch slop. Defaults are a light gray cover, a 60-pixel finger and a 70 percent
     * threshold.
     */
    private final void readAttributes(TypedArray a) {
        int colorDefault = Color.LTGRAY;
        int tileResId = -1;
        float fingerWidthDefault = 60;

        // styleable indices: 0 size, 1 color, 2 threshold, 3 tile
        int colorToUse = a.getColor(1, colorDefault);
        // -1 means no tile resource was given, and the cover stays a plain color.
        tileResId = a.getResourceId(3, -1);
        float fingerWidth = a.getFloat(0, fingerWidthDefault);
        threshold = a.getInt(2, 70);

        a.recycle();

        // create color paint
        this.colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setDither(true);
        colorPaint.setColor(colorToUse);

        // create bitmap paint
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        if (tileResId == -1) {
            tileDrawable = null;
        } else {
            Bitmap tile = BitmapFactory.decodeResource(getResources(),
                    tileResId);
            tileDrawable = new BitmapDrawable(tile);
            tileDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }

        // create erase paint
        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        // CLEAR turns covered pixels into fully transparent zero, the value ScratchTask counts as
        // scratched.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(fingerWidth);

        path = new Path();

        final ViewConfiguration viewConfiguration = ViewConfiguration
                .get(this.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Down starts a path. Each move past the touch slop erases the straight segment from the last
     * point and restarts the path there, so each segment reaches the cover once. Up starts a
     * ScratchTask with the current size, and other actions, including cancel, go to View.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;

                if (path != null) {
                    path.reset();
                    path.moveTo(x, y);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (path != null) {
                    // Distances are truncated to whole pixels, so with a slop of 8 a move of 7.9
                    // pixels is ignored.
                    int dX = (int) Math.abs(x - lastX);
                    int dY = (int) Math.abs(y - lastY);

                    if (dX >= touchSlop || dY >= touchSlop) {
                        lastX = x;
                        lastY = y;

                        if (path != null) {
                            path.lineTo(x, y);

                            if (scratchCanvas != null) {
                                scratchCanvas.drawPath(path, erasePaint);
                            }

                            path.reset();
                            path.moveTo(lastX, lastY);
                        }
                    }
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                lastX = 0;
                lastY = 0;

                if (path != null) {
                    path.reset();
                }

                // A new task starts on every lift, and each one reads the cover as it is when the
                // task runs.
                new ScratchTask(this).execute(new Integer[]{getWidth(), getHeight()});

                invalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }

        return true;
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.sizeAttrs);
        readAttributes(a);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.sizeAttrs, defStyle, 0);
        readAttributes(a);
    }

    /**
     * These static accessors give ScratchTask the cover, pixel array and threshold on its worker
     * thread. From its main-thread callbacks, they let it set finished and progress.
     */
    public static final boolean isFinished(ScratchView view) {
        return view.finished;
    }

    public static final Bitmap getScratchBitmap(ScratchView view) {
        return view.scratchBitmap;
    }

    public static final int getThreshold(ScratchView view) {
        return view.threshold;
    }

    public static final int[] getPixels(ScratchView view) {
        return view.pixels;
    }

    public static final void setFinished(ScratchView view, boolean finished) {
        view.finished = finished;
    }

    public static final void setProgress(ScratchView view, int progress) {
        view.progress = progress;
    }

    /**
     * Takes the offered size for exact and at-most specs. An unspecified spec gives 0, which
     * leaves the view with no cover.
     */
    private final int measureSize(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // Wrap content takes the space that is offered, as View's default size does.
            result = specSize;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Cleared pixels are transparent, so what is drawn beneath the view shows through them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (scratchBitmap != null) {
            canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These sizes replace whatever super.onMeasure set.
        setMeasuredDimension(measureSize(widthMeasureSpec),
                measureSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every size change replaces the cover with a new opaque one, so earlier scratching is
        // lost; a zero width or height leaves no cover.
        scratchBitmap = (w > 0 && h > 0) ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;

        if (scratchBitmap != null) {
            scratchCanvas = new Canvas(scratchBitmap);

            if (colorPaint != null) {
                Rect bounds = new Rect(0, 0, w, h);

                scratchCanvas.drawRect(bounds, colorPaint);

                // The tile is drawn over the whole fill, so the color shows only where the tile
                // itself is transparent.
                if (tileDrawable != null) {
                    tileDrawable.setBounds(new Rect(bounds));
                    tileDrawable.draw(scratchCanvas);
                }
            }

            // For a 300x200 view this holds 60,000 ints, one for each pixel that ScratchTask
            // copies.
            pixels = new int[w * h];
        }
    }
}
