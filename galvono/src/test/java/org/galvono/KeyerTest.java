package org.galvono;

import static org.junit.Assert.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.galvono.radioComm.CommOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class KeyerTest
{
	/** stands in for the serial port of the active radio: records the modem line changes and their times */
	static class LineRecorder extends CommOutputStream
	{
		/** {line (0 DTR, 1 RTS), 1 up / 0 down, System.nanoTime()} */
		final List<long[]> events = new ArrayList<long[]>();

		LineRecorder() throws IOException
		{
			super("", 9600, true); // names no port: nothing is opened
		}

		/**
		 * Synchronized because the keyer thread records here while the test thread clears and
		 * copies the list under the same lock.
		 */
		public synchronized void setDTR(boolean on)
		{
			events.add(new long[] {0, on ? 1 : 0, System.nanoTime()});
		}

		public synchronized void setRTS(boolean on)
		{
			events.add(new long[] {1, on ? 1 : 0, System.nanoTime()});
		}

		/** waits until n changes are recorded, then a little longer for the gap after the last sign */
		synchronized List<long[]> await(int n) throws InterruptedException
		{
			// At most 20 s. The copy returned lets callers count any change beyond n.
			long end = System.currentTimeMillis() + 20000;
			while(events.size() < n && System.currentTimeMillis() < end)
				wait(50);
			wait(300);
			return new ArrayList<long[]>(events);
		}
	}

	static MainLogFrame frame;
	static LineRecorder line;
	static Keyer keyer;

	@BeforeClass
	public static void start() throws Exception
	{
		frame = StartTest.startFrame();
		keyer = MainLogFrame.keyer;
		line = new LineRecorder();
		// The recorder takes the place of the active radio's output stream until stop() sets it
		// back to null.
		RadioController.radioDataTable[RadioController.activeRadio].oStream = line;
		// the keyer mode of the radio settings: the keyer keys RTS
		Profile.setFlowControlMode(RadioController.activeRadio, Messages.getString("ProfileDialog.378"));
		SwingUtilities.invokeAndWait(() -> frame.menuToolsKeyer_actionPerformed(null));
	}

	@AfterClass
	public static void stop() throws Exception
	{
		RadioController.radioDataTable[RadioController.activeRadio].oStream = null;
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	/** the key-down times in ms, and the gaps between them, of the recorded run */
	static List<Double> times(List<long[]> ev, int upOrDown)
	{
		List<Double> t = new ArrayList<Double>();
		// Measures from each change to the given state until the next change. 1 gives key-down
		// lengths and 0 gives the gaps.
		for(int i = 1; i < ev.size(); i++)
			if(ev.get(i - 1)[1] == upOrDown)
				t.add((ev.get(i)[2] - ev.get(i - 1)[2]) / 1e6);
		return t;
	}

	static void assertAbout(String what, double expected, double actual)
	{
		// slow machines sleep longer, seldom shorter
		assertTrue(what + ": " + actual + " ms, not about " + expected, actual > expected - 5 && actual < expected + 60);
	}

	static List<long[]> send(String text, int changes) throws Exception
	{
		synchronized(line)
		{
			// Cleared under the lock because the keyer thread may still be recording.
			line.events.clear();
		}
		keyer.putstr(text);
		return line.await(changes);
	}

	@Test
	public void parisAt20WpmKeysStandardTiming() throws Exception
	{
		assertEquals(20, keyer.setSpeed(20));
		// PARIS has 14 elements. Each one is a down and an up, giving 28 changes.
		List<long[]> ev = send("PARIS", 28);
		assertEquals(28, ev.size());
		for(long[] e : ev)
			assertEquals("RTS keys", 1, e[0]);
		// .--. .- .-. .. ... : a dot 60 ms, a dash 180 ms
		double[] down = {60, 180, 180, 60, 60, 180, 60, 180, 60, 60, 60, 60, 60, 60};
		List<Double> keyed = times(ev, 1);
		for(int i = 0; i < down.length; i++)
			assertAbout("element " + i, down[i], keyed.get(i));
		// one dot between the elements of a letter, three between letters
		double[] gaps = {60, 60, 60, 180, 60, 180, 60, 60, 180, 60, 180, 60, 60};
		List<Double> spaces = times(ev, 0);
		for(int i = 0; i < gaps.length; i++)
			assertAbout("gap " + i, gaps[i], spaces.get(i));
		double total = (ev.get(27)[2] - ev.get(0)[2]) / 1e6;
		// 31 dots inside the letters plus 4 letter gaps of 3 dots make 43 dots. 43 * 60 = 2580 ms
		// from the first down to the last up.
		assertTrue("43 dots: " + total, total > 2575 && total < 2580 + 400);
	}

	@Test
	public void weightAndCorrectionChangeTheTiming() throws Exception
	{
		keyer.setSpeed(20);
		// Each step changes the weight by 5 from 50, and the call returns the new weight.
		assertEquals(55, keyer.moreWeight(true));
		assertEquals(60, keyer.moreWeight(true));
		// 10 percent more weight: a dot 60 * 1.2 ms, the gap after it as much shorter
		List<long[]> ev = send("EI", 6);
		assertAbout("heavy dot", 72, times(ev, 1).get(0));
		// Gap 1 is the one inside I. Gap 0 is the letter gap after E.
		assertAbout("gap after a heavy dot", 48, times(ev, 0).get(1));
		keyer.moreWeight(false);
		// Back to 50 after two steps down.
		assertEquals(50, keyer.moreWeight(false));

		keyer.setCorrection(0.5);
		ev = send("T", 2);
		// The correction factor scales the sleeps: 180 * 0.5 = 90 ms.
		assertAbout("dash at half correction", 90, times(ev, 1).get(0));
		keyer.setCorrection(1.0);

		// a calibration run finds how much longer the sleeps take than asked, and shows it
		keyer.setCalibrating(true);
		send("TE", 4);
		// The empty task runs after the queued UI updates, so the field shows the result.
		SwingUtilities.invokeAndWait(() -> {});
		double corr = Double.parseDouble(MainLogFrame.keyerDlg.correctionTextField.getText());
		// Sleeps take at least as long as asked, so the factor found is at most 1.0.
		assertTrue("correction " + corr, corr > 0.7 && corr <= 1.0);

		// the - button stops at 0.01: a factor of 0 would send without any pause
		final KeyerDialog dlg = MainLogFrame.keyerDlg;
		SwingUtilities.invokeAndWait(() -> {
			dlg.correctionTextField.setText("0.02");
			dlg.decreaseCorrectionButton.doClick();
			dlg.decreaseCorrectionButton.doClick();
		});
		assertEquals("0.01", dlg.correctionTextField.getText());
		SwingUtilities.invokeAndWait(() -> dlg.correctionTextField.setText("1.0"));
		// Restored for the later timing tests.
		keyer.setCorrection(1.0);
	}

	@Test
	public void functionKeysLoadSaveAndExpand() throws Exception
	{
		String file = JLog.savePath + "funckeys.txt";
		// Built from this file and the edit below: @ is my call, # his call, § the RST sent, * the
		// QSO number. + and % pass through unchanged.
		Files.write(new File(file).toPath(), "F5=cq de @ %\r\nF6=# \u00a7 *\r\nF12=73 &\r\n".getBytes(StandardCharsets.UTF_8));
		Profile.myCallsign = "DL1ABC";
		final KeyerDialog[] dlg = new KeyerDialog[1];
		// A new dialog reads funckeys.txt.
		SwingUtilities.invokeAndWait(() -> dlg[0] = new KeyerDialog());
		assertEquals("cq de @ %", dlg[0].jTextField5.getText());
		assertEquals("the legend shows the RS(T) symbol", String.valueOf(Keyer.RST), dlg[0].jLabel4.getText());
		// F7 is not in the file, so its text is empty.
		assertEquals("", dlg[0].jTextField7.getText());

		// an edited text is sent before it is saved, and comes back from the file after a save
		SwingUtilities.invokeAndWait(() -> {
			dlg[0].jTextField12.setText("tu @ +");
			for(FocusListener l : dlg[0].jTextField12.getFocusListeners())
				l.focusLost(new FocusEvent(dlg[0].jTextField12, FocusEvent.FOCUS_LOST));
		});
		// his call, the RST sent and the QSO number come from the last QSO when none is selected
		LogTableModel log = MainLogFrame.mainTableModel;
		SwingUtilities.invokeAndWait(() -> {
			log.addRow();
			int row = log.getRowCount() - 1;
			log.setValueAt("OK1XYZ", row, LogTableModel.ixStation);
			log.setValueAt("579", row, LogTableModel.ixSent);
			log.setAdditional("0042", row, LogTableModel.ixA_Qso_No);
			MainLogFrame.mainTable.clearSelection();
			// Pauses sending, so the queued text stays readable in the transmission area. The
			// second PAUSE further down resumes it.
			keyer.handleKeyReleased(KeyEvent.VK_PAUSE);
			keyer.handleKeyReleased(KeyEvent.VK_F12);
			keyer.handleKeyReleased(KeyEvent.VK_F5);
			keyer.handleKeyReleased(KeyEvent.VK_F6);
			// The row is removed and the dirty flag cleared, so the log is left as it was found.
			log.deleteLastRow();
			log.setTableDirty(false);
		});
		SwingUtilities.invokeAndWait(() -> {});
		// The F12 text sent is the edited one, not the file's. The QSO number 0042 is sent as 042.
		assertEquals("TU DL1ABC +CQ DE DL1ABC %OK1XYZ 579 042", MainLogFrame.keyerDlg.transmissionTextArea.getText());
		// Escape empties the area, because the next check expects only the new text.
		keyer.handleKeyPressed(KeyEvent.VK_ESCAPE);
		// while a new QSO is entered they come from the entry dialog, with the log's next QSO number
		SwingUtilities.invokeAndWait(() -> {
			frame.menuEntryNew_actionPerformed(null);
			MainLogFrame.editEntryDlg.callTextField.setText("dl2xx");
			MainLogFrame.editEntryDlg.sentTextField.setText("5nn");
			keyer.handleKeyReleased(KeyEvent.VK_F6);
			MainLogFrame.editEntryDlg.cancelButton_actionPerformed(null);
		});
		SwingUtilities.invokeAndWait(() -> {});
		// Call and RST are sent in upper case. The number is the log's next QSO number, formatted
		// by Util.formatSeqNo.
		assertEquals("DL2XX 5NN " + Util.formatSeqNo(log.qsoNumber), MainLogFrame.keyerDlg.transmissionTextArea.getText());
		keyer.handleKeyPressed(KeyEvent.VK_ESCAPE);
		keyer.handleKeyReleased(KeyEvent.VK_PAUSE);
		KeyerDialog.functionKeyHandler.SaveFunctionKeys();
		FunctionKeyHandler saved = new FunctionKeyHandler(file);
		assertEquals("tu @ +", saved.getFunctionKey(12));
		assertEquals("cq de @ %", saved.getFunctionKey(5));
		SwingUtilities.invokeAndWait(() -> dlg[0].dispose());
		// no file: empty texts
		assertEquals("", new FunctionKeyHandler(file + ".none").getFunctionKey(5));
	}

	@Test
	public void typedCharacterIsQueuedAndSent() throws Exception
	{
		keyer.setSpeed(20);
		synchronized(line)
		{
			line.events.clear();
		}
		final KeyerDialog dlg = MainLogFrame.keyerDlg;
		SwingUtilities.invokeAndWait(() -> {
			keyer.handleKeyReleased(KeyEvent.VK_PAUSE);
			// A KEY_TYPED event is sent straight to the input field, as a keystroke would be.
			dlg.inputTextField.dispatchEvent(new KeyEvent(dlg.inputTextField, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
				KeyEvent.VK_UNDEFINED, 'n'));
		});
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("N", dlg.transmissionTextArea.getText());
		keyer.handleKeyReleased(KeyEvent.VK_PAUSE);
		// N is dash dot, which makes 4 changes.
		List<long[]> ev = line.await(4);
		assertEquals(4, ev.size());
		assertAbout("dash of N", 180, times(ev, 1).get(0));
		assertAbout("dot of N", 60, times(ev, 1).get(1));
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("", dlg.transmissionTextArea.getText());
	}
}
