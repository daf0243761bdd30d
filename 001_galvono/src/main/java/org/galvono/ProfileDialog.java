package org.galvono;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.galvono.common.FileDialogue;

/**
 * Settings dialog whose Swing components are all created as field initializers. These run in
 * declaration order, after the JDialog superclass constructor and before this class's constructor
 * body, so any field that refers to another field depends on that order.
 */
public class ProfileDialog extends JDialog {

	/**
	 * JDialog is Serializable. A fixed ID keeps the serialization version check from changing
	 * whenever the class is recompiled with edits.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Package-visible compile-time constant. It reaches the spots table model only through the
	 * spotsTableModel initializer, so a change here affects dialogs created afterwards.
	 */
	final static int maxSpotEntries			= 200;

	/**
	 * All three start null; calling a method on one before it is assigned throws
	 * NullPointerException.
	 */
	private FileDialogue backupPathDlg    = null;
	private FileDialogue homePathDlg      = null;
	private FileDialogue tqslPathDlg      = null;

	/**
	 * Static and null at start, so a read before it is filled gets null rather than an empty
	 * array.
	 */
	private static String[] fontNames = null;							// Holds the names of the available fonts
	/**
	 * Seven sizes, 8 through 14, kept as strings to match the String element type of the font size
	 * combo boxes declared below.
	 */
	private static String[] fontSizes = {"8", "9", "10", "11", "12", "13", "14"};

    /**
     * Static, so every ProfileDialog instance reads and writes the same Profile. It stays null
     * until some code assigns it, and a value set by one dialog is still there for the next.
     */
    static Profile         profile         = null;
	/**
	 * Starts at 0, the first position in the configuration list.
	 */
	private int     	   currentConfig   = 0;                 		// Holds the index of the currently selected configuration
	private boolean		   isChangedEntry  = false;                    	// When set marks that the currently edited configuration has been changed
	private int            countryCode     = 0;                         // Current DXCC country code
    private boolean        isCallsignChanged = false;                   // When set marks that the callsign has changed
    private boolean        isClustersChanged = false;                   // When set marks that the cluster servers have changed
	
	/**
	 * One FontHandler shared by all instances, created when the class is first initialized rather
	 * than once per dialog.
	 */
	static private FontHandler fh			= new FontHandler();

	/**
	 * Three slots shared across all instances. The array itself is allocated here, but each
	 * element is null until a RadioPanel is stored in it.
	 */
	static RadioPanel[] radioPanels			= new RadioPanel[3];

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
	/**
	 * Typed Object rather than String like the other combo boxes, so items of any type can be
	 * added to these three.
	 */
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
	/**
	 * Password fields hand back their contents as a char array through getPassword, not as a
	 * String like the plain text fields.
	 */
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
	/**
	 * Declared without an initializer, like the later TitledBorder and plain Border fields that
	 * also have none, so each is null until assigned.
	 */
	private TitledBorder titledBorder3;
	/**
	 * A ButtonGroup enforces single selection only among buttons added to it; declaring the group
	 * here attaches no buttons.
	 */
	private ButtonGroup dateButtonGroup = new ButtonGroup();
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
	private ButtonGroup distanseUnitsButtonGroup = new ButtonGroup();
	private JPanel entryPanel = new JPanel();
	private JPanel jPanel42 = new JPanel();
	private JRadioButton endTimeRadioButton1 = new JRadioButton();
	private JRadioButton endTimeRadioButton2 = new JRadioButton();
	private JRadioButton endTimeRadioButton3 = new JRadioButton();
	private TitledBorder titledBorder6;
	private ButtonGroup endTimeButtonGroup = new ButtonGroup();
	private VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private VerticalFlowLayout verticalFlowLayout4 = new VerticalFlowLayout();
	private VerticalFlowLayout verticalFlowLayout6 = new VerticalFlowLayout();
	private VerticalFlowLayout verticalFlowLayout7 = new VerticalFlowLayout();
	private VerticalFlowLayout verticalFlowLayout8 = new VerticalFlowLayout();
	private VerticalFlowLayout verticalFlowLayout9 = new VerticalFlowLayout();
	private VerticalFlowLayout verticalFlowLayout10 = new VerticalFlowLayout();
	private FlowLayout flowLayout17 = new FlowLayout();
	private FlowLayout flowLayout18 = new FlowLayout();
	private JLabel jLabel23 = new JLabel();
	private JPanel rigsPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabel5 = new JLabel();
	private JPanel jPanel23 = new JPanel();
	private JCheckBox dxcAutoCheckBox = new JCheckBox();
	private FlowLayout flowLayout26 = new FlowLayout();
	private JPanel jPanel27 = new JPanel();
	private JLabel jLabel16 = new JLabel();
	private FlowLayout flowLayout27 = new FlowLayout();
	private JLabel jLabel26 = new JLabel();
	private JPasswordField telnetPasswordField = new JPasswordField();
	private JPanel jPanel43 = new JPanel();
	private JLabel jLabel27 = new JLabel();
	private JTextField spotHostTextField = new JTextField();
	private FlowLayout flowLayout32 = new FlowLayout();
	private Border border6 = BorderFactory.createEtchedBorder(Color.white,new Color(177, 166, 130));
	/**
	 * Wraps border6, declared on the line above and so already initialized; swapping the two lines
	 * would wrap a null border. The title text is looked up once, when each dialog instance is
	 * constructed, and is not re-read afterwards.
	 */
	private Border border7 = new TitledBorder(border6,Messages.getString("ProfileDialog.26"));
	private JLabel jLabel28 = new JLabel();
	private JPanel backupDirPanel = new JPanel();
	private JPanel homeDirPanel = new JPanel();
	private JTextField homeDirTextField = new JTextField();
	private VerticalFlowLayout verticalFlowLayout11 = new VerticalFlowLayout();
	private JLabel jLabel29 = new JLabel();
	private JButton setHomeDirButton = new JButton();
	private JPanel jPanel45 = new JPanel();
	private JLabel jLabel30 = new JLabel();
	private FlowLayout flowLayout13 = new FlowLayout();
	private JComboBox<String> strengthComboBox = new JComboBox<String>();
	private JPanel backupRatePanel1 = new JPanel();
	private JRadioButton hourlyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton dailyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton weeklyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton h3BackupFrequencyRadioButton = new JRadioButton();
	private JLabel jLabel31 = new JLabel();
	private FlowLayout flowLayout35 = new FlowLayout();
	private JRadioButton manualBackupFrequencyRadioButton = new JRadioButton();
	private ButtonGroup backupFrequencyButtonGroup = new ButtonGroup();
	private JLabel distanceUnitLabel = new JLabel();
	private FlowLayout flowLayout34 = new FlowLayout();
	private JRadioButton milesRadioButton = new JRadioButton();
	private JPanel distancePanel = new JPanel();
	private JRadioButton kmRadioButton = new JRadioButton();
	private JPanel configurationsPanel = new JPanel();
	private JComboBox<String> myItuComboBox = new JComboBox<String>();
	private JLabel callsignLabel = new JLabel();
	private VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	private JLabel jLabel33 = new JLabel();
	private JLabel cqItuLabel = new JLabel();
	private JTextField myPostalTextField = new JTextField();
	private JPanel configPanel = new JPanel();
	private JPanel selectedPanel = new JPanel();
	private GeoPanel geoPanel = new GeoPanel(5);
	private JTextField myCountryTextField = new JTextField();
	private JTextField myRigTextField = new JTextField();
	private JLabel rigLabel = new JLabel();
	private JTextField callsignTextField = new JTextField();
	private JTextField myNameTextField = new JTextField();
	private JLabel jLabel37 = new JLabel();
	private JLabel myNameLabel = new JLabel();
	private JComboBox<String> myIotaComboBox = new JComboBox<String>();
	private JLabel countryNameLabel = new JLabel();
	private JLabel jLabel36 = new JLabel();
	private JLabel jLabel41 = new JLabel();
	private JTextField myCityTextField = new JTextField();
	private JComboBox<String> myCntyComboBox = new JComboBox<String>();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JComboBox<String> myStateComboBox = new JComboBox<String>();
	private JLabel jLabel34 = new JLabel();
	private JTextField myStreetTextField = new JTextField();
	private JPanel selectedConfPanel = new JPanel();
	private JComboBox<String> myCqComboBox = new JComboBox<String>();
	private BorderLayout borderLayout6 = new BorderLayout();
	private TitledBorder titledBorder7;
	private JPanel jPanel3 = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private TitledBorder titledBorder8;
	private JPanel jPanel4 = new JPanel();
	private JButton addButton = new JButton();
	private JButton removeButton = new JButton();
	private JButton saveButton = new JButton();
	private JScrollPane configurationsScrollPane = new JScrollPane();
	private JTable configTable = new JTable();
	private JTextField configTextField = new JTextField();
	private JLabel jLabel17 = new JLabel();
	private JTextField idTextField = new JTextField();
	private JLabel jLabel18 = new JLabel();
	private JTextField myEmailTextField = new JTextField();
	private JLabel jLabel19 = new JLabel();
	private JPanel jPanel24 = new JPanel();
	private JCheckBox assumeSentCheckBox = new JCheckBox();
	private JCheckBox assumeReceivedCheckBox = new JCheckBox();
	private FlowLayout flowLayout3 = new FlowLayout();
	private Border border10;
	private VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
	private Border border11;
	private Border border14;
	private TitledBorder titledBorder10;
	private TitledBorder titledBorder11;
	private JLabel operatorLabel = new JLabel();
	private JTextField operatorTextField = new JTextField();
	private JPanel backupRatePanel2 = new JPanel();
	private JLabel jLabel42 = new JLabel();
	private FlowLayout flowLayout4 = new FlowLayout();
	private JPanel jPanel37 = new JPanel();
	private JPanel callsignPanel = new JPanel();
	private JPanel jPanel39 = new JPanel();
	private JPanel jPanel40 = new JPanel();
	private JPanel jPanel47 = new JPanel();
	private JPanel statePanel = new JPanel();
	private JPanel countyPanel = new JPanel();
	private JPanel countryPanel = new JPanel();
	private JPanel iotaPanel = new JPanel();
	private JPanel rigPanel = new JPanel();
	private VerticalFlowLayout verticalFlowLayout12 = new VerticalFlowLayout();
	private FlowLayout flowLayout5 = new FlowLayout();
	private FlowLayout flowLayout30 = new FlowLayout();
	private FlowLayout flowLayout31 = new FlowLayout();
	private FlowLayout flowLayout33 = new FlowLayout();
	private FlowLayout flowLayout36 = new FlowLayout();
	private FlowLayout flowLayout37 = new FlowLayout();
	private FlowLayout flowLayout38 = new FlowLayout();
	private FlowLayout flowLayout39 = new FlowLayout();
	private FlowLayout flowLayout40 = new FlowLayout();
	private FlowLayout flowLayout41 = new FlowLayout();
	private VerticalFlowLayout verticalFlowLayout13 = new VerticalFlowLayout();
	private JPanel jPanel53 = new JPanel();
	private JLabel jLabel43 = new JLabel();
	private FlowLayout flowLayout42 = new FlowLayout();
	private Border border12 = BorderFactory.createEtchedBorder();
	/**
	 * Same ordering rule as border7: border12 must stay declared above this line.
	 */
	private Border border13 = new TitledBorder(border12,Messages.getString("ProfileDialog.27"));
	private JRadioButton paperSourceRadioButton = new JRadioButton();
	private JRadioButton eqslSourceRadioButton = new JRadioButton();
	private JRadioButton lotwSourceRadioButton = new JRadioButton();
	private JLabel jLabel44 = new JLabel();
	private ButtonGroup sourceButtonGroup = new ButtonGroup();
	private JPanel lotw_Panel = new JPanel();
	private JPanel jPanel55 = new JPanel();
	private JPanel jPanel56 = new JPanel();
	private JLabel jLabel45 = new JLabel();
	private JTextField lotw_UserTextField = new JTextField();
	private JPanel jPanel57 = new JPanel();
	private JLabel jLabel46 = new JLabel();
	private JPasswordField lotw_PasswordField = new JPasswordField();
	private JCheckBox lotw_AutoCheckBox = new JCheckBox();
	private JPanel jPanel59 = new JPanel();
	private JCheckBox lotw_ManualCheckBox = new JCheckBox();
	private JPanel jPanel61 = new JPanel();
	private JLabel tqslPathLabel = new JLabel();
	private JTextField tqslPathTextField = new JTextField();
	private VerticalFlowLayout verticalFlowLayout14 = new VerticalFlowLayout();
	private VerticalFlowLayout verticalFlowLayout15 = new VerticalFlowLayout();
	private FlowLayout flowLayout43 = new FlowLayout();
	private FlowLayout flowLayout44 = new FlowLayout();
	private FlowLayout flowLayout46 = new FlowLayout();
	private FlowLayout flowLayout47 = new FlowLayout();
	private JButton lotwSetPathButton = new JButton();
	private JPanel jPanel2 = new JPanel();
	private JLabel tqslLocationLabel = new JLabel();
	private JTextField tqslLocationsTextField = new JTextField();
	private FlowLayout flowLayout20 = new FlowLayout();
	private JLabel tqslLocaqtionConfigLabel = new JLabel();
	private JComboBox<String> tqslLocationComboBox = new JComboBox<String>();
	private JPanel updateFrequencyPanel = new JPanel();
	private JLabel jLabel13 = new JLabel();
	private FlowLayout flowLayout48 = new FlowLayout();
	private JRadioButton dailyUpdatesRadioButton = new JRadioButton();
	private JRadioButton weeklyUpdatesRadioButton = new JRadioButton();
	private JRadioButton monthlyUpdatesRadioButton = new JRadioButton();
	private JRadioButton manualUpdatesRadioButton = new JRadioButton();
	private ButtonGroup updateFrequencyButtonGroup = new ButtonGroup();
	private Border border15 = BorderFactory.createEtchedBorder();
	/**
	 * Same ordering rule: border15 must stay declared above this line.
	 */
	private Border border16 = new TitledBorder(border15,Messages.getString("ProfileDialog.28"));
	private JCheckBox allStatesCheckBox = new JCheckBox();
	private JPanel jPanel60 = new JPanel();
	private JLabel jLabel12 = new JLabel();
	private FlowLayout flowLayout50 = new FlowLayout();
	private JComboBox<String> ssidComboBox = new JComboBox<String>();
	private JLabel jLabel48 = new JLabel();
	private JLabel jLabel47 = new JLabel();
	private JLabel ssidCallsignLabel = new JLabel();
	private JPanel jPanel62 = new JPanel();
	private JPanel jPanel64 = new JPanel();
	private JButton addSpotButton = new JButton();
	private JButton removeSpotButton = new JButton();
	private JButton saveSpotButton = new JButton();
	private JScrollPane spotsScrollPane = new JScrollPane();
	/**
	 * Receives maxSpotEntries, 200, as its constructor argument while the dialog's fields are
	 * being initialized, before any constructor body runs.
	 */
	private SpotsTableModel spotsTableModel = new SpotsTableModel(maxSpotEntries);
	/**
	 * Built from spotsTableModel in its field initializer, so that field must stay declared above
	 * this one. Instance fields initialize in textual order, and moving this line up would hand
	 * the table a null model.
	 */
	private JTable spotsTable = new JTable(spotsTableModel);
	private BorderLayout borderLayout8 = new BorderLayout();
	private FlowLayout flowLayout51 = new FlowLayout();
	private Border border17 = BorderFactory.createEtchedBorder();
	/**
	 * Same ordering rule: border17 must stay declared above this line.
	 */
	private Border border18 = new TitledBorder(border17, Messages.getString("ProfileDialog.29"));
	private JButton upSpotButton = new JButton();
	private JButton downSpotButton = new JButton();
	private JButton importSpotButton = new JButton();
	private JPanel jPanel63 = new JPanel();
	private JPanel jPanel65 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private Border border19 = BorderFactory.createEtchedBorder();
	/**
	 * Same ordering rule: border19 must stay declared above this line.
	 */
	private Border border20 = new TitledBorder(border19, "xxx");
	private JPanel jPanel66 = new JPanel();
	private FlowLayout flowLayout52 = new FlowLayout();
	private JButton clearHomeDirButton = new JButton();
	private JPanel jPanel68 = new JPanel();
	private FlowLayout flowLayout53 = new FlowLayout();
	private JButton clearBackupDirButton = new JButton();
	private JPanel jPanel67 = new JPanel();
	private JCheckBox entryOnTopCheckBox = new JCheckBox();
	private FlowLayout flowLayout54 = new FlowLayout();
	private JPanel fontPanel = new JPanel();
	private JPanel jPanel70 = new JPanel();
	/**
	 * Default-constructed, so until it is configured its range is 0 to 100 and it starts at 50.
	 */
	private JSlider fontSizeSlider = new JSlider();
	private VerticalFlowLayout verticalFlowLayout16 = new VerticalFlowLayout();
	private JPanel jPanel71 = new JPanel();
	private JLabel jLabel49 = new JLabel();
	private FlowLayout flowLayout55 = new FlowLayout();
	private JPanel jPanel72 = new JPanel();
	private JPanel jPanel73 = new JPanel();
	private JPanel jPanel74 = new JPanel();
	private FlowLayout flowLayout56 = new FlowLayout();
	private FlowLayout flowLayout57 = new FlowLayout();
	private FlowLayout flowLayout58 = new FlowLayout();
	private FlowLayout flowLayout59 = new FlowLayout();
	private JLabel jLabel50 = new JLabel();
	private JLabel jLabel51 = new JLabel();
	private JLabel jLabel52 = new JLabel();
	private JLabel jLabel53 = new JLabel();
	private JComboBox<String> menuFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> dialogFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> monoFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> textAreaFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> menuFontSizeComboBox = new JComboBox<String>();
	private JComboBox<String> dialogFontSizeComboBox = new JComboBox<String>();
	private JComboBox<String> monoFontSizeComboBox = new JComboBox<String>();
	private JComboBox<String> textAreaFontSizeComboBox = new JComboBox<String>();
	private JPanel jPanel75 = new JPanel();
	private VerticalFlowLayout verticalFlowLayout17 = new VerticalFlowLayout();
	private JButton fontClearButton1 = new JButton();
	private JButton fontClearButton2 = new JButton();
	private JButton fontClearButton3 = new JButton();
	private JButton fontClearButton4 = new JButton();
	private JPanel miscFilesDirPanel = new JPanel();
	private JLabel jLabel54 = new JLabel();
	private JTextField miscFilesDirTextField = new JTextField();
	private JPanel jPanel76 = new JPanel();
	private JButton setmiscFilesDirButton = new JButton();
	private JButton clearmiscFilesDirButton = new JButton();
	private BorderLayout borderLayout10 = new BorderLayout();
	private FlowLayout flowLayout60 = new FlowLayout();
	/**
	 * A toggle button keeps its pressed state between clicks; that state is read through
	 * isSelected.
	 */
	private JToggleButton dtrSetButton = new JToggleButton();
	private JTextField eQslTextField2 = new JTextField();
	private JPasswordField eQslPasswordField2 = new JPasswordField();
	private JTextField eQslTextField3 = new JTextField();
	private JPasswordField eQslPasswordField3 = new JPasswordField();
	private JLabel jLabel62 = new JLabel();
	private JLabel jLabel63 = new JLabel();
	private JLabel jLabel64 = new JLabel();
	private JLabel jLabel65 = new JLabel();
	private JPanel jPanel34 = new JPanel();
	private JLabel jLabel66 = new JLabel();
	private JRadioButton eQSL_IdButton1 = new JRadioButton();
	private JRadioButton eQSL_IdButton2 = new JRadioButton();
	private JRadioButton eQSL_IdButton3 = new JRadioButton();
	private FlowLayout flowLayout65 = new FlowLayout();
	private JLabel jLabel67 = new JLabel();
	private JLabel jLabel68 = new JLabel();

}
