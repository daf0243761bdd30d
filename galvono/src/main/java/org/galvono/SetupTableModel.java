package org.galvono;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The fields of the HTML-export setup: whether the field is exported (a check box), its name and
 * its tag. Only the check box can be changed.
 */
public class SetupTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	private static final String[] columnNames = {"Export", "Field", "Tag"};

	/**
	 * Each row is {Boolean, name, tag}; the row index is the field index in SetupDialog.
	 */
	private ArrayList<Object[]> rows = new ArrayList<Object[]>();

	/**
	 * Appends an empty row, not exported.
	 */
	void addRow()
	{
		rows.add(new Object[] {Boolean.FALSE, "", ""});
		// The insert event makes an attached JTable show the new row.
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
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

	public Class<?> getColumnClass(int col)
	{
		// Boolean for column 0 makes JTable draw and edit it as a check box.
		return col == 0 ? Boolean.class : String.class;
	}

	public boolean isCellEditable(int row, int col)
	{
		return col == 0;
	}

	public Object getValueAt(int row, int col)
	{
		// A row outside 0..getRowCount()-1 throws from the list.
		return rows.get(row)[col];
	}

	public void setValueAt(Object value, int row, int col)
	{
		rows.get(row)[col] = value;
		// The update event redraws the cell, so button changes show at once.
		fireTableCellUpdated(row, col);
	}
}
