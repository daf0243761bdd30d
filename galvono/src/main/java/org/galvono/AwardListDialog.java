/*
 * Shows award progress (states, zones, continents, prefixes, counties, islands, grids and similar)
 * in a sortable table backed by an AwardTableModel that is built from the award type and command
 * given to the constructor. Mode radio buttons rescan the log through scanLog with a code from 0
 * to 7, and QSL source buttons set the model's qslSource before forcing a Mixed rescan. The Mixed
 * handler also counts worked and confirmed rows for the status line. setButtonGroups groups the
 * radio buttons, selects the QSL source from Profile.qslSource and can start the first scan, while
 * setColumnWidthsAndFonts sizes the columns from the model. The remaining buttons copy the log
 * entries behind the selected row into the main frame's previous-QSO table, save the table as
 * semicolon-separated text, open a print preview or show help.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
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
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.galvono.common.FileDialogue;

/**
 * Here is a dialog, that provides for reviewing of countries, states and other award data.
 */

public class AwardListDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Award type codes. showButton_actionPerformed picks its log lookup by these, and the code is
	 * also passed to AwardTableModel.
	 */
	static final int XXX_Award = 0;
	static final int WAS_Award = 1;
	static final int WAZ_Award = 2;
	static final int WAC_Award = 3;
	static final int WPX_Award = 4;
	static final int IOTA_Award = 5;
	static final int USCA_Award = 6;
	static final int VUCC_Award = 7;

	/**
	 * Chooser used on platforms other than Mac; kept in a field because the approve callback reads
	 * its fileChooser after the dialog is shown.
	 */
	private FileDialogue saveAsFileDlg;
	/**
	 * AWT save dialog used only on Mac.
	 */
	private FileDialog saveAsFileDialog;
	/**
	 * Must be set before jbInit runs, since jbInit hands it to the AwardTableModel constructor.
	 */
	private int award = XXX_Award;
	/**
	 * Passed unchanged to AwardTableModel together with the award code.
	 */
	String command = "";

	AwardTableModel wasTableModel;
	TableRowSorter<TableModel> wasTableSorter;
	JTable wasTable;

	/**
	 * Its text becomes the default save file name on Mac and the print preview title.
	 */
	JLabel titleLabel = new JLabel();
	JRadioButton allRadioButton = new JRadioButton();
	JRadioButton cwRadioButton = new JRadioButton();
	JRadioButton ssbRadioButton = new JRadioButton();
	JRadioButton rttyRadioButton = new JRadioButton();
	JRadioButton sstvRadioButton = new JRadioButton();
	JRadioButton digRadioButton = new JRadioButton();
	JRadioButton satRadioButton = new JRadioButton();
	JRadioButton emeRadioButton = new JRadioButton();
	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JButton okButton = new JButton();
	private JButton saveAsButton = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton showButton = new JButton();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel6 = new JPanel();
	private Border border1;
	/**
	 * Shows either the Mixed worked/confirmed totals or the number of selected rows, whichever
	 * handler ran last.
	 */
	JLabel statusLabel = new JLabel();
	private Border border2;
	private TitledBorder titledBorder1;
	private JButton printButton = new JButton();
	private JButton helpButton = new JButton();
	private FlowLayout flowLayout2 = new FlowLayout();
	private final JPanel modesPanel = new JPanel();
	private final JPanel namePanel = new JPanel();
	private final JRadioButton paperSourceRadioButton = new JRadioButton(Messages.getString("AwardListDialog.paperSourceRadioButton.text")); //$NON-NLS-1$
	private final JRadioButton eqslSourceRadioButton = new JRadioButton("eQSL"); //$NON-NLS-1$
	private final JRadioButton lotwSourceRadioButton = new JRadioButton("LoTW"); //$NON-NLS-1$
	private final JLabel emptyLabel1 = new JLabel();
	private ButtonGroup buttonGroup2 = new ButtonGroup();


	/**
	 * Stores award and command first because jbInit builds the table model from them; any
	 * exception during construction is only printed, so the dialog can be left partly built.
	 */
	public AwardListDialog( int awardType, Frame parent, String title, boolean modal, String tableCommand )
	{
		super( parent, title, modal );

		try	{
			award = awardType;
			command = tableCommand;

			jbInit();
			pack();
		}
		catch( Exception ex ) {
			ex.printStackTrace();
		}
	}


    /**
     * Builds the layout: the title and QSL source buttons sit on the north panel, the mode buttons
     * sit beside them, the buttons and status line are at the south and the table fills the
     * centre. The model, sorter and table are created near the end, and myInit runs last.
     */
    private void jbInit() throws Exception
	{
		border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
		border2 = BorderFactory.createLineBorder(SystemColor.controlText,1);
		titledBorder1 = new TitledBorder("");
		panel1.setLayout(borderLayout1);
		panel1.setRequestFocusEnabled(false);
		panel1.setPreferredSize(new Dimension(830, 500));
		panel1.setAutoscrolls(true);
		panel1.setMinimumSize(new Dimension(565, 400));
		jPanel1.setPreferredSize(new Dimension(10, 90));
		jPanel1.setLayout(flowLayout1);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		okButton.setText(Messages.getString("AwardList.3")); //$NON-NLS-1$
		okButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Dialog is used for viewing purposes, OK closes dialog
					// and does nothing more, without any side effects.

					okButton_actionPerformed(e);
				}
			});
		okButton.setPreferredSize(new Dimension(100, 27));
		okButton.setToolTipText(Messages.getString("AwardList.4")); //$NON-NLS-1$
		saveAsButton.setText(Messages.getString("AwardList.2")); //$NON-NLS-1$
		saveAsButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					saveAsButton_actionPerformed(e);
				}
			});
		saveAsButton.setPreferredSize(new Dimension(105, 27));
		saveAsButton.setToolTipText(Messages.getString("AwardList.7")); //$NON-NLS-1$
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(7);
		showButton.setPreferredSize(new Dimension(100, 27));
		showButton.setToolTipText(Messages.getString("AwardList.16")); //$NON-NLS-1$
		showButton.setText(Messages.getString("AwardList.17")); //$NON-NLS-1$
		showButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				showButton_actionPerformed(e);
			}
		});
		jPanel4.setLayout(borderLayout2);
		statusLabel.setBorder(BorderFactory.createEtchedBorder());
		statusLabel.setPreferredSize(new Dimension(4, 18));
		printButton.setPreferredSize(new Dimension(100, 27));
		printButton.setText("Print"); //$NON-NLS-1$
		printButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				printButton_actionPerformed(e);
			}
		});
		helpButton.setPreferredSize(new Dimension(100, 27));
		helpButton.setText("Help"); //$NON-NLS-1$
		helpButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				helpButton_actionPerformed(e);
			}
		});
		jPanel6.setLayout(flowLayout2);
		flowLayout2.setHgap(15);
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(namePanel);
		namePanel.add(titleLabel);
		titleLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		titleLabel.setPreferredSize(new Dimension(160, 25));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 16)); //$NON-NLS-1$
		emptyLabel1.setPreferredSize(new Dimension(170, 10));
		namePanel.add(emptyLabel1);
		paperSourceRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				qslSourceRadioButton_actionPerformed(e);
			}
		});
		eqslSourceRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				qslSourceRadioButton_actionPerformed(e);
			}
		});
		lotwSourceRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				qslSourceRadioButton_actionPerformed(e);
			}
		});
		namePanel.add(paperSourceRadioButton);
		namePanel.add(eqslSourceRadioButton);
		namePanel.add(lotwSourceRadioButton);
		FlowLayout flowLayout = (FlowLayout) modesPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		modesPanel.setPreferredSize(new Dimension(703, 33));
		jPanel1.add(modesPanel);
		modesPanel.add(allRadioButton);
		allRadioButton.setText("Mixed"); //$NON-NLS-1$
		modesPanel.add(cwRadioButton);
		cwRadioButton.setText("CW"); //$NON-NLS-1$
		modesPanel.add(ssbRadioButton);
		ssbRadioButton.setText("SSB"); //$NON-NLS-1$
		modesPanel.add(rttyRadioButton);
		rttyRadioButton.setText("RTTY"); //$NON-NLS-1$
		modesPanel.add(sstvRadioButton);
		sstvRadioButton.setText("SSTV"); //$NON-NLS-1$
		modesPanel.add(digRadioButton);
		digRadioButton.setText("DIG"); //$NON-NLS-1$
		modesPanel.add(satRadioButton);
		satRadioButton.setText("SAT"); //$NON-NLS-1$
		modesPanel.add(emeRadioButton);
		emeRadioButton.setText("EME"); //$NON-NLS-1$
		emeRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				emeRadioButton_actionPerformed(e);
			}
		});
		satRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				satRadioButton_actionPerformed(e);
			}
		});
		digRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				digRadioButton_actionPerformed(e);
			}
		});
		sstvRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				sstvRadioButton_actionPerformed(e);
			}
		});
		rttyRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				rttyRadioButton_actionPerformed(e);
			}
		});
		ssbRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				ssbRadioButton_actionPerformed(e);
			}
		});
		cwRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				cwRadioButton_actionPerformed(e);
			}
		});
		allRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				allRadioButton_actionPerformed(e);
			}
		});
		panel1.add(jPanel2, BorderLayout.WEST);
		panel1.add(jPanel3, BorderLayout.EAST);
		panel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(showButton, null);
		jPanel6.add(okButton, null);
		jPanel6.add(saveAsButton, null);
		jPanel6.add(printButton, null);
		jPanel6.add(helpButton, null);
		jPanel4.add(statusLabel, BorderLayout.SOUTH);
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		wasTableModel = new AwardTableModel(award, command);
		wasTable = new JTable(wasTableModel);
		// This sorter cycles each column through ascending, descending and unsorted: first click
		// ascending, second click descending, and on the third click setSortKeys(null) restores
		// the model order.
		wasTableSorter = new TableRowSorter<TableModel>(wasTableModel)
			{
				public void toggleSortOrder( int column )
				{
					// A click on a column already sorted in descending order
					// clears the sorting instead of returning to ascending.
					if ( column >= 0 && column < this.getModelWrapper().getColumnCount() ) {
						if ( this.isSortable(column) ) {
							ArrayList<SortKey> keys = new ArrayList<>(this.getSortKeys());
							if (!keys.isEmpty())
							{
								SortKey sortKey = keys.get(0);
								if (sortKey.getColumn() == column && sortKey.getSortOrder() == SortOrder.DESCENDING)
								{
									this.setSortKeys(null);
									return;
								}
							}
						}
					}
					super.toggleSortOrder(column);
				}
			};
		wasTable.setRowSorter(wasTableSorter);
		wasTable.setColumnSelectionAllowed(false);
		wasTable.setMinimumSize(new Dimension(80, 100));
		jScrollPane1.setViewportView(wasTable);
		wasTable.addMouseListener(new MouseAdapter()
			{
				public void mouseReleased(MouseEvent e)
				{
					wasTable_mouseReleased(e);
				}
			});
		// Listens on the dialog itself, so key presses that change the selection also refresh the
		// selected-row count.
		addKeyListener(new KeyAdapter()
			{
				public void keyReleased(KeyEvent e)
				{
					this_keyReleased(e);
				}
			});

		// Receives the award code; the body here is empty.
		myInit(award);			
    }
    
	void myInit(int awardType)
	{
	}

	/**
	 * Radio buttons join their ButtonGroups here rather than in jbInit. A Profile.qslSource other
	 * than "P", "E" or "L" leaves no source button selected.
	 */
	void setButtonGroups()
	{
		buttonGroup2.add(paperSourceRadioButton);
		buttonGroup2.add(eqslSourceRadioButton);
		buttonGroup2.add(lotwSourceRadioButton);
		if ( Profile.qslSource.equals("P") ) { //$NON-NLS-1$
			paperSourceRadioButton.setSelected(true);
		}
		else if ( Profile.qslSource.equals("E") ) { //$NON-NLS-1$
			eqslSourceRadioButton.setSelected(true);
		}
		else if ( Profile.qslSource.equals("L") ) { //$NON-NLS-1$
			lotwSourceRadioButton.setSelected(true);
		}
		buttonGroup1.add(allRadioButton);
		buttonGroup1.add(cwRadioButton);
		buttonGroup1.add(ssbRadioButton);
		buttonGroup1.add(rttyRadioButton);
		buttonGroup1.add(sstvRadioButton);
		buttonGroup1.add(digRadioButton);
		buttonGroup1.add(satRadioButton);
		buttonGroup1.add(emeRadioButton);
		// When Mixed is already selected, its handler is called directly to rescan and refresh the
		// totals; otherwise Mixed is only marked selected.
		if ( allRadioButton.isSelected() ) {
			allRadioButton_actionPerformed(null);
		}
		else {
			allRadioButton.setSelected(true);
		}
	}

	/**
	 * Applies the model's preferred width to each column, looking columns up through the header's
	 * column model by position.
	 */
	void setColumnWidthsAndFonts()
	{
		JTableHeader th = wasTable.getTableHeader();
		TableColumn tc;
		int c = wasTableModel.getColumnCount();
		for ( int i = 0; i < c; i++ ) {
			tc = th.getColumnModel().getColumn(i);
			tc.setPreferredWidth(wasTableModel.getColumnWidth(i));
			// A minimum of 0 lets narrow preferred widths take effect.
			tc.setMinWidth(0);	// Default was 15, that not fits in some cases.
		}
		// Header font is made one point smaller than the default.
		Font font = th.getFont();
		// Example: a 12-point header font becomes 11-point, keeping its name and style.
		int fontSize = font.getSize();
		th.setFont(new Font(font.getName(), font.getStyle(), fontSize - 1));
	}
    

    private void okButton_actionPerformed(ActionEvent e)
    {
    	dispose();
    }


    /**
     * Handler for Mixed, also called with null by setButtonGroups and by the QSL source handler;
     * it acts only while Mixed is selected.
     */
    private void allRadioButton_actionPerformed(ActionEvent e)
    {
		if ( allRadioButton.isSelected() ) {
			// Mode 0 scans all modes
			wasTableModel.scanLog(0);

			// Totals come from column 2's text: a lowercase "w" counts as worked and an uppercase
			// "C" counts as confirmed, so "wC" adds to both, "w" only to worked and "C" only to
			// confirmed. The status shows the totals for all modes only; the single-mode handlers
			// leave it unchanged.
			int rows = wasTable.getRowCount();
			int conf = 0;
			int wkd = 0;
			for ( int i = 0; i < rows; i++) {
				String st = wasTableModel.getValueAt(i, 2).toString();
				if ( st.contains("w") ) //$NON-NLS-1$
					wkd++;
				if ( st.contains("C") ) //$NON-NLS-1$
					conf++;
			}
			statusLabel.setText("Total status: Worked="+wkd+", Confirmed="+conf); //$NON-NLS-1$ //$NON-NLS-2$
		}
    }


    /**
     * Each single-mode handler rescans only while its button is selected, with codes CW 1, SSB 2,
     * RTTY 3, SSTV 4, DIG 5, SAT 6 and EME 7.
     */
    private void cwRadioButton_actionPerformed(ActionEvent e)
    {
		if ( cwRadioButton.isSelected() ) {
			wasTableModel.scanLog(1);
		}
    }


    private void ssbRadioButton_actionPerformed(ActionEvent e)
    {
		if ( ssbRadioButton.isSelected() ) {
			wasTableModel.scanLog(2);
		}
    }


    private void rttyRadioButton_actionPerformed(ActionEvent e)
    {
		if ( rttyRadioButton.isSelected() ) {
			wasTableModel.scanLog(3);
		}
    }


    private void sstvRadioButton_actionPerformed(ActionEvent e)
    {
		if ( sstvRadioButton.isSelected() ) {
			wasTableModel.scanLog(4);
		}
    }


    private void digRadioButton_actionPerformed(ActionEvent e)
    {
		if ( digRadioButton.isSelected() ) {
			wasTableModel.scanLog(5);
		}
    }


    private void satRadioButton_actionPerformed(ActionEvent e)
    {
		if ( satRadioButton.isSelected() ) {
			wasTableModel.scanLog(6);
		}
    }


    private void emeRadioButton_actionPerformed(ActionEvent e)
    {
		if ( emeRadioButton.isSelected() ) {
			wasTableModel.scanLog(7);
		}
    }
    

    /**
     * Suffix added to the Mac default file name; paper, or no source selected, adds nothing.
     */
    String getQslType()
    {
		if ( eqslSourceRadioButton.isSelected() )
			return " (eQSL)"; //$NON-NLS-1$
		if ( lotwSourceRadioButton.isSelected() )
			return " (LoTW)"; //$NON-NLS-1$

    	return ""; //$NON-NLS-1$
    }

    
    /**
     * Opens a save dialog centred on this dialog. Example: this dialog is 830 wide at x=100 and
     * the chooser is 500 wide, so x = (830-500)/2+100 = 265. On Mac the AWT FileDialog blocks
     * until closed and getFile returns null on cancel; elsewhere saving happens later in
     * saveAsFileDlg_okActionPerformed.
     */
    private void saveAsButton_actionPerformed(ActionEvent e)
    {
		if ( JLog.isMac ) {
			saveAsFileDialog = new FileDialog(this, Messages.getString("AwardList.61"), FileDialog.SAVE); //$NON-NLS-1$
	
			Dimension dlgSize = saveAsFileDialog.getPreferredSize();
			Dimension frmSize = getSize();
			Point loc = getLocation();
			saveAsFileDialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
											(frmSize.height - dlgSize.height) / 2 + loc.y);
	
			String dir = JLog.jlogUserHomePath;
			saveAsFileDialog.setDirectory(dir);
			saveAsFileDialog.setFile(titleLabel.getText() + getQslType() + ".csv"); //$NON-NLS-1$
			saveAsFileDialog.setVisible(true);
			String file = saveAsFileDialog.getFile();
			if ( file != null ) {
				saveFile(saveAsFileDialog.getDirectory() + file);
			}
			saveAsFileDialog.dispose();
		}
		else {
			// A new FileDialogue and listener are created on every click, owned by the main log
			// frame rather than this dialog.
			saveAsFileDlg = new FileDialogue(MainLogFrame.mainLogFrame, Messages.getString("AwardList.63"), false); //$NON-NLS-1$

			Dimension dlgSize = saveAsFileDlg.getPreferredSize();
			Dimension frmSize = getSize();
			Point loc = getLocation();
			saveAsFileDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
											(frmSize.height - dlgSize.height) / 2 + loc.y);
			
			saveAsFileDlg.fileChooser.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						saveAsFileDlg_okActionPerformed(e);
					}
				});
			saveAsFileDlg.fileChooser.setCurrentDirectory(new File(JLog.jlogUserHomePath));		
			saveAsFileDlg.fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
			saveAsFileDlg.setVisible(true);
		}
    }


	/**
	 * Saves only when the chooser reports APPROVE_SELECTION; in both cases the dialog is disposed
	 * afterwards.
	 */
	private void saveAsFileDlg_okActionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
	    if ( cmd.equals(JFileChooser.APPROVE_SELECTION) ) {
	    	saveFile(saveAsFileDlg.fileChooser.getSelectedFile().getAbsolutePath());
	    }
	    saveAsFileDlg.dispose();
	}


	/**
	 * Writes the column names and then every row, with cells separated by ";" and each line ended
	 * by CRLF; for two columns A and B the header is "A;B\r\n". Cells are read through the table
	 * view, so they follow the current sort order. writeBytes keeps only the low byte of each
	 * char. Each cell is cast to String, and any exception is printed, leaving the file partly
	 * written.
	 */
	private void saveFile(String path)
	{
		int j;
		int r = wasTableModel.getRowCount();
		int c = wasTable.getColumnCount();

		try {
			OutputStream outs = new FileOutputStream(path);
			DataOutput doutp = new DataOutputStream(outs);
			for ( j = 0; j < c; j++ ) {
				doutp.writeBytes(wasTable.getColumnName(j));
				if ( j < c - 1 )
					doutp.writeBytes(";"); //$NON-NLS-1$
				else
					doutp.writeBytes("\r\n"); //$NON-NLS-1$ 
			}
			for ( int i = 0; i < r; i++ ) {
				for ( j = 0; j < c; j++ ) {
					doutp.writeBytes((String)wasTable.getValueAt(i, j));
					if ( j < c - 1 )
						doutp.writeBytes(";"); //$NON-NLS-1$
					else
						doutp.writeBytes("\r\n"); //$NON-NLS-1$ 
				}
			}
			outs.close();

		} catch ( Exception ex ) {
			ex.printStackTrace();
		}

	}

    
    /**
     * Looks up the log entries behind the selected view row and copies them into the main frame's
     * previous-QSO table. The key column depends on the award: column 1 for WAS and WAC; column 0
     * for WAZ, WPX, IOTA and VUCC; columns 0 and 1 for USCA. Nothing happens when no row is
     * selected.
     */
    private void showButton_actionPerformed(ActionEvent e)
    {
		int row = wasTable.getSelectedRow();
		int cols = MainLogFrame.mainTableModel.getColumnCount();
		if ( row >= 0 ) {
			int[] arr = null;
			if ( award == WAS_Award )
				arr = MainLogFrame.mainTableModel.findStateEntries(wasTable.getValueAt(row, 1).toString());
			else if ( award == WAZ_Award )
				arr = MainLogFrame.mainTableModel.findZoneEntries(wasTable.getValueAt(row, 0).toString());
			else if ( award == WAC_Award )
				arr = MainLogFrame.mainTableModel.findContinentEntries(wasTable.getValueAt(row, 1).toString());
			else if ( award == WPX_Award )
				arr = MainLogFrame.mainTableModel.findPrefixEntries(wasTable.getValueAt(row, 0).toString());
			else if ( award == USCA_Award )
				arr = MainLogFrame.mainTableModel.findCountyEntries(wasTable.getValueAt(row, 0).toString(),
																	wasTable.getValueAt(row, 1).toString());
			else if ( award == IOTA_Award )
				arr = MainLogFrame.mainTableModel.findIOTA_Entries(wasTable.getValueAt(row, 0).toString());
			else if ( award == VUCC_Award )
				arr = MainLogFrame.mainTableModel.findVUCC_Entries(wasTable.getValueAt(row, 0).toString());

			int i;
			int j;
			int k = 0;
			int cnt = 0;

			// Previous results are cleared before copying, so the target rows start at 0.
			MainLogFrame.previousTableModel.clear();

			// Boolean cells are made editable only for the copy, presumably so that setValueAt is
			// accepted for them, and then locked again.
			MainLogFrame.previousTableModel.setBooleansEditable(true);

			// The list of found row indices ends with -1
			while ( arr[k] != -1 ) {
				// Example: arr {5, 9, -1} copies main rows 5 and 9 into target rows 0 and 1,
				// leaving cnt at 2 for the repaint.
				i = arr[k];
				MainLogFrame.previousTableModel.addRow();
				for ( j = 0; j < cols; j++ )
					MainLogFrame.previousTableModel.setValueAt(MainLogFrame.mainTableModel.getValueAt(i, j), cnt, j);
				cnt++;
				k++;
			}

			MainLogFrame.previousTableModel.setBooleansEditable(false);

			MainLogFrame.mainLogFrame.previousTableRepaint(cnt);

		}
    }


    /**
     * Shows the selected-row count only when more than one row is selected, otherwise clears the
     * status. The event argument is unused, so it can be null.
     */
    private void wasTable_mouseReleased(MouseEvent e)
    {
		if ( wasTable != null ) {
			int rows = wasTable.getSelectedRowCount();
			if ( rows > 1 )
				statusLabel.setText(" "+rows+Messages.getString("AwardList.69")); //$NON-NLS-1$
			else
				statusLabel.setText(""); //$NON-NLS-1$
		}
    }

    
    /**
     * Reuses the mouse handler so selection changes made with the keyboard update the status line
     * too.
     */
    private void this_keyReleased(KeyEvent e)
    {
    	wasTable_mouseReleased(null);
    }


    /**
     * Previews the table as currently displayed, titled with the title label's text.
     */
    private void printButton_actionPerformed(ActionEvent e)
    {
		PrintPreview pp = new PrintPreview(titleLabel.getText());
		pp.showPreview(wasTable);
    }


    private void helpButton_actionPerformed(ActionEvent e)
    {
		JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame,
									Messages.getString("AwardList.71")+ //$NON-NLS-1$
									Messages.getString("AwardList.72")+ //$NON-NLS-1$
									Messages.getString("AwardList.73")+ //$NON-NLS-1$
									Messages.getString("AwardList.74")+ //$NON-NLS-1$
									Messages.getString("AwardList.75"), //$NON-NLS-1$
									Messages.getString("AwardList.76"), //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE);
    }


	/**
	 * Maps the chosen source to the code AwardTableModel.qslSource expects: paper 1, eQSL 44, LoTW
	 * 48. Mixed is then forced and rescanned, so the status totals always reflect the new source.
	 */
	void qslSourceRadioButton_actionPerformed(ActionEvent e)
	{
		if ( paperSourceRadioButton.isSelected() ) {
			wasTableModel.qslSource = 1;
		}
		else if ( eqslSourceRadioButton.isSelected() ) {
			wasTableModel.qslSource = 44;
		}
		else if ( lotwSourceRadioButton.isSelected() ) {
			wasTableModel.qslSource = 48;
		}
		if ( !allRadioButton.isSelected() ) {
			allRadioButton.setSelected(true);
		}
		// setSelected fires no action event, so the Mixed handler is called explicitly to perform
		// the rescan.
		allRadioButton_actionPerformed(null);
	}
}
