/*
 * Writes log rows, either the selection or the whole table, as an HTML table file. saveHTML_File
 * opens the output and writes the page head. It then writes a header row from SetupDialog's active
 * flags and, for each row, calls writer helpers that append cells to the shared doutp stream.
 * Header and cells follow the same column order: 13 base columns tracked by k, then additional
 * fields mapped to setup columns offset by 13. The helpers are only valid while saveHTML_File has
 * doutp open.
 */
package org.galvono;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

/**
     Exports entries in MainLogFrame to an html file
*/

public class HTML_ExportImport {
    /**
     * Set for each export. writeBytes keeps only the low byte of each char, so characters above
     * 255 lose their high bits.
     */
    private DataOutput doutp;





    /**
     Writes date field.
    */

    private void writeDate(String val) throws IOException {
	String date;
	// The profile setting picks EU, US or INT formatting, ignoring case; any other value gives the
	// ADIF form.
	if (Profile.exportDateFormat.equalsIgnoreCase ("EU")) {
		date = ADIF_ExportImport.dateToEuro (val);
	} else if (Profile.exportDateFormat.equalsIgnoreCase ("US")) {
		date = ADIF_ExportImport.dateToUS (val);
	} else if (Profile.exportDateFormat.equalsIgnoreCase ("INT")) {
		date = ADIF_ExportImport.dateToInt (val);
	} else {
		date = ADIF_ExportImport.dateToADIF (val);
	}
	// When val is null, no cell is written.
	if (val != null) {
	    doutp.writeBytes("  <td>"+date+"</td>");
	}
    }





    /**
     Writes time field.
    */

    private void writeTime(String name, String val) throws IOException {
	if (val != null) {
	    // "12:34" (length 5) becomes "1234" and "12:34:56" (length 8) becomes "123456"; values of
	    // any other length are written unchanged and unescaped.
	    if (val.length() == 5) {
		String str = val.substring(0,2)+val.substring(3);
		doutp.writeBytes("<td>"+str+"</td>");
	    } else if (val.length() == 8) {
		String str = val.substring(0,2)+val.substring(3,5)+val.substring(6);
		doutp.writeBytes("<td>"+str+"</td>");
	    } else {
		doutp.writeBytes("<td>"+val+"</td>");
	    }
	}
    }





    /**
     Writes RST field.
    */

    private void writeRst(String name, String val) throws IOException {
	if (val != null) {
	    int len = val.length();
	    // This matches a value longer than 5 characters that ends in a space and three digits. For
	    // example, "599 001" writes "599" inside <rst-sent> tags and then a cell holding 1.
	    if (len > 5 &&
		val.charAt(len - 4) == ' ' &&
		val.charAt(len - 3) >= '0' &&
		val.charAt(len - 3) <= '9' &&
		val.charAt(len - 2) >= '0' && 
		val.charAt(len - 2) <= '9' &&
		val.charAt(len - 1) >= '0' &&
		val.charAt(len - 1) <= '9') {
		doutp.writeBytes("<"+name+">"+
			escapeMarkup(val.substring(0, len - 4))+"</"+name+">");
		// The three digits are combined as hundreds, tens and units, so leading zeros disappear:
		// "001" becomes 1.
		int nbr = 
		    (val.charAt(len-3)-'0')*100 + 
		    (val.charAt(len-2)-'0')*10 + 
		    (val.charAt(len-1)-'0');
		doutp.writeBytes("<td>"+nbr+"</td>");
	    } else {
		doutp.writeBytes("<td>"+escapeMarkup(val)+"</td>");
	    }
	}
    }





    /**
     Writes entry field.
    */

    private void writeEntry(String name, String val) throws IOException {
	if (val != null) {
	    // A null value produces no cell at all.
	    doutp.writeBytes("<td>"+escapeMarkup(val)+"</td>");
	}
    }


    /**
     Writes line break and indentation.
    */

    private void writeSeparator() throws IOException {
	    // Only adds whitespace between cells and has no effect on the table layout.
	    doutp.writeBytes("\r\n  ");
    }





    /**
     Writes end of table row.
    */

    private void writeEor() throws IOException {
	    doutp.writeBytes("</tr>"+"\r\n");
    }

/**
 * Holds 112 names indexed by additional-field number, with "?" as placeholders. In this class it
 * is used only for its length, so writeAdditional writes nothing for index 112 or above.
 */
static String[] additionalNames = {
	"qsl_sent", 		"qsl_rcvd", 		"dxcc", 			"stx", 	
	"srx", 				"?", 				"?", 				"ituz",
	"cqz",				"contest-id", 		"pfx", 				"cont", 
	"freq", 			"rx-pwr",			"state", 			"ve-prov",
	"cnty",				"qsl-via", 			"age", 				"gridsquare", 
	"qsl-rdate",		"qsl-sdate", 		"arrl-sect", 		"iota",
	"prop-mode",		"qsl-msg", 			"sat-mode", 		"sat-name",
	"ten-ten",			"address", 			"notes", 			"submode",
	"dok", 				"obl", 				"jcc", 				"jcg", 
	"frq-rx", 			"?", 				"swl", 				"qso-complete", 
	"qso-no", 			"Lat", 				"Lon", 				"eqsl-s", 
	"eqsl-r", 			"?", 				"?", 				"lotw-s",
	"lotw-r", 			"?", 				"?", 				"rig",
	"?",				"?",				"?",				"?",
	
	"?", 				"?", 				"?", 				"Oper", 
	
	"Stn",				"Owner",			"?",				"?", 
	"?",				"?",				"?",				"?", 
	"?",				"?",				"?",				"?", 
	"?",				"?",				"?",				"?", 
	
	"?",				"?",				"?",				"?", 
	"?",				"?",				"?",				"?", 
	"?",				"?",				"?",				"?", 
	"?",				"?",				"?",				"?", 
	
	"?",				"?",				"?",				"?", 
	"?",				"?",				"?",				"?", 
	"?",				"?",				"?",				"?", 
	"?",				"?",				"?",				"?"
};





    /**
     Write additional field.
    */

private void writeAdditional (int index, String val) throws IOException {
	// Writes nothing for null, for a value that is exactly "?", or for an index beyond the name
	// table.
	if (val != null && !val.equals("?") && index < additionalNames.length) {
	    doutp.writeBytes("<td>"+escapeMarkup(val)+"</td>");
	}
    }

    /**
     Escapes '&' and '<' in a cell value. Only these two are escaped, in a single pass, so an
     existing "&amp;" becomes "&amp;amp;".
    */
    private static String escapeMarkup (String val) {
	// Example: "a<b & c" becomes "a&lt;b &amp; c".
	StringBuffer valBuffer = new StringBuffer();
	for (int i = 0; i < val.length(); i++) {
	    if (val.charAt(i) == '&')
		valBuffer.append("&amp;");
	    else if (val.charAt(i) == '<')
		valBuffer.append("&lt;");
	    else
		valBuffer.append(val.charAt(i));
	}
	return valBuffer.toString();
    }

    /**
     * Like writeEntry, this escapes '&' and '<' before line breaks are added. Each char is written
     * through writeByte, which keeps only its low 8 bits.
     */
    private void writeConvertedAdditional (int index, String str) throws IOException {
	String val = Util.addNl(escapeMarkup(str));
	int i = 0, len = val.length();
	doutp.writeBytes("<td>");
	while (i < len) {
	    doutp.writeByte(val.charAt(i++));
	}
	doutp.writeBytes("</td>");
    }















    /**
     Exports log to a file in html format.
    */

    void saveHTML_File (String exportFile) {
	// selection stays null until the user's choice below fills it.
	int[] selection = null;
	boolean[] active;


	// Need setup
	SetupDialog fields = new SetupDialog ();
	// The header text goes into both the title and the h2 heading without escaping.
	String header = SetupDialog.getHeader ();
	// replaceAll takes a regex, so the dots match any character; "log.html.htm" becomes "log.htm".
	// The data island still refers to the original exportFile.
	String file = exportFile.replaceAll (".html.htm", ".htm");

	try {

	    // FileOutputStream replaces any existing file at this path.
	    OutputStream outs = new FileOutputStream (file);
	    doutp = new DataOutputStream (outs);

	    // html header
	    doutp.writeBytes(
		"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"DTD/xhtml1-strict.dtd\">\r\n");
	    doutp.writeBytes(
		"<html>\r\n<head><title>" + header + "</title></head>\r\n");

	    // xml data island
	    doutp.writeBytes(
		"<body>\r\n<xml id=\"adif\" src=\"" + exportFile + "\"></xml>\r\n");

	    // table properties
	    doutp.writeBytes(
		"<table border=\"0\" color=\"#C0C0C0\" datasrc=\"#adif\">\r\n");
	    doutp.writeBytes(
		"<h2><div align=\"center\">" + header + "</div></h1>\r\n");


	    // One flag per SetupDialog field; the same flags drive the header and the row cells, which
	    // keeps columns aligned.
	    active = SetupDialog.getActive ();

	    // table header
	    doutp.writeBytes("<thead><tr>");
	    for (int i=0; i<active.length; i++) {
		if (active[i]) {
		    doutp.writeBytes("<th>"+SetupDialog.fields[i]+"</th>");
		}
	    }
	    doutp.writeBytes("</tr></thead>\r\n");


	    // write table rows, add ending tags
	    doutp.writeBytes("<tbody>\r\n<tr>\r\n");
	    int rowCount = MainLogFrame.mainTableModel.getRowCount ();
	    int selectedRowCount = MainLogFrame.mainTable.getSelectedRowCount ();

	    // With no selection, all rows are exported.
	    if (selectedRowCount == 0) {
		// With no selection, view indices 0 to rowCount-1 are used; they are converted to model
		// rows later.
		selection = new int [rowCount];
		for (int j=0; j<rowCount; j++) selection[j] = j;
	    } else {
		// ask to export selected
		int result = JOptionPane.showConfirmDialog (
		    MainLogFrame.mainLogFrame,
		    "Export selected entries only?",
		    "jLog HTML Export",
		    JOptionPane.YES_NO_CANCEL_OPTION,
		    JOptionPane.QUESTION_MESSAGE);
		// Cancel, or closing the dialog, returns without writing any rows.
		switch (result) {
		    case JOptionPane.YES_OPTION:
			// export selection
			selection = MainLogFrame.mainTable.getSelectedRows ();
			break;

		    case JOptionPane.NO_OPTION:
			selection = new int [rowCount];
			for (int j=0; j<rowCount; j++) selection[j] = j;
			break;

		    default:
			// don't export
			return;
		}
	    }

	    try {

		if (selection != null) {
		    for (int m=0; m<selection.length; m++) {
			// Converts the view row to a model row, so a sorted or filtered view still reads the
			// right entry.
			int i = MainLogFrame.mainLogFrame.convertViewRowToModelRow 
					(selection[m]);
			// k walks the active flags in fixed column order and is incremented even when a column
			// is off, so each position keeps its setup index.
			int k = 0;

			// show dates in the following format
			SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
			// Column 0 is formatted as yyyy-MM-dd first, then reformatted by writeDate according
			// to the profile.
			String date = sdf.format (MainLogFrame.mainTableModel.getValueAt(i, 0));
			if (active[k++]) writeDate (date);

			// time_on
			if (active[k++]) writeTime ("time-on", (String)MainLogFrame.mainTableModel.getValueAt(i, 1));

			// call
			if (active[k++]) writeEntry ("call", (String)MainLogFrame.mainTableModel.getValueAt(i, 2));

			writeSeparator ();

			// band
			String str = MainLogFrame.getFrqString 
				(MainLogFrame.mainTableModel.getValueAt (i,3));
			int j=0;
			// Finds the index of the frequency string in frqs; bands is read at that same index.
			for (j=0; j<ADIF_ExportImport.frqs.length; j++) {
				if (str.equals (ADIF_ExportImport.frqs[j])) {
					break;
				}
			}
			if (active[k++]) writeEntry ("band", ADIF_ExportImport.bands[j]);
			
			// mode
			if (active[k++]) writeEntry ("mode", (String)MainLogFrame.mainTableModel.getValueAt(i, 4));
    
			// tx_pwr
			if (active[k++])
			    writeEntry ("tx-pwr", (String)MainLogFrame.mainTableModel.getValueAt(i, 5));
    
			// operator
			if (active[k++])
			    writeEntry ("operator", (String)MainLogFrame.mainTableModel.getValueAt(i, 6));


			writeSeparator ();


			if (active[k++])
			    writeRst ("rst-sent", 
					(String)MainLogFrame.mainTableModel.getValueAt(i, 7));
    
			if (active[k++])
			    writeRst ("rst-rcvd", 
					(String)MainLogFrame.mainTableModel.getValueAt(i, 8));
    
			// time_off
			if (active[k++])
			    writeTime ("time-off", (String)MainLogFrame.mainTableModel.getValueAt(i, 9));


			writeSeparator ();

    
			// name
			if (active[k++])
			    writeEntry ("name", (String)MainLogFrame.mainTableModel.getValueAt(i, 10));
    
    			// qth
			if (active[k++])
			    writeEntry ("qth", (String)MainLogFrame.mainTableModel.getValueAt(i, 11));


			writeSeparator ();


			// remarks
			if (active[k++])
			    writeEntry ("comment", (String)MainLogFrame.mainTableModel.getValueAt(i, 12));


			writeSeparator ();


			// Visits additional fields 0 to 113. A negative mapping means the field has no setup
			// column; otherwise 13 is added to skip the base columns.
			for (int l=0; l<114; l++) {
				if (SetupDialog.addtionalToSetupIndex[l] >= 0 &&
				    active[SetupDialog.addtionalToSetupIndex[l]+13]) {
					String add = 
					    MainLogFrame.mainTableModel.getAdditional (i, l);
					if (add != null && add.length () > 0) {
						// Fields 29, 30 and 25 (address, notes and qsl-msg in the name table) go
						// through the line-break conversion.
						if (l == 29) {
							writeConvertedAdditional (l, add);
						} else if (l == 30) {
							writeConvertedAdditional (l, add);
						} else if (l == 25) {
							writeConvertedAdditional (l, add);
						} else if (l == 14) {
							// The state field is written in its short form.
							CountyTableModel countyModel = 
								MainLogFrame.countyModel;
							writeAdditional (
								l, 
								CountyTableModel.stateToShort (add));
						} else if (l == 16) {
							// The county is prefixed with the raw state field: for example, state
							// "MA" and county "Essex" give "MA,Essex".
							String state = 
								MainLogFrame.mainTableModel.getAdditional (
									i, 
									14);
							writeAdditional (
								l, 
								state + "," + add);
						} else if (l == 21 || l == 20) {
							// Fields 20 and 21 (qsl-rdate and qsl-sdate) are written as ADIF
							// dates.
							writeAdditional (
								l, 
								ADIF_ExportImport.dateToADIF (add));
						} else {
							writeAdditional (l, add);
						}
					} else {
						// An empty value still produces an empty cell, so the column keeps its
						// place.
						writeAdditional (l, "");
					}
				}
			}

			writeEor ();
		    }
		}
	    } catch (Exception ex) {
		// Passes the error to the outer handler, which prints it, so no completion dialog is
		// shown.
		throw ex;
	    }

	    // Closes the last row, the body, the table and the document; the footer row is written
	    // after that.
	    doutp.writeBytes("</tr>\r\n</tbody>\r\n</table>\r\n");
	    doutp.writeBytes("</body>\r\n</html>\r\n");
	    doutp.writeBytes("<tfoot><tr><th colspan=\"5\"><font size=-2>Exported from jLog V&nbsp;");
	    doutp.writeBytes(
		"6.9&nbsp;&nbsp;&nbsp;(c)&nbsp;2001-2023 XX9ABC</font></th></tr></tfoot>\r\n");

	    // Releases the setup dialog created at the start.
	    fields.dispose ();

	    // Closing the file stream ends the export; DataOutputStream adds no buffer of its own
	    // here.
	    outs.close ();

	    JOptionPane.showMessageDialog (MainLogFrame.mainLogFrame, "Export complete", 
		"jLog HTML Export", JOptionPane.INFORMATION_MESSAGE);

	} catch (Exception ex) {
	    // Failures are printed to the console; the user sees no dialog.
	    System.out.println ();
	    ex.printStackTrace ();
	}
    }
}
