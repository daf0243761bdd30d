package org.galvono;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The WSJT-X listener as the start joins it: the profile holds the WSJT-X address and port, the
 * eQSL and LoTW user lists are seeded in the save folder, and an in-test socket plays WSJT-X.
 */
public class WsjtxListenerTest
{
	static MainLogFrame frame;
	static DatagramSocket wsjtx;
	static InetAddress loopback = InetAddress.getLoopbackAddress();
	static int port;

	@BeforeClass
	public static void start() throws Exception
	{
		String today = LocalDate.now().toString();
		// K1ABC is in both lists, and N1XYZ is only a LoTW user. Both LoTW entries are dated
		// today.
		Files.write(Paths.get(JLog.savePath, "AGMemberList.txt"), "List of AG members\nK1ABC\n".getBytes(StandardCharsets.US_ASCII));
		Files.write(Paths.get(JLog.savePath, "lotw-user-activity.csv"),
				("K1ABC," + today + ",10:00:00\nN1XYZ," + today + ",11:00:00\n").getBytes(StandardCharsets.US_ASCII));
		// Picks a free loopback port and closes it again, so the listener can bind to it.
		try(DatagramSocket s = new DatagramSocket(0, loopback))
		{
			port = s.getLocalPort();
		}
		// the first start writes the profile; the next one reads the WSJT-X settings from it
		frame = StartTest.startFrame();
		Profile.loggingAddress = "127.0.0.1";
		Profile.loggingPort = "" + port;
		Profile.isTracker = true;
		Profile.isTrackerVisible = true;
		Profile.save();
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
		// an empty log: a K1ABC left by another test's log would be worked before and not listed
		LogTest.writeLog(new File(frame.logFileName), LogTest.savedStart());
		frame = StartTest.startFrame();
		assertNotNull(frame.wListener);
		wsjtx = new DatagramSocket(0, loopback);
		// the listener opens its port on its own thread: heartbeats until it answers
		wsjtx.setSoTimeout(250);
		// At most 42 tries of 250 ms each, about 10.5 s. Until the listener binds, a send may come
		// back as port unreachable.
		for(int i = 0; ; i++)
		{
			try
			{
				send(message(0, null));
				receive(0);
				break;
			}
			catch(SocketTimeoutException | PortUnreachableException e)
			{
				if(i > 40)
					throw e;
			}
		}
		// The tests below allow up to 10 s for each answer.
		wsjtx.setSoTimeout(10000);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// the next starts of other tests run without a listener
		SwingUtilities.invokeAndWait(() -> {
			if(frame.trackerDlg != null)
				frame.trackerDlg.okButton.doClick();
			Profile.loggingAddress = "";
			Profile.isTracker = false;
			Profile.save();
			// the QSO logged here stays out of the log file
			MainLogFrame.mainTableModel.setTableDirty(false);
			frame.saveAndClose();
		});
		wsjtx.close();
	}

	@Test
	public void decodeFromLotwUserIsHighlightedAndListed() throws Exception
	{
		send(decode(-5, "CQ K1ABC FN42"));
		// Type 13 carries the call, then a byte.
		ByteBuffer highlight = receive(13);
		assertEquals("K1ABC", string(highlight));
		assertEquals(1, highlight.get()); // a valid background colour: highlighted, not removed
		TrackerTableModel model = frame.trackerDlg.model;
		// The newest decode is in the last row.
		int row = model.getRowCount() - 1;
		assertEquals("K1ABC", model.getValueAt(row, 0));
		assertEquals("LoTW", model.getValueAt(row, 7));
	}

	@Test
	public void callSendsReplyForTheRowsStation() throws Exception
	{
		send(decode(-7, "CQ N1XYZ FN31"));
		receive(13);
		TrackerDialog tracker = frame.trackerDlg;
		SwingUtilities.invokeAndWait(() -> {
			int row = tracker.model.getRowCount() - 1;
			tracker.trackerTable.setRowSelectionInterval(row, row);
			tracker.callButton_actionPerformed(null);
		});
		// The type 4 reply echoes the decode's SNR, 0.25, 1500, "~" and text. It leaves out the
		// new-decode flag, and time is the first field read.
		ByteBuffer reply = receive(4);
		reply.getInt(); // time
		assertEquals(-7, reply.getInt());
		assertEquals(0.25, reply.getDouble(), 0);
		assertEquals(1500, reply.getInt());
		assertEquals("~", string(reply));
		assertEquals("CQ N1XYZ FN31", string(reply));
	}

	@Test
	public void loggedAdifAddsTheQsoToTheLog() throws Exception
	{
		LogTableModel log = MainLogFrame.mainTableModel;
		int rows = log.getRowCount();
		// Each ADIF length must match its value: <call:6> covers "KA1AAA" and <freq:9> covers
		// "14.075512".
		send(message(12, "\n<adif_ver:5>3.1.0\n<programid:6>WSJT-X\n<EOH>\n<call:6>KA1AAA <gridsquare:4>FN42 <mode:3>FT8 "
				+ "<rst_sent:3>-10 <rst_rcvd:3>-12 <qso_date:8>20240315 <time_on:6>123015 <qso_date_off:8>20240315 "
				+ "<time_off:6>123130 <band:3>20m <freq:9>14.075512 <tx_pwr:2>50 <EOR>"));
		receive(13); // the logged station is highlighted as worked
		assertEquals(rows + 1, log.getRowCount());
		assertEquals("KA1AAA", log.getValueAt(rows, LogTableModel.ixStation));
		// 14.075512 MHz is stored as the band, 14.0. time_on 123015 becomes 12:30:15.
		assertEquals(14.0f, log.getValueAt(rows, LogTableModel.ixFrq));
		assertEquals("FT8", log.getValueAt(rows, LogTableModel.ixMode));
		assertEquals("12:30:15", log.getValueAt(rows, LogTableModel.ixTime));
		assertEquals("FN42", log.getAdditional(rows, LogTableModel.ixA_Gridsquare));
		// in the contest, a QSO on a band that keeps no multipliers is logged as well
		Profile.isDigiContestExperiment = true;
		try
		{
			send(message(12, "\n<adif_ver:5>3.1.0\n<programid:6>WSJT-X\n<EOH>\n<call:6>KA1AAB <gridsquare:4>FN42 <mode:3>FT8 "
					+ "<qso_date:8>20240315 <time_on:6>124015 <band:3>60m <freq:8>5.357000 <EOR>"));
			receive(13);
		}
		finally
		{
			Profile.isDigiContestExperiment = false;
		}
		assertEquals("KA1AAB", log.getValueAt(rows + 1, LogTableModel.ixStation));
	}

	@Test
	public void clearOrContestWithTrackerOffKeepsListenerAlive() throws Exception
	{
		TrackerDialog tracker = frame.trackerDlg;
		frame.trackerDlg = null;
		Profile.isTracker = false;
		Profile.isDigiContestExperiment = true;
		try
		{
			// Type 3 first, then a heartbeat. The heartbeat's answer shows the listener kept
			// reading after the clear.
			send(message(3, null));
			send(message(0, null));
			receive(0);
			assertTrue(frame.wListener.isAlive());
		}
		finally
		{
			Profile.isDigiContestExperiment = false;
			Profile.isTracker = true;
			frame.trackerDlg = tracker;
		}
	}

	/** a message of WSJT-X: header and Id, then the ADIF text of a Logged ADIF if given */
	static byte[] message(int type, String adif) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = header(bytes, type);
		if(type == 0)
		{
			// The heartbeat body is an int and two strings, "2.6.1" and an empty one.
			out.writeInt(3);
			writeString(out, "2.6.1");
			writeString(out, "");
		}
		if(adif != null)
			writeString(out, adif);
		return bytes.toByteArray();
	}

	static byte[] decode(int snr, String text) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = header(bytes, 2);
		// Decode body fields: new flag, time 45 000 000 ms (12:30:00), SNR, 0.25, 1500, mode "~",
		// text, then two false flags.
		out.writeBoolean(true);
		out.writeInt(45000000);
		out.writeInt(snr);
		out.writeDouble(0.25);
		out.writeInt(1500);
		writeString(out, "~");
		writeString(out, text);
		out.writeBoolean(false);
		out.writeBoolean(false);
		return bytes.toByteArray();
	}

	static DataOutputStream header(ByteArrayOutputStream bytes, int type) throws IOException
	{
		DataOutputStream out = new DataOutputStream(bytes);
		// Every message starts with this int, then 2 and the type, then the Id "WSJT-X". receive
		// checks the same header.
		out.writeInt(0xadbccbda);
		out.writeInt(2);
		out.writeInt(type);
		writeString(out, "WSJT-X");
		return out;
	}

	static void writeString(DataOutputStream out, String s) throws IOException
	{
		// A byte count as a big-endian int, then the UTF-8 bytes. ByteBuffer reads big-endian by
		// default, so string() reads it back.
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	static void send(byte[] data) throws IOException
	{
		wsjtx.send(new DatagramPacket(data, data.length, loopback, port));
	}

	/**
	 * Receives until a message of the type comes; it is returned positioned after the Id.
	 */
	static ByteBuffer receive(int type) throws IOException
	{
		while(true)
		{
			// Any datagram longer than 2048 bytes is cut off.
			DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
			wsjtx.receive(packet);
			ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
			assertEquals(0xadbccbda, in.getInt());
			// Skips the second header int.
			in.getInt();
			int t = in.getInt();
			assertEquals("WSJT-X", string(in));
			if(t == type)
				return in;
		}
	}

	static String string(ByteBuffer in)
	{
		byte[] b = new byte[in.getInt()];
		in.get(b);
		return new String(b, StandardCharsets.UTF_8);
	}
}
