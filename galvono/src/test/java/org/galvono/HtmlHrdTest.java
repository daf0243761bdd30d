/*
 * Tests the HTML export, its field setup and the HRDLog upload on the log LogTest writes. Menu
 * handlers are driven through ADXTest's start, choose, answer and nextDialog, which poll for
 * windows from the test thread. The field choice is made by ticking rows of the setup's table by
 * index; it is saved to fields.1 under savePath, where later SetupDialog instances read it back.
 * Pages are checked through their td cells; the upload test runs a python server as http proxy and
 * reads the log of what it received.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * HTML export with its field setup, and the HRDLog upload, on the log the start opens (LogTest's
 * four QSOs: DL1ABC 20m CW, W1AW 40m SSB, DL1ABC 40m SSB, K1ABC 20m FT8), driven from the File menu.
 */
public class HtmlHrdTest
{
	/**
	 * Set by each test; close() uses it.
	 */
	MainLogFrame frame;

	@BeforeClass
	public static void startOnce() throws Exception
	{
		LogTest.startOnce();
	}

	@After
	public void close() throws Exception
	{
		// The dirty flag is cleared before closing, since tests change the log.
		MainLogFrame.mainTableModel.setTableDirty(false);
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	/** the field setup the File menu opens, once it shows */
	static SetupDialog setupDialog() throws Exception
	{
		// Polls every 50 ms, about twenty seconds at most.
		for(int i = 0; i < 400; i++)
		{
			for(Window w : Window.getWindows())
				if(w instanceof SetupDialog && w.isShowing())
					return (SetupDialog)w;
			Thread.sleep(50);
		}
		throw new AssertionError("no field setup");
	}

	/** the fields ticked in the setup's table */
	static List<Integer> ticked(SetupDialog d)
	{
		List<Integer> ix = new ArrayList<Integer>();
		// Column 0 holds each row's tick as a Boolean.
		for(int i = 0; i < d.fieldsTableModel.getRowCount(); i++)
			if((Boolean)d.fieldsTableModel.getValueAt(i, 0))
				ix.add(i);
		return ix;
	}

	/** Ticks only Station, Band and Mode (and the more rows given) in the field setup, heads the page "My Log" and saves. */
	void chooseStationBandMode(int... more) throws Exception
	{
		ADXTest.start(() -> frame.menuFileSetupHTML_actionPerformed(null));
		SetupDialog d = setupDialog();
		SwingUtilities.invokeAndWait(() -> {
			// Clearing all ticks first leaves exactly rows 2 to 4, Station, Band and Mode, plus
			// any extra rows.
			d.noneFieldsButton.doClick();
			for(int i = 2; i <= 4; i++)
				d.fieldsTable.setValueAt(Boolean.TRUE, i, 0);
			for(int i : more)
				d.fieldsTable.setValueAt(Boolean.TRUE, i, 0);
			d.jTextField1.setText("My Log");
			d.okButton.doClick();
		});
		// Waits, with no time limit, until the setup handler has returned after OK.
		while(!ADXTest.done)
			Thread.sleep(20);
	}

	/**
	 * Clears the selection, then adds each model row at its view position, so selection works on a
	 * sorted table.
	 */
	static void select(int... modelRows) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			MainLogFrame.mainTable.clearSelection();
			for(int row : modelRows)
			{
				int view = MainLogFrame.mainLogFrame.convertModelRowToViewRow(row);
				MainLogFrame.mainTable.addRowSelectionInterval(view, view);
			}
		});
	}

	/** the texts of the cells (td) of the page's table, in order */
	static List<String> cells(File f) throws Exception
	{
		String html = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
		List<String> cells = new ArrayList<String>();
		// Matches lazily, one cell per match; only plain <td> tags on one line match, as the
		// pattern has no attributes and . does not cross line breaks.
		Matcher m = Pattern.compile("<td>(.*?)</td>").matcher(html);
		while(m.find())
			cells.add(m.group(1));
		return cells;
	}

	/** Exports through File>Export HTML and answers the question about the selection (if asked). */
	static JDialog exportHtml(MainLogFrame frame, File f, int answer) throws Exception
	{
		ADXTest.start(() -> frame.menuFileExportHTML_actionPerformed(null));
		JDialog d = ADXTest.choose(f);
		// A negative answer means no selection question is expected, so d is already the next
		// dialog.
		if(answer >= 0)
		{
			assertEquals("Export selected entries only?", ADXTest.pane(d).getMessage());
			d = ADXTest.answer(d, answer);
		}
		return d;
	}

	static File htmFile() throws Exception
	{
		File f = File.createTempFile("log", ".htm", new File(System.getProperty("user.home")));
		f.deleteOnExit();
		return f;
	}

	@Test
	public void htmlExportOfSelectedQsosListsTheChosenFields() throws Exception
	{
		frame = LogTest.startWithLog();
		chooseStationBandMode();
		// Model rows 3 and 1 are selected, but the page lists row 1 first: the export keeps log
		// order, not selection order.
		select(3, 1);
		File f = htmFile();
		JDialog done = exportHtml(frame, f, JOptionPane.YES_OPTION);
		assertEquals("Export complete", ADXTest.pane(done).getMessage());
		assertNull(ADXTest.answer(done, JOptionPane.OK_OPTION));
		String html = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(html.contains("<thead><tr><th>Station</th><th>Band</th><th>Mode</th></tr></thead>"));
		assertTrue(html.contains("<title>My Log</title>"));
		assertEquals(Arrays.asList("W1AW", "40m", "SSB", "K1ABC", "20m", "FT8"), cells(f));
	}

	@Test
	public void htmlExportEscapesMarkupInQslMessage() throws Exception
	{
		frame = LogTest.startWithLog();
		chooseStationBandMode(SetupDialog.addtionalToSetupIndex[LogTableModel.ixA_QslMsg] + 13);
		SwingUtilities.invokeAndWait(() -> MainLogFrame.mainTableModel.setAdditional("73 <b>& GL", 3, LogTableModel.ixA_QslMsg));
		select(3);
		File f = htmFile();
		assertNull(ADXTest.answer(exportHtml(frame, f, JOptionPane.YES_OPTION), JOptionPane.OK_OPTION));
		// "<" becomes &lt; and "&" becomes &amp;, while ">" is left as it is.
		assertEquals(Arrays.asList("K1ABC", "20m", "FT8", "73 &lt;b>&amp; GL"), cells(f));
	}

	@Test
	public void fieldChoiceSurvivesInFieldsFileAndTheResetButtonsDoWhatTheySay() throws Exception
	{
		frame = LogTest.startWithLog();
		chooseStationBandMode();
		// One boolean per setup row, comma-separated, with rows 2 to 4 true.
		assertTrue(new String(Files.readAllBytes(new File(JLog.savePath, "fields.1").toPath()), StandardCharsets.UTF_8)
				.startsWith("false,false,true,true,true,false,"));
		// a new setup, as the export makes one, reads the choice back
		new SetupDialog().dispose();
		assertArrayEquals(new int[] {2, 3, 4}, SetupDialog.getFieldIndices());
		assertEquals("My Log", SetupDialog.getHeader());

		ADXTest.start(() -> frame.menuFileSetupHTML_actionPerformed(null));
		SetupDialog d = setupDialog();
		List<Integer> defaults = new ArrayList<Integer>();
		for(int i = 0; i < SetupDialog.defaultFields.length; i++)
			if(SetupDialog.defaultFields[i])
				defaults.add(i);
		// The default button ticks exactly the rows that defaultFields marks true.
		SwingUtilities.invokeAndWait(() -> d.defaultFieldsButton.doClick());
		assertEquals(defaults, ticked(d));
		// The initial button brings back the ticks the setup opened with, the saved 2, 3 and 4.
		SwingUtilities.invokeAndWait(() -> d.initialFieldsButton.doClick());
		assertEquals(Arrays.asList(2, 3, 4), ticked(d));
		SwingUtilities.invokeAndWait(() -> d.cancelButton.doClick());
	}

	@Test
	public void htmlExportWithNothingSelectedListsAllQsos() throws Exception
	{
		frame = LogTest.startWithLog();
		chooseStationBandMode();
		// With no rows selected, no selection question is asked, so -1 is passed.
		select();
		File f = htmFile();
		JDialog done = exportHtml(frame, f, -1);
		assertEquals("Export complete", ADXTest.pane(done).getMessage());
		assertNull(ADXTest.answer(done, JOptionPane.OK_OPTION));
		List<String> cells = cells(f);
		// Four QSOs with three fields each make 12 cells.
		assertEquals(12, cells.size());
		assertTrue(cells.containsAll(Arrays.asList("DL1ABC", "W1AW", "K1ABC")));
	}

	@Test
	public void uploadReachesStandInAndMarksItsRowInSortedTable() throws Exception
	{
		frame = LogTest.startWithLog();
		int port;
		// A free port is found by binding port 0 and releasing it for the server.
		try(ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		File log = File.createTempFile("hrdlog", ".txt", new File(System.getProperty("user.home")));
		log.deleteOnExit();
		Process stub = new ProcessBuilder("python3", "../stubs/hrdlog.py", String.valueOf(port), "--code", "DL9XYZ=c0de",
				"--log", log.getPath()).redirectErrorStream(true).start();
		String confPath = JLog.confPath, call = Profile.myCallsign, key = Profile.hrdLogKey;
		boolean isPopUp = Profile.isHrdLogPopUp;
		try
		{
			// Blocks until the server prints its first line, which is read as the sign it listens.
			new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();   // it listens
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			Profile.myCallsign = "DL9XYZ";
			Profile.hrdLogKey = "c0de";
			Profile.isHrdLogPopUp = false;
			// sorted by station, Z to A: W1AW (model row 1) comes first
			SwingUtilities.invokeAndWait(() -> frame.mainTableSorter.setSortKeys(
					Arrays.asList(new RowSorter.SortKey(LogTableModel.ixStation, SortOrder.DESCENDING))));
			select(1);
			// Sorting by station descending puts model row 1 at view row 0.
			assertEquals(0, MainLogFrame.mainTable.getSelectedRow());
			// a folder without the HRDLog picture
			JLog.confPath = System.getProperty("user.home") + File.separator;
			ADXTest.start(() -> frame.menuFileUploadHRD_actionPerformed(null));
			JDialog error = ADXTest.nextDialog();
			// A dialog that shows fails the test, with its message as the failure text.
			assertNull(error == null ? null : String.valueOf(ADXTest.pane(error).getMessage()), error);

			List<String> uploads = Files.readAllLines(log.toPath());
			// Exactly one upload, that of the selected QSO.
			assertEquals(1, uploads.size());
			assertTrue(uploads.get(0), uploads.get(0).contains("\"CALL\": \"W1AW\""));
			assertTrue(uploads.get(0), uploads.get(0).contains("<insert>1</insert>"));
			assertEquals("Y", MainLogFrame.mainTableModel.getAdditional(1, LogTableModel.ixA_A_HRDlog_QSO_Upload_Status));
			// The upload date is stored as ten characters.
			assertEquals(10, MainLogFrame.mainTableModel.getAdditional(1, LogTableModel.ixA_A_HRDlog_QSO_Upload_Date).length());
			// Model row 0 stays unmarked, so the mark goes to the selected QSO's model row, not to
			// the model row matching view row 0.
			assertEquals("", MainLogFrame.mainTableModel.getAdditional(0, LogTableModel.ixA_A_HRDlog_QSO_Upload_Status));
		}
		finally
		{
			// Every changed setting, the proxy properties and the server process are put back even
			// if an assertion failed.
			JLog.confPath = confPath;
			Profile.myCallsign = call;
			Profile.hrdLogKey = key;
			Profile.isHrdLogPopUp = isPopUp;
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			stub.destroy();
		}
	}
}
