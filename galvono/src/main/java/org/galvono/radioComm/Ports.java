package org.galvono.radioComm;

import java.io.OutputStream;
import java.util.Enumeration;

import purejavacomm.CommPortIdentifier;

/**
 * Dummy output stream used to list the serial ports
 */
public class Ports extends OutputStream {

	/**
	 * isDummy is ignored, and no port is ever opened.
	 */
	public Ports(boolean isDummy) {
	}

	/**
	 * List the serial ports on this PC
	 *
	 */
	public String[] getSerialPortList() {
		// 150 slots; callers must stop at the first null entry.
		String[] ports = new String[150];
		int index = 0;

		// Enumerate over all serial ports and add to list
		Enumeration<CommPortIdentifier> portList = CommPortIdentifier.getPortIdentifiers();

		// Enumerate through available ports.
		if (portList != null) {
			while (portList.hasMoreElements()) {
				CommPortIdentifier portId = portList.nextElement();
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
					ports[index++] = portId.getName();
				}
			}
		}
		return ports;
	}

	@Override
	public void write(int b) {
		// nothing is written
	}

	public static String getSerialVersion() {
		// Always returns an empty string.
		return("");
	}

}
