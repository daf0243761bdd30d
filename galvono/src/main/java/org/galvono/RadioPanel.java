/*
 * Builds one radio's settings form in Swing. The form covers serial or TCP/IP connection, port and
 * baud rate, manufacturer and model, refresh and auto-update behaviour, flow control and DTR, CAT
 * server, TX command strings, logging address and a wsjtx.log path. The constructor binds the
 * panel to a radio index and borrows that radio's CommOutputStream from
 * RadioController.radioDataTable. jbInit then lays out the rows, fills the fixed lists, applies
 * values from Profile and starts a background thread that polls the modem status lines every two
 * seconds and swaps their icons. Listeners keep auto refresh and auto updates from both being
 * switched on by a click, push DTR, RTS and refresh rate changes to the radio side, and flip which
 * connection fields are enabled.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.galvono.radioComm.CommOutputStream;

public class RadioPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned first in the constructor, before jbInit, so every Profile lookup and radioDataTable
	 * access made while building the form already uses the real index.
	 */
	private int radio = -1;

	/**
	 * Icons for a set or clear status bit; if the resource is not found they stay null and the
	 * buttons simply show no icon.
	 */
	private ImageIcon activeImage;
	private ImageIcon inactiveImage;

	/**
	 * Captured once at construction and never refreshed. While it is null the DTR and flow-control
	 * handlers do nothing, and the checker keeps showing its last status.
	 */
	private CommOutputStream oStream = null;

	/**
	 * Loop flag shared with ModemStatusChecker: its constructor sets it true, and the thread keeps
	 * polling until it is false. In this class it is cleared only when getModemStatus throws.
	 */
	boolean isKeepCheckerRunning = false;
	
	JPanel panel = new JPanel();
	/**
	 * Main column layout: leading alignment with 2 px gaps, so the fixed-width rows wrap one per
	 * line.
	 */
	FlowLayout layout = new FlowLayout(FlowLayout.LEADING,2, 2);
	FlowLayout fl_baudratePanel = new FlowLayout(FlowLayout.LEADING,5,5);
	JPanel portPanel = new JPanel();
	FlowLayout flowLayout = new FlowLayout(FlowLayout.LEADING,5,5);
	JLabel portLabel = new JLabel("Port");
	JComboBox<String> portComboBox = new JComboBox<String>();
	JPanel baudratePanel = new JPanel();
	JLabel baudRateLabel = new JLabel("Baudrate");
	JComboBox<String> baudRateComboBox = new JComboBox<String>();
	JPanel panel_7 = new JPanel();
	JCheckBox traceCheckBox = new JCheckBox("Trace");
	JLabel manufacturerLabel = new JLabel("Manufacturer");
	JComboBox<String> manufacturerComboBox = new JComboBox<String>();
	JPanel modelPanel = new JPanel();
	JComboBox<String> modelComboBox = new JComboBox<String>();
	JPanel refreshPanel = new JPanel();
	FlowLayout fl_refreshPanel = new FlowLayout();
	JCheckBox autoRefreshCheckBox = new JCheckBox();
	JSlider autoRefreshSlider = new JSlider();
	JCheckBox autoUpdatesCheckBox = new JCheckBox();
	JPanel modemPanel = new JPanel();
	JLabel modemStatusLabel = new JLabel("Modem status");
	JButton dcdButton = new JButton();
	JButton ctsButton = new JButton();
	JButton dsrButton = new JButton();
	JButton riButton = new JButton();
	JPanel dtrPanel = new JPanel();
	JLabel setControlsLabel = new JLabel("Set controls");
	JPanel txPanel = new JPanel();
	JLabel flowControlModeLabel = new JLabel("Flow control mode");
	JComboBox<String> flowControlModeComboBox = new JComboBox<String>();
	JLabel lblsMax = new JLabel();
	JToggleButton dtrToggleButton = new JToggleButton();
	JPanel manufacturerPanel = new JPanel();
	JLabel modelLabel = new JLabel("Model");
	JPanel wsjtxPathPanel = new JPanel();
	JLabel wsjtxPathLabel = new JLabel("wsjtx.log path");
	JTextField wsjtxPathTextField = new JTextField();
	private final JPanel panel_1 = new JPanel();
	final JRadioButton serialRadioButton = new JRadioButton("Serial");
	final JRadioButton tcpIpRadioButton = new JRadioButton("TCP/IP");
	private final JLabel addressLabel = new JLabel("Address");
	final JTextField addressTextField = new JTextField();
	private final JLabel tcpIpPortLabel = new JLabel("Port");
	final JTextField portTextField = new JTextField();
	private final ButtonGroup portTypeButtonGroup = new ButtonGroup();
	private final JLabel typeLabel = new JLabel("Port type");
	JCheckBox sMeterCheckBox = new JCheckBox("S-meter");
	private final JLabel setTxOnLabel = new JLabel("Set TX On");
	final JTextField txOnTextField = new JTextField();
	private final JLabel setTxOffLabel = new JLabel("Set TX Off");
	final JTextField txOffTextField = new JTextField();
	private final JLabel blankLabel = new JLabel();
	private final JPanel catServerPanel = new JPanel();
	private final JLabel catServerPortLabel = new JLabel("CAT Server Port");
	final JTextField catServerPortTextField = new JTextField();
	private final JPanel loggingPanel = new JPanel();
	private final JLabel loggingAddressLabel = new JLabel("Logging addr./port");
	final JTextField loggingAddressTextField = new JTextField();
	final JTextField loggingPortTextField = new JTextField();
	final JCheckBox catServerActiveCheckBox = new JCheckBox("Start CAT Server");
	private final JLabel dummyCatLabel = new JLabel();
	final JButton reconnectButton = new JButton("Reconnect TCP/IP");
	private final JLabel modelSpaceLabel = new JLabel();

	/**
	 * Create the panel.
	 */
	public RadioPanel(int radioNumber)
	{
		txOnTextField.setToolTipText("TX On CAT Command string");
		txOnTextField.setColumns(12);
		portTextField.setColumns(11);
		addressTextField.setColumns(11);
		setPreferredSize(new Dimension(610, 512));
		
		// The stream is looked up before jbInit so the listeners and the checker thread started
		// there see it. Any exception during lookup or layout is printed and leaves the panel
		// partly built.
		try
		{
			radio = radioNumber;
			// Each link is checked, so a panel can be created before RadioController holds data
			// for this radio; oStream then stays null.
			if (oStream == null && RadioController.radioDataTable != null && RadioController.radioDataTable[radioNumber] != null)
			{
				oStream = RadioController.radioDataTable[radioNumber].oStream;
			}
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Listeners are attached before initial values are set, so several setValue, addItem and
	 * setSelectedItem calls below already run the handlers.
	 */
	void jbInit()
	{
		panel.setRequestFocusEnabled(true);
		// At 605 px only one of the roughly 599 px rows fits per line, so the FlowLayout stacks
		// the rows vertically in the order they are added.
		panel.setPreferredSize(new Dimension(605, 509));
        panel.setLayout(layout);
        flowLayout.setAlignment(FlowLayout.LEADING);
        
        // A JPanel's default layout is a FlowLayout, which is why this cast and the similar ones
        // below succeed.
        FlowLayout flowLayout_2 = (FlowLayout) panel_1.getLayout();
        flowLayout_2.setAlignment(FlowLayout.LEFT);
        flowLayout_2.setVgap(2);
        panel_1.setPreferredSize(new Dimension(599, 28));
        panel.add(panel_1);
        typeLabel.setPreferredSize(new Dimension(115, 16));
        panel_1.add(typeLabel);
        
        // Both radio buttons join portTypeButtonGroup, so choosing one deselects the other. Serial
        // is preselected below, matching setTcpIpEnabled(false) at the end of this method.
        portTypeButtonGroup.add(serialRadioButton);
        
        serialRadioButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		serialRadioButton_actionPerformed(e);
        	}
        });
        
        blankLabel.setPreferredSize(new Dimension(95, 16));
        panel_1.add(blankLabel);
        serialRadioButton.setSelected(true);
        serialRadioButton.setPreferredSize(new Dimension(250, 23));
        panel_1.add(serialRadioButton);
        portTypeButtonGroup.add(tcpIpRadioButton);
        
        tcpIpRadioButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		tcpIpRadioButton_actionPerformed(e);
        	}
        });
        
        tcpIpRadioButton.setPreferredSize(new Dimension(85, 23));
        panel_1.add(tcpIpRadioButton);
        FlowLayout fl_portPanel = (FlowLayout) portPanel.getLayout();
        fl_portPanel.setAlignment(FlowLayout.LEADING);
        
        portPanel.setPreferredSize(new Dimension(599, 35));
        panel.add(portPanel);
        portPanel.add(portLabel);
        portLabel.setPreferredSize(new Dimension(120, 16));
        portPanel.add(portComboBox);
        portComboBox.setPreferredSize(new Dimension(225, 27));
        addressLabel.setToolTipText("Radio's TCP Address");
        addressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        addressLabel.setPreferredSize(new Dimension(70, 16));
        portPanel.add(addressLabel);
        portPanel.add(addressTextField);
        baudratePanel.setPreferredSize(new Dimension(599, 35));
        panel.add(baudratePanel);
        baudratePanel.setLayout(fl_baudratePanel);
        baudRateLabel.setPreferredSize(new Dimension(120, 16));
        baudratePanel.add(baudRateLabel);
        baudRateComboBox.setPreferredSize(new Dimension(120, 27));
        baudratePanel.add(baudRateComboBox);
        // Empty panel used only as a 25 px gap between the baud rate box and the trace check box.
        panel_7.setPreferredSize(new Dimension(25, 10));
        baudratePanel.add(panel_7);
        traceCheckBox.setPreferredSize(new Dimension(75, 23));
        baudratePanel.add(traceCheckBox);
        tcpIpPortLabel.setToolTipText("Radio's TCP Port");
        tcpIpPortLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        tcpIpPortLabel.setPreferredSize(new Dimension(65, 16));
        baudratePanel.add(tcpIpPortLabel);
        baudratePanel.add(portTextField);
        manufacturerPanel.setPreferredSize(new Dimension(599, 35));
        panel.add(manufacturerPanel);
        manufacturerPanel.setLayout(new FlowLayout(FlowLayout.LEADING,5,5));
        manufacturerLabel.setPreferredSize(new Dimension(120, 16));
        manufacturerPanel.add(manufacturerLabel);
        
        manufacturerComboBox.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		manufacturerComboBox_actionPerformed(e);
        	}
        });
        
        manufacturerComboBox.setPreferredSize(new Dimension(120, 27));
        manufacturerPanel.add(manufacturerComboBox);
        modelPanel.setPreferredSize(new Dimension(599, 35));
        panel.add(modelPanel);
        modelPanel.setLayout(new FlowLayout(FlowLayout.LEADING,5,5));
        modelLabel.setPreferredSize(new Dimension(120, 16));
        modelPanel.add(modelLabel);
        
        modelComboBox.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		modelComboBox_actionPerformed(e);
        	}
        });
        
        modelComboBox.setPreferredSize(new Dimension(250, 27));
        modelPanel.add(modelComboBox);
        
        modelSpaceLabel.setPreferredSize(new Dimension(35, 13));
        modelPanel.add(modelSpaceLabel);
        reconnectButton.setToolTipText("Attempt to reconnect TCP/IP connection");
        modelPanel.add(reconnectButton);
        // This row is taller than the others so the 65 px slider with ticks and labels fits beside
        // the check boxes.
        refreshPanel.setPreferredSize(new Dimension(599, 90));
        panel.add(refreshPanel);
        
        fl_refreshPanel.setVgap(2);
        fl_refreshPanel.setHgap(0);
        fl_refreshPanel.setAlignment(FlowLayout.LEFT);
        refreshPanel.setLayout(fl_refreshPanel);
        
        autoRefreshCheckBox.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		autoRefreshCheckBox_actionPerformed(e);
        	}
        });
        
        autoRefreshCheckBox.setToolTipText("Auto refresh (Not needed for Icom and newer Kenwood)");
        autoRefreshCheckBox.setText("Auto refresh");
        autoRefreshCheckBox.setSelected(true);
        autoRefreshCheckBox.setPreferredSize(new Dimension(120, 23));
        refreshPanel.add(autoRefreshCheckBox);
        
        autoRefreshSlider.addChangeListener(new ChangeListener() {
        	public void stateChanged(ChangeEvent e) {
        		autoRefreshSlider_stateChanged(e);
        	}
        });
        
        // The change listener is already attached and auto refresh is already checked, so this
        // call runs autoRefreshSlider_stateChanged. It reaches the radio frame only when 5 differs
        // from the profile's rate.
        autoRefreshSlider.setValue(5);
        autoRefreshSlider.setToolTipText("Refresh rate");
        autoRefreshSlider.setPreferredSize(new Dimension(175, 65));
        autoRefreshSlider.setPaintTicks(true);
        autoRefreshSlider.setPaintLabels(true);
        autoRefreshSlider.setMinorTickSpacing(5);
        // With maximum 100 and extent 10, the model keeps value plus extent within the maximum, so
        // the knob reports at most 90. The handler divides by 10, turning 90 into 9.0 and 50 into
        // 5.0.
        autoRefreshSlider.setMaximum(100);
        autoRefreshSlider.setMajorTickSpacing(20);
        autoRefreshSlider.setExtent(10);
        refreshPanel.add(autoRefreshSlider);
        lblsMax.setText(" %  (10s max.)");
        lblsMax.setRequestFocusEnabled(true);
        refreshPanel.add(lblsMax);
        
        autoUpdatesCheckBox.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		autoUpdatesCheckBox_actionPerformed(e);
        	}
        });
        
        autoUpdatesCheckBox.setPreferredSize(new Dimension(95, 23));
        autoUpdatesCheckBox.setToolTipText("Auto update frequency and mode (Icom, SmartSDR, PowerSDR and newer Kenwood only)");
        autoUpdatesCheckBox.setText("Auto Upd.");
        autoUpdatesCheckBox.setSelected(false);
        refreshPanel.add(autoUpdatesCheckBox);
        sMeterCheckBox.setToolTipText("Show S-meter signal strength (for TCP/IP and SmartSDR only)");
        refreshPanel.add(sMeterCheckBox);
        modemPanel.setPreferredSize(new Dimension(599, 35));
        panel.add(modemPanel);
        modemPanel.setLayout(new FlowLayout(FlowLayout.LEADING,5,5));
        modemStatusLabel.setPreferredSize(new Dimension(120, 16));
        modemPanel.add(modemStatusLabel);
        dcdButton.setText("DCD");
        dcdButton.setPreferredSize(new Dimension(78, 27));
        dcdButton.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
        modemPanel.add(dcdButton);
        ctsButton.setText("CTS");
        ctsButton.setPreferredSize(new Dimension(78, 27));
        ctsButton.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
        modemPanel.add(ctsButton);
        dsrButton.setText("DSR");
        dsrButton.setPreferredSize(new Dimension(78, 27));
        dsrButton.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
        modemPanel.add(dsrButton);
        riButton.setText("RI");
        riButton.setPreferredSize(new Dimension(78, 27));
        riButton.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
        modemPanel.add(riButton);
        dtrPanel.setPreferredSize(new Dimension(599, 35));
        panel.add(dtrPanel);
        dtrPanel.setLayout(new FlowLayout(FlowLayout.LEADING,5,5));
        setControlsLabel.setPreferredSize(new Dimension(120, 16));
        dtrPanel.add(setControlsLabel);
        
        dtrToggleButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		dtrToggleButton_actionPerformed(e);
        	}
        });
        
        dtrToggleButton.setToolTipText("This position of this button will be almost instantly reflected");
        dtrToggleButton.setText("DTR");
        dtrToggleButton.setPreferredSize(new Dimension(80, 27));
        dtrToggleButton.setFont(new Font("Lucida Grande", Font.PLAIN, 12));
        dtrPanel.add(dtrToggleButton);
        flowControlModeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        dtrPanel.add(flowControlModeLabel);
        flowControlModeLabel.setPreferredSize(new Dimension(120, 16));
        dtrPanel.add(flowControlModeComboBox);
        
        // An item listener fires for both the deselected and the newly selected entry, so one user
        // change runs the handler twice. Both runs read the current selection and send the same
        // RTS value.
        flowControlModeComboBox.addItemListener(new ItemListener() {
        	public void itemStateChanged(ItemEvent e) {
        		flowControlModeComboBox_itemStateChanged(e);
        	}
        });
        
        flowControlModeComboBox.setPreferredSize(new Dimension(235, 27));
        // Adding the first item to the empty box selects it, which fires the item listener and,
        // with a stream present, sets RTS from that first entry.
        flowControlModeComboBox.addItem(Messages.getString("ProfileDialog.373")); //$NON-NLS-1$
		flowControlModeComboBox.addItem(Messages.getString("ProfileDialog.374")); //$NON-NLS-1$
		flowControlModeComboBox.addItem(Messages.getString("ProfileDialog.375")); //$NON-NLS-1$
		flowControlModeComboBox.addItem(Messages.getString("ProfileDialog.376")); //$NON-NLS-1$
		flowControlModeComboBox.addItem(Messages.getString("ProfileDialog.377")); //$NON-NLS-1$
		flowControlModeComboBox.addItem(Messages.getString("ProfileDialog.378")); //$NON-NLS-1$
        FlowLayout flowLayout_4 = (FlowLayout) catServerPanel.getLayout();
        flowLayout_4.setAlignment(FlowLayout.LEADING);
        catServerPanel.setPreferredSize(new Dimension(599, 35));
        panel.add(catServerPanel);
        catServerPortLabel.setPreferredSize(new Dimension(120, 16));
        
        catServerPortLabel.setEnabled(true);
        catServerPanel.add(catServerPortLabel);
        catServerPortTextField.setToolTipText("TX Off CAT command string");
        catServerPortTextField.setColumns(12);
        catServerPanel.add(catServerPortTextField);
        dummyCatLabel.setPreferredSize(new Dimension(42, 16));
        catServerPanel.add(dummyCatLabel);
        catServerActiveCheckBox.setToolTipText("Start CAT Server upon startup");
        catServerPanel.add(catServerActiveCheckBox);
        txPanel.setPreferredSize(new Dimension(602, 35));
        panel.add(txPanel);
        txPanel.setLayout(new FlowLayout(FlowLayout.LEADING,5,5));
        setTxOnLabel.setToolTipText("TX (PTT) On CAT command");
        setTxOnLabel.setPreferredSize(new Dimension(120, 16));
        
        setTxOnLabel.setEnabled(true);
        txPanel.add(setTxOnLabel);
        txPanel.add(txOnTextField);
        setTxOffLabel.setToolTipText("TX (PTT) Off CAT command");
        setTxOffLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        setTxOffLabel.setPreferredSize(new Dimension(117, 16));
        
        setTxOffLabel.setEnabled(true);
        txPanel.add(setTxOffLabel);
        txOffTextField.setToolTipText("TX Off CAT command string");
        txOffTextField.setColumns(11);
        txPanel.add(txOffTextField);
        // This panel switches to BorderLayout; add(panel) without a constraint further down puts
        // the whole form in the center.
        setLayout(new BorderLayout(0, 0));
        FlowLayout flowLayout_3 = (FlowLayout) loggingPanel.getLayout();
        flowLayout_3.setAlignment(FlowLayout.LEADING);
        loggingPanel.setPreferredSize(new Dimension(599, 35));
        panel.add(loggingPanel);
        loggingAddressLabel.setToolTipText("WSJT-X 'UDP Server' address and port (see WSJT-X Reporting tab)");
        loggingAddressLabel.setPreferredSize(new Dimension(120, 16));
        loggingPanel.add(loggingAddressLabel);
        loggingAddressTextField.setColumns(12);
        loggingAddressTextField.setPreferredSize(new Dimension(80, 26));
        loggingPanel.add(loggingAddressTextField);
        
        loggingPortTextField.setColumns(5);
        loggingPanel.add(loggingPortTextField);
        wsjtxPathLabel.setPreferredSize(new Dimension(120, 16));
        FlowLayout flowLayout_1 = (FlowLayout) wsjtxPathPanel.getLayout();
        flowLayout_1.setAlignment(FlowLayout.LEFT);
        wsjtxPathPanel.setPreferredSize(new Dimension(599, 35));
        wsjtxPathPanel.add(wsjtxPathLabel);
        wsjtxPathTextField.setPreferredSize(new Dimension(448, 27));
        wsjtxPathPanel.add(wsjtxPathTextField);
        panel.add(wsjtxPathPanel);
        
        add(panel);

		// The leading empty entry lets the box show that no rate is chosen.
		baudRateComboBox.addItem("");
		baudRateComboBox.addItem("300");
		baudRateComboBox.addItem("600");
		baudRateComboBox.addItem("1200");
		baudRateComboBox.addItem("2400");
		baudRateComboBox.addItem("4800");
		baudRateComboBox.addItem("9600");
		baudRateComboBox.addItem("19200");
		baudRateComboBox.addItem("38400");
		baudRateComboBox.addItem("57600");
		baudRateComboBox.addItem("115200");

		// Resources are resolved relative to MainLogFrame's package; a missing file leaves the
		// matching icon null.
		URL url = MainLogFrame.class.getResource("images/active.gif"); //$NON-NLS-1$
		if (url != null)
		{
			activeImage = new ImageIcon(url);
		}

		url = MainLogFrame.class.getResource("images/inactive.gif"); //$NON-NLS-1$
		if (url != null)
		{
			inactiveImage = new ImageIcon(url);
		}

		// Profile values apply only when a radio is present. setSelectedItem leaves the selection
		// unchanged for a mode not in the list, and otherwise fires the RTS handler. DTR on
		// selects the toggle with the active icon, which the checker later replaces from bit 16.
		if (Profile.isRadioPresent)
		{
			String str = MainLogFrame.profile.getFlowControlMode(radio);
			flowControlModeComboBox.setSelectedItem(str);

			if (Profile.isDTR(radio))
			{
				dtrToggleButton.setIcon(activeImage);
				dtrToggleButton.setSelected(true);
			}
		}

		// Starts in serial mode to match the preselected radio button, so the TCP/IP address and
		// port fields begin disabled.
		setTcpIpEnabled(false);
		
		// Started for every panel, even without a stream; it runs until isKeepCheckerRunning
		// becomes false.
		ModemStatusChecker modemChecker = new ModemStatusChecker();
		modemChecker.start();
		
		// Set last. Because the value equals Profile.getAutoRefreshRate, the change handler finds
		// no difference and leaves the radio frame alone.
		autoRefreshSlider.setValue(Profile.getAutoRefreshRate(radio));
	}

	/**
	 * Index 0 clears the model list. Otherwise the manufacturer name sets the default update mode,
	 * RigTableModel supplies model names added after a blank entry, and the profile's saved model
	 * is reselected.
	 */
	private void manufacturerComboBox_actionPerformed(ActionEvent e)
	{
		if (manufacturerComboBox.getSelectedIndex() == 0)
		{
			modelComboBox.removeAllItems();
		}
		else
		{
			String str = manufacturerComboBox.getSelectedItem().toString();

			// setSelected on a check box fires no ActionEvent, so the check box handlers do not
			// run here; in the ICOM branch auto refresh keeps whatever state it had.
			if (str.toUpperCase().startsWith("ICOM")) //$NON-NLS-1$
			{
				autoUpdatesCheckBox.setSelected(true);
			}
			else
			{
				autoUpdatesCheckBox.setSelected(false);
				autoRefreshCheckBox.setSelected(true);
			}

			// Clearing and refilling fire model action events, but those see index -1 or 0 and do
			// nothing. Only the final setSelectedItem can land on a real model and apply its
			// defaults.
			modelComboBox.removeAllItems();
			modelComboBox.addItem(""); //$NON-NLS-1$

			RigTableModel rtm = new RigTableModel();

			String[] models = rtm.getRigs(str, true);

			if (models != null)
			{
				for (String model : models)
				{
					// Null or empty names are skipped, so the only blank entry is the one at index
					// 0.
					if (model != null && model.length() > 0)
					{
						modelComboBox.addItem(model);
					}
				}
			}

			// If the saved model is not in the new list, the blank entry stays selected and no
			// model defaults are applied.
			modelComboBox.setSelectedItem(Profile.getRadioModel(radio));
		}
	}

	/**
	 * Index 0 is the blank entry, so only index 1 and above are real models. The upper-cased name
	 * prefix picks the defaults. KENWOOD restores the saved auto-update flag and turns refresh off
	 * when it is set. ICOM, SMARTSDR and POWERSDR force updates on and refresh off. Any other
	 * model gets refresh on and updates off.
	 */
	private void modelComboBox_actionPerformed(ActionEvent e)
	{
		if (modelComboBox.getSelectedIndex() > 0)
		{
			int ix = modelComboBox.getSelectedIndex() - 1;

			if (ix >= 0)
			{
				String str = modelComboBox.getSelectedItem().toString();
				
				if (str.toUpperCase().startsWith("KENWOOD")) //$NON-NLS-1$
				{
					autoUpdatesCheckBox.setSelected(Profile.isAutoUpdates(radio));
					
					if (autoUpdatesCheckBox.isSelected())
					{
						autoRefreshCheckBox.setSelected(false);
					}
				}
				else if (str.toUpperCase().startsWith("ICOM")) //$NON-NLS-1$
				{
					autoUpdatesCheckBox.setSelected(true);
					autoRefreshCheckBox.setSelected(false);
				}
				else if (str.toUpperCase().startsWith("SMARTSDR") || str.toUpperCase().startsWith("POWERSDR")) //$NON-NLS-1$ //$NON-NLS-2$
				{
					autoUpdatesCheckBox.setSelected(true);
					autoRefreshCheckBox.setSelected(false);
				}
				else
				{
					autoUpdatesCheckBox.setSelected(false);
					autoRefreshCheckBox.setSelected(true);
				}
			}
		}
	}

	/**
	 * Checking auto refresh clears auto updates; unchecking it leaves auto updates as they are. A
	 * click can therefore leave both off, but cannot turn both on.
	 */
	private void autoRefreshCheckBox_actionPerformed(ActionEvent e)
	{
		if (autoRefreshCheckBox.isSelected())
		{
			autoUpdatesCheckBox.setSelected(false);
		}
	}

	/**
	 * Divides the slider value by 10 and passes it to this radio's frame, e.g. 30 becomes 3.0.
	 * Nothing is sent while auto refresh is unchecked or while the value equals the rate stored in
	 * Profile.
	 */
	private void autoRefreshSlider_stateChanged(ChangeEvent e)
	{
		int rate = autoRefreshSlider.getValue();

		boolean change = (rate != Profile.getAutoRefreshRate(radio));

		if (autoRefreshCheckBox.isSelected() && change)
		{
			float refreshRate = new Float(rate/10f);

			if (RadioController.radioDataTable[radio].radioFrame != null)
			{
				RadioController.radioDataTable[radio].radioFrame.setRefreshRate(refreshRate);
			}
		}
	}

	/**
	 * Mirror of the auto refresh handler: checking auto updates clears auto refresh, and
	 * unchecking changes nothing else.
	 */
	private void autoUpdatesCheckBox_actionPerformed(ActionEvent e)
	{
		if (autoUpdatesCheckBox.isSelected())
		{
			autoRefreshCheckBox.setSelected(false);
		}
	}

	/**
	 * Sends the toggle's new state straight to the stream as the DTR line; without a stream the
	 * click only changes the button.
	 */
	private void dtrToggleButton_actionPerformed(ActionEvent e)
	{
		if (oStream != null)
		{
			oStream.setDTR(dtrToggleButton.isSelected());
		}
	}

	/**
	 * RTS is set high for every mode whose text does not start with KEYER, compared
	 * case-sensitively, and low for KEYER modes. A failure from the stream is printed and the
	 * selection stays as chosen.
	 */
	private void flowControlModeComboBox_itemStateChanged(ItemEvent e)
	{
		if (oStream != null)
		{
			String str = flowControlModeComboBox.getSelectedItem().toString();

			try
			{
				if (!str.startsWith("KEYER"))
				{
					oStream.setRTS(true);
				}
				else
				{
					oStream.setRTS(false);					
				}
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Background poller for the status lines of oStream; jbInit starts one per panel.
	 */
	class ModemStatusChecker extends Thread
	{
		public ModemStatusChecker()
		{
			// Set in the constructor, so the flag is already true before start() runs the loop.
			isKeepCheckerRunning = true;
		}

		public void run()
		{
			// Starts at 0, meaning all lines inactive. It keeps its last value when there is no
			// stream or a read fails, so the icons keep showing the previous state.
			int sts = 0;
			
			do
			{
				try
				{
					if (oStream != null)
					{
						sts = oStream.getModemStatus();
					}
				}
                catch(Exception ex)
                {
					// A failed read ends the loop after this pass finishes. A NoClassDefFoundError
					// is swallowed and polling continues.
					isKeepCheckerRunning = false;
                }
                catch (NoClassDefFoundError e) {}
			
				// Each bit of the status word drives one icon: 1 DCD, 2 CTS, 4 DSR, 8 RI, 16 DTR.
				// For example sts = 6 lights CTS and DSR and dims DCD, RI and DTR.
				if ((sts & 1) > 0)
				{
					dcdButton.setIcon(activeImage);
				}
				else
				{
					dcdButton.setIcon(inactiveImage);
				}
	
				if ((sts & 2) > 0)
				{
					ctsButton.setIcon(activeImage );
				}
				else
				{
					ctsButton.setIcon(inactiveImage);
				}
	
				if ((sts & 4) > 0)
				{
					dsrButton.setIcon(activeImage);
				}
				else
				{
					dsrButton.setIcon(inactiveImage);
				}
	
				if ((sts & 8) > 0)
				{
					riButton.setIcon(activeImage);
				}
				else
				{
					riButton.setIcon(inactiveImage);
				}
	
				// The DTR toggle's icon follows the reported bit rather than the button's selected
				// state, so after a click it shows what the port reports.
				if ((sts & 16) > 0)
				{
					dtrToggleButton.setIcon(activeImage);
				}
				else
				{
					dtrToggleButton.setIcon(inactiveImage);
				}
	
				try
				{
					// Polls every 2000 ms; an interrupted sleep is ignored and only shortens that
					// wait.
					sleep(2000);
				}
				catch(Exception ex)
				{}
			}
			while (isKeepCheckerRunning==true);
		}
	}
	
	/**
	 * Both radio handlers pass the TCP/IP state: a selected serial button gives false, a selected
	 * TCP/IP button gives true.
	 */
	void serialRadioButton_actionPerformed(ActionEvent e)
	{
		setTcpIpEnabled(!serialRadioButton.isSelected());
	}

	void tcpIpRadioButton_actionPerformed(ActionEvent e)
	{
		setTcpIpEnabled(tcpIpRadioButton.isSelected());
	}
	
	/**
	 * true enables only the address and port text fields and disables port, baud rate, modem
	 * status, DTR and flow control; false does the reverse. Manufacturer, model, refresh, CAT
	 * server, TX, logging and path controls are not changed here.
	 */
	void setTcpIpEnabled(boolean isSelected)
	{
		portLabel.setEnabled(!isSelected);
		portComboBox.setEnabled(!isSelected);
		
		baudRateLabel.setEnabled(!isSelected);
		baudRateComboBox.setEnabled(!isSelected);
		
		modemStatusLabel.setEnabled(!isSelected);
		dcdButton.setEnabled(!isSelected);
		dsrButton.setEnabled(!isSelected);
		ctsButton.setEnabled(!isSelected);
		riButton.setEnabled(!isSelected);
		
		setControlsLabel.setEnabled(!isSelected);
		dtrToggleButton.setEnabled(!isSelected);

		flowControlModeLabel.setEnabled(!isSelected);
		flowControlModeComboBox.setEnabled(!isSelected);

		addressLabel.setEnabled(isSelected);
		addressTextField.setEnabled(isSelected);
		
		tcpIpPortLabel.setEnabled(isSelected);
		portTextField.setEnabled(isSelected);
	}
}
