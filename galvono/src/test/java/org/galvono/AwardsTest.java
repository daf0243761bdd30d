/*
 * Tests the award views of the main window against a log of seven QSOs written into the frame's
 * log file before each start, with country numbers, states, zones, grids and confirmation flags.
 * Each test stores a QSL source in the profile, restarts the frame so it reads both, opens a view
 * through its menu handler on the event thread and waits for the window. Private fields are read
 * by reflection to check the status text, table rows and the saved CSV. After each test the source
 * is set back and the frame is saved and closed.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.galvono.common.FileDialogue;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Awards>Country List and the award lists on a log read at start.
 */
public class AwardsTest
{
	/**
	 * Set by startWithLog; close() uses it, so every test must call startWithLog before anything
	 * can fail.
	 */
	MainLogFrame frame;

	@BeforeClass
	public static void startOnce() throws Exception
	{
		// A first start and close leaves MainLogFrame.mainLogFrame set, whose logFileName
		// startWithLog needs before it can write the log.
		LogTest.startFrame().saveAndClose();
	}

	@After
	public void close() throws Exception
	{
		// The source is saved again so the next start reads "P" and not the value a test left.
		Profile.qslSource = "P";
		Profile.save();
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	void startWithLog(String qslSource) throws Exception
	{
		// Saved before the frame starts, so the source counts when the award lists are first built
		// from the log.
		Profile.qslSource = qslSource;
		Profile.save();
		// Four distinct country numbers (230 twice, 291 three times, 223, 339) make Worked=4; with
		// source "P", 230 and 291 are confirmed by their R_Qsl flags, giving Confirmed=2.
		LogTest.writeLog(new File(MainLogFrame.mainLogFrame.logFileName), LogTest.savedStart(),
			LogTest.record("2023-05-01", "10:00", "DL1ABC", "14", "CW", LogTableModel.ixA_No, "230",
				LogTableModel.ixA_State, "BY", LogTableModel.ixA_R_Qsl, "Y"),
			LogTest.record("2023-05-02", "10:00", "DL2XYZ", "7", "SSB", LogTableModel.ixA_No, "230",
				LogTableModel.ixA_State, "BE", LogTableModel.ixA_Eqsl_R, "Y"),
			LogTest.record("2023-05-03", "10:00", "W1AW", "14", "FT8", LogTableModel.ixA_No, "291",
				LogTableModel.ixA_State, "CT", LogTableModel.ixA_CqZone, "5"),
			LogTest.record("2023-05-04", "10:00", "G4XYZ", "5", "CW", LogTableModel.ixA_No, "223"),
			LogTest.record("2023-05-05", "10:00", "JA1ABC", "21", "CW", LogTableModel.ixA_No, "339",
				LogTableModel.ixA_Lotw_R, "Y"),
			LogTest.record("2023-05-06", "10:00", "K1ABC", "144", "SSB", LogTableModel.ixA_No, "291",
				LogTableModel.ixA_CqZone, "5", LogTableModel.ixA_Gridsquare, "FN31pr"),
			LogTest.record("2023-05-07", "10:00", "W2XYZ", "432", "FM", LogTableModel.ixA_No, "291",
				LogTableModel.ixA_CqZone, "5", LogTableModel.ixA_Gridsquare, "FN20", LogTableModel.ixA_R_Qsl, "Y"));
		// Started only after the log is written, so the frame reads these seven records.
		frame = LogTest.startFrame();
	}

	/**
	 * Looks only at fields declared by the object's own class, so a field from a superclass throws
	 * NoSuchFieldException; a wrong T fails as ClassCastException where the caller assigns the
	 * result.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/**
	 * The handler runs to its end on the event thread before showing() polls for the dialog; the
	 * command is passed through unchanged, "" or a country code such as "DE".
	 */
	XXX_AwardListDialog openAward(int award, String command) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> frame.menuAwardsAward_actionPerformed(award, command, "test"));
		return ContestDialogTest.showing(XXX_AwardListDialog.class);
	}

	@Test
	public void countryListCountsWorkedAndConfirmedAndIsSavedAsCsv() throws Exception
	{
		startWithLog("P");
		SwingUtilities.invokeAndWait(() -> frame.menuAwardsCountryList_actionPerformed(null));
		CountryListDialog dlg = ContestDialogTest.showing(CountryListDialog.class);
		assertEquals("Total status: Worked=4, Confirmed=2", ((JLabel) field(dlg, "statusLabel")).getText());
		CountryListTableModel model = field(dlg, "clTableModel");
		// Stays -1 if no row reads "England", and getValueAt(-1, …) then fails the test.
		int england = -1;
		for(int i = 0; i < model.getRowCount(); i++)
			if(model.getValueAt(i, CountryListTableModel.ixCountry).equals("England"))
				england = i;
		// a QSO on 60 m shows in the "Other" column
		assertEquals("w", model.getValueAt(england, CountryListTableModel.ixOther));
		assertEquals("w", model.getValueAt(england, CountryListTableModel.ixCW));

		// Deleted first, so the lines read below come from this save and not from an older run.
		File csv = new File(System.getProperty("user.home"), "countries.csv");
		csv.delete();
		// Posted with invokeLater so the test thread stays free to find and answer the file dialog
		// the click opens.
		SwingUtilities.invokeLater(() -> {
			try
			{
				((JButton) field(dlg, "saveAsButton")).doClick();
			}
			catch(Exception e)
			{
				// The Runnable cannot throw the checked exception of field(), so it is wrapped.
				throw new RuntimeException(e);
			}
		});
		FileDialogue chooser = ContestDialogTest.showing(FileDialogue.class);
		// Selecting the file and approving it does what the user's choice would; the save has
		// finished when this event call returns, so the file can be read at once.
		SwingUtilities.invokeAndWait(() -> {
			chooser.fileChooser.setSelectedFile(csv);
			chooser.fileChooser.approveSelection();
		});
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.ISO_8859_1);
		// One header line plus one line per worked country: 1 + 4 = 5.
		assertEquals(5, lines.size());
		assertTrue(lines.get(0).startsWith("Prefix;Country;All;CW;SSB;FT8;1.8;"));
		// Under source "P" the Germany row shows wC in All and CW from the paper-confirmed CW QSO,
		// and only w in SSB, since that QSO has just an eQSL flag.
		assertTrue(lines.contains("DL;Germany;wC;wC;w;;;;w;;wC;;;;;;;;;EU;28;14"));
		SwingUtilities.invokeAndWait(() -> dlg.dispose());
	}

	@Test
	public void wazAndWasCountTheProfilesQslSourceOnOpening() throws Exception
	{
		startWithLog("E");
		XXX_AwardListDialog waz = openAward(AwardListDialog.WAZ_Award, "");
		// zones 05, 14 and 25 worked; only zone 14 confirmed by eQSL
		assertEquals("Total status: Worked=3, Confirmed=1", waz.statusLabel.getText());
		SwingUtilities.invokeAndWait(() -> waz.dispose());

		// The two German QSOs give the states BY and BE, so Worked=2; with source "E" only BE
		// counts as confirmed, as BY has just a paper QSL.
		XXX_AwardListDialog was = openAward(AwardListDialog.WAS_Award, "DE");
		assertEquals("Total status: Worked=2, Confirmed=1", was.statusLabel.getText());
		int row = -1;
		// Column 1 holds the state code; row stays -1 if "BE" is missing.
		for(int i = 0; i < was.wasTableModel.getRowCount(); i++)
			if(was.wasTableModel.getValueAt(i, 1).equals("BE"))
				row = i;
		assertEquals("wC", was.wasTableModel.getValueAt(row, AwardTableModel.ixStatus));
		SwingUtilities.invokeAndWait(() -> was.dispose());
	}

	@Test
	public void vuccTableIsAsHighAsItsGrids() throws Exception
	{
		startWithLog("P");
		XXX_AwardListDialog vucc = openAward(AwardListDialog.VUCC_Award, "");
		// The 144 and 432 QSOs give two grids, and "FN31pr" counts as a single grid row; only the
		// 432 QSO has R_Qsl, so Confirmed=1.
		assertEquals(2, vucc.wasTableModel.getRowCount());
		assertEquals("Total status: Worked=2, Confirmed=1", vucc.statusLabel.getText());
		// The table's preferred height is its row count times the main table's row height, so the
		// table is sized to its two grids.
		assertEquals(2 * frame.previousTable.getRowHeight(), vucc.wasTable.getPreferredSize().height);
		SwingUtilities.invokeAndWait(() -> vucc.dispose());
	}
}
