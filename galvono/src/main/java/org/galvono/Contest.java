package org.galvono;

/**
 * Contest rules used when the log is scored: the Scandinavian countries and their call areas
 * (SAC), and the US states and Canadian provinces counted as multipliers by DX stations (ARRL DX).
 */
public class Contest
{
	/** Scandinavian countries, indexed by getCountryIndex */
	private static final String[] scandinavianCountries = {"Denmark", "Faroe Is.", "Greenland", "Norway", "Svalbard",
		"Jan Mayen", "Sweden", "Finland", "Aland Is.", "Market Reef", "Iceland"};
	static int numCountries = scandinavianCountries.length;

	/**
	 * Prefixes of the Scandinavian countries and, at the same index, their country. A prefix
	 * with its call area digit (Aland, Market Reef) comes before the prefix without one.
	 */
	private static final String[] scanPrefixes = {"OH0", "OF0", "OG0", "OI0", "OJ0",
		"OZ", "5P", "5Q", "OY", "OX", "XP", "LA", "LB", "LC", "LD", "LE", "LF", "LG", "LH", "LI", "LJ", "LK", "LL", "LM", "LN",
		"JW", "JX", "SA", "SB", "SC", "SD", "SE", "SF", "SG", "SH", "SI", "SJ", "SK", "SL", "SM", "7S", "8S",
		"OF", "OG", "OH", "OI", "TF"};
	/**
	 * Parallel to scanPrefixes, giving each prefix its index in scandinavianCountries: "SM" gives
	 * 6 (Sweden), "OH0" gives 8 (Aland Is.), and "JW" gives 4 (Svalbard).
	 */
	private static final int[] scanCountry = {8, 8, 8, 8, 9,
		0, 0, 0, 1, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		4, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
		7, 7, 7, 7, 10};

	/** the 48 contiguous US states, DC and the Canadian provinces and territories */
	private static final String[] stateCodes = {"AL", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "ID", "IL",
		"IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM",
		"NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI",
		"WY", "NB", "NS", "QC", "ON", "MB", "SK", "AB", "BC", "NT", "NL", "YT", "PE", "NU"};
	static int numStateCodes = stateCodes.length;

	/** the active contest ID (upper case) */
	static String contestId = "";
	/** the next serial number to send */
	static int seqNo = 1;
	/** the fixed exchanges sent, "" when they change per QSO */
	static String exchange1 = "";
	static String exchange2 = "";
	/** the Cabrillo element widths of the active setup, a row of CabrilloDialog.eLen */
	static int[] selectedElementLengths = CabrilloDialog.eLen[0].clone();

	private int currentCallZone = 0;
	private String currentPrefix = "";

	public Contest()
	{
	}

	/**
	 * Checks whether a call is Scandinavian; its call area and prefix become the current ones.
	 * @return the index of its Scandinavian prefix, or -1
	 */
	int checkScandinavian(String call)
	{
		String prefix = LogTableModel.parsePrefix(call.toUpperCase());
		int i = prefix.length();
		// Strips the trailing digits. A prefix "SM5" gives letters "SM" and area "5". A prefix
		// with no letters or no trailing digit is not Scandinavian.
		while(i > 0 && Character.isDigit(prefix.charAt(i - 1)))
			i--;
		if(i == 0 || i == prefix.length())
			return -1;
		String letters = prefix.substring(0, i);
		String area = prefix.substring(i, i + 1);
		// The first entry matching either the letters with the area or the letters alone wins, so
		// "OH0" at index 0 is found before "OH" at 44.
		for(int j = 0; j < scanPrefixes.length; j++)
		{
			if(scanPrefixes[j].equals(letters + area) || scanPrefixes[j].equals(letters))
			{
				// Only a match updates these two fields. A failed check keeps the values of the
				// previous match.
				currentCallZone = area.charAt(0) - '0';
				currentPrefix = prefix;
				return j;
			}
		}
		return -1;
	}

	/**
	 * @return the call area (0..9) of the call checked last
	 */
	int getCurrentCallZone()
	{
		return currentCallZone;
	}

	/**
	 * @return the prefix with its call area ("SM5") of the call checked last
	 */
	String getCurrentPrefix()
	{
		return currentPrefix;
	}

	/**
	 * @param scanIndex an index checkScandinavian gave
	 * @return the index of its country, 0..numCountries-1
	 */
	int getCountryIndex(int scanIndex)
	{
		// The -1 that checkScandinavian gives for no match is not a valid index here and throws.
		return scanCountry[scanIndex];
	}

	/**
	 * @return the index of a state or province code, or -1
	 */
	int getStateIndex(String st)
	{
		for(int i = 0; i < stateCodes.length; i++)
		{
			// The match is exact and case-sensitive, so "al" gives -1.
			if(stateCodes[i].equals(st))
				return i;
		}
		return -1;
	}

	String getStateCode(int ix)
	{
		return stateCodes[ix];
	}
}
