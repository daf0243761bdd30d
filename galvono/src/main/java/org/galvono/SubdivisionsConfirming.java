package org.galvono;

/**
 * Whether the US state and county of a station heard by the WSJT-X tracker are already confirmed
 * by eQSL or LoTW in the log. The state and county of the station are those of its latest QSO in
 * the log that has them.
 */
public class SubdivisionsConfirming
{
	/** the state and county found by the last look-up, "" when the log does not know them */
	static String state = "";
	static String county = "";

	/**
	 * Finds the state and county of a call in the log.
	 */
	static void lookupStateAndCounty(String call)
	{
		state = "";
		county = "";
		LogTableModel m = MainLogFrame.mainTableModel;
		int[] rows = m.findEntries(call, false, false, 100);
		// The loop has no length check, so the rows array must hold a negative entry after the
		// last match. The first row that has a state wins.
		for(int i = 0; rows[i] >= 0; i++)
		{
			String st = m.getAdditional(rows[i], LogTableModel.ixA_State);
			if(st != null && st.length() > 0)
			{
				state = st;
				// The county comes from the same QSO as the state and may be null or empty;
				// isConfirmedCounty allows for both.
				county = m.getAdditional(rows[i], LogTableModel.ixA_UsCounty);
				return;
			}
		}
	}

	/**
	 * @return true if a QSO in the state found last is confirmed by eQSL or LoTW; false also when
	 * the state is unknown
	 */
	static boolean isConfirmedState()
	{
		if(state.length() == 0)
			return false;
		return isAnyConfirmed(MainLogFrame.mainTableModel.findStateEntries(state));
	}

	/**
	 * @return true if a QSO in the county found last is confirmed by eQSL or LoTW; false also when
	 * the county is unknown
	 */
	static boolean isConfirmedCounty()
	{
		if(state.length() == 0 || county == null || county.length() == 0)
			return false;
		return isAnyConfirmed(MainLogFrame.mainTableModel.findCountyEntries(county, state));
	}

	private static boolean isAnyConfirmed(int[] rows)
	{
		LogTableModel m = MainLogFrame.mainTableModel;
		for(int i = 0; rows[i] >= 0; i++)
		{
			if(isYes(m.getAdditional(rows[i], LogTableModel.ixA_Eqsl_R)) || isYes(m.getAdditional(rows[i], LogTableModel.ixA_Lotw_R)))
				return true;
		}
		return false;
	}

	private static boolean isYes(String conf)
	{
		// Only an exact "Y" or "true" counts, and case matters.
		return conf != null && (conf.equals("Y") || conf.equals("true"));
	}
}
