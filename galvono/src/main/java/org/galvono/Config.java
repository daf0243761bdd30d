package org.galvono;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the station configurations from config.1 beside profile.1. The file is UTF-8 text with one
 * configuration a line, written by ConfigTableModel.saveFile: TAB-separated key=value pairs whose
 * keys are the ConfigData field names (myId=HOME	myCall=XY1ABC	...). Empty lines and lines
 * starting with '#' are skipped, and so are unknown keys.
 */
public class Config
{
	static final String FILE_NAME = "config.1";

	public Config()
	{
	}

	/**
	 * @return one element per configuration, or null when the file is missing or holds none
	 */
	ConfigData[] readFile()
	{
		ArrayList<ConfigData> list = new ArrayList<ConfigData>();
		try(BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(JLog.profileFolderPath + FILE_NAME), StandardCharsets.UTF_8)))
		{
			String line;
			while((line = in.readLine()) != null)
			{
				// Only a '#' in the first column marks a comment line. An indented '#' line is
				// read as data.
				if(line.trim().length() == 0 || line.startsWith("#"))
					continue;
				ConfigData data = new ConfigData();
				for(String pair : line.split("\t"))
				{
					int ix = pair.indexOf('=');
					// A pair without '=' or with an empty key is skipped. The value is everything
					// after the first '=', so it may itself hold '='.
					if(ix <= 0)
						continue;
					try
					{
						Field f = ConfigData.class.getDeclaredField(pair.substring(0, ix));
						f.set(data, pair.substring(ix + 1));
					}
					catch(NoSuchFieldException e)
					{
					}
				}
				list.add(data);
			}
		}
		catch(IOException | IllegalAccessException e)
		{
			if(Core.trace > 1)
				System.out.println("Config: " + e.getLocalizedMessage());
		}
		// A file that exists but holds only blank or comment lines also gives null.
		if(list.isEmpty())
			return null;
		return list.toArray(new ConfigData[list.size()]);
	}
}
