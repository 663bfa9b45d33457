package com.alritix.android.app;

import android.app.Application;

import java.io.File;

/**
 * Holds the running application for the code that has no context of its own.
 */
public final class CacheManager
{
	private final AppApplication _app;

	private final AppInfo _appInfo;

	public CacheManager(AppApplication aApp)
	{
		_app = aApp;
		// The app name also serves as the log tag and is read once, here.
		_appInfo = new AppInfo(aApp.getAppName());
	}

	public final Application getApplication()
	{
		return _app;
	}

	public final AppApplication getApp()
	{
		return _app;
	}

	public final AppInfo getAppInfo()
	{
		return _appInfo;
	}

	/**
	 * Deletes the files in the application's cache folder, and with aClearAll the folders in it
	 * too.
	 */
	public static final void clearCache(CacheManager aManager, boolean aClearAll)
	{
		deleteFiles(aManager._app.getCacheDir(), aClearAll);
	}

	private static void deleteFiles(File aFolder, boolean aFolders)
	{
		// A null folder and a listFiles that fails both end here without deleting anything.
		File[] files = (aFolder != null) ? aFolder.listFiles() : null;

		if (files == null)
		{
			return;
		}

		for (File file : files)
		{
			if (file.isDirectory())
			{
				// Without aFolders, subfolders and everything in them stay.
				if (aFolders)
				{
					// The folder is emptied before its own delete, since File.delete fails on a
					// folder that still holds entries.
					deleteFiles(file, true);
					file.delete();
				}
			}
			else
			{
				file.delete();
			}
		}
	}

	/**
	 * What the app is known by; the tag names it in the console log.
	 */
	public static final class AppInfo
	{
		private final String _tag;

		AppInfo(String aTag)
		{
			_tag = aTag;
		}

		public final String getTag()
		{
			return _tag;
		}
	}

	public static CacheManager getInstance()
	{
		return _instance;
	}

	public static void setInstance(CacheManager aManager)
	{
		_instance = aManager;
	}

	private static CacheManager _instance;
}
