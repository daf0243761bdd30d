package org.galvono;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The few settings the start needs before the profile and any window exist: the preferred light
 * and dark themes and whether the theme follows the system's. They are kept in miniprofile.txt
 * in the settings folder, as key=value lines. A theme name starting with "$" is one of
 * Core.lightThemes or Core.darkThemes, any other an installed look and feel (see LookAndFeel).
 */
public class MiniProfile
{
	/**
	 * Appended straight to JLog.savePath, so that path must end with a separator.
	 */
	static final String FILE_NAME = "miniprofile.txt";

	/**
	 * Used when the file or a key is missing; read() overwrites all three.
	 */
	private static boolean isFollowSystemTheme = true;
	private static String preferredLightTheme = null;
	private static String preferredDarkTheme = null;

	/**
	 * Runs at class load, so JLog.savePath must already be set when this class is first touched.
	 */
	static
	{
		read();
	}

	/**
	 * Reads the file; settings it lacks keep their defaults.
	 */
	static void read()
	{
		Properties p = new Properties();
		try(InputStream in = new FileInputStream(JLog.savePath + FILE_NAME))
		{
			// A file that exists but cannot be read is treated like a missing one, and every
			// setting keeps its default.
			p.load(in);
		}
		catch(IOException e)
		{
			// no file yet: the defaults
		}
		// parseBoolean is true only for "true" in any case. A misspelt value turns following off,
		// while a missing key keeps it on.
		isFollowSystemTheme = Boolean.parseBoolean(p.getProperty("followSystemTheme", "true"));
		// A missing theme is stored as "", which the getters report as null.
		preferredLightTheme = p.getProperty("lightTheme", "");
		preferredDarkTheme = p.getProperty("darkTheme", "");
	}

	static void save()
	{
		Properties p = new Properties();
		p.setProperty("followSystemTheme", String.valueOf(isFollowSystemTheme));
		// null is written as "", the same value read() gives a missing key, so "no theme" survives
		// a save and read.
		p.setProperty("lightTheme", preferredLightTheme == null ? "" : preferredLightTheme);
		p.setProperty("darkTheme", preferredDarkTheme == null ? "" : preferredDarkTheme);
		try(OutputStream out = new FileOutputStream(JLog.savePath + FILE_NAME))
		{
			// store rewrites the whole file, with the comment and a timestamp line first, and
			// escapes special characters itself.
			p.store(out, "jLog start settings");
		}
		catch(IOException e)
		{
			// A failed save is only logged; the settings stay in memory for this run.
			System.err.println("MiniProfile: " + JLog.savePath + FILE_NAME + ": " + e.getLocalizedMessage());
		}
	}

	static boolean isFollowSystemTheme()
	{
		return isFollowSystemTheme;
	}

	static void setIsFollowSystemTheme(boolean isFollow)
	{
		isFollowSystemTheme = isFollow;
	}

	/**
	 * @return the light theme, null when none is set
	 */
	static String getPreferredLightTheme()
	{
		// Both null and "" mean no theme, so callers only need to test for null.
		return (preferredLightTheme == null || preferredLightTheme.length() == 0) ? null : preferredLightTheme;
	}

	static void setPreferredLightTheme(String theme)
	{
		preferredLightTheme = theme;
	}

	/**
	 * @return the dark theme, null when none is set
	 */
	static String getPreferredDarkTheme()
	{
		return (preferredDarkTheme == null || preferredDarkTheme.length() == 0) ? null : preferredDarkTheme;
	}

	static void setPreferredDarkTheme(String theme)
	{
		preferredDarkTheme = theme;
	}
}
