package org.galvono.radioComm;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.swing.JOptionPane;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;
import purejavacomm.SerialPortEvent;
import purejavacomm.SerialPortEventListener;
import purejavacomm.UnsupportedCommOperationException;

/**
 * Serial Port I/O class for Java
 * 
 */
@SuppressWarnings("rawtypes")
public class CommOutputStream extends OutputStream implements
		SerialPortEventListener {
	/**
	 * Version string reported by getVersion.
	 */
	public static String version = "3.0";
	/* Modem status flags */
	public static final int MODEM_STATUS_CD = 0x01; // Carrier Detect
	public static final int MODEM_STATUS_CTS = 0x02; // Clear To Send (RTS/CTS)
	public static final int MODEM_STATUS_DSR = 0x04; // Data Set Ready
	public static final int MODEM_STATUS_RI = 0x08; // Ring Indicator
	public static final int MODEM_STATUS_DTR = 0x10; // Data Terminal Ready
	public static final int MODEM_STATUS_RTS = 0x20; // Request To Send

	/* Flowcontrol modes */
	public static final int FLOWCONTROL_NONE = 0; // no flow control
	/**
	 * Flow control values are single-bit flags and can be or-ed together before being passed to
	 * setFlowControlMode.
	 */
	public static final int FLOWCONTROL_RTSCTS_OUT = 0x00000002; // use
																	// hardware
																	// output
																	// flow
																	// control
	public static final int FLOWCONTROL_RTSCTS_IN = 0x00000001; // requires flow
																// control
																// from the
																// other end
	public static final int FLOWCONTROL_XONXOFF_OUT = 0x00000008; // use
																	// XON/XOFF
																	// flow
																	// control
	public static final int FLOWCONTROL_XONXOFF_IN = 0x00000004; // requires
																	// XON/XOFF
																	// flow
																	// control
																	// from the
																	// other end

	CommPortIdentifier portId;
	Enumeration<CommPortIdentifier> portList;
	OutputStream outputStream = null;
	public SerialPort serialPort = null;
	boolean isCD = false, isCTS = false, isDSR = false, isRI = false,
			isDTR = false, isRTS = false;

	/**
	 * Constructor
	 * 
	 */
	public CommOutputStream(String port, int baud, boolean isDummy)
			throws IOException {

		// Scans every known port and opens the serial port whose name equals the port argument. If
		// no name matches, serialPort stays null and every null-checked method below does nothing.
		portList = CommPortIdentifier.getPortIdentifiers();
		while (portList.hasMoreElements()) {
			portId = portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				if (portId.getName().equals(port)) {
					try { // open port
						// Waits up to 2000 ms for the port, registering "jLog" as its owner.
						serialPort = (SerialPort) portId.open("jLog", 2000);
					} catch (PortInUseException e) {
						JOptionPane.showMessageDialog(
								null,
								String.valueOf("Could not open ") + port + ".\n"
										+ e.getMessage(), "I/O Error",
								JOptionPane.ERROR_MESSAGE);
						// If the port is busy, the constructor returns with serialPort null and no
						// output stream.
						return;
					}
					try {
						System.out.println("(Init port (2 stopbits)...)");

						// 8 data bits, 2 stop bits, no parity
						serialPort.setSerialPortParams(baud, // baud rate
								SerialPort.DATABITS_8, SerialPort.STOPBITS_2,
								SerialPort.PARITY_NONE);
					} catch (UnsupportedCommOperationException e) {
						// A failed parameter set is only logged; the port stays open with whatever
						// parameters it already had.
						e.printStackTrace();
					}
					try {
						// If this fails, outputStream stays null and write silently drops every
						// byte.
						outputStream = serialPort.getOutputStream();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						// This listener receives only the four modem-line notifications enabled
						// below.
						serialPort.addEventListener(this);
					} catch (TooManyListenersException e) {
						e.printStackTrace();
					}

					// activate the modem line notifiers
					serialPort.notifyOnCarrierDetect(true);
					serialPort.notifyOnCTS(true);
					serialPort.notifyOnDSR(true);
					serialPort.notifyOnRingIndicator(true);
				}
			}
		}

		if (serialPort != null) {
			try {
				// RTS is raised as soon as the port is open.
				serialPort.setRTS(true);
			} catch (NullPointerException e) {
				System.out.println("serial: " + e.getMessage());
			}

			// Seeds the cached line flags so they are valid before any change event arrives.
			try {
				isCD = serialPort.isCD();
				isCTS = serialPort.isCTS();
				isDSR = serialPort.isDSR();
				isRI = serialPort.isRI();
				isDTR = serialPort.isDTR();
				isRTS = serialPort.isRTS();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Write a byte at a time
	 * 
	 */
	@Override
	public void write(int b) throws IOException {
		if (outputStream != null)
			outputStream.write(b);
	}

	/**
	 * Set FlowControl-Mode
	 * 
	 */
	public void setFlowControlMode(int mode) {
		try {
			if (serialPort != null)
				serialPort.setFlowControlMode(mode);
		} catch (Exception ex) {
			System.out.println("Flow control err");
		}
	}

	/**
	 * Get FlowControl-Mode
	 * 
	 */
	public int getFlowControlMode() {
		// Returns 0, the same value as FLOWCONTROL_NONE, when no port is open.
		if (serialPort != null)
			return serialPort.getFlowControlMode();
		else
			return 0;
	}

	/**
	 * Set RTS-Mode
	 * 
	 */
	public void setRTS(boolean val) {

		if (serialPort != null) {
			serialPort.setRTS(val);

		}
	}

	/**
	 * Get DTR-Mode
	 * 
	 */
	public boolean getDTR() {

		if (serialPort != null)
			return serialPort.isDTR();
		else
			return false;
	}

	/**
	 * Set DTR-Mode
	 * 
	 */
	public void setDTR(boolean val) {

		if (serialPort != null) {
			serialPort.setDTR(val);
		}
	}

	/**
	 * Get RTS-Status
	 * 
	 */
	public boolean getRTS() {

		if (serialPort != null)
			return serialPort.isRTS();
		else
			return false;
	}

	/**
	 * List the serial ports on this PC
	 * 
	 */
	public String[] getPortList() {
		// Fixed 20 slots, and unused slots stay null. Serial ports beyond the 20th are left out.
		String[] ports = new String[20];
		int index = 0;

		// Enumerate over all serial ports and add to list
		Enumeration portList = CommPortIdentifier.getPortIdentifiers();

		// Enumerate through available ports.
		if (portList != null) {
			while (portList.hasMoreElements()) {
				CommPortIdentifier portId = (CommPortIdentifier) portList
						.nextElement();
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL && index < ports.length) {
					ports[index++] = portId.getName();
				}
			}
		}
		return ports;
	}

	/**
	 * Only the CTS, DSR, RI and CD events update the cached flags; every other event is only
	 * logged.
	 */
	public void serialEvent(SerialPortEvent event) {
		switch (event.getEventType()) {
		case SerialPortEvent.DATA_AVAILABLE:
			System.out.println("DAV");
			break;

		case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
			System.out.println("OBE");
			break;

		case SerialPortEvent.CTS: // rts/cts
			isCTS = serialPort.isCTS();
			break;

		case SerialPortEvent.DSR: // data-set-ready
			isDSR = serialPort.isDSR();
			break;

		case SerialPortEvent.RI: // Ring Indicator
			isRI = serialPort.isRI();
			break;

		case SerialPortEvent.CD: // carrier detect
			isCD = serialPort.isCD();
			break;

		case SerialPortEvent.OE: // overrun error
			System.out.println("OE");
			break;

		case SerialPortEvent.PE: // parity error
			System.out.println("PE");
			break;

		case SerialPortEvent.FE: // framing error
			System.out.println("FE");
			break;

		case SerialPortEvent.BI: // Break interrupt
			System.out.println("BI");
			break;
		}
	}

	/**
	 * Get Modemstatus
	 * 
	 * @return status
	 */
	public int getModemStatus() {
		// Builds a bit mask from the MODEM_STATUS flags. For example, CTS and DSR high with the
		// other lines low gives 0x02 | 0x04 = 0x06. This method assumes the port was opened and
		// refreshes every cached flag as it reads.
		int status = 0;

		isCD = serialPort.isCD();
		if (isCD) {
			status |= MODEM_STATUS_CD;
		}

		isCTS = serialPort.isCTS();
		if (isCTS) {
			status |= MODEM_STATUS_CTS;
		}

		isDSR = serialPort.isDSR();
		if (isDSR) {
			status |= MODEM_STATUS_DSR;
		}

		isRI = serialPort.isRI();
		if (isRI) {
			status |= MODEM_STATUS_RI;
		}

		isDTR = serialPort.isDTR();
		if (isDTR) {
			status |= MODEM_STATUS_DTR;
		}

		isRTS = serialPort.isRTS();
		if (isRTS) {
			status |= MODEM_STATUS_RTS;
		}

		return status;
	}

	/**
	 * Close the output stream and release the serial port
	 * 
	 */
	@Override
	public void close() throws IOException {
		try {
			if (outputStream != null)
				outputStream.close();
		} finally {
			outputStream = null;
			if (serialPort != null) {
				serialPort.removeEventListener();
				serialPort.close();
				serialPort = null;
			}
		}
	}

	public static String getVersion() {
		return version;
	}

}
