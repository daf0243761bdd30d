/*
 * Runs as a thread that listens on a UDP port for WSJT-X datagrams, picks the handling for each
 * one from byte 11 of its header, and answers to the address and port that sent the last datagram.
 * Heartbeats are answered. Logged-QSO ADIF records go to WsjtxAdifLogger and mark the station as
 * worked. Decoded CQ lines are checked against the log, the QSL confirmation tables and the
 * active-user lists, which decides whether a tracker row is added and which colours WSJT-X is
 * asked to paint the callsign with. A contest mode swaps these checks for per-band dupes and
 * two-letter grid-field multipliers with distance points. The parsers leave their results in the
 * shared fields station, modifier and parsedGrid, so they must run before any code that reads
 * them.
 */
package org.galvono;

import java.awt.Color;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * WSJT-X Tracker
 *
 */

public class WsjtxListener extends Thread {
	
	/**
	 * Upper bound passed to confirmedPrefixesHash when the two prefix tables are built at class
	 * load.
	 */
	public static int maxPrefixes = 300;
	/**
	 * Upper bound passed to workedGridsHash for each per-band multiplier set.
	 */
	public static int MAX_MULTIPLIERS = 50;
	/**
	 * When true, every trace println in the class is printed to standard output.
	 */
	static boolean isWsjtxTrace = false;
	String udpAddress;
	int udpPort;
	int trackerRow=0;
	public static boolean isSendClear = false;
	public static int packetCounter =0;

	/**
	 * Stations whose callsign highlight was sent to WSJT-X. decodeMessage uses it to send a
	 * reset-to-white/black only for calls that were coloured earlier.
	 */
	Hashtable<String,String> highlighthash = new Hashtable<String,String>();
	/**
	 * Built once when the class loads, from MainLogFrame.mainTableModel, so that model must exist
	 * before the class is first used. Only the keys are read, with containsKey on a parsed prefix.
	 */
	public static HashMap<String,?> prefixHashEqsl = MainLogFrame.mainTableModel.confirmedPrefixesHash(10, 44,maxPrefixes);
	public static HashMap<String,?> prefixHashLotw = MainLogFrame.mainTableModel.confirmedPrefixesHash(10, 48,maxPrefixes);
	public static String ownGrid = "";
	public static LatLonData ownLatLon = null;
	/**
	 * Two-letter grid fields already worked on 1.8, used as a set: keys are looked up with
	 * containsKey and added with a null value. The set for each of the other bands below works the
	 * same way. run adds a field when a contest QSO is logged, and decodeMessage reads the set for
	 * the band on the rig.
	 */
	public static HashMap<String,?> gridHashMultiplier_1_8  = MainLogFrame.mainTableModel.workedGridsHash("1.8",MAX_MULTIPLIERS,2,true);
	public static HashMap<String,?> gridHashMultiplier_3_5  = MainLogFrame.mainTableModel.workedGridsHash("3.5",MAX_MULTIPLIERS,2,true);
	public static HashMap<String,?> gridHashMultiplier_7  = MainLogFrame.mainTableModel.workedGridsHash("7",MAX_MULTIPLIERS,2,true);
	public static HashMap<String,?> gridHashMultiplier_14  = MainLogFrame.mainTableModel.workedGridsHash("14",MAX_MULTIPLIERS,2,true);
	public static HashMap<String,?> gridHashMultiplier_21 = MainLogFrame.mainTableModel.workedGridsHash("21",MAX_MULTIPLIERS,2,true);
	public static HashMap<String,?> gridHashMultiplier_28 = MainLogFrame.mainTableModel.workedGridsHash("28",MAX_MULTIPLIERS,2,true);
	/**
	 * Maps WSJT-X band names such as "20m" to the band strings used by the grid sets and
	 * getCurrentFrequencyBand. It is filled at the start of run, so it is empty before the thread
	 * starts.
	 */
	static HashMap<String,String> bandToFrqBand = new HashMap<String,String>();

	DatagramSocket dsocket = null;
	/**
	 * Address and port of the last datagram received. Every reply, highlight, heartbeat and clear
	 * is sent there.
	 */
	String remoteAddress = null;
	int remotePort = 0;
	String EMPTY = "";
	String dateOn = EMPTY, timeOn = EMPTY, dateOff = EMPTY, timeOff = EMPTY, call = EMPTY,
			sent = EMPTY, xrcvd = EMPTY, xpwr = EMPTY,
			multipl = EMPTY, comment = EMPTY, name = EMPTY, band = EMPTY, cont = EMPTY, country = EMPTY,
			dxcc = EMPTY, cqz = EMPTY, ituz = EMPTY, lat = EMPTY, lon = EMPTY; 
	/**
	 * Last grid pulled from a message by parseCQ_Message. It is empty when the message had none or
	 * ended in RR73.
	 */
	String parsedGrid = EMPTY;
	String station = EMPTY, modifier = EMPTY, called = EMPTY; 
	String countryName = EMPTY, continent = EMPTY;
	int dxccNumber = -1;
	String state = EMPTY, county = EMPTY;
	WsjtxDecoder decoder = new WsjtxDecoder();

	UsersConfirming uc = new UsersConfirming();
	SubdivisionsConfirming subdivConf = new SubdivisionsConfirming();
	int[] ignoredCountries = null;
	/**
	 * Cleared when a tracker row is added and never read again in this class.
	 */
	boolean isFirstInNewPeriod = true;

	//==========================================================
	/**
	 * constructor
	 * @param adr
	 * @param port
	 */
	public WsjtxListener(String adr, int port) {
		udpAddress = adr;
		udpPort = port;
		
		// Runs on the thread that constructs the listener, before start, so a list refresh and its
		// dialog come before any UDP traffic is handled.
		checkIfUserListsAreUpdated();
	}

	void reportError(String s) {
		JOptionPane.showMessageDialog(null,s,"jLog WSJT-X Listener",JOptionPane.ERROR_MESSAGE);		
	}
	
	@Override
	public void run() {
		// The field initializer has already set uc, so this branch only acts if something set it
		// to null before the thread started.
		if (uc == null) {
			uc = new UsersConfirming();
		}
		
		// create socket
		try {
			// Binds to udpPort on every local address. udpAddress is only used as the packet's
			// initial target. A bind failure, such as a port already in use, shows a dialog and
			// ends the thread.
			dsocket = new DatagramSocket(udpPort);
		} catch (SocketException e) {
			JOptionPane.showMessageDialog(null, e.getMessage()+"\r\nWSJT-X Listener aborted","jLog WSJT-X Listener",JOptionPane.ERROR_MESSAGE);
			return;
		}
		// buffer size
		byte[] buffer = new byte[2048];	
		DatagramPacket packet = null;
		try {
			// The same packet and buffer are reused for every receive, so each branch must finish
			// with buffer before the next loop pass.
			packet = new DatagramPacket(buffer, buffer.length,InetAddress.getByName(udpAddress),udpPort);
		} catch (UnknownHostException e) {
			System.err.println ("ERROR DatagramPacket: "+e.getMessage());
		} 
		
		boolean isBlankLine = false;
		
		bandToFrqBand.put("160m", "1.8");
		bandToFrqBand.put("80m", "3.5");
		bandToFrqBand.put("40m", "7");
		bandToFrqBand.put("30m", "10");
		bandToFrqBand.put("20m", "14");
		bandToFrqBand.put("17m", "18");
		bandToFrqBand.put("15m", "21");
		bandToFrqBand.put("12m", "24.5");
		bandToFrqBand.put("10m", "28");
		bandToFrqBand.put("6m", "50");
		bandToFrqBand.put("4m", "70");
		bandToFrqBand.put("2m", "144");
		bandToFrqBand.put("70cm", "432");
		
		if (Profile.isDigiContestExperiment) {
			String grid = Profile.configTableModel.getValueAt(Profile.currentConfig,3).toString();
			// Keeps only the first four grid characters, so a grid of "JN58td" becomes "JN58".
			// ownLatLon, from this grid, is the fixed end of the distance calculation in
			// decodeMessage.
			if (grid.length() > 0 && grid.length() > 4) {
				grid = grid.substring(0,4);
			}
			ownGrid = grid;
			ownLatLon = MaidenheadConverter.maidenhead_to_latlon(ownGrid);
		}
		
		// todo: try thread.isInterrupted()
		while (true) {
			// Opens the tracker dialog, either shown through the menu action or hidden, whenever
			// tracking is on and no dialog exists. Code below reads trackerDlg.model, so this
			// check comes first.
			if (Profile.isTracker && MainLogFrame.mainLogFrame.trackerDlg == null) {
				if (Profile.isTrackerVisible) {
					MainLogFrame.mainLogFrame.menuToolsActivityTracker_actionPerformed(null);
				} else {
					MainLogFrame.mainLogFrame.trackerDlg = new TrackerDialog(null,"WSJT-X Tracker",false);
				}
			}
			if (Profile.isDigiContestExperiment && MainLogFrame.mainLogFrame.trackerDlg != null) {
				MainLogFrame.mainLogFrame.trackerDlg.setTitle("Experimental WW-DIGI Contest edition, V0.0");
			}	
			// receive packet
			try {
				dsocket.receive(packet);
				remoteAddress = packet.getAddress().getHostAddress();
				remotePort = packet.getPort();
			} catch (IOException e) {
				System.err.println ("ERROR socket receive: "+e.getMessage());
			}
			
			// The header is 12 bytes. Byte 11 is the low byte of the big-endian message type, so
			// anything shorter carries no type.
			if (packet.getLength() < 12) { // shorter than the message header
				continue;
			}
			
			if (buffer[11] == 0) { //Heartbeat
			  String id = decoder.parseHeartbeat(buffer, packet.getLength());
			  // Answers only when the heartbeat's id starts with "WSJT-X", which also records the
			  // peer that further replies go to.
			  if (id !=null && id.startsWith("WSJT-X")) {
			  	sendHeartbeat();
			  }
			} else if (buffer[11] == 12 && packet.getLength() >= 27) { // LOGGED ADIF
				 // Treats everything from offset 27 to the end of the packet as ADIF text and
				 // hands it to WsjtxAdifLogger, which returns the logged call.
				 String line = new String(buffer,27,packet.getLength() - 27);
				 String loggedCall = WsjtxAdifLogger.logADIF(line);
				 if (Profile.isDigiContestExperiment && loggedCall.equals(WsjtxAdifLogger.getCall())) {
					 String bandMeters = WsjtxAdifLogger.getBand();
					 String band = bandToFrqBand.getOrDefault(bandMeters, "");
					 String grid = WsjtxAdifLogger.getGrid();
					 // Cuts the logged grid to four characters and takes its first two as the
					 // multiplier, so "FN42ab" gives "FN42" and then "FN". The field goes into the
					 // set for the band only if it is not there yet. Bands other than these six
					 // add nothing.
					 if (grid.length() > 4) {
						 grid = grid.substring(0,4);
					 }
					 if (grid.length() >= 2) {
						 String mult = grid.substring(0,2);
						 if (band.equals("7") && !gridHashMultiplier_7.containsKey(mult)) {
							 gridHashMultiplier_7.put(mult,null);
						 } else if (band.equals("14") && !gridHashMultiplier_14.containsKey(mult)) {
							 gridHashMultiplier_14.put(mult,null);
						 } else if (band.equals("21") && !gridHashMultiplier_21.containsKey(mult)) {
							 gridHashMultiplier_21.put(mult,null);
						 } else if (band.equals("28") && !gridHashMultiplier_28.containsKey(mult)) {
							 gridHashMultiplier_28.put(mult,null);
						 } else if (band.equals("3.5") && !gridHashMultiplier_3_5.containsKey(mult)) {
							 gridHashMultiplier_3_5.put(mult,null);
						 } else if (band.equals("1.8") && !gridHashMultiplier_1_8.containsKey(mult)) {
							 gridHashMultiplier_1_8.put(mult,null);
						 }
					 }
				 }

					// A non-empty call means a QSO was logged. The newest log row is offered to
					// the auto upload, and the call is painted with the station-worked colours
					// through setHighlight.
					if (loggedCall.length() > 0) {
						MainLogFrame.mainLogFrame.hrdLogAutoUpload(MainLogFrame.mainTableModel.getRowCount() - 1);
						try {
							if (isWsjtxTrace) {
								System.out.println("Logged: "+loggedCall+" highlight Worked and StationWorked");
							}
							setHighlight(loggedCall, false, true, true, false, false, false,false);
						} catch (UnknownHostException e) {
						}
					}
			} else if (buffer[11] == 2) {
				// packetCounter counts these packets even when tracking is off. Only with tracking
				// on is the packet decoded and passed to decodeMessage with the decoder's
				// per-packet fields.
				packetCounter++;
				if (Profile.isTracker) {
					String message = decoder.decode(buffer, packet.getLength());
					isBlankLine = decodeMessage(message, decoder.getTime(), decoder.getSnr(), decoder.getDT(), 
							decoder.getDF(), decoder.getMode(), decoder.getConf(), isBlankLine);
				}
			} else if (buffer[11] == 3 && MainLogFrame.mainLogFrame.trackerDlg != null) { // CLEAR
				// A clear packet from WSJT-X empties every row of the tracker table.
				MainLogFrame.mainLogFrame.trackerDlg.model.clear(); //todo: 0=window 1= all
			}
		}
	}
	
	/**
	 * Maps the profile's QSL source, "E" or "L", to the matching StatusTableModel column index.
	 * Any other value falls back to the general confirmation column.
	 */
	public int getService() {
		if (Profile.qslSource.equals("E")) {
			return StatusTableModel.ixEqslConf;
		} else if (Profile.qslSource.equals("L")) {
			return StatusTableModel.ixLotwConf;
		} else {
			return StatusTableModel.ixConf;
		}
	}

	/**
	 * Looks at one decoded line, adds a tracker row for a matching CQ, and sends highlight or
	 * un-highlight packets. It returns false for lines not starting with "CQ", and otherwise the
	 * isBlankLine value, which run feeds back into the next call. Country, worked and confirmation
	 * state are looked up from the station that parseCQ_Message just stored.
	 */
	boolean decodeMessage(String message, 
			int time, int snr, byte[] dT, int dF, String mode, boolean conf,
			boolean isBlankLine) {
		parseCQ_Message(message);
		if (!message.startsWith("CQ")) {
			return false;
		}
		MainLogFrame.mainLogFrame.trackerDlg.model.latestTime = time;
		// The country lookup uses today's date, so date-bounded prefix entries resolve to the
		// entity that is current now.
		int nCty = MainLogFrame.countryDb.getIndex(station, LocalDate.now().toString());
	    countryName = MainLogFrame.countryDb.getCountry(nCty);
	    continent = MainLogFrame.countryDb.getContinent(nCty);
	    dxccNumber = ADIF.getIndexWithLookup(countryName,false,station,LocalDate.now().toString());
	
	    int home = Profile.myCountryCode;
		// <myContinent> from DXCC data of my country
	    String myContinent = ADIF.getContinent(home);
	    MainLogFrame.stModel.setCountry(countryName);
		// Only for this DXCC number is the state and county of the station looked up. The
		// isConfirmedState and isConfirmedCounty results below depend on that lookup.
		if (dxccNumber == 291) {
			SubdivisionsConfirming.lookupStateAndCounty(station);
		}

		String eqslConf = "";
	    String lotwConf = "";
	    String worked = "";
		String eqslUser = "";
	    String lotwUser = "";
		int ix = MainLogFrame.stModel.getCountryIndex(countryName);
	    boolean isWorked = MainLogFrame.stModel.getCountryWorkedStatus(ix);
		boolean isEqslConfirmed = MainLogFrame.stModel.getEqslCountryConfirmedStatus(ix);
		boolean isLotwConfirmed = MainLogFrame.stModel.getLotwCountryConfirmedStatus(ix);
		boolean isStationWorked = MainLogFrame.mainTableModel.isWorkedBefore(LogTableModel.actualCallsign(station));
		isStationWorked = false;
		// The band used for dupes and multipliers comes from the rig frequency label, not from the decode.
		band = getCurrentFrequencyBand();
		if (Profile.isDigiContestExperiment) {
			if (band.equals("7")) {
				isStationWorked = MainLogFrame.mainTableModel.isWorkedBefore7(LogTableModel.actualCallsign(station));
			} else if (band.equals("14")) {
				isStationWorked = MainLogFrame.mainTableModel.isWorkedBefore14(LogTableModel.actualCallsign(station));
			} else if (band.equals("21")) {
				isStationWorked = MainLogFrame.mainTableModel.isWorkedBefore21(LogTableModel.actualCallsign(station));
			} else if (band.equals("28")) {
				isStationWorked = MainLogFrame.mainTableModel.isWorkedBefore28(LogTableModel.actualCallsign(station));
			}
		} else {
			isStationWorked = MainLogFrame.mainTableModel.isWorkedBefore(LogTableModel.actualCallsign(station));
		}

		// colorizations
		if (isStationWorked) {
			worked = "WB";
		} else if (isWorked) {
			worked = "w";  
		}
		if (isStationWorked && isEqslConfirmed) {
			eqslConf = "eC";
		} else if (isEqslConfirmed) {
			eqslConf = "ec";
		}
		if (isStationWorked && isLotwConfirmed) {
			lotwConf = "lC";
		} else if (isLotwConfirmed) {
			lotwConf = "lc";
		}
		boolean isConfirmedState = false;
		if (dxccNumber == 291 || dxccNumber == 1 ||
				dxccNumber == 150) {
			isConfirmedState = SubdivisionsConfirming.isConfirmedState();
		}

		boolean isConfirmedCounty = false;
		if (dxccNumber == 291 || dxccNumber == 1 ||
				dxccNumber == 150) {
			isConfirmedCounty = SubdivisionsConfirming.isConfirmedCounty();
		}			
		String pfx = LogTableModel.parsePrefix(station);
		boolean isPrefixConfirmedEqsl = prefixHashEqsl.containsKey(pfx);
		boolean isPrefixConfirmedLotw = prefixHashLotw.containsKey(pfx);
		String multiplier ="";
		// Takes the two-letter field of a four-character grid, so "FN42" gives "FN". With no grid
		// the multiplier stays empty.
		if (parsedGrid.length() > 2) {
			multiplier = parsedGrid.substring(0,2);
		}
		boolean isGridWorked = false;
		// In contest mode a grid counts as a new multiplier until the set for the current band
		// holds its field. Outside contest mode, or without a four-character grid, it stays true.
		boolean isGridMultiplier = true;
		if (Profile.isDigiContestExperiment && parsedGrid.length() == 4) {
			if (band.equals("7")) {
				if (gridHashMultiplier_7.containsKey(multiplier)) {
					isGridMultiplier = false;
				}
			} else if (band.equals("14")) {
				if (gridHashMultiplier_14.containsKey(multiplier)) {
					isGridMultiplier = false;
				}				
			} else if (band.equals("21")) {
				if (gridHashMultiplier_21.containsKey(multiplier)) {
					isGridMultiplier = false;
				}				
			} else if (band.equals("28")) {
				if (gridHashMultiplier_28.containsKey(multiplier)) {
					isGridMultiplier = false;
				}			
			} else if (band.equals("3.5")) {
				if (gridHashMultiplier_3_5.containsKey(multiplier)) {
					isGridMultiplier = false;
				}			
			} else if (band.equals("1.8")) {
				if (gridHashMultiplier_1_8.containsKey(multiplier)) {
					isGridMultiplier = false;
				}
			} 
		}

		boolean isEqslUser = UsersConfirming.hash.containsKey(station);
		boolean isLotwUser = UsersConfirming.hash2.containsKey(station);

		if (isEqslUser) {
			eqslUser = "eqsl";
		}
		if (isLotwUser) {
			lotwUser = "LoTW";
		}
		
		int limit = TrackerDialog.minimumStrength;

			boolean isShow = false; // todo: process CQ/QRZ and 73 RR73 message formats

		// isShow collects the reasons to list the station despite its country having been worked.
		// Later checks can only set it true, until the ignored-country list at the end can force
		// it false.
		if (TrackerDialog.isConfirmed || !isEqslConfirmed || !isLotwConfirmed) {
			isShow = true;
		}
		if (TrackerDialog.isWorked && isWorked && !isStationWorked && (!isEqslConfirmed || !isLotwConfirmed)) { // station worked gets highlighted in green anyway
			isShow = true;
		}
		if ((dxccNumber == 291 || dxccNumber == 6 || dxccNumber == 110) && (!isConfirmedState || !isConfirmedCounty)) {
			isShow = true;
		}
		if (TrackerDialog.isPrefixesEqsl && !isPrefixConfirmedEqsl && isEqslUser) {
			isShow = true; // todo: prio USA states over prefixes
		}
		if (TrackerDialog.isPrefixesLotw && !isPrefixConfirmedLotw && isLotwUser) { // todo: prio USA states over prefixes
			isShow = true;
		}

		int extraPoints = 0;
		multipl = EMPTY;
		comment = EMPTY;
		if (Profile.isDigiContestExperiment) {
			if (isGridWorked) {
				isShow = true;
			}
			if (parsedGrid.length() == 4 && multiplier.length() == 2) {
				LatLonData latLon = MaidenheadConverter.maidenhead_to_latlon(multiplier);
				double dist = Maidenhead.greatCircleDistance(latLon.latitude, latLon.longitude, ownLatLon.latitude, ownLatLon.longitude);
				// Every full 3000 units of great-circle distance between the caller's grid field
				// and the own four-character grid count as one extra point. A distance of 9500
				// gives 3, and a distance under 3000 gives 0, which leaves multipl and comment
				// empty.
				extraPoints = (int)(dist/3000.0);
				if (extraPoints > 0) {
					multipl = multiplier;
					comment =String.valueOf(extraPoints);
				}
			}
		}

		// The profile holds DXCC numbers as a comma list, e.g. "1,291" gives [1, 291]. It is read
		// for each decode, so changes in the tracker setup apply at once; a list with a
		// non-numeric entry leaves the previous one in force.
		try {
			ignoredCountries = Profile.ignoredCountries.length() > 0 ? Arrays.stream(Profile.ignoredCountries.split(",")).mapToInt(Integer::parseInt).toArray() : null;
		} catch (NumberFormatException e) {
		}
		if (ignoredCountries != null && Arrays.stream(ignoredCountries).anyMatch(i -> i == dxccNumber)) {
			isShow = false;
		}
		
		if (message.startsWith("CQ ")) {
			if (isWsjtxTrace) {
				System.out.println("#1 "+station+" iShow="+isShow+" isUserOfEither="+(isEqslUser || isLotwUser)+
					" isMod="+isShowWithModifier(continent, myContinent)+" '"+modifier+"'"+" snr="+snr);
			}
			// A CQ gets a row only if it is at least the minimum SNR, its country is unworked or
			// isShow is set or the station was worked, the caller uses eQSL or LoTW, and its CQ
			// modifier is one this station should answer.
			if (snr >= limit && (!isWorked || isShow || isStationWorked) && (isEqslUser || isLotwUser) && isShowWithModifier(continent, myContinent)) {

			 				if (isWsjtxTrace) {
 		 				System.out.println("#2 "+station+" isStnWkd="+isStationWorked);
			}
				 // Stations already worked are only listed when the tracker's station-worked
				 // option is on, but they still get their highlight below.
				 if (!isStationWorked || TrackerDialog.isStationWorked) {
					 MainLogFrame.mainLogFrame.trackerDlg.model.addRow(station, "" +modifier ,"" +snr ,
							worked,eqslConf,lotwConf,eqslUser,lotwUser,parsedGrid,countryName, isGridMultiplier?multipl:"",comment);
					 isFirstInNewPeriod = false;
					 int rows = MainLogFrame.mainLogFrame.trackerDlg.model.getRowCount();
					 isBlankLine = false;
					 if (modifier.length() == 0 && message.endsWith("RR73")) {
						 modifier = "RR73";
					 }
					 // Stores the decode's time, SNR, DT, DF, mode, text and confidence flag with
					 // the new row in slots 0 to 6. sendCommandToWsjtx reads them back from the
					 // same slots with the same types to build a Reply, so the slots and types
					 // must stay in step.
					 MainLogFrame.mainLogFrame.trackerDlg.model.setAdditional(time,rows-1,0);
					 MainLogFrame.mainLogFrame.trackerDlg.model.setAdditional(snr,rows-1,1);
					 MainLogFrame.mainLogFrame.trackerDlg.model.setAdditional(dT,rows-1,2);
					 MainLogFrame.mainLogFrame.trackerDlg.model.setAdditional(dF,rows-1,3);
					 MainLogFrame.mainLogFrame.trackerDlg.model.setAdditional(mode,rows-1,4);
					 MainLogFrame.mainLogFrame.trackerDlg.model.setAdditional(message,rows-1,5);
					 MainLogFrame.mainLogFrame.trackerDlg.model.setAdditional(conf,rows-1,6);
					 // The operator alert fires only outside contest mode, and only when the
					 // caller uses a service that has not confirmed its country yet.
					 if ((!isEqslConfirmed && isEqslUser) || (!isLotwConfirmed && isLotwUser)) {
						 if (!Profile.isDigiContestExperiment) {
							 MainLogFrame.mainLogFrame.trackerDlg.alertOperator();
						 }
					 }
				 }
				 try {
					 if (Profile.isDigiContestExperiment ) {
						 setDigiContestHighlight(station,false,isStationWorked,isGridWorked,isGridMultiplier,band, extraPoints);
					 } else {
						 setHighlight(station,false,isStationWorked,isWorked,isEqslConfirmed,isLotwConfirmed,isEqslUser,isLotwUser);
					 }
				 } catch (UnknownHostException e) {
						e.printStackTrace();
				 }
			} else {
				// no longer shown: remove a highlight set earlier
				if (!isStationWorked && highlighthash.containsKey(station)) {
					try {
						if (Profile.isDigiContestExperiment ) {
							setDigiContestHighlight(station,true,isStationWorked,isGridWorked,isGridMultiplier, band, extraPoints);
						} else {
							setHighlight(station,true,isStationWorked,isWorked,isEqslConfirmed,isLotwConfirmed,isEqslUser,isLotwUser);
						}
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					highlighthash.remove(station);
				}
			}		
		} else {
			// Reached when the line starts with "CQ" but not "CQ ". The parse fields are cleared
			// and the line is read as "<called> <station> ...", and a match only gets a highlight,
			// never a row.
			called = "";
			station = "";
			parsedGrid = "";
			boolean isOk = parseMessage(message); // true if message fits the "<called> <station> ..." pattern
			if (isOk && snr >= limit && (!isWorked || isShow) && !isStationWorked && (isEqslUser || isLotwUser) && isShowWithModifier(continent, myContinent)) {
				
				try {
					setHighlight(station,false,isStationWorked,isWorked,isEqslConfirmed,isLotwConfirmed,isEqslUser,isLotwUser);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}
		}
		return isBlankLine;
	}
		
	/**
	 * Picks one background and foreground pair, where the first matching case wins: removal,
	 * station worked, unconfirmed state, unconfirmed county, unconfirmed country graded by
	 * services used, fully confirmed with unconfirmed prefixes, then partly confirmed. The decoder
	 * builds a highlight packet for the pair, which is sent to the last sender, and the station is
	 * then recorded in highlighthash.
	 */
	void setHighlight(String station, boolean isRemove, boolean isStationWorked, boolean isWorked, boolean isEqslConfirmed, boolean isLotwConfirmed,
			boolean isEqslUser, boolean isLotwUser) throws UnknownHostException {
		Color bg = Color.WHITE;
		Color fg = Color.BLACK;
		String pfx = LogTableModel.parsePrefix(station);
		
		if (isRemove) {
			if (isWsjtxTrace) {
				System.out.println("remove color for "+station);
			}
			bg = Color.WHITE;
			fg = Color.BLACK;
		} else if (isStationWorked) {
			if (isWsjtxTrace) {
				System.out.println("station worked color for "+station);
			}
					bg = Color.GREEN.darker().darker().darker();
					fg = Color.WHITE;
		} else if (TrackerDialog.isEqslPrimary && isEqslUser && 
				(dxccNumber == 291 || dxccNumber == 6 || dxccNumber == 110) && !SubdivisionsConfirming.isConfirmedState()) {
			bg = Color.WHITE;
			fg = Color.MAGENTA.darker();
		} else if (TrackerDialog.isLotwPrimary && isLotwUser && 
					(dxccNumber == 291 || dxccNumber == 6 || dxccNumber == 110) && !SubdivisionsConfirming.isConfirmedState()) {
				bg = Color.WHITE;
				fg = Color.MAGENTA.darker();
		} else if (TrackerDialog.isEqslSecondary && isEqslUser && 
				(dxccNumber == 291 || dxccNumber == 6 || dxccNumber == 110) && !SubdivisionsConfirming.isConfirmedCounty()) {
			bg = Color.LIGHT_GRAY;
			fg = Color.BLUE;
		} else if (TrackerDialog.isLotwSecondary && isLotwUser && 
			(dxccNumber == 291 || dxccNumber == 6 || dxccNumber == 110) && !SubdivisionsConfirming.isConfirmedCounty()) {
			bg = Color.LIGHT_GRAY;
			fg = Color.BLUE;
		} else if (!isEqslConfirmed && !isLotwConfirmed) { // not confirmed
			if (isEqslUser && isLotwUser) { // both services exist
				bg = Color.RED.darker();
				fg = Color.YELLOW;
			} else if (!isEqslUser && !isLotwUser) { // none service exist
				bg = Color.RED.brighter();
				fg = Color.GRAY;
			} else { // one service exist	
				bg = Color.RED.darker();
				fg = Color.WHITE;
			}
		} else if (isEqslConfirmed && isLotwConfirmed) {
			// Even with the country confirmed by both services, an unconfirmed prefix still stands
			// out when its option is on and the caller uses that service. LoTW is checked before
			// eQSL.
			if (TrackerDialog.isPrefixesLotw && !prefixHashLotw.containsKey(pfx) && isLotwUser) { // make prefix primary for LOTW
				bg = Color.WHITE;
				fg = Color.CYAN.darker();
			} else if (TrackerDialog.isPrefixesEqsl && isEqslUser && !prefixHashEqsl.containsKey(pfx)) { // make prefix primary for EQSL
				bg = Color.WHITE;
				fg = Color.CYAN.brighter();
			} else {
				bg = Color.WHITE;
				fg = Color.GREEN.darker().darker().darker();
			}
		} else if (isEqslConfirmed || isLotwConfirmed) {
			// Country confirmed by one service only: red on white if the caller uses the other,
			// unconfirmed service, otherwise pale gray on white.
			if ((!isEqslConfirmed && isEqslUser) || (!isLotwConfirmed && isLotwUser)) { 
				bg = Color.RED;
				fg = Color.WHITE;
			} else {
				bg = Color.WHITE;
				fg = Color.GRAY.brighter();
			}
		}
		// The decoder builds the packet in its own buffer and returns its length. A length of zero
		// or less sends nothing and is reported on standard error.
		int length = decoder.createHighlightCallsign(station,bg,fg,isRemove);
				if (isWsjtxTrace) {
				String f = isRemove?"true":"false";
				    System.out.println("setHighlt: station="+station+" bg="+convertCol(bg)+" fg="+ convertCol(fg)+" isRemove="+f);
				}
		if ( length > 0) {
			byte[] buffer = decoder.getBuffer();
			if (buffer != null) {
				DatagramPacket pkt = new DatagramPacket(buffer,0,length,InetAddress.getByName(remoteAddress),remotePort);
				try {
					dsocket.send(pkt);
				} catch (IOException e) {
					e.printStackTrace();
				}
				highlighthash.put(station,station);
			}
		}
		else {
			System.err.println("Tracker: Zero length buffer: "+length);
		}
	 }

	/**
	 * Gives a short name for each colour setHighlight uses, for the trace output. darker and
	 * brighter return new Color objects, so they are matched by value with equals, and any unknown
	 * colour falls back to Color.toString.
	 */
	String convertCol(Color col) {
				if (col.equals(Color.WHITE)) {
					return "White";
				} else if (col.equals(Color.BLACK)) {
					return "Black";
				} else if (col.equals(Color.BLUE)) {
					return "Blue";
				} else if (col.equals(Color.CYAN.darker())) {
					return "Cyan+";
				} else if (col.equals(Color.CYAN.brighter())) {
					return "Cyan-";
				} else if (col.equals(Color.CYAN)) {
					return "Cyan";
				} else if (col.equals(Color.GRAY.brighter())) {
					return "Gray-";
				} else if (col.equals(Color.GRAY)) {
					return "Gray";
				} else if (col.equals(Color.LIGHT_GRAY)) {
					return "LgtGray";
				} else if (col.equals(Color.GREEN.darker().darker().darker())) {
					return "Green+++";
				} else if (col.equals(Color.GREEN)) {
					return "Green";
				} else if (col.equals(Color.RED.darker())) {
					return "Red+";
				} else if (col.equals(Color.RED.brighter())) {
					return "Red-";
				} else if (col.equals(Color.RED)) {
					return "Red";
				} else if (col.equals(Color.YELLOW)) {
					return "Yellow";
				} else if (col.equals(Color.MAGENTA.darker())) {
					return "Magenta+";
				} else if (col.equals(Color.MAGENTA)) {
					return "Magenta";
				} else {
					return(col.toString());
				}
			}

	/**
	 * Colouring in contest mode, where the first matching case wins: removal, dupe, new grid
	 * multiplier on this band, then text colours stepped by extraPoints. For example, 3 points
	 * gives red on white, and 0 or 1 points gives dark cyan on white. Sending and recording work
	 * as in setHighlight.
	 */
	void setDigiContestHighlight(String station, boolean isRemove, boolean isStationWorked, boolean isGridWorked,
	   boolean isGridMultiplier,String band, int extraPoints ) throws UnknownHostException {
			Color bg = Color.WHITE;
			Color fg = Color.BLACK;
			
			if (isRemove) {
				bg = Color.WHITE;
				fg = Color.BLACK;
			} else if (isStationWorked) {
							bg = Color.GREEN.darker().darker().darker();
							fg = Color.WHITE;
			} else if (isGridMultiplier) { // new grid on band
				bg = Color.RED.darker();
				fg = Color.YELLOW;
			} else if (extraPoints > 4) {
				bg = Color.RED;
				fg = Color.WHITE;
			} else if (extraPoints > 3) {
				bg = Color.WHITE;
				fg = Color.RED.darker();
			} else if (extraPoints > 2) {
				bg = Color.WHITE;
				fg = Color.RED;
			} else if (extraPoints > 1) {
				bg = Color.WHITE;
				fg = Color.RED.brighter();
			} else { 
				bg = Color.WHITE;
				fg = Color.CYAN.darker();
			}
			int length = decoder.createHighlightCallsign(station,bg,fg,isRemove);
			if ( length > 0) {
				byte[] buffer = decoder.getBuffer();
				if (buffer != null) {
					DatagramPacket pkt = new DatagramPacket(buffer,0,length,InetAddress.getByName(remoteAddress),remotePort);
					try {
						dsocket.send(pkt);
					} catch (IOException e) {
						e.printStackTrace();
					}
					highlighthash.put(station,station);
				}
			}
			else {
				System.err.println("Tracker: Zero length buffer: "+length);
			}
	}
	
	/**
	 * Builds a heartbeat in the decoder's buffer and sends it to the peer that sent the last
	 * datagram.
	 */
	void sendHeartbeat() {
		int length = decoder.createHeartbeat();
		byte[] outBuffer = decoder.getBuffer();
		DatagramPacket pkt=null;
		try {
			pkt = new DatagramPacket(outBuffer,0,length,InetAddress.getByName(remoteAddress),remotePort);
		} catch (UnknownHostException e2) {
			e2.printStackTrace();
		}
		try {
			dsocket.send(pkt);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * mode is passed to the decoder's clear builder unchanged. The packet goes to the last sender
	 * over the socket that run opened.
	 */
	void sendClear(int mode) {
		int length = decoder.createClear(mode);
		byte[] outBuffer = decoder.getBuffer();
		DatagramPacket pkt=null;
		try {
			pkt = new DatagramPacket(outBuffer,0,length,InetAddress.getByName(remoteAddress),remotePort);
		} catch (UnknownHostException e2) {
			e2.printStackTrace();
		}
		try {
			dsocket.send(pkt);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// "CQ <call> <grid4>" -> station=<call>, modifier="", grid=<grid4>
	// "CQ <mod> <call> <grid4>" -> station=<call>, modifier=<mod>, grid=<grid4>
	// "<call1> <call2> RR73" -> station=<call2>, modifier=RR73
	boolean parseCQ_Message(String answerLine) {
		boolean isRR73 = false;
		boolean isCQ = false;
		
		int i = answerLine.indexOf('?');
		int j = answerLine.indexOf('a');
	   if (i > 0 || j > 0) {
			answerLine = answerLine.substring(0,i>0?i:j);
	   		answerLine = answerLine.trim();
	   }
	   parsedGrid = "";
	   station = "";
	   modifier = "";
	   
	   int pos = answerLine.lastIndexOf(' ');
	   // The last word is a grid only if it is exactly four characters long. For "CQ DX K1ABC
	   // FN42", pos is 11 and the length is 16, so "FN42" is taken and the rest is "CQ DX K1ABC".
	   if (pos == answerLine.length() - 5) {
		   if (answerLine.charAt(pos+1)>='A' && answerLine.charAt(pos+1) <='Z') {
			   if (answerLine.charAt(pos+2) >= 'A' && answerLine.charAt(pos+2) <= 'Z') {
				   if (answerLine.charAt(pos+3) >= '0' && answerLine.charAt(pos+3) <= '9') {
					   if (answerLine.charAt(pos+4) >= '0' && answerLine.charAt(pos+4) <= '9') {
						   parsedGrid = answerLine.substring(pos).trim();
                           if (parsedGrid.equals("RR73")) {
								isRR73 = true;
								parsedGrid = "";
						   } 							
						   answerLine = answerLine.substring(0,pos);
					   }
				   }
			   }
		   }
	   }
	 
	   if (answerLine.startsWith("CQ ")) {
			isCQ = true;
		}
	   if (!isCQ && !isRR73)  {
		  return false;
	   }
	   // After "CQ " is removed, the last word is the station and anything before it is the
	   // modifier. "DX K1ABC" gives station K1ABC and modifier DX, and "K1ABC W9XYZ" after an RR73
	   // gives station W9XYZ and modifier RR73.
	   answerLine = answerLine.replaceFirst("CQ ", "");
	   
	   int i2 = answerLine.lastIndexOf(' ');
	   if (i2 < 0) {
		   station = answerLine.trim(); 
	   } else {
		   if (!isCQ && isRR73) { //todo: 73
		   		station = answerLine.substring(i2+1);
			   	modifier = "RR73";
		   } else {
		   		station = answerLine.substring(i2+1);
			   	modifier = answerLine.substring(0,i2);
		   }
	   }
		return isRR73;
	}
	
	/**
	 * Splits "K1ABC W9XYZ FN42" into called K1ABC and station W9XYZ and returns true. A line with
	 * fewer than two spaces makes indexOf return -1, the substring throws, and the method returns
	 * false. Lines that start with '<' are rejected without parsing.
	 */
	boolean parseMessage(String answerLine) {
		// expected message format: "<called> <station> ..."
		parsedGrid = "";
		station = "";
		modifier = "";
		if (answerLine.charAt(0) != '<' ) {
			try {
				int pos = answerLine.indexOf(' ');
				called = answerLine.substring(0, pos);
				int pos2 = answerLine.indexOf(' ',pos+1);
				station = answerLine.substring(pos+1,pos2);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	} 
	
	/**
	 * Decides whether a CQ modifier invites this station. No modifier, the own continent, "LP" or
	 * "WW" pass. "DX" passes only when the caller's continent differs from the own one. Every
	 * other modifier is rejected.
	 */
	boolean isShowWithModifier(String continent, String myContinent) {
		if (modifier.length() == 0 || modifier.equals(myContinent) || modifier.equals("LP") || modifier.equals("WW")  ) {
			return true;
		} else if (modifier.equals("DX") && !continent.equals(myContinent)) { // <myContinent> could be a list?
			return true;
		} else if (modifier.equals("NA") || modifier.equals("SA") || modifier.equals("AS") 
				|| modifier.equals("AF") || modifier.equals("EU") || modifier.equals("RU")
				|| modifier.equals("VK") || modifier.equals("ZL") || modifier.equals("JP") || modifier.equals("JP")) {
			//todo: show continent-or-planet wise
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Sends WSJT-X the Reply message for a tracker row, which makes WSJT-X act as on a double-click
	 * of the decode that the row was made from, i.e. call the row's station. It is built from the
	 * decode's fields kept with the row and goes to the sender of the last datagram.
	 */
	void sendCommandToWsjtx(String station, int row) {
		// remoteAddress is set only by a successful receive in run, so no Reply is sent before
		// WSJT-X has been heard.
		if (remoteAddress == null) {
			return; // nothing heard from WSJT-X yet
		}
		TrackerTableModel model = MainLogFrame.mainLogFrame.trackerDlg.model;
		// a builder of its own, as this runs on the event thread while the listener uses decoder
		WsjtxDecoder replyBuilder = new WsjtxDecoder();
		replyBuilder.id = decoder.id;
		// The casts must match the types stored by decodeMessage in slots 0 to 6 for this row. The
		// last argument is passed as 0.
		int length = replyBuilder.createReply((Integer) model.getAdditional(row, 0), (Integer) model.getAdditional(row, 1),
				(byte[]) model.getAdditional(row, 2), (Integer) model.getAdditional(row, 3), (String) model.getAdditional(row, 4),
				(String) model.getAdditional(row, 5), (Boolean) model.getAdditional(row, 6), 0);
		if (isWsjtxTrace) {
			System.out.println("Reply for "+station+": "+model.getAdditional(row, 5));
		}
		try {
			dsocket.send(new DatagramPacket(replyBuilder.getBuffer(), 0, length, InetAddress.getByName(remoteAddress), remotePort));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the active-user lists when the LoTW update file is older than a quarter of the
	 * days since the profile's date limit. For example, with 400 days since the limit, any file
	 * older than 100 days triggers a download, a reload and a notice.
	 */
	static void checkIfUserListsAreUpdated() {
		String date = UsersConfirming.convertDateLimit(Profile.getLotwDateLimit());
		LocalDate oldestDateAcceptable = LocalDate.now().minusDays(UsersConfirming.countDaysSince(date) / 4);
		LocalDate fileDate = UsersConfirming.getLastLotwUpdate();
		// No file means the download when the lists were read has failed already.
		if (fileDate != null && fileDate.isBefore(oldestDateAcceptable)) {
			UsersConfirming.refreshActiveUsers();
			UsersConfirming.reload();
			JOptionPane.showMessageDialog(null, "Active Users lists updated", "jLog", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Reads the rig frequency label with spaces removed and commas turned into dots, so "14,074
	 * 000" becomes "14.074000" before it is converted. The band string returned is compared with
	 * values such as "7" and "14" in decodeMessage.
	 */
	String getCurrentFrequencyBand() {
		String freq = MainLogFrame.frequencyLabel.getText().replaceAll(" ", "").replace(',', '.');
		String band = Util.convertFreqToFreqBand(MainLogFrame.frequencyLabel.getText().replaceAll(" ", "").replace(',', '.'));
		return band;
	}
}
