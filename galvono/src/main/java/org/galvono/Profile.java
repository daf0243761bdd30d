/*
 * Holds the program's settings in static fields, loads them from the profile.1 file in the profile
 * folder, and writes them back to it. It also starts up to three radio connections from the
 * per-radio settings. Constructing a Profile runs the startup sequence in a fixed order: the
 * cluster list, the ADIF tables, profile.1 read over built-in defaults, the home and backup
 * folders, the three radio slots, and then the shared configTableModel filled from the Config
 * file. read and save share one text format of key=value pairs joined by ';' on CRLF lines, and a
 * key that save writes is only restored if read has a branch for it. Most other members are
 * accessors, many of them taking a slot or account index that picks one of three parallel fields.
 */
package org.galvono;

import java.awt.event.ActionEvent;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.galvono.common.Tokenizer;
import org.galvono.radioComm.CommOutputStream;
import org.galvono.radioComm.RadioPort;

/**
 * Static Profile holds all the settings with other tables. Core accesses these
 * settings statically. For some settings, there are setter methods.
 */

public class Profile {
    /* defaults */
    private static String jlogHome = "http://jlog.example/";
    /**
     * Cluster defaults; dxcHost and dxcPort below start from these two and are then replaced by
     * the dxcHost and dxcPort keys when read finds them.
     */
    private static String dxcDefaultHost = "localhost";
    private static String dxcDefaultPort = "7300";
    private static String defaultSSID = "";
    private static String telnetDefaultHostName = "";
    private static String eQSL_Path = "http://www.eqsl.cc/qslcard/importADIF.cfm";
    private static String lotw_Path = "https://lotw.arrl.org/lotw/upload";
    /**
     * Kept as free text; read copies the wsjtxPreferredLookup value in unchanged and save writes
     * it back on its own line.
     */
    static String wsjtxPreferredLookup = "QRZ+HamQTH";
    static String tqslPath = "";
    static String tqslLocations = "";
    /**
     * Replaced in the constructor by a per-platform path under the user's home before read runs,
     * so a wsjtxLogPath stored in profile.1 still wins over that default.
     */
    static String wsjtxLogPath = "";
    static String wsjtxLogPath2 = "";
    static String wsjtxLogPath3 = "";
    static boolean isAnsweredComm = false;
 

    /**
     * Created in the constructor; if TZ construction throws it stays null, and setLastBackup and
     * setLastUpdate then print an error instead of stamping a time.
     */
    private static TZ utcKeeper;
	/**
	 * Created in the constructor, which registers all three slots on it; restartRadios and
	 * restartRadio1..3 call addRadio on it again, so they need a Profile to have been constructed
	 * first.
	 */
	static RadioController radioController = null;

    /**
     * Defaults for a new log entry, read from the freq, mode, pwr and loc keys and exposed through
     * getDefaultFrequency and the matching getters and setters.
     */
    private static String defaultFrequency = "14";
    private static String defaultMode = "CW";
    private static String defaultPower = "10";
    static String defaultLocation = "";
    /**
     * Stored as "T" or "F"; getAutoValue treats every value other than exactly "T" as false, and
     * setDefaultAutoValue only ever writes one of the two.
     */
    private static String defaultAuto = "F";
    /**
     * Entry presets for low and high power, three frequency buttons and the default signal
     * strength, each stored as text under its own key.
     */
    static String lowPowerValue = "10";
    static String highPowerValue = "100";
    static String frq1value = "14";
    static String frq2value = "21";
    static String frq3value = "28";
    static String strengthValue = "9";
    static String operatorValue = "Oper";
    /**
     * Labels and values of two extra location fields, saved under loc1id, loc1val, loc2id and
     * loc2val.
     */
    static String loc1 = "Op1";
    static String loc1val = "";
    static String loc2 = "Op2";
    static String loc2val = "";
    /**
     * An empty value at startup makes the constructor set it to a backup folder under the home
     * path and create that folder.
     */
    static String backupPath = "";
    static String qslSource = "P";
    RadioPort radioPort = null;
    /**
     * Set by the constructor to slot 0's output stream once the radios are registered; the static
     * methods go to RadioController.radioDataTable directly instead of using this field.
     */
    CommOutputStream oStream = null;
    InputStream iStream = null;
    /**
     * Only when this is true does the constructor check the comm library version and push the
     * stored DTR, flow-control and RTS settings to the ports.
     */
    static boolean isRadioPresent = false;
    static boolean isKeepEntryOnTop = true;
    /**
     * Radio settings come as three parallel fields, without suffix and with suffixes 2 and 3, for
     * slots 0, 1 and 2; the int argument of the per-slot getters and setters chooses among them.
     */
    private static String comPort = "";
    private static String comPort2 = "";
    private static String comPort3 = "";
    private static int baudRate = 1200;
    private static int baudRate2 = 1200;
    private static int baudRate3 = 1200;
    private static String radioModel = "";
    private static String radioModel2 = "";
    private static String radioModel3 = "";
    private static String radioManufacturer = "";
    private static String radioManufacturer2 = "";
    private static String radioManufacturer3 = "";
    private static boolean isAutoRefresh = false;
    private static boolean isAutoRefresh2 = false;
    private static boolean isAutoRefresh3 = false;
    private static int autoRefreshRate = 5;
    private static int autoRefreshRate2 = 5;
    private static int autoRefreshRate3 = 5;
    private static boolean isDebug = false;
    private static boolean isDebug2 = false;
    private static boolean isDebug3 = false;
    private static boolean isAutoUpdates = false;
    private static boolean isAutoUpdates2 = false;
    private static boolean isAutoUpdates3 = false;
    private static boolean isAssumeElectronicSentQsl = false;
    private static boolean isAssumeElectronicReceivedQsl = false;
    static String reg1 = "";
    static String reg2 = "";
    /**
     * 255 marks an unset offset: read stores 255 for an empty off value, and save then leaves the
     * off key out, so the value survives a save and read cycle.
     */
    public static int utcOffset = 255;
    /**
     * Loaded from the call key and always upper-cased by read; reInit also uses it as the call of
     * any configuration row without its own callsign.
     */
    public static String myCallsign = "";
    public static String myName = "";
    public static String myCountry = "";
    /**
     * Derived by read from ADIF.getIndex of the upper-cased country name, so it changes only
     * through the co key.
     */
    public static int myCountryCode = 0;
    /**
     * Returned by getMyZone; read and save have no key for it.
     */
    public static String myCq = "";
    static boolean autoValue = false;
    static boolean isWarned = false;
    /**
     * Three eQSL account sets, each with user and password; the password is written to profile.1
     * through savePassword and read back through readPassword.
     */
    private static String eQSL_User = "";
    private static String eQSL_User2 = "";
    private static String eQSL_User3 = "";
    private static String eQSL_Password = "";
    private static String eQSL_Password2 = "";
    private static String eQSL_Password3 = "";
    /**
     * Picks which account set the no-argument eQSL getters use: 2 and 3 select the suffixed
     * fields, and any other value selects the first set.
     */
    static int default_eQslId = 1;
    static int defaultLotwId = 1;
    /**
     * These flags use "Y" and "N", unlike the "T"/"F" flags elsewhere in the file; is_eQSL_Auto
     * and is_eQSL_Manual test for exactly "Y".
     */
    static String eQSL_Auto = "N";
    static String eQSL_Manual = "N";
    /**
     * LoTW accounts follow the same three-set pattern as the eQSL ones, selected by defaultLotwId.
     */
    static String lotw_User = "";
    static String lotw_User2 = "";
    static String lotw_User3 = "";
    static String lotw_Password = "";
    static String lotw_Password2 = "";
    static String lotw_Password3 = "";
    static String lotw_Auto = "N";
    static String lotw_Manual = "N";
    static String telnetPassword = "";
    static String showLast = "T";
    static String dateFormat = "INT";
    static String exportDateFormat = "ADIF";
    static boolean dateFormatChanged = false;
    /**
     * Starts as jlogHome and is replaced by the jlogHome key in read, so the stored key name and
     * the field name differ.
     */
    public static String webHome = jlogHome;
    private static String warnInternet = "F";
    /**
     * Filled from the telnetHost key after SpotsTableModel.strip and cutting at a comma;
     * getTelnetHost does not return this field.
     */
    public static String telnetHostName = telnetDefaultHostName;
    public static String dxcHost = dxcDefaultHost;
    public static String dxcPort = dxcDefaultPort;
    public static String ssid = defaultSSID;
    public static String dxcAuto = "F";
    public static String spotLogAuto = "F";
    public static String convertModes = "F";
    public static String latitudeDir = "";
    public static String latitudeDeg = "";
    public static String latitudeMin = "";
    public static String latitudeSec = "";
    public static String longitudeDir = "";
    public static String longitudeDeg = "";
    public static String longitudeMin = "";
    public static String longitudeSec = "";
    static String measurementUnit = "km";
    /**
     * Compared without regard to case in getEndTimeMode against two localized strings; any other
     * value, including this localized default if it matches neither, maps to EMPTY.
     */
    static String endTimeMode = Messages.getString("Profile.68"); //$NON-NLS-1$
    /**
     * Return codes of getEndTimeMode.
     */
    static final int EMPTY = 1;
    static final int AUTO = 2;
    static final int ASK = 3;
    static String backupFrequency = Messages.getString("Profile.69"); //$NON-NLS-1$
    /**
     * Time stamp loaded from bckLast; the constructor replaces a negative value through
     * setLastBackup, and save writes it back under bckLast.
     */
    static long lastBackup = 1134217521437L;
    static String updatesFrequency = Messages.getString("Profile.70"); //$NON-NLS-1$
    static long lastUpdate = 1134217521437L;
    /**
     * Number of filled slots in clusterTable; readClusters stops adding lines once it reaches
     * maxClusterEntries, so at most 100 lines are kept.
     */
    static int clusterEntries = 0;
    static int maxClusterEntries = 100;
    static String[] clusterTable = new String[maxClusterEntries];
    /**
     * Ten user-defined column names, allocated in the constructor before read runs; read's userDef
     * branch and save's userDef loop both index into it, so neither works before construction.
     */
    private static String[] flexColumns;
    /**
     * Row index into configTableModel used by the current-configuration getters and by getLatitude
     * and getLongitude; read loads it and setDefaultLocation can move it.
     */
    public static int currentConfig = 0;
    /**
     * Created by the constructor after read and filled by reInit; save finishes with
     * configTableModel.saveFile, so save also needs the constructor to have run.
     */
    static ConfigTableModel configTableModel = null;
    /**
     * Created when the class is initialized, independent of any Profile instance.
     */
    static UserDefined userDefinedHandler = new UserDefined();
    public static String altIo = "F";
    static String activeContestIds = "";
    private static String activeContestIdsCabrilloLength = "";
    private static String activeContestIdsExchFormat = "";
    static String activeContestId = "";
    private static String exchangeFormatIndex = "1";
    private static String cabrilloLength = "81";
    static String activeFreqs = "";
    static String spotsColumnWidths = "";
    /**
     * Per-slot DTR flags held as "T"/"F" text; isDTR compares without regard to case, while the
     * constructor tests with equals("T").
     */
    static String DTR = "T";
    static String DTR2 = "T";
    static String DTR3 = "T";
    /**
     * Flow-control names for the three slots; setFlowControlMode maps them to numeric modes on the
     * port, and the constructor checks for a "KEYER" prefix before raising RTS.
     */
    static String flowControlMode = Messages.getString("Profile.75"); //$NON-NLS-1$
    static String flowControlMode2 = Messages.getString("Profile.75"); //$NON-NLS-1$
    static String flowControlMode3 = Messages.getString("Profile.75"); //$NON-NLS-1$
    static String qrzAutoName = "F";
    static String qrzAutoQTH = "F";
    static String qrzAutoAddress = "F";
    static String qrzAutoPos = "F";
    static String qrzAutoGrid = "F";
    static String qrzManName = "F";
    static String qrzManQTH = "F";
    static String qrzManAddress = "F";
    static String qrzManPos = "F";
    static String qrzManGrid = "F";
    static String qrzUser = "";
    static String qrzPassword = "";
    static String hamQTH_User = "";
    static String hamQTH_Password = "";
    static String filenameInTitle = "F";
    /**
     * Three view definitions, addressed 1-based by getViewColumn and setViewColumn; save writes an
     * empty string for a null entry.
     */
    static String[] viewColumns = new String[] { "", "", "" };
    static String activeModes = "";
    /**
     * Addressed 0-based and without a bounds check by getPrintSetupValues and setPrintSetupValues.
     */
    static String[] printSetupValues = new String[] { "", "", "" };
    static String Xmx = "256m";
    /* Upgrade info */
    static long skipVersion = 0;
    /**
     * Two user-defined column-name sets, addressed 1-based by their getters; udActiveSet below
     * holds the active set 0-based.
     */
    static String[] udSet = { "", "" };
    static int udActiveSet = 0;
    static boolean isAddAutoUserDef = false;
    /**
     * Written back under updStr and exposed through getUpdatesString; no method here changes it.
     */
    static String updatesString = "updates6b";
    static String radioSyncDelay = "0";
    static String lotwDateLimit = "last 6 months";
    static String modeButton1 = "SSB";
    static String modeButton2 = "CW";
    static String modeButton3 = "RTTY";
    static String modeButton4 = "PKT";
    static String digModeButton = "RTTY";
    /**
     * Results of addRadio for each slot; the constructor only pushes DTR and raises RTS for slots
     * whose flag is true.
     */
    static boolean isOkRadio = false;
    static boolean isOkRadio2 = false;
    static boolean isOkRadio3 = false;
    /**
     * Keyer port text, read and saved as a plain string under winkeyerPort.
     */
    static String winkeyerPort = "";
    static boolean isTcpIpPort = false;
    static boolean isTcpIpPort2 = false;
    static boolean isTcpIpPort3 = false;
    /**
     * TCP/IP endpoints for the three slots, passed to addRadio together with isTcpIpPort and
     * chosen per slot by getTcpIpAddress and getTcpIpPort.
     */
    static String tcpIpAddress = "";
    static String tcpIpAddress2 = "";
    static String tcpIpAddress3 = "";
    static String tcpIpPort = "";
    static String tcpIpPort2 = "";
    static String tcpIpPort3 = "";
    /* eQSL nicknames */
    static String eQslNicknames = "";
    /* External logging */
    static String loggingAddress = "";
    static String loggingAddress2 = "";
    static String loggingAddress3 = "";
    static String loggingPort = "2237";
    static String loggingPort2 = "";
    static String loggingPort3 = "";
    /* S-meter */
    static boolean isS_meter = false;
    static boolean isS_meter2 = false;
    static boolean isS_meter3 = false;
    /**
     * Loaded with Integer.valueOf; a non-numeric stored value leaves this default in place through
     * read's number-format catch.
     */
    static int minimumStrength = -18;
    /* Tracker */
    static boolean isTracker = false;
    static boolean isTrackerVisible = true;
    static boolean isTrackerSound = true;
    /* Spots filtering */
    static boolean isWorked = true;
    static boolean isStationWorked = false;
    static boolean isConfirmed = false;
    static boolean isPrefixesEqsl = false;
    static boolean isPrefixesLotw = false;
    static boolean isEqslPrimary = false;
    static boolean isLotwPrimary = false;
    static boolean isEqslSecondary = false;
    static boolean isLotwSecondary = false;
    /* QRZLog */
    static String qrzLogKey = "";
    static boolean isQrzLogAuto = false;
    static boolean isQrzLogPopUp = true;
    /* HRD log */
    static String hrdLogKey = "";
    static boolean isHrdLogAuto = false;
    static boolean isHrdLogPopUp = true;
    /* ClubLog */
    static String clubLogEmail = "";
    static String clubLogPassword = "";
    static boolean isClubLogAuto = false;
    static boolean isClubLogPopUp = true;
    static boolean isAutoFileSave = false;
    /**
     * Slot 0..2; setActiveRadio ignores values outside that range, but read stores whatever
     * integer the file holds.
     */
    static int activeRadio = 0;
    static boolean isActiveRadioOnly = false;
    /* eQSL/LotW out of sync ignore */
    static boolean isEqslIgnoreSyncWarning = false;
    static boolean isLotwIgnoreSyncWarning = false;
    static String ignoredCountries = "";
    /**
     * Loaded from useGridLength and changed by setUseGridLength without saving.
     */
    static int useGridLength = 6;
    static boolean isWsjtxKeepGrid = true;
    /* Quiet Save => do not show pop-up message */
    static boolean isQuietSave = false;
    /* CAT PTT (Tx) command strings */
    static String txOnCatCommand = "";
    static String txOnCatCommand1 = "";
    static String txOnCatCommand2 = "";
    static String txOffCatCommand = "";
    static String txOffCatCommand1 = "";
    static String txOffCatCommand2 = "";
    /* TCP connector to control other applications through CAT ports */
    static String catServerAddress = "127.0.0.1";
    static String catServerAddress1 = "127.0.0.1";
    static String catServerAddress2 = "127.0.0.1";
    static String catServerPort = "5005";
    static String catServerPort1 = "5006";
    static String catServerPort2 = "5007";
    static boolean isCatServerActive = false;
    static boolean isCatServerActive1 = false;
    static boolean isCatServerActive2 = false;
    
    /* Experimental DigiContest support */
    static boolean isDigiContestExperiment = false; 
    
    /* Output frequency format: default %.03f */
    public static String freqFormat = "%.03f";
    
    /* Date of last warning screen displayed */
    static String lastWarningDate = "2022-12-01";
    
    /* Date warning display was turned on */
    static String dateWarningsChecked = "2022-12-01";
    
    /* Check Theme switching: true=yes */
    static boolean isThemeSwitching = true;
    
    /* Follow system theme: false=follow jLog preferences, true=follow system preferences */
    static boolean isFollowSystemTheme = true;

    /* Use Dark Mode: */
    static boolean isDarkTheme = false;

    /* Preferred theme */
    static String preferredLightTheme = "Light Flat";
    /**
     * Both theme names are free text; preferredLightTheme gets a platform value in the constructor
     * before read, so a stored preferredLightTheme still replaces it.
     */
    static String preferredDarkTheme = "Hiberbee Dark";
    
    /* Allow automatic logging submission => true/false */
    static boolean autoSubmissionAllowed = true;

    /* FlexRadio */
    static boolean flexradioIsLocal = true;
    /**
     * Remote and local connection texts used with flexradioIsLocal; save writes all three on one
     * line.
     */
    static String flexradioRemote = "";
    static String flexradioLocal = "";

    /**
     * No parameter constructor.
     */
    public Profile() {
        // Trace output only; Core.trace levels above 1 or 2 decide how much of the startup
        // sequence is printed.
        if (Core.trace > 2) System.out.println("new UserDefined() created statically"); //$NON-NLS-1$

        if (Core.trace > 1) System.out.println("Profile: created"); //$NON-NLS-1$
        // defaults
        
        if (JLog.isMac) {
        	// Set before read, so a preferredLightTheme stored in profile.1 overrides this
        	// platform default.
        	preferredLightTheme = "Mac OS X";
        } else if (JLog.isWindows) {
        	preferredLightTheme = "Windows";
        }
  
        // Has to happen before read, whose userDef branch writes into these ten slots, and before
        // any save.
        flexColumns = new String[10];
        try {
            // Failures are only printed, so a missing or unreadable cluster file never stops
            // construction.
            readClusters();
        } catch (Exception ex) {
            System.out.println("Profile: RC: " + ex.getLocalizedMessage()); //$NON-NLS-1$
        }
        try {
            // If this throws, utcKeeper stays null and later time stamps fail inside setLastBackup
            // and setLastUpdate, which catch and print the error.
            utcKeeper = new TZ();
        } catch (Exception ex) {
            System.out.println("Profile: TZ: " + ex.getLocalizedMessage()); //$NON-NLS-1$
        }
        // Cleared here; the date-format button handlers set it to true later.
        dateFormatChanged = false;
        // Reads the ADIF tables once; this has to come before read, whose co branch calls
        // ADIF.getIndex to set myCountryCode.
        if (!ADIF.isFileRead) ADIF.readADIF_File();
        if (JLog.isMac) {
        	// Platform default for the first log path, set before read so that a stored
        	// wsjtxLogPath replaces it.
        	wsjtxLogPath = JLog.javaUserHome + "/Library/Application Support/WSJT-X/wsjtx.log";
        } else if (JLog.isWindows) {
        	wsjtxLogPath = JLog.javaUserHome + "\\AppData\\Local\\WSJT-X\\wsjtx.log";
        } else {
        	wsjtxLogPath = JLog.javaUserHome + "/.local/share/WSJT-X/wsjtx.log";
        }

        try {
            // Loads profile.1 over the defaults; read already catches Exception itself, so this
            // catch is a second net for anything it lets through.
            read();
        } catch (Exception ex) {
            System.out.println("Profile: read: " + ex.getLocalizedMessage()); //$NON-NLS-1$
        }
        if (Core.trace > 2) System.out.println("Profile: read() finished"); //$NON-NLS-1$
        // The JVM's user.home property, used below only when read supplied no homePath.
        String path = System.getProperty("user.home"); //$NON-NLS-1$
        // Only runs when no homePath came from the file: the default is a jLog folder under
        // user.home, and the folder is created only if the user answers yes.
        if (JLog.jlogUserHomePath.length() == 0 && path != null) {
            JLog.jlogUserHomePath = path + "/jLog"; //$NON-NLS-1$
            File f = new File(JLog.jlogUserHomePath);
            if (!f.exists()) {
                int answer = JOptionPane.showConfirmDialog(MainLogFrame.mainLogFrame, 
                		Messages.getString("Profile.99") + JLog.jlogUserHomePath + "?", "jLog", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                if (answer == JOptionPane.YES_OPTION) f.mkdirs();
            }
        }
        // The backup folder defaults to backup under the home path and is created without asking
        // whenever it is missing.
        if (backupPath.length() == 0 && JLog.jlogUserHomePath != null) {
            backupPath = JLog.jlogUserHomePath + "/backup"; //$NON-NLS-1$
            File f = new File(backupPath);
            if (!f.exists()) f.mkdirs();
        }
        if (Core.trace > 2) System.out.println("Profile: Paths ok. Now radio..."); //$NON-NLS-1$

        try {
			// Registers slots 0, 1 and 2 in that order, each with index -1; if any step throws,
			// only a message is printed and the flags of the slots not yet reached keep their
			// earlier values.
			radioController = new RadioController();
			isOkRadio = radioController.addRadio(radioManufacturer, radioModel, comPort, baudRate, isAutoUpdates, isAutoRefresh, autoRefreshRate,
					isDebug, isTcpIpPort, tcpIpAddress, tcpIpPort, -1);
			isOkRadio2 = radioController.addRadio(radioManufacturer2, radioModel2, comPort2, baudRate2, isAutoUpdates2, isAutoRefresh2, autoRefreshRate2,
					isDebug2, isTcpIpPort2, tcpIpAddress2, tcpIpPort2, -1);
			isOkRadio3 = radioController.addRadio(radioManufacturer3, radioModel3, comPort3, baudRate3, isAutoUpdates3, isAutoRefresh3, autoRefreshRate3,
					isDebug3, isTcpIpPort3, tcpIpAddress3, tcpIpPort3, -1);
			// Keeps slot 0's output stream in the instance field; it is read from the table after
			// all three addRadio calls.
			oStream = RadioController.radioDataTable[0].oStream;
		} catch (Exception e) {
			System.out.println("startRadio failed...");
		}
        
        if (Core.trace > 2) System.out.println("Profile: radio ok"); //$NON-NLS-1$
        // A negative stamp is replaced by the current time; setLastBackup does not save, so the
        // new value reaches the file at the next save.
        if (lastBackup < 0) setLastBackup();
        if (Core.trace > 1) System.out.println("Profile: new ConfigTableModel()"); //$NON-NLS-1$
        // Created after read, so reInit can call getCallsign for rows that have no callsign of
        // their own.
        configTableModel = new ConfigTableModel();
        reInit();

        // Port-level settings are only pushed when the profile says a radio is present; each block
        // swallows Exception as well as NoClassDefFoundError and NoSuchMethodError, which the JVM
        // throws when classes or methods the code links to are absent at run time.
        if (isRadioPresent) {
        	try {
                String ver = CommOutputStream.getVersion();
                // Shows a warning when the library reports a version that does not start with 3.0;
                // a null version shows nothing.
                if (ver != null && !ver.startsWith("3.0")) {
                    JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame,
                    		Messages.getString("Profile.110"),
                            Messages.getString("Profile.111"), JOptionPane.WARNING_MESSAGE);
                }
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {}
            try {
                // Re-applies each stored DTR flag to the slots that came up; setDTR also rewrites
                // the same text flag, which leaves it unchanged here.
                if (isOkRadio) setDTR(0, DTR.equals("T"));
                if (isOkRadio2) setDTR(1, DTR2.equals("T"));
                if (isOkRadio3) setDTR(2, DTR3.equals("T"));
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {}
            try {
                // setFlowControlMode lowers RTS for every mode except "RTS ON", so RTS is raised
                // again afterwards on each working slot unless its mode starts with KEYER. All
                // three slots share one try, so a failure on slot 0 skips slots 1 and 2.
                setFlowControlMode(0, flowControlMode);
                if (isOkRadio && !flowControlMode.startsWith("KEYER"))
					RadioController.radioDataTable[0].oStream.setRTS(true);
                setFlowControlMode(1, flowControlMode2);
                if (isOkRadio2 && !flowControlMode2.startsWith("KEYER"))
                	RadioController.radioDataTable[1].oStream.setRTS(true);
                setFlowControlMode(2, flowControlMode3);
                if (isOkRadio3 && !flowControlMode3.startsWith("KEYER"))
                	RadioController.radioDataTable[2].oStream.setRTS(true);
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {}
        }
    }

    /* Restart Radios with new parameters */
    static void restartRadios() {
        
        // Stops all three radio frames and registers them again from the current settings. Each
        // frame's observer lists are carried over to its replacement, so listeners attached to the
        // old frame keep getting frequency, mode, S-meter and TCP input events.
        List<Radio.FrequencyObserver> frequencyObservers = null;
        List<Radio.FrequencyObserver> frequencyObservers2 = null;
        List<Radio.FrequencyObserver> frequencyObservers3 = null;
        List<Radio.ModeObserver> modeObservers = null;
        List<Radio.ModeObserver> modeObservers2 = null;
        List<Radio.ModeObserver> modeObservers3 = null;
        List<Radio.SmeterObserver> sMeterObservers = null;
        List<Radio.SmeterObserver> sMeterObservers2 = null;
        List<Radio.SmeterObserver> sMeterObservers3 = null;
        List<Radio.TcpInputObserver> tcpInputObserver = null;
        List<Radio.TcpInputObserver> tcpInputObserver2 = null;
        List<Radio.TcpInputObserver> tcpInputObserver3 = null;

		// Frames are taken from the shared table before anything is stopped; an empty slot yields
		// null here.
		Radio radioFrame = RadioController.radioDataTable[0].radioFrame;
		Radio radioFrame2 = RadioController.radioDataTable[1].radioFrame;
		Radio radioFrame3 = RadioController.radioDataTable[2].radioFrame;

        // Each read is in its own try, so a null frame leaves only that list null instead of
        // aborting the whole restart.
        try { frequencyObservers = radioFrame.frequencyObservers; } catch (Exception e) {}
        try { frequencyObservers2 = radioFrame2.frequencyObservers; } catch (Exception e) {}
        try { frequencyObservers3 = radioFrame3.frequencyObservers; } catch (Exception e) {}
        try { modeObservers = radioFrame.modeObservers; } catch (Exception e) {}
        try { modeObservers2 = radioFrame2.modeObservers; } catch (Exception e) {}
        try { modeObservers3 = radioFrame3.modeObservers; } catch (Exception e) {}
        try { sMeterObservers = radioFrame.sMeterObservers; } catch (Exception e) {}
        try { sMeterObservers2 = radioFrame2.sMeterObservers; } catch (Exception e) {}
        try { sMeterObservers3 = radioFrame3.sMeterObservers; } catch (Exception e) {}
        try { tcpInputObserver = radioFrame.tcpInputObserver; } catch (Exception e) {}
        try { tcpInputObserver2 = radioFrame2.tcpInputObserver; } catch (Exception e) {}
        try { tcpInputObserver3 = radioFrame3.tcpInputObserver; } catch (Exception e) {}
             
        // Stops only the frames that exist; the lists saved above stay referenced by the locals.
        if (radioFrame != null) radioFrame.stopRadio();
        if (radioFrame2 != null) radioFrame2.stopRadio();
        if (radioFrame3 != null) radioFrame3.stopRadio();

        radioFrame = null;
        radioFrame2 = null;
        radioFrame3 = null;
        
		// Resets the shared radio count before the three addRadio calls, which, unlike
		// restartRadio1..3, pass -1 rather than a slot index.
		RadioController.radios = 0;

        // Re-registers all three slots with the current static settings and records whether each
        // one came up.
        isOkRadio = radioController.addRadio(radioManufacturer, radioModel, comPort, baudRate, isAutoUpdates, isAutoRefresh, autoRefreshRate,
				isDebug, isTcpIpPort, tcpIpAddress, tcpIpPort, -1);
        isOkRadio2 = radioController.addRadio(radioManufacturer2, radioModel2, comPort2, baudRate2, isAutoUpdates2, isAutoRefresh2, autoRefreshRate2,
        		isDebug2, isTcpIpPort2, tcpIpAddress2, tcpIpPort2, -1);
        isOkRadio3 = radioController.addRadio(radioManufacturer3, radioModel3, comPort3, baudRate3, isAutoUpdates3, isAutoRefresh3, autoRefreshRate3,
        		isDebug3, isTcpIpPort3, tcpIpAddress3, tcpIpPort3, -1);
        
		// addRadio fills the shared table, so the new frame has to be fetched from it again before
		// the saved lists can be attached.
		radioFrame = RadioController.radioDataTable[0].radioFrame;

        if (radioFrame != null && frequencyObservers != null) {
            // Only frames that started get the old lists back; after an empty old slot a frame
            // keeps what addRadio registered.
            radioFrame.frequencyObservers = frequencyObservers;
            radioFrame.modeObservers = modeObservers;
            radioFrame.sMeterObservers = sMeterObservers;
            radioFrame.tcpInputObserver = tcpInputObserver;
        }
		
		radioFrame2 = RadioController.radioDataTable[1].radioFrame;

        if (radioFrame2 != null && frequencyObservers2 != null) {
            radioFrame2.frequencyObservers = frequencyObservers2;
            radioFrame2.modeObservers = modeObservers2;
            radioFrame2.sMeterObservers = sMeterObservers2;
            radioFrame2.tcpInputObserver = tcpInputObserver2;
        }
		
		radioFrame3 = RadioController.radioDataTable[2].radioFrame;

        if (radioFrame3 != null && frequencyObservers3 != null) {
            radioFrame3.frequencyObservers = frequencyObservers3;
            radioFrame3.modeObservers = modeObservers3;
            radioFrame3.sMeterObservers = sMeterObservers3;
            radioFrame3.tcpInputObserver = tcpInputObserver3;
        }
    }
    
    /**
     * Restarts only slot 0. addRadio gets index 0 instead of -1, and RadioController.radios is
     * left unchanged; the observer lists are carried over as in restartRadios.
     */
    static void restartRadio1() {
        List<Radio.FrequencyObserver> frequencyObservers = null;
        List<Radio.ModeObserver> modeObservers = null;
        List<Radio.SmeterObserver> sMeterObservers = null;
        List<Radio.TcpInputObserver> tcpInputObserver = null;
        
		Radio radioFrame = RadioController.radioDataTable[0].radioFrame;

        // Each list is read in its own try, so a null frame leaves the saved lists null and the
        // new frame keeps what addRadio registered.
        try { frequencyObservers = radioFrame.frequencyObservers; } catch (Exception e) {}
        try { modeObservers = radioFrame.modeObservers; } catch (Exception e) {}
        try { sMeterObservers = radioFrame.sMeterObservers; } catch (Exception e) {}
        try { tcpInputObserver = radioFrame.tcpInputObserver; } catch (Exception e) {}
             
        // Stops the old frame before addRadio replaces it in the table.
        if (radioFrame != null) radioFrame.stopRadio();

        radioFrame = null;
        
        isOkRadio = radioController.addRadio(radioManufacturer, radioModel, comPort, baudRate, isAutoUpdates, isAutoRefresh, autoRefreshRate,
				isDebug, isTcpIpPort, tcpIpAddress, tcpIpPort, 0);
        
		radioFrame = RadioController.radioDataTable[0].radioFrame;

        // The lists go back only when a new frame exists and the old frame had a frequency list.
        if (radioFrame != null && frequencyObservers != null) {
            radioFrame.frequencyObservers = frequencyObservers;
            radioFrame.modeObservers = modeObservers;
            radioFrame.sMeterObservers = sMeterObservers;
            radioFrame.tcpInputObserver = tcpInputObserver;
        }
    }

    /**
     * Same steps for slot 1: save the observer lists, stop the frame, call addRadio with index 1
     * and hand the lists to the new frame.
     */
    static void restartRadio2() {
        List<Radio.FrequencyObserver> frequencyObservers2 = null;
        List<Radio.ModeObserver> modeObservers2 = null;
        List<Radio.SmeterObserver> sMeterObservers2 = null;
        List<Radio.TcpInputObserver> tcpInputObserver2 = null;
        
        Radio radioFrame2 = RadioController.radioDataTable[1].radioFrame;

        try { frequencyObservers2 = radioFrame2.frequencyObservers; } catch (Exception e) {}
        try { modeObservers2 = radioFrame2.modeObservers; } catch (Exception e) {}
        try { sMeterObservers2 = radioFrame2.sMeterObservers; } catch (Exception e) {}
        try { tcpInputObserver2 = radioFrame2.tcpInputObserver; } catch (Exception e) {}
             
        if (radioFrame2 != null) radioFrame2.stopRadio();

        radioFrame2 = null;
        
        // Index 1 here matches the radioDataTable[1] reads before and after, so only the second
        // slot is replaced.
        isOkRadio2 = radioController.addRadio(radioManufacturer2, radioModel2, comPort2, baudRate2, isAutoUpdates2, isAutoRefresh2, autoRefreshRate2,
        		isDebug2, isTcpIpPort2, tcpIpAddress2, tcpIpPort2, 1);

		radioFrame2 = RadioController.radioDataTable[1].radioFrame;

        if (radioFrame2 != null && frequencyObservers2 != null) {
            radioFrame2.frequencyObservers = frequencyObservers2;
            radioFrame2.modeObservers = modeObservers2;
            radioFrame2.sMeterObservers = sMeterObservers2;
            radioFrame2.tcpInputObserver = tcpInputObserver2;
        }
	}

    /**
     * Same as restartRadio1, for slot 2.
     */
    static void restartRadio3() {
        List<Radio.FrequencyObserver> frequencyObservers3 = null;
        List<Radio.ModeObserver> modeObservers3 = null;
        List<Radio.SmeterObserver> sMeterObservers3 = null;
        List<Radio.TcpInputObserver> tcpInputObserver3 = null;
        
        Radio radioFrame3 = RadioController.radioDataTable[2].radioFrame;

        try { frequencyObservers3 = radioFrame3.frequencyObservers; } catch (Exception e) {}
        try { modeObservers3 = radioFrame3.modeObservers; } catch (Exception e) {}
        try { sMeterObservers3 = radioFrame3.sMeterObservers; } catch (Exception e) {}
        try { tcpInputObserver3 = radioFrame3.tcpInputObserver; } catch (Exception e) {}
             
        if (radioFrame3 != null) radioFrame3.stopRadio();

        radioFrame3 = null;
        
        // Index 2 targets the third slot, matching the radioDataTable[2] reads around it.
        isOkRadio3 = radioController.addRadio(radioManufacturer3, radioModel3, comPort3, baudRate3, isAutoUpdates3, isAutoRefresh3, autoRefreshRate3,
        		isDebug3, isTcpIpPort3, tcpIpAddress3, tcpIpPort3, 2);

		radioFrame3 = RadioController.radioDataTable[2].radioFrame;

        if (radioFrame3 != null && frequencyObservers3 != null) {
            radioFrame3.frequencyObservers = frequencyObservers3;
            radioFrame3.modeObservers = modeObservers3;
            radioFrame3.sMeterObservers = sMeterObservers3;
            radioFrame3.tcpInputObserver = tcpInputObserver3;
        }
	}

    /**
     * Refills configTableModel from the rows Config.readFile returns. Value columns 0 to 8 hold
     * id, call, rig, grid, city, state, county, IOTA and operator, and the setAdditional columns 0
     * to 31 hold the remaining per-configuration fields. When readFile returns null, only the
     * model's own reInit runs.
     */
    void reInit() {
        if (Core.trace > 1) System.out.println("Profile: reinit()"); //$NON-NLS-1$
        // Reset first, so rows from an earlier load do not survive a reload.
        configTableModel.reInit();
        Config config = new Config();
        ConfigData[] configData = config.readFile();
        if (configData != null) {
            for (int ix = 0; ix < configData.length; ix++) {
                String rig = configData[ix].myRig;
                configTableModel.setValueAt(rig, ix, 2);
                String grid = configData[ix].myGrid;
                configTableModel.setValueAt(grid, ix, 3);
                String city = configData[ix].myCity;
                configTableModel.setValueAt(city, ix, 4);
                String state = configData[ix].myState;
                configTableModel.setValueAt(state, ix, 5);
                String county = configData[ix].myCnty;
                configTableModel.setValueAt(county, ix, 6);
                String iota = configData[ix].myIota;
                configTableModel.setValueAt(iota, ix, 7);
                String operator = configData[ix].operator;
                configTableModel.setValueAt(configData[ix].operator, ix, 8);
                String call = configData[ix].myCall;
                // if there is no call, use the user's callsign
                if (call == null || call.length() == 0) {
                    // A configuration without its own callsign borrows myCallsign, so getCallsign
                    // has to return the loaded value before reInit runs.
                    call = getCallsign();
                    // Only row 0 is marked licensed when it borrows the callsign; getMainCallsign
                    // then finds that row through additional column 20.
                    if (ix == 0) {
                    	configData[ix].isLicensed = new String("true");
                    }
                }
                // The call goes into column 1 only after the fallback above, so the model never
                // holds a null or empty call for rows that had none.
                configTableModel.setValueAt(call, ix, 1);
                configTableModel.setAdditional(configData[ix].myCq, ix, 3);
                configTableModel.setAdditional(configData[ix].myItu, ix, 4);
                configTableModel.setAdditional(configData[ix].myLatHem, ix, 5);
                configTableModel.setAdditional(configData[ix].myLatDeg, ix, 6);
                configTableModel.setAdditional(configData[ix].myLatMin, ix, 7);
                configTableModel.setAdditional(configData[ix].myLatSec, ix, 8);
                configTableModel.setAdditional(configData[ix].myLonHem, ix, 9);
                configTableModel.setAdditional(configData[ix].myLonDeg, ix, 10);
                configTableModel.setAdditional(configData[ix].myLonMin, ix, 11);
                configTableModel.setAdditional(configData[ix].myLonSec, ix, 12);
                // Every row gets the profile's myName in additional column 0, not a name of its
                // own.
                configTableModel.setAdditional(myName, ix, 0);
                configTableModel.setAdditional(configData[ix].myStreet, ix, 1);
                configTableModel.setAdditional(configData[ix].myPostal, ix, 2);
                configTableModel.setAdditional(configData[ix].myCountry, ix, 13);
                configTableModel.setAdditional(configData[ix].myEmail, ix, 14);
                configTableModel.setAdditional(configData[ix].myQrzKey, ix, 31);
                configTableModel.setAdditional(configData[ix].myTqslLoc, ix, 15);
                configTableModel.setAdditional(configData[ix].my_eQslId, ix, 16);
                configTableModel.setAdditional(configData[ix].my_lotwId, ix, 17);
                configTableModel.setAdditional(configData[ix].isLicensed, ix, 20);
                configTableModel.setAdditional(configData[ix].owner, ix, 21);
                configTableModel.setAdditional(configData[ix].myIotaId, ix, 22);
                configTableModel.setAdditional(configData[ix].mySig, ix, 23);
                configTableModel.setAdditional(configData[ix].mySigInfo, ix, 24);
                configTableModel.setAdditional(configData[ix].myFists, ix, 26);
                configTableModel.setAdditional(configData[ix].mySotaRef, ix, 27);
                configTableModel.setAdditional(configData[ix].myUsacaCounties, ix, 28);
                configTableModel.setAdditional(configData[ix].myVuccGrids, ix, 29);
                configTableModel.setAdditional(configData[ix].myNickname, ix, 30);
                // Builds a fingerprint of the row: the non-null values become keys of a Hashtable,
                // and its hashCode, stored as text in additional column 18, does not depend on key
                // order and counts a repeated value only once.
                Hashtable<String, String> ht = new Hashtable<String, String>();
                if (rig != null) ht.put(rig, ""); //$NON-NLS-1$
                if (grid != null) ht.put(grid, ""); //$NON-NLS-1$
                if (city != null) ht.put(city, ""); //$NON-NLS-1$
                if (state != null) ht.put(state, ""); //$NON-NLS-1$
                if (county != null) ht.put(county, ""); //$NON-NLS-1$
                if (iota != null) ht.put(iota, ""); //$NON-NLS-1$
                if (operator != null) ht.put(operator, ""); //$NON-NLS-1$
                if (call != null) ht.put(call, ""); //$NON-NLS-1$
                configTableModel.setAdditional(Integer.valueOf(ht.hashCode()).toString(), ix, 18);
                configTableModel.setAdditional(configData[ix].myConfig, ix, 19);
                // The id goes in last, after all other columns of the row have been set.
                configTableModel.setValueAt(configData[ix].myId, ix, 0);
            }
        }
    }

    /**
     * Reverses savePassword. Each group of four hex digits gives one code, and the k-th group, at
     * string offset i = 4k, is lowered by 2k + k = 3k. For "00610065" the first group gives 0x61,
     * 'a', and the second gives 0x65 - 3 = 0x62, 'b', so the result is "ab".
     */
    static String readPassword(Tokenizer tok) {
        StringBuffer buf = new StringBuffer();
        String str = tok.getNextToken();
        // Steps through the token four characters at a time; a token shorter than four characters
        // gives an empty result.
        for (int i = 0; i < str.length(); i += 4) {
            try {
                // A short final group or a group that is not hex throws and is skipped, so the
                // rest of the value is still decoded.
                int bt = Integer.parseInt(str.substring(i, i + 4), 16);
                // The expression is evaluated left to right; since i is a multiple of 4, 2 * i / 4
                // is exactly 2k and i / 4 is k.
                int ch = bt - 2 * i / 4 - i / 4;
                buf.append(Character.valueOf((char) ch).toString());
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {}
        }
        return buf.toString();
    }

    /**
     * Parses profile.1 line by line. Each line is split on '=' and ';' by the Tokenizer, and
     * tokens are taken in key, value order, with each key branch pulling its own value. A key no
     * branch knows is skipped, and its value is then tested as a key on the next pass.
     */
    static void read() {
        if (Core.trace > 1) System.out.println("Profile: read()"); //$NON-NLS-1$
        String utcString = ""; //$NON-NLS-1$
        try {
            // The file name is appended directly to JLog.profileFolderPath, so that path has to
            // end with a separator.
            InputStream ins = new FileInputStream(JLog.profileFolderPath + "profile.1"); //$NON-NLS-1$
            DataInput dinp = new DataInputStream(ins);
            // readLine returns null at end of file, which ends the loop; an empty file leaves tok
            // null and the loop never starts.
            String line = dinp.readLine();
            Tokenizer tok = null;
            if (line != null) tok = new Tokenizer(line, '=', ';');
            while (line != null) {
                // An empty token is taken as the end of the current line and handled by the last
                // branch of the chain.
                String token = tok.getNextToken();
                // Only NumberFormatException is caught per token: a bad number leaves the field
                // unchanged and parsing goes on. Any other exception leaves the loop and reaches
                // the handlers below.
                try {
                    if (token.equals("call")) { //$NON-NLS-1$
                        myCallsign = tok.getNextToken().toUpperCase();
                    } else if (token.startsWith("//")) { //$NON-NLS-1$
                        continue;
                    } else if (token.equals("op")) { //$NON-NLS-1$
                        myName = tok.getNextToken();
                    } else if (token.equals("co")) { //$NON-NLS-1$
                        myCountry = tok.getNextToken().toUpperCase();
                        // Depends on the ADIF tables the constructor loads before calling read.
                        myCountryCode = ADIF.getIndex(myCountry);
                    } else if (token.equals("off")) { //$NON-NLS-1$
                        // An empty value resets the offset to the 255 marker instead of failing to
                        // parse; a non-numeric value keeps the earlier offset through the
                        // number-format catch.
                        utcString = tok.getNextToken();
                        if (utcString.length() > 0)
                            utcOffset = Integer.valueOf(utcString);
                        else
                            utcOffset = 255;
                    } else if (token.equals("freq")) { //$NON-NLS-1$
                        defaultFrequency = tok.getNextToken();
                    } else if (token.equals("mode")) { //$NON-NLS-1$
                        defaultMode = tok.getNextToken();
                    } else if (token.equals("pwr")) { //$NON-NLS-1$
                        defaultPower = tok.getNextToken();
                    } else if (token.equals("auto")) { //$NON-NLS-1$
                        defaultAuto = tok.getNextToken();
                    } else if (token.equals("loc")) { //$NON-NLS-1$
                        defaultLocation = tok.getNextToken();
                    } else if (token.equals("loc1id")) { //$NON-NLS-1$
                        loc1 = tok.getNextToken();
                    } else if (token.equals("loc1val")) { //$NON-NLS-1$
                        loc1val = tok.getNextToken();
                    } else if (token.equals("loc2id")) { //$NON-NLS-1$
                        loc2 = tok.getNextToken();
                    } else if (token.equals("loc2val")) { //$NON-NLS-1$
                        loc2val = tok.getNextToken();
                    } else if (token.equals("lowPwr")) { //$NON-NLS-1$
                        lowPowerValue = tok.getNextToken();
                    } else if (token.equals("highPwr")) { //$NON-NLS-1$
                        highPowerValue = tok.getNextToken();
                    } else if (token.equals("frq1")) { //$NON-NLS-1$
                        frq1value = tok.getNextToken();
                    } else if (token.equals("frq2")) { //$NON-NLS-1$
                        frq2value = tok.getNextToken();
                    } else if (token.equals("frq3")) { //$NON-NLS-1$
                        frq3value = tok.getNextToken();
                    } else if (token.equals("sValue")) { //$NON-NLS-1$
                        strengthValue = tok.getNextToken();
                    } else if (token.equals("operator")) { //$NON-NLS-1$
                        operatorValue = tok.getNextToken();
                    } else if (token.equals("bckPath")) { //$NON-NLS-1$
                        backupPath = tok.getNextToken();
                    } else if (token.equals("homePath")) { //$NON-NLS-1$
                        // On a Mac with a relocated and changed profile folder, the home path and
                        // savePath are taken from the profile folder's parent instead of the
                        // stored value.
                        JLog.jlogUserHomePath = tok.getNextToken();
                        if (JLog.isMac && JLog.isProfileRelocated) {
                        	File tempFile = new File(JLog.profileFolderPath);
                        	String tempFolder = tempFile.getParent();
                        	if (!tempFolder.equals(JLog.jlogUserHomePath) && JLog.isChangedHomePath) {
                        		JLog.jlogUserHomePath = tempFolder;
                        		JLog.savePath = tempFolder + "/save/";
                        	}
                        }
                    } else if (token.equals("qslSource")) { //$NON-NLS-1$
                        qslSource = tok.getNextToken();
                    } else if (token.equals("entryOnTop")) { //$NON-NLS-1$
                        // Boolean.valueOf is true only for "true" in any case, so a damaged value
                        // turns the flag off instead of failing.
                        isKeepEntryOnTop = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("radioPresent")) { //$NON-NLS-1$
                        isRadioPresent = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("port")) { //$NON-NLS-1$
                        comPort = tok.getNextToken();
                    } else if (token.equals("port2")) { //$NON-NLS-1$
                        comPort2 = tok.getNextToken();
                    } else if (token.equals("port3")) { //$NON-NLS-1$
                        comPort3 = tok.getNextToken();
                    } else if (token.equals("baud")) { //$NON-NLS-1$
                        // Integer settings rely on the number-format catch around the chain: a bad
                        // value keeps the default, and because the value token was already taken
                        // the key/value pairing stays in step.
                        baudRate = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("baud2")) { //$NON-NLS-1$
                        baudRate2 = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("baud3")) { //$NON-NLS-1$
                        baudRate3 = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("manufacturer")) { //$NON-NLS-1$
                        radioManufacturer = tok.getNextToken();
                    } else if (token.equals("manufacturer2")) { //$NON-NLS-1$
                        radioManufacturer2 = tok.getNextToken();
                    } else if (token.equals("manufacturer3")) { //$NON-NLS-1$
                        radioManufacturer3 = tok.getNextToken();
                    } else if (token.equals("model")) { //$NON-NLS-1$
                        radioModel = tok.getNextToken();
                    } else if (token.equals("model2")) { //$NON-NLS-1$
                        radioModel2 = tok.getNextToken();
                    } else if (token.equals("model3")) { //$NON-NLS-1$
                        radioModel3 = tok.getNextToken();
                    } else if (token.equals("autoRefresh")) { //$NON-NLS-1$
                        isAutoRefresh = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("autoRefresh2")) { //$NON-NLS-1$
                        isAutoRefresh2 = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("autoRefresh3")) { //$NON-NLS-1$
                        isAutoRefresh3 = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("refreshRate")) { //$NON-NLS-1$
                        autoRefreshRate = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("refreshRate2")) { //$NON-NLS-1$
                        autoRefreshRate2 = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("refreshRate3")) { //$NON-NLS-1$
                        autoRefreshRate3 = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("debug")) { //$NON-NLS-1$
                        isDebug = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("debug2")) { //$NON-NLS-1$
                        isDebug2 = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("debug3")) { //$NON-NLS-1$
                        isDebug3 = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("autoUpdates")) { //$NON-NLS-1$
                        isAutoUpdates = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("autoUpdates2")) { //$NON-NLS-1$
                        isAutoUpdates2 = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("autoUpdates3")) { //$NON-NLS-1$
                        isAutoUpdates3 = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("assumeElSent")) { //$NON-NLS-1$
                        isAssumeElectronicSentQsl = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("assumeElRcvd")) { //$NON-NLS-1$
                        isAssumeElectronicReceivedQsl = Boolean.valueOf(
                                tok.getNextToken()).booleanValue();
                    } else if (token.equals("reg1")) { //$NON-NLS-1$
                        reg1 = tok.getNextToken();
                    } else if (token.equals("reg2")) { //$NON-NLS-1$
                        reg2 = tok.getNextToken();
                    } else if (token.equals("eQSL_User")) { //$NON-NLS-1$
                        eQSL_User = tok.getNextToken();
                    } else if (token.equals("eQSL_User2")) { //$NON-NLS-1$
                        eQSL_User2 = tok.getNextToken();
                    } else if (token.equals("eQSL_User3")) { //$NON-NLS-1$
                        eQSL_User3 = tok.getNextToken();
                    } else if (token.equals("eQSL_PSWD")) { //$NON-NLS-1$
                        // Password-type values are stored in the hex form that savePassword
                        // produces and are turned back to text here.
                        eQSL_Password = readPassword(tok);
                    } else if (token.equals("eQSL_PSWD2")) { //$NON-NLS-1$
                        eQSL_Password2 = readPassword(tok);
                    } else if (token.equals("eQSL_PSWD3")) { //$NON-NLS-1$
                        eQSL_Password3 = readPassword(tok);
                    } else if (token.equals("eQSL_Id")) { //$NON-NLS-1$
                        // Has its own catch, so any exception while parsing, not only a
                        // number-format one, keeps the previous account id.
                        try {
                            default_eQslId = Integer.valueOf(tok.getNextToken());
                        } catch (Exception e) {}
                    } else if (token.equals("lotw_User")) { //$NON-NLS-1$
                        lotw_User = tok.getNextToken();
                    } else if (token.equals("lotw_User2")) { //$NON-NLS-1$
                        lotw_User2 = tok.getNextToken();
                    } else if (token.equals("lotw_User3")) { //$NON-NLS-1$
                        lotw_User3 = tok.getNextToken();
                    } else if (token.equals("lotw_PSWD")) { //$NON-NLS-1$
                        lotw_Password = readPassword(tok);
                    } else if (token.equals("lotw_PSWD2")) { //$NON-NLS-1$
                        lotw_Password2 = readPassword(tok);
                    } else if (token.equals("lotw_PSWD3")) { //$NON-NLS-1$
                        lotw_Password3 = readPassword(tok);
                    } else if (token.equals("lotw_Id")) { //$NON-NLS-1$
                        try {
                            defaultLotwId = Integer.valueOf(tok.getNextToken());
                        } catch (Exception e) {}
                    } else if (token.equals("telnetPSWD")) { //$NON-NLS-1$
                        telnetPassword = readPassword(tok);
                    } else if (token.equals("eQSL_RT")) { //$NON-NLS-1$
                        eQSL_Auto = tok.getNextToken();
                    } else if (token.equals("eQSL_MAN")) { //$NON-NLS-1$
                        eQSL_Manual = tok.getNextToken();
                    } else if (token.equals("eQSL_Path")) { //$NON-NLS-1$
                        eQSL_Path = tok.getNextToken();
                    } else if (token.equals("lotw_RT")) { //$NON-NLS-1$
                        lotw_Auto = tok.getNextToken();
                    } else if (token.equals("lotw_MAN")) { //$NON-NLS-1$
                        lotw_Manual = tok.getNextToken();
                    } else if (token.equals("lotw_Path")) { //$NON-NLS-1$
                        lotw_Path = tok.getNextToken();
                    } else if (token.equals("tqslPath")) { //$NON-NLS-1$
                        tqslPath = tok.getNextToken();
                    } else if (token.equals("tqslLocs")) { //$NON-NLS-1$
                        tqslLocations = tok.getNextToken();
                    } else if (token.equals("wsjtxLogPath")) { //$NON-NLS-1$
                        wsjtxLogPath = tok.getNextToken();
                    } else if (token.equals("wsjtxLogPath2")) { //$NON-NLS-1$
                        wsjtxLogPath2 = tok.getNextToken();
                    } else if (token.equals("wsjtxLogPath3")) { //$NON-NLS-1$
                        wsjtxLogPath3 = tok.getNextToken();
                    } else if (token.equals("wsjtxPreferredLookup")) { //$NON-NLS-1$
                        wsjtxPreferredLookup = tok.getNextToken();
                    } else if (token.equals("dtFmt")) { //$NON-NLS-1$
                        dateFormat = tok.getNextToken();
                    } else if (token.equals("exportDateFormat")) { //$NON-NLS-1$
                        exportDateFormat = tok.getNextToken();
                    } else if (token.equals("showLast")) { //$NON-NLS-1$
                        showLast = tok.getNextToken();
                    } else if (token.equals("convModes")) { //$NON-NLS-1$
                        convertModes = tok.getNextToken();
                    } else if (token.equals("warnInternet")) { //$NON-NLS-1$
                        warnInternet = tok.getNextToken();
                    } else if (token.equals("jlogHome")) { //$NON-NLS-1$
                        webHome = tok.getNextToken();
                    } else if (token.equals("dxcHost")) { //$NON-NLS-1$
                        dxcHost = tok.getNextToken();
                    } else if (token.equals("dxcPort")) { //$NON-NLS-1$
                        dxcPort = tok.getNextToken();
                    } else if (token.equals("ssid")) { //$NON-NLS-1$
                        ssid = tok.getNextToken();
                    } else if (token.equals("dxcAuto")) { //$NON-NLS-1$
                        dxcAuto = tok.getNextToken();
                    } else if (token.equals("spotLogAuto")) { //$NON-NLS-1$
                        spotLogAuto = tok.getNextToken();
                    } else if (token.equals("telnetHost")) { //$NON-NLS-1$
                        // Keeps only the part before the first comma when the comma is not the
                        // first character, so "host,7300" becomes "host".
                        telnetHostName = SpotsTableModel.strip(tok.getNextToken());
                        int idx = telnetHostName.indexOf(',');
                        if (idx > 0) telnetHostName = telnetHostName.substring(0, idx);
                    } else if (token.equals("latitudeDir1")) { //$NON-NLS-1$
                        latitudeDir = tok.getNextToken();
                    } else if (token.equals("latitudeDeg1")) { //$NON-NLS-1$
                        latitudeDeg = tok.getNextToken();
                    } else if (token.equals("latitudeMin1")) { //$NON-NLS-1$
                        latitudeMin = tok.getNextToken();
                    } else if (token.equals("latitudeSec1")) { //$NON-NLS-1$
                        latitudeSec = tok.getNextToken();
                    } else if (token.equals("longitudeDir1")) { //$NON-NLS-1$
                        longitudeDir = tok.getNextToken();
                    } else if (token.equals("longitudeDeg1")) { //$NON-NLS-1$
                        longitudeDeg = tok.getNextToken();
                    } else if (token.equals("longitudeMin1")) { //$NON-NLS-1$
                        longitudeMin = tok.getNextToken();
                    } else if (token.equals("longitudeSec1")) { //$NON-NLS-1$
                        longitudeSec = tok.getNextToken();
                    } else if (token.equals("unit")) { //$NON-NLS-1$
                        measurementUnit = tok.getNextToken();
                    } else if (token.equals("endTime")) { //$NON-NLS-1$
                        endTimeMode = tok.getNextToken();
                    } else if (token.equals("bckFrq")) { //$NON-NLS-1$
                        backupFrequency = tok.getNextToken();
                        // Maps the stored spelling "dayly" to "daily" before getBackupFrequency
                        // compares it.
                        if (backupFrequency.equals("dayly")) backupFrequency = "daily";
                    } else if (token.equals("updFrq")) { //$NON-NLS-1$
                        updatesFrequency = tok.getNextToken();
                    } else if (token.equals("bckLast")) { //$NON-NLS-1$
                        // Like the other time stamps, guarded by its own catch, so an unparsable
                        // value keeps the earlier stamp.
                        try {
                            lastBackup = Long.valueOf(tok.getNextToken());
                        } catch (Exception e) {}
                    } else if (token.equals("updLast")) { //$NON-NLS-1$
                        try {
                            lastUpdate = Long.valueOf(tok.getNextToken());
                        } catch (Exception e) {}
                    } else if (token.equals("skipVersion")) { //$NON-NLS-1$
                        try {
                        	skipVersion = Long.valueOf(tok.getNextToken());
                        } catch (Exception e) {}
                    } else if (token.equals("userDef")) { //$NON-NLS-1$
                        // The whole userDef value is split again on ',' and ':' into the ten
                        // flexColumns slots. tok is replaced by this inner tokenizer, so the rest
                        // of the line is not read; save writes userDef alone on its line, so
                        // nothing after it is lost.
                        String str = tok.getNextToken();
                        tok = new Tokenizer(str, ',', ':');
                        for (int j = 0; j < flexColumns.length; j++)
                            flexColumns[j] = tok.getNextToken();
                    } else if (token.equals("!qrzAutoName")) { //$NON-NLS-1$
                        qrzAutoName = tok.getNextToken();
                    } else if (token.equals("qrzAutoName")) { //$NON-NLS-1$
                        qrzAutoName = tok.getNextToken();
                    } else if (token.equals("qrzAutoQTH")) { //$NON-NLS-1$
                        qrzAutoQTH = tok.getNextToken();
                    } else if (token.equals("qrzAutoAddress")) { //$NON-NLS-1$
                        qrzAutoAddress = tok.getNextToken();
                    } else if (token.equals("qrzAutoPos")) { //$NON-NLS-1$
                        qrzAutoPos = tok.getNextToken();
                    } else if (token.equals("qrzAutoGrid")) { //$NON-NLS-1$
                        qrzAutoGrid = tok.getNextToken();
                    } else if (token.equals("qrzManName")) { //$NON-NLS-1$
                        qrzManName = tok.getNextToken();
                    } else if (token.equals("qrzManQTH")) { //$NON-NLS-1$
                        qrzManQTH = tok.getNextToken();
                    } else if (token.equals("qrzManAddress")) { //$NON-NLS-1$
                        qrzManAddress = tok.getNextToken();
                    } else if (token.equals("qrzManPos")) { //$NON-NLS-1$
                        qrzManPos = tok.getNextToken();
                    } else if (token.equals("qrzManGrid")) { //$NON-NLS-1$
                        qrzManGrid = tok.getNextToken();
                    } else if (token.equals("qrzUser")) { //$NON-NLS-1$
                        qrzUser = tok.getNextToken();
                    } else if (token.equals("qrzPassword")) { //$NON-NLS-1$
                        qrzPassword = readPassword(tok);
                    } else if (token.equals("hamQthUser")) { //$NON-NLS-1$
                        hamQTH_User = tok.getNextToken();
                    } else if (token.equals("hamQthPassword")) { //$NON-NLS-1$
                        hamQTH_Password = readPassword(tok);
                    } else if (token.equals("filenameInTitle")) { //$NON-NLS-1$
                        filenameInTitle = tok.getNextToken();
                    } else if (token.equals("currentConfig")) { //$NON-NLS-1$
                        // An empty value selects configuration row 0.
                        String ccString = tok.getNextToken();
                        if (ccString.length() > 0)
                            currentConfig = Integer.valueOf(ccString);
                        else
                            currentConfig = 0;
                    } else if (token.equals("altIo")) { //$NON-NLS-1$
                        altIo = tok.getNextToken();
                    } else if (token.equals("modes")) { //$NON-NLS-1$
                        activeModes = tok.getNextToken();
                    } else if (token.equals("view1")) { //$NON-NLS-1$
                        viewColumns[0] = tok.getNextToken();
                    } else if (token.equals("view2")) { //$NON-NLS-1$
                        viewColumns[1] = tok.getNextToken();
                    } else if (token.equals("view3")) { //$NON-NLS-1$
                        viewColumns[2] = tok.getNextToken();
                    } else if (token.equals("printSetup0")) { //$NON-NLS-1$
                        printSetupValues[0] = tok.getNextToken();
                    } else if (token.equals("printSetup1")) { //$NON-NLS-1$
                        printSetupValues[1] = tok.getNextToken();
                    } else if (token.equals("printSetup2")) { //$NON-NLS-1$
                        printSetupValues[2] = tok.getNextToken();
                    } else if (token.equals("contestIDs")) { //$NON-NLS-1$
                        activeContestIds = tok.getNextToken();
                    } else if (token.equals("activeContestIdsCabrilloLength")) { //$NON-NLS-1$
                        activeContestIdsCabrilloLength = tok.getNextToken();
                    } else if (token.equals("activeContestIdsExchFormat")) { //$NON-NLS-1$
                        activeContestIdsExchFormat = tok.getNextToken();
                    } else if (token.equals("contestID")) { //$NON-NLS-1$
                        activeContestId = tok.getNextToken();
                    } else if (token.equals("exchangeFormatIndex")) { //$NON-NLS-1$
                        exchangeFormatIndex = tok.getNextToken();
                    } else if (token.equals("cabrilloLength")) { //$NON-NLS-1$
                        cabrilloLength = tok.getNextToken();
                    } else if (token.equals("freqs")) { //$NON-NLS-1$
                        activeFreqs = tok.getNextToken();
                    } else if (token.equals("spotsCol")) { //$NON-NLS-1$
                        spotsColumnWidths = tok.getNextToken();
                    } else if (token.equals("DTR")) { //$NON-NLS-1$
                        DTR = tok.getNextToken();
                    } else if (token.equals("DTR2")) { //$NON-NLS-1$
                        DTR2 = tok.getNextToken();
                    } else if (token.equals("DTR3")) { //$NON-NLS-1$
                        DTR3 = tok.getNextToken();
                    } else if (token.equals("flowControlMode")) { //$NON-NLS-1$
                        flowControlMode = tok.getNextToken();
                    } else if (token.equals("flowControlMode2")) { //$NON-NLS-1$
                        flowControlMode2 = tok.getNextToken();
                    } else if (token.equals("flowControlMode3")) { //$NON-NLS-1$
                        flowControlMode3 = tok.getNextToken();
                    } else if (token.equals("Xmx")) { //$NON-NLS-1$
                        Xmx = tok.getNextToken();
                    } else if (token.equals("updStr")) { //$NON-NLS-1$
                        updatesString = tok.getNextToken();
                    } else if (token.equals("lotwDateLimit")) { //$NON-NLS-1$
                        lotwDateLimit = tok.getNextToken();
                    } else if (token.equals("udSet1")) { //$NON-NLS-1$
                        udSet[0] = tok.getNextToken();
                    } else if (token.equals("udSet2")) { //$NON-NLS-1$
                        udSet[1] = tok.getNextToken();
                    } else if (token.equals("udSet")) { //$NON-NLS-1$
                        // Stored 0-based, as getActiveUserDefColumnSet adds one when it returns
                        // the set.
                        udActiveSet = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("udAutoAdd")) { //$NON-NLS-1$
                        isAddAutoUserDef = Boolean.valueOf(tok.getNextToken()).booleanValue();
                    } else if (token.equals("rSyncDelay")) { //$NON-NLS-1$
                        radioSyncDelay = tok.getNextToken();
                    } else if (token.equals("modeButton1")) { //$NON-NLS-1$
                        modeButton1 = tok.getNextToken();
                    } else if (token.equals("modeButton2")) { //$NON-NLS-1$
                        modeButton2 = tok.getNextToken();
                    } else if (token.equals("modeButton3")) { //$NON-NLS-1$
                        modeButton3 = tok.getNextToken();
                    } else if (token.equals("modeButton4")) { //$NON-NLS-1$
                        modeButton4 = tok.getNextToken();
                    } else if (token.equals("digModeButton")) { //$NON-NLS-1$
                        digModeButton = tok.getNextToken();
                    } else if (token.equals("winkeyerPort")) { //$NON-NLS-1$
                        winkeyerPort = tok.getNextToken();
                    } else if (token.equals("isTcpIpPort")) { //$NON-NLS-1$
                        // Boolean.valueOf turns "true" in any case into true and anything else
                        // into false.
                        isTcpIpPort = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isTcpIpPort2")) { //$NON-NLS-1$
                        isTcpIpPort2 = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isTcpIpPort3")) { //$NON-NLS-1$
                        isTcpIpPort3 = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("tcpIpAddress")) { //$NON-NLS-1$
                        tcpIpAddress = tok.getNextToken();
                    } else if (token.equals("tcpIpAddress2")) { //$NON-NLS-1$
                        tcpIpAddress2 = tok.getNextToken();
                    } else if (token.equals("tcpIpAddress3")) { //$NON-NLS-1$
                        tcpIpAddress3 = tok.getNextToken();
                    } else if (token.equals("tcpIpPort")) { //$NON-NLS-1$
                        tcpIpPort = tok.getNextToken();
                    } else if (token.equals("tcpIpPort2")) { //$NON-NLS-1$
                        tcpIpPort2 = tok.getNextToken();
                    } else if (token.equals("tcpIpPort3")) { //$NON-NLS-1$
                        tcpIpPort3 = tok.getNextToken();
                    } else if (token.equals("loggingAddress")) { //$NON-NLS-1$
                        loggingAddress = tok.getNextToken();
                    } else if (token.equals("loggingAddress2")) { //$NON-NLS-1$
                        loggingAddress2 = tok.getNextToken();
                    } else if (token.equals("loggingAddress3")) { //$NON-NLS-1$
                        loggingAddress3 = tok.getNextToken();
                    } else if (token.equals("loggingPort")) { //$NON-NLS-1$
                        loggingPort = tok.getNextToken();
                    } else if (token.equals("loggingPort2")) { //$NON-NLS-1$
                        loggingPort2 = tok.getNextToken();
                    } else if (token.equals("loggingPort3")) { //$NON-NLS-1$
                        loggingPort3 = tok.getNextToken();
                    } else if (token.equals("isS_meter")) { //$NON-NLS-1$
                        isS_meter = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isS_meter2")) { //$NON-NLS-1$
                        isS_meter2 = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isS_meter3")) { //$NON-NLS-1$
                        isS_meter3 = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("eQslNicknames")) { //$NON-NLS-1$
                        eQslNicknames = tok.getNextToken();
                    } else if (token.equals("minimumStrength")) { //$NON-NLS-1$
                        // May be negative; Integer.valueOf accepts a leading minus, as in the
                        // default -18.
                        minimumStrength = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("isTracker")) { //$NON-NLS-1$
                        isTracker = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isTrackerVisible")) { //$NON-NLS-1$
                        isTrackerVisible = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isTrackerSound")) { //$NON-NLS-1$
                        isTrackerSound = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isWorked")) { //$NON-NLS-1$
                        isWorked = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isStationWorked")) { //$NON-NLS-1$
                        isStationWorked = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isConfirmed")) { //$NON-NLS-1$
                        isConfirmed = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isPrefixesEqsl")) { //$NON-NLS-1$
                        isPrefixesEqsl = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isPrefixesLotw")) { //$NON-NLS-1$
                        isPrefixesLotw = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isEqslPrimary")) { //$NON-NLS-1$
                        isEqslPrimary = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isLotwPrimary")) { //$NON-NLS-1$
                        isLotwPrimary = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isEqslSecondary")) { //$NON-NLS-1$
                        isEqslSecondary = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isLotwSecondary")) { //$NON-NLS-1$
                        isLotwSecondary = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("qrzLogKey")) { //$NON-NLS-1$
                        qrzLogKey = readPassword(tok);
                    } else if (token.equals("isQrzLogAuto")) { //$NON-NLS-1$
                        isQrzLogAuto = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isQrzLogPopUp")) { //$NON-NLS-1$
                        isQrzLogPopUp = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("hrdLogKey")) { //$NON-NLS-1$
                        hrdLogKey = readPassword(tok);
                    } else if (token.equals("isHrdLogAuto")) { //$NON-NLS-1$
                    	isHrdLogAuto = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isHrdLogPopUp")) { //$NON-NLS-1$
                    	isHrdLogPopUp = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("clubLogEmail")) { //$NON-NLS-1$
                        clubLogEmail = tok.getNextToken();
                    } else if (token.equals("clubLogPassword")) { //$NON-NLS-1$
                        clubLogPassword = readPassword(tok);
                    } else if (token.equals("isClubLogAuto")) { //$NON-NLS-1$
                        isClubLogAuto = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isClubLogPopUp")) { //$NON-NLS-1$
                        isClubLogPopUp = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isWsjtxKeepGrid")) { //$NON-NLS-1$
                        isWsjtxKeepGrid = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isQuietSave")) { //$NON-NLS-1$
                        isQuietSave = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isEqslIgnoreSyncWarning")) { //$NON-NLS-1$
                        isEqslIgnoreSyncWarning = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isLotwIgnoreSyncWarning")) { //$NON-NLS-1$
                        isLotwIgnoreSyncWarning = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("txOnCatCommand")) { //$NON-NLS-1$
                        // '@' stands for ';' in the profile file
                        txOnCatCommand = tok.getNextToken().replace("@",";");
                    } else if (token.equals("txOnCatCommand1")) { //$NON-NLS-1$
                        txOnCatCommand1 = tok.getNextToken().replace("@",";");
                    } else if (token.equals("txOnCatCommand2")) { //$NON-NLS-1$
                        txOnCatCommand2 = tok.getNextToken().replace("@",";");
                    } else if (token.equals("txOffCatCommand")) { //$NON-NLS-1$
                        txOffCatCommand = tok.getNextToken().replace("@",";");
                    } else if (token.equals("txOffCatCommand1")) { //$NON-NLS-1$
                        txOffCatCommand1 = tok.getNextToken().replace("@",";");
                    } else if (token.equals("txOffCatCommand2")) { //$NON-NLS-1$
                        txOffCatCommand2 = tok.getNextToken().replace("@",";");
                    } else if (token.equals("catServerAddress")) { //$NON-NLS-1$
                        catServerAddress = tok.getNextToken();
                    } else if (token.equals("catServerAddress1")) { //$NON-NLS-1$
                        catServerAddress1 = tok.getNextToken();
                    } else if (token.equals("catServerAddress2")) { //$NON-NLS-1$
                        catServerAddress2 = tok.getNextToken();
                    } else if (token.equals("catServerPort")) { //$NON-NLS-1$
                        catServerPort = tok.getNextToken();
                    } else if (token.equals("catServerPort1")) { //$NON-NLS-1$
                        catServerPort1 = tok.getNextToken();
                    } else if (token.equals("catServerPort2")) { //$NON-NLS-1$
                        catServerPort2 = tok.getNextToken();
                    } else if (token.equals("isCatServerActive")) { //$NON-NLS-1$
                        isCatServerActive = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isCatServerActive1")) { //$NON-NLS-1$
                        isCatServerActive1 = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isCatServerActive2")) { //$NON-NLS-1$
                        isCatServerActive2 = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("ignoredCountries")) { //$NON-NLS-1$
                        ignoredCountries = tok.getNextToken();
                    } else if (token.equals("useGridLength")) { //$NON-NLS-1$
                        // A non-numeric value keeps the default length of 6.
                        useGridLength = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("activeRadio")) { //$NON-NLS-1$
                        activeRadio = Integer.valueOf(tok.getNextToken());
                    } else if (token.equals("isActiveRadioOnly")) { //$NON-NLS-1$
                        isActiveRadioOnly = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isDigiContestExperiment")) { //$NON-NLS-1$
                        isDigiContestExperiment = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("freqFormat")) { //$NON-NLS-1$
                        freqFormat = tok.getNextToken();
                    } else if (token.equals("lastWarningDate")) { //$NON-NLS-1$
                        lastWarningDate = tok.getNextToken();
                    } else if (token.equals("dateWarningsChecked")) { //$NON-NLS-1$
                        dateWarningsChecked = tok.getNextToken();
                    } else if (token.equals("autoSubmissionAllowed")) { //$NON-NLS-1$
                        autoSubmissionAllowed = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isAutoFileSave")) { //$NON-NLS-1$
                        isAutoFileSave = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isThemeSwitching")) { //$NON-NLS-1$
                        isThemeSwitching = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isFollowSystemTheme")) { //$NON-NLS-1$
                        isFollowSystemTheme = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("isDarkTheme")) { //$NON-NLS-1$
                        isDarkTheme = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("preferredLightTheme")) { //$NON-NLS-1$
                        preferredLightTheme = tok.getNextToken();
                    } else if (token.equals("preferredDarkTheme")) { //$NON-NLS-1$
                    	preferredDarkTheme = tok.getNextToken();
                    } else if (token.equals("flexradioIsLocal")) {
                        flexradioIsLocal = Boolean.valueOf(tok.getNextToken());
                    } else if (token.equals("flexradioRemote")) {
                    	flexradioRemote = tok.getNextToken();
                    } else if (token.equals("flexradioLocal")) {
                    	flexradioLocal = tok.getNextToken();
                    } else if (token.length() == 0) {
                        // end of the current line: read the next one
                        line = dinp.readLine();
                        if (line != null) tok = new Tokenizer(line, '=', ';');
                    }
                }   catch (NumberFormatException e) {}
            }
            // Only the underlying stream is closed; the DataInputStream wrapper needs no separate
            // close.
            dinp = null;
            ins.close();
        } catch (FileNotFoundException ex) {
            // A missing file leaves every default in place; the information dialog appears only
            // while JLog.isRunning and only before isWarned is set.
            if (JLog.isRunning && !isWarned) {
                JOptionPane.showMessageDialog(null, 
                		Messages.getString("Profile.237") + Messages.getString("Profile.238"), "", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // Set even when no dialog was shown, so later reads in the same run stay silent.
            isWarned = true;
        } catch (NoSuchFieldError err) {
            // NoSuchFieldError is an Error, not an Exception, so it needs its own handler to be
            // reported.
            err.printStackTrace();
            JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, "Error" + "="
                    + err.getMessage(), "jLog Profile ERROR1", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (IOException ex) {
            // Other I/O errors while reading report a localized warning, and the fields already
            // parsed keep their new values.
            JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, Messages.getString("Profile.240"), Messages.getString("Profile.241"), JOptionPane.WARNING_MESSAGE);  //$NON-NLS-1$//$NON-NLS-2$
        } catch (Exception ex) {
            // Any other exception, such as a null flexColumns when read runs before construction,
            // is printed and reported in a dialog.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, "Error" + "=" + ex.getMessage(),
                    "jLog Profile ERROR2", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Returns i as exactly four upper-case hex digits: OR-ing in 0x10000 forces a leading 1 that
     * substring(1) then drops, so 0x65 becomes "10065" and then "0065". For values of 0x10000 or
     * more only the low four digits are kept.
     */
    private static String toHex(int i) {
        String str = Integer.toHexString(0x10000 | i).substring(1).toUpperCase();
        return str;
    }

    /**
     * Writes each character as four hex digits after adding 3 times its index, so "ab" becomes
     * "0061" followed by "0065", giving "00610065"; readPassword reverses this. An empty password
     * gives an empty string.
     */
    private static String savePassword(String pw) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < pw.length(); i++) {
            // 2 * i + i is 3i, the same shift readPassword subtracts for the same position.
            int ii = pw.charAt(i) + 2 * i + i;
            buf.append(toHex(ii));
        }
        return buf.toString();
    }

    /**
     * Rewrites profile.1 from the static fields in the format read parses, and then saves
     * configTableModel. Pairs are joined by ';' and groups end with CRLF; a line end matters where
     * a value must stand alone, as for userDef. Any failure ends in a warning dialog naming the
     * exception.
     */
    static void save() {
        try {
            // FileOutputStream truncates the existing file, so every key has to be written in this
            // one pass or it is lost.
            OutputStream outs = new FileOutputStream(JLog.profileFolderPath + "profile.1");//$NON-NLS-1$
            DataOutput doutp = new DataOutputStream(outs);
            // homePath is written first and followed by a line end, so it never shares a line with
            // other pairs.
            doutp.writeBytes("homePath=" + JLog.jlogUserHomePath);
            doutp.writeBytes("\r\n"); //$NON-NLS-1$
            
            // Xmx is stored like any other key; read copies it back into the field.
            doutp.writeBytes("Xmx=" + Xmx + ";"); //$NON-NLS-1$

            doutp.writeBytes("call=" + myCallsign + ";"); //$NON-NLS-1$
            doutp.writeBytes("op=" + myName + ";"); //$NON-NLS-1$
            doutp.writeBytes("co=" + myCountry + ";"); //$NON-NLS-1$
            // The off key is left out while the offset is the 255 marker; read then keeps its
            // default 255.
            if (utcOffset != 255) doutp.writeBytes("off=" + Integer.valueOf(utcOffset).toString() + ";"); //$NON-NLS-1$
            doutp.writeBytes("reg1=" + reg1 + ";"); //$NON-NLS-1$
            // The last pair on a line has no trailing ';', because the CRLF after it ends the
            // pair.
            doutp.writeBytes("reg2=" + reg2); //$NON-NLS-1$
            doutp.writeBytes("\r\n"); //$NON-NLS-1$

            doutp.writeBytes("freq=" + defaultFrequency + ";"); //$NON-NLS-1$
            doutp.writeBytes("mode=" + defaultMode + ";"); //$NON-NLS-1$
            doutp.writeBytes("pwr=" + defaultPower + ";"); //$NON-NLS-1$
            doutp.writeBytes("loc=" + defaultLocation + ";"); //$NON-NLS-1$
            doutp.writeBytes("auto=" + defaultAuto + ";"); //$NON-NLS-1$
            doutp.writeBytes("\r\n"); //$NON-NLS-1$

            doutp.writeBytes("operator=" + operatorValue + ";"); //$NON-NLS-1$
            doutp.writeBytes("loc1id=" + loc1 + ";"); //$NON-NLS-1$
            doutp.writeBytes("loc1val=" + loc1val + ";"); //$NON-NLS-1$
            doutp.writeBytes("loc2id=" + loc2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("loc2val=" + loc2val + ";"); //$NON-NLS-1$
            doutp.writeBytes("\r\n"); //$NON-NLS-1$

            doutp.writeBytes("lowPwr=" + lowPowerValue + ";"); //$NON-NLS-1$
            doutp.writeBytes("highPwr=" + highPowerValue); //$NON-NLS-1$
            doutp.writeBytes("\r\n"); //$NON-NLS-1$

            doutp.writeBytes("frq1=" + frq1value + ";"); //$NON-NLS-1$
            doutp.writeBytes("frq2=" + frq2value + ";"); //$NON-NLS-1$
            doutp.writeBytes("frq3=" + frq3value + ";"); //$NON-NLS-1$
            doutp.writeBytes("sValue=" + strengthValue); //$NON-NLS-1$
            doutp.writeBytes("\r\n"); //$NON-NLS-1$

            doutp.writeBytes("bckFrq=" + backupFrequency + ";"); //$NON-NLS-1$
            doutp.writeBytes("bckLast=" + lastBackup + ";"); //$NON-NLS-1$
            doutp.writeBytes("updFrq=" + updatesFrequency + ";"); //$NON-NLS-1$
            doutp.writeBytes("updLast=" + lastUpdate + ";"); //$NON-NLS-1$
            doutp.writeBytes("qslSource=" + qslSource + "\r\n"); //$NON-NLS-1$

            doutp.writeBytes("bckPath=" + backupPath); //$NON-NLS-1$
            doutp.writeBytes("\r\n"); //$NON-NLS-1$

            doutp.writeBytes("entryOnTop=" + isKeepEntryOnTop + ";"); //$NON-NLS-1$
            doutp.writeBytes("radioPresent=" + isRadioPresent + ";"); //$NON-NLS-1$
            doutp.writeBytes("port=" + comPort + ";"); //$NON-NLS-1$
            doutp.writeBytes("port2=" + comPort2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("port3=" + comPort3 + ";\r\n");
            doutp.writeBytes("baud=" + baudRate + ";"); //$NON-NLS-1$
            doutp.writeBytes("baud2=" + baudRate2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("baud3=" + baudRate3 + ";\r\n"); //$NON-NLS-1$
            doutp.writeBytes("manufacturer=" + radioManufacturer + ";"); //$NON-NLS-1$
            doutp.writeBytes("manufacturer2=" + radioManufacturer2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("manufacturer3=" + radioManufacturer3 + ";\r\n"); //$NON-NLS-1$
            // The model pairs each end their own line, so a model text is never followed on the
            // same line by another pair.
            doutp.writeBytes("model=" + radioModel + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("model2=" + radioModel2 + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("model3=" + radioModel3 + "\r\n\r\n"); //$NON-NLS-1$
            doutp.writeBytes("autoRefresh=" + isAutoRefresh + ";"); //$NON-NLS-1$
            doutp.writeBytes("autoRefresh2=" + isAutoRefresh2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("autoRefresh3=" + isAutoRefresh3 + ";\r\n"); //$NON-NLS-1$
            doutp.writeBytes("refreshRate=" + autoRefreshRate + ";"); //$NON-NLS-1$
            doutp.writeBytes("refreshRate2=" + autoRefreshRate2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("refreshRate3=" + autoRefreshRate3 + ";\r\n"); //$NON-NLS-1$
            doutp.writeBytes("autoUpdates=" + isAutoUpdates + ";"); //$NON-NLS-1$
            doutp.writeBytes("autoUpdates2=" + isAutoUpdates2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("autoUpdates3=" + isAutoUpdates3 + ";\r\n"); //$NON-NLS-1$
            doutp.writeBytes("assumeElSent=" + isAssumeElectronicSentQsl + ";"); //$NON-NLS-1$
            doutp.writeBytes("assumeElRcvd=" + isAssumeElectronicReceivedQsl + ";"); //$NON-NLS-1$
            doutp.writeBytes("debug=" + isDebug + ";"); //$NON-NLS-1$
            doutp.writeBytes("debug2=" + isDebug2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("debug3=" + isDebug3 + ";\r\n"); //$NON-NLS-1$
            doutp.writeBytes("eQSL_User=" + eQSL_User + ";"); //$NON-NLS-1$
            // Passwords are written in savePassword's hex form; the user name goes on the same
            // line.
            doutp.writeBytes("eQSL_PSWD=" + savePassword(eQSL_Password)
                    + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("eQSL_User2=" + eQSL_User2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("eQSL_PSWD2=" + savePassword(eQSL_Password2)
                    + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("eQSL_User3=" + eQSL_User3 + ";"); //$NON-NLS-1$
            doutp.writeBytes("eQSL_PSWD3=" + savePassword(eQSL_Password3)
                    + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("eQSL_RT=" + eQSL_Auto + ";"); //$NON-NLS-1$
            doutp.writeBytes("eQSL_MAN=" + eQSL_Manual + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("eQSL_Id=" + default_eQslId + ";"); //$NON-NLS-1$
            doutp.writeBytes("eQSL_Path=" + eQSL_Path + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("lotw_User=" + lotw_User + ";"); //$NON-NLS-1$
            doutp.writeBytes("lotw_PSWD=" + savePassword(lotw_Password)
                    + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("lotw_User2=" + lotw_User2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("lotw_PSWD2=" + savePassword(lotw_Password2)
                    + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("lotw_User3=" + lotw_User3 + ";"); //$NON-NLS-1$
            doutp.writeBytes("lotw_PSWD3=" + savePassword(lotw_Password3)
                    + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("lotw_RT=" + lotw_Auto + ";"); //$NON-NLS-1$
            doutp.writeBytes("lotw_MAN=" + lotw_Manual + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("lotw_Id=" + defaultLotwId + ";"); //$NON-NLS-1$
            doutp.writeBytes("lotw_Path=" + lotw_Path + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("tqslPath=" + tqslPath + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("tqslLocs=" + tqslLocations + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("telnetPSWD=" + savePassword(telnetPassword)
                    + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("dtFmt=" + dateFormat + "\r\n"); //$NON-NLS-1$
            // The trailing comment token starts with "//", which read skips.
            doutp.writeBytes("exportDateFormat=" + exportDateFormat + ";// Use: EU, US, INT or ADIF");
            doutp.writeBytes("\r\n"); //$NON-NLS-1$
            doutp.writeBytes("showLast=" + showLast + ";"); //$NON-NLS-1$
            doutp.writeBytes("convModes=" + convertModes); //$NON-NLS-1$
            doutp.writeBytes("\r\n"); //$NON-NLS-1$

            doutp.writeBytes("warnInternet=" + warnInternet + ";"); //$NON-NLS-1$
            doutp.writeBytes("jlogHome=" + webHome + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("dxcHost=" + dxcHost + ";"); //$NON-NLS-1$
            doutp.writeBytes("dxcPort=" + dxcPort + ";"); //$NON-NLS-1$
            doutp.writeBytes("ssid=" + ssid + ";"); //$NON-NLS-1$
            doutp.writeBytes("telnetHost=" + telnetHostName + ";"); //$NON-NLS-1$
            doutp.writeBytes("dxcAuto=" + dxcAuto + ";"); //$NON-NLS-1$
            doutp.writeBytes("spotLogAuto=" + spotLogAuto + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("latitudeDir1=" + latitudeDir + ";"); //$NON-NLS-1$
            doutp.writeBytes("latitudeDeg1=" + latitudeDeg + ";"); //$NON-NLS-1$
            doutp.writeBytes("latitudeMin1=" + latitudeMin + ";"); //$NON-NLS-1$
            doutp.writeBytes("latitudeSec1=" + latitudeSec + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("longitudeDir1=" + longitudeDir + ";"); //$NON-NLS-1$
            doutp.writeBytes("longitudeDeg1=" + longitudeDeg + ";"); //$NON-NLS-1$
            doutp.writeBytes("longitudeMin1=" + longitudeMin + ";"); //$NON-NLS-1$
            doutp.writeBytes("longitudeSec1=" + longitudeSec + ";"); //$NON-NLS-1$
            doutp.writeBytes("unit=" + measurementUnit + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("endTime=" + endTimeMode + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("modes=" + activeModes + "\r\n");
            doutp.writeBytes("view1=" + (viewColumns[0] != null ? viewColumns[0] : "") + "\r\n");
            doutp.writeBytes("view2=" + (viewColumns[1] != null ? viewColumns[1] : "") + "\r\n");
            doutp.writeBytes("view3=" + (viewColumns[2] != null ? viewColumns[2] : "") + "\r\n");
            doutp.writeBytes("printSetup0=" + printSetupValues[0] + "\r\n");
            doutp.writeBytes("printSetup1=" + printSetupValues[1] + "\r\n");
            doutp.writeBytes("printSetup2=" + printSetupValues[2] + "\r\n");
            // Writes the ten flexColumns joined by commas, with byte 44 being ','. Null slots stay
            // empty and any name containing '!' is blanked, so slots "A", null and "B!" start the
            // value with "A,,,".
            doutp.writeBytes("userDef="); // $NON-NLS-1$
            if (Core.trace > 3) System.out.println("Profile: Saving User Defined columns:");
            for (int i = 0; i < flexColumns.length; i++) {
                if (flexColumns[i] != null) {
                    String str = flexColumns[i];
                    if (str.indexOf('!') >= 0) str = "";
                    if (Core.trace > 3) System.out.println("Profile: column[" + i + "]=" + str);
                    doutp.writeBytes(str);
                }
                // The separator follows every slot but the last, so the slot positions survive
                // even when names are empty.
                if (i < flexColumns.length - 1) doutp.writeByte(44);
            }
            doutp.writeBytes("\r\n"); //$NON-NLS-1$
            doutp.writeBytes("qrzAutoName=" + qrzAutoName + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzAutoQTH=" + qrzAutoQTH + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzAutoAddress=" + qrzAutoAddress + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzAutoPos=" + qrzAutoPos + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzAutoGrid=" + qrzAutoGrid + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzManName=" + qrzManName + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzManQTH=" + qrzManQTH + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzManAddress=" + qrzManAddress + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzManPos=" + qrzManPos + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzManGrid=" + qrzManGrid + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("qrzUser=" + qrzUser + ";"); //$NON-NLS-1$
            doutp.writeBytes("qrzPassword=" + savePassword(qrzPassword) + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("hamQthUser=" + hamQTH_User + ";"); //$NON-NLS-1$
            doutp.writeBytes("hamQthPassword=" + savePassword(hamQTH_Password) + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("currentConfig=" + currentConfig + ";"); //$NON-NLS-1$
            doutp.writeBytes("filenameInTitle=" + filenameInTitle + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("altIo=" + altIo + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("DTR=" + DTR + ";"); //$NON-NLS-1$
            doutp.writeBytes("DTR2=" + DTR2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("DTR3=" + DTR3 + ";\r\n"); //$NON-NLS-1$
            doutp.writeBytes("flowControlMode=" + flowControlMode + ";"); //$NON-NLS-1$
            doutp.writeBytes("flowControlMode2=" + flowControlMode2 + ";"); //$NON-NLS-1$
            doutp.writeBytes("flowControlMode3=" + flowControlMode3 + ";\r\n"); //$NON-NLS-1$
            doutp.writeBytes("contestIDs=" + activeContestIds + "\r\n");
            doutp.writeBytes("activeContestIdsCabrilloLength=" + activeContestIdsCabrilloLength + "\r\n");
            doutp.writeBytes("activeContestIdsExchFormat=" + activeContestIdsExchFormat + "\r\n");
            doutp.writeBytes("contestID="+activeContestId+"\r\n");
            doutp.writeBytes("exchangeFormatIndex="+exchangeFormatIndex+";");
            doutp.writeBytes("cabrilloLength="+cabrilloLength+"\r\n");
            doutp.writeBytes("freqs=" + activeFreqs + "\r\n");
            doutp.writeBytes("spotsCol=" + spotsColumnWidths + "\r\n");
            // read has no branch for ver or javaVer, so these two pairs are not restored into any
            // field.
            doutp.writeBytes("ver=6.9;javaVer=" + MainLogFrame.javaVersion + "\r\n");
            doutp.writeBytes("updStr=" + updatesString + ";");
            doutp.writeBytes("skipVersion=" + skipVersion + "\r\n");
            doutp.writeBytes("lotwDateLimit=" + lotwDateLimit + "\r\n");
            doutp.writeBytes("udSet1=" + udSet[0] + "\r\n");
            doutp.writeBytes("udSet2=" + udSet[1] + "\r\n");
            // udActiveSet is written 0-based, the same form read stores.
            doutp.writeBytes("udSet=" + udActiveSet + ";");
            doutp.writeBytes("udAutoAdd=" + isAddAutoUserDef + "\r\n");
            doutp.writeBytes("rSyncDelay=" + radioSyncDelay + "\r\n");
            doutp.writeBytes("wsjtxLogPath=" + wsjtxLogPath + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("wsjtxLogPath2=" + wsjtxLogPath2 + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("wsjtxLogPath3=" + wsjtxLogPath3 + "\r\n"); //$NON-NLS-1$
            doutp.writeBytes("wsjtxPreferredLookup=" + wsjtxPreferredLookup + "\r\n"); //$NON-NLS-1$

            doutp.writeBytes("modeButton1=" + modeButton1 + ";");
            doutp.writeBytes("modeButton2=" + modeButton2 + ";");
            doutp.writeBytes("modeButton3=" + modeButton3 + ";");
            doutp.writeBytes("modeButton4=" + modeButton4 + ";");
            doutp.writeBytes("digModeButton=" + digModeButton + "\r\n");
            doutp.writeBytes("winkeyerPort=" + winkeyerPort + "\r\n");
            doutp.writeBytes("isTcpIpPort=" + isTcpIpPort + ";");
            doutp.writeBytes("tcpIpAddress=" + tcpIpAddress + ";");
            doutp.writeBytes("tcpIpPort=" + tcpIpPort + ";");
            doutp.writeBytes("isTcpIpPort2=" + isTcpIpPort2 + ";");
            doutp.writeBytes("tcpIpAddress2=" + tcpIpAddress2 +";");
            doutp.writeBytes("tcpIpPort2=" + tcpIpPort2 + ";");
            doutp.writeBytes("isTcpIpPort3=" + isTcpIpPort3 + ";");
            doutp.writeBytes("tcpIpAddress3=" + tcpIpAddress3 +";");
            doutp.writeBytes("tcpIpPort3=" + tcpIpPort3 + "\r\n");
            doutp.writeBytes("loggingAddress=" + loggingAddress + ";");
            doutp.writeBytes("loggingPort=" + loggingPort + ";");
            doutp.writeBytes("loggingAddress2=" + loggingAddress2 + ";");
            doutp.writeBytes("loggingPort2=" + loggingPort2 + ";");
            doutp.writeBytes("loggingAddress3=" + loggingAddress3 + ";");
            doutp.writeBytes("loggingPort3=" + loggingPort3 + "\r\n");
            doutp.writeBytes("isS_meter=" + isS_meter + ";");
            doutp.writeBytes("isS_meter2=" + isS_meter2 + ";");
            doutp.writeBytes("isS_meter3=" + isS_meter3 + "\r\n");
            doutp.writeBytes("eQslNicknames=" + eQslNicknames + "\r\n");
            doutp.writeBytes("minimumStrength=" + minimumStrength + ";");
            doutp.writeBytes("isTracker=" + isTracker + ";");
            doutp.writeBytes("isTrackerVisible=" + isTrackerVisible + ";");
            doutp.writeBytes("isTrackerSound=" + isTrackerSound + ";");
            doutp.writeBytes("isWorked=" + isWorked + ";");
            doutp.writeBytes("isStationWorked=" + isStationWorked + ";");
            doutp.writeBytes("isConfirmed=" + isConfirmed + ";");
            doutp.writeBytes("isPrefixesEqsl=" + isPrefixesEqsl + ";");
            doutp.writeBytes("isPrefixesLotw=" + isPrefixesLotw + ";");
            doutp.writeBytes("isEqslPrimary=" + isEqslPrimary + ";");
            doutp.writeBytes("isLotwPrimary=" + isLotwPrimary + ";");
            doutp.writeBytes("isEqslSecondary=" + isEqslSecondary + ";\r\n");
            doutp.writeBytes("isLotwSecondary=" + isLotwSecondary + ";\r\n");
            // Keys and passwords of the upload services go through savePassword like the account
            // passwords.
            doutp.writeBytes("qrzLogKey=" + savePassword(qrzLogKey) + ";");
            doutp.writeBytes("isQrzLogAuto=" + isQrzLogAuto + ";");
            doutp.writeBytes("isQrzLogPopUp=" + isQrzLogPopUp + ";\r\n");
            doutp.writeBytes("hrdLogKey=" + savePassword(hrdLogKey) + ";");
            doutp.writeBytes("isHrdLogAuto=" + isHrdLogAuto + ";");
            doutp.writeBytes("isHrdLogPopUp=" + isHrdLogPopUp + ";\r\n");
            doutp.writeBytes("clubLogEmail=" + clubLogEmail + ";");
            doutp.writeBytes("clubLogPassword=" + savePassword(clubLogPassword) + ";");
            doutp.writeBytes("isClubLogAuto=" + isClubLogAuto + ";");
            doutp.writeBytes("isClubLogPopUp=" + isClubLogPopUp + ";\r\n");
            doutp.writeBytes("isWsjtxKeepGrid=" + isWsjtxKeepGrid + ";");
            doutp.writeBytes("isQuietSave=" + isQuietSave + ";");
            doutp.writeBytes("isEqslIgnoreSyncWarning=" + isEqslIgnoreSyncWarning + ";");
            doutp.writeBytes("isLotwIgnoreSyncWarning=" + isLotwIgnoreSyncWarning + ";\r\n");
            doutp.writeBytes("ignoredCountries=" + ignoredCountries + ";\r\n");
            doutp.writeBytes("useGridLength=" + useGridLength + ";\r\n");
            // A ';' inside a command is written as '@', since ';' ends a pair in this file; read
            // turns '@' back into ';'.
            doutp.writeBytes("txOnCatCommand=" + txOnCatCommand.replaceAll(";","@") + ";");
            doutp.writeBytes("txOnCatCommand1=" + txOnCatCommand1.replaceAll(";","@") + ";");
            doutp.writeBytes("txOnCatCommand2=" + txOnCatCommand2.replaceAll(";","@") + ";\r\n");
            doutp.writeBytes("txOffCatCommand=" + txOffCatCommand.replaceAll(";","@") + ";");
            doutp.writeBytes("txOffCatCommand1=" + txOffCatCommand1.replaceAll(";","@") + ";");
            doutp.writeBytes("txOffCatCommand2=" + txOffCatCommand2.replaceAll(";","@") + ";\r\n");
            doutp.writeBytes("catServerAddress=" + catServerAddress + ";");
            doutp.writeBytes("catServerAddress1=" + catServerAddress1 + ";");
            doutp.writeBytes("catServerAddress2=" + catServerAddress2 + ";\r\n");
            doutp.writeBytes("catServerPort=" + catServerPort + ";");
            doutp.writeBytes("catServerPort1=" + catServerPort1 + ";");
            doutp.writeBytes("catServerPort2=" + catServerPort2 + ";\r\n");
            doutp.writeBytes("isCatServerActive=" + isCatServerActive + ";");
            doutp.writeBytes("isCatServerActive1=" + isCatServerActive1 + ";");
            doutp.writeBytes("isCatServerActive2=" + isCatServerActive2 + ";");
            doutp.writeBytes("activeRadio=" + activeRadio + ";");
            doutp.writeBytes("isActiveRadioOnly=" + isActiveRadioOnly + "\r\n");
            doutp.writeBytes("isDigiContestExperiment=" + isDigiContestExperiment + "\r\n");
            doutp.writeBytes("isThemeSwitching=" + isThemeSwitching + ";");
            doutp.writeBytes("isFollowSystemTheme=" + isFollowSystemTheme + ";");
            doutp.writeBytes("isDarkTheme=" + isDarkTheme + "\r\n");
            doutp.writeBytes("preferredLightTheme=" + preferredLightTheme + "\r\n");
            doutp.writeBytes("preferredDarkTheme=" + preferredDarkTheme + "\r\n");
            doutp.writeBytes("flexradioIsLocal=" + flexradioIsLocal + ";");
            doutp.writeBytes("flexradioRemote=" + flexradioRemote + ";");
            doutp.writeBytes("flexradioLocal=" + flexradioLocal + "\r\n");
            doutp.writeBytes("lastWarningDate=" + lastWarningDate + ";");
            doutp.writeBytes("dateWarningsChecked=" + dateWarningsChecked + "\r\n");
            doutp.writeBytes("freqFormat=" + freqFormat + "\r\n");
            doutp.writeBytes("autoSubmissionAllowed=" + autoSubmissionAllowed + "\r\n");
            doutp.writeBytes("isAutoFileSave=" + isAutoFileSave + "\r\n");
            // Only the underlying stream is closed, after all pairs are written.
            doutp = null;
            outs.close();
            // The configuration table is saved only after profile.1 has been written and closed,
            // and a failure here shows the same warning.
            configTableModel.saveFile();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, Messages.getString("Profile.67") //$NON-NLS-1$
                                + ex.getLocalizedMessage(), Messages.getString("Profile.452"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
        }
    }

    static String getDefaultFrequency() {
        return defaultFrequency;
    }

    static String getDefaultMode() {
        return defaultMode;
    }

    static String getDefaultPower() {
        return defaultPower;
    }

    static String getDefaultLocation() {
        return defaultLocation;
    }

    /**
     * The default setters only change memory; the value reaches profile.1 at the next save or
     * saveDefaults.
     */
    static void setDefaultFrequency(String frequency) {
        defaultFrequency = frequency;
    }

    static void setDefaultMode(String mode) {
        defaultMode = mode;
    }

    static void setDefaultPower(String power) {
        defaultPower = power;
    }

    /**
     * Also moves currentConfig to the configuration row whose column 0 equals location. The loop
     * does not stop at a match, so with duplicate ids the last one wins, and with no match
     * currentConfig stays as it was.
     */
    static void setDefaultLocation(String location) {
        defaultLocation = location;
        int rows = configTableModel.getRowCount();
        for (int i = 0; i < rows; i++) {
            if (configTableModel.getValueAt(i, 0).equals(location))
                currentConfig = i;
        }
    }

    static String getQslSource() {
        return qslSource;
    }

    static void setQslSource(String source) {
        qslSource = source;
    }

    /**
     * Writes the whole profile and the configuration table, not just the default fields.
     */
    static void saveDefaults() {
        save();
    }

    static String getLowPowerValue() {
        return lowPowerValue;
    }

    static String getHighPowerValue() {
        return highPowerValue;
    }

    /**
     * Returns myCq, which read and save do not set.
     */
    static String getMyZone() {
        return myCq;
    }

    /**
     * Instance getter; 255 means no offset has been stored.
     */
    int getUTC_Offset() {
        return utcOffset;
    }

    static String getLoc1() {
        return loc1;
    }

    static String getLoc2() {
        return loc2;
    }

    static String getLoc1val() {
        return loc1val;
    }

    static String getLoc2val() {
        return loc2val;
    }

    static String getFrq1() {
        return frq1value;
    }

    static String getFrq2() {
        return frq2value;
    }

    static String getFrq3() {
        return frq3value;
    }

    static String getStrengthValue() {
        return strengthValue;
    }

    /**
     * Returns the call in column 1 of the first row whose additional column 20 is "true", the flag
     * reInit sets on row 0 when it borrows myCallsign; with no such row it falls back to
     * myCallsign.
     */
    static String getMainCallsign() {
        int rows = configTableModel.getRowCount();
        for (int i = 0; i < rows; i++) {
            if (configTableModel.getAdditional(i, 20).equals("true")) return configTableModel.getValueAt(i, 1).toString();
        }
        return myCallsign;
    }

    static String getCallsign() {
        return myCallsign;
    }

    static String getUserName() {
        return myName;
    }

    static String getOperator() {
        return operatorValue;
    }

    /**
     * No-argument form for slot 0, the same value as getComPort(0).
     */
    public static String getComPort() {
        return comPort;
    }

    int getBaudRate() {
        return baudRate;
    }
    
    /**
     * Slots are 0..2; any other index gives an empty string, as with the other string-valued
     * per-slot getters, while int getters return -1 and boolean ones false.
     */
    public static String getComPort(int p) {
    	if (p == 0) return comPort;
        if (p == 1) return comPort2;
        if (p == 2) return comPort3;
    	return "";
    }
    
    static int getBaudRate(int p) {
    	if (p == 0) return baudRate;
    	if (p == 1) return baudRate2;
    	if (p == 2) return baudRate3;
    	return -1;
    }
    
    static String getRadioManufacturer(int m) {
    	if (m == 0) return radioManufacturer;
    	if (m == 1) return radioManufacturer2;
    	if (m == 2) return radioManufacturer3;
    	return "";
    }
    
    /**
     * Instance getter for slot 0 only; getRadioModel(int) covers all three slots.
     */
    String getRadioModel() {
        return radioModel;
    }
    
    static String getRadioModel(int m) {
    	if (m == 0) return radioModel;
    	if (m == 1) return radioModel2;
    	if (m == 2) return radioModel3;
    	return "";
    }

    static boolean isAutoRefresh(int p) {
    	if (p == 0) return isAutoRefresh;
    	if (p == 1) return isAutoRefresh2;
    	if (p == 2) return isAutoRefresh3;
    	return false;
    }

    static int getAutoRefreshRate(int p) {
    	if (p == 0) return autoRefreshRate;
    	if (p == 1) return autoRefreshRate2;
    	if (p == 2) return autoRefreshRate3;
    	return -1;
    }

    static boolean isDebug(int p) {
    	if (p == 0) return isDebug;
    	if (p == 1) return isDebug2;
    	if (p == 2) return isDebug3;
    	return false;
    }

    static boolean isAutoUpdates(int p) {
    	if (p == 0) return isAutoUpdates;
    	if (p == 1) return isAutoUpdates2;
    	if (p == 2) return isAutoUpdates3;
    	return false;
    }

    /**
     * An out-of-range slot is ignored, as in the other per-slot setters, and nothing is saved
     * until save runs.
     */
    static void setComPort(int p, String cp) {
    	if (p == 0) comPort = cp;
    	else if (p == 1) comPort2 = cp;
    	else if (p == 2) comPort3 = cp;
    }

    static boolean getIsDebug() {
        return isDebug;
    }

    /**
     * Joins the two registration values with ';'.
     */
    static String getReg() {
        return reg1 + ";" + reg2;
    }

    /**
     * Splits id with '-' and ';' into four integers v, i, l and h, stores two derived numbers and
     * saves. For v=1, i=19, l=5, h=2: reg1 = 1*10000 + (19-1)/9 = 10002 and reg2 = (2*10000 + 5)*3
     * + 10002 = 70017. A parse failure keeps the defaults v=0, i=1, l=0, h=0 for the tokens not
     * yet read.
     */
    static void setReg(String id) {
        Tokenizer tok = new Tokenizer(id, '-', ';');
        int v = 0, i = 1, l = 0, h = 0;
        try {
            v = Integer.valueOf(tok.getNextToken());
            i = Integer.valueOf(tok.getNextToken());
            l = Integer.valueOf(tok.getNextToken());
            h = Integer.valueOf(tok.getNextToken());
        } catch (Exception e) {}
        // (i - 1) / 9 is integer division, so i from 1 to 9 adds 0 and i from 10 to 18 adds 1.
        int r1 = v * 10000 + (i - 1) / 9;
        reg1 = Integer.valueOf(r1).toString();
        reg2 = Integer.valueOf((h * 10000 + l) * 3 + r1).toString();
        save();
    }

    static String getBackupPath() {
        return backupPath;
    }

    /**
     * Only the exact text "T" counts as true.
     */
    static boolean getAutoValue() {
        if (defaultAuto.equals("T")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    static void setDefaultAutoValue(boolean value) {
        if (value) {
            defaultAuto = "T"; //$NON-NLS-1$
        } else {
            defaultAuto = "F"; //$NON-NLS-1$
        }
    }

    /**
     * Changes slot 0's model only; setRadioModel(int, String) covers the other slots.
     */
    static void setRadioModel(String model) {
        radioModel = model;
    }

    /**
     * 2 and 3 select the suffixed accounts; 1 and every other id fall back to the first set,
     * whereas set_eQslUser ignores ids outside 1..3.
     */
    static String get_eQSL_User() {
        if (default_eQslId == 2)
            return eQSL_User2;
        else if (default_eQslId == 3)
            return eQSL_User3;
        return eQSL_User;
    }

    /**
     * Same selection as get_eQSL_User, but for an explicit id rather than default_eQslId.
     */
    static String get_eQSL_Users(int id) {
        if (id == 2)
            return eQSL_User2;
        else if (id == 3)
            return eQSL_User3;
        return eQSL_User;
    }

    /**
     * Same rule as get_eQSL_User, applied to the three password fields.
     */
    static String get_eQSL_Password() {
        if (default_eQslId == 2)
            return eQSL_Password2;
        else if (default_eQslId == 3)
            return eQSL_Password3;
        return eQSL_Password;
    }

    static String get_eQSL_Passwords(int id) {
        if (id == 2)
            return eQSL_Password2;
        else if (id == 3)
            return eQSL_Password3;
        return eQSL_Password;
    }

    /**
     * True only for "Y"; "N", an empty string or "T" all count as false.
     */
    static boolean is_eQSL_Auto() {
        if (eQSL_Auto.equals("Y"))
            return true;
        else
            return false;
    }

    static boolean is_eQSL_Manual() {
        if (eQSL_Manual.equals("Y"))
            return true;
        else
            return false;
    }

    /**
     * Same selection as get_eQSL_User, driven by defaultLotwId.
     */
    static String getLoTW_User() {
        if (defaultLotwId == 2)
            return lotw_User2;
        else if (defaultLotwId == 3)
            return lotw_User3;
        return lotw_User;
    }

    static String getLoTW_Users(int id) {
        if (id == 2)
            return lotw_User2;
        else if (id == 3)
            return lotw_User3;
        return lotw_User;
    }

    static String getLoTW_Password() {
        if (defaultLotwId == 2)
            return lotw_Password2;
        else if (defaultLotwId == 3)
            return lotw_Password3;
        return lotw_Password;
    }

    /**
     * An explicit id 2 or 3 picks the suffixed password; every other id gives the first.
     */
    static String getLoTW_Passwords(int id) {
        if (id == 2)
            return lotw_Password2;
        else if (id == 3)
            return lotw_Password3;
        return lotw_Password;
    }

    static boolean is_lotw_Auto() {
        if (lotw_Auto.equals("Y"))
            return true;
        else
            return false;
    }

    static boolean is_lotw_Manual() {
        if (lotw_Manual.equals("Y"))
            return true;
        else
            return false;
    }

    /**
     * The three date-format buttons only flag the change; the constructor clears the flag.
     */
    static void intDateRadioButton_actionPerformed(ActionEvent e) {
        dateFormatChanged = true;
    }

    static void euroDateRadioButton_actionPerformed(ActionEvent e) {
        dateFormatChanged = true;
    }

    static void usDateRadioButton_actionPerformed(ActionEvent e) {
        dateFormatChanged = true;
    }

    static boolean isAssumeElectronicSentQsl() {
        return isAssumeElectronicSentQsl;
    }

    static boolean isAssumeElectronicReceivedQsl() {
        return isAssumeElectronicReceivedQsl;
    }

    static void setAssumeElectronicSentQsl(boolean isSelected) {
        isAssumeElectronicSentQsl = isSelected;
    }

    static void setAssumeElectronicReceivedQsl(boolean isSelected) {
        isAssumeElectronicReceivedQsl = isSelected;
    }

    static String getWebHome() {
        return webHome;
    }

    /**
     * Joins host and port with a colon, so the defaults give "localhost:7300".
     */
    static String getDxcSpec() {
        return dxcHost + ":" + dxcPort; //$NON-NLS-1$
    }

    static String getSSID() {
        return ssid;
    }

    /**
     * The string flags are true only for exactly "T"; isAlternativeIo is the only one here that
     * also accepts "t".
     */
    static boolean isDxcAuto() {
        if (dxcAuto.equals("T")) //$NON-NLS-1$
            return true;
        else
            return false;
    }

    static boolean isSpotLogAuto() {
        if (spotLogAuto.equals("T")) //$NON-NLS-1$
            return true;
        else
            return false;
    }

    static boolean isShowLast() {
        if (showLast.equals("T")) //$NON-NLS-1$
            return true;
        else
            return false;
    }

    static boolean isConvertModes() {
        if (convertModes.equals("T")) //$NON-NLS-1$
            return true;
        else
            return false;
    }

    /**
     * Turns the current configuration's degrees, minutes and seconds (additional columns 6, 7 and
     * 8) into decimal degrees, negated when column 5 is "S": 45, 30 and 36 with "S" give 45 + 0.5
     * + 0.01, about -45.51. A missing or non-numeric part makes it return an empty string.
     */
    static String getLatitude() {
        String curr = "";
        try {
            double lat_d = 0, lat_m = 0, lat_s = 0, lat = 0;
            configTableModel.getAdditional(currentConfig, 6);
            lat_d = Double.valueOf(configTableModel.getAdditional(currentConfig, 6));
            lat_m = Double.valueOf(configTableModel.getAdditional(currentConfig, 7));
            lat_s = Double.valueOf(configTableModel.getAdditional(currentConfig, 8));
            lat = lat_d + lat_m / 60 + lat_s / 3600;
            if (configTableModel.getAdditional(currentConfig, 5).equals("S")) lat = -lat; //$NON-NLS-1$
            curr = Double.valueOf(lat).toString();
        } catch (Exception e) {}
        return curr;
    }

    /**
     * Same conversion with columns 10, 11 and 12 and hemisphere column 9, negated for "W": 10, 15
     * and 0 with "W" give -10.25.
     */
    static String getLongitude() {
        String curr = "";
        try {
            double lon_d = 0, lon_m = 0, lon_s = 0, lon = 0;
            lon_d = Double.valueOf(configTableModel.getAdditional(currentConfig, 10));
            lon_m = Double.valueOf(configTableModel.getAdditional(currentConfig, 11));
            lon_s = Double.valueOf(configTableModel.getAdditional(currentConfig, 12));
            lon = lon_d + lon_m / 60 + lon_s / 3600;
            if (configTableModel.getAdditional(currentConfig, 9).equals("W")) lon = -lon; //$NON-NLS-1$
            curr = Double.valueOf(lon).toString();
        } catch (Exception e) {}
        return curr;
    }

    static String getUnit() {
        return measurementUnit;
    }

    /**
     * AUTO or ASK when endTimeMode matches the localized text for that choice, ignoring case;
     * EMPTY otherwise.
     */
    static int getEndTimeMode() {
        if (endTimeMode.equalsIgnoreCase(Messages.getString("Profile.474"))) { //$NON-NLS-1$
            return AUTO;
        } else if (endTimeMode.equalsIgnoreCase(Messages.getString("Profile.475"))) {
            return ASK;
        }
        return EMPTY;
    }

    static String get_eQSL_Path() {
        return eQSL_Path;
    }

    static String get_lotw_Path() {
        return lotw_Path;
    }

    static String get_tqslPath() {
        return tqslPath;
    }

    /**
     * Splits on any character of delim, dropping empty runs and trimming each piece: "A, B,,C"
     * with "," gives {"A", "B", "C"}, while ", ," gives one empty string, because " " is a token
     * that trims to empty. An empty input returns a zero-length array.
     */
    public static String[] stringToArray(String str, String delim) {
        StringTokenizer tok = new StringTokenizer(str, delim, false);
        String[] arr = new String[tok.countTokens()];
        int ix = 0;
        while (tok.hasMoreTokens()) {
            arr[ix ++] = tok.nextToken().trim();
        }
        return arr;
    }

    /**
     * The comma-separated locations string from tqslLocs, split and trimmed into an array.
     */
    static String[] get_tqslLocations () {
        return stringToArray(tqslLocations, ",");
    }

    /**
     * Slot index 0..2; any other id gives false.
     */
    static boolean getIsS_meter(int id) {
        if (id == 0)
            return isS_meter;
        else if (id == 1)
            return isS_meter2;
        else if (id == 2)
            return isS_meter3;
        return false;
    }

    /**
     * Same splitting as get_tqslLocations, applied to the eQslNicknames list.
     */
    static String[] get_eqslNicknames() {
        return stringToArray(eQslNicknames, ",");
    }
    
    /**
     * Additional column 30 of the current configuration, which reInit fills from myNickname.
     */
    static String getCurrectNickname() {
        return configTableModel.getAdditional(currentConfig, 30);
    }

    /**
     * Finds the first row whose id in column 0 matches config and returns its additional column
     * 15; returns an empty string when no row matches.
     */
    static String getTqslLocation (String config) {
        int rows = configTableModel.getRowCount();
        for (int i = 0; i < rows; i ++) {
            if (configTableModel.getValueAt(i, 0).equals(config)) return configTableModel.getAdditional(i, 15);
        }
        return "";
    }

    static String getTelnetPassword() {
        return telnetPassword;
    }

    /**
     * Returns dxcHost, the same host getDxcSpec uses; telnetHostName is not read here.
     */
    static String getTelnetHost() {
        return dxcHost;
    }

    /**
     * Integer.parseInt throws NumberFormatException when dxcPort is not a whole number.
     */
    static int getTelnetPort() {
        return Integer.parseInt(dxcPort);
    }

    /**
     * Loads up to maxClusterEntries non-empty lines of cluster.dat into clusterTable. If the file
     * cannot be opened it writes a two-entry default file, reopens it and shows a message; if that
     * also fails, ins stays null, the read throws and false is returned. clusterEntries is not
     * reset, so a repeated call appends after the entries already stored.
     */
    static boolean readClusters() {
        String line = ""; //$NON-NLS-1$
        InputStream ins = null;
        try {
            ins = new FileInputStream(JLog.confPath + "cluster.dat"); //$NON-NLS-1$
        } catch (IOException ex) {
            try {
                OutputStream outs = new FileOutputStream(JLog.confPath + "cluster.dat"); //$NON-NLS-1$
                DataOutput doutp = new DataOutputStream(outs);
                doutp.writeBytes("DXC,localhost,7373\nN0CALL,\"203.0.113.10\",23"); //$NON-NLS-1$
                outs.close();
                ins = new FileInputStream(JLog.confPath + "cluster.dat"); //$NON-NLS-1$
                JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, 
                		Messages.getString("Profile.488"), //$NON-NLS-1$
                                Messages.getString("Profile.489"), JOptionPane.WARNING_MESSAGE);  //$NON-NLS-1$
            } catch (Exception e) {}
        }
        try {
            DataInput dinp = new DataInputStream(ins);
            // line starts as "" so the loop is entered at least once; it ends at end of file or
            // when the table is full.
            while (line != null && clusterEntries < maxClusterEntries) {
                line = dinp.readLine();
                if (line != null && line.length() > 0) {
                    Tokenizer tok = new Tokenizer(line, ',', '\t');
                    String token = tok.getNextToken();
                    if (token.length() > 2 && token.charAt(0) == '\"') {
                        token = token.substring(1, token.length() - 1);
                    }
                    // The whole raw line is stored, not the first token; blank lines are skipped
                    // and do not use a slot.
                    clusterTable[clusterEntries] = line;
                    clusterEntries++;
                }
            }
            dinp = null;
            ins.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Seconds between backups for four localized choices, 3600, 10800, 86400 or 604800; -1 when
     * the stored text matches none of them.
     */
    static int getBackupFrequency() {
        if (backupFrequency.equalsIgnoreCase(Messages.getString("Profile.492"))) { //$NON-NLS-1$
            return 60 * 60;// 1 hour
        } else if (backupFrequency.equalsIgnoreCase(Messages.getString("Profile.493"))) {
            return 60 * 60 * 3;// 3 hours
        } else if (backupFrequency.equalsIgnoreCase(Messages.getString("Profile.494"))) {
            return 60 * 60 * 24;// 1 day
        } else if (backupFrequency.equalsIgnoreCase(Messages.getString("Profile.495"))) {
            return 60 * 60 * 24 * 7;// 1 week
        }
        return -1;
    }

    static long getLastBackup() {
        return lastBackup;
    }

    /**
     * Stamps lastBackup with the time from utcKeeper without saving; errors, such as a null
     * utcKeeper, are printed to standard error and leave the old stamp.
     */
    static void setLastBackup() {
        try {
            lastBackup = utcKeeper.getToday().getTime().getTime();
        } catch (Exception ex) {
            System.err.println("jLog Profile (slb): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Seconds between update checks, 86400, 604800 or 2592000 (30 days), or -1 when the stored
     * text matches none of the three localized choices.
     */
    static long getUpdatesFrequency() {
        if (updatesFrequency.equalsIgnoreCase(Messages.getString("Profile.497"))) { //$NON-NLS-1$
            return 60 * 60 * 24;// 1 day
        } else if (updatesFrequency.equalsIgnoreCase(Messages.getString("Profile.498"))) {
            return 60 * 60 * 24 * 7;// 1 week
        } else if (updatesFrequency.equalsIgnoreCase(Messages.getString("Profile.499"))) {
            return 60 * 60 * 24 * 30;// 1 month
        }
        return -1;
    }

    static long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Unlike setLastBackup, saves the whole profile right after stamping.
     */
    static void setLastUpdate() {
        try {
            lastUpdate = utcKeeper.getToday().getTime().getTime();
            save();
        } catch (Exception ex) {
            System.err.println("jLog Profile (slu): " + ex.getLocalizedMessage());
        }
    }

    /**
     * Indexes outside 0..9 give an empty string. The trace line only fires for multiples of 9,
     * which among valid indexes are slots 0 and 9.
     */
    static String getFlexColumn(int ix) {
        if (Core.trace > 2 && ix % 9 == 0 && ix >= 0 && ix < flexColumns.length)
            System.out.println("Profile: getFlexColumn(" + ix + ")=" + flexColumns[ix]);
        if (ix >= 0 && ix < flexColumns.length) return flexColumns[ix];
        return "";
    }

    /**
     * Out-of-range indexes are ignored; the new name reaches profile.1 at the next save.
     */
    static void setFlexColumn(int ix, String name) {
        if (Core.trace > 2 && ix % 9 == 0)
            System.out.println("Profile: setFlexColumn(" + ix + ", " + name + ")");
        if (ix >= 0 && ix < flexColumns.length) {
            flexColumns[ix] = name;
        }
    }

    static int getCountryCode() {
        return myCountryCode;
    }

    /**
     * Compares without regard to case, so "t" also counts as true.
     */
    static boolean isAlternativeIo() {
        if (altIo.equalsIgnoreCase("T")) return true;
        return false;
    }

    static String getActiveContestIds() {
        return activeContestIds;
    }

    /**
     * The contest and frequency setters below save the whole profile right after each change.
     */
    static void saveActiveContestIds(String str) {
        activeContestIds = str;
        save();
    }

    static String getActiveContestIdsCabrilloLength () {
       return activeContestIdsCabrilloLength;
    }

    static void setActiveContestIdsCabrilloLength (String str) {
       activeContestIdsCabrilloLength = str;
       save();
    }

    static String getActiveContestIdsExchFormat () {
        return activeContestIdsExchFormat;
    }

    static void setActiveContestIdsExchFormat (String str) {
       activeContestIdsExchFormat = str;
       save(); 
    }

    static String getActiveContestId() {
        return activeContestId;
    }

    static void setActiveContestId(String str) {
        activeContestId = str;
        save();
    }
    
    static String getExchangeFormatIndex () {
       return exchangeFormatIndex;
    }

    static void setExchangeFormatIndex (String fmtIx) {
       exchangeFormatIndex = fmtIx;
       save();
    }

    static String getCabrilloLength () {
       return cabrilloLength;
    }

    static void setCabrilloLength (String len) {
       cabrilloLength = len;
       save();
    }

    static String getActiveFreqs() {
        return activeFreqs;
    }

    static void saveActiveFreqs(String str) {
        activeFreqs = str;
        save();
    }

    static String getSpotsColumnWidths() {
        return spotsColumnWidths;
    }

    static void setSpotsColumnWidths(String str) {
        spotsColumnWidths = str;
        save();
    }

    /**
     * Compares without regard to case; a slot outside 0..2 gives false.
     */
    static boolean isDTR(int p) {
    	if (p == 0) {
	        if (DTR.equalsIgnoreCase("T")) {
	            return true;
	        }
    	} else if (p == 1) {
	        if (DTR2.equalsIgnoreCase("T")) {
	            return true;
	        }
    	} else if (p == 2) {
    		if (DTR3.equalsIgnoreCase("T")) {
    			return true;
    		}
    	}
        return false;
    }

    /**
     * Stores the flag for slot p as "T"/"F", then applies it to that slot's port stream. Any
     * exception or linkage error, including a slot without a stream, is swallowed, so the stored
     * flag can change while the port does not.
     */
    static void setDTR(int p, boolean isDTR ) {
        try {
        	if (p == 0) {
	            if (isDTR) {
	                DTR = "T";
	            } else {
	                DTR = "F";
	            }
        	} else if (p == 1) {
	            if (isDTR) {
	                DTR2 = "T";
	            } else {
	                DTR2 = "F";
	            }
        	} else if (p == 2) {
        		if (isDTR) {
        			DTR3 = "T";
        		} else {
        			DTR3 = "F";
        		}
        	}
			RadioController.radioDataTable[p].oStream.setDTR(isDTR);
        } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {}
    }

    /**
     * Instance method; a slot outside 0..2 gives an empty string.
     */
    String getFlowControlMode(int p) {
    	if (p == 0) return flowControlMode;
    	if (p == 1) return flowControlMode2;
    	if (p == 2) return flowControlMode3;
    	return "";
    }

    /**
     * Stores mode for slot p, then sets the slot's stream in two steps, each in its own try. RTS
     * is raised for "RTS ON" and lowered for any other mode. The mode text is then matched against
     * six localized names giving codes 2, 1, 3, 8, 4 and 12, with 0 for anything else; the second
     * step runs even when the first fails.
     */
    static void setFlowControlMode(int p, String mode) {
    	if (p == 0) flowControlMode = mode;
    	else if (p == 1) flowControlMode2 = mode;
    	else if (p == 2) flowControlMode3 = mode;
    	// A null stream makes both steps throw inside their try blocks, so only the stored text
    	// changes.
    	CommOutputStream oStream = RadioController.radioDataTable[p].oStream;
        try {
	        // "RTS ON" also sets mode 0 here, and the lookup below sets 0 again unless one of the
	        // localized names equals it.
	        if (mode.equals("RTS ON")) {
	            if (!oStream.getRTS()) {
	                oStream.setRTS(true);
	            }
	            oStream.setFlowControlMode(0);
	        } else {
	            if (oStream.getRTS()) {
	                oStream.setRTS(false);
	            }
	        }
        } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {}
        try {
	        // Each name is fetched from Messages at call time, so the match follows the active
	        // language of those strings.
	        if (mode.equals(Messages.getString("Profile.65"))) { //$NON-NLS-1$
	            oStream.setFlowControlMode(2);
	        } else if (mode.equals(Messages.getString("Profile.64"))) {
	            oStream.setFlowControlMode(1);
	        } else if (mode.equals(Messages.getString("Profile.63"))) {
	            oStream.setFlowControlMode(3);
	        } else if (mode.equals(Messages.getString("Profile.62"))) {
	            oStream.setFlowControlMode(8);
	        } else if (mode.equals(Messages.getString("Profile.61"))) {
	            oStream.setFlowControlMode(4);
	        } else if (mode.equals(Messages.getString("Profile.60"))) {
	            oStream.setFlowControlMode(12);
	        } else {
	            oStream.setFlowControlMode(0);
	        }
        } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {}
    }
    
    /**
     * Slot 0..2; other indexes are ignored, and the rate is saved only with the next save.
     */
    static void setAutoRefreshRate (int ix, int val) {
    	if (ix == 0)
    		autoRefreshRate = val;
    	else if (ix == 1)
    		autoRefreshRate2 = val;
    	else if (ix == 2)
    		autoRefreshRate3 = val;
    }
    
    static void setIsDebug (int ix, boolean val) {
    	if (ix == 0)
    		isDebug = val;
    	else if (ix == 1)
    		isDebug2 = val;
    	else if (ix == 2)
    		isDebug3 = val;
    }
    
    static int get_eQslId() {
    	return default_eQslId;
    }
    
    /**
     * No range check: ids other than 1..3 are stored, and the getters then treat them like id 1.
     */
    static void set_eQslId(int id) {
		default_eQslId = id;
    }

    /**
     * Writes only for ids 1..3, so a default_eQslId that the getters treat as the first account,
     * such as 0, changes nothing here.
     */
    static void set_eQslUser(String usr) {
    	if (default_eQslId == 1)
    		eQSL_User = usr;
    	else if (default_eQslId == 2)
    		eQSL_User2 = usr;
    	else if (default_eQslId == 3)
    		eQSL_User3 = usr;
    }
    
    /**
     * Same 1..3 rule for an explicit id; other ids are ignored.
     */
    static void set_eQslUsers(int id, String usr) {
    	if (id == 1)
    		eQSL_User = usr;
    	else if (id == 2)
    		eQSL_User2 = usr;
    	else if (id == 3)
    		eQSL_User3 = usr;
    }
    
    static void set_eQslPasswords(int id, String pw) {
    	if (id == 1)
    		eQSL_Password = pw;
    	else if (id == 2)
    		eQSL_Password2 = pw;
    	else if (id == 3)
    		eQSL_Password3 = pw;
    }
    
    static int getLoTW_Id() {
    	return defaultLotwId;
    }
    
    static void setLoTW_Id(int id) {
		defaultLotwId = id;
    }
    
    /**
     * Writes only when defaultLotwId is 1, 2 or 3; other values leave every user field unchanged.
     */
    static void setLoTW_User(String usr) {
    	if (defaultLotwId == 1)
    		lotw_User = usr;
    	else if (defaultLotwId == 2)
    		lotw_User2 = usr;
    	else if (defaultLotwId == 3)
    		lotw_User3 = usr;
    }

    static void setLoTW_Users(int id, String usr) {
    	if (id == 1)
    		lotw_User = usr;
    	else if (id == 2)
    		lotw_User2 = usr;
    	else if (id == 3)
    		lotw_User3 = usr;
    }
    
    /**
     * Same 1..3 rule as setLoTW_Users; other ids leave every password unchanged.
     */
    static void setLoTW_Passwords(int id, String pw) {
    	if (id == 1)
    		lotw_Password = pw;
    	else if (id == 2)
    		lotw_Password2 = pw;
    	else if (id == 3)
    		lotw_Password3 = pw;
    }
    
    /**
     * True when any of the five automatic lookup flags is exactly "T"; the manual flags are not
     * considered.
     */
    static boolean isQrzAutoLookup() {
    	if (qrzAutoGrid.equals("T") ||
    	qrzAutoQTH.equals("T") ||
    	qrzAutoAddress.equals("T") ||
    	qrzAutoPos.equals("T") ||
    	qrzAutoName.equals("T"))
    		return true;
    	return false;
    }

    static boolean isQrzAutoName() {
        if (qrzAutoName.equals("T"))
            return true;
        else
            return false;
    }

    static boolean isQrzAutoQTH() {
        if (qrzAutoQTH.equals("T"))
            return true;
        else
            return false;
    }

    static boolean isQrzAutoAddress() {
        if (qrzAutoAddress.equals("T"))
            return true;
        else
            return false;
    }

    static boolean isQrzAutoPos() {
        if (qrzAutoPos.equals("T"))
            return true;
        else
            return false;
    }

    static boolean isQrzAutoGrid() {
        if (qrzAutoGrid.equals("T"))
            return true;
        else
            return false;
    }

    static boolean isQrzManualName() {
        if (qrzManName.equals("T"))
            return true;
        else
            return false;
    }

    static boolean isQrzManualQTH() {
        if (qrzManQTH.equals("T"))
            return true;
        else
            return false;
    }

    static boolean isQrzManualAddress() {
        if (qrzManAddress.equals("T"))
            return true;
        else
            return false;
    }

    static boolean isQrzManualPos() {
        if (qrzManPos.equals("T"))
            return true;
        else
            return false;
    }

    static boolean isQrzManualGrid() {
        if (qrzManGrid.equals("T"))
            return true;
        else
            return false;
    }

    static String getQrzUser() {
        return qrzUser;
    }

    static String getQrzPassword() {
        return qrzPassword;
    }
    
    static String getWinkeyerPort() {
    	return winkeyerPort;
    }
    
    /**
     * Slot 0..2; any other id gives false.
     */
    static boolean isTcpIpPort(int id) {
    	if (id == 0) return isTcpIpPort;
    	if (id == 1) return isTcpIpPort2;
    	if (id == 2) return isTcpIpPort3;
    	return false;
    }
    
    static String getTcpIpAddress(int id) { 
    	if (id == 0) return tcpIpAddress;
    	if (id == 1) return tcpIpAddress2;
    	if (id == 2) return tcpIpAddress3;
    	return "";
    }
    
    static String getTcpIpPort(int id)	{ 
    	if (id == 0) return tcpIpPort;
    	if (id == 1) return tcpIpPort2;
    	if (id == 2) return tcpIpPort3;
    	return "";
    }
    
    /**
     * Slot 0..2; any other id gives an empty string, as with getLoggingPort below.
     */
    static String getLoggingAddress(int id) {
    	if (id == 0) return loggingAddress;
    	if (id == 1) return loggingAddress2;
    	if (id == 2) return loggingAddress3;
    	return "";
    }
    
    static String getLoggingPort(int id) { 
    	if (id == 0) return loggingPort;
    	if (id == 1) return loggingPort2;
    	if (id == 2) return loggingPort3;
    	return "";
    }
    
    static void setQrzUser(String user) {
        qrzUser = user;
    }

    static void setQrzPassword(String password) {
        qrzPassword = password;
    }

    static String getHamQTH_User() {
        return hamQTH_User;
    }

    static String getHamQTH_Password() {
        return hamQTH_Password;
    }

    static void setHamQTH_User(String user) {
        hamQTH_User = user;
    }

    static void setHamQTH_Password(String password) {
        hamQTH_Password = password;
    }

    static boolean isShowFilenameInTitle() {
        if (filenameInTitle.equals("T"))
            return true;
        else
            return false;
    }

    /**
     * 1-based: ix 1 to 3 map to viewColumns[0] to viewColumns[2]; any other ix gives an empty
     * string.
     */
    static String getViewColumn(int ix) {
        if (ix > 0 && ix <= viewColumns.length) return viewColumns[ix - 1];
        return "";
    }

    /**
     * Saves the profile even when ix is out of range and nothing changed.
     */
    static void setViewColumn(int ix, String line) {
        if (ix > 0 && ix <= viewColumns.length) viewColumns[ix  - 1] = line;
        save();
    }

    static String getModes() {
        return activeModes;
    }

    static void setModes(String line) {
        activeModes = line;
        save();
    }

    /**
     * 0-based with no bounds check, so an id outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    static String getPrintSetupValues (int id) {
        return printSetupValues[id];
    }

    /**
     * Same 0-based rule as the getter; it saves the profile right away after storing the line.
     */
    static void setPrintSetupValues(int id, String line) {
        printSetupValues[id] = line;
        save();
    }

    static String getXmx () {
    	return Xmx;
    }
    
    /**
     * Only changes memory; the value is written with the next save.
     */
    static void setXmx (String val) {
    	Xmx = val;
    }
    
    static String getUpdatesString () {
    	return updatesString;
    }
    
    static String getLotwDateLimit() {
    	return lotwDateLimit;
    }
    
    static void setLotwDateLimit (String dt) {
    	lotwDateLimit = dt;
    }
    
    static String getRadioSyncDelay () {
    	return radioSyncDelay;
    }
    
    static void setRadioSyncDelay (String dly) {
    	radioSyncDelay = dly;
    }
    
    /**
     * Buttons are numbered 1 to 4; any other number gives an empty string.
     */
    static String getModeButton (int btn) {
    	if (btn == 1) return modeButton1;
    	if (btn == 2) return modeButton2;
    	if (btn == 3) return modeButton3;
    	if (btn == 4) return modeButton4;
    	return "";
    }
    
    /**
     * Numbers outside 1..4 are ignored, and nothing is saved until save runs.
     */
    static void setModeButton (int btn, String val) {
    	if (btn == 1) modeButton1 = val;
    	else if (btn == 2) modeButton2 = val;
    	else if (btn == 3) modeButton3 = val;
    	else if (btn == 4) modeButton4 = val;
    }
    
    static String getDigModeButton () {
    	return digModeButton;
    }
    
    static void setDigModeButton (String val) {
    	digModeButton = val;
    }
    
	static long getSkipVersion() {
		return skipVersion;
	}

    /**
     * Saves right away, unlike most plain setters here.
     */
    static void setSkipVersion (long version) {
    	skipVersion = version;
    	save();
    }
    
    /**
     * Sets 1 and 2 map to udSet[0] and udSet[1]; anything else gives an empty string.
     */
    static String getUserDefColumnNames (int set) {
    	if (set < 1 || set > 2) return "";
    	return udSet[set - 1];
    }
    
    static void setUserDefColumnNames (int set, String value) {
    	if (set >= 1 && set <= 2)
    		udSet[set - 1] = value;
    }
    
    /**
     * Converts the 0-based stored index to 1-based, so a stored udSet=0 reads as set 1.
     */
    static int getActiveUserDefColumnSet() {
    	return udActiveSet + 1;
    }
    
    /**
     * Takes a 1-based set and stores it 0-based, with no range check.
     */
    static void setActiveUserDefColumnSet (int active) {
    	udActiveSet = active - 1;
    }
    
    boolean isAddAutoUserDef () {
    	return isAddAutoUserDef;
    }
    
    static void setIsAddAutoUserDef (boolean isAuto) {
    	isAddAutoUserDef = isAuto;
    }
    
    static void setBaudRate (int p, int br) {
    	if (p == 0) baudRate = br;
    	else if (p == 1) baudRate2 = br;
    	else if (p == 2) baudRate3 = br;
    }
    
    static void setRadioManufacturer (int p, String man) {
    	if (p == 0) radioManufacturer = man;
    	else if (p == 1) radioManufacturer2 = man;
    	else if (p == 2) radioManufacturer3 = man;
    }
    
    static void setRadioModel (int p, String model) {
    	if (p == 0) radioModel = model;
    	else if (p == 1) radioModel2 = model;
    	else if (p == 2) radioModel3 = model;
    }

    /**
     * Instance method with the same effect as the static setAutoUpdates.
     */
    void setAutoUpdatesMode (int ix, boolean isAutoMode) {
    	if (ix == 0) isAutoUpdates = isAutoMode;
    	else if (ix == 1) isAutoUpdates2 = isAutoMode;
    	else if (ix == 2) isAutoUpdates3 = isAutoMode;
    }
    
    static void setAutoRefresh (int p, boolean ar) {
    	if (p == 0) isAutoRefresh = ar;
    	else if (p == 1) isAutoRefresh2 = ar;
    	else if (p == 2) isAutoRefresh3 = ar;
    }
    
    static void setAutoUpdates (int p, boolean au) {
    	if (p == 0) isAutoUpdates = au;
    	else if (p == 1) isAutoUpdates2 = au;
    	else if (p == 2) isAutoUpdates3 = au;
    }
    
    /**
     * Slot 0..2; other slots are ignored and the path is saved only with the next save.
     */
    static void setWsjtxLogPath (int p, String path) {
    	if (p == 0) wsjtxLogPath = path;
    	else if (p == 1) wsjtxLogPath2 = path;
    	else if (p == 2) wsjtxLogPath3 = path;
    }
    
    static void setWinkeyerPort (String path) {
    	winkeyerPort = path;
    }
    
    static void setIsTcpIpPort (int id, boolean value) {
    	if (id == 0) isTcpIpPort = value;
    	else if (id == 1) isTcpIpPort2 = value;
    	else if (id ==2) isTcpIpPort3 = value;
    }
    
    static void setTcpIpAddress (int id, String address) {
    	if (id == 0) tcpIpAddress = address;
    	else if (id == 1) tcpIpAddress2 = address;
    	else if (id == 2) tcpIpAddress3 = address;
    }
    
    static void setTcpIpPort (int id, String port) {
    	if (id == 0) tcpIpPort = port;
    	else if (id == 1) tcpIpPort2 = port;
    	else if (id == 2) tcpIpPort3 = port;
    }
    
    static void setLoggingAddress (int id, String address) {
    	if (id == 0) loggingAddress = address;
    	else if (id == 1) loggingAddress2 = address;
    	else if (id == 2) loggingAddress3 = address;
    }
    
    static void setLoggingPort (int id, String port) {
    	if (id == 0) loggingPort = port;
    	else if (id == 1) loggingPort2 = port;
    	else if (id == 2) loggingPort3 = port;
    }
 
    static void setIsS_meter (int id, boolean value) {
    	if (id == 0) isS_meter = value;
    	else if (id == 1) isS_meter2 = value;
    	else if (id == 2) isS_meter3 = value;
    }
    
    static boolean getIsActiveRadioOnly () {
    	return isActiveRadioOnly;
    }
 
    static int getActiveRadio() {
    	return activeRadio;
    }
 
    static void setIsActiveRadioOnly(boolean val) {
    	isActiveRadioOnly = val;
    }
 
    /**
     * Values outside 0..2 are ignored, leaving the current slot.
     */
    static void setActiveRadio(int val) {
    	if (val >= 0 && val < 3) activeRadio = val;
    }
    
    /**
     * Additional column 14 of the current configuration, filled by reInit from myEmail.
     */
    static String getCurrentConfigEmail() {
    	return configTableModel.getAdditional(currentConfig, 14);
    }
    
    /**
     * Additional column 31 of the current configuration, filled by reInit from myQrzKey.
     */
    static String getCurrentConfigQRZLogKey() {
    	return configTableModel.getAdditional(currentConfig, 31);
    }
    
    static String getCurrentConfigStreet() {
    	return configTableModel.getAdditional(currentConfig, 1);
    }
    
    /**
     * Reads value column 4, which reInit fills from myCity, and converts it with toString.
     */
    static String getCurrentConfigCity() {
    	return configTableModel.getValueAt(currentConfig, 4).toString();
    }
    
    static String getCurrentConfigPostalCode() {
    	return configTableModel.getAdditional(currentConfig, 2);
    }
    
    /**
     * Returns value column 5, the column reInit fills from myState.
     */
    static String getCurrentConfigPrimary() {
    	return configTableModel.getValueAt(currentConfig, 5).toString();
    }
    
    /**
     * Returns the command with ';' already restored by read; a slot outside 0..2 gives an empty
     * string.
     */
    static String getTxOnCatCommand(int id) {
    	if (id == 0) return txOnCatCommand;
    	if (id == 1) return txOnCatCommand1;
    	if (id == 2) return txOnCatCommand2;
    	return "";
    }
    
    static String getTxOffCatCommand(int id) {
    	if (id == 0) return txOffCatCommand;
    	if (id == 1) return txOffCatCommand1;
    	if (id == 2) return txOffCatCommand2;
    	return "";
    }
    
    /**
     * The command is stored as given; save turns any ';' into '@' only when writing the file.
     */
    static void setTxOnCatCommand(int id, String cmd) {
    	if (id == 0) txOnCatCommand = cmd;
    	else if (id == 1) txOnCatCommand1 = cmd;
    	else if (id == 2) txOnCatCommand2 = cmd;
    }
    
    static void setTxOffCatCommand(int id, String cmd) {
    	if (id == 0) txOffCatCommand = cmd;
    	else if (id == 1) txOffCatCommand1 = cmd;
    	else if (id == 2) txOffCatCommand2 = cmd;
    }
    
    static String getCatServerAddress(int id) {
    	if (id == 0) return catServerAddress;
    	if (id == 1) return catServerAddress1;
    	if (id == 2) return catServerAddress2;
    	return "";
    }
    
    static String getCatServerPort(int id) {
    	if (id == 0) return catServerPort;
    	if (id == 1) return catServerPort1;
    	if (id == 2) return catServerPort2;
    	return "";
    }
    
    /**
     * Slot 0..2; any other id gives false.
     */
    static boolean getIsCatServerActive(int id) {
    	if (id == 0) return isCatServerActive;
    	if (id == 1) return isCatServerActive1;
    	if (id == 2) return isCatServerActive2;
    	return false;
    }
    
    static void setCatServerAddress (int id, String address) {
    	if (id == 0) catServerAddress = address;
    	else if (id == 1) catServerAddress1 = address;
    	else if (id == 2) catServerAddress2 = address;
    }
    
    static void setCatServerPort (int id, String port) {
    	if (id == 0) catServerPort = port;
    	else if (id == 1) catServerPort1 = port;
    	else if (id == 2) catServerPort2 = port;
    }
    
    static void setIsCatServerActive (int id, boolean value) {
    	if (id == 0) isCatServerActive = value;
    	else if (id == 1) isCatServerActive1 = value;
    	else if (id == 2) isCatServerActive2 = value;
    }
    
    /**
     * Read from useGridLength with a default of 6; setUseGridLength changes it without saving.
     */
    static int getUseGridLength () {
    	return useGridLength;
    }
    
    static void setUseGridLength (int len) {
    	useGridLength = len;
    }
}
