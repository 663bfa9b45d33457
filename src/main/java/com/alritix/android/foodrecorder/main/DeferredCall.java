/*
 * A Runnable that, by its kind code, calls buildList on a RecordListFragment (0) or addMarkers on
 * a MapFragment (1) when run.
 */
package com.alritix.android.foodrecorder.main;

public final class DeferredCall implements Runnable
{
	public final int kind;
	public final Object target;
	
	public DeferredCall(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	public final void run()
	{		
		switch (this.kind)
		{
			case 0:
				((RecordListFragment)this.target).buildList();
				break;
				
			case 1:
				((MapFragment)this.target).addMarkers();
				break;
				
			// Any other kind throws NullPointerException.
			default:
				throw new NullPointerException();
		}	
	}
}
