package org.galvono;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.galvono.common.Tokenizer;

/**
 * Class to read a lookup table-file with country information
 */
public class Country
{
	private CountryDb[] db;
	private Hashtable<String, Integer> ht;
	private int entries;
	private String lastVal;

	private class CountryDb
	{
		String prefix;
		String main;
		String name;
		String cqZone;
		String ituZone;
		String continent;
		String pos1;
		String pos2;
		String pos3;
		boolean deleted;
		int startValid;
		int endValid;
	}

	/**
	 * Create lookup table for country information
	 * @param filename Filename of country-file
	 * @param size Maximum number of records to read in
	 * @param newFormat true if the file uses the tokenized format with validity dates
	 */
	public Country(String filename, int size, boolean newFormat)
	{
		db = new CountryDb[size];
		ht = new Hashtable<String, Integer>(size, (float)0.98);
		entries = 0;
		lastVal = "?";
		readFile(filename, newFormat);
	}

	/**
	 * Compares the start of call with entry; result 0 means call begins with entry. Trailing '?'
	 * wildcards apply only when call and entry have the same length, e.g. "DL1???" matches any
	 * six-character call starting "DL1".
	 */
	private int callCompare(String call, String entry)
	{
		String str;
		int len;

		len = entry.length();
		if(len > call.length())
			len = call.length();
		// Always true since len was clipped to call.length(), so str is the first len characters
		// of call.
		if(call.length() >= len)
			str = call.substring(0, len);
		else
			str = call.substring(0, len - 1);
		
		// trailing '?' in an entry act as wildcards when the lengths match
		if(entry.endsWith("?") && (call.length() == entry.length()))
		{

			if(entry.endsWith("???"))
			{
				if(len > 3)
				{
					entry = entry.substring(0, len - 3);
					str = str.substring(0, len - 3);
				}
			}
			else if(entry.endsWith("??"))
			{
				if(len > 2)
				{
					entry = entry.substring(0, len - 2);
					str = str.substring(0, len - 2);
				}
			}
			else if(entry.endsWith("?"))
			{
				if(len > 1)
				{
					entry = entry.substring(0, len - 1);
					str = str.substring(0, len - 1);					
				}
			}
		}
		return str.compareTo(entry);
	}

	/**
	 * Convert a given logtime into an int. This representation is used in the country
	 * database to make comparisons easier
	 * @param date Date
	 * @return Converted date
	 */
	public int convLogDate(String date)
	{
		int dt = -1;

		if(date.length() == 10)
		{
			if(date.charAt(2) == '.')
				dt = (date.charAt(6) - '0') * 10000000 + (date.charAt(7) - '0') * 1000000 +
				 (date.charAt(8) - '0') * 100000 + (date.charAt(9) - '0') * 10000 +
				 (date.charAt(3) - '0') * 1000 + (date.charAt(4)- '0') * 100 + (date.charAt(0) - '0') * 10 +
				 (date.charAt(1) - '0');

			else if(date.charAt(2) == '/')
				dt = (date.charAt(6) - '0') * 10000000 + (date.charAt(7) - '0') * 1000000 +
				 (date.charAt(8) - '0') * 100000 + (date.charAt(9) - '0') * 10000 +
				 (date.charAt(0) - '0') * 1000 + (date.charAt(1) - '0') * 100 + (date.charAt(3) - '0') * 10 +
				 (date.charAt(4) - '0');
		
			else if(date.charAt(4) == '-')
				dt = (date.charAt(0) - '0') * 10000000 + (date.charAt(1) - '0') * 1000000 +
				 (date.charAt(2) - '0') * 100000 + (date.charAt(3) - '0') * 10000 +
				 (date.charAt(5) - '0') * 1000 + (date.charAt(6) - '0') * 100 + (date.charAt(8) - '0') * 10 +
				 (date.charAt(9) - '0');
		}
		else if((date.length() == 8) && ((date.charAt(2) == '-') || (date.charAt(2) == '.')))
		{
			// Two-digit years 20..99 map to 19xx, 00..19 to 20xx, e.g. "24.12.03" gives 20031224.
			dt = (date.charAt(6) - '0') * 10 + (date.charAt(7) - '0');
			if(dt >= 20)
				dt = (dt + 1900) * 10000;
			else
				dt = (dt + 2000) * 10000;
			if(date.charAt(2) == '-')
				dt += (date.charAt(0) - '0') * 1000 + (date.charAt(1) - '0') * 100 +
					(date.charAt(3) - '0') * 10 + (date.charAt(4) - '0');
			else if(date.charAt(2) == '.')
				dt += (date.charAt(3) - '0') * 1000 + (date.charAt(4) - '0') * 100 +
					(date.charAt(0) - '0') * 10 + (date.charAt(1) - '0');
		}
		else if(date.length() == 8)
		{
			dt = (date.charAt(0) - '0') * 10000000 + (date.charAt(1) - '0') * 1000000 +
				 (date.charAt(2) - '0') * 100000 + (date.charAt(3) - '0') * 10000 +
				 (date.charAt(4) - '0') * 1000 + (date.charAt(5) - '0') * 100 + (date.charAt(6) - '0') * 10 +
				 (date.charAt(7) - '0');
		}
				
		return dt;
	}

	/**
	 * Database dates must be yyyymmdd; a shorter or empty field means open-ended, so start becomes
	 * 0 and end becomes Integer.MAX_VALUE. Non-numeric text of eight or more characters throws
	 * NumberFormatException.
	 */
	private int convDbDate(String date, boolean isStart)
	{
		if(date.length() >= 8)
			return (new Integer(date)).intValue();
		else
		{
			if(isStart)
				return 0;
			else
				return Integer.MAX_VALUE;
		}
	}
	
	/**
	 * Returns the first record whose prefix starts the call and whose validity range contains the
	 * log date; if none match, the last record, and an empty call also yields the last record.
	 */
	int getIndex(String call, String date)
	{
		String callsign = call;
		int i, len;
		Integer ii;

		len = call.length();
		if(len == 0)
			return entries - 1;

		// check if we have a call with a suffix after '/'; unless the suffix
		// is a number or a portable/maritime marker, use it as prefix
		for(i = len - 1; i > 1; i--)
		{
			if(call.charAt(i) == '/')
			{
				// Only a '/' in the back half with at least two characters after it counts as a
				// suffix, so "W1AW/P" keeps W1AW as the lookup call.
				if(((len - i) > 2) && (i >= (len / 2)))
				{
					String suffix = call.substring(i + 1, len);
					int dummy = -1;
					try
					{
						dummy = Integer.parseInt(suffix);
					}
					catch(Exception e)
					{
					}
					if((dummy <= 0) && (!suffix.equals("MM") && !suffix.equals("QRP") &&
									    !suffix.equals("AM")) && 
					    ((!suffix.startsWith("P")) || (suffix.length() != 2) ||
					     (suffix.charAt(1) < '0') ||
					     (suffix.charAt(1) > '9')))
					{
						// The rewritten call puts the suffix first so it is matched as the prefix.
						callsign = suffix + "/" + call.substring(0, i); 
					}
				}
				break;
			}
		}

		// try to further optimize the lookup by searching not from the beginning
		// of the country database but by using the first character of the
		// callsign to use the hashtable
		ii = ht.get(callsign.substring(0, 1));
		if(ii != null)
			i = ii.intValue() - 1;
		else
			i = 0;
		int res;
		for(; i < entries; i++)
		{
			res = callCompare(callsign, db[i].prefix);
			if(res == 0)
			{
				// check also if current record is outdated, we have to convert
				// first the date from the log to make it comparable to the
				// start/end date of the country db
				int dt = convLogDate(date);
				// A date that convLogDate cannot parse never matches, so such calls fall through
				// to the last record.
				if(dt >= 0)
				{
					// Records with an empty prefix never match, such as the placeholder written
					// when the file cannot be read.
					if(db[i].prefix.length() > 0)
					{
						if((dt >= db[i].startValid) && 
						   (dt <= db[i].endValid))
						{
							return i;
						}
					}
				}
			}
		}
		
		// The loop ends with i == entries, so this is the last record.
		return i - 1;
	}

	/**
	 * Get name of country
	 * @param ix Index of record (found with getIndex())
	 * @return Name of country
	 */
	public String getCountry(int ix)
	{
		return db[ix].name;
	}

	/**
	 * Get used call as prefix
	 * @param ix Index of record (found with getIndex())
	 * @return Used prefix
	 */
	public String getPrefix(int ix)
	{
		return db[ix].prefix;
	}

	/**
	 * Get prefix of dxcc entity
	 * @param ix Index of record (found with getIndex())
	 * @return Main prefix
	 */
	public String getMainPrefix(int ix)
	{
		return db[ix].main;
	}

	/**
	 * Get number of entries in the lookup table
	 * @return Number of entries
	 */
	public int getCount()
	{
		return entries;
	}

	/**
	 * Reads at most db.length lines; on success entries is the number read. On any failure db[0]
	 * becomes a "Database not available" record and entries is 1.
	 */
	private void readFile(String filename, boolean newFormat)
	{
		InputStream ins = null;

		try
		{
			if(filename != null)
			{
				ins = new FileInputStream(filename);
				BufferedInputStream bin = new BufferedInputStream(ins, 2048);
				DataInput dinp = new DataInputStream(bin);
				int i;
				String buf;
				lastVal = "?";
				for(i = 0; i < db.length; i++)
				{
					buf = dinp.readLine();
					if(buf == null)
						break;
					db[i] = new CountryDb();
					
					// the new format includes start/end date for a valid prefix,
					// used to distinguish between prefixes which were used in the
					// past but not anymore
					if(newFormat)
					{
						Tokenizer tok = new Tokenizer(buf, ';', '\t');
						db[i].prefix = tok.getNextToken();
						db[i].main = tok.getNextToken();
						db[i].name = tok.getNextToken();
						db[i].cqZone = tok.getNextToken();
						db[i].ituZone = tok.getNextToken();
						db[i].continent = tok.getNextToken();
						db[i].pos1 = tok.getNextToken();
						db[i].pos2 = tok.getNextToken();
						// This field is read and ignored, so pos3 is never set in this format.
						tok.getNextToken();
						String str = tok.getNextToken();
						// A 'D' marks a deleted entity; the name gets " (D)" so callers can tell
						// it apart.
						if(str.equals("D"))
						{
							db[i].deleted = true;
							db[i].name = db[i].name.concat(" (D)");
						}
						else
							db[i].deleted = false;
						db[i].startValid = convDbDate(tok.getNextToken(), true);
						db[i].endValid = convDbDate(tok.getNextToken(), false);
					}
					else
					{
						// old fixed-column format; fields missing there get
						// default values
						String str = new String(buf.substring(0, 12).trim());
						db[i].prefix = str;
						db[i].main = new String(buf.substring(12, 20).trim());
						db[i].name = new String(buf.substring(20, 44).trim());
						// Deleted rows use a different layout: the zone column holds the CQ zone,
						// and the dates are taken from columns 68-85.
						if(buf.substring(58, 65).equals("DELETED"))
						{
							db[i].deleted = true;
							db[i].name = db[i].name + " (D)";
							db[i].startValid = convDbDate(buf.substring(68, 76).trim(), true);
							db[i].endValid = convDbDate(buf.substring(77, 85).trim(), false);
							db[i].cqZone = buf.substring(44, 58).trim();
							db[i].ituZone = "";
							db[i].continent = "";
						}
						else
						{
							db[i].deleted = false;
							db[i].ituZone = buf.substring(44, 58).trim();
							db[i].cqZone = buf.substring(58, 69).trim();
							db[i].continent = buf.substring(72, 75).trim();
							db[i].startValid = 0;
							db[i].endValid = Integer.MAX_VALUE;
						}
					}
					String st;
					if(db[i].prefix.length() > 1)
						st = db[i].prefix.substring(0, 1);
					else
						st = db[i].prefix;

					// if the prefix starts with a different letter, store it in
					// the hashtable
					if(!st.equals(lastVal))
					{
						lastVal = st;

						// Stored as i + 1; getIndex subtracts 1 again.
						Integer ii = new Integer(i + 1);
						ht.put(st, ii);
					}
				}
				bin.close();
				ins.close();
				entries = i;
				return;
			}
		}
		catch(FileNotFoundException ex)
		{
			System.out.println("country-file not found, filename=" + filename);
		}
		catch(Exception ex)
		{
			try
			{
				if(ins != null)
					ins.close();
			}
			catch(IOException e)
			{
			}
			System.out.println("country-file not accessible");
		}
		// The placeholder keeps index 0 usable so getters do not fail when the file is missing.
		db[0] = new CountryDb();
		db[0].prefix = "";
		db[0].main = "";
		db[0].name = "Database not available";
		db[0].deleted = false;
		db[0].cqZone = "";
		db[0].ituZone = "";
		db[0].continent = "";
		db[0].pos1 = "";
		db[0].pos2 = "";
		entries = 1;
	}

	/**
	 * Find index of a specific country or dxcc entity
	 * @param country Name of country or dxcc entity
	 * @return Index of first found matching record or -1 if not found
	 */
	public int getCountryIndex(String country)
	{
		// Starts at 1, so record 0 is never returned.
		for(int i = 1; i < entries; i++)
		{
			if(db[i].name.equals(country))
				return i;
		}
		return -1;
	}

	/**
	 * Get continent associated with a prefix
	 * @param ix Index of record (found with getIndex())
	 * @return Found continent
	 */
	public String getContinent(int ix)
	{
		String c = db[ix].continent;

		// "?" in the file means unknown and is returned as an empty string; the same applies to
		// the zone getters.
		if(c.equals("?"))
			c = "";
		return c;
	}

	/**
	 * Get CQ-zone associated with a prefix
	 * @param ix Index of record (found with getIndex())
	 * @return Found zone
	 */
	public String getCqZone(int ix)
	{
		String z = db[ix].cqZone;

		if(z.equals("?"))
			z = "";
		return z;
	}

	/**
	 * Get ITU-zone associated with a prefix
	 * @param ix Index of record (found with getIndex())
	 * @return Found zone
	 */
	public String getItuZone(int ix)
	{
		String z = db[ix].ituZone;

		if(z.equals("?"))
			z = "";
		return z;
	}

	public String getName(int ix)
	{
		return db[ix].name;
	}

	public String getPos1(int ix)
	{
		return db[ix].pos1;
	}

	public String getPos2(int ix)
	{
		return db[ix].pos2;
	}

	public String getPos3(int ix)
	{
		return db[ix].pos3;
	}

	public boolean getDeletedStatus(int ix)
	{
		return db[ix].deleted;
	}

	public String getValidStart(int ix)
	{
		return (new Integer(db[ix].startValid)).toString();
	}
	
	public String getValidEnd(int ix)
	{
		return (new Integer(db[ix].endValid)).toString();
	}		

	public int getValidStartRaw(int ix)
	{
		return db[ix].startValid;
	}
	
	public int getValidEndRaw(int ix)
	{
		return db[ix].endValid;
	}
}
