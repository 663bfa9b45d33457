/*
 * Timer task that posts a page-advancing runnable to the gallery, moving the work from the timer
 * thread to the UI thread.
 */
package com.alritix.android.view.gallery;

import java.util.TimerTask;

public final class AutoScrollTask extends TimerTask
{
	final GalleryView gallery;
	
	AutoScrollTask(GalleryView gallery)
	{
		super();
		
		this.gallery = gallery;
	}

	@Override
	public void run()
	{
	      this.gallery.post(new AutoScrollRunnable(this));
	}
    
	//class end
}
