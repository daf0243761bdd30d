/*
 * Opens the serial port once per process through a shared static CommOutputStream and exposes it
 * with the port's input stream; later instances reuse that stream and ignore their own port and
 * baud arguments.
 */
package org.galvono.radioComm;

import java.io.InputStream;

public class RadioPort {
	private static CommOutputStream oStream = null;
	private static InputStream iStream = null;
	
	public RadioPort(boolean dummy, String comPort, int baudRate) {
		try {
			if (oStream == null) {
				oStream = new CommOutputStream(comPort, baudRate, true);
			}
			if (CommOutputStream.serialPort != null) {
				iStream = CommOutputStream.serialPort.getInputStream();
				// Lowers RTS, which the CommOutputStream constructor raised.
				oStream.setRTS(false);
			}
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	public InputStream getInputStream() { return iStream; }
	public CommOutputStream getCommOutputStream() { return oStream; }
}
