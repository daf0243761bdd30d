package org.galvono;

/**
 * Distances between positions on the earth.
 */
public class Maidenhead
{
	/** the mean radius of the earth in km */
	static final double EARTH_RADIUS = 6371.0;

	/**
	 * The great-circle distance (haversine formula) between two positions given in decimal degrees.
	 * @return the distance in km
	 */
	static double greatCircleDistance(double lat1, double lon1, double lat2, double lon2)
	{
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
			+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// For example, from 0,0 to 0,90 this gives 2 * 6371 * atan2(√0.5, √0.5) = 6371 * π/2,
		// about 10008 km.
		return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
