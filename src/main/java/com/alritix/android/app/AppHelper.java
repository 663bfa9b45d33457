package com.alritix.android.app;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on the external storage, all under a folder named after the app. The paths
 * hold no dot, since FileUtils takes a file's type after the first dot of the whole path.
 */
public final class AppHelper
{
	private AppHelper()
	{
	}

	private static String _appDirPath;

	/**
	 * Takes the app's folder from the running app's name, and creates the app's folders that are
	 * missing.
	 */
	public static void initialize()
	{
		// CacheManager's instance must already be set. mkdirs also creates the app folder itself
		// and leaves existing folders as they are.
		_appDirPath = getStoragePath() + File.separator + CacheManager.getInstance().getApp().getAppName();
		new File(getDataPath()).mkdirs();
		new File(getFolderPath()).mkdirs();
	}

	/**
	 * @return the root of the external storage
	 */
	public static String getStoragePath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * @return the app's own folder, named after the app, under the storage root; null before
	 *         initialize
	 */
	public static String getAppDirPath()
	{
		return _appDirPath;
	}

	/**
	 * @return the folder of the gallery and video copies; each record keeps its attachments in a
	 *         subfolder named by its id
	 */
	public static String getDataPath()
	{
		// Before initialize the app path is null, so this path then starts with the text "null".
		return getAppDirPath() + File.separator + "Data";
	}

	/**
	 * @return the folder of the camera captures
	 */
	public static String getFolderPath()
	{
		return getAppDirPath() + File.separator + "Camera";
	}

	/**
	 * Deletes the copies left in the data folder that no saved record took; the records' own
	 * subfolders are kept.
	 */
	public static void cleanUp()
	{
		File[] files = new File(getDataPath()).listFiles();

		// listFiles gives null when the folder is missing or cannot be read.
		if (files == null)
		{
			return;
		}

		for (File file : files)
		{
			if (file.isFile())
			{
				file.delete();
			}
		}
	}
}
