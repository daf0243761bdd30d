/*
 * Tests the contest setup dialog and the contest score, both reached from the main window's Tools
 * menu. The frame starts once for the class. openSetup posts the menu action and polls for the
 * dialog; fill sets the dialog's private controls by reflection in one event call and clicks OK in
 * a later one, so the test thread can watch for the setup closing or for a message. Results are
 * read from Profile, the Contest statics, CabrilloDialog and the main log model. showing() is also
 * used by AwardsTest.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ContestDialogTest
{
	static MainLogFrame frame;

	@BeforeClass
	public static void start() throws Exception
	{
		frame = StartTest.startFrame();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	/** opens the contest setup from the main window's menu and returns it once shown */
	static ContestDialog openSetup() throws Exception
	{
		SwingUtilities.invokeLater(() -> frame.menuToolsContest_actionPerformed(null));
		return showing(ContestDialog.class);
	}

	/**
	 * Polls every 50 ms, at most 200 times (about ten seconds), and returns the first showing
	 * window of the class; otherwise it fails naming the class.
	 */
	static <T extends Window> T showing(Class<T> c) throws Exception
	{
		for(int n = 0; n < 200; n++)
		{
			for(Window w : Window.getWindows())
				if(c.isInstance(w) && w.isShowing())
					return c.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + c.getSimpleName() + " shown");
	}

	/**
	 * Finds only fields declared in ContestDialog itself.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(ContestDialog dlg, String name) throws Exception
	{
		Field f = ContestDialog.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T)f.get(dlg);
	}

	/** fills in the setup and presses OK */
	static void fill(ContestDialog dlg, String id, int exchType, String seqNo, String exch1, String exch2, String cabLen)
		throws Exception
	{
		// All controls are set in one event call; reflection errors are wrapped because the
		// Runnable cannot throw checked exceptions.
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				JComboBox<String> ids = field(dlg, "idComboBox");
				ids.setSelectedItem(id);
				JComboBox<String> exchange = field(dlg, "exchangeComboBox");
				exchange.setSelectedIndex(exchType);
				((JTextField)field(dlg, "seqNoTextField")).setText(seqNo);
				((JTextField)field(dlg, "exch1TextField")).setText(exch1);
				((JTextField)field(dlg, "exch2TextField")).setText(exch2);
				JComboBox<String> lengths = field(dlg, "cabLenComboBox");
				lengths.setSelectedItem(cabLen);
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		JButton ok = field(dlg, "okButton");
		// Posted with invokeLater, so a message shown on OK does not block the test thread, which
		// finds and closes it.
		SwingUtilities.invokeLater(() -> ok.doClick());
	}

	/**
	 * Depth-first search; null tells the caller the dialog holds no option pane.
	 */
	static JOptionPane optionPane(Container c)
	{
		for(Component k : c.getComponents())
		{
			if(k instanceof JOptionPane)
				return (JOptionPane)k;
			if(k instanceof Container)
			{
				JOptionPane p = optionPane((Container)k);
				if(p != null)
					return p;
			}
		}
		return null;
	}

	@Test
	public void okStoresWhatTheNextSetupShows() throws Exception
	{
		ContestDialog dlg = openSetup();
		// The id is typed in lower case with a leading space; the next setup shows "SAC-CW", so OK
		// trims and upper-cases it.
		fill(dlg, " sac-cw", 3, "042", "", "JO31", "95");
		// Waits up to five seconds for OK to dispose the setup.
		for(int n = 0; n < 100 && dlg.isDisplayable(); n++)
			Thread.sleep(50);
		assertFalse(dlg.isDisplayable());
		// Reloads the saved profile, so the next setup shows what was stored and not just what is
		// still in memory.
		Profile.read();

		ContestDialog next = openSetup();
		assertEquals("SAC-CW", ((JComboBox<?>)field(next, "idComboBox")).getSelectedItem());
		assertEquals(3, ((JComboBox<?>)field(next, "exchangeComboBox")).getSelectedIndex());
		assertEquals("95", ((JComboBox<?>)field(next, "cabLenComboBox")).getSelectedItem());
		assertEquals("042", ((JTextField)field(next, "seqNoTextField")).getText());
		assertEquals("JO31", ((JTextField)field(next, "exch2TextField")).getText());
		assertArrayEquals(CabrilloDialog.eLen[2], Contest.selectedElementLengths);
		SwingUtilities.invokeAndWait(() -> next.dispose());
	}

	@Test
	public void blankCabrilloLengthIsRefusedAndNothingSaved() throws Exception
	{
		// Taken before the setup so a refused OK can be shown to change neither value.
		String id = Profile.getActiveContestId();
		int seqNo = Contest.seqNo;
		ContestDialog dlg = openSetup();
		// An empty Cabrillo length is what triggers the refusal.
		fill(dlg, "XX-TEST", 2, "777", "", "", "");
		JDialog message = null;
		JOptionPane pane = null;
		// Searches only dialogs that hold an option pane, so the setup dialog itself is skipped.
		for(int n = 0; n < 200 && pane == null; n++)
		{
			Thread.sleep(50);
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing() && optionPane((JDialog)w) != null)
				{
					message = (JDialog)w;
					pane = optionPane(message);
				}
		}
		assertNotNull("no message", pane);
		assertEquals("The Cabrillo length must be a number.", pane.getMessage());
		// Copied into a final local so the lambda can use it.
		JDialog shown = message;
		SwingUtilities.invokeAndWait(() -> shown.dispose());
		assertEquals(id, Profile.getActiveContestId());
		assertEquals(seqNo, Contest.seqNo);
		// After the refusal the setup stays open for correction.
		assertTrue(dlg.isShowing());
		SwingUtilities.invokeAndWait(() -> dlg.dispose());
	}

	@Test
	public void typedContestGetsItsOwnElementLengths() throws Exception
	{
		// WW-DIGI sends no report: its exchange 1 is the format without RST, with its own row
		ContestDialog dlg = openSetup();
		fill(dlg, "ww-digi", 1, "", "FN42", "", "69");
		for(int n = 0; n < 100 && dlg.isDisplayable(); n++)
			Thread.sleep(50);
		assertEquals("WW-DIGI", Profile.getActiveContestId());
		assertArrayEquals(new int[] {5, 2, 10, 4, 13, 0, 4, 0, 13, 0, 4, 0, 1}, Contest.selectedElementLengths);
		// any other contest with that exchange type and length has no row: the default one is taken
		assertEquals(-1, CabrilloDialog.getCabrillolengthIndex(0, 69, "CQ-WW-CW"));
		// WW-DIGI with exchange type 1 also finds row 0 at length 81, not only at 69.
		assertEquals(0, CabrilloDialog.getCabrillolengthIndex(1, 81, "WW-DIGI"));
	}
	/** Tools->Contest Score: returns the message shown and closes it */
	static String score() throws Exception
	{
		// Posted with invokeLater; the message is looked for every 50 ms for up to ten seconds,
		// read, then disposed on the event thread before its text is returned.
		SwingUtilities.invokeLater(() -> frame.menuToolsContestScore_actionPerformed(null));
		for(int n = 0; n < 200; n++)
		{
			Thread.sleep(50);
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing() && optionPane((JDialog)w) != null)
				{
					String text = optionPane((JDialog)w).getMessage().toString();
					SwingUtilities.invokeAndWait(() -> w.dispose());
					return text;
				}
		}
		throw new AssertionError("no score shown");
	}

	@Test
	public void contestScoreScoresTheLogForTheContestSetUp() throws Exception
	{
		// Own call and country are saved and then changed for the scoring, and restored in
		// finally.
		String call = Profile.myCallsign;
		int country = Profile.myCountryCode;
		Profile.myCallsign = "DL1XYZ";
		Profile.myCountryCode = 230;
		Object[][] qsos = {{"DL1AAA", 10f, "230"}, {"DL1BBB", 14f, "230"}, {"OK1AAA", 7f, "503"}, {"W1AW", 14f, "291"},
			{"W1AW", 14f, "291"}, {"JA1AAA", 3.5f, "339"}, {"SM5AAA", 21f, "284"}, {"SM5AAA", 21f, "284"}, {"CLOSE", 0f, ""}};
		LogTableModel m = MainLogFrame.mainTableModel;
		SwingUtilities.invokeAndWait(() -> {
			// The log is emptied and refilled row by row; each QSO gets a call, a band and a
			// country number.
			m.clear();
			for(int i = 0; i < qsos.length; i++)
			{
				m.addRow();
				m.setValueAt(qsos[i][0], i, LogTableModel.ixStation);
				m.setValueAt(qsos[i][1], i, LogTableModel.ixFrq);
				m.setAdditional((String) qsos[i][2], i, LogTableModel.ixA_No);
			}
		});
		try
		{
			ContestDialog dlg = openSetup();
			fill(dlg, "cq-wpx-cw", 2, "001", "", "", "95");
			for(int n = 0; n < 100 && dlg.isDisplayable(); n++)
				Thread.sleep(50);
			// bands 1.8 .. 28; WPX: DL1 first heard on 10 MHz is still new on 14, Europe on 7 MHz scores 2
			String text = score();
			// Per band 1.8 … 28: 3.5, 7 and 21 have one QSO each and 14 has two; the 10 MHz QSO is
			// in no column, and each repeated call on the same band counts once, giving the total
			// of 5.
			assertArrayEquals(new int[] {0, 1, 1, 2, 1, 0}, m.getQSOsPerBand());
			assertArrayEquals(new int[] {0, 1, 1, 2, 1, 0}, m.getMultipliersPerBand());
			// Points trace as 6 on 3.5, 2 on 7, 4 on 14 and 1 on 21, summing to 13.
			assertArrayEquals(new int[] {0, 6, 2, 4, 1, 0}, m.getPointsPerBand());
			assertTrue(text.endsWith("Total: 5 QSOs, 5 multipliers, 13 points"));
			// Model row 1, the 14 MHz QSO, carries its prefix multiplier "DL1".
			assertEquals("DL1", m.getAdditional(1, LogTableModel.ixA_Mult));
			// SAC, from outside Scandinavia: only SM5AAA counts, its duplicate scores nothing
			Profile.setActiveContestId("SAC-CW");
			score();
			assertArrayEquals(new int[] {0, 0, 0, 0, 1, 0}, m.getPointsPerBand());
		}
		finally
		{
			// Clears the dirty flag that these edits set on the shared log before the other
			// settings are restored.
			m.setTableDirty(false);
			Profile.myCallsign = call;
			Profile.myCountryCode = country;
		}
	}
}
