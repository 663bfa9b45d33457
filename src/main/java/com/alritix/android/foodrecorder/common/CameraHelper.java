/*
 * Starts the camera app to take a photo into a file in the app's folder, named from the current
 * date and time. The file's path is kept in a static field between calls. Later, it is handed to a
 * callback if the file exists. So captureImage must run before notifyIfCaptured, and the result
 * reaches the activity under the camera view code.
 */
package com.alritix.android.foodrecorder.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;

import app.common.log.DateFormatType;
import app.log.FileUtils;

import com.alritix.android.app.AppHelper;
import com.alritix.android.foodrecorder.ViewType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CameraHelper
{
	// path of the image requested from the camera
	private static String capturedPath;


	/**
	 * to capture new image
	 */
	public final static void captureImage(final Activity aActivity)
	{
		String path = String.format("%s%s.jpg", 
		          AppHelper.getFolderPath() + File.separator,
		          new SimpleDateFormat(DateFormatType.DATE_COMPLETE.getFormat()).format(new Date()));
		// This path is shared with notifyIfCaptured, and a later capture replaces it.
		capturedPath = FileUtils.uniqueFileName(path);
		
		Uri uri = Uri.fromFile(new File(capturedPath));
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		cameraIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // portrait mode
		aActivity.startActivityForResult(cameraIntent, ViewType.VIEW_CAMERA.getCode());
	}
	

	/**
	 * to notify the select path which captured
	 */
	public final static void notifyIfCaptured(final PathCallback aCallback)
	{
		// If the camera app wrote no file, for example because it was cancelled, the callback is
		// not called.
		if (new File(capturedPath).exists())
		{
			aCallback.onPathSelected(capturedPath);
		}
	}
}
