/*
 * Walks the rows of the main log table and runs a fixed series of per-record checks, counting each
 * finding: country number, time, frequency, mode, sent report, prefix, IOTA, QSL dates, age, JCC,
 * JCG, oblast, contest ID, US state and county, configuration, and zones. When display is
 * requested, each finding is copied into the verification results table with its message and one
 * bit code from the constants below. A check is skipped when its bit is already set in the row's
 * stored mask (additional field 95), unless hidden tests are requested. The shared isWarned flag
 * ends the scan once the results table refuses a row, and the table is then resized to the finding
 * count.
 */
package org.galvono;

import java.awt.Dimension;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

/**
 * The format of verification errors/warnings in attached additional fields storage (each bit on / off):<br>
 *
 * bit 0: record doesn't contain DXCC country number<br>
 * bit 1: invalid DXCC country number<br>
 * bit 2: DXCC country number not matching call-sign<br>
 * bit 3: illegal time format<br>
 * bit 4: frequency is not from the ADIF frequency list (unknown band)<br>
 * bit 5: illegal mode<br>
 * bit 6: suspicious RST-S<br>
 * bit 7: suspicious SSB RST-S<br>
 * bit 8: suspicious RST-R<br>
 * bit 9: suspicious SSB RST-R<br>
 * bit 10: record doesn't contain call-sign prefix<br>
 * bit 11: invalid call-sign prefix<br>
 * bit 12: illegal IOTA number (wrong syntax)<br>
 * bit 13: check IOTA number<br>
 * bit 14: suspicious QSL_S_Date<br>
 * bit 15: suspicious QSL_R_Date<br>
 * bit 16: suspicious Age<br>
 * bit 17: suspicious ContestID<br>
 * bit 18: suspicious State<br>
 * bit 19: suspicious County<br>
 * bit 20: suspicious Config<br>
 * bit 21: suspicious CQz<br>
 * bit 22: suspicious ITUz<br>
 * bit 23: not used yet<br>
 * bit 24: not used yet<br>
 * bit 25: not used yet<br>
 * bit 26: suspicious DARC_DOK<br>
 * bit 27: suspicious JCC<br>
 * bit 28: suspicious JCG<br>
 * bit 29: suspicious OBLAST<br>
 * bit 30: submode (not checked)<br>
 * bit 31: not used yet<br>
 */
public class Verify {

	/**
	 * Each constant is a single bit, two to the power of its position in the class comment, so
	 * bits can be combined and tested with &; for example ixV_Time = 8 = 1<<3 and ixV_DOK =
	 * 67108864 = 1<<26.
	 */
	final static int ixV_NoDXCC = 1;
	final static int ixV_CountryNotSet = 2;
	final static int ixV_CheckCountry = 4;
	final static int ixV_Time = 8;
	final static int ixV_Frequency = 16;
	final static int ixV_Mode = 32;
	final static int ixV_RSTS_Length = 64;
	final static int ixV_RSTS_Illegal = 128;
	final static int ixV_RSTR_Length = 256;
	final static int ixV_RSTR_Illegal = 512;
	final static int ixV_NoPrefix = 1024;
	final static int ixV_IllegalPrefix = 2048;
	final static int ixV_IOTA_LenSynt = 4096;
	final static int ixV_IOTA_Check = 8192;
	final static int ixV_QSLS_Date = 16384;
	final static int ixV_QSLR_Date = 32768;
	final static int ixV_Age = 65536;
	final static int ixV_ContestID = 131072;
	final static int ixV_State = 262144;
	final static int ixV_County = 524288;
	final static int ixV_Config = 1048576;
	final static int ixV_CQ_Zone = 2097152;
	final static int ixV_ITU_Zone = 4194304;
	final static int ixV_DOK = 67108864;
	final static int ixV_JCC = 134217728;
	final static int ixV_JCG = 268435456;
	final static int ixV_OBL = 536870912;
	final static int ixV_Submode = 1073741824;

	/**
	 * Set when the results table first refuses a row; check's loop condition reads it, so the scan
	 * stops after that row.
	 */
	private boolean isWarned = false;

	/**
	 * Builds result row row2 from log row row1 and returns false only on the first refused row,
	 * after warning the user; later refusals return true without a dialog.
	 */
	private boolean copyEntry(int row1, int row2, String verMessage, int verError) {
		boolean res = VerifyDialog.resultsDlg.verifyTableModel.addRow();
		if (res) {
			// Columns 0 to 11 are copied and the loop stops at 12, because column 12 of the result
			// row receives the verification message instead.
			for (int x = 0; x < LogTableModel.columnNames.length; x++)
				if (x != 12)
					VerifyDialog.resultsDlg.verifyTableModel.setValueAt(
							MainLogFrame.mainTableModel.getValueAt(row1, x), row2, x);
				else
					break;
			// All 114 additional fields are copied, including field 95, which is overwritten with
			// this finding's code below.
			for (int x = 0; x < 114; x++)
				VerifyDialog.resultsDlg.verifyTableModel.setAdditional(
						MainLogFrame.mainTableModel.getAdditional(row1, x), row2, x);
			VerifyDialog.resultsDlg.verifyTableModel.setValueAt(verMessage, row2,
					12);
			VerifyDialog.resultsDlg.verifyTableModel.setAdditional(
					MainLogFrame.mainTableModel.getAdditional(row1, 2),
					row2, 2);
			// Runs after every column and the country number have been written.
			VerifyDialog.resultsDlg.verifyTableModel.updateUserDefinedRow(row2);
			
			// Stores only the bit of this single finding as a decimal string, for example "8" for
			// a time error, not the row's accumulated mask.
			VerifyDialog.resultsDlg.verifyTableModel.setAdditional(new Integer(verError).toString(), row2, 95);
			
			return true;
		} 
		else if (!isWarned) {
			// Shown at most once, because isWarned is set right after.
			JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame,
				"Too many verification errors!", "jLog Verify", JOptionPane.INFORMATION_MESSAGE);
			isWarned = true;
			return false;
		} 
		else return true;
	}

	/**
	 * Verifies log<br>
	 * 
	 * @return count of errors and warnings found
	 */
	int check(
			boolean show, 
			boolean checkErrors, 
			boolean checkWarnings, 
			boolean allowEmptyReports, 
			boolean isTestHidden) {
		
		// Counts findings and also serves as the next result row index passed to copyEntry. It is
		// incremented even when show is false, so the returned count is the same either way.
		int cnt = 0;
	    // The results table is cleared only when it will be refilled.
	    if (show) VerifyDialog.resultsDlg.verifyTableModel.clear();
	    
		final int activeRows = MainLogFrame.mainTableModel.getRowCount();

		// One contest-ID table is built per run and reused for every row.
		final ContestIdTableModel idTable = new ContestIdTableModel();

		for (int row=0; row<activeRows && !isWarned; row++) {
			// Prepare existing verification errors
			String s = MainLogFrame.mainTableModel.getAdditional(row, 95);
			int existingError = 0;
			// An empty or non-numeric stored mask leaves existingError at 0, so every check runs
			// for that row.
			if (s.length()>0) try {existingError = new Integer(s);} catch (NumberFormatException ex) {}
			// Get country number of entry
			Integer ux = null;
			// A non-numeric country field leaves ux null and prints a message with the row index.
			try {ux = new Integer(MainLogFrame.mainTableModel.getAdditional(row, 2));}
			catch (NumberFormatException ex) {System.out.println(Messages.getString("Verify.0")+", row="+row);}
			String callSign = (String)MainLogFrame.mainTableModel.getValueAt(row, 2);
			int number = 0;
			// Unboxing a null ux throws and is caught, so number stays 0 and the record is handled
			// as having no DXCC number.
			try {number = ux;} catch (Exception ex) {}
			
			// Check: country is not set
			if (number == 0) {
			    // Reported only when errors are checked; the call-sign test below exempts maritime
			    // mobile and the special entries.
			    if (checkErrors)
				if (isTestHidden || (existingError & ixV_NoDXCC) == 0)
				    // Maritime mobile calls and special entries are not reported
				    if (!callSign.endsWith("/MM") && !callSign.equalsIgnoreCase("CQ") && !callSign.equalsIgnoreCase("APRS") && !callSign.equalsIgnoreCase("TEST") && !callSign.equalsIgnoreCase("CLOSE")) {
					if (show) copyEntry(row, cnt, Messages.getString("Verify.6"), ixV_NoDXCC);
					cnt++;
				    }
			} 
			else if (number < 0) {
			    // A negative country number yields a warning rather than an error.
			    if (checkWarnings)
				if (isTestHidden || (existingError & ixV_CountryNotSet) == 0) {
				    if (show) copyEntry(row, cnt, Messages.getString("Verify.7"), ixV_CountryNotSet);
				    cnt++;
				}
			}
			else {
				// Check: country number vs. call-sign
				String dateStr = "";
				String pattern = Util.getDatePattern2();
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				Object objRes = MainLogFrame.mainTableModel.getValueAt(row, 0);
				if (objRes != null) dateStr = sdf.format(objRes);
				// Fixed date is used when the entry has no date
				int ix = MainLogFrame.countryDb.getIndex(callSign, dateStr.length()>0?dateStr:"2020-11-09");
				// n stays 0 when the call sign is not found (ix < 0), and that case is not
				// reported.
				int n = 0;
				// Converts the matched database country into an ADIF number so it can be compared
				// with the stored number.
				if (ix >= 0) n = ADIF.getIndexWithLookup (MainLogFrame.countryDb.getCountry(ix), false, callSign, dateStr);
				if (ix >= 0 && number != n) {
				    if (checkWarnings)
					if (isTestHidden || (existingError & ixV_CheckCountry) == 0) {
					    if (show) copyEntry(row, cnt, Messages.getString("Verify.8"), ixV_CheckCountry);
					    cnt++;
					}
				}
			}

			// Check: Time
			String timeStr = (String)MainLogFrame.mainTableModel.getValueAt(row, 1);
			// Flags lengths below 5, lengths 6 and 7, five characters without ':' at index 2, and
			// eight characters without ':' at indexes 2 and 5. For example, "1234" and "12:34:5"
			// are flagged and "12:34" passes; digits are not checked.
			if (checkErrors)
			    if ((isTestHidden || (existingError & ixV_Time) == 0) &&
				((timeStr.length() == 5 && timeStr.charAt(2) != ':'
				||
				  timeStr.length() == 8 && (timeStr.charAt(2) != ':' || timeStr.charAt(5) != ':')
				||
				  timeStr.length() < 5
				||
				  timeStr.length() == 6 || timeStr.length() == 7))
			       )
			    {
				if (show) copyEntry(row, cnt, Messages.getString("Verify.11"), ixV_Time);
				cnt++;
			    }
			
			// Check: Frequency
			if (checkErrors)
			    if (isTestHidden || (existingError & ixV_Frequency) == 0) {
				// The frequency is turned into its string form and must equal one entry of frqs
				// exactly; z reaching the array length means no entry matched.
				String f = MainLogFrame.getFrqString(MainLogFrame.mainTableModel.getValueAt(row, 3));
				int z = 0;
				while(z<ADIF_ExportImport.frqs.length && !f.equals(ADIF_ExportImport.frqs[z])) z++;
				if (z >= ADIF_ExportImport.frqs.length) {
					if (show) copyEntry(row, cnt, Messages.getString("Verify.12"), ixV_Frequency);
					cnt++;
				}
			}
			  
			// Check: Mode
			String modeStrTst = "";
			// Mode names must match a node name exactly. When none matches, modeStrTst stays
			// empty, so the SSB report check below cannot fire for that row.
			String mode = MainLogFrame.mainTableModel.getValueAt(row, 4).toString();
			int z = 0;
			while(z<ModesTreeModel.nodes.length && !mode.equals(ModesTreeModel.nodes[z].name)) z++;
			if (z >= ModesTreeModel.nodes.length) {
			    if (checkErrors)
				if (isTestHidden || (existingError & ixV_Mode) == 0) {
					if (show) copyEntry(row, cnt, Messages.getString("Verify.14"), ixV_Mode);
					cnt++;
			    }
			} 
			else modeStrTst = ModesTreeModel.nodes[z].name;
			
			// Check: RST sent
			String s1 = (String) MainLogFrame.mainTableModel.getValueAt(row, 7);
			if (checkWarnings) {
				// The length rule flags fewer than 2 or more than 8 characters, for example "5".
				// Special entries are exempt, and allowEmptyReports turns this rule off
				// completely.
				if (isTestHidden || (existingError & ixV_RSTS_Length) == 0) 
				    if (((s1.length() > 8) || (s1.length() < 2))
					&&
					!(callSign.equalsIgnoreCase("CQ") || callSign.equalsIgnoreCase("APRS") || callSign.equalsIgnoreCase("TEST") || callSign.equalsIgnoreCase("CLOSE"))
					&& 
					!allowEmptyReports) {
					    if (show) copyEntry(row, cnt, Messages.getString("Verify.19"), ixV_RSTS_Length);
					    cnt++;
				    }
				if (isTestHidden || (existingError & ixV_RSTS_Illegal) == 0) 
				    if (modeStrTst.equals("SSB") && s1.length() > 2) {
						String rem = MainLogFrame.mainTableModel.getValueAt(row, 12).toString();
						if ((s1.charAt(2) >= '0' && s1.charAt(2) <= '9') && (rem.toUpperCase().indexOf("SPLIT") < 0)) {
							if (show) copyEntry(row, cnt, Messages.getString("Verify.22"), ixV_RSTS_Illegal);
							cnt++;
						}
					}
			}

			// Check: Prefix length
			String prefix = MainLogFrame.mainTableModel.getAdditional(row, 10);
			// A missing prefix is an error except for the special entries.
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_NoPrefix) == 0) 
				    if (prefix.length()==0 && !(callSign.equalsIgnoreCase("CQ") || callSign.equalsIgnoreCase("APRS") || callSign.equalsIgnoreCase("TEST") || callSign.equalsIgnoreCase("CLOSE"))) {
				    	if (show) copyEntry(row, cnt, Messages.getString("Verify.27"), ixV_NoPrefix);
				    	cnt++;
				    }
			
			// Check: Prefix matching
			if (checkWarnings)
				if (isTestHidden || (existingError & ixV_IllegalPrefix)==0) 
				    if (!prefix.equals(LogTableModel.parsePrefix(callSign))) {
				    	if (show) copyEntry(row, cnt, Messages.getString("Verify.28"), ixV_IllegalPrefix);
				    	cnt++;
				    }
			
			// Check: IOTA format
			String iotaNr = MainLogFrame.mainTableModel.getAdditional(row, 23);
			// A non-empty IOTA value must be exactly 6 characters, for example "EU-005"; "EU-5" is
			// flagged. The characters themselves are not checked.
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_IOTA_LenSynt) == 0)
				    if (iotaNr != null && iotaNr.length()>0 && iotaNr.length() != 6) {
				    	if (show) copyEntry(row, cnt, Messages.getString("Verify.29"), ixV_IOTA_LenSynt);
				    	cnt++;
				    }
			// Check: IOTA number ending by "001"
			if (checkWarnings)
				if (isTestHidden || (existingError & ixV_IOTA_Check) == 0)
				    if (iotaNr != null && iotaNr.length() == 6 && iotaNr.endsWith("001")) {
					if (show) copyEntry(row, cnt, Messages.getString("Verify.31"), ixV_IOTA_Check);
					cnt++;
				    }
			
			// Check: QSL_S_Date format
			String qslSStr = MainLogFrame.mainTableModel.getAdditional(row, 21);
			// Sent and received QSL dates are checked only for a length of 10; their content is
			// not parsed.
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_QSLS_Date) == 0) 
				    if (qslSStr != null && qslSStr.length()>0 && qslSStr.length()!=10) {
						if (show) copyEntry(row, cnt, Messages.getString("Verify.32"), ixV_QSLS_Date);
						cnt++;
					}
			// Check: QSL_R_Date format
			String qslRStr = MainLogFrame.mainTableModel.getAdditional(row, 20);
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_QSLR_Date) == 0) 
				    if (qslRStr != null && qslRStr.length()>0 && qslRStr.length()!=10) {
						if (show) copyEntry(row, cnt, Messages.getString("Verify.33"), ixV_QSLR_Date);
						cnt++;
				    }
			// Check: Age format
			s1 = MainLogFrame.mainTableModel.getAdditional(row, 18);
			// Age must parse as a non-negative integer. A parse failure leaves x at -1, so "abc"
			// and "-3" are flagged and "0" passes.
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_Age) == 0) 
				    if (s1 != null && s1.length()>0) {
						int x = -1;
						try {x = new Integer(s1);} 
						catch (Exception ex) {}
				    	if (x < 0) {
				    	    if (show) copyEntry(row, cnt, Messages.getString("Verify.34"), ixV_Age);
				    	    cnt++;
				    	}
				    }
			// Check: DARC_DOK format (no format rule applied)
			s1 = MainLogFrame.mainTableModel.getAdditional(row, 32);	
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_DOK) == 0) 
				    if (s1 != null && s1.length()>0) {
				    }
			// Check: JCC format
			s1 = MainLogFrame.mainTableModel.getAdditional(row, 34);
			// JCC must be exactly 4 characters that parse to a non-negative integer, for example
			// "1001"; JCG below applies the same rule with 5 characters.
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_JCC) == 0) 
				    if (s1 != null && s1.length()>0) {
						int x = -1;
						try {x = new Integer(s1);} 
						catch (Exception ex) {}
						if (s1.length()!=4 || x < 0) {
							if (show) copyEntry(row, cnt, Messages.getString("Verify.36"), ixV_JCC);
							cnt++;
						}
				    }
			// Check: JCG format
			s1 = MainLogFrame.mainTableModel.getAdditional(row, 35);	
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_JCG) == 0) 
				    if (s1 != null && s1.length()>0) {
						int x = -1;
						try {x = new Integer(s1);} 
						catch (Exception ex) {}
				    	if (s1.length()!=5 || x < 0) {
				    		if (show) copyEntry(row, cnt, Messages.getString("Verify.37"), ixV_JCG);
				    		cnt++;
				    	}
				    }
			// Check: OBLAST format, either "XX-<number>" or a plain number
			s1 = MainLogFrame.mainTableModel.getAdditional(row, 33);	
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_OBL) == 0) 
				    if (s1 != null && s1.length()>0) {
					int x = -1;
					// Values longer than 3 characters must be two letters A to Z, a '-' and a
					// non-negative number, so "AB-12" passes and "AB12" fails at the '-' test.
					// Shorter values must be a plain non-negative number, such as "12".
					if (s1.length() > 3)
						try {
							x = new Integer(s1.substring(3));
							int y1 = s1.toUpperCase().charAt(0);
							int y2 = s1.toUpperCase().charAt(1);
							if (y1 < 'A' || y1 > 'Z' || y2 < 'A' || y2 > 'Z' || s1.charAt(2) != '-') x = -1;
						} 
				   		catch (Exception ex) {}
					else try {x = new Integer(s1);}
					catch (Exception ex) {}
					if (x < 0) {
					    if (show) copyEntry(row, cnt, Messages.getString("Verify.38"), ixV_OBL);
					    cnt++;
					}
				    }
			// Check: ContestID
			s1 = MainLogFrame.mainTableModel.getAdditional(row, 9);	
			if (checkErrors)
				if (isTestHidden || (existingError & ixV_ContestID) == 0)
				    if (s1 != null && s1.length()>0) {
					// Any non-empty contest ID must be a valid active short ID in the table built
					// before the loop.
					if (!idTable.isValidActiveShortID(s1)) {
					    if (show) copyEntry(row, cnt, Messages.getString("Verify.40"), ixV_ContestID);
					    cnt++;
					}
				    }
			// Check: States (only for USA)
			s1 = MainLogFrame.mainTableModel.getAdditional(row, 14);	
			// State and county are checked only for country number 291. A state abbreviation that
			// stateAbbToLong returns unchanged is reported.
			if (number == 291)
			    if (checkErrors) 
				if (isTestHidden || (existingError & ixV_State) == 0) 
				    if (s1 != null && s1.length() > 0) {
					String s5 = MainLogFrame.countyModel.stateAbbToLong(s1);
					if (s5.equals(s1)) {
					    if (show) copyEntry(row, cnt, "ERR: Ill. 'State' value ("+s1+")", ixV_State);
					    cnt++;
					}
				    }
			// Check: Counties (only for USA)
			String [] list = MainLogFrame.countyModel.getCounties(s1);
			String s4 = MainLogFrame.mainTableModel.getAdditional(row, 16);
			int x;
			if (number == 291 && s4 != null && s4.length() > 0 && list != null && list.length>0) {
				// Case-insensitive linear search; x ending equal to list.length means the county
				// is not in the state's list.
				for (x=0; x<list.length && !list[x].equalsIgnoreCase(s4); x++);
				if (checkErrors)
					if (isTestHidden || (existingError & ixV_County) == 0)
					    if (s4 != null && s4.length() > 0)
						if (x == list.length) {
						    	if (show) copyEntry(row, cnt, "ERR: Ill. 'County' value ("+s4+")", ixV_County);
						    	cnt++;
						}
			}

			// Check: configuration
			String confStr = MainLogFrame.mainTableModel.getValueAt(row, 6).toString();
			if (checkWarnings)
				if (isTestHidden || (existingError & ixV_Config) == 0)
				    if (confStr.length()==0 || Profile.configTableModel.getIndex(confStr) < 0) {
					if (show) copyEntry(row, cnt, Messages.getString("Verify.41"), ixV_Config);
					cnt++;
				    }
			// Check: CQ zone ambiguity
			String cqzStr = MainLogFrame.mainTableModel.getAdditional(row, 8);
			if (checkWarnings)
				if (isTestHidden || (existingError & ixV_CQ_Zone) == 0)
				    if (cqzStr != null && number>0 && cqzStr.length()==0 && (ADIF.getCqZone(number). indexOf("/") > 0)) {
					if (show) copyEntry(row, cnt, "Warn: Ambiguous CQ-zone: " + cqzStr, ixV_CQ_Zone);
					cnt++;
				    }
			// Check: ITU zone ambiguity
			cqzStr = MainLogFrame.mainTableModel.getAdditional(row, 7);
			if (checkWarnings)
				if (isTestHidden || (existingError & ixV_ITU_Zone) == 0)
				    if (cqzStr != null && number>0 && cqzStr.length()==0 && (ADIF.getItuZone(number). indexOf("/") > 0)) {
					if (show) copyEntry(row, cnt, "Warn: Ambiguous ITU-zone: " + cqzStr, ixV_ITU_Zone);
					cnt++;
				    }
		}
		
		// Runs whenever the results dialog exists, even when show is false.
		if (VerifyDialog.resultsDlg != null) {
			VerifyDialog.resultsDlg.verifyTableModel.updateUserDefined();
			// Height is (row height + countMargins × row margin) × cnt. For example, with row
			// height 16, countMargins 2, row margin 1 and cnt 10, the height is 180.
			int z = (VerifyDialog.resultsDlg.verifyTable.getRowHeight() + MainLogFrame.countMargins * VerifyDialog.resultsDlg.verifyTable.getRowMargin()) * cnt;
			Dimension dim = VerifyDialog.resultsDlg.verifyTable.getSize();
			dim.setSize(dim.width, z);
			VerifyDialog.resultsDlg.verifyTable.setSize(dim);
			VerifyDialog.resultsDlg.verifyTable.setPreferredSize(dim);
			VerifyDialog.resultsDlg.verifyTable.repaint();
		}
		// Returns the number of findings in the rows scanned, which is the same value whether or
		// not they were shown.
		return cnt;	
	}
	
}
