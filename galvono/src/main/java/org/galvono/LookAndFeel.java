package org.galvono;

import java.util.concurrent.TimeUnit;

import javax.swing.UIManager;

import com.formdev.flatlaf.intellijthemes.FlatHiberbeeDarkIJTheme;
import com.formdev.flatlaf.intellijthemes.FlatLightFlatIJTheme;
import com.formdev.flatlaf.intellijthemes.FlatOneDarkIJTheme;
import com.formdev.flatlaf.intellijthemes.materialthemeuilite.FlatMaterialDarkerIJTheme;

/**
 * The program's look and feel (its theme). The themes of Core.lightThemes and Core.darkThemes are
 * FlatLaf's IntelliJ themes; the others are the installed looks and feels of the Java runtime, the
 * theme lists showing Metal as "Java".
 */
public class LookAndFeel
{
	/** Core's theme names and the FlatLaf themes they stand for */
	private static final String[][] flatThemes = {
		{"Light Flat", FlatLightFlatIJTheme.class.getName()},
		{"One Dark", FlatOneDarkIJTheme.class.getName()},
		{"Darcula Darker", FlatMaterialDarkerIJTheme.class.getName()},
		{"Hiberbee Dark", FlatHiberbeeDarkIJTheme.class.getName()}
	};

	/**
	 * @param name an installed look and feel as the theme list shows it
	 * @return its name as the runtime knows it ("Java" is "Metal")
	 */
	static String nameToLAF(String name)
	{
		// The theme lists show Metal as "Java", so only that one name is mapped back.
		return name.equals("Java") ? "Metal" : name;
	}

	/**
	 * @param theme a stored theme: "$" and one of Core's theme names, or an installed look and feel
	 * @return the class of its look and feel, null for an unknown theme
	 */
	static String themeToClassName(String theme)
	{
		// A leading "$" marks one of Core's FlatLaf names. It is cut off before matching, and an
		// unknown "$" name gives null without looking at the installed looks and feels.
		if(theme.startsWith("$"))
		{
			for(String[] t : flatThemes)
			{
				if(t[0].equals(theme.substring(1)))
					return t[1];
			}
			return null;
		}
		for(UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
		{
			if(info.getName().equals(theme))
				return info.getClassName();
		}
		return null;
	}

	/**
	 * Sets the theme MiniProfile names, before any window exists: the dark theme when the settings
	 * follow the system's theme and that is dark, else the light theme; an unset or unknown theme
	 * gives Light Flat or One Dark. Following the system also lets the title bar follow it (macOS).
	 */
	static void applyTheme()
	{
		// When the settings do not follow the system, the system is never asked and the light
		// theme is used.
		boolean isDark = MiniProfile.isFollowSystemTheme() && isSystemDark();
		if(MiniProfile.isFollowSystemTheme())
			System.setProperty("apple.awt.application.appearance", "system");
		String theme = isDark ? MiniProfile.getPreferredDarkTheme() : MiniProfile.getPreferredLightTheme();
		String className = (theme == null) ? null : themeToClassName(theme);
		if(className == null)
			className = themeToClassName(isDark ? "$One Dark" : "$Light Flat");
		try
		{
			UIManager.setLookAndFeel(className);
		}
		catch(Exception e)
		{
			// If setting fails, the runtime's current look and feel stays and the start goes on.
			System.err.println("LookAndFeel: " + className + ": " + e);
		}
	}

	/**
	 * @return whether the system's theme is dark: macOS's appearance, Windows' app mode, GNOME's
	 * colour scheme; false when it cannot be told
	 */
	static boolean isSystemDark()
	{
		String[] command = JLog.isMac ? new String[] {"defaults", "read", "-g", "AppleInterfaceStyle"}
			: JLog.isWindows ? new String[] {"reg", "query", "HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Themes\\Personalize", "/v", "AppsUseLightTheme"}
			: new String[] {"gsettings", "get", "org.gnome.desktop.interface", "color-scheme"};
		try
		{
			Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
			// A command that hangs, or does not exist on this desktop, must not hold up the start.
			// After 3 seconds it is ended and the theme counts as light.
			if(!p.waitFor(3, TimeUnit.SECONDS))
			{
				p.destroy();
				return false;
			}
			// Error output is merged in, and the text is lower-cased so that "Dark" and
			// "prefer-dark" both match.
			String answer = new String(p.getInputStream().readAllBytes()).toLowerCase();
			// AppsUseLightTheme 0x0 means dark apps on Windows. Elsewhere the word "dark" in the
			// answer decides.
			return JLog.isWindows ? answer.contains("0x0") : answer.contains("dark");
		}
		catch(Exception e)
		{
			// Any failure to start or read the command counts as not dark.
			return false;
		}
	}
}
