/*
 * Starts the program on the Swing event thread and checks what a start leaves behind. The shown
 * frame must be the one held in the static MainLogFrame.mainLogFrame, the country database must be
 * loaded, and the bounds set before saveAndClose must come back at the next start.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class StartTest
{
	static MainLogFrame startFrame() throws Exception
	{
		// A one-element array lets the lambda hand the frame out, and invokeAndWait returns only
		// after the lambda ran, so frame[0] is set when it is read.
		final MainLogFrame[] frame = new MainLogFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = JLog.start());
		return frame[0];
	}

	@Test
	public void startOpensFrameWithCountryDatabase() throws Exception
	{
		MainLogFrame frame = startFrame();
		assertSame(frame, MainLogFrame.mainLogFrame);
		assertTrue(frame.isShowing());
		Country db = MainLogFrame.countryDb;
		assertEquals("Germany", db.getCountry(db.getIndex("DL1ABC", "2024-01-01")));
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	@Test
	public void windowPositionComesBackAtNextStart() throws Exception
	{
		MainLogFrame frame = startFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.setLocation(123, 45);
			frame.setSize(700, 400);
			frame.saveAndClose();
		});
		MainLogFrame next = startFrame();
		assertEquals(new Point(123, 45), next.getLocation());
		assertEquals(new Dimension(700, 400), next.getSize());
		SwingUtilities.invokeAndWait(() -> next.saveAndClose());
	}
}
