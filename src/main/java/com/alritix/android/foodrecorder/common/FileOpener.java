package com.alritix.android.foodrecorder.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.log.FileUtils;

import java.io.File;

public final class FileOpener
{
	/**
	 * to open select file by proper app
	 */
	public final static void openFile(final Activity aActivity, final String aPath)
	{
		// Null, empty or missing paths are ignored silently.
		if (aPath != null && aPath.length() > 0 && new File(aPath).exists())
		{
			Intent intent = null;
			// branches follow the detected file type
			switch (FileUtils.getFileType(aPath))
			{
				case IMAGE_TYPE:
				{
					// image: open in the internal browser
					intent = new Intent();
					intent.setClass(aActivity, ImageBrowserActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("PATH", aPath);
					intent.putExtras(bundle);
					aActivity.startActivity(intent);
	
					break;
				}
	
				case VIDEO_TYPE:
				{
					// video: open in the internal player
					intent = new Intent();
					intent.setClass(aActivity, VideoPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("PATH", aPath);
					intent.putExtras(bundle);
					aActivity.startActivity(intent);
	
					break;
				}
	
				case HTML_TYPE:
				case TEXT_TYPE:
					// HTML and text files go to an external viewer as text. These startActivity calls
					// throw if no app can handle them.
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(aPath)), "text/*");
					aActivity.startActivity(intent);
					break;
	
				// APK files are deliberately not opened.
				case APK_TYPE:
					break;
	
				default:
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(aPath)), "application/*");
					aActivity.startActivity(intent);
					break;
			}
		}
	}
}
