package org.galvono;

/**
 * The bands offered in the band lists: the profile's list (key "freqs", band texts separated by
 * ':'), or every band of the log's Frq column when the profile has none.
 */
public class FrequenciesKeeper
{
	/**
	 * @return the active bands as band texts ("14", "3.5")
	 */
	static Object[] getActiveFrequencies()
	{
		String freqs = Profile.getActiveFreqs();
		if(freqs != null && freqs.length() > 0)
			return freqs.split(":");
		// A copy is returned, so callers can change the array without altering the Frq column
		// list.
		return ADIF_ExportImport.frqs.clone();
	}
}
