package org.galvono;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The spots of the DX cluster window, the newest in row 0: call, frequency in kHz (a Double),
 * notes, time, grid and spotter.
 */
public class SpotLogTableModel extends AbstractTableModel
{
	static final long serialVersionUID = 1L;
	/** the most spots kept; addRow drops the oldest beyond it */
	static final int MAX_SPOTS = 100;
	/** the column names; the dialog saves "name:width,..." so they hold no ':' or ',' */
	private static final String[] columnNames = { "Call", "kHz", "Notes", "Time", "Grid", "Spotter" };
	private static final int[] columnWidths = { 80, 70, 250, 50, 50, 80 };

	private final ArrayList<Object[]> rows = new ArrayList<Object[]>();

	public SpotLogTableModel()
	{
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	/** the frequency is a Double, so it sorts as a number */
	public Class<?> getColumnClass(int col)
	{
		return col == 1 ? Double.class : String.class;
	}

	/**
	 * @return the default width of a column
	 */
	int getColumnWidth(int col)
	{
		return columnWidths[col];
	}

	public Object getValueAt(int row, int col)
	{
		return rows.get(row)[col];
	}

	/**
	 * Stores a value; the frequency (column 1) is kept as a Double, given as one or as its text
	 * in kHz (blanks around it allowed, e.g. " 14025.0").
	 */
	public void setValueAt(Object value, int row, int col)
	{
		// A value that is not a Double is parsed from its text; text that is no number throws
		// NumberFormatException and the cell keeps its old value.
		if(col == 1 && !(value instanceof Double))
			value = Double.valueOf(Double.parseDouble(value.toString().trim()));
		rows.get(row)[col] = value;
	}

	/**
	 * Puts an empty spot in row 0, moving the others down; beyond MAX_SPOTS the oldest (last) is
	 * dropped.
	 */
	void addRow()
	{
		// The new frequency is a Double 0, so every row matches getColumnClass. No event is fired
		// here; callers call refresh.
		rows.add(0, new Object[] { "", Double.valueOf(0), "", "", "", "" });
		if(rows.size() > MAX_SPOTS)
			rows.remove(rows.size() - 1);
	}

	/**
	 * @return the row that the spot of a row before the last addRow has now; -1 when it was dropped
	 */
	int adjustRowIndex(int oldRow)
	{
		// addRow moved every row down one. Example: with 100 rows after addRow, old row 99 would
		// now be 100, past the end, so its spot was dropped.
		if(oldRow + 1 >= rows.size())
			return -1;
		return oldRow + 1;
	}

	/** removes every spot */
	void clear()
	{
		rows.clear();
	}

	/** tells the table that the spots have changed */
	void refresh()
	{
		fireTableDataChanged();
	}
}
