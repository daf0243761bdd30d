package org.galvono;

import java.io.InputStream;

import org.galvono.radioComm.CommOutputStream;
import org.galvono.radioComm.RadioPort;

/**
 * Keeps the rigs of the radio slots (Core.MAXRADIOS of them) and starts them.
 */
public class RadioController {

    /**
     * The state of one radio slot.
     */
    static class RadioData {
        /** the running radio of the slot, or null before the slot is added */
        Radio radioFrame = null;
        /** the last mode the radio reported, "" until it reports one */
        String currentMode = "";
        /** the serial stream of a serial rig, else null */
        CommOutputStream oStream = null;
        /** the serial input that SerialListener reads, else null */
        InputStream iStream = null;
    }

    /** one entry per slot, never null */
    static RadioData[] radioDataTable = newTable();
    /** the slot of the radio in use */
    static int activeRadio = 0;
    /** the number of slots added, i.e. the next slot that addRadio(..., -1) fills */
    static int radios = 0;

    /**
     * Every slot gets an empty RadioData, so radioDataTable[i] is never null for 0 <= i <
     * Core.MAXRADIOS.
     */
    private static RadioData[] newTable() {
        RadioData[] table = new RadioData[Core.MAXRADIOS];
        for (int i = 0; i < table.length; i++) {
            table[i] = new RadioData();
        }
        return table;
    }

    /**
     * This replaces the shared static table and count, so slots filled earlier are dropped and
     * slot -1 starts again at 0.
     */
    public RadioController() {
        radioDataTable = newTable();
        radios = 0;
        activeRadio = Profile.activeRadio;
    }

    /**
     * Starts the radio of a slot: opens the serial port of a serial rig, creates the Radio and
     * stores it in the slot.
     *
     * @param slot the slot, or -1 for the next free one
     * @return whether the radio started (its serial port opened, or its TCP/IP connection set up)
     */
    boolean addRadio(String manufacturer, String model, String comPort, int baudRate, boolean isAutoUpdates, boolean isAutoRefresh,
            int autoRefreshRate, boolean isDebug, boolean isTcpIp, String tcpAddress, String tcpPort, int slot) {
        // Slot -1 takes the count and bumps it, even if that slot then proves out of range. An
        // explicit slot leaves the count alone. For example, radios = 2 fills slot 2 and leaves
        // radios = 3.
        int ix = (slot < 0) ? radios++ : slot;
        if (ix >= radioDataTable.length) {
            return false;
        }
        RadioData data = radioDataTable[ix];
        // The slot is reset before anything can fail, so a failed start leaves it empty rather
        // than holding the previous radio.
        data.radioFrame = null;
        data.currentMode = "";
        data.oStream = null;
        data.iStream = null;

        // Only a serial rig with a port name gets streams. A TCP/IP rig, or an empty port name,
        // passes null streams to Radio.
        if (!isTcpIp && comPort != null && comPort.length() > 0) {
            RadioPort radioPort = new RadioPort(true, comPort, baudRate);
            data.oStream = radioPort.getCommOutputStream();
            data.iStream = radioPort.getInputStream();
        }
        try {
            data.radioFrame = new Radio(ix, data.iStream, data.oStream, manufacturer, model, baudRate, isAutoUpdates, isAutoRefresh,
                    autoRefreshRate, isDebug, isTcpIp, tcpAddress, tcpPort);
            // before its first report: the main window shows the active radio's frequency and mode
            data.radioFrame.addFrequencyObserver(MainLogFrame::radio_frequencyUpdate);
            data.radioFrame.addModeObserver(MainLogFrame::radio_modeUpdate);
        } catch (Exception ex) {
            // e.g. an empty or wrong TCP/IP port
            System.out.println("Radio " + (ix + 1) + " not started: " + ex);
            return false;
        }
        if (isTcpIp) {
            return data.radioFrame.catTcpHandler != null;
        }
        // With no port name this is false, even though the Radio was created and stays in the
        // slot.
        return data.iStream != null && data.oStream != null;
    }
}
