/*
 * Checks the log model and main frame against log files written by the test: reading and saving,
 * the status table of worked bands and modes, search, the backup at start, sorting, deleting,
 * scoring and two parsing helpers. record builds one semicolon-separated line and writeLog puts
 * such lines after a BOM and header. The file is then loaded either by a fresh LogTableModel
 * through read or by a new frame through startWithLog. Each frame test creates and closes its
 * frame on the event thread and ends with saveAndClose.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class LogTest
{
	/**
	 * The header a new model uses, reused so test files begin like saved logs.
	 */
	static final String HEADER = new LogTableModel().defaultV6_Header;
	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	@BeforeClass
	public static void startOnce() throws Exception
	{
		// One frame is started and closed before any test; startWithLog then takes the log file
		// name from MainLogFrame.mainLogFrame.
		startFrame().saveAndClose();
	}

	static MainLogFrame startFrame() throws Exception
	{
		final MainLogFrame[] frame = new MainLogFrame[1];
		// JLog.start runs on the event thread; the one-element array carries the frame out, as a
		// lambda may set an element of a captured array but not a local variable.
		SwingUtilities.invokeAndWait(() -> frame[0] = JLog.start());
		return frame[0];
	}

	/**
	 * A log record: date, time, call, Frq, mode, then pairs of additional field index and value.
	 */
	static String record(String date, String time, String call, String frq, String mode, Object... add)
	{
		// The five given values are followed by eight constant values, thirteen fields in all, so
		// every record carries the same values in those columns.
		String[] fixed = {date, time, call, frq, mode, "100", "", "599", "599", "", "", "", ""};
		// Only the visible additional fields are written, numAdditional minus numHidden of them,
		// all empty unless add names them.
		String[] additional = new String[LogTableModel.numAdditional - LogTableModel.numHidden];
		Arrays.fill(additional, "");
		// add is read in pairs of Integer index and String value, so (ixA_No, "230") stores "230"
		// at ixA_No. An odd count or an index outside the array throws, and other types fail the
		// casts.
		for(int i = 0; i < add.length; i += 2)
			additional[(Integer) add[i]] = (String) add[i + 1];
		return String.join(";", fixed) + ";" + String.join(";", additional);
	}

	static File writeLog(File file, byte[] start, String... lines) throws Exception
	{
		try(FileOutputStream out = new FileOutputStream(file))
		{
			// The start bytes go out unchanged, then each line as UTF-8 ending in CR LF. An
			// existing file is overwritten, and the stream is closed even if a write fails.
			out.write(start);
			for(String line : lines)
				out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		return file;
	}

	/** the start of a log as saveFile writes it: the three BOM characters in UTF-8, the header */
	static byte[] savedStart()
	{
		// In UTF-8 each of these three characters takes two bytes, so this start has six bytes
		// before the header, not the three bytes EF BB BF of the real-BOM test.
		return ("\u00EF\u00BB\u00BF" + HEADER + "\r\n").getBytes(StandardCharsets.UTF_8);
	}

	static File tempFile() throws Exception
	{
		// Created in the user's home folder, not the system temp folder, and removed when the JVM
		// exits normally.
		File f = File.createTempFile("log", ".txt", new File(System.getProperty("user.home")));
		f.deleteOnExit();
		return f;
	}

	static LogTableModel read(File f, int size)
	{
		LogTableModel m = new LogTableModel();
		// init loads the file into a model of the given capacity; with as many records as the
		// capacity, isMaxCapacity is set.
		m.init(size, f.getPath());
		return m;
	}

	static MainLogFrame startWithLog() throws Exception
	{
		Profile.qslSource = "P";
		// Overwrites the current log before a new frame starts, so every frame test begins from
		// the same four records. One call appears twice: first on 14 CW with ixA_R_Qsl set to Y,
		// then on 7 SSB.
		writeLog(new File(MainLogFrame.mainLogFrame.logFileName), savedStart(),
			record("2023-05-01", "10:00", "DL1ABC", "14", "CW", LogTableModel.ixA_R_Qsl, "Y", LogTableModel.ixA_No, "230"),
			record("2023-06-01", "11:00", "W1AW", "7", "SSB", LogTableModel.ixA_No, "291"),
			record("2024-01-02", "12:00", "DL1ABC", "7", "SSB"),
			record("2024-02-03", "13:00", "K1ABC", "14", "FT8", LogTableModel.ixA_No, "291"));
		return startFrame();
	}

	@Test
	public void startListsLogAndSelectionShowsCountryMarksAndEarlierQsos() throws Exception
	{
		MainLogFrame frame = startWithLog();
		assertEquals(4, MainLogFrame.mainTable.getRowCount());
		SwingUtilities.invokeAndWait(() -> {
			// Model row 2 is the second QSO of the repeated call. It is converted to a view row
			// because the view may be sorted differently from the model.
			int view = frame.convertModelRowToViewRow(2);
			MainLogFrame.mainTable.setRowSelectionInterval(view, view);
		});
		// rows CW, SSB, FT8; columns " ", "1.8", "3.5", "7", "10", "14" ...
		assertEquals("wC", MainLogFrame.stModel.getValueAt(0, 5));
		// For that call's country, 14 CW holds two marks and 7 SSB one, while 14 FT8 stays empty
		// because that QSO has another country number.
		assertEquals("w", MainLogFrame.stModel.getValueAt(1, 3));
		assertEquals("", MainLogFrame.stModel.getValueAt(2, 5));
		// The earlier-QSO table lists only the first QSO of the same call, not the selected one.
		assertEquals(1, MainLogFrame.previousTableModel.getRowCount());
		assertEquals(DAY.parse("2023-05-01 10:00"), MainLogFrame.previousTableModel.getValueAt(0, LogTableModel.ixDate));
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	@Test
	public void failedOpenKeepsTheLogThatWasOpen() throws Exception
	{
		MainLogFrame frame = startWithLog();
		String name = frame.logFileName;
		// Saving first gives the bytes that the later save must reproduce.
		SwingUtilities.invokeAndWait(() -> frame.menuFileSave_actionPerformed(null));
		byte[] saved = Files.readAllBytes(new File(name).toPath());
		int worked = MainLogFrame.stModel.getWorkedCount();
		SwingUtilities.invokeAndWait(() -> {
			frame.openLog(new File(name).getParent() + File.separator + "nosuch.log");
			assertTrue(frame.statusLabel.getText().startsWith("Cannot read "));
			frame.menuFileSave_actionPerformed(null);
		});
		// File name, row count, worked count and the second save's bytes all match, so the failed
		// open left the loaded log in place.
		assertEquals(name, frame.logFileName);
		assertEquals(4, MainLogFrame.mainTable.getRowCount());
		assertEquals(worked, MainLogFrame.stModel.getWorkedCount());
		assertArrayEquals(saved, Files.readAllBytes(new File(name).toPath()));
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	@Test
	public void searchSelectsTheNextQsoHoldingTheText() throws Exception
	{
		MainLogFrame frame = startWithLog();
		SwingUtilities.invokeAndWait(() -> {
			// Lower-case text finds the upper-case call; after two searches the selection is on
			// model row 2, the second row holding it.
			frame.searchTextField.setText("dl1abc");
			frame.searchTextField_actionPerformed(null);
			frame.searchTextField_actionPerformed(null);
		});
		int row = frame.convertViewRowToModelRow(MainLogFrame.mainTable.getSelectedRow());
		assertEquals(2, row);
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	@Test
	public void dueBackupAtStartWritesTheLogAndNotDueAtExitDoesNot() throws Exception
	{
		Profile.backupFrequency = "hourly";
		// A last backup two hours ago with an hourly setting makes one due when the frame starts;
		// Profile.save stores both values first.
		Profile.lastBackup = System.currentTimeMillis() - 2 * 3600 * 1000;
		Profile.save();
		File dir = new File(Profile.getBackupPath());
		int before = dir.list().length;
		long start = System.currentTimeMillis();
		MainLogFrame frame = startWithLog();
		// Only files named like backups are sorted, and the name that sorts last is read as the
		// new copy, which must hold the last record.
		File[] files = dir.listFiles((d, name) -> name.endsWith("_jLog.log"));
		Arrays.sort(files);
		assertEquals(before + 1, dir.list().length);
		String copy = new String(java.nio.file.Files.readAllBytes(files[files.length - 1].toPath()), StandardCharsets.UTF_8);
		assertTrue(copy, copy.contains("2024-02-03;13:00;K1ABC;14;FT8;"));
		// Taking the start time before the frame starts proves the last-backup time was renewed,
		// and the profile file must store the same value.
		assertTrue(Profile.getLastBackup() >= start);
		String profile = new String(java.nio.file.Files.readAllBytes(new File(JLog.profileFolderPath + "profile.1").toPath()));
		assertTrue(profile.contains("bckLast=" + Profile.getLastBackup() + ";"));
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
		// Closing adds no file, as the backup made at start is less than an hour old.
		assertEquals(before + 1, dir.list().length);
	}

	@Test
	public void savedLogReadByNewModelKeepsFieldsAdditionalFieldsAndUserDefinedNames() throws Exception
	{
		LogTableModel m = new LogTableModel();
		// A null path gives an empty model of capacity 20 without reading any file.
		m.init(20, null);
		m.addRow();
		// Values carry the types the model keeps, a Date and a Float, so equals after reading also
		// checks the types.
		Object[] fixed = {DAY.parse("2024-03-01 09:15"), "09:15", "DL1ABC", 14.0f, "CW", "100", "", "599", "579", "09:17",
			"Hans", "Berlin", "via bureau"};
		for(int j = 0; j < fixed.length; j++)
			m.setValueAt(fixed[j], 0, j);
		// The notes value holds a backslash followed by n, not a line break, and must come back as
		// those two characters.
		Object[][] add = {{LogTableModel.ixA_No, "230"}, {LogTableModel.ixA_Prefix, "DL1"}, {LogTableModel.ixA_Freq, "14.025"},
			{LogTableModel.ixA_Gridsquare, "JO62"}, {LogTableModel.ixA_Notes, "a\\nb"}, {LogTableModel.ixA_Qso_No, "0007"},
			{LogTableModel.ixA_SOTA_Ref, "DM/BR-001"}, {LogTableModel.ixA_A_QRZCOM_QSO_Upload_Status, "Y"},
			{LogTableModel.ixA_QrzLogId, "12345"}};
		for(Object[] a : add)
			m.setAdditional((String) a[1], 0, (Integer) a[0]);
		// a QSL box ticked in the table is saved; the second user column shows the QSL-sent flag
		String oldName = LogTableModel.userDefinedHandler.getUserFieldShortName(1);
		int oldIndex = LogTableModel.userDefinedHandler.getAdditionalIndex(1);
		UserDefined.setUserFieldShortName(1, "S");
		int sentColumn = LogTableModel.ixUser1;
		// A box column can only be set after setBooleansEditable(true); the ticked box also comes
		// back as Y in ixA_S_Qsl.
		m.setBooleansEditable(true);
		m.setValueAt(true, 0, sentColumn);
		UserDefined.setUserFieldName(2, "Club Nr");

		File f = tempFile();
		assertTrue(m.saveFile(f.getPath(), true));
		// The name is cleared before reading, so only the saved file can bring it back.
		UserDefined.setUserFieldName(2, "");
		LogTableModel read = read(f, 20);

		assertEquals(1, read.getRowCount());
		for(int j = 0; j < fixed.length; j++)
			assertEquals("column " + j, fixed[j], read.getValueAt(0, j));
		for(Object[] a : add)
			assertEquals("additional " + a[0], a[1], read.getAdditional(0, (Integer) a[0]));
		assertEquals("Y", read.getAdditional(0, LogTableModel.ixA_S_Qsl));
		assertEquals(Boolean.TRUE, read.getValueAt(0, sentColumn));
		assertEquals("Club Nr", UserDefined.getUserFieldName(2));
		UserDefined.setUserFieldName(2, "");
		// UserDefined state is static and shared with later tests, so both the short name and the
		// additional index of field 1 are put back.
		UserDefined.setUserFieldShortName(1, oldName);
		UserDefined.setAdditionalIndex(1, oldIndex);
	}

	@Test
	public void readFileTakesRealBomAndSkipsConfLinesWithoutLosingRowsOrNames() throws Exception
	{
		byte[] bom = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
		byte[] header = (HEADER + "\r\n").getBytes(StandardCharsets.UTF_8);
		byte[] start = new byte[bom.length + header.length];
		System.arraycopy(bom, 0, start, 0, bom.length);
		System.arraycopy(header, 0, start, bom.length, header.length);
		// The CONF lines sit between and after records and are not counted as rows. The USERDEF
		// line's length 6 matches its six-character name, which goes to user field index 3 for
		// USERDEF4.
		File f = writeLog(tempFile(), start,
			record("2024-01-01", "10:00", "DL1ABC", "14", "CW", LogTableModel.ixA_No, "230", LogTableModel.ixA_Notes, "Jürgen"),
			"CONF=HOME",
			record("2024-01-02", "11:00", "OK1ABC", "7", "CW", LogTableModel.ixA_No, "503"),
			"CONF=PORTABLE",
			"<USERDEF4:6>Sk Nr.");
		LogTableModel m = read(f, 20);
		assertEquals(2, m.getRowCount());
		// A non-ASCII note shows that the file is decoded as UTF-8.
		assertEquals("Jürgen", m.getAdditional(0, LogTableModel.ixA_Notes));
		assertEquals("OK1ABC", m.getValueAt(1, LogTableModel.ixStation));
		assertEquals("Sk Nr.", UserDefined.getUserFieldName(3));
		UserDefined.setUserFieldName(3, "");
	}

	@Test
	public void readFileLooksUpCountryByDateAndKeepsCountyAndBandFromFrequency() throws Exception
	{
		// The first record has an empty number field yet gets one from its call and date. The
		// second has no Frq, so reading sets the Float 7.0 from the additional 7.025, and its
		// county is stored shortened.
		File f = writeLog(tempFile(), savedStart(),
			record("2024-01-01", "10:00", "Y21AB", "14", "CW"),
			record("2024-01-02", "10:00", "W5XYZ", "", "CW", LogTableModel.ixA_No, "291", LogTableModel.ixA_Freq, "7.025",
				LogTableModel.ixA_UsCounty, "East Baton Rouge"));
		LogTableModel m = read(f, 20);
		// 2024: Germany, not East Germany
		assertEquals("230", m.getAdditional(0, LogTableModel.ixA_No));
		assertEquals(7.0f, m.getValueAt(1, LogTableModel.ixFrq));
		assertEquals("E. Baton Rouge", m.getAdditional(1, LogTableModel.ixA_UsCounty));
	}

	@Test
	public void sortByDateTakesTheDayAndSortByFrequencyWorksOnFloats() throws Exception
	{
		File f = writeLog(tempFile(), savedStart(),
			record("2024-03-01", "09:00", "AA1A", "7", "CW"),
			record("2023-01-05", "23:00", "BB1B", "14", "CW"),
			record("2024-03-01", "08:00", "CC1C", "3.5", "CW"));
		// a log filled to its capacity is at capacity
		LogTableModel m = read(f, 3);
		assertTrue(m.isMaxCapacity);
		m.sortLog(LogTableModel.ixDate, true);
		// Ascending by date gives the earlier year first, then the two same-day records, 08:00
		// before 09:00.
		assertEquals("BB1B CC1C AA1A", m.getValueAt(0, 2) + " " + m.getValueAt(1, 2) + " " + m.getValueAt(2, 2));
		m.sortLog(LogTableModel.ixFrq, true);
		// Frequencies compare as Floats, 3.5 < 7 < 14, where a text sort would put "14" before
		// "3.5" and "7".
		assertEquals("CC1C AA1A BB1B", m.getValueAt(0, 2) + " " + m.getValueAt(1, 2) + " " + m.getValueAt(2, 2));
	}

	@Test
	public void deleteScoreAndWorkedBeforePerBand() throws Exception
	{
		File f = writeLog(tempFile(), savedStart(),
			record("2024-01-01", "10:00", "DL1AAA", "14", "SSB", LogTableModel.ixA_No, "230"),
			record("2024-01-01", "10:01", "DL1BBB", "144", "SSB", LogTableModel.ixA_No, "230"),
			record("2024-01-01", "10:02", "DL1CCC", "7", "SSB", LogTableModel.ixA_No, "230"),
			record("2024-01-01", "10:03", "DL1DDD", "21", "SSB", LogTableModel.ixA_No, "230"));
		LogTableModel m = read(f, 20);
		assertTrue(m.isWorkedBefore14("DL1AAA"));
		assertFalse(m.isWorkedBefore14("DL1BBB"));
		assertTrue(m.isWorkedBefore7("DL1CCC"));
		// scoring reads the band of the Float frequencies; 144 MHz is not 14 MHz
		m.recalc(3);
		// After recalc(3), band slots 3 and 2 each hold one QSO, and the 144 MHz row scores 0
		// points.
		assertEquals(1, m.getQSOsPerBand()[3]);
		assertEquals(1, m.getQSOsPerBand()[2]);
		assertEquals("0", m.getAdditional(1, LogTableModel.ixA_Pts));
		// rows in any order
		m.deleteRows(new int[] {2, 0});
		// Deleting rows 2 and 0 leaves rows 1 and 3 in their old order.
		assertEquals("DL1BBB DL1DDD", m.getValueAt(0, 2) + " " + m.getValueAt(1, 2));
	}

	@Test
	public void statusCountsOtherBandsSkipsUnknownCodesAndClearsForNewCountry() throws Exception
	{
		StatusTableModel st = new StatusTableModel();
		st.registerCountry(230, "2024-01-01", "DL1ABC", "5.357", "CW", "N", "DL1", "N", "N");
		st.registerCountry(9999, "2024-01-01", "XX1ABC", "14", "CW", "N", "XX1", "N", "N");
		// The 5.357 QSO counts as worked and the unknown code 9999 is skipped, so the count is 1.
		assertEquals(1, st.getWorkedCount());
		st.registerCountry(230, "2024-01-01", "DL1ABC", "14", "CW", "N", "DL1", "N", "N");
		// setCountry picks whose marks are shown: the 14 CW QSO puts w in row 0, column 5, and
		// another country shows that cell empty.
		st.setCountry("Germany");
		assertEquals("w", st.getValueAt(0, 5));
		st.setCountry("France");
		assertEquals("", st.getValueAt(0, 5));
	}

	@Test
	public void parseTimeAndVersionNumbers()
	{
		// A one-digit minute gets a leading zero.
		assertEquals("12:03", Util.parseTime("12:3"));
		// "22.1" becomes 22 * 100000000 + 1 * 1000000 = 2201000000, so 22.1 compares above 21.9.
		assertEquals(2201000000L, Util.parseVersionString("22.1"));
		assertTrue(Util.parseVersionString("22.1") > Util.parseVersionString("21.9"));
	}
}
