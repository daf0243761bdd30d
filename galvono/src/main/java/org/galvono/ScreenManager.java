/*
 * Keeps the saved screen position and size of the main log frame and of each dialog, plus two
 * split-pane divider positions, in static fields that the whole program shares. Constructing the
 * class loads them. readPos2File parses the text file jLog.po2, and only when that fails does the
 * constructor read the positional binary file jLog.pos. savePosFile writes both files from the
 * same fields, text first. Inside the class a null field means no saved value; on disk it is
 * written as (-1,-1) and turned back into null on load, except where a fallback size is chosen
 * instead. Callers read fields through the getters, apply them with place, and record changes
 * through the setters before saving.
 */
package org.galvono;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.galvono.common.Tokenizer;

/**
 * Holds no instance state; every field is static, so values loaded by one construction are seen by
 * all callers and by the static save methods.
 */
public class ScreenManager {

	/**
	 * Each dialog has a Point and a Dimension pair; null means nothing is saved for it, which
	 * place turns into centring the dialog and keeping its own size.
	 */
	static Point	mainLogFrameLocation	= null;
	static Dimension        mainLogFrameSize        = null;
	static Point            entryDlgLocation        = null;
	static Dimension	entryDlgSize 		= null;
	static Point		clockDlgLocation	= null;
	static Dimension	clockDlgSize		= null;
	static Point		keyerDlgLocation	= null;
	static Dimension	keyerDlgSize		= null;
	static Point		miniKeyerDlgLocation	= null;
	static Dimension	miniKeyerDlgSize	= null;
	static Point		profileDlgLocation	= null;
	static Dimension	profileDlgSize		= null;
    static Point		qrzDlgLocation		= null;
	static Dimension	qrzDlgSize		= null;
    static Point		fccDlgLocation		= null;
	static Dimension	fccDlgSize		    = null;
	static Point		spotDlgLocation		= null;
	static Dimension	spotDlgSize		    = null;
    static Point		mapDlgLocation		= null;
    static Dimension	mapDlgSize		    = null;
	/**
	 * Default divider position, kept when neither file supplies one; as a primitive it never
	 * carries the (-1,-1) marker and is written as is.
	 */
	static int			dividerLocation		= 295;
	/**
	 * Default for the spot pane divider, kept when no file sets it.
	 */
	static int			spotDividerLocation	= 100;
    static Point        verifyResultsDlgLocation    = null;
    static Dimension    verifyResultsDlgSize        = null;
    static Point        logViewerDlgLocation        = null;
    static Dimension    logViewerDlgSize            = null;
    static Point        qslViewerDlgLocation        = null;
    static Dimension    qslViewerDlgSize            = null;
    static Point        countyDlgLocation           = null;
    static Dimension    countyDlgSize               = null;
    static Point        trackerDlgLocation          = null;
    static Dimension    trackerDlgSize              = null;
    static Point        memoryDlgLocation           = null;
    static Dimension    memoryDlgSize               = null;
    static Point        radiosDlgLocation           = null;
    static Dimension    radiosDlgSize               = null;
    static Point        columnsDlgLocation          = null;
    static Dimension    columnsDlgSize              = null;
    static Point        toolbarDlgLocation          = null;
    static Dimension    toolbarDlgSize              = null;
    static Point        cabrilloDetailsDlgLocation  = null;
    /**
     * Unlike the other fields this size starts non-null, with the same 290 by 485 that the text
     * reader uses as its fallback, so the cabrillo details dialog has a size even when neither
     * file names it.
     */
    static Dimension    cabrilloDetailsDlgSize      = new Dimension(290, 485);

    /**
     * Loads saved positions in two stages. A true result from readPos2File ends the work, so the
     * binary file is read only when the text file is missing or fails to parse. The binary reader
     * then takes groups of ints in the fixed order savePosFile writes them. Each group has its own
     * try, and a failure in any group closes the stream and returns, keeping what earlier groups
     * set and leaving later fields at their defaults or at whatever a failed text load had already
     * assigned.
     */
    public ScreenManager() {
    
		DataInput        		dinp;
		InputStream             ins;
		// Markers that the writers store for a null location or size; comparing against them
		// restores the null.
		Point noPoint = new Point(-1,-1);
		Dimension noSize = new Dimension(-1, -1);
        
        // A text load that returns false may already have set some fields; the binary groups read
        // below overwrite those they reach.
        if (readPos2File()) return;
        
		try {
			// A missing or unopenable binary file leaves every field as it is, so the program runs
			// with the defaults.
			ins = new FileInputStream(JLog.savePath + "jLog.pos");
			dinp = new DataInputStream(ins);
		} catch (Exception ex) {
			return;
		}
		// The main frame group has no marker check, since the writers never replace its values
		// with a marker. Five ints are read here: x, y, width, height and the divider.
		try {
			mainLogFrameLocation = new Point(dinp.readInt(), dinp.readInt());
			mainLogFrameSize = new Dimension(dinp.readInt(), dinp.readInt());
			dividerLocation = dinp.readInt();
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			// Each dialog group reads four ints, x and y and then width and height, and a value
			// equal to the marker becomes null again. For example, the ints -1, -1, 400, 300 give
			// a null location and a 400 by 300 size.
			entryDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( entryDlgLocation.equals(noPoint) )
				entryDlgLocation = null;
			entryDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( entryDlgSize.equals(noSize) )
				entryDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			clockDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( clockDlgLocation.equals(noPoint) )
				clockDlgLocation = null;
			clockDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( clockDlgSize.equals(noSize) )
				clockDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			keyerDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( keyerDlgLocation.equals(noPoint) )
				keyerDlgLocation = null;
			keyerDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( keyerDlgSize.equals(noSize) )
				keyerDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			miniKeyerDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( miniKeyerDlgLocation.equals(noPoint) )
				miniKeyerDlgLocation = null;
			miniKeyerDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( miniKeyerDlgSize.equals(noSize) )
				miniKeyerDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			profileDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( profileDlgLocation.equals(noPoint) )
				profileDlgLocation = null;
			profileDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( profileDlgSize.equals(noSize) )
				profileDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			qrzDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( qrzDlgLocation.equals(noPoint) )
				qrzDlgLocation = null;
			qrzDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( qrzDlgSize.equals(noSize) )
				qrzDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			fccDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( fccDlgLocation.equals(noPoint) )
				fccDlgLocation = null;
			fccDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( fccDlgSize.equals(noSize) )
				fccDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			spotDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( spotDlgLocation.equals(noPoint) )
				spotDlgLocation = null;
			spotDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( spotDlgSize.equals(noSize) )
				spotDlgSize = null;
			// The spot group carries a fifth int for its divider after the size, so this read must
			// stay in this place to keep every later group aligned with the writer.
			spotDividerLocation = dinp.readInt();
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			mapDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( mapDlgLocation.equals(noPoint) )
				mapDlgLocation = null;
			mapDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( mapDlgSize.equals(noSize) )
				mapDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
        // Only dialogs up to the tracker are in the binary format. County, memory, radios,
        // columns, toolbar and cabrillo details come only from the .po2 file.
        try {
			verifyResultsDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( verifyResultsDlgLocation.equals(noPoint) )
				verifyResultsDlgLocation = null;
			verifyResultsDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( verifyResultsDlgSize.equals(noSize) )
				verifyResultsDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
        try {
			logViewerDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( logViewerDlgLocation.equals(noPoint) )
				logViewerDlgLocation = null;
			logViewerDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( logViewerDlgSize.equals(noSize) )
				logViewerDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
        try {
			qslViewerDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( qslViewerDlgLocation.equals(noPoint) )
				qslViewerDlgLocation = null;
			qslViewerDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( qslViewerDlgSize.equals(noSize) )
				qslViewerDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
        // The tracker group is the last in the binary layout: 5 ints for the main frame, 4 for
        // each of 13 dialogs and 1 for the spot divider, 58 ints or 232 bytes in all. Any data
        // after it is not read.
        try {
			trackerDlgLocation = new Point(dinp.readInt(), dinp.readInt());
			if ( trackerDlgLocation.equals(noPoint) )
                trackerDlgLocation = null;
			trackerDlgSize = new Dimension(dinp.readInt(), dinp.readInt());
			if ( trackerDlgSize.equals(noSize) )
                trackerDlgSize = null;
		} catch (Exception ex) {
			try {
				ins.close();
			} catch (IOException e) {
			}
			return;
		}
		try {
			// Closing here follows a full read; each earlier return path closes the stream itself.
			ins.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Puts a window at its saved place and size: a null size keeps the window's own, a null
	 * location centres it on relativeTo.
	 */
	static void place(Window window, Point location, Dimension size, Component relativeTo) {
		// Size is set first because setLocationRelativeTo centres the window using its current
		// size; resizing afterwards would leave a centred window off centre.
		if (size != null)
			window.setSize(size);
		// A saved location is applied as given; this method makes no check that it lies on a
		// visible screen.
		if (location != null)
			window.setLocation(location);
		else
			window.setLocationRelativeTo(relativeTo);
	}

	/**
	 * Writes both position files from the current fields, text first. The text writer replaces
	 * null fields by new (-1,-1) marker objects, so by the time the binary writer runs those
	 * fields are already non-null, and after a save the getters return these markers instead of
	 * null until the next load.
	 */
	static void savePosFile() {
        // Runs first so that jLog.po2, which the constructor prefers, is written even if the
        // binary write below stops early.
        savePos2File();
        
		OutputStream	outs 		= null;
		DataOutput		doutp		= null;

		try {
			try {
				// FileOutputStream truncates an existing jLog.pos, so a write that stops early
				// leaves a shorter file, and the reader then loads only the groups that are
				// complete.
				outs = new FileOutputStream( JLog.savePath + "jLog.pos");
				doutp = new DataOutputStream(outs);
				// The Point and Dimension getters return doubles; the casts give back the int
				// values, written as 4-byte big-endian ints by DataOutputStream. The main frame
				// location and size have no null check here, so both must be set before saving: a
				// null throws, the inner catch drops the exception, and nothing more is written.
				doutp.writeInt((int) mainLogFrameLocation.getX());
				doutp.writeInt((int) mainLogFrameLocation.getY());
				doutp.writeInt((int) mainLogFrameSize.getWidth());
				doutp.writeInt((int) mainLogFrameSize.getHeight());
				// The divider follows the main frame size and the reader expects exactly this
				// order, so a new value must be appended after the tracker group, not inserted.
				doutp.writeInt(dividerLocation);
				// Null becomes the marker object, and the field itself is replaced, not just the
				// value that is written.
				if ( entryDlgLocation == null )
					entryDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) entryDlgLocation.getX());
				doutp.writeInt((int) entryDlgLocation.getY());
				if ( entryDlgSize == null )
					entryDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) entryDlgSize.getWidth());
				doutp.writeInt((int) entryDlgSize.getHeight());
				if ( clockDlgLocation == null )
					clockDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) clockDlgLocation.getX());
				doutp.writeInt((int) clockDlgLocation.getY());
				if ( clockDlgSize == null )
					clockDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) clockDlgSize.getWidth());
				doutp.writeInt((int) clockDlgSize.getHeight());
				if ( keyerDlgLocation == null )
					keyerDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) keyerDlgLocation.getX());
				doutp.writeInt((int) keyerDlgLocation.getY());
				if ( keyerDlgSize == null )
					keyerDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) keyerDlgSize.getWidth());
				doutp.writeInt((int) keyerDlgSize.getHeight());
				if ( miniKeyerDlgLocation == null )
					miniKeyerDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) miniKeyerDlgLocation.getX());
				doutp.writeInt((int) miniKeyerDlgLocation.getY());
				if ( miniKeyerDlgSize == null )
					miniKeyerDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) miniKeyerDlgSize.getWidth());
				doutp.writeInt((int) miniKeyerDlgSize.getHeight());
				if ( profileDlgLocation == null )
					profileDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) profileDlgLocation.getX());
				doutp.writeInt((int) profileDlgLocation.getY());
				if ( profileDlgSize == null )
					profileDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) profileDlgSize.getWidth());
				doutp.writeInt((int) profileDlgSize.getHeight());
				if ( qrzDlgLocation == null )
					qrzDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) qrzDlgLocation.getX());
				doutp.writeInt((int) qrzDlgLocation.getY());
				if ( qrzDlgSize == null )
					qrzDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) qrzDlgSize.getWidth());
				doutp.writeInt((int) qrzDlgSize.getHeight());
				if ( fccDlgLocation == null )
					fccDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) fccDlgLocation.getX());
				doutp.writeInt((int) fccDlgLocation.getY());
				if ( fccDlgSize == null )
					fccDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) fccDlgSize.getWidth());
				doutp.writeInt((int) fccDlgSize.getHeight());
				if ( spotDlgLocation == null )
					spotDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) spotDlgLocation.getX());
				doutp.writeInt((int) spotDlgLocation.getY());
				if ( spotDlgSize == null )
					spotDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) spotDlgSize.getWidth());
				doutp.writeInt((int) spotDlgSize.getHeight());
				// Written after the spot size to match the extra read in the constructor's spot
				// group.
				doutp.writeInt(spotDividerLocation);
				if ( mapDlgLocation == null )
					mapDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) mapDlgLocation.getX());
				doutp.writeInt((int) mapDlgLocation.getY());
				if ( mapDlgSize == null )
					mapDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) mapDlgSize.getWidth());
				doutp.writeInt((int) mapDlgSize.getHeight());
                if ( verifyResultsDlgLocation == null )
					verifyResultsDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) verifyResultsDlgLocation.getX());
				doutp.writeInt((int) verifyResultsDlgLocation.getY());
				if ( verifyResultsDlgSize == null )
					verifyResultsDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) verifyResultsDlgSize.getWidth());
				doutp.writeInt((int) verifyResultsDlgSize.getHeight());
                if ( logViewerDlgLocation == null )
					logViewerDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) logViewerDlgLocation.getX());
				doutp.writeInt((int) logViewerDlgLocation.getY());
				if ( logViewerDlgSize == null )
					logViewerDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) logViewerDlgSize.getWidth());
				doutp.writeInt((int) logViewerDlgSize.getHeight());
                if ( qslViewerDlgLocation == null )
					qslViewerDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) qslViewerDlgLocation.getX());
				doutp.writeInt((int) qslViewerDlgLocation.getY());
				if ( qslViewerDlgSize == null )
					qslViewerDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) qslViewerDlgSize.getWidth());
				doutp.writeInt((int) qslViewerDlgSize.getHeight());
                // Nothing is written after this group, which keeps the file at the 58 ints the
                // constructor reads.
                if ( trackerDlgLocation == null )
					trackerDlgLocation = new Point(-1, -1);
				doutp.writeInt((int) trackerDlgLocation.getX());
				doutp.writeInt((int) trackerDlgLocation.getY());
				if ( trackerDlgSize == null )
					trackerDlgSize = new Dimension(-1, -1);
				doutp.writeInt((int) trackerDlgSize.getWidth());
				doutp.writeInt((int) trackerDlgSize.getHeight());

				// DataOutputStream over FileOutputStream has no buffer of its own here, so each
				// writeInt has already reached the file before this close.
				outs.close();
			} catch (Exception e) {}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
    /**
     * Writes jLog.po2 as text, one key=value line per entry with "\r\n" endings. The reader
     * matches lines by key, so the order here does not matter to it. Values come from the double
     * getters, so a point at 120,45 is written as "mainLoc=120.0,45.0". Unlike the binary writer,
     * this one also covers county, memory, radios, columns, toolbar and cabrillo details.
     */
    static void savePos2File () {
		OutputStream	outs 		= null;

		try {
			try {
				outs = new FileOutputStream( JLog.savePath + "jLog.po2");
                // writeBytes keeps only the low byte of each char, which is enough because every
                // line is built from ASCII keys, digits, minus signs, dots and commas.
                DataOutput doutp = new DataOutputStream(outs);
				// Like the binary writer, this assumes the main frame location and size are
				// non-null; a null throws and the inner catch drops it.
				doutp.writeBytes("mainLoc="+ String.valueOf(mainLogFrameLocation.getX()) +","+ String.valueOf(mainLogFrameLocation.getY()) +"\r\n");
				doutp.writeBytes("mainSize="+ String.valueOf(mainLogFrameSize.getWidth()) +","+ String.valueOf(mainLogFrameSize.getHeight()) +"\r\n");
				// The divider is an int, so it is written without a decimal part and read back
				// with Integer.valueOf, for example "divLoc=295".
				doutp.writeBytes("divLoc="+ String.valueOf(dividerLocation) +"\r\n");
				// Null is replaced in the field by the marker before writing; the reader turns a
				// (-1,-1) location back into null after its loop.
				if ( entryDlgLocation == null )
					entryDlgLocation = new Point(-1, -1);
				if ( entryDlgSize == null )
					entryDlgSize = new Dimension(-1, -1);
               doutp.writeBytes("entryLoc="+ String.valueOf(entryDlgLocation.getX()) +","+ String.valueOf(entryDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("entrySize="+ String.valueOf(entryDlgSize.getWidth()) +","+ String.valueOf(entryDlgSize.getHeight()) +"\r\n");
				if ( clockDlgLocation == null )
					clockDlgLocation = new Point(-1, -1);
				if ( clockDlgSize == null )
					clockDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("clockLoc="+ String.valueOf(clockDlgLocation.getX()) +","+ String.valueOf(clockDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("clockSize="+ String.valueOf(clockDlgSize.getWidth()) +","+ String.valueOf(clockDlgSize.getHeight()) +"\r\n");
				if ( keyerDlgLocation == null )
					keyerDlgLocation = new Point(-1, -1);
				if ( keyerDlgSize == null )
					keyerDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("keyerLoc="+ String.valueOf(keyerDlgLocation.getX()) +","+ String.valueOf(keyerDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("keyerSize="+ String.valueOf(keyerDlgSize.getWidth()) +","+ String.valueOf(keyerDlgSize.getHeight()) +"\r\n");
				if ( miniKeyerDlgLocation == null )
					miniKeyerDlgLocation = new Point(-1, -1);
				if ( miniKeyerDlgSize == null )
					miniKeyerDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("mKeyerLoc="+ String.valueOf(miniKeyerDlgLocation.getX()) +","+ String.valueOf(miniKeyerDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("mKeyerSize="+ String.valueOf(miniKeyerDlgSize.getWidth()) +","+ String.valueOf(miniKeyerDlgSize.getHeight()) +"\r\n");
				if ( profileDlgLocation == null )
					profileDlgLocation = new Point(-1, -1);
				if ( profileDlgSize == null )
					profileDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("profileLoc="+ String.valueOf(profileDlgLocation.getX()) +","+ String.valueOf(profileDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("profileSize="+ String.valueOf(profileDlgSize.getWidth()) +","+ String.valueOf(profileDlgSize.getHeight()) +"\r\n");
				if ( qrzDlgLocation == null )
					qrzDlgLocation = new Point(-1, -1);
				if ( qrzDlgSize == null )
					qrzDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("qrzLoc="+ String.valueOf(qrzDlgLocation.getX()) +","+ String.valueOf(qrzDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("qrzSize="+ String.valueOf(qrzDlgSize.getWidth()) +","+ String.valueOf(qrzDlgSize.getHeight()) +"\r\n");
				if ( fccDlgLocation == null )
					fccDlgLocation = new Point(-1, -1);
				if ( fccDlgSize == null )
					fccDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("fccLoc="+ String.valueOf(fccDlgLocation.getX()) +","+ String.valueOf(fccDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("fccSize="+ String.valueOf(fccDlgSize.getWidth()) +","+ String.valueOf(fccDlgSize.getHeight()) +"\r\n");
				if ( spotDlgLocation == null )
					spotDlgLocation = new Point(-1, -1);
				if ( spotDlgSize == null )
					spotDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("spotLoc="+ String.valueOf(spotDlgLocation.getX()) +","+ String.valueOf(spotDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("spotSize="+ String.valueOf(spotDlgSize.getWidth()) +","+ String.valueOf(spotDlgSize.getHeight()) +"\r\n");
                // The divider value is written twice after a comma, and the reader parses only the
                // first, so "spotDivLoc=100,100" sets 100.
                doutp.writeBytes("spotDivLoc="+ String.valueOf(spotDividerLocation) +","+ String.valueOf(spotDividerLocation) +"\r\n");
				if ( mapDlgLocation == null )
					mapDlgLocation = new Point(-1, -1);
				if ( mapDlgSize == null )
					mapDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("mapLoc="+ String.valueOf(mapDlgLocation.getX()) +","+ String.valueOf(mapDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("mapSize="+ String.valueOf(mapDlgSize.getWidth()) +","+ String.valueOf(mapDlgSize.getHeight()) +"\r\n");
                if ( verifyResultsDlgLocation == null )
					verifyResultsDlgLocation = new Point(-1, -1);
				if ( verifyResultsDlgSize == null )
					verifyResultsDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("verifyLoc="+ String.valueOf(verifyResultsDlgLocation.getX()) +","+ String.valueOf(verifyResultsDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("verifySize="+ String.valueOf(verifyResultsDlgSize.getWidth()) +","+ String.valueOf(verifyResultsDlgSize.getHeight()) +"\r\n");
                if ( logViewerDlgLocation == null )
					logViewerDlgLocation = new Point(-1, -1);
				if ( logViewerDlgSize == null )
					logViewerDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("logLoc="+ String.valueOf(logViewerDlgLocation.getX()) +","+ String.valueOf(logViewerDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("logSize="+ String.valueOf(logViewerDlgSize.getWidth()) +","+ String.valueOf(logViewerDlgSize.getHeight()) +"\r\n");
                 if ( qslViewerDlgLocation == null )
                    qslViewerDlgLocation = new Point(-1, -1);
                 if ( qslViewerDlgSize == null )
                    qslViewerDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("qslLoc="+ String.valueOf(qslViewerDlgLocation.getX()) +","+ String.valueOf(qslViewerDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("qslSize="+ String.valueOf(qslViewerDlgSize.getWidth()) +","+ String.valueOf(qslViewerDlgSize.getHeight()) +"\r\n");
                 // County is stored only in this text format, so its saved position survives only
                 // while jLog.po2 can be read.
                 if ( countyDlgLocation == null )
                    countyDlgLocation = new Point(-1, -1);
                 if ( countyDlgSize == null )
                    countyDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("countyLoc="+ String.valueOf(countyDlgLocation.getX()) +","+ String.valueOf(countyDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("countySize="+ String.valueOf(countyDlgSize.getWidth()) +","+ String.valueOf(countyDlgSize.getHeight()) +"\r\n");
                 if ( trackerDlgLocation == null )
                    trackerDlgLocation = new Point(-1, -1);
                 if ( trackerDlgSize == null )
                    trackerDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("trackerLoc="+ String.valueOf(trackerDlgLocation.getX()) +","+ String.valueOf(trackerDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("trackerSize="+ String.valueOf(trackerDlgSize.getWidth()) +","+ String.valueOf(trackerDlgSize.getHeight()) +"\r\n");
                 if ( memoryDlgLocation == null )
                    memoryDlgLocation = new Point(-1, -1);
                 if ( memoryDlgSize == null )
                    memoryDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("memoryLoc="+ String.valueOf(memoryDlgLocation.getX()) +","+ String.valueOf(memoryDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("memorySize="+ String.valueOf(memoryDlgSize.getWidth()) +","+ String.valueOf(memoryDlgSize.getHeight()) +"\r\n");
                 if ( radiosDlgLocation == null )
                    radiosDlgLocation = new Point(-1, -1);
                 if ( radiosDlgSize == null )
                    radiosDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("radioLoc="+ String.valueOf(radiosDlgLocation.getX()) +","+ String.valueOf(radiosDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("radioSize="+ String.valueOf(radiosDlgSize.getWidth()) +","+ String.valueOf(radiosDlgSize.getHeight()) +"\r\n");
                if ( columnsDlgLocation == null )
                   columnsDlgLocation = new Point(-1, -1);
                if ( columnsDlgSize == null )
                   columnsDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("columnsLoc="+ String.valueOf(columnsDlgLocation.getX()) +","+ String.valueOf(columnsDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("columnsSize="+ String.valueOf(columnsDlgSize.getWidth()) +","+ String.valueOf(columnsDlgSize.getHeight()) +"\r\n");
                if ( toolbarDlgLocation == null )
                   toolbarDlgLocation = new Point(-1, -1);
                if ( toolbarDlgSize == null )
                   toolbarDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("toolbarLoc="+ String.valueOf(toolbarDlgLocation.getX()) +","+ String.valueOf(toolbarDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("toolbarSize="+ String.valueOf(toolbarDlgSize.getWidth()) +","+ String.valueOf(toolbarDlgSize.getHeight()) +"\r\n");
                if ( cabrilloDetailsDlgLocation == null )
                   cabrilloDetailsDlgLocation = new Point(-1, -1);
                if ( cabrilloDetailsDlgSize == null )
                   cabrilloDetailsDlgSize = new Dimension(-1, -1);
                doutp.writeBytes("cabrilloDetailsLoc="+ String.valueOf(cabrilloDetailsDlgLocation.getX()) +","+ String.valueOf(cabrilloDetailsDlgLocation.getY()) +"\r\n");
                doutp.writeBytes("cabrilloDetailsSize="+ String.valueOf(cabrilloDetailsDlgSize.getWidth()) +","+ String.valueOf(cabrilloDetailsDlgSize.getHeight()) +"\r\n");

                // On an exception anywhere above, both flush and close are skipped and the inner
                // catch drops the error without a report.
                outs.flush();
				outs.close();
            } catch (Exception e) {}
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
	/**
	 * Parses jLog.po2 line by line into the fields. It returns true when the whole file was read,
	 * the keyer sizes adjusted and the markers cleared, and false otherwise, which tells the
	 * constructor to read the binary file instead. Each line gets a Tokenizer built with '=' and
	 * ','; the code takes its first token as the key and the following tokens as values. Values
	 * are parsed as doubles and truncated toward zero, so "spotSize=740.9,410.0" gives 740 by 410.
	 */
	static boolean readPos2File() {
		DataInput        		dinp;
		InputStream             ins;
        
		try {
			// A missing file throws here, which reaches the outer catch and returns false.
			ins = new FileInputStream(JLog.savePath + "jLog.po2");
			dinp = new DataInputStream(ins);
			// DataInputStream.readLine reads single bytes up to a line end and returns null at end
			// of file, which ends the loop; this suits the single-byte text that savePos2File
			// writes.
			String line = dinp.readLine();
            Tokenizer tok = null;
            // The first tokenizer is built before the loop and each later one right after the next
            // line is read, so tok always matches line inside the loop.
            if ( line  != null) tok = new Tokenizer(line, '=', ',');
            while ( line !=  null ) {
                // The key is compared exactly, so the case must match what savePos2File writes.
                String token = tok.getNextToken();

                try {
					// Keys not listed below are skipped silently, so entries written by other
					// versions of the file do not stop the load.
					if ( token.equals("mainLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        // Double.valueOf accepts the "120.0" form the writer produces, and
                        // intValue truncates, so "-1.0" gives -1 and the marker stays
                        // recognisable.
                        mainLogFrameLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("mainSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        mainLogFrameSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        // A zero or negative size, including the (-1,-1) marker, is replaced:
                        // "mainSize=0.0,525.0" gives 850 by 525, not 0 by 525.
                        if ( mainLogFrameSize.height <= 0 || mainLogFrameSize.width <= 0 ) 
                            mainLogFrameSize = new Dimension(850, 525);
					} else if ( token.equals("divLoc") ) {
                        String div = tok.getNextToken();

                        // Integer.valueOf rejects a decimal string such as "295.0"; that throws
                        // into the catch below and makes the whole load return false.
                        dividerLocation = Integer.valueOf(div).intValue();
					} else if ( token.equals("entryLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        entryDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("entrySize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        entryDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        // The same rule applies with 540 by 575, so a saved entry size of -1,-1
                        // never reaches the getters as a marker.
                        if ( entryDlgSize.height <= 0 || entryDlgSize.width <= 0 ) 
                            entryDlgSize = new Dimension(540, 575);
					} else if ( token.equals("clockLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        clockDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("clockSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        // The clock size has no fallback; a stored (-1,-1) becomes null after the loop.
                        clockDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
					} else if ( token.equals("keyerLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        keyerDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("keyerSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        // No fallback here; adjustSizes after the loop replaces a marker or
                        // too-small keyer size.
                        keyerDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
					} else if ( token.equals("mKeyerLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        miniKeyerDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("mKeyerSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        // As with the keyer, adjustSizes later replaces a marker or too-small
                        // value.
                        miniKeyerDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
					} else if ( token.equals("profileLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        profileDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("profileSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        profileDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( profileDlgSize.height <= 0 || profileDlgSize.width <= 0 ) 
                            profileDlgSize = new Dimension(695, 780);
					} else if ( token.equals("qrzLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        qrzDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("qrzSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        qrzDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( qrzDlgSize.height <= 0 || qrzDlgSize.width <= 0 ) 
                            qrzDlgSize = new Dimension(540, 420);
					} else if ( token.equals("fccLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        fccDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("fccSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        // No fallback. A marker size is set to null after the loop, and a zero
                        // size such as 0 by 300 is kept as read.
                        fccDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
					} else if ( token.equals("spotLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        spotDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("spotSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        spotDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( spotDlgSize.height <= 0 || spotDlgSize.width <= 0 ) 
                            spotDlgSize = new Dimension(740, 410);
					} else if ( token.equals("spotDivLoc") ) {
                        String div = tok.getNextToken();

                        // The line holds a second copy after the comma; only the first token is
                        // parsed.
                        spotDividerLocation = Integer.valueOf(div).intValue();
					} else if ( token.equals("mapLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        mapDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("mapSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        mapDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( mapDlgSize.height <= 0 || mapDlgSize.width <= 0 ) 
                            mapDlgSize = new Dimension(900, 700);
					} else if ( token.equals("verifyLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        verifyResultsDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("verifySize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        verifyResultsDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( verifyResultsDlgSize.height <= 0 || verifyResultsDlgSize.width <= 0 ) 
                            verifyResultsDlgSize = new Dimension(1300, 460);
					} else if ( token.equals("logLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        logViewerDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("logSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        logViewerDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( logViewerDlgSize.height <= 0 || logViewerDlgSize.width <= 0 ) 
                            logViewerDlgSize = new Dimension(600, 350);
					} else if ( token.equals("qslLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        qslViewerDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("qslSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        qslViewerDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( qslViewerDlgSize.height <= 0 || qslViewerDlgSize.width <= 0 ) 
                            qslViewerDlgSize = new Dimension(540, 420);
					} else if ( token.equals("countyLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        countyDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("countySize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        // No fallback, as with the fcc size; a marker becomes null after the loop.
                        countyDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
					} else if ( token.equals("trackerLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        trackerDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("trackerSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        trackerDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( trackerDlgSize.height <= 0 || trackerDlgSize.width <= 0 ) 
                            trackerDlgSize = new Dimension(640, 410);
					} else if ( token.equals("memoryLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        memoryDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("memorySize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        memoryDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( memoryDlgSize.height <= 0 || memoryDlgSize.width <= 0 ) 
                            memoryDlgSize = new Dimension(200, 350);
					} else if ( token.equals("radioLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        radiosDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("radioSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        radiosDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( radiosDlgSize.height <= 0 || radiosDlgSize.width <= 0 ) 
                            radiosDlgSize = new Dimension(635, 700);
					} else if ( token.equals("columnsLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                        columnsDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("columnsSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        columnsDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( columnsDlgSize.height <= 0 || columnsDlgSize.width <= 0 ) 
                            columnsDlgSize = new Dimension(540, 565);
					} else if ( token.equals("toolbarLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                       toolbarDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("toolbarSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        toolbarDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( toolbarDlgSize.height <= 0 || toolbarDlgSize.width <= 0 ) 
                            toolbarDlgSize = new Dimension(530, 385);
					} else if ( token.equals("cabrilloDetailsLoc") ) {
                        String locX = tok.getNextToken();
                        String locY = tok.getNextToken();

                       cabrilloDetailsDlgLocation = new Point(Double.valueOf(locX).intValue(), Double.valueOf(locY).intValue());
					} else if ( token.equals("cabrilloDetailsSize") ) {
                        String sizeW = tok.getNextToken();
                        String sizeH = tok.getNextToken();
                        
                        // The fallback matches the field's initial value, so a missing or
                        // non-positive cabrillo size gives 290 by 485 either way.
                        cabrilloDetailsDlgSize = new Dimension(Double.valueOf(sizeW).intValue(), Double.valueOf(sizeH).intValue());
                        if ( cabrilloDetailsDlgSize.height <= 0 || cabrilloDetailsDlgSize.width <= 0 ) 
                            cabrilloDetailsDlgSize = new Dimension(290, 485);
					}
				} catch (Exception ex) {
					// A parse error in a known key, such as a missing or non-numeric value, ends
					// the load: the stream is closed and false is returned. Fields set by earlier
					// lines keep their values, and the binary reader in the constructor may then
					// overwrite some of them.
					try {
                        dinp = null;
                        ins.close();
                        
						return false;
					} catch (IOException e) {
                        return false;
					}
				}
                // Reading continues until readLine returns null; keys may come in any order, and a
                // repeated key keeps its last value.
                line = dinp.readLine();
                if ( line  != null) tok = new Tokenizer(line, '=', ',');
			}
			// A failed close is ignored because the fields are already set.
			try {
				ins.close();
			} catch (IOException e) {}

            // Runs after the loop, so the keyer limits see the final values from the file. It
            // needs both keyerDlgSize and miniKeyerDlgSize to be set; if the file lacks either key
            // the call throws, the outer catch returns false, and the constructor falls back to
            // the binary file.
            adjustSizes();
            // savePos2File writes (-1,-1) for a null location or size. Turn these markers back
            // into null, as the binary reader does. Sizes with a fallback were replaced above.
            Point noPoint = new Point(-1,-1);
            Dimension noSize = new Dimension(-1, -1);
            // mainLogFrameLocation is not in this list, so a main location of -1,-1 stays a real
            // point.
            if ( noPoint.equals(entryDlgLocation) ) entryDlgLocation = null;
            if ( noPoint.equals(clockDlgLocation) ) clockDlgLocation = null;
            // Only the clock, fcc and county sizes need this step; the other sizes either have a
            // fallback above or are reset by adjustSizes.
            if ( noSize.equals(clockDlgSize) ) clockDlgSize = null;
            if ( noPoint.equals(keyerDlgLocation) ) keyerDlgLocation = null;
            if ( noPoint.equals(miniKeyerDlgLocation) ) miniKeyerDlgLocation = null;
            if ( noPoint.equals(profileDlgLocation) ) profileDlgLocation = null;
            if ( noPoint.equals(qrzDlgLocation) ) qrzDlgLocation = null;
            if ( noPoint.equals(fccDlgLocation) ) fccDlgLocation = null;
            if ( noSize.equals(fccDlgSize) ) fccDlgSize = null;
            if ( noPoint.equals(spotDlgLocation) ) spotDlgLocation = null;
            if ( noPoint.equals(mapDlgLocation) ) mapDlgLocation = null;
            if ( noPoint.equals(verifyResultsDlgLocation) ) verifyResultsDlgLocation = null;
            if ( noPoint.equals(logViewerDlgLocation) ) logViewerDlgLocation = null;
            if ( noPoint.equals(qslViewerDlgLocation) ) qslViewerDlgLocation = null;
            if ( noPoint.equals(countyDlgLocation) ) countyDlgLocation = null;
            if ( noSize.equals(countyDlgSize) ) countyDlgSize = null;
            if ( noPoint.equals(trackerDlgLocation) ) trackerDlgLocation = null;
            if ( noPoint.equals(memoryDlgLocation) ) memoryDlgLocation = null;
            if ( noPoint.equals(radiosDlgLocation) ) radiosDlgLocation = null;
            if ( noPoint.equals(columnsDlgLocation) ) columnsDlgLocation = null;
            if ( noPoint.equals(toolbarDlgLocation) ) toolbarDlgLocation = null;
            if ( noPoint.equals(cabrilloDetailsDlgLocation) ) cabrilloDetailsDlgLocation = null;

            // Reached only after every line was parsed, the sizes adjusted and the markers
            // cleared.
            return true;
		} catch (Exception ex) {
			// Covers a missing file and any exception outside the per-line catch, including one
			// thrown by adjustSizes.
			return false;
        }
    }
    
    // Reset keyer dialog sizes that were saved too small
    static void adjustSizes() {
        // A width of at most 450 or a height of at most 55 resets the mini keyer to 539 by 60. For
        // example, a saved 500 by 50 fails on height and becomes 539 by 60, and the marker -1 by
        // -1 fails on width. setSize changes the Dimension in place, so every holder of this
        // object sees the new size.
        if ( miniKeyerDlgSize.getWidth() <= 450.0 || miniKeyerDlgSize.getHeight() <= 55.0 )
            miniKeyerDlgSize.setSize(539.0, 60.0);
        // A keyer size of at most 200 wide or 500 high is reset to 236 by 583; for example, 236 by
        // 450 is too short and is reset.
        if ( keyerDlgSize.getWidth() <= 200.0 || keyerDlgSize.getHeight() <= 500.0 )
            keyerDlgSize.setSize(236.0, 583.0);
    }
 
    /**
     * Returns the stored object itself, so a caller that changes it also changes the value that
     * will be saved.
     */
    static Point getMainLogFrameLocation () {
        return mainLogFrameLocation;
    }
 
    /**
     * Null only when no file supplied it; the text reader replaces a non-positive size with 850 by
     * 525.
     */
    static Dimension getMainLogFrameSize () {
        return mainLogFrameSize;
    }
 
    /**
     * Null when no location was saved or when the marker was read back from either file; place
     * then centres the dialog.
     */
    static Point getEntryDlgLocation () {
        return entryDlgLocation;
    }
 
    static Dimension getEntryDlgSize () {
        return entryDlgSize;
    }
 
    static Point getClockDlgLocation () {
        return clockDlgLocation;
    }
 
    /**
     * May be null after a load, in which case place keeps the dialog's own size.
     */
    static Dimension getClockDlgSize () {
        return clockDlgSize;
    }
 
    static Point getKeyerDlgLocation () {
        return keyerDlgLocation;
    }
 
    /**
     * After a successful text load its width is above 200 and its height above 500, because
     * adjustSizes ran; a binary load gives no such floor.
     */
    static Dimension getKeyerDlgSize () {
        return keyerDlgSize;
    }
 
    static Point getMiniKeyerDlgLocation () {
        return miniKeyerDlgLocation;
    }
 
    /**
     * After a successful text load its width is above 450 and its height above 55; a binary load
     * applies no such floor.
     */
    static Dimension getMiniKeyerDlgSize () {
        return miniKeyerDlgSize;
    }
 
    static Point getProfileDlgLocation () {
        return profileDlgLocation;
    }
 
    static Dimension getProfileDlgSize () {
        return profileDlgSize;
    }
 
    static Point getQrzDlgLocation () {
        return qrzDlgLocation;
    }
 
    static Dimension getQrzDlgSize () {
        return qrzDlgSize;
    }
 
    static Point getFccDlgLocation () {
        return fccDlgLocation;
    }
 
    /**
     * Can be null, or a zero or odd size as read, since neither reader applies a fallback to it.
     */
    static Dimension getFccDlgSize () {
        return fccDlgSize;
    }
 
    static Point getSpotDlgLocation () {
        return spotDlgLocation;
    }
 
    static Dimension getSpotDlgSize () {
        return spotDlgSize;
    }
 
    static Point getMapDlgLocation () {
        return mapDlgLocation;
    }
 
    static Dimension getMapDlgSize () {
        return mapDlgSize;
    }

    static Point getVerifyResultsDlgLocation () {
        return verifyResultsDlgLocation;
    }
 
    static Dimension getVerifyResultsDlgSize () {
        return verifyResultsDlgSize;
    }
    
    static Point getLogViewerDlgLocation () {
        return logViewerDlgLocation;
    }
 
    static Dimension getLogViewerDlgSize () {
        return logViewerDlgSize;
    }

    static Point getQslViewerDlgLocation () {
        return qslViewerDlgLocation;
    }
 
    static Dimension getQslViewerDlgSize () {
        return qslViewerDlgSize;
    }
    
    /**
     * Set only by a text load or by the setter; the binary file never supplies it.
     */
    static Point getCountyDlgLocation () {
        return countyDlgLocation;
    }
 
    static Dimension getCountyDlgSize () {
        return countyDlgSize;
    }
    
    static Point getTrackerDlgLocation () {
        return trackerDlgLocation;
    }
 
    static Dimension getTrackerDlgSize () {
        return trackerDlgSize;
    }
    
    static Point getMemoryDlgLocation () {
        return memoryDlgLocation;
    }
 
    static Dimension getMemoryDlgSize () {
        return memoryDlgSize;
    }
    
    static Point getRadiosDlgLocation () {
        return radiosDlgLocation;
    }
 
    static Dimension getRadiosDlgSize () {
        return radiosDlgSize;
    }
    
    static Point getColumnsDlgLocation () {
        return columnsDlgLocation;
    }
 
    static Dimension getColumnsDlgSize () {
        return columnsDlgSize;
    }
    
    static Point getToolbarDlgLocation () {
        return toolbarDlgLocation;
    }
 
    static Dimension getToolbarDlgSize () {
        return toolbarDlgSize;
    }
    
    static Point getCabrilloDetailsDlgLocation () {
        return cabrilloDetailsDlgLocation;
    }
 
    /**
     * Non-null after construction unless a setter stored null, since the field starts at 290 by
     * 485.
     */
    static Dimension getCabrilloDetailsDlgSize () {
        return cabrilloDetailsDlgSize;
    }
    
    /**
     * 295 until a file or the setter changes it.
     */
    static int getDividerLocation () {
        return dividerLocation;
    }

    /**
     * 100 until a file or the setter changes it.
     */
    static int getSpotDividerLocation () {
        return spotDividerLocation;
    }
    
    /**
     * Stores the given object as the saved location. Both save methods read it without a null
     * check, so it must be set before either runs.
     */
    static void setMainLogFrameLocation (Point pt) {
        mainLogFrameLocation = pt;
    }
 
    /**
     * Like the main location, this must be non-null before saving.
     */
    static void setMainLogFrameSize (Dimension dim) {
        mainLogFrameSize = dim;
    }
 
    /**
     * A null here is allowed; it is saved as (-1,-1) and reads back as null.
     */
    static void setEntryDlgLocation (Point pt) {
        entryDlgLocation = pt;
    }
 
    static void setEntryDlgSize (Dimension dim) {
        entryDlgSize = dim;
    }
 
    static void setClockDlgLocation (Point pt) {
        clockDlgLocation = pt;
    }
 
    static void setClockDlgSize (Dimension dim) {
        clockDlgSize = dim;
    }
 
    static void setKeyerDlgLocation (Point pt) {
        keyerDlgLocation = pt;
    }
 
    static void setKeyerDlgSize (Dimension dim) {
        keyerDlgSize = dim;
    }
 
    static void setMiniKeyerDlgLocation (Point pt) {
        miniKeyerDlgLocation = pt;
    }
 
    /**
     * The stored size is saved as given; the 450 by 55 floor is applied only when the text file is
     * read back.
     */
    static void setMiniKeyerDlgSize (Dimension dim) {
        miniKeyerDlgSize = dim;
    }
 
    static void setProfileDlgLocation (Point pt) {
        profileDlgLocation = pt;
    }
 
    static void setProfileDlgSize (Dimension dim) {
        profileDlgSize = dim;
    }
 
    static void setQrzDlgLocation (Point pt) {
        qrzDlgLocation = pt;
    }
 
    static void setQrzDlgSize (Dimension dim) {
        qrzDlgSize = dim;
    }
 
    static void setFccDlgLocation (Point pt) {
        fccDlgLocation = pt;
    }
 
    /**
     * A zero size stored here is saved and read back as is, since the fcc size has no fallback.
     */
    static void setFccDlgSize (Dimension dim) {
        fccDlgSize = dim;
    }
 
    static void setSpotDlgLocation (Point pt) {
        spotDlgLocation = pt;
    }
 
    static void setSpotDlgSize (Dimension dim) {
        spotDlgSize = dim;
    }
 
    static void setMapDlgLocation (Point pt) {
        mapDlgLocation = pt;
    }
 
    static void setMapDlgSize (Dimension dim) {
        mapDlgSize = dim;
    }

    static void setVerifyResultsDlgLocation (Point pt) {
        verifyResultsDlgLocation = pt;
    }
 
    static void setVerifyResultsDlgSize (Dimension dim) {
        verifyResultsDlgSize = dim;
    }
    
    static void setLogViewerDlgLocation (Point pt) {
        logViewerDlgLocation = pt;
    }
 
    static void setLogViewerDlgSize (Dimension dim) {
        logViewerDlgSize = dim;
    }

    static void setQslViewerDlgLocation (Point pt) {
        qslViewerDlgLocation = pt;
    }
 
    static void setQslViewerDlgSize (Dimension dim) {
        qslViewerDlgSize = dim;
    }
    
    static void setCountyDlgLocation (Point pt) {
        countyDlgLocation = pt;
    }
 
    /**
     * County is kept only in the text file, so a value set here is not written to jLog.pos.
     */
    static void setCountyDlgSize (Dimension dim) {
        countyDlgSize = dim;
    }
    
    static void setTrackerDlgLocation (Point pt) {
        trackerDlgLocation = pt;
    }
 
    static void setTrackerDlgSize (Dimension dim) {
        trackerDlgSize = dim;
    }
    
    static void setMemoryDlgLocation (Point pt) {
        memoryDlgLocation = pt;
    }
 
    static void setMemoryDlgSize (Dimension dim) {
        memoryDlgSize = dim;
    }
    
    static void setRadiosDlgLocation (Point pt) {
        radiosDlgLocation = pt;
    }
 
    static void setRadiosDlgSize (Dimension dim) {
        radiosDlgSize = dim;
    }
    
    static void setColumnsDlgLocation (Point pt) {
        columnsDlgLocation = pt;
    }
 
    static void setColumnsDlgSize (Dimension dim) {
        columnsDlgSize = dim;
    }
    
    static void setToolbarDlgLocation (Point pt) {
        toolbarDlgLocation = pt;
    }
 
    static void setToolbarDlgSize (Dimension dim) {
        toolbarDlgSize = dim;
    }
    
    static void setCabrilloDetailsDlgLocation (Point pt) {
        cabrilloDetailsDlgLocation = pt;
    }
 
    /**
     * A null stored here is saved as (-1,-1) and comes back from the text file as the 290 by 485
     * fallback, not as null.
     */
    static void setCabrilloDetailsDlgSize (Dimension dim) {
        cabrilloDetailsDlgSize = dim;
    }
    
    /**
     * Written as an int to both files; the text reader parses it with Integer.valueOf.
     */
    static void setDividerLocation (int loc) {
        dividerLocation = loc;
    }

    /**
     * Saved twice on its text line, and only the first copy is read back.
     */
    static void setSpotDividerLocation (int loc) {
        spotDividerLocation = loc;
    }
}
