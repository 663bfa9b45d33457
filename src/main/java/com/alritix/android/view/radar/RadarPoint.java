/*
 * A radar target at a fixed latitude and longitude in degrees, plus the values RadarView derives
 * for it from the current location.
 */
package com.alritix.android.view.radar;

public final class RadarPoint
{
    private double latitude = 0.0D;

    private double longitude = 0.0D;

    /**
     * Degrees clockwise from north, from 0 up to below 360, set by updateTargets.
     */
    private double bearing = 0.0D;

    /**
     * Great-circle distance in km from the current location.
     */
    private double distance = 0.0D;

    /**
     * Distance divided by the current range step: 0 at the centre, 1 on the outer ring.
     */
    private float progress = 0.0F;

    public final double getLatitude()
    {
        return this.latitude;
    }

    public final double getLongitude()
    {
        return this.longitude;
    }

    public final double getBearing()
    {
        return this.bearing;
    }

    public final double getDistance()
    {
        return this.distance;
    }

    public final float getProgress()
    {
        return this.progress;
    }

    public final void setBearing(double aBearing)
    {
        this.bearing = aBearing;
    }

    public final void setDistance(double aDistance)
    {
        this.distance = aDistance;
    }

    public final void setProgress(float aProgress)
    {
        this.progress = aProgress;
    }

    public RadarPoint(double aLatitude, double aLongitude)
    {
        this.latitude = aLatitude;
        this.longitude = aLongitude;
    }
}
