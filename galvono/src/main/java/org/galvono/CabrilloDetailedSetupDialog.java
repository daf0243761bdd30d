package org.galvono;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The detailed Cabrillo setup: the element widths (CabrilloDialog.eLen) the contest setup chooses
 * from for a contest, one column for each exchange type and record length. Changes go straight
 * into the table, so the contest setup's OK takes them. Its place and size are kept by
 * ScreenManager.
 */
public class CabrilloDetailedSetupDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	/** the rows of CabrilloDialog.eLen shown, the contest's own ones first */
	private final ArrayList<Integer> rows = new ArrayList<Integer>();
	private final String contestId;

	private JPanel panel1 = new JPanel(new BorderLayout());
	private JLabel headerLabel = new JLabel();
	private JTable lengthsTable = new JTable();
	private JPanel bottomPanel = new JPanel();
	private JButton okButton = new JButton("OK");

	/**
	 * @param contestId the contest chosen in the contest setup, "" for none
	 */
	public CabrilloDetailedSetupDialog(String contestId)
	{
		super(MainLogFrame.mainLogFrame, "jLog Cabrillo Details");
		// Trimmed and upper-cased to match eLenContestId, which holds the IDs in upper case.
		this.contestId = contestId.trim().toUpperCase();
		// The contest's own width sets come first, then those for every contest. With no contest
		// only the common sets are shown, and the columns follow this order.
		for(int i = 0; i < CabrilloDialog.eLen.length; i++)
			if(this.contestId.length() > 0 && CabrilloDialog.eLenContestId[i].equals(this.contestId))
				rows.add(i);
		for(int i = 0; i < CabrilloDialog.eLen.length; i++)
			if(CabrilloDialog.eLenContestId[i].length() == 0)
				rows.add(i);
		jbInit();
		pack();
		setLocationRelativeTo(getOwner());
	}

	private void jbInit()
	{
		headerLabel.setText("<html>Element widths for " + (contestId.length() > 0 ? contestId : "every contest")
			+ "<br>Columns: exchange type / record length</html>");
		panel1.add(headerLabel, BorderLayout.NORTH);
		lengthsTable.setModel(new LengthsTableModel());
		// Column 0 holds the element names; the width columns start at 1.
		for(int i = 1; i < lengthsTable.getColumnCount(); i++)
			lengthsTable.getColumnModel().getColumn(i).setPreferredWidth(55);
		lengthsTable.getColumnModel().getColumn(0).setPreferredWidth(95);
		// With auto-resize off the preferred widths hold, and the scroll pane scrolls sideways
		// when there are many width sets.
		lengthsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		panel1.add(new JScrollPane(lengthsTable), BorderLayout.CENTER);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});
		bottomPanel.add(okButton);
		panel1.add(bottomPanel, BorderLayout.SOUTH);
		getContentPane().add(panel1);
		addComponentListener(new ComponentAdapter()
		{
			public void componentMoved(ComponentEvent e)
			{
				ScreenManager.setCabrilloDetailsDlgLocation(getLocation());
			}

			public void componentResized(ComponentEvent e)
			{
				ScreenManager.setCabrilloDetailsDlgSize(getSize());
			}
		});
	}

	void okButton_actionPerformed(ActionEvent e)
	{
		// Commits a value still being typed; without this it would be lost when the dialog closes.
		if(lengthsTable.isEditing())
			lengthsTable.getCellEditor().stopCellEditing();
		dispose();
	}

	/**
	 * One row an element, its name first; then one column a width set.
	 */
	private class LengthsTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

		public int getRowCount()
		{
			return CabrilloDialog.elementNames.length;
		}

		public int getColumnCount()
		{
			// One column for each shown width set, plus the name column.
			return rows.size() + 1;
		}

		public String getColumnName(int col)
		{
			if(col == 0)
				return "Element";
			// col - 1 because column 0 is the element name.
			int ix = rows.get(col - 1);
			return CabrilloDialog.eLenFormat[ix] + " / " + CabrilloDialog.eLenRecordLength[ix];
		}

		public Class<?> getColumnClass(int col)
		{
			// The Integer class makes the table use a number editor, so setValueAt gets an Integer
			// or null.
			return col == 0 ? String.class : Integer.class;
		}

		public boolean isCellEditable(int row, int col)
		{
			return col > 0;
		}

		public Object getValueAt(int row, int col)
		{
			if(col == 0)
				return CabrilloDialog.elementNames[row];
			// Reads and writes go straight to the shared CabrilloDialog.eLen array, so every
			// change is in effect at once.
			return CabrilloDialog.eLen[rows.get(col - 1)][row];
		}

		public void setValueAt(Object value, int row, int col)
		{
			// an emptied cell leaves the element out
			CabrilloDialog.eLen[rows.get(col - 1)][row] = value == null ? 0 : (Integer)value;
		}
	}
}
