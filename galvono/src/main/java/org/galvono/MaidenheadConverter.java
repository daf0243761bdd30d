package org.galvono;

/**
 * Converts Maidenhead locators to positions.
 */
public class MaidenheadConverter
{
	/**
	 * The centre of a locator of 2 (field, e.g. "JO"), 4 (square, "JO62") or 6 (subsquare,
	 * "JO62qm") characters; longer locators are read as their first 6 characters. A locator that is
	 * too short or has characters out of range gives latitude and longitude 0.
	 */
	static LatLonData maidenhead_to_latlon(String locator)
	{
		String loc = locator == null ? "" : locator.trim().toUpperCase();
		// Fewer than 2 characters give 0, 0 and not the centre of a field.
		if(loc.length() < 2)
			return new LatLonData(0, 0);
		double lon = -180, lat = -90;
		// field: 20 x 10 degrees
		double lonSize = 20, latSize = 10;
		int f1 = loc.charAt(0) - 'A', f2 = loc.charAt(1) - 'A';
		// Fields run from A to R, 18 per axis. Lower case is already turned to upper case, so "jo"
		// works too.
		if(f1 < 0 || f1 > 17 || f2 < 0 || f2 > 17)
			return new LatLonData(0, 0);
		lon += f1 * lonSize;
		lat += f2 * latSize;
		if(loc.length() >= 4)
		{
			// square: 2 x 1 degrees
			int s1 = loc.charAt(2) - '0', s2 = loc.charAt(3) - '0';
			// A bad square, as in "JO6X", keeps the field's size, so the result is the field's
			// centre.
			if(s1 >= 0 && s1 <= 9 && s2 >= 0 && s2 <= 9)
			{
				lonSize = 2;
				latSize = 1;
				lon += s1 * lonSize;
				lat += s2 * latSize;
				if(loc.length() >= 6)
				{
					// subsquare: 5 x 2.5 minutes
					int u1 = loc.charAt(4) - 'A', u2 = loc.charAt(5) - 'A';
					// Subsquares run from A to X, 24 per axis. A bad subsquare leaves the square's
					// centre.
					if(u1 >= 0 && u1 <= 23 && u2 >= 0 && u2 <= 23)
					{
						lonSize = 2.0 / 24;
						latSize = 1.0 / 24;
						lon += u1 * lonSize;
						lat += u2 * latSize;
					}
				}
			}
		}
		// The result is the cell's centre. For example, "JO62": lon = -180 + 9*20 + 6*2 = 12 and
		// lat = -90 + 14*10 + 2 = 52, which gives 52.5, 13.
		return new LatLonData(lat + latSize / 2, lon + lonSize / 2);
	}
}
