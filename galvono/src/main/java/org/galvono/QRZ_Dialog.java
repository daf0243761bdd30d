/*
 * Swing dialog that looks up a callsign with either the QRZ or the HamQTH client, shows the
 * returned station data in read-out fields, and copies chosen fields into the log. Enter in the
 * call field or the Lookup button runs lookupButton_actionPerformed, which calls the service and
 * then reads its results from that client class's static fields. The Copy button runs
 * copyButton_actionPerformed, which calls one enter method for each ticked checkbox. Each enter
 * method first checks that the selected log row's callsign matches the call field, then writes
 * into MainLogFrame's shared table model and, if it exists, the shared edit-entry dialog. Window
 * position, always-on-top state and focus are coordinated with that edit dialog through
 * MainLogFrame's static fields.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * QRZ lookup form
 *
 */
public class QRZ_Dialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so one choice is shared by every instance: true sends lookups to the QRZ client,
	 * false to the HamQTH client. Nothing in this class changes it.
	 */
	static boolean isQRZ_Last=true;
    /**
     * Created on the first QRZ lookup from the Profile credentials and reused by this dialog
     * afterwards. The lookup results are still read from QRZ's static fields, not from this
     * object.
     */
    private QRZ qrz=null;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton closeButton = new JButton();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel countryPanel = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField countryTextField = new JTextField();
    JPanel coordPanel = new JPanel();
    JLabel jLabel2 = new JLabel();
    JTextField coordinates1LatTextField = new JTextField();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JLabel jLabel3 = new JLabel();
    JTextField coordinates2LatTextField = new JTextField();
    FlowLayout fl_coord2Panel = new FlowLayout();
    JPanel coord2Panel = new JPanel();
    JLabel gridLabel = new JLabel();
    JTextField gridTextField = new JTextField();
    FlowLayout fl_gridPanel = new FlowLayout();
    JPanel gridPanel = new JPanel();
    JLabel jLabel6 = new JLabel();
    JTextField webTextField = new JTextField();
    FlowLayout fl_webPanel = new FlowLayout();
    JPanel webPanel = new JPanel();
    JLabel jLabel7 = new JLabel();
    JTextField updatedTextField = new JTextField();
    FlowLayout fl_updatedPanel = new FlowLayout();
    JPanel updatedPanel = new JPanel();
    FlowLayout flowLayout8 = new FlowLayout();
    JPanel jPanel13 = new JPanel();
    FlowLayout flowLayout9 = new FlowLayout();
    JTextField addr2TextField = new JTextField();
    JLabel jLabel8 = new JLabel();
    JPanel jPanel14 = new JPanel();
    FlowLayout flowLayout10 = new FlowLayout();
    JTextField addr1TextField = new JTextField();
    JLabel jLabel9 = new JLabel();
    JPanel jPanel15 = new JPanel();
    FlowLayout flowLayout11 = new FlowLayout();
    JTextField nameTextField = new JTextField();
    JLabel jLabel10 = new JLabel();
    JPanel callsignPanel = new JPanel();
    FlowLayout flowLayout12 = new FlowLayout();
    /**
     * Shows the callsign the service returned. Copy operations never compare against it; they use
     * callTextField.
     */
    JTextField callsignTextField1 = new JTextField();
    JLabel jLabel11 = new JLabel();
    JTextField coordinates1LonTextField = new JTextField();
    JTextField coordinates2LonTextField = new JTextField();
    /**
     * These checkboxes decide which fields Copy transfers. initCheckBoxes sets them from Profile
     * when the dialog is built.
     */
    JCheckBox nameCheckBox = new JCheckBox();
    JCheckBox addr1CheckBox = new JCheckBox();
    JCheckBox addr2CheckBox = new JCheckBox();
    JCheckBox primaryCheckBox = new JCheckBox();
    /**
     * County checkbox; it is only read inside the state copy, so it has no effect unless
     * primaryCheckBox is also ticked.
     */
    JCheckBox secondaryCheckBox = new JCheckBox();
    JCheckBox coordCheckBox = new JCheckBox();
    JCheckBox gridCheckBox = new JCheckBox();
    JPanel jPanel17 = new JPanel();
    JLabel jLabel13 = new JLabel();
    /**
     * Holds the call to look up. Every copy method also compares it, untrimmed and ignoring case,
     * with the selected row's column 2 before writing anything.
     */
    JTextField callTextField = new JTextField();
    JButton lookupButton = new JButton();
    FlowLayout flowLayout13 = new FlowLayout();
    JPanel jPanel18 = new JPanel();
    JLabel jLabel15 = new JLabel();
    FlowLayout flowLayout14 = new FlowLayout();
    JPanel previouslyPanel = new JPanel();
    JPanel statePanel = new JPanel();
    JPanel countyPanel = new JPanel();
    JLabel jLabel16= new JLabel();
    JTextField previouslyTextField = new JTextField();
    FlowLayout flowLayout15 = new FlowLayout();
    JLabel jLabel17 = new JLabel();
    JTextField stateTextField = new JTextField();
    JLabel jLabel18 = new JLabel();
    JTextField countyTextField = new JTextField();
    FlowLayout flowLayout16 = new FlowLayout();
    FlowLayout flowLayout17 = new FlowLayout();
    JCheckBox onTopCheckBox = new JCheckBox();
    private final JButton copyButton = new JButton();
    private final JPanel emailPanel = new JPanel();
    private final JLabel emailLabel = new JLabel();
    JTextField emailTextField = new JTextField();
    private final JPanel zonesPanel = new JPanel();
    /**
     * The label text is fixed here instead of coming from Messages, so it is not localised.
     */
    private final JLabel zonesLabel = new JLabel("CQ/ITU");
    JTextField cqTextField = new JTextField();
    JTextField ituTextField = new JTextField();

    /**
     * Builds the components and packs the window. An exception during building is only printed, so
     * the dialog still exists but may be partly laid out.
     */
    public QRZ_Dialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * No owner frame, an empty title and non-modal.
     */
    public QRZ_Dialog()
    {
        this(null, "", false);
    }

    /**
     * Layout: panel1 is a BorderLayout with a small spacer at the north, the row stack jPanel5 in
     * the centre and the button bar in the south. Each row is its own left-aligned FlowLayout
     * panel. The order of the jPanel5.add calls below fixes the vertical order: lookup row,
     * heading, callsign, previously, name, address 1, address 2, country, state, county, two
     * coordinate rows, grid, zones, web, e-mail, updated.
     */
    private void jbInit() throws Exception
    {
        panel1.setLayout(borderLayout1);
        jPanel1.add(copyButton);
        copyButton.addActionListener(new QRZ_Dialog.CopyButtonActionListener());
        copyButton.setToolTipText(Messages.getString("QRZ_Dialog.2")); //$NON-NLS-1$
        copyButton.setText(Messages.getString("QRZ_Dialog.3")); //$NON-NLS-1$
        closeButton.setText(Messages.getString("QRZ_Dialog.4")); //$NON-NLS-1$
        closeButton.addActionListener(new QRZ_Dialog.CloseButtonActionListener());
        jLabel1.setPreferredSize(new Dimension(82, 15));
        jLabel1.setText(Messages.getString("QRZ_Dialog.5")); //$NON-NLS-1$
        countryTextField.setPreferredSize(new Dimension(192, 21));
        countryTextField.setText(""); //$NON-NLS-1$
        jLabel2.setPreferredSize(new Dimension(82, 15));
        jLabel2.setText(Messages.getString("QRZ_Dialog.7")); //$NON-NLS-1$
        coordinates1LatTextField.setPreferredSize(new Dimension(95, 21));
        coordinates1LatTextField.setFont(Util.smallerFont);
        // Every row panel is 280 wide inside the 285-wide panel1, so no two rows fit side by side
        // and jPanel5's FlowLayout stacks them one per line.
        countryPanel.setPreferredSize(new Dimension(280, 25));
        countryPanel.setLayout(flowLayout1);
        flowLayout1.setVgap(2);
        flowLayout1.setHgap(2);
        coordPanel.setPreferredSize(new Dimension(280, 25));
        coordPanel.setLayout(flowLayout2);
        flowLayout2.setVgap(2);
        flowLayout2.setHgap(2);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        jLabel3.setText(Messages.getString("QRZ_Dialog.8")); //$NON-NLS-1$
        // Rows with a checkbox use a 59-wide label. With the 21-wide checkbox and a 2-pixel gap
        // this gives 59 + 2 + 21 = 82, the label width of rows without a checkbox, so all text
        // fields start in the same column.
        jLabel3.setPreferredSize(new Dimension(59, 15));
        coordinates2LatTextField.setPreferredSize(new Dimension(95, 21));
        fl_coord2Panel.setAlignment(FlowLayout.LEFT);
        fl_coord2Panel.setVgap(2);
        fl_coord2Panel.setHgap(2);
        coord2Panel.setLayout(fl_coord2Panel);
        coord2Panel.setPreferredSize(new Dimension(280, 25));
        gridLabel.setText(Messages.getString("QRZ_Dialog.9")); //$NON-NLS-1$
        gridLabel.setOpaque(false);
        gridLabel.setPreferredSize(new Dimension(59, 15));
        gridLabel.setRequestFocusEnabled(true);
        gridTextField.setFont(Util.largerFont);
        gridTextField.setPreferredSize(new Dimension(95, 21));
        fl_gridPanel.setAlignment(FlowLayout.LEFT);
        fl_gridPanel.setVgap(2);
        fl_gridPanel.setHgap(2);
        gridPanel.setLayout(fl_gridPanel);
        gridPanel.setPreferredSize(new Dimension(280, 25));
        jLabel6.setText(Messages.getString("QRZ_Dialog.10")); //$NON-NLS-1$
        jLabel6.setPreferredSize(new Dimension(82, 15));
        webTextField.setPreferredSize(new Dimension(192, 21));
        fl_webPanel.setAlignment(FlowLayout.LEFT);
        fl_webPanel.setVgap(2);
        fl_webPanel.setHgap(2);
        webPanel.setLayout(fl_webPanel);
        webPanel.setPreferredSize(new Dimension(280, 25));
        webPanel.setRequestFocusEnabled(true);
        jPanel5.setLayout(flowLayout8);
        flowLayout8.setVgap(0);
        jPanel13.setPreferredSize(new Dimension(280, 25));
        jPanel13.setLayout(flowLayout9);
        flowLayout9.setVgap(2);
        flowLayout9.setHgap(2);
        flowLayout9.setAlignment(FlowLayout.LEFT);
        addr2TextField.setPreferredSize(new Dimension(192, 21));
        jLabel8.setText(Messages.getString("QRZ_Dialog.12")); //$NON-NLS-1$
        jLabel8.setPreferredSize(new Dimension(59, 15));
        jPanel14.setPreferredSize(new Dimension(280, 25));
        jPanel14.setLayout(flowLayout10);
        flowLayout10.setVgap(2);
        flowLayout10.setHgap(2);
        flowLayout10.setAlignment(FlowLayout.LEFT);
        addr1TextField.setPreferredSize(new Dimension(192, 21));
        jLabel9.setText(Messages.getString("QRZ_Dialog.13")); //$NON-NLS-1$
        jLabel9.setPreferredSize(new Dimension(59, 15));
        jPanel15.setPreferredSize(new Dimension(280, 25));
        jPanel15.setLayout(flowLayout11);
        flowLayout11.setVgap(2);
        flowLayout11.setHgap(2);
        flowLayout11.setAlignment(FlowLayout.LEFT);
        nameTextField.setPreferredSize(new Dimension(192, 21));
        jLabel10.setText(Messages.getString("QRZ_Dialog.14")); //$NON-NLS-1$
        jLabel10.setPreferredSize(new Dimension(59, 15));
        callsignPanel.setPreferredSize(new Dimension(280, 25));
        callsignPanel.setLayout(flowLayout12);
        flowLayout12.setVgap(2);
        flowLayout12.setHgap(2);
        flowLayout12.setAlignment(FlowLayout.LEFT);
        callsignTextField1.setFont(Util.largerFont);
        callsignTextField1.setPreferredSize(new Dimension(192, 21));
        jLabel11.setText(Messages.getString("QRZ_Dialog.15")); //$NON-NLS-1$
        jLabel11.setPreferredSize(new Dimension(82, 15));
        jLabel11.setToolTipText("7"); //$NON-NLS-1$
        panel1.setPreferredSize(new Dimension(285, 490));
        panel1.setRequestFocusEnabled(true);
        coordinates1LonTextField.setPreferredSize(new Dimension(95, 21));
        coordinates1LonTextField.setFont(Util.smallerFont);
        coordinates2LonTextField.setPreferredSize(new Dimension(95, 21));
        jPanel4.setPreferredSize(new Dimension(5, 10));
        gridCheckBox.setPreferredSize(new Dimension(21, 21));
        jLabel13.setPreferredSize(new Dimension(82, 15));
        jLabel13.setIconTextGap(0);
        jLabel13.setText(Messages.getString("QRZ_Dialog.17")); //$NON-NLS-1$
        callTextField.setPreferredSize(new Dimension(95, 21));
        // Pressing Enter in the call field fires this listener, which runs the same lookup as the
        // button.
        callTextField.addActionListener(new QRZ_Dialog_callTextField_actionAdapter(this));
        lookupButton.setPreferredSize(new Dimension(90, 25));
        lookupButton.setMargin(new Insets(0, 0, 0, 0));
        lookupButton.setText(Messages.getString("QRZ_Dialog.18")); //$NON-NLS-1$
        lookupButton.addActionListener(new QRZ_Dialog_lookupButton_actionAdapter(this));
        jPanel17.setPreferredSize(new Dimension(280, 35));
        jPanel17.setLayout(flowLayout13);
        flowLayout13.setHgap(2);
        flowLayout13.setAlignment(FlowLayout.LEFT);
        flowLayout13.setVgap(5);
        jLabel15.setFont(Util.normalFontBold);
        jLabel15.setText(Messages.getString("QRZ_Dialog.19")); //$NON-NLS-1$
        jPanel18.setPreferredSize(new Dimension(280, 25));
        jPanel18.setLayout(flowLayout14);
        flowLayout14.setHgap(2);
        flowLayout14.setAlignment(FlowLayout.LEFT);
        coordCheckBox.setPreferredSize(new Dimension(21, 21));
        nameCheckBox.setPreferredSize(new Dimension(21, 21));
        secondaryCheckBox.setPreferredSize(new Dimension(21, 21));
        addr2CheckBox.setPreferredSize(new Dimension(21, 21));
        addr1CheckBox.setPreferredSize(new Dimension(21, 21));
        // The target method has an empty body, so ticking this box only changes its selected
        // state.
        addr1CheckBox.addActionListener(new QRZ_Dialog.Addr1CheckBoxActionListener());
        previouslyPanel.setPreferredSize(new Dimension(280, 25));
        previouslyPanel.setLayout(flowLayout15);
        flowLayout15.setVgap(2);
        flowLayout15.setHgap(2);
        statePanel.setPreferredSize(new Dimension(280, 25));
        statePanel.setLayout(flowLayout16);
        flowLayout16.setVgap(2);
        flowLayout16.setHgap(2);
        countyPanel.setPreferredSize(new Dimension(280, 25));
        countyPanel.setLayout(flowLayout17);
        flowLayout17.setVgap(2);
        flowLayout17.setHgap(2);
        jLabel16.setPreferredSize(new Dimension(82, 15));
        jLabel16.setText(Messages.getString("QRZ_Dialog.20")); //$NON-NLS-1$
        
        previouslyTextField.setPreferredSize(new Dimension(192, 21));
        flowLayout15.setAlignment(FlowLayout.LEFT);
        jLabel17.setOpaque(false);
        jLabel17.setPreferredSize(new Dimension(59, 15));
        jLabel17.setText(Messages.getString("QRZ_Dialog.21")); //$NON-NLS-1$
        stateTextField.setPreferredSize(new Dimension(192, 21));
        jLabel18.setPreferredSize(new Dimension(59, 15));
        jLabel18.setText(Messages.getString("QRZ_Dialog.22")); //$NON-NLS-1$
        countyTextField.setPreferredSize(new Dimension(192, 21));
        flowLayout16.setAlignment(FlowLayout.LEFT);
        flowLayout17.setAlignment(FlowLayout.LEFT);
        onTopCheckBox.setPreferredSize(new Dimension(90, 23));
        onTopCheckBox.setToolTipText(Messages.getString("QRZ_Dialog.23")); //$NON-NLS-1$
        onTopCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
        onTopCheckBox.setText(Messages.getString("QRZ_Dialog.24")); //$NON-NLS-1$
        // Turns always-on-top on or off for this dialog when the box is toggled. onTopSetter also
        // reads this box to restore the state after a lookup.
        onTopCheckBox.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            onTopCheckBox_actionPerformed(e);
          }
        });
        
        
        jPanel17.add(jLabel13, null);
        jPanel17.add(callTextField, null);
        jPanel17.add(lookupButton, null);
        jPanel5.add(jPanel17, null);

        jPanel5.add(jPanel18, null);
        jPanel18.add(jLabel15, null);
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.setPreferredSize(new Dimension(280, 40));
        jPanel1.add(closeButton, null);
        jPanel1.add(onTopCheckBox);
        panel1.add(jPanel4, BorderLayout.NORTH);
        panel1.add(jPanel5, BorderLayout.CENTER);
        coord2Panel.add(jLabel3, null);
        coord2Panel.add(coordCheckBox, null);
        coord2Panel.add(coordinates2LatTextField, null);
        coord2Panel.add(coordinates2LonTextField, null);
        jPanel5.add(callsignPanel, null);
        jPanel5.add(previouslyPanel, null);
        jPanel5.add(jPanel15, null);
        jPanel5.add(jPanel14, null);
        jPanel5.add(jPanel13, null);
        jPanel5.add(countryPanel, null);
        jPanel5.add(statePanel, null);
        jPanel5.add(countyPanel, null);
        jPanel5.add(coordPanel, null);
        jPanel5.add(coord2Panel, null);
        jPanel5.add(gridPanel, null);
        // zones
        
        FlowLayout fl_zonesPanel = (FlowLayout) zonesPanel.getLayout();
        fl_zonesPanel.setVgap(2);
        fl_zonesPanel.setHgap(2);
        fl_zonesPanel.setAlignment(FlowLayout.LEFT);
        jPanel5.add(zonesPanel);
        zonesLabel.setToolTipText("CQ and ITU Zones");
        zonesPanel.add(zonesLabel);
        zonesLabel.setPreferredSize(new Dimension(82, 15));
        zonesPanel.setPreferredSize(new Dimension(280, 25));
        zonesPanel.add(cqTextField);
        cqTextField.setPreferredSize(new Dimension(95, 25));
        zonesPanel.add(ituTextField);
        ituTextField.setPreferredSize(new Dimension(95, 25));
        
        jPanel5.add(webPanel, null);
        gridPanel.add(gridLabel, null);
        gridPanel.add(gridCheckBox, null);
        gridPanel.add(gridTextField, null);
        webPanel.add(jLabel6, null);
        webPanel.add(webTextField, null);
        jPanel13.add(jLabel8, null);
        jPanel13.add(addr2CheckBox, null);
        jPanel13.add(addr2TextField, null);
        jPanel14.add(jLabel9, null);
        jPanel14.add(addr1CheckBox, null);
        jPanel14.add(addr1TextField, null);
        jPanel15.add(jLabel10, null);
        jPanel15.add(nameCheckBox, null);
        jPanel15.add(nameTextField, null);
        callsignPanel.add(jLabel11, null);
        callsignPanel.add(callsignTextField1, null);
        previouslyPanel.add(jLabel16, null);
        previouslyPanel.add(previouslyTextField, null);
        countryPanel.add(jLabel1, null);
        countryPanel.add(countryTextField, null);
        statePanel.add(jLabel17, null);
        statePanel.add(primaryCheckBox, null);
        primaryCheckBox.setPreferredSize(new Dimension(21, 21));
        statePanel.add(stateTextField, null);
        countyPanel.add(jLabel18, null);
        countyPanel.add(secondaryCheckBox, null);
        countyPanel.add(countyTextField, null);
        coordPanel.add(jLabel2, null);
        coordPanel.add(coordinates1LatTextField, null);
        coordPanel.add(coordinates1LonTextField, null);
        
        
        // email
        jPanel5.add(emailPanel);
        FlowLayout fl_emailPanel = new FlowLayout();
        fl_emailPanel.setAlignment(FlowLayout.LEFT);
        fl_emailPanel.setHgap(2);
        fl_emailPanel.setVgap(2);
        emailPanel.setLayout(fl_emailPanel);
        emailPanel.add(emailLabel);
        emailLabel.setPreferredSize(new Dimension(82, 15));
        emailLabel.setText("E-mail");
        emailPanel.add(emailTextField);
        emailTextField.setPreferredSize(new Dimension(192, 21));

        
        
        // updated
        jLabel7.setText(Messages.getString("QRZ_Dialog.11")); //$NON-NLS-1$
        jLabel7.setVerticalTextPosition(SwingConstants.CENTER);
        jLabel7.setPreferredSize(new Dimension(82, 15));
        updatedPanel.add(jLabel7, null);
        updatedTextField.setPreferredSize(new Dimension(192, 21));
        updatedPanel.add(updatedTextField, null);
        fl_updatedPanel.setAlignment(FlowLayout.LEFT);
        fl_updatedPanel.setVgap(2);
        fl_updatedPanel.setHgap(2);
        // The layout is set after the components are added. This is harmless because FlowLayout
        // takes no constraints and lays out children in the order they were added.
        updatedPanel.setLayout(fl_updatedPanel);
        updatedPanel.setPreferredSize(new Dimension(280, 25));
        jPanel5.add(updatedPanel, null);
        
        
        // Runs last, so the checkbox states come from Profile even though the boxes were
        // configured above.
        initCheckBoxes();
    }

    /**
     * One Profile flag, the QTH one, drives address 2, state and county together. Name, address 1,
     * position and grid each have their own flag. Calling this again re-reads Profile and
     * overwrites any manual ticks.
     */
    void initCheckBoxes()
    {
    	nameCheckBox.setSelected(Profile.isQrzManualName());
    	boolean b = Profile.isQrzManualQTH();
        addr2CheckBox.setSelected(b);
        primaryCheckBox.setSelected(b);
        secondaryCheckBox.setSelected(b);
        addr1CheckBox.setSelected(Profile.isQrzManualAddress());
        coordCheckBox.setSelected(Profile.isQrzManualPos());
        gridCheckBox.setSelected(Profile.isQrzManualGrid());
    }

    private class CloseButtonActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            closeButton_actionPerformed(e);
        }
    }

    /**
     * Saves the dialog's location and size through ScreenManager before dispose, so they can be
     * reused when the dialog is shown again. Focus then goes back to the edit dialog if one is
     * open.
     */
    void closeButton_actionPerformed(ActionEvent e)
    {
    	ScreenManager.setQrzDlgLocation(getLocation());
    	ScreenManager.setQrzDlgSize(getSize());
    	if (MainLogFrame.editEntryDlg != null)
    	{
    		MainLogFrame.editEntryDlg.requestFocus();
    	}
        dispose();
    }

    /**
     * Pattern shared by the copy methods: convert the selected view row to a model row, so sorting
     * does not pick the wrong entry, then compare the model's column 2 with the call field. The
     * value is written into additional field 19 even while the edit dialog is editing.
     * fireTableDataChanged clears the JTable selection, so the row is selected again after mapping
     * the model row back to its possibly moved view position.
     */
    void gridButton_actionPerformed(ActionEvent e)
    {
    	int viewRow = MainLogFrame.mainTable.getSelectedRow();
    	int modelRow = MainLogFrame.mainLogFrame.convertViewRowToModelRow(viewRow);
    	String gcallsign = MainLogFrame.mainTableModel.getValueAt(modelRow, 2).toString();
    	if (gcallsign.equalsIgnoreCase(callTextField.getText()))
    	{
	    	String str = gridTextField.getText();
	    	MainLogFrame.mainTableModel.setAdditional(str, modelRow, 19);
	    	MainLogFrame.mainTableModel.fireTableDataChanged();
	    	viewRow = MainLogFrame.mainLogFrame
				.convertModelRowToViewRow(modelRow);

	    	MainLogFrame.mainTable.setRowSelectionInterval(
				viewRow, viewRow);
	    	if (MainLogFrame.editEntryDlg != null)
	    	{
	        	MainLogFrame.editEntryDlg.gridTextField.setText(str);
    			MainLogFrame.editEntryDlg.requestFocus();
    		}
    	} else
    		warn();
   }

    /**
     * Must be called in pairs: true before a lookup and false after it. While the lookup runs,
     * both this dialog and the edit dialog drop always-on-top. Afterwards each window gets it back
     * only if its own onTop checkbox is ticked.
     */
    void onTopSetter(boolean isEnter)
    {
    	if (isEnter)
    	{	// disable after lookup start
			setAlwaysOnTop(false);
    		if (MainLogFrame.editEntryDlg != null)
    			MainLogFrame.editEntryDlg.setAlwaysOnTop(false);
    	} else
    	{	// restore if enabled on lookup end
        	if (MainLogFrame.editEntryDlg != null
    			&& MainLogFrame.editEntryDlg.onTopCheckBox.isSelected())
    			MainLogFrame.editEntryDlg.setAlwaysOnTop(true);
    		if (onTopCheckBox.isSelected())
    			setAlwaysOnTop(true);
        }
    }

	/**
	 * Every result starts as null, except updated, which starts empty. A null passed to setText
	 * leaves the field empty, so values the service did not set show as blank. The call is trimmed
	 * for the lookup, but the copy methods compare the untrimmed text, so a call typed with spaces
	 * looks up fine yet fails the row match.
	 */
	void lookupButton_actionPerformed(ActionEvent e)
    {
        String callsign = null;
        String previously = null;
        String name = null;
        String addr1 = null;
        String addr2 = null;
        String country = null;
        String state = null;
        String county = null;
        String coordinates1Lat = null;
        String coordinates1Lon = null;
        String coordinates2Lat = null;
        String coordinates2Lon = null;
        String grid = null;
        String web = null;
        String email = null;
        String updated = ""; //$NON-NLS-1$
        String cq = null;
        String itu = null;

        String call = callTextField.getText().trim();

        onTopSetter(true);

        if (isQRZ_Last)
        {
            // Once created the reference is non-null, so the following check always passes. The
            // QRZ client is created once per dialog instance.
            if (qrz == null)
                qrz = new QRZ(Profile.getQrzUser(), Profile.getQrzPassword());
	        if (qrz != null)
	        {
	    	    qrz.lookup(call);
	            callsign = QRZ.callsign;
	            previously = QRZ.previously;
	            name = QRZ.name;
	            addr1 = QRZ.addr1;
	            addr2 = QRZ.addr2;
	            country = QRZ.country;
	            state = QRZ.state;
	            county = QRZ.county;
	            coordinates1Lat = QRZ.coordinates1Lat;
	            coordinates1Lon = QRZ.coordinates1Lon;
	            coordinates2Lat = QRZ.coordinates2Lat;
	            coordinates2Lon = QRZ.coordinates2Lon;
	            grid = QRZ.grid;
	            web = QRZ.web;
	            email = QRZ.email;
	            updated = QRZ.updated;
	            cq = QRZ.cq;
	            itu = QRZ.itu;
	        }
        } else	// HamQTH
        {
        	// The HamQTH client lives in a MainLogFrame static, so it is created once and shared
        	// with the rest of the application. Its lookup is also called statically.
        	if (MainLogFrame.hamQTH == null)
        		MainLogFrame.hamQTH = new HamQTH(Profile.getHamQTH_User(),
        			Profile.getHamQTH_Password());
	        if (MainLogFrame.hamQTH != null)
	        {
	        	HamQTH.lookup(call, false);
	            callsign = HamQTH.callsign;
	            previously = HamQTH.previously;
	            name = HamQTH.name;
	            addr1 = HamQTH.addr1;
	            addr2 = HamQTH.addr2;
	            country = HamQTH.country;
	            state = HamQTH.state;
	            county = HamQTH.county;
	            coordinates1Lat = HamQTH.coordinates1Lat;
	            coordinates1Lon = HamQTH.coordinates1Lon;
	            coordinates2Lat = HamQTH.coordinates2Lat;
	            coordinates2Lon = HamQTH.coordinates2Lon;
	            grid = HamQTH.grid;
	            web = HamQTH.web;
	            email = HamQTH.email;
	            updated = HamQTH.updated;
	            cq = HamQTH.cq;
	            itu = HamQTH.itu;
	        }
	        // Overwrites whatever HamQTH returned, so the Updated field is always empty for this
	        // service.
	        updated = ""; //$NON-NLS-1$
        }

    	onTopSetter(false);

    	// Fields are filled only after onTopSetter(false), so every field is written in one pass
    	// once the lookup has returned.
    	callsignTextField1.setText(callsign);
        previouslyTextField.setText(previously);
        nameTextField.setText(name);
        addr1TextField.setText(addr1);
        addr2TextField.setText(addr2);
        countryTextField.setText(country);
        stateTextField.setText(state);
        countyTextField.setText(county);
        coordinates1LatTextField.setText(coordinates1Lat);
        coordinates1LonTextField.setText(coordinates1Lon);
        coordinates2LatTextField.setText(coordinates2Lat);
        coordinates2LonTextField.setText(coordinates2Lon);
        gridTextField.setText(grid);
        webTextField.setText(web);
        emailTextField.setText(email);
        updatedTextField.setText(updated);
        cqTextField.setText(cq);
        ituTextField.setText(itu);
    }

    void callTextField_actionPerformed(ActionEvent e)
    {
    	// The event is not used by the lookup, so null is passed.
    	lookupButton_actionPerformed(null);
    }

    /**
     * Shown when the selected log row's callsign differs from the call field, so nothing is copied
     * to the wrong QSO.
     */
    private void warn()
    {
    	JOptionPane.showMessageDialog(this,
			Messages.getString("QRZ_Dialog.25"), //$NON-NLS-1$
			"jLog QRZ Warning", //$NON-NLS-1$
			JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Copies the second coordinate pair, not the first. Empty strings skip validation and are
     * stored as they are. Non-empty values must parse as Float: "48.5" passes, while "48,5" throws
     * NumberFormatException, which shows the warning and returns before anything is written. The
     * rotor handler and rotor display are updated first. Then additional fields 41 (latitude) and
     * 42 (longitude) are written. This method does not call fireTableDataChanged, so the row
     * selection is kept.
     */
    void updateCoord2Button_actionPerformed(ActionEvent e)
    {
    	int viewRow = MainLogFrame.mainTable.getSelectedRow();
    	int modelRow = MainLogFrame.mainLogFrame.convertViewRowToModelRow(viewRow);
    	String gcallsign = MainLogFrame.mainTableModel.getValueAt(modelRow, 2).toString();
    	if (gcallsign.equalsIgnoreCase(callTextField.getText()))
    	{
	        String latString = coordinates2LatTextField.getText();
	        String lonString = coordinates2LonTextField.getText();
	        try
	        {
	        	// Test if correct
	        	if (latString.length()>0)
		        	new Float(latString);
	        	if (lonString.length()>0)
		        	new Float(lonString);
	        }
	        catch (NumberFormatException e2)
	        {
	        	JOptionPane.showMessageDialog(this,
					Messages
							.getString("QRZ_Dialog.26"), //$NON-NLS-1$
					"jLog QRZ Warning", //$NON-NLS-1$
					JOptionPane.WARNING_MESSAGE);
	        	return;
	        }

	        MainLogFrame.rotorHandler.setOtherPosition(latString,lonString);
	    	MainLogFrame.mainLogFrame.updateRotorFields();

	    	MainLogFrame.mainTableModel
				.setAdditional(latString, modelRow, 41);
	    	MainLogFrame.mainTableModel
				.setAdditional(lonString, modelRow, 42);
	    	if (MainLogFrame.editEntryDlg != null)
	    	{
	    		MainLogFrame.editEntryDlg.latTextField.setText(latString);
	    		MainLogFrame.editEntryDlg.lonTextField.setText(lonString);
	        	MainLogFrame.editEntryDlg.requestFocus();
    		}
    	} else
    		warn();
    }

    /**
     * Writes column 10 of the table only when there is no edit dialog or it is not editing. While
     * editing, only the edit dialog's name field gets the value.
     */
    void enterNameButton_actionPerformed(ActionEvent e)
    {
    	String str = nameTextField.getText();
    	int viewRow = MainLogFrame.mainTable.getSelectedRow();
    	int modelRow = MainLogFrame.mainLogFrame.convertViewRowToModelRow(viewRow);
    	String gcallsign = MainLogFrame.mainTableModel.getValueAt(modelRow, 2).toString();
    	if (gcallsign.equalsIgnoreCase(callTextField.getText()))
    	{
    		if (MainLogFrame.editEntryDlg == null || !MainLogFrame.isEditing)
    		{
	    		MainLogFrame.mainTableModel.setValueAt(str,
	    			modelRow, 10);
	    		MainLogFrame.mainTableModel.fireTableDataChanged();
	    		viewRow = MainLogFrame.mainLogFrame
	    			.convertModelRowToViewRow(modelRow);
		
	    		MainLogFrame.mainTable.setRowSelectionInterval(
	    			viewRow, viewRow);
    		}
    		if (MainLogFrame.editEntryDlg != null)
    		{
    			MainLogFrame.editEntryDlg.nameTextField.setText(str);
    			MainLogFrame.editEntryDlg.requestFocus();
    		}
    	} else
    		warn();
    }

    /**
     * Same rule as the name copy, using column 11 and the edit dialog's QTH field.
     */
    void enterAddr2Button_actionPerformed(ActionEvent e)
    {
    	String str = addr2TextField.getText();
	    int viewRow = MainLogFrame.mainTable.getSelectedRow();
    	int modelRow = MainLogFrame.mainLogFrame.convertViewRowToModelRow(viewRow);
    	String gcallsign = MainLogFrame.mainTableModel.getValueAt(modelRow, 2).toString();
    	if (gcallsign.equalsIgnoreCase(callTextField.getText()))
    	{
    		if (MainLogFrame.editEntryDlg == null || !MainLogFrame.isEditing)
    		{
	    		MainLogFrame.mainTableModel.setValueAt(str,
	    			modelRow, 11);
	    		MainLogFrame.mainTableModel.fireTableDataChanged();
	    		viewRow = MainLogFrame.mainLogFrame
	    			.convertModelRowToViewRow(modelRow);
		
	    		MainLogFrame.mainTable.setRowSelectionInterval(
	    			viewRow, viewRow);
    		}
    		if (MainLogFrame.editEntryDlg != null)
    		{
    			MainLogFrame.editEntryDlg.qthTextField.setText(str);
    			MainLogFrame.editEntryDlg.requestFocus();
    		}
    	} else
    		warn();
    }

    /**
     * Joins name, address 1, address 2 and country into one address. Empty parts still add their
     * separator, so a missing address 2 gives two separators in a row.
     */
    void enterAddr1Button_actionPerformed(ActionEvent e)
    {
    	int viewRow = MainLogFrame.mainTable.getSelectedRow();
    	int modelRow = MainLogFrame.mainLogFrame.convertViewRowToModelRow(viewRow);
    	String gcallsign = MainLogFrame.mainTableModel.getValueAt(modelRow, 2).toString();
    	if (!gcallsign.equalsIgnoreCase(callTextField.getText()))
    	{
    		warn();
    		return;
    	}
    	
    	if (MainLogFrame.editEntryDlg == null || !MainLogFrame.isEditing)
    	{
    		// insert as one line with escaped "\n"
			String str1 = nameTextField.getText() + "\\n" + //$NON-NLS-1$
				addr1TextField.getText() + "\\n" + //$NON-NLS-1$
				addr2TextField.getText() + "\\n" + //$NON-NLS-1$
				countryTextField.getText();

    		MainLogFrame.mainTableModel.setAdditional(str1, modelRow, 29);
    		MainLogFrame.mainTableModel.fireTableDataChanged();
    		viewRow = MainLogFrame.mainLogFrame
    			.convertModelRowToViewRow(modelRow);

    		MainLogFrame.mainTable.setRowSelectionInterval(viewRow, viewRow);
    	}

    	if (MainLogFrame.editEntryDlg != null)
    	{
	    	// Enter real line end "\n" inside edit string
	    	String str2 = nameTextField.getText() + "\n" + //$NON-NLS-1$
	    	addr1TextField.getText() + "\n" + //$NON-NLS-1$
	    	addr2TextField.getText() + "\n" + //$NON-NLS-1$
	    	countryTextField.getText();
	    	MainLogFrame.editEntryDlg.addressTextArea.setText(str2);
	    	MainLogFrame.editEntryDlg.requestFocus();
    	}
    }

    // Convert long names of states to abbreviations
    void enterSubdivisions_actionPerformed(ActionEvent e,
    	boolean isSecondaryAlso)
    {
	    // The entity number comes from additional field 2. A null or non-numeric value throws
	    // NumberFormatException, which is ignored, so dxcc stays 0. The path then ends in "0.xml"
	    // and is used only if such a file exists.
	    int viewRow = MainLogFrame.mainTable.getSelectedRow();
		int modelRow = MainLogFrame.mainLogFrame.convertViewRowToModelRow(viewRow);
    	String dxccString = MainLogFrame.mainTableModel.getAdditional(modelRow, 2);
		int dxcc = 0;
		try
		{
			dxcc = Integer.valueOf(dxccString).intValue();
		} catch (NumberFormatException e1)
		{
		}

		String call = callTextField.getText();
		String gcallsign = MainLogFrame.mainTableModel.getValueAt(modelRow, 2).toString();
		if (gcallsign.equalsIgnoreCase(call))
		{
			String prefix = LogTableModel.parsePrefix(call);
			String sub1 = stateTextField.getText().trim();
			String sub2 = countyTextField.getText().trim();

    		// Table path for the other entities: a subdivision file must exist and readFile must
    		// return at least one entry. Only a non-empty short form of the state is written, to
    		// additional field 14. The county is never written in this branch.
    		if (MainLogFrame.editEntryDlg == null || !MainLogFrame.isEditing)
			{
				if (dxcc != 291 && dxcc != 6 && dxcc != 110)
				{
					// not USA, Alaska or Hawaii
					String fnm = Subdivisions.subdivPath + dxcc + ".xml"; //$NON-NLS-1$
					File f = new File(fnm);
					if (f.isFile())
					{
						Subdivisions subs = new Subdivisions();
						Subdivisions.SubdivisionsData sdata[]
							= subs.readFile(dxcc, prefix);
						if (sdata != null && sdata.length > 0)
						{
							String sub1Converted = subs.primaryToShort(sub1);
							if (sub1Converted.length() > 0)
								MainLogFrame.mainTableModel.setAdditional(
									sub1Converted, modelRow, 14);
						}
					}
				
				} else
				{
					// USA, Alaska, Hawaii
					if (sub1.length() == 2)
						sub1 = MainLogFrame.countyModel.stateAbbToLong(sub1);
					
					String sub1Short = MainLogFrame.countyModel.getShortState(sub1);
					
					if (!sub1Short.equals(sub1))
						MainLogFrame.mainTableModel.setAdditional(
							sub1Short, modelRow, 14);

					String sub2Converted = MainLogFrame.countyModel.convertCounty(sub2);
					if (isSecondaryAlso && sub2Converted.length() > 0)
						MainLogFrame.mainTableModel.setAdditional(
							sub2Converted, modelRow, 16);
				}
				// Refreshes the table and selects the row again, because the data-change event
				// clears the selection.
				MainLogFrame.mainTableModel.fireTableDataChanged();
				viewRow = MainLogFrame.mainLogFrame
					.convertModelRowToViewRow(modelRow);
			
				MainLogFrame.mainTable.setRowSelectionInterval(
					viewRow, viewRow);
			}
    		if (MainLogFrame.editEntryDlg != null)
    		{
    			if (dxcc == 291 || dxcc == 6 || dxcc == 110)
    			{
	    			// if this state is reported as abbreviation - try to find match
	    			// among long full names of states in ComboBox list
	    			int count = MainLogFrame.editEntryDlg.stateProvinceComboBox.getItemCount();
	    			String s;
	    			String tempStr = ""; //$NON-NLS-1$
	    			for (int i = 0; i < count; ++i)
	    			{
	    				s = MainLogFrame.editEntryDlg.stateProvinceComboBox.getItemAt(i).toString();
	    				// convert state if it's short
	        			if (sub1.length() == 2)
	        				sub1 = MainLogFrame.countyModel.stateAbbToLong(sub1);
	        			// check matching
	    				if (s.toUpperCase().startsWith(sub1.toUpperCase()))
	    				{	// got the long state name
	    					tempStr = s;
	    					MainLogFrame.editEntryDlg.stateProvinceComboBox.setSelectedIndex(i);
	    					break;
	    				}
	    				
	    			}
		
					if (isSecondaryAlso)
					{
						// Fill list of counties box
						if (tempStr != null && tempStr.length() > 1)
						{
							MainLogFrame.editEntryDlg.countyComboBox.removeAllItems();
							String[] cty = MainLogFrame.countyModel.getCounties(tempStr);
							MainLogFrame.editEntryDlg.countyComboBox.addItem(""); //$NON-NLS-1$
							for (int i = 0; i < cty.length; ++i)
								MainLogFrame.editEntryDlg.countyComboBox.addItem(cty[i]);
		    				// find and select coincidental record
		    				String tempStr1 = ""; //$NON-NLS-1$
		    				int cnt = MainLogFrame.editEntryDlg.countyComboBox.getItemCount();	    						    				
	    					for (int i = 0; i < cnt; ++i)
		    				{
								s = MainLogFrame.editEntryDlg.countyComboBox.getItemAt(i).toString();
		    					// The blank first item matches only when the county text is empty.
		    					// That leaves tempStr1 empty, so no county is selected. A
		    					// non-empty county skips the blank item and selects the first
		    					// county name starting with it.
		    					if (s.toUpperCase().startsWith(sub2.toUpperCase()))
		    					{	// got the long county name
		    						tempStr1 = s;
		    						break;
		    					}
		    				}
	    					if (tempStr1.length() > 0)
	    						MainLogFrame.editEntryDlg.countyComboBox.setSelectedItem(tempStr1);
						}
					}
    			}
    			else
    			{
					// For the other entities the state list is replaced by a blank item plus the
					// names from the subdivision file. It happens only when that file exists and
					// reads as non-empty. The converted state is selected only if the conversion
					// gives a non-empty value.
					String fnm = Subdivisions.subdivPath + dxcc + ".xml"; //$NON-NLS-1$
					File f = new File(fnm);
					if (f.isFile())
					{
						Subdivisions subs = new Subdivisions();
						Subdivisions.SubdivisionsData sdata[]
							= subs.readFile(dxcc, prefix);
						if (sdata != null && sdata.length > 0)
						{
							MainLogFrame.editEntryDlg.stateProvinceComboBox.removeAllItems();
							MainLogFrame.editEntryDlg.stateProvinceComboBox.addItem(""); //$NON-NLS-1$
							for (int i = 0; i < sdata.length; ++i)
							{
								MainLogFrame.editEntryDlg.stateProvinceComboBox.
									addItem(sdata[i].name);
							}
			    			String sub1Converted = subs.primaryConvert(sub1);
							if (sub1Converted.length() > 0)
				    			MainLogFrame.editEntryDlg.stateProvinceComboBox.
									setSelectedItem(sub1Converted);
						}

					}
    			}
    			
	    		MainLogFrame.editEntryDlg.requestFocus();
    		}
    	} else
    		warn();
    }

    /**
     * A runtime without Window.setAlwaysOnTop throws NoSuchMethodError, which is swallowed, so the
     * checkbox then has no effect.
     */
    public void onTopCheckBox_actionPerformed(ActionEvent e)
    {
    	try
  	  	{
    		setAlwaysOnTop(onTopCheckBox.isSelected());
    	} catch (NoSuchMethodError e1)
    	{
    	}
    }

    private class CopyButtonActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            copyButton_actionPerformed(e);
        }
    }

    private class Addr1CheckBoxActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            addr1CheckBox_actionPerformed(e);
        }
    }

    /**
     * Asks first only when the log is neither adding a new entry nor editing one. Declining stops
     * the whole copy. The copies then run in a fixed order: name, address, address 2,
     * state/county, grid, coordinates. Each does its own callsign check, so with a mismatch and
     * three boxes ticked the warning appears three times.
     */
    protected void copyButton_actionPerformed(ActionEvent e)
    {
    	if (!MainLogFrame.isNewEntry && !MainLogFrame.isEditing)
    	{
	    	int result = JOptionPane.showConfirmDialog(this,
				"The Log Entry is read-only. Do you want to change it anyway?", //$NON-NLS-1$
				"jLog Warning",JOptionPane.YES_NO_OPTION, //$NON-NLS-1$
				JOptionPane.QUESTION_MESSAGE);
	    	if (result != JOptionPane.YES_OPTION)
	    		return;
    	}
        if (nameCheckBox.isSelected())
            enterNameButton_actionPerformed(e);
        if (addr1CheckBox.isSelected())
            enterAddr1Button_actionPerformed(e);
        if (addr2CheckBox.isSelected())
            enterAddr2Button_actionPerformed(e);
        if (primaryCheckBox.isSelected())
            enterSubdivisions_actionPerformed(e,
	        	secondaryCheckBox.isSelected());
        if (gridCheckBox.isSelected())
            gridButton_actionPerformed(e);
        if (coordCheckBox.isSelected())
            updateCoord2Button_actionPerformed(e);
    }

    protected void addr1CheckBox_actionPerformed(ActionEvent e)
    {
    }
}

/**
 * Kept by the call field's listener list and forwards Enter presses to
 * callTextField_actionPerformed on the dialog it was built with.
 */
class QRZ_Dialog_callTextField_actionAdapter implements ActionListener
{
	private QRZ_Dialog adaptee;

	QRZ_Dialog_callTextField_actionAdapter(QRZ_Dialog adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.callTextField_actionPerformed(e);
	}
}

/**
 * Forwards Lookup button clicks to lookupButton_actionPerformed on the stored dialog.
 */
class QRZ_Dialog_lookupButton_actionAdapter implements ActionListener
{
	private QRZ_Dialog adaptee;

	QRZ_Dialog_lookupButton_actionAdapter(QRZ_Dialog adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.lookupButton_actionPerformed(e);
	}
}
