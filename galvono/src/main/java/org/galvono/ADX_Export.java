/*
 * Exports the whole main log table to an ADX file, the XML form of ADIF, by building a JAXB object
 * tree and marshalling it. exportFile builds one header with createHeader and one record per table
 * row with createRecord, then writes the tree to the named file. createRecord reads the row from
 * the static MainLogFrame.mainTableModel and adds station fields from the Profile.configTableModel
 * row whose name equals the row's location. Fields are added only when present and, if numeric,
 * parseable. Record user-field names follow the header's USERDEF slot naming, and program-specific
 * data goes into APP elements.
 */
package org.galvono;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.galvono.common.Tokenizer;

public class ADX_Export {

	/**
	 * Write the ADX file out
	 * @param filename String containing the filename
	 */
	public void exportFile(String filename)
	{
		// A JAXBException from building the context, creating the marshaller or marshalling lands
		// in the outer catch, which only prints the stack trace; in that case the confirmation
		// dialog is never shown.
		try {
            // The context is built from the generated ObjectFactory, which registers the ADX
            // element classes the marshaller needs to write the tree built below.
            JAXBContext jaxbContext = JAXBContext.newInstance(org.galvono.ObjectFactory.class);

            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

            // Formatted output indents the XML with one element per line; it changes only layout,
            // not the exported data.
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            // A single ObjectFactory is shared by header and record building, so every element in
            // the tree comes from the same generated factory.
            ObjectFactory of = new ObjectFactory();
            ADX adx = of.createADX();
            int ix;
            int lines;
            // The row count is read once and fixes how many records are built; an empty log still
            // yields a header and an empty RECORDS element.
            lines = MainLogFrame.mainTableModel.getRowCount();

            // build header
            ADX.HEADER hdr = createHeader(of);

            // build qsos to a vector of records
            ADX.RECORDS recs = of.createADXRECORDS();
            // Records are appended in model row order, so the file lists QSOs in the same order as
            // the table model holds them.
            for (ix = 0; ix < lines; ix++)
                recs.getRECORD().add(createRecord(ix, of));

            // The target file is opened, and so truncated, only after the whole tree is in memory;
            // an exception while building a row leaves any existing file as it was.
            adx.setHEADER(hdr);
            adx.setRECORDS(recs);

            // fos is declared outside the try so the second try can flush and close it whether
            // writing succeeded or an IOException was thrown; it stays null when the file could
            // not be opened, and the null check then skips closing.
            FileOutputStream fos = null;
            try {
            	fos = new FileOutputStream(filename);
	            BufferedOutputStream bos = new BufferedOutputStream(fos, 2048);
	
	            // The dialog is shown only after marshal returns; showMessageDialog blocks until
	            // the user dismisses it, and only then are the streams flushed and closed.
	            jaxbMarshaller.marshal(adx, fos);
	            JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, "Log exported.",
	                    "jLog ADIF ADX Export",
	                    JOptionPane.INFORMATION_MESSAGE);
	            bos.flush();
	            bos.close();
            }
    		catch (IOException e) {}
            try {
            	if (fos != null) {
            		fos.flush ();
            		fos.close ();
            	}
            }
            catch (IOException e) {}
        } catch (JAXBException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Whether a numeric field's text is a number (a whole one with isWhole), so that a field that
	 * is not one is left out instead of aborting the export.
	 */
	private static boolean isNumber(String str, boolean isWhole)
	{
		// Long.parseLong accepts only an optional sign and digits, so "12" passes and "12.5" fails
		// as a whole number, while BigDecimal also accepts decimals and exponents such as "1.5E3".
		// An empty string fails both parses, so callers that use this test skip empty fields
		// without a separate length check.
		try {
			if (isWhole)
				Long.parseLong(str);
			else
				new BigDecimal(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Builds the header in a fixed order: ADIF version, program id, program version, creation
	 * timestamp, then eight USERDEF declarations. Each entry is wrapped by its own factory method
	 * so the marshaller knows which element name to write for it.
	 */
	ADX.HEADER createHeader (ObjectFactory of)
	{
        // The header content is one mixed list, so the order of the add calls is the order of the
        // elements in the written header.
        ADX.HEADER hdr = of.createADXHEADER();
        hdr.getADIFVEROrCREATEDTIMESTAMPOrPROGRAMID().add(
        		of.createADXHEADERADIFVER("3.0.9"));

        hdr.getADIFVEROrCREATEDTIMESTAMPOrPROGRAMID().add(
                of.createADXHEADERPROGRAMID("jLog"));

        hdr.getADIFVEROrCREATEDTIMESTAMPOrPROGRAMID().add(
                of.createADXHEADERPROGRAMVERSION("6.9"));

        // The timestamp uses the JVM default time zone, as SimpleDateFormat does unless one is
        // set, and the pattern gives eight date digits, a space, then six time digits.
        Date date = new Date ();
        SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMdd HHmmss");

        hdr.getADIFVEROrCREATEDTIMESTAMPOrPROGRAMID().add(
                of.createADXHEADERCREATEDTIMESTAMP(sdf.format (date)));

        // Eight user field slots are declared, numbered 1 to 8 in FIELDID and all of type S. A
        // slot with no configured name gets UD plus its number, so index 4 with an empty name
        // becomes UD5. createRecord derives names the same way, so a record's USERDEF FIELDNAME
        // matches one of these declarations.
        for (int i = 0; i < 8; i++) {
            ADX.HEADER.USERDEF hdrUdef = of.createADXHEADERUSERDEF();
            
            hdrUdef.setFIELDID (i+1);
            hdrUdef.setTYPE ("S");
            
            String val = UserDefined.getUserFieldName(i);
            if (val.length () == 0)
          	  val = "UD" + (i+1);
            hdrUdef.setValue (val);

            hdr.getADIFVEROrCREATEDTIMESTAMPOrPROGRAMID().add(
                    of.createADXHEADERUSERDEF (hdrUdef));
        }
        return hdr;
	}

	/**
	 * Reads row ix of the shared main table and turns each populated column into a typed ADX
	 * element appended to the record's content list; the append order is the element order in the
	 * file. Text columns are written when non-empty and numeric ones only when they parse, so a
	 * malformed value drops that one field rather than the record or the export.
	 */
	ADX.RECORDS.RECORD createRecord (int ix, ObjectFactory of)
	{
		ADX.RECORDS.RECORD rec = of.createADXRECORDSRECORD();

	    String strVal;

	    // Extra columns are cast straight to String and then checked with length(), so each is
	    // expected to hold a String, possibly empty. Multi-line text such as this address and
	    // later the notes, QSL message and rig is passed through Util.addNl before it is stored.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 29);    //address intl
	    if (strVal.length() > 0)
	        rec.getContent().add (of.createADXRECORDSRECORDADDRESSINTL(Util.addNl(strVal)));

	    // Numeric fields use isNumber as a guard, so a value such as "abc" or an empty one is
	    // skipped instead of making the BigDecimal constructor throw.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 18);    //age
	    if (isNumber(strVal, false))
	        rec.getContent().add (of.createADXRECORDSRECORDAGE(new BigDecimal(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 78);    //a index
	    if (isNumber(strVal, false))
	        rec.getContent().add (of.createADXRECORDSRECORDAINDEX(new BigDecimal(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 52);    //ant az
	    if (isNumber(strVal, false))
	        rec.getContent().add (of.createADXRECORDSRECORDANTAZ(new BigDecimal(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 53);    //ant el
	    if (isNumber(strVal, false))
	        rec.getContent().add (of.createADXRECORDSRECORDANTEL(new BigDecimal(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 79);    //ant path
	    if (strVal.length() > 0)
	        rec.getContent().add (of.createADXRECORDSRECORDANTPATH(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 22);    //arrl sect
	    if (strVal.length() > 0)
	        rec.getContent().add (of.createADXRECORDSRECORDARRLSECT(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 103);    //award granted
	    if (strVal.length() > 0)
	        rec.getContent().add (of.createADXRECORDSRECORDAWARDGRANTED(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 102);    //award submitted
	    if (strVal.length() > 0)
	        rec.getContent().add (of.createADXRECORDSRECORDAWARDSUBMITTED(strVal));

	    // The band is derived from the visible frequency column: getFrqString turns the cell into
	    // text and frqToBand maps it to a band name. The receive band below starts from an extra
	    // column that already holds frequency text.
	    strVal = MainLogFrame.getFrqString (MainLogFrame.mainTableModel.getValueAt(ix, 3));    //band
	    if (strVal.length() > 0)
	    	rec.getContent().add (of.createADXRECORDSRECORDBAND(ADIF_ExportImport.frqToBand(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 36);    //band rx
	    if (strVal.length() > 0)
	    	rec.getContent().add (of.createADXRECORDSRECORDBANDRX(ADIF_ExportImport.frqToBand(strVal)));

	    // Visible columns use toString() rather than a cast because getValueAt returns Object; the
	    // cell must be non-null for that call.
	    strVal = MainLogFrame.mainTableModel.getValueAt(ix, 2).toString ();    //call
	    if (strVal.length() > 0)
	        rec.getContent().add (of.createADXRECORDSRECORDCALL(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 80);    //check
	    if (strVal.length() > 0)
	        rec.getContent().add (of.createADXRECORDSRECORDCHECK(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 81);    //class
	    if (strVal.length() > 0)
	        rec.getContent().add (of.createADXRECORDSRECORDCLASS(strVal));

	    // Upload dates for the online logs are written as stored, without the dateToADIF
	    // conversion that the QSL dates further down go through.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 107);    //clublog qso upload date
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCLUBLOGQSOUPLOADDATE(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 106);    //clublog qso upload status
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCLUBLOGQSOUPLOADSTATUS(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 16);    //cnty
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCNTY(strVal));

	    strVal = MainLogFrame.mainTableModel.getValueAt(ix, 12).toString ();    //comment
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCOMMENTINTL(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 11);    //cont
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCONT(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 96);    //contacted op
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCONTACTEDOP(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 9);    //contest id
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCONTESTID(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 112);    //country intl
	    // This extra column is checked for null as well as emptiness, so a row whose country is
	    // unset simply omits COUNTRY_INTL.
	    if (strVal != null && strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCOUNTRYINTL(strVal));

	    // Zones are guarded by catching any exception instead of using isNumber: an empty value is
	    // skipped by the length check, and a null or a value such as "1a" throws inside the try,
	    // which is caught so only this field is left out. ITU zone, frequency, ten-ten and both
	    // powers use the same pattern.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 8);    //cqz
	    try {
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDCQZ(new BigDecimal(strVal)));
	  	} catch (Exception e) {
	  	}

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 83);    //credit granted
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCREDITGRANTED(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 82);    //credit submitted
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDCREDITSUBMITTED(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 84);    //distance
	    if (isNumber(strVal, false))
	        rec.getContent().add(of.createADXRECORDSRECORDDISTANCE(new BigDecimal(strVal)));

	    // DXCC is tested as a whole number because it is written as a Long: "291" passes, while
	    // "291.0" or an empty value is left out.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 2);    //dxcc
	    if (isNumber(strVal, true))
	        rec.getContent().add(of.createADXRECORDSRECORDDXCC(new Long(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 32);    //darcdok
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDDARCDOK(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 67);    //email
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDEMAIL(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 54);    //eqcall
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDEQCALL(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 44);    //eqsl_qsl_rcvd
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDEQSLQSLRCVD(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 46);    //eqsl_qslrdate
	    // Stored QSL sent and received dates are converted by dateToADIF before being written,
	    // here and for the LoTW and paper QSL date fields below.
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDEQSLQSLRDATE(ADIF_ExportImport.dateToADIF(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 45);    //eqsl_qslsdate
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDEQSLQSLSDATE(ADIF_ExportImport.dateToADIF(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 43);    //eqsl_qslsent
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDEQSLQSLSENT(strVal));

		// The FISTS column can hold two values in one string. The project Tokenizer, built with
		// ':' for both of its arguments, returns them through getNextToken; the first becomes
		// FISTS and the second FISTS_CC, each added only when it parses as a number, so either can
		// be written without the other.
		strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 98);    //fists
		if (strVal.length() > 0) {
		    Tokenizer tok = new Tokenizer (strVal, ':', ':');
		    String val = tok.getNextToken();
		    if (isNumber(val, false))
		        rec.getContent().add(of.createADXRECORDSRECORDFISTS(new BigDecimal (val)));
		    val = tok.getNextToken();
		    if (isNumber(val, false))
		        rec.getContent().add(of.createADXRECORDSRECORDFISTSCC(new BigDecimal (val)));
		}
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 55);    //forceinit
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDFORCEINIT(strVal));

	    // Frequency is written as the stored number itself, whereas the band above is derived from
	    // the visible frequency column.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 12);    //freq
	    try {
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDFREQ(new BigDecimal(strVal)));
	  	} catch (Exception e) {
	  		}

		strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix,76);    //freq_rx
		if (isNumber(strVal, false))
			rec.getContent().add(of.createADXRECORDSRECORDFREQRX(new BigDecimal(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 19);    //gridsquare
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDGRIDSQUARE(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 109);    //hrdlog qso upload date
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDHRDLOGQSOUPLOADDATE(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 108);    //hrdlog qso upload status
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDHRDLOGQSOUPLOADSTATUS(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 23);    //iota
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDIOTA(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 7);    //ituz
	    try {
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDITUZ(new BigDecimal(strVal)));
	  	} catch (Exception e) {
	  		}

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 86);    //k index
	    if (isNumber(strVal, false))
	        rec.getContent().add(of.createADXRECORDSRECORDKINDEX(new BigDecimal(strVal)));

	    // Latitude and longitude text is converted by toAdifPos, which is given the positive and
	    // negative hemisphere letters of its axis: N and S for latitude, E and W for longitude.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 41);    //lat
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDLAT(ADIF_ExportImport.toAdifPos (strVal, "N", "S")));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 42);    //lon
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDLON(ADIF_ExportImport.toAdifPos (strVal, "E", "W")));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 48);    //lotw_qslrcvd
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDLOTWQSLRCVD(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 50);    //lotw_qslrdate
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDLOTWQSLRDATE(ADIF_ExportImport.dateToADIF(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 49);    //lotw_qslsdate
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDLOTWQSLSDATE(ADIF_ExportImport.dateToADIF(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 47);    //lotw_qslsent
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDLOTWQSLSENT(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 56);    //max bursts
	    if (isNumber(strVal, false))
	        rec.getContent().add(of.createADXRECORDSRECORDMAXBURSTS(new BigDecimal(strVal)));

		// A mode string that ModesTreeModel does not know as a mode is treated as a submode:
		// SUBMODE is written with it, then MODE with the parent that modeForSubmode returns. A
		// known mode is written as MODE alone. The else binds to the inner if, so an empty mode
		// writes neither element.
		strVal = MainLogFrame.mainTableModel.getValueAt(ix, 4).toString ();    //mode
	    if (strVal.length() > 0)
	    	if (!ModesTreeModel.isMode(strVal)) {
	        	rec.getContent().add(of.createADXRECORDSRECORDSUBMODE(strVal));
	        	String vvv = ModesTreeModel.modeForSubmode(strVal);
	        	rec.getContent().add(of.createADXRECORDSRECORDMODE(vvv));
	    		} else {
		        	rec.getContent().add(of.createADXRECORDSRECORDMODE(strVal));
	    		}

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 57);    //ms shower
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDMSSHOWER(strVal));

	    // profileIx stays -1 when the row has no location; then every profile-based field below
	    // and the APP block at the end of this method are skipped.
	    int profileIx = -1;

	    //------------------------------------------------------------------------------------------------
	    // fields from profile
	    String loc = MainLogFrame.mainTableModel.getValueAt(ix,6).toString();    //my location
	    if (loc.length() > 0) {
	        // get index of log used
	        int configCount = Profile.configTableModel.getRowCount();
	        // A linear search for the first configuration row whose name column equals the
	        // location. With three configurations and no match the loop stops at 3, equal to
	        // configCount, which the check below turns back into -1. If two rows share a name, the
	        // first one is used.
	        for (profileIx = 0; profileIx < configCount &&
	                         !Profile.configTableModel.getValueAt(profileIx, 0).equals(loc);
	                                profileIx++)
	                         ;
	        // a configuration deleted since the QSO was logged: no station fields
	        if (profileIx == configCount)
	        	profileIx = -1;
	    }
		// Everything in this block reads configuration row profileIx as it is at export time, not
		// values stored with the QSO when it was logged.
		if (profileIx >= 0) {
		    strVal = Profile.configTableModel.getAdditional(profileIx, 0).toString();    //my_name_intl
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYNAMEINTL(strVal));

		    strVal = Profile.configTableModel.getValueAt(profileIx, 4).toString();       //my_city_intl
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYCITYINTL(strVal));

		    strVal = Profile.configTableModel.getValueAt(profileIx, 6).toString();    //my_cnty
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYCNTY(strVal));

		    // The country read here is also the first argument of the DXCC lookup just below, so
		    // this assignment has to stay before that call.
		    strVal = Profile.configTableModel.getAdditional(profileIx, 13);    //my_country_intl
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYCOUNTRYINTL(strVal));

		    // the DXCC entity of the configuration's country, or of its call when the country is not known
		    long myDxcc = ADIF.getIndexWithLookup(strVal, false, Profile.configTableModel.getValueAt(profileIx, 1).toString(), "");
		    // Only a positive lookup result is written; zero or a negative value leaves MY_DXCC
		    // out of the record.
		    if (myDxcc > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYDXCC(myDxcc));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 3);    //my_cqz
		    if (isNumber(strVal, false))
		        rec.getContent().add(of.createADXRECORDSRECORDMYCQZONE(new BigDecimal(strVal)));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 26);    //my_fists
		    if (isNumber(strVal, false))
		        rec.getContent().add(of.createADXRECORDSRECORDMYFISTS(new BigDecimal(strVal)));

		    // The grid is cut to the length from Profile.getUseGridLength: with a setting of 4,
		    // AB12cd is written as AB12, while a grid no longer than the setting is written
		    // unchanged.
		    strVal = Profile.configTableModel.getValueAt(profileIx, 3).toString();      //my_gridsquare
		    if (strVal.length() > 0) {
			    int use = Profile.getUseGridLength();
			    if (strVal.length() > use)
			    	strVal = strVal.substring(0,use);
		    	rec.getContent().add(of.createADXRECORDSRECORDMYGRIDSQUARE(strVal));
		    }

		    strVal = Profile.configTableModel.getValueAt(profileIx, 7).toString();    //my_iota
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYIOTA(strVal));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 4);     //my_ituz
		    if (isNumber(strVal, false))
		        rec.getContent().add(of.createADXRECORDSRECORDMYITUZONE(new BigDecimal(strVal)));

		    // Each position is kept as four profile columns, hemisphere, degrees, minutes and
		    // seconds, which convertHemDegMinSecToAdif joins into one string given two hemisphere
		    // letters; an empty result leaves the field out.
		    String hem = Profile.configTableModel.getAdditional(profileIx, 5);     //my_lat
		    String deg = Profile.configTableModel.getAdditional(profileIx, 6);     //my_lat
		    String min = Profile.configTableModel.getAdditional(profileIx, 7);     //my_lat
		    String sec = Profile.configTableModel.getAdditional(profileIx, 8);     //my_lat
		    strVal = ADIF_ExportImport.convertHemDegMinSecToAdif(hem, deg, min, sec, "N", "S");
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYLAT(strVal));

		    hem = Profile.configTableModel.getAdditional(profileIx, 9);     //my_lon
		    deg = Profile.configTableModel.getAdditional(profileIx, 10);     //my_lon
		    min = Profile.configTableModel.getAdditional(profileIx, 11);     //my_lon
		    sec = Profile.configTableModel.getAdditional(profileIx, 12);     //my_lon
		    strVal = ADIF_ExportImport.convertHemDegMinSecToAdif(hem, deg, min, sec, "W", "E");
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYLON(strVal));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 2);   //my_postal_code_intl
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYPOSTALCODEINTL(strVal));

		    strVal = Profile.configTableModel.getValueAt(profileIx, 2).toString();   //my_rig_intl
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYRIGINTL(strVal));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 23);   //my_sig
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYSIG(strVal));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 24);   //my_sig_info
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYSIGINFO(strVal));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 27);  //my_sota_ref
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYSOTAREF(strVal));

		    strVal = Profile.configTableModel.getValueAt(profileIx, 5).toString();  //my_state
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYSTATE(strVal));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 1);  //my_street_intl
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYSTREETINTL(strVal));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 28);  //my_usaca_counties
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYUSACACOUNTIES(strVal));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 29);  //my_vucc_grids
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDMYVUCCGRIDS(strVal));

		    Profile profile = MainLogFrame.profile;
		    // The station callsign comes from the static Profile.getCallsign rather than from row
		    // profileIx, so it is the same for every record that has a matched configuration.
		    strVal = Profile.getCallsign();  //station callsign
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDSTATIONCALLSIGN(strVal));

		    strVal = Profile.configTableModel.getValueAt(profileIx, 8).toString();  //operator
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDOPERATOR(strVal));

		    strVal = Profile.configTableModel.getAdditional(profileIx, 21); //owner callsign
		    if (strVal.length() > 0)
		        rec.getContent().add(of.createADXRECORDSRECORDOWNERCALLSIGN(strVal));
		}
	    //------------------------------------------------------------------------------------------------

	    strVal = MainLogFrame.mainTableModel.getValueAt(ix,10).toString();   //name
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDNAMEINTL(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 30);   //notes
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDNOTESINTL(Util.addNl(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 58);   //nrbursts
	    if (isNumber(strVal, false))
	        rec.getContent().add(of.createADXRECORDSRECORDNRBURSTS(new BigDecimal(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 59);   //nrpings
	    if (isNumber(strVal, false))
	        rec.getContent().add(of.createADXRECORDSRECORDNRPINGS(new BigDecimal(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 10);   //pfx
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDPFX(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 87);   //precedence
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDPRECEDENCE(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 24);   //propmode
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDPROPMODE(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 65);   //public key
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDPUBLICKEY(strVal));

		strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix,105);    //qrz.com qso upload date
	 	if (strVal.length() > 0)
	 	    rec.getContent().add(of.createADXRECORDSRECORDQRZCOMQSOUPLOADDATE(strVal));

		strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix,104);    //qrz.com qso upload status
	 	if (strVal.length() > 0)
	 	    rec.getContent().add(of.createADXRECORDSRECORDQRZCOMQSOUPLOADSTATUS(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 25);   //qslmsg_intl
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSLMSGINTL(Util.addNl(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 1);   //qsl_rcvd
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSLRCVD(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 69);   //qsl_rcvd_via
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSLRCVDVIA(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 20);   //qslrdate
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSLRDATE(ADIF_ExportImport.dateToADIF(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 21);   //qslsdate
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSLSDATE(ADIF_ExportImport.dateToADIF(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 0);   //qsl send
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSLSENT(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 68);   //qslsentvia
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSLSENTVIA(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 17);   //qslvia
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSLVIA(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 39);   //qso complete
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSOCOMPLETE(strVal));

	    // The QSO date column is formatted as yyyyMMdd in the default time zone and then passed
	    // through dateToADIF; a Date always formats to eight digits, so the length check always
	    // passes.
	    SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMdd");
	    strVal = sdf.format (MainLogFrame.mainTableModel.getValueAt(ix, 0));
    	if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSODATE(ADIF_ExportImport.dateToADIF(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 77);  //qsorandom
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQSORANDOM(strVal));

	    strVal = MainLogFrame.mainTableModel.getValueAt(ix, 11).toString();    //qth
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDQTHINTL(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 51);   //rig_intl
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDRIGINTL(Util.addNl(strVal)));

	    strVal = MainLogFrame.mainTableModel.getValueAt(ix,8).toString();    //rst rcvd
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDRSTRCVD(strVal));

	    strVal = MainLogFrame.mainTableModel.getValueAt(ix,7).toString();    //rst sent
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDRSTSENT(strVal));

	    // The length check sits outside the try, so only a non-empty receive power is parsed; a
	    // non-numeric one throws inside the try and is dropped.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 13);   //rxpwr
	    if (strVal.length() > 0) {
	    try {
	        rec.getContent().add(of.createADXRECORDSRECORDRXPWR(new BigDecimal(strVal)));
	    } catch (Exception e) {
	    	}
	    }

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 26);   //sat mode
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSATMODE(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 27);    //sat name
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSATNAME(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 88);    //sfi
	    if (isNumber(strVal, false))
	        rec.getContent().add(of.createADXRECORDSRECORDSFI(new BigDecimal(strVal)));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 63);   //sig intl
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSIGINTL(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 64);   //sig info intl
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSIGINFOINTL(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 97);    //skcc
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSKCC(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 101);   //sota ref
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSOTAREF(strVal));

	    // A serial number that parses is written as numeric SRX, so "007" becomes the number 7;
	    // anything else, such as "A12", is kept as text in SRX_STRING. The separate srx_string
	    // column below is written on its own, and STX follows the same rule.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 4);   //srx
	    if (strVal.length() > 0) {
	    	if (isNumber(strVal, false))
		        rec.getContent().add(of.createADXRECORDSRECORDSRX(new BigDecimal(strVal)));
	    	else
		        rec.getContent().add(of.createADXRECORDSRECORDSRXSTRING(strVal));
	    }

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 74);   //srx_string
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSRXSTRING(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 14);    //state
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSTATE(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 3);  //stx
	    if (strVal.length() > 0) {
	    	if (isNumber(strVal, false))
		        rec.getContent().add(of.createADXRECORDSRECORDSTX(new BigDecimal(strVal)));
	    	else
		        rec.getContent().add(of.createADXRECORDSRECORDSTXSTRING(strVal));
	   	}

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 75);   //stx_string
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSTXSTRING(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 38);    //swl
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDSWL(strVal));

	    // Ten-ten is parsed inside the try, so an unparseable value is dropped without affecting
	    // the rest of the record.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 28);                //tenten
	    try {
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDTENTEN(new BigDecimal(strVal)));
	    } catch (Exception e) {
	    	}

	    // Colons are removed from stored times, so 12:34:56 becomes 123456 and 12:34 becomes 1234.
	    strVal = MainLogFrame.mainTableModel.getValueAt(ix,9).toString();                  //timeoff
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDTIMEOFF(strVal.replaceAll (":","")));

	    strVal = MainLogFrame.mainTableModel.getValueAt(ix,1).toString();       //timeon
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDTIMEON(strVal.replaceAll (":","")));

	    // Transmit power comes from a visible column and is written as a number only when it
	    // parses; anything else is dropped by the catch.
	    strVal = MainLogFrame.mainTableModel.getValueAt(ix,5).toString();       //txpwr
	    try {
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDTXPWR(new BigDecimal(strVal)));
	    } catch (Exception e) {
	    	}

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 99);   //usaca counties
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDUSACACOUNTIES(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 100);   //vucc grids
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDVUCCGRIDS(strVal));

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 73);   //web
	    if (strVal.length() > 0)
	        rec.getContent().add(of.createADXRECORDSRECORDWEB(strVal));

	    // user defined fields 1 and 2
	    int j;
	    // Extra columns 71 and 72 hold user fields 1 and 2; their names come from slots 0 and 1
	    // with fallbacks UD1 and UD2, and only non-empty values are written.
	    for (j = 0; j < 2; j++) {
	        strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 71+j); //user1,2
	        if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.USERDEF udef = of.createADXRECORDSRECORDUSERDEF();
	      	  String hdrVal = UserDefined.getUserFieldName(j);
	      	  if (hdrVal.length() == 0)
	      		  hdrVal = "UD" + (j+1);
	      	  udef.setFIELDNAME (hdrVal);
	      	  udef.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDUSERDEF(udef));
	        }
	    }

	    // User fields 3 to 8 sit in columns 89 to 94, so for loop index j the name slot is j+2 and
	    // the fallback number j+3: j=0 reads column 89, slot 2 and falls back to UD3, matching the
	    // header's third USERDEF.
	    for (j = 0; j < 6; j++) {
	        strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 89+j);  //user3-8
	        if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.USERDEF udef = of.createADXRECORDSRECORDUSERDEF();
	      	  String hdrVal = UserDefined.getUserFieldName(j+2);
	      	  if (hdrVal.length() == 0)
	      		  hdrVal = "UD" + (j+3);
	      	  udef.setFIELDNAME (hdrVal);
	      	  udef.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDUSERDEF (udef));
	        }
	    }

	    // Program-specific values go into APP elements carrying the fixed program id, a field name
	    // and a type, N for numbers and S for strings; the QSO number is the only one typed N.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 40);   //qso number
	    if (strVal.length() > 0) {
      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
      	  app.setPROGRAMID("jLog");
      	  app.setFIELDNAME("QSO_NUMBER");
      	  app.setTYPE("N");
      	  app.setValue (strVal);
            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
	    }

	    // Only the values Y and true mark a queued QSO, and both are written as Y; any other
	    // non-empty value writes nothing.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 70);   //queued
	    if (strVal.length() > 0)
	        if (strVal.equals("Y") || strVal.equals("true")) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("QUEUED");
	      	  app.setTYPE("S");
	      	  app.setValue ("Y");
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }

	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 95);    //verify status
	    if (strVal.length() > 0) {
      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
      	  app.setPROGRAMID("jLog");
      	  app.setFIELDNAME("VERIFY_STATUS");
      	  app.setTYPE("S");
      	  app.setValue (strVal);
            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
	    }

	    // status bits: 0-1 net qso, 2 qrp
	    int status = 0;
	    // The status column holds an integer bit set; an empty, null or non-numeric value fails
	    // the Integer parse and leaves status at 0, so neither flag below is written.
	    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 37);   //qso status

	    try {
	    	status = new Integer(strVal).intValue();
	    	} catch (Exception e) {
	    	}

	    // For status 6, 6&4 is 4 so QRP is written, and 6&3 is 2 so NET_QSO is written with value
	    // 2; status 4 alone gives only QRP.
	    if ((status&4) > 0) {
      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
      	  app.setPROGRAMID("jLog");
      	  app.setFIELDNAME("QRP");
      	  app.setTYPE("S");
      	  app.setValue ("Y");
            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
	    	}

	    // NET_QSO carries the two low bits as a number from 1 to 3 rather than a plain Y.
	    if ((status&0x03) > 0) {
      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
      	  app.setPROGRAMID("jLog");
      	  app.setFIELDNAME("NET_QSO");
      	  app.setTYPE("S");
      	  app.setValue (new Integer ((status&0x3)).toString());
            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
            }

	    // These APP fields need the matched configuration. The obl, jcc and jcg values further
	    // down come from the log row itself but are written only inside this block, so a row
	    // without a matching configuration omits them too.
	    if (profileIx >= 0) {
		    strVal = Profile.configTableModel.getAdditional(profileIx, 16);   //my_eqsl_id
		    if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("MY_EQSL_ID");
	      	  app.setTYPE("S");
	      	  app.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }

		    strVal = Profile.configTableModel.getAdditional(profileIx, 17);   //my_lotw_id
		    if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("MY_LOTW_ID");
	      	  app.setTYPE("S");
	      	  app.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }

		    strVal = Profile.configTableModel.getAdditional(profileIx, 15);   //my_tqsl_loc
		    if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("MY_TQSL_LOC");
	      	  app.setTYPE("S");
	      	  app.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }

		    strVal = Profile.configTableModel.getAdditional(profileIx, 14);   //my_email
		    if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("MY_EMAIL");
	      	  app.setTYPE("S");
	      	  app.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }


		    // The configuration name written here is the same value the row's location matched in
		    // the search above.
		    strVal = Profile.configTableModel.getValueAt(profileIx, 0).toString();   //my config id
		    if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("MY_CONFIG_ID");
	      	  app.setTYPE("S");
	      	  app.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }


		    strVal = Profile.configTableModel.getAdditional(profileIx, 19);   //my_config
		    if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("MY_CONFIG");
	      	  app.setTYPE("S");
	      	  app.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }


		    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 33);   //obl
		    if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("OBL");
	      	  app.setTYPE("S");
	      	  app.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }

		    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 34);   //jcc
		    if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("JCC");
	      	  app.setTYPE("S");
	      	  app.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }

		    strVal = (String)MainLogFrame.mainTableModel.getAdditional(ix, 35);  //jcg
		    if (strVal.length() > 0) {
	      	  ADX.RECORDS.RECORD.APP app = of.createADXRECORDSRECORDAPP();
	      	  app.setPROGRAMID("jLog");
	      	  app.setFIELDNAME("JCG");
	      	  app.setTYPE("S");
	      	  app.setValue (strVal);
	            rec.getContent().add(of.createADXRECORDSRECORDAPP(app));
		    }
	    }
	    // The finished record goes back to exportFile, which appends it to RECORDS in row order.
	    return rec;
	}
}
