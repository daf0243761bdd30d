package org.galvono;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The primary subdivisions (provinces, states, departments...) of a DXCC entity other than the
 * USA, read from the conf file subdivisions/&lt;dxcc&gt;.xml:
 * <pre>
 * &lt;subdivisions dxcc="1" country="Canada"&gt;
 *   &lt;subdivision code="ON" name="Ontario" prefix="VE3 VA3"/&gt;
 * &lt;/subdivisions&gt;
 * </pre>
 * The log keeps the code; the lists show "Ontario (ON)". A subdivision with prefixes belongs to
 * calls of those prefixes only; one without belongs to every call of the entity.
 */
public class Subdivisions
{
	/** the folder of the subdivision files, ending in a separator */
	static String subdivPath = JLog.confPath + "subdivisions" + File.separator;

	/** one subdivision */
	static class SubdivisionsData
	{
		/** as the lists show it: "Ontario (ON)" */
		String name;
		String code;
		String[] prefixes;
	}

	/** every subdivision of the file read last */
	private ArrayList<SubdivisionsData> all = new ArrayList<SubdivisionsData>();

	public Subdivisions()
	{
	}

	/**
	 * Reads the subdivisions of an entity.
	 * @param prefix the call's prefix ("VE3"), "" for all
	 * @return those that belong to the prefix; none when the file is missing or unreadable
	 */
	SubdivisionsData[] readFile(int dxcc, String prefix)
	{
		// Cleared before parsing, so a missing or broken file leaves nothing of the previous
		// entity behind, and later getStates and find see no subdivisions.
		all.clear();
		try
		{
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(subdivPath + dxcc + ".xml")).getElementsByTagName("subdivision");
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Element el = (Element) nodes.item(i);
				SubdivisionsData data = new SubdivisionsData();
				data.code = el.getAttribute("code");
				data.name = el.getAttribute("name") + " (" + data.code + ")";
				String p = el.getAttribute("prefix").trim();
				// getAttribute gives "" for an absent attribute, so no prefix means an empty
				// array, which select treats as belonging to every call. "VE3 VA3" gives {"VE3",
				// "VA3"}.
				data.prefixes = p.length() > 0 ? p.split("\\s+") : new String[0];
				all.add(data);
			}
		}
		catch (Exception e)
		{
			System.err.println("Subdivisions: " + subdivPath + dxcc + ".xml: " + e);
		}
		return select(prefix).toArray(new SubdivisionsData[0]);
	}

	private ArrayList<SubdivisionsData> select(String prefix)
	{
		ArrayList<SubdivisionsData> list = new ArrayList<SubdivisionsData>();
		for (SubdivisionsData data : all)
		{
			// Prefixes match whole and ignoring case, so "ve3" matches VE3 but "VE" does not.
			boolean isIn = prefix.length() == 0 || data.prefixes.length == 0;
			for (int i = 0; !isIn && i < data.prefixes.length; i++)
				isIn = data.prefixes[i].equalsIgnoreCase(prefix);
			if (isIn)
				list.add(data);
		}
		return list;
	}

	/**
	 * @param prefix the call's prefix, "" for all
	 * @return the names, as the lists show them, of the subdivisions of the file read last that
	 * belong to the prefix
	 */
	String[] getStates(String prefix)
	{
		ArrayList<SubdivisionsData> list = select(prefix);
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = list.get(i).name;
		return names;
	}

	/** the subdivision of the file read last that a code, a name or a listed name stands for */
	private SubdivisionsData find(String s)
	{
		// A null string throws NullPointerException here, so callers pass "" instead.
		s = s.trim();
		for (SubdivisionsData data : all)
		{
			// The listed name ends in a space and the code in parentheses, so cutting the code's
			// length plus 3 leaves the bare name. For example, "Ontario (ON)" is 12 long and "ON"
			// is 2, and 12 - 2 - 3 = 7 gives "Ontario". The first match in file order wins.
			if (data.code.equalsIgnoreCase(s) || data.name.equalsIgnoreCase(s)
				|| data.name.substring(0, data.name.length() - data.code.length() - 3).equalsIgnoreCase(s))
				return data;
		}
		return null;
	}

	/**
	 * @return the listed name of a code kept in the log ("ON" gives "Ontario (ON)"); "" when
	 * unknown
	 */
	String primaryToLong(String abbrev)
	{
		SubdivisionsData data = find(abbrev);
		return data == null ? "" : data.name;
	}

	/**
	 * @return the code to keep in the log for a listed name, a name or a code ("Ontario" gives
	 * "ON"); "" when unknown
	 */
	String primaryToShort(String name)
	{
		SubdivisionsData data = find(name);
		return data == null ? "" : data.code;
	}

	/**
	 * @return the listed name for a subdivision as a look-up gives it, by name or code
	 * ("Ontario" or "ON" give "Ontario (ON)"); "" when unknown
	 */
	String primaryConvert(String name)
	{
		return primaryToLong(name);
	}
}
