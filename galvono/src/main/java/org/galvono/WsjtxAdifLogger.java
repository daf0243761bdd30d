package org.galvono;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Adds the QSOs that WSJT-X reports in its Logged ADIF message to the main log.
 */
public class WsjtxAdifLogger
{
	private static String call = "";
	private static String band = "";
	private static String grid = "";

	/**
	 * Reads the ADIF text (an optional header ending in &lt;EOH&gt;, then one record) and adds its
	 * QSO to the log, as the entry dialog adds a new one.
	 * @return the logged call, "" if nothing was logged
	 */
	static String logADIF(String adifText)
	{
		String text = adifText;
		// The tag is searched for in any letter case, and the +5 skips the "<EOH>" tag itself.
		int eoh = text.toUpperCase().indexOf("<EOH>");
		if(eoh >= 0)
			text = text.substring(eoh + 5);
		final HashMap<String, String> fields = new HashMap<String, String>();
		ADIF_Tokenizer tok = new ADIF_Tokenizer(text);
		for(String tag = tok.getNextToken(); tag.length() > 0; tag = tok.getNextToken())
		{
			// The tag still has its angle brackets, so the first and last characters are cut off
			// and any length part is dropped. For example, "<CALL:5>" gives "CALL".
			String name = tag.substring(1, tag.length() - 1);
			if(name.indexOf(':') >= 0)
				name = name.substring(0, name.indexOf(':'));
			name = name.trim().toUpperCase();
			// Reading stops at the first <EOR>, so only the first record of the text is logged.
			if(name.equals("EOR"))
				break;
			// A field given twice keeps its last value.
			fields.put(name, tok.getValue(ADIF_ExportImport.parseToken(tag)).trim());
		}
		// These fields are set before the call check, so the getters describe the last record read
		// even when nothing was logged.
		call = get(fields, "CALL").toUpperCase();
		band = get(fields, "BAND").toLowerCase();
		grid = get(fields, "GRIDSQUARE");
		// A record without CALL is never logged.
		if(call.length() == 0)
			return "";

		// A one-element array, because a lambda can only capture effectively final locals.
		final boolean[] isLogged = {false};
		Runnable adder = () -> isLogged[0] = addQso(fields);
		// the log and its table are changed on the event thread; the listener calls from its own
		Util.onEventThread(adder);
		return isLogged[0] ? call : "";
	}

	/** the call of the last record read */
	static String getCall()
	{
		return call;
	}

	/** the ADIF band ("20m") of the last record read, "" if none */
	static String getBand()
	{
		return band;
	}

	/** the grid of the last record read, "" if none */
	static String getGrid()
	{
		return grid;
	}

	private static String get(HashMap<String, String> fields, String name)
	{
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	/** "1234" gives "12:34", "123456" gives "12:34:56" */
	private static String formatTime(String t)
	{
		if(t.length() == 6)
			return t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4);
		return LogTableModel.convertTime(t);
	}

	private static boolean addQso(HashMap<String, String> fields)
	{
		LogTableModel m = MainLogFrame.mainTableModel;
		String dateOn = get(fields, "QSO_DATE");
		// A four-digit TIME_ON such as "1234" is parsed as HHmm, and a longer one as HHmmss.
		String timeOn = get(fields, "TIME_ON");
		Date date;
		try
		{
			// the date cell holds date and time together, as the log file reader makes it
			date = new SimpleDateFormat(timeOn.length() > 4 ? "yyyyMMdd HHmmss" : "yyyyMMdd HHmm").parse(dateOn + " " + timeOn);
		}
		catch(ParseException e)
		{
			System.err.println("jLog WSJT-X logging: date or time not valid: " + dateOn + " " + timeOn + " (" + call + ")");
			return false;
		}
		// the Frq column holds the band; a record without a known band gets it from its frequency
		Float frq = (float) 0;
		// bands and frqs are parallel arrays. The last band that matches sets the frequency.
		for(int i = 0; i < ADIF_ExportImport.frqs.length; i++)
		{
			if(ADIF_ExportImport.bands[i].equals(band))
				frq = Float.valueOf(ADIF_ExportImport.frqs[i]);
		}
		String freq = get(fields, "FREQ");
		if(frq == 0 && freq.length() > 0)
		{
			try
			{
				frq = Float.valueOf(ADIF_ExportImport.normalizeFrequency(Float.parseFloat(freq)));
			}
			catch(NumberFormatException e)
			{
			}
		}
		// SUBMODE, when present, is logged as the mode in place of MODE.
		String mode = get(fields, "SUBMODE").length() > 0 ? get(fields, "SUBMODE") : get(fields, "MODE");

		if(!m.addRow())
		{
			System.err.println("jLog WSJT-X logging: the log is full, " + call + " not logged");
			return false;
		}
		// The new row is taken to be the last one.
		int row = m.getRowCount() - 1;
		m.setValueAt(date, row, LogTableModel.ixDate);
		m.setValueAt(formatTime(timeOn), row, LogTableModel.ixTime);
		m.setValueAt(call, row, LogTableModel.ixStation);
		m.setValueAt(frq, row, LogTableModel.ixFrq);
		m.setValueAt(mode.toUpperCase(), row, LogTableModel.ixMode);
		m.setValueAt(get(fields, "TX_PWR"), row, LogTableModel.ixPwr);
		m.setValueAt(get(fields, "RST_SENT"), row, LogTableModel.ixSent);
		m.setValueAt(get(fields, "RST_RCVD"), row, LogTableModel.ixRcvd);
		m.setValueAt(formatTime(get(fields, "TIME_OFF")), row, LogTableModel.ixEnd);
		m.setValueAt(get(fields, "NAME"), row, LogTableModel.ixName);
		m.setValueAt(get(fields, "QTH"), row, LogTableModel.ixQth);
		m.setValueAt(get(fields, "COMMENT"), row, LogTableModel.ixRemarks);
		m.setAdditional(grid, row, LogTableModel.ixA_Gridsquare);
		m.setAdditional(freq, row, LogTableModel.ixA_Freq);

		// country, prefix and continent, as the log reader gives them
		String dt = new SimpleDateFormat("yyyy-MM-dd").format(date);
		// Country data is looked up for the QSO date, not for today.
		int ix = MainLogFrame.countryDb.getIndex(call, dt);
		int countryCode = ADIF.getIndexWithLookup(MainLogFrame.countryDb.getCountry(ix), true, call, dt);
		m.setAdditional(String.valueOf(countryCode), row, LogTableModel.ixA_No);
		m.setAdditional(LogTableModel.parsePrefix(call), row, LogTableModel.ixA_Prefix);
		m.setAdditional(countryCode > 0 ? ADIF.getContinent(countryCode) : "", row, LogTableModel.ixA_Cont);

		m.updateUserDefinedRow(row);
		m.rebuildHash();
		m.backupEntry(row);
		MainLogFrame.mainLogFrame.rebuildStatus();
		m.fireTableDataChanged();
		return true;
	}
}
