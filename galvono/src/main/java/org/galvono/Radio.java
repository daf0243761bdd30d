/*
 * Controls one CAT radio over a serial port, a TCP CAT link or a local HamLib text socket, and
 * keeps the last known frequency, mode and S-meter value, which it pushes to registered observers
 * as "index:value" strings. The constructor looks the model up in a RigTableModel and picks Icom
 * binary frames or Kenwood-style ';'-terminated text, then starts a monitor thread, an optional
 * Refresher and a one-shot InitThread. Requests go out through the synchronized sendToRadio, and
 * replies come back on the monitor threads. Those threads write the shared response, frequency and
 * currentMode fields, which getters, ACK waiters and InitThread poll. setFrequency and setMode
 * splice encoded values into the rig table's command templates, and stopRadio ends the threads and
 * closes the links.
 */
package org.galvono;

import java.io.BufferedReader;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.galvono.radioComm.CommOutputStream;

import purejavacomm.SerialPort;

/**
 * There is one instance per radio slot. Its fields are read and written by the monitor, refresher,
 * InitThread and waiter threads and by callers of the public methods. Only the three synchronized
 * methods take the object lock.
 */
public class Radio {
    
    /**
     * InitThread sets this true after the first reading, or false when an auto-update radio gives
     * no first reply. getCurrentFrequency returns -1 and getCurrentMode returns "" while it is
     * false.
     */
    public boolean isRadioOnline = false;
    
    public boolean isHamLib = false;
    public int hamlibPort=4532;
    /**
     * Selects CatTcpHandler in place of the serial streams. When it is true, ibuf, oStream and
     * dout are not created.
     */
    boolean isTCP=false;
    
    /**
     * While true, the Refresher keeps looping and sleeping but sends no queries.
     */
    public boolean isRefreshPaused=false;
    
    private static boolean isDevTrace=false;
    
    /**
     * Number of send attempts in the polling loops of getCurrentFrequency, getCurrentMode and
     * getRadioResponse. With 1, each request is sent once.
     */
    static final int        MaxRetries = 1; 
    /**
     * Key into RadioController.radioDataTable, and the prefix of every observer event, e.g.
     * "0:14074000" for slot 0.
     */
    int index = -1;		// -> radioDataTable index
    
    RigTableModel rigTableModel=null;
    /**
     * Row of the model in rigTableModel. Every method that needs rig data returns early or returns
     * -1 or "" when it is negative.
     */
    int modelIndex=-1;
    String manufacturer=null;
    String model=null;
    int baudrate=0;
    boolean isAutoRefresh=false;			// Whether to poll for freq and mode
    boolean isAutoUpdates=false;            // Whether radio generates plain frequency and mode updates	
    boolean isIcom=false;                   // Whether (or not) it is an IC-whatever
    boolean isKenwood=false;                // Whether it is a Kenwood/FlexRadio
    
    // Refresh rate in seconds
    // If -1 no refresh
    //
    float refreshRate = -1;
    
    /**
     * Taken in the constructor from hex characters 4 and 5 of the ask-frequency template.
     * getCommand only accepts frames whose second address byte equals it.
     */
    private int	radioID = 0;			// I C O M  only
    /**
     * Number of frequency bytes getCommand reads per frame. icomFrq has room for at most 5.
     */
    private int	frqLength = 0;			// I C O M  only
    /**
     * BCD frequency bytes, least significant first, written by getCommand and decoded by
     * IcomMonitor.
     */
    private int[] icomFrq = new int [5]; // max 5
    /**
     * [0] holds the mode code. [1] holds the filter byte, or 1 when the frame carries none.
     */
    private int[] icomMode = new int [2];
    private int	command = -1;			
    /**
     * Written by getCommand from 0x1C frames; dataMode and filterMode below come from 0x1A frames.
     */
    private int	txStatus = -1;          
    private int dataMode = -1;
    private int filterMode = -1;
    
    private boolean isDebug=false;
    
    /**
     * Last known frequency, written by the monitors, getCurrentFrequency and setFrequency. A value
     * of 0 or below makes getCurrentFrequency send a new request on the Icom path, and setMode's
     * SSB rule reads it.
     */
    private int	frequency = 0;			
    /**
     * Mode taken from the same reply bytes as the frequency when polling without auto updates, or
     * from HamLib. pollMode returns it for the FT- models that skip direct mode queries.
     */
    private String derivedMode = "";
    
    /**
     * Handshake between senders and monitor threads. Senders set it to -1 before a request.
     * KenwoodMonitor sets 1 for data replies and 0 for ignored ones, and IcomMonitor stores the
     * command byte of each frame, so 0xFB marks an Icom ACK.
     */
    private int response = -1;
    private CommOutputStream oStream;
    /**
     * Wraps oStream and exists only on the serial path. On TCP, sendToRadio's final flush on it
     * fails inside its catch-all.
     */
    DataOutputStream dout;
    /**
     * Trace file opened only when debug mode is on. Every write to it is guarded by isDebug.
     */
    private DataOutput debugOut;
    //
    private InitThread initThread;

    IcomMonitor icomMonitor;
    KenwoodMonitor kenwoodMonitor;
    /**
     * Bytes received from the serial port, drained by getNextByte. It is created only when not
     * using TCP.
     */
    CircularBuffer ibuf;
    //
    private Refresher refresher=null;
    //
    boolean isMorseBufferAvailable=true;
    //
    long lastKenwoodStatus;
    boolean isReadInQueue=true;
    
    boolean isS_meter=false;
    /**
     * KenwoodMonitor stores the raw ZZSM value here (0 to 255). The Refresher stores (raw / 2) -
     * 140 instead, e.g. 120 becomes -80.
     */
    int sMeter=0;
    
    //
    CatTcpHandler catTcpHandler=null;
    //
    String tcpAddress="";
    /**
     * Parsed with Integer.valueOf when the handler starts, so a non-numeric port throws out of the
     * constructor or reInitRadio.
     */
    String tcpPort="";
    //
    Socket socket = null;
    InputStream input = null;
    InputStreamReader reader = null;
    BufferedReader hamlibReader = null;
    OutputStream output = null;
    /**
     * Built with autoflush on, so each println reaches HamLib at once, before the matching
     * readLine.
     */
    PrintWriter hamlibWriter = null;
    //
    
    int shrinkingPeak=-140;
    /**
     * Peak-hold state for toPeak; -140 is the starting floor.
     */
    int peak=-140;
    int peakCounter=0;
    int pcValue=100/((int)(refreshRate*10));

    //
    private class InitThread extends Thread {
        public void run() {
            try {
                // Gives the monitor thread and the init string or AI command time to go out before
                // the first query.
                sleep (1000);
                if (isIcom && isAutoUpdates) {
                    response = -1;
                    int modelIndex = RadioController.radioDataTable[index].radioFrame.modelIndex;
                    String str = RadioController.radioDataTable[index].radioFrame.rigTableModel.askMode(modelIndex);
                    sendToRadio(str);
                    //
                    while (response < 0) {
                        sleep (100);
                    }
                    response = -1;
                    str = rigTableModel.askFrequency(modelIndex);
                    sendToRadio(str);
                    // Up to 50 waits of 100 ms, about 5 s, for the frequency reply.
                    for (int counter = 0; (response < 0) && (counter < 50); counter++) {
                        sleep (100);
                    }
                    if (response < 0) {
                        isRadioOnline = false;
                        return;
                    }
                } else if (isKenwood && isAutoUpdates) {
                    response = -1;
                    int modelIndex = RadioController.radioDataTable[index].radioFrame.modelIndex;
                    String str = "";
                    str = rigTableModel.askFrequency(modelIndex);
                    sendToRadio(str);
                    // Counts down from 100 waits of 100 ms, about 10 s, for KenwoodMonitor to
                    // parse the reply.
                    for (int count = 100; (response < 0) && (count > 0); count--) {
                        sleep(100);
                    }
                    if (response < 0) {
                        isRadioOnline = false;
                        return;
                    }
                } else {
                    // Radios without auto updates are polled directly; they count as online
                    // for that first poll.
                    isRadioOnline = true;
                    // isRadioOnline must already be true here, because getCurrentFrequency and
                    // getCurrentMode return -1 or "" while it is false.
                    int frq = getCurrentFrequency(index, false);
                    notifyFrequencyObservers(index + ":" + String.valueOf(frq));
                    String mode = getCurrentMode(index, false);
                    notifyModeObservers(index + ":" + mode);
                }
                // Reached by every branch that did not return on timeout, so direct-poll radios
                // stay online even when the poll returned 0.
                isRadioOnline = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Setup runs in a fixed order: rig lookup, the HamLib short cut, the TCP handler, the protocol
     * family, serial streams, the debug trace, the serial listener, the refresher, the monitor,
     * InitThread, then the init string. The monitor is started before InitThread because
     * InitThread waits for it to set response. The constructor returns early after HamLib setup,
     * and on the serial path when either stream is null, leaving no listener or monitor running.
     */
    public Radio(int ix, InputStream inputStream, CommOutputStream outputStream, String radioManufacturer, String rmodel, int bdrate, boolean isAutoUpd, boolean isAutoRefr, int autoRefreshRate, boolean isDebugMode, boolean isTcpIp, String tcpAddr, String tcpPt) {
        index = ix;
        
        // Get RigTableModel
        //
        rigTableModel = new RigTableModel();
        // The rig list for the manufacturer must be loaded before getModelIndex can find the
        // model.
        rigTableModel.getRigs(radioManufacturer, true);
        modelIndex = rigTableModel.getModelIndex(rmodel);
        manufacturer=radioManufacturer;
        model=rmodel;
        baudrate=bdrate;
        isAutoRefresh=isAutoRefr;
        isAutoUpdates=isAutoUpd;
        //
        isDebug=isDebugMode;
        //
        isTCP=isTcpIp;
        tcpAddress=tcpAddr;
        tcpPort=tcpPt;
        
        // Only radio slot 0 can use HamLib. Success and failure both return at the end of this
        // block, so isIcom and isKenwood stay false and no serial or TCP link is opened.
        if (isHamLib && index == 0) {     // i.e. HamLib
            try {
                socket = new Socket("127.0.0.1", hamlibPort);
                input = socket.getInputStream();
                reader = new InputStreamReader(input);
                hamlibReader = new BufferedReader(reader);
                output = socket.getOutputStream();
                hamlibWriter = new PrintWriter(output, true);
                // To refresh radio frame
                isAutoRefresh = true;
                // The stored rate is in tenths of a second, e.g. 25 gives a refresh every 2.5 s.
                refreshRate = autoRefreshRate / 10.0F;
                setRefreshRate(refreshRate);
                startRefresher();
            } catch (UnknownHostException ex) {
                System.err.println("Server not found: " + ex.getMessage());
            } catch (IOException ex) {
                System.err.println("Radio (HamLib): I/O error: " + ex.getMessage());
            }
            return;
        }
        
        if (isTCP) {
            System.out.println("Starting TCP/IP handler");
            catTcpHandler=new CatTcpHandler(tcpAddress, Integer.valueOf(tcpPort));
            catTcpHandler.start();
        } 
        // The rig table's auto-mode letter picks the protocol family: "I" for Icom frames, "K" for
        // Kenwood-style text.
        if (rigTableModel.getAutoMode(modelIndex).equals("I")) {
            isIcom=true;
            // Get radioID
            //
            String str = rigTableModel.askFrequency(modelIndex);
            // Reads two hex characters as one byte. For a template "FEFE5AE003FD", characters '5'
            // and 'A' give 5 * 16 + 10 = 90.
            radioID = (hexToInt(str.charAt(4))*16) + hexToInt(str.charAt(5));
            frqLength = rigTableModel.getFrequencyLength(modelIndex);
        } else if (rigTableModel.getAutoMode(modelIndex).equals("K")) {
            isKenwood=true;
        }
        //
        if (rmodel.startsWith("SmartSDR")) {
            isKenwood = true;
        }
        
        // Input buffer and outgoing stream
        //
        if (!isTCP) {
            ibuf = new CircularBuffer();
            // Define outgoing stream
            //
            if (outputStream == null || inputStream == null) {
                // With a missing stream, the constructor stops here with only ibuf created: no
                // listener, monitor, refresher or InitThread.
                return;
            }
            oStream = outputStream;
            dout = new DataOutputStream(oStream);
        }
        
        // Debug to file
        //
        isDebug=isDebugMode;
        // Writes to trace<n>.log in JLog.javaUserHome, where n is index + 1. If opening fails, the
        // exception is swallowed.
        if (isDebug) {
            try {
                OutputStream outs = new FileOutputStream(JLog.javaUserHome + "/trace" + (index+1) + ".log");
                debugOut=(DataOutput) new DataOutputStream(outs);
            } catch (Exception ex) {};
        }
        //
        
        // At least the basics
        //
        try {
            if(isDebug) {
                debugOut.writeBytes("jLog Version=6.9");
                debugOut.writeBytes("\nOS name=" + System.getProperty("os.name"));
                debugOut.writeBytes("\nJava version=" + System.getProperty("java.version"));
                debugOut.writeBytes("\nbaudrate=" + baudrate);
                debugOut.writeBytes("\nFlowControl mode=" + Integer.valueOf(oStream.getFlowControlMode()).toString());
                debugOut.writeBytes("\nModem signals=" + Integer.valueOf(oStream.getModemStatus()).toString());
                debugOut.writeBytes("\nModel=" + rmodel);
                debugOut.writeBytes("\nAuto Updates=" + isAutoUpdates);
                debugOut.writeBytes("\nAuto Refresh=" + isAutoRefresh);
            }
        } catch (NoSuchMethodError er) {
            try {
                debugOut.writeBytes("\nNo such method");
            } catch (Exception ex) {};
        } catch (NoClassDefFoundError | Exception | UnsatisfiedLinkError e) {
        }
        
        // What 'radiocomm.jar' are we using
        //
        try {
            if (isDebug) {
                // The version call is wrapped the same way, so an older comm library without
                // getVersion only leaves the line out of the trace.
                String commOutputVersion=CommOutputStream.getVersion();
                debugOut.writeBytes("\n'radiocomm.jar' version=" + commOutputVersion);
            }
        } catch (NoSuchMethodError | NoClassDefFoundError | Exception | UnsatisfiedLinkError e) 
        {}
        //
        
        try {
            if (isDebug) {
                debugOut.writeBytes("\n");
            }
        } catch (Exception ex) {};

        // We need incoming to extract interesting parts
        //
        if (!isTCP) {
            // Start monitoring input
            //
            SerialPort p=oStream.serialPort;
            SerialListener sl=new SerialListener();

            // Set serial listener
            //
            try {
                // Any earlier listener is removed first, because the port holds one event listener
                // at a time and adding a second one fails.
                p.removeEventListener();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                p.addEventListener(sl);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            sl.initSerialListner(index);
            // Enables data-available events so the listener is called as bytes arrive.
            p.notifyOnDataAvailable(true);	// Constantly listen
        }
        //
        if(isAutoRefresh) {
            refreshRate = autoRefreshRate/10.0F;
            setRefreshRate(refreshRate);
            startRefresher();
        }
        
        // Icom always gets a monitor, since ACKs and replies arrive as frames. Kenwood gets one
        // only with auto updates; without them, replies are read in-line by getCurrentFrequency
        // and getCurrentMode through getNextByte.
        if(isIcom) {
            icomMonitor = new IcomMonitor();
            icomMonitor.start();
        } else if (isKenwood && isAutoUpdates) {
            if (Core.trace > 0) {
                System.out.println("Starting Kenwood/Flex monitor");
            }
            kenwoodMonitor = new KenwoodMonitor();
            kenwoodMonitor.start();
        }

        // Send possible init string
        //
        initThread = new InitThread();
        // InitThread sleeps 1 s before its first query, so the init string or AI command below is
        // usually sent first.
        initThread.start();

        String initString = rigTableModel.getInitString(modelIndex);
        // Kenwood-family radios get an AI command from setAutoUpdatesMode instead of the table's
        // init string.
        if (isKenwood) {
            setAutoUpdatesMode(isAutoUpdates);
        } else if (initString.length() > 0) {
            try {
                sendToRadio(initString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only acts on a TCP link whose handler has stopped. It starts a new CatTcpHandler and, for
     * Kenwood, sends the AI command again. catTcpHandler must be non-null when isTCP is true,
     * which the constructor guarantees unless it took the HamLib return.
     */
    void reInitRadio() {
        if (Core.trace > 0) {
            System.out.println("isTCP="+isTCP+", isAutoUpdates="+isAutoUpdates+", isKenwood="+isKenwood);
            System.out.println("isCatTcpRunning="+(catTcpHandler != null && catTcpHandler.isRunning));
            System.out.println("");
        }
        if (isTCP && !catTcpHandler.isRunning) {
            System.out.println("Starting TCP/IP handler");
            catTcpHandler=new CatTcpHandler(tcpAddress, Integer.valueOf(tcpPort));
            catTcpHandler.start();
            if (isKenwood) {
                setAutoUpdatesMode(isAutoUpdates);
            }
        }
    }
    
    /**
     * Parses Kenwood-style replies and forwards every received string to the TCP input observers.
     * IF and ZZIF carry frequency and mode, FA and ZZFA carry frequency and trigger an "MD;"
     * request, MD and ZZMD carry mode, ZZSM carries the S-meter, and KY reports the morse buffer.
     * Each recognised reply sets response so waiting callers can continue.
     */
    class KenwoodMonitor extends Thread {
        private boolean isStopping = false;
        private String currentMode="";
        private int attempts=0;

        @Override
        public void run() {
            do {
                String command;
                // Over TCP a reply may arrive prefixed with "0;", e.g. "0;FA00014074000;" is
                // reduced to "FA00014074000;". Null or empty messages are not forwarded.
                if (isTCP) {
                    command=catTcpHandler.getTcpMessage();
                    if (command != null) {
                        // Remove leading 0;
                        if (command.length() > 2 && command.startsWith("0;")) {
                            command = command.substring(2);
                        }
                    }
                    if (command != null && command.length() > 0) {
                        notifyTcpInputObserverObservers(command);
                    }
                } else {
                    // On the serial path this blocks on ibuf until a ';' arrives, so command is
                    // never null here.
                    command=getKenwoodCommand();
                    notifyTcpInputObserverObservers(command);
                } 
                if (isDevTrace) {
                    System.out.println("KMon from radio cmd="+command);
                }
                if (isDebug) {
                    try {
                        debugOut.writeBytes("\r\ncmd:" + command + "\r\n");
                    } catch (Exception ex) {};
                }
                if (command == null) {
                    try {
                        // Back-off grows by one second per consecutive null message (0.1 s, 1.1 s,
                        // 2.1 s), up to 2.1 s; a message resets it.
                        sleep(100 + (1000*Math.min(attempts++, 2)));
                    } catch (InterruptedException ex) {
                    }
                    continue;
                }
                attempts = 0;
                // Each prefix is checked together with a length and a ';' at a fixed position. IF
                // needs at least 38 characters with ';' at index 37, and ZZIF needs 41 with ';' at
                // index 40. Shorter or truncated replies fall through to the unknown branch.
                if ((command.startsWith("IF") && command.length() >= 38 && command.charAt(37) == ';') || 
                            (command.startsWith("ZZIF") && command.length() >= (13+12+16) && command.charAt(40) == ';')) {
                    // K3, K4, PowerSDR (IF) or SmartSDR (ZZIF)
                    String fr;
                    String md;
                    // IF holds 11 frequency digits at 2 to 12 and the mode digit at 29. ZZIF has
                    // the same fields shifted two places right, at 4 to 14 and 32.
                    if (command.startsWith("IF")) {
                        fr = command.substring(2, 13);
                        md = command.substring(29, 30);
                    } else {
                        fr = command.substring(4, 15);
                        md = command.substring(32, 33);
                    }
                    try {
                        // The digits are parsed as decimal, e.g. "00014074000" gives 14074000. Any
                        // non-numeric text stores 0.
                        frequency = Integer.valueOf(fr);
                    } catch (Exception ex) {
                        frequency = 0;
                    }
                    
                    try {
                        if (isDebug) {
                            debugOut.writeBytes("F:" + Long.valueOf(frequency).toString() + "\n");
                        }
                    } catch (Exception ex) {};

                    notifyFrequencyObservers(index + ":" + String.valueOf(frequency));
                    
                    int thisMode = -1;
                    //        
                    try {
                        thisMode = Integer.valueOf(md);
                    } catch (Exception ex) {
                        thisMode = -1;
                    }

                    try {
                        if (isDebug) {
                            debugOut.writeBytes("M:" + thisMode);
                        }
                    } catch  (Exception ex) {};
                    //
                    int tempIndex = 0;
                    if (model.startsWith("SmartSDR") && command.startsWith("IF")) {
                        tempIndex=2;
                    } else if (model.startsWith("PowerSDR") && command.startsWith("IF")) {
                        tempIndex=2;
                    }
                    
                    currentMode = rigTableModel.convertModeFromRadio(tempIndex, thisMode);
                    if (isDevTrace) {
                        System.out.println("R IF/ZZIF currentMode="+currentMode+" tmpIx="+tempIndex+" md="+md+" tMd="+thisMode);
                    }
                    // Stored in the shared table as well, because getCurrentMode's wait loop reads
                    // it from there, not from this thread.
                    RadioController.radioDataTable[index].currentMode=currentMode;

                    if (isDevTrace) {
                        System.out.println("cm="+currentMode+" for observers " + command.startsWith("ZZIF"));
                    }
                    notifyModeObservers(index + ":" + currentMode);
                    
                    // Set response
                    //
                    response = 1;
                } else if (command.startsWith("ZZFA") && command.length() >= (13+3) && command.charAt(15) == ';') {
                    // SmartSDR
                    String fr = command.substring(4, 15);
                    try {
                        frequency = Integer.valueOf(fr);
                    } catch (Exception ex) {
                        frequency = 0;
                    }
                    
                    try {
                        if (isDebug) {
                            debugOut.writeBytes("F:" + Long.valueOf(frequency).toString() + "\n");
                        }
                    } catch (Exception ex) {};

                    notifyFrequencyObservers(index + ":" + String.valueOf(frequency));
                    
                    // Set response
                    //
                    response = 1;
                    // 
                    // Get mode
                    //
                    if(isTCP) {
                        // The mode request is written directly, not through sendToRadio, which
                        // would first drain any unread bytes from ibuf.
                        catTcpHandler.sendTcpMessage("MD;");
                    } else {
                        try {
                            dout.writeBytes("MD;");
                        } catch (IOException ex) {}                       
                    }
                } else if (command.startsWith("FA") && command.length() >= 14 && command.charAt(13) == ';') {
                    // K3, K4 or FLEX PowerSDR 
                    String fr = command.substring(2, 13);
                    try {
                        frequency = Integer.valueOf(fr);
                    } catch (Exception ex) {
                        frequency = 0;
                    }
                    
                    try {
                        if (isDebug) {
                            debugOut.writeBytes("F:" + Long.valueOf(frequency).toString() + "\n");
                        }
                    } catch (Exception ex) {};

                    notifyFrequencyObservers(index + ":" + String.valueOf(frequency));
                    
                    // Set response
                    //
                    response = 1;
                    // 
                    // Get mode
                    //
                    if(isTCP) {
                        catTcpHandler.sendTcpMessage("MD;");
                    } else {
                        try {
                            dout.writeBytes("MD;");
                        } catch (IOException ex) {}                        
                    }
                } else if (command.startsWith("MD") && command.length() >= 4 && command.charAt(3) == ';') {
                    // K3, K4 or FLEX PowerSDR 
                    String md = command.substring(2, 3);
                    //
                    int thisMode = 0;
                    try {
                        thisMode = Integer.valueOf(md);
                    } catch (Exception ex) {
                        thisMode = 0;
                    }
                    //
                    try {
                        if (isDebug) {
                            debugOut.writeBytes("M:" + thisMode + "\r\n");
                        }
                    } catch  (Exception ex) {};
                    //
                    currentMode = rigTableModel.convertModeFromRadio(2/*K3*/, thisMode);
                    RadioController.radioDataTable[index].currentMode=currentMode;
                    //
                    notifyModeObservers(index + ":" + currentMode);
                    //
                    // Set response
                    //
                    response = 1;
                } else if (command.startsWith("ZZMD") && command.length() >= 6 && command.charAt(5) == ';') {
                    String md = command.substring(4, 5);
                    //
                    int thisMode = 0;
                    try {
                        thisMode = Integer.valueOf(md);
                    } catch (Exception ex) {
                        thisMode = 0;
                    }
                    //
                    try {
                        if (isDebug) {
                            debugOut.writeBytes("M:" + thisMode + "\r\n");
                        }
                    } catch  (Exception ex) {};
                    //
                    currentMode = rigTableModel.convertModeFromRadio(modelIndex, thisMode);
                    RadioController.radioDataTable[index].currentMode=currentMode;
                    //
                    notifyModeObservers(index + ":" + currentMode);
                    //
                    // Set response
                    //
                    response = 1;
                } else if (command.startsWith("ZZSM") && command.length() >= (2+2+3+1+1) && command.charAt(4) == '0' && command.charAt(8) == ';') {
                    // Get S-meter, values 0 - 255
                    // Notch: NNN where NNN is 0 - 255
                    //
                    String sm = command.substring(5, 8);
                    try {
                        sMeter = Integer.valueOf(sm);
                    } catch (Exception ex) {
                        sMeter = 0;
                    }
                    // Set response
                    //
                    response = 1;
                } else if (command.startsWith("FB") && command.length() >= 14 && command.charAt(13) == ';') {
                    // FB (for K3 split)

                    // Set response (0 to init pattern)
                    //
                    response = 0;
                } else if (command.startsWith("AI") && command.length() >= (2+2) && command.charAt(3) == ';') {
                    response = 1;
                } else if (command.startsWith("E") && command.length() >= (1+1) && command.charAt(1) == ';') {
                    // Ignore, but set response (to 0)
                    
                    response = 0;
                } else if (command.startsWith("?") && command.length() >= (1+1) && command.charAt(1) == ';') {
                    // Ignore, but set response (to 0)

                    response = 0;
                } else if (command.startsWith("O") && command.length() >= (1+1) && command.charAt(1) == ';') {
                    // Ignore, but set response (to 0)

                    response = 0;
                } else if (command.startsWith("?") && command.length() >= (1+0) && command.charAt(1) == ';') {
                    // Ignore for now....
                    if (isDevTrace) {
                        System.out.println("CAT response '?' ignored");
                    }
                    // Set response (to 0)
                    response = 0;
                } else if (command.startsWith("PowerSDR ")) {
                    // Ignore, but set response (to 0)
                    response = 0;
                } else if (command.startsWith("KY") && command.length() >= (2+1+1) && command.charAt(3) == ';') {
                    // Keying?
                    //
                    if (command.charAt(2) == '0') {
                        // The KY flag reflects whether the radio can take more morse text.
                        isMorseBufferAvailable = true;
                    } else if (command.charAt(2) == '1') {
                        isMorseBufferAvailable = false;
                    }
                    response = 1;
                } else {
                    // Unrecognised replies are printed and leave response unchanged, so any waiter
                    // keeps waiting.
                    System.out.println("R: Unknown command=" + command);
                }

            } while (isKenwood && !isStopping);
        }

        public void end() {
            isStopping = true;
        }
    }

    /**
     * Collects bytes from ibuf up to and including the first ';', e.g. 'F','A',...,';' gives
     * "FA...;". It skips the 0xFFFFFF value getNextByte returns after an interrupt, and returns ""
     * if reading throws.
     */
    private String getKenwoodCommand() {
        StringBuffer buf = new StringBuffer();

        try 
        {
            int ib=getNextByte();
            while (ib != (int)';') {
                if (ib !=  0xFFFFFF) {
                    buf.append((char)ib);
                }
                if (ib != (int)';') {
                    ib=getNextByte();
                }
            }
            buf.append((char)ib);
            return buf.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    //
    class IcomMonitor extends Thread {
        private boolean isStopping = false;
        private String currentMode="";

        @Override
        public void run() {
            int cmd = -1;
            if(isDebug) {
                System.out.println("Debug ON (Icom)");
            }
            try {
                do {
                    cmd = Radio.this.getCommand();
                    if (cmd == 0 || cmd == 3) {
                        // Get Frequency
                        //
                        if (Radio.this.icomFrq[3] != 255) {
                            // BCD decode of the Icom frequency bytes, least significant byte
                            // first, each byte carrying two decimal digits (high nibble, then low
                            // nibble). Example: bytes 01 50 07 14 00 give 0*10 + 1 + 5*1000 +
                            // 0*100 + 7*10000 + 1*10000000 + 4*1000000 = 14,075,001 Hz.
                            frequency = (icomFrq[4]/16) * 1000000000 + (icomFrq[4]%16) * 100000000 + (icomFrq[3]/16) * 10000000 + (icomFrq[3]%16) * 1000000 + (icomFrq[2]/16) * 100000 
                                            + (icomFrq[2]%16) * 10000 + (icomFrq[1]/16) * 1000 + (icomFrq[1]%16) * 100 + (icomFrq[0]/16) * 10 + (icomFrq[0]%16);
                        } else {
                            frequency = 0;
                        }
                        notifyFrequencyObservers(index + ":" + String.valueOf(frequency));
                    } else if (cmd == 1 || cmd == 4) {
                        // Get Mode (cmd 1) or selected Mode (cmd 4)
                        //
                        currentMode=rigTableModel.convertModeFromRadio(modelIndex, Radio.this.icomMode[0]);
                        // Stored in the shared table so getCurrentMode can return it without
                        // asking again.
                        RadioController.radioDataTable[index].currentMode=currentMode;

                        notifyModeObservers(index + ":" + currentMode);
                    }
                    // Also stores -1 when getCommand failed, which keeps waiters that loop on a
                    // negative response waiting.
                    Radio.this.response = cmd;
                } while (Radio.this.isIcom && !isStopping);
            } catch (Exception ex) {
                // Any exception ends the monitor and clears isIcom, which also changes how later
                // getCurrentFrequency and getCurrentMode calls behave.
                Radio.this.isIcom = false;
            }
        }

        public void end() {
            isStopping = true;
        }
    }

    /**
     * Returns the next received byte, or 0xFFFFFF if the wait on ibuf is interrupted. That value
     * lies outside 0 to 255, so callers can tell it from data. In debug mode each byte is traced
     * as two hex digits, e.g. 0xFE as "fe ", with a line break after 0xFD or ';'.
     */
    private int getNextByte() throws Exception {
        int b = 0xFFFFFF;
        try {
            b=ibuf.get();
        } catch (InterruptedException ex) {
            return 0xFFFFFF;    // Illegal FB, so maybe we might survive
        }
        if(isDebug) {
            debugOut.writeBytes(Integer.toString(b/16,16)+Integer.toString(b%16,16)+" ");
        }
        if(isDebug) {
            if (b == 0xFD || b == (int)';') {
                debugOut.writeBytes("\r\n");
            }
        }
        return b;
    }

    /**
     * Parses one Icom frame and returns its command byte, or -1 when there is no buffer or reading
     * throws. It skips to a 0xFE preamble byte, then reads two address bytes and the command.
     * Frames whose second address byte is not radioID are discarded. Payload bytes are then read
     * according to the command, and one trailing byte ends the frame.
     */
    private int getCommand() throws Exception {
        if (ibuf == null) {
            return -1;
        }

        int chr = 0, cmd = 0, tx = 0;

        try {
            // Wait for Icom first preamble
            while (tx != radioID) {
                while (chr != 0xFE) {
                    chr = getNextByte();
                }
                // Get command; skip duplicate 0xFE
                while (chr == 0xFE) {
                    chr = getNextByte();
                }
                tx = getNextByte();
                cmd = getNextByte();
            }
            if (cmd == 0 || cmd == 3) {     // Get Frequency
                icomFrq[0] = getNextByte();

                // A first frequency byte of 255 fills all frqLength slots with 255 and reads no
                // more payload bytes.
                if (icomFrq[0] != 255) {
                    for (int i = 1; i < frqLength; i++) {
                        icomFrq[i] = getNextByte();
                    }
                } else {
                    for (int i = 0; i < frqLength; i++) {
                        icomFrq[i] = 255;
                    }
                }
            } else if(cmd == 1 || cmd == 4 || cmd == 6) {   // Get Mode
                icomMode[0] = getNextByte();    // Get mode
                // The IC-735 model, or a mode byte of 255, sends no filter byte, so 1 is stored in
                // its place.
                if (icomMode[0] != 255 && !model.equalsIgnoreCase("IC-735")) {
                    icomMode[1] = getNextByte();    // Get filter description
                } else {
                    icomMode[1] = 1;
                }
            } else if (cmd == 0x1A) {   // Get Dataonly Mode
                // The leading byte of 0x1A and 0x1C payloads is read and dropped; the bytes after
                // it hold the values kept.
                getNextByte();
                dataMode = getNextByte();
                filterMode = getNextByte();
            } else if(cmd == 0x1C) {    // TX status
                getNextByte();
                txStatus = getNextByte();
            }
            // The closing byte is read and, for well-formed frames, is 0xFD. Commands without a
            // payload branch, such as the 0xFB ACK, read only this byte.
            chr=getNextByte();					
            // Debug; mini check
            if (chr != 0xFD) {
                if (isDebug) {
                    chr=0xfa;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
        return cmd;
    }
    
    // Conversion utility
    static int hexToInt(char chr) {
        if (chr >= '0' && chr <= '9') {
            return ((int)chr) - 48;
        } else if (chr >= 'A' && chr <= 'F') {
            return ((int) chr) - 65 + 10;
        } else if (chr >= 'a' && chr <= 'f') {
            return ((int) chr) - 97 + 10;
        } else {
            return -1;
        }        
    }
    
    // Conversion utility
    static String intToHex(int chr) {
        String[] num={"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        String[] alpha={"A", "B", "C", "D", "E", "F"};
        if (chr >= 0 && chr <= 9) {
            return num[chr];
        } else if (chr >= 10 && chr <= 15) {
            return alpha[chr-10];
        } else {
            return "-";
        }
    }
    
    /**
     * Extracts the frequency from raw reply bytes using the rig table's 1-based start, byte
     * length, encoding and weight factor. 'B' reads two decimal digits per byte, in either byte
     * order; 'W' reads a big-endian base-256 number; 'S' reads ASCII digits. Any failure,
     * including an unknown encoding that leaves res empty, returns 0.
     */
    int parseFrequencyResponse(int[] response, int len) {
        // Start at char (-1)
        int start = rigTableModel.getFrequencyValueStart(modelIndex) - 1;
        // Length in bytes
        int valueLength = rigTableModel.getFrequencyValueLength(modelIndex);
        char encoding = rigTableModel.getFrequencyEncoding(modelIndex);
        boolean isReverseFrequency = rigTableModel.isReverseFrequency(modelIndex);
        //
        if(isIcom && response[0] == 0xFD && response[1] == 0xFE && response[2] == 0xFE) {
            start++;
        }
        // Icom replies must begin with two 0xFE bytes; anything else returns 0.
        if(isIcom && (response[0] != 0xFE || response[1] != 0xFE)) {
            return 0;
        }

        // Here we are assuming decimal display and are ignoring
        // decimal separator
        try {
            String res = "";
            double factor = rigTableModel.getFrequencyWeightFactor(modelIndex);
            //
            if (encoding == 'B') {
                // Each byte is printed as two nibbles, so byte order decides digit order. Reversed
                // bytes 00 40 07 14 00 are read from the end as "0014074000", giving 14074000.
                if (isReverseFrequency) {
                    // In reverse
                    for (int i = (start+valueLength-1); i >= start; i--) {
                        res += Integer.toString(response[i]/16,16) + Integer.toString(response[i]%16,16);
                    }
                } else {
                    for (int i = start; i < (start+valueLength); i++) {
                        res += Integer.toString(response[i]/16,16) + Integer.toString(response[i]%16,16);
                    }
                }
                // The weight factor is applied only when it is not 1, and the product is truncated
                // to an int.
                if (factor != 1) {
                    double d_res = Double.valueOf(res);
                    d_res *= factor;
                    res = Integer.valueOf((int)d_res).toString();
                }
            } else if (encoding == 'W') {
                // Base 256 value
                //
                double d_res=0;
                // Big-endian accumulation, e.g. bytes D6 C0 90 give (0xD6 * 256 + 0xC0) * 256 +
                // 0x90 = 14074000 before the factor.
                for (int i = start; i < (start+valueLength); i++) {
                    d_res*=256;
                    d_res+=response[i];
                }
                d_res *= factor;
                res=Integer.toString(Double.valueOf(d_res).intValue());
                if (isDebug) {
                    debugOut.writeBytes("\ndecoded frq='"+res+"'\n");
                }
            } else if (encoding == 'S') {
                // Each byte is an ASCII digit, so subtracting 48 gives its value, e.g. "14074"
                // gives 14074.
                for (int i = start; i < (start+valueLength); i++) {
                    // AFAIK, no weight factor is needed
                    res += Integer.toString(response[i]-48);
                }
                if (isDebug) {
                    debugOut.writeBytes("\ndecoded frq='"+res+"'\n");
                }
            }
            return Integer.valueOf(res);
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Reads one byte at the table's mode start. When the rig uses 'S' encoding it is taken as a
     * hex-digit character, e.g. 'B' gives 11. A positive mask is then applied, e.g. mask 0x0F
     * turns 0x23 into 3. It returns "" when len is 0, and null for an Icom reply without the FE FE
     * preamble.
     */
    String parseModeResponse(int[] response, int len) {
        // Start at char (-1)
        int start = rigTableModel.getModeValueStart(modelIndex) - 1;
        // Some radios indicate several modes, so we apply a bitmask
        int mask = rigTableModel.getModeMask(modelIndex);
        //
        if(isIcom && response[0] == 0xFD && response[1] == 0xFE && response[2] == 0xFE) {
            start++;
        }
        if(isIcom && (response[0] != 0xFE || response[1] != 0xFE)) {
            return null;
        }

        String mode="";
        int res=0;
        //
        if (len > 0) {
            if (rigTableModel.getFrequencyEncoding(modelIndex) == 'S') {
                // Hex encoded
                // A = 65 , F = 70
                int ch = response[start];
                if (ch>='0' && ch<='9') {
                    res = ((int)ch) - 48;
                } else {
                    res = (((int)ch) - 65) + 10;
                }
            } else {
                // Binary
                res = response[start];
            }
            if (mask > 0) {
                // Some radios indicate several modes, i.e. FM and SSB, so we apply a bitmask
                res &= mask;
            }
            mode = rigTableModel.convertModeFromRadio(modelIndex, res);
        }
        //
        if (isDebug) {
            try {
                debugOut.writeBytes("decoded mode='"+mode+"'\n");
            } catch (Exception ex) {};
        }
        //
        return mode;
    }
    
    /**
     * Builds a set-frequency command by overwriting the value field of the template cmd. Only as
     * many characters are replaced as the encoded value has. For 'B' and 'W' the start counts
     * bytes, so it is doubled into hex characters; for 'S' it counts characters. It returns null
     * on an exception or an unknown encoding.
     */
    String encodeFrequency(String cmd, int frequency) {
        // Start at char (-1)
        int start = rigTableModel.getSetFrequencyValueStart(modelIndex) - 1;
        // Length in bytes
        int valueLength = rigTableModel.getSetFrequencyValueLength(modelIndex);
        char encoding = rigTableModel.getFrequencyEncoding(modelIndex);
        boolean isReverseFrequency = rigTableModel.isReverseFrequency(modelIndex);
        //
        // Watch out! Zero pad is assumed
        //
        StringBuffer buf = new StringBuffer();
        
        try {
            //
            if (encoding == 'B') {
                double factor = 1;
                try {
                    factor = rigTableModel.getTxFrequencyWeightFactor(modelIndex);
                } catch (Exception ex) {
                    System.err.println(ex.getLocalizedMessage());
                }
                // Divides by the transmit weight factor and truncates, e.g. factor 10 turns
                // 14074005 into 1407400.
                double weightedFrq = frequency/factor;
                int frq = (int) weightedFrq;
                if (isReverseFrequency) {
                    // In reverse
                    for (int i = 0; i < valueLength; i++) {
                        buf.append(Integer.valueOf((frq / 10) % 10).toString());
                        buf.append(Integer.valueOf((frq % 10)).toString());
                        frq /= 100;
                    }
                } else {
                    double fact=1;
                    //
                    int i = 1;
                    // fact starts at 10^(2 * valueLength - 1), so digits come out most significant
                    // first, e.g. 14074000 over 5 bytes gives "0014074000".
                    for (i = 1; i < (valueLength*2); i++) {
                        fact*=10;
                    }
                    for (i = 0; i < (valueLength*2); i++) {
                        buf.append(Double.valueOf((frq/fact)).intValue() % 10);
                        fact/=10;
                    }
                }
                //
                return cmd.subSequence(0, start*2) + buf.toString() + cmd.substring(start*2+buf.length());
            } else if (encoding == 'W') {
                double factor = 1;
                try {
                    factor = rigTableModel.getTxFrequencyWeightFactor(modelIndex);
                } catch (Exception ex) {
                    System.err.println(ex.getLocalizedMessage());
                }
                double weightedFrq = frequency/factor;
                //
                double fact=1;
                //
                int i = 1;
                // Same scheme in base 16 via intToHex, e.g. 14074000 over 3 bytes gives "D6C090".
                for (i = 1; i < (valueLength*2); i++) {
                    fact*=16;
                }
                for (i = 0; i < (valueLength*2); i++) {
                    buf.append(intToHex(Double.valueOf((weightedFrq/fact)).intValue() % 16));
                    fact/=16;
                }
                return cmd.subSequence(0, start*2) + buf.toString() + cmd.substring(start*2+buf.toString().length());
                //
            } else if (encoding == 'S') {
                // Decimal digits, one character per unit of valueLength. No weight factor is
                // applied on this path.
                double fact = 1;
                //
                int i = 1;
                for (i = 1; i < valueLength; i++) {
                    fact*=10;
                }
                for (i = 0; i < valueLength; i++) {
                    buf.append(Double.valueOf((frequency/fact)).intValue() % 10);
                    fact/=10;
                }
                return cmd.subSequence(0, start) + buf.toString() + cmd.substring(start+buf.length());
            }
        } catch (Exception ex) {
            return null;
        }
        return null;
    }
    
    // Send a single command
    //
    synchronized void sendToRadio(String str) {
        // For Icom we may return to a bit empty circular buffer,
        // so clear it
        //
        if (!isTCP) {
            try {
                // Drops unread input so the next bytes read from ibuf belong to the reply to this
                // command. This also discards anything a monitor thread has not yet read.
                while (!ibuf.bufferIsEmpty()) {
                    ibuf.get();
                };
            } catch (Exception e) {
            }
        }
        // Note! This may happen at startup
        //
        if (rigTableModel == null) {
            return;
        }
        //
        boolean isSendHex=rigTableModel.isHexCommand(modelIndex);
        boolean isReverseCommand=rigTableModel.isReverseCommand(modelIndex);
        
        try {
            if(isDebug) {
                debugOut.writeBytes("\r\nSending:" + str + "\r\n");
            }
            if(isSendHex) {
                // Mainly for Icom
                //
                if(isReverseCommand) {
                    
                    // Pairs are taken from the end, so "0A1B" is sent as 0x1B then 0x0A.
                    if(isTCP) {
                        // One byte per two hex digits
                        byte [] bytes=new byte[str.length() / 2];
                        // In reverse: first byte first
                        //
                        int k=0;
                        for (int i = (str.length()-1); i > 0; i=i-2) {
                            bytes[k++]=(byte)((hexToInt(str.charAt((i-1))) * 16) + hexToInt(str.charAt(i)));
                        }
                        catTcpHandler.sendTcpBytes(bytes);
                    } else {
                        // In reverse: first byte first
                        //
                        for (int i = (str.length()-1); i > 0; i=i-2) {
                            int bt=(hexToInt(str.charAt((i-1))) * 16) + hexToInt(str.charAt(i));
                            dout.writeByte(bt);
                        }
                    }
                } else {
                    
                    if(isTCP) {
                        // One byte per two hex digits
                        byte [] bytes=new byte[str.length() / 2];
                        //
                        int k=0;
                        // Pairs are taken from the start, so "FE1A" is sent as 0xFE then 0x1A.
                        for (int i = 0; i < str.length(); i=i+2) {
                            int bt=(hexToInt(str.charAt(i)) * 16) + hexToInt(str.charAt((i+1)));
                            bytes[k++]=(byte)bt;
                        }
                        catTcpHandler.sendTcpBytes(bytes);
                        //
                    } else {
                        // First byte first
                        //
                        for (int i = 0; i < str.length(); i=i+2) {
                            int bt=(hexToInt(str.charAt(i)) * 16) + hexToInt(str.charAt((i+1)));
                            dout.writeByte(bt);
                        }
                    }
                }
            } else {
                //
                if (isTCP) {
                    catTcpHandler.sendTcpMessage(str);
                } else {
                    dout.writeBytes(str);
                }
            }
            //
            dout.flush();
	} 
        //
        catch (Exception ex) {}
        //
    }
    
    // Get frequency from current radio
    // Assumes radioFrame set
    // And assumes frequency and radioFrame index will be 
    // checked by caller
    // Also assumes radio data queue has been flushed
    //
    public synchronized int getCurrentFrequency(int index, boolean isForcedRefresh) {
        if (isDevTrace) {
            System.out.println("===getCurrentFrequency called...");
        }
        //
        if (isHamLib && index == 0) {     // i.e. HamLib
            hamlibWriter.println("f");
            String hamlibFrequencyString="";
            try {
                hamlibFrequencyString = hamlibReader.readLine();
            } catch (IOException ex) {
                System.err.println("getCurrentFrequency: HamLib I/O-error: " + ex.getMessage());
            }
            try {
                // A non-numeric or missing HamLib line stores and returns 0.
                frequency = Integer.parseInt(hamlibFrequencyString);
            } catch (NumberFormatException nex) {
                frequency = 0;
            }
            return frequency;
        }        
        //
        if (RadioController.radioDataTable[index].radioFrame == null) {
            return -1;
        }
        //
        if (modelIndex >= 0 && isRadioOnline) {
            // Get frequency, even if not auto mode
            //
            String str = RadioController.radioDataTable[index].radioFrame.rigTableModel.askFrequency(modelIndex);
            if(isIcom) {
                // A request is sent only when the value is unknown or a refresh is forced. The
                // started thread only polls response for up to about 2000 ms, and this method does
                // not wait for it.
                if (frequency <= 0 || isForcedRefresh) {
                    response = -1;
                    sendToRadio(str);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                int ct = 0;
                                while (response < 0 && ct++ < 2000) {
                                    sleep(1);
                                }
                            } catch (InterruptedException ex) {
                            }
                        }
                    } .start();
                }
                //
                if (frequency >= 0) {
                    return frequency;
                } else {
                    return 0;
                }
            } else {
                // i.e. Kenwood
                if (isAutoUpdates) {
                    // With auto updates, a positive cached value is returned without asking the
                    // radio.
                    if (frequency > 0) {
                        return frequency;
                    }
                }
                //
                // Frequency is 0, initiate request
                
                Calendar cal=null;
                // Cleared so the loops below can use 0 to mean no reply yet.
                frequency=0;
                int attempts=0;
                while (frequency == 0 && attempts < MaxRetries) {
                    cal=Calendar.getInstance();             
                    lastKenwoodStatus = cal.getTimeInMillis();
                    //
                    if (isDevTrace) {
                        System.out.println("Getting freq from radio, str="+str);
                    }
                    //
                    sendToRadio(str);
                    //
                    if (isAutoUpdates) {
                        // With auto updates, this waits up to 5 s (250 * 20 ms) for the
                        // KenwoodMonitor to set frequency.
                        int counter=250;
                        // With auto updates, this waits up to 5 s (250 * 20 ms) for KenwoodMonitor
                        // to set frequency.
                        while (frequency == 0 && counter-- > 0) {
                            if (isDevTrace) {
                                System.out.println("waiting for radio...");
                            }
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException ex) {
                            }
                            if (isDevTrace) {
                                System.out.println("radio responded="+frequency);                            
                            }
                        }
                    } else {
                        //
                        try {
                            int cLen=rigTableModel.getCommandResponseLength(modelIndex);
                            int fLen=rigTableModel.getFrequencyResponseLength(modelIndex);
                            int[] response=new int[fLen];
                            //
                            if (!isTCP) {
                                // The first cLen bytes (the echoed command) are read into the
                                // array and then overwritten, because the fLen reply bytes are
                                // stored from index 0 again.
                                for (int i=0; i < cLen; i++) {
                                    int chr = getNextByte();
                                    // If a read is interrupted, the method returns 0 at once,
                                    // without notifying observers.
                                    if (chr == 0xFFFFFF) {
                                        return 0;   // Timeout, exit for now
                                    }
                                    response[i]=chr;
                                }
                                //
                                for (int i=0; i < fLen; i++) {
                                    int chr = getNextByte();
                                    if (chr == 0xFFFFFF) {
                                        return 0;   // Timeout, exit for now
                                    }
                                    response[i]=chr;
                                }
                            } else {
                                // Over TCP the reply is a string whose characters stand in for the
                                // reply bytes. A null reply marks the radio offline.
                                String res=catTcpHandler.getTcpMessage();
                                if (res != null) {
                                    for (int i=0; i < fLen; i++) {
                                        int chr = res.charAt(i);
                                        response[i]=chr;
                                    }
                                } else {
                                    isRadioOnline=false;
                                }
                            }
                            //
                            // Frequency
                            frequency = parseFrequencyResponse(response, fLen);
                            isRadioOnline = true;
                            // Set lastKenwoodStatus time
                            cal=Calendar.getInstance();             
                            lastKenwoodStatus = cal.getTimeInMillis();
                            // Save derived mode
                            int mLen=rigTableModel.getModeResponseLength(modelIndex);
                            // The mode is parsed from the same bytes, so pollMode and
                            // getCurrentMode can use derivedMode without a second request.
                            derivedMode=parseModeResponse(response, mLen);
                            //
                            if (frequency > 0) {
                                if (isDevTrace) {
                                    System.out.println("frequency response="+frequency);
                                }
                                //
                                return frequency;
                            }
                            if (isDevTrace) {
                                System.out.println("Retry Get frequency");
                            }
                        } catch (Exception ex) {
                        }
                    }
                    //
                    attempts++;
                }
                //
                notifyFrequencyObservers(String.valueOf(index) + ":" + String.valueOf(frequency));
                //

                return frequency;
            }
        }
        //
        return -1;
    }
    
    // Get mode from current radio
    // Assumes radioFrame set
    //
    public String getCurrentMode(int index, boolean isForcedRefresh) {
        if (isDevTrace) {
            System.out.println("===getCurrentMode called...");
        }
        
        if (isHamLib && index == 0) {     // i.e. HamLib
            // mode; passband, e.g
            // CW
            // 500
            //
            hamlibWriter.println("m");
            String hamlibMode="";
            try {
                hamlibMode = hamlibReader.readLine();
                // HamLib sends the passband on a second line. It must be consumed so the next
                // query does not read it as its answer.
                hamlibReader.readLine();       // Skip filter
            } catch (IOException ex) {
                System.err.println("getCurrentMode: HamLib I/O-error: " + ex.getMessage());
            }
            //
            derivedMode="";

            // Mapping is by prefix, e.g. "PKTUSB" gives "PKT" and "USBD" gives "USB". Unknown
            // names give "?", and a null reply from a closed stream leaves "".
            if (hamlibMode != null) {
                if (hamlibMode.startsWith("CW")) {
                    derivedMode="CW";
                } else if (hamlibMode.startsWith("PKTUSB")) {
                    derivedMode="PKT";
                } else if (hamlibMode.startsWith("USB")) {
                    derivedMode="USB";
                } else if (hamlibMode.startsWith("LSB")) {
                    derivedMode="LSB";
                } else if (hamlibMode.startsWith("FM")) {
                    derivedMode="FM";
                } else {
                    derivedMode="?";
                }
            }
            return derivedMode;
        } 
        //
        if (modelIndex >= 0 && isRadioOnline) {
            if (RadioController.radioDataTable[index].radioFrame == null) {
                return "";
            }
            //
            String str = RadioController.radioDataTable[index].radioFrame.rigTableModel.askMode(modelIndex);
            String md = RadioController.radioDataTable[index].radioFrame.rigTableModel.getModel(modelIndex);
            // For FT- models other than FT-2000 and FT-950 with isHamLib set, a non-forced call
            // returns the mode saved from the last frequency reply.
            if (isHamLib && !isForcedRefresh && 
                        (!md.startsWith("FT-2000") && !md.startsWith("FT-950") && md.startsWith("FT-"))) {
                
                return derivedMode;
            }
            //
            String currentMode = RadioController.radioDataTable[index].currentMode;
            if (isDevTrace) {
                System.out.println("currentMode="+currentMode);
            }
            //
            if(isIcom) {
                // Get mode, even if not auto mode
                //
                if (currentMode.length() == 0 || isForcedRefresh) {
                    response = -1;
                    sendToRadio(str);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                int ct = 0;
                                while (response < 0 && ct++ < 2000) {
                                    sleep(1);
                                }
                            } catch (InterruptedException ex) {
                            }
                        }
                    } .start();
                }
                //
                if (currentMode.length() > 0) {
                    return currentMode;
                } else {
                    return "";
                }
                
            } else {
                // i.e. Kenwood
                //
                if (isAutoUpdates && currentMode.length() > 0) {
                    if (isDevTrace) {
                        System.out.println("Using already received mode");
                    }
                    return currentMode;
                }
                if (isAutoRefresh && currentMode.length() > 0) {
                    return currentMode;
                }
                if (isDevTrace) {
                    System.out.println("Getting mode from radio, str="+str);
                }

                int attempts=0;
                while (currentMode.length() == 0 && attempts < MaxRetries) {
                    sendToRadio(str);
                    //
                    if (!isAutoUpdates) {
                        try {
                            int cLen=RadioController.radioDataTable[index].radioFrame.rigTableModel.getCommandResponseLength(modelIndex);
                            int mLen=RadioController.radioDataTable[index].radioFrame.rigTableModel.getModeResponseLength(modelIndex);
                            int[] response=new int[mLen];
                            //
                            if (isTCP) {
                                // Get messages
                                //
                                String res=catTcpHandler.getTcpMessage();
                                //
                                for (int i=0; i < mLen; i++) {
                                    // The TCP reply string is copied character by character into
                                    // the byte array parseModeResponse expects.
                                    response[i]=res.charAt(i);
                                }
                            } else {
                                // As in getCurrentFrequency, the command echo is read and then
                                // overwritten from index 0 by the mode reply.
                                for (int i=0; i < cLen; i++) {
                                    int chr = getNextByte();
                                    if (chr == 0xFFFFFF) {
                                        return "";  // Timeout, exit for now
                                    }
                                    response[i]=chr;
                                }
                                for (int i=0; i < mLen; i++) {
                                    int chr = getNextByte();
                                    if (chr == 0xFFFFFF) {
                                        return "";  // Timeout, exit for now
                                    }
                                    response[i]=chr;
                                }
                                isRadioOnline=true;
                            }
                            //
                            String mode = parseModeResponse(response, mLen);
                            if (mode.length() > 0) {
                                currentMode = mode;
                                if (isDevTrace) {
                                    System.out.println("mode response="+mode);
                                }
                                //
                                notifyModeObservers(String.valueOf(index) + ":" + mode);
                                //
                                return mode;
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        // AI 1/2
                        //
                        // Mode
                        //
                        // Waits up to 5 s (250 * 20 ms) for the KenwoodMonitor to store the mode.
                        int count=250;
                        // Waits up to 5 s (250 * 20 ms) for KenwoodMonitor to store a mode in the
                        // shared table.
                        while (currentMode.length() == 0 && count > 0) {
                            if (isDevTrace) {
                                System.out.println("waiting for mode...");
                            }
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException ex) {
                            }
                            currentMode = RadioController.radioDataTable[index].currentMode;
                            if (isDevTrace) {
                                System.out.println("radio responded, mode="+currentMode);
                            }
                            count--;
                        }
                        if (currentMode.length() > 0) {
                            return currentMode;
                        }
                    }  
                    if (isDevTrace) {
                        System.out.println("Retry Get mode");
                    }
                    attempts++;
                }
                // Unknown
                return "?";
            }
        }
        return "";
    }

    //  p u b l i c   s e t M o d e
    //   ( called from main class)
    //
    public void setMode(String mode) {
	if (modelIndex < 0) {
            return;
        }
        //
	if (mode.startsWith("CW")) {
            mode = "CW";
        } else if (mode.startsWith("USB")) {
            mode = "USB";
        } else if (mode.startsWith("LSB")) {
            mode = "LSB";
        } else if (mode.startsWith("SSB")) {
            // This is just a guessed answer: USB from 8 MHz up, LSB below
            if (frequency > 8000000) {
                mode = "USB";
            } else {
                mode = "LSB";
            }
        } else if (mode.startsWith("FM")) {
            mode = "FM";
        }
        //
        String cmd = rigTableModel.getSetModeCommand(modelIndex);
        //
        // Start at char
        int start = rigTableModel.getSetModeValueStart(modelIndex);
        // Length in bytes
        int len = rigTableModel.getSetModeValueLength(modelIndex);
        //
        // Hex encoded
        // Watch out! Zero pad is assumed
        String md = rigTableModel.convertModeToRadio(modelIndex, mode);
        // String encoding counts characters, others count hex digit pairs
        char encoding = rigTableModel.getFrequencyEncoding(modelIndex);
        if (encoding != 'S') {
            // In hex templates each byte is two characters, so a one-byte field is two characters
            // long.
            len *= 2;
        }
        if (md.length() < len) {
            // Only one '0' is prepended, e.g. "3" with len 2 becomes "03".
            md = "0"+md;
        }
        // start is 1-based, hence the -1 in the substring below. For hex commands byte start
        // begins at character 2*start-1 (1-based) because each byte is two characters.
        int inc= (encoding == 'S') ? start : start*2-1;
        // For 'S', template "MD0;" with start 3, len 1 and md "2" gives "MD" + "2" + ";" = "MD2;".
        // For hex, start 6 and len 2 replace characters 10 and 11.
        String str = cmd.substring(0, inc-1) + md + cmd.substring(inc-1+len);

        // Reset before sending so an older 0xFB in response cannot count as the ACK for this
        // command.
        response = -1;
        sendToRadio(str);
        if (isDevTrace) {
            System.out.println("R: setMode ToRadio="+str);
        }       
        //
        // Wait for ACK after issuing command to Icom
        if (isIcom) {
            // Each wait lasts up to about 2 s. After the first send there are at most three waits
            // and three resends, so the command goes out at most four times; the last resend is
            // not waited for.
            int timeout=3;
            while(response != 0xFB && timeout > 0) {
                AwaitAck aw = new AwaitAck();
                aw.start();
                try {
                    aw.join();
                } catch (InterruptedException e) {
                    System.err.println("Radio: Await Interrupted2");
                }
                if (response != 0xFB) {
                    sendToRadio(str);
                    timeout--;
                }
                if (isDebug) {
                    try {
                        debugOut.writeBytes("SetMode completed: response=" + response + "\r\n");
                    } catch (IOException ie) {}
                }
            }
        }
    }

    //  p u b l i c   s e t F r e q u e n c y
    //   ( called from main class)
    //
    public void setFrequency(int frq) {
        if (modelIndex < 0) {
            return;
        }
        //
	String cmd = rigTableModel.getSetFrequencyCommand(modelIndex);
        String str = encodeFrequency(cmd, frq);

        // Stored before sending, so later Icom reads and setMode's SSB rule see the new value even
        // if the radio does not confirm it.
        frequency=frq;

        response = -1;
        sendToRadio(str);
        //
        // Wait for ACK after issuing command to Icom
        if (isIcom) {
            int timeout=3;
            while(response != 0xFB && timeout > 0) {
                AwaitAck aw = new AwaitAck();
                aw.start();
                try {
                    aw.join();
                } catch (InterruptedException e) {
                    System.err.println("Radio: Await Interrupted");
                }
                if (response != 0xFB) {
                    sendToRadio(str);
                    timeout--;
                }
                if (isDebug) {
                    try {
                        debugOut.writeBytes("SetFrequency completed: response=" + response + "\r\n");
                    } catch (IOException ie) {}
                }
            }
        }
    }

    // ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
    //            I  C  O  M    a c k
    //vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
    class AwaitAck extends Thread {
        @Override
        public void run() {
            int ct = 0;
            while (response != 0xFB && ct < 2000) {
                try {
                    while (response != 0xFB && ct < 2000) {
                        sleep (1);
                        ct++;
                    }
                } catch (InterruptedException ex) {
                    System.err.println("Radio: Interrupted 1");
                }
            }
        }

    } 
    //
    // ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
    // a w a i t   c o m m a n d    t h r e a d
    //vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
    class AwaitCommand extends Thread {
        @Override
        public void run() {
            int ct = 0;
            while (response != command && ct < 2000) {
                try {
                    while (response != command && ct < 2000) {
                        sleep (1);
                        ct++;
                    }
                } catch (InterruptedException ex) {
                    System.err.println("Radio: Interrupted 2");
                }
            }
        }

    } 
    
    /**
     * A rate of 0 is raised to 0.1 s. A negative rate only sets the refresher's stop flag without
     * interrupting it, so the thread exits after its current sleep. A non-negative rate does not
     * start a refresher.
     */
    void setRefreshRate(float rate) {
        if (rate >= 0) {
            if (rate == 0) {
                rate = (float)0.1;
            }
            refreshRate = rate;
        } else {
            refreshRate = rate;
            if (refresher != null) {
                refresher.end();
            }
        }
    }

    /**
     * A Refresher that already exists is reused. Starting it a second time throws
     * IllegalThreadStateException, which is only printed.
     */
    void startRefresher() {
        // Start refresher
        //
        if (refresher == null) {
            refresher = new Refresher();
        }
        try {
            refresher.start();
        } catch (IllegalThreadStateException ex) {
            System.err.println("Refresher start: Ill. state");
        } catch (Exception ex) {
            System.err.println("Refresher start error");
        }
    }
    
    void stopRefresher() {
        if (refresher!=null) {
            refresher.end();
            // The interrupt wakes a refresher in sleep, so it reaches its loop check at once
            // instead of after a full period.
            refresher.interrupt();
        }
    } 
    
    // Refresher
    //
    private class Refresher extends Thread {

        private boolean isStopping = false;

        public void run() {
            if (isAutoRefresh) {
                System.out.println("refresher running, rate=" + (refreshRate) + " seconds");
                do {
                    try {
                        sleep((int) (refreshRate * 1000));

                        if (!isRefreshPaused) {
                            // Forced, so the Icom path sends a new request each period instead of
                            // returning the cached value.
                            getCurrentFrequency(index, true);
                            notifyFrequencyObservers(String.valueOf(index) + ":" + String.valueOf(frequency));
                            //
                            if (refreshRate > 0) {
                                sleep((int) (refreshRate * 50));
                                String mode = getCurrentMode(index, true);
                                notifyModeObservers(String.valueOf(index) + ":" + mode);
                                //
                                if (isTCP && Profile.isS_meter && catTcpHandler != null) {
                                    catTcpHandler.sendTcpMessage("ZZSM;");
                                    String str = catTcpHandler.getTcpMessage();
                                    try {
                                        // Characters 5 to 7 hold the raw value, e.g. "ZZSM0120;"
                                        // gives 120 / 2 - 140 = -80, which toSmeterReading shows
                                        // as "S7".
                                        sMeter = (Integer.valueOf(str.substring(5,8)) / 2) - 140;
                                    } catch (Exception ex) {
                                        sMeter = 0;
                                    }
                                    notifySmeterObservers(index + ":" + toSmeterReading(toPeak(sMeter)));
                                }
                            }
                        }   
                    } catch (InterruptedException ex) {
                    }
                } while (Profile.isAutoRefresh(index) && !isStopping);
                System.out.println("R" + (index+1) + ": refresher stopped");
            } else {
                System.out.println("R" + (index+1) + ": not autoRefresh; i.e. stopping");
            }
        }

        public void end() {
            isStopping = true;
        }
    }
    
    // Display S-meter reading in string format
    //            
    String toSmeterReading(int val) {

        if (val > -13) {
            return "S9+60";
        } else if (val >= -23) {
            return "S9+50";
        } else if (val >= -28) {
            return "S9+45";
        } else if (val >= -33) {
            return "S9+40";
        } else if (val >= -38) {
            return "S9+35";
        } else if (val >= -43) {
            return "S9+30";
        } else if (val >= -48) {
            return "S9+25";
        } else if (val >= -53) {
            return "S9+20";
        } else if (val >= -58) {
            return "S9+15";
        } else if (val >= -63) {
            return "S9+10";
        } else if (val >= -68) {
            return "S9+5";
        } else if (val >= -73) {
            return "S9";
        } else if (val >= -79) {
            return "S8";
        } else if (val >= -85) {
            return "S7";
        } else if (val >= -91) {
            return "S6";
        } else if (val >= -97) {
            return "S5";
        } else if (val >= -103) {
            return "S4";
        } else if (val >= -109) {
            return "S3";
        } else if (val >= -115) {
            return "S2";
        } else if (val >= -121) {
            return "S1";
        } else if (val >= -127) {
            return "S0";
        } else {
            return "S-";
        }
    }
    
    // To have peak indicator following S-meter
    //
    int toPeak(int val) {

        int ret = -140;

        if (val > peak) {
            peak = val;
            peakCounter = pcValue;
            shrinkingPeak = val;
            ret = val;
        } else if (val >= shrinkingPeak) {
            shrinkingPeak = val;
            if (val > peak) {
                peak = val;
                peakCounter = pcValue;
            }
            ret = val;
        } else {
            ret = shrinkingPeak;
            if (peakCounter > 0) {
                peakCounter--;
                ret = peak;
            }
            // The decay stops once shrinkingPeak is no longer above -143, so its lowest value is
            // -145.
            if (shrinkingPeak > -143) {
                shrinkingPeak = shrinkingPeak - 3;
            }
        }
        return (ret);
    }
    
    /**
     * Kenwood models get AI2 or AI0 depending on the flag. PowerSDR always gets AI1, and other
     * Kenwood-family models get no command.
     */
    private void setAutoUpdatesMode(boolean isAutoMode) {
        if (model.toUpperCase().startsWith("KENWOOD")) {
            if (isAutoMode) {
                sendToRadio("AI2;");
            } else {
                sendToRadio("AI0;");
            }
        } else if (model.toUpperCase().startsWith("POWERSDR")) {
            sendToRadio("AI1;");
        }
    }
    
    // Poll frequency
    //
    int pollFrequency() {
        if (modelIndex < 0) {
            return -1;
        }
        //
        String md = rigTableModel.getModel(modelIndex);
        //
        if (isAutoRefresh && (!md.startsWith("FT-2000") && !md.startsWith("FT-950") && md.startsWith("FT-"))) {
            return frequency;
        }
        //
        return getCurrentFrequency(index, false);
    }
    
    // Poll mode
    //
    String pollMode() {
        if (modelIndex < 0) {
            return "";
        }
        //
        String md = rigTableModel.getModel(modelIndex);
        //
        if (isAutoRefresh && (!md.startsWith("FT-2000") && !md.startsWith("FT-950") && md.startsWith("FT-"))) {
            return derivedMode;
        }
        //
        return getCurrentMode(index, false);
    }
    
    // S-meter reading (int)
    //
    int getS_MeterReading() {
        while (response == 0) {
        }
        return sMeter;
    }
    
    // Set TX on/off
    //
    void setTX(boolean isTX) {
        if (isDebug) {
            try {
                debugOut.writeBytes("SetTX=" + isTX + "\r\n");
            } catch (IOException ie) {}
        }
        //
        response = -1;
        //
        String str = "";
        if (isTX) {
            str = Profile.getTxOnCatCommand(index);
        } else {
            str = Profile.getTxOffCatCommand(index);            
        }
        if (isDevTrace) {
            System.out.println("SetTX="+str);
        }
        
        if (str.length() > 0 && !str.toUpperCase().contains("DUMMY")) {
            //
            sendToRadio(str);
            //
            if (isIcom) {
                // Wait for ACK 
                AwaitAck aw = new AwaitAck();
                aw.start();
                try {
                    aw.join();
                } catch (InterruptedException e) {
                    System.err.println("Radio: Interrupted3");
                }
                if (isDebug) {
                    try {
                        debugOut.writeBytes("SetTX completed: response=" + response + "\r\n");
                    } catch (IOException ie) {}
                }
            }
        } else {
            if (isDevTrace) {
                System.out.println(""+str+" (nothing sent to radio)");
            }
        }
    }

    /**
     * Every observer receives "index:value" strings, e.g. "0:USB" or "1:7074000".
     */
    public interface FrequencyObserver {

        void update(String event);
    }

    public interface ModeObserver {

        void update(String event);
    }
    
    public interface SmeterObserver {

        void update(String event);
    }
    
    public interface TcpInputObserver {

        void update(String event);
    }
    
    //
    List<FrequencyObserver> frequencyObservers = new ArrayList<>();
    List<ModeObserver> modeObservers = new ArrayList<>();
    List<SmeterObserver> sMeterObservers = new ArrayList<>();
    List<TcpInputObserver> tcpInputObserver = new ArrayList<>();

    
    //            
    void notifyFrequencyObservers(String event) {
        frequencyObservers.forEach((observer) -> {
            observer.update(event);
        });
    }

    public void addFrequencyObserver(FrequencyObserver observer) {
        frequencyObservers.add(observer);
    }
    
    //            
    void notifyModeObservers(String event) {
        modeObservers.forEach((observer) -> {
            observer.update(event);
        });
    }

    public void addModeObserver(ModeObserver observer) {
        modeObservers.add(observer);
    }
    
    //            
    void notifySmeterObservers(String event) {
        sMeterObservers.forEach((observer) -> {
            observer.update(event);
        });
    }

    public void addSmeterObserver(SmeterObserver observer) {
        sMeterObservers.add(observer);
    }
    
    //            
    private void notifyTcpInputObserverObservers(String event) {
        tcpInputObserver.forEach((observer) -> {
            observer.update(event);
        });
    }

    public void addTcpInputObserver(TcpInputObserver observer) {
        tcpInputObserver.add(observer);
    }
    
    //
    // Get response from CAT command
    //
    public synchronized String getRadioResponse(int index, String command, int responseLen) {
        int attempts=0;
        while (attempts < MaxRetries) {
            sendToRadio(command);
            try {
                String res=catTcpHandler.getTcpMessage();
                return res;
            } catch (Exception ex) {
                attempts++;
            }
        }
        return "?"; // something should be returned to caller
    }
    //
    // Disconnect
    //
    public void stopRadio() {

        response = 0;

        if (icomMonitor != null) {
            try {
                icomMonitor.end();
                icomMonitor.interrupt();
            } catch (Exception e) {
            }
        }
        if (kenwoodMonitor != null) {
            try {
                kenwoodMonitor.end();
                kenwoodMonitor.interrupt();
            } catch (Exception e) {
            }
        }
        if (refresher != null) {
            stopRefresher();
        }
        if (catTcpHandler != null) {
            catTcpHandler.close();
        }
        if (oStream != null) {
            try {
                oStream.close();
            } catch (IOException e) {
            }
        }
    }
}
