/*
 * Tests entering and editing QSOs through the entry dialog of the main window. Each test starts
 * the program afresh on the event thread and deletes the backup file. A whole dialog session runs
 * inside one invokeAndWait, so field edits and the OK or Cancel click are done before the test
 * thread checks the table model and the backup. rows() flattens each row into one string, so tests
 * can compare the whole log before and after a step. After each test any open dialog is cancelled
 * and the table marked clean before the frame closes.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EditEntryDialogTest
{
	MainLogFrame frame;
	LogTableModel model;
	File backup;

	@Before
	public void start() throws Exception
	{
		// The frame is assigned on the event thread; invokeAndWait returns only after that, so the
		// test thread sees it.
		SwingUtilities.invokeAndWait(() -> frame = JLog.start());
		model = MainLogFrame.mainTableModel;
		backup = new File(JLog.savePath + "BACKUP.txt");
		// Deleted so that the backup's contents and length come only from this test's entries.
		backup.delete();
	}

	@After
	public void close() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Cancels a dialog still open, for example after a failed assertion.
			if(MainLogFrame.editEntryDlg != null)
				MainLogFrame.editEntryDlg.cancelButton.doClick();
			model.setTableDirty(false);
			frame.saveAndClose();
		});
	}

	/** Entry>New, filled in, then OK or Cancel */
	void enter(String date, String call, String name, boolean isOk) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame.menuEntryNew_actionPerformed(null);
			// A failed assertion here is thrown on the event thread, and invokeAndWait passes it
			// on wrapped, so the test still fails.
			assertTrue(MainLogFrame.isNewEntry);
			EditEntryDialog dlg = MainLogFrame.editEntryDlg;
			dlg.dateTextField.setText(date);
			dlg.timeTextField.setText("1234");
			dlg.callTextField.setText(call);
			// Typed with a decimal comma; it is stored as "14.074".
			dlg.frequencyTextField.setText("14,074");
			dlg.modeTextField.setText("ft8");
			dlg.sentTextField.setText("-10");
			dlg.nameTextField.setText(name);
			dlg.gridTextField.setText("JO62");
			dlg.addressTextArea.setText(name + "\nMain St 1");
			(isOk ? dlg.okButton : dlg.cancelButton).doClick();
		});
	}

	/**
	 * Turns an ISO date into the program's own pattern, so the dialog parses it whatever date
	 * format is set.
	 */
	static String date(String iso) throws Exception
	{
		return new SimpleDateFormat(Util.getDatePattern2()).format(new SimpleDateFormat("yyyy-MM-dd").parse(iso));
	}

	List<String> rows()
	{
		List<String> rows = new ArrayList<String>();
		for(int i = 0; i < model.getRowCount(); i++)
		{
			StringBuilder b = new StringBuilder();
			// Fixed columns first, then additional ones; a null value appends "null", which
			// compares the same way before and after.
			for(int j = 0; j < LogTableModel.numFixed; j++)
				b.append(model.getValueAt(i, j)).append(';');
			for(int j = 0; j < LogTableModel.numAdditional; j++)
				b.append(model.getAdditional(i, j)).append(';');
			rows.add(b.toString());
		}
		return rows;
	}

	@Test
	public void newQsoIsInTheLogAndInTheBackup() throws Exception
	{
		int n = model.getRowCount();
		enter(date("2024-03-01"), "dl1abc", "Hans", true);
		assertNull(MainLogFrame.editEntryDlg);
		assertFalse(MainLogFrame.isNewEntry);
		assertEquals(n + 1, model.getRowCount());
		assertEquals("DL1ABC", model.getValueAt(n, LogTableModel.ixStation));
		// The dialog's 14.074 MHz is stored as the 14 band, while the exact frequency goes into
		// ixA_Freq.
		assertEquals(14f, model.getValueAt(n, LogTableModel.ixFrq));	// the band
		assertEquals("14.074", model.getAdditional(n, LogTableModel.ixA_Freq));
		assertEquals("FT8", model.getValueAt(n, LogTableModel.ixMode));
		assertEquals("Hans", model.getValueAt(n, LogTableModel.ixName));
		assertEquals("230", model.getAdditional(n, LogTableModel.ixA_No));	// Germany
		assertEquals("JO62", model.getAdditional(n, LogTableModel.ixA_Gridsquare));
		String saved = new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8);
		// The backup holds the ISO date, "1234" as 12:34, the call upper-cased, band 14, mode FT8
		// and sent "-10", separated by semicolons.
		assertTrue(saved, saved.contains("2024-03-01;12:34;DL1ABC;14;FT8;;;-10;;;Hans;"));
		// The address's line break is written as a backslash and n, keeping one QSO on one line.
		assertTrue(saved, saved.contains(";Hans\\nMain St 1;"));
	}

	@Test
	public void editedQsoChangesOnlyItsRow() throws Exception
	{
		enter(date("2024-03-01"), "DL1ABC", "Hans", true);
		enter(date("2024-03-02"), "G4XYZ", "John", true);
		// The first entry is second to last, since the second entry was added after it.
		int row = model.getRowCount() - 2;
		List<String> before = rows();
		SwingUtilities.invokeAndWait(() -> {
			// Selection works on view rows, so the model row is converted for a sorted table.
			int view = frame.convertModelRowToViewRow(row);
			MainLogFrame.mainTable.setRowSelectionInterval(view, view);
			frame.menuEntryOpen_actionPerformed(null);
			assertTrue(MainLogFrame.isEditing);
			EditEntryDialog dlg = MainLogFrame.editEntryDlg;
			assertEquals("DL1ABC", dlg.callTextField.getText());
			assertEquals("14.074", dlg.frequencyTextField.getText());
			assertEquals("Hans\nMain St 1", dlg.addressTextArea.getText());
			dlg.nameTextField.setText("Hans-Peter");
			dlg.okButton.doClick();
		});
		assertFalse(MainLogFrame.isEditing);
		List<String> after = rows();
		for(int i = 0; i < before.size(); i++)
			if(i != row)
				assertEquals(before.get(i), after.get(i));
		// Only the name of that row changes; every other row is compared whole.
		assertEquals(before.get(row).replace(";Hans;", ";Hans-Peter;"), after.get(row));
	}

	@Test
	public void autoEndTimeFillsTheBlankEndOfANewQso() throws Exception
	{
		SimpleDateFormat utc = new SimpleDateFormat("HH:mm");
		utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		// The UTC minute is read before entering; the end time must equal it or the minute after
		// the entry, which allows for a minute changing in between.
		String before = utc.format(new java.util.Date());
		Profile.endTimeMode = "auto";
		enter(date("2024-03-01"), "DL1ABC", "Hans", true);
		// Set back before the assertions run.
		Profile.endTimeMode = "empty";
		String end = (String) model.getValueAt(model.getRowCount() - 1, LogTableModel.ixEnd);
		assertTrue(end, end.equals(before) || end.equals(utc.format(new java.util.Date())));
	}

	@Test
	public void cancelChangesNothing() throws Exception
	{
		enter(date("2024-03-01"), "DL1ABC", "Hans", true);
		List<String> before = rows();
		long backupLength = backup.length();
		// The cancelled new entry must add no row.
		enter(date("2024-03-03"), "G4XYZ", "John", false);
		SwingUtilities.invokeAndWait(() -> {
			int view = frame.convertModelRowToViewRow(model.getRowCount() - 1);
			MainLogFrame.mainTable.setRowSelectionInterval(view, view);
			frame.menuEntryOpen_actionPerformed(null);
			MainLogFrame.editEntryDlg.nameTextField.setText("Nobody");
			MainLogFrame.editEntryDlg.cancelButton.doClick();
		});
		assertNull(MainLogFrame.editEntryDlg);
		assertFalse(MainLogFrame.isEditing);
		assertEquals(before, rows());
		// An unchanged backup length shows nothing was written for either cancel.
		assertEquals(backupLength, backup.length());
	}
}
