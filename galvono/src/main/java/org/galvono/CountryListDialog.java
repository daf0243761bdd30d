/*
 * Shows one row per country from the main frame's status model, with worked ("w") and confirmed
 * ("C") marks overall, per mode (CW, SSB, FT8) and per band, in a CountryListTableModel that
 * starts sorted by prefix. The confirmation source (paper, eQSL or LoTW) comes from
 * Profile.qslSource, which getService turns into the status-model mask that fillTable tests. The
 * radio buttons rewrite Profile.qslSource, rebuild the status, clear the model and refill it. The
 * dialog can also export the table as semicolon-separated text, print it, and copy a selected
 * country's log entries into the main frame's previous-contacts table.
 */
package org.galvono;

import static org.galvono.CountryListTableModel.ix1_8;
import static org.galvono.CountryListTableModel.ixCW;
import static org.galvono.CountryListTableModel.ixContinent;
import static org.galvono.CountryListTableModel.ixCountry;
import static org.galvono.CountryListTableModel.ixCqZone;
import static org.galvono.CountryListTableModel.ixFT8;
import static org.galvono.CountryListTableModel.ixItuZone;
import static org.galvono.CountryListTableModel.ixPrefix;
import static org.galvono.CountryListTableModel.ixSSB;
import static org.galvono.CountryListTableModel.ixStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.galvono.common.FileDialogue;

public class CountryListDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Fixed row capacity of the table model; fillTable writes one row per worked-count entry, so it
	 * is the status model's capacity of countries.
	 */
	private static final int maxCountryList = 535;
	/**
	 * Kept as a field so the chooser's listener can read the chosen file and dispose the dialog
	 * afterwards; each Save As click on a non-Mac system replaces it.
	 */
	private FileDialogue saveAsFileDlg;
	static final String defaultDatePattern = "yyyy-MM-dd";
	
	/**
	 * These three flags are set only in myInit from the profile at start-up; the radio handler
	 * changes Profile.qslSource instead and leaves them as they are.
	 */
	boolean isPaperQSL=false;
	boolean isEqsl = false;
	boolean isLotw = false;

	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JButton okButton = new JButton();
	private CountryListTableModel clTableModel = new CountryListTableModel(maxCountryList);
	private JTable clTable;
	private JLabel jLabel1 = new JLabel();
	private JButton saveAsButton = new JButton();
    private JButton showButton = new JButton();
    /**
     * Gives header clicks a three-state cycle: ascending, then descending, then unsorted. Clicking
     * a column that is already the primary key in descending order clears all sort keys instead of
     * flipping back to ascending.
     */
    private TableRowSorter<TableModel> clTableSorter =
    		new TableRowSorter<TableModel>(clTableModel) {
                @Override
                public void toggleSortOrder(int column) {
                    // Out-of-range or unsortable columns skip the check and go straight to the
                    // default behaviour.
                    if(column>=0 && column<getModelWrapper().getColumnCount() &&
                                   isSortable(column)) {
                        ArrayList<SortKey> keys =
                                new ArrayList<SortKey>(getSortKeys());
                        if(!keys.isEmpty()) {
                            SortKey sortKey = keys.get(0);
                            if(sortKey.getColumn() == column &&
                                    sortKey.getSortOrder()==SortOrder.DESCENDING) {
                                // With no sort keys, rows appear in model order, which is the
                                // order in which fillTable wrote them.
                                setSortKeys(null);
                                return;
                            }
                        }
                    }
                    super.toggleSortOrder(column);
                }
            };
	private JButton printButton = new JButton();
	private JButton helpButton = new JButton();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabel2 = new JLabel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel statusLabel = new JLabel();
	private final JRadioButton paperSourceRadioButton = new JRadioButton("Paper");
	private final JRadioButton eqslSourceRadioButton = new JRadioButton("eQSL");
	private final JRadioButton lotwSourceRadioButton = new JRadioButton("LoTW");
	private final ButtonGroup qslTypeButtonGroup = new ButtonGroup();

	/**
	 * The CountryList dialog
	 */
	public CountryListDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
            pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public CountryListDialog() {
		// No owner frame, an empty title, and modeless.
		this(null, "", false);
	}

	/**
	 * Lays out the heading, radio buttons, table area and button row, then calls myInit last,
	 * because myInit overwrites jLabel1's text and needs jScrollPane1 and statusLabel to exist
	 * already.
	 */
	private void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		panel1.setRequestFocusEnabled(false);
		panel1.setPreferredSize(new Dimension(830, 500));
		panel1.setAutoscrolls(true);
		panel1.setMinimumSize(new Dimension(565, 600));
		jPanel1.setPreferredSize(new Dimension(10, 50));
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		okButton.setText(Messages.getString("CountryList.1")); //$NON-NLS-1$
		okButton.setPreferredSize(new Dimension(105, 27));
		okButton.setToolTipText(Messages.getString("CountryList.2")); //$NON-NLS-1$
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		jLabel1.setText(Messages.getString("CountryList.3")); //$NON-NLS-1$
		jLabel1.setPreferredSize(new Dimension(250, 35));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
		saveAsButton.setText(Messages.getString("CountryList.5")); //$NON-NLS-1$
		saveAsButton.setMinimumSize(new Dimension(83, 23));
		saveAsButton.setPreferredSize(new Dimension(105, 27));
		saveAsButton.setToolTipText(Messages.getString("CountryList.6")); //$NON-NLS-1$
		saveAsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAsButton_actionPerformed(e);
			}
		});
		showButton.setPreferredSize(new Dimension(105, 27));
		showButton.setToolTipText(Messages.getString("CountryList.7")); //$NON-NLS-1$
		showButton.setText(Messages.getString("CountryList.8")); //$NON-NLS-1$
		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showButton_actionPerformed(e);
			}
		});
		printButton.setPreferredSize(new Dimension(105, 27));
		printButton.setText("Print"); //$NON-NLS-1$
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printButton_actionPerformed(e);
			}
		});
		helpButton.setPreferredSize(new Dimension(105, 27));
		helpButton.setText(Messages.getString("CountryList.9")); //$NON-NLS-1$
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpButton_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout2);
		jPanel6.setBorder(BorderFactory.createEtchedBorder());
		jPanel6.setLayout(borderLayout3);
		jLabel2.setPreferredSize(new Dimension(6, 15));
		jLabel2.setText(""); //$NON-NLS-1$
		statusLabel.setText(""); //$NON-NLS-1$
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, null);
		
		jPanel1.add(paperSourceRadioButton);
		paperSourceRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				qslSourceRadioButton_actionPerformed(arg0);
			}
		});
		jPanel1.add(eqslSourceRadioButton);
		eqslSourceRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				qslSourceRadioButton_actionPerformed(arg0);
			}
		});
		jPanel1.add(lotwSourceRadioButton);
		lotwSourceRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				qslSourceRadioButton_actionPerformed(arg0);
			}
		});
		
		panel1.add(jPanel2, BorderLayout.WEST);
		panel1.add(jPanel3, BorderLayout.EAST);
		panel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(showButton, null);
		jPanel5.add(okButton, null);
		jPanel5.add(saveAsButton, null);
		jPanel5.add(printButton, null);
		jPanel5.add(helpButton, null);
		jPanel4.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(statusLabel, BorderLayout.CENTER);
		jPanel6.add(jLabel2, BorderLayout.WEST);
		panel1.add(jScrollPane1, BorderLayout.CENTER);
        // The listener is on the dialog itself, so key navigation also refreshes the "rows
        // selected" status text.
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyReleased(e);
            }
        });
		myInit();
	}
	
	
	/**
	 * Additional initialization after jbInit: QSL source selection and the country table.
	 */
	private void myInit() {
		
			// The group makes the three sources mutually exclusive, so the shared handler always
			// finds exactly one of them selected.
			qslTypeButtonGroup.add(paperSourceRadioButton);
			qslTypeButtonGroup.add(eqslSourceRadioButton);
			qslTypeButtonGroup.add(lotwSourceRadioButton);
			
		// Profile.qslSource must be non-null. Any value other than "L" or "E" counts as paper, and
		// in that case jLabel1 keeps the heading set in jbInit.
		if (Profile.qslSource.equals("L")) {
			isLotw = true;
			jLabel1.setText(Messages.getString("CountryList.15") + Messages.getString("CountryList.0")); 
			lotwSourceRadioButton.setSelected(true);
		} else if (Profile.qslSource.equals("E")) {
			isEqsl = true;
			jLabel1.setText(Messages.getString("CountryList.18") + " (eQSL)"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-2$
			eqslSourceRadioButton.setSelected(true);
		} else {
			isPaperQSL = true;
			paperSourceRadioButton.setSelected(true);
		}
		try {
			// The model is filled before the JTable is created, so the table starts with all rows
			// and fillTable's structure-change events have no table to reset yet.
			fillTable();
			clTable = new JTable(clTableModel);
            clTable.setRowSorter(clTableSorter);
			clTable.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					clTable_mouseReleased(e);
				}
			});
			jScrollPane1.setViewportView(clTable);
			int c = clTableModel.getColumnCount();
			clTable.setShowHorizontalLines(false);
			final JTableHeader th = clTable.getTableHeader();

			// Preferred widths come from the model's width table. A minimum of zero lets the user
			// shrink any column completely.
			for (int i = 0; i < c; i++) {
				TableColumn tc = th.getColumnModel().getColumn(i);
				tc.setPreferredWidth(clTableModel.getColumnWidth(i));
				tc.setMinWidth(0);
			}
			Font font = th.getFont();
			int fontSize = th.getFont().getSize();
			// The header font is one point smaller than the default, so the narrow band headers
			// fit.
			th.setFont(new java.awt.Font(font.getName(), font.getStyle(), fontSize-1));

			List <RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		    sortKeys.add(new RowSorter.SortKey(ixPrefix, SortOrder.ASCENDING));
		    clTableSorter.setSortKeys(sortKeys);

			int y;
			// The table height is set so that every row fits in the scroll pane. For example, with
			// row height 16, row margin 1, countMargins 2 and 300 rows, the height is (16 +
			// 2*1)*300 = 5400 pixels.
			y = ((clTable.getRowHeight() + MainLogFrame.countMargins*clTable.getRowMargin())*clTableModel.getRowCount());
			Dimension dim = clTable.getSize();
			dim.setSize(dim.width, y);
			clTable.setSize(dim);
			clTable.setPreferredSize(dim);
			clTable.repaint();
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			System.err.println("Country: " + Messages.getString("CountryList.20")); //$NON-NLS-1$

		}
	}

	/**
	 * Focus goes back to the main log frame before the dialog is released.
	 */
	private void okButton_actionPerformed(ActionEvent e) {
		MainLogFrame.mainLogFrame.requestFocus();
		dispose();
	}
	
	/**
	 * The result is read again from the profile on every call, so it always follows the current
	 * source: "E" gives the eQSL mask, "L" the LoTW mask, and anything else the paper mask.
	 * fillTable uses the result as a bit mask on the status words.
	 */
	public int getService() {
		int service;
		if (Profile.qslSource.equals("E"))
			service = StatusTableModel.ixEqslConf;
		else if (Profile.qslSource.equals("L"))
			service = StatusTableModel.ixLotwConf;
		else
			service = StatusTableModel.ixConf;
		return service;
	}

	/**
	 * For each status row i from 0 to workedCount-1, fillTable copies the descriptive fields,
	 * builds the mode, overall and band strings, and finally counts the totals. Each string is "",
	 * "w", "C" or "wC". It relies on the model having room for every worked country.
	 */
	private void fillTable() {
		String cw, ssb, ft8;
		String all;
		int rows = MainLogFrame.stModel.getWorkedCount();
		int i, k, j;
		for (i = 0; i < rows; i++) {
			clTableModel.setValueAt(MainLogFrame.stModel.getCountry(i), i, ixCountry);
			clTableModel.setValueAt(MainLogFrame.stModel.getPrefix(i), i, ixPrefix);
			clTableModel.setValueAt(MainLogFrame.stModel.getContinent(i), i, ixContinent);
			clTableModel.setValueAt(MainLogFrame.stModel.getItuZone(i), i, ixItuZone);
			clTableModel.setValueAt(MainLogFrame.stModel.getCqZone(i), i, ixCqZone);
			int [][] details = MainLogFrame.stModel.getCountryDetails(i);
			// Details are read for all 14 band slots (the last: other bands), and each slot holds
			// three words: index 0 CW, 1 SSB, 2 FT8.
			int frqs = StatusTableModel.numFrqs;
			ssb = "";
			// In each of these loops, "w" means bit 1 is set in that mode's word for at least one
			// band slot, and "C" means the service mask is set in at least one slot. The break
			// stops after the first hit, so each letter appears at most once. For example, if the
			// SSB word has bit 1 in slot 2 and the service bit in slot 5, ssb becomes "wC".
			for (j=0; j<frqs; j++) 
				if ((details[j][1] & 1) != 0) {
					ssb += "w";
					break;
				}
			for (j=0; j<frqs; j++) 
				if ((details[j][1] & getService()) != 0) {
					ssb += "C";
					break;
				}
			
			cw = "";
			for (j=0; j<frqs; j++) 
				if ((details[j][0] & 1) != 0) {
					cw += "w";
					break;
				}
			for (j=0; j<frqs; j++) 
				if ((details[j][0] & getService()) != 0) {
					cw += "C";
					break;
				}
			
			ft8 = "";
			for (j=0; j<frqs; j++) 
				if ((details[j][2] & 1) != 0) {
					ft8 += "w";
					break;
				}
			for (j=0; j<frqs; j++) 
				if ((details[j][2] & getService()) != 0) {
					ft8 += "C";
					break;
				}
			
			clTableModel.setValueAt(ssb, i, ixSSB);
			clTableModel.setValueAt(cw, i, ixCW);
			clTableModel.setValueAt(ft8, i, ixFT8);
			
			// The overall status uses the status model's per-country flags rather than the mode
			// strings. Its confirmation getter is chosen by the same source mask that getService
			// returns.
			all = "";
			if (MainLogFrame.stModel.getCountryWorkedStatus(i)) all = "w";
			if (getService() == StatusTableModel.ixEqslConf ? MainLogFrame.stModel.getEqslCountryConfirmedStatus(i)
					: getService() == StatusTableModel.ixLotwConf ? MainLogFrame.stModel.getLotwCountryConfirmedStatus(i)
					: MainLogFrame.stModel.getCountryConfirmedStatus(i)) all += "C";
			clTableModel.setValueAt(all, i, ixStatus);
			// Band columns take band numbers 1 to 13 from the status model into ix1_8 onward, so
			// band k lands in column ix1_8 + k - 1; for example band 1 goes to column 6 ("1.8")
			// and band 13 (other bands) to ixOther.
			for (j = 0; j < frqs - 1; j++) {
				k = j+1;
				String str = "";
				if (MainLogFrame.stModel.getCountryBandWorkedStatus(i, k)) str = "w";
				// The confirmation test here passes the selected source's mask, so band columns
				// follow confirmation by the selected source.
				if (MainLogFrame.stModel.getCountryBandConfirmedStatus(i, k, getService())) str += "C";
				clTableModel.setValueAt(str, i, ix1_8+j);
			}
			// This fires a structure change on every row. A JTable that is already attached
			// rebuilds its columns from it, which is why the radio handler sets the column widths
			// again after calling fillTable.
			clTableModel.refresh();
		}
		// The totals are counted from the status column just written, so a row that is both worked
		// and confirmed adds one to each total.
		int conf = 0;
		int wkd = 0;
		for (i = 0; i < rows; i++) {
			String st = clTableModel.getValueAt(i, ixStatus).toString();
			if (st.contains("w")) wkd++;
			if (st.contains("C")) conf++;
		}
		statusLabel.setText("Total status: Worked=" + wkd + ", Confirmed=" + conf);
	} 

	/**
	 * On macOS a modal AWT FileDialog blocks until the user chooses, with the current heading plus
	 * ".csv" as the suggested name. Elsewhere a FileDialogue opens, and its result arrives later
	 * through saveAsFileDlg_okActionPerformed.
	 */
	private void saveAsButton_actionPerformed(ActionEvent e) {
		/* create a file chooser */
		if (JLog.isMac) {
			FileDialog saveAsFileDialog=new FileDialog(this, Messages.getString("CountryList.33"), FileDialog.SAVE);   //$NON-NLS-1$
			// Get size of the dialog.
	        Dimension dlgSize = saveAsFileDialog.getPreferredSize();
	        Dimension frmSize = getSize();
	        Point loc = getLocation();
	        // Move the dialog to the center of the application window.
	        saveAsFileDialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
			String dir = JLog.jlogUserHomePath;
            saveAsFileDialog.setDirectory(dir);
            saveAsFileDialog.setFile(jLabel1.getText()+".csv");  //$NON-NLS-1$
            //show the dialog and wait for the user selection
            saveAsFileDialog.setVisible(true);
            //get user selected file and folder name
            String file = saveAsFileDialog.getFile();
            // getFile returns null when the user cancels, and then nothing is written.
            if(file!=null) {
                //ok pressed
                //saveAsFileDialog.getDirectory() contains directory
            	saveFile(saveAsFileDialog.getDirectory() + file);
            }
            saveAsFileDialog.dispose();
		
		} else {
			saveAsFileDlg = new FileDialogue(MainLogFrame.mainLogFrame, Messages.getString("CountryList.35"), false); //$NON-NLS-1$
			Dimension dlgSize = saveAsFileDlg.getPreferredSize();
			Dimension frmSize = getSize();
			Point loc = getLocation();
			saveAsFileDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
			saveAsFileDlg.fileChooser.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveAsFileDlg_okActionPerformed(e);
				}
			});
			saveAsFileDlg.fileChooser.setCurrentDirectory(new File(JLog.jlogUserHomePath));
			saveAsFileDlg.fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
			saveAsFileDlg.setVisible(true);
	    }
	} 

	/**
	 * Only an approved selection saves. Cancelling, or any other command, just closes the chooser.
	 */
	private void saveAsFileDlg_okActionPerformed(ActionEvent e) {
	    String cmd = e.getActionCommand();
		if (cmd.equals("ApproveSelection")) { //$NON-NLS-1$
			saveFile(saveAsFileDlg.fileChooser.getSelectedFile().getAbsolutePath());
		}
		saveAsFileDlg.dispose();
	}

	/**
	 * Writes a header line of column names, then one line per country. Fields are separated by ";"
	 * and every line ends with CRLF. The cells are read through the JTable, so both the rows and
	 * the columns come out in the current sorted, on-screen order. DataOutput.writeBytes keeps
	 * only the low eight bits of each character.
	 */
	private void saveFile(String path) {
	    int r = MainLogFrame.stModel.getWorkedCount();
	    int c = clTable.getColumnCount();
		try {
		   	OutputStream outs;
	    	outs = new FileOutputStream(path);
	    	DataOutput doutp = new DataOutputStream(outs);
	    	int i, j;
	    	for (j = 0; j < c; j++) {
	    		doutp.writeBytes(clTable.getColumnName(j));
	    		if (j < c-1) doutp.writeBytes(";"); //$NON-NLS-1$
	    		else doutp.writeBytes("\r\n"); //$NON-NLS-1$
	    	}
	    	for (i = 0; i < r; i++) {
	    		for (j = 0; j < c; j++) {
	    			// cells that were never filled are written as empty fields
	    			String value = (String)clTable.getValueAt(i, j);
		    		doutp.writeBytes(value == null ? "" : value);
		    		if (j < c-1) doutp.writeBytes(";"); //$NON-NLS-1$
		    		else doutp.writeBytes("\r\n"); //$NON-NLS-1$
		    	}
	    	}
	    	outs.close();
		} catch(Exception ex){
	        ex.printStackTrace();
	    }
	}

    /**
     * Looks up the ADIF index of the selected country's name, then copies every column of each
     * matching main-table row into a cleared previous-contacts model. It then repaints that table
     * with the copied count and, if a previous row is selected, refreshes the main frame's country
     * fields for the station in column 2.
     */
    private void showButton_actionPerformed(ActionEvent e) {
    	int row = clTable.getSelectedRow();
    	int i;
    	int cols = MainLogFrame.mainTableModel.getColumnCount();
    	if (row >= 0) {
    		String country = clTable.getValueAt(row, ixCountry).toString();
			int ix = ADIF.getIndex(country);
    		int arr[] = MainLogFrame.mainTableModel.findCountryEntries(ix);
	    	int cnt = 0, j;
	    	// Boolean cells in the previous model are editable only while this copy runs, and are
	    	// switched off again afterwards.
	    	MainLogFrame.previousTableModel.setBooleansEditable(true);
	    	MainLogFrame.previousTableModel.clear();
	    	// The entry array must end with -1; the copy stops at the first -1.
	    	for (int k = 0; arr[k] != -1; k++) {
	    		i = arr[k];
	    		MainLogFrame.previousTableModel.addRow();
		    	for (j = 0; j < cols; j++) {
		    		MainLogFrame.previousTableModel.setValueAt(MainLogFrame.mainTableModel.getValueAt(i, j), cnt, j);
		    	}
		    	cnt++; 
		    }
	    	MainLogFrame.previousTableModel.setBooleansEditable(false);
	    	int selectedRow = MainLogFrame.mainLogFrame.previousTable.getSelectedRow();
	        MainLogFrame.mainLogFrame.previousTableRepaint(cnt);
			if (selectedRow >= 0) {
				String stn = MainLogFrame.mainLogFrame.previousTable.getValueAt(selectedRow, 2).toString();
				MainLogFrame.mainLogFrame.updateCountryFields(ix, false, stn);
			}
    	}
    } 

	/**
	 * Shows the selection count only when more than one row is selected, and clears the text
	 * otherwise. The null check covers the case where myInit never created the table.
	 */
	private void clTable_mouseReleased(MouseEvent e) {
		if (clTable != null) {
			int rows = clTable.getSelectedRowCount();
			if (rows > 1) {
				statusLabel.setText(" " + rows + Messages.getString("CountryList.42")); //$NON-NLS-1$
			} else
				statusLabel.setText(""); //$NON-NLS-1$
		}
	}

	private void this_keyReleased(KeyEvent e) {
		// The event is not used by the handler, so passing null is enough.
		clTable_mouseReleased(null);
	}

	private void printButton_actionPerformed(ActionEvent e) {
		// The print preview is titled with the current heading, which shows the selected source.
		PrintPreview pp = new PrintPreview(jLabel1.getText());
		pp.showPreview(clTable);
		
	}

	private void helpButton_actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(this, Messages.getString("CountryList.44") + Messages.getString("CountryList.45")  //$NON-NLS-1$ //$NON-NLS-2$
				+ Messages.getString("CountryList.46") + Messages.getString("CountryList.47")  //$NON-NLS-1$ //$NON-NLS-2$
				+ Messages.getString("CountryList.48"), Messages.getString("CountryList.49"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Stores the chosen source code in the profile, updates the heading and the main frame's
	 * source label, and then rebuilds the list. Sort keys are cleared first so that the view is in
	 * model order while the rows are blanked and refilled. rebuildStatus runs before fillTable so
	 * the status model reflects the new source.
	 */
	void qslSourceRadioButton_actionPerformed(ActionEvent e) {
		if (paperSourceRadioButton.isSelected()) {
			Profile.qslSource = "P";
			jLabel1.setText("Country status");
		} else if (eqslSourceRadioButton.isSelected()) {
			Profile.qslSource = "E";
			jLabel1.setText("Country status (eQSL)");
		} else if (lotwSourceRadioButton.isSelected()) {
			Profile.qslSource = "L";
			jLabel1.setText("Country status (LoTW)");
		}
		MainLogFrame.mainLogFrame.sourceLabel.setText(Profile.getQslSource());
		clTable.getRowSorter().setSortKeys(null);
		MainLogFrame.rebuildStatus();
		clTableModel.reInit(maxCountryList);
		fillTable();
		int c = clTableModel.getColumnCount();
		clTable.setShowHorizontalLines(false);
		final JTableHeader th = clTable.getTableHeader();

		// Column widths are applied again because fillTable's structure-change events make the
		// JTable rebuild its columns with default widths. The prefix sort is restored afterwards.
		for (int i = 0; i < c; i++) {
			TableColumn tc = th.getColumnModel().getColumn(i);
			tc.setPreferredWidth(clTableModel.getColumnWidth(i));
			tc.setMinWidth(0);
		}
		List <RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
	    sortKeys.add(new RowSorter.SortKey(ixPrefix, SortOrder.ASCENDING));
	    clTableSorter.setSortKeys(sortKeys);
	}
}
