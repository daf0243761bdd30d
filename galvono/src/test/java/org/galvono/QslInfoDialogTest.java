/*
 * Checks the QSL info dialog for the row selected in a started log. It writes the AG member list
 * and the upload activity file and empties both UsersConfirming tables. It then expects the labels
 * to report membership and the last upload, first for the selected call and then for a call typed
 * into the dialog.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class QslInfoDialogTest
{
	@Test
	public void qslInfoShowsTheSelectedCallsAgMembershipAndLastLotwUpload() throws Exception
	{
		// Today's date is written into the activity file and expected in the label, so the check
		// does not depend on the day it runs.
		String today = LocalDate.now().toString();
		Files.write(Paths.get(JLog.savePath, "AGMemberList.txt"), "List of AG members\r\nK1ABC\r\n".getBytes(StandardCharsets.US_ASCII));
		Files.write(Paths.get(JLog.savePath, "lotw-user-activity.csv"), ("K1ABC," + today + ",10:15:00\n").getBytes(StandardCharsets.US_ASCII));
		UsersConfirming.hash.clear();
		UsersConfirming.hash2.clear();
		MainLogFrame frame = LogTest.startWithLog();
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				// The log view may be sorted, so model row 3 is converted to its view row before
				// selecting it.
				int view = frame.convertModelRowToViewRow(3);	// K1ABC
				MainLogFrame.mainTable.setRowSelectionInterval(view, view);
				frame.menuToolsQSL_Info_actionPerformed(null, true);
			});
			QslInfoDialog dlg = frame.qslInfoDlg;
			assertTrue(dlg.isShowing());
			assertEquals("eQSL: K1ABC is an AG member", dlg.eqslLabel.getText());
			assertEquals("LoTW: last upload " + today, dlg.lotwLabel.getText());
			SwingUtilities.invokeAndWait(() -> {
				dlg.callTextField.setText("w1aw");
				dlg.lookupButton.doClick();
			});
			assertEquals("eQSL: W1AW is not in the AG member list", dlg.eqslLabel.getText());
			assertTrue(dlg.lotwLabel.getText().startsWith("LoTW: no upload by W1AW"));
		}
		finally
		{
			SwingUtilities.invokeAndWait(() -> {
				frame.qslInfoDlg.dispose();
				frame.saveAndClose();
			});
		}
	}
}
