/*
 * Drives the Radios dialog from the Tools menu. openRadios shows the modal dialog from a task
 * posted to the event thread and waits for it, while find and click reach its controls by type and
 * text. Each test edits RadioPanel fields and presses OK, Cancel or Reconnect. It then checks what
 * Profile reads back from the file, or which radios RadioController has running. The profile file
 * is saved first and written back in finally.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RadiosDialogTest
{
	private static final Path PROFILE = Paths.get(JLog.profileFolderPath, "profile.1");

	/** opens Tools>Radios (a modal dialog) and returns the dialog once it shows */
	static RadiosDialog openRadios(MainLogFrame frame) throws Exception
	{
		// invokeLater, since invokeAndWait would not return while the modal dialog is open.
		SwingUtilities.invokeLater(() -> frame.menuToolsRadios_actionPerformed(null));
		// A one-element array, because the lambda cannot assign a local variable.
		RadiosDialog[] dlg = new RadiosDialog[1];
		RadioTest.waitFor("Radios dialog shown", () -> {
			for(Window w : Window.getWindows())
				if(w instanceof RadiosDialog && w.isShowing())
					dlg[0] = (RadiosDialog)w;
			return dlg[0] != null;
		});
		return dlg[0];
	}

	/** the first component of the type inside c that passes the test */
	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test)
	{
		// Depth first: each child is tested before its own children are searched, and the first
		// match in that order is returned, or null if none matches.
		for(Component child : c.getComponents())
		{
			if(type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			T found = (child instanceof Container) ? find((Container)child, type, test) : null;
			if(found != null)
				return found;
		}
		return null;
	}

	static void click(Container c, String button) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> find(c, AbstractButton.class, b -> button.equals(b.getText())).doClick());
	}

	@Test
	public void okSavesRadioSettingsThatNewProfileReadsBack() throws Exception
	{
		MainLogFrame frame = StartTest.startFrame();
		Profile.save();
		byte[] before = Files.readAllBytes(PROFILE);
		// a port stored earlier, while no serial scan ran (radios not present): OK keeps it
		Profile.setComPort(1, "ttyUSB7");
		try
		{
			RadiosDialog dlg = openRadios(frame);
			SwingUtilities.invokeAndWait(() -> {
				// radioPanel_2 holds the radio that the Profile getters below read under index 1.
				RadioPanel p = RadiosDialog.radioPanel_2;
				p.manufacturerComboBox.setSelectedItem("Yaesu");
				p.modelComboBox.setSelectedItem("FT-817");
				p.baudRateComboBox.setSelectedItem("4800");
				p.addressTextField.setText("127.0.0.1");
				p.portTextField.setText("4532");
				p.flowControlModeComboBox.setSelectedIndex(2);
				p.dtrToggleButton.setSelected(true);
				JLabel sync = find(dlg, JLabel.class, l -> "Sync Delay".equals(l.getText()));
				// The sync delay field is the first text field inside the label's parent
				// container.
				find(sync.getParent(), JTextField.class, f -> true).setText("250");
			});
			// Read back rather than written out, so the check does not depend on the text of the
			// third item.
			String flowControl = RadiosDialog.radioPanel_2.flowControlModeComboBox.getSelectedItem().toString();
			click(dlg, "OK");

			// These two are cleared so the assertions can pass only if new Profile() read them
			// from the file.
			Profile.radioSyncDelay = "0";
			Profile.setRadioModel(1, "");
			new Profile();
			assertEquals("Yaesu", Profile.getRadioManufacturer(1));
			assertEquals("FT-817", Profile.getRadioModel(1));
			assertEquals(4800, Profile.getBaudRate(1));
			assertEquals("127.0.0.1", Profile.getTcpIpAddress(1));
			assertEquals("4532", Profile.getTcpIpPort(1));
			assertEquals(flowControl, MainLogFrame.profile.getFlowControlMode(1));
			assertTrue(Profile.isDTR(1));
			assertEquals("250", Profile.getRadioSyncDelay());
			assertEquals("ttyUSB7", Profile.getComPort(1));
		}
		finally
		{
			Files.write(PROFILE, before);
			new Profile();
			SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
		}
	}

	@Test
	public void tcpRadioChosenInTheDialogAfterABadPortShowsTheRigsFrequencyAndRadio3Reconnects() throws Exception
	{
		Object[] started = RadioTest.startRig(0);
		Process rig = (Process)started[0];
		int port = (Integer)started[1];
		// Sets the rig to 10136000 Hz before any radio connects; the label later shows this as
		// "10.136 000".
		RadioTest.ask(port, "FA00010136000;FA;");
		MainLogFrame frame = StartTest.startFrame();
		Profile.save();
		byte[] before = Files.readAllBytes(PROFILE);
		try
		{
			RadiosDialog dlg = openRadios(frame);
			SwingUtilities.invokeAndWait(() -> {
				for(RadioPanel p : new RadioPanel[] { RadiosDialog.radioPanel_1, RadiosDialog.radioPanel_3 })
				{
					p.tcpIpRadioButton.doClick();
					p.addressTextField.setText("127.0.0.1");
					p.portTextField.setText(String.valueOf(port));
					p.manufacturerComboBox.setSelectedItem("Other");
					p.modelComboBox.setSelectedItem("Kenwood TS-2000");
					p.autoUpdatesCheckBox.setSelected(true);
					p.autoRefreshCheckBox.setSelected(false);
				}
				// The port text is not a number, and the line after OK checks that radio 1 did not
				// start.
				RadiosDialog.radioPanel_1.portTextField.setText("50x2");
			});
			click(dlg, "OK");
			assertNull(RadioController.radioDataTable[0].radioFrame);	// not started
			// the port mended: radio 1 comes back without a new start
			RadiosDialog again = openRadios(frame);
			SwingUtilities.invokeAndWait(() -> RadiosDialog.radioPanel_1.portTextField.setText(String.valueOf(port)));
			click(again, "OK");
			RadioTest.waitFor("rig's frequency shown", () -> "10.136 000".equals(MainLogFrame.frequencyLabel.getText()));

			// radio 3's Reconnect (the dialog opened again) restarts radio 3 with its settings
			dlg = openRadios(frame);
			SwingUtilities.invokeAndWait(() -> RadiosDialog.radioPanel_3.reconnectButton.doClick());
			RadioTest.waitFor("radio 3 connected", () -> {
				Radio radio3 = RadioController.radioDataTable[2].radioFrame;
				return radio3 != null && radio3.isTCP && radio3.catTcpHandler.isRunning;
			});
			click(dlg, "Cancel");
		}
		finally
		{
			// Any of the three radios may have started by now, so each one that exists is stopped.
			for(int i = 0; i < 3; i++)
				if(RadioController.radioDataTable[i].radioFrame != null)
					RadioController.radioDataTable[i].radioFrame.stopRadio();
			rig.destroy();
			Files.write(PROFILE, before);
			// Loads the restored file into memory again.
			Profile.read();
			SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
		}
	}

	@Test
	public void reopenedDialogListsEachMakerOnceAndForgetsCancelledTcpChoice() throws Exception
	{
		MainLogFrame frame = StartTest.startFrame();
		try
		{
			// One open and cancel first, so the checks below see the dialog as it is on a second
			// opening.
			click(openRadios(frame), "Cancel");
			RadiosDialog dlg = openRadios(frame);
			RadioPanel p = RadiosDialog.radioPanel_2;
			// On the second opening the maker list must not have grown, and Reconnect must still
			// have a single listener.
			assertEquals(4, p.manufacturerComboBox.getItemCount());
			assertEquals(1, p.reconnectButton.getActionListeners().length);
			SwingUtilities.invokeAndWait(() -> p.tcpIpRadioButton.doClick());
			click(dlg, "Cancel");

			dlg = openRadios(frame);
			// The TCP choice was cancelled, so the third opening shows serial again with the port
			// list enabled.
			assertTrue(p.serialRadioButton.isSelected());
			assertTrue(p.portComboBox.isEnabled());
			click(dlg, "Cancel");
		}
		finally
		{
			SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
		}
	}
}
