/*
 * Plays the video file named by the PATH extra in a VideoView centred in a RelativeLayout, with a
 * MediaController for the playback controls. Playback starts only if the file exists. On
 * completion the player seeks to the start and plays again, so the video loops until the activity
 * is destroyed and playback stops.
 */
package com.alritix.android.foodrecorder.common;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.alritix.android.foodrecorder.BaseActivity;

import java.io.File;

public final class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener
{
	private VideoView videoView;
	

	@Override
	protected View createContentView(final ViewGroup aParentView)
	{
		// The intent must carry extras; getExtras returns null when it has none, and the next line
		// would then throw.
		Bundle bundle = this.getIntent().getExtras();
		String path = bundle.getString("PATH");
		
		RelativeLayout view = new RelativeLayout(this);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		
		this.videoView = new VideoView(this);
		this.videoView.setOnCompletionListener(this);  // when video ended, let it play again
		
		MediaController mediaCtrl = new MediaController(this);
		videoView.setMediaController(mediaCtrl);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both centring rules place the video in the middle of the layout at its own size.
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view.addView(this.videoView, params);
		

		// play video
		if (this.videoView != null && path != null && new File(path).exists())
		{
			videoView.setVideoPath(path);
			videoView.start();
		}
		
		return view;
	}

	@Override
	public void onCompletion(MediaPlayer aPlayer)
	{
		aPlayer.seekTo(0);
		aPlayer.start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (this.videoView != null)
		{
			// Stopping playback here ends the completion loop and releases the player behind the
			// view.
			this.videoView.stopPlayback();
		}
	}
}
