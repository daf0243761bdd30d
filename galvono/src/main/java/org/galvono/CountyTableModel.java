package org.galvono;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * The US states and their counties, read from the conf file counties.txt: a state line
 * "TX;Texas;5" (abbreviation, name, call area) and county lines "TX;Harris". A state's long form,
 * as the state lists show it, is "Texas (TX)".
 */
public class CountyTableModel
{
	/**
	 * The file is looked up through Util.readConfLines; the error message below prints it as
	 * JLog.confPath plus this name.
	 */
	static final String FILE_NAME = "counties.txt";

	/**
	 * All three maps are keyed by the abbreviation as the file writes it, but lookups upper-case
	 * their key, so only upper-case file abbreviations can be found.
	 */
	private LinkedHashMap<String, String> stateNames = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, Integer> stateAreas = new LinkedHashMap<String, Integer>();
	private LinkedHashMap<String, ArrayList<String>> counties = new LinkedHashMap<String, ArrayList<String>>();

	public CountyTableModel()
	{
		try
		{
			for(String line : Util.readConfLines(FILE_NAME))
			{
				// String.split drops trailing empty fields, so "TX;Harris;" is still a county
				// line. A county line that comes before its state's line is dropped.
				String[] f = line.split(";");
				if(f.length >= 3)
				{
					stateNames.put(f[0], f[1]);
					// A non-numeric area throws here. The catch below then ends the whole read and
					// keeps the lines already taken.
					stateAreas.put(f[0], Integer.valueOf(f[2].trim()));
					// A repeated state line replaces that state's county list with an empty one.
					counties.put(f[0], new ArrayList<String>());
				}
				else if(f.length == 2 && counties.containsKey(f[0]))
					counties.get(f[0]).add(f[1]);
			}
		}
		catch(Exception e)
		{
			System.err.println("CountyTableModel: " + JLog.confPath + FILE_NAME + ": " + e);
		}
	}

	/**
	 * @return "Texas (TX)" for "TX"; any other text comes back as it is
	 */
	String stateAbbToLong(String abb)
	{
		String name = stateNames.get(abb.toUpperCase());
		if(name == null)
			return abb;
		return name + " (" + abb.toUpperCase() + ")";
	}

	/**
	 * @return "TX" for "Texas (TX)" or "Texas"; any other text comes back as it is
	 */
	String getShortState(String state)
	{
		int open = state.lastIndexOf('(');
		if(state.endsWith(")") && open >= 0)
		{
			// For "Texas (TX)" the last '(' is at 6, so the text from 7 to 9 is "TX".
			String abb = state.substring(open + 1, state.length() - 1).trim().toUpperCase();
			if(stateNames.containsKey(abb))
				return abb;
		}
		// The fallback matches the full name, ignoring case and surrounding blanks.
		for(String abb : stateNames.keySet())
		{
			if(stateNames.get(abb).equalsIgnoreCase(state.trim()))
				return abb;
		}
		return state;
	}

	/**
	 * @return the abbreviation of a state of the program's state list (MainLogFrame.countyModel),
	 * as getShortState gives it
	 */
	static String stateToShort(String state)
	{
		return MainLogFrame.countyModel.getShortState(state);
	}

	/**
	 * @param state a state's abbreviation or long form
	 * @return its counties, none for an unknown state
	 */
	String[] getCounties(String state)
	{
		if(state == null)
			return new String[0];
		// An unknown state comes back unchanged, so upper-casing still lets "tx" match.
		ArrayList<String> list = counties.get(getShortState(state).toUpperCase());
		if(list == null)
			return new String[0];
		return list.toArray(new String[0]);
	}

	/**
	 * @param area a call area digit, or -1 for all
	 * @return the long forms of the states in that call area, by name
	 */
	String[] getStates(int area)
	{
		ArrayList<String> list = new ArrayList<String>();
		for(String abb : stateNames.keySet())
		{
			if(area < 0 || stateAreas.get(abb) == area)
				list.add(stateAbbToLong(abb));
		}
		list.sort(Comparator.naturalOrder());
		return list.toArray(new String[0]);
	}

	/**
	 * Turns a county as other sources write it ("Prince Georges County", "East Baton Rouge
	 * Parish") into the spelling of the county list ("Prince George's", "E. Baton Rouge").
	 * @return the list's spelling, else the name without its county word; "" for an empty text
	 */
	String convertCounty(String county)
	{
		if(county == null)
			return "";
		String name = county.trim();
		// " City and Borough" must be tried before " Borough" so the whole suffix is cut. Only the
		// first match is removed.
		String[] suffixes = {" City and Borough", " Census Area", " Municipality", " Borough", " County", " Parish"};
		for(String s : suffixes)
		{
			if(name.toLowerCase().endsWith(s.toLowerCase()))
			{
				name = name.substring(0, name.length() - s.length()).trim();
				break;
			}
		}
		String key = countyKey(name);
		// The first match in file order wins.
		for(ArrayList<String> list : counties.values())
		{
			for(String c : list)
			{
				if(countyKey(c).equals(key))
					return c;
			}
		}
		return name;
	}

	/**
	 * @return the letters and digits of a county name in lower case, "East"/"West" as "e"/"w"
	 * and "and" as "&amp;"
	 */
	private static String countyKey(String name)
	{
		// "Prince Georges" and "Prince George's" both reduce to "princegeorges", and "East Baton
		// Rouge" and "E. Baton Rouge" both reduce to "ebatonrouge".
		String n = name.toLowerCase().replace(" and ", " & ");
		if(n.startsWith("east "))
			n = "e " + n.substring(5);
		else if(n.startsWith("west "))
			n = "w " + n.substring(5);
		return n.replaceAll("[^a-z0-9&]", "");
	}
}
