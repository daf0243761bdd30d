package org.galvono;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The modes and submodes. The active ones are those offered for entries: the profile's list
 * (key "modes", separated by ':'), or a default list when the profile has none, plus each mode
 * found in the log.
 */
public class ModesTreeModel
{
	private static final String[] defaultActiveModes = {"SSB", "CW", "AM", "FM", "RTTY", "PKT", "PSK31", "SSTV",
		"FT8", "FT4", "JT65", "JT9"};

	private static ArrayList<String> activeModes = null;

	/**
	 * Not synchronized itself; the synchronized callers hold the class lock while the list is
	 * built and changed.
	 */
	private static ArrayList<String> getList()
	{
		if(activeModes == null)
		{
			String modes = Profile.getModes();
			if(modes != null && modes.length() > 0)
				activeModes = new ArrayList<String>(Arrays.asList(modes.split(":")));
			else
				activeModes = new ArrayList<String>(Arrays.asList(defaultActiveModes));
		}
		return activeModes;
	}

	/**
	 * @return the names of the active modes and submodes
	 */
	static synchronized Object[] getActiveModes()
	{
		return getList().toArray();
	}

	/**
	 * Makes a mode or submode active; the profile keeps the list from its next save.
	 */
	static synchronized void addActiveModeOrSubmode(String mode)
	{
		// Calling getList() in this test also fills activeModes, which is null before the first
		// call, so the add below never meets a null list.
		if(mode == null || mode.length() == 0 || getList().contains(mode))
			return;
		activeModes.add(mode);
		// The field is set directly rather than through Profile.setModes, which would save the
		// whole profile at once.
		Profile.activeModes = String.join(":", activeModes);
	}

	/** the file in the conf folder that lists the ADIF modes: MODE;SUBMODE,SUBMODE,... a line */
	static final String FILE_NAME = "modes.dat";

	/** each ADIF mode with its submodes, in the order of the file */
	private static LinkedHashMap<String, String[]> modeTree = null;

	private static LinkedHashMap<String, String[]> getTree()
	{
		// Loaded once. After a read error the partial or empty tree stays, and the file is not
		// read again in this run.
		if(modeTree == null)
		{
			modeTree = new LinkedHashMap<String, String[]>();
			try
			{
				for(String line : Util.readConfLines(FILE_NAME))
				{
					// Skips lines without ';' and lines that start with it, since neither has a
					// mode name.
					if(line.indexOf(';') <= 0)
						continue;
					// The -1 limit keeps a trailing empty field, so "MODE;" still splits into two
					// parts; without it f[1] would not exist.
					String[] f = line.split(";", -1);
					// Submodes are split on commas with surrounding blanks: "PSK; PSK31 , PSK63"
					// gives PSK with {"PSK31", "PSK63"}. A repeated mode replaces the earlier
					// submodes but keeps its first position.
					modeTree.put(f[0].trim(), f[1].trim().length() == 0 ? new String[0] : f[1].trim().split("\\s*,\\s*"));
				}
			}
			catch(IOException e)
			{
				System.err.println("ModesTreeModel: " + JLog.confPath + FILE_NAME + ": " + e.getLocalizedMessage());
			}
		}
		return modeTree;
	}

	/**
	 * @return whether the name is an ADIF mode (not a submode)
	 */
	static synchronized boolean isMode(String mode)
	{
		for(String m : getTree().keySet())
		{
			// Names are compared ignoring case, so "ssb" counts as the mode "SSB".
			if(m.equalsIgnoreCase(mode))
				return true;
		}
		return false;
	}

	/**
	 * @return the ADIF mode a submode belongs to, "" for an unknown submode
	 */
	static synchronized String modeForSubmode(String submode)
	{
		for(Map.Entry<String, String[]> e : getTree().entrySet())
		{
			for(String s : e.getValue())
			{
				// When a submode is listed under several modes, the first mode in file order wins.
				if(s.equalsIgnoreCase(submode))
					return e.getKey();
			}
		}
		return "";
	}

	/** a mode or a submode of the tree */
	static class Node
	{
		final String name;

		Node(String name)
		{
			this.name = name;
		}
	}

	/** every node of the tree: each mode followed by its submodes, in the order of the file */
	static Node[] nodes = makeNodes();

	/**
	 * Called by the nodes initializer at class load. That field must stay below the modeTree
	 * declaration: static initializers run in textual order, so placed first, the later "modeTree
	 * = null" would discard the tree loaded here and the file would be read a second time.
	 */
	private static Node[] makeNodes()
	{
		ArrayList<Node> list = new ArrayList<Node>();
		for(Map.Entry<String, String[]> e : getTree().entrySet())
		{
			list.add(new Node(e.getKey()));
			for(String s : e.getValue())
				list.add(new Node(s));
		}
		// Nodes carry names only; a submode listed under two modes gets two nodes.
		return list.toArray(new Node[0]);
	}
}
