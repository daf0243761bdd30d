package org.galvono;

/**
 * Application-wide constants and developer flags. trace is the only field that can change at run
 * time.
 */
public class Core {

    public static final String VERSION = "6.9";
    public static final String COPYRIGHT_YEARS = "2001-2023 XY1ABC";
    public static int trace = 0;

    static final int MAXRADIOS = 3; // max # of simultaneous rig interfaces in this instance
    public static final boolean IS_WINKEYER = false; // false (default): CW-Keyer, true: Winkeyer
	static final String EMPTY = "";
	static final boolean isBeta = false; // developer flag
	static final boolean isWsjtxSimulator = false; // developer flag

    // Colours
	static final String[] lightThemes = {  // WARNING keep index, name and selection menu in sync
		"Light Flat"
	};
	static final String[] darkThemes = {  // WARNING keep index, name and selection menu in sync
		"One Dark",
		"Darcula Darker",
		"Hiberbee Dark"
	};

    /**
     * File name for the stored operator profile.
     */
    static final String profileFileName = "profile.1";

}
