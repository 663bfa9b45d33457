/*
 * Advances the gallery one page on the UI thread, wrapping back to the first page after the last
 * one.
 */
package com.alritix.android.view.gallery;

final class AutoScrollRunnable implements Runnable
{
	private final AutoScrollTask task;

	AutoScrollRunnable(AutoScrollTask task)
	{
		super();
		
		this.task = task;
	}

	@Override
	public final void run()
	{
		Integer currentPage = (this.task.gallery.getViewPager() != null) ? this.task.gallery.getViewPager().getCurrentItem() : null;

		// count ends up as the last index: with 3 pages it is 2, so page 2 wraps to 0 and page 0
		// moves to 1.
		int count = (this.task.gallery.getViewPager() != null && this.task.gallery.getViewPager().getAdapter() != null) ? this.task.gallery.getViewPager().getAdapter().getCount() : 0;
		count--;
        
        if (currentPage != null)
	    {
			this.task.gallery.setCurrentPage(currentPage < count ? ++currentPage : 0);
	    }
	}
    
	//class end
}
