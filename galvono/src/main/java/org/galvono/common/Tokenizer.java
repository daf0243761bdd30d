package org.galvono.common;

/**
 * Splits a text into tokens at either of two separator characters. Empty fields between two
 * separators are kept as "", and getNextToken returns "" once the text is used up.
 */
public class Tokenizer
{
	private String text;
	private char sep1;
	private char sep2;
	private int pos;
	private char separator;

	public Tokenizer(String text, char sep1, char sep2)
	{
		this.text = (text == null) ? "" : text;
		this.sep1 = sep1;
		this.sep2 = sep2;
		pos = 0;
		separator = 0;
	}

	/**
	 * @return the next field, or "" when no field is left
	 */
	public String getNextToken()
	{
		// Only a pos past the end means the text is used up. A pos equal to the length still
		// returns the empty field after a trailing separator, so "a," gives "a", then "", then ""
		// from here.
		if(pos > text.length())
		{
			separator = 0;
			return "";
		}
		int i = pos;
		while(i < text.length() && text.charAt(i) != sep1 && text.charAt(i) != sep2)
			i++;
		String token = text.substring(pos, i);
		separator = (i < text.length()) ? text.charAt(i) : 0;
		pos = i + 1;
		return token;
	}

	/**
	 * @return the separator that ended the last token read, 0 at the end of the text
	 */
	public char getSeparator()
	{
		return separator;
	}
}
