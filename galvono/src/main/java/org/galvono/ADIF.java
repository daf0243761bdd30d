package org.galvono;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The DXCC entity table of the ADIF standard, read from dxcc.dat in the conf folder. One entity a
 * line: code;name;prefixes;continent;cqZone;ituZone;deleted, the prefixes separated by blanks with
 * the main prefix first, the zones as text ("14", or "3/4" when the entity spans several), the
 * deleted flag "D" for a deleted entity. Lines starting with '#' are skipped. Entities are looked up
 * by their DXCC code; an unknown code gives "" and an unknown entity the code 0 (no DXCC entity).
 */
public class ADIF
{
	/**
	 * Dxcc.dat is read through Util.readConfLines; the error message names it with JLog.confPath
	 * in front.
	 */
	static final String FILE_NAME = "dxcc.dat";

	static boolean isFileRead = false;

	/** entity names in the order of the file */
	static String[] country = new String[0];
	private static int[] code = new int[0];
	private static String[][] prefixes = new String[0][];
	private static String[] continent = new String[0];
	private static String[] cqZone = new String[0];
	private static String[] ituZone = new String[0];
	private static boolean[] deleted = new boolean[0];
	/** row of each DXCC code, -1 where there is none */
	private static int[] rowOfCode = new int[0];

	/**
	 * Loads the table; isFileRead is set when that succeeded.
	 */
	static void readADIF_File()
	{
		ArrayList<String[]> lines = new ArrayList<String[]>();
		try
		{
			for(String line : Util.readConfLines(FILE_NAME))
			{
				// The limit -1 keeps trailing empty fields, so a line whose deleted flag is empty
				// still splits into seven fields. A line with fewer fields is dropped without a
				// message.
				String[] f = line.split(";", -1);
				if(f.length >= 7)
					lines.add(f);
			}
		}
		catch(IOException e)
		{
			System.err.println("ADIF: " + JLog.confPath + FILE_NAME + ": " + e.getLocalizedMessage());
			return;
		}
		int n = lines.size();
		String[] names = new String[n];
		int[] codes = new int[n];
		String[][] pfx = new String[n][];
		String[] cont = new String[n];
		String[] cq = new String[n];
		String[] itu = new String[n];
		boolean[] del = new boolean[n];
		int max = 0;
		for(int i = 0; i < n; i++)
		{
			String[] f = lines.get(i);
			// Each code must be a whole number of zero or more, because it also indexes rows
			// below. Text that is not a number throws NumberFormatException out of this method
			// before any table is replaced.
			codes[i] = Integer.parseInt(f[0].trim());
			names[i] = f[1].trim();
			// Prefixes are upper-cased because getIndexWithLookup upper-cases the call before
			// comparing. An empty prefix field splits into one empty prefix, so index 0 always
			// exists for getPrefix.
			pfx[i] = f[2].trim().toUpperCase().split("\\s+");
			cont[i] = f[3].trim();
			cq[i] = f[4].trim();
			itu[i] = f[5].trim();
			del[i] = f[6].trim().equalsIgnoreCase("D");
			max = Math.max(max, codes[i]);
		}
		// The array is sized by the highest code: codes up to 522 give 523 slots, and the unused
		// ones stay -1.
		int[] rows = new int[max + 1];
		Arrays.fill(rows, -1);
		for(int i = 0; i < n; i++)
			rows[codes[i]] = i;
		// The fields are replaced only after the whole file has parsed, so a failed read keeps the
		// previous table and isFileRead as they were.
		country = names;
		code = codes;
		prefixes = pfx;
		continent = cont;
		cqZone = cq;
		ituZone = itu;
		deleted = del;
		rowOfCode = rows;
		isFileRead = true;
	}

	private static int row(int dxcc)
	{
		// Negative codes and codes above the highest map to -1, so the getters return "" instead
		// of throwing.
		if(dxcc < 0 || dxcc >= rowOfCode.length)
			return -1;
		return rowOfCode[dxcc];
	}

	/**
	 * The DXCC code of an entity name, ignoring case. A name ending in " (D)", as the country
	 * database marks deleted entities, is looked up among the deleted entities.
	 * @return the code, 0 when the name is unknown
	 */
	static int getIndex(String countryName)
	{
		if(countryName == null)
			return 0;
		String name = countryName.trim();
		boolean isDeleted = name.endsWith(" (D)");
		if(isDeleted)
			name = name.substring(0, name.length() - 4).trim();
		// Found keeps the first name match whose deleted flag differs. It is used only when no
		// match has the same flag.
		int found = 0;
		for(int i = 0; i < country.length; i++)
		{
			if(country[i].equalsIgnoreCase(name))
			{
				if(deleted[i] == isDeleted)
					return code[i];
				if(found == 0)
					found = code[i];
			}
		}
		return found;
	}

	/**
	 * The DXCC code of an entity name as getIndex gives it. When the name is not in the table, the
	 * call is looked up instead: the entity whose prefix is the longest start of the call (the part
	 * before a '/'). The table holds no dates, so the date is not used.
	 * @param isDeletedIncluded whether the call lookup may give a deleted entity
	 * @return the code, 0 when neither the name nor the call is known
	 */
	static int getIndexWithLookup(String countryName, boolean isDeletedIncluded, String call, String date)
	{
		int ix = getIndex(countryName);
		if(ix > 0 || call == null)
			return ix;
		String str = call.trim().toUpperCase();
		// Only a '/' after the first character cuts the call, so "AB/CD" is looked up as "AB". A
		// call that starts with '/' stays whole.
		if(str.indexOf('/') > 0)
			str = str.substring(0, str.indexOf('/'));
		int best = 0, bestLength = 0;
		for(int i = 0; i < prefixes.length; i++)
		{
			if(deleted[i] && !isDeletedIncluded)
				continue;
			for(String p : prefixes[i])
			{
				// Only a strictly longer prefix replaces the match, so among prefixes of equal
				// length the earliest row wins. An empty prefix never matches, because bestLength
				// starts at 0.
				if(p.length() > bestLength && str.startsWith(p))
				{
					best = code[i];
					bestLength = p.length();
				}
			}
		}
		return best;
	}

	/**
	 * @return the entity name, "" for an unknown code
	 */
	static String getCountry(int dxcc)
	{
		int r = row(dxcc);
		return r < 0 ? "" : country[r];
	}

	/**
	 * @return the main prefix of the entity, with a leading '*' when the entity is deleted; ""
	 *         for an unknown code
	 */
	static String getPrefix(int dxcc)
	{
		int r = row(dxcc);
		if(r < 0)
			return "";
		return (deleted[r] ? "*" : "") + prefixes[r][0];
	}

	/**
	 * @return the two-letter continent, "" for an unknown code
	 */
	static String getContinent(int dxcc)
	{
		int r = row(dxcc);
		return r < 0 ? "" : continent[r];
	}

	/**
	 * @return the CQ zone(s), e.g. "14" or "3/4"; "" for an unknown code
	 */
	static String getCqZone(int dxcc)
	{
		int r = row(dxcc);
		return r < 0 ? "" : cqZone[r];
	}

	/**
	 * @return the ITU zone(s), e.g. "28" or "2/3"; "" for an unknown code
	 */
	static String getItuZone(int dxcc)
	{
		int r = row(dxcc);
		return r < 0 ? "" : ituZone[r];
	}

	/**
	 * @return the highest DXCC code in the table
	 */
	static int getMaxCountryCount()
	{
		// This gives -1 before the file is read or when the file held no entity.
		return rowOfCode.length - 1;
	}
}
