package org.galvono;

import java.awt.KeyboardFocusManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.table.AbstractTableModel;

import org.galvono.common.Tokenizer;

/**
 * The DX-cluster list, kept in cluster.dat in the conf folder (the file Profile.readClusters
 * reads): a line "host name,address,port" with an optional ",password", fields optionally in
 * quotes. The columns are 0 host name, 1 address, 2 port, 3 password.
 */
public class SpotsTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;

	static final String FILE_NAME = "cluster.dat";
	private static final String[] columnNames = {"Host", "Address", "Port", "Password"};

	private final int maxEntries;
	private ArrayList<String[]> rows = new ArrayList<String[]>();

	/**
	 * Loads the list from cluster.dat.
	 * @param maxEntries the most entries the list holds
	 */
	public SpotsTableModel(int maxEntries)
	{
		this.maxEntries = maxEntries;
		// A missing or unreadable file only prints a message and leaves the list empty.
		readFile(new File(JLog.confPath + FILE_NAME));
	}

	/**
	 * Cleans a host entry as it is stored in the cluster list or the profile: the surrounding blanks
	 * and the quotes around fields are removed, e.g. "\"203.0.113.10\" " gives "203.0.113.10".
	 */
	static String strip(String str)
	{
		if(str == null)
			return "";
		// Every quote is removed, inside the text as well, and null becomes "".
		return str.replace("\"", "").trim();
	}

	/**
	 * Appends the entries of a cluster file.
	 * @return the number of entries added
	 */
	private int readFile(File file)
	{
		int added = 0;
		try(BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)))
		{
			String line;
			while((line = in.readLine()) != null)
			{
				if(line.trim().length() == 0)
					continue;
				int row = addRow();
				// When the list is full the remaining lines are skipped; the entries read so far
				// stay.
				if(row < 0)
					break;
				Tokenizer tok = new Tokenizer(line, ',', '\t');
				// Only the first four fields of a line are taken; further ones are ignored.
				for(int col = 0; col < columnNames.length; col++)
					rows.get(row)[col] = strip(tok.getNextToken());
				added++;
			}
		}
		catch(IOException e)
		{
			System.err.println("SpotsTableModel: " + file + ": " + e.getLocalizedMessage());
		}
		// addRow announced each row while it was still empty, so this event shows the filled
		// cells. It also runs after an IOException, so rows read before it appear.
		fireTableDataChanged();
		return added;
	}

	/**
	 * Lets the user pick a cluster file and appends its entries.
	 * @return the number of entries added
	 */
	int importFile()
	{
		JFileChooser chooser = new JFileChooser(JLog.jlogUserHomePath);
		if(chooser.showOpenDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) != JFileChooser.APPROVE_OPTION)
			return 0;
		return readFile(chooser.getSelectedFile());
	}

	/**
	 * Writes the list to cluster.dat.
	 */
	void saveFile()
	{
		// The file is overwritten as a whole; on failure only a message is printed.
		try(Writer out = new OutputStreamWriter(new FileOutputStream(JLog.confPath + FILE_NAME), StandardCharsets.UTF_8))
		{
			for(String[] r : rows)
			{
				// Rows with neither host name nor address are not written, so blank rows left in
				// the table vanish on save.
				if(r[0].length() == 0 && r[1].length() == 0)
					continue;
				// Fields are written without quotes, and the password only when it is not empty.
				out.write(r[0] + "," + r[1] + "," + r[2] + (r[3].length() > 0 ? "," + r[3] : "") + "\n");
			}
		}
		catch(IOException e)
		{
			System.err.println("SpotsTableModel: " + JLog.confPath + FILE_NAME + ": " + e.getLocalizedMessage());
		}
	}

	/**
	 * Appends an empty entry.
	 * @return its row, -1 when the list is full
	 */
	int addRow()
	{
		// -1 tells readFile to stop reading.
		if(rows.size() >= maxEntries)
			return -1;
		rows.add(new String[] {"", "", "", ""});
		int row = rows.size() - 1;
		fireTableRowsInserted(row, row);
		return row;
	}

	void deleteRow(int row)
	{
		rows.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public Object getValueAt(int row, int col)
	{
		return rows.get(row)[col];
	}

	public void setValueAt(Object value, int row, int col)
	{
		// A null value is stored as "", so the length checks in saveFile never meet a null.
		rows.get(row)[col] = (value == null) ? "" : value.toString();
		fireTableCellUpdated(row, col);
	}
}
