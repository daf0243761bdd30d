package org.galvono;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The band map of the DX cluster window: a frequency scale in kHz along the bottom, and the
 * spotted calls above it at their frequencies, stacked where they would overlap.
 */
public class CallsignPainter extends JPanel
{
	static final long serialVersionUID = 1L;
	/** where the scale starts: the dialog takes 25+6 pixels off a click's x */
	static final int LEFT = 31;
	/**
	 * The margin kept free right of the scale.
	 */
	static final int RIGHT = 31;
	/** the most calls kept; beyond it the oldest goes */
	static final int MAX_CALLS = 500;

	/** the number of calls entered; 0 clears them */
	int entries = 0;
	/** the length of the scale in pixels */
	int highestValue = 700 - LEFT - RIGHT;

	private String[] calls = new String[MAX_CALLS];
	private int[] freqs = new int[MAX_CALLS];
	/** the row of labels above the scale each call goes in, worked out by redraw */
	private int[] labelRows = new int[MAX_CALLS];
	private int low = 14000, high = 14350, interval = 25;
	private int fontSize = 12;

	public CallsignPainter()
	{
		setLayout(null);
		setPreferredSize(new Dimension(700, 210));
	}

	/**
	 * Sets the scale.
	 * @param lowKHz its start
	 * @param highKHz its end
	 * @param intervalKHz the distance between its marks
	 * @param size the font size of the texts
	 */
	void setRange(int lowKHz, int highKHz, int intervalKHz, int size)
	{
		low = lowKHz;
		high = highKHz;
		interval = intervalKHz;
		fontSize = size;
		redraw();
	}

	/**
	 * Adds a spotted call at its frequency; a call already there moves to the new frequency.
	 * @param status the call's status ("?" when not known), not drawn
	 */
	void enterCallsign(String call, int freqKHz, String status)
	{
		int i = 0;
		while(i < entries && !calls[i].equals(call))
			i++;
		// Reached only for a new call when all MAX_CALLS slots are full. The oldest, at index 0,
		// is dropped by shifting, and the new call goes in the last slot while entries stays at
		// MAX_CALLS. labelRows is not shifted; redraw below works it out again.
		if(i == MAX_CALLS)
		{
			System.arraycopy(calls, 1, calls, 0, MAX_CALLS - 1);
			System.arraycopy(freqs, 1, freqs, 0, MAX_CALLS - 1);
			i = MAX_CALLS - 1;
		}
		calls[i] = call;
		freqs[i] = freqKHz;
		if(i == entries)
			entries++;
		redraw();
	}

	/** the x of a frequency on the scale */
	private int xOf(int freqKHz)
	{
		// Multiplied as long so large spans cannot overflow. With 14000 to 14350 and a 638 pixel
		// scale, 14175 kHz gives 31 + 175*638/350 = 350.
		return LEFT + (int)((long)(freqKHz - low) * highestValue / (high - low));
	}

	/**
	 * Works out the scale's length from the width, and the label row of each call in range: the
	 * lowest row where its text does not run into a call placed before it.
	 */
	void redraw()
	{
		int width = getWidth() > 0 ? getWidth() : getPreferredSize().width;
		// Before layout the width is 0, so the preferred width stands in; the minimum of 1 keeps
		// the scale from going empty or negative.
		highestValue = Math.max(1, width - LEFT - RIGHT);
		// An empty or reversed range would divide by zero in xOf.
		if(high <= low)
			return;
		FontMetrics fm = getFontMetrics(getFont().deriveFont(Font.PLAIN, fontSize));
		int[] order = new int[entries];
		int n = 0;
		for(int i = 0; i < entries; i++)
		{
			// Calls outside the range keep -1, and paintComponent skips them.
			labelRows[i] = -1;
			if(freqs[i] >= low && freqs[i] <= high)
				order[n++] = i;
		}
		// from the lowest frequency up, so each row fills left to right
		for(int a = 1; a < n; a++)
			for(int b = a; b > 0 && freqs[order[b]] < freqs[order[b - 1]]; b--)
			{
				int t = order[b];
				order[b] = order[b - 1];
				order[b - 1] = t;
			}
		// n + 1 rows are always enough, since each call opens at most one new row. MIN_VALUE marks
		// a row that is still empty.
		int[] rowEnd = new int[n + 1];
		java.util.Arrays.fill(rowEnd, Integer.MIN_VALUE);
		for(int k = 0; k < n; k++)
		{
			int i = order[k];
			int x = xOf(freqs[i]);
			int row = 0;
			// A row is free once its last label, plus its gap, ends at or before x.
			while(rowEnd[row] > x)
				row++;
			labelRows[i] = row;
			rowEnd[row] = x + fm.stringWidth(calls[i]) + 6;
		}
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// A width change since the last layout moves every x, so the label rows are worked out
		// again.
		if(getWidth() - LEFT - RIGHT != highestValue)
			redraw();
		if(high <= low)
			return;
		g.setFont(getFont().deriveFont(Font.PLAIN, fontSize));
		FontMetrics fm = g.getFontMetrics();
		int lineHeight = fm.getHeight();
		int axisY = getHeight() - lineHeight - 8;
		g.setColor(getForeground());
		g.drawLine(LEFT, axisY, LEFT + highestValue, axisY);
		if(interval > 0)
		{
			int lastLabelEnd = Integer.MIN_VALUE;
			// The first mark is the first multiple of interval at or above low; with low 14010 and
			// interval 25 it is 14025.
			for(int f = low - low % interval + (low % interval == 0 ? 0 : interval); f <= high; f += interval)
			{
				int x = xOf(f);
				g.drawLine(x, axisY, x, axisY + 4);
				String text = String.valueOf(f);
				int w = fm.stringWidth(text);
				// A mark whose label would run into the previous one gets only its tick.
				if(x - w / 2 > lastLabelEnd)
				{
					g.drawString(text, x - w / 2, axisY + 4 + fm.getAscent());
					lastLabelEnd = x + w / 2 + 4;
				}
			}
		}
		for(int i = 0; i < entries; i++)
		{
			if(labelRows[i] < 0)
				continue;
			int x = xOf(freqs[i]);
			// Label rows stack upward from the scale, one line height each.
			int y = axisY - 4 - labelRows[i] * lineHeight;
			g.drawLine(x, axisY, x, y);
			g.drawString(calls[i], x + 2, y - fm.getDescent());
		}
	}
}
