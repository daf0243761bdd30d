/*
 * Drives Find Duplicates and Verify Log against a log written to file before each start. The test
 * thread answers the program's option panes through waitForPane and answer. The @After step closes
 * any leftover dialogs and the frame, so each test begins with a fresh start.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tools>Find Duplicates and Tools>Verify Log on a log read at start.
 */
public class VerifyTest
{
	/**
	 * Frame of the current start, set by startWith and closed in close().
	 */
	MainLogFrame frame;

	@BeforeClass
	public static void startOnce() throws Exception
	{
		// Starts and saves once before any test, so startWith finds a MainLogFrame.mainLogFrame
		// whose logFileName it can write to.
		LogTest.startFrame().saveAndClose();
	}

	@After
	public void close() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			if(MainLogFrame.editEntryDlg != null)
				MainLogFrame.editEntryDlg.cancelButton.doClick();
			if(VerifyDialog.resultsDlg != null)
				VerifyDialog.resultsDlg.dispose();
			// Clearing the dirty flag keeps a test's edits out of the log file when the frame is
			// saved on close.
			MainLogFrame.mainTableModel.setTableDirty(false);
			frame.saveAndClose();
		});
	}

	/** a log line: date, time, call, Frq, mode, sent, received, name, qth, DXCC; station config HOME */
	static String record(String date, String time, String call, String frq, String mode, String sent, String rcvd,
		String name, String qth, String dxcc)
	{
		// Columns in file order, with a constant 100 and the config HOME between mode and sent
		// report, and empty columns after the received report and after qth.
		String[] fixed = {date, time, call, frq, mode, "100", "HOME", sent, rcvd, "", name, qth, ""};
		// Only the non-hidden additional columns are written, all empty except the DXCC at ixA_No,
		// and every field is joined with semicolons.
		String[] additional = new String[LogTableModel.numAdditional - LogTableModel.numHidden];
		Arrays.fill(additional, "");
		additional[LogTableModel.ixA_No] = dxcc;
		return String.join(";", fixed) + ";" + String.join(";", additional);
	}

	void startWith(String... lines) throws Exception
	{
		// Overwrites the log file of the previous start with LogTest.savedStart() followed by the
		// given records, so the next start reads exactly these.
		LogTest.writeLog(new File(MainLogFrame.mainLogFrame.logFileName), LogTest.savedStart(), lines);
		frame = LogTest.startFrame();
		// Adds the config HOME as a new last row when the profile lacks it, since every record
		// refers to it.
		if(Profile.configTableModel.getIndex("HOME") < 0)
			Profile.configTableModel.setValueAt("HOME", Profile.configTableModel.getRowCount(), 0);
	}

	/** waits for the option pane the program shows */
	static JOptionPane waitForPane() throws Exception
	{
		// Polls every 100 ms for up to about ten seconds, because the pane may be raised by work
		// still queued on the event thread.
		for(int i = 0; i < 100; i++)
		{
			for(Window w : Window.getWindows())
			{
				if(w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			}
			Thread.sleep(100);
		}
		fail("no option pane shown");
		return null;
	}

	/** answers the option pane shown with OK, after ticking the check boxes named */
	static void answer(String... ticks) throws Exception
	{
		JOptionPane pane = waitForPane();
		SwingUtilities.invokeAndWait(() -> {
			List<String> names = Arrays.asList(ticks);
			for(Component c : ((JPanel) pane.getMessage()).getComponents())
			{
				// Matches on the first word of the label, so "Merge" ticks any box whose text
				// begins with that word.
				if(c instanceof JCheckBox && names.contains(((JCheckBox) c).getText().split(" ")[0]))
					((JCheckBox) c).setSelected(true);
			}
			pane.setValue(JOptionPane.OK_OPTION);
		});
	}

	List<String> calls()
	{
		List<String> calls = new ArrayList<String>();
		for(int i = 0; i < MainLogFrame.mainTableModel.getRowCount(); i++)
			calls.add(MainLogFrame.mainTableModel.getValueAt(i, LogTableModel.ixStation).toString());
		return calls;
	}

	@Test
	public void duplicatesAreListedMergedAndRemoved() throws Exception
	{
		startWith(record("2023-05-01", "10:00", "DL1ABC", "14", "CW", "599", "599", "Hans", "", "230"),
			record("2023-05-02", "11:00", "G4XYZ", "7", "SSB", "59", "59", "John", "", "223"),
			record("2023-05-01", "10:00", "DL1ABC", "14", "CW", "599", "599", "", "Berlin", "230"),
			record("2023-05-03", "12:00", "W1AW", "14", "CW", "599", "599", "", "", "291"),
			record("2023-05-02", "11:00", "G4XYZ", "7", "SSB", "59", "59", "", "", "223"));
		// imported QSOs may come without a DXCC
		for(int row : new int[] {0, 2, 4})
			MainLogFrame.mainTableModel.setAdditional("", row, LogTableModel.ixA_No);
		// invokeLater keeps the test thread free to answer the modal panes this action opens.
		SwingUtilities.invokeLater(() -> frame.menuToolsDuplicates_actionPerformed(null));
		answer("Merge", "Remove");
		JOptionPane message = waitForPane();
		assertEquals("Found 2 duplicate entries and removed them.", message.getMessage());
		SwingUtilities.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
		// An empty task returns only after the work queued before it has run.
		SwingUtilities.invokeAndWait(() -> {});
		// The two removed copies end up in the previous table model, and the kept DL1ABC holds
		// Hans from one copy and Berlin from the other.
		assertEquals(2, MainLogFrame.previousTableModel.getRowCount());
		assertEquals(Arrays.asList("DL1ABC", "G4XYZ", "W1AW"), calls());
		assertEquals("Hans", MainLogFrame.mainTableModel.getValueAt(0, LogTableModel.ixName));
		assertEquals("Berlin", MainLogFrame.mainTableModel.getValueAt(0, LogTableModel.ixQth));
	}

	/** DL1ABC without the sent report, PY1AA (Brazil: ITU zones 12, 13 and 15) without its ITU zone */
	void startWithFaults() throws Exception
	{
		startWith(record("2023-05-01", "10:00", "DL1ABC", "14", "CW", "", "599", "Hans", "", "230"),
			record("2023-05-02", "11:00", "PY1AA", "14", "CW", "599", "599", "", "", "108"),
			record("2023-05-03", "12:00", "W1AW", "14", "SSB", "59", "57", "", "", "291"));
		SwingUtilities.invokeAndWait(() -> {
			// Runs the check with the dialog's default options, and the tests then read the
			// outcome from VerifyDialog.resultsDlg.
			VerifyDialog dlg = new VerifyDialog(frame, "Verify", false);
			dlg.okButton.doClick();
		});
	}

	@Test
	public void verifyListsMissingReportAndAmbiguousZone() throws Exception
	{
		startWithFaults();
		LogTableModel results = VerifyDialog.resultsDlg.verifyTableModel;
		List<String> found = new ArrayList<String>();
		for(int i = 0; i < results.getRowCount(); i++)
			found.add(results.getValueAt(i, LogTableModel.ixStation) + " " + results.getValueAt(i, LogTableModel.ixRemarks));
		// W1AW has every field set, so only two lines are expected.
		assertEquals(Arrays.asList("DL1ABC Warn: Sent report is not 2-8 characters long", "PY1AA Warn: Ambiguous ITU-zone: "), found);
		assertTrue(VerifyDialog.resultsDlg.isShowing());
	}

	@Test
	public void clickingAResultSelectsItsQsoAndDoubleClickOpensIt() throws Exception
	{
		startWithFaults();
		VerifyResults dlg = VerifyDialog.resultsDlg;
		SwingUtilities.invokeAndWait(() -> {
			MainLogFrame.mainTable.clearSelection();
			dlg.verifyTable.setRowSelectionInterval(0, 0);
			Point p = dlg.verifyTable.getCellRect(0, 2, true).getLocation();
			p.translate(2, 2);
			// Both clicks hit cell (0, 2): the first has click count 1, and the second has count 2
			// and a time 100 ms later.
			long when = System.currentTimeMillis() + 10000;
			dlg.verifyTable.dispatchEvent(new MouseEvent(dlg.verifyTable, MouseEvent.MOUSE_CLICKED, when, 0, p.x, p.y, 1, false));
			// the QSO in the first row of the log is selected
			assertEquals(0, MainLogFrame.mainTable.getSelectedRow());
			assertNull(MainLogFrame.editEntryDlg);
			dlg.verifyTable.dispatchEvent(new MouseEvent(dlg.verifyTable, MouseEvent.MOUSE_CLICKED, when + 100, 0, p.x, p.y, 2, false));
		});
		assertNotNull(MainLogFrame.editEntryDlg);
		assertEquals("DL1ABC", MainLogFrame.editEntryDlg.callTextField.getText());
		// modelRow 0 ties the opened editor to the first log row.
		assertEquals(0, MainLogFrame.editEntryDlg.modelRow);
	}
}
