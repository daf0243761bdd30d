package org.galvono;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Keeps the program's clock in UTC, the time that log entries are kept in.
 */
public class TZ
{
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	public TZ()
	{
	}

	/**
	 * @return the current date and time as a calendar in UTC
	 */
	Calendar getToday()
	{
		// A new calendar on each call, holding the current instant in UTC whatever the default
		// time zone.
		return Calendar.getInstance(UTC);
	}
}
