package org.galvono.radioComm;

import java.io.InputStream;

/**
 * Serial connection to the radio
 */
public	class	RadioPort {
	
	private CommOutputStream	oStream		= null;			// Serial port/oStream to communicate with Rig
	private InputStream			iStream		= null;			// Serial port/iStream to get infos from Rig
	
	public RadioPort(boolean dummy, String comPort, int baudRate) {
		
		try {
	    	// oStream is always null at this point, so a new stream is always created.
	    	if (oStream == null)
				oStream 	= new CommOutputStream(comPort, baudRate, true);
	    	// The input stream is fetched only if the port opened. RTS is dropped after the
	    	// constructor raised it.
	    	if (oStream.serialPort != null) {
				iStream = oStream.serialPort.getInputStream();
				oStream.setRTS(false);
	    	}
		} catch (Exception ss) {}
	}
	
	public InputStream getInputStream () {
		return (iStream);
	}
	
	public CommOutputStream getCommOutputStream () {
		return (oStream);
	}
}
