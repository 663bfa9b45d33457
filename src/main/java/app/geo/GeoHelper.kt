/*
 * Converts between latitude/longitude pairs and text, and measures distances. geocode
 * reverse-geocodes a point to the first line of a postal address through the platform Geocoder.
 * formatCoordinates writes a hemisphere-prefixed decimal form that parseCoordinates reads back,
 * and distanceBetween gives the great-circle distance in metres. No member keeps state, so the
 * calls have no required order.
 */
package app.geo

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.io.IOException
import java.util.Locale
import kotlin.math.absoluteValue
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GeoHelper {

    @Throws(IOException::class)
    @JvmOverloads
    fun geocode(aContext: Context, lat: Double, lon: Double,
                locale: Locale = Locale.getDefault()): ValueHolder? {
        var ret: ValueHolder? = null

        val g = Geocoder(aContext, locale)
        val addresses: List<Address>? = g.getFromLocation(lat, lon, 1)

        if (addresses?.isNotEmpty() == true)
        {
            ret = ValueHolder()
            ret.text = addresses[0].getAddressLine(0)

            val adminArea = addresses[0].adminArea
            val locality = addresses[0].locality
            val postCode = addresses[0].postalCode
            val street = addresses[0].thoroughfare
            val streetNo = addresses[0].subThoroughfare
        }

        return ret
    }

    /**
     * Writes each value as its hemisphere letter plus the absolute value to six decimals in the
     * default locale, so -33.5, 151.25 gives "S33.500000, E151.250000"; zero counts as N or E.
     */
    fun formatCoordinates(lat: Double, lon: Double): String {
        return (lat >= 0).let { "${if (it) "N" else "S"}%.6f".format((lat).absoluteValue) + ", " +
                (lon >= 0).let { "${if (it) "E" else "W"}%.6f".format((lon).absoluteValue) } }
    }

    /**
     * Expects the form produced by formatCoordinates. It returns null for empty input, a missing
     * ", " separator, fewer than two parts, wrong N/S/E/W prefixes, an unparsable number or one
     * out of range.
     */
    fun parseCoordinates(aStr: String): Coordinates?
    {
        var ret: Coordinates? = null

        if (aStr.isNotEmpty())
        {
            val separator = ", "

            val idx = aStr.indexOf(separator)
            if (idx < aStr.length && idx > 0)
            {
                // split lat, lon
                val parts = aStr.split(separator.toRegex())

                // Trailing empty pieces, as from a trailing separator, are dropped, and pieces
                // past the second are ignored.
                val lastIndex = parts.indexOfLast { it.isNotEmpty() }
                val coords = if (lastIndex >= 0) parts.take(lastIndex + 1) else emptyList()
                val fixedCoords = coords.toTypedArray()

                if (fixedCoords.size >= 2)
                {
                    // get latitude
                    val latPart = fixedCoords[0]

                    // get longitude
                    val lonPart = fixedCoords[1]

                    if ((latPart.startsWith("N", true) || latPart.startsWith("S", true)) &&

                        (lonPart.startsWith("E", true) || lonPart.startsWith("W", true)))
                    {
                        try
                        {
                            var latitude: Double
                            var longitude: Double

                            // substring(1) drops the hemisphere letter; a signed number as in
                            // "N-5" parses but fails the range check, and a non-number throws into
                            // the catch, both leaving null.
                            latitude = latPart.substring(1).toDouble()
                            longitude = lonPart.substring(1).toDouble()

                            if (latitude in 0.0..90.0 && longitude in 0.0..180.0)
                            {
                                // The sign comes only from the letter: "S33.5, E151.25" gives
                                // -33.5 and 151.25.
                                latitude = if (latPart.startsWith("S", true)) -latitude else latitude
                                longitude = if (lonPart.startsWith("W", true)) -longitude else longitude

                                ret = Coordinates()
                                ret.latitude = latitude
                                ret.longitude = longitude
                            }
                        }
                        catch (ignore: Exception) {}
                    }
                }
            }
        }

        return ret
    }

    // calculate two locations distance
    private fun toRadians(deg: Double): Double {
        return (deg * Math.PI) / 180
    }

    /**
     * Haversine formula on a sphere of the given radius: a is the squared half-chord and c the
     * central angle in radians. Two points one degree apart on a meridian give c ≈ 0.0174533 and a
     * result of 111319.49.
     */
    fun distanceBetween(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double
    {
        val earthRadiusKm = 6378.137

        val radLat1 = toRadians(lat1)
        val radLat2 = toRadians(lat2)
        val dLat = radLat1 - radLat2
        val dLon = toRadians(lon1) - toRadians(lon2)

        val a = (sin(dLat / 2) * sin(dLat / 2) + cos(radLat1) * cos(radLat2) * sin(dLon / 2) * sin(dLon / 2))
        val c = 2 * asin(sqrt(a))

        // Converts kilometres to metres, then truncates (not rounds) to whole centimetres, so the
        // result has at most two decimals.
        return (c * earthRadiusKm * 1000 * 100).toInt() / 100.0 // in m
    }
}
