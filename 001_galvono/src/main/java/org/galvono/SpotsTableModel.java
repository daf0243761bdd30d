package org.galvono;

/**
 * The DX-cluster list.
 */
public class SpotsTableModel
{
	/**
	 * Cleans a host entry as it is stored in the cluster list or the profile: the surrounding blanks
	 * and the quotes around fields are removed, e.g. "\"203.0.113.10\" " gives "203.0.113.10".
	 */
	static String strip(String str)
	{
		if(str == null)
			return "";
		return str.replace("\"", "").trim();
	}
}
