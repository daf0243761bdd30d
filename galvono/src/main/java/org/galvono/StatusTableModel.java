/*
 * Tracks, for each country logged, which band and mode combinations were worked and confirmed, and
 * shows one country's status as a three-row table of CW, SSB and FT8 against bands.
 * registerCountry resolves each QSO to a country, creates or updates that country's bit-flag grid
 * in cTable and records the QSO's prefix. setCountry copies the chosen country's CW, SSB and FT8
 * flags into data as "w" or "wC", using the confirmation service set in Profile. ht maps country
 * names to 1-based cTable positions, and reinit resets the counters and maps so counting can start
 * over.
 */
package org.galvono;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

public class StatusTableModel extends AbstractTableModel {
  private static final long serialVersionUID = 1L;

  /**
   * Capacity of cTable and initial size of ht; prefixes starts at maxPrefixes.
   */
  private static final int maxCountries = 535;
  private static final int maxPrefixes = 2000;
  
  private static final int numDisplayRows = 3;
  
  /**
   * Column 0 holds the mode name. Column i > 0 matches frequency row i of countryStatus (for
   * example "7" is column 3, which is ix7000), so setCountry copies by the same index.
   */
  private final String[] columnNames = { " ", "1.8", "3.5", "7", "10", "14", "18", "21", "24", "28", "50", "144" };
  private final int[] columnWidth = { 22, 19, 19, 10, 17, 17, 17, 18, 16, 18, 16, 22 };
  /**
   * Holds Strings only; getColumnClass reports the class of row 0.
   */
  private Object[][] data;

  // Helper class to treat worked/conf status for country data
  private class CountryTable {
    String country;
    String prefix;
    String continent;
    String ituZone;
    String cqZone;
    /**
     * Indexed [frequency row][mode column] with the bit flags below; 0 means not worked.
     */
    int[][] countryStatus;
  }
  private CountryTable[] cTable = new CountryTable[maxCountries];
  /**
   * Each value is a cTable position plus one, so readers subtract one; a missing key means the
   * country is not registered.
   */
  private Hashtable<String,Integer> ht = new Hashtable<String,Integer>(maxCountries);
  /**
   * Maps each prefix to the order in which it was first seen, starting at 0.
   */
  private Hashtable<String,Integer> prefixes = new Hashtable<String,Integer>(maxPrefixes, (float)0.98);
	/**
	 * Both the number of registered countries and the next free cTable slot.
	 */
	private int countries = 0;
	private int prefixIndex = 0;
  
  // Index definitions for countryStatus array:
  // freq row, mode column
	static final int ixWkd =    0x01;	// bit 0
	static final int ixConf =   0x02;	// bit 1
	static final int ixEqslConf =   0x04;	// bit 2
	static final int ixLotwConf =   0x08;	// bit 3

	/**
	 * No QSO is mapped to row 0, because frqToInt never returns it.
	 */
	static final int ixHdr = 0;
  static final int ix1800 = 1;
  static final int ix3500 = 2;
  static final int ix7000 = 3;
  static final int ix10000 = 4;
  static final int ix14000 = 5;
  static final int ix18000 = 6;
  static final int ix21000 = 7;
  static final int ix24500 = 8;
  static final int ix28000 = 9;
  static final int ix50000 = 10;
  static final int ix144000 = 11;
  static final int ix432000 = 12;
  /**
   * The row of all other bands (136 kHz, 60 m, 4 m, 23 cm ...) and of QSOs without a band.
   */
  static final int ixAnyFrq = 13;
  static final int numFrqs = 14;
  
  static final int ixCW = 0;
  static final int ixSSB = 1;
  static final int ixFT8 = 2;
  static final int ixRTTY = 3;
  static final int ixFM = 4;
  static final int ixPKT = 5;
  static final int ixAM = 6;
  static final int ixTOR = 7;
  static final int ixPAC = 8;
  static final int ixAnyMode = 9;
  static final int numModes = 10;
  
  public StatusTableModel() {
    data = new String[numDisplayRows][columnNames.length];
    reinit();
  }
  
  @Override
  public int getColumnCount() {
    // Reports one fewer than columnNames, so the last name and width lie beyond the columns shown.
    return columnNames.length -1;
  }
  
  @Override
  public int getRowCount() {
    return numDisplayRows;
  }
  
  @Override
  public String getColumnName(int col) {
    return columnNames[col];
  }
  
  @Override
  public Object getValueAt(int row, int col) {
    return data[row][col];
  }
  
  @Override
  public Class<? extends Object> getColumnClass(int col) {
    return getValueAt(0, col).getClass();
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Edits are ignored; cells change only through setCountry, clearDisplay and reinit.
   */
  @Override
  public void setValueAt(Object value, int row, int col) {
  }

  public int getColumnWidth(int col) {
    return columnWidth[col];
  }
  
  /**
   * Blanks every shown column, writes the mode labels into column 0 and drops all country and
   * prefix mappings. cTable slots are reused from 0 as countries register again.
   */
  void reinit() {
    int cols = columnNames.length - 1;
    for(int i = 0; i < cols; i ++) {
      for(int j = 0; j < numDisplayRows; j ++) {
        data[j][i] = "";
      }
    }
    data[0][0] = "CW";
    data[1][0] = "SSB";
    data[2][0] = "FT8";
    countries = 0;
    ht = new Hashtable<String,Integer>(maxCountries);
    prefixes = new Hashtable<String,Integer>(maxPrefixes);
    prefixIndex = 0;
    clearDisplay();
  }
  
  /**
   * Maps Profile.qslSource to the confirmation bit to test: "E" gives eQSL, "L" gives LoTW, and
   * anything else gives the plain confirmed bit.
   */
  private int getService() {
	  if(Profile.qslSource.equals("E")) {
		  return ixEqslConf;
	  } else if(Profile.qslSource.equals("L")) {
		  return ixLotwConf;
	  }
	  return ixConf;
  }
  
  void setCountry(String country) {
	  // Null or empty input returns before clearing, so the previous country stays shown.
	  if(country == null || country.length() == 0) return;
    clearDisplay();
    int cols = columnNames.length - 1;
    int i;
    // An unknown country falls back to index 0, and the name check below then leaves the display
    // empty unless index 0 happens to hold that country.
    Integer ii = ht.get(country);
    if(ii != null) {
    	i = ii.intValue() - 1;
    } else {
    	i = 0;
    }
    if(cTable[i] != null && country.equals(cTable[i].country) == true) {
      // j serves as both the display column and the frequency row, and column 0 keeps its mode
      // label. For example, flags 0x09 (worked and LoTW) at row 5, mode CW show "wC" under 14 only
      // when the service is LoTW, and "w" otherwise.
      for(int j = 1; j < cols; j ++) {
    	  int curr = cTable[i].countryStatus[j][0];
        if( (curr & ixWkd) > 0 && (curr & getService()) > 0) {
             data[0][j] = "wC";
        }else if( (curr & ixWkd) > 0) {
             data[0][j] = "w";
        } else {
           data[0][j] = "";
        }

        curr = cTable[i].countryStatus[j][1];
		if( (curr & ixWkd) > 0 && (curr & getService()) > 0) {
			data[1][j] = "wC";
        } else if( (curr & ixWkd) > 0) {
			data[1][j] = "w";
        } else {
			data[1][j] = "";
        }
        
        curr = cTable[i].countryStatus[j][2];
		if( (curr & ixWkd) > 0 && (curr & getService()) > 0) {
			data[2][j] = "wC";
        } else if( (curr & ixWkd) > 0) {
			data[2][j] = "w";
        } else {
			data[2][j] = "";
        }
      }
    }
  }
  
  /**
   * Converts the stored 1-based value back to a cTable index; -1 means the country has not been
   * registered since the last reinit.
   */
  int getCountryIndex(String country) {
    Integer ii = ht.get(country);
    if(ii != null) {
    	return ii.intValue() - 1;
    }
    return -1;
  }
  
  /*
   * All values except country name and header mode/frq must be
   * cleared out. All other cells should have blanks at first.
   */
  void clearDisplay() {
    int cols = columnNames.length - 1;
    for(int j = 1; j < cols; j ++) {
      data[0][j] = "";
      data[1][j] = "";
      data[2][j] = "";
    }
  }

  /*
   * Handle DXCC countries: records the band/mode status of a QSO
   * and counts its prefix.
   */
  void registerCountry(int dxccCode, String date, String call, String frq, String mode, String confirmed, String prefix, String eqslConfirmed, String lotwConfirmed) {
	  // A confirmed value of "true" is treated the same as "Y".
	  if(confirmed.equalsIgnoreCase("true")) {
		  confirmed = "Y";
	  }
	  String country = "";
	  if(dxccCode > 0) {
		  try {
			  country = ADIF.getCountry(dxccCode);
		  } catch(Exception ex) {
			  System.err.println(Messages.getString("StatusTable.23") + call + " @" + date + " dxcc=" + dxccCode);
		  }
	  } else {	// Try call sign prefix matching
		  if(call.toUpperCase().endsWith("/MM") || call.equalsIgnoreCase("CQ") || call.equalsIgnoreCase("APRS") ||
				  call.equalsIgnoreCase("TEST") || call.equalsIgnoreCase("CLOSE")) {	// Dummy QSOs
			  return;
		  }
		  int ix = MainLogFrame.countryDb.getIndex(call, date);
		  country = MainLogFrame.countryDb.getCountry(ix);
	  }
	  if(country == null || country.length() == 0) return;	// unknown DXCC code
	  try {
		  Integer ii = ht.get(country);
		  // On the first QSO with this country, a new slot at position countries takes the
		  // country's ADIF details. Only then is countries incremented and stored in ht, so the
		  // stored value is the slot plus one; the first country goes to cTable[0] and maps to 1.
		  if(ii == null) {
			  cTable[countries] = new CountryTable();
			  cTable[countries].country = new String(country);
			  // Save country details
			  int adifIndex = ADIF.getIndex(country);
			  cTable[countries].prefix = ADIF.getPrefix(adifIndex);
			  cTable[countries].continent = ADIF.getContinent(adifIndex);
			  cTable[countries].ituZone = ADIF.getItuZone(adifIndex);
			  cTable[countries].cqZone = ADIF.getCqZone(adifIndex);
			  // Create and clear country detail status table
			  cTable[countries].countryStatus = new int[numFrqs][numModes];
			  for(int i = 0; i < numFrqs; i ++) {
				  for(int j = 0; j < numModes; j ++) {
					  cTable[countries].countryStatus[i][j] = 0;
				  }
			  } 
			  // Log record for this QSO being added to the table below
			  int j = ixWkd;
			  if(confirmed.equalsIgnoreCase("Y")) {
				  j |= ixConf;
			  }
			  if(eqslConfirmed.equalsIgnoreCase("Y")) {
				  j |= ixEqslConf;
			  }
			  if(lotwConfirmed.equalsIgnoreCase("Y")) {
				  j |= ixLotwConf;
			  }
			  int f = frqToInt(Util.convertFreqToFreqBand(frq));
			  int m = modeToInt(mode);
			  cTable[countries].countryStatus[f][m] = j;
			  countries ++;
			  ht.put(country, (Integer)countries);
		  } else {
			  int i = ii.intValue() - 1;
			  int j = ixWkd;
			  if(confirmed.equalsIgnoreCase("Y")) {
				  j |= ixConf;
			  }
			  if(eqslConfirmed.equalsIgnoreCase("Y")) {
				  j |= ixEqslConf;
			  }
			  if(lotwConfirmed.equalsIgnoreCase("Y")) {
				  j |= ixLotwConf;
			  }
			  int f = frqToInt(Util.convertFreqToFreqBand(frq));
			  int m = modeToInt(mode);
			  // Later QSOs OR their flags in, so a flag once recorded for a band and mode is never
			  // cleared.
			  cTable[i].countryStatus[f][m] |= j;
		  }
	  } catch(Exception ex) {
		  // Any exception in this block prints the QSO and skips its status, but the prefix below
		  // is still counted.
		  System.out.println("STM: registerCountry could not handle: country=" + country + ", call=" + call + " @" + date + " frq=" + frq + " mode=" + mode);
	  }
	  // Handle prefix counting
	  if(prefix != null && prefix.length() > 0 && prefixes.containsKey(prefix) == false) {
		  prefixes.put(prefix, (Integer)prefixIndex ++);
	  }
  }

  /**
   * Exact band names are tested before the three-character prefix tests, so "14" maps to ix14000
   * and "144" to ix144000. Any string starting with "50" maps to ix50000. Null or unmatched
   * strings fall to ixAnyFrq.
   */
  static int frqToInt(final String str) {
	  if(str == null) return ixAnyFrq;
	  if(str.equals("14")) return ix14000;
	  if(str.equals("21")) return ix21000;
	  if(str.equals("7")) return ix7000;
	  if(str.equals("3.5")) return ix3500;
	  if(str.equals("28")) return ix28000;
	  if(str.equals("10")) return ix10000;
	  if(str.equals("18")) return ix18000;
	  if(str.equals("24.5")) return ix24500;
	  if(str.equals("1.8")) return ix1800;
	  if(str.startsWith("50")) return ix50000;
	  if(str.startsWith("14") && str.length() == 3) return ix144000;
	  if(str.startsWith("43") && str.length() == 3) return ix432000;
	  return ixAnyFrq;
  }

  /**
   * Matches on leading text, so "CW-R" maps to ixCW; anything unmatched, such as "PSK31", maps to
   * ixAnyMode.
   */
  static int modeToInt(final String str) {
	  if(str.startsWith("CW")) return ixCW;
	  if(str.startsWith("SSB")) return ixSSB;
	  if(str.startsWith("FT8")) return ixFT8;
	  if(str.startsWith("PKT")) return ixPKT;
	  if(str.startsWith("RTTY")) return ixRTTY;
	  if(str.startsWith("FM")) return ixFM;
	  if(str.startsWith("PAC")) return ixPAC;
	  if(str.startsWith("TOR")) return ixTOR;
	  if(str.startsWith("AM")) return ixAM;
	  return ixAnyMode;
  }
  
  /**
   * Number of distinct countries registered since the last reinit.
   */
  int getWorkedCount() {
    return countries;
  }

  /**
   * A country counts once if any of its band and mode cells carries the bit for the service chosen
   * in Profile; the scan stops at the first hit.
   */
  int getConfirmedCount() {
    int confirmed = 0;
    for(int i = 0; i < countries; i ++) {
    	boolean found = false;
		for(int j = 0; j < numFrqs; j ++) {
			for(int k = 0; k < numModes; k ++) {
				if( (cTable[i].countryStatus[j][k] & getService()) != 0) {
					found = true;
					break;
				}
			}
			if(found) break;
		}
		if(found) confirmed ++;
	}
    return confirmed;
  }

  int getPrefixCount() {
    return prefixes.size();	  
  }
  
  Enumeration<String> getPrefixes() {
	  return prefixes.keys();
  }

  /**
   * A missing prefix gives null, whose intValue throws; that exception is swallowed, so -2 is
   * returned.
   */
  int getPrefixIndex(String prefix) {
	Integer ii = (Integer)prefixes.get(prefix);
	try {
		return ii.intValue();
	} catch(Exception ex) { }
	return -2;
  }
  
  /**
   * No bounds check is made here; ix must be a non-negative index from getCountryIndex.
   */
  String getCountry(int ix) {
	  return cTable[ix].country;
  }

  String getContinent(int ix) {
	  return cTable[ix].continent;
  }
  
  String getItuZone(int ix) {
	  return cTable[ix].ituZone;
  }

  String getCqZone(int ix) {
	  return cTable[ix].cqZone;
  }
  
  String getPrefix(int ix) {
	  return cTable[ix].prefix;
  }
  
  boolean getCountryWorkedStatus(int ix) {
	  // A negative index, as getCountryIndex gives for an unknown country, returns false.
	  if(ix < 0) return false;
	  boolean found = false;
	  for(int j = 0; j < numFrqs; j ++) {
		  for(int k = 0; k < numModes; k ++) {
			  if( (cTable[ix].countryStatus[j][k] & ixWkd) != 0) {
				  found = true;
				  break;
			  }
		  }
		  if(found) return found;
	  }
	  return found;
  }
  
  /**
   * Tests only the ixConf bit, whatever service Profile selects; the eQSL and LoTW variants below
   * each test their own bit.
   */
  boolean getCountryConfirmedStatus(int ix) {
	if(ix < 0) return false;
	boolean found = false;
    for(int j = 0; j < numFrqs; j ++) {
      for(int k = 0; k < numModes; k ++) {
	      if( (cTable[ix].countryStatus[j][k] & ixConf) != 0) {
	        found = true;
	        break;
	      }
      }
      if(found) return found;
    }
    return found;
  }

  boolean getEqslCountryConfirmedStatus(int ix) {
	  	if(ix < 0) return false;
	  	boolean found = false;
	    for(int j = 0; j < numFrqs; j ++) {
	      for(int k = 0; k < numModes; k ++) {
		      if( (cTable[ix].countryStatus[j][k] & ixEqslConf) != 0) {
		        found = true;
		        break;
		      }
	      }
	      if(found) return found;
	    }
	    return found;
	  }
  
  boolean getLotwCountryConfirmedStatus(int ix) {
	  	if(ix < 0) return false;
	  	boolean found = false;
	    for(int j = 0; j < numFrqs; j ++) {
	      for(int k = 0; k < numModes; k ++) {
		      if( (cTable[ix].countryStatus[j][k] & ixLotwConf) != 0) {
		        found = true;
		        break;
		      }
	      }
	      if(found) return found;
	    }
	    return found;
	  }
  
  /**
   * Unlike the whole-country checks, there is no negative-index guard; frq is a row index such as
   * ix14000.
   */
  boolean getCountryBandWorkedStatus(final int ix, final int frq) {
	  boolean found = false;
	  for(int k = 0; k < numModes; k ++) {
		  if( (cTable[ix].countryStatus[frq][k] & ixWkd) != 0) {
			  found = true;
			  break;
		  }
	  }
	  return found;
  }
  
  /**
   * serviceMask may combine bits, for example ixConf|ixLotwConf, and any one of them counts as
   * confirmed.
   */
  boolean getCountryBandConfirmedStatus(final int ix, final int frq, final int serviceMask) {
	  boolean found = false;
	  for(int k = 0; k < numModes; k ++) {
		  if( (cTable[ix].countryStatus[frq][k] & serviceMask) != 0) {
			  found = true;
			  break;
		  }
	  }
	  return found;
  }
  
  /**
   * Returns the table's own array, so changes made by the caller alter the stored flags.
   */
  int[][] getCountryDetails(int ix) {
	  return cTable[ix].countryStatus;
  }
}
