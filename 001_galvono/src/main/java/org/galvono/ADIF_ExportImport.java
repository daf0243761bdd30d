package org.galvono;

import java.util.Locale;

/**
 * ADIF conversions shared by the log and its imports and exports.
 */
public class ADIF_ExportImport
{
	/**
	 * The band texts of the log's Frq column (as MainLogFrame.getFrqString gives them) and, at the
	 * same index, their ADIF band names. bands has one more, empty, element for a Frq that is not
	 * a band.
	 */
	static String[] frqs = {"0.136", "0.501", "1.8", "3.5", "5", "7", "10", "14", "18", "21", "24.5", "28",
		"50", "70", "144", "220", "432", "902", "1300", "2300"};
	static String[] bands = {"2190m", "560m", "160m", "80m", "60m", "40m", "30m", "20m", "17m", "15m", "12m", "10m",
		"6m", "4m", "2m", "1.25m", "70cm", "33cm", "23cm", "13cm", ""};

	/**
	 * @param frq a band text or a frequency in MHz
	 * @return its ADIF band name, or "" when it is in no band
	 */
	static String frqToBand(String frq)
	{
		String band = Util.convertFreqToFreqBand(frq);
		for(int i = 0; i < frqs.length; i++)
		{
			if(frqs[i].equals(band))
				return bands[i];
		}
		return "";
	}

	/**
	 * @param frq a frequency in MHz
	 * @return the band text the log keeps in its Frq column ("14" for 14.074), or "" when the
	 * frequency is in no band
	 */
	static String normalizeFrequency(float frq)
	{
		return Util.convertFreqToFreqBand(String.valueOf(frq));
	}

	/**
	 * Splits a date in any of the forms yyyyMMdd, yyyy-MM-dd, dd.MM.yyyy or MM/dd/yyyy.
	 * @return {yyyy, MM, dd}, or null for another form
	 */
	private static String[] splitDate(String date)
	{
		if(date == null)
			return null;
		if(date.length() == 8 && date.matches("[0-9]{8}"))
			return new String[] {date.substring(0, 4), date.substring(4, 6), date.substring(6)};
		if(date.length() != 10)
			return null;
		if(date.charAt(4) == '-' && date.charAt(7) == '-')
			return new String[] {date.substring(0, 4), date.substring(5, 7), date.substring(8)};
		if(date.charAt(2) == '.' && date.charAt(5) == '.')
			return new String[] {date.substring(6), date.substring(3, 5), date.substring(0, 2)};
		if(date.charAt(2) == '/' && date.charAt(5) == '/')
			return new String[] {date.substring(6), date.substring(0, 2), date.substring(3, 5)};
		return null;
	}

	/**
	 * @param date a date in any form the log reads (ADIF yyyyMMdd too)
	 * @return the date in the chosen date format (Util.getDatePattern2); a text that is no such
	 * date comes back as it is
	 */
	static String convertDate(String date)
	{
		String[] ymd = splitDate(date);
		if(ymd == null)
			return date;
		String pattern = Util.getDatePattern2();
		if(pattern.equals("dd.MM.yyyy"))
			return ymd[2] + "." + ymd[1] + "." + ymd[0];
		if(pattern.equals("MM/dd/yyyy"))
			return ymd[1] + "/" + ymd[2] + "/" + ymd[0];
		return ymd[0] + "-" + ymd[1] + "-" + ymd[2];
	}

	/**
	 * @param date a date in any form the log reads
	 * @return the date as yyyyMMdd; a text that is no such date comes back as it is
	 */
	static String dateToADIF(String date)
	{
		String[] ymd = splitDate(date);
		if(ymd == null)
			return date;
		return ymd[0] + ymd[1] + ymd[2];
	}

	/**
	 * @param tag an ADIF tag such as "&lt;USERDEF3:5&gt;" or "&lt;CALL:6:S&gt;"
	 * @return the data length the tag gives, or 0 when it gives none
	 */
	static int parseToken(String tag)
	{
		String str = tag.trim();
		if(str.startsWith("<"))
			str = str.substring(1);
		if(str.endsWith(">"))
			str = str.substring(0, str.length() - 1);
		String[] parts = str.split(":");
		if(parts.length < 2)
			return 0;
		try
		{
			return Integer.parseInt(parts[1].trim());
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * An ADIF location "XDDD MM.MMM" from degrees and minutes, the minutes rounded to three
	 * decimals.
	 */
	private static String adifLocation(String hem, double degrees)
	{
		int deg = (int) degrees;
		long milliMin = Math.round((degrees - deg) * 60000);
		if(milliMin >= 60000)
		{
			deg++;
			milliMin -= 60000;
		}
		return String.format(Locale.US, "%s%03d %02d.%03d", hem, deg, milliMin / 1000, milliMin % 1000);
	}

	/**
	 * @param pos a position in decimal degrees, negative to the south or west ("-0.5")
	 * @param posHem the hemisphere letter of a positive value (N or E)
	 * @param negHem the hemisphere letter of a negative value (S or W)
	 * @return the ADIF location ("W000 30.000"), or "" when pos is no number
	 */
	static String toAdifPos(String pos, String posHem, String negHem)
	{
		double degrees;
		try
		{
			degrees = Double.parseDouble(pos.trim());
		}
		catch(NumberFormatException e)
		{
			return "";
		}
		return adifLocation(degrees < 0 ? negHem : posHem, Math.abs(degrees));
	}

	/**
	 * A configuration's position, kept as hemisphere, degrees, minutes and seconds, as an ADIF
	 * location: "N", "52", "30", "30" gives "N052 30.500".
	 * @param hem1 one hemisphere letter this coordinate may have
	 * @param hem2 the other one
	 * @return the location, or "" when the degrees are empty or the parts are no position
	 */
	static String convertHemDegMinSecToAdif(String hem, String deg, String min, String sec, String hem1, String hem2)
	{
		if(deg == null || deg.trim().length() == 0 || hem == null)
			return "";
		String h = hem.trim().toUpperCase();
		if(!h.equals(hem1) && !h.equals(hem2))
			return "";
		try
		{
			double degrees = Double.parseDouble(deg.trim());
			if(min != null && min.trim().length() > 0)
				degrees += Double.parseDouble(min.trim()) / 60;
			if(sec != null && sec.trim().length() > 0)
				degrees += Double.parseDouble(sec.trim()) / 3600;
			return adifLocation(h, degrees);
		}
		catch(NumberFormatException e)
		{
			return "";
		}
	}

	private static boolean isEmpty(String str)
	{
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Whether a configuration's value fits the one an imported record gives: the record gives
	 * none, or the texts are equal ignoring case, or both are the same number ("30" and "30.000").
	 */
	private static boolean fits(String configValue, String recordValue)
	{
		if(isEmpty(recordValue) || configValue.trim().equalsIgnoreCase(recordValue.trim()))
			return true;
		try
		{
			return Math.abs(Double.parseDouble(configValue.trim()) - Double.parseDouble(recordValue.trim())) < 0.001;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * Finds the station configuration (location) an imported QSO was made from, by the MY_ fields
	 * and the station callsign of its record, and adds one to Profile.configTableModel when none
	 * fits; the caller saves the table. With a configuration id (MY_CONFIG_ID) the configuration
	 * of that id fits. Without one, a configuration fits when each field the record gives equals
	 * the configuration's (the grid may be given shortened) and its call is the station callsign;
	 * a new one is named after the station callsign.
	 * @return the id of the configuration, "" when the record gives no station data or no
	 * configuration can be added
	 */
	static String postProcess(ConfigData cd, String stationCallsign)
	{
		ConfigTableModel ctm = Profile.configTableModel;
		String country = cd.myCountry;
		if(isEmpty(country) && !isEmpty(cd.myDxcc))
		{
			try
			{
				country = ADIF.getCountry(Integer.parseInt(cd.myDxcc.trim()));
			}
			catch(NumberFormatException e)
			{
			}
		}
		// the record's values for the table's value columns 1..8 and additional columns 0..29
		String[] values = {cd.myId, stationCallsign, cd.myRig, cd.myGrid, cd.myCity, cd.myState, cd.myCnty, cd.myIota,
			cd.operator};
		String[] additional = {cd.myName, cd.myStreet, cd.myPostal, cd.myCq, cd.myItu,
			cd.myLatHem, cd.myLatDeg, cd.myLatMin, cd.myLatSec, cd.myLonHem, cd.myLonDeg, cd.myLonMin, cd.myLonSec,
			country, cd.myEmail, cd.myTqslLoc, cd.my_eQslId, cd.my_lotwId, null, cd.myConfig, null, cd.owner, null,
			cd.mySig, cd.mySigInfo, null, cd.myFists, cd.mySotaRef, cd.myUsacaCounties, cd.myVuccGrids};
		int rows = ctm.getRowCount();
		String id = cd.myId;
		if(!isEmpty(id))
		{
			id = id.trim();
			for(int row = 0; row < rows; row++)
			{
				if(ctm.getValueAt(row, 0).toString().equals(id))
					return id;
			}
		}
		else
		{
			boolean isStationData = false;
			for(String v : values)
				isStationData |= !isEmpty(v);
			for(String v : additional)
				isStationData |= !isEmpty(v);
			if(!isStationData)
				return "";
			for(int row = 0; row < rows; row++)
			{
				boolean isFit = isEmpty(cd.myGrid)
						|| ctm.getValueAt(row, 3).toString().toUpperCase().startsWith(cd.myGrid.trim().toUpperCase());
				for(int col = 1; col < values.length && isFit; col++)
					isFit = col == 3 || fits(ctm.getValueAt(row, col).toString(), values[col]);
				for(int col = 0; col < additional.length && isFit; col++)
					isFit = fits(ctm.getAdditional(row, col), additional[col]);
				if(isFit)
					return ctm.getValueAt(row, 0).toString();
			}
			// a new configuration: the station callsign, with a number when that id is taken
			String name = isEmpty(stationCallsign) ? "Import" : stationCallsign.trim();
			id = name;
			for(int n = 2; ; n++)
			{
				boolean isTaken = false;
				for(int row = 0; row < rows; row++)
					isTaken |= ctm.getValueAt(row, 0).toString().equals(id);
				if(!isTaken)
					break;
				id = name + "-" + n;
			}
		}
		int row = ctm.addRow();
		if(row < 0)
			return "";
		ctm.setValueAt(id, row, 0);
		ctm.setValueAt(isEmpty(stationCallsign) ? Profile.getCallsign() : stationCallsign.trim(), row, 1);
		for(int col = 2; col < values.length; col++)
			ctm.setValueAt(values[col], row, col);
		for(int col = 0; col < additional.length; col++)
			ctm.setAdditional(additional[col], row, col);
		return id;
	}
}
