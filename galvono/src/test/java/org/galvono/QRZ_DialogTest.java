/*
 * Drives the QRZ look-up dialog end to end. A python script, started once for the class on a free
 * local port, answers both the QRZ and the HamQTH look-up URLs, and each test opens a fresh main
 * frame with the dialog on it. Look-ups run on the event thread. The helpers answer() and
 * enterQso() let a test reply to the option panes the dialog shows and create a selected log entry
 * to copy into. Copies write only the fields whose boxes a test ticks, into the log table model or
 * into the open entry dialog.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Look-ups in the QRZ dialog against the stand-in stubs/lookup.py with its data file
 * stubs/lookup-data.json (account N0CALL/secret), and copies into the log and the entry dialog.
 */
public class QRZ_DialogTest
{
	static Process server;
	MainLogFrame frame;
	QRZ_Dialog dlg;
	LogTableModel model;
	/**
	 * The event thread sets this when the action in answer() ends and the test thread polls it,
	 * hence volatile.
	 */
	static volatile boolean done;

	@BeforeClass
	public static void startServer() throws Exception
	{
		int port;
		// Opening a server socket on port 0 and closing it again gives a port that was free a
		// moment ago; that port is handed to the script.
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		server = new ProcessBuilder("python3", "../stubs/lookup.py", "" + port, "--data", "../stubs/lookup-data.json")
			.redirectErrorStream(true).redirectOutput(new File(JLog.savePath, "lookup.log")).start();
		// Polls every 50 ms until the script accepts a connection; once more than 100 attempts
		// have failed, the last connection error is rethrown.
		for (int i = 0; ; i++)
		{
			try (Socket s = new Socket("127.0.0.1", port))
			{
				break;
			}
			catch (Exception e)
			{
				if (i > 100)
					throw e;
				Thread.sleep(50);
			}
		}
		// what -Dqrz.url and -Dhamqth.url give
		QRZ.url = "http://127.0.0.1:" + port + "/xml/current/";
		HamQTH.url = "http://127.0.0.1:" + port + "/xml.php";
	}

	@AfterClass
	public static void stopServer()
	{
		server.destroy();
	}

	@Before
	public void start() throws Exception
	{
		frame = StartTest.startFrame();
		model = MainLogFrame.mainTableModel;
		Profile.qrzUser = Profile.hamQTH_User = "N0CALL";
		Profile.qrzPassword = Profile.hamQTH_Password = "secret";
		// Set before each test because a HamQTH look-up sets it to false, as lookupFillsDialog
		// checks.
		QRZ_Dialog.isQRZ_Last = true;
		SwingUtilities.invokeAndWait(() -> {
			frame.menuToolsQRZ_actionPerformed(null);
			dlg = frame.qrzDlg;
			// only the boxes a test ticks
			for (JCheckBox b : new JCheckBox[] {dlg.nameCheckBox, dlg.addr1CheckBox,
				dlg.addr2CheckBox, dlg.primaryCheckBox, dlg.secondaryCheckBox, dlg.gridCheckBox, dlg.coordCheckBox})
				b.setSelected(false);
		});
	}

	@After
	public void close() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			dlg.closeButton.doClick();
			if (MainLogFrame.editEntryDlg != null)
				MainLogFrame.editEntryDlg.cancelButton.doClick();
			// Clears the unsaved-changes flag so saveAndClose runs the same way whatever a test
			// wrote to the log.
			model.setTableDirty(false);
			frame.saveAndClose();
		});
	}

	/**
	 * Runs an action on the event thread and answers each message it shows.
	 * @return the messages, in order
	 */
	static List<String> answer(Runnable action, Object... answers) throws Exception
	{
		List<String> messages = new ArrayList<String>();
		done = false;
		// invokeLater rather than invokeAndWait keeps the test thread free to answer the modal
		// panes that hold up the action on the event thread.
		SwingUtilities.invokeLater(() -> {
			action.run();
			done = true;
		});
		for (int i = 0; !done; i++)
		{
			// Gives up after 400 rounds of at least 50 ms each.
			assertTrue("the action neither ended nor showed a message", i < 400);
			for (Window w : Window.getWindows())
			{
				// A pane counts as a message when it is the first component of a showing dialog's
				// content pane. The nth message gets the nth answer, so answers must hold at least
				// as many values as messages appear.
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
				{
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					messages.add(pane.getMessage().toString());
					Object value = answers[messages.size() - 1];
					SwingUtilities.invokeAndWait(() -> pane.setValue(value));
					// Waits until the dialog is gone so the same pane is not recorded again in the
					// next round.
					while (w.isShowing())
						Thread.sleep(20);
				}
			}
			Thread.sleep(50);
		}
		return messages;
	}

	void lookup(String call) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			dlg.callTextField.setText(call);
			dlg.lookupButton.doClick();
		});
	}

	/** enters a QSO with a call through Entry>New; it is then the selected row */
	int enterQso(String call) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame.menuEntryNew_actionPerformed(null);
			EditEntryDialog e = MainLogFrame.editEntryDlg;
			e.callTextField.setText(call);
			e.frequencyTextField.setText("14.074");
			e.modeTextField.setText("FT8");
			e.okButton.doClick();
		});
		// The view may be sorted, so the selected view row is converted to the model row that
		// getValueAt and getAdditional use.
		return frame.convertViewRowToModelRow(MainLogFrame.mainTable.getSelectedRow());
	}

	@Test
	public void lookupFillsDialog() throws Exception
	{
		lookup("dl1abc");
		assertEquals("DL1ABC", dlg.callsignTextField1.getText());
		assertEquals("DH1ABC", dlg.previouslyTextField.getText());
		assertEquals("Hans Meier", dlg.nameTextField.getText());
		assertEquals("Berlin", dlg.addr2TextField.getText());
		assertEquals("JO62qm", dlg.gridTextField.getText());
		assertEquals("52.520008", dlg.coordinates2LatTextField.getText());
		// The degrees and minutes form of the decimal latitude: 0.520008 * 60 = 31.20 minutes
		// after 52 degrees, north for a positive value.
		assertEquals("52\u00b031.20'N", dlg.coordinates1LatTextField.getText());
		assertEquals("2024-03-01 10:12:00", dlg.updatedTextField.getText());

		SwingUtilities.invokeAndWait(() -> frame.hamqthLookup("VE3XYZ"));
		// A HamQTH look-up fills the same dialog and switches which service counts as last used.
		assertFalse(QRZ_Dialog.isQRZ_Last);
		assertEquals("VE3XYZ", dlg.callTextField.getText());
		assertEquals("Anne Tremblay", dlg.nameTextField.getText());
		assertEquals("Ottawa", dlg.addr2TextField.getText());
		assertEquals("ON", dlg.stateTextField.getText());
		assertEquals("-75.6972", dlg.coordinates2LonTextField.getText());
		assertEquals("", dlg.updatedTextField.getText());
	}

	@Test
	public void copyIntoSelectedQso() throws Exception
	{
		int row = enterQso("DL1ABC");
		lookup("DL1ABC");
		dlg.nameCheckBox.setSelected(true);
		dlg.addr2CheckBox.setSelected(true);
		dlg.gridCheckBox.setSelected(true);
		dlg.coordCheckBox.setSelected(true);
		new Rotor("48.0", "11.0", false);	// the own position, as the settings give it
		// a stored QSO is read-only until the user says yes
		List<String> messages = answer(() -> dlg.copyButton_actionPerformed(null), JOptionPane.YES_OPTION);
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).contains("read-only"));
		assertEquals("Hans Meier", model.getValueAt(row, LogTableModel.ixName));
		assertEquals("Berlin", model.getValueAt(row, LogTableModel.ixQth));
		assertEquals("JO62qm", model.getAdditional(row, LogTableModel.ixA_Gridsquare));
		assertEquals("52.520008", model.getAdditional(row, LogTableModel.ixA_Lat));
		assertEquals("13.404954", model.getAdditional(row, LogTableModel.ixA_Lon));
		// From 48.0 N 11.0 E to the copied 52.520008 / 13.404954 the distance is about 531 km at a
		// bearing of about 18 degrees. The pattern allows any text before the bearing and one or
		// more spaces before the distance.
		assertTrue(frame.rotorLabel.getText(), frame.rotorLabel.getText().matches(".*Bearing 18\u00b0 +531 km"));
	}

	@Test
	public void unknownCallShowsNotFoundAndClears() throws Exception
	{
		lookup("DL1ABC");
		List<String> messages = answer(() -> {
			dlg.callTextField.setText("XX9XX");
			dlg.lookupButton.doClick();
		}, JOptionPane.OK_OPTION);
		// The first look-up filled these fields, so their being empty now shows that a failed
		// look-up clears them rather than leaving the earlier result.
		assertEquals("[Not found: XX9XX]", messages.toString());
		assertEquals("", dlg.nameTextField.getText());
		assertEquals("", dlg.gridTextField.getText());
	}

	@Test
	public void wrongPasswordLeavesKeyEmpty() throws Exception
	{
		new QRZ("N0CALL", "secret");
		assertTrue(QRZ.key.length() > 0);
		new QRZ("N0CALL", "wrong");
		// Each constructor logs in and keeps the session key in a static field. A failed login
		// after a successful one must reset the key to empty, not keep the old one.
		assertEquals("", QRZ.key);
		new HamQTH("N0CALL", "wrong");
		assertEquals("", HamQTH.key);
	}

	/** slip: the invalid coordinates were written after the warning */
	@Test
	public void invalidCoordinatesAreNotWritten() throws Exception
	{
		int row = enterQso("DL1ABC");
		lookup("DL1ABC");
		dlg.coordCheckBox.setSelected(true);
		dlg.coordinates2LatTextField.setText("52.5N");
		// Two panes: the read-only question, answered yes, then the warning about the coordinates,
		// answered OK. The longitude is not written either, although only the latitude field was
		// changed.
		List<String> messages = answer(() -> dlg.copyButton_actionPerformed(null), JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
		assertEquals(2, messages.size());
		assertEquals(Messages.getString("QRZ_Dialog.26"), messages.get(1));
		assertEquals("", model.getAdditional(row, LogTableModel.ixA_Lat));
		assertEquals("", model.getAdditional(row, LogTableModel.ixA_Lon));
	}

	/** slip: outside the USA each copy added the subdivision list to the entry dialog's once more */
	@Test
	public void subdivisionListIsNotDuplicated() throws Exception
	{
		int row = enterQso("VE3XYZ");
		// With the entry dialog open on the selected QSO, the copies go into its fields; the table
		// gets the state once OK is pressed, as the last assertion checks.
		SwingUtilities.invokeAndWait(() -> frame.menuEntryOpen_actionPerformed(null));
		lookup("VE3XYZ");
		dlg.primaryCheckBox.setSelected(true);
		// Both copies run in one event-thread task, one straight after the other.
		SwingUtilities.invokeAndWait(() -> {
			dlg.copyButton_actionPerformed(null);
			dlg.copyButton_actionPerformed(null);
		});
		EditEntryDialog e = MainLogFrame.editEntryDlg;
		// the prefix VE3 has Ontario only, after a blank
		assertEquals(2, e.stateProvinceComboBox.getItemCount());
		assertEquals("Ontario (ON)", e.stateProvinceComboBox.getSelectedItem());
		SwingUtilities.invokeAndWait(() -> e.okButton.doClick());
		// The combo item shows the name with the code in brackets, and only the code is stored.
		assertEquals("ON", model.getAdditional(row, LogTableModel.ixA_State));
	}
}
