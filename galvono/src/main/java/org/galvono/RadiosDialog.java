/*
 * A settings dialog edits the connection and control options of three radios, which are kept in
 * static Profile state. The constructor builds the layout in jbInit, and jbInit ends with myInit,
 * which fills the shared static panels' lists and then loads every control from Profile. OK runs
 * saveAllChanges, which writes each control back to Profile, saves it, and then restarts the
 * active radio when it uses TCP/IP. Cancel records only the window bounds and closes. Each
 * per-radio reconnect button saves everything and restarts its own radio, but only while that
 * radio is set to TCP/IP.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.galvono.common.VerticalFlowLayout;
import org.galvono.radioComm.Ports;

/**
 * The three radio tabs are static panels that outlive any one dialog. Their combo box contents and
 * listeners therefore carry over from one opening to the next, and myInit guards for that.
 */
public class RadiosDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Reassigned from MainLogFrame.profile on every construction; the static field is shared by
	 * all instances.
	 */
	static Profile profile = null;
    /**
     * Set only in myInit, and only when radios are marked present and the port lists are still
     * empty; otherwise it stays null.
     */
    private Ports ports = null;

    /**
     * Filled in jbInit so that position i holds the panel for radio i, the same index passed to
     * the Profile getters and setters (0 to 2).
     */
    static RadioPanel[] radioPanels = new RadioPanel[3];
	
    private JPanel mainPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JButton okButton = new JButton();
    private BorderLayout bl_mainPanel = new BorderLayout();
    private JButton cancelButton = new JButton();
    private FlowLayout flowLayout2 = new FlowLayout();
    private JPanel radioPanel = new JPanel();
    private FlowLayout flowLayout24 = new FlowLayout();
    private FlowLayout flowLayout110 = new FlowLayout();
    private VerticalFlowLayout verticalFlowLayout5 = new VerticalFlowLayout();
    private JLabel jLabel23 = new JLabel();
    private RigTableModel rigTableModel = new RigTableModel();
    private JCheckBox radioCheckBox = new JCheckBox();
    private JPanel rigsPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel5 = new JLabel();
    private FlowLayout flowLayout35 = new FlowLayout();
    private JPanel mainTopPanel = new JPanel();
    private BorderLayout borderLayout10 = new BorderLayout();
    private FlowLayout flowLayout60 = new FlowLayout();
    private final JPanel radioPresentPanel = new JPanel();
    private final JTabbedPane radioTabbedPanel = new JTabbedPane();
    /**
     * Static, so all dialogs share one panel per radio. The constructor argument matches the
     * panel's position in radioPanels and its tab.
     */
    final static RadioPanel radioPanel_1 = new RadioPanel(0);
    final static RadioPanel radioPanel_2 = new RadioPanel(1);
    final static RadioPanel radioPanel_3 = new RadioPanel(2);
	private final JPanel syncPanel = new JPanel();
	private final JLabel radioSyncLabel = new JLabel("Sync Delay");
	/**
	 * Its text is stored trimmed as the radio sync delay, with no numeric check in this class.
	 */
	private final JTextField radioSyncTextField = new JTextField();
	private final JLabel radioSyncDummyLabel = new JLabel();
	private final JLabel radioSyncTrailerLabel = new JLabel("milliseconds");
    private final JLabel resetWarningLabel = new JLabel("Please restart jLog to (re)connect after changing serial radio parameters");
    private final JLabel spacingLabel = new JLabel("");
	private final JButton reConnectButton = new JButton("Reconnect+OK");
	
    /**
     * jbInit runs after profile is set. If jbInit throws, the stack trace is printed and pack is
     * skipped, so the dialog may be left partly built.
     */
    public RadiosDialog(Frame frame, String title, boolean modal) {
    	super(frame, title, modal);
        try {
            profile = MainLogFrame.profile;
            jbInit();
            // Sizes the window from preferred sizes: mainPanel's 637×791 plus the 5-pixel-high top
            // panel gives a content area of about 637×796.
            this.pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds the component tree and fixes sizes. It fills radioPanels before it calls myInit,
     * because myInit loops over that array to swap the reconnect listeners.
     */
    private void jbInit() throws Exception {
        mainPanel.setLayout(bl_mainPanel);
        okButton.setPreferredSize(new Dimension(90, 27));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        mainPanel.setMinimumSize(new Dimension(630, 780));
        mainPanel.setPreferredSize(new Dimension(637, 791));
        cancelButton.setPreferredSize(new Dimension(90, 27));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        // The cast holds because a JPanel created without a layout argument uses a FlowLayout; the
        // same applies to radioPresentPanel and syncPanel below.
        FlowLayout fl_buttonPanel = (FlowLayout) buttonPanel.getLayout();
        fl_buttonPanel.setVgap(3);
        // In the SOUTH slot of a BorderLayout only the height of 35 counts; the width stretches to
        // fill the panel.
        buttonPanel.setPreferredSize(new Dimension(10, 35));
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setHgap(5);
        flowLayout2.setVgap(5);
        flowLayout24.setAlignment(FlowLayout.LEFT);
        flowLayout110.setHgap(10);
        flowLayout110.setAlignment(FlowLayout.LEFT);
        jLabel23.setMinimumSize(new Dimension(25, 10));
        jLabel23.setPreferredSize(new Dimension(25, 15));
        jLabel23.setPreferredSize(new Dimension(10, 20));
        rigsPanel.setLayout(borderLayout2);
        jLabel5.setPreferredSize(new Dimension(130, 15));
        jLabel5.setText("Normally left blank");
        flowLayout35.setAlignment(FlowLayout.LEFT);
        borderLayout10.setHgap(5);
        flowLayout60.setAlignment(FlowLayout.LEFT);
        flowLayout60.setVgap(0);
        // The content pane of a JDialog uses a BorderLayout, so adding with no constraint places
        // mainPanel in CENTER.
        this.getContentPane().add(mainPanel);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        reConnectButton.setToolTipText("Reconnect radios and close this window");
        
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        mainTopPanel.setSize(new Dimension(10, 5));
        // A zero-width, 5-pixel-high panel in NORTH that works only as a top gap.
        mainTopPanel.setPreferredSize(new Dimension(0, 5));
        this.getContentPane().add(mainTopPanel, BorderLayout.NORTH);
        // These assignments run on every construction, but each one stores the same static panel
        // again.
        radioPanels[0] = radioPanel_1;
        radioPanels[1] = radioPanel_2;
        radioPanels[2] = radioPanel_3;
        verticalFlowLayout5.setVgap(2);
        mainPanel.add(radioPanel, BorderLayout.CENTER);
        radioPanel.setLayout(verticalFlowLayout5);
        FlowLayout fl_radioPresentPanel = (FlowLayout) radioPresentPanel.getLayout();
        fl_radioPresentPanel.setAlignment(FlowLayout.LEFT);
        radioPanel.add(radioPresentPanel);
        radioPresentPanel.setBorder(null);
        radioPresentPanel.setPreferredSize(new Dimension(615, 35));
        radioPresentPanel.add(radioCheckBox);
        radioCheckBox.setText("Radios present");
        spacingLabel.setPreferredSize(new Dimension(20, 13));
        radioPresentPanel.add(spacingLabel);
        radioPresentPanel.add(resetWarningLabel);
        radioCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        // Scroll tab layout keeps all tabs on one row rather than wrapping them.
        radioTabbedPanel.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        radioPanel.add(radioTabbedPanel);
        radioTabbedPanel.setSize(615, 440);
        // Tabs are added in radio order, so tab index 0, 1 and 2 shows radio 0, 1 and 2.
        radioTabbedPanel.addTab("Radio 1", null, radioPanel_1, null);
        radioPanel_1.setPreferredSize(new Dimension(615, 497));
        radioPanel_1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));
        radioTabbedPanel.addTab("Radio 2", null, radioPanel_2, null);
        radioPanel_2.setPreferredSize(new Dimension(615, 497));
        radioPanel_2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));
        radioTabbedPanel.addTab("Radio 3", null, radioPanel_3, null);
        radioPanel_3.setPreferredSize(new Dimension(615, 497));
        radioPanel_3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));
        radioPanel.add(syncPanel);
        // An empty label 27 pixels wide that indents the sync row.
        radioSyncDummyLabel.setPreferredSize(new Dimension(27, 16));
        syncPanel.add(radioSyncDummyLabel);
        radioSyncLabel.setPreferredSize(new Dimension(120, 16));
        radioSyncLabel.setMaximumSize(new Dimension(150, 16));
        radioSyncLabel.setToolTipText("Sync Radio 2 -> 1 Delay (milliseconds) (Experimental)");
        syncPanel.add(radioSyncLabel);
        radioSyncTextField.setPreferredSize(new Dimension(80, 26));
        syncPanel.add(radioSyncTextField);
        FlowLayout fl_syncPanel = (FlowLayout) syncPanel.getLayout();
        fl_syncPanel.setHgap(10);
        fl_syncPanel.setAlignment(FlowLayout.LEFT);
        syncPanel.add(radioSyncTrailerLabel);

        this.setJMenuBar(null);
        // Runs last, because it fills and selects items in the panels wired up above.
        myInit();
    }

    /**
     * Fills the port and manufacturer lists once across all dialogs, then reloads the connection
     * fields and reconnect listeners from Profile on every opening. It ends by calling
     * updateWithProfileRadioValues. The manufacturer list must be filled before that call so the
     * stored manufacturer can be selected.
     */
    private void myInit() {
        // Fill the port lists only once
        if (radioPanel_1.portComboBox.getItemCount() == 0) {
            // The empty entry goes in first, so a box that holds only it shows that no serial scan
            // has filled it.
            radioPanel_1.portComboBox.addItem("");
            radioPanel_2.portComboBox.addItem("");
            radioPanel_3.portComboBox.addItem("");
            // With radios marked absent no scan is made, so each box keeps just the empty entry
            // and saveAllChanges leaves the stored ports alone.
            if (Profile.isRadioPresent) {
                try {
                    ports = new Ports(true);
                    String[] portList = ports.getSerialPortList();
                    // The list ends at its first null, so a null first element means no serial
                    // ports were found and the user is asked about turning radio support off.
                    if (portList[0] != null) {
                        for (int ii = 0; portList[ii] != null; ii++) {
                            radioPanel_1.portComboBox.addItem(portList[ii]);
                            radioPanel_2.portComboBox.addItem(portList[ii]);
                            radioPanel_3.portComboBox.addItem(portList[ii]);
                        }
                        // A non-editable JComboBox ignores setSelectedItem for a value not in its
                        // list, so the box stays on the empty entry. On Linux the stored name is
                        // then appended and selected. For example, with a scan of "/dev/ttyS0" and
                        // a stored "/dev/ttyUSB1", the list becomes "", "/dev/ttyS0",
                        // "/dev/ttyUSB1" with the last one selected, so OK does not overwrite the
                        // stored port with "".
                        if (Profile.getComPort(0).length() > 0) {
                            radioPanel_1.portComboBox.setSelectedItem(Profile.getComPort(0));
                            String sel = radioPanel_1.portComboBox.getSelectedItem().toString();
                            if (JLog.isLinux && sel!=null && !sel.equals(Profile.getComPort(0))) {
                                radioPanel_1.portComboBox.addItem(Profile.getComPort(0));
                                radioPanel_1.portComboBox.setSelectedItem(Profile.getComPort(0));
                            }
                        }
                        if (Profile.getComPort(1).length() > 0) {
                            radioPanel_2.portComboBox.setSelectedItem(Profile.getComPort(1));
                            String sel = radioPanel_2.portComboBox.getSelectedItem().toString();
                            if (JLog.isLinux && sel!=null && !sel.equals(Profile.getComPort(1))) {
                                radioPanel_2.portComboBox.addItem(Profile.getComPort(1));
                                radioPanel_2.portComboBox.setSelectedItem(Profile.getComPort(1));
                            }
                        }
                        if (Profile.getComPort(2).length() > 0) {
                            radioPanel_3.portComboBox.setSelectedItem(Profile.getComPort(2));
                            String sel = radioPanel_3.portComboBox.getSelectedItem().toString();
                            if (JLog.isLinux && sel!=null && !sel.equals(Profile.getComPort(2))) {
                                radioPanel_3.portComboBox.addItem(Profile.getComPort(2));
                                radioPanel_3.portComboBox.setSelectedItem(Profile.getComPort(2));
                            }
                        }

                    } else {
                        // Answering Yes turns radio support off, unticks the checkbox, sets
                        // isAnsweredComm and saves the defaults. This branch asks even when
                        // isAnsweredComm is already set, unlike the two error handlers below.
                        int result = JOptionPane.showConfirmDialog(this,
                                MainLogFrame.radioWarning, "Error",
                                JOptionPane.YES_NO_OPTION);
                        if (result == JOptionPane.YES_OPTION) {
                            Profile.isAnsweredComm = true;
                            Profile.isRadioPresent = false;
                            radioCheckBox.setSelected(false);
                            Profile.saveDefaults();
                        }
                    }
                } catch (Exception e) {
                } catch (NoClassDefFoundError err) {
                    // Errors are not caught by catch (Exception), so a missing serial-port class
                    // or native library needs its own clause. Both clauses ask only once, while
                    // isAnsweredComm is still false.
                    if (!Profile.isAnsweredComm) {
                        int result = JOptionPane.showConfirmDialog(this,
                                MainLogFrame.radioWarning, "Error",
                                JOptionPane.YES_NO_OPTION);
                        if (result == JOptionPane.YES_OPTION) {
                            Profile.isAnsweredComm = true;
                            Profile.isRadioPresent = false;
                            radioCheckBox.setSelected(false);
                            Profile.saveDefaults();
                        }
                    }
                } catch (UnsatisfiedLinkError err) {
                    if (!Profile.isAnsweredComm) {
                        int result = JOptionPane.showConfirmDialog(this,
                                MainLogFrame.radioWarning, "Error",
                                JOptionPane.YES_NO_OPTION);
                        if (result == JOptionPane.YES_OPTION) {
                            Profile.isAnsweredComm = true;
                            Profile.isRadioPresent = false;
                            radioCheckBox.setSelected(false);
                            Profile.saveDefaults();
                        }
                    }
                }
            }
        }
        // Like the port lists, these entries are added only once. The leading empty entry lets a
        // radio be saved with no manufacturer.
        if (radioPanel_1.manufacturerComboBox.getItemCount() == 0) {
            radioPanel_1.manufacturerComboBox.addItem("");
            radioPanel_2.manufacturerComboBox.addItem("");
            radioPanel_3.manufacturerComboBox.addItem("");
            // A manufacturer name is offered only when rigTableModel returns a non-null rig list
            // for it. The order is fixed: the empty entry, then the three names in the order
            // tested.
            if (rigTableModel.getRigs("Icom", false) != null) {
                radioPanel_1.manufacturerComboBox.addItem("Icom");
                radioPanel_2.manufacturerComboBox.addItem("Icom");
                radioPanel_3.manufacturerComboBox.addItem("Icom");
            }
            if (rigTableModel.getRigs("Yaesu", false) != null) {
                radioPanel_1.manufacturerComboBox.addItem("Yaesu");
                radioPanel_2.manufacturerComboBox.addItem("Yaesu");
                radioPanel_3.manufacturerComboBox.addItem("Yaesu");
            }
            if (rigTableModel.getRigs("Other", false) != null) {
                radioPanel_1.manufacturerComboBox.addItem("Other");
                radioPanel_2.manufacturerComboBox.addItem("Other");
                radioPanel_3.manufacturerComboBox.addItem("Other");
            }
        }
        // Everything from here on is reloaded at each opening, because the static panels may still
        // hold edits from a dialog that was cancelled.
        boolean isTcpIpSel = Profile.isTcpIpPort(0);
        (isTcpIpSel ? radioPanel_1.tcpIpRadioButton : radioPanel_1.serialRadioButton).setSelected(true);
        // The same flag selects the matching radio button and switches the panel's TCP/IP fields,
        // so the two always agree.
        radioPanel_1.setTcpIpEnabled(isTcpIpSel);
        isTcpIpSel = Profile.isTcpIpPort(1);
        (isTcpIpSel ? radioPanel_2.tcpIpRadioButton : radioPanel_2.serialRadioButton).setSelected(true);
        radioPanel_2.setTcpIpEnabled(isTcpIpSel);
        isTcpIpSel = Profile.isTcpIpPort(2);
        (isTcpIpSel ? radioPanel_3.tcpIpRadioButton : radioPanel_3.serialRadioButton).setSelected(true);
        radioPanel_3.setTcpIpEnabled(isTcpIpSel);
        radioPanel_1.addressTextField.setText(Profile.getTcpIpAddress(0));
        radioPanel_2.addressTextField.setText(Profile.getTcpIpAddress(1));
        radioPanel_3.addressTextField.setText(Profile.getTcpIpAddress(2));
        radioPanel_1.portTextField.setText(Profile.getTcpIpPort(0));
        radioPanel_2.portTextField.setText(Profile.getTcpIpPort(1));
        radioPanel_3.portTextField.setText(Profile.getTcpIpPort(2));
        radioPanel_1.txOnTextField.setText(Profile.getTxOnCatCommand(0));
        radioPanel_2.txOnTextField.setText(Profile.getTxOnCatCommand(1));
        radioPanel_3.txOnTextField.setText(Profile.getTxOnCatCommand(2));
        radioPanel_1.txOffTextField.setText(Profile.getTxOffCatCommand(0));
        radioPanel_2.txOffTextField.setText(Profile.getTxOffCatCommand(1));
        radioPanel_3.txOffTextField.setText(Profile.getTxOffCatCommand(2));
        radioPanel_1.catServerPortTextField.setText(Profile.getCatServerPort(0));
        radioPanel_2.catServerPortTextField.setText(Profile.getCatServerPort(1));
        radioPanel_3.catServerPortTextField.setText(Profile.getCatServerPort(2));
        radioPanel_1.catServerActiveCheckBox.setSelected(Profile.getIsCatServerActive(0));
        radioPanel_2.catServerActiveCheckBox.setSelected(Profile.getIsCatServerActive(1));
        radioPanel_3.catServerActiveCheckBox.setSelected(Profile.getIsCatServerActive(2));
        // The listeners go onto the buttons of the shared static panels: the ones of an earlier
        // dialog are taken off first, so that a click acts once, on this dialog.
        for (RadioPanel p : radioPanels) for (ActionListener l : p.reconnectButton.getActionListeners()) p.reconnectButton.removeActionListener(l);
        radioPanel_1.reconnectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	reconnectButton1_actionPerformed(e);
            }
        });
        radioPanel_2.reconnectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	reconnectButton2_actionPerformed(e);
            }
        });
        radioPanel_3.reconnectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	reconnectButton3_actionPerformed(e);
            }
        });
    	
      	// Called after the manufacturer list is filled, so the stored manufacturer can be found
      	// and selected.
      	updateWithProfileRadioValues();
    }

    // Sets the radio GUI components from the profile values
    void updateWithProfileRadioValues()
    {
        // setSelectedItem on a non-editable combo box ignores a value not in its list, so a stored
        // value that is missing leaves the earlier selection in place.
        radioCheckBox.setSelected(Profile.isRadioPresent);
        radioSyncTextField.setText(Profile.getRadioSyncDelay());
        // Combo box matching uses equals, so the stored int is turned into its String form first;
        // for example, 9600 becomes "9600".
        radioPanel_1.baudRateComboBox.setSelectedItem(String.valueOf(Profile.getBaudRate(0)));
        radioPanel_2.baudRateComboBox.setSelectedItem(String.valueOf(Profile.getBaudRate(1)));
        radioPanel_3.baudRateComboBox.setSelectedItem(String.valueOf(Profile.getBaudRate(2)));
        radioPanel_1.manufacturerComboBox.setSelectedItem(Profile.getRadioManufacturer(0));
        radioPanel_2.manufacturerComboBox.setSelectedItem(Profile.getRadioManufacturer(1));
        radioPanel_3.manufacturerComboBox.setSelectedItem(Profile.getRadioManufacturer(2));
        radioPanel_1.modelComboBox.setSelectedItem(Profile.getRadioModel(0));
        radioPanel_2.modelComboBox.setSelectedItem(Profile.getRadioModel(1));
        radioPanel_3.modelComboBox.setSelectedItem(Profile.getRadioModel(2));
        radioPanel_1.autoRefreshCheckBox.setSelected(Profile.isAutoRefresh(0));
        radioPanel_2.autoRefreshCheckBox.setSelected(Profile.isAutoRefresh(1));
        radioPanel_3.autoRefreshCheckBox.setSelected(Profile.isAutoRefresh(2));
        // JSlider clamps the value to its minimum and maximum, so an out-of-range stored rate
        // shows as the nearest bound.
        radioPanel_1.autoRefreshSlider.setValue(Profile.getAutoRefreshRate(0));
        radioPanel_2.autoRefreshSlider.setValue(Profile.getAutoRefreshRate(1));
        radioPanel_3.autoRefreshSlider.setValue(Profile.getAutoRefreshRate(2));
        radioPanel_1.traceCheckBox.setSelected(Profile.isDebug(0));
        radioPanel_2.traceCheckBox.setSelected(Profile.isDebug(1));
        radioPanel_3.traceCheckBox.setSelected(Profile.isDebug(2));
        radioPanel_1.autoUpdatesCheckBox.setSelected(Profile.isAutoUpdates(0));
        radioPanel_2.autoUpdatesCheckBox.setSelected(Profile.isAutoUpdates(1));
        radioPanel_3.autoUpdatesCheckBox.setSelected(Profile.isAutoUpdates(2));
        // Each radio's path is a separate Profile field rather than an indexed getter.
        radioPanel_1.wsjtxPathTextField.setText(Profile.wsjtxLogPath);
        radioPanel_2.wsjtxPathTextField.setText(Profile.wsjtxLogPath2);
        radioPanel_3.wsjtxPathTextField.setText(Profile.wsjtxLogPath3);
        radioPanel_1.loggingAddressTextField.setText(Profile.getLoggingAddress(0));
        radioPanel_2.loggingAddressTextField.setText(Profile.getLoggingAddress(1));
        radioPanel_3.loggingAddressTextField.setText(Profile.getLoggingAddress(2));
        radioPanel_1.loggingPortTextField.setText(Profile.getLoggingPort(0));
        radioPanel_2.loggingPortTextField.setText(Profile.getLoggingPort(1));
        radioPanel_3.loggingPortTextField.setText(Profile.getLoggingPort(2));
        radioPanel_1.sMeterCheckBox.setSelected(Profile.getIsS_meter(0));
        radioPanel_2.sMeterCheckBox.setSelected(Profile.getIsS_meter(1));
        radioPanel_3.sMeterCheckBox.setSelected(Profile.getIsS_meter(2));
        radioPanel_1.txOnTextField.setText(Profile.getTxOnCatCommand(0));
        radioPanel_2.txOnTextField.setText(Profile.getTxOnCatCommand(1));
        radioPanel_3.txOnTextField.setText(Profile.getTxOnCatCommand(2));
        radioPanel_1.txOffTextField.setText(Profile.getTxOffCatCommand(0));
        radioPanel_2.txOffTextField.setText(Profile.getTxOffCatCommand(1));
        radioPanel_3.txOffTextField.setText(Profile.getTxOffCatCommand(2));
        radioPanel_1.catServerPortTextField.setText(Profile.getCatServerPort(0));
        radioPanel_2.catServerPortTextField.setText(Profile.getCatServerPort(1));
        radioPanel_3.catServerPortTextField.setText(Profile.getCatServerPort(2));
        radioPanel_1.catServerActiveCheckBox.setSelected(Profile.getIsCatServerActive(0));
        radioPanel_2.catServerActiveCheckBox.setSelected(Profile.getIsCatServerActive(1));
        radioPanel_3.catServerActiveCheckBox.setSelected(Profile.getIsCatServerActive(2));
    }

    /**
     * Saves first, so that the restart below reads the new settings, then closes the dialog.
     */
    private void okButton_actionPerformed(ActionEvent e) {
    	saveAllChanges();
    	// The active radio, when set to TCP/IP, is restarted so that it takes the new settings
    	// (a serial radio needs a restart of jLog, see resetWarningLabel).
    	int radio = RadioController.activeRadio;
    	if (Profile.isTcpIpPort(radio)) {
    		// Index 0 maps to radio 1 and index 1 to radio 2; any other value restarts radio 3.
    		if (radio == 0) Profile.restartRadio1(); else if (radio == 1) Profile.restartRadio2(); else Profile.restartRadio3();
    	}
    	dispose();
    }
    
    /**
     * Copies every control of all three panels into Profile and records the window bounds. It
     * re-initialises the active radio when its frame runs over TCP, then persists Profile. It is
     * shared by OK and the three reconnect handlers, so a reconnect also saves every radio's
     * settings.
     */
    private void saveAllChanges()
    {
        // Radio stuff
    	ScreenManager.setRadiosDlgLocation(getLocation());
    	ScreenManager.setRadiosDlgSize(getSize());
        Profile.isRadioPresent = radioCheckBox.isSelected();
        // Trimmed, so surrounding spaces are not stored.
        Profile.setRadioSyncDelay(radioSyncTextField.getText().trim());
        // Every port box holds at least the empty entry once myInit has filled it, so an unused
        // port is stored as "". Boxes holding only that entry (no serial scan) keep the stored ports.
        if (radioPanel_1.portComboBox.getItemCount() > 1) {
            Profile.setComPort(0, radioPanel_1.portComboBox.getSelectedItem().toString());
            Profile.setComPort(1, radioPanel_2.portComboBox.getSelectedItem().toString());
            Profile.setComPort(2, radioPanel_3.portComboBox.getSelectedItem().toString());
        }
        // All three rates share one try block. A selection that is not an integer, such as "",
        // throws, which keeps the rates already set and skips the remaining radios.
        try {
            Profile.setBaudRate(0, Integer.parseInt(radioPanel_1.baudRateComboBox.getSelectedItem().toString()));
            Profile.setBaudRate(1, Integer.parseInt(radioPanel_2.baudRateComboBox.getSelectedItem().toString()));
            Profile.setBaudRate(2, Integer.parseInt(radioPanel_3.baudRateComboBox.getSelectedItem().toString()));
        } catch (Exception e1) {
            //Ignore
        }
        Profile.setIsDebug(0, radioPanel_1.traceCheckBox.isSelected());
        Profile.setIsDebug(1, radioPanel_2.traceCheckBox.isSelected());
        Profile.setIsDebug(2, radioPanel_3.traceCheckBox.isSelected());
        // As with the baud rates, a failure on one radio skips the DTR and flow control settings
        // that come after it.
        try {
            Profile.setDTR(0, radioPanel_1.dtrToggleButton.isSelected());
            Profile.setDTR(1, radioPanel_2.dtrToggleButton.isSelected());
            Profile.setDTR(2, radioPanel_3.dtrToggleButton.isSelected());
            Profile.setFlowControlMode(0, radioPanel_1.flowControlModeComboBox.getSelectedItem().toString());
            Profile.setFlowControlMode(1, radioPanel_2.flowControlModeComboBox.getSelectedItem().toString());
            Profile.setFlowControlMode(2, radioPanel_3.flowControlModeComboBox.getSelectedItem().toString());
        } catch (Exception e1) {
            //Ignore
        }
        Profile.wsjtxLogPath = radioPanel_1.wsjtxPathTextField.getText();  
        Profile.wsjtxLogPath2 = radioPanel_2.wsjtxPathTextField.getText();
        Profile.wsjtxLogPath3 = radioPanel_3.wsjtxPathTextField.getText();

        // Only the TCP/IP button is read; when it is not selected, serial is implied.
        Profile.setIsTcpIpPort(0, radioPanel_1.tcpIpRadioButton.isSelected());
        Profile.setIsTcpIpPort(1, radioPanel_2.tcpIpRadioButton.isSelected());
        Profile.setIsTcpIpPort(2, radioPanel_3.tcpIpRadioButton.isSelected());
        Profile.setTcpIpAddress(0, radioPanel_1.addressTextField.getText());
        Profile.setTcpIpAddress(1, radioPanel_2.addressTextField.getText());
        Profile.setTcpIpAddress(2, radioPanel_3.addressTextField.getText());
        Profile.setTcpIpPort(0, radioPanel_1.portTextField.getText());
        Profile.setTcpIpPort(1, radioPanel_2.portTextField.getText());
        Profile.setTcpIpPort(2, radioPanel_3.portTextField.getText());
        Profile.setLoggingAddress(0, radioPanel_1.loggingAddressTextField.getText());
        Profile.setLoggingAddress(1, radioPanel_2.loggingAddressTextField.getText());
        Profile.setLoggingAddress(2, radioPanel_3.loggingAddressTextField.getText());
        Profile.setLoggingPort(0, radioPanel_1.loggingPortTextField.getText());
        Profile.setLoggingPort(1, radioPanel_2.loggingPortTextField.getText());
        Profile.setLoggingPort(2, radioPanel_3.loggingPortTextField.getText());        
        Profile.setIsS_meter(0, radioPanel_1.sMeterCheckBox.isSelected());
        Profile.setIsS_meter(1, radioPanel_2.sMeterCheckBox.isSelected());
        Profile.setIsS_meter(2, radioPanel_3.sMeterCheckBox.isSelected());
        Profile.setRadioManufacturer(0, radioPanel_1.manufacturerComboBox.getSelectedItem().toString());
        Profile.setRadioManufacturer(1, radioPanel_2.manufacturerComboBox.getSelectedItem().toString());
        Profile.setRadioManufacturer(2, radioPanel_3.manufacturerComboBox.getSelectedItem().toString());
        
        // The model box may have no selection, so null is stored as "" rather than calling
        // toString on it.
        Object val = radioPanel_1.modelComboBox.getSelectedItem();
        if (val == null) {
            val = "";
        }
        Profile.setRadioModel(0, val.toString());
        val = radioPanel_2.modelComboBox.getSelectedItem();
        if (val == null) {
            val = "";
        }
        Profile.setRadioModel(1, val.toString());
        val = radioPanel_3.modelComboBox.getSelectedItem();
        if (val == null) {
            val = "";
        }
        Profile.setRadioModel(2, val.toString());
        
        // The rate is stored even when auto refresh is turned off, so it comes back when refresh
        // is turned on again.
        Profile.setAutoRefreshRate(0, radioPanel_1.autoRefreshSlider.getValue());
        Profile.setAutoRefreshRate(1, radioPanel_2.autoRefreshSlider.getValue());
        Profile.setAutoRefreshRate(2, radioPanel_3.autoRefreshSlider.getValue());
        Profile.setAutoRefresh(0, radioPanel_1.autoRefreshCheckBox.isSelected());
        Profile.setAutoRefresh(1, radioPanel_2.autoRefreshCheckBox.isSelected());
        Profile.setAutoRefresh(2, radioPanel_3.autoRefreshCheckBox.isSelected());
        Profile.setAutoUpdates(0, radioPanel_1.autoUpdatesCheckBox.isSelected());
        Profile.setAutoUpdates(1, radioPanel_2.autoUpdatesCheckBox.isSelected());
        Profile.setAutoUpdates(2, radioPanel_3.autoUpdatesCheckBox.isSelected());
        
        // CAT command strings and the server port are trimmed before they are stored.
        Profile.setTxOnCatCommand(0, radioPanel_1.txOnTextField.getText().trim());
        Profile.setTxOnCatCommand(1, radioPanel_2.txOnTextField.getText().trim());
        Profile.setTxOnCatCommand(2, radioPanel_3.txOnTextField.getText().trim());
        Profile.setTxOffCatCommand(0, radioPanel_1.txOffTextField.getText().trim());
        Profile.setTxOffCatCommand(1, radioPanel_2.txOffTextField.getText().trim());
        Profile.setTxOffCatCommand(2, radioPanel_3.txOffTextField.getText().trim());
        Profile.setCatServerPort(0, radioPanel_1.catServerPortTextField.getText().trim());
        Profile.setCatServerPort(1, radioPanel_2.catServerPortTextField.getText().trim());
        Profile.setCatServerPort(2, radioPanel_3.catServerPortTextField.getText().trim());
        Profile.setIsCatServerActive(0, radioPanel_1.catServerActiveCheckBox.isSelected());
        Profile.setIsCatServerActive(1, radioPanel_2.catServerActiveCheckBox.isSelected());
        Profile.setIsCatServerActive(2, radioPanel_3.catServerActiveCheckBox.isSelected());

        // Re-initialise the active radio if it is connected over TCP/IP
        int radio = RadioController.activeRadio;
        // Acts only when a frame exists for the active radio. The frame's own isTCP flag decides
        // whether to re-initialise, not the TCP/IP choice just saved.
        if (RadioController.radioDataTable[radio].radioFrame != null) {
            boolean isTCP = RadioController.radioDataTable[radio].radioFrame.isTCP;
            if (isTCP)
                  RadioController.radioDataTable[radio].radioFrame.reInitRadio();
        }
        
        // Runs last, so every value set above is persisted together.
        Profile.save();
    }

    /**
     * Records the window location and size like OK, but writes nothing to Profile. Edits stay in
     * the static panels until the next opening reloads them. Unlike OK, it also clears each
     * panel's isKeepCheckerRunning flag.
     */
    private void cancelButton_actionPerformed(ActionEvent e) {
    	ScreenManager.setRadiosDlgLocation(getLocation());
    	ScreenManager.setRadiosDlgSize(getSize());   
    	radioPanel_1.isKeepCheckerRunning = false;
    	radioPanel_2.isKeepCheckerRunning = false;
    	radioPanel_3.isKeepCheckerRunning = false;
        dispose();
    }
    /**
     * Does nothing while radio 1 is set to serial. Otherwise it saves the settings of all radios,
     * not only this one, and restarts radio 1; the dialog stays open.
     */
    void reconnectButton1_actionPerformed(ActionEvent e)
    {
    	if(radioPanel_1.tcpIpRadioButton.isSelected() == true) {
	        	saveAllChanges();
	        	Profile.restartRadio1();
	    }

    }
    /**
     * Same as the radio 1 handler, but tests radio 2's TCP/IP choice and restarts radio 2.
     */
    void reconnectButton2_actionPerformed(ActionEvent e)
    {
    	if(radioPanel_2.tcpIpRadioButton.isSelected() == true) {
        	saveAllChanges();
        	Profile.restartRadio2();
	    }
    }
    /**
     * Same as the radio 1 handler, but tests radio 3's TCP/IP choice and restarts radio 3.
     */
    void reconnectButton3_actionPerformed(ActionEvent e)
    {
    	if(radioPanel_3.tcpIpRadioButton.isSelected() == true) {
      	saveAllChanges();
      	Profile.restartRadio3();
	    }
    }
}
