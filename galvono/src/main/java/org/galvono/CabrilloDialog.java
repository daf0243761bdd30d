package org.galvono;

/**
 * The Cabrillo element lengths: for each exchange format and record length (and for a contest
 * with a layout of its own) the widths of the 13 elements of a QSO line. The record length is
 * 5 ("QSO: ") plus the widths of the elements used (width above 0) and one blank between them.
 */
public class CabrilloDialog
{
	/** names of the 13 elements of a QSO line, in the order of the widths in eLen */
	static final String[] elementNames = {"Frequency", "Mode", "Date", "Time", "Sent call", "Sent RST",
		"Sent exch. 1", "Sent exch. 2", "Rcvd call", "Rcvd RST", "Rcvd exch. 1", "Rcvd exch. 2", "Transmitter"};

	/**
	 * The element width sets; row 0 is the default one. A width of 0 leaves the element out.
	 */
	static int[][] eLen = {
		{5, 2, 10, 4, 13, 3, 6, 0, 13, 3, 6, 0, 1},
		{5, 2, 10, 4, 13, 3, 6, 0, 13, 3, 6, 0, 1},
		{5, 2, 10, 4, 13, 3, 6, 6, 13, 3, 6, 6, 1},
		{5, 2, 10, 4, 13, 3, 6, 6, 13, 3, 6, 6, 1},
		{5, 2, 10, 4, 13, 0, 4, 0, 13, 0, 4, 0, 1},
	};
	/** per row of eLen: the exchange format (the exchange type index of the contest setup) */
	static final int[] eLenFormat = {1, 2, 3, 4, 0};
	/** per row of eLen: the Cabrillo record length */
	static final int[] eLenRecordLength = {81, 81, 95, 95, 69};
	/** per row of eLen: the contest ID the row is for, "" for every contest */
	static final String[] eLenContestId = {"", "", "", "", "WW-DIGI"};

	/**
	 * @param exchangeFormat exchange format 0..4
	 * @param cabrilloLength Cabrillo record length
	 * @param contestId contest ID as stored (upper case)
	 * @return the row of eLen for the format and length, the contest's own row before one for
	 * every contest; -1 when there is none
	 */
	static int getCabrillolengthIndex(int exchangeFormat, int cabrilloLength, String contestId)
	{
		int common = -1;
		for(int i = 0; i < eLen.length; i++)
		{
			// Format and record length must both match. The lengths follow from the widths: row 0
			// uses 11 elements with widths summing to 66, and 5 + 66 + 10 blanks = 81. Row 4 uses
			// 9 elements summing to 56, and 5 + 56 + 8 = 69.
			if(eLenFormat[i] != exchangeFormat || eLenRecordLength[i] != cabrilloLength)
				continue;
			// A row for this very contest wins at once; rows for other contests are never used.
			if(eLenContestId[i].equals(contestId))
				return i;
			// Only the first common match is kept, as the fallback.
			if(common < 0 && eLenContestId[i].length() == 0)
				common = i;
		}
		return common;
	}
}
