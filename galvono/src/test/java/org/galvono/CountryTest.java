/*
 * Checks country lookups from country.dat in the configuration folder: a call and a date give an
 * index, and getCountry turns that index into a name.
 */
package org.galvono;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class CountryTest
{
	static Country db;

	@BeforeClass
	public static void load()
	{
		// Loaded once for every test, with the size constant the main window uses.
		db = new Country(JLog.confPath + "country.dat", MainLogFrame.COUNTRY_DB_SIZE, true);
	}

	String country(String call, String date)
	{
		return db.getCountry(db.getIndex(call, date));
	}

	@Test
	public void portableAndMaritimeSuffixesKeepTheHomeCall()
	{
		assertEquals("Germany", country("DL1ABC/P", "2024-01-01"));
		assertEquals("Germany", country("DL1ABC/MM", "2024-01-01"));
		assertEquals("Germany", country("DL1ABC/QRP", "2024-01-01"));
		assertEquals("Germany", country("DL1ABC/AM", "2024-01-01"));
		assertEquals("Germany", country("DL1ABC/P5", "2024-01-01"));
	}

	@Test
	public void prefixSuffixGivesItsEntity()
	{
		assertEquals("Hawaii", country("W1AW/KH6", "2024-01-01"));
	}

	@Test
	public void deletedEntityOnlyWithinItsDates()
	{
		String old = country("Y21AB", "1985-06-01");
		// The name is passed as the failure message; a deleted entity is marked by the " (D)"
		// ending only for a date inside its time range.
		assertTrue(old, old.endsWith(" (D)"));
		assertFalse(country("Y21AB", "2024-01-01").endsWith(" (D)"));
	}
}
