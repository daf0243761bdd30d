/*
 * Lists the port names RXTX reports, split into serial and parallel lists, and reports the RXTX
 * library version; as an OutputStream it accepts and drops every byte written.
 */
package org.galvono.radioComm;

import gnu.io.CommPortIdentifier;
import gnu.io.RXTXVersion;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;

public class Ports extends OutputStream {
	/* private static variables */
	private static CommPortIdentifier portId;
	private static Enumeration portList;

	/**
	 * Opens no port; each list method queries RXTX afresh.
	 */
	public Ports(boolean isDummy) {
	}
	
	/**
	 * Returns at least 20 slots, and entries past the last serial port are null.
	 */
	public String[] getSerialPortList() {
    String[] arr = new String[20];
    int ix=0;
    CommPortIdentifier portId;

    Enumeration portList = CommPortIdentifier.getPortIdentifiers();
    if (portList != null) {
  		while (portList.hasMoreElements()) {
  				portId = (CommPortIdentifier) portList.nextElement();
  				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
  						// Grows the array by 20 slots whenever it fills, so a 21st serial port
  						// yields a 40-slot array with 19 trailing nulls.
  						if (ix == arr.length) arr = Arrays.copyOf(arr, arr.length + 20);
  						arr[ix++] = portId.getName();
  				}
  		}
  	} else return arr;
    return arr;
	}

	public String[] getParallelPortList() {
    String[] arr = new String[20];
    int ix=0;
    CommPortIdentifier portId;

    Enumeration portList = CommPortIdentifier.getPortIdentifiers();
    if (portList != null) {
  		while (portList.hasMoreElements()) {
  			portId = (CommPortIdentifier) portList.nextElement();
  			if (portId.getPortType() == CommPortIdentifier.PORT_PARALLEL) {
  				arr[ix++] = portId.getName();
  			} 
  		}
  	} else return arr;
    return arr;
	}
	
	public void write(int i) {  }
	
	public static String getSerialVersion() {
		return RXTXVersion.getVersion();
	}

}
