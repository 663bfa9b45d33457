/*
 * Draws a radar display: concentric rings, a cross, a sweep wedge, a repeating pulse, distance
 * labels and a dot per target. Sensor and location updates arrive through the listener methods
 * once start registers them. Each accepted fix runs updateTargets, which gives every RadarPoint
 * its great-circle distance and bearing. updateScale then picks the smallest range step beyond the
 * farthest target and turns distances into fractions of the radius. onDraw reads these values with
 * the azimuth and timing fields, and it keeps requesting frames while the pulse runs between start
 * and stop.
 */
package com.alritix.android.view.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RadarView
        extends View
        implements SensorEventListener, LocationListener
{
    /**
     * Conversion factors between kilometres, yards and miles, which the range tables below are
     * built from.
     */
    private static final float KM_PER_YARD = 0.0009144F;

    private static final float KM_PER_MILE = 1.609344F;

    private static final float YARDS_PER_KM = 1093.6133F;

    private static final float MILES_PER_KM = 0.6213712F;

    /**
     * For each scale step, the factor that turns its range in km into the unit its label shows.
     * For example, step 0 is 0.1 km × 1000 = 100, printed as 100m.
     */
    private static final float[] METRIC_DIVISORS = {
            1000.0F, 1000.0F, 1000.0F, 1000.0F, 1000.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
            1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F };

    private static final String[] METRIC_LABELS = {
            "%.0fm", "%.0fm", "%.0fm",
            "%.0fm", "%.0fm", "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm",
            "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm", "%.0fkm",
            "%.0fkm", "%.0fkm", "%.0fkm" };

    /**
     * Imperial range steps expressed in km, so they compare directly with target distances; the
     * first is 100 yd = 0.09144 km.
     */
    private static final double[] IMPERIAL_RANGES = {
            100.0F * KM_PER_YARD,
            200.0F * KM_PER_YARD,
            400.0F * KM_PER_YARD,
            1000.0F * KM_PER_YARD,
            1.0F * KM_PER_MILE,
            2.0F * KM_PER_MILE,
            4.0F * KM_PER_MILE,
            8.0F * KM_PER_MILE,
            20.0F * KM_PER_MILE,
            40.0F * KM_PER_MILE,
            100.0F * KM_PER_MILE,
            200.0F * KM_PER_MILE,
            400.0F * KM_PER_MILE,
            1000.0F * KM_PER_MILE,
            2000.0F * KM_PER_MILE,
            4000.0F * KM_PER_MILE,
            10000.0F * KM_PER_MILE,
            20000.0F * KM_PER_MILE,
            40000.0F * KM_PER_MILE,
            80000.0F * KM_PER_MILE };

    private static final float[] IMPERIAL_DIVISORS = {
            YARDS_PER_KM, YARDS_PER_KM, YARDS_PER_KM, YARDS_PER_KM, MILES_PER_KM,
            MILES_PER_KM, MILES_PER_KM, MILES_PER_KM, MILES_PER_KM, MILES_PER_KM,
            MILES_PER_KM, MILES_PER_KM, MILES_PER_KM, MILES_PER_KM, MILES_PER_KM,
            MILES_PER_KM, MILES_PER_KM, MILES_PER_KM, MILES_PER_KM, MILES_PER_KM };

    /**
     * Label formats for the imperial steps. At step 4 (1 mile) the %.2fmi format gives 0.25mi,
     * 0.50mi, 0.75mi and 1.00mi.
     */
    private static final String[] IMPERIAL_LABELS = {
            "%.0fyd", "%.0fyd", "%.0fyd", "%.0fyd", "%.2fmi", "%.1fmi",
            "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi",
            "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi",
            "%.0fmi", "%.0fmi", "%.0fmi", "%.0fmi" };

    /**
     * Metric range steps in km, ascending; updateScale takes the first one larger than the
     * farthest target.
     */
    private static final double[] METRIC_RANGES = {
            0.1F, 0.2F, 0.4F, 1.0, 2.0, 4.0,
            8.0, 20.0, 40.0, 100.0, 200.0, 400.0,
            1000.0, 2000.0, 4000.0, 10000.0, 20000.0, 40000.0,
            80000.0 };

    /**
     * Index of the range step in use. -1 means none, which makes updateScale rebuild the labels on
     * its next call.
     */
    private int scaleIndex = -1;

    /**
     * Ring labels for a quarter, a half, three quarters and all of the current range, drawn on the
     * matching rings.
     */
    private final String[] labels = new String[4];

    /**
     * Uptime at which the current pulse began; 0 means stopped, and then no pulse is drawn or
     * animated.
     */
    private long sweepStartTime = 0L;

    /**
     * True until the current pulse reaches the farthest target's ring, when sweepEndTime is taken.
     */
    private boolean sweepPending = false;

    /**
     * Uptime when a pulse last reached the farthest target's ring; target dots fade from that
     * moment.
     */
    private long sweepEndTime = 0L;

    /**
     * In FIXED_ROTATION the sweep wedge turns with the azimuth; in SELF_ROTATION the target dots
     * are turned by it instead.
     */
    private RadarMode rotationMode = RadarMode.FIXED_ROTATION;

    /**
     * Last accepted location fix. Targets are measured from it, and no labels or dots are drawn
     * while it is null.
     */
    private Location location;

    /**
     * Holds RadarPoint objects; each loop casts the elements.
     */
    private final ArrayList targets = new ArrayList();

    /**
     * Farthest target distance divided by the current range, so 0.75 means that target sits on the
     * three-quarter ring.
     */
    private float targetScale = 0.0F;

    /**
     * Set by every onLocationChanged call and cleared when the providers fail; only
     * setRotationMode reads it.
     */
    private boolean hasLocation = false;

    /**
     * Distance in km of the farthest target at the last updateTargets run.
     */
    private double maxTargetDistance = 0.0D;

    private int primaryColor = Color.GREEN;

    private int targetColor = Color.RED;

    private int ringColor = -13369549;

    private int gradientColor = Color.LTGRAY;

    /**
     * Angular width in degrees of the sweep wedge.
     */
    private float sweepWidth = 40.0F;

    /**
     * Chooses the metric or the imperial tables in updateScale.
     */
    private boolean metricUnits = true;

    /**
     * Reused by drawLabel for every label.
     */
    private final Rect textBounds = new Rect();

    private final Paint paint = new Paint();

    private final Paint labelBackgroundPaint;

    private final Paint pulsePaint;

    private SensorManager sensorManager;

    /**
     * Azimuth in degrees from the last orientation event.
     */
    private float sensorAzimuth;

    private LocationManager locationManager;

    /**
     * Uptime of the last gps fix; network fixes are judged against it.
     */
    private long gpsFixTime;

    /**
     * Copy of the newest network fix, kept so onStatusChanged can replay it when gps drops out.
     */
    private Location networkLocation;

    /**
     * Track the last status each provider reported through onStatusChanged.
     */
    private boolean gpsEnabled;

    private boolean networkEnabled;

    /**
     * Recomputes each target's distance and bearing from the current location, then the scale.
     * Both totals are reset first, so with no location they stay 0. With no targets updateScale is
     * skipped, and the old labels and progress values remain.
     */
    private final void updateTargets()
    {
        this.maxTargetDistance = 0.0D;
        this.targetScale = 0.0F;

        Location loc = this.location;
        if (loc == null)
        {

        }
        else if (this.targets != null)
        {
            if (!this.targets.isEmpty())
            {
                Iterator targetIter = this.targets.iterator();
                while (targetIter.hasNext())
                {
                    RadarPoint target = (RadarPoint) targetIter.next();

                    double locationLat = loc.getLatitude();
                    double locationLng = loc.getLongitude();

                    double targetLat = target.getLatitude();
                    double targetLng = target.getLongitude();

                    double radLocationLat = Math.toRadians(locationLat);
                    double radTargetLat = Math.toRadians(targetLat);
                    double radDiffLng = Math.toRadians(targetLng - locationLng);

                    // Spherical law of cosines. The central angle times 6371 km gives distance in
                    // km, e.g. two equator points 1 degree of longitude apart give 6371 * 0.01745
                    // ≈ 111 km. Rounding can put the sum just above 1 for a target at the location
                    // itself, where acos would give NaN, so it is held at 1.
                    double terms = Math.sin(radLocationLat) * Math.sin(radTargetLat) +
                            Math.cos(radLocationLat) * Math.cos(radTargetLat) * Math.cos(radDiffLng);

                    int EARTH_RADIUS = 6371;
                    target.setDistance(EARTH_RADIUS * Math.acos(Math.min(terms, 1.0D)));

                    double locationLat2 = loc.getLatitude();
                    double locationLng2 = loc.getLongitude();

                    double targetLat2 = target.getLatitude();
                    double targetLng2 = target.getLongitude();

                    double radLocationLat2 = Math.toRadians(locationLat2);
                    double radTargetLat2 = Math.toRadians(targetLat2);
                    double radDiffLng2 = Math.toRadians(targetLng2 - locationLng2);
                    // Initial great-circle bearing from the location to the target, clockwise from
                    // north. A target due north gives atan2(0, positive) = 0°. One due west on the
                    // equator gives -90°, which adding 360 and taking % 360 turns into 270°.
                    double bearing =
                            (Math.toDegrees(
                                    Math.atan2(
                                            Math.sin(radDiffLng2) * Math.cos(radTargetLat2),
                                            Math.cos(radLocationLat2) * Math.sin(radTargetLat2) -
                                                    Math.sin(radLocationLat2) *
                                                            Math.cos(radTargetLat2) *
                                                            Math.cos(radDiffLng2)
                                    )
                            ) + 360.0D) % 360.0D;

                    target.setBearing(bearing);

                    if (this.maxTargetDistance < target.getDistance())
                    {
                        this.maxTargetDistance = target.getDistance();
                    }
                }
                // Runs once after the loop, so the scale fits the farthest target.
                updateScale(this.maxTargetDistance);
            }
        }
    }

    /**
     * Draws a label centred on x, with its baseline at y, over a filled box. Text bounds are
     * measured from the baseline origin. Offsetting by x minus half the width and by y therefore
     * places the box under text that the centre-aligned paint draws around x. inset(-2, -2) widens
     * the box by 2 px on every side. The box goes first so it does not cover the text.
     */
    private final void drawLabel(final Canvas canvas, final String label, final int x, final int y)
    {
        if ((canvas == null) || (label == null))
        {

        }
        else
        {
            this.paint.getTextBounds(label, 0, label.length(), this.textBounds);
            this.textBounds.offset(x - (this.textBounds.width() >> 1), y);
            this.textBounds.inset(-2, -2);
            canvas.drawRect(this.textBounds, this.labelBackgroundPaint);
            canvas.drawText(label, x, y, this.paint);
        }
    }

    /**
     * Picks the first range step larger than aDistance, or the last step if none is, then sets
     * targetScale and every target's progress from it. Example, metric units with 3 km: steps 0.1
     * to 2.0 are not larger, but 4.0 at index 5 is. Its factor is 1 and its format %.0fkm, so the
     * labels read 1km, 2km, 3km and 4km. targetScale becomes 0.75, and a 2 km target gets progress
     * 0.5.
     */
    private final void updateScale(double aDistance)
    {
        double[] ranges;
        float[] divisors;
        String[] labelFormats;
        if (this.metricUnits)
        {
            ranges = METRIC_RANGES;
            divisors = METRIC_DIVISORS;
            labelFormats = METRIC_LABELS;
        }
        else
        {
            ranges = IMPERIAL_RANGES;
            divisors = IMPERIAL_DIVISORS;
            labelFormats = IMPERIAL_LABELS;
        }
        int rangeLength = ranges.length;
        for (int i = 0; i < rangeLength; i++)
        {
            // A step that aDistance reaches is skipped unless it is the last one, which then takes
            // any larger distance.
            if (!(aDistance < ranges[i]) && (i != rangeLength - 1))
            {

            }
            else
            {
                // Labels are formatted again only when the step changes, so repeated fixes at the
                // same scale skip the formatting.
                if (this.scaleIndex != i)
                {
                    this.scaleIndex = i;
                    String format = labelFormats[i];
                    // The whole range in the label's unit; the labels are its quarters.
                    float maxDistance = (float) (ranges[i] * divisors[i]);

                    String labelZero = String.format(format, new Object[]{Float.valueOf(maxDistance / 4.0F)});
                    this.labels[0] = labelZero;
                    String labelOne = String.format(format, new Object[]{Float.valueOf(maxDistance / 2)});
                    this.labels[1] = labelOne;
                    String labelTwo = String.format(format, new Object[]{Float.valueOf(3.0F * maxDistance / 4.0F)});
                    this.labels[2] = labelTwo;
                    String labelThree = String.format(format, new Object[]{Float.valueOf(maxDistance)});
                    this.labels[3] = labelThree;
                }
                double usedScale = ranges[this.scaleIndex];
                this.targetScale = ((float) (this.maxTargetDistance / usedScale));
                if ((this.targets != null) && (!this.targets.isEmpty()))
                {
                    Iterator targetIter = this.targets.iterator();
                    while (targetIter.hasNext())
                    {
                        RadarPoint target = (RadarPoint) targetIter.next();
                        target.setProgress((float) (target.getDistance() / usedScale));
                    }
                }
                // Stops at the first chosen step.
                return;
            }
        }
    }

    /**
     * Adds the target and recomputes all distances and the scale at once, so the new point has a
     * bearing and progress before the redraw. Without a location its values are left as they were.
     */
    public final void addTarget(RadarPoint aTarget)
    {
        if (this.targets != null)
        {
            this.targets.add(aTarget);
        }
        updateTargets();
        invalidate();
    }

    /**
     * With the list empty, updateTargets only zeroes the totals, and onDraw then draws no labels
     * or dots.
     */
    public final void clearTargets()
    {
        if (this.targets != null)
        {
            this.targets.clear();
        }
        updateTargets();
        invalidate();
    }

    public final void setRotationMode(RadarMode aMode)
    {
        this.rotationMode = aMode;
        // Resetting scaleIndex forces updateScale to format the labels again.
        this.scaleIndex = -1;
        // Without a location the labels stay as they are until the next fix.
        if (this.hasLocation)
        {
            updateScale(this.maxTargetDistance);
        }
        invalidate();
    }

    /**
     * aSensorManager must not be null because it is dereferenced. With a null aLocationManager,
     * only orientation updates are registered. The gps and network providers, when present, each get updates every
     * 1000 ms or 1 m; other providers are skipped. Also starts the pulse animation.
     */
    public final void start(SensorManager aSensorManager, LocationManager aLocationManager)
    {
        // A non-zero start time turns on the pulse branch of onDraw, which keeps requesting
        // redraws until stop sets it back to 0.
        this.sweepStartTime = SystemClock.uptimeMillis();
        this.sweepPending = true;
        this.sensorManager = aSensorManager;
        this.locationManager = aLocationManager;

        // Orientation events feed sensorAzimuth at the game rate.
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        List providers = this.locationManager != null ? this.locationManager.getAllProviders() : null;

        if (providers != null)
        {
            Iterator providerIter = providers.iterator();
            while (providerIter.hasNext())
            {
                String provider = (String) providerIter.next();
                if (provider.length() > 0)
                {
                    if (!LocationManager.NETWORK_PROVIDER.equals(provider))
                    {

                        if (LocationManager.GPS_PROVIDER.equals(provider))
                        {
                            if (this.locationManager != null)
                            {
                                this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1.0F, this);
                            }
                        }
                    }
                    else if (this.locationManager != null)
                    {
                        this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1.0F, this);
                    }
                }
            }
        }
    }

    /**
     * Ends the pulse loop and unregisters this view from both managers. The fields are nulled, so
     * a second call does nothing more.
     */
    public final void stop()
    {
        this.sweepStartTime = 0L;
        if (this.sensorManager != null)
        {
            this.sensorManager.unregisterListener(this);
        }
        this.sensorManager = null;
        if (this.locationManager != null)
        {
            this.locationManager.removeUpdates(this);
        }
        this.locationManager = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Draws the rings, then the pulse, the cross, the sweep wedge, and last the labels and target
     * dots, all around one centre. The smaller side is the size, and half of it serves as both x
     * and y of the centre, so the radar fills a square at the top left. Example: a 200 × 300 px
     * view gives centre 100 and ring radii 92, 69, 46 and 23.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int height = getWidth() < getHeight() ? getWidth() : getHeight();
        int margin = 8;

        int centerX;

        int radarRadius = (centerX = height / 2) - margin;
        int innerRadius = radarRadius * 3 / 4;
        int halfRadius = radarRadius >> 1;
        int quarterRadius = radarRadius >> 2;

        // The shared paint is changed below and must end each frame as a stroke with no shader,
        // since the next frame draws its rings with it.
        Paint paint = this.paint;
        paint.setColor(this.primaryColor);
        if (canvas != null)
        {
            canvas.drawCircle(centerX, centerX, radarRadius, paint);
        }

        if (canvas != null)
        {
            canvas.drawCircle(centerX, centerX, innerRadius, paint);
        }

        if (canvas != null)
        {
            canvas.drawCircle(centerX, centerX, halfRadius, paint);
        }
        if (canvas != null)
        {
            canvas.drawCircle(centerX, centerX, quarterRadius, paint);
        }

        long time = SystemClock.uptimeMillis();

        if (this.sweepStartTime > 0L)
        {
            long ageTime = time - this.sweepStartTime;
            // Pulse phase lasts 512 ms. At 256 ms with radius 92, the ring is (98 × 256) >> 9 = 49
            // px.
            if (ageTime < 512L)
            {
                // setColor restores full alpha after the previous frame left it at 51. The next
                // two circles trail 2 and 4 px inside at lower alpha.
                this.pulsePaint.setColor(this.ringColor);

                // Radius of the farthest target's ring. It is 0 with no targets, which lets the
                // first pulse frame clear sweepPending.
                int expectedRadius = (int) (this.targetScale * radarRadius);
                // the pulse grows past the outer ring over 512 ms
                int progressRadius = (int) ((radarRadius + 6) * ageTime >> 9);
                if (canvas != null)
                {
                    canvas.drawCircle(centerX, centerX, progressRadius, this.pulsePaint);
                }
                this.pulsePaint.setAlpha(119);
                if (canvas != null)
                {
                    canvas.drawCircle(centerX, centerX, progressRadius - 2, this.pulsePaint);
                }

                this.pulsePaint.setAlpha(51);
                if (canvas != null)
                {
                    canvas.drawCircle(centerX, centerX, progressRadius - 4, this.pulsePaint);
                }

                // Records, once per pulse, when the ring reaches the farthest target, for the dot
                // fade further down.
                if ((progressRadius >= expectedRadius) && this.sweepPending)
                {
                    this.sweepPending = false;
                    this.sweepEndTime = time;
                }
            }
            else
            {
                // Starts the next pulse 1000 ms ahead. Until then ageTime is negative, so
                // progressRadius stays below 0 and cannot reach expectedRadius during the pause.
                this.sweepStartTime = (1000L + time);
                this.sweepPending = true;
            }

            // Requests another frame on every draw while started.
            postInvalidate();
        }

        // Each axis line runs from 3 px inside the quarter ring to 3 px past the outer ring,
        // leaving the centre for the small X drawn next.
        if (canvas != null)
        {
            canvas.drawLine(centerX, centerX - quarterRadius + 3, centerX, centerX - radarRadius - 3, paint);
        }
        if (canvas != null)
        {
            canvas.drawLine(centerX, centerX + quarterRadius - 3, centerX, centerX + radarRadius + 3, paint);
        }
        if (canvas != null)
        {
            canvas.drawLine(centerX - quarterRadius + 3, centerX, centerX - radarRadius - 3, centerX, paint);
        }
        if (canvas != null)
        {
            canvas.drawLine(centerX + quarterRadius - 3, centerX, centerX + radarRadius + 3, centerX, paint);
        }

        if (canvas != null)
        {
            canvas.drawLine(centerX - 4, centerX - 4, centerX + 4, centerX + 4, paint);
        }

        if (canvas != null)
        {
            canvas.drawLine(centerX - 4, centerX + 4, centerX + 4, centerX - 4, paint);
        }

        // The wedge's oval is the outer ring's bounding square.
        RectF pieRect = new RectF(margin, margin, centerX * 2 - margin, centerX * 2 - margin);

        // Fades from transparent at the top edge to gradientColor at the centre's height.
        Shader shader = new LinearGradient(0.0F, 0.0F, 0.0F, centerX, Color.TRANSPARENT, this.gradientColor, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);

        if (canvas != null)
        {
            canvas.save();
        }

        // The rotation is applied between save and restore, so only the wedge turns.
        if ((this.rotationMode == RadarMode.FIXED_ROTATION) &&
                (canvas != null))
        {
            canvas.rotate(this.sensorAzimuth, centerX, centerX);
        }
        if (canvas != null)
        {
            // Canvas angles run clockwise from 3 o'clock, so -90 is straight up; with width 40 the
            // wedge spans -110 to -70 degrees.
            canvas.drawArc(pieRect, -90.0F - this.sweepWidth / 2, this.sweepWidth, true, paint);
        }

        // Back to stroke with no shader for the labels and the next frame.
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(null);

        if (canvas != null)
        {
            canvas.restore();
        }

        if (this.location == null)
        {
        }
        else if (this.targets != null)
        {
            if (!this.targets.isEmpty())
            {
                drawLabel(canvas, this.labels[0], centerX, centerX + quarterRadius);
                drawLabel(canvas, this.labels[1], centerX, centerX + halfRadius);
                drawLabel(canvas, this.labels[2], centerX, centerX + innerRadius);
                drawLabel(canvas, this.labels[3], centerX, centerX + radarRadius);

                // Dot alpha drops by 128 for each 1024 ms after sweepEndTime; 512 ms later it is
                // 255 - 64 = 191.
                int targetAlpha = 255 - (int) (128L * (time - this.sweepEndTime) >> 10);
                int previousColor = paint.getColor();
                int targetRadius = centerX / 16;
                // Dot radius is a sixteenth of the centre offset but at least 3 px; centre 100
                // gives 6.
                int dotRadius = (targetRadius < 3) ? 3 : targetRadius;

                // The colour goes first, because setColor also sets the alpha.
                paint.setColor(this.targetColor);
                paint.setStyle(Paint.Style.FILL);

                paint.setAlpha(targetAlpha);

                Iterator targetIter = this.targets.iterator();
                while (targetIter.hasNext())
                {
                    RadarPoint target = (RadarPoint) targetIter.next();
                    // Subtracting π/2 maps bearing 0 to the top, since y grows downward; bearing
                    // 90 gives angle 0, to the right. In SELF_ROTATION the azimuth is subtracted
                    // first, turning the dots against the device heading.
                    double targetAngle = Math.toRadians(target.getBearing() - ((this.rotationMode ==  RadarMode.SELF_ROTATION) ? this.sensorAzimuth : 0.0F)) - 1.5707963267948966D;
                    float targetCosine = (float) Math.cos(targetAngle);
                    float targetSine = (float) Math.sin(targetAngle);
                    // Progress 0.75 on radius 92 puts the dot 69 px out, on the three-quarter
                    // ring.
                    int targetCurrentDistance = (int) (target.getProgress() * radarRadius);
                    if (canvas != null)
                    {
                        canvas.drawCircle(centerX + targetCosine * targetCurrentDistance, centerX + targetSine * targetCurrentDistance, dotRadius, paint);
                    }
                }
                // Restores the paint so the next frame's rings are drawn opaque and stroked.
                paint.setAlpha(255);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(previousColor);
            }
        }
    }

    /**
     * Gps fixes are always accepted and network fixes only under the 10 s rule. Anything else is
     * dropped, including a null fix, whose provider is null. hasLocation is set even when the fix
     * is dropped. An accepted fix replaces location and reruns updateTargets.
     */
    @Override
    public void onLocationChanged(Location selectedLocation)
    {
        boolean isLocationChanged = true;
        this.hasLocation = true;

        long timeInMillis = SystemClock.uptimeMillis();
        String provider = selectedLocation != null ? selectedLocation.getProvider() : null;

        if (LocationManager.GPS_PROVIDER.equals(provider))
        {
            this.gpsFixTime = SystemClock.uptimeMillis();
        }
        else if (LocationManager.NETWORK_PROVIDER.equals(provider))
        {
            // network fixes are only used once the last gps fix is older than 10 seconds
            if (timeInMillis - this.gpsFixTime <= 10000L)
            {
                isLocationChanged = false;
            }
            // Each network fix is copied whether accepted or not, so onStatusChanged can replay
            // it. gpsFixTime starts at 0, so before any gps fix a network fix passes once uptime
            // exceeds 10 s.
            if (this.networkLocation == null)
            {
                this.networkLocation = new Location(selectedLocation);
            }
            else
            {
                this.networkLocation.set(selectedLocation);
            }
        }
        else
        {
            isLocationChanged = false;
        }

        if (isLocationChanged)
        {
            this.location = selectedLocation;

            // No invalidate here; while started, the pulse loop requests redraws anyway.
            updateTargets();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        if (LocationManager.GPS_PROVIDER.equals(provider))
        {
            switch (status)
            {
                case LocationProvider.OUT_OF_SERVICE:
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    this.gpsEnabled = false;
                    // networkEnabled starts false, so a replay needs an earlier AVAILABLE status
                    // from the network provider.
                    if ((this.networkLocation != null) &&
                            (this.networkEnabled))
                    {
                        // Clearing gpsFixTime lets the replayed network fix pass the 10 s rule and
                        // become the location.
                        this.gpsFixTime = 0L;

                        onLocationChanged(this.networkLocation);
                    }
                    else
                    {
                        // Only the flag is cleared; location and the drawn targets stay.
                        this.hasLocation = false;
                    }
                    break;
                case LocationProvider.AVAILABLE:
                    this.gpsEnabled = true;
            }
        }
        else if (LocationManager.NETWORK_PROVIDER.equals(provider))
        {
            switch (status)
            {
                case LocationProvider.OUT_OF_SERVICE:
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    // Network loss clears hasLocation only when gps is not available either.
                    if (!this.gpsEnabled)
                    {

                        this.hasLocation = false;
                    }
                    this.networkEnabled = false;
                    break;
                case LocationProvider.AVAILABLE:
                    this.networkEnabled = true;
            }
        }
    }

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}

    /**
     * values[0] of an orientation event is the azimuth in degrees, used by onDraw to turn the
     * wedge or the dots.
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event != null)
        {
            this.sensorAzimuth = event.values[0];
            postInvalidate();
        }
    }

    /**
     * Sets up the three paints. The main paint's centre alignment is what lets drawLabel centre
     * each label on x.
     */
    public RadarView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        this.paint.setColor(Color.GREEN);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(1.5F);
        this.paint.setTextSize(10.0F);
        this.paint.setTextAlign(Paint.Align.CENTER);

        this.labelBackgroundPaint = new Paint();
        this.labelBackgroundPaint.setAntiAlias(true);
        this.labelBackgroundPaint.setColor(-15132391);
        this.labelBackgroundPaint.setStyle(Paint.Style.FILL);

        this.pulsePaint = new Paint();
        this.pulsePaint.setColor(this.ringColor);
        this.pulsePaint.setAntiAlias(true);
        this.pulsePaint.setStyle(Paint.Style.STROKE);
        this.pulsePaint.setStrokeWidth(2.0F);
    }

    public RadarView(Context context, AttributeSet attrs)
    {
        // Delegates with defStyle 0.
        this(context, attrs, 0);
    }
}
