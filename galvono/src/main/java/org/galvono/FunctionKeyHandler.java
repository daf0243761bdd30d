package org.galvono;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * The texts of the keyer's function keys F5 to F12, kept in a file of lines "F5=text".
 */
class FunctionKeyHandler
{
	/** the first and the last function key with a text of its own */
	static final int FIRST_KEY = 5, LAST_KEY = 12;

	private String fileName;
	/**
	 * Indexed by key number, so slots 0 to 4 stay null and only FIRST_KEY to LAST_KEY hold texts.
	 */
	private String[] texts = new String[LAST_KEY + 1];

	/**
	 * Reads the texts from the file; a missing file or a key without a line gives an empty text.
	 */
	FunctionKeyHandler(String fileName)
	{
		this.fileName = fileName;
		for(int i = FIRST_KEY; i <= LAST_KEY; i++)
			texts[i] = "";
		try(BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8)))
		{
			String line;
			while((line = in.readLine()) != null)
			{
				int eq = line.indexOf('=');
				// An '=' before index 2 leaves no key number after the 'F', so "F=x", "=x" and
				// lines without '=' are skipped.
				if(eq < 2 || line.charAt(0) != 'F')
					continue;
				try
				{
					// A key such as "x" in "Fx=..." fails to parse and the line is skipped; a
					// later line for the same key replaces an earlier one.
					int n = Integer.parseInt(line.substring(1, eq));
					if(n >= FIRST_KEY && n <= LAST_KEY)
						texts[n] = line.substring(eq + 1);
				}
				catch(NumberFormatException e)
				{
				}
			}
		}
		catch(IOException e)
		{
			// no file yet: every key is empty
		}
	}

	/**
	 * @return the text of key Fn, "" when it has none
	 */
	String getFunctionKey(int n)
	{
		if(n < FIRST_KEY || n > LAST_KEY)
			return "";
		return texts[n];
	}

	/**
	 * Changes the text of key Fn in memory; SaveFunctionKeys writes it.
	 */
	void updateFunctionKey(int n, String text)
	{
		if(n >= FIRST_KEY && n <= LAST_KEY)
			texts[n] = text;
	}

	/**
	 * Writes the texts of all keys to the file.
	 */
	void SaveFunctionKeys()
	{
		try(PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8)))
		{
			for(int i = FIRST_KEY; i <= LAST_KEY; i++)
				out.print("F" + i + "=" + texts[i] + "\r\n");
		}
		catch(IOException e)
		{
			System.out.println("Function keys not saved: " + e);
		}
	}
}
