/*
 * Opens attachments through FileOpener and drives the screens it picks. opened hands a file to
 * FileOpener from a bare activity and captures the intent it started; touch builds multi-pointer
 * MotionEvents; values reads the image view's matrix. Images are checked for drag, snap-back and
 * pinch zoom, an undecodable image for an empty view, and a video for looping.
 */
package com.alritix.android.foodrecorder.common;

import static com.alritix.android.foodrecorder.TestSupport.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.awt.image.BufferedImage;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns null if FileOpener started nothing.
	 */
	private Intent opened(File file)
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FileOpener.openFile(host, file.getPath());
		return shadowOf(host).getNextStartedActivity();
	}

	/**
	 * Coordinates come as x, y pairs, one pair per pointer, with pointer ids 0, 1 and so on; four
	 * values make a two-finger event.
	 */
	private static MotionEvent touch(int action, float... xy)
	{
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}

	/**
	 * The nine values of the 3x3 matrix in row order, indexed by Matrix.MSCALE_X, MTRANS_X and the
	 * like.
	 */
	private static float[] values(ImageView view)
	{
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	/** An image attachment opens in the browser; a drag moves it (back on screen at the end) and a pinch zooms it. */
	@Test
	public void imageOpensAndFollowsDragAndPinch() throws Exception
	{
		File png = folder.newFile("photo.png");
		// A real 100 by 50 PNG written with ImageIO, so the browser has a bitmap to place.
		ImageIO.write(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "png", png);
		Intent intent = opened(png);
		ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
		ImageView image = field(browser, "imageView");
		float[] start = values(image);

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// A move of 30 right and 10 down must shift the translation by exactly that while the
		// finger is still down.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110));
		float[] dragged = values(image);
		assertEquals(start[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01f);
		assertEquals(start[Matrix.MTRANS_Y] + 10, dragged[Matrix.MTRANS_Y], 0.01f);
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 110));
		// After release the matrix is back within 1 of where it started, because the image has
		// been put back on screen.
		assertArrayEquals(start, values(image), 1f);

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
		// The second finger goes down as pointer index 1, which is encoded above the action bits;
		// the two fingers start 100 apart.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200));
		// The fingers are now 200 apart, and 200 / 100 doubles the scale.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
		assertEquals(2 * start[Matrix.MSCALE_X], values(image)[Matrix.MSCALE_X], 0.001f);
	}

	/** A file that does not decode as an image opens an empty browser that takes touches. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void undecodableImageOpensEmpty() throws Exception
	{
		// Text bytes under a .jpg name: FileOpener goes by the name, so the image browser opens,
		// but decoding fails.
		File broken = folder.newFile("broken.jpg");
		Files.write(broken.toPath(), "not an image".getBytes());
		ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, opened(broken)).setup().get();
		ImageView image = field(browser, "imageView");
		// The view still holds a BitmapDrawable, only without a bitmap, and the touch returning
		// true shows it is handled without a bitmap.
		assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		assertTrue(image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100)));
	}

	/** A video attachment opens in the player, which plays it and starts again at its end. */
	@Test
	public void videoOpensAndLoops() throws Exception
	{
		// An empty file is enough here, because the player is only given its path.
		File clip = folder.newFile("clip.3gp");
		Intent intent = opened(clip);
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		VideoView video = field(player, "videoView");
		ShadowVideoView shadow = shadowOf(video);
		assertEquals(clip.getPath(), shadow.getVideoPath());
		// START shows that the view was told to play.
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		// Registers a 1000 ms clip with no preparation delay for that path, so a MediaPlayer built
		// here can play it under the view's own completion listener.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer media = new MediaPlayer();
		media.setDataSource(clip.getPath());
		media.prepare();
		media.setOnCompletionListener(shadow.getOnCompletionListener());
		media.start();
		// After 1500 ms the clip has ended once; still playing at under 1000 ms means the listener
		// started it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(media.isPlaying());
		assertTrue(media.getCurrentPosition() < 1000);
	}
}
