/*
 * Exercises the custom views under Robolectric. One test finds every view class in the source tree
 * and builds each one through a context constructor. The rest each drive one control through
 * layouts, touches, measures, parcels or clock sleeps and check the result. RecordingCanvas
 * captures circle centres, circle paints and text x positions during draw, and the field helper
 * reaches private state by reflection. Tests marked with native graphics mode read real pixels
 * from bitmaps.
 */
package com.alritix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alritix.android.view.list.ListItem;
import com.alritix.android.view.list.PopupMenuBuilder;
import com.alritix.android.view.list.PopupMenuItem;
import com.alritix.android.view.pageCtrl.FlexiblePageControl;
import com.alritix.android.view.paint.PaintView;
import com.alritix.android.view.paint.ScratchView;
import com.alritix.android.view.polygon.Handle;
import com.alritix.android.view.polygon.PolygonShape;
import com.alritix.android.view.polygon.PolygonView;
import com.alritix.android.view.popup.BadgeItem;
import com.alritix.android.view.popup.BadgeMenu;
import com.alritix.android.view.radar.RadarPoint;
import com.alritix.android.view.radar.RadarView;
import com.alritix.android.view.text.MarqueeTextView;
import com.alritix.android.view.text.TextDirection;
import com.alritix.android.view.wheel.ScrollListener;
import com.alritix.android.view.wheel.WheelScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Each control of the controls library can be created. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest
{
	/** Every control with a (Context) or (Context, AttributeSet) constructor, shown in an activity. */
	@Test
	public void eachControlCanBeCreated() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AttributeSet attributes = Robolectric.buildAttributeSet().build();
		// The path is relative to the working directory, so the test expects to run from the
		// module root.
		Path root = Paths.get("src/main/java");
		List<Path> sources;
		try (Stream<Path> files = Files.walk(root.resolve("com/alritix/android/view")))
		{
			// Both Java and Kotlin sources count.
			sources = files.filter(path -> path.toString().matches(".*\\.(java|kt)")).collect(Collectors.toList());
		}
		List<String> created = new ArrayList<>();
		for (Path source : sources)
		{
			// Turns a relative path like x/y/Z.java into the class name x.y.Z; only a forward
			// slash separator is replaced.
			String name = root.relativize(source).toString().replaceAll("\\.(java|kt)$", "").replace('/', '.');
			// Only top-level classes named after their source file are found this way.
			Class<?> type = Class.forName(name);
			// Classes that are not views, and abstract views, are skipped.
			if (!View.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers()))
			{
				continue;
			}
			for (Constructor<?> constructor : type.getDeclaredConstructors())
			{
				List<Class<?>> parameters = Arrays.asList(constructor.getParameterTypes());
				// Only the (Context) and (Context, AttributeSet) constructors qualify; the first
				// match in declared order is used, and the break skips the rest.
				if (parameters.equals(List.of(Context.class)) || parameters.equals(List.of(Context.class, AttributeSet.class)))
				{
					// setAccessible lets non-public constructors be used too.
					constructor.setAccessible(true);
					View view = (View) (parameters.size() == 1 ? constructor.newInstance(activity) : constructor.newInstance(activity, attributes));
					// Setting the view as content attaches it to the window, so its attach-time
					// code runs as well.
					activity.setContentView(view);
					created.add(name);
					break;
				}
			}
		}
		// At least 24 controls must build; on failure the message lists the ones that did.
		assertTrue(created.toString(), created.size() >= 24);
	}

	/** A canvas that keeps each circle's centre and paint and each text's x, then draws as usual. */
	private static final class RecordingCanvas extends Canvas
	{
		final List<float[]> circles = new ArrayList<>();
		final List<Paint> circlePaints = new ArrayList<>();
		final List<Float> textX = new ArrayList<>();

		RecordingCanvas()
		{
			// A 400 by 400 bitmap backs the canvas, so the real drawing calls still work.
			super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint)
		{
			circles.add(new float[] {cx, cy});
			// The paint is copied because the view may change the same paint object after the
			// call.
			circlePaints.add(new Paint(paint));
			super.drawCircle(cx, cy, radius, paint);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint)
		{
			textX.add(x);
			super.drawText(text, x, y, paint);
		}
	}

	/** Private state that no public method reaches. */
	private static Field field(Class<?> type, String name) throws Exception
	{
		// getDeclaredField finds only fields declared on that exact class, not inherited ones.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static void touch(View view, int action, float x, float y)
	{
		// Builds one event at time zero with no meta state and passes it straight to onTouchEvent,
		// bypassing dispatch.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Rows of different item types each get their own item's view. */
	@Test
	public void popupMenuRowsAreMadeByTheirOwnItem()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PopupMenuBuilder builder = new PopupMenuBuilder(activity);
		builder.addItem(new PopupMenuItem("text", "Text"));
		builder.addItem(new ListItem("image")
		{
			@Override
			public View createView(ViewGroup aParent, Context aContext)
			{
				return new ImageView(aContext);
			}

			@Override
			public void bindView(View aView, int aPosition)
			{
				((ImageView) aView).setImageDrawable(new ColorDrawable(Color.RED));
			}
		});
		// Position 1 is the second item, whose own createView makes an ImageView.
		assertTrue(builder.getView(1, null, new ListView(activity)) instanceof ImageView);
	}

	/** Strokes replay where they were drawn; a cancelled stroke stays apart from the next; a zero size is survived. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void paintViewReplaysStrokesWhereDrawn()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaintView view = new PaintView(activity, null);
		// The view sits at 10,10 and is 100 pixels square; the first draw runs before any stroke
		// is made.
		view.layout(10, 10, 110, 110);
		view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		touch(view, MotionEvent.ACTION_DOWN, 20, 30);
		touch(view, MotionEvent.ACTION_MOVE, 60, 30);
		// The cancelled first stroke runs along y 30, and the second stroke along y 70.
		touch(view, MotionEvent.ACTION_CANCEL, 60, 30);
		touch(view, MotionEvent.ACTION_DOWN, 20, 70);
		touch(view, MotionEvent.ACTION_MOVE, 60, 70);
		touch(view, MotionEvent.ACTION_UP, 60, 70);
		// Moving the view to 30,30 must not shift the strokes, because they replay in view
		// coordinates.
		view.layout(30, 30, 130, 130);

		Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		// Pixel 40,30 lies on the first stroke and must be dark grey.
		assertEquals(Color.DKGRAY, shown.getPixel(40, 30));
		// The pixel at y 50, between the strokes, matches an untouched corner, so the cancelled
		// stroke was not joined to the next one.
		assertEquals(shown.getPixel(90, 90), shown.getPixel(40, 50));

		// A zero-height layout must not throw.
		view.layout(30, 30, 130, 30);
	}

	/** Wrap content on one side and a fixed size on the other lays the view out. */
	@Test
	public void scratchViewLaysOutWithWrapContent()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScratchView view = new ScratchView(activity, Robolectric.buildAttributeSet().build());
		view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(80, MeasureSpec.AT_MOST));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// With an AT_MOST spec of 80 for wrap content, the height takes the full 80.
		assertEquals(80, view.getHeight());

		// An UNSPECIFIED height with a zero hint must still lay out without error.
		view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	/**
	 * Puts one shape into the view and sets its original size to 100 by 100 directly in private
	 * fields, so each layout scales from that size. The list cast is unchecked.
	 */
	private static PolygonView polygonView(Activity activity, PolygonShape shape) throws Exception
	{
		PolygonView view = new PolygonView(activity, Robolectric.buildAttributeSet().build());
		((List<Object>) field(PolygonView.class, "_polygons").get(view)).add(shape);
		field(PolygonView.class, "_originalWidth").setInt(view, 100);
		field(PolygonView.class, "_originalHeight").setInt(view, 100);
		return view;
	}

	/** Shapes scale from their original size on each layout, centre whatever their points, and draw with handles. */
	@Test
	public void polygonViewScalesCentresAndDraws() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PolygonShape shape = new PolygonShape();
		shape.getPoints().add(new PointF(0, 0));
		shape.getPoints().add(new PointF(100, 50));
		shape.getHandles().add(new Handle());
		PolygonView view = polygonView(activity, shape);
		// Layouts at 200 and then 400 each scale from the original 100, not from the previous 200,
		// so the 100-wide span becomes 400 rather than 800.
		view.layout(0, 0, 200, 200);
		view.layout(0, 0, 400, 400);
		assertEquals(400f, ((PointF) shape.getPoints().get(1)).x - ((PointF) shape.getPoints().get(0)).x, 0.01f);
		// Drawing with a handle present must complete.
		view.draw(new RecordingCanvas());

		PolygonShape dot = new PolygonShape();
		dot.getPoints().add(new PointF(50, 50));
		// A single point at 50 scales by 200 over 100, giving 100.
		polygonView(activity, dot).layout(0, 0, 200, 200);
		assertEquals(100f, ((PointF) dot.getPoints().get(0)).x, 0.01f);
	}

	/** A network fix does not displace a fresh GPS fix; target dots sit around the ring centre and fade after the pulse. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void radarViewKeepsGpsAndDrawsFadingTargets()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RadarView radar = new RadarView(activity, Robolectric.buildAttributeSet().build());
		radar.layout(0, 0, 200, 200);
		SystemClock.sleep(60000); // a device up for a while
		Location gps = new Location("gps");
		gps.setLatitude(25.0);
		gps.setLongitude(121.0);
		radar.onLocationChanged(gps);
		// The target is a thousandth of a degree north of the GPS location; its distance is read
		// once it has been added.
		RadarPoint north = new RadarPoint(25.001, 121.0);
		radar.addTarget(north);
		double distance = north.getDistance();
		Location network = new Location("network");
		network.setLatitude(25.0005);
		network.setLongitude(121.0);
		// Two network locations arrive right after the GPS one; the target's distance must not
		// change, so the GPS location is still the one in use.
		radar.onLocationChanged(network);
		radar.onLocationChanged(network);
		assertEquals(distance, north.getDistance(), 1e-9);

		radar.start((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE), null);
		// Draws at 0, 300 and 812 milliseconds after start; only the last canvas is checked.
		radar.draw(new RecordingCanvas());
		SystemClock.sleep(300);
		radar.draw(new RecordingCanvas());
		SystemClock.sleep(512);
		RecordingCanvas canvas = new RecordingCanvas();
		radar.draw(canvas);
		radar.stop();
		int last = canvas.circles.size() - 1;
		// The last circle drawn is a target dot whose x is within half a pixel of 100, the centre
		// of a 200-wide view.
		assertEquals(100f, canvas.circles.get(last)[0], 0.5f);
		// An alpha of 191 is about three quarters of 255, the faded level after the pulse.
		assertEquals(191, canvas.circlePaints.get(last).getAlpha());
	}

	/** The marquee moves in both directions, and its state comes back from a parcel. */
	@Test
	public void marqueeScrollsAndRestoresFromParcel() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MarqueeTextView marquee = new MarqueeTextView(activity, Robolectric.buildAttributeSet().build());
		marquee.setText("Marquee");
		marquee.layout(0, 0, 200, 40);
		// The saved state is set to scrolling before it is written, so the round trip shows the
		// flag survives.
		MarqueeTextView.SavedState state = (MarqueeTextView.SavedState) marquee.onSaveInstanceState();
		state.setScrolling(true);
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(state, 0);
		parcel.setDataPosition(0);
		// The test's class loader is used to find the state's creator on reading back.
		MarqueeTextView.SavedState restored = parcel.readParcelable(getClass().getClassLoader());
		parcel.recycle();
		assertTrue(restored.isScrolling());

		for (TextDirection direction : TextDirection.values())
		{
			// Each direction is written to the private field before restoring, so the restored
			// scroll runs in that direction.
			field(MarqueeTextView.class, "direction").set(marquee, direction);
			marquee.onRestoreInstanceState(restored);
			RecordingCanvas canvas = new RecordingCanvas();
			marquee.draw(canvas);
			// After two draws in a row the text's x must differ, which shows the text moved.
			marquee.draw(canvas);
			assertNotEquals(direction.toString(), canvas.textX.get(0), canvas.textX.get(1));
		}
	}

	/** The indicator follows the pager: forward drags advance it, and scrolling at a later page keeps it there. */
	@Test
	public void flexiblePageControlFollowsThePager() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FlexiblePageControl control = new FlexiblePageControl(activity, Robolectric.buildAttributeSet().build());
		// Sets the page count to three directly, and onDataChanged then rebuilds from that count.
		field(FlexiblePageControl.class, "pageCount").setInt(control, 3);
		FlexiblePageControl.onDataChanged(control);
		control.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY));
		// getCurrentPage is declared on the superclass, so it is reached by reflection.
		Method currentPage = control.getClass().getSuperclass().getDeclaredMethod("getCurrentPage");
		currentPage.setAccessible(true);

		// Page 0 scrolled 60 percent toward page 1 counts as page 1.
		control.onPageScrolled(0, 0.6f, 60);
		assertEquals(1, currentPage.invoke(control));
		control.onPageSelected(2);
		// Once page 2 is selected, a 20 percent scroll from page 2 keeps it at 2.
		control.onPageScrolled(2, 0.2f, 20);
		assertEquals(2, currentPage.invoke(control));
	}

	/** A menu row shows its item's icon. */
	@Test
	public void badgeMenuRowShowsItsIcon()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = new View(activity);
		activity.setContentView(anchor);
		Drawable icon = new ColorDrawable(Color.RED);
		BadgeMenu menu = new BadgeMenu(activity);
		menu.addItem(new BadgeItem(1, "Open", icon, 0));
		menu.show(anchor);
		// The first child of the popup's content is the row for the only item.
		TextView row = (TextView) ((ViewGroup) menu.getWindow().getContentView()).getChildAt(0);
		// assertSame requires the very drawable that was given, in the left slot.
		assertSame(icon, row.getCompoundDrawables()[0]);
	}

	/** Two wheels scrolling at once both settle and finish. */
	@Test
	public void twoWheelsBothFinish()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous listener count the finishes.
		int[] finished = new int[1];
		ScrollListener listener = new ScrollListener()
		{
			@Override
			public void onFinished()
			{
				finished[0]++;
			}

			@Override
			public void onStarted()
			{
			}

			@Override
			public void onScroll(int i)
			{
			}

			@Override
			public void onSettle()
			{
			}
		};
		// The two scrollers share one listener, so two finishes mean both of them ended.
		new WheelScroller(activity, listener).startScroll(100, 400);
		new WheelScroller(activity, listener).startScroll(100, 400);
		// Each round sleeps 100 ms and then runs the next main looper task, for at most 40 rounds.
		// It stops early once the next scheduled time reads zero, which Robolectric reports when
		// no task is queued.
		for (int i = 0; i < 40 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() != 0; i++)
		{
			SystemClock.sleep(100);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(2, finished[0]);
	}
}
