/*
 * A dialog that edits one QSO of the main log in place, or appends a new one. The constructor lays
 * out label and field pairs in a grid, labelled with the log's own column names. setEntry must run
 * before the dialog is used: it stores modelRow and fills the fields, and the state list then
 * fills the county list. OK checks date and time, writes every field into the row of
 * MainLogFrame.mainTableModel, works out country data for a new or changed call, then backs the
 * row up and refreshes the main window. Both OK and Cancel end in closeDialog, which saves the
 * dialog's geometry and clears the main window's edit flags.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The edit dialog: enters a new QSO or changes an existing one of the main log.
 * Nothing reaches the log before OK; Cancel leaves it as it was.
 */
public class EditEntryDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	/** the model row being edited, -1 for a new QSO */
	int modelRow = -1;

	/**
	 * Holds fieldPanel in the centre and buttonPanel along the bottom.
	 */
	JPanel panel1 = new JPanel();
	JPanel fieldPanel = new JPanel(new GridBagLayout());
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	// the log's fixed columns
	JTextField dateTextField = new JTextField(10);
	JTextField timeTextField = new JTextField(8);
	JTextField callTextField = new JTextField(12);
	JTextField frequencyTextField = new JTextField(10);
	JTextField modeTextField = new JTextField(8);
	JTextField powerTextField = new JTextField(8);
	JTextField confTextField = new JTextField(8);
	JTextField sentTextField = new JTextField(8);
	JTextField rcvdTextField = new JTextField(8);
	JTextField endTextField = new JTextField(8);
	JTextField nameTextField = new JTextField(12);
	JTextField qthTextField = new JTextField(12);
	JTextField remarksTextField = new JTextField(30);

	// fields the QRZ dialog fills
	JTextField gridTextField = new JTextField(8);
	JTextField latTextField = new JTextField(8);
	JTextField lonTextField = new JTextField(8);
	JComboBox<String> stateProvinceComboBox = new JComboBox<String>();
	JComboBox<String> countyComboBox = new JComboBox<String>();
	JTextArea addressTextArea = new JTextArea(4, 30);

	JCheckBox onTopCheckBox = new JCheckBox("Keep on top");
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Cancel");

	/**
	 * An exception while building the controls is only printed, so the dialog is still created,
	 * possibly with some controls missing.
	 */
	public EditEntryDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		panel1.setLayout(new BorderLayout());
		// The window's close box is routed to Cancel, so closeDialog still runs. That saves the
		// geometry and resets the main window's flags, which a plain dispose would skip.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancelButton_actionPerformed(null);
			}
		});

		// Each addField call fills one grid row with two label and field pairs; r counts the rows
		// from 0.
		String[] names = LogTableModel.getColumnNames();
		int r = 0;
		addField(names[LogTableModel.ixDate], dateTextField, names[LogTableModel.ixTime], timeTextField, r++);
		addField(names[LogTableModel.ixStation], callTextField, names[LogTableModel.ixFrq], frequencyTextField, r++);
		addField(names[LogTableModel.ixMode], modeTextField, names[LogTableModel.ixPwr], powerTextField, r++);
		addField(names[LogTableModel.ixSent], sentTextField, names[LogTableModel.ixRcvd], rcvdTextField, r++);
		addField(names[LogTableModel.ixEnd], endTextField, names[LogTableModel.ixLoc], confTextField, r++);
		addField(names[LogTableModel.ixName], nameTextField, names[LogTableModel.ixQth], qthTextField, r++);
		addField("Lat", latTextField, "Lon", lonTextField, r++);
		// Null for the second label and field leaves grid columns 2 and 3 of this row empty.
		addField("Grid", gridTextField, null, null, r++);
		// Editable, so a subdivision or county that is not in the list can still be typed.
		stateProvinceComboBox.setEditable(true);
		countyComboBox.setEditable(true);
		addField("State", stateProvinceComboBox, "County", countyComboBox, r++);
		// Weighty 0 here and 1 for the address makes the address area the only row that grows when
		// the dialog is made taller.
		addWide(names[LogTableModel.ixRemarks], remarksTextField, r++, 0);
		addressTextArea.setLineWrap(false);
		addWide("Address", new JScrollPane(addressTextArea), r++, 1);

		stateProvinceComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				stateProvinceComboBox_actionPerformed(e);
			}
		});
		onTopCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onTopCheckBox_actionPerformed(e);
			}
		});
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});
		buttonPanel.add(onTopCheckBox);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		// Enter in any field triggers OK.
		getRootPane().setDefaultButton(okButton);

		panel1.add(fieldPanel, BorderLayout.CENTER);
		panel1.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(panel1);

		onTopCheckBox.setSelected(Profile.isKeepEntryOnTop);
		setAlwaysOnTop(onTopCheckBox.isSelected());

		Dimension size = ScreenManager.getEntryDlgSize();
		// The default size of 540 by 575 is used only when ScreenManager has none saved;
		// closeDialog saves the position and size for the next time.
		ScreenManager.place(this, ScreenManager.getEntryDlgLocation(), size != null ? size : new Dimension(540, 575), getOwner());
	}

	/**
	 * Grid columns are 0 for label1, 1 for field1, 2 for label2 and 3 for field2. The labels are
	 * added before fill and weightx are set, so only the fields stretch, and both field columns
	 * share the extra width. Reusing one constraints object works because GridBagLayout copies the
	 * constraints on each add.
	 */
	private void addField(String label1, JComponent field1, String label2, JComponent field2, int row)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		fieldPanel.add(new JLabel(label1), c);
		if (label2 != null)
		{
			c.gridx = 2;
			fieldPanel.add(new JLabel(label2), c);
		}
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.gridx = 1;
		fieldPanel.add(field1, c);
		if (field2 != null)
		{
			c.gridx = 3;
			fieldPanel.add(field2, c);
		}
	}

	/**
	 * The field spans columns 1 to 3 and fills both ways; weighty decides whether this row takes
	 * extra height.
	 */
	private void addWide(String label, JComponent field, int row, double weighty)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.gridy = row;
		c.gridx = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		fieldPanel.add(new JLabel(label), c);
		c.gridx = 1;
		c.gridwidth = 3;
		c.weightx = 1;
		c.weighty = weighty;
		c.fill = GridBagConstraints.BOTH;
		fieldPanel.add(field, c);
	}

	/**
	 * Fills the fields from a QSO of the main log, or leaves them empty for a new one.
	 * @param row model row of the QSO, -1 for a new QSO
	 */
	void setEntry(int row)
	{
		// okButton_actionPerformed reads this value to choose between updating this row and
		// appending a new one.
		modelRow = row;
		LogTableModel m = MainLogFrame.mainTableModel;
		String state = "";
		String county = "";
		String dxcc = "";
		if (row >= 0)
		{
			// The date cell holds a Date. It is formatted without a set time zone, the same
			// default zone OK uses to parse it back, so an unchanged date round-trips.
			SimpleDateFormat sdf = new SimpleDateFormat(Util.getDatePattern2());
			Object dt = m.getValueAt(row, LogTableModel.ixDate);
			dateTextField.setText(dt instanceof Date ? sdf.format((Date) dt) : "");
			timeTextField.setText(text(m.getValueAt(row, LogTableModel.ixTime)));
			callTextField.setText(text(m.getValueAt(row, LogTableModel.ixStation)));
			String freq = m.getAdditional(row, LogTableModel.ixA_Freq);
			// The frequency as typed is preferred; when it is empty, the band in the Frq column is
			// shown through getFrqString.
			frequencyTextField.setText(freq.length() > 0 ? freq : MainLogFrame.getFrqString(m.getValueAt(row, LogTableModel.ixFrq)));
			modeTextField.setText(text(m.getValueAt(row, LogTableModel.ixMode)));
			powerTextField.setText(text(m.getValueAt(row, LogTableModel.ixPwr)));
			confTextField.setText(text(m.getValueAt(row, LogTableModel.ixLoc)));
			sentTextField.setText(text(m.getValueAt(row, LogTableModel.ixSent)));
			rcvdTextField.setText(text(m.getValueAt(row, LogTableModel.ixRcvd)));
			endTextField.setText(text(m.getValueAt(row, LogTableModel.ixEnd)));
			nameTextField.setText(text(m.getValueAt(row, LogTableModel.ixName)));
			qthTextField.setText(text(m.getValueAt(row, LogTableModel.ixQth)));
			remarksTextField.setText(text(m.getValueAt(row, LogTableModel.ixRemarks)));
			gridTextField.setText(m.getAdditional(row, LogTableModel.ixA_Gridsquare));
			latTextField.setText(m.getAdditional(row, LogTableModel.ixA_Lat));
			lonTextField.setText(m.getAdditional(row, LogTableModel.ixA_Lon));
			// the log holds the address as one line with escaped line ends
			addressTextArea.setText(Util.addNl(m.getAdditional(row, LogTableModel.ixA_Address)));
			state = m.getAdditional(row, LogTableModel.ixA_State);
			county = m.getAdditional(row, LogTableModel.ixA_UsCounty);
			dxcc = m.getAdditional(row, LogTableModel.ixA_No);
		}
		// US states (USA, Alaska, Hawaii, or not known yet) are listed by long name; other
		// subdivisions are typed or put there by the QRZ dialog
		stateProvinceComboBox.removeAllItems();
		stateProvinceComboBox.addItem("");
		// An empty country number, as for a new QSO, also gets the US state list.
		if (dxcc.length() == 0 || isUS(dxcc))
		{
			String[] items = MainLogFrame.countyModel.getStates(-1);
			// Stops at the first null entry.
			for (int i = 0; items != null && i < items.length && items[i] != null; i++)
				stateProvinceComboBox.addItem(items[i]);
			// A two-letter code such as "TX" becomes "Texas (TX)" so that it matches a list item;
			// a code that is not known stays as it is.
			if (state.length() == 2)
				state = MainLogFrame.countyModel.stateAbbToLong(state);
		}
		// Selecting the state normally fires the state list's action listener, which fills the
		// county list before the county is selected below.
		stateProvinceComboBox.setSelectedItem(state);
		if (county.length() > 0)
			countyComboBox.setSelectedItem(county);
	}

	private static boolean isUS(String dxcc)
	{
		return dxcc.equals("291") || dxcc.equals("6") || dxcc.equals("110");
	}

	/**
	 * Maps null to "", so setText never gets null and a missing call compares as "".
	 */
	private static String text(Object o)
	{
		return o == null ? "" : o.toString();
	}

	/**
	 * A US state chosen from the list brings its counties.
	 */
	void stateProvinceComboBox_actionPerformed(ActionEvent e)
	{
		Object sel = stateProvinceComboBox.getSelectedItem();
		String state = sel == null ? "" : sel.toString().trim();
		// A blank state, or one that is not known, yields no counties, and the county list is then
		// left as it was.
		String[] counties = state.length() > 0 ? MainLogFrame.countyModel.getCounties(state) : null;
		if (counties == null || counties.length == 0)
			return;
		// The earlier county is selected again; the editable box still shows it even when the new
		// state's list does not contain it.
		Object old = countyComboBox.getSelectedItem();
		countyComboBox.removeAllItems();
		countyComboBox.addItem("");
		for (int i = 0; i < counties.length; ++i)
			countyComboBox.addItem(counties[i]);
		if (old != null)
			countyComboBox.setSelectedItem(old);
	}

	public void onTopCheckBox_actionPerformed(ActionEvent e)
	{
		setAlwaysOnTop(onTopCheckBox.isSelected());
	}

	/**
	 * Writes the fields into a new row or into the edited row, backs the QSO up and refreshes
	 * the main window.
	 */
	void okButton_actionPerformed(ActionEvent e)
	{
		LogTableModel m = MainLogFrame.mainTableModel;

		// blank date or time of a new QSO: now, in UTC
		String dateText = dateTextField.getText().trim();
		// The time goes through convertTime before the blank check, so a time that converts to ""
		// is also replaced by the current time.
		String timeText = LogTableModel.convertTime(timeTextField.getText().trim());
		Date now = new Date();
		if (dateText.length() == 0)
		{
			SimpleDateFormat utc = new SimpleDateFormat(Util.getDatePattern2());
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			dateText = utc.format(now);
		}
		if (timeText.length() == 0)
		{
			SimpleDateFormat utc = new SimpleDateFormat("HH:mm");
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			timeText = utc.format(now);
		}
		// the date cell holds date and time together, as the log file reader makes it
		Date date;
		try
		{
			// The pattern follows the time's length: "12:34" is parsed with " HH:mm" and
			// "12:34:56" with " HH:mm:ss". Strict parsing makes an impossible date, such as day 31
			// of February, an error instead of a rollover.
			SimpleDateFormat sdf = new SimpleDateFormat(Util.getDatePattern2()
				+ (timeText.length() > 5 ? " HH:mm:ss" : " HH:mm"));
			sdf.setLenient(false);
			date = sdf.parse(dateText + " " + timeText);
		}
		catch (ParseException ex)
		{
			JOptionPane.showMessageDialog(this, "Date or time not valid: " + dateText + " " + timeText
				+ " (date format " + Util.getDatePattern2() + ", time HH:mm)",
				"jLog Warning", JOptionPane.WARNING_MESSAGE);
			// Returns before anything is written, leaving the dialog open for a correction.
			return;
		}
		// the Frq column holds the band, the Freq field the frequency typed
		String freq = frequencyTextField.getText().trim().replace(',', '.');
		Float frq;
		try
		{
			frq = Float.valueOf(ADIF_ExportImport.normalizeFrequency(Float.parseFloat(freq)));
		}
		catch (NumberFormatException ex)
		{
			frq = (float) 0;
		}
		String call = callTextField.getText().trim().toUpperCase();
		// a blank end time of a new QSO: now, in UTC, when the profile says so or the user agrees
		int endMode = Profile.getEndTimeMode();
		// Because && binds tighter than ||, the question is asked only in ASK mode, while AUTO
		// fills the end time silently. Only a new QSO with a blank end time qualifies.
		if (modelRow < 0 && endTextField.getText().trim().length() == 0 && (endMode == Profile.AUTO || endMode == Profile.ASK
			&& JOptionPane.showConfirmDialog(this, "Fill in the end time?", "jLog", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION))
		{
			SimpleDateFormat utc = new SimpleDateFormat("HH:mm");
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			endTextField.setText(utc.format(new Date()));
		}

		int row = modelRow;
		boolean isCallChanged = true;
		if (row < 0)
		{
			// addRow returning false means the log cannot take another QSO; otherwise the new row
			// is the last one.
			if (!m.addRow())
			{
				JOptionPane.showMessageDialog(this, "The log is full (" + m.getRowCount() + " QSOs).",
					"jLog Warning", JOptionPane.WARNING_MESSAGE);
				return;
			}
			row = m.getRowCount() - 1;
		}
		else
			isCallChanged = !call.equals(text(m.getValueAt(row, LogTableModel.ixStation)));

		m.setValueAt(date, row, LogTableModel.ixDate);
		m.setValueAt(timeText, row, LogTableModel.ixTime);
		m.setValueAt(call, row, LogTableModel.ixStation);
		m.setValueAt(frq, row, LogTableModel.ixFrq);
		m.setValueAt(modeTextField.getText().trim().toUpperCase(), row, LogTableModel.ixMode);
		m.setValueAt(powerTextField.getText().trim(), row, LogTableModel.ixPwr);
		m.setValueAt(confTextField.getText().trim(), row, LogTableModel.ixLoc);
		m.setValueAt(sentTextField.getText().trim(), row, LogTableModel.ixSent);
		m.setValueAt(rcvdTextField.getText().trim(), row, LogTableModel.ixRcvd);
		m.setValueAt(LogTableModel.convertTime(endTextField.getText().trim()), row, LogTableModel.ixEnd);
		m.setValueAt(nameTextField.getText().trim(), row, LogTableModel.ixName);
		m.setValueAt(qthTextField.getText().trim(), row, LogTableModel.ixQth);
		m.setValueAt(remarksTextField.getText().trim(), row, LogTableModel.ixRemarks);

		m.setAdditional(freq, row, LogTableModel.ixA_Freq);
		m.setAdditional(gridTextField.getText().trim(), row, LogTableModel.ixA_Gridsquare);
		m.setAdditional(latTextField.getText().trim(), row, LogTableModel.ixA_Lat);
		m.setAdditional(lonTextField.getText().trim(), row, LogTableModel.ixA_Lon);
		m.setAdditional(Util.removeNl(addressTextArea.getText()), row, LogTableModel.ixA_Address);
		Object sel = stateProvinceComboBox.getSelectedItem();
		String state = sel == null ? "" : sel.toString().trim();
		// a long US state name is kept as its abbreviation; other text is kept as typed
		m.setAdditional(Util.removeNl(MainLogFrame.countyModel.getShortState(state)), row, LogTableModel.ixA_State);
		sel = countyComboBox.getSelectedItem();
		m.setAdditional(Util.removeNl(sel == null ? "" : sel.toString().trim()), row, LogTableModel.ixA_UsCounty);

		// a new or changed call gets its country, prefix and continent, as the log reader gives them
		if (isCallChanged && call.length() > 0)
		{
			SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd");
			String dt = iso.format(date);
			// The lookup is given the QSO date as yyyy-MM-dd, so the country is the one valid for
			// the call on that date. A country number of 0 or less gives an empty continent.
			int ix = MainLogFrame.countryDb.getIndex(call, dt);
			int countryCode = ADIF.getIndexWithLookup(MainLogFrame.countryDb.getCountry(ix), true, call, dt);
			m.setAdditional(String.valueOf(countryCode), row, LogTableModel.ixA_No);
			m.setAdditional(LogTableModel.parsePrefix(call), row, LogTableModel.ixA_Prefix);
			m.setAdditional(countryCode > 0 ? ADIF.getContinent(countryCode) : "", row, LogTableModel.ixA_Cont);
		}
		// a subdivision of the country's list ("Ontario (ON)", as the QRZ dialog puts it) is kept as its code
		String dxccText = m.getAdditional(row, LogTableModel.ixA_No);
		if (new File(Subdivisions.subdivPath + dxccText + ".xml").isFile())
		{
			Subdivisions subs = new Subdivisions();
			subs.readFile(Integer.parseInt(dxccText), "");
			if (subs.primaryToShort(state).length() > 0)
				m.setAdditional(subs.primaryToShort(state), row, LogTableModel.ixA_State);
		}
		// The row is completed and indexed before its backup is made and before the main window is
		// refreshed.
		m.updateUserDefinedRow(row);
		m.rebuildHash();
		m.backupEntry(row);

		MainLogFrame.rebuildStatus();
		m.fireTableDataChanged();
		// The row may be hidden in the current view, giving -1; it is then neither selected nor
		// scrolled to.
		int viewRow = MainLogFrame.mainLogFrame.convertModelRowToViewRow(row);
		if (viewRow >= 0)
		{
			MainLogFrame.mainTable.setRowSelectionInterval(viewRow, viewRow);
			MainLogFrame.mainLogFrame.repositionAndRepaint(viewRow);
		}
		// modelRow is still -1 only for a new QSO, so an edited QSO is not uploaded again.
		if (modelRow < 0) MainLogFrame.mainLogFrame.hrdLogAutoUpload(row);
		closeDialog();
	}

	void cancelButton_actionPerformed(ActionEvent e)
	{
		closeDialog();
	}

	/**
	 * Keeps position and size, and ends the new or edit state of the main window.
	 */
	void closeDialog()
	{
		// The saved position and size are the ones the next dialog opens with. The main window's
		// reference and its new and edit flags are cleared on both OK and Cancel.
		ScreenManager.setEntryDlgLocation(getLocation());
		ScreenManager.setEntryDlgSize(getSize());
		MainLogFrame.editEntryDlg = null;
		MainLogFrame.isNewEntry = false;
		MainLogFrame.isEditing = false;
		dispose();
	}
}
