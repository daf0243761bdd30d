/*
 * Uploads the selected rows of the main log table to the HRDLog web service, sending one ADIF
 * record per HTTP POST. The three command methods all pass a command index to handleEntry.
 * handleEntry exports the selection through the shared ADIF exporter into a temp file and strips
 * the header. It then walks the text record by record, pairing each record with the next selected
 * row, and scans each response line by line for insert or update counts and error text. When a
 * record is accepted or reported as a duplicate, that row's HRDLog status and date fields are set
 * in the table model.
 */
package org.galvono;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
     * HRDLog.Net class to upload QSO.
    */
public class HRD_Logbook {

    /**
     * Shared empty-string constant, used as the start value of code and as the reset value for
     * parsed response fields.
     */
    final static String empty = "";
    private static String code = empty;   // uploading code

    public HRD_Logbook (String code) {
        // The field is static, so every instance sees the code from the most recent constructor
        // call.
        HRD_Logbook.code = code;
    }  

    /**
     * One client per instance, reused for every record that instance sends; HTTP/2 is requested,
     * and the JDK client falls back to HTTP/1.1 if the server does not offer it.
     */
    private final HttpClient httpClient = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_2).build();

    /**
     * Command indices for handleEntry; in the request building below, only ixUpdate changes the
     * request, by adding Cmd and ADIFKey.
     */
    private static int ixSubmit = 0, ixUpdate = 1, ixDelete = 2, ixOnAir = 3;  // commands

    /**
     * Submit command
    */
    void uploadEntry() {
        // With no key fields, the request carries only the base parameters and the record data.
        handleEntry (ixSubmit, null, null, null, null, null);
    }

    /**
     * Update command
    */
    void updateEntry (String date, String time, String call) {
        // date, time and call identify the record already on the server and become the ADIFKey;
        // time may contain colons.
        handleEntry (ixUpdate, date, time, call, null, null);
    }

    /**
     * On-air command
    */
    void updateOnAir (String mode, String radio) {
        handleEntry (ixOnAir, null, null, null, mode, radio);
    }

    /**
     * Uploads the selected entries with the given command
    */
    private void handleEntry (int op, String date, String time, String call, String mode, String radio) {

        // View indices of the selection; the n-th exported ADIF record is paired with
        // selectedRows[n], so records must come out in selection order.
        int[] selectedRows = MainLogFrame.mainTable.getSelectedRows();
        // We need AdifExportImport as generator for ADIF formatted entry
        if (MainLogFrame.adifExpImp == null) {
            // Created on first use and kept in the shared MainLogFrame field, so later exports
            // reuse it.
            MainLogFrame.adifExpImp = new ADIF_ExportImport();
        }
        String adifKey = "";
        if (op == ixUpdate) {
            // Example: time "12:34" becomes "1234" and is tagged "<time_on:4>". qso_date is always
            // tagged with length 8, so date must be an 8-character value.
            String tm = time.replaceAll(":", "");
            adifKey = "<qso_date:8:d>" + date +
                "<time_on:" + tm.length() + ">" + tm +
                "<call:" + call.length() + ">" + call + "<eor>";
        }
        String adifEntry = "";
        Image image;

        // Create ADIF entry
        try {
            // The temp file is created in the save directory and deleted once its contents have
            // been read.
            File tmp = File.createTempFile("export-tmp", ".adi", new File (JLog.savePath));
            // Points the exporter at the temp file so the export below writes there.
            MainLogFrame.adifExpImp.exportFile = tmp.getAbsolutePath ();

            MainLogFrame.adifExpImp.quietAdifExport ("", false, true, false, false, true, false);
            // Removing the CRLF pairs leaves the records as one string, so tag positions can be
            // found by plain index search.
            adifEntry = Files.readString (Path.of (MainLogFrame.adifExpImp.exportFile)).replaceAll ("\r\n", "");
            tmp.delete ();
            // Adding 5 skips the five characters of "<eoh>", leaving only records.
            adifEntry = adifEntry.substring (adifEntry.indexOf ("<eoh>") + 5);  // remove header incl. <eoh>
        } catch (IOException e2) {
            // A failed export or read stops the run before anything is sent.
            JOptionPane.showMessageDialog (null, "Error: " + e2.getMessage (), 
                "jLog HRDLog Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // HRD logo from conf/images
        try {
            // A missing or unreadable logo only leaves the icon null; the dialogs are then shown
            // without it.
            image = ImageIO.read (new File (JLog.confPath + "images/hrdlog.jpg"));
        } catch(IOException e) {
            image = null;
        }
        Icon icon = image != null ? new ImageIcon (image, "hrd logo") : null;

        // count is reset to -1 for each entry. A response with no <insert> or <update> therefore
        // leaves it at -1.
        int count = -1;
        int ix = 0;
        int rowIndex = 0;
        String eorTag = "<eor>";
        int ixEor = adifEntry.indexOf (eorTag, ix);
        // ix marks the start of the current record and ixEor its end tag. With no records, indexOf
        // returns -1 and the loop never runs.
        while (ixEor > ix) {
            /**
             * One ADIF entry is uploaded per request
            */
            int row = MainLogFrame.mainLogFrame.convertViewRowToModelRow (selectedRows[rowIndex++]);    // update of row only on upload part
            // The slice includes its own "<eor>". For example, with ixEor 100, ix moves to 105,
            // just past the tag.
            String str = adifEntry.substring (ix, ixEor+eorTag.length());
            ix = ixEor + eorTag.length();
            if (str.length () > 0) {

                /**
                 * Upload the entry
                 * 
                 * POST to the HRDLog robot as application/x-www-form-urlencoded
                 * with parameters Callsign, App, Code, optionally Cmd and
                 * ADIFKey for updates, and the URL-encoded ADIFData.
                */
                Map<String, String> formData = new HashMap<>();   // Add form parameters
                formData.put ("Callsign", Profile.myCallsign);
                formData.put ("App", "jLog V6.9");
                formData.put ("Code", Profile.hrdLogKey);

                // For an update, ADIFKey names the stored record and ADIFData carries its new
                // content.
                if (op == ixUpdate) {
                    formData.put ("Cmd", "UPDATE");
                    formData.put ("ADIFKey", adifKey);
                }

                /**
                 * HttpRequest
                */
                HttpRequest request = HttpRequest.newBuilder()
                        .POST (HttpRequest.BodyPublishers.
                            ofString (getFormDataAsString(formData) + 
                            "&ADIFData=" + URLEncoder.encode (str, StandardCharsets.UTF_8)))
                        .uri (URI.create("http://robot.hrdlog.net/newentry.aspx"))
                        .timeout (Duration.ofSeconds (20))
                        .header ("Content-Type", "application/x-www-form-urlencoded")
                        .build();

                // Upload the entry
                HttpResponse <String> response = null;
                try {
                    // Any send failure shows the message and abandons the remaining records,
                    // including a timeout after 20 seconds, an I/O error or an interrupt; rows
                    // already marked stay marked.
                    response = httpClient.send (request, HttpResponse.BodyHandlers.ofString());
                } catch (Exception e) {
                    JOptionPane.showMessageDialog (null, e.getMessage (), 
                        "jLog HRDLog Error", JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace ();
                    return;
                }

                String result = empty, errorString = empty;
                // Reset for each record, so a count from an earlier response cannot mark this row.
                count = -1;
                boolean isFoundErrorStart = false;
                // A body without <NewEntry> is neither parsed nor marked, and the loop moves on to
                // the next record.
                if (response.body ().contains ("<NewEntry>")) {
                    String logid = empty;
                    Scanner scanner = new Scanner (response.body ());
                    while (scanner.hasNextLine()) {
                        String line = scanner.nextLine ();
                        if (line.indexOf ("<insert>") >= 0) {
                            // XML:  <insert>n</insert>     
                            int beg = line.indexOf ("<insert>");
                            int end = line.indexOf ("</insert>");
                            if (end >= 0) {
                                // Adding 8 skips "<insert>": "<insert>1</insert>" yields 1. Text
                                // that is not a number makes Integer.valueOf throw
                                // NumberFormatException, which is not caught here.
                                String nbrString = line.substring (beg+8, end);
                                count = Integer.valueOf (nbrString);   // number added
                                // Zero records inserted is treated as a duplicate, which the
                                // success check below accepts.
                                if (count == 0) 
                                    errorString = "Duplicate entry";
                            }
                        } else if (line.indexOf ("<id>") >= 0) {
                            int beg = line.indexOf ("<id>");
                            int end = line.indexOf ("</id>");
                            if (end >= 0) 
                                logid = line.substring (beg+4, end);
                        } else if (line.indexOf ("<update>") >= 0) {
                            // XML:  <update>n</update>
                            int beg = line.indexOf ("<update>");
                            int end = line.indexOf ("</update>");
                            if (end >= 0) {
                                // Same slicing as for insert, since "<update>" is also 8
                                // characters long.
                                String nbrString = line.substring (beg+8, end);
                                count = Integer.valueOf (nbrString);   // number updated
                            }
                        } else if (line.indexOf ("<error>") >= 0) {
                            int beg = line.indexOf ("<error>");
                            int end = line.indexOf ("</error>");
                            if (end >= 0) 
                               errorString = line.substring (beg+7, end);
                            else {
                               // An error without its closing tag on the same line keeps the rest
                               // of that line. The flag then lets a later line containing
                               // "</error>" append its text up to the tag; lines in between are
                               // not added.
                               errorString = line.substring (beg+7);
                               isFoundErrorStart = true;
                            }
                        } else if (isFoundErrorStart && line.indexOf ("</error>") >= 0) {
                            errorString = errorString + " " + line.substring (0, line.indexOf ("</error>"));
                        }
                    }
                    scanner.close ();
                    // A row counts as uploaded if the server reports a positive count, or if the
                    // error text begins with "Dup", which covers the zero-insert case above.
                    if (count > 0 || errorString.startsWith ("Dup")) {
                        /**
                         * Mark the entry as uploaded in the user defined fields
                        */
                        // transferred to the HRD log site
                        MainLogFrame.mainTableModel.setAdditional ("Y", row, LogTableModel.ixA_A_HRDlog_QSO_Upload_Status);

                        // Add current date/time
                        String dateTime = Instant.now().toString();  // yyyy-MM-ddThh:mm:ss.nnnz
                        // Instant.toString gives ISO-8601 UTC, so the text before 'T' is the UTC
                        // date in yyyy-MM-dd form.
                        MainLogFrame.mainTableModel.setAdditional (
                            dateTime.substring (0, dateTime.indexOf ('T')), row, LogTableModel.ixA_A_HRDlog_QSO_Upload_Date);

                        // Update table cells for row
                        MainLogFrame.mainTableModel.updateUserDefinedRow (row);
                    } else {
                        JOptionPane.showMessageDialog (MainLogFrame.mainLogFrame, 
                        "Error: " + errorString, "jLog HRDLog Error", JOptionPane.ERROR_MESSAGE, icon);
                        // A rejected record ends the run, so later selected rows are not sent.
                        return;
                    }
                }

                // Find next
                ixEor = adifEntry.indexOf ("<eor>", ix);
            }

            // Message on upload result
            String status = "completed.";
            // A count below 1 means failure, including -1 when the response had no insert or
            // update tag.
            if (count < 1) status = "failed.";
            // Failures are always shown; successes are shown only when the profile enables the
            // HRDLog pop-up.
            if (Profile.isHrdLogPopUp || status.contains ("failed") ) {
                MainLogFrame.mainLogFrame.showMessageWithTimeout ("HRDLog Upload " + status, 
                    "HRDLog", 12, icon);
            }
        }
    }

    /**
     * Convert Map to string for upload send
    */
    private static String getFormDataAsString (Map<String, String> formData) {
        // Joins URL-encoded key=value pairs with "&". Order follows HashMap iteration, which does
        // not matter for form data. For example, {App="a b"} gives "App=a+b", and an empty map
        // gives "".
        StringBuilder formBodyBuilder = new StringBuilder ();
        for (Map.Entry<String, String> singleEntry : formData.entrySet ()) {
            if (formBodyBuilder.length () > 0) {
                formBodyBuilder.append ("&");
            }
            formBodyBuilder.append (URLEncoder.encode (singleEntry.getKey ()
                    , StandardCharsets.UTF_8));
            formBodyBuilder.append ("=");
            formBodyBuilder.append (URLEncoder.encode (singleEntry.getValue ()
                    , StandardCharsets.UTF_8));
        }
        return formBodyBuilder.toString ();
    }
}
