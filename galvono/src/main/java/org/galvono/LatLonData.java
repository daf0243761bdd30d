package org.galvono;

/**
 * A position in decimal degrees: latitude north positive, longitude east positive.
 */
public class LatLonData
{
	public double latitude;
	public double longitude;

	/**
	 * Values are stored as given, with no range check or normalisation.
	 */
	public LatLonData(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
