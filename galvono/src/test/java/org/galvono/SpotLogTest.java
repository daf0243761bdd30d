/*
 * Tests the DX cluster spot window against a python script that sends given lines to a connected
 * client; in the first test the rig script of RadioTest is attached as well. Each test writes a
 * profile naming the cluster host and port before the frame starts, then opens the spot dialog and
 * connects. It waits for the rows, labels and handler state that reader threads update, and the
 * old profile is written back in finally. The second test also covers a refused connection and a
 * reconnect.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SpotLogTest
{
	/** starts the cluster stand-in on a free port, streaming the lines, and returns it with its port */
	static Object[] startCluster(String password, String... lines) throws Exception
	{
		File spots = File.createTempFile("spots", ".txt");
		spots.deleteOnExit();
		// The lines go, joined with '\n', into a temporary file that the script is given together
		// with an interval of 0.1.
		Files.write(spots.toPath(), String.join("\n", lines).getBytes(StandardCharsets.ISO_8859_1));
		ProcessBuilder pb = new ProcessBuilder("python3", "../stubs/cluster.py", "0", "--file", spots.getPath(), "--interval", "0.1");
		if(password != null)
			pb.command().addAll(java.util.List.of("--password", password));
		Process cluster = pb.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(cluster.getInputStream())).readLine();
		// The port is parsed from the first output line, as in RadioTest.startRig.
		return new Object[] { cluster, Integer.valueOf(line.substring(line.lastIndexOf(':') + 1)) };
	}

	static Path profile = Paths.get(JLog.profileFolderPath, "profile.1");
	/** the settings before the test, put back after it (a missing profile is reported at the next start) */
	static byte[] oldProfile;

	static void writeProfile(String lines) throws Exception
	{
		// Each call overwrites the saved bytes, so a test calls it once; with no profile file an
		// empty array is kept.
		oldProfile = Files.exists(profile) ? Files.readAllBytes(profile) : new byte[0];
		Files.write(profile, lines.getBytes(StandardCharsets.ISO_8859_1));
	}

	static SpotLogDialog openSpots(MainLogFrame frame) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> frame.menuToolsSpots_actionPerformed(null));
		return frame.spotDlg;
	}

	@Test
	public void spotsFromTheClusterAreListedAndTuneTheRig() throws Exception
	{
		Locale locale = Locale.getDefault();
		// A German default locale writes decimals with a comma, so the "7012.5" label below shows
		// that the frequency text does not follow the default locale.
		Locale.setDefault(Locale.GERMANY);
		Object[] rigStarted = RadioTest.startRig(0);
		Process rig = (Process) rigStarted[0];
		// Three lines, of which the middle one cannot be parsed; only the other two become rows.
		Object[] started = startCluster("secret",
			"DX de SP5ZAQ:    14025.0  JA1ABC       CW 17 dB 22 WPM CQ             1234Z JO62",
			"DX de K1XX: garbled",
			"DX de DL1ABC:     7012.5  K1ABC        CW                             1301Z");
		Process cluster = (Process) started[0];
		writeProfile("call=N0CALL;dxcHost=127.0.0.1;dxcPort=" + started[1] + "\r\n"
			+ "manufacturer=Other;model=Kenwood TS-2000\r\nautoRefresh=false;autoUpdates=true\r\n"
			+ "isTcpIpPort=true;tcpIpAddress=127.0.0.1;tcpIpPort=" + rigStarted[1] + "\r\n");
		MainLogFrame frame = StartTest.startFrame();
		try
		{
			Profile.telnetPassword = "secret";
			SpotLogDialog dlg = openSpots(frame);
			SwingUtilities.invokeAndWait(() -> dlg.connectButton.doClick());
			RadioTest.waitFor("both spots listed", () -> dlg.spotLogTableModel.getRowCount() == 2);
			// The last spot sent is model row 0 and the first is row 1.
			assertEquals("K1ABC", dlg.spotLogTableModel.getValueAt(0, 0));
			assertEquals(7012.5, dlg.spotLogTableModel.getValueAt(0, 1));
			assertEquals("JA1ABC", dlg.spotLogTableModel.getValueAt(1, 0));
			assertEquals(14025.0, dlg.spotLogTableModel.getValueAt(1, 1));
			// Columns 0, 1, 2, 4 and 5 hold the call, the frequency in kHz, the comment, the
			// locator and the spotter.
			assertEquals("CW 17 dB 22 WPM CQ", dlg.spotLogTableModel.getValueAt(1, 2));
			assertEquals("JO62", dlg.spotLogTableModel.getValueAt(1, 4));
			assertEquals("SP5ZAQ", dlg.spotLogTableModel.getValueAt(1, 5));
			RadioTest.waitFor("connection shown", () -> frame.dxcLabel.getText().contains("connected"));
			// The frame's spot labels show the spot in model row 0.
			assertEquals("K1ABC", frame.spotCallLabel.getText());
			assertEquals("7012.5", frame.spotFreqLabel.getText());

			// Visit tunes the rig to the selected spot
			SwingUtilities.invokeAndWait(() -> {
				// The table is sorted through tableSorter, so model row 1 is converted to its view
				// row.
				int row = dlg.tableSorter.convertRowIndexToView(1);
				dlg.spotsTable.setRowSelectionInterval(row, row);
				dlg.visitButton.doClick();
			});
			RadioTest.waitFor("rig tuned", () -> {
				// 14025.0 kHz is 14025000 Hz, which the FA reply gives as eleven digits with
				// leading zeros.
				try { return RadioTest.ask((Integer) rigStarted[1], "FA;").equals("FA00014025000;"); } catch(Exception e) { return false; }
			});

			SwingUtilities.invokeAndWait(() -> dlg.disconnectButton.doClick());
			// The dialog's handler is back to null once the reader has ended.
			RadioTest.waitFor("reader ended", () -> dlg.handler == null);
			RadioTest.waitFor("disconnection shown", () -> frame.dxcLabel.getText().endsWith("off"));
		}
		finally
		{
			Locale.setDefault(locale);
			Profile.telnetPassword = "";
			RadioController.radioDataTable[0].radioFrame.stopRadio();
			Profile.isTcpIpPort = false;
			rig.destroy();
			cluster.destroy();
			Files.write(profile, oldProfile);
			SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
		}
	}

	@Test
	public void connectAfterARefusedConnectionAndReconnectWork() throws Exception
	{
		int closedPort;
		// A port that was free a moment ago and is closed again, so the first connection finds
		// nothing listening.
		try(ServerSocket s = new ServerSocket(0))
		{
			closedPort = s.getLocalPort();
		}
		Object[] started = startCluster(null, "DX de SP5ZAQ:    14025.0  JA1ABC       CW                             1234Z");
		Process cluster = (Process) started[0];
		writeProfile("call=N0CALL;dxcHost=127.0.0.1;dxcPort=" + closedPort + "\r\n");
		MainLogFrame frame = StartTest.startFrame();
		try
		{
			SpotLogDialog dlg = openSpots(frame);
			SwingUtilities.invokeAndWait(() -> dlg.connectButton.doClick());
			RadioTest.waitFor("error shown", () -> errorDialog() != null);
			// The error dialog is closed first; the test then waits for handler to be null before
			// connecting again.
			SwingUtilities.invokeAndWait(() -> errorDialog().dispose());
			RadioTest.waitFor("ready for a new attempt", () -> dlg.handler == null);

			// Changing the port in memory is enough for the next Connect to reach the cluster.
			Profile.dxcPort = started[1].toString();
			SwingUtilities.invokeAndWait(() -> dlg.connectButton.doClick());
			RadioTest.waitFor("spot listed", () -> dlg.spotLogTableModel.getRowCount() == 1);
			SwingUtilities.invokeAndWait(() -> dlg.disconnectButton.doClick());
			RadioTest.waitFor("reader ended", () -> dlg.handler == null);

			// a reconnect shows only the new session's text
			int end = dlg.spotTextArea.getText().length();
			SwingUtilities.invokeAndWait(() -> dlg.connectButton.doClick());
			// end is the length of the earlier session's text. Once more than seven characters,
			// the length of "Welcome", follow it, the next line checks that the new text starts
			// right there with the greeting, so nothing left from the earlier connection comes
			// first.
			RadioTest.waitFor("new session's text", () -> dlg.spotTextArea.getText().length() > end + 7);
			assertTrue(dlg.spotTextArea.getText(), dlg.spotTextArea.getText().substring(end).startsWith("Welcome"));
			SwingUtilities.invokeAndWait(() -> dlg.disconnectButton.doClick());
			RadioTest.waitFor("reader ended", () -> dlg.handler == null);
		}
		finally
		{
			cluster.destroy();
			Files.write(profile, oldProfile);
			SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
		}
	}

	static JDialog errorDialog()
	{
		// Returns the first showing dialog with the application's error title, or null.
		for(Window w : Window.getWindows())
			if(w instanceof JDialog && w.isShowing() && "jLog Error".equals(((JDialog) w).getTitle()))
				return (JDialog) w;
		return null;
	}
}
