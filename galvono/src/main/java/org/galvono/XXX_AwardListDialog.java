/*
 * Builds the award status dialog for one award type on top of AwardListDialog. The constructor
 * swaps in a fixed title only for the US WAS view. myInit adjusts the shared widgets for each
 * award: it sets the title, hides radio buttons that do not apply, sizes the table to an expected
 * row count times the main log frame's row height, and hides unused columns. It then calls
 * scanLog(0) on the table model, counts worked and confirmed rows from model column 2 into the
 * status label, and for WPX sorts by the first column.
 */
package org.galvono;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableColumnModel;

/**
 * Dialog showing the worked/confirmed status of the various awards
 * 
 */
public class XXX_AwardListDialog extends AwardListDialog {
	private static final long	serialVersionUID	= 1L;

	/**
	 * The title override needs both WAS_Award and the command "US"; any other WAS country or any
	 * other award keeps the caller's title s.
	 */
	public XXX_AwardListDialog(int award, Frame f, String s, boolean b,
			String command) {
		super(award, f, award == WAS_Award && command.equals("US") ? "jLog 'Worked All States' status"
				: s, b, command);
	}

	/**
	 * Initialization for all types of award views
	 */
	@Override
	void myInit(int award) {

		// Add the radio buttons to the Button Group
		setButtonGroups();
		if (award == WAS_Award) { // Worked All States
			// rows only sets the height hint for the table's preferred size and does not limit the
			// data. Codes not listed keep 10, and "ITs" is separate from "IT" because equals
			// matches exactly. For "US" with 16-pixel rows, the table asks for 700 by 800 pixels.
			int rows = 10;
			if (command.equals("US")) {
				rows = 50;
			} else if (command.equals("CA")) {
				rows = 13;
			} else if (command.equals("FR")) {
				rows = 92;
			} else if (command.equals("BE")) {
				rows = 10;
			} else if (command.equals("DK")) {
				rows = 14;
			} else if (command.equals("DE")) {
				rows = 24;
			} else if (command.equals("NL")) {
				rows = 12;
			} else if (command.equals("PT")) {
				rows = 18;
			} else if (command.equals("CH")) {
				rows = 26;
			} else if (command.equals("MX")) {
				rows = 32;
			} else if (command.equals("AR")) {
				rows = 24;
			} else if (command.equals("CL")) {
				rows = 13;
			} else if (command.equals("PY")) {
				rows = 18;
			} else if (command.equals("UY")) {
				rows = 19;
			} else if (command.equals("AU")) {
				rows = 8;
			} else if (command.equals("NZ")) {
				rows = 16;
			} else if (command.equals("PL")) {
				rows = 16;
			} else if (command.equals("RO")) {
				rows = 42;
			} else if (command.equals("ES")) { // Spain
				rows = 47;
			} else if (command.equals("SE")) {
				rows = 21;
			} else if (command.equals("JP")) {
				rows = 47;
			} else if (command.equals("BR")) {
				rows = 27;
			} else if (command.equals("KR")) {
				rows = 16;
			} else if (command.equals("AT")) {
				rows = 102;
			} else if (command.equals("BG")) {
				rows = 28;
			} else if (command.equals("FI")) {
				rows = 430;
			} else if (command.equals("ITs")) {
				rows = 4;
			} else if (command.equals("HU")) {
				rows = 20;
			} else if (command.equals("IT")) {
				rows = 99;
			} else if (command.equals("NO")) {
				rows = 19;
			} else if (command.equals("PH")) {
				rows = 79;
			} else if (command.equals("CZ")) {
				rows = 86;
			} else if (command.equals("SK")) {
				rows = 76;
			}
			titleLabel.setText("WAS " + command);
			sstvRadioButton.setVisible(false);
			emeRadioButton.setVisible(false);
			wasTable.setPreferredSize(new Dimension(700, rows
					* MainLogFrame.mainLogFrame.previousTable.getRowHeight()));
		} else if (award == WAZ_Award) { // Worked All Zones
			titleLabel.setText("WAZ");
			satRadioButton.setVisible(false);
			wasTable.setPreferredSize(new Dimension(650, 40
					* MainLogFrame.mainLogFrame.previousTable.getRowHeight()));
		} else if (award == WAC_Award) { // Worked All Continents
			titleLabel.setText("WAC");
			emeRadioButton.setVisible(false);
			wasTable.setPreferredSize(new Dimension(650, 6
					* MainLogFrame.mainLogFrame.previousTable.getRowHeight()));
		} else if (award == WPX_Award) { // Worked all Prefixes
			titleLabel.setText("WPX");
			satRadioButton.setVisible(false);
			emeRadioButton.setVisible(false);
			// The height follows the current prefix count: with 300 prefixes and 16-pixel rows the
			// table asks for 4800 pixels, and a count of zero gives zero height.
			wasTable.setPreferredSize(new Dimension(650,
					MainLogFrame.stModel.getPrefixCount()
							* MainLogFrame.mainLogFrame.previousTable
									.getRowHeight()));
		} else if (award == USCA_Award) { // Worked all US Counties
			titleLabel.setText("US Counties Award");
			satRadioButton.setVisible(false); // no sat
			emeRadioButton.setVisible(false); // no eme
			wasTable.setPreferredSize(new Dimension(650, 3200
					* MainLogFrame.mainLogFrame.previousTable.getRowHeight()));
		} else if (award == IOTA_Award) { // Worked all IOTAs
			titleLabel.setText("IOTA");
			satRadioButton.setVisible(false); // no sat
			emeRadioButton.setVisible(false); // no eme
			// The height is the IOTA model's size times the row height, so it grows with that
			// model.
			wasTable.setPreferredSize(new Dimension(650,
					MainLogFrame.iotaModel.size()
							* MainLogFrame.mainLogFrame.previousTable
									.getRowHeight()));
		} else if (award == VUCC_Award) { // Worked all VUCC
			titleLabel.setText("VUCC");
			// The VUCC title label gets a fixed 450 by 21 size, while the other awards keep the
			// label's default size.
			titleLabel.setPreferredSize(new Dimension(450, 21));
			emeRadioButton.setVisible(false); // no eme
			cwRadioButton.setVisible(false);
			ssbRadioButton.setVisible(false);
			digRadioButton.setVisible(false);
			sstvRadioButton.setVisible(false);
			rttyRadioButton.setVisible(false);
			// The VUCC height uses the model's row count before scanLog(0) runs further down, so
			// it reflects whatever the model holds at this point.
			wasTable.setPreferredSize(new Dimension(650,
					wasTableModel.getRowCount()
							* MainLogFrame.mainLogFrame.previousTable
									.getRowHeight()));
		}

		// Widths and fonts are applied while every column is still in the view, before the
		// removals below.
		setColumnWidthsAndFonts(); // set table cell widths and font style

		// hide the columns not needed for this award
		TableColumnModel awardModel = wasTable.getTableHeader()
				.getColumnModel();
		// Columns are removed from the highest index to the lowest, so each later getColumn index
		// still points to its original position. Removing 24 first, for example, leaves 9, 7 and 6
		// unshifted, and the reverse order would hide the wrong columns. The WAS, WAZ and WPX
		// branches assume at least 25 view columns. removeColumn hides a column only in the view,
		// and the model keeps its data.
		if (award == WAS_Award) {
			awardModel.removeColumn(awardModel.getColumn(24));
			awardModel.removeColumn(awardModel.getColumn(23));
			awardModel.removeColumn(awardModel.getColumn(22));
			awardModel.removeColumn(awardModel.getColumn(21));
			awardModel.removeColumn(awardModel.getColumn(20));
			awardModel.removeColumn(awardModel.getColumn(9));
			awardModel.removeColumn(awardModel.getColumn(7));
			awardModel.removeColumn(awardModel.getColumn(6));
		} else if (award == WAZ_Award) {
			awardModel.removeColumn(awardModel.getColumn(24));
			awardModel.removeColumn(awardModel.getColumn(23));
			awardModel.removeColumn(awardModel.getColumn(22));
			awardModel.removeColumn(awardModel.getColumn(21));
			awardModel.removeColumn(awardModel.getColumn(1));
		} else if (award == WAC_Award) {
			awardModel.removeColumn(awardModel.getColumn(23));
			awardModel.removeColumn(awardModel.getColumn(21));
			awardModel.removeColumn(awardModel.getColumn(9));
		} else if (award == WPX_Award) {
			awardModel.removeColumn(awardModel.getColumn(24));
			awardModel.removeColumn(awardModel.getColumn(23));
			awardModel.removeColumn(awardModel.getColumn(22));
			awardModel.removeColumn(awardModel.getColumn(21));
			awardModel.removeColumn(awardModel.getColumn(20));
			awardModel.removeColumn(awardModel.getColumn(19));
			awardModel.removeColumn(awardModel.getColumn(9));
			awardModel.removeColumn(awardModel.getColumn(8));
			awardModel.removeColumn(awardModel.getColumn(1));
		} else if (award == USCA_Award || award == IOTA_Award) {
			awardModel.removeColumn(awardModel.getColumn(9));
			awardModel.removeColumn(awardModel.getColumn(8));
		} else if (award == VUCC_Award) {
			awardModel.removeColumn(awardModel.getColumn(18));
			awardModel.removeColumn(awardModel.getColumn(17));
			awardModel.removeColumn(awardModel.getColumn(16));
			awardModel.removeColumn(awardModel.getColumn(15));
			awardModel.removeColumn(awardModel.getColumn(14));
			awardModel.removeColumn(awardModel.getColumn(13));
			awardModel.removeColumn(awardModel.getColumn(12));
			awardModel.removeColumn(awardModel.getColumn(11));
			awardModel.removeColumn(awardModel.getColumn(10));
			awardModel.removeColumn(awardModel.getColumn(9));
			awardModel.removeColumn(awardModel.getColumn(7));
			awardModel.removeColumn(awardModel.getColumn(6));
			awardModel.removeColumn(awardModel.getColumn(5));
			awardModel.removeColumn(awardModel.getColumn(4));
			awardModel.removeColumn(awardModel.getColumn(3));
			awardModel.removeColumn(awardModel.getColumn(1));
		}
		// The status count below reads the model after this call, when the view columns are
		// already hidden.
		wasTableModel.scanLog(0);

		// print worked/confirmed states
		int rows = wasTable.getRowCount();
		int conf = 0, wkd = 0;
		for (int i = 0; i < rows; i++) {
			// Reads model column 2 directly, which removeColumn does not affect, so the count
			// works whatever columns are hidden. Matching is case-sensitive: a cell "wC" counts
			// once as worked and once as confirmed, while "W" counts as neither.
			String st = wasTableModel.getValueAt(i, 2).toString();
			if (st.contains("w")) { // worked
				wkd++;
			}
			if (st.contains("C")) { // confirmed
				conf++;
			}
		}
		statusLabel.setText("Total status: Worked=" + wkd + ", Confirmed="
				+ conf);

		// Replaces any sort keys on the sorter with one ascending key on column 0; the other
		// awards keep the sorter's existing order.
		if (award == WPX_Award) { // sort WPX prefixes ascending
			ArrayList<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
			sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
			wasTableSorter.setSortKeys(sortKeys);
		}
	}
}
