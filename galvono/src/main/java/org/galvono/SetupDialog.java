/*
 * Shows a modal-capable Swing dialog that lets the user tick which log fields are active and edit
 * a header string, keeping the choice in static state and a small text file. jbInit builds the
 * layout and then calls myInit, which loads defaults, overlays the saved file and fills a
 * three-column table with a checkbox, a display name and a tag for each field. The All, None,
 * Default and Initial buttons only change the table's checkboxes. OK copies them into
 * activeFields, reads the header and writes the file. The static getters then serve that state to
 * other code, so a dialog must have been built once before they are used.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.galvono.common.Tokenizer;

public class SetupDialog extends javax.swing.JDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by readFile and saveFile, so the dialog and saveFields always read and write the same
	 * file under JLog.savePath.
	 */
	private static String fileName = JLog.savePath+"fields.1";

	/**
	 * Index i means the same field in fields, defaultFields, tags and activeFields, and every loop
	 * walks them up to fields.length, so all four must keep the same length (46 here) and order.
	 */
	final static String[] fields = { "Date", "Time", "Station", "Band",
			"Mode", "Pwr", "Loc", "Sent", "Rcvd", "End", "Name", "QTH",
			"Comment", "S", "R", "ITU", "CQ", "Contest ID", "Prefix",
			"Continent", "Frequency", "RX Power", "State", "County", "QSL Via",
			"Age", "Grid", "QSL R Date", "QSL S Date", "ARRL Section", "IOTA",
			"Propagation Mode", "QSL Message", "SAT Mode", "SAT Name", "10-10",
			"Submode", "DOK", "OBL", "JCC", "JCG", "QSO#", "eQSL-S", "eQSL-R",
			"LoTW-S", "LoTW-R" };

	/**
	 * Ticked state used before any file is read and restored by the Default button.
	 */
	static boolean[] defaultFields = { true, true, true, true, true,
			false, false, true, true, false, true, true, true, true, true,
			false, true, false, false, false, false, false, true, true,
			false, false, false, false, false, false, false, false, false,
			false, false, false, true, false, false, false, false, false,
			true, true, true, true };

	/**
	 * Shown in the table's third column, next to the matching display name.
	 */
	static String[] tags = new String[] { "qso-date", "time-on", "call",
			"band", "mode", "tx-pwr", "loc", "rst-sent", "rst-rcvd",
			"time-off", "name", "qth", "comment", "qsl-sent", "qsl-rcvd",
			"ituz", "cqz", "contest-id", "pfx", "cont", "freq", "rx-pwr",
			"state", "cnty", "qsl-via", "age", "gridsquare", "qsl-rdate",
			"qsl-sdate", "arrl-sect", "iota", "prop-mode", "qsl-msg",
			"sat-mode", "sat-name", "ten-ten", "submode", "dok", "obl", "jcc",
			"jcg", "qso-no", "eqsl-s", "eqsl-r", "lotw-s", "lotw-r" };

	static int[] addtionalToSetupIndex = new int[] {
			0, 1, -1, -1, -1, -1, -1, 2, 3, 4,
			5, 6, 7, 8, 9, -1, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19, 20, 21, 22, -1,
			-1, 23, 24, 25, 26, 27, -1, -1, -1, -1,
			28, -1, -1, 29, 30, -1, -1, 31, 32, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -2, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1 };

	/**
	 * Replaced by the second line of the saved file when it is read, and by the text field when OK
	 * is pressed.
	 */
	static String header = "Station Log";

	/**
	 * Stays null until myInit allocates it, so getActive returns null and getFieldIndices and
	 * getFields throw before the first dialog is constructed.
	 */
	static boolean[] activeFields;

	JPanel panel1 = new JPanel();
	JPanel jPanel1 = new JPanel();
	JButton okButton = new JButton();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	FlowLayout flowLayout2 = new FlowLayout();
	JButton cancelButton = new JButton();
	JButton allFieldsButton = new JButton();
	JButton noneFieldsButton = new JButton();
	JButton defaultFieldsButton = new JButton();
	/**
	 * Gets one row per field in myInit: column 0 holds a Boolean checkbox value, column 1 the
	 * name, column 2 the tag.
	 */
	SetupTableModel fieldsTableModel = new SetupTableModel();
	JTable fieldsTable = new JTable(fieldsTableModel);
	JPanel jPanel7 = new JPanel();
	JLabel jLabel2 = new JLabel();
	JTextField jTextField1 = new JTextField();
	FlowLayout flowLayout3 = new FlowLayout();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JButton initialFieldsButton = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();

	//Construct the dialog
	public SetupDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	//Construct the dialog
	public SetupDialog() {
		// Builds a non-modal dialog with no owner frame and an empty title.
		this(null, "", false);
	}
	//Component initialization
	private void jbInit() throws Exception  {
		panel1.setLayout(borderLayout1);
		okButton.setPreferredSize(new Dimension(90, 27));
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		jPanel2.setLayout(borderLayout3);
		panel1.setMinimumSize(new Dimension(275, 175));
		panel1.setPreferredSize(new Dimension(376, 515));
		jScrollPane1.setPreferredSize(new Dimension(250, 300));
		jPanel6.setLayout(borderLayout2);
		jLabel1.setFont(Util.largestFontBold);
		jLabel1.setText("HTML-export Setup");
		jPanel5.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout2.setHgap(20);
		flowLayout2.setVgap(15);
		jPanel1.setPreferredSize(new Dimension(61, 45));
		cancelButton.setPreferredSize(new Dimension(90, 27));
		cancelButton.setActionCommand("Cancel");
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		allFieldsButton.setFont(Util.smallerFont);
		allFieldsButton.setPreferredSize(new Dimension(77, 27));
		allFieldsButton.setToolTipText("Select all fields");
		allFieldsButton.setActionCommand("All");
		allFieldsButton.setText("All");
		allFieldsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				allFieldsButton_actionPerformed(e);
			}
		});
		noneFieldsButton.setFont(Util.smallerFont);
		noneFieldsButton.setPreferredSize(new Dimension(77, 27));
		noneFieldsButton.setToolTipText("Deselect all fields");
		noneFieldsButton.setActionCommand("");
		noneFieldsButton.setText("None");
		noneFieldsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				noneFieldsButton_actionPerformed(e);
			}
		});
		defaultFieldsButton.setFont(Util.smallerFont);
		defaultFieldsButton.setPreferredSize(new Dimension(83, 27));
		defaultFieldsButton.setToolTipText("Use predefined setup");
		defaultFieldsButton.setText("Default");
		defaultFieldsButton
		.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				defaultFieldsButton_actionPerformed(e);
			}
		});
		jPanel5.setPreferredSize(new Dimension(248, 45));
		jPanel2.setPreferredSize(new Dimension(330, 570));
		jLabel2.setPreferredSize(new Dimension(55, 17));
		jLabel2.setText("Header");
		jTextField1.setPreferredSize(new Dimension(180, 31));
		jPanel7.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		initialFieldsButton
		.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				initialFieldsButton_actionPerformed(e);
			}
		});
		initialFieldsButton.setText("Initial");
		initialFieldsButton.setToolTipText("Use saved setup");
		initialFieldsButton.setFont(Util.smallerFont);
		initialFieldsButton.setPreferredSize(new Dimension(77, 27));
		jPanel8.setLayout(flowLayout1);
		flowLayout1.setHgap(10);
		jPanel8.setPreferredSize(new Dimension(330, 40));
		jPanel7.setPreferredSize(new Dimension(250, 37));
		getContentPane().add(panel1);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel7, BorderLayout.NORTH);
		jPanel7.add(jLabel2, null);
		jPanel7.add(jTextField1, null);
		jPanel2.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(jPanel8, BorderLayout.SOUTH);
		jPanel8.add(allFieldsButton, null);
		jPanel8.add(noneFieldsButton, null);
		jPanel8.add(defaultFieldsButton, null);
		jPanel8.add(initialFieldsButton, null);
		jScrollPane1.setViewportView(fieldsTable);
		panel1.add(jPanel1,  BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		panel1.add(jPanel3, BorderLayout.WEST);
		panel1.add(jPanel4, BorderLayout.EAST);
		panel1.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jLabel1, null);
		myInit();
	}
	/**
	 * Defaults are copied first so that a missing file, or a file line with fewer entries than
	 * fields, leaves the remaining entries at their defaults.
	 */
	private void myInit() {
		activeFields = new boolean[fields.length];
		for(int i=0;
		i<fields.length;
		i++) {
			activeFields[i] = defaultFields[i];
		}
		readFile(fileName);
		for(int i=0;
		i<fields.length;
		i++) {
			((SetupTableModel) fieldsTableModel).addRow();
			// Column 0 needs a Boolean because okButton_actionPerformed casts it back to Boolean.
			fieldsTable.setValueAt(new Boolean(activeFields[i]), i, 0);
			fieldsTable.setValueAt(fields[i], i, 1);
			fieldsTable.setValueAt(tags[i], i, 2);
			jTextField1.setText(header);
			TableColumnModel tcModel = fieldsTable.getTableHeader().
			getColumnModel();
			// Narrows the checkbox column so most of the width goes to the name and tag columns.
			TableColumn tc = tcModel.getColumn(0);
			tc.setPreferredWidth(10);
			tc.setWidth(10);
		}
	}
	/**
	 * Until OK is pressed, the table's checkboxes are the only edited copy, so this is where they
	 * reach activeFields, the header and the file.
	 */
	private void okButton_actionPerformed(ActionEvent e) {
		for(int i=0;
		i<fields.length;
		i++) {
			Boolean active = (Boolean) ((SetupTableModel) fieldsTableModel).
			getValueAt(i, 0);
			activeFields[i] = active.booleanValue();
		}
		header = jTextField1.getText();
		saveFile(fileName);
		(SetupDialog.this).dispose();
	}
	/**
	 * Closes without copying the table back, so changes from All, None and Default are dropped.
	 */
	private void cancelButton_actionPerformed(ActionEvent e) {
		SetupDialog.this.dispose();
	}
	/**
	 * Only the table changes here, and activeFields is updated only if OK follows.
	 */
	private void allFieldsButton_actionPerformed(ActionEvent e) {
		for(int i=0;
		i<fields.length;
		i++) {
			((SetupTableModel) fieldsTableModel).setValueAt(new Boolean(true),
					i, 0);
		}
	}
	private void noneFieldsButton_actionPerformed(ActionEvent e) {
		for(int i=0;
		i<fields.length;
		i++) {
			((SetupTableModel) fieldsTableModel).setValueAt(new Boolean(false),
					i, 0);
		}
	}
	/**
	 * Resets the checkboxes to defaultFields without touching the saved file.
	 */
	private void defaultFieldsButton_actionPerformed(ActionEvent e) {
		for(int i=0;
		i<fields.length;
		i++) {
			((SetupTableModel) fieldsTableModel).setValueAt(new Boolean(
					defaultFields[i]), i, 0);
		}
	}
	/**
	 * readFile writes into activeFields and header directly before the table is refreshed. If the
	 * file is missing, the table gets whatever activeFields already held. The header text field is
	 * not refreshed here.
	 */
	void initialFieldsButton_actionPerformed(ActionEvent e) {
		readFile(fileName);
		for(int i=0;
		i<fields.length;
		i++) {
			((SetupTableModel) fieldsTableModel).setValueAt(new Boolean(
					activeFields[i]), i, 0);
		}
	}
	/**
	 * The file has two lines. The first holds "true" or "false" for each field, separated by
	 * commas and ended by ';'. The second holds the header ended by ';'. For example,
	 * "true,false;" yields tmp[0]="true" and tmp[1]="false", the loop stops at ';', and i=2.
	 */
	private void readFile(String filename) {
		InputStream ins = null;
		try {
			if(filename == null) {
				return;
			}
			ins = new FileInputStream(filename);
			DataInput dinp = new DataInputStream(ins);
			int i = 0;
			// The tokens are collected before any of them is applied. If the line has more tokens
			// than fields, the index overflow lands in the general catch and leaves activeFields
			// unchanged.
			Object[] tmp = new Object[fields.length];
			Tokenizer tok;
			String buf = dinp.readLine();
			if(buf != null && buf.length() > 0) {
				tok = new Tokenizer(buf, ';', ',');
				do {
					tmp[i++] = tok.getNextToken();
				}
				while(tok.getSeparator() == ',');
			}
			int j = 0;
			for(j = 0; j < i; j++) {
				// Only the exact text "true" ticks a field, so any other token clears it.
				if(tmp[j].equals("true")) {
					activeFields[j] = true;
				}
				else {
					activeFields[j] = false;
				}
			}
			// An empty or missing second line keeps the current header.
			buf = dinp.readLine();
			if(buf != null && buf.length() > 0) {
				tok = new Tokenizer(buf, ';', ',');
				header = tok.getNextToken();
			}
			ins.close();
		}
		catch(FileNotFoundException e) {
		}
		catch(Exception ex) {
			try {
				if(ins != null) {
					ins.close();
				}
			}
			catch(IOException e) {
			}
			ex.printStackTrace();
		}
		return;
	}
	/**
	 * Writes the format readFile expects. With three fields true, false, true the first line is
	 * "true,false,true;" followed by CRLF. writeBytes keeps only the low byte of each header
	 * character.
	 */
	private static void saveFile(String path) {
		Boolean buf;
		try {
			OutputStream outs = new FileOutputStream(path);
			DataOutput doutp = new DataOutputStream(outs);
			System.out.println("activeFields.length="+activeFields.length);
			for(int i = 0; i < activeFields.length; i++) {
				buf = new Boolean(activeFields[i]);
				doutp.writeBytes(buf.toString());
				if(i < activeFields.length - 1) {
					doutp.writeBytes(",");
				}
				else {
					doutp.writeBytes(";\r\n");
				}
			}
			doutp.writeBytes(header+";\r\n");
			outs.close();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Returns the live array, so a caller that changes it changes the dialog's shared state.
	 */
	static boolean[] getActive() {
		return activeFields;
	}
	/**
	 * Fills sel with the positions of active fields and trims it to the count. For example, with
	 * fields 0, 1 and 3 active, ix ends at 3 and the result is [0,1,3].
	 */
	static int[] getFieldIndices() {
		int[] sel = new int[fields.length];
		int ix = 0;
		int i = 0;
		for(i=0;i<activeFields.length;i++) {
			if(activeFields[i]) {
				sel[ix++] = i;
			}
		}
		return java.util.Arrays.copyOf(sel, ix);
	}
	/**
	 * The first pass counts the active fields so the result can be sized exactly, and the second
	 * pass copies their names in field order.
	 */
	static Object[] getFields() {
		int j=0;
		int i;
		for(i=0;i<fields.length;i++) {
			if(activeFields[i]) {
				j++;
			}
		}
		String[] ret = new String[j];
		j=0;
		for(i=0;i<fields.length;i++) {
			if(activeFields[i]) {
				ret[j++] = fields[i];
			}
		}
		return ret;
	}
	static String getHeader() {
		return header;
	}
	/**
	 * Writes the current activeFields and header to fileName through saveFile.
	 */
	static void saveFields(Object[] fields) {
		saveFile(fileName);
	}
}
