package org.galvono;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.table.AbstractTableModel;

import org.galvono.common.Tokenizer;

/**
 * Data Table Model that puts all used Columns on one place. This saves overhead
 * compared to each convenient frame or panel holding its own model.
 */
public class LogTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	String charSet = "UTF-8";
	public double headerVersion = -1.0;

	/**
	 * This array holds all column names as will be displayed in a table, in correct
	 * order, either as a column header or in the various pop-up menues.
	 */
	static String columnNames[] = {"Date", "Time", "Station", "Frq", "Mode", // 0 - 4
		"Pwr", "Conf", "Sent", "Rcv", "End",				 // 5 - 9
		"Name", "QTH", "Remarks", 							//10 - 12
		"User0", "User1", "User2", "User3", "User4",		//13 - 17
		"User5", "User6", "User7", "User8", "User9"			//18 - 22
	};
	/**
	 * One width per entry of columnNames, in the same order.
	 */
	private int[] columnWidth = {85, 62, 75, 35, 45, 35, 40, 45, 45, 62, 75, 95, 95, 48, 30, 30, 30, 30, 33, 33, 25, 55, 45};
	/**
	 * This array holds the index number of a specific column. It is only required
	 * for code readability.
	 */
	final static int ixDate = 0, ixTime = 1, ixStation = 2, ixFrq = 3, ixMode = 4, ixPwr = 5, ixLoc = 6,
	ixSent = 7, ixRcvd = 8, ixEnd = 9, ixName = 10, ixQth = 11, ixRemarks = 12, numFixed = 13;

	/**
	 * Column indices of the user defined columns
	 */
	static final int ixUser0 = 13, ixUser1 = ixUser0 + 1, ixUser2 = ixUser0 + 2, ixUser3 = ixUser0 + 3,
	ixUser4 = ixUser0 + 4, ixUser5 = ixUser0 + 5, ixUser6 = ixUser0 + 6, ixUser7 = ixUser0 + 7, ixUser8 = ixUser0 + 8, ixUser9 = ixUser0 + 9,
	ixUser10 = ixUser0 + 10, ixUser11 = ixUser0 + 11, ixUser12 = ixUser0 + 12, ixUser13 = ixUser0 + 13, ixUser14 = ixUser0 + 14,
	ixUser15 = ixUser0 + 15, ixUser16 = ixUser0 + 16, ixUser17 = ixUser0 + 17, ixUser18 = ixUser0 + 18, ixUser19 = ixUser0 + 19,
	numUserDefined = 10;

	/**
	 * This array holds the index number of a specific column. It is only required
	 * for code readability.
	 */

	static final int ixA_S_Qsl = 0,	ixA_R_Qsl = 1, ixA_No = 2, ixA_S_Seq = 3, ixA_R_Seq = 4,
	ixA_Mult = 5, ixA_Pts = 6, ixA_ItuZone = 7, ixA_CqZone = 8, ixA_ContestId = 9, ixA_Prefix = 10, ixA_Cont = 11,
	ixA_Freq = 12, ixA_RxPwr = 13, ixA_State = 14, ixA_VeProv = 15,
	ixA_UsCounty = 16, ixA_QslVia = 17, ixA_Age = 18, ixA_Gridsquare = 19, ixA_QslRdate = 20, ixA_QslSdate = 21,
	ixA_ARRL_Sect = 22, ixA_IOTA = 23, ixA_Prop_Mode = 24, ixA_QslMsg = 25, ixA_Sat_Mode = 26, ixA_Sat_Name = 27,
	ixA_Ten_Ten = 28, ixA_Address = 29, ixA_Notes = 30, ixA_Submode = 31, ixA_DOK = 32, ixA_OBL = 33, ixA_JCC = 34,
	ixA_JCG = 35, ixA_FrqRX = 36, ixA_Status = 37, ixA_SWL = 38, ixA_Complete = 39, ixA_Qso_No = 40, ixA_Lat = 41,
	ixA_Lon = 42, ixA_Eqsl_S = 43, ixA_Eqsl_R = 44, ixA_Eqsl_S_Date = 45, ixA_Eqsl_R_Date = 46, ixA_Lotw_S = 47,
	ixA_Lotw_R = 48, ixA_Lotw_S_Date = 49, ixA_Lotw_R_Date = 50,
	ixA_Rig = 51, ixA_Az = 52, ixA_El = 53, ixA_Eq = 54, ixA_FI = 55, ixA_MB = 56, ixA_MsSh = 57,
	ixA_Bursts = 58, ixA_Pings = 59, ixA_Op = 60, ixA_Stn = 61, ixA_QRZ_Upload =61, ixA_Ownr = 62, ixA_Clublog_Upload = 62, ixA_Sig = 63, ixA_SigInf = 64, ixA_Key = 65, ixA_ConfigId = 66,
	ixA_Email = 67, ixA_QslSentVia = 68, ixA_QslRcvdVia = 69, ixA_Queue = 70,
	ixA_UserDef1 = 71, ixA_UserDef2 = 72, ixA_Web = 73, ixA_SrxString = 74, ixA_StxString = 75, ixA_FreqRx = 76,
	ixA_QSO_Random = 77, ixA_A_Index = 78, ixA_Ant_Path = 79, ixA_Check = 80, ixA_Class = 81, ixA_Credit_Submitted = 82,
	ixA_Credit_Granted = 83, ixA_Distance = 84, ixA_IOTA_Island_ID = 85, ixA_K_Index = 86, ixA_Precedence = 87, ixA_SFI = 88,
	ixA_UserDef3 = 89, ixA_UserDef4 = 90, ixA_UserDef5 = 91, ixA_UserDef6 = 92, ixA_UserDef7 = 93, ixA_UserDef8 = 94, ixA_VerifyStatus = 95,
	ixA_ContactedOp = 96, ixA_SKCC = 97, ixA_FISTS = 98, ixA_USACA = 99, ixA_VUCC = 100, ixA_SOTA_Ref = 101,
	ixA_A_Spare10 = 102, ixA_A_Award_Submitted = 102, ixA_A_Spare9 = 103, ixA_A_Award_Granted = 103, ixA_A_Spare8 = 104, ixA_A_QRZCOM_QSO_Upload_Status = 104, ixA_A_Spare7 = 105, ixA_A_QRZCOM_QSO_Upload_Date = 105,
	ixA_A_Spare6 = 106, ixA_A_Clublog_QSO_Upload_Status = 106, ixA_A_Spare5 = 107, ixA_A_Clublog_QSO_Upload_Date = 107,
	ixA_A_Spare4 = 108, ixA_A_HRDlog_QSO_Upload_Status = 108, ixA_A_Spare3 = 109, ixA_A_HRDlog_QSO_Upload_Date = 109,
	ixA_A_Spare2 = 110, ixA_A_UKSMG = 110, ixA_A_Public_Key = 111, ixA_A_Spare1 = 111,
	ixA_MY_ARRL_SECT = 130, ixA_WWFF_REF = 131, ixA_MY_WWFF_REF = 132,
	// Not in additional but still required
	ixA_Country = 112, ixA_QrzLogId = 113,
	numAdditional = 114, numHidden = 2
			;
	/**
	 * The US tables are indexed by district 0 to 9. The VE and VK tables are indexed by district
	 * minus 1, and empty strings mean no zone is assigned.
	 */
	final static String[] cqUS = {"4", "5", "5", "5", "", "4", "3", "", "", "4"};
	final static String[] ituUS = {"7", "8", "8", "8", "8", "7", "6", "6", "8", "8"};
	final static String[] cqVE = {"5", "", "4", "4", "4", "4", "3", ""};
	final static String[] ituVE = {"9", "", "4", "3", "3", "2", "2", ""};
	final static String[] cqVK = {"30", "30", "30", "30", "30", "29", "30", "29"};
	final static String[] ituVK = {"59", "59", "59", "55", "59", "58", "59", "55"};
	final String defaultV4_Header = "Date;Time;Station;Frq;Mode;Pwr;Conf;Sent;Rcvd;End;Name;QTH;Remarks;S;R;DXCC;STX;SRX;Mult;Pts;ITU;CQ;ContID;Pfx;Cont;Freq;RXpwr;State;Prov;County;QSL Via;Age;Grid;QslRdt;QslSdt;Sect;Iota;Prop;Qslmsg;Satmod;Satnm;Tenten;Addr;Notes;Submode;DOK;OBL;JCC;JCG;BandRX;QRP;SWL;Cmpl;QSO#;Lat;Lon;eqslS;eqslR;eqslS_Dt;eqslR_Dt;lotwS;lotwR;lotwS_Dt;lotwR_Dt;Rig;Az;El;Eq;FI;MB;MSSH;Bursts;Pings;Op;Stn;Ownr;Sig;SigInf;Key;Config;Email;S_via;R_via;Q;ud1;ud2;Sp4;Sp3;Sp2;Sp1";
	final String defaultV5_Header = "Date;Time;Station;Frq;Mode;Pwr;Conf;Sent;Rcvd;End;Name;QTH;Remarks;S;R;DXCC;STX;SRX;Mult;Pts;ITU;CQ;ContID;Pfx;Cont;Freq;RXpwr;State;Prov;County;QSL Via;Age;Grid;QslRdt;QslSdt;Sect;Iota;Prop;Qslmsg;Satmod;Satnm;Tenten;Addr;Notes;Submode;DOK;OBL;JCC;JCG;BandRX;QRP;SWL;Cmpl;QSO#;Lat;Lon;eqslS;eqslR;eqslS_Dt;eqslR_Dt;lotwS;lotwR;lotwS_Dt;lotwR_Dt;Rig;Az;El;Eq;FI;MB;MSSH;Bursts;Pings;Op;Stn;Ownr;Sig;SigInf;Key;Config;Email;S_via;R_via;Q;ud1;ud2;Web;SrxSt;StxSt;FreqRx;Rnd;A_Ix;A_Path;Check;Class;CredSub;CredGr;Dist;IotaIId;K_Ix;Prec;SFI;ud3;ud4;ud5;ud6;ud7;ud8;V_St;sp6;sp5;sp4;sp3;sp2;sp1";
	final String defaultV6_Header = "Date;Time;Station;Frq;Mode;Pwr;Conf;Sent;Rcvd;End;Name;QTH;Remarks;S;R;DXCC;STX;SRX;Mult;Pts;ITU;CQ;ContID;Pfx;Cont;Freq;RXpwr;State;Prov;County;QSL Via;Age;Grid;QslRdt;QslSdt;Sect;Iota;Prop;Qslmsg;Satmod;Satnm;Tenten;Addr;Notes;Submode;DOK;OBL;JCC;JCG;BandRX;QRP;SWL;Cmpl;QSO#;Lat;Lon;eqslS;eqslR;eqslS_Dt;eqslR_Dt;lotwS;lotwR;lotwS_Dt;lotwR_Dt;Rig;Az;El;Eq;FI;MB;MSSH;Bursts;Pings;Op;QRZupl;ClLupl;Sig;SigInf;Key;Config;Email;S_via;R_via;Q;ud1;ud2;Web;SrxSt;StxSt;FreqRx;Rnd;A_Ix;A_Path;Check;Class;CredSub;CredGr;Dist;IotaIId;K_Ix;Prec;SFI;ud3;ud4;ud5;ud6;ud7;ud8;V_St;ContOp;SKCC;FISTS;USACA;VUCC;SOTAref;sp10;sp9;sp8;sp7;sp6;sp5;sp4;sp3;sp2;sp1";
	String header = "Date;Time;Station;Frq;Mode;Pwr;Conf;Sent;Rcvd;End;Name;QTH;Remarks;S;R;DXCC;STX;SRX;Mult;Pts;ITU;CQ;ContID;Pfx;Cont;Freq;RXpwr;State;Prov;County;QSL Via;Age;Grid;QslRdt;QslSdt;Sect;Iota;Prop;Qslmsg;Satmod;Satnm;Tenten;Addr;Notes;Submode;DOK;OBL;JCC;JCG;BandRX;QRP;SWL;Cmpl;QSO#;Lat;Lon;eqslS;eqslR;eqslS_Dt;eqslR_Dt;lotwS;lotwR;lotwS_Dt;lotwR_Dt;Rig;Az;El;Eq;FI;MB;MSSH;Bursts;Pings;Op;QRZupl;ClLupl;Sig;SigInf;Key;Config;Email;S_via;R_via;Q;ud1;ud2;Web;SrxSt;StxSt;FreqRx;Rnd;A_Ix;A_Path;Check;Class;CredSub;CredGr;Dist;IotaIId;K_Ix;Prec;SFI;ud3;ud4;ud5;ud6;ud7;ud8;V_St;ContOp;SKCC;FISTS;USACA;VUCC;SOTAref;sp10;sp9;sp8;sp7;sp6;sp5;sp4;sp3;sp2;sp1";
	//Using UTF-8 in Linux the CSV file starts with code EF BB BF (= Byte Order Mark BOM, UTF-8)
	static String BOM = "\u00EF" + "\u00BB" + "\u00BF" + "\uFEFF";

	Object[][] data;
	String[][] additional;
	int maxRows = 0, activeRows = 0;
	/**
	 * hashAll maps each station to the 1-based row of its last entry.
	 */
	Hashtable<String, Integer> hashAll; // may contain double entries
	Hashtable<String, Integer> hashWkd; // contains work stations except SWLs
	Hashtable<String, Integer> hash7;
	Hashtable<String, Integer> hash14;
	Hashtable<String, Integer> hash21;
	Hashtable<String, Integer> hash28;
	boolean[] moreEntries;
	boolean isDirty = false;
	private boolean isEditable = false;
	boolean isDatesEditable = false;
	static CountyTableModel countyModel = null;
	private int qsosPerBand[] = new int[6];
	private int multipliersPerBand[] = new int[6];
	private int pointsPerBand[] = new int[6];

	private static final int IX_1_8 = 0;
	private static final int IX_3_5 = 1;
	private static final int IX_7 = 2;
	private static final int IX_14 = 3;
	private static final int IX_21 = 4;
	private static final int IX_28 = 5;
	private static final int NUM_BANDS = 6;
	static UserDefined userDefinedHandler = null;
	boolean isSuccessfulReading = false;
	int qsoNumber = 1;
	boolean isMaxCapacity = false;
	/**
	 * User defined field headers are initially blank.
	 */
	public String[] userdefHeaders = {"","","","","","","",""};

	private static final int ixFrq1_8 = IX_1_8 + 1;
	private static final int ixFrq3_5 = IX_3_5 + 1;
	private static final int ixFrq7 = IX_7 + 1;
	private static final int ixFrq14 = IX_14 + 1;
	private static final int ixFrq21 = IX_21 + 1;
	private static final int ixFrq28 = IX_28 + 1;
	
	/**
	 * Constructor / initialisation code
	 */
	public LogTableModel () {
		if (Core.trace > 1) System.out.println("LogTableModel created");
		// A single placeholder row until init() sizes the arrays.
		data = new Object[1][columnNames.length];
		additional = new String[1][numAdditional];
	}

	/**
	 * Initialiser code for a particular log file
	 * @param size size of table
	 * @param filename File name to be loaded
	 * @return 'true' if successful, else 'false'
	 */
	public boolean init(int size, String filename) {
		if (Core.trace > 1) System.out.println("LogTableModel: init()");
		maxRows = size;
		data = new Object[size][columnNames.length];
		additional = new String[size][numAdditional];
		hashAll = new Hashtable<String, Integer>(size); // may contain double imports
		hashWkd = new Hashtable<String, Integer> (size); // no SWLs
		hash7 = new Hashtable<String, Integer> (size);
		hash14 = new Hashtable<String, Integer> (size);
		hash21 = new Hashtable<String, Integer> (size);
		hash28 = new Hashtable<String, Integer> (size);
		moreEntries = new boolean[size];

		// The ADIF tables, county model and user-defined handler are needed by readFile, so they
		// must exist before it runs.
		if (!ADIF.isFileRead) ADIF.readADIF_File();
		if (countyModel == null) countyModel = new CountyTableModel();

		if (userDefinedHandler == null) {
			if (Core.trace > 1) System.out.println("LogTableModel: 'new UserDefined()'");
			userDefinedHandler = new UserDefined();
		}
		boolean result = readFile(filename);
		fireTableDataChanged();
		return result;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return activeRows;
	}

	/**
	 * Column name; user defined columns take their short names from the handler
	 * @param col Column number
	 */
	public String getColumnName(int col) {
		// User columns take their short names from the handler by their offset from numFixed, and
		// fixed columns use the static array.
		if (col < ixUser0 || (userDefinedHandler == null)) return columnNames[col];
		return userDefinedHandler.getUserFieldShortName(col - numFixed);
	}

	/**
	 * Return value of a specific table cell
	 * @param row Row number
	 * @param col Column name
	 */
	public Object getValueAt(final int row, final int col) {
		if (col == ixFrq) {
			try {
				return Float.valueOf(String.valueOf(data[row][col]));
			} catch (NumberFormatException e) {
				return (float) 0;
			}
		}
		// Columns ixUser0 to ixUser9 are covered, because the two ranges meet. A user column
		// showing a QSL flag appears as a Boolean, and one showing a frequency appears as a
		// number.
		if ((col >= ixUser0 && col <= ixUser1) || (col >= ixUser2 && col <= ixUser9)) {
			int addIx = userDefinedHandler.getAdditionalIndex(col-ixUser0);
			if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
					|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
					|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
					|| addIx == LogTableModel.ixA_Queue) {
				return Boolean.valueOf(String.valueOf(data[row][col]));
			}
			if (addIx == LogTableModel.ixA_Freq) { // Returns value as a "number" for correct alignment
				try {
					return Double.valueOf(String.valueOf(data[row][col]));
				} catch (NumberFormatException e) {
					return (double) 0;
				}
			}
		}
		return data[row][col];
	}

	// Get column's class
	public Class<?> getColumnClass(int col) {
		if ((col >= ixUser0 && col <= ixUser1) || (col >= ixUser2 && col <= ixUser9)) {
			int addIx = userDefinedHandler.getAdditionalIndex(col-ixUser0);
			if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
					|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
					|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
					|| addIx == LogTableModel.ixA_Queue) {
				Boolean bb = false;
				return bb.getClass();
			}
			if (addIx == LogTableModel.ixA_Freq) {
				return Float.class;
			}
		}
		if (col == ixDate) {
			Date dt = new Date();
			return dt.getClass();
		}
		if (col == ixFrq) return Float.class;
		String str = "";
		return str.getClass();
	}

	// Only boolean user defined columns can be edited
	public boolean isCellEditable (int row, int col) {
		if ((col >= ixUser0 && col <= ixUser1) || (col >= ixUser2 && col <= ixUser9)) {
			int addIx = userDefinedHandler.getAdditionalIndex(col-ixUser0);
			if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
					|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
					|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
					|| addIx == LogTableModel.ixA_Queue) return true;
		}
		return false;
	}

	/**
	 * Set the value of a table cell
	 * @param object The object to be set at the table position
	 * @param row Row number at which the object shall be set
	 * @param col Column number at which the object shall be set
	 */
	public void setValueAt(Object object, int row, int col) {
		boolean isBoolInUserDefined = false;
		int addIx = -1;

		if ((col >= ixUser0 && col <= ixUser1) || (col >= ixUser2 && col <= ixUser9)) {
			addIx = userDefinedHandler.getAdditionalIndex(col-ixUser0);
			if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
					|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
					|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
					|| addIx == LogTableModel.ixA_Queue) isBoolInUserDefined = true;
		}
		if (!isBoolInUserDefined) {
			if (col == ixDate) { // Filter dates
				data[row][ixDate] = (Date) (object);
				fireTableCellUpdated(row, col);
				isDirty = true;
			}
			else if (col == ixFrq) { // filter frqs
				data[row][ixFrq] = (Object)(object);
				fireTableCellUpdated(row, col);
				isDirty = true;
			}
			else {
				data[row][col] = object.toString().replaceAll(";", ",");
				fireTableCellUpdated(row, col);
				isDirty = true;
			}
			// add call to hash tables here
			if (row == (activeRows-1) && col == ixStation) {
				Integer ii = row + 1;
				String actual = actualCallsign(data[row][ixStation].toString());
				// no testing for SWLs or completed here
				if (hashAll.put(actual, ii) != null) moreEntries[row] = true;
			}
		}
		else if (isEditable) {
			data[row][col] = object;
			additional[row][addIx] = Boolean.TRUE.equals(object) ? "Y" : "N";
			fireTableCellUpdated(row, col);
			isDirty = true;
		}

	}

	public static String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * Set whether the Boolean fields in the main data table are editable.
	 * @param b boolean value
	 * @return The previous setting
	 */
	public boolean setBooleansEditable(boolean b) {
		boolean bSave = isEditable;
		isEditable = b;
		return bSave;
	}

	/**
	 * The 'QSO Date' and 'QSO Time' fields are kept fixed. If it is desired
	 * to allow changes to them for a specific time, this can be done by setting
	 * them temporarily editable.
	 * @param b boolean value
	 */
	public void setDatesEditable(boolean b) {
		isDatesEditable = b;
	}

	/**
	 * @param col Column number
	 * @return The width of column with number 'col'
	 */
	public int getColumnWidth(int col) {
		return columnWidth[col];
	}

	/**
	 * Get width of a column with index 'name'
	 * @param name The name by which to identify the column
	 * @return The width of the column, - Note: the name is the name AFTER potential change by user defined texts!
	 */
	int getColumnWidth(String name) {
		int i;
		for (i = 0; i < columnNames.length; i++) {
			if(columnNames[i].equals(name)) break;
		}
		// Unknown names get a default width of 30.
		if (i == columnNames.length) return 30;
		return columnWidth[i];
	}

	/**
	 * Initialise log table to a state where only the column headers are displayed.
	 */
	public void clear() {
		// The row count is saved before being reset, so the deletion event covers the old rows.
		int i = activeRows;
		activeRows = 0;
		qsoNumber = 1;
		isDirty = false;
		hashAll = new Hashtable<String, Integer>(maxRows);
		hashWkd = new Hashtable<String, Integer>(maxRows);
		hash7 = new Hashtable<String, Integer>(maxRows);
		hash14 = new Hashtable<String, Integer>(maxRows);
		hash21 = new Hashtable<String, Integer>(maxRows);
		hash28 = new Hashtable<String, Integer>(maxRows);
		moreEntries = new boolean[maxRows];
		if (i > 0) fireTableRowsDeleted(0, i - 1);
	}

	/**
	 * Add a new empty row and update table.
	 *
	 */
	public boolean addRow() {
		int len = columnNames.length - 1;
		if (activeRows < maxRows) {
			for (int j = 0; j <= len; j++) {
				if ((j >= ixUser0 && j <= ixUser1) || (j >= ixUser2 && j <= ixUser9)) {
					int addIx = userDefinedHandler.getAdditionalIndex(j-ixUser0);
					if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
							|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
							|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
							|| addIx == LogTableModel.ixA_Queue) data[activeRows][j] = false;
					else data[activeRows][j] = new String("");

				}
				else if (j == ixDate) {
						data[activeRows][j] = new Date();
				}
				else data[activeRows][j] = new String("");
			}
			for (int j = 0; j < numAdditional; j++) additional[activeRows][j] = new String ("");
			activeRows++;
			fireTableRowsInserted(activeRows-1, activeRows-1);
			isDirty = true;
			return true;
		}
		return false;
	}

	/**
	 * Delete last row and update table. Decrements QSO counter and rebuilds hashtable.
	 *
	 */
	public void deleteLastRow() {
		if (activeRows > 0) {
			activeRows--;
			qsoNumber--;
			fireTableRowsDeleted(activeRows, activeRows);
			isDirty = true;
			rebuildHash();
		}
	}

	/**
	 * Delete rows and update table
	 * @param rows
	 */
	public void deleteRows(int[] rows) {
		// Goes from the last index backwards so earlier indices stay valid while rows shift up.
		rows = rows.clone();
		Arrays.sort(rows);
		for (int r = rows.length - 1; r >= 0; r--) {
			int row = rows[r];
			if (row != (activeRows-1)) {
				for (int i = row; i < (activeRows - 1); i++) {
					for (int j = 0; j < columnNames.length; j++) {
						data[i][j] = data[i+1][j];
					}
					for (int j = 0; j < numAdditional; j++) additional[i][j] = additional[i+1][j];
				}
				activeRows--;
			}
			else {
				activeRows--;
			}
			fireTableRowsDeleted(row, row);
		}
		isDirty = true;
		rebuildHash();
	}

	/**
	 * hashAll keeps each call's last 1-based row. hashWkd skips incomplete entries, and
	 * moreEntries marks rows that repeat a call. moreEntries is never cleared here, so old marks
	 * stay.
	 */
	void rebuildHash () {
		hashAll = new Hashtable<String, Integer>(maxRows);
		hashWkd = new Hashtable<String, Integer>(maxRows);
		hash7 = new Hashtable<String, Integer>(maxRows);
		hash14 = new Hashtable<String, Integer>(maxRows);
		hash21 = new Hashtable<String, Integer>(maxRows);
		hash28 = new Hashtable<String, Integer>(maxRows);
		for (int r = 0; r < activeRows; r++) {
			String stn = data[r][ixStation].toString();
			String cpl = additional[r][ixA_Complete].trim();
			Integer ii = r + 1;
			if (stn != null && stn.length() > 0) {
				String actualCall = actualCallsign(stn);
				if (cpl.length() == 0 || cpl.equals("Y")) {
					if (hashWkd.put(actualCall, ii) != null) moreEntries[r] = true; // for finding double QSOs
					if (bandHash(data[r][ixFrq]) != null) bandHash(data[r][ixFrq]).put(actualCall, ii);
				}
				hashAll.put(actualCall, ii);
			}
		}
	}

	/**
	 * @return the worked-before table of the band of frq (7, 14, 21 or 28 MHz), else null
	 */
	private Hashtable<String, Integer> bandHash(Object frq) {
		String band = MainLogFrame.getFrqString(frq);
		if (band.equals("7")) return hash7;
		if (band.equals("14")) return hash14;
		if (band.equals("21")) return hash21;
		if (band.equals("28")) return hash28;
		return null;
	}

	/**
	 * Must be called after activeRows has been increased, since that count is the new row's
	 * 1-based index.
	 */
	void addToHash(String stn, String cpl) {
		Integer ii = activeRows;
		if (stn != null && stn.length() > 0) {
			String actualCall = actualCallsign(stn);
			if (cpl.length() == 0 || cpl.equals("Y")) {
				if (hashWkd.put(actualCall, ii) != null) moreEntries [activeRows-1] = true;
				if (bandHash(data[activeRows-1][ixFrq]) != null) bandHash(data[activeRows-1][ixFrq]).put(actualCall, ii);
			}
			hashAll.put(actualCall, ii);
		}
	}
	/**
	 * Insert a new empty row at a specified valid position and update table.
	 * @param row The row into which the new row will be inserted
	 */
	public boolean insertRow(int row) {
		// Rows move down only when the table has room for them. The insert event, the dirty flag
		// and the hash rebuild happen even when no row is inserted.
		if (row < activeRows && activeRows < maxRows && row < (maxRows-2)) {
			for (int i = activeRows - 1; i >= row; i--) {
				for (int j = 0; j < columnNames.length; j++) {
					data[i+1][j] = data[i][j];
				}
				for (int j = 0; j < numAdditional; j++) additional[i+1][j] = additional[i][j];
			}
			activeRows++;
			for (int j = 0; j < columnNames.length; j++) {
				if (getColumnClass(j).equals(Boolean.class)) data[row][j] = false;
				else data[row][j] = "";
			}
			for (int j = 0; j < numAdditional; j++) additional[row][j] = "";
		}
		fireTableRowsInserted(row, row);
		isDirty = true;
		rebuildHash();
		return true;
	}

	/**
	 * Two-digit years above "25" become 19xx and the rest become 20xx. For example, "01.01.99"
	 * becomes "01.01.1999".
	 */
	static String toLongYear(String yr) {
		String year = yr.substring(yr.length()-2);
		if (year.compareTo("25") > 0) year = "19" + year;
		else year = "20" + year;
		return new String (yr.substring(0,yr.length()-2)) + year;
	}

	/**
	 * Normalize a date string of various lengths through ADIF_ExportImport.convertDate.
	 * @param dt Date string
	 */
	public static String parseDate(String dt) {
		if (dt.length() == 10) return ADIF_ExportImport.convertDate(dt);
		if (dt.length() == 9) return ADIF_ExportImport.convertDate("0" + dt);
		if (dt.length() == 8 || dt.length() == 7) {
			if (dt.length() == 7) dt = "0" + dt;
			if (dt.charAt(2) == '.' || dt.charAt(2) == '/') return ADIF_ExportImport.convertDate(toLongYear(dt));
				if (Util.getDateFormat() == 0) return ADIF_ExportImport.convertDate(dt.substring(0,4)) + "-" + dt.substring(4,6) + "-" + dt.substring(6);
				if (Util.getDateFormat() == 1) return ADIF_ExportImport.convertDate(dt.substring(0,2) + "." + dt.substring(2,4) + "." + dt.substring(4));
				else if (Util.getDateFormat() == 2) return ADIF_ExportImport.convertDate(dt.substring(0,2) + "/" + dt.substring(2,4) + "/" + dt.substring(4));
		}
		if (dt.length() == 6 || dt.length() == 5) {
			if (dt.length() == 5) dt = "0" + dt;
			if (Util.getDateFormat() == 0) return ADIF_ExportImport.convertDate(toLongYear(dt.substring(0,2)) + "-" + dt.substring(2,4) + "-" + dt.substring(4));
			if (Util.getDateFormat() == 1) return ADIF_ExportImport.convertDate(dt.substring(0,2) + "." + dt.substring(2,4) + "." + toLongYear(dt.substring(4)));
			else if (Util.getDateFormat() == 2) return ADIF_ExportImport.convertDate(dt.substring(0,2) + "/" + dt.substring(2,4) + "/" + toLongYear(dt.substring(4)));
		}
		if (dt.length() == 4) return ADIF_ExportImport.convertDate("01.01." + dt);
		if (dt.length() == 2) {
			if (dt.compareTo("25") > 0) return ADIF_ExportImport.convertDate("01.01.19" + dt);
			else	return ADIF_ExportImport.convertDate("01.01.20" + dt);
		}
		return dt;
	}

	/**
	 * Convert time string to "hh:mm".
	 * @param str Time string
	 */
	public static String convertTime(String str) {
		int len = str.length();
		if (len == 5) {
			if (str.charAt(2) == ':') return str;
		}
		else if (len == 4) {
			if (str.charAt(1) == ':') return "0" + str;
			return new String("" + str.charAt(0) + str.charAt(1) + ":" + str.charAt(2) + str.charAt(3));
		}
		else if (len == 3) return new String("0" + str.charAt(0) + ":" + str.charAt(1) + str.charAt(2));
		else if (len == 2) return new String("00:" + str.charAt(0) + str.charAt(1));
		else if (len == 1) return new String("00:0" + str.charAt(0));
		return str;
	}

	/** Check if entry already exists
	*
	* @param dt DATE field
	* @param tm TIME field
	* @param stn STATION field
	* @param frq FREQUENCY field
	* @param mode MODE field
	* @return Record number of existing entry, or -1
	*/
	public int findEntry(String dt, String tm, String stn, String frq, String mode) {
		Integer ii = (Integer) hashAll.get(actualCallsign(stn));
		if (ii != null) {
			int i = ii - 1;
			// !!! data[i][1] is a String!
			String pattern = Util.getDatePattern2()+" HH:mm";
			// Whether the pattern includes seconds is decided by the time format of the hashed row
			// alone.
			if (data[i][1].toString().length() > 5) pattern = pattern + ":ss";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			Date date = new Date();
			try {date = sdf.parse(ADIF_ExportImport.convertDate(dt) + " " + tm);} catch (ParseException e) {;}
			while (i >= 0) {
				if (date.equals((Date) data[i][ixDate]) && tm.equals((String) data[i][ixTime])
						&& Util.frqCompareEqual(frq, data[i][ixFrq]) && mode.equals((String) data[i][ixMode])
						&& stn.equals((String) data[i][ixStation])) return i;
				i--;
			}
			return -1;
		}
		return -1;
	}
	/**
	 * Find the first entry not earlier than the given date
	 * @param date Date for which the date index is requested
	 * @return Row of the first entry on or after this date, else the last row, or 0
	 */
	public int getDateIndex(String date) {
		int i, dt = MainLogFrame.countryDb.convLogDate(date);
		for (i = 0; i < activeRows; i++) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String strDate = sdf.format(data[i][ixDate]);
			int ldt = MainLogFrame.countryDb.convLogDate(strDate);
			if (dt <= ldt) return i;
		}
		if (i > 0) return (i-1);
		return 0;
	}

	/**
	 * Strip optional prefix and suffix out of a call sign
	 * @param call Call sign
	 */
	String returnCallsign (String call) {
		int len = call.length();
		// strip of trailing slash
		int ix = call.lastIndexOf('/');
		if (ix == (len-2)) {
			call = call.substring(0,ix);
			len = call.length();
		}
		ix = call.lastIndexOf('/');
		if (ix > 0) {
			String suffix = call.substring (ix+1, len);
			// long suffix in the second half: cut it off
			if (len - ix > 2 && ix >= (len/2)) call = call.substring(0, ix);
			// else assume the last part is the actual call sign; but ignore suffixes like '/MM', '/QRP' and '/LGT'
			else if (!suffix.equals("MM")&&!suffix.equals("QRP")&&!suffix.equals("LGT")) call = suffix;
		}
		return call;
	}

	/**
	 * Keeps the longest slash-separated part and then cuts at the first '-'. For example,
	 * "DL/K1ABC/P" becomes "K1ABC" and "K1ABC-7" becomes "K1ABC". The first part wins a tie in
	 * length.
	 */
	static String actualCallsign (String callsign) {
	String call = callsign;
	int elementLength, ixOfLongest;
		if (call.indexOf('/') > 0) {
			String elements[] = call.split("/"); // Regular expression!
			// find longest part
			elementLength = 0;
			ixOfLongest = 0;
			for (int j = 0; j < elements.length; j++) {
				if (elements[j].length() > elementLength) {
					elementLength = elements[j].length();
					ixOfLongest = j;
				}
			}
			call = elements[ixOfLongest];
		}
		if (call.indexOf('-') > 0) call = call.substring(0, call.indexOf('-'));
		return call;
	}

	/**
	 * Check if entry exists already. The pre-sorted content of field ixStation is used.
	 * This way a fast search is possible.
	 * @param station Station name to be searched for
	 * @param isAmbiguous True for matching all entries starting with the given station
	 * @param isFind Return entries only for exact matches
	 * @param maxSize How many entries to return at most
	 * @return A (non-empty) integer array if matching entries have been found, else the array will just contain 1 element = -1
	 */
	public int[] findEntries(String station, boolean isAmbiguous, boolean isFind, int maxSize) {
		boolean isDetailed = false;
		String stn = actualCallsign(station);
		if (station.indexOf('/') > 0 || station.indexOf('-') > 0) isDetailed = true;
		int[] arr = new int [maxSize+1];
		boolean found = false;
		Integer ii = null;
		if (isAmbiguous) ii = activeRows - 0; // Important! Otherwise 'hashAll.get(station)' will not return a value, as here the slash is included!
		else ii = hashAll.get(stn);
		int i, ix = 0;
		if (ii != null) {
			i = ii - 1;
			while (i >= 0) {
				String thisStationEntry = (String) data[i][ixStation];

				if (isFind && isDetailed && !isAmbiguous && thisStationEntry.equalsIgnoreCase(station)) {
						arr[ix++] = i;
						// Stops after the first hit when moreEntries shows that no earlier row has
						// the same call.
						if (ix >= (maxSize-0) || (!found && !moreEntries[i])) {
							arr[ix] = -1;
							return arr;
						}
						found = true;
				}
				else if (isFind && !isDetailed && !isAmbiguous && actualCallsign(thisStationEntry).equalsIgnoreCase(stn)) {
						arr[ix++] = i;
						if (ix >= (maxSize-0) || (!found && !moreEntries[i])) {
						 	arr[ix] = -1;
						 	return arr;
						}
						found = true;
				}

				else if (!isFind && !isAmbiguous && actualCallsign(thisStationEntry).equalsIgnoreCase(stn)) {
						arr[ix++] = i;
						if (ix >= (maxSize-0) || (!found && !moreEntries[i])) {
						 	arr[ix] = -1;
						 	return arr;
						}
						found = true;
				}
				else if (isAmbiguous && thisStationEntry.toUpperCase().startsWith(station.toUpperCase())) {
						arr[ix++] = i;
						if (ix >= (maxSize-0)) {
							arr[ix] = -1;
							return arr;
					 	}
						found = true;

				}
				i--;
			}
		}
		arr[ix] = -1;
		return arr;
	}

	/**
	 * Find list of entries belonging this country
	 * @param country Country code. May be null.
	 * @return
	 */
	public int[] findCountryEntries(Integer country) {
	// Result lists hold at most 4999 rows, ended by -1.
	int[] arr = new int [5000];
	int ix = 0;
		if (country != null && country > 0) {
				int i = activeRows -1;
				String countryString = country.toString();
				while (i >= 0) {
					if (additional[i][ixA_No] != null) {
						if (additional[i][ixA_No].equals(countryString)) arr[ix++] = i;
						if (ix >= 4999) {
							arr[ix] = -1;
							return arr;
						}
					}
					i--;
				}
		}
		arr[ix] = -1;
		return arr;
	}

	/**
	 * Find list of entries belonging this state
	 * @param state State code
	 * @return
	 */
	public int[] findStateEntries(String state) {
		int[] arr = new int [5000];
		int ix = 0;
		for (int i = activeRows -1; i >= 0; i--) {
			if (additional[i][ixA_State].equals(state)) {
				arr[ix++] = i;
				if (ix >= 4999) {
					arr[ix] = -1;
					return arr;
				}
			}
		}
		arr[ix] = -1;
		return arr;
	}

	/**
	 * Find list of entries belonging this zone
	 * @param zone Zone code
	 * @return
	 */
	public int[] findZoneEntries(String zone) {
		int[] arr = new int [5000];
		int ix = 0;
		for (int i = activeRows -1; i >= 0; i--) {
			// Column 8 is ixA_CqZone. An empty zone is taken from the country, and one-digit zones
			// get a leading zero so they compare with "05"-style keys.
			String zo = additional[i][8];
			if (zo.length() == 0) {
				String dxcc = "";
				try {
					dxcc = MainLogFrame.mainTableModel.getAdditional(i, ixA_No).toString();
				} catch (Exception ex) {System.out.println("No country, row="+i);}
				// this is CQ per country only:
				if (dxcc.length() > 0) zo = ADIF.getCqZone(Integer.valueOf(dxcc));
				if (zo == null) {System.out.println("LTM: No zone, row="+i); zo = "";}
			}
			if (zo.length() == 1) zo = "0"+zo;
			if (zo.equals(zone)) {
				arr[ix++] = i;
				if (ix >= 4999) {
					arr[ix] = -1;
					return arr;
				}
			}
		}
		arr[ix] = -1;
		return arr;
	}
	/**
	 * Find list of entries for this continent
	 * @param cont Continent code
	 * @return
	 */
	public int[] findContinentEntries(String cont) {
		int[] arr = new int [5000];
		int ix = 0;
		for (int i = activeRows -1; i >= 0; i--) {
			// Column 11 is ixA_Cont. When it is empty, the continent is looked up from the DXCC
			// code.
			String co = additional[i][11];
			if (co.length() == 0) {
				String dxcc = "";
				try {
					dxcc = MainLogFrame.mainTableModel.getAdditional(i, ixA_No).toString();
					co = ADIF.getContinent(Integer.valueOf(dxcc));
				} catch (Exception ex) {co = "";}
			}
			if (co != null && co.equals(cont)) {
				arr[ix++] = i;
				if (ix >= 4999) {
					arr[ix] = -1;
					return arr;
				}
			}
		}
		arr[ix] = -1;
		return arr;
	}

	/**
	 * Find list of entries for this prefix
	 * @param prefix Call sign prefix
	 * @return
	 */
	public int[] findPrefixEntries(String prefix) {
		int[] arr = new int [5000];
		int ix = 0;
		for (int i = activeRows -1; i >= 0; i--) {
			String pfx = additional[i][ixA_Prefix];
			int ln = pfx.length();
			if (pfx.equals(prefix)) {
				arr[ix++] = i;
				if (ix >= 4999) {
					arr[ix] = -1;
					return arr;
				}
			}
		}
		arr[ix] = -1;
		return arr;
	}

	/**
	 * Find list of entries for this US county
	 * @param county US County
	 * @param state US State
	 * @return
	 */
	public int[] findCountyEntries(String county, String state) {
		int[] arr = new int [5000];
		int ix = 0;
		for (int i = activeRows -1; i >= 0; i--) {			
			String cty = additional[i][ixA_UsCounty];
			int ln = 0;
			if (cty != null) ln = cty.length();
			if (cty.equals(county) && additional[i][ixA_State].equals(state))	{
				arr[ix++] = i;
				if (ix >= 4999) {
					arr[ix] = -1;
					return arr;
				}
			}
		}
		arr[ix] = -1;
		return arr;
	}

	/**
	 * Find list of entries for this IOTA number
	 * @param number IOTA number
	 * @return
	 */
	@SuppressWarnings("unused")
	public int[] findIOTA_Entries(String number) {
		int[] arr = new int [5000];
		int ix = 0;
		for (int i = activeRows -1; i >= 0; i--) {
			String nbr = additional[i][ixA_IOTA];
			int ln = 0;
			if (nbr != null) ln = nbr.length();
			if (nbr.startsWith(number))	{
				arr[ix++] = i;
				if (ix >= 4999) {
					arr[ix] = -1;
					return arr;
				}
			}
		}
		arr[ix] = -1;
		return arr;
	}

	/**
	 * Find all QSOs belonging to a particular Grid Square
	 * @param grid Grid Square locator (4 or 6 characters)
	 * @return Pointer to list of selected entries, or array of length 1 containing '-1' meaning no entry found
	 */
	@SuppressWarnings("unused")
	public int[] findVUCC_Entries(String grid) {
		int[] arr = new int [5000];
		int ix = 0;
		for (int i = activeRows -1; i >= 0; i--) {
			String grd = additional[i][ixA_Gridsquare];
			int ln = 0;
			if (grd != null) ln = grd.length();
			if (grd.startsWith(grid))	{
				arr[ix++] = i;
				if (ix >= 4999) {
					arr[ix] = -1;
					return arr;
				}
			}
		}
		arr[ix] = -1;
		return arr;
	}

	/**
	 * Return if table is dirty (has been modified)
	 * @return 'dirty' status
	 */
	public boolean isTableDirty() {
		return isDirty;
	}

	/**
	 *
	 * @param dirty
	 */
	public void setTableDirty(boolean dirty) {
		isDirty = dirty;
	}

	/**
	 * Value of an additional field, or an empty string for rows out of range
	 */
	public String getAdditional(int row, int col) {
		if (row >= 0 && row < activeRows) return additional[row][col];
		return "";
	}

	/**
	 *
	 * @param val
	 * @param row
	 * @param col
	 */
	public void setAdditional (String val, int row, int col) {
		additional[row][col] = val;
		isDirty = true;
	}

	/**
	 * Determine geographical district number of sending station.
	 * A suffix, if present, is analyzed in a reverse direction.
	 * @param call Call sign of sending station
	 */
	static int parseDistrict(String call) {
	int i;
	int len = call.length();

		if (len == 0) return -1;
		for (i = (len-1); i > 1; i--) {
			if (call.charAt(i) == '/') {
				String suffix = call.substring(i+1, len);
				char last = suffix.charAt(suffix.length() - 1);
				if (last >= '0' && last <= '9') return (last - '0');
			}
		}
		for (i = 1; i < len; i++) {
			char c = call.charAt(i);
			if (c >= '0' && c <= '9') return (c - '0');
		}
		return -1;
	}

	/**
	 * Determine prefix of call sign, i.e. characters up to the first number.
	 * @param call Call sign
	 * @return Call prefix or empty string
	 */
	public static String parsePrefix(String call) {
	String prefix = "";
	String cSign = call;
	int i, len = call.length();

		for (i = (len-1); i > 1; i--) {
			if (call.charAt(i) == '/') {
				if (len - i > 2 && i >= (len/2)) {
					String suffix = call.substring(i+1, len);
					int dummy = -1;
					try {dummy = Integer.parseInt(suffix);
					} catch (Exception e) {;}
					if (dummy <= 0 && !suffix.equals("MM") && !suffix.equals("QRP") && !suffix.equals("LGT"))
						cSign = suffix + "/" + call.substring(0, i-1);
				}
				break;
			}
		}
		len = cSign.length();
		for (i = 0; i < cSign.length(); i++) {
			if (cSign.charAt(i) >= '0' && cSign.charAt(i) <= '9') { // number found
				if (i < (cSign.length()-1) && (cSign.charAt(i+1) >= '0' && cSign.charAt(i+1) <= '9')) {// check for double number
					i++;
				}
				if (i > 0) {
					if (i < cSign.length()) {
						prefix = cSign.substring(0, i+1);
						break;
					}
					prefix = cSign;
					break;
				}
			}
				// special case 'ZS/DK5FA':
			else if (cSign.charAt(i) == '/') {
				prefix = cSign.substring(0, i) + "0";
				break;
			}
		}
		// Special case for US '/digit' suffixes, like in 'WN4KKO/1'
		if (len > 2 && cSign.charAt(len-2) == '/' && (cSign.charAt(len-1) >= '0' && cSign.charAt(len-1) <= '9')
			&& prefix.length() > 1 && (prefix.charAt(prefix.length()-1) >= '0' && prefix.charAt(prefix.length()-1) <= '9')) {
			return prefix.substring(0, prefix.length()-1) + cSign.charAt(len-1);
		}
		return prefix;
	}

	/**
	 * Get SimpleDateFormat pattern from date and time string
	 * @param dateString
	 * @param timeString
	 * @return
	 */
	String getPattern(String dateString, String timeString) {

		String datePattern = "yyyy-MM-dd"; // ISO format or European format
			if (dateString.length() == 10) {
				if (dateString.charAt(2) == '.' && dateString.charAt(5) == '.') datePattern = "dd.MM.yyyy";
				else if (dateString.charAt(2) == '/' && dateString.charAt(5) == '/') datePattern = "MM/dd/yyyy";
			}
			else datePattern = "";

			String timePattern = "";
			if (timeString.length() == 5) timePattern = "HH:mm";
			else if (timeString.length() > 5) timePattern = "HH:mm:ss";
			else timePattern = "";

			return (datePattern + (timePattern.length() > 0 ? " " : "") + timePattern);
	}

	/** Read the logfile into the table
	*
	* @param filename the log file to be loaded into the table
	* @return 'true' if successful, else 'false'
	*/
	synchronized boolean readFile(String filename) {
		int len;
		if (Core.trace > 1) {
			System.out.println("LogTableModel: 'readFile' starting. 'filename'="+filename);
			if (Core.trace > 2 && MainLogFrame.profile == null) System.out.println("LogTableModel: MainLogFrame.profile is 'null'");
		}
		String mode = "";
		NumberFormat nf = NumberFormat.getNumberInstance();
		DecimalFormat df = (DecimalFormat)nf;
		df.applyPattern(getCurrentPattern());
		isSuccessfulReading = false;
		boolean isWarnedConfig = false;
		if (filename == null) return false;
		try {
			InputStream ins = new FileInputStream(filename);
			ProgressMonitorInputStream pist = new ProgressMonitorInputStream(
				null,
				Messages.getString("LogTableModel.11") +
				filename,
				ins);
			pist.getProgressMonitor().setMillisToDecideToPopup(0);

			InputStreamReader isr = new InputStreamReader(pist, charSet);
			BufferedReader dinp = new BufferedReader(isr, 2048);

			// read header first
			header = dinp.readLine();
			if (header == null) {
				JOptionPane.showMessageDialog(null, "Input file error. File empty?",
					getHeader(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			int bomLength = 0;
			if (header.charAt(0) == '\uFEFF') { // UTF-8 BOM at the beginning of the header
				header = header.substring(1);
				bomLength = 1;
			}
			// When there was no real BOM and the first three characters are not the Latin-1
			// rendering of a UTF-8 BOM, the file is reopened as ISO-8859-1 and the header is read again. The charset then stays
			// ISO-8859-1 until saveFile, backupEntry or resetCharSet sets it back, so later reads
			// reuse it.
			if (charSet.equals("UTF-8") && bomLength == 0 && (header.charAt(0) != '\u00EF' || header.charAt(1) != '\u00BB' || header.charAt(2) != '\u00BF')) {
				System.err.println("not BOM, " + charSet + " " + header.substring(0,3));
				charSet = "ISO-8859-1";
				dinp.close();
				isr.close();
				ins.close();
				ins = new FileInputStream(filename);
				isr = new InputStreamReader(ins, charSet);
				dinp = new BufferedReader(isr, 2048);
				header = dinp.readLine();
			}
			else if (header.charAt(0) == '\u00EF' && header.charAt(1) == '\u00BB' && header.charAt(2) == '\u00BF') {
				header = header.substring(3);
				bomLength = 3;
			}

			if (header.equals(defaultV6_Header)) headerVersion = 6.0;
			else if (header.equals(defaultV5_Header)) headerVersion = 5.0;
			else if (header.equals(defaultV4_Header)) headerVersion = 4.0;
			else if (!header.startsWith("Date;Time")) {
				header = defaultV4_Header;
				headerVersion = -1;
			// close again and start from the beginning because there is no header line
				dinp.close();
				isr.close();
				ins.close();
				ins = new FileInputStream(filename);
				isr = new InputStreamReader(ins, charSet);
				dinp = new BufferedReader(isr, 2048);
				char[] dummy = new char[bomLength];
				dinp.read(dummy, 0, dummy.length);
			}
			else {
				JOptionPane.showMessageDialog(null, Messages.getString("LogTableModel.12"),
					Messages.getString("LogTableModel.13"), JOptionPane.INFORMATION_MESSAGE);
			}

			Object [] activeModes = ModesTreeModel.getActiveModes();
			len = columnNames.length - 1 - numUserDefined;
			int i;
			for (i = activeRows; i < maxRows; i++) {
				String str = null;
				str = dinp.readLine();

				if (str != null && !str.startsWith("CONF=") && !str.startsWith("<USERDEF")) {
				Tokenizer tok = new Tokenizer(str, ';', ';');
				int countryCode = -1;
				String dateString = "";

				for (int j = 0; j <= len; j++) {
					if (j == ixDate) { // 0
						dateString = tok.getNextToken(); // date
						if (dateString.length() == 11) dateString = dateString.substring(1);
					}
					else if (j == ixTime || j == ixEnd) { // 1, 9
						data[i][j] = convertTime(tok.getNextToken()); // time normalization
						if (j == ixTime) {
							String date_time = dateString + " " + data[i][ixTime];
							// e.g. 2014-04-04 13:24
							String pattern = getPattern(dateString, data[i][ixTime].toString());
							SimpleDateFormat sdf = new SimpleDateFormat(pattern);
							try {
								data[i][ixDate] = sdf.parse(date_time);
							} catch (Exception e) {System.err.println("Date parsing error when reading logfile: "+date_time);}
						}
					}
					else if (j == ixFrq) { // 3
						try {
							data[i][ixFrq] = Float.valueOf(tok.getNextToken().replace(',', '.'));
						} catch (NumberFormatException ex) {data[i][ixFrq] = (float) 0;}
					}
					else if (j == ixMode) {
						mode = tok.getNextToken().toUpperCase();
						data[i][ixMode] = mode;
						int ix = 0;
						while (ix < activeModes.length && !mode.equals(activeModes[ix])) ix++;
						if (ix == activeModes.length) ModesTreeModel.addActiveModeOrSubmode(mode);
					}
					else data[i][j] = tok.getNextToken();
				}
				// Only numAdditional - numHidden fields come from the file (114 - 2 = 112).
				// ixA_Country and ixA_QrzLogId (112, 113) are derived afterwards and never read
				// from a token.
				for (int col_ = 0; col_ < numAdditional - numHidden; col_++) { // excluding the 2 hidden fields
					additional[i][col_] = tok.getNextToken();
					if (col_ == ixA_No) { // 2 - DXCC code
						Integer ii;
						try {
							ii = Integer.valueOf(additional[i][ixA_No]);
						}
						catch (NumberFormatException ex) {
							ii = -1;
							additional[i][col_] = "";
						} // This filters CQWW risks and text pollution
						if (ii >= 0) countryCode = ii;
					}
					else if (col_ != ixA_S_Qsl && col_ != ixA_R_Qsl) { // row #0, 1
						if (col_ != ixA_Eqsl_S && col_ != ixA_Eqsl_R && col_ != ixA_Lotw_S && col_ != ixA_Lotw_R
								&& col_ != ixA_Queue) {
							// Column 55 (ixA_FI) is normalised to "Y" or "N". Any value other than
							// Y or true becomes "N".
							if (col_ == 55) {
								if (additional[i][col_].equalsIgnoreCase("Y") || additional[i][col_].equalsIgnoreCase("true")) additional[i][col_] = "Y";
								else additional[i][col_] = "N";
							} else
							// Special treatment of Canadian provinces
							if (col_ == ixA_VeProv) {
								if (countryCode == 1 && additional[i][ixA_VeProv].length() > 0 && additional[i][ixA_State].length() == 0) {
									String val = additional[i][ixA_VeProv];
									// PQ => QC, NWT => NW, NT => NW, NF => NL, LAB => NL
									if (val.equalsIgnoreCase("PQ")) val = "QC";
									else if (val.equalsIgnoreCase("NWT")) val = "NW";
									else if (val.equalsIgnoreCase("NT")) val = "NW";
									else if (val.equalsIgnoreCase("NF")) val = "NL";
									else if (val.equalsIgnoreCase("LAB")) val = "NL";
									else if (val.equalsIgnoreCase("YUK")) val = "YT";
									else if (val.equalsIgnoreCase("PEI")) val = "PE";
									additional[i][ixA_State] = val;
									additional[i][ixA_VeProv] = "";
								}
							}
							else if (col_ == ixA_A_QRZCOM_QSO_Upload_Status) {
								String values = additional[i][col_].toString();
								int ix = values.indexOf('%');
								if (ix > 0 && values.length() > ix) { // = 0 okay, -1 okay; >0: value for QRZ
									additional[i][col_] = values.substring(0, ix);
									additional[i][ixA_QrzLogId] = values.substring(ix+1);
								}
								else if (ix == 0 && values.length() > 0) {
									additional[i][col_] = "";
									additional[i][ixA_QrzLogId] = values.substring(ix+1);
								}
								else if (ix > 0 && values.length() == ix) {
									additional[i][col_] = values.substring(0, ix);
									additional[i][ixA_QrzLogId] = "";
								}
								else if (ix < 0 && values.length() > 0) additional[i][col_] = values;
							}
						}
						else {
							if (additional[i][col_].equalsIgnoreCase("Y") || additional[i][col_].equalsIgnoreCase("true")
									|| additional[i][col_].equalsIgnoreCase("1")) additional[i][col_] = "Y";
							else additional[i][col_] = "N";
						}
					}
					else {
						if (additional[i][col_].equalsIgnoreCase("Y") || additional[i][col_].equalsIgnoreCase("X")
								|| additional[i][col_].equalsIgnoreCase("true")) additional[i][col_] = "Y";
						else additional[i][col_] = "N";
					}
				}
				if (additional[i][ixA_IOTA].length() >= 0) additional[i][ixA_IOTA] = additional[i][ixA_IOTA].trim();
				// Get prefix if not already there
				if (additional[i][ixA_Prefix].length() == 0) additional[i][ixA_Prefix] = parsePrefix((String)data[i][ixStation]);
				// replace a slashed zero in the call sign by '0'
				if ((data[i][ixStation].toString()).toUpperCase().indexOf('\u00D8') >= 0) {
					int ix = (data[i][ixStation].toString()).toUpperCase().indexOf('\u00D8');
					if ((data[i][ixStation].toString()).length() > ix) data[i][ixStation] = (data[i][ixStation].toString()).substring(0, ix)
						+ "0" + (data[i][ixStation].toString()).substring(ix+1);
				}
				if (data[i][ixStation].equals("CLOSE")) {
					countryCode = 0;
					additional[i][ixA_No] = "";
				}
				// A country code is looked up only when the file gave none. Maritime-mobile calls
				// and the pseudo-stations CQ, APRS, TEST and CLOSE are excluded, and CLOSE rows
				// are forced to code 0 just above.
				if (countryCode < 0 && !(((String)data[i][ixStation]).toUpperCase()).endsWith("/MM") && !((String)data[i][ixStation]).equalsIgnoreCase("CQ")
						&& !((String)data[i][ixStation]).equalsIgnoreCase("APRS") && !((String)data[i][ixStation]).equalsIgnoreCase("TEST")
						&& !((String)data[i][ixStation]).equalsIgnoreCase("CLOSE")) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String dt = "";
					try {
						dt = sdf.format((Date) data[i][ixDate]);
					} catch (Exception e) {System.err.println("Date parsing error when reading logfile: "+data[i][ixDate]);}
					int ix = MainLogFrame.countryDb.getIndex((String)data[i][ixStation], dt);
					if (data[i][ixStation].toString().length() > 0) countryCode = ADIF.getIndexWithLookup(MainLogFrame.countryDb.getCountry(ix), true, (String)data[i][ixStation], dt);
					additional[i][ixA_No] = String.valueOf(countryCode);
				}
				activeRows++;
				fireTableRowsInserted(i, i);


				// These country codes get the state shortening from CountyTableModel, for values
				// longer than two characters that end in ")". County names are rewritten only for
				// code 291.
				if (countryCode == 291 || countryCode == 6 || countryCode == 110) {
					String state = additional[i][ixA_State];
					if (state != null && state.length() > 2 && state.endsWith(")")) additional[i][ixA_State] = countyModel.getShortState(state);
					if (countryCode == 291) {
						String county = additional[i][ixA_UsCounty].toLowerCase();
						if (county.startsWith("east ")) additional[i][ixA_UsCounty] = "E. " + additional[i][ixA_UsCounty].substring(5);
						else if (county.startsWith("west ")) additional[i][ixA_UsCounty] = "W. " + additional[i][ixA_UsCounty].substring(5);
						else if (county.equals("de kalb")) additional[i][ixA_UsCounty] = "DeKalb";
						else if (county.equals( "de soto")) additional[i][ixA_UsCounty] = "DeSoto";
						else if (county.equals("du page")) additional[i][ixA_UsCounty] = "DuPage";
						else if (county.equals( "la moure")) additional[i][ixA_UsCounty] = "LaMoure";
						else if (county.equals( "de witt")) additional[i][ixA_UsCounty] = "DeWitt";
						else if (county.equals( "prince georges")) additional[i][ixA_UsCounty] = "Prince George's";
						else if (county.equals( "queen annes")) additional[i][ixA_UsCounty] = "Queen Anne's";
						else if (county.equals( "st. marys")) additional[i][ixA_UsCounty] = "St. Mary's";
						else if (county.equals( "lewis and clark")) additional[i][ixA_UsCounty] = "Lewis & Clark";
						else if (county.equals( "st.john the bpt")) additional[i][ixA_UsCounty] = "St. John the Baptist";
						else if (county.equals( "hillsboro")) additional[i][ixA_UsCounty] = "Hillsborough";
						else if (county.equals( "chittendon")) additional[i][ixA_UsCounty] = "Chittenden";
						else if (county.equals( "itasa")) additional[i][ixA_UsCounty] = "Itasca";
					}
				}
				if (countryCode > 0) {
					// CQ Zone fix
					if (additional[i][ixA_CqZone].length() == 0) {
						str = ADIF.getCqZone(countryCode);
						// Lookup results containing '/' or '-' cover several zones and are not
						// stored.
						if (str.indexOf('/') < 0 && str.indexOf('-') < 0) additional[i][ixA_CqZone] = str;
					}
					// ITU Zone fix
					if (additional[i][ixA_ItuZone].length() == 0) {
						str = ADIF.getItuZone(countryCode);
						if (str.indexOf('/') < 0 && str.indexOf('-') < 0) additional[i][ixA_ItuZone] = str;
					}
				}
				// Zones are filled from the call district only for codes 291, 1 and 150, and only
				// when a zone is still empty after the per-country lookup. The US tables are
				// indexed by district 0 to 9. The VE and VK tables start at district 1, so
				// district 3 reads element 2.
				if ((countryCode == 291 || countryCode == 1 || countryCode == 150)) {
					String cq = additional[i][ixA_CqZone];
					String itu = additional[i][ixA_ItuZone];
					if ((cq != null && cq.length() == 0) || (itu != null && itu.length() == 0)) {
						int district = parseDistrict((String)data[i][ixStation]);
						if (countryCode == 291 && district >= 0 && district < 10) {
							if (cq.length() == 0) additional[i][ixA_CqZone] = cqUS[district];
							if (itu.length() == 0)  additional[i][ixA_ItuZone] = ituUS[district];
						}
						// Note: VE districts start with '1'!
						else if (countryCode == 1 && district > 0 && district < 9) {
							if (cq.length() == 0) additional[i][ixA_CqZone] = cqVE[district-1];
							if (itu.length() == 0)  additional[i][ixA_ItuZone] = ituVE[district-1];
						}
						else if (countryCode == 150 && district > 0 && district < 9) {
							if (cq.length() == 0) additional[i][ixA_CqZone] = cqVK[district-1];
							if (itu.length() == 0)  additional[i][ixA_ItuZone] = ituVK[district-1];
						}
					}
				}
				if (additional[i][ixA_Cont].length() == 0 && countryCode > 0)
					additional[i][ixA_Cont] = ADIF.getContinent(countryCode);
				// clear an address consisting of blanks only
				if (additional[i][ixA_Address].toString().length() > 0) {
					int ln = additional[i][ixA_Address].toString().length();
					int k;
					for (k = 0; k < ln; k++) {
						if (additional[i][ixA_Address].toString().charAt(k) != ' ') break;
					}
					if (k == ln) additional[i][ixA_Address] = "";
				}

				if (additional[i][ixA_Freq].toString().length() >= 0) {
					boolean isKhz = false;
					double val = 0;
					try {
						val = Double.valueOf(additional[i][ixA_Freq]);
					}
					catch (NumberFormatException e) {;}
					// simple check for valid frq ranges:
					if (val >= 1800 && val <= 2000) isKhz = true;
					else if (val >= 3500 && val <= 4000) isKhz = true;
					else if (val >= 5060 && val <= 5450) isKhz = true;
					else if (val >= 7000 && val <= 7300) isKhz = true;
					else if (val >= 10100 && val <= 10150) isKhz = true;
					else if (val >= 14000 && val <= 14350) isKhz = true;
					else if (val >= 18068 && val <= 18168) isKhz = true;
					else if (val >= 21000 && val <= 21450) isKhz = true;
					else if (val >= 24890 && val <= 24990) isKhz = true;
					else if (val >= 28000 && val <= 29700) isKhz = true;
					else if (val >= 40000 && val <= 45000) isKhz = true;
					else if (val >= 50000 && val <= 69900) isKhz = true;
					else if (val >= 70000 && val <= 71000) isKhz = true;
					try {
						if (isKhz) additional[i][ixA_Freq] = String.valueOf(val/1000);
					}
					catch (NumberFormatException ex) {additional[i][ixA_Freq] = "";}
				}
				// The main frequency is filled from the additional field only when the main
				// frequency is empty (0). When there are several dots, only the last one is removed,
				// so "14.025.5" becomes "14.0255".
				if ((Float) data[i][ixFrq] == 0 && additional[i][ixA_Freq].toString().length() >= 0) { // frequency only in additional fields
					String fr = additional[i][ixA_Freq];
					int ixLast = fr.lastIndexOf('.');
					if (fr.indexOf('.') != ixLast) { // several '.' characters
						if (fr.length() > (ixLast+1)) fr = fr.substring(0, ixLast) + fr.substring(ixLast+1);
						else if (fr.length() == (ixLast+1)) fr = fr.substring(0, ixLast);
						additional[i][ixA_Freq] = fr;
					}
					if (fr.length() > 0) { // range check already done above
						try {fr = ADIF_ExportImport.normalizeFrequency(Float.valueOf(fr));} catch (NumberFormatException e) {fr = "";}
					}
					if (fr.length() > 0) data[i][ixFrq] = Float.valueOf(fr);
				}
					Integer ii = activeRows;
					String actualCall = actualCallsign(data[activeRows-1][ixStation].toString());

					int srcCol = MainLogFrame.getQslSourceColumn();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String st = "";
					if (data[i][ixDate] != null) {
						st = sdf.format(data[i][ixDate]);
					}					
					MainLogFrame.stModel.
					registerCountry
					(countryCode, st, (String)data[i][ixStation], String.valueOf(data[i][ixFrq]), (String)data[i][ixMode],
							 additional[i][srcCol], additional[i][ixA_Prefix],
							 additional[i][ixA_Eqsl_R], additional[i][ixA_Lotw_R]);

				if (additional[i][ixA_QslVia].toString().length() > 0) {
					str = additional[i][ixA_QslVia];
					// convert electronically sent QSLs into the proper category = "eQSL"
					if (str.startsWith("eQSL")) {
						boolean isConvertSent = false;
						boolean isConvertReceived = false;
						String date = sdf.format(data[i][ixDate]);						
						String qslReceivedDate = ADIF_ExportImport.convertDate(additional[i][ixA_QslRdate]);
						if (ADIF_ExportImport.convertDate(additional[i][ixA_QslSdate]).equals(date)) isConvertSent = true;
						if (qslReceivedDate.equals(date)) isConvertReceived = true;
						if ((additional[i][ixA_S_Qsl].length() == 0 || additional[i][ixA_S_Qsl].equals("N"))
								&& (additional[i][ixA_R_Qsl].equals("Y") || additional[i][ixA_R_Qsl].equals("true")))
							isConvertReceived =  true;
						if (Profile.isAssumeElectronicSentQsl()) isConvertSent =  true;
						if (Profile.isAssumeElectronicReceivedQsl()) isConvertReceived =  true;
						if (isConvertSent && (additional[i][ixA_S_Qsl].equals("Y") || additional[i][ixA_S_Qsl].equals("true"))) {
							additional[i][ixA_Eqsl_S] = "Y";
							additional[i][ixA_S_Qsl] = "N";
							// move the sent date along
							additional[i][ixA_Eqsl_S_Date]= additional[i][ixA_QslSdate];
							additional[i][ixA_QslSdate] = "";
						}
						if (isConvertReceived && (additional[i][ixA_R_Qsl].equals("Y") || additional[i][ixA_R_Qsl].equals("true"))) {
							additional[i][ixA_Eqsl_R] = "Y";
							additional[i][ixA_R_Qsl] = "N";
							// move the received date along
							additional[i][ixA_Eqsl_R_Date]= additional[i][ixA_QslRdate];
							additional[i][ixA_QslRdate] = "";
						}
						// make sure that the electronic service has been set
						str = additional[i][ixA_QslSentVia];
						if (str.indexOf("E") < 0) additional[i][ixA_QslSentVia] = "E";
					}
				}
				if (additional[i][ixA_ARRL_Sect].length() > 0) {
					if (additional[i][ixA_ARRL_Sect].equalsIgnoreCase("PQ")) additional[i][ixA_ARRL_Sect] = "QC";
					else if (additional[i][ixA_ARRL_Sect].equalsIgnoreCase("NWT")) additional[i][ixA_ARRL_Sect] = "NT";
				}

				// take care of SAC and special DARC contests...
				if (additional[i][ixA_ContestId].length() > 0) {
					if (additional[i][ixA_ContestId].equalsIgnoreCase("SAC")) {
						if (mode.equals("CW")) additional[i][ixA_ContestId] = "SAC-CW";
						else if (mode.equals("SSB")) additional[i][ixA_ContestId] = "SAC-SSB";
					}
					else if (additional[i][ixA_ContestId].equalsIgnoreCase("WAE")) {
						if (mode.equals("CW")) additional[i][ixA_ContestId] = "DARC-WAEDC-CW";
						else if (mode.equals("SSB")) additional[i][ixA_ContestId] = "DARC-WAEDC-SSB";
					}
				}
				if (additional[i][ixA_Qso_No].length() == 0) additional[i][ixA_Qso_No] = df.format(qsoNumber++);

				str = additional[i][ixA_Status];
				// Status values from files older than V4 are turned into a bit set. "Y" sets 4,
				// "#0" sets 2 and "#1" sets 1. For example, "Y#1" gives 5.
				if (headerVersion < 4.0 && str.length() > 0) {
					int status = 0;
					if (str.indexOf('Y') >= 0) status |= 4;
					if (str.indexOf("#0") >= 0) status |= 2;
					if (str.indexOf("#1") >= 0) status |= 1;
					additional[i][ixA_Status] = String.valueOf(status);
				}
				// Add Id to configuration list if not already there.
				String conf = data[i][ixLoc].toString();
				if (conf.length() > 0) {
					boolean found = false;
					int configRows = Profile.configTableModel.getRowCount();
					for (int ix = 0; ix < configRows; ix++) {
						if (Profile.configTableModel.getValueAt(ix, 0).equals(conf)) {
							found = true;
							break;
						}
					}
					if (!found) {
						// The configuration list is capped at 199 rows. Past that, new ids are
						// skipped and the warning is shown only once per read.
						if (Profile.configTableModel.getRowCount() < 199) {
							int row = Profile.configTableModel.addRow();
							Profile.configTableModel.setValueAt(conf, row, 0);
							Profile.configTableModel.saveFile();
						}
						else { // configuration list full
							if (!isWarnedConfig) { // prevent always repeating the same message
								JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, Messages.getString("LogTableModel.9"),
								Messages.getString("LogTableModel.10"), JOptionPane.WARNING_MESSAGE);
								isWarnedConfig = true;
							}
						}
					}
				}
				}
				else if (str == null) i = maxRows;
				else if (str.startsWith("<USERDEF")) {
					int udIndex = 0;
					// The character after "<USERDEF" is the digit 1 to 8 that saveFile writes.
					// Subtracting 49 (the code of '1') gives the 0-based index, so "<USERDEF3:..."
					// maps to 2.
					udIndex = (int)str.charAt(8) - 49;
					ADIF_Tokenizer token = new ADIF_Tokenizer(str);
					String st = token.getNextToken();
					int length = ADIF_ExportImport.parseToken(st);
					if (length > 0) {
						String val = token.getValue(length);
						UserDefined.setUserFieldName(udIndex, val);
					}
					i--; // a trailer line takes no row
				} else {
					System.out.println("ELSE parsing starting...");
					i--; // a CONF= line takes no row
					if (str != null) {
						Tokenizer tok = new Tokenizer(str, '=', ';');
						str = tok.getNextToken();
						if (str.equals("CONF")) tok.getNextToken();
					}
				}
			}
			// Reaching maxRows means the table filled before end of file. A null line also sets i
			// to maxRows and then the loop increments it past that, so only a full table gives
			// exactly maxRows here.
			if (i == maxRows) {
				System.err.println("Capacity exceeded. Please re-register.");
				if (JLog.isLinux || JLog.isWindows) isMaxCapacity = true;				
				else JOptionPane.showMessageDialog(null,
					Messages.getString("LogTableModel.1") + i +
					Messages.getString("LogTableModel.0") +
					Messages.getString("LogTableModel.3") +
					"\r\n\r\nPlease use 'Help->Register' to increase the limit.",
					Messages.getString("LogTableModel.4"), JOptionPane.WARNING_MESSAGE);
			}
				
			
			dinp.close();
			isr.close();
			ins.close();

			// Rebuilt once at the end, since rows are added without updating the hash tables while
			// reading.
			rebuildHash();
			fireTableDataChanged();
			// Must run after the loop, because reading assigns qsoNumber++ to rows without a QSO
			// number. It resets the counter to one past the row count for new entries.
			qsoNumber = activeRows + 1; // this must be done AFTER regenerating the ixA_Qso_No column!
			try {updateUserDefined();} catch (Exception ex) {System.err.println("err4: "+ex.getMessage());}
			pist.close();
			isSuccessfulReading = true;
			return true;
		}
		catch (FileNotFoundException ex) {
			isSuccessfulReading = false;
			return false;
		}
		catch (IOException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, "I/O Error (#7), file: " + ex.getMessage(),
				Messages.getString("LogTableModel.8"), JOptionPane.ERROR_MESSAGE);
			isSuccessfulReading = false;
			return false;
		}
		catch (Exception ex) {ex.printStackTrace();
		JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame,
				Messages.getString("LogTableModel.5") + ex.getMessage()
				+ Messages.getString("LogTableModel.6"), Messages.getString("LogTableModel.7"),
				JOptionPane.ERROR_MESSAGE);
			isSuccessfulReading = false;
			return false;
		}
	}

	/**
	 * Save log entry.
	 * @param doutp A BufferedWriter into which the record shall be written
	 * @param i Row number
	 */
	void saveEntry(BufferedWriter doutp, int i) throws IOException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	int j;
	// Only the fixed columns are written (23 - 10 = 13). User-defined columns are views of
	// additional fields, which are written after them.
	int c = columnNames.length - numUserDefined;

		for (j = 0; j < c; j++) {
			boolean isInUserDefined = false;
			int addIx = userDefinedHandler.getAdditionalIndex(j-ixUser0);
			if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
					|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
					|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
					|| addIx == LogTableModel.ixA_Queue) isInUserDefined = true;
			if (j == ixTime) {
				doutp.write(convertTime((String) data[i][j]));
			}
			else if (j == ixDate) {
					doutp.write(sdf.format((Date)data[i][ixDate]));
			}
			else if (j == ixFrq) { // handle Frq output
				doutp.write(MainLogFrame.getFrqString(data[i][ixFrq]));
			}
			else doutp.write((String) data[i][j]); // all other fields

			if (j < (c - 1)) doutp.write(";");
		}
		// Each additional field starts with ';', which carries on from the last fixed column; the
		// loop above writes no trailing ';'.
		for (j = 0; j < numAdditional - numHidden; j++) { // excluding the 2 hidden fields
			doutp.write(';');
			// Writes "status%logId", the reverse of the split done in readFile.
			if (j == ixA_A_QRZCOM_QSO_Upload_Status) {
				String val = additional[i][ixA_QrzLogId];
				if (val == null) val = "";
				doutp.write(additional[i][j] + "%" + val);
			}
			else {
				String str = additional[i][j];
				if (str != null && str.length() > 0) doutp.write(str);
			}
		}
		doutp.write("\r\n");
	}

	/**
	 * Save log to file
	 * @param filename File name to write to
	 * @param isTempFile
	 * @return
	 */
	public boolean saveFile(String filename, boolean isTempFile) {
		charSet = "UTF-8";
		int j, r = getRowCount();

		try {
			OutputStream outs = new FileOutputStream(filename);  	// open here
			OutputStreamWriter osw = new OutputStreamWriter(outs, charSet);
			BufferedWriter doutp = new BufferedWriter(osw, 2048);
			// Saving always writes the V6 header behind a Latin-1-encoded BOM, which readFile
			// recognises and strips. User-defined names follow the records as <USERDEFn:len>
			// lines.
			header = defaultV6_Header;
			doutp.write(Character.toString('\u00EF') + Character.toString('\u00BB') + Character.toString('\u00BF')  + header + "\r\n");
			// Saving from the view writes rows in sorter order, mapped back to model rows.
			if (MainLogFrame.mainLogFrame.isSaveFromView) {
				for (int i = 0; i < r; i++) saveEntry(doutp, MainLogFrame.mainLogFrame.mainTableSorter.convertRowIndexToModel(i));
			}
			else {
				for (int i = 0; i < r; i++) saveEntry(doutp, i);
			}
			// take care of user defined headers
			for (j = 0; j < 8; j++) { // all 8 fields
				String longName = UserDefined.getUserFieldName(j);
				if (longName.length() >0) doutp.write("<USERDEF" + (j+1) + ":" + longName.length() + ">" + longName + "\r\n");
			}
			doutp.flush();
			osw.flush();
			outs.flush();
			doutp.close(); 	// close at the end
			osw.close();
			outs.close();
			// After a successful real save, BACKUP.txt is truncated to empty, because its entries
			// are now in the log.
			if (!isTempFile) {
				isDirty = false;
				outs = new FileOutputStream(JLog.savePath + "BACKUP.txt", false);
				outs.close();
			}
			return true;
		}
		catch (Exception ex) {
			JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, "File save: error=" + ex.getMessage(),"ERROR", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * When a QSO is entered, it is appended to a BACKUP file, which is cleared when the log is saved.
	 * This ensures that no QSO is lost in case of program malfunction.
	 */
	public boolean backupEntry(int row) {
		charSet = "UTF-8";
		OutputStream outs = null;

		try {
			outs  = new FileOutputStream (JLog.savePath + "BACKUP.txt", true);
			OutputStreamWriter osw = new OutputStreamWriter(outs, charSet);
			BufferedWriter doutp = new BufferedWriter(osw);
			// Each appended record carries its own BOM prefix, so the backup file holds one per
			// entry.
			doutp.write(BOM); // BOM for UTF-8
			saveEntry(doutp, row);
			doutp.flush();
			osw.flush();
			outs.flush();
			osw.close();
			outs.close();
			return true;
		}
		catch (Exception ex) {
			try { outs.close(); } catch (Exception e) {;}
			return false;
		}
	}

	private void swapEntries (int ix) {
		int j, cols = columnNames.length;
		Object t;
		String s;
		for (j = 0; j < cols; j++) {
			t = data[ix][j];
			data[ix][j] = data[ix+1][j];
			data[ix+1][j] = t;
		}
		for (j = 0; j < numAdditional; j++) {
			s = additional[ix][j];
			additional[ix][j] = additional[ix+1][j];
			additional[ix+1][j] = s;
		}
	}

	/**
	 * Sort log. The user has activated a table header.
	 *
	 * @param column
	 * @param forward
	 */
	public void sortLog(int column, boolean forward) {
		int i, j, res, end;
		double frq1, frq2;
		String t1, t2, b1, b2;

		// A bubble sort that swaps neighbouring rows in data and additional together. For the date
		// column, equal dates are ordered by time.
		end = activeRows;
		for (i = 0; i < activeRows; i++) {
			end--;
			for (j = 0; j < end; j++) {
				boolean isInUserDefined = false;
				int addIx = userDefinedHandler.getAdditionalIndex(column-ixUser0);
				if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
						|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
						|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
						|| addIx == LogTableModel.ixA_Queue) isInUserDefined = true;

				//compare
				if (column == ixDate) {
					try {
						res = ((Date) data[j][column]).compareTo((Date) data[j+1][column]);
					}
					catch (Exception ex) {res = 0;}
				}
				else if (column == ixFrq) {
					frq1 = 0;
					frq2 = 0;
					try {
						frq1 = Double.valueOf(data[j][column].toString());
						frq2 = Double.valueOf(data[j+1][column].toString());
						if (frq1-frq2 >= 0) res = 1; else res = -1;
					} catch (NumberFormatException ex) {res = 0;}
				}
				else if (isInUserDefined) {
					b1 = null;
					b2 = null;
					try {
						b1 = ((Boolean)data[j][column]).toString();
						b2 = ((Boolean)data[j+1][column]).toString();
					}
					catch (Exception ex) {
						b1 = "";
						b2 = "";
					}
					res = b1.compareTo(b2);
				}
				else {
					try {
						res = data[j][column].toString().compareTo((String) data[j+1][column]);
					} catch (Exception ex) {res = 0;}
				}
				if (column == ixDate && res == 0) {
					t1 = (String) data[j][ixTime];
					t2 = (String) data[j+1][ixTime];
					res = t1.compareTo(t2);
					if ((forward && (res > 0)) || (!forward && (res < 0))) swapEntries(j);
				}
				else if ((forward && (res > 0)) || (!forward && (res < 0))) swapEntries(j);
			}
		}
	}

	public void sortByQSO_Number() {
		int i, j, res, end;
		double frq1, frq2;

		end = activeRows;
		for (i = 0; i < activeRows; i++) {
			end--;
			for (j = 0; j < end; j++) {
					frq1 = 0;
					frq2 = 0;
					try {
						frq1 = Double.valueOf(additional[j][ixA_Qso_No]);
						frq2 = Double.valueOf(additional[j+1][ixA_Qso_No]);
						// The result is 1 when equal, which is harmless because only res > 0
						// causes a swap.
						if (frq1-frq2 >= 0) res = 1; else res = -1;
					} catch (NumberFormatException ex) {res = 0;}
					if (res > 0) swapEntries(j);
			}
		}
		fireTableDataChanged();
	}

	/**
	 * Check if an entry with this frequency and mode is already in the list.
	 *
	 * @param frq = string containing frequency TO BE VERIFIED
	 * @param mode = string containing mode TO BE VERIFIED
	 * @return
	 */
	public boolean checkIfDuplicate(String frq, String mode) {

		if (activeRows > 0) {
			for (int i = 0; i < activeRows; i++) {
				if (Util.frqCompareEqual(frq, data[i][ixFrq]) && mode.equals(data[i][ixMode])) return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Returns band index + 1, with 0 for bands outside the six contest bands. "14", "21" and "28"
	 * are checked before "7" and "3.5".
	 */
	static int convFrq(String frq) {

		if (frq.equals("14")) return IX_14 + 1;
		if (frq.equals("21")) return IX_21 + 1;
		if (frq.equals("28")) return IX_28 + 1;
		if (frq.equals("7")) return IX_7 + 1;
		if (frq.startsWith("3.5")) return IX_3_5 + 1;
		if (frq.startsWith("3,5")) return IX_3_5 + 1;
		if (frq.startsWith("1.8")) return IX_1_8 + 1;
		if (frq.startsWith("1,8")) return IX_1_8 + 1;
		return 0;
	}
	/**
	 * Return the first call sign prefix of a country.
	 * @param code Country code.
	 */
	static String getPrefix(int code) {
	String prefix = ADIF.getPrefix(code); // direct lookup function
		if (prefix.length() > 0) {
			int start = 0;
			if (prefix.charAt(0) == '*') start = 1;
			for (int i = 0; i < prefix.length(); i++) {
				if (prefix.charAt(i) == ',') return prefix.substring(start, i);
			}
			return prefix.substring(start);
		}
		return prefix;
	}

	/**
	 * Recalculate multipliers and points for a contest mode
	 * @param contestMode
	 */
	void recalc(int contestMode) {
		Contest contest = new Contest ();
		boolean[][]workedCountry;
		int frq, numFrqs = IX_28 + 2;
		int myCountryCode = Profile.myCountryCode;
		String dummy;
		Hashtable<String, String>[] hashed;
		String myContinent = ADIF.getContinent(myCountryCode);
		int maxCountries = ADIF.getMaxCountryCount();
		workedCountry = new boolean [maxCountries + 1][numFrqs];

		// Scandinavian Activity Contest
		if (contestMode == 1) {
			boolean[][][] workedScandinavian = new boolean[Contest.numCountries][10][numFrqs];
			hashed = new Hashtable[numFrqs];
			for (int i = 1; i < numFrqs; i++) hashed[i] = new Hashtable<String, String>(activeRows);
			boolean isScandinavian = false;
			if (contest.checkScandinavian(Profile.myCallsign) >= 0) isScandinavian = true;
			boolean isEuropean = false;
			if (myContinent.equals("EU")) isEuropean = true;

			for (int i = 0; i < activeRows; i++) {
				boolean duplicate = false;
				String points = "";
				String multiplier = "";
				frq = convFrq(MainLogFrame.getFrqString(data[i][ixFrq]));
				if (frq > 0) {
					if (hashed[frq].containsKey(data[i][ixStation])) duplicate = true;
					else hashed[frq].put((String) data[i][ixStation], "1");
					int countryCode = Integer.valueOf(additional[i][ixA_No]).intValue();
					int scanIndex = contest.checkScandinavian((String)data[i][ixStation]);
					if (isScandinavian) {
						if (!workedCountry[countryCode][frq]) {
							workedCountry[countryCode][frq] = true;
							multiplier = getPrefix(countryCode);
						}
						else multiplier = "";
						if (scanIndex >= 0 || duplicate) points = "0";
						else {
							if (ADIF.getContinent(countryCode).equals("EU")) points = "2";
							else points = "3";
						}
					}
					else if (scanIndex < 0) points = "0";
					else {
						int callZone = 0;
						if (scanIndex >= 0) callZone = contest.getCurrentCallZone();
						int countryIndex = contest.getCountryIndex(scanIndex);
						if (!workedScandinavian[countryIndex][callZone][frq]) {
							workedScandinavian[countryIndex][callZone][frq] = true;
							multiplier = contest.getCurrentPrefix();
						}
						points = "1";
						// '3' points for non-European stations on 3.5 and 7 MHz
						if (!isEuropean && (frq == IX_3_5+1 || frq == IX_7+1)) points = "3";
						if (duplicate) points = "0";
					}
					if (duplicate || points.equals("0")) multiplier = "";
					if (!multiplier.equals(getAdditional(i, ixA_Mult))) setAdditional(multiplier, i, ixA_Mult);
					if (!points.equals(getAdditional(i, ixA_Pts))) setAdditional(points, i, ixA_Pts);
				}
			}
		}
		else if (contestMode == 2) {
			boolean[][] workedStates = new boolean[Contest.numStateCodes + 1][numFrqs];
			hashed = new Hashtable[numFrqs];
			for (int i = 1; i < numFrqs; i++) hashed[i] = new Hashtable<String, String>(activeRows);
			int countryCode, stateNo;
			dummy = "1";
			for (int i = 0; i < activeRows; i++) {
				boolean duplicate = false;
				String points = "";
				String multiplier = "";
				frq = convFrq(MainLogFrame.getFrqString(data[i][ixFrq]));
				if (frq > 0) {
					if (hashed[frq].containsKey(data[i][ixStation])) duplicate = true;
					else hashed[frq].put((String) data[i][ixStation], dummy);
					if (myCountryCode == 291 || myCountryCode == 6 || myCountryCode == 110 || myCountryCode == 1) {
						countryCode = Integer.valueOf(additional[i][ixA_No]).intValue();
						if (countryCode == 291 || countryCode == 6 || countryCode == 110 || countryCode == 1) points = "0";
						else {
							if (!workedCountry[countryCode][frq]) {
								workedCountry[countryCode][frq] = true;
								multiplier = getPrefix(countryCode);
							}
							else multiplier = "";
							if (duplicate) points = "0";
							else points = "3";
						}
					}
					else { // DX station
						String st = additional[i][ixA_R_Seq].toUpperCase(); // US state
						// State fields longer than two characters are cut to two, and "TE" is
						// changed to "TN".
						if (st.length() > 2) { // Reason: 48 US states + DC have two-character codes
							st = st.substring(0, 2);
							if (st.equals("TE")) st = "TN";
						}
						stateNo = contest.getStateIndex(st);
						if (stateNo >= 0) {
							if (!workedStates[stateNo][frq]) {
								workedStates[stateNo][frq] = true;
								multiplier =  contest.getStateCode(stateNo);
							}
							else multiplier = "";
							if (duplicate) points = "0";
							else points = "3";
						}
						else points = "0";
					}
					if (duplicate || points.equals("0")) multiplier = "";
					if (!multiplier.equals(getAdditional(i, ixA_Mult))) setAdditional(multiplier, i, ixA_Mult);
					if (!points.equals(getAdditional(i, ixA_Pts))) setAdditional(points, i, ixA_Pts);
				}
			}
		}
		else if (contestMode == 3) {
			Hashtable<String, String> hashedPrefixes = new Hashtable<String, String>(300);
			hashed = new Hashtable[numFrqs];
			for (int i = 1; i < numFrqs; i++) hashed[i] = new Hashtable<String, String>(activeRows);

			dummy = "1";
			String prefix;
			for (int i = 0; i < activeRows; i++) {
				String points = "";
				String multiplier = "";
				frq = convFrq(MainLogFrame.getFrqString(data[i][ixFrq]));
				boolean duplicate = false;
				if (frq != 0 && !hashed[frq].containsKey(data[i][ixStation])) hashed[frq].put((String) data[i][ixStation], dummy);
				else duplicate = true;
				prefix = parsePrefix((String)data[i][ixStation]);
				if (!duplicate && !hashedPrefixes.containsKey(prefix)) {
					hashedPrefixes.put(prefix, dummy);
					multiplier = prefix;
				}
				int countryCode = additional[i][ixA_No].length() > 0 ? Integer.valueOf(additional[i][ixA_No]).intValue() : -1;
				if (duplicate || countryCode < 0) points = "0";
				else {
					if (countryCode == myCountryCode) points = "1";
					else if (ADIF.getContinent(countryCode).equals(myContinent)) {
						// In mode 3, bands from 14 MHz up score 1 point within the continent and 3
						// points outside it. Lower bands score 2 and 6.
						if (frq >= (IX_14 + 1)) points = "1";
						else if (frq > 0) points = "2";
					}
					else {
						if (frq >= (IX_14 + 1)) points = "3";
						else if (frq > 0) points = "6";
					}
				}
				if (duplicate || points.equals("0")) multiplier = "";
				if (!multiplier.equals(getAdditional(i, ixA_Mult))) setAdditional(multiplier, i, ixA_Mult);
				if (!points.equals(getAdditional(i, ixA_Pts))) setAdditional(points, i, ixA_Pts);
			}
		}
		else if (contestMode == 5) {
			ContestDigi.recalcDigi(contestMode);
			fireTableDataChanged();
			updateUserDefined();
		}
		if (contestMode == 1 || contestMode == 2
			|| contestMode == 3 || contestMode == 5) {
			// initialize per band counters
			qsosPerBand = new int[NUM_BANDS];
			multipliersPerBand = new int[NUM_BANDS];
			pointsPerBand = new int[NUM_BANDS];
			int val;
			for (int i = 0; i < activeRows; i++) {
				val = 0;
				if (additional[i][ixA_Pts].length() > 0) val = Integer.valueOf(additional[i][ixA_Pts]);
				String frqStr = MainLogFrame.getFrqString(data[i][ixFrq]);
				String pts = additional[i][ixA_Pts];
				if (frqStr.equals("14")) {
					if (Integer.valueOf(pts).intValue() > 0) qsosPerBand[IX_14]++;
					if (additional[i][ixA_Mult].length() > 0) multipliersPerBand[IX_14]++;
					pointsPerBand[IX_14] += val;
				}
				else if (frqStr.equals("21")) {
					if (Integer.valueOf(pts).intValue() > 0) qsosPerBand[IX_21]++;
					if (additional[i][ixA_Mult].length() > 0) multipliersPerBand[IX_21]++;
					pointsPerBand[IX_21] += val;
				}
				else if (frqStr.equals("28")) {
					if (Integer.valueOf(pts).intValue() > 0) qsosPerBand[IX_28]++;
					if (additional[i][ixA_Mult].length() > 0) multipliersPerBand[IX_28]++;
					pointsPerBand[IX_28] += val;
				}
				else if (frqStr.equals("7")) {
					if (Integer.valueOf(pts).intValue() > 0) qsosPerBand[IX_7]++;
					if (additional[i][ixA_Mult].length() > 0) multipliersPerBand[IX_7]++;
					pointsPerBand[IX_7] += val;
				}
				else if (frqStr.equals("3.5") || frqStr.equals("3,5")) {
					if (Integer.valueOf(pts).intValue() > 0) qsosPerBand[IX_3_5]++;
					if (additional[i][ixA_Mult].length() > 0) multipliersPerBand[IX_3_5]++;
					pointsPerBand[IX_3_5] += val;
				}
				else if (frqStr.equals("1.8") || frqStr.equals("1,8")) {
					if (Integer.valueOf(pts).intValue() > 0) qsosPerBand[IX_1_8]++;
					if (additional[i][ixA_Mult].length() > 0) multipliersPerBand[IX_1_8]++;
					pointsPerBand[IX_1_8] += val;
				}
			}
		}
	}

	/**
	 * @return The QSOs per band
	 */
	public int[] getQSOsPerBand() {
		return qsosPerBand;
	}

	/**
	 * @return The multipliers per band
	 */
	public int[] getMultipliersPerBand() {
		return multipliersPerBand;
	}

	/**
	 * @return The points per band
	 */
	public int[] getPointsPerBand() {
		return pointsPerBand;
	}

	/**
	 * Notify listeners that the log data have changed
	 */
	public void convertLogDates() {
		fireTableDataChanged();
	}
	/**
	 * Finds the first occurrence of a given string in the log
	 * @param text The string to be found
	 * @param startRow The row to start the search from
	 * @return in case of success, the index of the first line in the log model which contains the substring
	 * or -1 if failure
	 */
	public int findText(int startRow, String text) {
		for (int i = startRow; i < activeRows; i++) {
			int j = 0;
			try {
				for (j = 0; j < columnNames.length; j++) {
					boolean isInUserDefined = false;
					int addIx = userDefinedHandler.getAdditionalIndex(j-ixUser0);
					if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
							|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
							|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
							|| addIx == LogTableModel.ixA_Queue) isInUserDefined = true;
					try {
						if (!isInUserDefined && data[i][j] != null && ((String)data[i][j]).toUpperCase().indexOf(text.toUpperCase()) >= 0) {
							return i;
						}
					}
					catch (Exception e) {;}
				}
			} catch (Exception ex) {ex.printStackTrace();}
			// Additional fields need an exact, case-sensitive match, unlike the substring match
			// used on the table columns.
			for (j = 0; j < numAdditional; j++) {
				if (text.equals(additional[i][j])) return i;
			}
		}
		return -1;
	}

	String getCurrentPattern () {
	String pattern;
		// The QSO-number width grows with the log size: 4 digits, 5 above 9800 rows, 6 above
		// 99800. For example, row 42 is formatted as "0042".
		if (activeRows > 99800) pattern = "000000";
		else if (activeRows > 9800) pattern = "00000";
		else pattern = "0000";
		return pattern;
	}

	/**
	 * Update the user defined columns of a specific QSO
	 */
	void updateUserDefinedRow (int modelRow) {
		if (Core.trace > 2) System.out.println("updateUserDefinedRow("+modelRow+")");
		if (modelRow >= 0) {
			NumberFormat nf = NumberFormat.getNumberInstance();
			DecimalFormat df = (DecimalFormat)nf;
			df.applyPattern(getCurrentPattern());

				String mRow = additional[modelRow][ixA_No];
				int countryCode = -1;
				if (mRow.length() > 0) countryCode = Integer.valueOf(mRow);
				if (countryCode >= 0) additional[modelRow][ixA_Country] = ADIF.getPrefix(countryCode);
				int qsoNo;
				if (additional[modelRow][ixA_Qso_No].length() == 0) qsoNo = qsoNumber++;
				else qsoNo = Integer.valueOf(additional[modelRow][ixA_Qso_No]);
				additional[modelRow][ixA_Qso_No] = df.format(qsoNo);
				for (int j = 0; j < numUserDefined; j++) {
					boolean isInUserDefined = false;
					int addIx = userDefinedHandler.getAdditionalIndex(j);
					if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
							|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
							|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
							|| addIx == LogTableModel.ixA_Queue) isInUserDefined = true;
					String str = additional[modelRow][userDefinedHandler.getAdditionalIndex(j)];
					if (isInUserDefined) {
						// "R" counts as set here too, in addition to Y and true.
						boolean isSet = str.equalsIgnoreCase("Y") || str.equalsIgnoreCase("R") || str.equalsIgnoreCase("true");
						data[modelRow][ixUser0+j] = isSet; // needs updating for each j!
					}
					else if (addIx == LogTableModel.ixA_Freq) {
						try {
							Double d = Double.valueOf(additional[modelRow][ixA_Freq]);
							String s = String.format("%.06f", d);
							// This index equals ixUser0+j, because columnNames.length -
							// numUserDefined = 13. The frequency is rounded to six decimals before
							// being stored as a Float.
							data[modelRow][columnNames.length-numUserDefined+j] = Float.valueOf(s);
						}
						catch (NumberFormatException e) {
							data[modelRow][columnNames.length-numUserDefined+j] = additional[modelRow][ixA_Freq];
						}
					}
					else data[modelRow][ixUser0+j] = str;
				}
			fireTableRowsUpdated(modelRow, modelRow);
		}
	}

	/**
	 * Update the user defined columns of all QSOs
	 */
	void updateUserDefined() {
		String str;
		if (Core.trace > 2) System.out.println("LogTableModel: updateUserDefined: called");
		for (int j = 0; j < numUserDefined; j++) {
			if (userDefinedHandler == null) {
				System.err.println("jLog LTM: uUD: No UDef handler");
				return;
			}
			// Renames the user columns in the shared static columnNames array, which affects every
			// instance.
			columnNames[columnNames.length-numUserDefined+j] = userDefinedHandler.getUserFieldShortName(j);
		}
		for (int i = 0; i < activeRows; i++) {
			int countryCode = 0;
			try {
				countryCode = Integer.valueOf(additional[i][ixA_No]);
				String country = "";
				if (countryCode >= 0) {
					country = ADIF.getPrefix(countryCode);
				}
				additional[i][ixA_Country] = country;
			}
			catch (NumberFormatException e) {;}

			for (int j = 0; j < numUserDefined; j++) {
				boolean isInUserDefined = false;
				int addIx = userDefinedHandler.getAdditionalIndex(j);
				if (addIx == LogTableModel.ixA_S_Qsl || addIx == LogTableModel.ixA_R_Qsl
						|| addIx == LogTableModel.ixA_Eqsl_S || addIx == LogTableModel.ixA_Eqsl_R
						|| addIx == LogTableModel.ixA_Lotw_S || addIx == LogTableModel.ixA_Lotw_R
						|| addIx == LogTableModel.ixA_Queue) isInUserDefined = true;
				str = additional[i][userDefinedHandler.getAdditionalIndex(j)];
				if (isInUserDefined) {
					boolean isSet = str.equalsIgnoreCase("Y") || str.equalsIgnoreCase("R") || str.equalsIgnoreCase("true");
					data[i][ixUser0+j] = isSet; // needs updating for each j!
				}
				else if (addIx == LogTableModel.ixA_Freq) {
					try {
						Double d = Double.valueOf(additional[i][ixA_Freq]);
						String s = String.format("%.06f", d);
						data[i][columnNames.length-numUserDefined+j] = Float.valueOf(s);
					}
					catch (NumberFormatException e) {
						data[i][columnNames.length-numUserDefined+j] = additional[i][ixA_Freq];
					}
				}
				else {
					data[i][ixUser0+j] = str;
				}
			}
		}
	}

	/**
	 * @return The file header
	 */
	String getHeader() {
		return header;
	}

	void resetCharSet() {
		charSet = "UTF-8";
	}

	boolean isWorkedBefore (String call) {
		if (hashWkd.containsKey(call)) return true;
		return false;
	}

	boolean isWorkedBefore7(String call) {
		if (hash7.containsKey(call)) return true;
		return false;
	}

	boolean isWorkedBefore14(String call) {
		if (hash14.containsKey(call)) return true;
		return false;
	}

	boolean isWorkedBefore21(String call) {
		if (hash21.containsKey(call)) return true;
		return false;
	}

	boolean isWorkedBefore28(String call) {
		if (hash28.containsKey(call)) return true;
		return false;
	}

	/**
	 * @param valueIx Index of the additional field whose values are collected
	 * @param serviceIx Index of the additional field holding the confirmation
	 * @param size Initial capacity
	 * @return The distinct non-empty values of confirmed entries as keys
	 */
	public HashMap<String, ?> confirmedHash (int valueIx, int serviceIx, int size) {
		// Only keys are used, and all values are null.
		HashMap<String, ?> hash = new HashMap<String, Object>(size, (float)0.98);
		for (int i = activeRows-1; i >= 0; i--) {
			String conf = additional[i][serviceIx];
			boolean isConfirmed = conf.equals("Y") || conf.equals("true");
			String value = additional[i][valueIx];
			if (value.length() >0 && isConfirmed) {
				if (!hash.containsKey(value)) {
					hash.put(value, null); // only the key is important here
				}
			}
		}
		return hash;
	}

	public HashMap<String, ?> confirmedPrefixesHash (int valueIx, int serviceIx, int size) {
		HashMap<String, ?> hash = new HashMap<String, Object>(size, (float)0.98);
		for (int i = activeRows-1; i >= 0; i--) {
			String conf = additional[i][serviceIx];
			boolean isConfirmed = conf.equals("Y") || conf.equals("true");
			String value = additional[i][valueIx];
			if (value.length() >0 && isConfirmed) {
				if (!hash.containsKey(value)) {
					hash.put(value, null); // only the key is important here
				}
			}
		}
		return hash;
	}

	/**
	 * Get the grid prefixes of length 'len' worked on a band
	 */
	public HashMap<String, ?> workedGridsHash (String band, int size, int len, boolean isLoadLog) {
		HashMap<String, ?> hash = new HashMap<String, Object>(size, (float)0.98);
		int i = activeRows-1;
		if (isLoadLog) {
			for (; i >= 0; i--) {
				if (Util.frqCompareEqual(band, data[i][ixFrq])) {
					String value = additional[i][ixA_Gridsquare];
					// Grids are cut to len characters. For example, with len 4, "JO40ab" becomes
					// "JO40". When isLoadLog is false, an empty map is returned.
					if (value.length() > len) value = value.substring(0,len);
						if (value.length() >0 && !hash.containsKey(value)) {
							hash.put(value, null); // only the key is important here
						}
				}
			}
			return hash;
		}
		else return hash;
	}
}
