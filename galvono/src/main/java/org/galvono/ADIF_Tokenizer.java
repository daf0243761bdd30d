package org.galvono;

/**
 * Walks through an ADIF text: getNextToken gives the next tag ("&lt;USERDEF3:5&gt;"), and
 * getValue the data that follows that tag.
 */
public class ADIF_Tokenizer
{
	private String text;
	private int pos = 0;

	public ADIF_Tokenizer(String line)
	{
		text = line;
	}

	/**
	 * @return the next tag with its brackets, or "" when there is none
	 */
	public String getNextToken()
	{
		int start = text.indexOf('<', pos);
		if(start < 0)
			return "";
		// A '&lt;' without a later '&gt;' returns "" and leaves pos where it was.
		int end = text.indexOf('>', start);
		if(end < 0)
			return "";
		pos = end + 1;
		return text.substring(start, end + 1);
	}

	/**
	 * @param length the data length the last tag gave
	 * @return the next length characters after the last tag (fewer at the end of the text)
	 */
	public String getValue(int length)
	{
		// The end is clamped to the text's length, so a length that runs past the end gives the
		// rest of the text.
		int end = Math.min(pos + length, text.length());
		String value = text.substring(pos, end);
		pos = end;
		return value;
	}
}
