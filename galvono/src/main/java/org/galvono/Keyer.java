package org.galvono;

import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.galvono.radioComm.CommOutputStream;

/**
 * The CW keyer: sends text in Morse code, timed in software, by keying a modem line of the active
 * radio's serial port. In a flow-control mode starting with "KEYER" it keys the line that the mode
 * names (DTR if it names DTR, else RTS, which these modes keep off); in any other mode RTS belongs
 * to the flow control, and it keys DTR.
 * <p>
 * Timing: one dot lasts 1200/wpm ms, a dash three dots; the gap between the elements of a character
 * is one dot, between characters three and between words seven ("PARIS " is 50 dots). The weight
 * (percent, 50 = standard) lengthens each element by (weight-50)/50 of a dot and shortens the gap
 * after it as much, so the speed stays the same. Every time is multiplied by the correction factor,
 * which makes up for the time the software loop loses; a calibration run derives it.
 * <p>
 * Symbols in the function key texts: '@' my call; '#' his call, '\u00a7' the RS(T) sent and '*' the
 * serial number (its QSO number) of the QSO in the entry dialog, else of the QSO selected in the
 * log, else of the last one; '%' AS, '&amp;' KN and '+' AR are sent as one sign each.
 */
class Keyer implements Runnable
{
	static final int MIN_SPEED = 5, MAX_SPEED = 60;
	static final long MIN_WEIGHT = 10, MAX_WEIGHT = 90, WEIGHT_STEP = 5;
	static final char HIS_CALL = '#', MY_CALL = '@', SERIAL_NUMBER = '*', RST = '\u00a7';
	/** the fixed texts of F1 (CQ), F2 (the exchange), F3 (thank you) and F4 (my call) */
	static final String[] FIXED_KEYS = {"", "CQ CQ DE @ @ K", "\u00a7 *", "TU", "@"};

	/**
	 * SIGNS and CODES are parallel: the sign at index i is sent as CODES[i], so both must keep the
	 * same order and length.
	 */
	private static final String SIGNS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?/=-'():@+&%";
	private static final String[] CODES = {
		".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
		"-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
		"-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
		".-.-.-", "--..--", "..--..", "-..-.", "-...-", "-....-", ".----.", "-.--.", "-.--.-", "---...",
		".--.-.", ".-.-.", "-.--.", ".-..."};

	/**
	 * volatile because the dialog's thread changes these while the keyer thread reads them between
	 * elements.
	 */
	private volatile int speed = 20;
	private volatile long weight = 50;
	private volatile double correction = 1.0;
	/**
	 * isPaused, the calibration fields, queue and current are only touched holding this object's
	 * lock.
	 */
	private boolean isPaused = false;
	private boolean isCalibrating = false;
	/** when the calibration run began (System.nanoTime), 0 before its first sign */
	private long calibrationStart = 0;
	/** the time the calibration run should take, in ms */
	private double calibrationNominal = 0;
	/** the text waiting to be sent */
	private final StringBuilder queue = new StringBuilder();
	/** the sign being sent, "" between signs */
	private String current = "";

	Keyer()
	{
		Thread thread = new Thread(this, "CW keyer");
		// A daemon thread, so text still queued does not keep the program from exiting.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * @param wpm the new speed in words per minute, 0 to keep it
	 * @return the speed
	 */
	int setSpeed(int wpm)
	{
		if(wpm != 0)
			speed = Math.min(MAX_SPEED, Math.max(MIN_SPEED, wpm));
		return speed;
	}

	/**
	 * One word per minute faster or slower.
	 * @return the new speed
	 */
	int speedup(boolean faster)
	{
		return setSpeed(speed + (faster ? 1 : -1));
	}

	long getWeight()
	{
		return weight;
	}

	/**
	 * A heavier or lighter weight, in steps of WEIGHT_STEP.
	 * @return the new weight
	 */
	long moreWeight(boolean heavier)
	{
		// Clamped to 10..90, so the weight's extra stays below one dot and the gap after an
		// element stays positive.
		weight = Math.min(MAX_WEIGHT, Math.max(MIN_WEIGHT, weight + (heavier ? WEIGHT_STEP : -WEIGHT_STEP)));
		return weight;
	}

	/**
	 * @param factor what every time is multiplied by (below 1 sends faster)
	 */
	void setCorrection(double factor)
	{
		correction = factor;
	}

	/**
	 * With true, the text queued next is timed, and when it has been sent the correction becomes
	 * the one that would have made it take its nominal time.
	 */
	synchronized void setCalibrating(boolean calibrating)
	{
		isCalibrating = calibrating;
		calibrationStart = 0;
		calibrationNominal = 0;
	}

	/**
	 * Queues text for sending; signs that have no Morse code are skipped when it is sent.
	 */
	synchronized void putstr(String text)
	{
		// Upper-cased because SIGNS holds only capitals; macro symbols must already be expanded,
		// as expand does for the F-keys.
		queue.append(text.toUpperCase());
		notifyAll();
		showSending();
	}

	/**
	 * Escape drops the text not yet sent.
	 */
	void handleKeyPressed(int keyCode)
	{
		if(keyCode == KeyEvent.VK_ESCAPE)
		{
			synchronized(this)
			{
				// Only the queue is dropped; the sign being sent is finished.
				queue.setLength(0);
				showSending();
			}
		}
	}

	/**
	 * F1 to F12 send their texts, Pause stops or resumes sending; other keys are ignored.
	 */
	void handleKeyReleased(int keyCode)
	{
		// VK_F1 to VK_F12 are consecutive codes, so keyCode - VK_F1 + 1 is the key number, 1 to
		// 12.
		if(keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F4)
			putstr(expand(FIXED_KEYS[keyCode - KeyEvent.VK_F1 + 1]));
		else if(keyCode >= KeyEvent.VK_F5 && keyCode <= KeyEvent.VK_F12)
			putstr(expand(functionKeyText(keyCode - KeyEvent.VK_F1 + 1)));
		else if(keyCode == KeyEvent.VK_PAUSE)
		{
			synchronized(this)
			{
				// The keyer thread checks the pause only between signs, so a sign under way is
				// completed.
				isPaused = !isPaused;
				notifyAll();
			}
		}
	}

	/**
	 * A typed sign is queued; Backspace takes back the last sign not yet sent.
	 */
	void handleKeyTyped(char c)
	{
		if(c == '\b')
		{
			synchronized(this)
			{
				if(queue.length() > 0)
					queue.setLength(queue.length() - 1);
				showSending();
			}
		}
		else if(c == ' ' || code(Character.toUpperCase(c)) != null)
			putstr(String.valueOf(c));
	}

	/**
	 * The text of F5..F12: the keyer dialog's, edited or not, else the saved one.
	 */
	static String functionKeyText(int n)
	{
		FunctionKeyHandler keys = KeyerDialog.functionKeyHandler;
		if(keys == null)
			keys = new FunctionKeyHandler(JLog.savePath + "funckeys.txt");
		return keys.getFunctionKey(n);
	}

	/**
	 * Replaces the macro symbols of a function key text. His call, the RS(T) sent and the serial
	 * number are those of the QSO in the entry dialog when it is open (a new QSO gets the log's
	 * next QSO number), else of the QSO selected in the log, else of the last QSO.
	 */
	static String expand(String text)
	{
		LogTableModel log = MainLogFrame.mainTableModel;
		EditEntryDialog entry = MainLogFrame.editEntryDlg;
		int row;
		String call = "", rst = "", serial = "";
		if(entry != null)
		{
			row = entry.modelRow;
			call = entry.callTextField.getText().trim();
			rst = entry.sentTextField.getText().trim();
			// A new QSO (row < 0) takes the log's next QSO number, and the numbering below is
			// skipped.
			if(row < 0)
				serial = Util.formatSeqNo(log.qsoNumber);
		}
		else
		{
			row = MainLogFrame.mainLogFrame.convertViewRowToModelRow(MainLogFrame.mainTable.getSelectedRow());
			if(row < 0)
				row = log.getRowCount() - 1;
			if(row >= 0)
			{
				call = log.getValueAt(row, LogTableModel.ixStation).toString().trim();
				rst = log.getValueAt(row, LogTableModel.ixSent).toString().trim();
			}
		}
		if(row >= 0)
		{
			String qsoNo = log.getAdditional(row, LogTableModel.ixA_Qso_No).trim();
			// A QSO without a stored number gets its position: row 41 gives 42. A stored number
			// that is not an integer throws NumberFormatException.
			serial = Util.formatSeqNo(qsoNo.length() > 0 ? Integer.parseInt(qsoNo) : row + 1);
		}
		StringBuilder sb = new StringBuilder();
		for(char c : text.toCharArray())
		{
			if(c == MY_CALL)
				sb.append(Profile.getCallsign());
			else if(c == HIS_CALL)
				sb.append(call);
			else if(c == RST)
				sb.append(rst);
			else if(c == SERIAL_NUMBER)
				sb.append(serial);
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * @return the dots and dashes of a sign, null when it has none
	 */
	static String code(char c)
	{
		int i = SIGNS.indexOf(c);
		return i < 0 ? null : CODES[i];
	}

	/**
	 * Shows the sign being sent and the text after it in the keyer dialog, when it is open.
	 * Called holding the lock.
	 */
	private void showSending()
	{
		// Handed over as a finished string because the keyer thread changes queue once the lock is
		// released.
		final String text = current + queue;
		final KeyerDialog dlg = MainLogFrame.keyerDlg;
		if(dlg != null)
			SwingUtilities.invokeLater(() -> dlg.setSendingText(text));
	}

	/**
	 * Sends the queued text, one sign at a time.
	 */
	public void run()
	{
		while(true)
		{
			char c;
			try
			{
				synchronized(this)
				{
					// A loop, not an if, so a wake-up while paused or with nothing queued waits
					// again.
					while(queue.length() == 0 || isPaused)
						wait();
					c = queue.charAt(0);
					queue.deleteCharAt(0);
					current = String.valueOf(c);
					// The calibration clock starts with the first sign taken from the queue, not
					// when setCalibrating is called.
					if(isCalibrating && calibrationStart == 0)
						calibrationStart = System.nanoTime();
					showSending();
				}
				// Sent outside the lock, so typing, Escape and Pause are not held up while a sign
				// is keyed.
				send(c);
			}
			catch(InterruptedException e)
			{
				return;
			}
			catch(RuntimeException e)
			{
				// e.g. a port without modem lines: the sign is lost, the keyer goes on
				System.out.println("Keyer: " + e);
			}
			synchronized(this)
			{
				current = "";
				// Calibration ends when the queue runs dry after a sign, so its text must be
				// queued at once; anything typed meanwhile is timed with it.
				if(queue.length() == 0 && isCalibrating && calibrationStart != 0)
					endCalibration();
				showSending();
			}
		}
	}

	/**
	 * Keys one sign, followed by the gap between signs; a space adds the rest of a word gap.
	 */
	private void send(char c) throws InterruptedException
	{
		// 20 wpm gives a 60 ms dot and a 180 ms dash.
		double dot = 1200.0 / speed;
		if(c == ' ')
		{
			// The previous sign already left three dots, so four more make the seven-dot word gap.
			pause(4 * dot);
			return;
		}
		String code = code(c);
		if(code == null)
			return;
		// Weight 60 at 20 wpm: 60 * 10 / 50 = 12 ms, so a dot keys 72 ms and the gap after it
		// lasts 48 ms.
		double extra = dot * (weight - 50) / 50.0;
		CommOutputStream out = RadioController.radioDataTable[RadioController.activeRadio].oStream;
		String mode = MainLogFrame.profile.getFlowControlMode(RadioController.activeRadio);
		// Read for every sign, so a change of mode or active radio takes effect at the next sign.
		boolean isRts = mode.startsWith("KEYER") && mode.indexOf("DTR") < 0;
		for(int i = 0; i < code.length(); i++)
		{
			key(out, isRts, true);
			pause((code.charAt(i) == '-' ? 3 * dot : dot) + extra);
			key(out, isRts, false);
			// After the last element the gap is the three dots between signs, less the same extra.
			pause((i == code.length() - 1 ? 3 * dot : dot) - extra);
		}
	}

	private static void key(CommOutputStream out, boolean isRts, boolean down)
	{
		// Without a stream the timing still runs, so the sign takes its time without keying
		// anything.
		if(out == null)
			return;
		if(isRts)
			out.setRTS(down);
		else
			out.setDTR(down);
	}

	/**
	 * Waits a nominal time times the correction.
	 */
	private void pause(double ms) throws InterruptedException
	{
		synchronized(this)
		{
			// Summed before the correction is applied, so calibration compares the plain nominal
			// time with the real one.
			if(isCalibrating && calibrationStart != 0)
				calibrationNominal += ms;
		}
		// 60 ms at correction 0.95 is 57,000,000 ns, slept as 57 ms and 0 ns; Thread.sleep throws
		// on a negative time.
		long ns = (long) (ms * correction * 1000000);
		Thread.sleep(ns / 1000000, (int) (ns % 1000000));
	}

	/**
	 * The correction that would have made the calibration text take its nominal time, rounded to
	 * hundredths like the dialog's steps, and shown in the dialog.
	 */
	private void endCalibration()
	{
		double actual = (System.nanoTime() - calibrationStart) / 1000000.0;
		// The measured time already includes the old correction, so it is scaled by it: nominal
		// 30,240 ms measured as 31,500 ms at 1.0 gives 0.96.
		correction = Math.round(correction * calibrationNominal / actual * 100) / 100.0;
		isCalibrating = false;
		calibrationStart = 0;
		final String text = Double.toString(correction);
		final KeyerDialog dlg = MainLogFrame.keyerDlg;
		if(dlg != null)
			SwingUtilities.invokeLater(() -> dlg.correctionTextField.setText(text));
	}
}
