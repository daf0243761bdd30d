package org.galvono;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of the WSJT-X Tracker: one per listed CQ decode, oldest first. Each row also keeps the
 * decode's own fields (additional columns) that the WSJT-X Reply message needs:
 * 0 time (Integer, ms since midnight), 1 SNR (Integer), 2 delta time (byte[], the 8 bytes of the
 * double as WSJT-X sent them), 3 delta frequency (Integer, Hz), 4 mode (String), 5 the whole
 * message (String), 6 low confidence (Boolean).
 * Rows are added and removed on the event thread, since the WSJT-X listener feeds the model from
 * its own thread while the table paints it.
 */
public class TrackerTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	/** the most rows kept; the oldest row goes when a new one would exceed it */
	static int maxRows = 200;

	static final String[] columnNames = {"Call", "Mod", "SNR", "Wkd", "eC", "lC", "eQSL", "LoTW", "Grid", "Country", "Mult", "Pts"};

	private final ArrayList<String[]> rows = new ArrayList<String[]>();
	private final ArrayList<Object[]> additional = new ArrayList<Object[]>();

	/** the time (ms since midnight) of the latest decode period */
	int latestTime = 0;

	public TrackerTableModel()
	{
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public Object getValueAt(int row, int col)
	{
		return rows.get(row)[col];
	}

	/**
	 * Appends a row; all values are shown as given ("" for none).
	 */
	void addRow(String call, String modifier, String snr, String worked, String eqslConf, String lotwConf,
			String eqslUser, String lotwUser, String grid, String country, String multiplier, String comment)
	{
		// The order must match columnNames, since getValueAt reads the column index straight from
		// this array.
		final String[] row = {call, modifier, snr, worked, eqslConf, lotwConf, eqslUser, lotwUser, grid, country, multiplier, comment};
		// the decode's fields follow with setAdditional; until then the row counts as the latest period
		final Object[] add = {Integer.valueOf(latestTime), Integer.valueOf(0), new byte[8], Integer.valueOf(0), "", "", Boolean.FALSE};
		Util.onEventThread(() -> {
			// rows and additional always change together, so one index means the same decode in
			// both. With maxRows 200, the 201st add drops row 0 and every row moves up one.
			if(rows.size() >= maxRows)
			{
				rows.remove(0);
				additional.remove(0);
				fireTableRowsDeleted(0, 0);
			}
			rows.add(row);
			additional.add(add);
			fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
		});
	}

	/**
	 * Changes no displayed column, so no table event is fired; col follows the layout in the class
	 * comment.
	 */
	void setAdditional(Object value, int row, int col)
	{
		additional.get(row)[col] = value;
	}

	Object getAdditional(int row, int col)
	{
		return additional.get(row)[col];
	}

	/**
	 * Removes all rows.
	 */
	void clear()
	{
		// latestTime is not reset by clearing.
		Util.onEventThread(() -> {
			rows.clear();
			additional.clear();
			fireTableDataChanged();
		});
	}
}
