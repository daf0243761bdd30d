/*
 * Wraps one RXTX serial port as an OutputStream. The constructor finds the serial port with the
 * matching name and opens it with 8 data bits, 2 stop bits and no parity. It then raises RTS and
 * caches the modem line states. Written bytes go straight to the port's own stream, and the
 * control-line accessors forward to the port while it is open. The port and its stream are static,
 * so every instance, and RadioPort, share the port opened last. close() clears both, after which
 * write() drops bytes and the getters return false or 0.
 */
package org.galvono.radioComm;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.swing.JOptionPane;

/**
 * <b>RXTX based</b> output stream class for serial ports.
 */
public class CommOutputStream extends OutputStream implements SerialPortEventListener {
	public static String version = "2.1";

	/** Bit mask for getModemStatus() method, which denotes CD port status */
	public final static int MODEM_STATUS_CD = 1;
	/**Bit mask for getModemStatus() method, which denotes CTS port status */
	public final static int MODEM_STATUS_CTS = 2;
	/**Bit mask for getModemStatus() method, which denotes DSR port status */
	public final static int MODEM_STATUS_DSR = 4;
	/**Bit mask for getModemStatus() method, which denotes RI port status */
	public final static int MODEM_STATUS_RI = 8;
	/**Bit mask for getModemStatus() method, which denotes DTR port status */
	public final static int MODEM_STATUS_DTR = 16;
	/**Bit mask for getModemStatus() method, which denotes RTS port status */
	public final static int MODEM_STATUS_RTS = 32;

	/** Mask for setFlowControlMode() method, which denotes no flow control */
	public final static int FLOWCONTROL_NONE = 0;
	/**Mask for setFlowControlMode() method, which denotes RTS/CTS output flow control */
	public final static int FLOWCONTROL_RTSCTS_OUT = 2;
	/**Mask for setFlowControlMode() method, which denotes RTS/CTS input flow control */
	public final static int FLOWCONTROL_RTSCTS_IN = 1;
	/**Mask for setFlowControlMode() method, which denotes XON/XOFF output flow control */
	public final static int FLOWCONTROL_XONXOFF_OUT = 8;
	/**Mask for setFlowControlMode() method, which denotes XON/XOFF input flow control */
	public final static int FLOWCONTROL_XONXOFF_IN = 4;

	static CommPortIdentifier portId;
	static Enumeration portList;
	static OutputStream outputStream = null;

	static SerialPort serialPort = null;
	/**
	 * Cached copies of the modem lines, refreshed by the constructor, by serialEvent for the four
	 * input lines, and by getModemStatus.
	 */
	boolean isCD = false;
	boolean isCTS = false;
	boolean isDSR = false;
	boolean isRI = false;
	boolean isDTR = false;
	boolean isRTS = false;

	Thread readThread;

	/**
	 * Scans every identifier RXTX reports and opens only a serial port whose name equals port,
	 * waiting up to 2000 ms for it to become free. If the port is in use, an error dialog appears
	 * and the constructor returns without touching RTS or the cached flags. Other setup failures
	 * are only printed, and setup carries on.
	 */
	public CommOutputStream(String port, int baud, boolean isDummy) throws IOException {
		portList = CommPortIdentifier.getPortIdentifiers();
		while (portList.hasMoreElements()) {
			portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				if (portId.getName().equals(port)) {
					try {
						serialPort = (SerialPort) portId.open("jLog", 2000);
					} catch (PortInUseException e) {
						JOptionPane.showMessageDialog(null, "Could not open " + port + ".\n" + e.getMessage(),
								"I/O Error", JOptionPane.ERROR_MESSAGE);
						return;
					}

					try {
						System.out.println("(Init port (2 stopbits)...)");
						serialPort.setSerialPortParams(baud, SerialPort.DATABITS_8, SerialPort.STOPBITS_2,
								SerialPort.PARITY_NONE);
					} catch (UnsupportedCommOperationException e) {
						e.printStackTrace();
					}

					try {
						outputStream = serialPort.getOutputStream();
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						serialPort.addEventListener(this);
					} catch (TooManyListenersException e) {
						e.printStackTrace();
					}

					serialPort.notifyOnCarrierDetect(true);
					serialPort.notifyOnCTS(true);
					serialPort.notifyOnDSR(true);
					serialPort.notifyOnRingIndicator(true);
				}
			}
		}
		// When no port matched, serialPort is null unless an earlier instance opened one, and the
		// NullPointerException is swallowed, so construction still succeeds.
		try {
			serialPort.setRTS(true);
		} catch (NullPointerException e) {

		}
		try {
			isCD = serialPort.isCD();
			isCTS = serialPort.isCTS();
			isDSR = serialPort.isDSR();
			isRI = serialPort.isRI();
			isDTR = serialPort.isDTR();
			isRTS = serialPort.isRTS();
		} catch (NullPointerException e) {
		}
	}

	public void write(int i) throws IOException {
		if (outputStream != null)
			outputStream.write(i);
	}

	/**
	 * Removes the listener before closing, then nulls the shared fields so every instance's null
	 * checks treat the port as closed; a second call does nothing.
	 */
	public void close() throws IOException {
		if (serialPort != null) {
			serialPort.removeEventListener();
			serialPort.close();
			serialPort = null;
			outputStream = null;
		}
	}

	/**
	 * mode is a bitwise OR of the FLOWCONTROL_ masks, e.g. FLOWCONTROL_RTSCTS_IN |
	 * FLOWCONTROL_RTSCTS_OUT = 3 for hardware handshaking both ways; a port error only prints a
	 * line.
	 */
	public void setFlowControlMode(int mode) {
		try {
			if (serialPort != null)
				serialPort.setFlowControlMode(mode);
		} catch (Exception ex) {
			System.out.println("Flow control err");
		}
	}

	public int getFlowControlMode() {
		if (serialPort != null)
			return serialPort.getFlowControlMode();
		return 0;
	}

	public void setRTS(boolean val) {
		if (serialPort != null)
			serialPort.setRTS(val);
	}

	public boolean getDTR() {
		if (serialPort != null)
			return serialPort.isDTR();
		else
			return false;
	}

	public void setDTR(boolean val) {
		if (serialPort != null)
			serialPort.setDTR(val);
	}

	public boolean getRTS() {
		if (serialPort != null)
			return serialPort.isRTS();
		else
			return false;
	}

	/**
	 * Fills a fixed 20-slot array; serial ports past the twentieth are skipped and unused slots
	 * stay null.
	 */
	public String[] getPortList() {
		String[] arr = new String[20];
		int ix = 0;
		CommPortIdentifier portId;

		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		if (portList != null) {

			while (portList.hasMoreElements()) {
				portId = (CommPortIdentifier) portList.nextElement();
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL && ix < arr.length) {
					arr[ix++] = portId.getName();
				}
			}
		} else
			return arr;
		return arr;
	}

	/**
	 * The constructor enables notification for CD, CTS, DSR and RI; those four refresh their
	 * cached flag from the port, while the other event types only print a short tag.
	 */
	public void serialEvent(SerialPortEvent event) {
		switch (event.getEventType()) {
		case SerialPortEvent.BI:
			System.out.println("BI");
			break;
		case SerialPortEvent.OE:
			System.out.println("OE");
			break;
		case SerialPortEvent.FE:
			System.out.println("FE");
			break;
		case SerialPortEvent.PE:
			System.out.println("PE");
			break;
		case SerialPortEvent.CD:
			isCD = serialPort.isCD();
			break;
		case SerialPortEvent.CTS:
			isCTS = serialPort.isCTS();
			break;
		case SerialPortEvent.DSR:
			isDSR = serialPort.isDSR();
			break;
		case SerialPortEvent.RI:
			isRI = serialPort.isRI();
			break;
		case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
			System.out.println("OBE");
			break;
		case SerialPortEvent.DATA_AVAILABLE:
			System.out.println("DAV");
			break;
		}
	}

	/**
	 * Reads all six lines from the port, refreshing the cached flags, and ORs in one bit per high
	 * line; CTS and DSR high with the rest low gives 2 | 4 = 6.
	 */
	public int getModemStatus() {
		int i = 0;
		isCD = serialPort.isCD();
		if (isCD)
			i |= MODEM_STATUS_CD;
		isCTS = serialPort.isCTS();
		if (isCTS)
			i |= MODEM_STATUS_CTS;
		isDSR = serialPort.isDSR();
		if (isDSR)
			i |= MODEM_STATUS_DSR;
		isRI = serialPort.isRI();
		if (isRI)
			i |= MODEM_STATUS_RI;
		isDTR = serialPort.isDTR();
		if (isDTR)
			i |= MODEM_STATUS_DTR;
		isRTS = serialPort.isRTS();
		if (isRTS)
			i |= MODEM_STATUS_RTS;
		return i;
	}

	public static String getVersion() {
		return version;
	}
}
