/*
 * Stores the country list as a fixed-capacity grid of 22 read-only String columns. The row count
 * grows only as setValueAt writes at or past the last used row. Column positions are exposed as
 * constants so the dialog can address cells, including band columns as offsets from ix1_8. reInit
 * blanks the grid for a refill without notifying listeners.
 */
package org.galvono;

import javax.swing.table.AbstractTableModel;

public class CountryListTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	final String[] columnNames =  {"Prefix", "Country", "All", "CW", "SSB", "FT8", "1.8", "3.5", "7", "10", "14", "18", "21", "24", "28", "50", "144", "432", Messages.getString("CountryListTableModel.17"),  //$NON-NLS-1$ //$NON-NLS-2$
    		Messages.getString("CountryListTableModel.18"), "ITU Z", Messages.getString("CountryListTableModel.20")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Preferred pixel widths, one per column, in the same order as columnNames.
     */
    int columnWidth[] = {30, 152, 17, 22, 25, 25, 17, 17, 7, 9, 10, 10, 10, 10, 10, 10, 20, 21, 29, 26, 58, 30};
	/**
	 * Allocated as String[][], so storing any non-String value throws ArrayStoreException.
	 */
	private Object[][] data;
	/**
	 * One more than the highest row index written so far.
	 */
	private int entries = 0;

	public static final int ixPrefix = 0;
	public static final int ixCountry = 1;
	public static final int ixStatus = 2;
	public static final int ixCW = 3;
	public static final int ixSSB = 4;
	public static final int ixFT8 = 5;
	/**
	 * ix1_8 to ixOther are consecutive, which lets the dialog reach band k at ix1_8 + k - 1.
	 */
	public static final int ix1_8 = 6;
	public static final int ix3_5 = 7;
	public static final int ix7 = 8;
	public static final int ix10 = 9;
	public static final int ix14 = 10;
	public static final int ix18 = 11;
	public static final int ix21 = 12;
	public static final int ix24 = 13;
	public static final int ix28 = 14;
	public static final int ix50 = 15;
	public static final int ix144 = 16;
	public static final int ix432 = 17;
	public static final int ixOther = 18;
	
	public static final int ixContinent = 19;
	public static final int ixItuZone = 20;
	public static final int ixCqZone = 21;
	

	public CountryListTableModel(int size) {
		// The size is the permanent row capacity. Writing at row size or beyond throws
		// ArrayIndexOutOfBoundsException.
		data = new String[size][columnNames.length];
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return entries;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	public Class getColumnClass(int col) {
		return new String().getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void setValueAt(Object value, int row, int col) {
		// Writing row 5 into an empty model sets entries to 6, and rows 0 to 4 remain null until
		// they are written.
		if (row >= entries) {
			entries = row + 1;
			this.fireTableRowsInserted(row, row);
		}
		data[row][col] = value;
		this.fireTableCellUpdated(row, col);
	}
	
    public int getColumnWidth(int col) {
    	return columnWidth[col];
    }
    
    /**
     * A structure change makes an attached JTable recreate its columns, which resets their widths.
     */
    void refresh() {
    	this.fireTableStructureChanged();
    	this.fireTableDataChanged();
    }

	/**
	 * Assumes size is no larger than the capacity given to the constructor. No event is fired
	 * here, so listeners see the empty model only on the next write or refresh.
	 */
	void reInit(int size) {
		int cols = columnNames.length;
		for (int i = 0; i < cols; i++)
			for (int j=0; j<size; j++)
				data[j][i] = "";
		entries = 0;
	}
    
}
