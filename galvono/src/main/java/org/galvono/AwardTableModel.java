package org.galvono;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

/**
 * The worked/confirmed status of one award, as the award lists show it: a row for each state,
 * zone, continent, prefix, IOTA group, US county or grid; the key in columns 0 and 1, in column 2
 * the status over all bands, then a column for each mode and each band. A status is "w" for
 * worked, "C" for confirmed by the selected QSL source, "wC" for both, "" for neither.
 */
public class AwardTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	/** the WAS lists: a country command and its DXCC code, whose subdivisions file gives the rows */
	static final String[] wasCommands = {"US", "CA", "FR", "BE", "DK", "DE", "NL", "PT", "CH", "MX", "AR", "CL",
		"PY", "UY", "AU", "NZ", "PL", "RO", "ES", "SE", "JP", "BR", "KR", "AT", "BG", "FI", "ITs", "HU", "IT",
		"NO", "PH", "CZ", "SK"};
	/**
	 * wasDxcc[i] is the DXCC code of wasCommands[i]; the two arrays must keep the same length and
	 * order.
	 */
	static final int[] wasDxcc = {291, 1, 227, 209, 221, 230, 263, 272, 287, 50, 100, 112,
		132, 144, 150, 170, 269, 275, 281, 284, 339, 108, 137, 206, 212, 224, 225, 239, 248,
		266, 375, 503, 504};

	/**
	 * Column indexes of the table. scanLog's modes 1 to 5 map to ixStatus + mode, e.g. mode 2
	 * gives ixSSB 4. The 15 band columns run from ix1_8 (10) to 24, one for each entry of bands.
	 */
	static final int ixStatus = 2, ixCW = 3, ixSSB = 4, ixRTTY = 5, ixSSTV = 6, ixDIG = 7, ixSAT = 8, ixEME = 9,
		ix1_8 = 10;
	/** the bands of the columns from ix1_8 on, as the Frq column holds them */
	private static final String[] bands = {"1.8", "3.5", "7", "10", "14", "18", "21", "24.5", "28", "50", "144",
		"220", "432", "902", "1300"};
	/**
	 * One name for each column from ixStatus on: 8 for All to EME, then 15 bands in the order of
	 * bands. Both the status and the flags arrays are sized from its length.
	 */
	private static final String[] statusNames = {"All", "CW", "SSB", "RTTY", "SSTV", "DIG", "SAT", "EME", "1.8",
		"3.5", "7", "10", "14", "18", "21", "24", "28", "50", "144", "222", "432", "902", "1296"};
	/** the names and widths of the key columns 0 and 1, by award */
	private static final String[][] keyNames = {{"", ""}, {"State", "Code"}, {"Zone", ""}, {"Continent", "Code"},
		{"Prefix", ""}, {"IOTA", "Name"}, {"County", "State"}, {"Grid", ""}};
	/**
	 * keyNames and keyWidths are indexed by the award number 1 to 7; row 0 only pads.
	 */
	private static final int[][] keyWidths = {{60, 40}, {130, 40}, {40, 40}, {100, 40}, {60, 40}, {60, 150},
		{130, 40}, {60, 40}};
	private static final String[][] continents = {{"Africa", "AF"}, {"Asia", "AS"}, {"Europe", "EU"},
		{"North America", "NA"}, {"Oceania", "OC"}, {"South America", "SA"}};

	/**
	 * The additional column whose "Y" counts as confirmed: 1 paper, 44 eQSL, 48 LoTW; at first
	 * the profile's QSL source
	 */
	int qslSource = MainLogFrame.getQslSourceColumn();

	private final int award;
	/** the DXCC codes whose QSOs count for WAS */
	private final ArrayList<String> dxccCodes = new ArrayList<String>();
	/** the keys of each row: columns 0 and 1 */
	private final ArrayList<String[]> keys = new ArrayList<String[]>();
	/** the row of a key */
	private final HashMap<String, Integer> rowOfKey = new HashMap<String, Integer>();
	/** the status columns of each row, from column 2 on */
	private String[][] status = new String[0][];

	/**
	 * @param award 1 WAS, 2 WAZ, 3 WAC, 4 WPX, 5 IOTA, 6 US counties, 7 VUCC
	 * @param command for WAS, the country (wasCommands)
	 */
	public AwardTableModel(int award, String command)
	{
		// Set first, because getKey switches on it and the VUCC branch below calls getKey.
		this.award = award;
		if(award == AwardListDialog.WAS_Award)
		{
			if(command.equals("US"))
			{
				dxccCodes.add("291");
				dxccCodes.add("6");	// Alaska
				dxccCodes.add("110");	// Hawaii
				for(String state : MainLogFrame.countyModel.getStates(-1))
				{
					String abb = MainLogFrame.countyModel.getShortState(state);
					// Cuts the abbreviation and three more characters off the end; a name of the
					// form "Texas (TX)" leaves "Texas". The row key is the abbreviation, which is
					// what the State column of a QSO is matched against.
					if(!abb.equals("DC"))	// the award counts the 50 states
						addRow(state.substring(0, state.length() - abb.length() - 3), abb, abb);
				}
			}
			else
			{
				for(int i = 0; i < wasCommands.length; i++)
				{
					if(wasCommands[i].equals(command))
						dxccCodes.add(String.valueOf(wasDxcc[i]));
				}
				// An unknown command adds no DXCC code, so the table has no rows and no QSO
				// counts.
				if(dxccCodes.size() > 0)
				{
					for(Subdivisions.SubdivisionsData data : new Subdivisions().readFile(Integer.valueOf(dxccCodes.get(0)), ""))
						addRow(data.name.substring(0, data.name.length() - data.code.length() - 3), data.code, data.code);
				}
			}
		}
		else if(award == AwardListDialog.WAZ_Award)
		{
			for(int i = 1; i <= 40; i++)
			{
				// Two digits, "01" to "40", to match the padding that getKey gives a CQ zone.
				String zone = i < 10 ? "0" + i : String.valueOf(i);
				addRow(zone, "", zone);
			}
		}
		else if(award == AwardListDialog.WAC_Award)
		{
			for(String[] c : continents)
				addRow(c[0], c[1], c[1]);
		}
		else if(award == AwardListDialog.WPX_Award)
		{
			for(Enumeration<String> e = MainLogFrame.stModel.getPrefixes(); e.hasMoreElements();)
			{
				String prefix = e.nextElement();
				addRow(prefix, "", prefix);
			}
		}
		else if(award == AwardListDialog.IOTA_Award)
		{
			for(String group : MainLogFrame.iotaModel.getIOTA_Numbers("", "", true))
			{
				// The first 6 characters are the group number and the key; the rest, trimmed, is
				// the name.
				String number = group.substring(0, 6);
				addRow(number, group.substring(6).trim(), number);
			}
		}
		else if(award == AwardListDialog.USCA_Award)
		{
			for(String state : MainLogFrame.countyModel.getStates(-1))
			{
				String abb = MainLogFrame.countyModel.getShortState(state);
				for(String county : MainLogFrame.countyModel.getCounties(abb))
					addRow(county, abb, county + ";" + abb);
			}
		}
		else if(award == AwardListDialog.VUCC_Award)
		{
			// the grids worked on 50 MHz and up, or through a satellite
			TreeSet<String> grids = new TreeSet<String>();
			LogTableModel log = MainLogFrame.mainTableModel;
			for(int i = 0; i < log.getRowCount(); i++)
			{
				// VUCC rows come from the log itself, so only grids that count appear, sorted by
				// the TreeSet.
				String grid = getKey(log, i);
				if(grid != null)
					grids.add(grid);
			}
			for(String grid : grids)
				addRow(grid, "", grid);
		}
		// Sized only after all rows are added. Every cell starts as "", so a table that has not
		// been scanned shows blanks rather than null.
		status = new String[keys.size()][statusNames.length];
		for(String[] row : status)
			Arrays.fill(row, "");
	}

	private void addRow(String key0, String key1, String key)
	{
		// A duplicate key maps to its last row, so an earlier row with the same key is never
		// marked.
		rowOfKey.put(key, keys.size());
		keys.add(new String[] {key0, key1});
	}

	private static String get(LogTableModel log, int row, int col)
	{
		String s = log.getAdditional(row, col);
		// Gives "" for a null field, so callers can trim, compare and take lengths without null
		// checks.
		return s == null ? "" : s.trim();
	}

	/**
	 * @return the key of the row a QSO of the log counts for; null when it counts for none
	 */
	private String getKey(LogTableModel log, int row)
	{
		String dxcc = get(log, row, LogTableModel.ixA_No);
		switch(award)
		{
			case AwardListDialog.WAS_Award:
				return dxccCodes.contains(dxcc) ? get(log, row, LogTableModel.ixA_State) : null;
			case AwardListDialog.WAZ_Award:
				String zone = get(log, row, LogTableModel.ixA_CqZone);
				// A DXCC field that is not a number leaves an empty zone, and an empty zone
				// matches no row.
				try
				{
					if(zone.length() == 0)
						zone = ADIF.getCqZone(Integer.valueOf(dxcc));
				}
				catch(NumberFormatException e)
				{
				}
				// Pads a one-digit zone, e.g. "5" becomes "05", to match the rows.
				return zone.length() == 1 ? "0" + zone : zone;
			case AwardListDialog.WAC_Award:
				String cont = get(log, row, LogTableModel.ixA_Cont);
				try
				{
					if(cont.length() == 0)
						cont = ADIF.getContinent(Integer.valueOf(dxcc));
				}
				catch(NumberFormatException e)
				{
				}
				return cont;
			case AwardListDialog.WPX_Award:
				return get(log, row, LogTableModel.ixA_Prefix);
			case AwardListDialog.IOTA_Award:
				String iota = get(log, row, LogTableModel.ixA_IOTA).toUpperCase();
				return iota.length() >= 6 ? iota.substring(0, 6) : null;
			case AwardListDialog.USCA_Award:
				return get(log, row, LogTableModel.ixA_UsCounty) + ";" + get(log, row, LogTableModel.ixA_State);
			case AwardListDialog.VUCC_Award:
				String grid = get(log, row, LogTableModel.ixA_Gridsquare).toUpperCase();
				int b = getBandColumn(log, row);
				// A band column below ix1_8 + 9 is below 50 MHz, and an unknown band (-1) is below
				// it too; such a QSO counts only through a satellite. A 6-character grid such as
				// "FN31PR" counts as "FN31".
				if(grid.length() < 4 || (b < ix1_8 + 9 && !isProp(log, row, "SAT")))
					return null;
				return grid.substring(0, 4);
		}
		return null;
	}

	/**
	 * @return the band column of a QSO, -1 for a band without one
	 */
	private static int getBandColumn(LogTableModel log, int row)
	{
		// The frequency string must equal an entry of bands exactly; otherwise the QSO has no band
		// column.
		String band = MainLogFrame.getFrqString(log.getValueAt(row, LogTableModel.ixFrq));
		for(int i = 0; i < bands.length; i++)
		{
			if(bands[i].equals(band))
				return ix1_8 + i;
		}
		return -1;
	}

	private static boolean isProp(LogTableModel log, int row, String propMode)
	{
		return get(log, row, LogTableModel.ixA_Prop_Mode).equalsIgnoreCase(propMode);
	}

	/**
	 * @return the mode column of a QSO's mode: CW, phone (SSB, AM, FM), RTTY, SSTV, other digital
	 * modes; -1 for none
	 */
	private static int getModeColumn(String mode)
	{
		mode = mode.trim().toUpperCase();
		if(mode.length() == 0)
			return -1;
		if(mode.startsWith("CW"))
			return ixCW;
		// USB and LSB count as SSB, and AM and FM as phone. Any other non-empty mode falls to DIG.
		if(mode.equals("SSB") || mode.equals("USB") || mode.equals("LSB") || mode.equals("AM") || mode.equals("FM"))
			return ixSSB;
		if(mode.startsWith("RTTY"))
			return ixRTTY;
		if(mode.startsWith("SSTV"))
			return ixSSTV;
		return ixDIG;
	}

	/**
	 * Fills the status columns from the log's QSOs.
	 * @param mode the QSOs counted: 0 all, 1 CW, 2 SSB, 3 RTTY, 4 SSTV, 5 DIG, 6 SAT, 7 EME
	 */
	void scanLog(int mode)
	{
		// One int per status cell: bit value 1 means worked and 2 means confirmed. A confirmed QSO
		// sets 3.
		int[][] flags = new int[keys.size()][statusNames.length];
		LogTableModel log = MainLogFrame.mainTableModel;
		for(int i = 0; i < log.getRowCount(); i++)
		{
			int modeCol = getModeColumn(String.valueOf(log.getValueAt(i, LogTableModel.ixMode)));
			boolean isSat = isProp(log, i, "SAT");
			boolean isEme = isProp(log, i, "EME");
			// With a mode filter of 1 to 5, a QSO without a mode (-1) never passes; SAT and EME
			// filter on the propagation mode alone.
			if((mode >= 1 && mode <= 5 && modeCol != ixStatus + mode) || (mode == 6 && !isSat) || (mode == 7 && !isEme))
				continue;
			String key = getKey(log, i);
			// A QSO whose key is null, or whose key is not a row of this award, is left out.
			Integer row = key == null ? null : rowOfKey.get(key);
			if(row == null)
				continue;
			String conf = get(log, i, qslSource);
			// "Y" or "true", in either case, in the chosen QSL column counts as confirmed.
			int bit = conf.equalsIgnoreCase("Y") || conf.equalsIgnoreCase("true") ? 3 : 1;
			int[] f = flags[row];
			// Index 0 is the All column (ixStatus); column indexes are shifted down by ixStatus to
			// index flags.
			f[0] |= bit;
			if(modeCol >= 0)
				f[modeCol - ixStatus] |= bit;
			if(isSat)
				f[ixSAT - ixStatus] |= bit;
			if(isEme)
				f[ixEME - ixStatus] |= bit;
			int band = getBandColumn(log, i);
			if(band >= 0)
				f[band - ixStatus] |= bit;
		}
		for(int r = 0; r < flags.length; r++)
		{
			for(int c = 0; c < statusNames.length; c++)
				status[r][c] = ((flags[r][c] & 1) != 0 ? "w" : "") + ((flags[r][c] & 2) != 0 ? "C" : "");
		}
		fireTableDataChanged();
	}

	public int getColumnCount()
	{
		return 2 + statusNames.length;
	}

	public int getRowCount()
	{
		return keys.size();
	}

	public String getColumnName(int col)
	{
		return col < ixStatus ? keyNames[award][col] : statusNames[col - ixStatus];
	}

	public Class<?> getColumnClass(int col)
	{
		return String.class;
	}

	public Object getValueAt(int row, int col)
	{
		return col < ixStatus ? keys.get(row)[col] : status[row][col - ixStatus];
	}

	/**
	 * @return the preferred width of a column
	 */
	int getColumnWidth(int col)
	{
		if(col < ixStatus)
			return keyWidths[award][col];
		// The All column gets 30 pixels, and each mode and band column 32.
		return col == ixStatus ? 30 : 32;
	}
}
