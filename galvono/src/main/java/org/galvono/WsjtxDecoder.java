package org.galvono;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads and builds the datagrams of WSJT-X's UDP protocol (Qt QDataStream, big-endian). Each
 * starts with the magic number 0xadbccbda, the schema and the message type (quint32 each), then
 * the Id of the WSJT-X instance and the fields of the type. A string is utf8 with a quint32 length
 * (0xffffffff for null), a QTime the ms since midnight (quint32), a bool one byte, a QColor a spec
 * byte (1 RGB, 0 invalid) and five quint16 (alpha, red, green, blue, padding).
 * The builders leave the datagram in getBuffer() and return its length.
 */
public class WsjtxDecoder
{
	static final int MAGIC = 0xadbccbda;
	static final int SCHEMA = 2;
	static final int MAX_SCHEMA = 3;
	static final int HEARTBEAT = 0, DECODE = 2, CLEAR = 3, REPLY = 4, HIGHLIGHT_CALLSIGN = 13;

	/** the Id of the WSJT-X instance heard last; messages to it carry this Id */
	String id = "WSJT-X";
	/**
	 * Every builder replaces this buffer, so a message must be sent before the next one is built.
	 */
	private byte[] outBuffer = null;

	// the fields of the last Decode
	private int time = 0, snr = 0, df = 0;
	/**
	 * Kept as raw bytes so that a Reply can send the delta time back exactly as it arrived,
	 * without converting the double.
	 */
	private byte[] dt = new byte[8];
	private String mode = "";
	private boolean lowConfidence = false;

	/**
	 * Holds the read position of the datagram being parsed, so one instance must not parse two
	 * datagrams at once.
	 */
	private ByteBuffer in;

	/**
	 * @return the Id of a Heartbeat, or null if the datagram is none
	 */
	String parseHeartbeat(byte[] buf, int len)
	{
		try
		{
			if(readHeader(buf, len) != HEARTBEAT)
				return null;
			String s = readString();
			if(s != null)
				id = s;
			return s;
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}

	/**
	 * Reads a Decode: Id, new, time, snr, delta time, delta frequency, mode, message, low
	 * confidence, off air. The fields are then given by the getters.
	 * @return the decoded message text, "" if the datagram is no Decode
	 */
	String decode(byte[] buf, int len)
	{
		// A truncated Decode returns "", but the fields read before the failure already hold the
		// new values.
		try
		{
			if(readHeader(buf, len) != DECODE)
				return "";
			String s = readString();
			// A null Id keeps the Id heard before.
			if(s != null)
				id = s;
			in.get(); // new
			time = in.getInt();
			snr = in.getInt();
			byte[] b = new byte[8];
			in.get(b);
			dt = b;
			df = in.getInt();
			String m = readString();
			mode = m == null ? "" : m;
			String message = readString();
			// The off-air flag that follows is not read.
			lowConfidence = in.get() != 0;
			return message == null ? "" : message;
		}
		catch(RuntimeException e)
		{
			return "";
		}
	}

	int getTime()
	{
		return time;
	}

	int getSnr()
	{
		return snr;
	}

	/** the delta time as the 8 bytes of the double WSJT-X sent */
	byte[] getDT()
	{
		return dt;
	}

	int getDF()
	{
		return df;
	}

	String getMode()
	{
		return mode;
	}

	/** the low-confidence flag */
	boolean getConf()
	{
		return lowConfidence;
	}

	byte[] getBuffer()
	{
		return outBuffer;
	}

	/**
	 * The Heartbeat that answers WSJT-X's: Id, maximum schema, version, revision.
	 */
	int createHeartbeat()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = startMessage(bytes, HEARTBEAT);
			out.writeInt(MAX_SCHEMA);
			writeString(out, Core.VERSION);
			writeString(out, "");
			return finish(bytes);
		}
		catch(IOException e)
		{
			return 0;
		}
	}

	/**
	 * Highlight Callsign: colours the call in WSJT-X's Band Activity window. With isRemove the
	 * colours are sent invalid, which removes the highlight.
	 */
	int createHighlightCallsign(String call, Color bg, Color fg, boolean isRemove)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = startMessage(bytes, HIGHLIGHT_CALLSIGN);
			writeString(out, call);
			writeColor(out, isRemove ? null : bg);
			writeColor(out, isRemove ? null : fg);
			out.writeBoolean(false); // all lines with the call, not only the last
			return finish(bytes);
		}
		catch(IOException e)
		{
			return 0;
		}
	}

	/**
	 * Clear: 0 Band Activity, 1 Rx Frequency, 2 both windows.
	 */
	int createClear(int window)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = startMessage(bytes, CLEAR);
			// Only the low 8 bits of window are written.
			out.writeByte(window);
			return finish(bytes);
		}
		catch(IOException e)
		{
			return 0;
		}
	}

	/**
	 * Reply: makes WSJT-X act as on a double-click of the decode with these fields (time, snr,
	 * delta time, delta frequency, mode, message, low confidence) and keyboard modifiers.
	 */
	int createReply(int time, int snr, byte[] dt, int df, String mode, String message, boolean lowConfidence, int modifiers)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = startMessage(bytes, REPLY);
			out.writeInt(time);
			out.writeInt(snr);
			// dt must hold at least 8 bytes.
			out.write(dt, 0, 8);
			out.writeInt(df);
			writeString(out, mode);
			writeString(out, message);
			out.writeBoolean(lowConfidence);
			// Only the low 8 bits of modifiers are written.
			out.writeByte(modifiers);
			return finish(bytes);
		}
		catch(IOException e)
		{
			return 0;
		}
	}

	/**
	 * @return the message type, -1 if the magic number is wrong
	 */
	private int readHeader(byte[] buf, int len)
	{
		in = ByteBuffer.wrap(buf, 0, len);
		// The buffer is wrapped to the received length only, so bytes beyond it left over from an
		// earlier datagram are never read.
		if(in.getInt() != MAGIC)
			return -1;
		in.getInt(); // schema
		return in.getInt();
	}

	private String readString()
	{
		// -1 is the 0xffffffff null marker. Any other negative length throws
		// NegativeArraySizeException, and a length past the end throws BufferUnderflowException;
		// the callers catch both.
		int n = in.getInt();
		if(n == -1)
			return null;
		byte[] b = new byte[n];
		in.get(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	private DataOutputStream startMessage(ByteArrayOutputStream bytes, int type) throws IOException
	{
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(MAGIC);
		out.writeInt(SCHEMA);
		out.writeInt(type);
		writeString(out, id);
		return out;
	}

	private int finish(ByteArrayOutputStream bytes)
	{
		outBuffer = bytes.toByteArray();
		return outBuffer.length;
	}

	private static void writeString(DataOutputStream out, String s) throws IOException
	{
		if(s == null)
		{
			out.writeInt(-1);
			return;
		}
		// The length written is the UTF-8 byte count, not the character count. For example, "é"
		// gives 2.
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	/** null writes an invalid colour */
	private static void writeColor(DataOutputStream out, Color c) throws IOException
	{
		if(c == null)
		{
			out.writeByte(0);
			out.writeShort(0xffff);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(0);
		}
		else
		{
			out.writeByte(1);
			// Scales an 8-bit component to 16 bits: 255 gives 0xffff and 128 gives 0x8080.
			out.writeShort(c.getAlpha() * 0x101);
			out.writeShort(c.getRed() * 0x101);
			out.writeShort(c.getGreen() * 0x101);
			out.writeShort(c.getBlue() * 0x101);
		}
		out.writeShort(0); // padding
	}
}
