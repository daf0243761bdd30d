package org.galvono;

import java.io.InputStream;

import purejavacomm.SerialPortEvent;
import purejavacomm.SerialPortEventListener;

/**
 * Moves the bytes a serial rig sends into the input buffer (ibuf) of the slot's Radio.
 */
class SerialListener implements SerialPortEventListener {

    /**
     * Stays -1 until initSerialListner runs, and serialEvent ignores every event while it is
     * negative.
     */
    private int radioIndex = -1;

    void initSerialListner(int radioIndex) {
        this.radioIndex = radioIndex;
    }

    @Override
    public void serialEvent(SerialPortEvent event) {
        if (event.getEventType() != SerialPortEvent.DATA_AVAILABLE || radioIndex < 0) {
            return;
        }
        // Looked up at each event: the Radio registers this listener before the slot holds it.
        RadioController.RadioData data = RadioController.radioDataTable[radioIndex];
        Radio radio = data.radioFrame;
        InputStream in = data.iStream;
        if (radio == null || in == null) {
            return;
        }
        try {
            while (in.available() > 0) {
                int b = in.read();
                // read gives 0 to 255, or -1 at end of stream, which ends the loop even if
                // available() was positive.
                if (b < 0) {
                    break;
                }
                radio.ibuf.put(b & 0xFF);
            }
        } catch (Exception ex) {
            // A read failure is only printed and ends the loop for this event.
            System.out.println("Serial input: " + ex.getLocalizedMessage());
        }
    }
}
