/*
 * Tests radio control in two ways: against a python script that answers ';'-terminated text
 * commands on a TCP port, and by feeding bytes straight into a radio's input buffer. startRig and
 * ask start that rig and query or change it over a separate connection. waitFor polls the GUI and
 * radio state that other threads update. The first test sets the rig up through the profile file
 * and writes the old file back afterwards. The second builds a RadioController by hand and starts
 * its monitor threads itself.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class RadioTest
{
	/** starts the rig stand-in on the port (0: a free one) and returns it with its port */
	static Object[] startRig(int port) throws Exception
	{
		Process rig = new ProcessBuilder("python3", "../stubs/rig.py", String.valueOf(port)).redirectErrorStream(true).start();
		// The script's first output line ends with the port it listens on, after the last ':';
		// those digits become the second element.
		String line = new BufferedReader(new InputStreamReader(rig.getInputStream())).readLine();
		return new Object[] { rig, Integer.valueOf(line.substring(line.lastIndexOf(':') + 1)) };
	}

	/** sends commands to the rig over a connection of its own and returns the reply up to its first ';' */
	static String ask(int port, String commands) throws Exception
	{
		try(Socket socket = new Socket("127.0.0.1", port))
		{
			socket.setSoTimeout(3000);
			socket.getOutputStream().write(commands.getBytes(StandardCharsets.US_ASCII));
			StringBuilder reply = new StringBuilder();
			int b;
			// Reads one byte at a time until the first ';' or the end of the stream, so only the
			// first ';'-terminated piece of the reply is returned.
			while((b = socket.getInputStream().read()) >= 0 && reply.append((char)b).charAt(reply.length() - 1) != ';')
				;
			return reply.toString();
		}
	}

	static void waitFor(String what, BooleanSupplier condition) throws Exception
	{
		// Up to 100 polls 100 ms apart, about ten seconds; the final check gives the failure its
		// message.
		for(int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(what, condition.getAsBoolean());
	}

	@Test
	public void rigFromTheProfileShowsItsFrequencyAndIsTuned() throws Exception
	{
		Object[] started = startRig(0);
		Process rig = (Process)started[0];
		int port = (Integer)started[1];
		Path profile = Paths.get(JLog.profileFolderPath, "profile.1");
		// With no profile file, a one-line profile with the TCP flag off is what gets written back
		// in finally.
		byte[] before = Files.exists(profile) ? Files.readAllBytes(profile) : "isTcpIpPort=false\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Files.write(profile, ("manufacturer=Other;model=Kenwood TS-2000\r\nautoRefresh=false;autoUpdates=true\r\n"
				+ "isTcpIpPort=true;tcpIpAddress=127.0.0.1;tcpIpPort=" + port + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		MainLogFrame frame = StartTest.startFrame();
		try
		{
			// The label shows megahertz with the last three digits set apart: 14074000 Hz appears
			// as "14.074 000".
			waitFor("rig's frequency shown", () -> "14.074 000".equals(MainLogFrame.frequencyLabel.getText()));
			waitFor("rig's mode shown", () -> "USB".equals(MainLogFrame.modeLabel.getText()));

			// turned at the rig: another connection sets it
			ask(port, "FA00007074000;MD3;FA;");
			waitFor("new frequency shown", () -> "7.074 000".equals(MainLogFrame.frequencyLabel.getText()));
			waitFor("new mode shown", () -> "CW".equals(MainLogFrame.modeLabel.getText()));

			// tuned by the program; SSB below 8 MHz is LSB
			Radio radio = RadioController.radioDataTable[0].radioFrame;
			// In the IF reply the frequency is the eleven digits after IF, here 00003573000. The
			// whole reply is compared, so the mode the program chose for SSB is checked as well.
			radio.setFrequency(3573000);
			radio.setMode("SSB");
			waitFor("rig tuned", () -> {
				try { return ask(port, "IF;").equals("IF00003573000     +000000000010000000;"); } catch(Exception e) { return false; }
			});

			// the rig goes away and comes back: OK in the radios dialog reconnects
			rig.destroy();
			rig.waitFor();
			// The radio's handler notices the closed connection by itself; isRunning must drop
			// before the rig is started again.
			waitFor("connection lost", () -> !radio.catTcpHandler.isRunning);
			// The rig comes back on the same port that the profile names.
			rig = (Process)startRig(port)[0];
			radio.reInitRadio();
			waitFor("reconnected", () -> radio.catTcpHandler.isRunning);
			waitFor("frequency after reconnect", () -> {
				// The frequency is set again on each poll because ask can fail, and is ignored,
				// while the restarted rig is not yet reachable.
				try { ask(port, "FA00021074000;FA;"); } catch(Exception e) {}
				return "21.074 000".equals(MainLogFrame.frequencyLabel.getText());
			});
		}
		finally
		{
			RadioController.radioDataTable[0].radioFrame.stopRadio();
			rig.destroy();
			Profile.isTcpIpPort = false;
			Files.write(profile, before);
			SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
		}
	}

	static void feed(Radio radio, int... bytes) throws Exception
	{
		// Puts the values into the radio's input buffer, where the monitor threads take them as if
		// they had come from the rig.
		for(int b : bytes)
			radio.ibuf.put(b);
	}

	@Test
	public void icomFramesAndKenwoodRepliesInTheInputAreRead() throws Exception
	{
		RadioController controller = new RadioController();
		controller.addRadio("Icom", "IC-7300", "", 19200, true, false, 5, false, false, "", "", 0);
		controller.addRadio("Other", "Kenwood TS-2000", "", 9600, true, false, 5, false, false, "", "", 1);
		Radio icom = RadioController.radioDataTable[0].radioFrame;
		Radio kenwood = RadioController.radioDataTable[1].radioFrame;
		// A thread-safe list, since the observers may be called from the monitor threads while the
		// test thread reads it.
		List<String> reports = new CopyOnWriteArrayList<String>();
		icom.addFrequencyObserver(reports::add);
		kenwood.addFrequencyObserver(reports::add);
		icom.icomMonitor = icom.new IcomMonitor();
		icom.icomMonitor.start();
		kenwood.kenwoodMonitor = kenwood.new KenwoodMonitor();
		kenwood.kenwoodMonitor.start();

		// frequency 14.075 001 MHz (BCD, least significant byte first), mode CW
		feed(icom, 0xFE, 0xFE, 0xE0, 0x94, 0x03, 0x01, 0x50, 0x07, 0x14, 0x00, 0xFD);
		feed(icom, 0xFE, 0xFE, 0xE0, 0x94, 0x04, 0x03, 0x01, 0xFD);
		// Fed char by char like the binary frames; the IF reply carries 7074000 Hz, and MD2 the
		// mode expected as USB.
		for(char c : "IF00007074000     +000000000030000000;MD2;".toCharArray())
			kenwood.ibuf.put(c);
		waitFor("Icom mode", () -> "CW".equals(RadioController.radioDataTable[0].currentMode));
		waitFor("Kenwood mode", () -> "USB".equals(RadioController.radioDataTable[1].currentMode));
		assertTrue(reports.contains("0:14075001"));
		assertTrue(reports.contains("1:7074000"));

		// setting a mode sends the mode byte in its place in the frame; the rig acknowledges
		List<Integer> sent = new CopyOnWriteArrayList<Integer>();
		// Replaces the output stream: each written byte is recorded, and each frame end, 0xFD, is
		// answered at once with an acknowledgement frame in the input.
		icom.dout = new DataOutputStream(new OutputStream()
		{
			public void write(int b) throws java.io.IOException
			{
				sent.add(b & 0xFF);
				if((b & 0xFF) == 0xFD)
					try { feed(icom, 0xFE, 0xFE, 0xE0, 0x94, 0xFB, 0xFD); } catch(Exception e) { throw new java.io.IOException(e); }
			}
		});
		icom.setMode("CW");
		// The sent frame has the two address bytes in the opposite order to the received frames,
		// and it is the only frame sent.
		assertEquals(List.of(0xFE, 0xFE, 0x94, 0xE0, 0x06, 0x03, 0xFD), sent);
	}
}
