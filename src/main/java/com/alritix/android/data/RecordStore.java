package com.alritix.android.data;

/**
 * A store whose records are looked up again on request.
 */
public interface RecordStore
{
	/**
	 * Loads the records again; the keyword is not used by the loading, so every search reloads
	 * all records.
	 * @param aKeyword search keyword, "" for all records
	 */
	public void search(String aKeyword);
}
