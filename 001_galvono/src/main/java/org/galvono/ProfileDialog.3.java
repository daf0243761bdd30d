package org.galvono;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This is the settings dialog: one tabbed pane with OK and Cancel in a row beneath it. The static
 * profile field is shared by every instance of the class.
 */
public class ProfileDialog extends JDialog {
	/**
	 * This field is static, so every ProfileDialog sees the same Profile. It starts as null. Its
	 * only use in jbInit is inside the try around getDTR, where a null value is caught.
	 */
	static Profile profile = null;
	private JPanel panel1 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JButton okButton = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JButton cancelButton = new JButton();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton setBackupDirButton = new JButton();
	private JComboBox<String> utcOffsetComboBox = new JComboBox<String>();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JPanel jPanel8 = new JPanel();
	private JPanel miscPanel = new JPanel();
	private JTextField backupDirTextField = new JTextField();
	private JLabel utcOffsetLabel = new JLabel();
	private JPanel pathsPanel = new JPanel();
	private JPanel favouritesPanel = new JPanel();
	private FlowLayout flowLayout10 = new FlowLayout();
	private JRadioButton operatorRadioButton = new JRadioButton();
	private JLabel jLabel4 = new JLabel();
	private JRadioButton locationRadioButton = new JRadioButton();
	private JPanel jPanel15 = new JPanel();
	private FlowLayout flowLayout7 = new FlowLayout();
	private JTextField locNameTextField2 = new JTextField();
	private JTextField locValueTextField2 = new JTextField();
	private JLabel jLabel1 = new JLabel();
	private JPanel jPanel12 = new JPanel();
	private FlowLayout flowLayout6 = new FlowLayout();
	private JLabel locLabel = new JLabel();
	private JTextField locNameTextField1 = new JTextField();
	private JTextField locValueTextField1 = new JTextField();
	private JPanel jPanel11 = new JPanel();
	private JPanel jPanel10 = new JPanel();
	private JTextField lowPowerTextField = new JTextField();
	private JLabel jLabel2 = new JLabel();
	private JTextField highPowerTextField = new JTextField();
	private JPanel jPanel13 = new JPanel();
	private FlowLayout flowLayout9 = new FlowLayout();
	private JComboBox<Object> frqComboBox3 = new JComboBox<Object>();
	private JComboBox<Object> frqComboBox2 = new JComboBox<Object>();
	private JComboBox<Object> frqComboBox1 = new JComboBox<Object>();
	private JLabel jLabel3 = new JLabel();
	private JPanel jPanel14 = new JPanel();
	private JPanel jPanel19 = new JPanel();
	private JPanel qrzAutoManPanel = new JPanel();
	private JPanel eQSL_Panel = new JPanel();
	private JPanel jPanel29 = new JPanel();
	private JLabel jLabel7 = new JLabel();
	private JTextField eQSL_UserTextField = new JTextField();
	private JPanel jPanel30 = new JPanel();
	private JLabel jLabel11 = new JLabel();
	private JPasswordField eQSL_PasswordField = new JPasswordField();
	private FlowLayout flowLayout21 = new FlowLayout();
	private FlowLayout flowLayout22 = new FlowLayout();
	private JPanel jPanel28 = new JPanel();
	private JPanel jPanel31 = new JPanel();
	private JCheckBox eQSL_AutoCheckBox = new JCheckBox();
	private FlowLayout flowLayout23 = new FlowLayout();
	private JPanel dateFormatPanel = new JPanel();
	private JRadioButton intDateRadioButton = new JRadioButton();
	private JRadioButton euroDateRadioButton = new JRadioButton();
	private JRadioButton usDateRadioButton = new JRadioButton();
	private TitledBorder titledBorder3;
	private FlowLayout flowLayout24 = new FlowLayout();
	private JCheckBox lastCheckBox = new JCheckBox();
	private JPanel sequencePanel = new JPanel();
	private JPanel jPanel35 = new JPanel();
	private JCheckBox eQSL_ManualCheckBox = new JCheckBox();
	private JPanel versionPanel = new JPanel();
	private FlowLayout flowLayout110 = new FlowLayout();
	private JPanel spotsPanel = new JPanel();
	private JPanel dxcHostPanel = new JPanel();
	private JLabel jLabel14 = new JLabel();
	private JTextField addressTextField = new JTextField();
	private FlowLayout flowLayout28 = new FlowLayout();
	private JPanel dxcPanel = new JPanel();
	private JPanel dxcPortPanel = new JPanel();
	private JTextField telnetPortTextField = new JTextField();
	private JLabel jLabel15 = new JLabel();
	private TitledBorder titledBorder4;
	private FlowLayout flowLayout29 = new FlowLayout();
	private JPanel entryPanel = new JPanel();
	private JPanel jPanel42 = new JPanel();
	private JRadioButton endTimeRadioButton1 = new JRadioButton();
	private JRadioButton endTimeRadioButton2 = new JRadioButton();
	private JRadioButton endTimeRadioButton3 = new JRadioButton();
	private TitledBorder titledBorder6;
	private Border border10;

	// Builds the dialog's components, layouts and listeners.
	private void jbInit() throws Exception {
		
		// The borders are created first because the panels below receive them by reference in
		// setBorder. A border field that is still null at that call leaves the panel without a
		// border.
		nicknamesTextField.setToolTipText(Messages.getString("ProfileDialog.nicknamesTextField.toolTipText")); //$NON-NLS-1$
		nicknamesTextField.setPreferredSize(new Dimension(430, 26));
		titledBorder13 = new javax.swing.border.TitledBorder(Messages.getString("ProfileDialog.36")); //$NON-NLS-1$
		titledBorder12 = new javax.swing.border.TitledBorder(Messages.getString("ProfileDialog.37")); //$NON-NLS-1$
		MainLogFrame.class.getResource("images/active.gif");
		border20 = new javax.swing.border.TitledBorder(Messages.getString("ProfileDialog.41")); //$NON-NLS-1$
		// This is a lowered bevel with an empty title. The colours are passed in the order outer
		// highlight, inner highlight, outer shadow, inner shadow.
		border18 = new javax.swing.border.TitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(115, 114, 105),new Color(165, 163, 151)),""); //$NON-NLS-1$
		border13 = new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(),Messages.getString("ProfileDialog.43")); //$NON-NLS-1$
		titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(),Messages.getString("ProfileDialog.44")); //$NON-NLS-1$
		titledBorder8 = new TitledBorder(BorderFactory.createEtchedBorder(),Messages.getString("ProfileDialog.45")); //$NON-NLS-1$
		border10 = new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(164, 164, 159)),"");
		border11 = BorderFactory.createEtchedBorder();
		border14 = BorderFactory.createEtchedBorder();
		titledBorder10 = new TitledBorder(border11,Messages.getString("ProfileDialog.48")); //$NON-NLS-1$
		titledBorder11 = new TitledBorder(border14,Messages.getString("ProfileDialog.49")); //$NON-NLS-1$
		titledBorder3 = new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(),Messages.getString("ProfileDialog.52")); //$NON-NLS-1$
		titledBorder4 = new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(),Messages.getString("ProfileDialog.53")); //$NON-NLS-1$
		titledBorder6 = new javax.swing.border.TitledBorder(new EtchedBorder(),Messages.getString("ProfileDialog.55")); //$NON-NLS-1$
		panel1.setLayout(borderLayout1);
		okButton.setPreferredSize(new Dimension(90, 27));
		okButton.setText(Messages.getString("ProfileDialog.56")); //$NON-NLS-1$
		// A mouse click on a focusable OK button moves focus to it first. As a result, the
		// focusLost handlers of the field being edited run before okButton_actionPerformed.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		panel1.setMinimumSize(new Dimension(275, 175));

		panel1.setPreferredSize(new Dimension(695, 745));
		jPanel5.setMinimumSize(new Dimension(7, 10));
		cancelButton.setPreferredSize(new Dimension(90, 27));
		cancelButton.setText(Messages.getString("ProfileDialog.57")); //$NON-NLS-1$
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});

		// A JPanel created with no layout argument has a FlowLayout, which is why this cast holds;
		// giving jPanel1 another layout would make it throw ClassCastException. With a vgap of 3,
		// the 27-pixel buttons need 3 + 27 + 3 = 33 pixels, which fits in the 35-pixel height set
		// below.
		FlowLayout flowLayout_4 = (FlowLayout) jPanel1.getLayout();
		flowLayout_4.setVgap(3);

		jPanel1.setPreferredSize(new Dimension(10, 35));
		setBackupDirButton.setFont(Util.smallerFont);
		setBackupDirButton.setPreferredSize(new Dimension(65, 27));
		setBackupDirButton.setText(Messages.getString("ProfileDialog.58")); //$NON-NLS-1$
		setBackupDirButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setBackupDirButton_actionPerformed(e);
			}
		});
		utcOffsetComboBox.setMinimumSize(new Dimension(24, 19));
		utcOffsetComboBox.setPreferredSize(new Dimension(65, 25));
		utcOffsetComboBox.setSelectedItem("");
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout2.setHgap(5);
		flowLayout2.setVgap(5);
		jPanel8.setPreferredSize(new Dimension(375, 31));
		jPanel8.setLayout(flowLayout2);
		miscPanel.setLayout(verticalFlowLayout1);
		miscPanel.setPreferredSize(new Dimension(415, 520));
		backupDirTextField.setPreferredSize(new Dimension(320, 27));
		utcOffsetLabel.setText(Messages.getString("ProfileDialog.60")); //$NON-NLS-1$
		utcOffsetLabel.setPreferredSize(new Dimension(185, 17));
		pathsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Folders", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		pathsPanel.setPreferredSize(new Dimension(640, 193));
		pathsPanel.setLayout(verticalFlowLayout11);

		eQSL_Panel.setLayout(verticalFlowLayout6);
		jLabel7.setPreferredSize(new Dimension(160, 17));
		jLabel7.setText(Messages.getString("ProfileDialog.82")); //$NON-NLS-1$
		eQSL_UserTextField.setPreferredSize(new Dimension(120, 27));
		jLabel11.setPreferredSize(new Dimension(160, 17));
		jLabel11.setText(Messages.getString("ProfileDialog.83")); //$NON-NLS-1$
		// FlowLayout's default gaps are 5, so a 27-pixel field needs 5 + 27 + 5 = 37 pixels. That
		// is why this row and the other 37-pixel rows have that height.
		jPanel29.setPreferredSize(new Dimension(375, 37));
		jPanel29.setLayout(flowLayout21);
		jPanel30.setPreferredSize(new Dimension(375, 37));
		jPanel30.setLayout(flowLayout22);
		flowLayout21.setAlignment(FlowLayout.LEFT);
		flowLayout22.setAlignment(FlowLayout.LEFT);
		eQSL_PasswordField.setPreferredSize(new Dimension(120, 27));
		jPanel31.setPreferredSize(new Dimension(375, 37));
		jPanel31.setLayout(flowLayout23);
		eQSL_AutoCheckBox.setPreferredSize(new Dimension(360, 25));
		eQSL_AutoCheckBox.setToolTipText(Messages.getString("ProfileDialog.84")); //$NON-NLS-1$
		eQSL_AutoCheckBox.setText(Messages.getString("ProfileDialog.85")); //$NON-NLS-1$
		flowLayout23.setAlignment(FlowLayout.LEFT);
		intDateRadioButton.setPreferredSize(new Dimension(135, 27));
		intDateRadioButton.setToolTipText(Messages.getString("ProfileDialog.86")); //$NON-NLS-1$
		intDateRadioButton.setMargin(new Insets(0, 0, 0, 0));
		intDateRadioButton.setText(Messages.getString("ProfileDialog.87")); //$NON-NLS-1$
		intDateRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				intDateRadioButton_actionPerformed(e);
			}
		});
		euroDateRadioButton.setPreferredSize(new Dimension(135, 27));
		euroDateRadioButton.setToolTipText(Messages.getString("ProfileDialog.88")); //$NON-NLS-1$
		euroDateRadioButton.setText(Messages.getString("ProfileDialog.89")); //$NON-NLS-1$
		euroDateRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				euroDateRadioButton_actionPerformed(e);
			}
		});
		usDateRadioButton.setPreferredSize(new Dimension(135, 27));
		usDateRadioButton.setToolTipText(Messages.getString("ProfileDialog.90")); //$NON-NLS-1$
		usDateRadioButton.setText(Messages.getString("ProfileDialog.91")); //$NON-NLS-1$
		usDateRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				usDateRadioButton_actionPerformed(e);
			}
		});
		dateFormatPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Date format", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		dateFormatPanel.setPreferredSize(new Dimension(485, 60));
		dateFormatPanel.setLayout(flowLayout24);
		jPanel28.setBorder(titledBorder10);
		jPanel28.setPreferredSize(new Dimension(615, 230));
		jPanel28.setLayout(verticalFlowLayout3);
		flowLayout24.setAlignment(FlowLayout.LEFT);
		lastCheckBox.setPreferredSize(new Dimension(312, 22));
		lastCheckBox.setText("Position at the newest entry after open");
		eQSL_ManualCheckBox.setPreferredSize(new Dimension(360, 25));
		eQSL_ManualCheckBox.setToolTipText(Messages.getString("ProfileDialog.93")); //$NON-NLS-1$
		eQSL_ManualCheckBox.setText(Messages.getString("ProfileDialog.94")); //$NON-NLS-1$
		flowLayout110.setHgap(10);
		flowLayout110.setAlignment(FlowLayout.LEFT);
		verticalFlowLayout9.setVgap(10);
		// The panel's name comes from the same message key as its tab title, ProfileDialog.299.
		versionPanel.setName(Messages.getString("ProfileDialog.299"));
		versionPanel.setLayout(verticalFlowLayout9);
		jLabel14.setPreferredSize(new Dimension(90, 15));
		jLabel14.setText(Messages.getString("ProfileDialog.96")); //$NON-NLS-1$
		addressTextField.setPreferredSize(new Dimension(300, 27));
		addressTextField.setToolTipText(Messages.getString("ProfileDialog.97")); //$NON-NLS-1$
		// Like most fields in this dialog, an edit here is handled when the field loses focus, not
		// on every keystroke.
		addressTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				addressTextField_focusLost(e);
			}
		});
		spotsPanel.setLayout(verticalFlowLayout7);
		dxcHostPanel.setPreferredSize(new Dimension(355, 35));
		dxcHostPanel.setLayout(flowLayout28);
		flowLayout28.setAlignment(FlowLayout.LEFT);
		dxcPanel.setBorder(titledBorder4);
		dxcPanel.setPreferredSize(new Dimension(430, 170));
		dxcPanel.setRequestFocusEnabled(true);
		dxcPanel.setLayout(verticalFlowLayout8);
		telnetPortTextField.setPreferredSize(new Dimension(100, 23));
		telnetPortTextField.setToolTipText("Telnet (23, 8000, etc.) or DXC (7373)");
		telnetPortTextField.setEditable(true);
		telnetPortTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				telnetPortComboBox_focusLost(e);
			}
		});
		jLabel15.setPreferredSize(new Dimension(90, 15));
		jLabel15.setText(Messages.getString("ProfileDialog.99")); //$NON-NLS-1$
		dxcPortPanel.setLayout(flowLayout29);
		flowLayout29.setAlignment(FlowLayout.LEFT);
		dxcPortPanel.setPreferredSize(new Dimension(355, 35));
		endTimeRadioButton1.setPreferredSize(new Dimension(150, 23));
		endTimeRadioButton1.setText(Messages.getString("ProfileDialog.100")); //$NON-NLS-1$
		endTimeRadioButton2.setPreferredSize(new Dimension(150, 23));
		endTimeRadioButton2.setText(Messages.getString("ProfileDialog.101")); //$NON-NLS-1$
		endTimeRadioButton3.setPreferredSize(new Dimension(200, 23));
		endTimeRadioButton3.setText(Messages.getString("ProfileDialog.102")); //$NON-NLS-1$
		jPanel42.setBorder(titledBorder6);
		jPanel42.setPreferredSize(new Dimension(375, 60));
		jPanel42.setLayout(flowLayout17);
		verticalFlowLayout1.setVgap(10);
		sequencePanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		verticalFlowLayout6.setVgap(10);
		entryPanel.setLayout(verticalFlowLayout10);
		verticalFlowLayout10.setVgap(10);
		flowLayout17.setAlignment(FlowLayout.LEFT);
		jPanel35.setLayout(flowLayout18);
		flowLayout18.setAlignment(FlowLayout.LEFT);
		jLabel23.setMinimumSize(new Dimension(25, 10));
		jLabel23.setPreferredSize(new Dimension(25, 15));
		jLabel23.setPreferredSize(new Dimension(10, 20));
		rigsPanel.setLayout(borderLayout2);
		jLabel5.setPreferredSize(new Dimension(130, 15));
		jLabel5.setText(Messages.getString("ProfileDialog.114")); //$NON-NLS-1$
		dxcAutoCheckBox.setText(Messages.getString("ProfileDialog.115")); //$NON-NLS-1$
		spotLogAutoCheckBox.setText("Open Spot Log at Startup");
		jPanel23.setLayout(flowLayout26);
		flowLayout26.setAlignment(FlowLayout.LEFT);
		jLabel16.setPreferredSize(new Dimension(90, 16));
		jLabel16.setText(Messages.getString("ProfileDialog.116")); //$NON-NLS-1$
		jPanel27.setLayout(flowLayout27);
		flowLayout27.setAlignment(FlowLayout.LEFT);
		jLabel26.setText(Messages.getString("ProfileDialog.117")); //$NON-NLS-1$
		telnetPasswordField.setPreferredSize(new Dimension(100, 27));
		telnetPasswordField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				telnetPasswordField_focusLost(e);
			}
		});
		jLabel27.setPreferredSize(new Dimension(90, 15));
		jLabel27.setText(Messages.getString("ProfileDialog.118")); //$NON-NLS-1$
		jPanel43.setLayout(flowLayout32);
		flowLayout32.setAlignment(FlowLayout.LEFT);
		spotHostTextField.setPreferredSize(new Dimension(300, 27));
		spotHostTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				spotHostTextField_focusLost(e);
			}
		});
		// The spot host is handled both on Enter and on losing focus, so pressing Enter and then
		// leaving the field runs both handlers for the same text.
		spotHostTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spotHostTextField_actionPerformed(e);
			}
		});
		jLabel28.setPreferredSize(new Dimension(140, 17));
		jLabel28.setText(Messages.getString("ProfileDialog.119")); //$NON-NLS-1$
		homeDirTextField.setPreferredSize(new Dimension(320, 27));
		homeDirPanel.setPreferredSize(new Dimension(10, 37));
		setHomeDirButton.setFont(Util.smallerFont);
		setHomeDirButton.setPreferredSize(new Dimension(65, 27));
		setHomeDirButton.setText(Messages.getString("ProfileDialog.122")); //$NON-NLS-1$
		setHomeDirButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setHomeDirButton_actionPerformed(e);
			}
		});
		backupRatePanel1.setPreferredSize(new Dimension(463, 37));
		backupRatePanel1.setLayout(flowLayout35);
		hourlyBackupFrequencyRadioButton.setPreferredSize(new Dimension(130, 23));
		hourlyBackupFrequencyRadioButton.setText(Messages.getString("ProfileDialog.125")); //$NON-NLS-1$
		dailyBackupFrequencyRadioButton.setPreferredSize(new Dimension(130, 23));
		dailyBackupFrequencyRadioButton.setText(Messages.getString("ProfileDialog.126")); //$NON-NLS-1$
		weeklyBackupFrequencyRadioButton.setPreferredSize(new Dimension(130, 23));
		weeklyBackupFrequencyRadioButton.setText(Messages.getString("ProfileDialog.127")); //$NON-NLS-1$
		h3BackupFrequencyRadioButton.setPreferredSize(new Dimension(130, 23));
		h3BackupFrequencyRadioButton.setText(Messages.getString("ProfileDialog.128")); //$NON-NLS-1$
		jLabel31.setPreferredSize(new Dimension(140, 15));
		jLabel31.setText(Messages.getString("ProfileDialog.129")); //$NON-NLS-1$
		flowLayout35.setAlignment(FlowLayout.LEFT);
		manualBackupFrequencyRadioButton.setPreferredSize(new Dimension(130, 23));
		manualBackupFrequencyRadioButton.setText(Messages.getString("ProfileDialog.130")); //$NON-NLS-1$
		distanceUnitLabel.setPreferredSize(new Dimension(132, 15));
		distanceUnitLabel.setText(Messages.getString("ProfileDialog.133")); //$NON-NLS-1$
		flowLayout34.setHgap(10);
		flowLayout34.setAlignment(FlowLayout.LEFT);
		milesRadioButton.setPreferredSize(new Dimension(80, 19));
		milesRadioButton.setMargin(new Insets(0, 0, 0, 0));
		milesRadioButton.setText("miles"); //$NON-NLS-1$
		distancePanel.setPreferredSize(new Dimension(355, 33));
		distancePanel.setLayout(flowLayout34);
		kmRadioButton.setPreferredSize(new Dimension(70, 19));
		kmRadioButton.setMargin(new Insets(0, 0, 0, 0));
		kmRadioButton.setSelected(true);
		kmRadioButton.setText("km");
		myItuComboBox.setEditable(false);
		myItuComboBox.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myItuComboBox_focusLost(e);
			}
		});
		myItuComboBox.setPreferredSize(new Dimension(102, 27));
		myItuComboBox.setMinimumSize(new Dimension(100, 23));
		callsignLabel.setText(Messages.getString("ProfileDialog.136")); //$NON-NLS-1$
		callsignLabel.setPreferredSize(new Dimension(125, 15));
		callsignLabel.setFont(Util.normalFontBold);
		callsignLabel.setMinimumSize(new Dimension(100, 17));
		jLabel33.setText(Messages.getString("ProfileDialog.137")); //$NON-NLS-1$
		jLabel33.setPreferredSize(new Dimension(125, 15));
		jLabel33.setMinimumSize(new Dimension(100, 17));
		cqItuLabel.setToolTipText("CQ and ITU Zones");
		cqItuLabel.setPreferredSize(new Dimension(63, 15));
		cqItuLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		cqItuLabel.setText("CQ, ITU");
		myPostalTextField.setMinimumSize(new Dimension(160, 20));
		myPostalTextField.setPreferredSize(new Dimension(75, 27));
		myPostalTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myPostalTextField_focusLost(e);
			}
		});
		configPanel.setLayout(borderLayout5);
		selectedPanel.setLayout(verticalFlowLayout2);
		myCountryTextField.setMinimumSize(new Dimension(220, 20));
		myCountryTextField.setPreferredSize(new Dimension(220, 27));
		myCountryTextField.setEditable(false);
		callsignTextField.setMinimumSize(new Dimension(90, 20));
		callsignTextField.setPreferredSize(new Dimension(100, 27));
		licensedCheckBox.setText(Messages.getString("ProfileDialog.141")); //$NON-NLS-1$
		licensedCheckBox.setToolTipText(Messages.getString("ProfileDialog.142"));
		licensedCheckBox.setPreferredSize(new Dimension(110, 23));
		myNameTextField.setMinimumSize(new Dimension(220, 20));
		myNameTextField.setPreferredSize(new Dimension(220, 27));
		myNameTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myNameTextField_focusLost(e);
			}
		});
		jLabel37.setMinimumSize(new Dimension(100, 15));
		jLabel37.setPreferredSize(new Dimension(125, 15));
		jLabel37.setText(Messages.getString("ProfileDialog.143")); //$NON-NLS-1$
		myNameLabel.setFont(Util.normalFontBold);
		myNameLabel.setMinimumSize(new Dimension(100, 17));
		myNameLabel.setPreferredSize(new Dimension(125, 15));
		myNameLabel.setText(Messages.getString("ProfileDialog.144")); //$NON-NLS-1$
		myIotaComboBox.setMinimumSize(new Dimension(220, 19));
		myIotaComboBox.setPreferredSize(new Dimension(222, 27));
		myIotaComboBox.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myIotaComboBox_focusLost(e);
			}
		});
		countryNameLabel.setMinimumSize(new Dimension(100, 17));
		countryNameLabel.setPreferredSize(new Dimension(125, 15));
		countryNameLabel.setText(Messages.getString("ProfileDialog.145")); //$NON-NLS-1$
		jLabel36.setMinimumSize(new Dimension(100, 15));
		jLabel36.setPreferredSize(new Dimension(125, 15));
		jLabel36.setText(Messages.getString("ProfileDialog.146")); //$NON-NLS-1$
		jLabel41.setMinimumSize(new Dimension(100, 15));
		jLabel41.setPreferredSize(new Dimension(125, 15));
		jLabel41.setText("IOTA");
		myCityTextField.setMinimumSize(new Dimension(220, 20));
		myCityTextField.setPreferredSize(new Dimension(140, 27));
		myCityTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myCityTextField_focusLost(e);
			}
		});
		myCntyComboBox.setToolTipText(Messages.getString("ProfileDialog.148"));
		myCntyComboBox.setMinimumSize(new Dimension(220, 19));
		myCntyComboBox.setPreferredSize(new Dimension(220, 27));
		// The county and state boxes are editable, so their action handlers run both when a list
		// entry is picked and when Enter is pressed after typing free text.
		myCntyComboBox.setEditable(true);
		myCntyComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myCntyComboBox_actionPerformed(e);
			}
		});
		myStateComboBox.setToolTipText(Messages.getString("ProfileDialog.150"));
		myStateComboBox.setMinimumSize(new Dimension(220, 19));
		myStateComboBox.setPreferredSize(new Dimension(180, 27));
		myStateComboBox.setEditable(true);
		myStateComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myStateComboBox_actionPerformed(e);
			}
		});
		jLabel34.setMaximumSize(new Dimension(18, 15));
		jLabel34.setMinimumSize(new Dimension(100, 15));
		jLabel34.setPreferredSize(new Dimension(125, 15));
		jLabel34.setText(Messages.getString("ProfileDialog.151")); //$NON-NLS-1$
		myStreetTextField.setMinimumSize(new Dimension(220, 20));
		myStreetTextField.setPreferredSize(new Dimension(220, 27));
		myStreetTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myStreetTextField_focusLost(e);
			}
		});
		selectedConfPanel.setLayout(verticalFlowLayout12);
		selectedConfPanel.setMinimumSize(new Dimension(77, 25));
		selectedConfPanel.setPreferredSize(new Dimension(305, 354));
		selectedConfPanel.setRequestFocusEnabled(true);
		configurationsPanel.setLayout(borderLayout6);
		configurationsPanel.setPreferredSize(new Dimension(555, 0));
		selectedPanel.setBorder(titledBorder7);
		// In configurationsPanel's CENTER region, the height comes from the space left by the
		// region, so the preferred height of 0 does not collapse this panel.
		selectedPanel.setPreferredSize(new Dimension(625, 0));
		borderLayout6.setVgap(2);
		jPanel3.setLayout(borderLayout7);
		borderLayout5.setHgap(10);
		borderLayout5.setVgap(5);
		configPanel.setBorder(titledBorder8);
		configPanel.setPreferredSize(new Dimension(140, 140));
		geoPanel.setPreferredSize(new Dimension(580, 95));
		jPanel4.setMinimumSize(new Dimension(120, 33));
		jPanel4.setPreferredSize(new Dimension(98, 10));
		verticalFlowLayout13.setVgap(7);
		jPanel4.setLayout(verticalFlowLayout13);
		addButton.setMinimumSize(new Dimension(75, 23));
		addButton.setPreferredSize(new Dimension(74, 27));
		addButton.setToolTipText(Messages.getString("ProfileDialog.152")); //$NON-NLS-1$
		addButton.setText(Messages.getString("ProfileDialog.153")); //$NON-NLS-1$
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e);
			}
		});
		removeButton.setMinimumSize(new Dimension(75, 23));
		removeButton.setPreferredSize(new Dimension(74, 27));
		removeButton.setToolTipText(Messages.getString("ProfileDialog.154")); //$NON-NLS-1$
		removeButton.setText(Messages.getString("ProfileDialog.155")); //$NON-NLS-1$
		removeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeButton_actionPerformed(e);
			}
		});
		saveButton.setMaximumSize(new Dimension(57, 23));
		saveButton.setMinimumSize(new Dimension(75, 23));
		saveButton.setPreferredSize(new Dimension(74, 27));
		saveButton.setToolTipText(Messages.getString("ProfileDialog.156")); //$NON-NLS-1$
		saveButton.setText(Messages.getString("ProfileDialog.157")); //$NON-NLS-1$
		saveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveButton_actionPerformed(e);
			}
		});
		jPanel3.setPreferredSize(new Dimension(125, 10));
		// In BorderLayout CENTER the tabs receive whatever height is left over, so a preferred
		// height of 0 does not shrink them. panel1 reports its own fixed preferred size of 695 by
		// 745.
		jTabbedPane1.setPreferredSize(new Dimension(655, 0));
		// The pane has no tabs yet at this point, and -1 (no selection) is the only index it
		// accepts now; any other value would throw. When the first tab is added later, JTabbedPane
		// selects it automatically.
		jTabbedPane1.setSelectedIndex(-1); 
		// Cell and column selection are off and row selection is on, so a click or arrow key
		// always selects whole rows.
		configTable.setCellSelectionEnabled(false);
		configTable.setColumnSelectionAllowed(false);
		configTable.setRowSelectionAllowed(true);
		// keyReleased is used rather than keyPressed because JTable moves its selection on key
		// press. By the time this handler runs, an arrow key has already changed the selected row.
		configTable.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				configTable_keyReleased(e);
			}
		});
		configTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				configTable_mouseClicked(e);
			}
		});
		// The table is given the very model object held in Profile.configTableModel, not a copy.
		// Rows changed through the table are the rows Profile holds. If a different model is later
		// assigned to that field, this table does not follow it.
		configTable.setModel(Profile.configTableModel);
		verticalFlowLayout2.setHgap(0);
		verticalFlowLayout2.setVgap(0);
		idTextField.setMinimumSize(new Dimension(40, 20));
		idTextField.setPreferredSize(new Dimension(50, 27));
		idTextField.setToolTipText(Messages.getString("ProfileDialog.160")); //$NON-NLS-1$
		idTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				idTextField_actionPerformed(e);
			}
		});
		configTextField.setMinimumSize(new Dimension(150, 20));
		configTextField.setPreferredSize(new Dimension(130, 27));
		configTextField.setToolTipText(Messages.getString("ProfileDialog.158")); //$NON-NLS-1$
		configTextField.setScrollOffset(51);
		configTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				configTextField_focusLost(e);
			}
		});
		jLabel17.setMinimumSize(new Dimension(100, 15));
		jLabel17.setPreferredSize(new Dimension(125, 15));
		jLabel17.setText(Messages.getString("ProfileDialog.159")); //$NON-NLS-1$
		jPanel37.add(jLabel17, null);
		jPanel37.add(configTextField, null);
		jLabel18.setFont(Util.normalFontBold);
		jLabel18.setPreferredSize(new Dimension(185, 15));
		jLabel18.setToolTipText(Messages.getString("ProfileDialog.161")); //$NON-NLS-1$
		jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel18.setText(Messages.getString("ProfileDialog.162")); //$NON-NLS-1$
		myEmailTextField.setMinimumSize(new Dimension(160, 20));
		myEmailTextField.setPreferredSize(new Dimension(175, 27));
		myEmailTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myEmailTextField_focusLost(e);
			}
		});
		jLabel19.setPreferredSize(new Dimension(80, 15));
		jLabel19.setToolTipText("");
		jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel19.setText("E-mail");
		assumeSentCheckBox.setPreferredSize(new Dimension(460, 23));
		assumeSentCheckBox.setText(Messages.getString("ProfileDialog.165")); //$NON-NLS-1$
		assumeReceivedCheckBox.setPreferredSize(new Dimension(460, 23));
		assumeReceivedCheckBox.setText(Messages.getString("ProfileDialog.166")); //$NON-NLS-1$
		jPanel24.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Auto-convert QSL-status for entries marked 'eQSL' in 'QSL Sent Via' \nfield", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		jPanel24.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		jPanel24.setPreferredSize(new Dimension(615, 90));
		operatorLabel.setPreferredSize(new Dimension(100, 15));
		operatorLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		operatorLabel.setText(Messages.getString("ProfileDialog.167")); //$NON-NLS-1$
		operatorTextField.setToolTipText(Messages.getString("ProfileDialog.168")); //$NON-NLS-1$
		operatorTextField.setPreferredSize(new Dimension(100, 27));
		jLabel42.setPreferredSize(new Dimension(140, 15));
		flowLayout4.setVgap(1);
		backupRatePanel2.setLayout(flowLayout4);
		flowLayout4.setAlignment(FlowLayout.LEFT);
		backupRatePanel2.setPreferredSize(new Dimension(568, 25));
		verticalFlowLayout12.setHgap(1);
		verticalFlowLayout12.setVgap(0);
		jPanel37.setLayout(flowLayout5);
		callsignPanel.setLayout(flowLayout30);
		jPanel39.setLayout(flowLayout31);
		jPanel40.setLayout(flowLayout33);
		jPanel47.setLayout(flowLayout36);
		statePanel.setLayout(flowLayout37);
		countyPanel.setLayout(flowLayout38);
		countryPanel.setLayout(flowLayout39);
		iotaPanel.setLayout(flowLayout40);
		jPanel37.setOpaque(true);
		jPanel37.setPreferredSize(new Dimension(599, 27));
		callsignPanel.setOpaque(true);
		callsignPanel.setPreferredSize(new Dimension(599, 27));
		jPanel39.setOpaque(true);
		jPanel39.setPreferredSize(new Dimension(599, 27));
		jPanel40.setOpaque(true);
		jPanel40.setPreferredSize(new Dimension(599, 27));
		jPanel47.setOpaque(true);
		jPanel47.setPreferredSize(new Dimension(599, 27));
		statePanel.setOpaque(true);
		statePanel.setPreferredSize(new Dimension(599, 27));
		countyPanel.setOpaque(true);
		countyPanel.setPreferredSize(new Dimension(599, 27));
		countryPanel.setOpaque(true);
		countryPanel.setPreferredSize(new Dimension(599, 27));
		iotaPanel.setOpaque(true);
		iotaPanel.setPreferredSize(new Dimension(599, 27));
		// Every row of the selected-configuration column uses an hgap of 5 and a vgap of 0. Each
		// row is 27 pixels high and holds 27-pixel fields. A vgap of 5 would start the fields at y
		// = 5 and push their bottom edge to 32, past the row.
		flowLayout5.setAlignment(FlowLayout.LEFT);
		flowLayout5.setHgap(5);
		flowLayout5.setVgap(0);
		flowLayout30.setAlignment(FlowLayout.LEFT);
		flowLayout30.setHgap(5);
		flowLayout30.setVgap(0);
		flowLayout31.setAlignment(FlowLayout.LEFT);
		flowLayout31.setHgap(5);
		flowLayout31.setVgap(0);
		flowLayout33.setAlignment(FlowLayout.LEFT);
		flowLayout33.setHgap(5);
		flowLayout33.setVgap(0);
		flowLayout36.setAlignment(FlowLayout.LEFT);
		flowLayout36.setHgap(5);
		flowLayout36.setVgap(0);
		flowLayout37.setAlignment(FlowLayout.LEFT);
		flowLayout37.setHgap(5);
		flowLayout37.setVgap(0);
		flowLayout38.setAlignment(FlowLayout.LEFT);
		flowLayout38.setHgap(5);
		flowLayout38.setVgap(0);
		flowLayout39.setAlignment(FlowLayout.LEFT);
		flowLayout39.setHgap(5);
		flowLayout39.setVgap(0);
		flowLayout40.setAlignment(FlowLayout.LEFT);
		flowLayout40.setHgap(5);
		flowLayout40.setVgap(0);
		jPanel55.setBorder(titledBorder11);
		jPanel55.setPreferredSize(new Dimension(615, 240));
		jPanel55.setLayout(verticalFlowLayout15);
		jPanel56.setPreferredSize(new Dimension(375, 37));
		jPanel56.setLayout(flowLayout43);
		jLabel45.setPreferredSize(new Dimension(160, 17));
		jLabel45.setText(Messages.getString("ProfileDialog.179")); //$NON-NLS-1$
		lotw_UserTextField.setPreferredSize(new Dimension(120, 27));
		jPanel57.setPreferredSize(new Dimension(375, 37));
		jPanel57.setLayout(flowLayout44);
		jLabel46.setPreferredSize(new Dimension(160, 17));
		jLabel46.setText(Messages.getString("ProfileDialog.180")); //$NON-NLS-1$
		lotw_PasswordField.setPreferredSize(new Dimension(120, 27));
		flowLayout_1.setAlignment(FlowLayout.LEFT);
		panel_1.setPreferredSize(new Dimension(10, 37));
		panel_1.setLayout(flowLayout_1);
		LoTW_IdButton1.setText("ID 1");
		LoTW_IdButton2.setText("ID 2");
		LoTW_IdButton3.setText("ID 3");
		panel_1.add(lotwActiveIdLabel);
		lotwActiveIdLabel.setPreferredSize(new Dimension(200, 15));
		lotwActiveIdLabel.setText("Active ID     (Note)");
		panel_1.add(LoTW_IdButton1);
		label_5.setPreferredSize(new Dimension(100, 15));
		panel_1.add(label_5);
		panel_1.add(LoTW_IdButton2);
		label_6.setPreferredSize(new Dimension(100, 15));
		panel_1.add(label_6);
		panel_1.add(LoTW_IdButton3);
		lotw_AutoCheckBox.setPreferredSize(new Dimension(360, 25));
		lotw_AutoCheckBox.setToolTipText(Messages.getString("ProfileDialog.181")); //$NON-NLS-1$
		lotw_AutoCheckBox.setText(Messages.getString("ProfileDialog.182")); //$NON-NLS-1$
		lotw_ManualCheckBox.setPreferredSize(new Dimension(360, 25));
		lotw_ManualCheckBox.setToolTipText(Messages.getString("ProfileDialog.183")); //$NON-NLS-1$
		lotw_ManualCheckBox.setText(Messages.getString("ProfileDialog.184")); //$NON-NLS-1$
		tqslPathLabel.setPreferredSize(new Dimension(170, 17));
		tqslPathLabel.setText(Messages.getString("ProfileDialog.185")); //$NON-NLS-1$
		tqslPathTextField.setFont(Util.smallerFont);
		tqslPathTextField.setPreferredSize(new Dimension(325, 27));
		lotw_Panel.setLayout(verticalFlowLayout14);
		verticalFlowLayout14.setVgap(10);
		flowLayout43.setAlignment(FlowLayout.LEFT);
		flowLayout44.setAlignment(FlowLayout.LEFT);
		jPanel59.setLayout(flowLayout46);
		flowLayout46.setAlignment(FlowLayout.LEFT);
		jPanel61.setLayout(flowLayout47);
		flowLayout47.setAlignment(FlowLayout.LEFT);
		lotwSetPathButton.setPreferredSize(new Dimension(100, 27));
		lotwSetPathButton.setText(Messages.getString("ProfileDialog.186")); //$NON-NLS-1$
		lotwSetPathButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tqslSetPathButton_actionPerformed(e);
			}
		});
		tqslLocationLabel.setToolTipText(Messages.getString("ProfileDialog.tqslLocationLabel.toolTipText")); //$NON-NLS-1$
		tqslLocationLabel.setPreferredSize(new Dimension(170, 14));
		tqslLocationLabel.setText(Messages.getString("ProfileDialog.187")); //$NON-NLS-1$
		tqslLocationsTextField.setPreferredSize(new Dimension(430, 27));
		tqslLocationsTextField.setToolTipText(Messages.getString("ProfileDialog.188"));
		jPanel2.setLayout(flowLayout20);
		flowLayout20.setAlignment(FlowLayout.LEFT);
		ownerLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		ownerLabel.setPreferredSize(new Dimension(95, 15));
		ownerLabel.setText("Owner");
		allStatesCheckBox.setPreferredSize(new Dimension(50, 23));
		allStatesCheckBox.setText(Messages.getString("ProfileDialog.198")); //$NON-NLS-1$
		allStatesCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				allStatesCheckBox_actionPerformed(e);
			}
		});
		jLabel12.setPreferredSize(new Dimension(100, 15));
		jLabel12.setText(Messages.getString("ProfileDialog.199"));
		jPanel60.setLayout(flowLayout50);
		flowLayout50.setAlignment(FlowLayout.LEFT);
		flowLayout50.setHgap(10);
		ssidComboBox.setPreferredSize(new Dimension(90, 27));
		ssidComboBox.setMaximumRowCount(17);
		ssidComboBox.setToolTipText(Messages.getString("ProfileDialog.200"));
		ssidComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ssidComboBox_actionPerformed(e);
			}
		});
		jLabel48.setPreferredSize(new Dimension(20, 14));
		jLabel48.setToolTipText("");
		jLabel47.setPreferredSize(new Dimension(60, 15));
		jLabel47.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel47.setText(Messages.getString("ProfileDialog.202"));
		ssidCallsignLabel.setFont(Util.normalFontBold);
		ssidCallsignLabel.setPreferredSize(new Dimension(300, 27));
		ssidCallsignLabel.setText("");
		jPanel64.setMinimumSize(new Dimension(120, 33));
		jPanel64.setPreferredSize(new Dimension(98, 10));
		jPanel64.setLayout(flowLayout51);
		addSpotButton.setMinimumSize(new Dimension(75, 23));
		addSpotButton.setPreferredSize(new Dimension(90, 30));
		addSpotButton.setToolTipText(Messages.getString("ProfileDialog.204"));
		addSpotButton.setText(Messages.getString("ProfileDialog.205"));
		addSpotButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addSpotButton_actionPerformed(e);
			}
		});
		removeSpotButton.setMinimumSize(new Dimension(75, 23));
		removeSpotButton.setPreferredSize(new Dimension(90, 30));
		removeSpotButton.setToolTipText(Messages.getString("ProfileDialog.206"));
		removeSpotButton.setText(Messages.getString("ProfileDialog.207"));
		removeSpotButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSpotButton_actionPerformed(e);
			}
		});
		saveSpotButton.setMaximumSize(new Dimension(57, 23));
		saveSpotButton.setMinimumSize(new Dimension(75, 23));
		saveSpotButton.setPreferredSize(new Dimension(90, 30));
		saveSpotButton.setToolTipText(Messages.getString("ProfileDialog.208"));
		saveSpotButton.setText(Messages.getString("ProfileDialog.209"));
		saveSpotButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveSpotButton_actionPerformed(e);
			}
		});
		jPanel62.setLayout(borderLayout8);
		jPanel62.setPreferredSize(new Dimension(10, 285));
		spotsScrollPane.setBorder(border18);
		upSpotButton.setMinimumSize(new Dimension(75, 23));
		upSpotButton.setPreferredSize(new Dimension(90, 30));
		upSpotButton.setToolTipText(Messages.getString("ProfileDialog.210"));
		upSpotButton.setText(Messages.getString("ProfileDialog.211"));
		upSpotButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upSpotButton_actionPerformed(e);
			}
		});

		downSpotButton.setMinimumSize(new Dimension(75, 23));
		downSpotButton.setPreferredSize(new Dimension(90, 30));
		downSpotButton.setToolTipText(Messages.getString("ProfileDialog.212"));
		downSpotButton.setText(Messages.getString("ProfileDialog.213"));
		downSpotButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downSpotButton_actionPerformed(e);
			}
		});
		importSpotButton.setMinimumSize(new Dimension(75, 23));
		importSpotButton.setPreferredSize(new Dimension(90, 30));
		importSpotButton.setToolTipText(Messages.getString("ProfileDialog.214"));
		importSpotButton.setText(Messages.getString("ProfileDialog.215"));
		importSpotButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importSpotButton_actionPerformed(e);
			}
		});
		verticalFlowLayout8.setVgap(0);
		jPanel65.setLayout(borderLayout9);
		jPanel65.setBorder(border20);
		jPanel60.setPreferredSize(new Dimension(520, 37));
		jPanel23.setPreferredSize(new Dimension(169, 37));
		borderLayout9.setHgap(5);
		borderLayout9.setVgap(5);
		// As with configTable, the key handler runs on release, after JTable has already moved the
		// selection for the key.
		spotsTable.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				spotsTable_keyReleased(e);
			}
		});
		spotsTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				spotsTable_mouseClicked(e);
			}
		});
		jPanel66.setLayout(flowLayout52);
		flowLayout52.setAlignment(FlowLayout.LEFT);
		flowLayout52.setVgap(0);
		backupDirPanel.setPreferredSize(new Dimension(10, 37));
		clearHomeDirButton.setFont(Util.smallerFont);
		clearHomeDirButton.setPreferredSize(new Dimension(65, 27));
		downSpotButton.setText(Messages.getString("ProfileDialog.216"));
		clearHomeDirButton.setToolTipText(Messages.getString("ProfileDialog.23"));
		clearHomeDirButton.setText(Messages.getString("ProfileDialog.22"));
		clearHomeDirButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearHomeDirButton_actionPerformed(e);
			}
		});
		jPanel68.setLayout(flowLayout53);
		flowLayout53.setAlignment(FlowLayout.LEFT);
		flowLayout53.setVgap(0);
		clearBackupDirButton.setFont(Util.smallerFont);
		clearBackupDirButton.setPreferredSize(new Dimension(65, 27));
		clearBackupDirButton.setToolTipText(Messages.getString("ProfileDialog.21"));
		clearBackupDirButton.setText(Messages.getString("ProfileDialog.20"));
		clearBackupDirButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearBackupDirButton_actionPerformed(e);
			}
		});
		jPanel66.setPreferredSize(new Dimension(145, 31));
		jPanel68.setPreferredSize(new Dimension(145, 31));
		verticalFlowLayout11.setVerticalFill(true);
		entryOnTopCheckBox.setPreferredSize(new Dimension(280, 23));
		entryOnTopCheckBox.setText(Messages.getString("ProfileDialog.221"));
		jPanel67.setLayout(flowLayout54);
		flowLayout54.setAlignment(FlowLayout.LEFT);
		verticalFlowLayout16.setVgap(10);
		fontPanel.setLayout(verticalFlowLayout16);
		jLabel49.setPreferredSize(new Dimension(160, 15));
		jLabel49.setToolTipText(Messages.getString("ProfileDialog.222"));
		jLabel49.setIconTextGap(4);
		jLabel49.setText(Messages.getString("ProfileDialog.223"));
		flowLayout55.setVgap(10);
		jPanel70.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Resize the default fonts", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		jPanel70.setLayout(flowLayout55);
		flowLayout55.setAlignment(FlowLayout.LEFT);
		// The slider has six positions from -3 to 2, with a tick and a label at every step.
		// Snapping keeps the value on whole steps. The starting value 0 is two steps below the top
		// and three above the bottom.
		fontSizeSlider.setMajorTickSpacing(1);
		fontSizeSlider.setMaximum(2);
		fontSizeSlider.setMinimum(-3);
		fontSizeSlider.setMinorTickSpacing(1);
		fontSizeSlider.setPaintLabels(true);
		fontSizeSlider.setPaintTicks(true);
		fontSizeSlider.setMinimumSize(new Dimension(36, 50));
		fontSizeSlider.setPreferredSize(new Dimension(350, 85));
		fontSizeSlider.setValue(0);
		fontSizeSlider.setSnapToTicks(true);
		jPanel70.setPreferredSize(new Dimension(640, 125));
		jPanel71.setPreferredSize(new Dimension(640, 37));
		jPanel71.setLayout(flowLayout56);
		flowLayout56.setAlignment(FlowLayout.LEFT);
		jPanel72.setLayout(flowLayout57);
		flowLayout57.setAlignment(FlowLayout.LEFT);
		jPanel73.setLayout(flowLayout58);
		flowLayout58.setAlignment(FlowLayout.LEFT);
		jPanel74.setLayout(flowLayout59);
		flowLayout59.setAlignment(FlowLayout.LEFT);
		jLabel50.setPreferredSize(new Dimension(160, 15));
		jLabel50.setText("Menu font");
		jLabel51.setPreferredSize(new Dimension(160, 15));
		jLabel51.setText("Dialogue font");
		jLabel52.setPreferredSize(new Dimension(160, 15));
		jLabel52.setToolTipText("");
		jLabel52.setText("Monospaced font");
		jLabel53.setPreferredSize(new Dimension(160, 15));
		jLabel53.setText("TextArea font");
		jPanel72.setPreferredSize(new Dimension(640, 37));
		jPanel73.setPreferredSize(new Dimension(640, 37));
		jPanel74.setPreferredSize(new Dimension(640, 37));
		menuFontNameComboBox.setPreferredSize(new Dimension(270, 27));
		dialogFontNameComboBox.setPreferredSize(new Dimension(270, 27));
		monoFontNameComboBox.setPreferredSize(new Dimension(270, 27));
		textAreaFontNameComboBox.setPreferredSize(new Dimension(270, 27));
		menuFontSizeComboBox.setPreferredSize(new Dimension(85, 27));
		dialogFontSizeComboBox.setPreferredSize(new Dimension(85, 27));
		monoFontSizeComboBox.setPreferredSize(new Dimension(85, 27));
		textAreaFontSizeComboBox.setPreferredSize(new Dimension(85, 27));
		jPanel75.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Define your own set of fonts to be used", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		jPanel75.setLayout(verticalFlowLayout17);
		fontClearButton1.setPreferredSize(new Dimension(80, 27));
		fontClearButton1.setText(Messages.getString("ProfileDialog.229"));
		fontClearButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fontClearButton1_actionPerformed(e);
			}
		});
		fontClearButton2.setPreferredSize(new Dimension(80, 27));
		fontClearButton2.setText(Messages.getString("ProfileDialog.230"));
		fontClearButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fontClearButton2_actionPerformed(e);
			}
		});
		fontClearButton3.setPreferredSize(new Dimension(80, 27));
		fontClearButton3.setText(Messages.getString("ProfileDialog.231"));
		fontClearButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fontClearButton3_actionPerformed(e);
			}
		});
		fontClearButton4.setPreferredSize(new Dimension(80, 27));
		fontClearButton4.setText(Messages.getString("ProfileDialog.232"));
		fontClearButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fontClearButton4_actionPerformed(e);
			}
		});
		jLabel54.setPreferredSize(new Dimension(115, 15));
		jLabel54.setText(Messages.getString("ProfileDialog.233"));
		setmiscFilesDirButton.setPreferredSize(new Dimension(60, 27));
		setmiscFilesDirButton.setText(Messages.getString("ProfileDialog.234"));
		clearmiscFilesDirButton.setPreferredSize(new Dimension(60, 27));
		clearmiscFilesDirButton.setText(Messages.getString("ProfileDialog.19"));
		jPanel76.setPreferredSize(new Dimension(135, 29));
		jPanel76.setLayout(flowLayout60);
		miscFilesDirPanel.setLayout(borderLayout10);
		borderLayout10.setHgap(5);
		flowLayout60.setAlignment(FlowLayout.LEFT);
		flowLayout60.setVgap(0);
		// The serial line state is read from the static profile while the dialog is being built.
		// Any Exception is swallowed here, including one from a null profile or a null oStream,
		// and the button keeps whatever selection it already had. Linkage errors are not
		// Exceptions, so they need their own catch clauses below. Without those clauses, a missing
		// or mismatched serial library would abort the whole of jbInit.
		try {
			dtrSetButton.setSelected(profile.oStream.getDTR());
		} catch (Exception e1) {}
		catch(NoClassDefFoundError ex) {
			// A NoClassDefFoundError means the class behind oStream could not be loaded at run
			// time. The user sees a message only when Profile.isRadioPresent is set; otherwise the
			// failure passes silently. In both cases building continues with the next component.
			if(Profile.isRadioPresent) {
				JOptionPane.showMessageDialog(this,
						Messages.getString("ProfileDialog.245"), Messages.getString("ProfileDialog.246"), JOptionPane.ERROR_MESSAGE);
			}
		}
		catch(NoSuchMethodError ex0) {
			// A NoSuchMethodError means the loaded class has no getDTR with the expected
			// signature. The rule is the same as above: a message appears only when a radio is
			// marked present, and construction always carries on.
			if(Profile.isRadioPresent)
				JOptionPane.showMessageDialog(this,
					Messages.getString("ProfileDialog.247"), Messages.getString("ProfileDialog.248"), JOptionPane.ERROR_MESSAGE);
		}
		eQslTextField2.setPreferredSize(new Dimension(120, 27));
		eQslTextField2.setText("");
		eQslPasswordField2.setPreferredSize(new Dimension(120, 27));
		eQslPasswordField2.setText("");
		eQslTextField3.setPreferredSize(new Dimension(120, 27));
		eQslTextField3.setText("");
		eQslPasswordField3.setPreferredSize(new Dimension(120, 27));
		eQslPasswordField3.setSelectionStart(11);
		eQslPasswordField3.setText("");
		jLabel62.setPreferredSize(new Dimension(25, 15));
		jLabel62.setText("");
		jLabel64.setPreferredSize(new Dimension(25, 15));
		jLabel64.setText("");
		jLabel65.setPreferredSize(new Dimension(25, 15));
		jLabel65.setText("");
		jLabel63.setPreferredSize(new Dimension(25, 15));
		jLabel63.setText("");
		jLabel66.setPreferredSize(new Dimension(200, 15));
		jLabel66.setText(Messages.getString("ProfileDialog.265")); //$NON-NLS-1$
		jLabel66.setToolTipText(Messages.getString("ProfileDialog.266"));
		eQSL_IdButton1.setSelected(true);
		eQSL_IdButton1.setText(Messages.getString("ProfileDialog.18")); //$NON-NLS-1$
		eQSL_IdButton2.setText(Messages.getString("ProfileDialog.268")); //$NON-NLS-1$
		eQSL_IdButton3.setText(Messages.getString("ProfileDialog.269")); //$NON-NLS-1$
		jPanel34.setLayout(flowLayout65);
		flowLayout65.setAlignment(FlowLayout.LEFT);
		jLabel67.setPreferredSize(new Dimension(100, 15));
		jLabel67.setText("");
		jLabel68.setOpaque(false);
		jLabel68.setPreferredSize(new Dimension(100, 15));
		jLabel68.setToolTipText("");
		jLabel68.setText("");
		jLabel69.setPreferredSize(new Dimension(95, 15));
		jLabel69.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel69.setText(Messages.getString("ProfileDialog.273")); //$NON-NLS-1$
		eQSL_IdComboBox.setPreferredSize(new Dimension(102, 27));
		eQSL_IdComboBox.setToolTipText(Messages.getString("ProfileDialog.274")); //$NON-NLS-1$
		eQSL_IdComboBox.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				eQSL_IdComboBox_focusLost(e);
			}
		});
		
		dxcHostPanel.add(jLabel14, null);
		dxcHostPanel.add(addressTextField, null);
		dxcPanel.add(jPanel43, null);
		dxcPanel.add(dxcHostPanel, null);
		dxcPanel.add(dxcPortPanel, null);
		jPanel43.add(jLabel27, null);
		jPanel43.add(spotHostTextField, null);
		eQSL_Panel.add(jPanel28, null);
		jPanel28.add(jPanel29, null);
		jPanel28.add(jPanel30, null);
		jPanel28.add(jPanel34, null);
		jPanel34.add(jLabel66, null);
		jPanel34.add(eQSL_IdButton1, null);
		jPanel34.add(jLabel67, null);
		jPanel34.add(eQSL_IdButton2, null);
		jPanel34.add(jLabel68, null);
		jPanel34.add(eQSL_IdButton3, null);
		// The user names and passwords for the three eQSL accounts sit in two rows with the same
		// width sequence: a 160-pixel label, a 120-pixel field, then a 25-pixel spacer and a
		// 120-pixel field twice. Matching widths keep each password directly under its user name,
		// so a width change in one row must be made in the other as well.
		jPanel29.add(jLabel7, null);
		jPanel29.add(eQSL_UserTextField, null);
		jPanel29.add(jLabel62, null);
		jPanel29.add(eQslTextField2, null);
		jPanel29.add(jLabel64, null);
		jPanel29.add(eQslTextField3, null);
		jPanel30.add(jLabel11, null);
		jPanel30.add(eQSL_PasswordField, null);
		jPanel30.add(jLabel63, null);
		jPanel30.add(eQslPasswordField2, null);
		jPanel30.add(jLabel65, null);
		jPanel30.add(eQslPasswordField3, null);
		// The auto and manual checkbox rows are added after the ID-button row jPanel34, so they
		// appear below it.
		jPanel28.add(jPanel31, null);
		jPanel31.add(eQSL_AutoCheckBox, null);
		jPanel28.add(jPanel35, null);
		jPanel35.add(eQSL_ManualCheckBox, null);

		// Added without a constraint, panel1 goes into the CENTER of the dialog's content pane,
		// which uses BorderLayout. jPanel63 is added to NORTH further down.
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		panel1.add(jPanel5, BorderLayout.WEST);
		panel1.add(jPanel6, BorderLayout.EAST);
		panel1.add(jPanel7, BorderLayout.NORTH);
		// This is a 3-pixel strip above the tabs. NORTH takes only its preferred height.
		jPanel7.setPreferredSize(new Dimension(0, 3));
		panel1.add(jTabbedPane1, BorderLayout.CENTER);
		jPanel8.add(utcOffsetLabel, null);
		jPanel8.add(utcOffsetComboBox, null);
		jPanel8.add(jLabel5, null);
		distancePanel.add(distanceUnitLabel, null);
		distancePanel.add(kmRadioButton, null);
		distancePanel.add(milesRadioButton, null);
		sequencePanel.add(lastCheckBox, null);
		miscPanel.add(pathsPanel, null);
		pathsPanel.add(homeDirPanel);
		miscPanel.add(dateFormatPanel, null);
		dateFormatPanel.add(intDateRadioButton, null);
		dateFormatPanel.add(euroDateRadioButton, null);
		dateFormatPanel.add(usDateRadioButton, null);
		eQSL_Panel.add(jPanel24, null);
		jPanel24.add(assumeSentCheckBox, null);
		jPanel24.add(assumeReceivedCheckBox, null);
		miscPanel.add(distancePanel, null);
		miscPanel.add(sequencePanel, null);
		
		freqLengthLabel.setToolTipText("Main window 'Freq' column decimals");
		sequencePanel.add(freqLengthLabel);
		freqDecimalsComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				freqDecimalsComboBox_actionPerformed(e);
			}
		});
		// The listener was registered before the model is set, but JComboBox.setModel fires no
		// action event, so the handler does not run for the initial value. DefaultComboBoxModel
		// selects its first element, so "3" shows until another entry is picked.
		freqDecimalsComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"3", "4", "5", "6"}));
		sequencePanel.add(freqDecimalsComboBox);
		spotsPanel.add(jPanel23);
		jPanel23.add(dxcAutoCheckBox, null);
		jPanel23.add(spotLogAutoCheckBox, null);
		spotsPanel.add(jPanel60);
		spotsPanel.add(jPanel65);
		jPanel64.add(addSpotButton);
		jPanel64.add(importSpotButton);
		jPanel64.add(removeSpotButton);
		jPanel64.add(upSpotButton);
		jPanel64.add(downSpotButton);
		jPanel64.add(saveSpotButton);
		dxcPortPanel.add(jLabel15, null);
		dxcPortPanel.add(telnetPortTextField, null);
		dxcPanel.add(jPanel27, null);
		jPanel60.add(jLabel12);
		jPanel60.add(ssidComboBox);
		jPanel60.add(jLabel47);
		jPanel60.add(ssidCallsignLabel);
		jPanel27.add(jLabel16, null);
		jPanel27.add(telnetPasswordField, null);
		jPanel27.add(jLabel48);
		jPanel27.add(jLabel26, null);
		jPanel65.add(jPanel62, BorderLayout.NORTH);
		entryPanel.add(jPanel42, null);
		entryPanel.add(jPanel67);
		jPanel67.add(entryOnTopCheckBox);
		themesPanel.setPreferredSize(new Dimension(640, 150));
		themesPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Preferred Themes", TitledBorder.LEADING, TitledBorder.TOP, null));
		fontPanel.add(themesPanel);
		FlowLayout fl_themesPanel = new FlowLayout();
		fl_themesPanel.setVgap(2);
		fl_themesPanel.setAlignment(FlowLayout.LEFT);
		themesPanel.setLayout(fl_themesPanel);

		themesPanel.add(themeSwitchingCheckBox);
		// Only the tooltip limits this option to macOS; the checkbox itself is shown on every
		// platform.
		followSystemCheckBox.setToolTipText("This setting is for macOS only");
		themesPanel.add(followSystemCheckBox);
		
		jPanel71_1.setPreferredSize(new Dimension(625, 37));
		themesPanel.add(jPanel71_1);
		FlowLayout fl_jPanel71_1 = new FlowLayout();
		fl_jPanel71_1.setAlignment(FlowLayout.LEFT);
		jPanel71_1.setLayout(fl_jPanel71_1);
		lightThemeLabel.setText("Light theme");
		lightThemeLabel.setPreferredSize(new Dimension(160, 15));
		jPanel71_1.add(lightThemeLabel);
		lightThemeComboBox.setPreferredSize(new Dimension(270, 27));
		jPanel71_1.add(lightThemeComboBox);
		
		jPanel71_2.setPreferredSize(new Dimension(625, 37));
		themesPanel.add(jPanel71_2);
		FlowLayout fl_jPanel71_2 = new FlowLayout();
		fl_jPanel71_2.setAlignment(FlowLayout.LEFT);
		jPanel71_2.setLayout(fl_jPanel71_2);
		darkThemeLabel.setText("Dark theme");
		darkThemeLabel.setPreferredSize(new Dimension(160, 15));
		jPanel71_2.add(darkThemeLabel);
		darkThemeComboBox.setPreferredSize(new Dimension(270, 27));
		jPanel71_2.add(darkThemeComboBox);

		// The cast requires appSizePanel's layout to be a FlowLayout at this point; any other
		// layout throws ClassCastException here.
		FlowLayout fl_appSizePanel = (FlowLayout) appSizePanel.getLayout();
		fl_appSizePanel.setAlignment(FlowLayout.LEADING);
		// The Linux-only limit appears in the border title alone; the panel and its checkbox are
		// shown on every platform.
		appSizePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "jLog application size (Linux only)", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		fontPanel.add(appSizePanel);
		appSizeCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				appSizeCheckBox_actionPerformed(e);
			}
		});
		appSizePanel.add(appSizeCheckBox);

		appSizePanel.add(dummySizeLabel);
		dummySizeLabel.setPreferredSize(new Dimension(30, 15));
		appSizePanel.add(appSizeWarningLabel);

		fontPanel.add(jPanel70, null);
		jPanel70.add(jLabel49, null);
		jPanel70.add(fontSizeSlider, null);
		jPanel71.add(jLabel50, null);
		jPanel71.add(menuFontNameComboBox, null);
		jPanel71.add(menuFontSizeComboBox, null);
		jPanel71.add(fontClearButton1);
		jPanel72.add(jLabel51, null);
		jPanel72.add(dialogFontNameComboBox, null);
		jPanel72.add(dialogFontSizeComboBox, null);
		jPanel72.add(fontClearButton2);
		jPanel73.add(jLabel52, null);
		jPanel73.add(monoFontNameComboBox, null);
		jPanel73.add(monoFontSizeComboBox, null);
		jPanel73.add(fontClearButton3);
		fontPanel.add(jPanel75);
		jPanel75.add(jPanel71);
		jPanel75.add(jPanel72);
		jPanel75.add(jPanel73);
		jPanel75.add(jPanel74);
		jPanel74.add(jLabel53, null);
		jPanel74.add(textAreaFontNameComboBox, null);
		jPanel74.add(textAreaFontSizeComboBox, null);
		jPanel74.add(fontClearButton4);
		jPanel42.add(endTimeRadioButton1, null);
		jPanel42.add(endTimeRadioButton2, null);
		jPanel42.add(endTimeRadioButton3, null);
		jPanel63.setSize(new Dimension(10, 5));
		jPanel63.setPreferredSize(new Dimension(0, 5));
		// For NORTH, BorderLayout uses only the preferred height, so this strip is 5 pixels high
		// and stretched to the pane's full width.
		getContentPane().add(jPanel63, BorderLayout.NORTH);
		lotw_Panel.add(jPanel55);
		lotw_Panel.add(jPanel61);
		lotw_Panel.add(jPanel2);
		jPanel2.add(tqslLocationLabel);
		jPanel2.add(tqslLocationsTextField);	
		jPanel61.add(tqslPathLabel);
		jPanel61.add(tqslPathTextField);			
		jPanel61.add(lotwSetPathButton);
		jPanel55.add(jPanel56);
			jPanel55.add(jPanel57);
				jPanel55.add(panel_1);
				jPanel55.add(jPanel69);
					FlowLayout fl_jPanel69 = new FlowLayout();
					fl_jPanel69.setAlignment(FlowLayout.LEFT);
					jPanel69.setLayout(fl_jPanel69);
					lotw_AutoCheckBox.setToolTipText(Messages.getString("ProfileDialog.lotw_AutoCheckBox.toolTipText"));
					lotw_AutoCheckBox.setText(Messages.getString("ProfileDialog.lotw_ManualCheckBox_1.text"));
					lotw_AutoCheckBox.setPreferredSize(new Dimension(360, 25));
					jPanel69.add(lotw_AutoCheckBox);
				jPanel55.add(jPanel59);
					jPanel59.add(lotw_ManualCheckBox);
				// The LoTW password row repeats the user row's widths (160 label, 120 field, 25
				// spacer, 120 field, 25 spacer, 120 field) so that the three accounts line up in
				// columns.
				jPanel57.add(jLabel46);
				jPanel57.add(lotw_PasswordField);
				jPanel57.add(label_3);
				// Sizes set after a component is added still apply, because the layout reads
				// preferred sizes when it next lays the panel out.
				label_3.setPreferredSize(new Dimension(25, 15));
				jPanel57.add(lotw_PasswordField2);
				lotw_PasswordField2.setPreferredSize(new Dimension(120, 27));
				jPanel57.add(label_4);
				label_4.setPreferredSize(new Dimension(25, 15));
				jPanel57.add(lotw_PasswordField3);
				lotw_PasswordField3.setPreferredSize(new Dimension(120, 27));
			jPanel56.add(jLabel45);
			jPanel56.add(lotw_UserTextField);
			jPanel56.add(label);
			label.setPreferredSize(new Dimension(25, 15));
			jPanel56.add(lotw_UserTextField2);
			lotw_UserTextField2.setPreferredSize(new Dimension(120, 27));
			jPanel56.add(label_2);
			jPanel56.add(lotw_UserTextField3);
			lotw_UserTextField3.setPreferredSize(new Dimension(120, 27));
			label_2.setPreferredSize(new Dimension(25, 15));

		configurationsPanel.add(configPanel, BorderLayout.NORTH);

		configPanel.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel4, BorderLayout.EAST);
		jPanel4.add(addButton, null);
		jPanel4.add(removeButton, null);
		jPanel4.add(saveButton, null);
		jPanel3.add(configurationsScrollPane, BorderLayout.CENTER);
		configurationsScrollPane.setViewportView(configTable);

		configurationsPanel.add(selectedPanel, BorderLayout.CENTER);
		selectedConfPanel.add(jPanel37, null);
		jPanel37.add(jLabel18, null);
		jPanel37.add(idTextField, null);
		selectedConfPanel.add(callsignPanel, null);
		callsignPanel.add(callsignLabel, null);
		callsignPanel.add(callsignTextField, null);
		callsignPanel.add(licensedCheckBox, null);
		callsignPanel.add(operatorLabel, null);
		callsignPanel.add(operatorTextField, null);
		selectedConfPanel.add(jPanel39, null);
		jPanel39.add(myNameLabel, null);
		jPanel39.add(myNameTextField, null);
		jPanel39.add(ownerLabel);
		jPanel39.add(ownerTextField);
		ownerTextField.setPreferredSize(new Dimension(100, 27));
		ownerTextField.setText("Owner");
		ownerTextField.setToolTipText("Owner callsign (if different from station callsign)");
		selectedConfPanel.add(jPanel40, null);
		jPanel40.add(jLabel33, null);
		jPanel40.add(myStreetTextField, null);
		tqslLocaqtionConfigLabel.setToolTipText(Messages.getString("ProfileDialog.tqslLocaqtionConfigLabel.toolTipText")); //$NON-NLS-1$
		tqslLocaqtionConfigLabel.setPreferredSize(new Dimension(95, 15));
		jPanel40.add(tqslLocaqtionConfigLabel);
		tqslLocaqtionConfigLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		tqslLocaqtionConfigLabel.setText(Messages.getString("ProfileDialog.189"));
		tqslLocationComboBox.setToolTipText(Messages.getString("ProfileDialog.190")); //$NON-NLS-1$
		jPanel40.add(tqslLocationComboBox);
		tqslLocationComboBox.setPreferredSize(new Dimension(177, 25));
		tqslLocationComboBox.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				tqslLocationComboBox_focusLost(e);
			}
		});
		selectedConfPanel.add(jPanel47, null);
		jPanel47.add(jLabel34, null);
		jPanel47.add(myCityTextField, null);
		jPanel47.add(myPostalTextField, null);
		eQslNicknameLabel.setToolTipText(Messages.getString("ProfileDialog.eQslNicknameLabel.toolTipText")); //$NON-NLS-1$
		eQslNicknameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		eQslNicknameLabel.setPreferredSize(new Dimension(95, 16));
		jPanel47.add(eQslNicknameLabel);
		nicknameComboBox.setPreferredSize(new Dimension(177, 27));
		nicknameComboBox.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				nicknameComboBox_focusLost(e);
			}
		});
		jPanel47.add(nicknameComboBox);
		selectedConfPanel.add(countryPanel, null);
		countryPanel.add(countryNameLabel, null);
		countryPanel.add(myCountryTextField, null);
		countryPanel.add(cqItuLabel, null);
		countryPanel.add(myCqComboBox);
			// The CQ zone box, like the ITU box, is not editable, so only entries from its list
			// can be chosen.
			myCqComboBox.setMinimumSize(new Dimension(100, 23));
			myCqComboBox.setPreferredSize(new Dimension(102, 27));
			myCqComboBox.setEditable(false);
			myCqComboBox.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					myCqComboBox_focusLost(e);
				}
			});
		countryPanel.add(myItuComboBox, null);
		selectedConfPanel.add(statePanel, null);
		statePanel.add(jLabel36, null);
		statePanel.add(myStateComboBox, null);
			statePanel.add(allStatesCheckBox);
		statePanel.add(jLabel19, null);
		statePanel.add(myEmailTextField, null);
		selectedConfPanel.add(countyPanel, null);
		countyPanel.add(jLabel37, null);
			countyPanel.add(myCntyComboBox, null);
		qrzLogApiLabel.setToolTipText("QRZLog API Key");
		countyPanel.add(qrzLogApiLabel);
		countyPanel.add(qrzApiKeyTextField);
		selectedConfPanel.add(iotaPanel, null);
		iotaPanel.add(jLabel41, null);
		iotaPanel.add(myIotaComboBox, null);
		iotaPanel.add(jLabel69, null);
		iotaPanel.add(eQSL_IdComboBox, null);

		// The same FlowLayout cast as above applies to panel_3, and also to panel_4, panel_15 and
		// the other panels whose layout is fetched this way further down.
		FlowLayout flowLayout_2 = (FlowLayout) panel_3.getLayout();
		flowLayout_2.setVgap(0);
		flowLayout_2.setAlignment(FlowLayout.LEFT);
		panel_3.setPreferredSize(new Dimension(10, 27));
		selectedConfPanel.add(panel_3);
		usacaLabel.setText("USACA  Counties");
		usacaLabel.setPreferredSize(new Dimension(125, 15));
		usacaLabel.setMinimumSize(new Dimension(100, 15));
		panel_3.add(usacaLabel);
		myUsacaTextField.setToolTipText(Messages.getString("ProfileDialog.myUsacaTextField.toolTipText"));
		myUsacaTextField.setText("");
		myUsacaTextField.setPreferredSize(new Dimension(220, 27));
		myUsacaTextField.setMinimumSize(new Dimension(220, 20));
		myUsacaTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myUsacaTextField_focusLost(e);
			}
		});
		panel_3.add(myUsacaTextField);
		sotaRefLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		sotaRefLabel.setPreferredSize(new Dimension(95, 16));
		panel_3.add(sotaRefLabel);
		sotaTextField.setPreferredSize(new Dimension(175, 27));
		sotaTextField.setText("");
		sotaTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				sotaTextField_focusLost(e);
			}
		});
		panel_3.add(sotaTextField);

		FlowLayout flowLayout_3 = (FlowLayout) panel_4.getLayout();
		flowLayout_3.setVgap(0);
		flowLayout_3.setAlignment(FlowLayout.LEFT);
		panel_4.setPreferredSize(new Dimension(10, 27));
		selectedConfPanel.add(panel_4);
		panel_4.add(vuccGridsLabel);
		vuccGridsLabel.setHorizontalAlignment(SwingConstants.LEFT);
		vuccGridsLabel.setText("VUCC Grids");
		vuccGridsLabel.setPreferredSize(new Dimension(125, 15));
		vuccGridsLabel.setMinimumSize(new Dimension(100, 15));
		panel_4.add(myVuccTextField);
		myVuccTextField.setToolTipText(Messages.getString("ProfileDialog.myVuccTextField1.toolTipText"));
		myVuccTextField.setText("");
		myVuccTextField.setPreferredSize(new Dimension(150, 27));
		myVuccTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myVuccTextField_focusLost(e);
			}
		});
		fistsLabel.setText("FISTS #");
		fistsLabel.setPreferredSize(new Dimension(115, 15));
		fistsLabel.setMinimumSize(new Dimension(115, 15));
		fistsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_4.add(fistsLabel);
		myFistsTextField.setToolTipText(Messages.getString("ProfileDialog.myFistsTextField.toolTipText"));
		myFistsTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myFistsTextField_focusLost(e);
			}
		});
		// setText(null) leaves the field empty.
		myFistsTextField.setText(null);
		myFistsTextField.setPreferredSize(new Dimension(110, 27));
		myFistsTextField.setMinimumSize(new Dimension(160, 20));
		panel_4.add(myFistsTextField);
		fistsCcTextfield.setEditable(false);
		fistsCcTextfield.setEnabled(false);
		panel_4.add(fistsCcTextfield);

		selectedPanel.add(selectedConfPanel, null);

		FlowLayout flowLayout_16 = (FlowLayout) panel_15.getLayout();
		flowLayout_16.setVgap(0);
		flowLayout_16.setAlignment(FlowLayout.LEFT);
		selectedConfPanel.add(panel_15);
		panel_15.setPreferredSize(new Dimension(30, 27));
		myRigTextField.setMinimumSize(new Dimension(350, 20));
		myRigTextField.setPreferredSize(new Dimension(500, 27));
		myRigTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myRigTextField_focusLost(e);
			}
		});
		rigLabel.setMinimumSize(new Dimension(100, 15));
		rigLabel.setPreferredSize(new Dimension(125, 15));
		rigLabel.setText("Rig");
		selectedConfPanel.add(rigPanel);
		rigPanel.setLayout(flowLayout41);
		rigPanel.setOpaque(true);
		rigPanel.setPreferredSize(new Dimension(599, 27));
		flowLayout41.setAlignment(FlowLayout.LEFT);
		flowLayout41.setHgap(5);
		flowLayout41.setVgap(0);
		rigPanel.add(rigLabel, null);
		rigPanel.add(myRigTextField, null);

		selectedPanel.add(geoPanel, null);
		backupDirPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		backupDirPanel.add(jLabel28);
		backupDirPanel.add(backupDirTextField);
		backupDirPanel.add(jPanel68);
		jPanel68.add(setBackupDirButton);
		jPanel68.add(clearBackupDirButton);
		homeDirPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		jLabel29.setPreferredSize(new Dimension(140, 17));
		jLabel29.setToolTipText(Messages.getString("ProfileDialog.120")); //$NON-NLS-1$
		jLabel29.setText(Messages.getString("ProfileDialog.121")); //$NON-NLS-1$
		homeDirPanel.add(jLabel29);
		homeDirPanel.add(homeDirTextField);
		jPanel66.add(setHomeDirButton);
		jPanel66.add(clearHomeDirButton);
		backupRatePanel1.add(jLabel31);
		backupRatePanel1.add(hourlyBackupFrequencyRadioButton);
		backupRatePanel1.add(h3BackupFrequencyRadioButton);
		backupRatePanel1.add(dailyBackupFrequencyRadioButton);
		backupRatePanel2.add(jLabel42, null);
		backupRatePanel2.add(weeklyBackupFrequencyRadioButton, null);
		backupRatePanel2.add(manualBackupFrequencyRadioButton, null);
		miscFilesDirPanel.add(jLabel54, BorderLayout.WEST);
		miscFilesDirTextField.setPreferredSize(new Dimension(62, 21));
		miscFilesDirPanel.add(miscFilesDirTextField, BorderLayout.CENTER);
		miscFilesDirPanel.add(jPanel76, BorderLayout.EAST);
		jPanel76.add(setmiscFilesDirButton, null);
		jPanel76.add(clearmiscFilesDirButton, null);
		// The rows of the folders panel appear in the order they are added: home folder (added
		// earlier), backup folder, then the two backup-rate rows.
		pathsPanel.add(backupDirPanel);
		pathsPanel.add(backupRatePanel1);
		pathsPanel.add(backupRatePanel2, null);

		// Tabs appear in the order of these add calls; these two become indexes 0 and 1. Any
		// setEnabledAt or setSelectedIndex call that uses a number depends on this order.
		jTabbedPane1.add(miscPanel,Messages.getString("ProfileDialog.292"));
		jTabbedPane1.add(configurationsPanel,Messages.getString("ProfileDialog.293"));
	
		flowLayout10.setAlignment(FlowLayout.LEFT);
		operatorRadioButton.setText(Messages.getString("ProfileDialog.61")); //$NON-NLS-1$
		// A disabled radio button still fires item events when it is selected from code, so the
		// item listeners below also run on programmatic changes.
		operatorRadioButton.setEnabled(false);
		operatorRadioButton.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				operatorRadioButton_itemStateChanged(e);
			}
		});
		jLabel4.setPreferredSize(new Dimension(160, 17));
		jLabel4.setText(Messages.getString("ProfileDialog.62")); //$NON-NLS-1$
		locationRadioButton.setText(Messages.getString("ProfileDialog.63")); //$NON-NLS-1$
		locationRadioButton.setEnabled(false);
		locationRadioButton.setToolTipText(Messages.getString("ProfileDialog.64")); //$NON-NLS-1$
		locationRadioButton.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				locationRadioButton_itemStateChanged(e);
			}
		});
		jPanel15.setPreferredSize(new Dimension(645, 31));
		jPanel15.setLayout(flowLayout10);
		flowLayout7.setAlignment(FlowLayout.LEFT);
		locNameTextField2.setEnabled(false);
		locNameTextField2.setPreferredSize(new Dimension(58, 21));
		locNameTextField2.setToolTipText(Messages.getString("ProfileDialog.65")); //$NON-NLS-1$
		locValueTextField2.setEnabled(false);
		locValueTextField2.setPreferredSize(new Dimension(30, 21));
		locValueTextField2.setToolTipText(Messages.getString("ProfileDialog.66")); //$NON-NLS-1$
		jLabel1.setPreferredSize(new Dimension(160, 17));
		jLabel1.setToolTipText(Messages.getString("ProfileDialog.67")); //$NON-NLS-1$
		jLabel1.setText(Messages.getString("ProfileDialog.68")); //$NON-NLS-1$
		jPanel12.setPreferredSize(new Dimension(645, 31));
		jPanel12.setLayout(flowLayout7);
		flowLayout6.setAlignment(FlowLayout.LEFT);
		locLabel.setPreferredSize(new Dimension(160, 17));
		locLabel.setToolTipText(Messages.getString("ProfileDialog.69")); //$NON-NLS-1$
		locLabel.setText(Messages.getString("ProfileDialog.70")); //$NON-NLS-1$
		locNameTextField1.setEnabled(false);
		locNameTextField1.setPreferredSize(new Dimension(58, 21));
		locNameTextField1.setToolTipText(Messages.getString("ProfileDialog.71")); //$NON-NLS-1$
		locValueTextField1.setEnabled(false);
		locValueTextField1.setPreferredSize(new Dimension(30, 21));
		locValueTextField1.setToolTipText(Messages.getString("ProfileDialog.72")); //$NON-NLS-1$
		jPanel11.setPreferredSize(new Dimension(5, 10));
		jPanel10.setLayout(flowLayout6);
		jPanel10.setPreferredSize(new Dimension(645, 31));
		lowPowerTextField.setPreferredSize(new Dimension(90, 27));
		lowPowerTextField.setToolTipText(Messages.getString("ProfileDialog.73")); //$NON-NLS-1$
		jLabel2.setPreferredSize(new Dimension(160, 17));
		jLabel2.setText(Messages.getString("ProfileDialog.74")); //$NON-NLS-1$
		highPowerTextField.setPreferredSize(new Dimension(90, 27));
		highPowerTextField.setToolTipText(Messages.getString("ProfileDialog.75")); //$NON-NLS-1$
		jPanel13.setPreferredSize(new Dimension(645, 37));
		flowLayout9.setAlignment(FlowLayout.LEFT);
		// On a non-editable combo box, setSelectedItem selects only an item equal to one already
		// in the model; with an empty model the call has no effect. Because these boxes hold
		// Object, the entries must be equal Strings ("14", "21", "28") for the selection to take.
		frqComboBox3.setSelectedItem("28");
		frqComboBox3.setPreferredSize(new Dimension(90, 27));
		frqComboBox2.setSelectedItem("21");
		frqComboBox2.setPreferredSize(new Dimension(90, 27));
		frqComboBox1.setSelectedItem("14");
		frqComboBox1.setPreferredSize(new Dimension(90, 27));
		jLabel3.setPreferredSize(new Dimension(160, 17));
		jLabel3.setText(Messages.getString("ProfileDialog.79")); //$NON-NLS-1$
		jPanel14.setPreferredSize(new Dimension(645, 37));
		jPanel14.setToolTipText(Messages.getString("ProfileDialog.80")); //$NON-NLS-1$
		jPanel14.setLayout(flowLayout9);
		favouritesPanel.setLayout(verticalFlowLayout4);
		favouritesPanel.setPreferredSize(new Dimension(650, 535));

		jLabel30.setPreferredSize(new Dimension(160, 15));
		jLabel30.setToolTipText(Messages.getString("ProfileDialog.123"));
		jLabel30.setText(Messages.getString("ProfileDialog.124"));
		qrzAutoManPanel.setBorder(titledBorder12);
		qrzAutoManPanel.setPreferredSize(new Dimension(620, 210));
		flowLayout66.setVgap(1);
		qrzAutoManPanel.setLayout(flowLayout66);
		jPanel45.setLayout(flowLayout13);
		jPanel45.setPreferredSize(new Dimension(645, 37));
		flowLayout13.setAlignment(FlowLayout.LEFT);
		strengthComboBox.setPreferredSize(new Dimension(90, 27));

		jLabel43.setPreferredSize(new Dimension(150, 15));
		jLabel43.setToolTipText("");
		jLabel43.setText(Messages.getString("ProfileDialog.170")); //$NON-NLS-1$
		jPanel53.setBorder(border13);
		jPanel53.setPreferredSize(new Dimension(645, 60));
		jPanel53.setLayout(flowLayout42);
		flowLayout42.setAlignment(FlowLayout.LEFT);

		paperSourceRadioButton.setPreferredSize(new Dimension(85, 23));
		paperSourceRadioButton.setToolTipText(Messages.getString("ProfileDialog.171") + Messages.getString("ProfileDialog.172")); //$NON-NLS-1$
		paperSourceRadioButton.setText(Messages.getString("ProfileDialog.173")); //$NON-NLS-1$
		eqslSourceRadioButton.setPreferredSize(new Dimension(85, 23));
		eqslSourceRadioButton.setToolTipText(Messages.getString("ProfileDialog.174")); //$NON-NLS-1$
		eqslSourceRadioButton.setText(Messages.getString("ProfileDialog.175")); //$NON-NLS-1$
		lotwSourceRadioButton.setPreferredSize(new Dimension(85, 23));
		lotwSourceRadioButton.setToolTipText(Messages.getString("ProfileDialog.176")); //$NON-NLS-1$
		lotwSourceRadioButton.setText(Messages.getString("ProfileDialog.177")); //$NON-NLS-1$
		jLabel44.setText(Messages.getString("ProfileDialog.178")); //$NON-NLS-1$
		flowLayout66.setAlignment(FlowLayout.LEFT);
		flowLayout66.setHgap(0);
		qrzManLabel.setPreferredSize(new Dimension(150, 17));
		qrzManLabel.setToolTipText(Messages.getString("ProfileDialog.277"));
		qrzManLabel.setText(Messages.getString("ProfileDialog.278"));
		qrzAutoPanel.setPreferredSize(new Dimension(620, 35));
		qrzAutoPanel.setLayout(flowLayout67);
		qrzManPanel.setPreferredSize(new Dimension(620, 35));
		qrzManPanel.setLayout(flowLayout68);
		qrzManNameCheckBox.setPreferredSize(new Dimension(75, 23));
		qrzManNameCheckBox.setText(Messages.getString("ProfileDialog.279"));
		qrzManQthCheckBox.setPreferredSize(new Dimension(75, 23));
		qrzManQthCheckBox.setText("QTH");
		qrzManAddressCheckBox.setPreferredSize(new Dimension(90, 23));
		qrzManAddressCheckBox.setText(Messages.getString("ProfileDialog.281"));
		qrzManPosCheckBox.setPreferredSize(new Dimension(90, 23));
		qrzManPosCheckBox.setText(Messages.getString("ProfileDialog.282"));
		qrzManGridCheckBox.setPreferredSize(new Dimension(85, 23));
		qrzManGridCheckBox.setText(Messages.getString("ProfileDialog.283"));
		qrzAutoLabel.setPreferredSize(new Dimension(150, 17));
		qrzAutoLabel.setToolTipText(Messages.getString("ProfileDialog.284"));
		flowLayout67.setAlignment(FlowLayout.LEFT);
		flowLayout68.setAlignment(FlowLayout.LEFT);
		qrzAutoNameCheckBox.setPreferredSize(new Dimension(75, 23));
		qrzAutoQthCheckBox.setPreferredSize(new Dimension(75, 23));
		qrzAutoAddressCheckBox.setPreferredSize(new Dimension(90, 23));
		qrzAutoPosCheckBox.setPreferredSize(new Dimension(90, 23));
		qrzAutoGridCheckBox.setPreferredSize(new Dimension(85, 23));
		jPanel46.setBorder(titledBorder13);
		jPanel46.setPreferredSize(new Dimension(620, 0));
		jPanel46.setLayout(flowLayout69);
		flowLayout69.setAlignment(FlowLayout.LEFT);
		flowLayout69.setHgap(0);
		flowLayout69.setVgap(0);
		jPanel12.add(jLabel1, null);
		jPanel12.add(locNameTextField2, null);
		jPanel12.add(locValueTextField2, null);
		
		favouritesPanel.add(jPanel19, null);
		jPanel19.setPreferredSize(new Dimension(640, 5));
		favouritesPanel.add(jPanel13, null);
		favouritesPanel.add(jPanel14, null);
		favouritesPanel.add(jPanel45);
		jPanel10.add(locLabel, null);
		jPanel10.add(locNameTextField1, null);
		jPanel10.add(locValueTextField1, null);
		jPanel10.add(jPanel11, null);
		// GroupLayout pins each component to its preferred size: PREFERRED_SIZE is used as both
		// minimum and maximum, and -1 (GroupLayout.DEFAULT_SIZE) as the preferred value, so
		// nothing stretches. Horizontally the label and the two power fields sit in one row,
		// separated by 5-pixel gaps.
		GroupLayout gl_jPanel13 = new GroupLayout(jPanel13);
		gl_jPanel13.setHorizontalGroup(
			gl_jPanel13.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_jPanel13.createSequentialGroup()
					.addGap(5)
					.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addGap(5)
					.addComponent(lowPowerTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addGap(5)
					.addComponent(highPowerTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
		);
		// Each component gets its own vertical offset so that their centres line up. The 27-pixel
		// fields start at 5 and centre at 5 + 13.5 = 18.5. The 17-pixel label starts at 10 and
		// centres at 10 + 8.5 = 18.5. If a height changes, the matching gap must change with it.
		gl_jPanel13.setVerticalGroup(
			gl_jPanel13.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_jPanel13.createSequentialGroup()
					.addGap(10)
					.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addGroup(gl_jPanel13.createSequentialGroup()
					.addGap(5)
					.addComponent(lowPowerTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addGroup(gl_jPanel13.createSequentialGroup()
					.addGap(5)
					.addComponent(highPowerTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
		);
		// Installing the layout completes jPanel13. GroupLayout itself adds every component named
		// in its groups to the host panel, which is why no add calls appear for jLabel2 and the
		// two power fields.
		jPanel13.setLayout(gl_jPanel13);
		jPanel14.add(jLabel3, null);
		jPanel14.add(frqComboBox1, null);
		jPanel14.add(frqComboBox2, null);
		jPanel14.add(frqComboBox3, null);

		jPanel45.add(jLabel30);
		jPanel45.add(strengthComboBox);
		favouritesPanel.add(jPanel53);
		favouritesPanel.add(qrzAutoManPanel, null);
		qrzAutoManPanel.add(qrzAutoPanel);
		qrzAutoPanel.add(qrzAutoLabel);
		qrzAutoPanel.add(qrzAutoNameCheckBox);
		qrzAutoPanel.add(qrzAutoQthCheckBox);
		qrzAutoPanel.add(qrzAutoAddressCheckBox);
		qrzAutoPanel.add(qrzAutoPosCheckBox);
		qrzAutoPanel.add(qrzAutoGridCheckBox);
		qrzAutoManPanel.add(qrzManPanel);
		qrzManPanel.add(qrzManLabel);
		qrzManPanel.add(qrzManNameCheckBox);
		qrzManPanel.add(qrzManQthCheckBox);
		qrzManPanel.add(qrzManAddressCheckBox);
		qrzManPanel.add(qrzManPosCheckBox);
		qrzManPanel.add(qrzManGridCheckBox);
		qrzAutoLabel.setText(Messages.getString("ProfileDialog.285"));
		qrzAutoNameCheckBox.setText(Messages.getString("ProfileDialog.286"));
		
		qrzAutoQthCheckBox.setText("QTH");
		qrzAutoAddressCheckBox.setText(Messages.getString("ProfileDialog.288"));
		qrzAutoPosCheckBox.setText(Messages.getString("ProfileDialog.289"));
		qrzAutoGridCheckBox.setText(Messages.getString("ProfileDialog.290"));
		qrzAutoManPanel.add(qrzLoginPanel);
		FlowLayout fl_qrzLoginPanel = new FlowLayout();
		fl_qrzLoginPanel.setAlignment(FlowLayout.LEFT);
		qrzLoginPanel.setLayout(fl_qrzLoginPanel);
		qrzLoginPanel.setPreferredSize(new Dimension(620, 35));
		qrzLoginPanel.add(qrzCallsignLabel);
		qrzCallsignLabel.setPreferredSize(new Dimension(150, 17));
		qrzCallsignLabel.setText("QRZ Call or User");
		qrzLoginPanel.add(qrzCallsignTextField);
		qrzCallsignTextField.addFocusListener(new QrzCallsignTextFieldFocusListener());
		qrzCallsignTextField.setPreferredSize(new Dimension(100, 27));
		qrzLoginPanel.add(qrzPasswordLabel);
		qrzPasswordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		qrzPasswordLabel.setPreferredSize(new Dimension(150, 17));
		qrzPasswordLabel.setText("QRZ Password");
		qrzLoginPanel.add(qrzPasswordField);
		qrzPasswordField.addFocusListener(new QrzPasswordFieldFocusListener());
		qrzPasswordField.setPreferredSize(new Dimension(100, 27));
		qrzLoginPanel.add(qrzTestButton);
		qrzTestButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				qrzTestButton_actionPerformed(e);
			}
		});
		
		FlowLayout flowLayout_5 = (FlowLayout) panel_5.getLayout();
		flowLayout_5.setAlignment(FlowLayout.LEFT);
		panel_5.setPreferredSize(new Dimension(620, 35));
		qrzAutoManPanel.add(panel_5);
		panel_5.add(hamQTH_CallsignLabel);
		hamQTH_CallsignLabel.setPreferredSize(new Dimension(150, 17));
		hamQTH_CallsignLabel.setText("HamQTH Call or User");
		panel_5.add(hamQTH_CallsignTextField);
		hamQTH_CallsignTextField.addFocusListener(new HamQTH_CallsignTextFieldFocusListener());
		hamQTH_CallsignTextField.setPreferredSize(new Dimension(100, 27));
		panel_5.add(hamQTH_PasswordLabel);
		hamQTH_PasswordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		hamQTH_PasswordLabel.setPreferredSize(new Dimension(150, 17));
		hamQTH_PasswordLabel.setText("HamQTH Password");
		panel_5.add(hamQTH_PasswordField);
		hamQTH_PasswordField.addFocusListener(new HamQTH_PasswordFieldFocusListener());
		hamQTH_PasswordField.setPreferredSize(new Dimension(100, 27));
		hamqthTestButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hamqthTestButton_actionPerformed(e);
			}
		});
		panel_5.add(hamqthTestButton);
		
		FlowLayout flowLayout_18 = (FlowLayout) preferredLookupPanel.getLayout();
		flowLayout_18.setAlignment(FlowLayout.LEFT);		
		preferredLookupPanel.setPreferredSize(new Dimension(620, 35));
		qrzAutoManPanel.add(preferredLookupPanel);
		preferredLookupLabel.setPreferredSize(new Dimension(250, 16));
		preferredLookupPanel.add(preferredLookupLabel);
		wsjtxPreferredComboBox.setPreferredSize(new Dimension(190, 27));
		preferredLookupPanel.add(wsjtxPreferredComboBox);
		
		keepGridCheckBox.setToolTipText("Override Auto lookup of Grid if XXnn Grid already available");
		preferredLookupPanel.add(keepGridCheckBox);
		
		jPanel53.add(jLabel43);
		jPanel53.add(paperSourceRadioButton);
		jPanel53.add(eqslSourceRadioButton);
		jPanel53.add(lotwSourceRadioButton);
		jPanel53.add(jLabel44);
		logbooksPanel.setAlignmentY(0.1F);
		logbooksPanel.setAlignmentX(0.1F);
		logbooksPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "On-line Logbooks", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		favouritesPanel.add(logbooksPanel);
		// There are five columns with minimum widths of 205, 125, 205, 30 and 35, giving 600
		// pixels. Only the first three columns have weight, so extra width is shared equally among
		// them. For example, a 630-pixel panel gives each of them 10 more, while the two checkbox
		// columns keep their size. All row weights are zero, so extra height is left around the
		// grid instead of stretching the three 20-pixel rows.
		GridBagLayout gbl_logbooksPanel = new GridBagLayout();
		gbl_logbooksPanel.columnWidths = new int[]{205, 125, 205, 30, 35};
		gbl_logbooksPanel.rowHeights = new int[]{20, 20, 20};
		gbl_logbooksPanel.columnWeights = new double[]{1.0, 1.0, 1.0, 0.0, 0.0};
		gbl_logbooksPanel.rowWeights = new double[]{0.0, 0.0, 0.0};
		logbooksPanel.setLayout(gbl_logbooksPanel);
		// Row 0 holds QRZ: the label in column 0, the key field in column 1, and the auto and
		// pop-up checkboxes in columns 3 and 4. Column 2 stays empty in rows 0 and 1; only the
		// Club Log password in row 2 uses it.
		GridBagConstraints gbc_qrzLogbookKeyLabel = new GridBagConstraints();
		gbc_qrzLogbookKeyLabel.fill = GridBagConstraints.HORIZONTAL;
		// A bottom inset of 5 separates rows 0 and 1 from the row below. The row 2 constraints use
		// a bottom inset of 0 because nothing follows them.
		gbc_qrzLogbookKeyLabel.insets = new Insets(0, 2, 5, 5);
		gbc_qrzLogbookKeyLabel.gridx = 0;
		gbc_qrzLogbookKeyLabel.gridy = 0;
		logbooksPanel.add(qrzLogbookKeyLabel, gbc_qrzLogbookKeyLabel);
		qrzLogbookKeyLabel.setToolTipText("Provided by QRZ under Logbook Settings");
		qrzLogbookKeyLabel.setPreferredSize(new Dimension(165, 16));
		
		// This field has no preferred size, so 15 columns of its font decide its width in the
		// grid.
		qrzLogKeyTextField.setColumns(15);
		GridBagConstraints gbc_qrzLogKeyTextField = new GridBagConstraints();
		gbc_qrzLogKeyTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_qrzLogKeyTextField.insets = new Insets(0, 0, 5, 5);
		gbc_qrzLogKeyTextField.gridx = 1;
		gbc_qrzLogKeyTextField.gridy = 0;
		logbooksPanel.add(qrzLogKeyTextField, gbc_qrzLogKeyTextField);
		GridBagConstraints gbc_qrzLogAutoCheckBox = new GridBagConstraints();
		gbc_qrzLogAutoCheckBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_qrzLogAutoCheckBox.insets = new Insets(0, 0, 5, 5);
		gbc_qrzLogAutoCheckBox.gridx = 3;
		gbc_qrzLogAutoCheckBox.gridy = 0;
		logbooksPanel.add(qrzLogAutoCheckBox, gbc_qrzLogAutoCheckBox);
		GridBagConstraints gbc_qrzLogPopUpCheckBox = new GridBagConstraints();
		gbc_qrzLogPopUpCheckBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_qrzLogPopUpCheckBox.insets = new Insets(0, 0, 5, 5);
		gbc_qrzLogPopUpCheckBox.gridx = 4;
		gbc_qrzLogPopUpCheckBox.gridy = 0;
		qrzLogPopUpCheckBox.setToolTipText("Show confirmation pop-up");
		logbooksPanel.add(qrzLogPopUpCheckBox, gbc_qrzLogPopUpCheckBox);
		GridBagConstraints gbc_hrdLogbookKeyLabel = new GridBagConstraints();
		gbc_hrdLogbookKeyLabel.anchor = GridBagConstraints.WEST;
		gbc_hrdLogbookKeyLabel.insets = new Insets(0, 2, 5, 5);
		gbc_hrdLogbookKeyLabel.gridx = 0;
		gbc_hrdLogbookKeyLabel.gridy = 1;
		logbooksPanel.add(hrdLogbookKeyLabel, gbc_hrdLogbookKeyLabel);
		hrdLogbookKeyLabel.setToolTipText("Provided by HRDLog under Your account->Modify profile");
		hrdLogbookKeyLabel.setPreferredSize(new Dimension(165, 16));
		
		GridBagConstraints gbc_hrdLogKeyTextField = new GridBagConstraints();
		gbc_hrdLogKeyTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_hrdLogKeyTextField.insets = new Insets(0, 0, 5, 5);
		gbc_hrdLogKeyTextField.gridx = 1;
		gbc_hrdLogKeyTextField.gridy = 1;
		logbooksPanel.add(hrdLogKeyTextField, gbc_hrdLogKeyTextField);
		hrdLogKeyTextField.setColumns(11);

		GridBagConstraints gbc_hrdLogAutoCheckBox = new GridBagConstraints();
		gbc_hrdLogAutoCheckBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_hrdLogAutoCheckBox.insets = new Insets(0, 0, 5, 5);
		gbc_hrdLogAutoCheckBox.gridx = 3;
		gbc_hrdLogAutoCheckBox.gridy = 1;
		logbooksPanel.add(hrdLogAutoCheckBox, gbc_hrdLogAutoCheckBox);
		hrdLogAutoCheckBox.setSelected(false);
		
		GridBagConstraints gbc_hrdLogPopUpCheckBox = new GridBagConstraints();
		gbc_hrdLogPopUpCheckBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_hrdLogPopUpCheckBox.insets = new Insets(0, 0, 5, 5);
		gbc_hrdLogPopUpCheckBox.gridx = 4;
		gbc_hrdLogPopUpCheckBox.gridy = 1;
		hrdLogPopUpCheckBox.setToolTipText("Show confirmation pop-up");
		logbooksPanel.add(hrdLogPopUpCheckBox, gbc_hrdLogPopUpCheckBox);

		GridBagConstraints gbc_clubLogbookKeyLabel = new GridBagConstraints();
		gbc_clubLogbookKeyLabel.anchor = GridBagConstraints.WEST;
		gbc_clubLogbookKeyLabel.insets = new Insets(0, 2, 0, 5);
		gbc_clubLogbookKeyLabel.gridx = 0;
		gbc_clubLogbookKeyLabel.gridy = 2;
		logbooksPanel.add(clubLogbookKeyLabel, gbc_clubLogbookKeyLabel);
		clubLogbookKeyLabel.setToolTipText("Club Log registered e-mail and Application Password. Password provided by Club Log under Settings->App Passwords"); 
		clubLogbookKeyLabel.setPreferredSize(new Dimension(165, 16));

		GridBagConstraints gbc_clubLogEmailTextField = new GridBagConstraints();
		gbc_clubLogEmailTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_clubLogEmailTextField.insets = new Insets(0, 0, 0, 5);
		gbc_clubLogEmailTextField.gridx = 1;
		gbc_clubLogEmailTextField.gridy = 2;
		logbooksPanel.add(clubLogEmailTextField, gbc_clubLogEmailTextField);
		// The Club Log e-mail and password are copied from Profile into the fields once, at build
		// time, and are not kept in step with it afterwards.
		clubLogEmailTextField.setText(Profile.clubLogEmail);
		clubLogEmailTextField.setColumns(11);
	
		GridBagConstraints gbc_clubLogPasswordField = new GridBagConstraints();
		gbc_clubLogPasswordField.fill = GridBagConstraints.HORIZONTAL;
		gbc_clubLogPasswordField.insets = new Insets(0, 0, 0, 5);
		gbc_clubLogPasswordField.gridx = 2;
		gbc_clubLogPasswordField.gridy = 2;
		logbooksPanel.add(clubLogPasswordField, gbc_clubLogPasswordField);
		clubLogPasswordField.setToolTipText("ClubLog Application Password");
		clubLogPasswordField.setText(Profile.clubLogPassword);
		clubLogPasswordField.setColumns(11);
		GridBagConstraints gbc_clubLogAutoCheckBox = new GridBagConstraints();
		gbc_clubLogAutoCheckBox.insets = new Insets(0, 0, 0, 5);
		gbc_clubLogAutoCheckBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_clubLogAutoCheckBox.gridx = 3;
		gbc_clubLogAutoCheckBox.gridy = 2;
		logbooksPanel.add(clubLogAutoCheckBox, gbc_clubLogAutoCheckBox);
		clubLogAutoCheckBox.setToolTipText("Log automatically");
		clubLogAutoCheckBox.setSelected(false);

		GridBagConstraints gbc_clubLogLogPopUpCheckBox = new GridBagConstraints();
		gbc_clubLogLogPopUpCheckBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_clubLogLogPopUpCheckBox.insets = new Insets(0, 0, 0, 5);
		gbc_clubLogLogPopUpCheckBox.gridx = 4;
		gbc_clubLogLogPopUpCheckBox.gridy = 2;
		clubLogPopUpCheckBox.setToolTipText("Show confirmation pop-up");
		logbooksPanel.add(clubLogPopUpCheckBox, gbc_clubLogLogPopUpCheckBox);

		
		jPanel15.add(jLabel4, null);
		jPanel15.add(operatorRadioButton, null);
		jPanel15.add(locationRadioButton, null);
		favouritesPanel.add(jPanel46);
		jPanel46.add(jPanel15);
		jPanel46.add(jPanel10);
		jPanel46.add(jPanel12);

		jTabbedPane1.add(favouritesPanel,Messages.getString("ProfileDialog.294"));
		jTabbedPane1.add(spotsPanel,Messages.getString("ProfileDialog.296"));
		
		jTabbedPane1.add(eQSL_Panel, Messages.getString("ProfileDialog.297"));
		jTabbedPane1.add(spotsPanel,Messages.getString("ProfileDialog.296"));
		jTabbedPane1.add(eQSL_Panel, Messages.getString("ProfileDialog.297"));
		FlowLayout flowLayout_20 = (FlowLayout) panel_18.getLayout();
		flowLayout_20.setAlignment(FlowLayout.LEFT);
		panel_18.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		eQSL_Panel.add(panel_18);
		nicknamesLabel.setPreferredSize(new Dimension(170, 16));
		nicknamesLabel.setToolTipText(Messages.getString("ProfileDialog.nicknamesLabel.toolTipText")); //$NON-NLS-1$
		panel_18.add(nicknamesLabel);
		panel_18.add(nicknamesTextField);
		jTabbedPane1.add(lotw_Panel, Messages.getString("ProfileDialog.298"));
		lotwDatePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "WSJT-X User Activity check setup", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		lotw_Panel.add(lotwDatePanel);
		FlowLayout fl_lotwDatePanel = new FlowLayout();
		fl_lotwDatePanel.setAlignment(FlowLayout.LEFT);
		lotwDatePanel.setLayout(fl_lotwDatePanel);
		lotwDateLimitLabel.setToolTipText("Considered an active user if submitted to LoTW in the specified time");
		lotwDateLimitLabel.setText("Users must have been active during the");
		lotwDateLimitLabel.setPreferredSize(new Dimension(280, 14));
		lotwDatePanel.add(lotwDateLimitLabel);
		// These seven strings are the complete set of choices, and the stored limit is matched
		// against them with equals. If the stored value is none of them, setSelectedItem on a
		// non-editable box leaves the current selection in place, which is the first entry.
		dateLimitComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"last month", "last two months", "last three months", "last 6 months", "last year", "last 18 months", "last 2 years"}));
		dateLimitComboBox.setSelectedItem(Profile.getLotwDateLimit());
		lotwDatePanel.add(dateLimitComboBox);
		jTabbedPane1.add(versionPanel,Messages.getString("ProfileDialog.299"));
		FlowLayout flowLayout_7 = (FlowLayout) userDefPanel.getLayout();
		flowLayout_7.setHgap(0);
		flowLayout_7.setAlignment(FlowLayout.LEFT);
		userDefPanel.setPreferredSize(new Dimension(10, 425));
		userDefPanel.setBorder(new TitledBorder(null, "Default column names (set1 and 2)", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		versionPanel.add(userDefPanel);
		FlowLayout flowLayout_6 = (FlowLayout) panel_6.getLayout();
		flowLayout_6.setAlignment(FlowLayout.LEFT);
		flowLayout_6.setHgap(2);
		userDefPanel.add(panel_6);
		lblUserDefinedColumn_1.setPreferredSize(new Dimension(180, 16));
		panel_6.add(lblUserDefinedColumn_1);
		// All sixteen user-defined column name fields, set 1 and set 2 across eight rows, pass
		// every typed key to checkKeyTyped, so a change there affects them all. keyTyped only
		// reports keys that produce characters, not arrow or function keys.
		userDefSet1_TextField1.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);			}
		});
		panel_6.add(userDefSet1_TextField1);
		userDefSet2_TextField1.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);			}
		});
		panel_6.add(userDefSet2_TextField1);
		FlowLayout flowLayout_8 = (FlowLayout) panel_7.getLayout();
		flowLayout_8.setHgap(2);
		flowLayout_8.setAlignment(FlowLayout.LEFT);
		userDefPanel.add(panel_7);
		lblUserDefinedColumn_2.setPreferredSize(new Dimension(180, 16));
		panel_7.add(lblUserDefinedColumn_2);
		userDefSet1_TextField2.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);			}
		});
		userDefSet1_TextField2.setPreferredSize(new Dimension(220, 26));
		panel_7.add(userDefSet1_TextField2);
		userDefSet2_TextField2.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);			}
		});
		userDefSet2_TextField2.setPreferredSize(new Dimension(220, 26));
		panel_7.add(userDefSet2_TextField2);
		// Index 6 counts the tabs added before this line, so it names whichever tab is seventh at
		// this moment. Moving, adding or removing any jTabbedPane1.add call above shifts the
		// target. An index at or beyond the current tab count throws IndexOutOfBoundsException and
		// stops jbInit.
		jTabbedPane1.setEnabledAt(6, true);
		jTabbedPane1.add(entryPanel, Messages.getString("ProfileDialog.300"));
		jLabel13.setPreferredSize(new Dimension(120, 14));
		jLabel13.setText(Messages.getString("ProfileDialog.191"));
		entryPanel.add(updateFrequencyPanel);
		updateFrequencyPanel.setLayout(flowLayout48);
		flowLayout48.setAlignment(FlowLayout.LEFT);
		flowLayout48.setHgap(10);
		dailyUpdatesRadioButton.setPreferredSize(new Dimension(100, 27));
		dailyUpdatesRadioButton.setText(Messages.getString("ProfileDialog.192"));
		weeklyUpdatesRadioButton.setPreferredSize(new Dimension(100, 27));
		weeklyUpdatesRadioButton.setText(Messages.getString("ProfileDialog.193"));
		monthlyUpdatesRadioButton.setPreferredSize(new Dimension(100, 27));
		monthlyUpdatesRadioButton.setText(Messages.getString("ProfileDialog.194"));
		manualUpdatesRadioButton.setPreferredSize(new Dimension(100, 27));
		manualUpdatesRadioButton.setText(Messages.getString("ProfileDialog.195"));
		updateFrequencyPanel.setBorder(border16);
		updateFrequencyPanel.add(jLabel13);
		updateFrequencyPanel.add(dailyUpdatesRadioButton);
		updateFrequencyPanel.add(weeklyUpdatesRadioButton);
		updateFrequencyPanel.add(monthlyUpdatesRadioButton);
		updateFrequencyPanel.add(manualUpdatesRadioButton);
		FlowLayout flowLayout_19 = (FlowLayout) panel_17.getLayout();
		flowLayout_19.setHgap(10);
		flowLayout_19.setAlignment(FlowLayout.LEFT);
		panel_17.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Set modes for the four quick select buttons", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		entryPanel.add(panel_17);
		qsModeLabel.setPreferredSize(new Dimension(120, 16));
		qsModeLabel.setToolTipText(Messages.getString("ProfileDialog.mode1Label.toolTipText")); //$NON-NLS-1$
		panel_17.add(qsModeLabel);
		mode1ComboBox.setMaximumRowCount(20);
		mode1ComboBox.setPreferredSize(new Dimension(100, 27));
		panel_17.add(mode1ComboBox);
		mode2ComboBox.setMaximumRowCount(20);
		mode2ComboBox.setPreferredSize(new Dimension(100, 27));
		panel_17.add(mode2ComboBox);
		mode3ComboBox.setMaximumRowCount(20);
		mode3ComboBox.setPreferredSize(new Dimension(100, 27));
		panel_17.add(mode3ComboBox);
		mode4ComboBox.setMaximumRowCount(20);
		mode4ComboBox.setPreferredSize(new Dimension(100, 27));
		mode4ComboBox.setMaximumRowCount(20);
		panel_17.add(mode4ComboBox);
		FlowLayout flowLayout_21 = (FlowLayout) pktPanel.getLayout();
		flowLayout_21.setHgap(10);
		flowLayout_21.setAlignment(FlowLayout.LEFT);
		pktPanel.setBorder(new TitledBorder(null, "Convert digital mode (PKT) to", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		entryPanel.add(pktPanel);
		pktModeLabel.setToolTipText(Messages.getString("ProfileDialog.pktModeLabel.toolTipText")); //$NON-NLS-1$
		pktModeLabel.setPreferredSize(new Dimension(120, 16));
		pktPanel.add(pktModeLabel);
		digModeComboBox.setPreferredSize(new Dimension(100, 27));
		pktPanel.add(digModeComboBox);
		jTabbedPane1.add(fontPanel, "Visual");
		jPanel62.add(spotsScrollPane, BorderLayout.CENTER);
		jPanel62.add(jPanel64, BorderLayout.EAST);
		spotsScrollPane.setViewportView(spotsTable);
		jPanel65.add(dxcPanel, BorderLayout.CENTER);
		spotsPanel.add(additionalClustersLabel);
		// FlowLayout places components in the order they are added, so adding the button pair last
		// puts the home folder's set and clear buttons after its text field.
		homeDirPanel.add(jPanel66);
		// miscPanel stacks its children in the order they are added, so the title row and the
		// tracker panel come after the paths, date format, distance and sequence rows added
		// earlier.
		miscPanel.add(titlePanel);
		flowLayout70.setAlignment(FlowLayout.LEFT);
		titlePanel.setLayout(flowLayout70);
		titlePanel.add(showFilenameInCheckBox);
		showFilenameInCheckBox.setPreferredSize(new Dimension(305, 18));
		showFilenameInCheckBox.setText(Messages.getString("ProfileDialog.303"));
		titlePanel.add(confirmSaveCheckBox);
		autoFileSaveCheckBox.setToolTipText("Auto save new entries");
		titlePanel.add(autoFileSaveCheckBox);
		trackerPanel.setBorder(new TitledBorder(null, "WSJT-X Tracker", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		miscPanel.add(trackerPanel);
		FlowLayout fl_trackerPanel = new FlowLayout();
		fl_trackerPanel.setAlignment(FlowLayout.LEFT);
		trackerPanel.setLayout(fl_trackerPanel);
		trackerPanel.add(trackerCheckBox);
		trackerCheckBox.setPreferredSize(new Dimension(180, 18));
		trackerPanel.add(trackerVisibleCheckBox);
		trackerVisibleCheckBox.setPreferredSize(new Dimension(180, 18));
		trackerPanel.add(trackerSoundCheckBox);

		// This 300-pixel empty label only takes up room in the tracker panel's flow.
		digiContestModeSpacerLabel.setPreferredSize(new Dimension(300, 16));
		trackerPanel.add(digiContestModeSpacerLabel);
		// The contest-mode checkbox is placed in the tracker panel only when the station callsign
		// equals this exact string. String.equals is case-sensitive. Profile.myCallsign must not
		// be null here, or the call throws NullPointerException and building stops.
		if(Profile.myCallsign.equals("N0CALL") ) trackerPanel.add(digiContestModeCheckBox);
		trackerPanel.add(table);

		operatorTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				operatorTextField_focusLost(e);
			}
		});
		
		// idTextField already has an action handler for Enter. With this focus handler as well, a
		// single edit can reach both idTextField_actionPerformed and idTextField_focusLost.
		idTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				idTextField_focusLost(e);
			}
		});
		
		callsignTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				callsignTextField_focusLost(e);
			}
		});
		// The licensed flag is handled when the checkbox loses focus, not each time it is toggled.
		licensedCheckBox.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				licensedCheckBox_focusLost(e);
			}
		});
		ownerTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ownerTextField_focusLost(e);
			}
		});
		setJMenuBar(null);
		userDefSet2_TextField1.setPreferredSize(new Dimension(220, 26));
		userDefSet1_TextField1.setPreferredSize(new Dimension(220, 26));
		FlowLayout flowLayout_9 = (FlowLayout) panel_8.getLayout();
		flowLayout_9.setAlignment(FlowLayout.LEFT);
		flowLayout_9.setHgap(2);
		userDefPanel.add(panel_8);
		lblUserDefinedColumn_3.setPreferredSize(new Dimension(180, 16));
		panel_8.add(lblUserDefinedColumn_3);
		userDefSet1_TextField3.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet1_TextField3.setPreferredSize(new Dimension(220, 26));
		panel_8.add(userDefSet1_TextField3);
		userDefSet2_TextField3.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet2_TextField3.setPreferredSize(new Dimension(220, 26));
		panel_8.add(userDefSet2_TextField3);
		FlowLayout flowLayout_10 = (FlowLayout) panel_9.getLayout();
		flowLayout_10.setAlignment(FlowLayout.LEFT);
		flowLayout_10.setHgap(2);
		userDefPanel.add(panel_9);
		lblUserDefinedColumn_4.setPreferredSize(new Dimension(180, 16));
		panel_9.add(lblUserDefinedColumn_4);
		userDefSet1_TextField4.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet1_TextField4.setPreferredSize(new Dimension(220, 26));
		panel_9.add(userDefSet1_TextField4);
		userDefSet2_TextField4.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet2_TextField4.setPreferredSize(new Dimension(220, 26));
		panel_9.add(userDefSet2_TextField4);
		FlowLayout flowLayout_11 = (FlowLayout) panel_10.getLayout();
		flowLayout_11.setAlignment(FlowLayout.LEFT);
		flowLayout_11.setHgap(2);
		userDefPanel.add(panel_10);
		lblUserDefinedColumn_5.setPreferredSize(new Dimension(180, 16));
		panel_10.add(lblUserDefinedColumn_5);
		userDefSet1_TextField5.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet1_TextField5.setPreferredSize(new Dimension(220, 26));
		panel_10.add(userDefSet1_TextField5);
		userDefSet2_TextField5.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet2_TextField5.setPreferredSize(new Dimension(220, 26));
		panel_10.add(userDefSet2_TextField5);
		FlowLayout flowLayout_12 = (FlowLayout) panel_11.getLayout();
		flowLayout_12.setAlignment(FlowLayout.LEFT);
		flowLayout_12.setHgap(2);
		userDefPanel.add(panel_11);
		lblUserDefinedColumn_6.setPreferredSize(new Dimension(180, 16));
		panel_11.add(lblUserDefinedColumn_6);
		userDefSet1_TextField6.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet1_TextField6.setPreferredSize(new Dimension(220, 26));
		panel_11.add(userDefSet1_TextField6);
		userDefSet2_TextField6.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet2_TextField6.setPreferredSize(new Dimension(220, 26));
		panel_11.add(userDefSet2_TextField6);
		FlowLayout flowLayout_13 = (FlowLayout) panel_12.getLayout();
		flowLayout_13.setAlignment(FlowLayout.LEFT);
		flowLayout_13.setHgap(2);
		userDefPanel.add(panel_12);
		lblUserDefinedColumn_7.setPreferredSize(new Dimension(180, 16));
		panel_12.add(lblUserDefinedColumn_7);
		userDefSet1_TextField7.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet1_TextField7.setPreferredSize(new Dimension(220, 26));
		panel_12.add(userDefSet1_TextField7);
		userDefSet2_TextField7.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet2_TextField7.setPreferredSize(new Dimension(220, 26));
		panel_12.add(userDefSet2_TextField7);
		FlowLayout flowLayout_14 = (FlowLayout) panel_13.getLayout();
		flowLayout_14.setAlignment(FlowLayout.LEFT);
		flowLayout_14.setHgap(2);
		userDefPanel.add(panel_13);
		lblUserDefinedColumn_8.setPreferredSize(new Dimension(180, 16));
		panel_13.add(lblUserDefinedColumn_8);
		userDefSet1_TextField8.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet1_TextField8.setPreferredSize(new Dimension(220, 26));
		panel_13.add(userDefSet1_TextField8);
		userDefSet2_TextField8.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				checkKeyTyped(e);
			}
		});
		userDefSet2_TextField8.setPreferredSize(new Dimension(220, 26));
		panel_13.add(userDefSet2_TextField8);
		FlowLayout flowLayout_15 = (FlowLayout) panel_14.getLayout();
		flowLayout_15.setAlignment(FlowLayout.LEFT);
		flowLayout_15.setHgap(2);
		userDefPanel.add(panel_14);
		activeSetabel.setPreferredSize(new Dimension(280, 16));
		panel_14.add(activeSetabel);
		set1RadioButton.setPreferredSize(new Dimension(225, 23));
		panel_14.add(set1RadioButton);
		panel_14.add(set2RadioButton);
		sigInfoTextfield.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				sigInfoTextfield_focusLost(e);
			}
		});
		sigInfoTextfield.setPreferredSize(new Dimension(225, 27));
		sigTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				sigTextField_focusLost(e);
			}
		});
		sigTextField.setPreferredSize(new Dimension(120, 27));
		userDefPanel.add(addAutoUdefCheckBox);
		fistsCcTextfield.setPreferredSize(new Dimension(110, 26));
		// A font family that is not installed falls back to the Dialog logical font. The 21
		// columns are measured in this 10-point font, so the field ends up narrower than 21
		// columns of the default font would be.
		qrzApiKeyTextField.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		qrzApiKeyTextField.setColumns(21);
		
		// myInit runs last, after every component has been created, sized and placed. Anything it
		// reads or fills must already exist in the tree built above, so any new component has to
		// be set up before this call.
		myInit();
	}

}
