/*
 * Checks that GeoHelper's coordinate text round-trips with hemisphere letters, that malformed text
 * parses to null, and that distances come out in metres.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Locale;

/** The coordinate text that the form and the map screen trade, and the alarm's distance. */
public class GeoHelperTest
{
	@Test
	public void formatAndParseRoundTripWithHemispheres()
	{
		// Fixes the default locale so that the expected text does not depend on the machine's
		// locale.
		Locale.setDefault(Locale.US);
		String text = GeoHelper.INSTANCE.formatCoordinates(-25.5, -121.25);
		assertEquals("S25.500000, W121.250000", text);
		Coordinates back = GeoHelper.INSTANCE.parseCoordinates(text);
		assertEquals(-25.5, back.getLatitude(), 1e-9);
		assertEquals(-121.25, back.getLongitude(), 1e-9);
		// Lower-case letters and a trailing comma still parse.
		assertEquals(25.5, GeoHelper.INSTANCE.parseCoordinates("n25.5, e1, ").getLatitude(), 1e-9);
	}

	@Test
	public void parseRefusesMalformedText()
	{
		// Each string lacks or misplaces a hemisphere letter, a comma or a number.
		for (String bad : new String[] {"", "N25.5 E121", "25.5, 121", "N25.5, Exx", "E25.5, N121"})
		{
			assertNull(bad, GeoHelper.INSTANCE.parseCoordinates(bad));
		}
	}

	@Test
	public void distanceIsHaversineInMetres()
	{
		// One degree of latitude at the equator: 111319.49 m matches a radius of 6378137 m times
		// pi over 180.
		assertEquals(111319.49, GeoHelper.INSTANCE.distanceBetween(0, 0, 1, 0), 0.001);
		assertEquals(0.0, GeoHelper.INSTANCE.distanceBetween(25, 121, 25, 121), 0.0);
		assertEquals(GeoHelper.INSTANCE.distanceBetween(25, 121, 25.01, 121.01),
				GeoHelper.INSTANCE.distanceBetween(25.01, 121.01, 25, 121), 0.0);
	}
}
