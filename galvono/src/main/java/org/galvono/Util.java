/*
 * Static helpers shared across the program. They format dates and times in the style chosen
 * through setDateFormat, which formatDate and getDatePattern2 both read from one static field.
 * They also escape and unescape newlines and semicolons, map frequencies to band names, parse
 * version strings, and check numbers. Other helpers produce hex dumps, read filtered lines from
 * conf files and run tasks on the Swing event thread. The fonts are all derived once, when the
 * class loads, from the default label font.
 */
package org.galvono;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.galvono.common.Tokenizer;

public class Util {

  // Date format: 0=yyyy-mm-dd, 1=dd.mm.yyyy, 2=mm/dd/yyyy, 3=yyyymmdd
  final static int   intDate = 0, euroDate = 1, usDate = 2, adifDate = 3;
  final static String defaultDatePattern = "yyyy-MM-dd";
  /**
   * Shared by formatDate and getDatePattern2 and changed only through setDateFormat; it starts as
   * intDate.
   */
  private static int dateFormat = 0;

  
  /**
   * Lowercase digits used by asHex; HEX_ARRAY holds the uppercase ASCII bytes used by bytesToHex.
   */
  private final static char[] HEX_CHARS = "0123456789abcdef".toCharArray();
  private final static byte[] HEX_ARRAY = "0123456789ABCDEF".getBytes(StandardCharsets.US_ASCII);

  /**
   * The label exists only so its default font can be read; every font below is built from that
   * font's name and size when the class loads.
   */
  private static JLabel dummyLabel = new JLabel();
  final static Font normalFont = dummyLabel.getFont(); // used for normal html/text in messages/reports
  private static String name = normalFont.getFontName(); // get font name for defined larger fonts, see below
  private static int fontSize = normalFont.getSize(); // get font size for defined larger fonts, see below
  /**
   * Sizes are the base size offset by ±2 or ±4 points, so a base of 12 gives 14 and 16 for the
   * larger fonts and 10 and 8 for the smaller ones.
   */
  final static Font largerFont = new Font(name, Font.PLAIN, fontSize+2);
  final static Font largerFontBold = new Font(name, Font.BOLD, fontSize+2);
  final static Font largestFont = new Font(name, Font.PLAIN, fontSize+4);
  final static Font largestFontBold = new Font(name, Font.BOLD, fontSize+4);
  final static Font normalFontBold = new Font(name, Font.BOLD, fontSize);
  final static Font smallerFont = new Font(name, Font.PLAIN, fontSize-2);
  final static Font smallerFontBold = new Font(name, Font.BOLD, fontSize-2);
  final static Font smallestFont = new Font(name, Font.PLAIN, fontSize-4);
  final static Font smallestFontBold = new Font(name, Font.BOLD, fontSize-4);


  /**
   * Reverses removeNl: a backslash followed by n becomes a newline, and a backslash followed by §
   * becomes ';'. A backslash at the very end is copied as it is because of the i+1 < len check,
   * and null gives "".
   */
  static String addNl(String val) {

    if (val == null)
      return "";

    StringBuffer buf = new StringBuffer();
    
    for (int i=0, len=val.length(); i<len; ) {

      if (val.charAt(i) == '\\' && i+1 < len && val.charAt(i+1) == 'n') {
        buf.append("\n");
        i += 2;
      
      } else if (val.charAt(i) == '\\' && i+1 < len && val.charAt(i+1) == '§') {
        buf.append(";");
        i += 2;
      
      } else
        buf.append(val.charAt(i++));
    }
    
    return buf.toString();
  }



  /**
   * Escapes the value so that it contains neither a newline nor ';'. A newline becomes a backslash
   * and n, and ';' becomes a backslash and §; addNl turns these back.
   */
  static String removeNl(String val) {

    if (val == null)
      return "";

    StringBuffer buf = new StringBuffer();

    for (int i=0, len=val.length(); i<len; ) {

      if (val.charAt(i) == '\n') {
        buf.append("\\n");
        i++;
      
      } else if (val.charAt(i) == ';') {
        buf.append("\\§");
        i++;
      
      } else
        buf.append(val.charAt(i++));
    }
    
    return buf.toString();
  }


  /**
   * The first character must be a digit or the locale's minus sign, and the rest must be digits
   * with at most one locale decimal separator. With a comma separator, "-3,5" passes and "3.5"
   * fails. str must be non-null and non-empty, because charAt(0) throws on an empty string.
   */
  public static boolean isStringNumeric(String str){
    DecimalFormatSymbols currentLocaleSymbols = DecimalFormatSymbols.getInstance();
    char localeMinusSign = currentLocaleSymbols.getMinusSign();

    if ( !Character.isDigit( str.charAt( 0 ) ) && str.charAt( 0 ) != localeMinusSign ) return false;

    boolean isDecimalSeparatorFound = false;
    char localeDecimalSeparator = currentLocaleSymbols.getDecimalSeparator();

    for ( char c : str.substring( 1 ).toCharArray() )
    {
        if ( !Character.isDigit( c ) )
        {
            if ( c == localeDecimalSeparator && !isDecimalSeparatorFound )
            {
                isDecimalSeparatorFound = true;
                continue;
            }
            return false;
        }
    }
    return true;
  }

  static String convertFreqToFreqBand(String freq) {
    if (freq == null || freq.length() == 0)
      return "";

    // Commas become dots so that a value typed as "14,074" parses as 14.074.
    if (freq.indexOf(',')>=0)
      freq = freq.replaceAll(",", ".");

    float frq = 0;
    try {
      // An unparsable value leaves frq at 0, which lies in no range, so the method returns "".
      frq = Float.valueOf(freq).floatValue();
    } catch (Exception e) {
    }

         // Values are in MHz and both ends of each range are inclusive. For example, "7.074" gives
         // "7", and "24.915" falls in 24 to 24.99 and gives "24.5".
         if (frq >= 0.136f &&  frq <= 0.137f) return "0.136";
    else if (frq >= 0.501f &&  frq <= 0.504f) return "0.501";
    else if (frq >= 1.8f &&  frq <= 2.0f) return "1.8";
    else if (frq >= 3.5f &&  frq <= 4.0f) return "3.5";
    else if (frq >= 5.0f &&  frq <= 5.7f) return "5";
    else if (frq >= 7.0f &&  frq <= 7.3f) return "7";
    else if (frq >= 10f &&  frq <= 10.15f) return "10";
    else if (frq >= 14f &&  frq <= 14.35f) return "14";
    else if (frq >= 18f &&  frq <= 18.168f) return "18";
    else if (frq >= 21f &&  frq <= 21.45f) return "21";
    else if (frq >= 24f &&  frq <= 24.99f) return "24.5";
    else if (frq >= 28f &&  frq <= 29.7f) return "28";
    else if (frq >= 50f &&  frq <= 54f) return "50";
    else if (frq >= 70f &&  frq <= 71f) return "70";
    else if (frq >= 144f &&  frq <= 148f) return "144";
    else if (frq >= 222f &&  frq <= 225f) return "220";
    else if (frq >= 420f &&  frq <= 450f) return "432";
    else if (frq >= 902f &&  frq <= 928f) return "902";
    else if (frq >= 1240f &&  frq <= 1300f) return "1300";
    else if (frq >= 2300f &&  frq <= 2450f) return "2300";
    else
      return "";
  }

  static String frqToBand(int tmp) {

    // tmp is in Hz, and integer division keeps whole MHz. The checks below rename a few of them to
    // band names: 29,600,000 gives "29", which becomes "28", and 3,573,000 gives "3", which
    // becomes "3.5". Other values pass through, so 14,074,000 gives "14".
    String str = String.valueOf((tmp/1000000));

    if (str.equals("29"))
      str = "28";
    else if (str.equals("145"))
      str = "144";
    else if (str.equals("24"))
      str = "24.5";
    else if (str.equals("3"))
      str = "3.5";
    else if (str.equals("1"))
      str = "1.8";

    return str;
  }


  /**
   * Convert frequency to string in the form nn.nnnnnn.
   *
   * @param frq  Frequency in Hz
   */
  static String frqToString(int frq, boolean isInsertSeparator) {

    StringBuffer buf = new StringBuffer();

    buf.append(frq/1000000);
    buf.append('.');

    // Adding 1,000,000 forces six digits after the dot once the leading 1 is cut off. For
    // 14,074,000 Hz, rem is 1,074,000, and the result is "14.074000", or "14.074 000" when the
    // separator is inserted three characters from the end.
    int rem = (frq % 1000000)+1000000;

    buf.append(String.valueOf(rem).substring(1));

    if (isInsertSeparator)
      buf.insert(buf.length()-3, ' ');

    return buf.toString();
  }

  /**
   * Use Tokenizer to parse a dot separated version string (Major.Minor.Maintenance.Patch...) and
   * convert it to a decimal long value with two digits per part after the major number.
   *
   * @param ver  dot separated version string
   * @return version value, or -1 if it could not be parsed
   */
  static long parseVersionString(String ver) {

    // A string without any dot returns -1.
    if (ver.indexOf('.')>=0) {

      Tokenizer tok = new Tokenizer(ver, '.', (char)13);
      String str = tok.getNextToken();

      try {
        // The major number is scaled by 10^8, and each later part takes two decimal digits. For
        // example, "2.5.10" gives 200,000,000 + 5,000,000 + 100,000 = 205,100,000. An empty part
        // is skipped, and a non-numeric part ends parsing with -1.
        long version = Long.valueOf(str) * 100000000L;

        str = tok.getNextToken();
        if (str.length()>0) {

          if(str.length()==1)
            str = "0" + str;

          version += Long.valueOf(str).intValue() * 1000000;
        }

        str = tok.getNextToken();
        if (str.length()>0) {

          if(str.length()==1)
            str = "0" + str;

          version += Long.valueOf(str).intValue() * 10000;
        }

        str = tok.getNextToken();
        if (str.length()>0) {

          if(str.length()==1)
            str = "0" + str;

          version += Long.valueOf(str).intValue() * 100;
        }

        str = tok.getNextToken();
        if (str.length()>0) {

          if(str.length()==1)
            str = "0" + str;

          version += Long.valueOf(str).intValue();
        }

        return version;

      } catch (NumberFormatException ex) {
      }
    }

    return -1;
  }


  /**
   * Parse call area from call sign (return -1 if not found).
   *
   * @param call  Call sign
   * @return Call sign area, or -1 if not found
   */
  static int parseArea(String call) {

    int area = -1;

    String prefix = LogTableModel.parsePrefix(call.toUpperCase());

    // The area is the last character of the prefix from LogTableModel.parsePrefix. It stays -1
    // when the prefix is empty or ends in a non-digit.
    if (prefix.length() > 0) {
      String dig = prefix.substring(prefix.length()-1);
      try {
        area = Integer.valueOf(dig).intValue();
      } catch (Exception e) {
      }
    }

    return area;
  }

  /**
   * Format sequence value with at least 3 digits.
   *
   * @param seqNo  Sequence no
   * @return Formatted sequence no, as "XXX" or "XXXX"
   */
  static synchronized String formatSeqNo(int seqNo) {

    StringBuffer buf = new StringBuffer();

    // The digits are built arithmetically, so 7 gives "007" and 1234 gives "1234". Only values
    // from 0 to 9999 produce four digit characters, since the thousands part is added to '0'.
    if (seqNo >= 1000)
      buf.append((char)('0'+seqNo/1000));

    buf.append((char)('0'+(seqNo % 1000) / 100));

    buf.append((char)('0' + (seqNo % 100) / 10));

    buf.append((char)('0' + (seqNo % 10)));

    return buf.toString();
  }

  /**
   * Format time as HH:MM string.
   *
   * @param cal  Time
   * @return Formatted time string
   */
  static synchronized String formatTime(Calendar cal) {

    StringBuffer buf = new StringBuffer();

    int i = cal.get(Calendar.HOUR_OF_DAY);

    // Hours and minutes are zero-padded to two digits, so 9:05 becomes "09:05".
    if (i < 10)
      buf.append('0');

    buf.append(String.valueOf(i));
    buf.append(':');

    i = cal.get(Calendar.MINUTE);
    if (i < 10)
      buf.append('0');

    buf.append(String.valueOf(i));

    return buf.toString();
  }

  public static String asHex(byte buf[], int len) {

        // Each of the first len bytes takes three characters: two lowercase hex digits and a
        // space, including after the last byte. For example, 0xAB gives "ab ".
        char[] chars = new char[3 * len];
        for (int i = 0; i < len; ++i) {
            chars[3 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
            chars[3 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
            chars[3 * i + 2] = ' ';
        }

        return new String(chars);
    }

  /**
   * Format date according to the selected date format.
   *
   * @param cal  Date
   * @return Formatted date string
   */
  static synchronized String formatDate(Calendar cal) {

    StringBuffer buf = new StringBuffer();

    int dd = cal.get(Calendar.DATE);
    // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
    int mm = cal.get(Calendar.MONTH)+1;
    int yyyy = cal.get(Calendar.YEAR);

    // The branch follows dateFormat. Day 5 of month 3 becomes 05.03.yyyy in euroDate, 03/05/yyyy
    // in usDate, yyyy-03-05 in intDate and yyyy0305 in adifDate. Any other value returns "".
    if (dateFormat == euroDate) {
      if (dd < 10)
        buf.append('0');

      buf.append(String.valueOf(dd));
      buf.append('.');

      if (mm < 10)
        buf.append('0');

      buf.append(String.valueOf(mm));
      buf.append('.');

      if (yyyy < 10)
        buf.append('0');

      buf.append(String.valueOf(yyyy));

    } else if (dateFormat == usDate) {

      if (mm < 10)
        buf.append('0');

      buf.append(String.valueOf(mm));
      buf.append('/');

      if (dd < 10)
        buf.append('0');

      buf.append(String.valueOf(dd));
      buf.append('/');

      if (yyyy < 10)
        buf.append('0');

      buf.append(String.valueOf(yyyy));

    } else if (dateFormat == intDate) {

      if (yyyy < 10)
        buf.append('0');

      buf.append(String.valueOf(yyyy));
      buf.append('-');

      if (mm < 10)
        buf.append('0');

      buf.append(String.valueOf(mm));
      buf.append('-');

      if (dd < 10)
        buf.append('0');

      buf.append(String.valueOf(dd));

    } else if (dateFormat == adifDate) {

      if (yyyy < 10)
        buf.append('0');

      buf.append(String.valueOf(yyyy));

      if (mm < 10)
        buf.append('0');

      buf.append(String.valueOf(mm));

      if (dd < 10)
        buf.append('0');

      buf.append(String.valueOf(dd));
    }

    return buf.toString();
  }



  /**
   * Get date pattern. It can be yyyy-MM-dd, dd.MM.yyyy or MM/dd/yyyy.
   *
   * @return Date pattern
   */
  final static String getDatePattern2() {

    // adifDate and any other value fall through to defaultDatePattern, so for adifDate this
    // pattern differs from formatDate's output.
    if (dateFormat == euroDate)
      return "dd.MM.yyyy";

    else if (dateFormat == usDate)
      return "MM/dd/yyyy";

    return defaultDatePattern;
  }

/**
 * Set the date format (intDate, euroDate, usDate or adifDate).
 *
 * @param fmt  Date format
 */
  static void setDateFormat(int fmt) {
    dateFormat = fmt;
  }

/**
 * Get the date format (intDate, euroDate, usDate or adifDate).
 *
 * @return Date format
 */
  static int getDateFormat() {
    return dateFormat;
  }


  public static boolean isNumeric(String str)  
  {
    if (str == null) {
        return false;
    }
    try {
        // Double.parseDouble also accepts forms such as "1e3", "NaN" and surrounding whitespace,
        // so these count as numeric here.
        double d = Double.parseDouble(str);
    } catch (NumberFormatException nfe) {
        return false;
    }
    return true;
  }


  public static boolean isInteger(String str)  
  {
    if (str == null) {
        return false;
    }

    try {
        // Only values within int range pass, so "3000000000" returns false.
        int d = Integer.parseInt(str);
    } catch (NumberFormatException nfe) {
        return false;
    }
    
    return true;
  }


  static boolean frqCompareEqual(String frq, Object fl) {

    // Both values are compared as Doubles, so "14.0" equals 14. An unparsable string throws
    // NumberFormatException, and fl must not be null.
    if (Double.valueOf(frq).equals(Double.valueOf(fl.toString()))) {
      return true;
    }

    return false;
  }


  static String parseTime(String tm) {

    // Commas and dots are first turned into colons. A 4-character time changes as follows: "1234"
    // becomes "12:34", "9:30" becomes "09:30" and "12:5" becomes "12:05". A 3-character time
    // changes as follows: "930" becomes "09:30" and "9:5" becomes "09:05". Other lengths are
    // returned as they are, and tm must not be null.
    tm = tm.replace(",", ":").replace(".", ":");

    if (tm.length()==4) {

      if (tm.indexOf(':')<0) {
        tm = tm.substring(0, 2)+":"+tm.substring(2);
      
      } else if (tm.indexOf(':')==1) {
        tm = "0"+tm.substring(0, 1)+":"+tm.substring(2);
      
      } else if (tm.indexOf(':')==2) {
        tm = tm.substring(0, 3)+"0"+tm.substring(3);
      }
    }

    else if (tm.length()==3) {

      if (tm.indexOf(':')<0) {
        tm = "0"+tm.substring(0, 1)+":"+tm.substring(1);
      
      } else if (tm.indexOf(':')==1) {
        tm = "0"+tm.substring(0, 1)+":0"+tm.substring(2);
      }
    }

    return tm;
  }


  public static String bytesToHex(byte[] bytes) {

    byte[] hexChars = new byte[bytes.length * 2];

    for (int j = 0; j < bytes.length; j++) {
      // Masking with 0xFF keeps negative bytes from sign-extending. Digits are uppercase with no
      // separator, so the bytes 0xAB and 0x01 give "AB01".
      int v = bytes[j] & 0xFF;
      hexChars[j * 2] = HEX_ARRAY[v >>> 4];
      hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
    }

    return new String(hexChars, StandardCharsets.UTF_8);
  }

  /**
   * The lines of a file in the conf folder, read as UTF-8, without blank lines and '#' comments.
   */
  static ArrayList<String> readConfLines(String fileName) throws IOException {
    ArrayList<String> lines = new ArrayList<String>();
    // try-with-resources closes the reader even on error. An IOException, for example from a
    // missing file, goes to the caller.
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        new FileInputStream(JLog.confPath + fileName), StandardCharsets.UTF_8))) {
      String line;
      while ((line = in.readLine()) != null) {
        // Only lines whose first character is '#' are dropped, so an indented '#' line is kept.
        // Whitespace-only lines are dropped, and kept lines are not trimmed.
        if (!line.startsWith("#") && line.trim().length() > 0)
          lines.add(line);
      }
    }
    return lines;
  }

  /**
   * Runs r on the event thread and waits for it; at once when called there.
   */
  static void onEventThread(Runnable r) {
    // Runs the task directly when already on the event thread, since SwingUtilities.invokeAndWait
    // throws an Error if it is called from that thread.
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else {
      try {
        SwingUtilities.invokeAndWait(r);
      } catch (Exception e) {
        // Interruption, or an exception thrown by r, is only printed, and the caller continues as
        // if r had finished.
        e.printStackTrace();
      }
    }
  }

}
