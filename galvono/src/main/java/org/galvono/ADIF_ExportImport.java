package org.galvono;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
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
	/**
	 * Both arrays must stay index-aligned. The extra "" at index frqs.length is never reached by
	 * frqToBand's loop, which returns "" by itself.
	 */
	static String[] bands = {"2190m", "560m", "160m", "80m", "60m", "40m", "30m", "20m", "17m", "15m", "12m", "10m",
		"6m", "4m", "2m", "1.25m", "70cm", "33cm", "23cm", "13cm", ""};

	/**
	 * @param frq a band text of frqs, or a frequency in MHz
	 * @return its ADIF band name, or "" when it is in no band
	 */
	static String frqToBand(String frq)
	{
		// An exact band text is used as it is; anything else goes through
		// Util.convertFreqToFreqBand. For example, "14.074" becomes "14" and then "20m".
		String band = Arrays.asList(frqs).contains(frq) ? frq : Util.convertFreqToFreqBand(frq);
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
		// String.valueOf turns 14.074f into "14.074" before the band lookup.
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
		// Only the 8-character form has its digits checked. The 10-character forms are recognised
		// by their separator positions alone.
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
		// Any pattern other than these two gives yyyy-MM-dd.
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
	 * @param date a date in any form the log reads (yyyy-MM-dd)
	 * @return the date as dd.MM.yyyy; a text that is no such date comes back as it is
	 */
	static String dateToEuro(String date)
	{
		String[] ymd = splitDate(date);
		if(ymd == null)
			return date;
		return ymd[2] + "." + ymd[1] + "." + ymd[0];
	}

	/**
	 * @param date a date in any form the log reads (yyyy-MM-dd)
	 * @return the date as MM/dd/yyyy; a text that is no such date comes back as it is
	 */
	static String dateToUS(String date)
	{
		String[] ymd = splitDate(date);
		if(ymd == null)
			return date;
		return ymd[1] + "/" + ymd[2] + "/" + ymd[0];
	}

	/**
	 * @param date a date in any form the log reads
	 * @return the date as yyyy-MM-dd; a text that is no such date comes back as it is
	 */
	static String dateToInt(String date)
	{
		String[] ymd = splitDate(date);
		if(ymd == null)
			return date;
		return ymd[0] + "-" + ymd[1] + "-" + ymd[2];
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
		// "&lt;CALL:6:S&gt;" splits into {"CALL", "6", "S"} and gives 6. "&lt;eor&gt;" has no
		// second part and gives 0.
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
		// The cast truncates toward zero, so degrees must not be negative; both callers pass a
		// value of zero or more.
		int deg = (int) degrees;
		// The minutes are kept in thousandths so they can be printed exactly. For example, 0.5
		// degrees gives 30000, printed as "30.000".
		long milliMin = Math.round((degrees - deg) * 60000);
		// Rounding can reach a full 60 minutes: 52.9999999 degrees gives 60000, which becomes 53
		// degrees and 0 minutes.
		if(milliMin >= 60000)
		{
			deg++;
			milliMin -= 60000;
		}
		// %03d pads latitudes to three digits as well, so 52 degrees is printed as "052".
		// Locale.US fixes the digits used.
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
		// The sign only picks the hemisphere; the value passed on is the absolute one, so -0.5
		// gives "W000 30.000".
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
		// The letter is upper-cased before the test, so "n" is accepted; hem1 and hem2 must
		// therefore be given in upper case.
		if(!h.equals(hem1) && !h.equals(hem2))
			return "";
		try
		{
			double degrees = Double.parseDouble(deg.trim());
			// Minutes and seconds are optional. Empty ones add nothing, so "52" alone gives "N052
			// 00.000".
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
		// ConfigValue must not be null. An empty record value always fits, so fields the record
		// does not give never exclude a configuration.
		if(isEmpty(recordValue) || configValue.trim().equalsIgnoreCase(recordValue.trim()))
			return true;
		try
		{
			// The tolerance of 0.001 lets "30" fit "30.000" and "30.0004", but not "30.002".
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
		// When the record has only a DXCC code, the entity's name stands in for the country. A
		// code that is not a number leaves the country empty, and an unknown code gives "".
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
		// The positions must follow the configuration table's additional columns 0..29. The null
		// slots are columns a record never gives: they always fit and are written as null.
		String[] additional = {cd.myName, cd.myStreet, cd.myPostal, cd.myCq, cd.myItu,
			cd.myLatHem, cd.myLatDeg, cd.myLatMin, cd.myLatSec, cd.myLonHem, cd.myLonDeg, cd.myLonMin, cd.myLonSec,
			country, cd.myEmail, cd.myTqslLoc, cd.my_eQslId, cd.my_lotwId, null, cd.myConfig, null, cd.owner, null,
			cd.mySig, cd.mySigInfo, null, cd.myFists, cd.mySotaRef, cd.myUsacaCounties, cd.myVuccGrids};
		int rows = ctm.getRowCount();
		String id = cd.myId;
		// With an id, a configuration of that id is returned. When there is none, the code falls
		// through to add a row under the record's own id, without the field matching below.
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
			// A record with no MY_ data, station callsign or operator gets no configuration and
			// adds no row.
			if(!isStationData)
				return "";
			for(int row = 0; row < rows; row++)
			{
				// The configuration's grid only has to start with the record's grid, so a
				// 4-character "AB12" fits "AB12cd". Column 3 is therefore skipped in the loop
				// below.
				boolean isFit = isEmpty(cd.myGrid)
						|| ctm.getValueAt(row, 3).toString().toUpperCase().startsWith(cd.myGrid.trim().toUpperCase());
				// The loop starts at column 1 because column 0 is the id, which is empty in this
				// branch.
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
			// The new id is the name, then "Import-2", "Import-3" and so on until no row has it.
			// The search only ends once an untaken id is found.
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
		// A negative row means the table refused the row; nothing is stored and "" is returned.
		int row = ctm.addRow();
		if(row < 0)
			return "";
		ctm.setValueAt(id, row, 0);
		// Column 1 gets the record's station callsign, or the profile's callsign when there is
		// none. That is why the value loop below starts at column 2.
		ctm.setValueAt(isEmpty(stationCallsign) ? Profile.getCallsign() : stationCallsign.trim(), row, 1);
		for(int col = 2; col < values.length; col++)
			ctm.setValueAt(values[col], row, col);
		for(int col = 0; col < additional.length; col++)
			ctm.setAdditional(additional[col], row, col);
		return id;
	}

	/** the file quietAdifExport writes */
	String exportFile = "";

	/**
	 * The ADIF names of the additional fields, by additional field number, that quietAdifExport
	 * writes with isAdditional; null for a field written otherwise or not at all.
	 */
	private static final String[] additionalAdifNames = {
		"QSL_SENT", "QSL_RCVD", "DXCC", "STX", "SRX", null, null, "ITUZ", "CQZ", "CONTEST_ID",
		"PFX", "CONT", "FREQ", "RX_PWR", "STATE", "VE_PROV", "CNTY", "QSL_VIA", "AGE", "GRIDSQUARE",
		"QSLRDATE", "QSLSDATE", "ARRL_SECT", "IOTA", "PROP_MODE", "QSLMSG", "SAT_MODE", "SAT_NAME", "TEN_TEN", "ADDRESS",
		"NOTES", null, "DARC_DOK", null, null, null, "BAND_RX", null, "SWL", "QSO_COMPLETE",
		null, "LAT", "LON", "EQSL_QSL_SENT", "EQSL_QSL_RCVD", "EQSL_QSLSDATE", "EQSL_QSLRDATE", "LOTW_QSL_SENT", "LOTW_QSL_RCVD", "LOTW_QSLSDATE",
		"LOTW_QSLRDATE", "RIG", "ANT_AZ", "ANT_EL", "EQ_CALL", "FORCE_INIT", "MAX_BURSTS", "MS_SHOWER", "NR_BURSTS", "NR_PINGS",
		null, null, null, "SIG", "SIG_INFO", "PUBLIC_KEY", null, "EMAIL", "QSL_SENT_VIA", "QSL_RCVD_VIA",
		null, null, null, "WEB", "SRX_STRING", "STX_STRING", "FREQ_RX", "QSO_RANDOM", "A_INDEX", "ANT_PATH",
		"CHECK", "CLASS", "CREDIT_SUBMITTED", "CREDIT_GRANTED", "DISTANCE", "IOTA_ISLAND_ID", "K_INDEX", "PRECEDENCE", "SFI", null,
		null, null, null, null, null, null, "CONTACTED_OP", "SKCC", "FISTS", "USACA_COUNTIES",
		"VUCC_GRIDS", "SOTA_REF", "AWARD_SUBMITTED", "AWARD_GRANTED", "QRZCOM_QSO_UPLOAD_STATUS", "QRZCOM_QSO_UPLOAD_DATE",
		"CLUBLOG_QSO_UPLOAD_STATUS", "CLUBLOG_QSO_UPLOAD_DATE", "HRDLOG_QSO_UPLOAD_STATUS", "HRDLOG_QSO_UPLOAD_DATE",
		"UKSMG", null, "COUNTRY"};

	/** the additional fields that hold the eight user fields */
	private static final int[] userFieldColumns = {LogTableModel.ixA_UserDef1, LogTableModel.ixA_UserDef2,
		LogTableModel.ixA_UserDef3, LogTableModel.ixA_UserDef4, LogTableModel.ixA_UserDef5, LogTableModel.ixA_UserDef6,
		LogTableModel.ixA_UserDef7, LogTableModel.ixA_UserDef8};

	/** "&lt;NAME:len&gt;value", nothing for an empty value */
	private static void writeField(Writer out, String name, String value) throws IOException
	{
		// The length written is value.length(), a count of Java chars, while the file is written
		// in UTF-8. A trailing blank separates the fields, and a null or empty value writes
		// nothing.
		if(value != null && value.length() > 0)
			out.write("<" + name + ":" + value.length() + ">" + value + " ");
	}

	/** the name of a user field as the header declares it: its name, else "UDn" */
	private static String userFieldName(int i)
	{
		String name = UserDefined.getUserFieldName(i);
		// User fields are numbered from 1, so index 0 falls back to "UD1", the same name each
		// record's USERDEF1 belongs to.
		return name.length() > 0 ? name : "UD" + (i + 1);
	}

	/**
	 * Writes QSOs of the log to exportFile as ADIF without asking anything: a header ending in
	 * &lt;eoh&gt;, then one record ending in &lt;eor&gt; per QSO, each on its own line. A record
	 * holds the table's columns and the station callsign, grid and operator of the QSO's
	 * configuration.
	 * @param comment the header's text, "" for the program's name
	 * @param isAll all QSOs, in the order the log table shows them
	 * @param isSelected (without isAll) the QSOs selected in the log table, in selection order
	 * @param isAppend add the records to the end of exportFile, without a header
	 * @param isApp also the program's own fields (APP_JLOG_QSO_NUMBER, _MY_CONFIG_ID, _OBL, _JCC, _JCG)
	 * @param isAdditional also the ADIF fields kept beside the table's columns (QSL, zones, grid, ...)
	 * @param isUserDefs also the user fields, as USERDEF fields the header declares
	 * @return the number of records written
	 */
	int quietAdifExport(String comment, boolean isAll, boolean isSelected, boolean isAppend, boolean isApp,
		boolean isAdditional, boolean isUserDefs) throws IOException
	{
		LogTableModel m = MainLogFrame.mainTableModel;
		// With neither isAll nor isSelected no rows are written, so only the header is written,
		// and not even that when appending.
		int[] rows = new int[0];
		if(isAll)
		{
			// These are view rows, converted to model rows below, so the table's sorting and
			// filtering decide which rows go out and in what order.
			rows = new int[MainLogFrame.mainTable.getRowCount()];
			for(int i = 0; i < rows.length; i++)
				rows[i] = i;
		}
		else if(isSelected)
			rows = MainLogFrame.mainTable.getSelectedRows();
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		// Append mode adds to the end of an existing file. Try-with-resources closes the writer on
		// an exception too, in which case the method ends by throwing instead of returning a
		// count.
		try(Writer out = new OutputStreamWriter(new FileOutputStream(exportFile, isAppend), StandardCharsets.UTF_8))
		{
			if(!isAppend)
			{
				// Comment must not be null.
				out.write((comment.length() > 0 ? comment : "jLog ADIF export") + "\r\n");
				writeField(out, "ADIF_VER", "3.1.0");
				writeField(out, "PROGRAMID", "jLog");
				writeField(out, "PROGRAMVERSION", Core.VERSION);
				writeField(out, "CREATED_TIMESTAMP", new SimpleDateFormat("yyyyMMdd HHmmss").format(new Date()));
				if(isUserDefs)
				{
					for(int i = 0; i < userFieldColumns.length; i++)
						writeField(out, "USERDEF" + (i + 1), userFieldName(i));
				}
				out.write("<eoh>\r\n");
			}
			for(int viewRow : rows)
			{
				int row = MainLogFrame.mainLogFrame.convertViewRowToModelRow(viewRow);
				// The date cell must hold a Date, or the cast throws.
				writeField(out, "QSO_DATE", day.format((Date) m.getValueAt(row, LogTableModel.ixDate)));
				writeField(out, "TIME_ON", m.getValueAt(row, LogTableModel.ixTime).toString().replace(":", ""));
				writeField(out, "CALL", m.getValueAt(row, LogTableModel.ixStation).toString());
				writeField(out, "BAND", frqToBand(MainLogFrame.getFrqString(m.getValueAt(row, LogTableModel.ixFrq))));
				// a submode kept as the mode goes out with its mode
				String mode = m.getValueAt(row, LogTableModel.ixMode).toString();
				String submode = m.getAdditional(row, LogTableModel.ixA_Submode);
				// The mode is only split when no submode is stored, the mode is not a top-level
				// mode, and a parent mode is known for it.
				if(submode.length() == 0 && !ModesTreeModel.isMode(mode) && ModesTreeModel.modeForSubmode(mode).length() > 0)
				{
					submode = mode;
					mode = ModesTreeModel.modeForSubmode(mode);
				}
				writeField(out, "MODE", mode);
				writeField(out, "SUBMODE", submode);
				writeField(out, "TX_PWR", m.getValueAt(row, LogTableModel.ixPwr).toString());
				writeField(out, "RST_SENT", m.getValueAt(row, LogTableModel.ixSent).toString());
				writeField(out, "RST_RCVD", m.getValueAt(row, LogTableModel.ixRcvd).toString());
				writeField(out, "TIME_OFF", m.getValueAt(row, LogTableModel.ixEnd).toString().replace(":", ""));
				writeField(out, "NAME", m.getValueAt(row, LogTableModel.ixName).toString());
				writeField(out, "QTH", m.getValueAt(row, LogTableModel.ixQth).toString());
				writeField(out, "COMMENT", m.getValueAt(row, LogTableModel.ixRemarks).toString());

				// the station of the QSO's configuration
				String config = m.getValueAt(row, LogTableModel.ixLoc).toString();
				// The profile's callsign is the default. A matching configuration with a non-empty
				// call column replaces it, and the first matching id wins.
				String call = Profile.getCallsign();
				ConfigTableModel ctm = Profile.configTableModel;
				for(int i = 0; ctm != null && config.length() > 0 && i < ctm.getRowCount(); i++)
				{
					if(ctm.getValueAt(i, 0).toString().equals(config))
					{
						if(ctm.getValueAt(i, 1).toString().length() > 0)
							call = ctm.getValueAt(i, 1).toString();
						writeField(out, "MY_GRIDSQUARE", ctm.getValueAt(i, 3).toString());
						writeField(out, "OPERATOR", ctm.getValueAt(i, 8).toString());
						break;
					}
				}
				writeField(out, "STATION_CALLSIGN", call);

				if(isAdditional)
				{
					for(int col = 0; col < additionalAdifNames.length; col++)
					{
						String name = additionalAdifNames[col];
						String value = m.getAdditional(row, col);
						// A null name marks a column that is written elsewhere or not at all, and
						// empty values are skipped.
						if(name == null || value == null || value.length() == 0)
							continue;
						// Every name ending in DATE, the upload dates included, is converted to
						// yyyyMMdd. A text that is no known date form goes out as it is.
						if(name.endsWith("DATE"))
							value = dateToADIF(value);
						else if(name.equals("LAT"))
							value = toAdifPos(value, "N", "S");
						else if(name.equals("LON"))
							value = toAdifPos(value, "E", "W");
						else if(name.equals("BAND_RX"))
							value = frqToBand(value);
						else if(col == LogTableModel.ixA_QslMsg || col == LogTableModel.ixA_Address || col == LogTableModel.ixA_Notes)
							value = Util.addNl(value);
						writeField(out, name, value);
					}
				}
				if(isApp)
				{
					writeField(out, "APP_JLOG_QSO_NUMBER", m.getAdditional(row, LogTableModel.ixA_Qso_No));
					writeField(out, "APP_JLOG_MY_CONFIG_ID", config);
					writeField(out, "APP_JLOG_OBL", m.getAdditional(row, LogTableModel.ixA_OBL));
					writeField(out, "APP_JLOG_JCC", m.getAdditional(row, LogTableModel.ixA_JCC));
					writeField(out, "APP_JLOG_JCG", m.getAdditional(row, LogTableModel.ixA_JCG));
				}
				if(isUserDefs)
				{
					for(int i = 0; i < userFieldColumns.length; i++)
						writeField(out, "USERDEF" + (i + 1), m.getAdditional(row, userFieldColumns[i]));
				}
				out.write("<eor>\r\n");
			}
		}
		// This counts the rows chosen, which equals the records written whenever the method
		// returns normally.
		return rows.length;
	}
}
