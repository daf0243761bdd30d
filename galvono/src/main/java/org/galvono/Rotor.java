package org.galvono;

/**
 * Where to turn the antenna: the bearing and the distance from the own station (home) to the
 * other station, on the great circle. Positions are decimal degrees as text, south and west
 * negative. The home position is shared by all, so making a Rotor is enough to set it.
 */
public class Rotor
{
	/** the mean radius of the earth, km */
	static final double EARTH_RADIUS = 6371.0;
	/**
	 * Kilometres divided by this give statute miles: 1609.344 km is 1000 miles.
	 */
	static final double KM_PER_MILE = 1.609344;

	/** the own station's position in degrees; NaN when not known */
	static double homeLat = Double.NaN, homeLon = Double.NaN;

	/** the other station's position in degrees; NaN when not known */
	double otherLat = Double.NaN, otherLon = Double.NaN;

	/**
	 * Sets the home position.
	 * @param isShow whether the main window shows bearing and distance anew
	 */
	public Rotor(String lat, String lon, boolean isShow)
	{
		// Home is static, so this also moves home for every other Rotor. It is set before the
		// refresh so the window shows the new position.
		homeLat = parse(lat);
		homeLon = parse(lon);
		if (isShow)
			MainLogFrame.mainLogFrame.updateRotorFields();
	}

	/**
	 * Sets the other station's position; "" or a text that is not a number leaves it unknown.
	 */
	void setOtherPosition(String lat, String lon)
	{
		otherLat = parse(lat);
		otherLon = parse(lon);
	}

	private static double parse(String s)
	{
		try
		{
			// A comma counts as the decimal point, so "51,5" gives 51.5. Null or non-numeric text
			// gives NaN.
			return Double.parseDouble(s.trim().replace(',', '.'));
		}
		catch (Exception e)
		{
			return Double.NaN;
		}
	}

	/** whether both positions are known */
	boolean isKnown()
	{
		// NaN spreads through addition, so one test covers all four values.
		return !Double.isNaN(homeLat + homeLon + otherLat + otherLon);
	}

	/**
	 * @return the short-path bearing from home to the other station, degrees from north, 0 to
	 * 359.9; NaN when a position is not known
	 */
	double getBearing()
	{
		double f1 = Math.toRadians(homeLat), f2 = Math.toRadians(otherLat);
		double dl = Math.toRadians(otherLon - homeLon);
		double b = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2),
			Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
		// atan2 gives -180 to 180 degrees; this maps -90 to 270 and leaves 90 as 90.
		return (b + 360) % 360;
	}

	/**
	 * @return the great-circle distance from home to the other station in km; NaN when a
	 * position is not known
	 */
	double getDistance()
	{
		double f1 = Math.toRadians(homeLat), f2 = Math.toRadians(otherLat);
		double df = f2 - f1, dl = Math.toRadians(otherLon - homeLon);
		double a = Math.sin(df / 2) * Math.sin(df / 2)
			+ Math.cos(f1) * Math.cos(f2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		// Rounding can push sqrt(a) slightly above 1 for nearly opposite points, and asin of that
		// is NaN. The clamp gives half the circumference, about 20015 km.
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
	}
}
