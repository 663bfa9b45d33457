/*
 * Shows one image file, named by the PATH extra, full screen with one-finger panning and
 * two-finger pinch zoom. createContentView decodes the file at reduced size and sets a matrix that
 * fits and centres it on screen. onTouch rebuilds currentMatrix from savedMatrix on each event,
 * sharing mode, startPoint, midPoint and oldDist between events. It then keeps the image centred
 * or pulls its edges back to the screen. The decoded bitmap is owned here and released in
 * onDestroy.
 */
package com.alritix.android.foodrecorder.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alritix.android.foodrecorder.BaseActivity;

/**
 * internal image browser
 */
public final class ImageBrowserActivity extends BaseActivity implements View.OnTouchListener
{
	/**
	 * Matrix that gestures modify and that is applied to the image view after every touch event.
	 */
	private final Matrix currentMatrix = new Matrix();
	/**
	 * Snapshot taken when a gesture starts; each move rebuilds currentMatrix from it, so offsets
	 * and scales are relative to the gesture start rather than added up per event.
	 */
	private final Matrix savedMatrix = new Matrix();
	
	private TouchMode mode = TouchMode.NONE;

	// Use for touch location for translate action
	private final PointF startPoint = new PointF();
	//Use for center position for zoom action
	private final PointF midPoint = new PointF();
	
	// Point distance for zoom action
	private float oldDist = 1f;
	
	private ImageView imageView;
	/**
	 * Decoded bitmap owned by this activity; it is recycled when replaced or in onDestroy.
	 */
	private Bitmap bitmap;
	

	@Override
	protected View createContentView(final ViewGroup aParentView)
	{
		Bundle bundle = getIntent().getExtras();
		String path = bundle.getString("PATH");  // TODO: bundle cant null here

		this.imageView = new ImageView(ImageBrowserActivity.this);
		this.imageView.setAdjustViewBounds(true);  // enable auto fit source image size when in setImageBitmap
		this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
		this.imageView.setOnTouchListener(this);
        
		
        // load image
        if (path != null && path.length() > 0)
        {
        	// Detach the view from any earlier bitmap before recycling it, since drawing a
        	// recycled bitmap fails.
        	this.imageView.setImageBitmap(null);
    		
    		Bitmap shownBitmap = this.bitmap;
    		if (shownBitmap != null && !shownBitmap.isRecycled())
    		{
    			shownBitmap.recycle();
    			this.bitmap = null;
    		}
        	
        	// Decoding starts at half width and height. Each Error thrown while decoding, such as
        	// running out of memory, raises the sample size by 2 (2, 4, 6, ...) and tries again.
        	// The loop ends only when decodeFile returns without throwing, which includes
        	// returning null for a file it cannot decode.
        	BitmapFactory.Options options = new BitmapFactory.Options();
        	options.inSampleSize = 2;
        	Bitmap decoded = null;
        	boolean loaded = false;
        	do
        	{
        		try
        		{
        			decoded = BitmapFactory.decodeFile(path, options);
        			loaded = true;
        		}
        		catch (Error e)
        		{
        			// decoding failed, retry with a larger sample size
        			options.inSampleSize += 2;
        		}
        	} while (!loaded);
        	
        	this.bitmap = decoded;
        	
        	this.imageView.setImageBitmap(decoded);
        	// Nothing was decoded, so return the empty view without a fit matrix.
        	if (decoded == null)
        	{
        		return this.imageView;
        	}
        	
        	
        	// reset image size
        	double imageWidth = this.bitmap.getWidth();
        	double imageHeight = this.bitmap.getHeight();
        	
        	// get screen size
        	Rect rect = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            
            // Height comes from the visible window frame, which leaves out system bars; width is
            // the full display width.
            double screenHeight = (rect.bottom - rect.top);            
            
            WindowManager wm = getWindowManager();
            Display display = wm.getDefaultDisplay();
            double screenWidth = display.getWidth();
            
            double widthRatio = screenWidth/imageWidth;
            double heightRatio = screenHeight/imageHeight;
            // The smaller ratio fits the whole image on screen. Example: screen 1080 by 1800 and
            // image 2000 by 1500 give ratios 0.54 and 1.2, so 0.54 is used. The image shows at
            // 1080 by 810 and is moved down (1800 - 810) / 2 = 495.
            float baseRatio = (float) (widthRatio < heightRatio ? widthRatio : heightRatio);
            
            double displayWidth = baseRatio * imageWidth;
            double displayHeight = baseRatio * imageHeight;

            Matrix matrix = new Matrix();
            matrix.set(this.imageView.getImageMatrix());
            
            // setScale replaces the copied matrix, so only this scale and the centring offset
            // remain.
            matrix.setScale(baseRatio, baseRatio);
            matrix.postTranslate((int)(screenWidth - displayWidth) / 2, (int)(screenHeight - displayHeight) / 2);
            
            this.imageView.setImageMatrix(matrix);
        	
        	System.gc();
        }
        
		return this.imageView;
	}	


	@Override
	public boolean onTouch(View aView, MotionEvent aEvent)
	{
        switch (aEvent.getAction() & MotionEvent.ACTION_MASK) 
        {
        case MotionEvent.ACTION_DOWN:
        	// A new touch starts from whatever matrix the view currently shows.
        	this.currentMatrix.set(this.imageView.getImageMatrix());
        	
        	this.savedMatrix.set(this.currentMatrix);
            
        	this.startPoint.set(aEvent.getX(), aEvent.getY());
        	
        	this.mode = TouchMode.DRAG;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        	this.oldDist = this.spacing(aEvent);
        	// Zoom starts only when the fingers are more than 10 pixels apart, which keeps the
        	// later division by oldDist away from tiny values.
        	if (this.oldDist > 10f)
        	{
        		this.savedMatrix.set(this.currentMatrix);
        		
        		this.midPoint.set((aEvent.getX(0) + aEvent.getX(1)) / 2.0f,
        					(aEvent.getY(0) + aEvent.getY(1)) / 2.0f);
        		
        		this.mode = TouchMode.ZOOM;
        	}
            break;
        case MotionEvent.ACTION_UP:
        // Lifting any finger ends the gesture; a remaining finger does not drag again until a new
        // first touch.
        case MotionEvent.ACTION_POINTER_UP:
        	this.mode = TouchMode.NONE;
        	break;
        case MotionEvent.ACTION_MOVE:
        	if (this.mode == TouchMode.DRAG)
        	{
        		this.currentMatrix.set(this.savedMatrix);
        		this.currentMatrix.postTranslate(aEvent.getX() - this.startPoint.x, aEvent.getY() - this.startPoint.y);
        	}
        	else if (this.mode == TouchMode.ZOOM)
        	{
        		float newDist = this.spacing(aEvent);
        		if (newDist > 10f)
        		{
        			this.currentMatrix.set(this.savedMatrix);
        			
        			// Example: fingers 100 pixels apart at the start and 150 now give scale 1.5
        			// around the midpoint.
        			float scale = newDist / this.oldDist;
        			this.currentMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y); // setup scaling action content
        		}
        	}
            break;
        }
        
        this.imageView.setImageMatrix(this.currentMatrix);
        if (this.bitmap == null)
        {
        	return true;
        }
     
        // Map the bitmap bounds through the matrix to find where the image lies on screen. A side
        // smaller than the screen is centred; otherwise a gap at either edge is closed. Example:
        // width 800 on a 1080 screen with left 50 gives deltaX = (1080 - 800) / 2 - 50 = 90.
        Matrix baseMatrix = new Matrix(this.currentMatrix);
        RectF drawableRect = new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        baseMatrix.mapRect(drawableRect);
        float imageHeight = drawableRect.height();
        float imageWidth = drawableRect.width();
        
        WindowManager wm = ImageBrowserActivity.this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        float screenWidth = display.getWidth();
        
        wm = ImageBrowserActivity.this.getWindowManager();
        display = wm.getDefaultDisplay();
        // Here height is the full display height, not the visible frame used in createContentView.
        float screenHeight = display.getHeight();
        
        float deltaX = 0;
        float deltaY = 0;
        
        if (imageWidth < screenWidth)
        {
        	deltaX = (screenWidth - imageWidth) / 2 - drawableRect.left;
        }
        else if (drawableRect.left > 0)
        {
        	deltaX = -drawableRect.left;
        }
        else if (drawableRect.right < screenWidth)
        {
        	deltaX = screenWidth - drawableRect.right;
        }
        
        
        if (imageHeight < screenHeight)
        {
        	deltaY = (screenHeight - imageHeight) / 2 - drawableRect.top;
        }
        else if (drawableRect.top > 0)
        {
        	deltaY = -drawableRect.top;
        }
        else if (drawableRect.bottom < screenHeight)
        {
        	deltaY = screenHeight - drawableRect.bottom;
        }
        
        // This correction goes into currentMatrix after the view received its matrix, so the view
        // shows it when the next event applies currentMatrix.
        this.currentMatrix.postTranslate(deltaX, deltaY);
        
        return true;
	}
	

	/**
	 * Distance between the first two pointers; for points (0,0) and (30,40) it is 50. It is called
	 * only while two pointers are down.
	 */
	private float spacing(MotionEvent aEvent)
	{
		float x = aEvent.getX(0) - aEvent.getX(1);
		float y = aEvent.getY(0) - aEvent.getY(1);
		
		return (float)Math.sqrt(x * x + y * y);
	}
	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (this.imageView != null)
		{
			// Clear the view's bitmap before recycling it so nothing draws the recycled bitmap.
			this.imageView.setImageBitmap(null);
			this.imageView = null;
		}
		
		if (this.bitmap != null && !this.bitmap.isRecycled())
		{
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}
}
