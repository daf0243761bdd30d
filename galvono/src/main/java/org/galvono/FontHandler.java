package org.galvono;

import java.awt.Font;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * The user's fonts: a step added to the size of every font, and the name and size of the fonts
 * of menus, dialogs (every other control), monospaced text and text areas; a name of "" and a
 * size of 0 keep the look and feel's own. They are kept in fonts.txt in the settings folder and
 * applied at the start.
 */
public class FontHandler
{
	static final String FILE_NAME = "fonts.txt";

	private int fontSizeModifier = 0;
	private String menuFontName = "", dialogFontName = "", monoFontName = "", textAreaFontName = "";
	private int menuFontSize = 0, dialogFontSize = 0, monoFontSize = 0, textAreaFontSize = 0;

	/**
	 * Reads the saved fonts.
	 */
	public FontHandler()
	{
		Properties p = new Properties();
		// A missing or unreadable file leaves every value at "" or 0, which keeps the look and
		// feel's fonts.
		try(InputStream in = new FileInputStream(JLog.savePath + FILE_NAME))
		{
			p.load(in);
		}
		catch(IOException e)
		{
			return;	// none saved
		}
		// A missing key gives null, which number turns into 0.
		fontSizeModifier = number(p.getProperty("sizeModifier"));
		menuFontName = p.getProperty("menuName", "");
		menuFontSize = number(p.getProperty("menuSize"));
		dialogFontName = p.getProperty("dialogName", "");
		dialogFontSize = number(p.getProperty("dialogSize"));
		monoFontName = p.getProperty("monoName", "");
		monoFontSize = number(p.getProperty("monoSize"));
		textAreaFontName = p.getProperty("textAreaName", "");
		textAreaFontSize = number(p.getProperty("textAreaSize"));
	}

	/**
	 * Null or non-numeric text gives 0, meaning no step or no size of its own.
	 */
	private static int number(String s)
	{
		try
		{
			return Integer.parseInt(s);
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	void saveFonts()
	{
		Properties p = new Properties();
		p.setProperty("sizeModifier", String.valueOf(fontSizeModifier));
		p.setProperty("menuName", menuFontName);
		p.setProperty("menuSize", String.valueOf(menuFontSize));
		p.setProperty("dialogName", dialogFontName);
		p.setProperty("dialogSize", String.valueOf(dialogFontSize));
		p.setProperty("monoName", monoFontName);
		p.setProperty("monoSize", String.valueOf(monoFontSize));
		p.setProperty("textAreaName", textAreaFontName);
		p.setProperty("textAreaSize", String.valueOf(textAreaFontSize));
		try(OutputStream out = new FileOutputStream(JLog.savePath + FILE_NAME))
		{
			p.store(out, "jLog fonts");
		}
		catch(IOException e)
		{
			// A failed write is only reported; the values in memory stay as they are.
			System.err.println("FontHandler: " + JLog.savePath + FILE_NAME + ": " + e.getLocalizedMessage());
		}
	}

	/**
	 * Puts the fonts into the look and feel's defaults; the start does this once the theme is set,
	 * before any window exists. Menu fonts take the menu font, the text area's the text area font,
	 * monospaced fonts the monospaced font, all others the dialog font.
	 */
	void applyFonts()
	{
		// The keys are taken into a list before any font is put.
		ArrayList<Object> keys = new ArrayList<Object>(UIManager.getLookAndFeelDefaults().keySet());
		for(Object key : keys)
		{
			Font font = UIManager.getFont(key);
			if(font == null)
				continue;
			String k = key.toString();
			String name = dialogFontName;
			int size = dialogFontSize;
			// Menu is tested first, then TextArea., then the monospaced family. So a monospaced
			// text area font takes the text area font, and keys like "MenuItem.acceleratorFont"
			// take the menu font.
			if(k.contains("Menu"))
			{
				name = menuFontName;
				size = menuFontSize;
			}
			else if(k.startsWith("TextArea."))
			{
				name = textAreaFontName;
				size = textAreaFontSize;
			}
			else if(font.getFamily().equalsIgnoreCase(Font.MONOSPACED))
			{
				name = monoFontName;
				size = monoFontSize;
			}
			// A one-character name counts as none. A size of its own replaces the step: a 12-point
			// font with step 2 becomes 14, but a set size of 13 stays 13. The style is kept.
			if(name.length() > 1 || size > 0 || fontSizeModifier != 0)
				UIManager.put(key, new FontUIResource(name.length() > 1 ? name : font.getName(), font.getStyle(),
					size > 0 ? size : font.getSize() + fontSizeModifier));
		}
	}

	int getFontSizeModifier()
	{
		return fontSizeModifier;
	}

	/**
	 * The setters only change the fields; nothing is stored until saveFonts, and nothing is shown
	 * until applyFonts.
	 */
	void setFontSizeModifier(int modifier)
	{
		fontSizeModifier = modifier;
	}

	String getMenuFontName()
	{
		return menuFontName;
	}

	void setMenuFontName(String name)
	{
		menuFontName = name;
	}

	int getMenuFontSize()
	{
		return menuFontSize;
	}

	void setMenuFontSize(int size)
	{
		menuFontSize = size;
	}

	String getDialogFontName()
	{
		return dialogFontName;
	}

	void setDialogFontName(String name)
	{
		dialogFontName = name;
	}

	int getDialogFontSize()
	{
		return dialogFontSize;
	}

	void setDialogFontSize(int size)
	{
		dialogFontSize = size;
	}

	String getMonoFontName()
	{
		return monoFontName;
	}

	void setMonoFontName(String name)
	{
		monoFontName = name;
	}

	int getMonoFontSize()
	{
		return monoFontSize;
	}

	void setMonoFontSize(int size)
	{
		monoFontSize = size;
	}

	String getTextAreaFontName()
	{
		return textAreaFontName;
	}

	void setTextAreaFontName(String name)
	{
		textAreaFontName = name;
	}

	int getTextAreaFontSize()
	{
		return textAreaFontSize;
	}

	void setTextAreaFontSize(int size)
	{
		textAreaFontSize = size;
	}
}
