package org.galvono;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * The start of the program. It sets the static paths and OS flags that the other classes read,
 * before any of them is loaded, then opens the main window.
 */
public class JLog
{
	static final String osName = System.getProperty("os.name", "").toLowerCase();
	public static boolean isMac = osName.startsWith("mac");
	public static boolean isWindows = osName.startsWith("windows");
	public static boolean isLinux = osName.startsWith("linux");

	public static String javaUserHome = System.getProperty("user.home");
	/** the data folder, without a trailing separator; Profile sets it from profile.1 */
	public static String jlogUserHomePath = "";
	/** the settings folder, ending in a separator */
	public static String savePath;
	/** the folder of read-only data shipped with the program, ending in a separator */
	public static String confPath;
	public static String absConfPath;
	/** the folder that holds profile.1, ending in a separator */
	public static String profileFolderPath;
	public static boolean isProfileRelocated = false;
	public static boolean isChangedHomePath = false;
	public static boolean isRunning = false;

	/**
	 * Runs when JLog is first used, so the paths and OS flags are set before main and before any
	 * class reads them.
	 */
	static
	{
		initPaths();
	}

	/**
	 * The settings live under ~/jLog (profile/ and save/). The conf folder is the system property
	 * galvono.conf, else the folder conf/ of the module that the classes were built in.
	 */
	static void initPaths()
	{
		javaUserHome = System.getProperty("user.home");
		String base = javaUserHome + File.separator + "jLog" + File.separator;
		profileFolderPath = base + "profile" + File.separator;
		savePath = base + "save" + File.separator;
		// mkdirs does nothing for folders that already exist; its result is not checked.
		new File(profileFolderPath).mkdirs();
		new File(savePath).mkdirs();

		String conf = System.getProperty("galvono.conf");
		if(conf == null)
		{
			// Relative to the working directory; used when the code source gives no module folder
			// that holds conf/.
			File dir = new File("conf");
			try
			{
				File classes = new File(JLog.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				// target/classes or the jar in target/
				File module = classes.getParentFile().getParentFile();
				// For module/target/classes, two levels up is the module; for module/target/x.jar
				// the same two levels reach it too.
				if(new File(module, "conf").isDirectory())
					dir = new File(module, "conf");
			}
			catch(Exception e)
			{
			}
			conf = dir.getAbsolutePath();
		}
		// The trailing separator lets callers append a file name directly, as confPath + FILE_NAME
		// does.
		absConfPath = new File(conf).getAbsolutePath() + File.separator;
		confPath = absConfPath;
	}

	public static void main(String[] args)
	{
		// Set before any Swing call, since the scale property only takes effect if it is set
		// before the graphics start up.
		if(new File(savePath + "HiDPI.2").exists())
			System.setProperty("sun.java2d.uiScale", "2");
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				start();
			}
		});
	}

	/**
	 * Creates the main window in the order the classes need and shows it.
	 */
	static MainLogFrame start()
	{
		// the theme and the fonts of the settings, before any window exists
		MiniProfile.read();
		LookAndFeel.applyTheme();
		new FontHandler().applyFonts();
		MainLogFrame.profile = new Profile();
		new ScreenManager();
		MainLogFrame frame = new MainLogFrame();
		frame.setVisible(true);
		frame.backupIfDue();
		// WSJT-X reports to the address and port held for the active radio. The listener reads the
		// log in its static fields, so it starts once the frame has loaded the log.
		int radio = RadioController.activeRadio;
		if(Profile.getLoggingAddress(radio).length() > 0)
		{
			// A port text that is not a number throws here, after the window is shown, and
			// isRunning then stays false.
			frame.wListener = new WsjtxListener(Profile.getLoggingAddress(radio), Integer.parseInt(Profile.getLoggingPort(radio)));
			frame.wListener.start();
		}
		if(Profile.isSpotLogAuto())
			frame.menuToolsSpots_actionPerformed(null);
		isRunning = true;
		// the quiet check for updates, once the window has painted
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				checkForUpdatesIfDue();
			}
		});
		return frame;
	}

	/**
	 * The quiet check for updates when the profile's update frequency has passed since the last
	 * check.
	 */
	static void checkForUpdatesIfDue()
	{
		long frequency = Profile.getUpdatesFrequency();
		// frequency is in seconds, the last update in milliseconds: 86,400 waits 86,400,000 ms,
		// one day. Zero or less never checks.
		if(frequency > 0 && System.currentTimeMillis() - Profile.getLastUpdate() >= frequency * 1000)
			new CheckForUpdates(true, false);
	}
}
