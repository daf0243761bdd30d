/*
 * Keeps two in-memory lists of stations that confirm contacts electronically: the eQSL member
 * list, loaded line by line into hash, and the LoTW activity list, loaded into hash2 as call sign
 * to date and filtered by the date limit from Profile. Both lists come from files under
 * JLog.savePath. refreshActiveUsers downloads fresh copies over those files, and reload clears
 * both maps and reads them again. The constructor reads the files, downloads only when a read
 * fails, and then reads again.
 */
package org.galvono;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class UsersConfirming {

  /**
   * Caps how many lines each reader takes from a file; lines past this count are ignored.
   */
  static int maxRows = 200_000;                         // no of allowed rows in the model
  /**
   * Sized so that about 166,000 entries (175,000 × 0.95) fit before a rehash. Each eQSL member
   * line is stored as both key and value, so a lookup by the whole line finds it.
   */
  static Hashtable<String, String> hash = new Hashtable<String, String>(175_000, 0.95f); // current lists as used by jLog
  /**
   * Maps a LoTW call sign to its date field in yyyy-MM-dd form; only calls whose date is after the
   * limit are put.
   */
  static Hashtable<String, String> hash2 = new Hashtable<String, String>(170_000, 0.95f);
  private static String eqslPath = JLog.savePath+"AGMemberList.txt"; // location of eQSL AG memberlist
  private static String lotwPath = JLog.savePath+"lotw-user-activity.csv"; // location of LoTW users list

  public UsersConfirming() {

    // readFile returns false on any failure, such as a missing file, which starts a download of
    // both lists before the second read.
    if(!readFile())
      refreshActiveUsers();
    readFile();

    if(!readFile2())
      refreshActiveUsers();
    readFile2();

  }
  
  public static boolean readFile() {

    try {
      InputStream ins = new FileInputStream(eqslPath);
      BufferedInputStream bin = new BufferedInputStream(ins);
      DataInput dinp = new DataInputStream(bin);

      // The first line of the member list is a header and is not stored.
      dinp.readLine();  // skip first line
      String line = dinp.readLine();

      for (int i=0; i<maxRows && line != null; i++) {
        hash.put(line, line);
        line = dinp.readLine();
      }

      bin.close();
      ins.close();
 
    } catch (Exception ex) {
      // Any read error returns false, and the lines already put stay in hash.
      return false;
    }
    return true;
  }

  public static boolean readFile2() {

    int i = -1;
    try {
      InputStream ins = new FileInputStream(lotwPath);
      BufferedInputStream bin = new BufferedInputStream(ins);
      DataInput dinp = new DataInputStream(bin);

      DateFormat  dateFormater = new SimpleDateFormat("yyyy-MM-dd");
      // The limit text from Profile becomes a yyyy-MM-dd date. If that text matches none of the
      // known choices, convertDateLimit returns an empty string, the parse throws, and the method
      // returns false before any line is read.
      Date lotwDateLimit = dateFormater.parse(convertDateLimit(Profile.getLotwDateLimit()));

      String line = dinp.readLine();

      // Reading stops at end of file, after maxRows lines, or at the first line of length 0 or 1.
      // Each line is split as CALL,DATE,rest: the call is the text before the first comma and the
      // date is the text between the first and second comma.
      for (i=0; i<maxRows && line != null && line.length()>1; i++) {

        int ix = line.indexOf(',');
        String call = line.substring(0, ix);
        // A line with fewer than two commas makes indexOf return -1, so substring throws and the
        // catch below ends reading with false.
        String date = line.substring(ix+1, line.indexOf(',', ix+1));
        Date dt = dateFormater.parse(date);

        // after is strict, so a date equal to the limit is dropped. A call that appears twice
        // keeps the date from its last qualifying line.
        if(dt.after(lotwDateLimit))
          hash2.put(call, date);

        line = dinp.readLine();
      }

      bin.close();
      ins.close();
 
    } catch (Exception ex) {
      return false;
    }
    return true;
  }

/**
 * Extract the correct date-limit value 
 */
  static String convertDateLimit(String selectedDateLimit) {

    // The choice is matched by substring, and each branch subtracts from today's date. For
    // example, text containing "last 18 months" gives today minus 18 months as yyyy-MM-dd. Text
    // that matches no branch returns this empty string.
    String date = "";
    DateTimeFormatter fmt =  DateTimeFormatter.ofPattern("yyyy-MM-dd");

    // minusMonths clamps to the last valid day of the month, so 6 months before a 31st can land on
    // the 30th or earlier.
    LocalDate now = LocalDate.now();
    if (selectedDateLimit.contains("last 2 years")) {
      date = now.minusYears(2).format(fmt);

    } else if (selectedDateLimit.contains("last 18 months")) {
      date = now.minusMonths(18).format(fmt);

    } else if (selectedDateLimit.contains("last year")) {
      date = now.minusYears(1).format(fmt);

    } else if (selectedDateLimit.contains("last 6 months")) {
      date = now.minusMonths(6).format(fmt);

    } else if (selectedDateLimit.contains("three months")) {
      date = now.minusMonths(3).format(fmt);

    } else if (selectedDateLimit.contains("two months")) {
      date = now.minusMonths(2).format(fmt);

    } else if (selectedDateLimit.contains("last month")) {
      date = now.minusMonths(1).format(fmt);
    }

    return date;
  }

  // Approximates a number of days for a whole year and month
  static long getDayDiff(Period period) {
    long years = period.getYears();
    long months = period.getMonths();
    long days = period.getDays();
    // Uses 365-day years and 30-day months. A Period of 1 year, 2 months and 3 days gives 365 + 60
    // + 3 = 428 days, which can differ by a few days from the calendar count.
    return (years * 365) + (months * 30) + (days);
  }

  static long countDaysSince(String date) {
    try{
      LocalDate then = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd"));

      // Period.between counts from then to today, so a future date gives a negative result.
      return getDayDiff(Period.between(then, LocalDate.now()));
    }
    catch(Exception e) {
      System.err.println("UC cDS: "+e.getMessage());
      e.printStackTrace();
      // -1 is returned for a null date or one that is not in yyyy-MM-dd form.
      return -1 ;
    }
  }

  /**
   * Reads both lists again, e.g. after refreshActiveUsers, so that the in-memory lists follow the
   * files.
   */
  static void reload() {
    // Clearing first drops entries that are no longer in the files, because the readers only add
    // entries.
    hash.clear();
    readFile();
    hash2.clear();
    readFile2();
  }

  static LocalDate getLastLotwUpdate() {
    try {

      // Uses the file's last-modified time, which each successful refreshActiveUsers resets by
      // rewriting the file. The time is turned into a local date in the system time zone; null is
      // returned when the file cannot be read.
      BasicFileAttributes attr = Files.readAttributes(Paths.get(UsersConfirming.lotwPath), BasicFileAttributes.class);
      FileTime dt = attr.lastModifiedTime();
      return dt.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

    } catch (IOException e) {
      System.err.println("UC gLLU: "+e.getMessage());
      return null;
    }
  }
  
  /**
   * Each download is tried on its own, so a failed eQSL download still lets the LoTW download run.
   * A successful copy replaces the existing file, and the maps change only after a later readFile,
   * readFile2 or reload.
   */
  static void refreshActiveUsers() {

  // Download eQSL members list
    try {
      URL website = new URL("https://www.eqsl.cc/qslcard/DownloadedFiles/AGMemberList.txt");

      try (InputStream in = website.openStream()) {
        Files.copy(in, Paths.get(JLog.savePath+"AGMemberList.txt"), StandardCopyOption.REPLACE_EXISTING);
      }
    } catch (MalformedURLException e2) {
      System.err.println(e2.getMessage());
    } catch (IOException e) {
      // An I/O failure shows a modal warning with no parent window, which blocks the calling
      // thread until the user dismisses it.
      JOptionPane.showMessageDialog(null, "Could not load the eQSL Users list. Error: "+e.getMessage(), "jLog Warning", JOptionPane.WARNING_MESSAGE);
    }

  // Download LoTW users list
    try {
      URL website = new URL("https://lotw.arrl.org/lotw-user-activity.csv");
      try (InputStream in = website.openStream()) {
        Files.copy(in, Paths.get(JLog.savePath+"lotw-user-activity.csv"), StandardCopyOption.REPLACE_EXISTING);
      }
    } catch(MalformedURLException e2) {
      System.err.println(e2.getMessage());
    } catch(IOException e) {
      JOptionPane.showMessageDialog(null, "Could not load the LoTW Users list. Error: "+e.getMessage(), "jLog Warning", JOptionPane.WARNING_MESSAGE);
    }
  }

}
