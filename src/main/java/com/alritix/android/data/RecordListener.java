package com.alritix.android.data;

/**
 * Receives store changes; refresh and clear events arrive on the main thread, while add, update
 * and remove run on the caller's thread under the store lock.
 */
public interface RecordListener {
	
	/**
	 * triggered after the records are reloaded from the disk
	 */
	public void onRefresh();

	/**
	 * triggered after the records are cleared
	 */
	public void onClear();


	/**
	 * triggered after an record added to the store
	 * @param aRecord new added record
	 */
	public void onRecordAdded(FoodRecord aRecord);
	
	/**
	 * triggered when an record is updated in the store
	 * @param aNewRecord new record data
	 * @param aOldRecord old record data
	 */
	public void onRecordUpdated(FoodRecord aNewRecord, FoodRecord aOldRecord);
	
	/**
	 * triggered when an record removed from the store
	 * @param aRecord the removed record
	 */
	public void onRecordRemoved(FoodRecord aRecord);
	
}
