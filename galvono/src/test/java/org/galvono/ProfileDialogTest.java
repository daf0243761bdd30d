/*
 * Opens the preferences dialog on the event thread, reaches its private fields by reflection, and
 * checks what OK, the station configurations, the theme, the cluster list, the backup folder
 * chooser and change tracking leave in Profile and its files. Before each test the frame starts
 * with one saved station configuration marked current. After each test the dialog, if opened, is
 * disposed and the frame closed. text imitates typing and leaving a field by calling its focus
 * listeners directly, and ok clicks OK through QRZ_DialogTest.answer with the given answers.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.galvono.common.FileDialogue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The settings dialog as File>Preferences opens it: OK, the station configurations, the theme and
 * the cluster list, and the slips mended in it.
 */
public class ProfileDialogTest
{
	MainLogFrame frame;
	ProfileDialog dlg;

	@Before
	public void start() throws Exception
	{
		frame = StartTest.startFrame();
		// one station configuration, the current one
		Profile.configTableModel.reInit();
		Profile.configTableModel.addRow();
		Profile.configTableModel.setValueAt("HOME", 0, 0);
		Profile.configTableModel.setValueAt("DL1ABC", 0, 1);
		Profile.configTableModel.setAdditional("true", 0, 20);
		Profile.configTableModel.saveFile();
		Profile.currentConfig = 0;
		Profile.myCallsign = "DL1ABC";
	}

	@After
	public void close() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// dlg stays null when a test never opened the dialog.
			if (dlg != null)
				dlg.dispose();
			frame.saveAndClose();
		});
	}

	void open() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> dlg = new ProfileDialog(frame, "jLog Preferences", false));
	}

	/** a private member of the dialog */
	@SuppressWarnings("unchecked")
	<T> T get(String name) throws Exception
	{
		// getDeclaredField finds only fields declared in ProfileDialog itself, not in its
		// superclasses; a wrong type surfaces as a ClassCastException where the caller assigns the
		// result.
		Field f = ProfileDialog.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(dlg);
	}

	/** what leaving the component does */
	static void focusLost(Component c)
	{
		// Each listener gets a fresh FOCUS_LOST event without focus really moving, so the leave
		// handling runs at once on the calling thread.
		for (FocusListener l : c.getFocusListeners())
			l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
	}

	void text(String field, String text) throws Exception
	{
		JTextField f = get(field);
		SwingUtilities.invokeAndWait(() -> {
			f.setText(text);
			focusLost(f);
		});
	}

	void click(String button) throws Exception
	{
		AbstractButton b = get(button);
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	/** clicks OK and answers its messages */
	List<String> ok(Object... answers) throws Exception
	{
		AbstractButton b = get("okButton");
		return QRZ_DialogTest.answer(() -> b.doClick(), answers);
	}

	@Test
	public void okWritesSettingsThatNewProfileReads() throws Exception
	{
		open();
		text("callsignTextField", "dl2xyz");
		JCheckBox licensed = get("licensedCheckBox");
		SwingUtilities.invokeAndWait(() -> licensed.setSelected(true));
		text("lowPowerTextField", "5");
		// ok must return an empty list, and the dialog must no longer be displayable afterwards.
		assertEquals(List.of(), ok());
		assertFalse(dlg.isDisplayable());

		// Blanking the statics and building a new Profile makes the values come from what OK
		// saved; the call comes back in upper case.
		Profile.myCallsign = "";
		Profile.lowPowerValue = "";
		new Profile();
		assertEquals("DL2XYZ", Profile.getCallsign());
		assertEquals("5", Profile.lowPowerValue);
	}

	@Test
	public void stationConfigurationAddedAndSaved() throws Exception
	{
		open();
		text("configTextField", "Portable");
		text("idTextField", "PORT1");
		text("callsignTextField", "DL1ABC");
		text("myRigTextField", "FT-817");
		click("addButton");
		assertEquals(List.of(), ok());

		// Reloaded from the saved files, the new row is found by its id. Column 2 holds the rig
		// and additional field 19 the configuration name, and the row has become the current
		// configuration.
		Profile.configTableModel.reInit();
		new Profile();
		int row = Profile.configTableModel.getIndex("PORT1");
		assertTrue(row >= 0);
		assertEquals("FT-817", Profile.configTableModel.getValueAt(row, 2));
		assertEquals("Portable", Profile.configTableModel.getAdditional(row, 19));
		assertEquals(row, Profile.currentConfig);
	}

	@Test
	public void chosenThemeAppliedAtNextStart() throws Exception
	{
		try
		{
			open();
			JComboBox<String> light = get("lightThemeComboBox");
			JCheckBox follow = get("followSystemCheckBox");
			SwingUtilities.invokeAndWait(() -> {
				// Choosing Java with follow-system off must give the Metal look and feel after a
				// restart.
				light.setSelectedItem("Java");
				follow.setSelected(false);
			});
			assertEquals(List.of(), ok());
			SwingUtilities.invokeAndWait(() -> frame.saveAndClose());

			frame = StartTest.startFrame();
			assertEquals("Metal", UIManager.getLookAndFeel().getName());
			// and the dialog shows it again
			open();
			assertEquals("Java", ((JComboBox<?>) get("lightThemeComboBox")).getSelectedItem());
		}
		finally
		{
			// Deleting the mini profile file and reading it again restores the theme for later
			// tests, even when an assertion failed.
			new File(JLog.savePath + MiniProfile.FILE_NAME).delete();
			MiniProfile.read();
			SwingUtilities.invokeAndWait(() -> LookAndFeel.applyTheme());
		}
	}

	@Test
	public void clusterEntryEditedAndSavedToClusterDat() throws Exception
	{
		String conf = JLog.confPath;
		Path copy = Paths.get(JLog.savePath, "conf-copy");
		Files.createDirectories(copy);
		Files.copy(Paths.get(conf, "cluster.dat"), copy.resolve("cluster.dat"), StandardCopyOption.REPLACE_EXISTING);
		// The cluster list is copied and confPath is pointed at the copy, so saving never writes
		// to the real conf folder; finally restores the path.
		JLog.confPath = copy + File.separator;
		try
		{
			open();
			JTable spots = get("spotsTable");
			assertEquals("N0CALL", spots.getValueAt(1, 0));
			// Up moves the entry, and the editors show the one moved
			SwingUtilities.invokeAndWait(() -> spots.setRowSelectionInterval(1, 1));
			// Moving row 1 up makes it row 0, and the editors show its address. After a new
			// address and a save, the file's first line is call, address and port in that order.
			click("upSpotButton");
			assertEquals("203.0.113.10", ((JTextField) get("addressTextField")).getText());
			text("addressTextField", "192.0.2.7");
			click("saveSpotButton");
			assertEquals("N0CALL,192.0.2.7,23", Files.readAllLines(copy.resolve("cluster.dat"), StandardCharsets.UTF_8).get(0));
		}
		finally
		{
			JLog.confPath = conf;
		}
	}

	@Test
	public void enterInClusterHostFieldPicksThatCluster() throws Exception
	{
		open();
		JTextField host = get("spotHostTextField");
		SwingUtilities.invokeAndWait(() -> {
			host.setText("N0CALL");
			// postActionEvent fires the field's action as Enter would, filling address and port
			// from the cluster with that call.
			host.postActionEvent();
		});
		assertEquals("203.0.113.10", ((JTextField) get("addressTextField")).getText());
		assertEquals("23", ((JTextField) get("telnetPortTextField")).getText());
	}

	@Test
	public void cancelInFolderChooserKeepsThePath() throws Exception
	{
		Profile.backupPath = "/kept/backup";
		open();
		AbstractButton set = get("setBackupDirButton");
		// invokeLater returns at once, so this thread can poll for the chooser, up to 200 times
		// with 50 ms sleeps, before cancelling it.
		SwingUtilities.invokeLater(() -> set.doClick());
		FileDialogue chooser = null;
		for (int i = 0; chooser == null || !chooser.isShowing(); i++)
		{
			assertTrue(i < 200);
			Thread.sleep(50);
			chooser = get("backupPathDlg");
		}
		FileDialogue c = chooser;
		SwingUtilities.invokeAndWait(() -> {
			// A file is selected before Cancel, so the unchanged path shows the selection is
			// dropped on cancel.
			c.fileChooser.setSelectedFile(new File(JLog.savePath));
			c.fileChooser.cancelSelection();
		});
		assertEquals("/kept/backup", Profile.backupPath);
	}

	@Test
	public void licensedChangeIsSeenBothWays() throws Exception
	{
		open();
		JCheckBox licensed = get("licensedCheckBox");
		// Leaving the box without a change keeps isChangedEntry false; unticking it and leaving
		// sets it.
		SwingUtilities.invokeAndWait(() -> focusLost(licensed));
		assertFalse((Boolean) get("isChangedEntry"));
		SwingUtilities.invokeAndWait(() -> {
			licensed.setSelected(false);
			focusLost(licensed);
		});
		assertTrue((Boolean) get("isChangedEntry"));
	}

	@Test
	public void showingStoredStateIsNoEdit() throws Exception
	{
		// The state code stored in column 5 is shown by its full name, and filling the box this
		// way must not count as an edit.
		Profile.configTableModel.setValueAt("W1AW", 0, 1);
		Profile.configTableModel.setValueAt("CT", 0, 5);
		Profile.configTableModel.saveFile();
		Profile.myCallsign = "W1AW";
		open();
		JComboBox<?> state = get("myStateComboBox");
		assertEquals("Connecticut (CT)", state.getSelectedItem());
		assertFalse((Boolean) get("isChangedEntry"));
	}
}
