package org.galvono;

import java.util.ArrayList;

/**
 * The IOTA island groups, read from the conf file iota.dat: a line
 * "EU-005;EU;G GM GW;Great Britain" (reference, continent, the main prefixes of the DXCC entities
 * the group belongs to, name). The lists show a group as "EU-005 Great Britain".
 */
public class IotaModel
{
	static final String FILE_NAME = "iota.dat";

	private ArrayList<String[]> groups = new ArrayList<String[]>();

	public IotaModel()
	{
		try
		{
			for(String line : Util.readConfLines(FILE_NAME))
			{
				// split drops trailing empty fields, so a line like "EU-005;EU;G GM GW;" gives
				// three fields and is skipped.
				String[] f = line.split(";");
				// Shorter lines are skipped, so f[0] to f[3] always exist in the look-ups below.
				if(f.length >= 4)
					groups.add(f);
			}
		}
		catch(Exception e)
		{
			// A missing or unreadable file leaves only the groups read so far, possibly none;
			// size() then shows it.
			System.err.println("IotaModel: " + JLog.confPath + FILE_NAME + ": " + e);
		}
	}

	/**
	 * @return the number of IOTA groups
	 */
	int size()
	{
		return groups.size();
	}

	/**
	 * @param continent a continent code ("EU"), "" for all
	 * @param prefix a DXCC entity's main prefix ("G"), "" for all
	 * @param isWithNames whether each reference is followed by the group's name
	 * @return the groups of that continent and entity: "EU-005 Great Britain", or "EU-005"
	 */
	String[] getIOTA_Numbers(String continent, String prefix, boolean isWithNames)
	{
		ArrayList<String> list = new ArrayList<String>();
		for(String[] f : groups)
		{
			// The continent is compared exactly, case included; null or "" lets every continent
			// through.
			if(continent != null && continent.length() > 0 && !f[1].equals(continent))
				continue;
			boolean isIn = prefix == null || prefix.length() == 0;
			// The prefix match ignores case; with no prefix isIn starts true and the loop cannot
			// clear it.
			for(String p : f[2].trim().split("\\s+"))
				isIn |= p.equalsIgnoreCase(prefix);
			if(isIn)
				list.add(isWithNames ? f[0] + " " + f[3] : f[0]);
		}
		return list.toArray(new String[0]);
	}
}
