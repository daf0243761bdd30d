package org.galvono;

/**
 * <P>
 * This class implements what is known as a circular
 * or ring buffer of integers.
 * <P>
 * It has a maximum size (specified
 * by the MAX_SIZE final integer). It has a "base" index
 * that points to the first element of a contiguous sequence,
 * and a "size" that indicates how many elements are in
 * the sequence. This will wrap.
 * <P>The class uses an array of integers rather than a
 * collection. The <code>synchronized</code> method modifier
 * is used on <code>get()</code> and <code>put()</code> so that
 * multiple reads and writes won't overlap.
 * </P>
 */
public class CircularBuffer
{
	/**
	 * Fixed capacity of 2048 values; put blocks once this many are unread.
	 */
	private final static int MAX_SIZE = 2048;

	CircularBuffer ()
	{ /* Nothing to be done: base and size will be 0 until first put. */ }

	/** Waits up to two seconds for a value; throws if the buffer is still empty afterwards. */
	public synchronized int get () throws InterruptedException
	{
		// Re-tests after each wait, since a wakeup may come from a timeout or from another
		// consumer taking the value first.
		while (true)
		{
			if (!bufferIsEmpty ())
			{
				// Wakes a producer that may be blocked on a full buffer, since a slot is about to
				// free up.
				notify ();
				return getValueFromBuffer ();
			}
			// After a two-second wait with still no data, get gives up by throwing instead of
			// blocking forever.
			wait (2000);
			if (bufferIsEmpty ())
				throw new InterruptedException ();
		}
	}

	public synchronized void put (int value) throws InterruptedException
	{
		while (bufferIsFull ())
			wait ();
		notify ();
		putValueIntoBuffer (value);
	} 

	private int base = 0;
	private int [] circBuffer = new int [MAX_SIZE];
	private int size = 0;

	public boolean bufferIsEmpty ()
	{
		if (size == 0) return true;
		return false;
	}

	private boolean bufferIsFull ()
	{
		if (size == MAX_SIZE) return true;
		return false;
	}

	private int getValueFromBuffer ()
	{
		int index = base;
		// Advances the read position with wraparound, e.g. base 2047 becomes 0.
		base = (base + 1) % MAX_SIZE;
		size--;
		return (circBuffer [index]);
	}

	private void putValueIntoBuffer (int value)
	{
		// The write slot sits size places past base, wrapping; with base 2040 and size 10 it is 2.
		int index = (base+size) % MAX_SIZE;
		circBuffer [index] = value;
		size++;
	} 

}
