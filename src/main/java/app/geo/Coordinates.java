/*
 * Stores a latitude and longitude in degrees; setLocation also derives the latitude in radians and
 * an approximate earth radius.
 */
package app.geo;

public final class Coordinates {
    private double latitude;
    private double longitude;

    private double earthRadius;

    public Coordinates() {
    }

    public Coordinates(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    public final void setLocation(double lat, double lon) {
        latitude = lat;
        longitude = lon;
        // Only this method refreshes latRadians and earthRadius; the constructors and the single
        // setters leave them as they were. Example: lat 45 gives 45 * 21412 / 90 + 6356725 =
        // 6367431.
        latRadians = lat * Math.PI / 180;
        // 위도에 따라 극반경과 적도반경 사이를 보간한 지구 반경
        this.earthRadius = (90 - lat) * 21412.0 / 90 + 6356725.0;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    private double latRadians;

    public final void setLatitude(double aValue) {
        this.latitude = aValue;
    }

    public final void setLongitude(double aValue) {
        this.longitude = aValue;
    }
}
