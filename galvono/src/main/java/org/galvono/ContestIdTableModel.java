package org.galvono;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * The ADIF contest IDs (the short IDs such as "CQ-WW-CW"), read from the conf folder once.
 */
public class ContestIdTableModel
{
	/** the file in the conf folder: one ID a line, ";import-only" after an ID no longer active */
	static final String FILE_NAME = "contestids.dat";

	/** each ID in upper case, with whether it is active */
	private static LinkedHashMap<String, Boolean> ids = null;

	public ContestIdTableModel()
	{
		// Locking on the class lets concurrent constructors read the file only once. All instances
		// then share one map.
		synchronized(ContestIdTableModel.class)
		{
			if(ids == null)
				ids = readFile();
		}
	}

	private static LinkedHashMap<String, Boolean> readFile()
	{
		LinkedHashMap<String, Boolean> map = new LinkedHashMap<String, Boolean>();
		try
		{
			for(String line : Util.readConfLines(FILE_NAME))
			{
				String[] f = line.split(";");
				// A line with no second field, or any text other than import-only, counts as
				// active.
				map.put(f[0].trim().toUpperCase(), !(f.length > 1 && f[1].trim().equalsIgnoreCase("import-only")));
			}
		}
		catch(IOException e)
		{
			// The map stays as far as it was filled, so a failed read leaves no active IDs. It is
			// not retried, because ids is no longer null.
			System.err.println("ContestIdTableModel: " + JLog.confPath + FILE_NAME + ": " + e.getLocalizedMessage());
		}
		return map;
	}

	/**
	 * @return whether the ID is an ADIF contest ID (in any letter case) that is still active
	 */
	boolean isValidActiveShortID(String id)
	{
		// Upper case and trim match the keys readFile stores, so lookup ignores case and
		// surrounding blanks.
		Boolean isActive = ids.get(id.trim().toUpperCase());
		return isActive != null && isActive;
	}
}
