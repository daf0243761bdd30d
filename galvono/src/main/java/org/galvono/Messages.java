/*
 * Looks up interface texts by key in a bundle loaded once at class load, returning a marked key
 * rather than failing when one is missing.
 */
package org.galvono;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the user interface, from the bundle org/galvono/messages.properties.
 */
public class Messages
{
	private static final String BUNDLE_NAME = "org.galvono.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages()
	{
	}

	public static String getString(String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch(MissingResourceException e)
		{
			// A missing key shows up in the interface as, for example, "!title!" for key "title".
			return '!' + key + '!';
		}
	}
}
