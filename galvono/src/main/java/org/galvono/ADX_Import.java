/*
 * Reads an XML (ADX) log file with JAXB and appends each of its records as new rows of the shared
 * main log table. The header is read first: it gives the creator details shown in a confirmation
 * dialog and registers user-defined field names. After the user confirms, each record's elements
 * are dispatched by element name and declared Java type. They go into main-table cells through
 * setValueAt, into additional columns through setAdditional, or into a per-record ConfigData that
 * ADIF_ExportImport.postProcess turns into a config id for the row. Problems are written to
 * import-log.txt under the user home path, and the table listeners and view are refreshed once,
 * after every record is in.
 */
package org.galvono;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;

import org.galvono.ADX.HEADER;
import org.galvono.ADX.RECORDS;
import org.galvono.common.Tokenizer;

/**
 * The Class ADX_Import.
 */
public class ADX_Import
{
  
/** The temp config. */
private static ConfigData tempConfig;

/** The logger. */
private static BufferedWriter logger;

/** The is warned about ignored. */
private static boolean isWarnedAboutIgnored;

  static {
    // Set once when the class loads, not at each import, so the QSO_DATE_OFF notice reaches the
    // log at most once while the class stays loaded, even across several imports.
    isWarnedAboutIgnored = false;
  }

/**
   * Import file.
   *
   * @param fName the f name
   * @param maxEnt the max ent
   * @return true, if successful
   */
  public boolean importFile(String fName, int maxEnt)
  {
    // Delegates to the static reader and returns its result: false when the file could not be
    // opened, parsed or confirmed, true after the record loop has run and the log and view were
    // refreshed.
    return readADX(fName);    
  }

/**
 * Read adx.
 *
 * @param fName the f name
 * @return true, if successful
 */
private static boolean readADX(String fName) {
  
  // The log writer is opened before any parsing so that unmarshalling errors can be recorded;
  // FileWriter without an append flag truncates the import-log.txt of an earlier run.
  try
  {
    FileWriter flog = new FileWriter(JLog.jlogUserHomePath + "/import-log.txt");
    // With a 2048-character buffer, entries reach the file only on flush or close; the header
    // error path and the end of a completed import both do that.
    logger = new BufferedWriter(flog, 2048);
  }
  catch (IOException e)
  {

  }

  // Receives, per record, the config id that postProcess derives from that record's station data;
  // column 6 takes it only when that cell is still empty.
  String id;
  FileInputStream fi = null;
  JAXBContext jc = null;
  Unmarshaller u = null;
  ADX adx = null;
  
  try
  {
    // The context is built from the generated ADX root class, so the element names and declared
    // types tested below are the ones its JAXB mapping produces.
    jc = JAXBContext.newInstance(ADX.class);
    u = jc.createUnmarshaller();
    fi = new FileInputStream(fName);

    // DTDs and external entities are not resolved
    XMLInputFactory xif = XMLInputFactory.newInstance();
    xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
    xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    
    // Unmarshalling from a stream reader made by this factory, rather than from the raw
    // FileInputStream, is what makes the two properties set above govern the parse.
    adx = (ADX) u.unmarshal(xif.createXMLStreamReader(fi));
  }
  catch (UnmarshalException e)
  {
    // A malformed document lands here: the message of the linked cause is logged and execution
    // continues with adx still null, which the header step below turns into the abort dialog.
    try
    {
      logger.write( e.getLinkedException().getMessage() + "\r\n");
    }
    catch (IOException e1)
    {

    }
  }
  catch (Exception e)
  {
    // Any other failure, such as a missing file or a JAXB setup error, is printed to the console
    // and ends the import with false before any dialog is shown.
    e.printStackTrace();
    return false;
  }

  // The question mark stays in the confirmation text for each of the four values the header does
  // not supply.
  String appProgId = "?", progVersion = "?", adifVersion = "?", createdTimestamp = "?";
  HEADER header = null;

  try
  {
    // With no parsed document this throws, and the handler tells the user, closes the log and
    // the input and returns false.
    header = adx.getHEADER();    
  }
  catch(Exception e)
  {
    JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame,
                                  "XML file error - aborting.\r\nSee " + JLog.jlogUserHomePath + "/import-log.txt",
                                  "jLog XML Import", JOptionPane.ERROR_MESSAGE);
    try {
      logger.write("XML file error - aborting\r\n");
      logger.flush();
      logger.close();
      fi.close();
      return false;
    } catch (IOException e1) {
    }
  }

  // Header children arrive as one mixed list of JAXBElement wrappers; each is told apart by its
  // local element name and by the Java type declared for its value.
  List<JAXBElement< ? >> headerFields = header.getADIFVEROrCREATEDTIMESTAMPOrPROGRAMID();
  for (Serializable next : headerFields)
  {
    String value = "";
    String name = "";
    String subField = "";

    if (next.getClass() == JAXBElement.class)
    {
      if (next.getClass() == String.class)
      {
        value = (String) next;
      }
      else
      if (next.getClass() == JAXBElement.class)
      {
        JAXBElement< ? > ne = (JAXBElement< ? >) next;

        Class< ? > type = ne.getDeclaredType();
        QName fieldName = ne.getName();

        // Only the local part of the QName is compared, so the namespace of the element plays no
        // part in matching.
        name = fieldName.getLocalPart();

        // String-valued header elements fill the four display strings by name; any other String
        // element is read into value but not kept.
        if (type == String.class)
        {
          try
          {
            value = (String) ne.getValue();
            if (name.equals("PROGRAMID"))
            {
              appProgId = value;
            }
            else
            if (name.equals("PROGRAMVERSION"))
            {
              progVersion = value;
            }
            else
            if (name.equals("ADIF_VER"))
            {
              adifVersion = value;
            }
            else
            if (name.equals("CREATED_TIMESTAMP"))
            {
              createdTimestamp = value;
            }
          }
          catch(Exception e)
          {
            // An exception while reading the value leaves value empty and keeps whatever the four
            // display strings held before.
            value = "";
          }
        }
        else
        if (type == HEADER.USERDEF.class)
        {
          // A header USERDEF carries a numeric field id and, as its text, the name to register for
          // that user field.
          HEADER.USERDEF app = (HEADER.USERDEF) ne.getValue();
          value = app.getValue();
          subField = " " + app.getTYPE();
          int fieldNr = (int) app.getFIELDID();
          // Field ids are one-based, so id 1 names slot 0. The bound excludes getUserFieldCount()
          // - 1: with a count of 10, ids 1 to 8 are registered, 9 and above are logged as too
          // many, and ids of 0 or below are skipped without a log entry.
          if ( fieldNr > 0 &&
               fieldNr < (UserDefined.getUserFieldCount() - 1))
          {
            UserDefined.setUserFieldName(fieldNr - 1, value);
          }
          else
          if ( fieldNr > 0 )
          {
            try
            {
              logger.write("Too many User Defined fields. " + value + " ignored\r\n");
            }
            catch (IOException e)
            {
              System.out.println("ERR: Logger output failed, error: " + e.getMessage() + "\r\n");
            }
          }
        }
        else
        {
          // Any other declared type is not interpreted; only its class name is logged.
          String cn = type.getName();
          try
          {
            logger.write("Unknown class: " + cn + "\r\n");
          }
          catch (IOException e)
          {

          }
        }
      }
    }
  }

  // A timestamp of at least 13 characters is read as eight date characters, one separator, then
  // the time. The first eight go through convertDate and the rest through formatTime, which yields
  // HH:MM or HH:MM:SS for 4 or 6 digits and an empty string for any other length. Shorter values
  // and the question-mark default are shown unchanged.
  if ( createdTimestamp != null &&
       createdTimestamp.length() >= 13 )
  {
     createdTimestamp = ADIF_ExportImport.convertDate(createdTimestamp.substring(0, 8))
                    + " " + formatTime(createdTimestamp.substring(9));
  }
  
  // Built only from the header strings, so the user sees the creator details before any row is
  // added to the table.
  String msg = "The file was created using " + appProgId + " V" +
               progVersion + " (ADIF V" + adifVersion + ") on " +
               createdTimestamp + ".\r\n" +
               "Do you want to start importing it?";

  int response = JOptionPane.showConfirmDialog(MainLogFrame.mainLogFrame
                                               , msg, "jLog XML Import"
                                               , JOptionPane.OK_CANCEL_OPTION
                                               , JOptionPane.QUESTION_MESSAGE);

  // Only the Cancel answer returns here; any other response goes on to the import.
  if (response == JOptionPane.CANCEL_OPTION)
  {
    try { fi.close(); } catch (IOException e) {}
    return false;
  }

  // Switched on before the first row is written and off again just before returning true, so it
  // brackets every cell write of the import.
  MainLogFrame.mainTableModel.setBooleansEditable(true);

  // the records go after the QSOs already in the log, into the rows addRow appends
  int line = MainLogFrame.mainTableModel.getRowCount();
  // The record list is walked in document order, and each record becomes exactly one new table
  // row.
  List<RECORDS.RECORD> recordList = adx.getRECORDS().getRECORD();

  for (RECORDS.RECORD next : recordList)
  {
    List<Serializable> recordContent = next.getContent();
    // The row is appended before any element is read, so the empty-cell checks below can only see
    // values written earlier for this same record.
    MainLogFrame.mainTableModel.addRow();

    String stationCallsign = "";
    // A fresh ConfigData per record collects the OPERATOR, MY_* and application-specific station
    // fields; postProcess consumes it after the record's last element.
    tempConfig = new ConfigData();

    // These two hold whichever half of the QSO start arrived first, so the second of QSO_DATE and
    // TIME_ON can build the full date whatever their order.
    String qsoDate = "";
    String qsoTime = "";

    for (Serializable next1 : recordContent)
    {
      String value = "";
      String name = "";

      // Plain text between elements arrives as a String and is kept in value only; it is not
      // placed in the table.
      if (next1.getClass() == String.class)
      {
        value = (String) next1;
      }
      else
      if (next1.getClass() == JAXBElement.class)
      {
        JAXBElement< ? > ne = (JAXBElement< ? >) next1;

        Class< ? > type = ne.getDeclaredType();
        QName fieldName = ne.getName();

        name = fieldName.getLocalPart();
        // column stays -1 unless a branch assigns it; the final else-if of each type group relies
        // on that to log a name no branch matched.
        int column = -1;
        if (type == String.class)
        {
          String val = (String) ne.getValue();
          String sval = val;
          // Two patterns cover the accepted time widths: a four-digit time is parsed with the
          // first, any other width with the second, so 143005 is read with seconds.
          SimpleDateFormat sdt = new SimpleDateFormat("yyyyMMdd HHmm");
          SimpleDateFormat ldt = new SimpleDateFormat("yyyyMMdd HHmmss");
          String dateTime;
          Date d;
          // When qsoTime already holds at least four characters, TIME_ON came first and left its
          // raw digits there, so date and time are parsed together now; otherwise the date waits
          // in qsoDate for TIME_ON.
          if (name.equals("QSO_DATE"))
          {
            column = 0;
            if (qsoTime.length() >= 4)
            {
              dateTime = val + " " + qsoTime;
              // Preset to the current time, which is what column 0 receives if parsing fails; only
              // the log records the failure.
              d = new Date();
              try {
                // The pattern is chosen from the length of the raw digits that TIME_ON stored, not
                // from a formatted time.
                if (qsoTime.length() == 4)
                {
                  d = sdt.parse(dateTime);
                }
                else
                {
                  d = ldt.parse(dateTime);
                }
              }
              catch (ParseException e)
              {
                try {
                  logger.write("Date parsing error: " + e.getMessage() + "\r\n");
                } catch (IOException e1) {

                }
              }
              MainLogFrame.mainTableModel.setValueAt(d, line, 0);
            }
            else
            {
              qsoDate = val;
            }
          }
          else
          if (name.equals("TIME_ON"))
          {
            // The formatted time goes to column 1 at once, and column 0 gets the combined date
            // only if QSO_DATE was seen. Worked: QSO_DATE first leaves its text in qsoDate, then
            // TIME_ON 1430 writes 14:30 to column 1 and parses qsoDate plus a space plus 1430 with
            // the four-digit pattern.
            column = 1;
            qsoTime = formatTime(val);

            MainLogFrame.mainTableModel.setValueAt(qsoTime, line, column);

            if (qsoDate.length() > 0)
            {
              dateTime = qsoDate + " " + sval;
              d = new Date();
              try
              {
                if (sval.length() == 4)
                {
                  d = sdt.parse(dateTime);
                }
                else
                {
                  d = ldt.parse(dateTime);
                }
              }
              catch (ParseException e)
              {
                try {
                  logger.write("Date parsing error: " + e.getMessage() + "\r\n");
                }
                catch (IOException e1)
                {
                }
              }
              MainLogFrame.mainTableModel.setValueAt(d, line, 0);
            }
            else
            {
              // Replaces the formatted time with the raw digits, because the QSO_DATE branch
              // appends qsoTime to the date and parses it with digit-only patterns that would not
              // accept the colons.
              qsoTime = sval;
            }
          }
          else
          if (name.equals("QSO_DATE_OFF"))
          {
            // QSO_DATE_OFF is never stored; the static flag limits the notice to a single log
            // line.
            if (!isWarnedAboutIgnored)
            {
              try
              {
                logger.write("'QSO_DATE_OFF' is ignored and assumed equal to 'QSO_DATE'\r\n");
              }
              catch (IOException e)
              {
                System.out.println("ERR: Logger output failed, error: " + e.getMessage() + "\r\n");
              }
              isWarnedAboutIgnored = true;
            }
          }
          else
          if (name.equals("CALL"))
          {
            column = 2;
            MainLogFrame.mainTableModel.setValueAt(val, line, column);
          }
          else
          if (name.equals("BAND"))
          {
            // Case-insensitive linear search of ADIF_ExportImport.bands. A hit at index pos is
            // replaced by frqs[pos], so the two arrays are used as parallel tables, and column 3
            // receives the frqs entry rather than the band name.
            int pos = 0;

            while (   pos < ADIF_ExportImport.bands.length
                   && ! val.equalsIgnoreCase(ADIF_ExportImport.bands[pos]))
            {
              pos++;
            }

            // With no match pos equals bands.length, so provided frqs is no longer than bands, the
            // raw band text is logged and still stored unchanged.
            if (pos < ADIF_ExportImport.frqs.length)
            {
              val = ADIF_ExportImport.frqs[pos];
            }
            else
            {
              try
              {
                logger.write("Ill. Band value: " + val + ", line: " + line + "\r\n");
              }
              catch (IOException e1)
              {

              }
            }
            column = 3;
            MainLogFrame.mainTableModel.setValueAt(val, line, column);
          }
          else
          if (name.equals("MODE"))
          {
            // MODE only fills an empty cell, while SUBMODE below always overwrites column 4, so
            // the submode ends up in the cell whatever the element order.
            column = 4;

            String md = "";
            try
            {
              // A null cell makes toString throw; the handler prints the trace and leaves md
              // empty, so the mode is still written.
              md = MainLogFrame.mainTableModel.getValueAt(line, column).toString();
            }
            catch (Exception e)
            {
              System.out.println("mode=" + md + ", row=" + line);
              e.printStackTrace();
            }
            if (md.length() == 0)
            {
              MainLogFrame.mainTableModel.setValueAt(val, line, column);
            }

          }
          else
          if (name.equals("RST_SENT"))
          {
            column = 7;
            MainLogFrame.mainTableModel.setValueAt(val, line, column);
          }
          else
          if (name.equals("RST_RCVD"))
          {
            column = 8;
            MainLogFrame.mainTableModel.setValueAt(val, line, column);
          }
          else
          if (name.equals("TIME_OFF"))
          {
            // Stored in HH:MM or HH:MM:SS form; a raw value of any width other than 4 or 6 becomes
            // an empty cell.
            column = 9;
            value = formatTime(val);

            MainLogFrame.mainTableModel.setValueAt(value, line, column);
          }
          else
          if (name.equals("NAME"))
          {
            // A plain field and its _INTL variant share one column: the plain one fills only an
            // empty cell and the _INTL one always overwrites, so the _INTL text is kept in either
            // order. QTH, COMMENT, QSLMSG, ADDRESS, NOTES, RIG, SIG, SIG_INFO and COUNTRY follow
            // the same rule.
            column = 10;

            Object temp = MainLogFrame.mainTableModel.getValueAt(line, column);
            if (   temp == null
                || temp.toString().length() == 0)
            {
              MainLogFrame.mainTableModel.setValueAt(val, line, column);
            }
          }
          else
          if (name.equals("NAME_INTL"))
          {
            column = 10;
            MainLogFrame.mainTableModel.setValueAt(val, line, column);
          }
          else
          if (name.equals("QTH"))
          {
            column = 11;
            Object temp = MainLogFrame.mainTableModel.getValueAt(line, column);
            if (   temp == null
                || temp.toString().length() == 0)
            {
              MainLogFrame.mainTableModel.setValueAt(val, line, column);
            }
          }
          else
          if (name.equals("QTH_INTL"))
          {
            column = 11;
            MainLogFrame.mainTableModel.setValueAt(val, line, column);
          }
          else
          if (name.equals("COMMENT"))
          {
            column = 12;
            Object temp =  MainLogFrame.mainTableModel.getValueAt(line, column);
            if (   temp == null
                || temp.toString().length() == 0)
            {
              MainLogFrame.mainTableModel.setValueAt(val, line, column);
            }
          }
          else
          if (name.equals("COMMENT_INTL"))
          {
            column = 12;
            MainLogFrame.mainTableModel.setValueAt(val, line, column);
          }
          else
          if (name.equals("QSL_SENT"))
          {
            // Numbers such as 0, 7, 8, 9 and 12 are passed to both setValueAt and setAdditional in
            // this method, so a change to a field must keep the call that matches it and not only
            // the number.
            column = 0;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QSL_RCVD"))
          {
            column = 1;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CONTEST_ID"))
          {
            column = 9;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("PFX"))
          {
            column = 10;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CONT"))
          {
            column = 11;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("STATE"))
          {
            column = 14;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CNTY"))
          {
            column = 16;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QSL_VIA"))
          {
            column = 17;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("GRIDSQUARE"))
          {
            column = 19;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QSLRDATE"))
          {
            column = 20;
            // Received dates go through convertDate before storing, as do the other QSL and
            // confirmation date fields below; the upload-date fields later on are stored as
            // received.
            val = ADIF_ExportImport.convertDate(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QSLSDATE"))
          {
            column = 21;
            val = ADIF_ExportImport.convertDate(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("ARRL_SECT"))
          {
            column = 22;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("IOTA"))
          {
            column = 23;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("PROP_MODE"))
          {
            column = 24;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QSLMSG"))
          {
            column = 25;

            Object temp = MainLogFrame.mainTableModel.getAdditional(line, column);
            if (   temp == null
                || temp.toString().length() == 0)
            {
              // Newlines are removed through Util.removeNl for both the plain and the _INTL form
              // of this field, and likewise for ADDRESS, NOTES and RIG.
              val = Util.removeNl(val);
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
          }
          else
          if (name.equals("QSLMSG_INTL"))
          {
            column = 25;
            val = Util.removeNl(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("SAT_MODE"))
          {
            column = 26;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("SAT_NAME"))
          {
            column = 27;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("ADDRESS"))
          {
            column = 29;

            Object temp = MainLogFrame.mainTableModel.getAdditional(line, column);
            if (   temp == null
                   || temp.toString().length() == 0)
                  {
              val = Util.removeNl(val);
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
                  }
          }
          else
          if (name.equals("ADDRESS_INTL"))
          {
            column = 29;
            val = Util.removeNl(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("NOTES"))
          {
            column = 30;

            Object temp = MainLogFrame.mainTableModel.getAdditional(line, column);
            if (   temp == null
                || temp.toString().length() == 0)
            {
              val = Util.removeNl(val);
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
          }
          else
          if (name.equals("NOTES_INTL"))
          {
            column = 30;
            val = Util.removeNl(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QSO_COMPLETE"))
          {
            column = 39;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("LAT"))
          {
            column = 41;
            boolean error = false;

            // convertDegrees returns -100000 for a malformed value, so any result above -99999
            // counts as parsed. The hemisphere letter sets the sign: N052 30.500 gives 52.508333
            // and S052 30.500 gives -52.508333, while any other letter leaves it positive. A
            // malformed value stores nothing.
            Double deg = convertDegrees(val);
            if (deg > -99999)
            {
              char latHem = val.charAt(0);
              if (latHem == 'S' || latHem == 's')
              {
                deg = -deg;
              }
              else
              if (   latHem != 'N' 
                  && latHem != 'n')
              {
                error = true;
              }
              val = deg.toString();
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
            else
            {
              error = true;
            }
          }
          else
          if (name.equals("LON"))
          {
            column = 42;
            boolean error = false;

            // Same conversion as latitude, with W making the value negative: W004 15.000 gives
            // -4.25.
            Double deg = convertDegrees(val);
            if (deg > -99999)
            {
              char lonHem = val.charAt(0);
              if (lonHem == 'W' || lonHem == 'w')
              {
                deg = -deg;
              }
              else
              if (   lonHem != 'E'
                  && lonHem != 'e')
              {
                error = true;
              }
              val = deg.toString();
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
            else
            {
              error = true;
            }
          }
          else
          if (name.equals("EQSL_QSL_SENT"))
          {
            column = 43;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("EQSL_QSL_RCVD"))
          {
            column = 44;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("EQSL_QSLSDATE"))
          {
            column = 45;

            val = ADIF_ExportImport.convertDate(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("EQSL_QSLRDATE"))
          {
            column = 46;
            val = ADIF_ExportImport.convertDate(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("LOTW_QSL_SENT"))
          {
            column = 47;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("LOTW_QSL_RCVD"))
          {
            column = 48;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("LOTW_QSLSDATE"))
          {
            column = 49;
            val = ADIF_ExportImport.convertDate(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("LOTW_QSLRDATE"))
          {
            column = 50;
            val = ADIF_ExportImport.convertDate(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("RIG"))
          {
            column = 51;
            Object temp = MainLogFrame.mainTableModel.getAdditional(line, column);
            if (   temp == null
                || temp.toString().length() == 0)
            {
              val = Util.removeNl(val);
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
          }
          else
          if (name.equals("RIG_INTL"))
          {
            column = 51;
            val = Util.removeNl(val);
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("EQ_CALL"))
          {
            column = 54;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("FORCE_INIT"))
          {
            column = 55;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("MS_SHOWER"))
          {
            column = 57;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("SIG"))
          {
            column = 63;

            Object temp = MainLogFrame.mainTableModel.getAdditional(line, column);
            if (   temp == null
                || temp.toString().length() == 0)
            {
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
          }
          else
          if (name.equals("SIG_INTL"))
          {
            column = 63;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("SIG_INFO"))
          {
            column = 64;

            Object temp = MainLogFrame.mainTableModel.getAdditional(line, column);
            if (   temp == null
                || temp.toString().length() == 0)
            {
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
          }
          else
          if (name.equals("SIG_INFO_INTL"))
          {
            column = 64;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("EMAIL"))
          {
            column = 67;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("WEB"))
          {
            column = 73;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QSL_SENT_VIA"))
          {
            column = 68;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QSL_RCVD_VIA"))
          {
            column = 69;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QSO_RANDOM"))
          {
            column = 77;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("ANT_PATH"))
          {
            column = 79;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CHECK"))
          {
            column = 80;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CLASS"))
          {
            column = 81;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CREDIT_SUBMITTED"))
          {
            column = 82;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CREDIT_GRANTED"))
          {
            column = 83;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("PRECEDENCE"))
          {
            column = 87;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("COUNTRY"))
          {
            column = 112;

            Object temp = MainLogFrame.mainTableModel.getAdditional(line, column);

            if (   temp == null
                || temp.toString().length() == 0)
            {
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
          }
          else
          if (name.equals("COUNTRY_INTL"))
          {
            column = 112;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("SWL"))
          {
            column = 38;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("BAND_RX"))
          {
            int pos = 0;

            while (   pos < ADIF_ExportImport.bands.length
                   && ! val.equalsIgnoreCase(ADIF_ExportImport.bands[pos]))
            {
              pos++;
            }

            if (pos < ADIF_ExportImport.frqs.length)
            {
              val = ADIF_ExportImport.frqs[pos];
            }
            else
            {
              try
              {
                logger.write("Illegal band value" + val + ", line: " + line + "\r\n");
              }
              catch (IOException e1)
              {
              }
            }
            column = 36;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("SOTA_REF"))
          {
            column = 101;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("SKCC"))
          {
            column = 97;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("VUCC_GRIDS"))
          {
            column = 100;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("USACA_COUNTIES"))
          {
            column = 99;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CONTACTED_OP"))
          {
            column = 96;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("SUBMODE"))
          {
            // Overwrites column 4 without an empty check, which is what lets the submode take
            // precedence over MODE.
            MainLogFrame.mainTableModel.setValueAt(val, line, 4);
          }
          else
          if (name.equals("FISTS"))
          {
            column = 98;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("OPERATOR"))
          {
            // The fields from here down to MY_LON go to tempConfig rather than to the row, and
            // they reach the log only through postProcess.
            tempConfig.operator = val;
          }
          else
          if (name.equals("MY_RIG"))
          {
            if (   tempConfig.myRig == null
                || tempConfig.myRig.length() == 0)
            {
              tempConfig.myRig = val;
            }
          }
          else
          if (name.equals("MY_RIG_INTL"))
          {
            tempConfig.myRig = val;
          }
          else
          if (name.equals("MY_CITY"))
          {
            if (   tempConfig.myCity == null
                || tempConfig.myCity.length() == 0)
            {
              tempConfig.myCity = val;
            }
          }
          else
          if (name.equals("MY_CITY_INTL"))
          {
            tempConfig.myCity = val;
          }
          else
          if (name.equals("MY_CNTY"))
          {
            tempConfig.myCnty = val;
          }
          else
          if (name.equals("MY_COUNTRY"))
          {
            if (   tempConfig.myCountry == null
                || tempConfig.myCountry.length() == 0)
            {
              tempConfig.myCountry = val;
            }
          }
          else
          if (name.equals("MY_COUNTRY_INTL"))
          {
            tempConfig.myCountry = val;
          }
          else
          if (name.equals("MY_GRIDSQUARE"))
          {
            tempConfig.myGrid = val;
          }
          else
          if (name.equals("MY_IOTA"))
          {
            tempConfig.myIota = val;
          }
          else
          if (name.equals("MY_NAME"))
          {
            if (   tempConfig.myName == null
                || tempConfig.myName.length() == 0)
            {
              tempConfig.myName = val;
            }
          }
          else
          if (name.equals("MY_NAME_INTL"))
          {
            tempConfig.myName = val;
          }
          else
          if (name.equals("MY_POSTAL_CODE"))
          {
            if (   tempConfig.myPostal == null
                || tempConfig.myPostal.length() == 0)
            {
              tempConfig.myPostal = val;
            }
          }
          else
          if (name.equals("MY_POSTAL_CODE_INTL"))
          {
            tempConfig.myPostal = val;
          }
          else
          if (name.equals("MY_STATE"))
          {
            tempConfig.myState = val;
          }
          else
          if (name.equals("MY_STREET"))
          {
            if (   tempConfig.myStreet == null
                || tempConfig.myStreet.length() == 0)
            {
              tempConfig.myStreet = val;
            }
          }
          else
          if (name.equals("MY_STREET_INTL"))
          {
            tempConfig.myStreet = val;
          }
          else
          if (name.equals("STATION_CALLSIGN"))
          {
            // Kept apart from tempConfig and handed to postProcess together with it once the
            // record is done.
            stationCallsign = val;
          }
          else
          if (name.equals("OWNER_CALLSIGN"))
          {
            tempConfig.owner = val;
          }
          else
          if (name.equals("MY_SOTA_REF"))
          {
            tempConfig.mySotaRef = val;
          }
          else
          if (name.equals("MY_SIG"))
          {
            if (   tempConfig.mySig == null
                || tempConfig.mySig.length() == 0)
            {
              tempConfig.mySig = val;
            }
          }
          else
          if (name.equals("MY_SIG_INTL"))
          {
            tempConfig.mySig = val;
          }
          else
          if (name.equals("MY_SIG_INFO"))
          {
            if (   tempConfig.mySigInfo == null
                || tempConfig.mySigInfo.length() == 0)
            {
              tempConfig.mySigInfo = val;
            }
          }
          else
          if (name.equals("MY_SIG_INFO_INTL"))
          {
            tempConfig.mySigInfo = val;
          }
          else
          if (name.equals("MY_USACA_COUNTIES"))
          {
            tempConfig.myUsacaCounties = val;
          }
          else
          if (name.equals("MY_VUCC_GRIDS"))
          {
            tempConfig.myVuccGrids = val;
          }
          else
          if (name.equals("MY_LAT"))
          {
            // Unlike LAT, the value is split into degrees, whole minutes and seconds. With N052
            // 30.500 the hemisphere is N and the degrees 052 become 52; the minutes read from
            // index 5 are 30.5, giving 30 minutes and 0.5 × 60 = 30.0 seconds, stored with three
            // decimals as 30.000. Any length other than 11 is logged and leaves tempConfig
            // unchanged.
            String  coord = val;
            int     deg;
            float   min;
            BigDecimal secDecimal;

            if (coord.length() == 11)
            {
              tempConfig.myLatHem = coord.substring(0, 1);
              deg = new Integer(coord.substring(1, 4));
              tempConfig.myLatDeg = new Integer(deg).toString();

              min = new Float(coord.substring(5));
              int intmin=(int)min;
              tempConfig.myLatMin = Integer.toString(intmin);
              // Float arithmetic can leave trailing digits such as 29.999998; rounding half up to
              // three places through BigDecimal gives a fixed three-decimal string.
              tempConfig.myLatSec = Float.toString((min - intmin) * 60);
              secDecimal = new BigDecimal(tempConfig.myLatSec);
              secDecimal = secDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
              tempConfig.myLatSec = secDecimal.toString();
            }
            else
            {
              try
              {
                logger.write("ERR: Ill. Latitude value: " + val + ", line: " + line + "\r\n");
              }
              catch (IOException e)
              {
              }
            }
          }
          else
          if (name.equals("MY_LON"))
          {
            // Same layout as MY_LAT: hemisphere letter, three degree digits, a separator at index
            // 4, then decimal minutes.
            String coord = val;
            int    deg;
            float  min;
            BigDecimal secDecimal;

            if (coord.length() == 11)
            {
              tempConfig.myLonHem = coord.substring(0, 1);
              deg = new Integer(coord.substring(1, 4));
              tempConfig.myLonDeg = new Integer(deg).toString();

              min = new Float(coord.substring(5));
              int intmin=(int)min;
              tempConfig.myLonMin = Integer.toString(intmin);
              tempConfig.myLonSec = Float.toString((min - intmin) * 60);
              secDecimal = new BigDecimal(tempConfig.myLonSec);
              secDecimal = secDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
              tempConfig.myLonSec = secDecimal.toString();
            }
            else
            {
              try
              {
                logger.write("ERR: Ill. Longitude value: " + val + ", line: " + line + "\r\n");
              }
              catch (IOException e)
              {

              }
            }
          }
          else
          if (name.equals("SRX_STRING"))
          {
            column = 74;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("STX_STRING"))
          {
            column = 75;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("AWARD_SUBMITTED"))
          {
            column = 102;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("AWARD_GRANTED"))
          {
            column = 103;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QRZCOM_QSO_UPLOAD_STATUS"))
          {
            column = 104;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("QRZCOM_QSO_UPLOAD_DATE"))
          {
            column = 105;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CLUBLOG_QSO_UPLOAD_STATUS"))
          {
            column = 106;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CLUBLOG_QSO_UPLOAD_DATE"))
          {
            column = 107;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("HRDLOG_QSO_UPLOAD_STATUS"))
          {
            column = 108;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("HRDLOG_QSO_UPLOAD_DATE"))
          {
            column = 109;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("DARC_DOK"))
          {
            column = 32;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("PUBLIC_KEY"))
          {
            column = 111;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (column < 0)
          {
            try
            {
              logger.write("Ill. String field: " + name + "\r\n");
            }
            catch (IOException e)
            {

            }
          }
        }
        else
        if (type == java.math.BigDecimal.class)
        {
          // Numeric elements are turned into text with BigDecimal.toString, so every cell written
          // from this group holds a string.
          BigDecimal decVal = (BigDecimal) ne.getValue();
          String val = decVal.toString();

          if (name.equals("TX_PWR"))
          {
            // Transmit power goes to main column 5; the other numeric fields in this group use
            // setAdditional or tempConfig.
            column = 5;
            MainLogFrame.mainTableModel.setValueAt(val, line, column);
          }
          else
          if (name.equals("ITUZ"))
          {
            column = 7;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("CQZ"))
          {
            column = 8;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("FREQ"))
          {
            column = 12;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("RX_PWR"))
          {
            column = 13;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("AGE"))
          {
            column = 18;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("TEN_TEN"))
          {
            column = 28;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("FREQ_RX"))
          {
            column = 76;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("ANT_AZ"))
          {
            column = 52;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("ANT_EL"))
          {
            column = 53;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("MAX_BURSTS"))
          {
            column = 56;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("NR_BURSTS"))
          {
            column = 58;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("NR_PINGS"))
          {
            column = 59;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("A_INDEX"))
          {
            column = 78;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("DISTANCE"))
          {
            column = 84;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("K_INDEX"))
          {
            column = 86;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("SFI"))
          {
            column = 88;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("IOTA_ISLAND_ID"))
          {
            column = 85;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("UKSMG"))
          {
            column = 110;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("FISTS"))
          {
            // FISTS and FISTS_CC share column 98 in number:cc form, and each branch rebuilds the
            // pair while keeping the half already stored. FISTS 1234 into an empty cell gives
            // 1234:, and a later FISTS_CC 56 reads 1234 back as the first token to give 1234:56.
            // If FISTS_CC came first, the cell holds :56 and this branch takes the second token as
            // the cc part. The String-typed FISTS branch above stores the raw text instead.
            column = 98;

            if (val.length() > 0)
            {
              String curr = MainLogFrame.mainTableModel.getAdditional(line, column);
              String fistsCc = "";
              if (   curr.length() > 0
                  && curr.indexOf(':') >= 0)
              {
                Tokenizer tok = new Tokenizer(curr, ':', ':');
                tok.getNextToken();
                fistsCc = tok.getNextToken();

                val = val + ":" + fistsCc;
              }
              else
              {
                val = val + ":";
              }
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
          }
          else
          if (name.equals("FISTS_CC"))
          {
            // Any non-empty current cell is split at the colon and its first token kept as the
            // number, so the result is number:cc; with an empty cell it becomes :cc.
            column = 98;

            if (val.length() > 0)
            {
              String curr = MainLogFrame.mainTableModel.getAdditional(line, column);
              String fists = "";
              if (curr.length() > 0)
              {
                Tokenizer tok = new Tokenizer(curr, ':', ':');
                fists = tok.getNextToken();

                val = fists + ":" + val;
              }
              else
              {
                val = ":" + val;
              }
              MainLogFrame.mainTableModel.setAdditional(val, line, column);
            }
          }
          else
          if (name.equals("IOTA_ISLAND_ID"))
          {
            column = 85;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("MY_CQ_ZONE"))
          {
            tempConfig.myCq = val;
          }
          else
          if (name.equals("MY_ITU_ZONE"))
          {
            tempConfig.myItu = val;
          }
          else
          if (value.equals("MY_DXCC"))
          {
            tempConfig.myDxcc = val;
          }
          else
          if (name.equals("MY_FISTS"))
          {
            tempConfig.myFists = val;
          }
          else
          if (name.equals("SRX"))
          {
            // Padded on the left to three characters: 7 becomes 007, 42 becomes 042 and an empty
            // value 000; longer values stay as they are. STX below does the same for its own
            // column.
            column = 4;
            if (val.length() == 1)
            {
              val = "00" + val;
            }
            else
            if (val.length() == 2)
            {
              val = "0" + val;
            }
            else
            if (val.length() == 0)
            {
              val = "000" + val;
            }
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("STX"))
          {
            column = 3;
            if (val.length() == 1)
            {
              val = "00" + val;
            }
            else
            if (val.length() == 2)
            {
              val = "0" + val;
            }
            else
            if (val.length() == 0)
            {
              val = "000" + val;
            }
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (column < 0)
          {
            try
            {
              logger.write("Ill. BigDecimal field: " + name + "\r\n");
            }
            catch (IOException e)
            {

            }
          }
        }
        else
        if (type == Long.class)
        {
          // The Long group holds only the DXCC numbers; any other Long element is logged by name.
          Long longVal = (Long) ne.getValue();
          String val = longVal.toString();

          if (name.equals("DXCC"))
          {
            column = 2;
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
          else
          if (name.equals("MY_DXCC"))
          {
            tempConfig.myDxcc = val;
          }
          else
          {
            try {
              logger.write("Ill. Long field: " + name + "\r\n");
            }
            catch (IOException e)
            {

            }
          }
          value = longVal.toString();
        }
        else
        if (type == RECORDS.RECORD.APP.class)
        {
          // PROGRAMID, FIELDNAME and the text are read separately; value holds the field name here
          // and fld holds the data.
          RECORDS.RECORD.APP app = (RECORDS.RECORD.APP) ne.getValue();

          String pid = app.getPROGRAMID();
          value = app.getFIELDNAME();

          String fld = app.getValue();

          // Application fields count only when their PROGRAMID matches this application's own id,
          // case-insensitively; fields from other programs are dropped without a log entry.
          if (pid.equalsIgnoreCase("jLog"))
          {
            if (value.equals("QSO_NUMBER"))
            {
              column = 40;
              MainLogFrame.mainTableModel.setAdditional(fld, line, column);
            }
            else
            if (value.equals("QUEUED"))
            {
              column = 70;
              MainLogFrame.mainTableModel.setAdditional(fld, line, column);
            }
            else
            if (value.equals("QRP"))
            {
              // Column 37 holds an integer bit set shared by QRP and NET_QSO, so each branch
              // merges into the current value instead of overwriting it. QRP=Y adds 4, so a cell
              // of 1 becomes 5; an empty or unparsable cell counts as 0, and 0 is written back as
              // the text 0.
              column = 37;

              String current = MainLogFrame.mainTableModel.getAdditional(line, column);
              int flags = 0;

              try
              {
                flags = Integer.parseInt(current);
              }
              catch (NumberFormatException e)
              {
              }

              if (fld.equals("Y"))
              {
                flags = flags | 4;
              }

              MainLogFrame.mainTableModel.setAdditional(new Integer(flags).toString(), line, column);
            }
            else
            if (value.equals("NET_QSO"))
            {
              // Only the low two bits of the value are merged, so 6 contributes 2 and 5
              // contributes 1. Unlike QRP, a result of 0 is stored as an empty string.
              column = 37;
              int currStatus = 0;
              String current = MainLogFrame.mainTableModel.getAdditional(line, column);
              try {
                currStatus = new Integer(current).intValue();
              }
              catch (Exception e) {}

              int valAsInt = 0;
              try {
                valAsInt = new Integer(fld).intValue();
              }
              catch (Exception e) {}

              currStatus = currStatus | (valAsInt & 0x3);

              String val2 = (currStatus == 0) ? "" : new Integer(currStatus).toString();

              MainLogFrame.mainTableModel.setAdditional(val2, line, column);
            }
            else
            if (value.equals("VERIFY_STATUS"))
            {
              column = 95;
              MainLogFrame.mainTableModel.setAdditional(fld, line, column);
            }
            else
            if (value.equals("MY_CONFIG_ID"))
            {
              // Kept in tempConfig and written to main column 6 at once; the postProcess id later
              // fills column 6 only when it is still empty, so this value takes precedence.
              tempConfig.myId = fld;
              MainLogFrame.mainTableModel.setValueAt(fld, line, 6);
            }
            else
            if (value.equals("OBL"))
            {
              column = 33;
              MainLogFrame.mainTableModel.setAdditional(fld, line, column);
            }
            else
            if (value.equals("JCC"))
            {
              column = 34;
              MainLogFrame.mainTableModel.setAdditional(fld, line, column);
            }
            else
            if (value.equals("JCG"))
            {
              column = 35;
              MainLogFrame.mainTableModel.setAdditional(fld, line, column);
            }
            else
            if (value.equals("MY_CONFIG"))
            {
              tempConfig.myConfig = fld;
            }
            else
            if (value.equals("MY_EMAIL"))
            {
              tempConfig.myEmail = fld;
            }
            else
            if (value.equals("MY_TQSL_LOC"))
            {
              tempConfig.myTqslLoc = fld;
            }
            else
            if (value.equals("MY_EQSL_ID"))
            {
              tempConfig.my_eQslId = fld;
            }
            else
            if (value.equals("MY_LOTW_ID"))
            {
              tempConfig.my_lotwId = fld;
            }
          }
        }
        else
        if (type == RECORDS.RECORD.USERDEF.class)
        {
          // Record user fields are matched by name against the eight slots that the header may
          // have named: slots 0 and 1 map to columns 71 and 72, and slots 2 to 7 to columns 89 to
          // 94. A name matching no slot is dropped without a log entry.
          RECORDS.RECORD.USERDEF udef = (RECORDS.RECORD.USERDEF) ne.getValue();
          String udefName = udef.getFIELDNAME();
          String val = udef.getValue();
          if (udefName.equals(UserDefined.getUserFieldName(0)))
          {
            column = 71;
          }
          else
          if (udefName.equals(UserDefined.getUserFieldName(1)))
          {
            column = 72;
          }
          else
          if (udefName.equals(UserDefined.getUserFieldName(2)))
          {
            column = 89;
          }
          else
          if (udefName.equals(UserDefined.getUserFieldName(3)))
          {
            column = 90;
          }
          else
          if (udefName.equals(UserDefined.getUserFieldName(4)))
          {
            column = 91;
          }
          else
          if (udefName.equals(UserDefined.getUserFieldName(5)))
          {
            column = 92;
          }
          else
          if (udefName.equals(UserDefined.getUserFieldName(6)))
          {
            column = 93;
          }
          else
          if (udefName.equals(UserDefined.getUserFieldName(7)))
          {
            column = 94;
          }
          else
          {
            column = -1;
          }
          
          if (column >= 0)
          {
            MainLogFrame.mainTableModel.setAdditional(val, line, column);
          }
        }
        else
        {
          String cn = type.getName();
          try
          {
            logger.write("Unknown class: " + cn + "\r\n");
          }
          catch (IOException e)
          {

          }
        }
      }
    }

    // Runs once per record, after all its elements, because tempConfig and stationCallsign are
    // complete only then.
    id = ADIF_ExportImport.postProcess(tempConfig, stationCallsign);
   
    if (id.length() > 0)
    {
      // An id already in column 6, such as one set from MY_CONFIG_ID, is left as it is.
      String entryId = MainLogFrame.mainTableModel.getValueAt(line, 6).toString();
      if (entryId.length() == 0)
      {
        MainLogFrame.mainTableModel.setValueAt(id, line, 6);
      }
    }

    // The row index advances only after every write of this record, including the config id, so
    // all of them address the same row.
    line++;

    // Checked after the increment, so the log ends with at most maxEntries QSOs. Any remaining
    // records are left out, with a single message.
    if (line == MainLogFrame.maxEntries)
    {
      JOptionPane.showMessageDialog(null, "Reached registered jLog capacity",
                                      "jLog Error",
                                      JOptionPane.ERROR_MESSAGE);
      break;
    }
  }

  // Saved once, after the record loop and every postProcess call, rather than once per record.
  Profile.configTableModel.saveFile();

  try
  {
    logger.flush();
    logger.close();
  }
  catch (IOException e)
  {

  }

  // Table listeners learn of the new rows only here, after all of them are filled; the
  // user-defined columns and the view are refreshed next.
  MainLogFrame.mainTableModel.fireTableDataChanged();
  MainLogFrame.mainTableModel.updateUserDefined();
  MainLogFrame.mainLogFrame.rebuildView();
  
  // Restores the setting switched on before the first record, which the early return paths never
  // touched.
  MainLogFrame.mainTableModel.setBooleansEditable(false);

  return true;
}

/**
 * Format time.
 *
 * @param val the val
 * @return the string
 */
public static String formatTime(String val) {
    // Inserts colons into a 4- or 6-digit time: 1430 gives 14:30 and 143005 gives 14:30:05. Any
    // other length, including an empty string, gives an empty string, so callers must not count on
    // a non-empty result.
    String tstr = "";
    
    if (val.length() == 4)
    {
      tstr = val.substring(0, 2) + ":" + val.substring(2, 4);
    }
    else
    if (val.length() == 6)
    {
      tstr = val.substring(0, 2) + ":" + val.substring(2, 4) + ":" + val.substring(4, 6);
    }
    
    return tstr;

  }
  
/**
 * Convert degrees.
 *
 * @param value the value
 * @return the double
 */
public static Double convertDegrees(String value)
{
  // Expects exactly 11 characters: a hemisphere letter at index 0 that this method does not check,
  // three degree digits at 1 to 3, then minutes from index 4 on, whose leading separator the
  // Double parse accepts. N052 30.500 gives 52 + 30.5 / 60 = 52.508333 after rounding.
  if (value.length() == 11)
  {
    double deg = 0;
    double min = 0;
    try
    {
      deg = new Double(value.substring(1, 4));
      min = new Double(value.substring(4));

      deg += min / 60;

      // The double is wrapped as an exact decimal and rounded half up to six places, so the
      // returned value carries at most six decimals.
      BigDecimal d = new BigDecimal(deg);

      d = d.setScale(6, BigDecimal.ROUND_HALF_UP);

      deg = d.doubleValue();
      return deg;
    }
    catch (Exception e)
    {
    }
  }

  // Returned for a wrong length or any parse failure; it lies far below any real coordinate, and
  // callers test for results above -99999 to tell success from failure.
  return -100000D;
}
  
}
