package org.galvono;

import static org.junit.Assert.*;

import org.junit.Test;

public class ADIFTest
{
	@Test
	public void entityLookups()
	{
		if(!ADIF.isFileRead)
			ADIF.readADIF_File();
		int dl = ADIF.getIndex("germany");
		assertEquals(230, dl);
		assertEquals("Germany", ADIF.getCountry(dl));
		assertEquals("DL", ADIF.getPrefix(dl));
		assertEquals("EU", ADIF.getContinent(dl));
		assertEquals("14", ADIF.getCqZone(dl));
		assertEquals("28", ADIF.getItuZone(dl));
		assertTrue(ADIF.getMaxCountryCount() >= 230);
		// a name the table does not know is found from the call's prefix
		assertEquals(230, ADIF.getIndexWithLookup("Fed. Rep. of Germany", false, "DL1ABC/P", "2024-01-01"));
		assertEquals(0, ADIF.getIndex("Atlantis"));
		assertEquals("", ADIF.getCqZone(0));
	}
}
