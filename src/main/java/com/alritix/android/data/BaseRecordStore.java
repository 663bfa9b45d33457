package com.alritix.android.data;

import android.content.Context;

import java.io.File;

/**
 * Keeps the store's context, its folder and the lock that guards its loading and writing.
 */
public abstract class BaseRecordStore implements RecordStore
{
	private final Context _context;

	private String _directory;

	private final Object _lock = new Object();

	public BaseRecordStore(Context aContext)
	{
		_context = aContext;
	}

	protected final Context context()
	{
		return _context;
	}

	protected final void setDirectory(String aDirectory)
	{
		_directory = aDirectory;
	}

	protected final String storageDir()
	{
		return _directory;
	}

	protected final Object lock()
	{
		return _lock;
	}

	/**
	 * reads the records of the folder again
	 */
	protected abstract void loadRecords();

	@Override
	public void search(String aKeyword)
	{
		// Reloads hold the store's lock, so two searches never load at the same time.
		synchronized(_lock)
		{
			loadRecords();
		}
	}

	/**
	 * @param aClearAll true to delete the stored files as well
	 */
	public void clear(boolean aClearAll)
	{
		// Without aClearAll nothing is deleted. With it only the folder's entries go, and a
		// subfolder that still holds files stays, since File.delete fails on it.
		if (aClearAll && (_directory != null))
		{
			File[] files = new File(_directory).listFiles();
			if (files != null)
			{
				for (File file : files)
				{
					file.delete();
				}
			}
		}
	}
}
