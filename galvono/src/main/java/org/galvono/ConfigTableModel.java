package org.galvono;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

/**
 * The station configurations (locations), one row each. The table shows the value columns 0 id,
 * 1 call, 2 rig, 3 grid, 4 city, 5 state, 6 county, 7 IOTA, 8 operator. Each row also holds the
 * additional columns: 0 name, 1 street, 2 postal code, 3 CQ zone, 4 ITU zone, 5-8 latitude
 * hemisphere/degrees/minutes/seconds, 9-12 the same for longitude, 13 country, 14 email, 15 TQSL
 * location, 16 eQSL id, 17 LoTW id, 18 fingerprint, 19 config, 20 licensed, 21 owner, 22 IOTA id,
 * 23 SIG, 24 SIG info, 25 (unused), 26 FISTS, 27 SOTA, 28 USA-CA counties, 29 VUCC grids,
 * 30 nickname, 31 QRZ key. Cells are never null.
 */
public class ConfigTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * addRow refuses a row beyond this count. setValueAt and setAdditional then drop the value
	 * without notice.
	 */
	static final int MAX_ROWS = 200;

	/** the ConfigData field that each value column is saved as */
	private static final String[] valueKeys = {
		"myId", "myCall", "myRig", "myGrid", "myCity", "myState", "myCnty", "myIota", "operator"
	};

	/** the ConfigData field that each additional column is saved as; null: not saved */
	private static final String[] additionalKeys = {
		"myName", "myStreet", "myPostal", "myCq", "myItu",
		"myLatHem", "myLatDeg", "myLatMin", "myLatSec",
		"myLonHem", "myLonDeg", "myLonMin", "myLonSec",
		"myCountry", "myEmail", "myTqslLoc", "my_eQslId", "my_lotwId", null, "myConfig",
		"isLicensed", "owner", "myIotaId", "mySig", "mySigInfo", null, "myFists", "mySotaRef",
		"myUsacaCounties", "myVuccGrids", "myNickname", "myQrzKey"
	};

	/** the headings and widths of the value columns */
	private static final String[] columnNames = {"ID", "Call", "Rig", "Grid", "City", "State", "County", "IOTA", "Operator"};
	/**
	 * Parallel to columnNames. Both need valueKeys.length entries, since getColumnCount is taken
	 * from valueKeys.
	 */
	private static final int[] columnWidths = {70, 80, 110, 60, 110, 50, 90, 60, 80};

	/**
	 * Row i of values and row i of additional form one configuration, so every add and remove
	 * changes both lists.
	 */
	private ArrayList<String[]> values = new ArrayList<String[]>();
	private ArrayList<String[]> additional = new ArrayList<String[]>();

	public ConfigTableModel()
	{
	}

	/**
	 * Removes all rows.
	 */
	void reInit()
	{
		values.clear();
		additional.clear();
		fireTableDataChanged();
	}

	/**
	 * Appends an empty row.
	 * @return the index of the new row, -1 when the table is full
	 */
	int addRow()
	{
		if(values.size() >= MAX_ROWS)
			return -1;
		String[] v = new String[valueKeys.length];
		String[] a = new String[additionalKeys.length];
		Arrays.fill(v, "");
		Arrays.fill(a, "");
		values.add(v);
		additional.add(a);
		int row = values.size() - 1;
		fireTableRowsInserted(row, row);
		return row;
	}

	/**
	 * Adds empty rows until row exists, so that a table being filled can be written row by row.
	 */
	private boolean ensureRow(int row)
	{
		while(row >= values.size())
		{
			if(addRow() < 0)
				return false;
		}
		// Example: row 3 on an empty table adds rows 0 to 3, with one insert event each. A
		// negative row adds nothing and gives false.
		return row >= 0;
	}

	void deleteRow(int row)
	{
		values.remove(row);
		additional.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public int getRowCount()
	{
		return values.size();
	}

	public int getColumnCount()
	{
		return valueKeys.length;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	int getColumnWidth(int col)
	{
		return columnWidths[col];
	}

	public Object getValueAt(int row, int col)
	{
		return values.get(row)[col];
	}

	public void setValueAt(Object value, int row, int col)
	{
		if(!ensureRow(row))
			return;
		// null becomes "", so getIndex and saveFile never meet a null cell.
		values.get(row)[col] = (value == null) ? "" : value.toString();
		fireTableCellUpdated(row, col);
	}

	String getAdditional(int row, int col)
	{
		return additional.get(row)[col];
	}

	/**
	 * @return the row of the configuration with this id (value column 0), -1 when there is none
	 */
	int getIndex(String configId)
	{
		for(int row = 0; row < values.size(); row++)
		{
			// With duplicate ids the first matching row is returned. A null configId never
			// matches.
			if(values.get(row)[0].equals(configId))
				return row;
		}
		return -1;
	}

	void setAdditional(String value, int row, int col)
	{
		if(!ensureRow(row))
			return;
		// No table event is fired, as the additional columns are not shown in the table.
		additional.get(row)[col] = (value == null) ? "" : value;
	}

	/**
	 * Writes all rows to config.1 beside profile.1, in the form that Config.readFile reads.
	 */
	void saveFile()
	{
		try(Writer out = new OutputStreamWriter(new FileOutputStream(JLog.profileFolderPath + Config.FILE_NAME),
				StandardCharsets.UTF_8))
		{
			for(int row = 0; row < values.size(); row++)
			{
				StringBuilder sb = new StringBuilder();
				for(int col = 0; col < valueKeys.length; col++)
					append(sb, valueKeys[col], values.get(row)[col]);
				for(int col = 0; col < additionalKeys.length; col++)
				{
					// Columns 18 and 25 have no key, so they are held in memory only and come back
					// empty after a reload.
					if(additionalKeys[col] != null)
						append(sb, additionalKeys[col], additional.get(row)[col]);
				}
				sb.append("\n");
				out.write(sb.toString());
			}
		}
		catch(IOException e)
		{
			System.err.println("ConfigTableModel: " + e.getLocalizedMessage());
		}
	}

	private static void append(StringBuilder sb, String key, String value)
	{
		// Pairs are joined by a TAB, with none before the first. A value keeps any '=' because
		// Config.readFile splits at the first one.
		if(sb.length() > 0)
			sb.append('\t');
		// a TAB or line break inside a value would split the line
		sb.append(key).append('=').append(value.replaceAll("[\t\r\n]", " "));
	}
}
