/*
 * Runs ADX export and import end to end through the File menu actions. Each test starts a menu
 * action on the event thread. The test thread then polls the open windows for the file chooser and
 * each option-pane message and answers them until the job sets done. The shared flag, together
 * with 50 ms polling capped at 400 tries, ties the two threads together.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.galvono.common.FileDialogue;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ADX export and import on the log the start opens (LogTest's four QSOs). Export and import run on
 * the event thread as from the File menu; the test answers the dialogs they show.
 */
public class ADXTest
{
	static final String ADX_START = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ADX><HEADER><ADIF_VER>3.1.4</ADIF_VER>"
			+ "<PROGRAMID>Other</PROGRAMID></HEADER><RECORDS>";
	/**
	 * It is volatile because the event thread writes it and the test thread reads it while
	 * polling.
	 */
	static volatile boolean done;
	MainLogFrame frame;

	@BeforeClass
	public static void startOnce() throws Exception
	{
		LogTest.startOnce();
	}

	@After
	public void close() throws Exception
	{
		// This resets the capacity that the capacity test lowers to 5, so later tests run with
		// 50000 again. The dirty flag is cleared before the frame is saved and closed.
		MainLogFrame.maxEntries = 50000;
		MainLogFrame.mainTableModel.setTableDirty(false);
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	/** Starts the menu item's job on the event thread. */
	static void start(Runnable job) throws Exception
	{
		done = false;
		// invokeLater is used rather than invokeAndWait, because the job waits on modal dialogs
		// that only the test thread can answer. done is set only after run returns.
		SwingUtilities.invokeLater(() -> {
			job.run();
			done = true;
		});
	}

	static JDialog nextDialog() throws Exception
	{
		// 400 polls 50 ms apart give about 20 seconds. Windows are checked before done, so a
		// message shown just before the job ended is still returned.
		for(int i = 0; i < 400; i++)
		{
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing() && ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane)
					return (JDialog)w;
			if(done)
				return null;
			Thread.sleep(50);
		}
		throw new AssertionError("the job neither ended nor showed a message");
	}

	static JOptionPane pane(JDialog d)
	{
		return (JOptionPane)d.getContentPane().getComponent(0);
	}

	/** Answers the message and returns the next one, null when the job ended. */
	static JDialog answer(JDialog d, int option) throws Exception
	{
		// Setting a value on the option pane closes its dialog, and the job then continues.
		SwingUtilities.invokeAndWait(() -> pane(d).setValue(option));
		return nextDialog();
	}

	/** Picks the file in the file chooser the menu item shows and returns the message that follows. */
	static JDialog choose(File f) throws Exception
	{
		for(int i = 0; i < 400; i++)
		{
			for(Window w : Window.getWindows())
			{
				if(w instanceof FileDialogue && w.isShowing())
				{
					FileDialogue d = (FileDialogue)w;
					// Selection and approval run on the event thread. FileDialogue's listener then
					// hides the chooser, and the menu action goes on with the file.
					SwingUtilities.invokeAndWait(() -> {
						d.fileChooser.setSelectedFile(f);
						d.fileChooser.approveSelection();
					});
					return nextDialog();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser");
	}

	static File file(String text) throws Exception
	{
		// The file is made in the user's home folder and deleted when the JVM exits. With null
		// text it stays empty, ready for an export to fill.
		File f = File.createTempFile("adx", ".adx", new File(System.getProperty("user.home")));
		f.deleteOnExit();
		if(text != null)
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** the fields of a QSO: the table's columns 0..12 and the additional fields */
	static List<String> qso(int row)
	{
		List<String> fields = new ArrayList<String>();
		// Cells are turned into text with String.valueOf, so a null cell becomes "null" and a
		// Float such as 7.0 becomes "7.0". The last numHidden additional fields are left out of
		// the comparison.
		for(int col = 0; col < LogTableModel.numFixed; col++)
			fields.add(String.valueOf(MainLogFrame.mainTableModel.getValueAt(row, col)));
		for(int col = 0; col < LogTableModel.numAdditional - LogTableModel.numHidden; col++)
			fields.add(MainLogFrame.mainTableModel.getAdditional(row, col));
		return fields;
	}

	/** Imports the file through File>Import ADX, answering OK to the header question. */
	JDialog importFile(File f) throws Exception
	{
		start(() -> frame.menuFileImportADX_actionPerformed(null));
		JDialog question = choose(f);
		// The import first asks about the program named in the header, which is Other in
		// ADX_START; answering OK lets it go on.
		assertTrue(pane(question).getMessage().toString().startsWith("The file was created using"));
		return answer(question, JOptionPane.OK_OPTION);
	}

	@Test
	public void exportedLogImportedIntoEmptyLogGivesSameQsos() throws Exception
	{
		frame = LogTest.startWithLog();
		ConfigTableModel ctm = Profile.configTableModel;
		// This builds a configuration named Home, with a street, a country, position parts and a
		// CQ zone that is not a number, and QSO 0 is set to use it.
		int row = ctm.addRow();
		ctm.setValueAt("Home", row, 0);
		ctm.setValueAt("DL9XYZ", row, 1);
		ctm.setValueAt("JO62QM", row, 3);
		ctm.setAdditional("Some Street 1", row, 1);
		ctm.setAdditional("Germany", row, 13);
		// Additional fields 5 to 12 take N, 52, 30, 30, E, 13, 15 and 0. 30 min 30 s gives 30.500
		// minutes, hence the N052 30.500 and E013 15.000 checked below.
		for(int col = 5; col <= 12; col++)
			ctm.setAdditional(new String[] {"N", "52", "30", "30", "E", "13", "15", "0"}[col - 5], row, col);
		ctm.setAdditional("x1", row, 3);                                   // a CQ zone that is no number
		MainLogFrame.mainTableModel.setValueAt("Home", 0, LogTableModel.ixLoc);
		MainLogFrame.mainTableModel.setValueAt("Gone", 1, LogTableModel.ixLoc);   // a deleted configuration
		MainLogFrame.mainTableModel.setAdditional("abc", 2, 18);                  // an age that is no number
		MainLogFrame.mainTableModel.setValueAt(220f, 2, LogTableModel.ixFrq);     // 1.25 m, whose range starts at 222
		MainLogFrame.mainTableModel.setAdditional("222.100", 2, LogTableModel.ixA_Freq);
		MainLogFrame.mainTableModel.setAdditional("-", 3, 3);                     // a sent exchange that is no number
		List<List<String>> before = new ArrayList<List<String>>();
		for(int i = 0; i < 4; i++)
			before.add(qso(i));

		File f = file(null);
		start(() -> frame.menuFileExportADX_actionPerformed(null));
		JDialog exported = choose(f);
		assertEquals("Log exported.", pane(exported).getMessage());
		// Export shows only this message, so answering it ends the job and nextDialog returns
		// null.
		assertNull(answer(exported, JOptionPane.OK_OPTION));
		// The written file must validate against the ADX schema before its text is checked.
		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new File("src/main/xsd/adx.xsd"))
				.newValidator().validate(new StreamSource(f));
		String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		// Splitting at <RECORD> leaves the header part first, so four QSOs give five parts and
		// records[1] is QSO 0.
		String[] records = xml.split("<RECORD>");
		assertEquals(5, records.length);
		// Split parts minus one counts occurrences, so the street must appear exactly once. The
		// country Germany is expected as MY_DXCC 230.
		assertEquals(1, records[1].split("<MY_STREET_INTL>", -1).length - 1);
		assertTrue(records[1].contains("<MY_DXCC>230</MY_DXCC>"));
		assertTrue(records[1].contains("<MY_LAT>N052 30.500</MY_LAT>"));
		assertTrue(records[1].contains("<MY_LON>E013 15.000</MY_LON>"));
		assertFalse(records[1].contains("<MY_CQ_ZONE>"));
		assertFalse(records[2].contains("<MY_"));
		assertFalse(records[3].contains("<AGE>"));
		assertTrue(records[3].contains("<BAND>1.25m</BAND>"));
		assertTrue(records[3].contains("<FREQ>222.100</FREQ>"));
		assertTrue(records[4].contains("<STX_STRING>-</STX_STRING>"));

		// The log is emptied and the exported file is imported back. The expected lists are then
		// adjusted for the fields that do not come back as they were.
		MainLogFrame.mainTableModel.clear();
		assertNull(importFile(f));
		assertEquals(4, MainLogFrame.mainTableModel.getRowCount());
		// the QSO of the deleted configuration has none, the age that was no number is left out,
		// the sent exchange comes back as a text, and QUEUED is written only for a queued QSO
		before.get(1).set(LogTableModel.ixLoc, "");
		before.get(2).set(LogTableModel.numFixed + 18, "");
		before.get(3).set(LogTableModel.numFixed + 3, "");
		before.get(3).set(LogTableModel.numFixed + 75, "-");
		for(int i = 0; i < 4; i++)
		{
			before.get(i).set(LogTableModel.numFixed + LogTableModel.ixA_Queue, "");
			assertEquals("QSO " + i, before.get(i), qso(i));
		}
	}

	@Test
	public void importIntoLogWithQsosAppends() throws Exception
	{
		frame = LogTest.startWithLog();
		List<String> first = qso(0);
		File f = file(ADX_START
				+ "<RECORD><QSO_DATE>20240305</QSO_DATE><TIME_ON>0815</TIME_ON><CALL>OK1ABC</CALL><BAND>40m</BAND>"
				+ "<MODE>CW</MODE><QSLMSG>tnx</QSLMSG><ADDRESS>Praha</ADDRESS><NOTES>note</NOTES><RIG>IC-7300</RIG>"
				+ "<SIG>WWFF</SIG><SIG_INFO>OKFF-0001</SIG_INFO></RECORD>"
				+ "<RECORD><QSO_DATE>20240306</QSO_DATE><TIME_ON>0900</TIME_ON><CALL>G4ABC</CALL><BAND>20m</BAND>"
				+ "<MODE>SSB</MODE><NOTES_INTL>intl</NOTES_INTL><NOTES>plain</NOTES></RECORD>"
				+ "</RECORDS></ADX>");
		assertNull(importFile(f));
		// The four QSOs plus two records give six rows, and row 0 is unchanged, so the records are
		// appended after the existing QSOs. The 40m band gives 7.0 in the Frq column.
		assertEquals(6, MainLogFrame.mainTableModel.getRowCount());
		assertEquals(first, qso(0));
		assertEquals("DL1ABC", MainLogFrame.mainTableModel.getValueAt(2, LogTableModel.ixStation));
		assertEquals("OK1ABC", MainLogFrame.mainTableModel.getValueAt(4, LogTableModel.ixStation));
		assertEquals(7.0f, MainLogFrame.mainTableModel.getValueAt(4, LogTableModel.ixFrq));
		// These additional columns should receive QSLMSG, ADDRESS, NOTES, RIG, SIG and SIG_INFO,
		// in that order.
		int[] cols = {25, 29, 30, 51, 63, 64};
		String[] values = {"tnx", "Praha", "note", "IC-7300", "WWFF", "OKFF-0001"};
		for(int i = 0; i < cols.length; i++)
			assertEquals(values[i], MainLogFrame.mainTableModel.getAdditional(4, cols[i]));
		// the _INTL form wins over the plain one
		assertEquals("intl", MainLogFrame.mainTableModel.getAdditional(5, 30));
		assertEquals("G4ABC", MainLogFrame.mainTableModel.getValueAt(5, LogTableModel.ixStation));
	}

	@Test
	public void importStopsAtLogCapacityWithItsMessage() throws Exception
	{
		frame = LogTest.startWithLog();
		// With room for 5 entries and 4 already in the log, only OK1AAA, the first of the three
		// records, fits before the capacity message.
		MainLogFrame.maxEntries = 5;
		StringBuilder sb = new StringBuilder(ADX_START);
		for(String call : Arrays.asList("OK1AAA", "OK1BBB", "OK1CCC"))
			sb.append("<RECORD><QSO_DATE>20240305</QSO_DATE><TIME_ON>0815</TIME_ON><CALL>" + call + "</CALL></RECORD>");
		File f = file(sb.append("</RECORDS></ADX>").toString());
		JDialog full = importFile(f);
		assertEquals("Reached registered jLog capacity", pane(full).getMessage());
		assertNull(answer(full, JOptionPane.OK_OPTION));
		assertEquals(5, MainLogFrame.mainTableModel.getRowCount());
		assertEquals("OK1AAA", MainLogFrame.mainTableModel.getValueAt(4, LogTableModel.ixStation));
	}

	@Test
	public void malformedFileShowsErrorAndLeavesLog() throws Exception
	{
		frame = LogTest.startWithLog();
		// </RECRD> does not close <RECORD>, so parsing fails. The error must be shown and written
		// to import-log.txt under jlogUserHomePath, and the log must keep its four rows.
		File f = file(ADX_START + "<RECORD><CALL>OK1ABC</CALL></RECRD></RECORDS></ADX>");
		start(() -> frame.menuFileImportADX_actionPerformed(null));
		JDialog error = choose(f);
		assertEquals(JOptionPane.ERROR_MESSAGE, pane(error).getMessageType());
		assertTrue(pane(error).getMessage().toString().startsWith("XML file error - aborting."));
		assertNull(answer(error, JOptionPane.OK_OPTION));
		assertEquals(4, MainLogFrame.mainTableModel.getRowCount());
		String log = new String(Files.readAllBytes(new File(JLog.jlogUserHomePath, "import-log.txt").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(log, log.contains("XML file error - aborting"));
	}
}
