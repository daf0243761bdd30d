/*
 * Edits the program's settings, most of them static fields of Profile, through a tabbed dialog:
 * general options, station configurations, lookup and online-logbook options, cluster spot
 * servers, eQSL, LoTW, user-defined column names, entry options and visual settings. The
 * constructor runs jbInit to build and wire the widgets, then myInit fills the lists and loads the
 * current values through updateWithProfileValues and displaySelectedEntry. Per-station fields
 * belong to row currentConfig of the shared Profile.configTableModel. Focus-lost handlers compare
 * each field with that row and set isChangedEntry, while spot edits set isClustersChanged. OK
 * writes everything back, disposes the dialog and calls Profile.save; Cancel first offers to keep
 * pending changes.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.galvono.common.FileDialogue;
import org.galvono.common.Tokenizer;
import org.galvono.common.VerticalFlowLayout;

/** Dialog panel to insert profile informations
 * 
 */
public class ProfileDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Row capacity given to the SpotsTableModel built further down for the cluster list.
	 * addSpotButton_actionPerformed treats a negative index from the model's addRow as a failure
	 * and shows an error instead of selecting a row.
	 */
	final static int maxSpotEntries			= 200;

	/**
	 * Chooser dialogs for the backup folder, home folder and TQSL program on systems other than
	 * macOS. A new one is created each time its button is pressed. It is kept in a field so that
	 * the chooser's action listener, which runs later, can read the selection and dispose the
	 * dialog.
	 */
	private FileDialogue backupPathDlg    = null;
	private FileDialogue homePathDlg      = null;
	private FileDialogue tqslPathDlg      = null;

	/**
	 * Static, so the family names are fetched from the GraphicsEnvironment only once per run.
	 * initFonts queries it while the array is still null, and every later dialog reuses the same
	 * list for its four font-name combos.
	 */
	private static String[] fontNames = null;							// Holds the names of the available fonts
	/**
	 * Point sizes offered by the four font-size combos. initFonts puts an empty entry before them,
	 * and checkFonts parses the chosen text back to an int, so the empty entry reads as size 0.
	 */
	private static String[] fontSizes = {"8", "9", "10", "11", "12", "13", "14"};

    /**
     * Set by the constructor from MainLogFrame.profile before jbInit runs, because jbInit reads
     * its oStream and myInit calls reInit on it. Most other settings are read and written through
     * static Profile members instead.
     */
    static Profile         profile         = null;
	/**
	 * Every per-station read and write in this dialog indexes Profile.configTableModel with this
	 * row. It therefore has to follow the table selection through mouse clicks, arrow keys, add
	 * and remove; a stale value would compare or store fields against a different configuration.
	 */
	private int     	   currentConfig   = 0;                 		// Holds the index of the currently selected configuration
	/**
	 * Raised by the focus-lost and action handlers when a field differs from the stored row, and
	 * cancelButton_actionPerformed offers to save while it is set. displaySelectedEntry saves and
	 * restores it around its own state selection, so that loading a row does not count as an edit.
	 */
	private boolean		   isChangedEntry  = false;                    	// When set marks that the currently edited configuration has been changed
	/**
	 * DXCC index of the callsign's country, as last worked out by setStates,
	 * callsignTextField_focusLost or saveCurrentConfigEntry. The state handlers use it to choose
	 * between the county model (codes 291, 6 and 110) and a per-country subdivision XML file.
	 */
	private int            countryCode     = 0;                         // Current DXCC country code
    /**
     * Set in callsignTextField_focusLost when the typed call differs from Profile.myCallsign.
     * While it is set, that handler reloads the country, zones, states and IOTA lists and then
     * clears it; setStates clears it as well.
     */
    private boolean        isCallsignChanged = false;                   // When set marks that the callsign has changed
    /**
     * Raised by every spot-table edit: add, remove, move, import and changes to the server fields.
     * OK saves the spot file first when it is set, Cancel asks about it, and
     * saveSpotButton_actionPerformed clears it after writing.
     */
    private boolean        isClustersChanged = false;                   // When set marks that the cluster servers have changed
	
	/**
	 * Shared holder of the font preferences. initFonts loads the combos and the slider from it,
	 * checkFonts compares the selections with it and, when asked, writes them into it, and
	 * saveFonts persists them after OK or a confirmed Cancel.
	 */
	static private FontHandler fh			= new FontHandler();

	/**
	 * Three slots shared across all instances: the radio dialog's panels, each null until that
	 * dialog has been opened.
	 */
	static RadioPanel[] radioPanels			= RadiosDialog.radioPanels;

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
	 * Cluster list model sized by maxSpotEntries. Its columns 0 to 3 hold host name, address, port
	 * and password, the order that displaySelectedSpotEntry, the table listeners and the
	 * focus-lost handlers rely on.
	 */
	private SpotsTableModel spotsTableModel = new SpotsTableModel(maxSpotEntries);
	private JTable spotsTable = new JTable(spotsTableModel);
	private BorderLayout borderLayout8 = new BorderLayout();
	private FlowLayout flowLayout51 = new FlowLayout();
	private Border border17 = BorderFactory.createEtchedBorder();
	private Border border18 = new TitledBorder(border17, Messages.getString("ProfileDialog.29"));
	private JButton upSpotButton = new JButton();
	private JButton downSpotButton = new JButton();
	private JButton importSpotButton = new JButton();
	private JPanel jPanel63 = new JPanel();
	private JPanel jPanel65 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private Border border19 = BorderFactory.createEtchedBorder();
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

	private ButtonGroup eqslIdButtonGroup = new ButtonGroup();
	private ButtonGroup lotwIdButtonGroup = new ButtonGroup();

	private JLabel jLabel69 = new JLabel();
	private JComboBox<String> eQSL_IdComboBox = new JComboBox<String>();

	private final JCheckBox qrzAutoNameCheckBox = new JCheckBox();

	private final JCheckBox qrzAutoQthCheckBox = new JCheckBox();
	private final JCheckBox qrzAutoAddressCheckBox = new JCheckBox();
	private final JCheckBox qrzAutoPosCheckBox = new JCheckBox();
	private final JLabel qrzAutoLabel = new JLabel();
	private final JCheckBox qrzAutoGridCheckBox = new JCheckBox();
	private TitledBorder titledBorder12 = new TitledBorder("");
	private FlowLayout flowLayout66 = new FlowLayout();
	private JLabel qrzManLabel = new JLabel();
	private JPanel qrzAutoPanel = new JPanel();
	private JPanel qrzManPanel = new JPanel();
	private JCheckBox qrzManNameCheckBox = new JCheckBox();
	private JCheckBox qrzManQthCheckBox = new JCheckBox();
	private JCheckBox qrzManAddressCheckBox = new JCheckBox();
	private JCheckBox qrzManPosCheckBox = new JCheckBox();
	private JCheckBox qrzManGridCheckBox = new JCheckBox();
	private FlowLayout flowLayout67 = new FlowLayout();
	private FlowLayout flowLayout68 = new FlowLayout();
	private JPanel jPanel46 = new JPanel();
	private FlowLayout flowLayout69 = new FlowLayout();
	private TitledBorder titledBorder13 = new TitledBorder("");
	private final JPanel titlePanel = new JPanel();
	private final JCheckBox showFilenameInCheckBox = new JCheckBox();
	private FlowLayout flowLayout70 = new FlowLayout();
	private final JCheckBox licensedCheckBox = new JCheckBox();
	private final JLabel ownerLabel = new JLabel();
	private final JTextField ownerTextField = new JTextField();
	private JCheckBox spotLogAutoCheckBox = new JCheckBox();
	private final JPanel qrzLoginPanel = new JPanel();
	private final JLabel qrzCallsignLabel = new JLabel();
	private final JTextField qrzCallsignTextField = new JTextField();
	private final JLabel qrzPasswordLabel = new JLabel();
	private final JPasswordField qrzPasswordField = new JPasswordField();
	private final JLabel hamQTH_CallsignLabel = new JLabel();
	private final JTextField hamQTH_CallsignTextField = new JTextField();
	private final JLabel hamQTH_PasswordLabel = new JLabel();
	private final JPasswordField hamQTH_PasswordField = new JPasswordField();
	private final JTextField lotw_UserTextField2 = new JTextField();
	private final JLabel label = new JLabel();
	private final JLabel label_2 = new JLabel();
	private final JTextField lotw_UserTextField3 = new JTextField();
	private final JLabel label_3 = new JLabel();
	private final JPasswordField lotw_PasswordField2 = new JPasswordField();
	private final JLabel label_4 = new JLabel();
	private final JPasswordField lotw_PasswordField3 = new JPasswordField();
	private final JPanel panel_1 = new JPanel();
	private final JLabel lotwActiveIdLabel = new JLabel();
	private final JRadioButton LoTW_IdButton1 = new JRadioButton();
	private final JRadioButton LoTW_IdButton2 = new JRadioButton();
	private final JRadioButton LoTW_IdButton3 = new JRadioButton();
	private FlowLayout flowLayout_1 = new FlowLayout();
	private final JLabel label_5 = new JLabel();
	private final JLabel label_6 = new JLabel();
	private final JPanel panel_3 = new JPanel();
	private final JLabel usacaLabel = new JLabel();
	private final JLabel vuccGridsLabel = new JLabel();
	private final JTextField myVuccTextField = new JTextField();
	private final JPanel panel_4 = new JPanel();
	private final JTextField myUsacaTextField = new JTextField();
	private final JLabel fistsLabel = new JLabel();
	private final JTextField myFistsTextField = new JTextField();
	private final JLabel sotaRefLabel = new JLabel("SOTA Ref.");
	private final JTextField sotaTextField = new JTextField();
	private final JPanel panel_5 = new JPanel();
	private final JPanel panel_6 = new JPanel();
	private final JPanel userDefPanel = new JPanel();
	private final JLabel lblUserDefinedColumn_1 = new JLabel("User Defined column 1");
	private final JPanel panel_7 = new JPanel();
	private final JLabel lblUserDefinedColumn_2 = new JLabel("User Defined column 2");
	private final JTextField userDefSet1_TextField2 = new JTextField();
	private final JTextField userDefSet2_TextField2 = new JTextField();
	private final JTextField userDefSet1_TextField1 = new JTextField();
	private final JTextField userDefSet2_TextField1 = new JTextField();
	private final JPanel panel_8 = new JPanel();
	private final JLabel lblUserDefinedColumn_3 = new JLabel("User Defined column 3");
	private final JTextField userDefSet1_TextField3 = new JTextField();
	private final JTextField userDefSet2_TextField3 = new JTextField();
	private final JPanel panel_9 = new JPanel();
	private final JLabel lblUserDefinedColumn_4 = new JLabel("User Defined column 4");
	private final JTextField userDefSet1_TextField4 = new JTextField();
	private final JTextField userDefSet2_TextField4 = new JTextField();
	private final JPanel panel_10 = new JPanel();
	private final JLabel lblUserDefinedColumn_5 = new JLabel("User Defined column 5");
	private final JTextField userDefSet1_TextField5 = new JTextField();
	private final JTextField userDefSet2_TextField5 = new JTextField();
	private final JPanel panel_11 = new JPanel();
	private final JLabel lblUserDefinedColumn_6 = new JLabel("User Defined column 6");
	private final JTextField userDefSet1_TextField6 = new JTextField();
	private final JTextField userDefSet2_TextField6 = new JTextField();
	private final JPanel panel_12 = new JPanel();
	private final JLabel lblUserDefinedColumn_7 = new JLabel("User Defined column 7");
	private final JTextField userDefSet1_TextField7 = new JTextField();
	private final JTextField userDefSet2_TextField7 = new JTextField();
	private final JPanel panel_13 = new JPanel();
	private final JLabel lblUserDefinedColumn_8 = new JLabel("User Defined column 8");
	private final JTextField userDefSet1_TextField8 = new JTextField();
	private final JTextField userDefSet2_TextField8 = new JTextField();
	private final JPanel panel_14 = new JPanel();
	private final JLabel activeSetabel = new JLabel("Select active set");
	private final JRadioButton set1RadioButton = new JRadioButton("Set #1");
	private final JRadioButton set2RadioButton = new JRadioButton(Messages.getString("ProfileDialog.rdbtnNewRadioButton_1.text"));
	private ButtonGroup setUserDefButtonGroup = new ButtonGroup();
	private final JCheckBox addAutoUdefCheckBox = new JCheckBox(Messages.getString("ProfileDialog.chckbxAddautocheckbox.text"));
	private final JPanel panel_15 = new JPanel();
	private final JLabel sigLabel = new JLabel("SIG");
	private JTextField sigTextField = new JTextField();
	private JTextField sigInfoTextfield = new JTextField();
	private final JLabel siginfoLabel = new JLabel("SIG Info");
	private final JTextField fistsCcTextfield = new JTextField();
	private final JLabel additionalClustersLabel = new JLabel(Messages.getString("ProfileDialog.lblNewLabel_2.text"));
	private final JPanel preferredLookupPanel = new JPanel();
	private final JLabel preferredLookupLabel = new JLabel(Messages.getString("ProfileDialog.preferredLookupLabel.text"));
	private final JComboBox<String> wsjtxPreferredComboBox = new JComboBox<String>();
	private final JPanel panel_17 = new JPanel();
	private final JLabel qsModeLabel = new JLabel("Mode");
	private final JComboBox<Object> mode1ComboBox = new JComboBox<Object>();
	private final JComboBox<Object> mode2ComboBox = new JComboBox<Object>();
	private final JComboBox<Object> mode3ComboBox = new JComboBox<Object>();
	private final JComboBox<Object> mode4ComboBox = new JComboBox<Object>();
	private final JComboBox<Object> digModeComboBox = new JComboBox<Object>();
	private final JLabel eQslNicknameLabel = new JLabel("eQsl Nickname");
	private final JComboBox<String> nicknameComboBox = new JComboBox<String>();
	private final JPanel panel_18 = new JPanel();
	private final JLabel nicknamesLabel = new JLabel("Nicknames");
	private final JTextField nicknamesTextField = new JTextField();
	private final JPanel pktPanel = new JPanel();
	private final JLabel pktModeLabel = new JLabel("Mode");
	private final JPanel lotwDatePanel = new JPanel();
	private final JLabel lotwDateLimitLabel = new JLabel();
	private final JPanel jPanel69 = new JPanel();
	private final JPanel logbooksPanel = new JPanel();
	private final JLabel qrzLogbookKeyLabel = new JLabel("QRZ Logbook API Key");
	private final JPasswordField qrzLogKeyTextField = new JPasswordField();
	private final JCheckBox qrzLogAutoCheckBox = new JCheckBox("Auto");
	/**
	 * Raw JComboBox whose string choices are set in jbInit. The selected text is passed unchanged
	 * to Profile.setLotwDateLimit, so a stored value must equal one of those strings for the
	 * preselection in jbInit to find it.
	 */
	private final JComboBox dateLimitComboBox = new JComboBox<String>();
	private final JCheckBox keepGridCheckBox = new JCheckBox("Keep non-zero Grid");
	private final JCheckBox confirmSaveCheckBox = new JCheckBox("Confirm File Save");
	private final JPanel trackerPanel = new JPanel();
	private final JCheckBox trackerVisibleCheckBox = new JCheckBox("Open at start-up");
	private final JCheckBox trackerSoundCheckBox = new JCheckBox("Tracker sound alerts");
	private final JCheckBox trackerCheckBox = new JCheckBox("Enable Tracker");
	private final JButton qrzTestButton = new JButton("Test");
	private final JButton hamqthTestButton = new JButton("Test");
	private final JTable table = new JTable();
	private final JLabel digiContestModeSpacerLabel = new JLabel();
	/**
	 * Added to the tracker panel only when Profile.myCallsign equals the exact text tested in
	 * jbInit. Its state is still loaded and saved whatever the callsign.
	 */
	private final JCheckBox digiContestModeCheckBox = new JCheckBox("");
	/**
	 * Its action listener rewrites Profile.freqFormat as soon as a choice is made, not only when
	 * OK is pressed.
	 */
	private final JComboBox<String> freqDecimalsComboBox = new JComboBox<String>();
	private final JLabel freqLengthLabel = new JLabel("Freq decimals");
	private final JLabel hrdLogbookKeyLabel = new JLabel("HRDLog Key");
	private final JPasswordField hrdLogKeyTextField = new JPasswordField();
	private final JCheckBox hrdLogAutoCheckBox = new JCheckBox("Auto");
	private final JLabel clubLogbookKeyLabel = new JLabel("Cl.Log e-mail & Appl. Passw.");
	private final JTextField clubLogEmailTextField = new JTextField();
	private final JCheckBox clubLogAutoCheckBox = new JCheckBox("Auto");
	private final JPasswordField clubLogPasswordField = new JPasswordField();
	private final JPanel themesPanel = new JPanel();
	private final JPanel jPanel71_1 = new JPanel();
	private final JLabel lightThemeLabel = new JLabel();
	private final JComboBox<String> lightThemeComboBox = new JComboBox<String>();
	private final JPanel jPanel71_2 = new JPanel();
	private final JLabel darkThemeLabel = new JLabel();
	private final JComboBox<String> darkThemeComboBox = new JComboBox<String>();
	private final JCheckBox themeSwitchingCheckBox = new JCheckBox("Use theme switching");
	private final JCheckBox followSystemCheckBox = new JCheckBox("Title bar follows system theme (applies after starting jLog)");
	private final JLabel qrzLogApiLabel = new JLabel("QRZLog API");
	private final JTextField qrzApiKeyTextField = new JTextField();
	private final JCheckBox qrzLogPopUpCheckBox = new JCheckBox("Pop-up");
	private final JCheckBox hrdLogPopUpCheckBox = new JCheckBox("Pop-up");
	private final JCheckBox clubLogPopUpCheckBox = new JCheckBox("Pop-up");
	private final JCheckBox autoFileSaveCheckBox = new JCheckBox("Auto save new file");
	private final JPanel appSizePanel = new JPanel();
	/**
	 * Mirrors whether a marker file exists under JLog.savePath. myInit ticks it when the file
	 * exists, and its action handler creates or deletes the file at once.
	 */
	private final JCheckBox appSizeCheckBox = new JCheckBox("Double size");
	private final JLabel appSizeWarningLabel = new JLabel("Note: Close the Profile and restart jLog after changes");
	private final JLabel dummySizeLabel = new JLabel("");


	/** Dialog panel constructor
	 * @param frame The owner frame of the dialog
	 * @param title The dialog title
	 * @param modal Whether the dialog is modal
	 */
	public ProfileDialog(Frame frame, String title, boolean modal) {
		// The JDialog is built with the given owner, title and modality before anything else
		// happens.
		super(frame, title, modal);
		try {
			// Must come before jbInit: the DTR query in jbInit and the reInit call in myInit both
			// go through this reference.
			profile = MainLogFrame.profile;

			// jbInit builds everything and ends by calling myInit; pack then sizes the dialog from
			// the preferred sizes set there. An exception from either is printed, and the
			// constructor still returns with whatever had been built by then.
			jbInit();
			pack();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Dialog panel constructor
	 *
	 */
	public ProfileDialog() {
		// Convenience constructor with no owner, an empty title and no modality.
		this(null, "", false);
	}


	// Builds the dialog's components, layouts and listeners.
	private void jbInit() throws Exception {
		
		// Widget properties are set first, then containers are assembled and tabs added. myInit is
		// called last, once every component exists, so its data loading can rely on all combos and
		// fields being present.
		nicknamesTextField.setToolTipText(Messages.getString("ProfileDialog.nicknamesTextField.toolTipText")); //$NON-NLS-1$
		nicknamesTextField.setPreferredSize(new Dimension(430, 26));
		// Titled borders whose captions come from the message bundle are created here. Where a
		// field already had a border in its declaration, the one assigned here replaces it.
		titledBorder13 = new javax.swing.border.TitledBorder(Messages.getString("ProfileDialog.36")); //$NON-NLS-1$
		titledBorder12 = new javax.swing.border.TitledBorder(Messages.getString("ProfileDialog.37")); //$NON-NLS-1$
		MainLogFrame.class.getResource("images/active.gif");
		border20 = new javax.swing.border.TitledBorder(Messages.getString("ProfileDialog.41")); //$NON-NLS-1$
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
		// OK and Cancel are the only ways the dialog commits or discards. Both also record the
		// dialog's location and size with ScreenManager before anything else.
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

		// A JPanel's default layout manager is a FlowLayout, so this cast holds for jPanel1. The
		// same holds for panel_3, panel_4 and the other panels whose layout is cast the same way
		// further down.
		FlowLayout flowLayout_4 = (FlowLayout) jPanel1.getLayout();
		flowLayout_4.setVgap(3);

		jPanel1.setPreferredSize(new Dimension(10, 35));
		setBackupDirButton.setFont(Util.smallerFont);
		setBackupDirButton.setPreferredSize(new Dimension(65, 27));
		setBackupDirButton.setText(Messages.getString("ProfileDialog.58")); //$NON-NLS-1$
		// The backup, home and TQSL path buttons open a directory or file chooser. The chosen path
		// goes straight into Profile or JLog and into the read-only text field beside the button,
		// before OK is pressed.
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
		// Each date-format button sets Profile.dateFormatChanged on a user click, and OK then
		// converts the dates of both log tables. Programmatic setSelected calls fire no
		// ActionEvents, so loading the current format in myInit does not set the flag.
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
		versionPanel.setName(Messages.getString("ProfileDialog.299"));
		versionPanel.setLayout(verticalFlowLayout9);
		jLabel14.setPreferredSize(new Dimension(90, 15));
		jLabel14.setText(Messages.getString("ProfileDialog.96")); //$NON-NLS-1$
		addressTextField.setPreferredSize(new Dimension(300, 27));
		addressTextField.setToolTipText(Messages.getString("ProfileDialog.97")); //$NON-NLS-1$
		// Leaving the address field copies its trimmed text into column 1 of the selected spot row
		// and marks the cluster list as changed.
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
		// This listener's target method is named for a combo box but serves this text field; it
		// writes column 2 of the selected spot row.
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
		// Password edits are written into column 3 of the selected spot row.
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
		// The host field has two listeners. Focus loss stores the text in column 0 of the selected
		// spot row, while Enter looks the name up in Profile.clusterTable and fills address and
		// port from the match.
		spotHostTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				spotHostTextField_focusLost(e);
			}
		});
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
		// Kilometres is the initial unit; updateWithProfileValues selects miles instead when the
		// stored unit matches the miles key.
		kmRadioButton.setSelected(true);
		kmRadioButton.setText("km");
		// Not editable, so only the empty entry, the zone numbers 1 to 90, or a zone range
		// appended by the loading code can be chosen.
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
		// Read-only: the country is derived from the callsign by setStates,
		// callsignTextField_focusLost and okButton_actionPerformed, and is never typed.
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
		// The county and state combos are editable, so a name not in the list can be typed. Their
		// action listeners fire on typed entries, on user selections and on programmatic selection
		// changes alike.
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
		// The state combo's listener rebuilds the county list. Every change to its selection,
		// including those made while a row is loaded, therefore refills myCntyComboBox.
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
		// Add, Remove and Save act on the configuration table. Add and Save both end in
		// saveCurrentConfigEntry, which copies the form into row currentConfig.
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
		jTabbedPane1.setPreferredSize(new Dimension(655, 0));
		// An index of -1 means no tab is selected. The tabs are added later, and JTabbedPane
		// selects the first one as soon as it is added.
		jTabbedPane1.setSelectedIndex(-1); 
		configTable.setCellSelectionEnabled(false);
		configTable.setColumnSelectionAllowed(false);
		configTable.setRowSelectionAllowed(true);
		// The keyboard and mouse listeners keep currentConfig and the form in step with the
		// selected configuration row.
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
		// The table shows the model held statically by Profile, so adding or deleting rows here
		// changes the shared configuration list at once, before OK.
		configTable.setModel(Profile.configTableModel);
		verticalFlowLayout2.setHgap(0);
		verticalFlowLayout2.setVgap(0);
		idTextField.setMinimumSize(new Dimension(40, 20));
		idTextField.setPreferredSize(new Dimension(50, 27));
		idTextField.setToolTipText(Messages.getString("ProfileDialog.160")); //$NON-NLS-1$
		// Enter in the ID field only flags a change. The upper-casing happens in the field's
		// focus-lost handler, which is added near the end of jbInit.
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
		// Seventeen visible rows fit the whole SSID list, the empty entry plus 0 to 15, without
		// scrolling.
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
		// The spot table listeners copy the selected row into the server fields, the opposite
		// direction to the focus-lost handlers, which copy field text into the row.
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
		// Size-modifier slider from -3 to 2 in steps of 1, snapping to ticks. initFonts sets it
		// from the stored modifier, and checkFonts resets it to 0 whenever a custom font name is
		// chosen.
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
		// The DTR toggle starts from the radio output stream's state. An ordinary Exception is
		// ignored. A NoClassDefFoundError or NoSuchMethodError, for instance when the serial
		// support classes are absent or do not match, is reported only when Profile.isRadioPresent
		// says a radio is configured.
		try {
			dtrSetButton.setSelected(profile.oStream.getDTR());
		} catch (Exception e1) {}
		catch(NoClassDefFoundError ex) {
			if(Profile.isRadioPresent) {
				JOptionPane.showMessageDialog(this,
						Messages.getString("ProfileDialog.245"), Messages.getString("ProfileDialog.246"), JOptionPane.ERROR_MESSAGE);
			}
		}
		catch(NoSuchMethodError ex0) {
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
		// The first eQSL identity is preselected until myInit and updateWithProfileValues select
		// the stored one.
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
		
		// From here on, the widgets configured above are placed into their panels, and the panels
		// go into tabs further down.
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
		jPanel28.add(jPanel31, null);
		jPanel31.add(eQSL_AutoCheckBox, null);
		jPanel28.add(jPanel35, null);
		jPanel35.add(eQSL_ManualCheckBox, null);

		// panel1 is added without a constraint, so it fills the CENTER of the dialog's
		// BorderLayout content pane; the thin jPanel63 strip added later takes NORTH.
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		panel1.add(jPanel5, BorderLayout.WEST);
		panel1.add(jPanel6, BorderLayout.EAST);
		panel1.add(jPanel7, BorderLayout.NORTH);
		jPanel7.setPreferredSize(new Dimension(0, 3));
		// The tabbed pane fills the middle of panel1, between three spacer panels and the
		// OK/Cancel row at the bottom.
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
		miscPanel.add(jPanel8, null);
		miscPanel.add(sequencePanel, null);
		
		freqLengthLabel.setToolTipText("Main window 'Freq' column decimals");
		sequencePanel.add(freqLengthLabel);
		// The listener is attached before the model is set and stays live. Any selection,
		// including the one made while loading in myInit, therefore writes Profile.freqFormat.
		freqDecimalsComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				freqDecimalsComboBox_actionPerformed(e);
			}
		});
		// Three to six decimals. freqDecimalsComboBox_actionPerformed maps each choice to a format
		// string such as %.04f.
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
		// The theme choices live on the Visual tab, together with the application-size option and
		// the font settings.
		themesPanel.setPreferredSize(new Dimension(640, 150));
		themesPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Preferred Themes", TitledBorder.LEADING, TitledBorder.TOP, null));
		fontPanel.add(themesPanel);
		FlowLayout fl_themesPanel = new FlowLayout();
		fl_themesPanel.setVgap(2);
		fl_themesPanel.setAlignment(FlowLayout.LEFT);
		themesPanel.setLayout(fl_themesPanel);

		themesPanel.add(themeSwitchingCheckBox);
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

		FlowLayout fl_appSizePanel = (FlowLayout) appSizePanel.getLayout();
		fl_appSizePanel.setAlignment(FlowLayout.LEADING);
		appSizePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "jLog application size (Linux only)", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		fontPanel.add(appSizePanel);
		// The double-size option acts on a marker file at once rather than waiting for OK; the
		// label beside it tells the user that a restart is needed.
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
		// Thin spacer above panel1 in the NORTH region of the content pane.
		getContentPane().add(jPanel63, BorderLayout.NORTH);
		lotw_Panel.add(jPanel55);
		lotw_Panel.add(jPanel61);
		lotw_Panel.add(jPanel2);
		jPanel2.add(tqslLocationLabel);
		jPanel2.add(tqslLocationsTextField);	
		jPanel61.add(tqslPathLabel);
		jPanel61.add(tqslPathTextField);			
		jPanel61.add(lotwSetPathButton);
		// The LoTW panel has rows for three user names and three passwords, then the
		// active-identity buttons, then the auto and manual upload options.
		jPanel55.add(jPanel56);
			jPanel55.add(jPanel57);
				jPanel55.add(panel_1);
				jPanel55.add(jPanel69);
					FlowLayout fl_jPanel69 = new FlowLayout();
					fl_jPanel69.setAlignment(FlowLayout.LEFT);
					jPanel69.setLayout(fl_jPanel69);
					// These calls replace the text and tooltip given to lotw_AutoCheckBox earlier
					// in jbInit; the last value set is the one shown.
					lotw_AutoCheckBox.setToolTipText(Messages.getString("ProfileDialog.lotw_AutoCheckBox.toolTipText"));
					lotw_AutoCheckBox.setText(Messages.getString("ProfileDialog.lotw_ManualCheckBox_1.text"));
					lotw_AutoCheckBox.setPreferredSize(new Dimension(360, 25));
					jPanel69.add(lotw_AutoCheckBox);
				jPanel55.add(jPanel59);
					jPanel59.add(lotw_ManualCheckBox);
				jPanel57.add(jLabel46);
				jPanel57.add(lotw_PasswordField);
				jPanel57.add(label_3);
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

		// Configurations tab: the table with Add, Remove and Save at the top, then the selected
		// entry's fields and the position panel below.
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
		// The focus-lost handlers on these combos ignore index 0, the empty entry, so clearing a
		// selection does not by itself count as a change.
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
			// The all-states option widens the state list beyond the states for the callsign's
			// call area or prefix.
			statePanel.add(allStatesCheckBox);
		statePanel.add(jLabel19, null);
		statePanel.add(myEmailTextField, null);
		selectedConfPanel.add(countyPanel, null);
		countyPanel.add(jLabel37, null);
			countyPanel.add(myCntyComboBox, null);
		qrzLogApiLabel.setToolTipText("QRZLog API Key");
		countyPanel.add(qrzLogApiLabel);
		// Per-configuration QRZ logbook API key, stored in additional column 31 of the
		// configuration row.
		countyPanel.add(qrzApiKeyTextField);
		selectedConfPanel.add(iotaPanel, null);
		iotaPanel.add(jLabel41, null);
		iotaPanel.add(myIotaComboBox, null);
		iotaPanel.add(jLabel69, null);
		iotaPanel.add(eQSL_IdComboBox, null);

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
		// Cleared with null, which a JTextComponent treats as empty text.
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

		// Position and grid panel below the entry fields. The loading and saving code reads and
		// writes its latitude, longitude and grid widgets directly.
		selectedPanel.add(geoPanel, null);
		// The Folders panel rows are the home folder, the backup folder and two rows of
		// backup-frequency choices.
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
		pathsPanel.add(backupDirPanel);
		pathsPanel.add(backupRatePanel1);
		pathsPanel.add(backupRatePanel2, null);

		// Tab indices are fixed by the order of these add calls, and setEnabledAt further down
		// addresses a tab by its index.
		jTabbedPane1.add(miscPanel,Messages.getString("ProfileDialog.292"));
		jTabbedPane1.add(configurationsPanel,Messages.getString("ProfileDialog.293"));
	
		flowLayout10.setAlignment(FlowLayout.LEFT);
		operatorRadioButton.setText(Messages.getString("ProfileDialog.61")); //$NON-NLS-1$
		// The operator and location buttons start disabled and are not in a ButtonGroup. Their
		// item listeners keep them mutually exclusive by unticking the other one.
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
		// QSL source choice of paper, eQSL or LoTW; myInit groups the buttons and selects the
		// stored source.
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
		// GroupLayout puts the label and both power fields on one row. In the vertical group the
		// label is dropped 10 pixels and the fields 5, so their text lines up.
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
		// Login rows for the QRZ and HamQTH lookups. Each has a Test button that tries the
		// credentials typed in the fields, not the stored ones.
		qrzAutoManPanel.add(qrzLoginPanel);
		FlowLayout fl_qrzLoginPanel = new FlowLayout();
		fl_qrzLoginPanel.setAlignment(FlowLayout.LEFT);
		qrzLoginPanel.setLayout(fl_qrzLoginPanel);
		qrzLoginPanel.setPreferredSize(new Dimension(620, 35));
		qrzLoginPanel.add(qrzCallsignLabel);
		qrzCallsignLabel.setPreferredSize(new Dimension(150, 17));
		qrzCallsignLabel.setText("QRZ Call or User");
		qrzLoginPanel.add(qrzCallsignTextField);
		// Named inner listener classes; each one compares its field with the stored Profile value
		// and flags a change when they differ.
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
		// Preferred lookup order. The choices are added in myInit, and the selection is stored as
		// plain text in Profile.wsjtxPreferredLookup.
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
		// A five-column grid of label, key or e-mail, Club Log password, Auto and Pop-up. The
		// columns are 205, 125, 205, 30 and 35 pixels wide, and the first three share any extra
		// width equally.
		GridBagLayout gbl_logbooksPanel = new GridBagLayout();
		gbl_logbooksPanel.columnWidths = new int[]{205, 125, 205, 30, 35};
		gbl_logbooksPanel.rowHeights = new int[]{20, 20, 20};
		gbl_logbooksPanel.columnWeights = new double[]{1.0, 1.0, 1.0, 0.0, 0.0};
		gbl_logbooksPanel.rowWeights = new double[]{0.0, 0.0, 0.0};
		logbooksPanel.setLayout(gbl_logbooksPanel);
		GridBagConstraints gbc_qrzLogbookKeyLabel = new GridBagConstraints();
		gbc_qrzLogbookKeyLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_qrzLogbookKeyLabel.insets = new Insets(0, 2, 5, 5);
		gbc_qrzLogbookKeyLabel.gridx = 0;
		gbc_qrzLogbookKeyLabel.gridy = 0;
		logbooksPanel.add(qrzLogbookKeyLabel, gbc_qrzLogbookKeyLabel);
		qrzLogbookKeyLabel.setToolTipText("Provided by QRZ under Logbook Settings");
		qrzLogbookKeyLabel.setPreferredSize(new Dimension(165, 16));
		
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
		// The Club Log credentials are filled here and again in myInit from the same Profile
		// fields.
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

		// JTabbedPane removes a component's existing tab before inserting it again. The second
		// spots and eQSL calls below therefore move those two tabs back to the end, and the order
		// still ends as favourites, spots, eQSL, with LoTW next.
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
		// Seven activity windows are offered. setSelectedItem finds the stored value only when it
		// equals one of these strings exactly; otherwise the first entry stays selected.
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
		// Each of the sixteen column-name fields passes typed keys to checkKeyTyped, which blocks
		// characters that would break the comma-joined string built in okButton_actionPerformed.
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
		// Index 6 is the tab just added for the column names; the order so far is general,
		// configurations, favourites, spots, eQSL, LoTW, and then this tab.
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
		// The four quick-select mode combos and the PKT conversion combo get their items from
		// ModesTreeModel in myInit.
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
		// Visual tab holding the theme, size and font settings; it is added last, at index 8.
		jTabbedPane1.add(fontPanel, "Visual");
		jPanel62.add(spotsScrollPane, BorderLayout.CENTER);
		jPanel62.add(jPanel64, BorderLayout.EAST);
		spotsScrollPane.setViewportView(spotsTable);
		jPanel65.add(dxcPanel, BorderLayout.CENTER);
		spotsPanel.add(additionalClustersLabel);
		homeDirPanel.add(jPanel66);
		// The window-title, save-confirmation and auto-save options, and then the tracker options,
		// sit below the other general settings.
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

		digiContestModeSpacerLabel.setPreferredSize(new Dimension(300, 16));
		trackerPanel.add(digiContestModeSpacerLabel);
		// The extra checkbox is placed on screen only for that one callsign value. For any other
		// call it stays off screen, while its state is still loaded and saved.
		if(Profile.myCallsign.equals("N0CALL") ) trackerPanel.add(digiContestModeCheckBox);
		trackerPanel.add(table);

		// Focus-lost listeners added at the end handle operator validation, ID upper-casing, the
		// callsign's country lookup, and change tracking for the licence and owner fields.
		operatorTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				operatorTextField_focusLost(e);
			}
		});
		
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
		// The SIG fields are configured here but are placed into panel_15 by
		// updateWithProfileValues.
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
		qrzApiKeyTextField.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		qrzApiKeyTextField.setColumns(21);
		qrzApiKeyTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myQrzLogApiTextField_focusLost(e);
			}
		});
		
		// Called last, so every component, listener and border exists before any value is loaded.
		myInit();
	}


	/**
	 * Fills every list from its source and loads the stored settings. The order matters:
	 * profile.reInit runs before any value is read; the CQ and ITU lists are filled before clear
	 * can reset them; ADIF data is read before zones are looked up; and the configuration row is
	 * selected before updateWithProfileValues reads it.
	 */
	private void myInit() {
		
		profile.reInit();
        
		// Collect EqSl radio buttons to group
        eqslIdButtonGroup.add(eQSL_IdButton1);
        eqslIdButtonGroup.add(eQSL_IdButton2);
        eqslIdButtonGroup.add(eQSL_IdButton3);

		// Collect LoTW radio buttons to group
        lotwIdButtonGroup.add(LoTW_IdButton1);
        lotwIdButtonGroup.add(LoTW_IdButton2);
        lotwIdButtonGroup.add(LoTW_IdButton3);

		// Collect distance units radio buttons to group
        distanseUnitsButtonGroup.add(kmRadioButton);
        distanseUnitsButtonGroup.add(milesRadioButton);
        
		// Collect radio buttons for end time validation
        endTimeButtonGroup.add(endTimeRadioButton1);
        endTimeButtonGroup.add(endTimeRadioButton2);
        endTimeButtonGroup.add(endTimeRadioButton3);

		// Collect radio buttons for backup frequency
        backupFrequencyButtonGroup.add(hourlyBackupFrequencyRadioButton);
        backupFrequencyButtonGroup.add(h3BackupFrequencyRadioButton);
        backupFrequencyButtonGroup.add(dailyBackupFrequencyRadioButton);
        backupFrequencyButtonGroup.add(weeklyBackupFrequencyRadioButton);
        backupFrequencyButtonGroup.add(manualBackupFrequencyRadioButton);

		// Collect radio buttons for updates frequency
        updateFrequencyButtonGroup.add(dailyUpdatesRadioButton);
        updateFrequencyButtonGroup.add(weeklyUpdatesRadioButton);
        updateFrequencyButtonGroup.add(monthlyUpdatesRadioButton);
        updateFrequencyButtonGroup.add(manualUpdatesRadioButton);
               
		// Collect radio buttons for eq/lot source
		sourceButtonGroup.add(paperSourceRadioButton);
		sourceButtonGroup.add(eqslSourceRadioButton);
		sourceButtonGroup.add(lotwSourceRadioButton);
		// Paper is the default source, and the stored code then overrides it.
		paperSourceRadioButton.setSelected(true);
		
		// Update qsl source according to the profile value
		String s = Profile.getQslSource();
		// An empty code keeps paper. E selects eQSL and L selects LoTW, ignoring case; any other
		// code also leaves paper selected.
		if (s.length() > 0) {
			if (s.equalsIgnoreCase("E"))
				eqslSourceRadioButton.setSelected(true);
			else if (s.equalsIgnoreCase("L"))
				lotwSourceRadioButton.setSelected(true);
		}
        
		// Set eQSL-Id from the profile
		int id = Profile.get_eQslId();
		// Identity numbers outside 1 to 3 leave the first eQSL button, preselected in jbInit, as
		// the choice.
		if (id == 1) {
			eQSL_IdButton1.setSelected(true);
		} else if (id == 2) {
			eQSL_IdButton2.setSelected(true);
		} else if (id == 3) {
			eQSL_IdButton3.setSelected(true);
		}

		// Set LoTW-Id from the profile
		id = Profile.getLoTW_Id();
		// No LoTW button starts selected, so a stored number outside 1 to 3 leaves the group with
		// no selection; okButton_actionPerformed then stores 1.
		if (id == 1) {
			LoTW_IdButton1.setSelected(true);
		} else if (id == 2) {
			LoTW_IdButton2.setSelected(true);
		} else if (id == 3) {
			LoTW_IdButton3.setSelected(true);
		}

		// Set tqsl location list
		String[] locs = Profile.get_tqslLocations();
		// The leading empty item gives index 0 the meaning "no location". The focus-lost handlers
		// skip index 0 for that reason, and the nickname list below follows the same rule.
		tqslLocationComboBox.addItem("");
		for(int idx = 0; idx < locs.length; idx++) {
			tqslLocationComboBox.addItem(locs[idx]);
		}

		// Set eQSL nicknames combobox
		String[] nics = Profile.get_eqslNicknames();
		nicknameComboBox.addItem("");
		for(int idx = 0; idx < nics.length; idx++) {
			nicknameComboBox.addItem(nics[idx]);
		}
		
		// Set eQSL-Id combobox
		for(int idx = 0; idx < 3; idx++) {
			// Produces 1, 2 and 3, the identity numbers stored per configuration in additional
			// column 16.
			eQSL_IdComboBox.addItem(String.valueOf(idx + 1));
		}

		// Create the list of UTC time offsets
		String[] utcOffsets = { "", "-11", "-10", "-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1", "0", "1", "2",
				"3", "4", "5", "6", "7", "8", "9", "10", "11", };
		// The leading empty string means no offset: okButton_actionPerformed stores 255 for it,
		// and updateWithProfileValues leaves the combo alone when it reads 255. The remaining
		// entries cover -11 to 11 hours.
		for (int idx = 0; idx < utcOffsets.length; idx++)
			utcOffsetComboBox.addItem(utcOffsets[idx]);

		// Create the list of main frequencies values
        Object[] frqs = FrequenciesKeeper.getActiveFrequencies();
		// Each of the three favourite-frequency combos gets the active band list. The
		// preselections 14, 21 and 28 take effect only if those values are in the list, and
		// updateWithProfileValues then applies the stored ones.
		for (int idx = 0; idx < frqs.length; idx++) frqComboBox1.addItem(frqs[idx]);
		frqComboBox1.setSelectedItem("14");
		for (int idx = 0; idx < frqs.length; idx++) frqComboBox2.addItem(frqs[idx]);
		frqComboBox2.setSelectedItem("21");
		for (int idx = 0; idx < frqs.length; idx++) frqComboBox3.addItem(frqs[idx]);
		frqComboBox3.setSelectedItem("28");
		
		// Create the list of available ssids
		ssidComboBox.addItem("");
		// The SSID list is an empty entry for none, then 0 to 15, seventeen items in all.
		for(int idx = 0; idx < 16; idx++) {
			ssidComboBox.addItem(String.valueOf(idx));
		}

		// Create a list of report (strengths) values
		String[] reports = { "9", "8", "7", "6", "5", "4", "3", "2", "1" };
		// Report strengths from 9 down to 1, in that order.
		for (int idx = 0; idx < reports.length; idx++)
			strengthComboBox.addItem(reports[idx]);

		// Initially we has not any date format changes
		Profile.dateFormatChanged = false;

		// Assign date radio buttons to group
		dateButtonGroup.add(euroDateRadioButton);
		// Grouping makes the three date buttons exclusive, and INT is the default before the
		// stored format is applied. Programmatic selection fires no ActionEvent, so
		// dateFormatChanged, reset just above, stays false.
		dateButtonGroup.add(intDateRadioButton);
		dateButtonGroup.add(usDateRadioButton);
		intDateRadioButton.setSelected(true);
		
		// If needed it will read ADIF file
		if (!ADIF.isFileRead) ADIF.readADIF_File();
		
		// Add CQ numbers to combobox
		myCqComboBox.addItem("");
		// ADIF data has been read just above if needed, because the zone lookups in
		// updateWithProfileValues and setStates depend on it. CQ zones 1 to 40 follow the empty
		// first entry, and the ITU loop below adds 1 to 90. These lists must exist before clear
		// runs, because clear selects index 0 without checking.
		for(int idx = 1; idx <= 40; idx++) {
			myCqComboBox.addItem(String.valueOf( idx));
		}
		
		// Add ITU numbers to combobox
		myItuComboBox.addItem("");
		for(int idx = 1; idx <= 90; idx++) {
			myItuComboBox.addItem(String.valueOf( idx));
		}
		
        // Set configTable column widths
        JTableHeader th = configTable.getTableHeader();
        // Copies each column's width from the configuration model into the table header's column
        // model, as both the preferred and the current width.
        TableColumnModel tcModelStatus = th.getColumnModel();
        int stCols = Profile.configTableModel.getColumnCount();
        int width;
        for(int idx = 0; idx < stCols; idx++) {
        	width = Profile.configTableModel.getColumnWidth(idx);
            TableColumn tcStatus = tcModelStatus.getColumn(idx);
            tcStatus.setPreferredWidth(width);
            tcStatus.setWidth(width);
        }

		// Update WSJTX options
		wsjtxPreferredComboBox.addItem("");
		// Lookup orders offered for automatic callsign lookups; the empty entry means none is
		// chosen.
		wsjtxPreferredComboBox.addItem("QRZ");
		wsjtxPreferredComboBox.addItem("HamQTH");
		wsjtxPreferredComboBox.addItem("QRZ+HamQTH");
		wsjtxPreferredComboBox.addItem("HamQTH+QRZ");

		// Select operator or location radio button according to the profile value
		if (Profile.operatorValue.equals(Messages.getString("ProfileDialog.370"))) { //$NON-NLS-1$
			// The stored value is compared with two message-bundle strings; any other value leaves
			// both buttons as they are.
			operatorRadioButton.setSelected(false);
			locationRadioButton.setSelected(true);
		} else if (Profile.operatorValue.equals(Messages.getString("ProfileDialog.371"))) { //$NON-NLS-1$
			operatorRadioButton.setSelected(true);
			locationRadioButton.setSelected(false);
		}

		// Initialize last backup time if it is not set
		if (Profile.lastBackup < 0)	Profile.setLastBackup();
		
		// Select the current configuration, or create one if there is none
		if (Profile.configTableModel.getRowCount() > 0) {
			// With rows present, the stored current configuration is selected and scrolled into
			// view; Profile.currentConfig is used as a row index, so it must lie within the table.
			// With an empty table, the form is cleared and a first row is created, which also sets
			// currentConfig.
			currentConfig = Profile.currentConfig;
			configTable.setRowSelectionInterval(currentConfig, currentConfig);
			configTable.scrollRectToVisible(configTable.getCellRect(configTable.getSelectedRow(),0,true));
		} else { // If there is no configuration info
			clear();
			addConfig();
		}
		// Loads the settings that are not per configuration and, through displaySelectedEntry, the
		// fields of row currentConfig. Afterwards the configurations tab is brought forward when
		// the callsign, name or ID is still empty.
		updateWithProfileValues();

		// If we have no callsign data go to callsign tab
		if (callsignTextField.getText().length() == 0 || myNameTextField.getText().length() == 0
				|| idTextField.getText().length() == 0)	jTabbedPane1.setSelectedComponent(configurationsPanel);
		
		// A NoClassDefFoundError during the font setup just below is caught, leaving the font
		// controls unfilled instead of aborting myInit.
		entryOnTopCheckBox.setSelected(Profile.isKeepEntryOnTop);
		
		// Updates font section
		try { initFonts(); }
		catch(NoClassDefFoundError e) {}
		
		// Update user defined column names
		Tokenizer token = new Tokenizer(Profile.getUserDefColumnNames(1), ',','\r');
		// Each set is stored as one comma-separated string. Successive getNextToken calls hand the
		// names, in order, to the eight fields, the same order okButton_actionPerformed uses to
		// join them again.
		userDefSet1_TextField1.setText(token.getNextToken());
		userDefSet1_TextField2.setText(token.getNextToken());
		userDefSet1_TextField3.setText(token.getNextToken());
		userDefSet1_TextField4.setText(token.getNextToken());
		userDefSet1_TextField5.setText(token.getNextToken());
		userDefSet1_TextField6.setText(token.getNextToken());
		userDefSet1_TextField7.setText(token.getNextToken());
		userDefSet1_TextField8.setText(token.getNextToken());
		
		token = new Tokenizer(Profile.getUserDefColumnNames(2), ',','\r');
		userDefSet2_TextField1.setText(token.getNextToken());
		userDefSet2_TextField2.setText(token.getNextToken());
		userDefSet2_TextField3.setText(token.getNextToken());
		userDefSet2_TextField4.setText(token.getNextToken());
		userDefSet2_TextField5.setText(token.getNextToken());
		userDefSet2_TextField6.setText(token.getNextToken());
		userDefSet2_TextField7.setText(token.getNextToken());
		userDefSet2_TextField8.setText(token.getNextToken());

		// Set #1 and Set #2 form one group. A stored active set other than 1 or 2 leaves neither
		// selected, and okButton_actionPerformed then stores set 1.
		setUserDefButtonGroup.add(set1RadioButton);
		setUserDefButtonGroup.add(set2RadioButton);
		int activeSet = Profile.getActiveUserDefColumnSet();
		if (activeSet == 1) set1RadioButton.setSelected(true);
		else if (activeSet == 2) set2RadioButton.setSelected(true);
		
		addAutoUdefCheckBox.setSelected(profile.isAddAutoUserDef());

    	// Get modes array to update Quick and Radio buttons combo boxes
		Object[] modes = ModesTreeModel.getActiveModes();
		// The same mode list fills the four quick-select combos and the PKT conversion combo. The
		// stored choices are selected afterwards, and a choice no longer in the list leaves the
		// selection unchanged.
		for (int mode = 0; mode < modes.length; mode++) {
			mode1ComboBox.addItem(modes[mode]);
			mode2ComboBox.addItem(modes[mode]);
			mode3ComboBox.addItem(modes[mode]);
			mode4ComboBox.addItem(modes[mode]);
			digModeComboBox.addItem(modes[mode]);
		}
		mode1ComboBox.setSelectedItem(Profile.getModeButton(1));
		mode2ComboBox.setSelectedItem(Profile.getModeButton(2));
		mode3ComboBox.setSelectedItem(Profile.getModeButton(3));
		mode4ComboBox.setSelectedItem(Profile.getModeButton(4));
		// After this, the frequency-decimal combo is set from character 3 of Profile.freqFormat:
		// for %.04f the characters are %, ., 0 and 4, which gives 4. That selection fires the
		// combo's listener, which writes the matching format back into Profile.freqFormat.
		digModeComboBox.setSelectedItem(Profile.getDigModeButton());

		// Update frequency decimal values
		freqDecimalsComboBox.setSelectedItem(String.valueOf(Profile.freqFormat.charAt(3)));
		
		// Query port types
		boolean isTcpIpSel = Profile.isTcpIpPort(0); 
		isTcpIpSel = Profile.isTcpIpPort(1); 
		isTcpIpSel = Profile.isTcpIpPort(2); 
		
		// Update online logs settings
		qrzLogKeyTextField.setText(Profile.qrzLogKey);
		// The online logbook keys and the Auto and Pop-up flags for QRZ, HRDLog and Club Log come
		// straight from Profile.
		qrzLogAutoCheckBox.setSelected(Profile.isQrzLogAuto);
		qrzLogPopUpCheckBox.setSelected(Profile.isQrzLogPopUp);

		hrdLogKeyTextField.setText(Profile.hrdLogKey);
		hrdLogAutoCheckBox.setSelected(Profile.isHrdLogAuto);
		hrdLogPopUpCheckBox.setSelected(Profile.isHrdLogPopUp);

		clubLogAutoCheckBox.setSelected(Profile.isClubLogAuto);
		clubLogPopUpCheckBox.setSelected(Profile.isClubLogPopUp);

		clubLogEmailTextField.setText(Profile.clubLogEmail);
		clubLogPasswordField.setText(Profile.clubLogPassword);

				
		// Update options for WSJT-X and saving
		keepGridCheckBox.setSelected(Profile.isWsjtxKeepGrid);
		// The checkbox shows the inverse of Profile.isQuietSave: ticked means a confirmation is
		// shown on save.
		confirmSaveCheckBox.setSelected(!Profile.isQuietSave);
		autoFileSaveCheckBox.setSelected(Profile.isAutoFileSave);
				
		// Initialise theme panel data
		initThemes();
		
		// initThemes has just filled both theme lists, so the stored names below can be found in
		// them.
		themeSwitchingCheckBox.setSelected(Profile.isThemeSwitching);
		followSystemCheckBox.setSelected(MiniProfile.isFollowSystemTheme());
		
        // Stored theme names taken from the built-in theme lists carry a leading $, which is
        // stripped for display, so $Example is shown as Example. The Metal look and feel is shown
        // as Java, as in initThemes. A missing value falls back to a default light theme name.
        String sel = MiniProfile.getPreferredLightTheme();
        if (sel == null) sel = "$Light Flat";
        if (sel.charAt(0) == '$') sel = sel.substring(1);
        if (sel.equals("Metal")) sel = "Java";
        lightThemeComboBox.setSelectedItem(sel);
        
        // The dark theme gets the same treatment, without the Metal rename, because the dark list
        // holds only built-in themes.
        sel = MiniProfile.getPreferredDarkTheme();
        if (sel == null) sel = "$One Dark";
        if (sel.charAt(0) == '$') sel = sel.substring(1);
        darkThemeComboBox.setSelectedItem(sel);
        
        // The double-size option reflects only whether the marker file exists.
        File f = new File(JLog.savePath + "HiDPI.2");
        if (f.exists()) appSizeCheckBox.setSelected(true);
	}

	/**
	 * The light list gets an empty entry, the installed look-and-feel names with Metal renamed
	 * Java and CDE/Motif left out, and then the built-in light themes. The dark list gets an empty
	 * entry and the built-in dark themes. okButton_actionPerformed reverses this naming: a name
	 * containing a built-in light theme name gets a $ prefix, and other names go through
	 * LookAndFeel.nameToLAF.
	 */
	void initThemes() {
		
		lightThemeComboBox.addItem("");
		UIManager.LookAndFeelInfo[] lafInfo = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < lafInfo.length; i++) {
			String name = lafInfo[i].getName();
			if (name.equals("Metal")) {
				name = "Java";
			} else if (name.equals("CDE/Motif")) {
				name = "";
			}
			// CDE/Motif was blanked just above, so this length test leaves it out.
			if (name.length() > 0) lightThemeComboBox.addItem(name);
		}
		for (int i = 0; i < Core.lightThemes.length; i++) {
			lightThemeComboBox.addItem(Core.lightThemes[i]);
		}
		
		darkThemeComboBox.addItem("");
		for (int i = 0; i < Core.darkThemes.length; i++) {
			darkThemeComboBox.addItem(Core.darkThemes[i]);
		}
	}

	/**
	 * Sets the size-modifier slider and fills the four name combos and four size combos, each with
	 * an empty first entry. A stored name is selected only when it is longer than one character. A
	 * stored size is selected only when its name combo holds a real font (index above 0), so a
	 * size without a font shows blank. Nothing is filled when no font families are available.
	 */
	void initFonts() {
		
		int i = fh.getFontSizeModifier();
		fontSizeSlider.setValue(i);
		
		GraphicsEnvironment ge = null;
		// The lookup runs only once per run, because fontNames is static and later instances reuse
		// it.
		if (fontNames == null) {
			ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			if (ge != null) fontNames = ge.getAvailableFontFamilyNames();
		}
		
		if (fontNames != null && fontNames.length > 0) {
			menuFontNameComboBox.addItem("");
			for (int ix = 0; ix < fontNames.length; ix++) {
				menuFontNameComboBox.addItem(fontNames[ix]);
			}
			String menuFontName = fh.getMenuFontName();
			if (menuFontName != null && menuFontName.length() > 1) {
				menuFontNameComboBox.setSelectedItem(menuFontName);
			}
			
			
			String dialogFontName = fh.getDialogFontName();
			dialogFontNameComboBox.addItem("");
			for (int ix = 0; ix < fontNames.length; ix++) {
				dialogFontNameComboBox.addItem(fontNames[ix]);
			}
			if (dialogFontName != null && dialogFontName.length() > 1) {
				dialogFontNameComboBox.setSelectedItem(dialogFontName);
			}
			
			String monoFontName = fh.getMonoFontName();
			monoFontNameComboBox.addItem("");
			for (int ix = 0; ix < fontNames.length; ix++) {
				monoFontNameComboBox.addItem(fontNames[ix]);
			}
			if (monoFontName != null && monoFontName.length() > 1) {
				monoFontNameComboBox.setSelectedItem(monoFontName);
			}
			
			String textAreaFontName = fh.getTextAreaFontName();
			textAreaFontNameComboBox.addItem("");
			for (int ix = 0; ix < fontNames.length; ix++) {
				textAreaFontNameComboBox.addItem(fontNames[ix]);
			}
			if (textAreaFontName != null && textAreaFontName.length() > 1) {
				textAreaFontNameComboBox.setSelectedItem(textAreaFontName);
			}
			
			menuFontSizeComboBox.addItem("");
			for (int ix = 0; ix < fontSizes.length; ix++) {
				menuFontSizeComboBox.addItem(fontSizes[ix]);
			}
			// Example: a stored menu size of 12 with a menu font selected selects the item 12.
			// With the font combo on its empty entry, the size combo stays blank.
			if (fh.getMenuFontSize() > 0 && menuFontNameComboBox.getSelectedIndex() > 0) {
				menuFontSizeComboBox.setSelectedItem(String.valueOf(fh.getMenuFontSize()));
			}
			
			dialogFontSizeComboBox.addItem("");
			for (int ix = 0; ix < fontSizes.length; ix++) {
				dialogFontSizeComboBox.addItem(fontSizes[ix]);
			}
			if (fh.getDialogFontSize() > 0 && dialogFontNameComboBox.getSelectedIndex() > 0) {
				dialogFontSizeComboBox.setSelectedItem(String.valueOf(fh.getDialogFontSize()));
			}
			
			monoFontSizeComboBox.addItem("");
			for (int ix = 0; ix < fontSizes.length; ix++) {
				monoFontSizeComboBox.addItem(fontSizes[ix]);
			}
			if (fh.getMonoFontSize() > 0 && monoFontNameComboBox.getSelectedIndex() > 0) {
				monoFontSizeComboBox.setSelectedItem(String.valueOf(fh.getMonoFontSize()));
			}
		
			textAreaFontSizeComboBox.addItem("");
			for (int ix = 0; ix < fontSizes.length; ix++) {
				textAreaFontSizeComboBox.addItem(fontSizes[ix]);
			}
			if (fh.getTextAreaFontSize() > 0 && textAreaFontNameComboBox.getSelectedIndex() > 0) {
				textAreaFontSizeComboBox.setSelectedItem(String.valueOf(fh.getTextAreaFontSize()));
			}
		}
	}

	
	/**
	 * Compares the font controls with the FontHandler and returns whether anything differs; with
	 * isOk true it also writes each differing value into the handler. Cancel calls it first with
	 * false to ask, then with true to apply. Example: menu font Serif at 12 against a stored empty
	 * name and size 0 returns true and, with isOk, stores both values.
	 */
	boolean checkFonts(boolean isOk) {
		 
		// For Java version strings starting with 1.1 there is no font handling, and no change is
		// reported.
		if(MainLogFrame.javaVersion.startsWith("1.1")) {
			return false;
		}
		
		boolean isChanges = false;
		
		if(menuFontNameComboBox.getSelectedIndex() > 0 ||
				dialogFontNameComboBox.getSelectedIndex() > 0 ||
				monoFontNameComboBox.getSelectedIndex() > 0 ||
				textAreaFontNameComboBox.getSelectedIndex() > 0
				) {
			// Choosing any custom font name puts the size offset back to 0, so a custom font and a
			// size offset are not combined. This runs even when only checking, so the slider on
			// screen changes before the comparison.
			fontSizeSlider.setValue(0);
		}
		
		int i = fontSizeSlider.getValue();
		
		if(i != fh.getFontSizeModifier()) {
			isChanges = true;
			if(isOk) fh.setFontSizeModifier(i);
		}

		String str = menuFontNameComboBox.getSelectedItem().toString(); 
		if(!str.equals(fh.getMenuFontName())) {
			isChanges = true;
			if(isOk) {
				fh.setMenuFontName(str);
				// Clearing a font name also blanks its size combo, so the size read next becomes
				// 0.
				if(str.length() == 0) menuFontSizeComboBox.setSelectedIndex(0);
			}
		}

		i = 0;
		try {
			// An empty size entry cannot be parsed; the caught exception leaves i at 0, the value
			// stored for no size.
			i = Integer.valueOf(menuFontSizeComboBox.getSelectedItem().toString());
		} catch(Exception e) {}
		if(i != fh.getMenuFontSize()) {
			isChanges = true;
			if(isOk) {
				fh.setMenuFontSize(i);
			}
		}
		
		str = dialogFontNameComboBox.getSelectedItem().toString(); 
		if(!str.equals(fh.getDialogFontName())) {
			isChanges = true;
			if(isOk) {
				fh.setDialogFontName(str);
				if(str.length() == 0) dialogFontSizeComboBox.setSelectedIndex(0);
			}
		}

		i = 0;
		try {
			i = Integer.valueOf(dialogFontSizeComboBox.getSelectedItem().toString());
		} catch(Exception e) {}
		if(i != fh.getDialogFontSize()) {
			isChanges = true;
			if(isOk) {
				fh.setDialogFontSize(i);
			}
		}
		
		str = monoFontNameComboBox.getSelectedItem().toString(); 
		if(!str.equals(fh.getMonoFontName())) {
			isChanges = true;
			if(isOk) {
				fh.setMonoFontName(str);
				if(str.length() == 0) monoFontSizeComboBox.setSelectedIndex(0);
			}
		}
		
		i = 0;
		try {
			i = Integer.valueOf(monoFontSizeComboBox.getSelectedItem().toString());
		} catch(Exception e) {}
		if(i != fh.getMonoFontSize()) {
			isChanges = true;
			if(isOk) {
				fh.setMonoFontSize(i);
			}
		}
		
		str = textAreaFontNameComboBox.getSelectedItem().toString(); 
		if(!str.equals(fh.getTextAreaFontName())) {
			isChanges = true;
			if(isOk) {
				fh.setTextAreaFontName(str);
				if(str.length() == 0) textAreaFontSizeComboBox.setSelectedIndex(0);
			}
		}
		
		i = 0;
		try {
			i = Integer.valueOf(textAreaFontSizeComboBox.getSelectedItem().toString());
		} catch(Exception e) {}
		if(i != fh.getTextAreaFontSize()) {
			isChanges = true;
			if(isOk) {
				fh.setTextAreaFontSize(i);
			}
		}
		
		return isChanges;
	}

	/**
	 * Copies the Profile settings that are not tied to a configuration row into the controls,
	 * loads the row-specific ones through displaySelectedEntry, and then fills the zone and
	 * position fields. myInit calls it once, after row currentConfig has been selected.
	 */
	void updateWithProfileValues() {
		String utcString = "";
		
		// 255 marks no offset; in that case the combo keeps its empty entry.
		if(Profile.utcOffset != 255) {
			utcString = String.valueOf(Profile.utcOffset);
			utcOffsetComboBox.setSelectedItem(utcString);
		}

		// Only the exact value Oper selects the operator button; any other value clears it.
		if(Profile.operatorValue.equals("Oper")) {
			operatorRadioButton.setSelected(true);
		} else {
			operatorRadioButton.setSelected(false);
		}

		locNameTextField1.setText(Profile.loc1);
		locValueTextField1.setText(Profile.loc1val);

		locNameTextField2.setText(Profile.loc2);
		locValueTextField2.setText(Profile.loc2val);

		// Power settings
		lowPowerTextField.setText(Profile.lowPowerValue);
		highPowerTextField.setText(Profile.highPowerValue);

		// Frequencies
		frqComboBox1.setSelectedItem(Profile.frq1value);
		frqComboBox2.setSelectedItem(Profile.frq2value);
		frqComboBox3.setSelectedItem(Profile.frq3value);

		strengthComboBox.setSelectedItem(Profile.strengthValue);

		// back up, home, misc dirs
		backupDirTextField.setEditable(false);
		// The three folder fields are read-only, and their values change only through the Set and
		// Clear buttons.
		backupDirTextField.setText(Profile.backupPath);
		backupDirTextField.setToolTipText(Profile.backupPath);
		homeDirTextField.setEditable(false);
		homeDirTextField.setText(JLog.jlogUserHomePath);
		homeDirTextField.setToolTipText(JLog.jlogUserHomePath);
		miscFilesDirTextField.setEditable(false);
		// The misc files field shows the same home path as the home folder field.
		miscFilesDirTextField.setText(JLog.jlogUserHomePath);
		miscFilesDirTextField.setToolTipText(JLog.jlogUserHomePath);

		// TQSL
		tqslPathTextField.setText(Profile.tqslPath);
		tqslPathTextField.setToolTipText(Profile.tqslPath);
		
		tqslLocationsTextField.setText(Profile.tqslLocations);
		// The TQSL location for each configuration is additional column 15. If the stored name is
		// not in the list, the selection is left as it was.
		tqslLocationComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 15));

		// eQSL
		nicknamesTextField.setText(Profile.eQslNicknames);
		nicknameComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 30));

		// The eQSL identity for each configuration is additional column 16.
		eQSL_IdComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 16));
		
		// Only the lookup preference is set there.
		updateWithProfileRadioValues();
		
		// eQSL
		eQSL_UserTextField.setText(Profile.get_eQSL_Users(1));
		eQslTextField2.setText(Profile.get_eQSL_Users(2));
		eQslTextField3.setText(Profile.get_eQSL_Users(3));
		
		eQSL_PasswordField.setText(Profile.get_eQSL_Passwords(1));
		eQslPasswordField2.setText(Profile.get_eQSL_Passwords(2));
		eQslPasswordField3.setText(Profile.get_eQSL_Passwords(3));
		
		// The eQSL and LoTW flags are stored as Y or N; any value other than Y leaves the box
		// unticked.
		if(Profile.eQSL_Auto.equals("Y")) {
			eQSL_AutoCheckBox.setSelected(true);
		} else {
			eQSL_AutoCheckBox.setSelected(false);
		}
		
		if(Profile.eQSL_Manual.equals("Y")) {
			eQSL_ManualCheckBox.setSelected(true);
		} else {
			eQSL_ManualCheckBox.setSelected(false);
		}

		int eId = Profile.get_eQslId();
		if(eId == 1) {
			eQSL_IdButton1.setSelected(true);
		} else if(eId == 2) {
			eQSL_IdButton2.setSelected(true);
		} else if(eId == 3) {
			eQSL_IdButton3.setSelected(true);
		}

		telnetPasswordField.setText(Profile.telnetPassword);

		// LoTW
		lotw_UserTextField.setText(Profile.lotw_User);
		lotw_UserTextField2.setText(Profile.lotw_User2);
		lotw_UserTextField3.setText(Profile.lotw_User3);
		lotw_PasswordField.setText(Profile.lotw_Password);
		lotw_PasswordField2.setText(Profile.lotw_Password2);
		lotw_PasswordField3.setText(Profile.lotw_Password3);
		
		int lId = Profile.getLoTW_Id();
		if(lId == 1) {
			LoTW_IdButton1.setSelected(true);
		} else if(lId == 2) {
			LoTW_IdButton2.setSelected(true);
		} else if(lId == 3) {
			LoTW_IdButton3.setSelected(true);
		}

		if(Profile.lotw_Auto.equals("Y")) {
			lotw_AutoCheckBox.setSelected(true);
		} else {
			lotw_AutoCheckBox.setSelected(false);
		}
		
		if(Profile.lotw_Manual.equals("Y")) {
			lotw_ManualCheckBox.setSelected(true);
		} else {
			lotw_ManualCheckBox.setSelected(false);
		}
		
		assumeSentCheckBox.setSelected(Profile.isAssumeElectronicSentQsl());
		assumeReceivedCheckBox.setSelected(Profile.isAssumeElectronicReceivedQsl());

		// date format:
		if(Profile.dateFormat.equals("EU")) {  // UK style (mostly worldwide . . .)
			// EU, INT and US are the stored codes. An unknown code leaves the INT default that
			// myInit selected.
			euroDateRadioButton.setSelected(true);
		} else if(Profile.dateFormat.equals("INT")) {  // International (ISO) style
			intDateRadioButton.setSelected(true);
		} else if(Profile.dateFormat.equals("US")) {	// US style
			usDateRadioButton.setSelected(true);
			}

		// QRZ data checkboxes
		if(Profile.qrzAutoName.equals("T")) {
			// Each of the ten QRZ field flags is stored as T or F, and only T ticks its box.
			qrzAutoNameCheckBox.setSelected(true);
		} else {
			qrzAutoNameCheckBox.setSelected(false);
		}
		
		if(Profile.qrzAutoQTH.equals("T")) {
			qrzAutoQthCheckBox.setSelected(true);
		} else {
			qrzAutoQthCheckBox.setSelected(false);
		}
		
		if(Profile.qrzAutoAddress.equals("T")) {
			qrzAutoAddressCheckBox.setSelected(true);
		} else {
			qrzAutoAddressCheckBox.setSelected(false);
		}
		
		if(Profile.qrzAutoPos.equals("T")) {
			qrzAutoPosCheckBox.setSelected(true);
		} else {
			qrzAutoPosCheckBox.setSelected(false);
		}
		
		if(Profile.qrzAutoGrid.equals("T")) {
			qrzAutoGridCheckBox.setSelected(true);
		} else {
			qrzAutoGridCheckBox.setSelected(false);
		}
		
		if(Profile.qrzManName.equals("T")) {
			qrzManNameCheckBox.setSelected(true);
		} else {
			qrzManNameCheckBox.setSelected(false);
		}
		
		if(Profile.qrzManQTH.equals("T")) {
			qrzManQthCheckBox.setSelected(true);
		} else {
			qrzManQthCheckBox.setSelected(false);
		}
		
		if(Profile.qrzManAddress.equals("T")) {
			qrzManAddressCheckBox.setSelected(true);
		} else {
			qrzManAddressCheckBox.setSelected(false);
		}
		
		if(Profile.qrzManPos.equals("T")) {
			qrzManPosCheckBox.setSelected(true);
		} else {
			qrzManPosCheckBox.setSelected(false);
		}
		
		if(Profile.qrzManGrid.equals("T")) {
			qrzManGridCheckBox.setSelected(true);
		} else {
			qrzManGridCheckBox.setSelected(false);
		}
		
		qrzCallsignTextField.setText(Profile.qrzUser);
		qrzPasswordField.setText(Profile.qrzPassword);
		
		hamQTH_CallsignTextField.setText(Profile.hamQTH_User);
		hamQTH_PasswordField.setText(Profile.hamQTH_Password);

		// Cluster address and port, then the SSID. Selecting the SSID fires
		// ssidComboBox_actionPerformed, which refreshes the label showing the callsign with the
		// SSID.
		addressTextField.setText(Profile.dxcHost);
		telnetPortTextField.setText(Profile.dxcPort);

		// ssid
		ssidComboBox.setSelectedItem(Profile.ssid);
	
		// The spot host name field and the auto-open flags, which are stored as T or F.
		spotHostTextField.setText(Profile.telnetHostName);
		
		if(Profile.dxcAuto.equals("T")) {
			dxcAutoCheckBox.setSelected(true);
		} else {
			dxcAutoCheckBox.setSelected(false);
		}

		if(Profile.spotLogAuto.equals("T")) {
			spotLogAutoCheckBox.setSelected(true);
		} else {
			spotLogAutoCheckBox.setSelected(false);
		}

		// display the currently selected spot host/address
		int rows = spotsTable.getRowCount();
		// Finds the first spot row whose address (column 1) equals Profile.dxcHost, ignoring case.
		// When none matches, j ends equal to rows and nothing is selected.
		int j = 0;
		while((j < rows) && (spotsTable.getValueAt(j, 1).toString().equalsIgnoreCase(Profile.dxcHost) == false)) {
			j++;
		}
		if(j < rows) {
			spotsTable.setRowSelectionInterval(j, j);
		}

		// scroll to the now selected spot host/address
		int height = spotsTable.getScrollableUnitIncrement(new Rectangle(), 1, 1);
		//a silly guess actually . . .
		Rectangle rect = new Rectangle(0, j * height, 100, height);
		// The rectangle starts j rows down, using the unit increment for a downward vertical step
		// as the row height. Example: with 16-pixel rows and j = 10 it starts at y = 160.
		spotsTable.scrollRectToVisible(rect);

		// My country
		myCountryTextField.setText(Profile.myCountry);
		// The stored callsign goes into the field first; displaySelectedEntry then replaces it
		// with the callsign of row currentConfig.
		callsignTextField.setText(Profile.myCallsign);
		displaySelectedEntry();
		// A local countryCode taken from the stored country name; the field of the same name is
		// not changed here.
		int countryCode = ADIF.getIndex(Profile.myCountry);

		if(countryCode > 0) {
			//reset any WAZ Zone number displayed here
			if(Profile.configTableModel.getAdditional(currentConfig, 3).length() == 0) {
				// Only when the row has no stored CQ zone (additional column 3) is the combo reset
				// and filled from the country's ADIF data. A single zone such as 14 is selected
				// from the list. A range such as 14-15 or 14/15 is not among the numbers, so it is
				// appended as an extra item and selected.
				myCqComboBox.setSelectedIndex(0);
				String str = ADIF.getCqZone(countryCode);
				// Check whether the country has just one CQ zone or more
				if(str.indexOf("/") < 0 && str.indexOf("-") < 0) {
					// If so, then select the CQ zone in this combo box
					myCqComboBox.setSelectedItem(str);
				} else {
					// Otherwise, display the CQ zone range in the combo box and select it.
					myCqComboBox.setSelectedItem(str);
					if((myCqComboBox.getSelectedItem() == null) || (myCqComboBox.getSelectedIndex() == 0)) {
						myCqComboBox.addItem(str);
						myCqComboBox.setSelectedItem(str);
					}
				}
			}
			//reset any ITU zone value displayed here
			if(Profile.configTableModel.getAdditional(currentConfig, 4).length() == 0) {
				// The same rule for the ITU zone, additional column 4.
				myItuComboBox.setSelectedIndex(0);
				String str = ADIF.getItuZone(countryCode);
				// Check whether the country has just one ITU zone or more
				if(str.indexOf("/") < 0 && str.indexOf("-") < 0) {
					// If so, then select the ITU zone in this combo box
					myItuComboBox.setSelectedItem(str);
				} else {
					// Otherwise, display the ITU zone range in the combo box and select it.
					myItuComboBox.setSelectedItem(str);
					if((myItuComboBox.getSelectedItem() == null) || (myItuComboBox.getSelectedIndex() == 0)) {
						myItuComboBox.addItem(str);
						myItuComboBox.setSelectedItem(str);
					}
				}
			}
		}

		String lat = Profile.getLatitude();
		String lon = Profile.getLongitude();
		Rotor rotor = null;
		// A Rotor is built from the station position when both parts are present; the reference is
		// kept only in this method's local variable.
		if(lat.length() > 0 && lon.length() > 0) {
			rotor = new Rotor(lat, lon, true);
		}

		//geo panel
		geoPanel.latDirComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 5));
		// The position fields come from additional columns 5 to 12: latitude direction, degrees,
		// minutes and seconds, then the same for longitude. The grid is value column 3.
		// displaySelectedEntry has already loaded the same cells.
		geoPanel.latDegTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 6));
		geoPanel.latMinTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 7));
		geoPanel.latSecTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 8));
		
		geoPanel.lonDirComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 9));
		geoPanel.lonDegTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 10));
		geoPanel.lonMinTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 11));
		geoPanel.lonSecTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 12));
		geoPanel.gridTextField.setText(Profile.configTableModel.getValueAt(currentConfig, 3).toString());
		// The grid length is a Profile-wide setting, not a per-configuration one.
		geoPanel.useGridLengthComboBox.setSelectedItem(String.valueOf(Profile.getUseGridLength()));
		
		// The SIG widgets are placed here rather than in jbInit. Container.add first detaches a
		// component from its current parent, so a later call moves them instead of adding copies.
		panel_15.add(sigLabel);
		sigLabel.setPreferredSize(new Dimension(125, 15));
		
		panel_15.add(sigTextField);
		
		siginfoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		siginfoLabel.setPreferredSize(new Dimension(146, 16));
		
		panel_15.add(siginfoLabel);
		panel_15.add(sigInfoTextfield);
		
		// Measurement units
		if(Profile.measurementUnit.equalsIgnoreCase(Messages.getString("ProfileDialog.412"))) {
			// Units, end-time mode, and backup and update frequencies are matched against
			// message-bundle strings, ignoring case. An unmatched value leaves the earlier default
			// selected, or no button at all.
			kmRadioButton.setSelected(true);
		} else if(Profile.measurementUnit.equalsIgnoreCase(Messages.getString("ProfileDialog.413"))) {
			milesRadioButton.setSelected(true);
		}
		
		// Radio buttons to do with end time of QSO
		if(Profile.endTimeMode.equalsIgnoreCase(Messages.getString("ProfileDialog.414"))) {
			endTimeRadioButton1.setSelected(true);
		} else if(Profile.endTimeMode.equalsIgnoreCase(Messages.getString("ProfileDialog.415"))) {
			endTimeRadioButton2.setSelected(true);
		} else if(Profile.endTimeMode.equalsIgnoreCase(Messages.getString("ProfileDialog.416"))) {
			endTimeRadioButton3.setSelected(true);
		}

		if(Profile.showLast.equals("T")) {
			lastCheckBox.setSelected(true);
		} else {
			lastCheckBox.setSelected(false);
		}
		
		showFilenameInCheckBox.setSelected(Profile.isShowFilenameInTitle());
		
		// backup details
		if(Profile.backupFrequency.equalsIgnoreCase(Messages.getString("ProfileDialog.419"))) {
			hourlyBackupFrequencyRadioButton.setSelected(true);
		} else if(Profile.backupFrequency.equalsIgnoreCase(Messages.getString("ProfileDialog.420"))) {
			h3BackupFrequencyRadioButton.setSelected(true);
		} else if(Profile.backupFrequency.equalsIgnoreCase(Messages.getString("ProfileDialog.421"))) {
			dailyBackupFrequencyRadioButton.setSelected(true);
		} else if(Profile.backupFrequency.equalsIgnoreCase(Messages.getString("ProfileDialog.422"))) {
			weeklyBackupFrequencyRadioButton.setSelected(true);
		} else if(Profile.backupFrequency.equalsIgnoreCase(Messages.getString("ProfileDialog.423"))) {
			manualBackupFrequencyRadioButton.setSelected(true);
		}

		// updates details
		if(Profile.updatesFrequency.equalsIgnoreCase(Messages.getString("ProfileDialog.424"))) {
			dailyUpdatesRadioButton.setSelected(true);
		} else if(Profile.updatesFrequency.equalsIgnoreCase(Messages.getString("ProfileDialog.425"))) {
			weeklyUpdatesRadioButton.setSelected(true);
		} else if(Profile.updatesFrequency.equalsIgnoreCase(Messages.getString("ProfileDialog.426"))) {
			monthlyUpdatesRadioButton.setSelected(true);
		} else if(Profile.updatesFrequency.equalsIgnoreCase(Messages.getString("ProfileDialog.427"))) {
			manualUpdatesRadioButton.setSelected(true);
		}
		
		// The licensed flag is additional column 20, stored as the text true or false.
		licensedCheckBox.setSelected(Profile.configTableModel.getAdditional(currentConfig, 20).equalsIgnoreCase("true"));
		
		// The tracker options are Profile-wide booleans.
		trackerCheckBox.setSelected(Profile.isTracker);
		trackerVisibleCheckBox.setSelected(Profile.isTrackerVisible);
		trackerSoundCheckBox.setSelected(Profile.isTrackerSound);
		digiContestModeCheckBox.setSelected(Profile.isDigiContestExperiment);

	}



	void updateWithProfileRadioValues() {
		wsjtxPreferredComboBox.setSelectedItem(Profile.wsjtxPreferredLookup);
	}


	/**
	 * Loads the fields of row currentConfig. Layout used here and in saveCurrentConfigEntry: value
	 * columns 0 ID, 1 callsign, 2 rig, 3 grid, 4 city, 5 state, 6 county, 7 IOTA, 8 operator;
	 * additional columns 1 street, 2 postal code, 3 CQ, 4 ITU, 5-12 position, 14 e-mail, 15 TQSL
	 * location, 16 eQSL identity, 19 configuration name, 20 licensed, 21 owner, 23 SIG, 24 SIG
	 * info, 26 FISTS, 27 SOTA, 28 USACA, 29 VUCC, 30 nickname, 31 QRZ API key.
	 */
	private void displaySelectedEntry() {
		String a, prefix;

		// The name comes from Profile.myName rather than from the row, although
		// saveCurrentConfigEntry also stores it in additional column 0.
		if (Profile.myName != null && Profile.myName.length() > 0) {
			myNameTextField.setText(Profile.myName);
		} else {
			myNameTextField.setText(""); //$NON-NLS-1$
		}

		myStreetTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 1));
		myCityTextField.setText(Profile.configTableModel.getValueAt(currentConfig, 4).toString());
		myPostalTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 2).toString());
		myEmailTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 14));
		qrzApiKeyTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 31));
		operatorTextField.setText(Profile.configTableModel.getValueAt(currentConfig, 8).toString());
		callsignTextField.setText(Profile.configTableModel.getValueAt(currentConfig, 1).toString());
		ownerTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 21).toString());

		// load state for call
		setStates(Profile.myCallsign);

		// select primary subdivision from the stored abbreviation in the combobox; showing it is
		// no edit
		boolean isChanged = isChangedEntry;
		// setStates, called just above with the stored callsign, has rebuilt the state and IOTA
		// lists and reset the zones, so the stored state can now be looked up in the fresh list.
		a = Profile.configTableModel.getValueAt(currentConfig, 5).toString();

		if (a != null) {
			// The prefix narrows the subdivision file to the divisions that apply to this call.
			prefix = LogTableModel.parsePrefix(callsignTextField.getText().toUpperCase());

			String dxCC = myCountryTextField.getText().toString();
			int dxccNumber = ADIF.getIndex(dxCC);

			// check for existance of a subdivision table...
			File myTestFile = new File(Subdivisions.subdivPath + dxccNumber + ".xml");
			// A subdivision file named after the DXCC index decides how the stored abbreviation is
			// shown; for index 42 it is subdivPath + 42 + .xml. primaryToLong turns the
			// abbreviation into the list's long name.
			if (myTestFile.isFile()) {
				// primary subdivision table exists...
				Subdivisions subs = new Subdivisions();
				// scan for correct subdivisions
				subs.readFile(dxccNumber, prefix);
				myStateComboBox.setSelectedItem(subs.primaryToLong(a));

			} else {
				// Without such a file, the three codes that use the county model convert the
				// abbreviation with stateAbbToLong. This test reads the countryCode field, because
				// the local variable of that name is declared further down.
				if ((countryCode == 291) || (countryCode == 6) || (countryCode == 110)) {
					// check if we have a country with states and counties
					String h = MainLogFrame.countyModel.stateAbbToLong(a);
					myStateComboBox.setSelectedItem(h);
				}
			}
		}
		// Restores the flag saved before the state selection. setSelectedItem fires
		// myStateComboBox_actionPerformed, which may set isChangedEntry even though only a stored
		// value is being shown.
		isChangedEntry = isChanged;
		// select county in combobox
		a = Profile.configTableModel.getValueAt(currentConfig, 6).toString();
		// The county is stored exactly as shown, so it is selected directly.
		if (a != null) {
			myCntyComboBox.setSelectedItem(a);
		}
		// select IOTA entry in combobox
		a = Profile.configTableModel.getValueAt(currentConfig, 7).toString().trim();
		if (a != null) {
			// Stored IOTA values are at most six characters, because saveCurrentConfigEntry
			// truncates them, while list items may be longer; the first item that starts with the
			// stored text is chosen. An empty stored value matches the empty first item.
			int items = myIotaComboBox.getItemCount();
			for (int j = 0; j < items; j++) {
				if (myIotaComboBox.getItemAt(j).toString().startsWith(a)) {
					myIotaComboBox.setSelectedIndex(j);
					break;
				}

			}
		}

		// The TQSL location, eQSL nickname and eQSL identity are additional columns 15, 30 and 16,
		// and each is selected by its stored text.
		a = Profile.configTableModel.getAdditional(currentConfig, 15).toString();
		if (a != null) {
			tqslLocationComboBox.setSelectedItem(a);
		} else {
			tqslLocationComboBox.setSelectedIndex(0);
		}
		
		a = Profile.configTableModel.getAdditional(currentConfig, 30).toString();
		if (a != null) {
			nicknameComboBox.setSelectedItem(a);
		} else {
			nicknameComboBox.setSelectedIndex(0);
		}

		a = Profile.configTableModel.getAdditional(currentConfig, 16).toString();
		if (a != null) {
			eQSL_IdComboBox.setSelectedItem(a);
		} else {
			eQSL_IdComboBox.setSelectedIndex(0);
		}
		a = Profile.configTableModel.getAdditional(currentConfig, 17).toString();
		// Here the zones come from the row's own CQ and ITU cells. updateWithProfileValues, by
		// contrast, fills them from the country only when those cells are empty.
		int countryCode = ADIF.getIndex(Profile.myCountry);

		if (countryCode > 0) {
			myCqComboBox.setSelectedIndex(0);
			a = Profile.configTableModel.getAdditional(currentConfig, 3);
			// A single zone is selected from the numeric list. A range containing - or / is
			// appended as its own item when no list entry matches, as in updateWithProfileValues.
			if (a.indexOf("/") < 0 && a.indexOf("-") < 0) {
				myCqComboBox.setSelectedItem(a);
			} else {
				myCqComboBox.setSelectedItem(a);
				if (myCqComboBox.getSelectedItem() == null || myCqComboBox.getSelectedIndex() == 0) {
					myCqComboBox.addItem(a);
					myCqComboBox.setSelectedItem(a);
				}
			}

			myItuComboBox.setSelectedIndex(0);
			a = Profile.configTableModel.getAdditional(currentConfig, 4);
			if (a.indexOf("/") < 0 && a.indexOf("-") < 0) {
				myItuComboBox.setSelectedItem(a);
			} else {
				myItuComboBox.setSelectedItem(a);
				if (myItuComboBox.getSelectedItem() == null || myItuComboBox.getSelectedIndex() == 0) {
					myItuComboBox.addItem(a);
					myItuComboBox.setSelectedItem(a);
				}
			}
		}

		// The grid and position fields are loaded from the cells listed above.
		geoPanel.gridTextField.setText(Profile.configTableModel.getValueAt(currentConfig, 3).toString());
		geoPanel.latDirComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 5));
		geoPanel.latDegTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 6));
		geoPanel.latMinTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 7));
		geoPanel.latSecTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 8));
		geoPanel.lonDirComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 9));
		geoPanel.lonDegTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 10));
		geoPanel.lonMinTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 11));
		geoPanel.lonSecTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 12));
		myRigTextField.setText(Profile.configTableModel.getValueAt(currentConfig, 2).toString());
		// The configuration name is additional column 19 and the ID is value column 0;
		// addButton_actionPerformed requires both to be non-empty.
		configTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 19).toString());
		idTextField.setText(Profile.configTableModel.getValueAt(currentConfig, 0).toString());
		// populate the ARRL fields with the configuration values
		licensedCheckBox.setSelected(Profile.configTableModel.getAdditional(currentConfig, 20).toString().equalsIgnoreCase("true"));
		// The reference fields are FISTS in column 26, VUCC in 29, USACA in 28 and SOTA in 27.
		myFistsTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 26));
		myVuccTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 29));
		myUsacaTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 28));
		sotaTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 27));

		// SIG and SIG info are additional columns 23 and 24.
		sigTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 23));
		sigInfoTextfield.setText(Profile.configTableModel.getAdditional(currentConfig, 24));
	}

	// clear all entry fields
	private void clear() {
		// Blanks the per-configuration fields but leaves the name, callsign, licence and country
		// alone. Combos that may still be empty are guarded by an item-count check. The CQ and ITU
		// combos are not guarded, so myInit fills them before it can call this.
		String a = ""; //$NON-NLS-1$
		myStreetTextField.setText(a);
		myCityTextField.setText(a);
		myPostalTextField.setText(a);
		myEmailTextField.setText(a);
		qrzApiKeyTextField.setText(a);
		operatorTextField.setText(a);
		ownerTextField.setText(a);
		if (myStateComboBox.getItemCount() > 0) {
			myStateComboBox.setSelectedIndex(0);
		}
		if (myCntyComboBox.getItemCount() > 0) {
			myCntyComboBox.setSelectedIndex(0);
		}
		if (myIotaComboBox.getItemCount() > 0) {
			myIotaComboBox.setSelectedIndex(0);
		}
		if (tqslLocationComboBox.getItemCount() > 0) {
			tqslLocationComboBox.setSelectedIndex(0);
		}
		if (nicknameComboBox.getItemCount() > 0) {
			nicknameComboBox.setSelectedIndex(0);
		}
		if (eQSL_IdComboBox.getItemCount() > 0) {
			eQSL_IdComboBox.setSelectedIndex(0);
		}
		myCqComboBox.setSelectedIndex(0);
		myItuComboBox.setSelectedIndex(0);

		// The geoPanel grid and position widgets are blanked too, and the direction combos get an
		// empty selection request.
		geoPanel.gridTextField.setText(a);
		geoPanel.latDirComboBox.setSelectedItem(a);
		geoPanel.latDegTextField.setText(a);
		geoPanel.latMinTextField.setText(a);
		geoPanel.latSecTextField.setText(a);
		geoPanel.lonDirComboBox.setSelectedItem(a);
		geoPanel.lonDegTextField.setText(a);
		geoPanel.lonMinTextField.setText(a);
		geoPanel.lonSecTextField.setText(a);
		myRigTextField.setText(a);
		configTextField.setText(a);
		idTextField.setText(a);
		myFistsTextField.setText(a);
		myVuccTextField.setText(a);
		myUsacaTextField.setText(a);
		sotaTextField.setText(a);

		sigTextField.setText(a);
		sigInfoTextfield.setText(a);
	}

	/**
	 * Copies the form into row currentConfig and returns true. It shows an error and returns false
	 * when the ID is empty or when not exactly one table row is selected. It also stores
	 * Profile.myName, warns about zone ranges, and offers to rename the old ID in the main log
	 * when the ID has changed.
	 */
	private boolean saveCurrentConfigEntry() {
		String oldId, newId = idTextField.getText();
		int rows;
		int result;
		// The ID is checked before any write, so a rejected save changes nothing.
		if (newId.length() == 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.436"), Messages.getString("ProfileDialog.437"), //$NON-NLS-1$ //$NON-NLS-2$
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Exactly one selected row is required; with none or several selected, the method stops
		// with an error before writing.
		if (configTable.getSelectedRowCount() == 1) {

			// store table values
			Profile.myName = myNameTextField.getText();
			// The name goes to Profile and to additional column 0. The operator, owner and
			// callsign are upper-cased when stored.
			Profile.configTableModel.setAdditional(Profile.myName, currentConfig, 0);
			Profile.configTableModel.setAdditional(myStreetTextField.getText(), currentConfig, 1);
			Profile.configTableModel.setValueAt(myCityTextField.getText(), currentConfig, 4);
			Profile.configTableModel.setAdditional(myPostalTextField.getText(), currentConfig, 2);
			Profile.configTableModel.setAdditional(myEmailTextField.getText(), currentConfig, 14);
			Profile.configTableModel.setAdditional(qrzApiKeyTextField.getText(), currentConfig, 31);
			Profile.configTableModel.setValueAt(operatorTextField.getText().toUpperCase(), currentConfig, 8);
			Profile.configTableModel.setAdditional(ownerTextField.getText().toUpperCase(), currentConfig, 21);
			Profile.configTableModel.setValueAt(callsignTextField.getText().toUpperCase(), currentConfig, 1);
			Profile.configTableModel.setValueAt(geoPanel.gridTextField.getText(), currentConfig, 3);

			// archiving subdivision abbreviation in config profile table
			if (myStateComboBox.getSelectedItem() != null) {
				// The displayed state is turned back into an abbreviation: through primaryToShort
				// when a subdivision file exists for the country, or, for the three county-model
				// codes, by taking the text between the first parentheses. Example: Some State
				// (SS) becomes SS. A name without parentheses, or with ( at position 0, is stored
				// unchanged.
				String callsign = callsignTextField.getText().toUpperCase();
				String prefix = LogTableModel.parsePrefix(callsign);
				String dxCC = myCountryTextField.getText().toString();
				int dxccNumber = ADIF.getIndex(dxCC);

				// The country code worked out from the country field is also kept in the
				// countryCode field.
				countryCode = dxccNumber;
				String st = myStateComboBox.getSelectedItem().toString();

				// check for existance of a subdivision table...
				File myTestFile = new File(Subdivisions.subdivPath + dxccNumber + ".xml");
				if (myTestFile.isFile()) {
					// primary subdivision table exists...
					Subdivisions subs = new Subdivisions();
					// scan for correct subdivisions
					subs.readFile(dxccNumber, prefix);

					st = subs.primaryToShort(st);
				} else {
					if ((dxccNumber == 291) || (dxccNumber == 6) || (dxccNumber == 110)) {
						// check if we have a country with states and counties;
						// keep only the abbreviation in parentheses
						int left = st.indexOf('(');
						int right = st.indexOf(')');
						if (left > 0 && right > 0) {
							st = st.substring(left + 1, right);
						}
					}
				}
				Profile.configTableModel.setValueAt(st, currentConfig, 5);

			}

			// The county text is stored exactly as selected or typed.
			if (myCntyComboBox.getSelectedItem() != null) {
				String st = myCntyComboBox.getSelectedItem().toString();
				Profile.configTableModel.setValueAt(st, currentConfig, 6);
			}

			if (myIotaComboBox.getSelectedItem() != null) {
				String st = myIotaComboBox.getSelectedItem().toString();
				// Only the first six characters of the IOTA entry are kept; displaySelectedEntry
				// matches with startsWith to get the full item back.
				if (st.length() > 6) {
					st = st.substring(0, 6);
				}
				Profile.configTableModel.setValueAt(st, currentConfig, 7);
			}

			if (tqslLocationComboBox.getSelectedItem() != null) {
				Profile.configTableModel.setAdditional(tqslLocationComboBox.getSelectedItem().toString(), currentConfig, 15);
			}
			
			if (nicknameComboBox.getSelectedItem() != null) {
				Profile.configTableModel.setAdditional(nicknameComboBox.getSelectedItem().toString(), currentConfig, 30);
			}

			if (eQSL_IdComboBox.getSelectedItem() != null) {
				Profile.configTableModel.setAdditional(eQSL_IdComboBox.getSelectedItem().toString(), currentConfig, 16);
			}

			String contactCQ, contactITU;

			// Once filled, the non-editable CQ and ITU combos hold a selection, so toString is
			// applied directly. A value with - or / after its first character is saved but
			// triggers a warning.
			contactCQ = myCqComboBox.getSelectedItem().toString();
			Profile.configTableModel.setAdditional(contactCQ, currentConfig, 3);
			contactITU = myItuComboBox.getSelectedItem().toString();
			Profile.configTableModel.setAdditional(contactITU, currentConfig, 4);
			if (contactCQ.indexOf('-') > 0 || contactCQ.indexOf('/') > 0 || contactITU.indexOf('-') > 0 || contactITU.indexOf('/') > 0) {
				JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.438"), Messages.getString("ProfileDialog.439"), //$NON-NLS-1$ //$NON-NLS-2$
						JOptionPane.WARNING_MESSAGE);

			}

			Profile.configTableModel.setValueAt(myRigTextField.getText(), currentConfig, 2);

			// The direction combos are read with toString, so they must hold a selection.
			Profile.configTableModel.setAdditional(geoPanel.latDirComboBox.getSelectedItem().toString(), currentConfig, 5);
			Profile.configTableModel.setAdditional(geoPanel.latDegTextField.getText(), currentConfig, 6);
			Profile.configTableModel.setAdditional(geoPanel.latMinTextField.getText(), currentConfig, 7);
			Profile.configTableModel.setAdditional(geoPanel.latSecTextField.getText(), currentConfig, 8);
			Profile.configTableModel.setAdditional(geoPanel.lonDirComboBox.getSelectedItem().toString(), currentConfig, 9);
			Profile.configTableModel.setAdditional(geoPanel.lonDegTextField.getText(), currentConfig, 10);
			Profile.configTableModel.setAdditional(geoPanel.lonMinTextField.getText(), currentConfig, 11);
			Profile.configTableModel.setAdditional(geoPanel.lonSecTextField.getText(), currentConfig, 12);
			Profile.configTableModel.setAdditional(configTextField.getText(), currentConfig, 19);

			// set the additional fields of the config table with the ARRL
			// fields
			Profile.configTableModel.setAdditional(licensedCheckBox.isSelected() ? "true" : "false", currentConfig, 20);
			// The licensed flag was stored just above as the text true or false; the reference
			// numbers and SIG fields follow in their additional columns.
			Profile.configTableModel.setAdditional(myFistsTextField.getText(), currentConfig, 26);
			Profile.configTableModel.setAdditional(myVuccTextField.getText(), currentConfig, 29);
			Profile.configTableModel.setAdditional(myUsacaTextField.getText(), currentConfig, 28);
			Profile.configTableModel.setAdditional(sotaTextField.getText(), currentConfig, 27);
			Profile.configTableModel.setAdditional(sigTextField.getText(), currentConfig, 23);
			Profile.configTableModel.setAdditional(sigInfoTextfield.getText(), currentConfig, 24);

			// if the id changed, offer to rename it in the log, but only ask if
			// an old entry is present
			oldId = Profile.configTableModel.getValueAt(currentConfig, 0).toString();
			// The old ID is read before the new one overwrites it. Renaming in the log is offered
			// only if an old ID existed and differs from the new one, ignoring case.
			Profile.configTableModel.setValueAt(newId, currentConfig, 0);

			if (oldId.length() > 0) {
				if (!oldId.equalsIgnoreCase(newId)) {
					result = JOptionPane.showConfirmDialog(this, Messages.getString("ProfileDialog.442"), //$NON-NLS-1$
							Messages.getString("ProfileDialog.443"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE); //$NON-NLS-1$
					if (result == JOptionPane.YES_OPTION) {
						// Every main-log row whose column 6 equals the old ID, ignoring case, gets
						// the new ID in the main table model.
						rows = MainLogFrame.mainTableModel.getRowCount();
						for (int i = 0; i < rows; i++) {
							String cf = MainLogFrame.mainTableModel.getValueAt(i, 6).toString();
							if (cf.equalsIgnoreCase(oldId)) {
								MainLogFrame.mainTableModel.setValueAt(newId, i, 6);
							}
						}
					}
				}
			}

		} else {
			// No single selected row, so nothing was written.
			JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.444"), Messages.getString("ProfileDialog.445"), //$NON-NLS-1$ //$NON-NLS-2$
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}



	/**
	 * Validates the input, then commits every control to Profile and the related stores, disposes
	 * the dialog and saves. A bad callsign, a bad operator or a failed configuration save returns
	 * early with the dialog still open; by then the location, the size and, if changed, the spot
	 * file have already been saved. After the checks, the configuration row is written, followed
	 * by the general, eQSL, LoTW, cluster, lookup, position, user-column, mode, logbook, tracker
	 * and theme settings.
	 */
	private void okButton_actionPerformed(ActionEvent e) {
		ScreenManager.setProfileDlgLocation(getLocation());
		ScreenManager.setProfileDlgSize(getSize());
		
		// Pending cluster edits are written to the spot file before any validation.
		if (isClustersChanged)
			saveSpotButton_actionPerformed(null);
		
		String csign = callsignTextField.getText().toUpperCase();
		// The callsign is checked against the country database at a fixed reference date. An empty
		// main prefix means no known country, and the dialog stays open.
		int ix = MainLogFrame.countryDb.getIndex(csign, "2023-10-01");
		
		if (MainLogFrame.countryDb.getMainPrefix(ix).length() == 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.447"), 
					Messages.getString("ProfileDialog.448"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// An invalid operator call also keeps the dialog open; checkOperator has already shown the
		// reason.
		if (!checkOperator()) {
			return;
		}
		
		// Profile.myCallsign changes only when the licensed box is ticked.
		if (licensedCheckBox.isSelected()) {
			Profile.myCallsign = csign;
		}
		String countryName = MainLogFrame.countryDb.getCountry(ix);
			
		// A known country updates Profile.myCountry, its ADIF code and the read-only country
		// field.
		if (countryName != null && countryName.length() > 0) {
			Profile.myCountry = countryName;
			Profile.myCountryCode = ADIF.getIndex(countryName);
			myCountryTextField.setText(countryName);
			int myCountryCode = Profile.myCountryCode;
		}
		// The configuration row must be saved successfully before the rest is committed.
		if (!saveCurrentConfigEntry()) {
			return;
		}		
		
		Profile.myName = myNameTextField.getText().trim();
		
		// The selected row becomes the stored current configuration, and its ID becomes the
		// default location.
		Profile.currentConfig = currentConfig;
		
		Profile.defaultLocation = Profile.configTableModel.getValueAt(currentConfig, 0).toString();
		
		String utcString = (String) utcOffsetComboBox.getSelectedItem();
		// An empty selection means no offset and stores 255. Otherwise the text is parsed, so -5
		// stores -5, and text that cannot be parsed leaves the old offset in place.
		if (utcString.length() > 0) {
		  try {
		  	Profile.utcOffset = Integer.valueOf(utcString);
		  } catch (Exception e1) {
		  }
		} else {
			Profile.utcOffset = 255;
		}
		
		// With neither button selected, operatorValue keeps its previous value.
		if (operatorRadioButton.isSelected()) {
			Profile.operatorValue = Messages.getString("ProfileDialog.449");
		} else if (locationRadioButton.isSelected()) {
			Profile.operatorValue = Messages.getString("ProfileDialog.450");
		}

	  Profile.loc1 = locNameTextField1.getText();
	  Profile.loc1val = locValueTextField1.getText();
	  Profile.loc2 = locNameTextField2.getText();
	  Profile.loc2val = locValueTextField2.getText();  
	  Profile.lowPowerValue = lowPowerTextField.getText();
	  Profile.highPowerValue = highPowerTextField.getText();
	  Profile.frq1value = (String) frqComboBox1.getSelectedItem();
	  Profile.frq2value = (String) frqComboBox2.getSelectedItem();
	  Profile.frq3value = (String) frqComboBox3.getSelectedItem();
	  Profile.strengthValue = (String) strengthComboBox.getSelectedItem();
	  Profile.backupPath = backupDirTextField.getText();
	  // The home path is written directly into JLog.jlogUserHomePath.
	  JLog.jlogUserHomePath = homeDirTextField.getText();
	  Profile.tqslPath = tqslPathTextField.getText();
	  Profile.tqslLocations = tqslLocationsTextField.getText();
	  Profile.eQslNicknames = nicknamesTextField.getText();
	  Profile.isKeepEntryOnTop = entryOnTopCheckBox.isSelected();
	  // The active eQSL identity is 1 unless the second or third button is selected.
	  int eId = 1;
	  if (eQSL_IdButton2.isSelected()) {
		  eId = 2;
	  } else if (eQSL_IdButton3.isSelected()) {
		  eId = 3;
	  }
	  Profile.set_eQslId(eId);
	  Profile.set_eQslUsers(1, eQSL_UserTextField.getText());
	  Profile.set_eQslUsers(2, eQslTextField2.getText());
	  Profile.set_eQslUsers(3, eQslTextField3.getText());
	  Profile.set_eQslPasswords(1, eQSL_PasswordField.getText());
	  Profile.set_eQslPasswords(2, eQslPasswordField2.getText());
	  Profile.set_eQslPasswords(3, eQslPasswordField3.getText());
	  
	  if (eQSL_AutoCheckBox.isSelected()) {
		  Profile.eQSL_Auto = "Y"; 
		 } else {
			 Profile.eQSL_Auto = "N";
		  }
		  if (eQSL_ManualCheckBox.isSelected()) {
			 Profile.eQSL_Manual = "Y";
		 } else {
			 Profile.eQSL_Manual = "N";
	  }

		// Telnet password of the active spot server.
		Profile.telnetPassword = telnetPasswordField.getText();
		int lId = 1;
		if (LoTW_IdButton2.isSelected()) {
		  lId = 2;
		} else if (LoTW_IdButton3.isSelected()) {
		  lId = 3; 
		}
		// The LoTW identity follows the same rule and defaults to 1.
		Profile.setLoTW_Id(lId);
	  Profile.setLoTW_Users(1, lotw_UserTextField.getText());
	  Profile.setLoTW_Users(2, lotw_UserTextField2.getText());
	  Profile.setLoTW_Users(3, lotw_UserTextField3.getText());
	  Profile.setLoTW_Passwords(1, lotw_PasswordField.getText());
	  Profile.setLoTW_Passwords(2, lotw_PasswordField2.getText());
	  Profile.setLoTW_Passwords(3, lotw_PasswordField3.getText());

	  if (lotw_AutoCheckBox.isSelected()) {
		  Profile.lotw_Auto = "Y";
		 } else {
			 Profile.lotw_Auto = "N";
		 }
		 if (lotw_ManualCheckBox.isSelected()) {
		  Profile.lotw_Manual = "Y";
		 } else {
		  Profile.lotw_Manual = "N";
		 }
	  	  
	  Profile.setAssumeElectronicSentQsl(assumeSentCheckBox.isSelected());
	  Profile.setAssumeElectronicReceivedQsl(assumeReceivedCheckBox.isSelected());
	  		
 	  // A changed QSL source is shown at once in the main window's source label and status.
 	  String oldSource = Profile.qslSource;
	  if (paperSourceRadioButton.isSelected()) { 
		  Profile.qslSource = "P";
	  } else if (eqslSourceRadioButton.isSelected()) {
		  Profile.qslSource = "E"; 
	  } else if (lotwSourceRadioButton.isSelected()) {
		Profile.qslSource = "L";
	  }
      if (!Profile.qslSource.equals(oldSource)) {
        MainLogFrame.mainLogFrame.sourceLabel.setText(Profile.getQslSource());
        MainLogFrame.rebuildStatus(); 
      }
	  // Each stored code has a matching Util date-format index: EU 1, INT 0, US 2.
	  if (euroDateRadioButton.isSelected()) {
		  Profile.dateFormat = "EU";
		  Util.setDateFormat(1);
	  } else if (intDateRadioButton.isSelected()) { 
		  Profile.dateFormat = "INT";
		  Util.setDateFormat(0);
	  } else if (usDateRadioButton.isSelected()) {
		  Profile.dateFormat = "US";
		  Util.setDateFormat(2);
	  }
	
        Profile.telnetHostName = spotHostTextField.getText();
	  

	  // The cluster address and port are trimmed before they are stored.
	  Profile.dxcHost = addressTextField.getText().trim();
	  Profile.dxcPort = telnetPortTextField.getText().trim();
	  
	  // The SSID is stored only when an item is selected; the empty item stores an empty string.
	  if (ssidComboBox.getSelectedIndex() >= 0) {
		  Profile.ssid = ssidComboBox.getSelectedItem().toString();
	  }
	
	// The flags in this part use T and F, unlike the eQSL and LoTW flags, which use Y and N.
	if (dxcAutoCheckBox.isSelected()) {
	  Profile.dxcAuto = "T";
	} else {
	  Profile.dxcAuto = "F";
	}	

	if (spotLogAutoCheckBox.isSelected()) {
		Profile.spotLogAuto = "T";
	} else {
		Profile.spotLogAuto = "F";
	}	

	if (qrzAutoNameCheckBox.isSelected()) {
	  Profile.qrzAutoName = "T";
	} else {
 	  Profile.qrzAutoName = "F";
	}
	if (qrzAutoQthCheckBox.isSelected()) {
	  Profile.qrzAutoQTH = "T";
	} else {
 	  Profile.qrzAutoQTH = "F";
	}
	if (qrzAutoAddressCheckBox.isSelected()) {
	  Profile.qrzAutoAddress = "T";
	} else {
 	  Profile.qrzAutoAddress = "F";
	}
	if (qrzAutoPosCheckBox.isSelected()) {
  	  Profile.qrzAutoPos = "T";
	} else {
	  Profile.qrzAutoPos = "F";
	}
	if (qrzAutoGridCheckBox.isSelected()) {
  	  Profile.qrzAutoGrid = "T";
	} else {
	  Profile.qrzAutoGrid = "F";
	}

	if (qrzManNameCheckBox.isSelected()) {
	  Profile.qrzManName = "T";
	} else {
	  Profile.qrzManName = "F";
	}
	if (qrzManQthCheckBox.isSelected()) {
	  Profile.qrzManQTH = "T";
	} else {
	  Profile.qrzManQTH = "F";
	}
	if (qrzManAddressCheckBox.isSelected()) {
	  Profile.qrzManAddress = "T";
	} else {
	  Profile.qrzManAddress = "F";
	}
	if (qrzManPosCheckBox.isSelected()) {
	  Profile.qrzManPos = "T";
	} else {
	  Profile.qrzManPos = "F";
	}
	if (qrzManGridCheckBox.isSelected()) {
	  Profile.qrzManGrid = "T";
	} else {
	  Profile.qrzManGrid = "F";
	}

	// The QRZ and HamQTH credentials are stored exactly as typed.
	Profile.qrzUser = qrzCallsignTextField.getText();
	Profile.qrzPassword = qrzPasswordField.getText();

	Profile.hamQTH_User = hamQTH_CallsignTextField.getText();
	Profile.hamQTH_Password = hamQTH_PasswordField.getText();

	String lat_D = geoPanel.latDegTextField.getText();
	if (lat_D.length() == 2) {
		lat_D = "0" + lat_D;
	} else if (lat_D.length() == 1) {
		lat_D = "00" + lat_D;
	} else if (lat_D.length() != 3) {
		lat_D = "000";
	}
		
	String lat_M = geoPanel.latMinTextField.getText();
	if (lat_M.length() == 1) {
		lat_M = "0" + lat_M;
	} else if (lat_M.length() != 2) {
		lat_M = "00";
	}
	String lat_S = geoPanel.latSecTextField.getText();
	if (lat_S.length() == 8 ||  lat_S.indexOf(".") >= 0) {
		
	} else {
		lat_S = "0" + lat_S;			
	}
	
	// The geo panel's text is stored unchanged in Profile's latitude and longitude parts.
	Profile.latitudeDir = geoPanel.latDirComboBox.getSelectedItem().toString();
    Profile.latitudeDeg = geoPanel.latDegTextField.getText();
    Profile.latitudeMin = geoPanel.latMinTextField.getText();
    Profile.latitudeSec = geoPanel.latSecTextField.getText();
    Profile.longitudeDir = geoPanel.lonDirComboBox.getSelectedItem().toString();
    Profile.longitudeDeg = geoPanel.lonDegTextField.getText();
    Profile.longitudeMin = geoPanel.lonMinTextField.getText();
    Profile.longitudeSec = geoPanel.lonSecTextField.getText();
	
	// When the station has no latitude or longitude, the country database position for the
	// callsign on today's UTC date fills the missing part, and a Rotor is then built from the
	// pair.
	String lat = Profile.getLatitude();
	String lon = Profile.getLongitude();
	String myCall = Profile.getCallsign();
	// fall back to the country's position when no own position is set
	if (lat.length() == 0 || lon.length() == 0) {
		Calendar cal = MainLogFrame.utcKeeper.getToday();
		String dt = Util.formatDate(cal);
		ix = MainLogFrame.countryDb.getIndex(myCall, dt);
		if (lat.length() == 0) {
			lat = MainLogFrame.countryDb.getPos1(ix);
		}
		if (lon.length() == 0) {
			lon = MainLogFrame.countryDb.getPos2(ix);
		}
	}
	new Rotor(lat, lon, true);


    // Units, end time, newest-entry, title and backup options follow. Radio groups with no
    // selected button keep their old stored values.
    if (kmRadioButton.isSelected()) {
      Profile.measurementUnit = "km";
    } else if (milesRadioButton.isSelected()) {
  	  Profile.measurementUnit = "miles";
    }

    if (endTimeRadioButton1.isSelected()) {
      Profile.endTimeMode = Messages.getString("ProfileDialog.498");
    } else if (endTimeRadioButton2.isSelected()) {
  	  Profile.endTimeMode = Messages.getString("ProfileDialog.499");
    } else if (endTimeRadioButton3.isSelected()) {
    	        Profile.endTimeMode = Messages.getString("ProfileDialog.500");
    }

    if (lastCheckBox.isSelected()) {
      Profile.showLast = "T";
    } else {
      Profile.showLast = "F";
    }

    if (showFilenameInCheckBox.isSelected()) {
      Profile.filenameInTitle = "T";
    } else {
      Profile.filenameInTitle = "F";
    }

    if (hourlyBackupFrequencyRadioButton.isSelected()) {
      Profile.backupFrequency = Messages.getString("ProfileDialog.507");
    } else if (h3BackupFrequencyRadioButton.isSelected()) {
      Profile.backupFrequency = Messages.getString("ProfileDialog.508");
    } else if (dailyBackupFrequencyRadioButton.isSelected()) {
      Profile.backupFrequency = Messages.getString("ProfileDialog.509");
    } else if (weeklyBackupFrequencyRadioButton.isSelected()) {
      Profile.backupFrequency = Messages.getString("ProfileDialog.510");	
    } else if (manualBackupFrequencyRadioButton.isSelected()) {
      Profile.backupFrequency = Messages.getString("ProfileDialog.511");	
    }

	if (dailyUpdatesRadioButton.isSelected()) {
		Profile.updatesFrequency = Messages.getString("ProfileDialog.512");
	} else if (weeklyUpdatesRadioButton.isSelected()) {
		Profile.updatesFrequency = Messages.getString("ProfileDialog.513");
	} else if (monthlyUpdatesRadioButton.isSelected()) {
		Profile.updatesFrequency = Messages.getString("ProfileDialog.514");
	} else if (manualUpdatesRadioButton.isSelected()) {
		Profile.updatesFrequency = Messages.getString("ProfileDialog.515");
	}
	
	// The zone-range warning is shown again here, after the row has been saved, and saving
	// continues either way.
	String cq = myCqComboBox.getSelectedItem().toString();
	String itu = myItuComboBox.getSelectedItem().toString();
	if ((cq.indexOf('-') > 0) || (cq.indexOf('/') >0) || (itu.indexOf('-') > 0) || (itu.indexOf('/') >0)) {
		String message = Messages.getString("ProfileDialog.516");				   	        
    	JOptionPane.showMessageDialog(this,message,Messages.getString("ProfileDialog.517"),JOptionPane.WARNING_MESSAGE);      
	}
	
	// The active user-defined set is 1 unless Set #2 is selected.
	int idx = 1;
	if (set2RadioButton.isSelected()) {
		idx = 2;
	}
	Profile.setActiveUserDefColumnSet(idx);
	
	Profile.setIsAddAutoUserDef(addAutoUdefCheckBox.isSelected());
	String comma = ",";
	String valuesString;
	// Eight names per set are joined with commas; checkKeyTyped keeps commas out of the fields, so
	// the names split back correctly. Example: A and B followed by six empty fields give
	// A,B,,,,,,.
	valuesString = userDefSet1_TextField1.getText() + comma +
					userDefSet1_TextField2.getText() + comma +
					userDefSet1_TextField3.getText() + comma +
					userDefSet1_TextField4.getText() + comma +
					userDefSet1_TextField5.getText() + comma +
					userDefSet1_TextField6.getText() + comma +
					userDefSet1_TextField7.getText() + comma +
					userDefSet1_TextField8.getText();
	Profile.setUserDefColumnNames(1,valuesString);
	
	valuesString = userDefSet2_TextField1.getText() + comma +
					userDefSet2_TextField2.getText() + comma +
					userDefSet2_TextField3.getText() + comma +
					userDefSet2_TextField4.getText() + comma +
					userDefSet2_TextField5.getText() + comma +
					userDefSet2_TextField6.getText() + comma +
					userDefSet2_TextField7.getText() + comma +
					userDefSet2_TextField8.getText();
	Profile.setUserDefColumnNames(2,valuesString);
						
	// The lookup preference is stored as its displayed text.
	Profile.wsjtxPreferredLookup = wsjtxPreferredComboBox.getSelectedItem().toString();
	
	
	// The mode selections are stored as their displayed text.
	Profile.setModeButton(1, mode1ComboBox.getSelectedItem().toString());
	Profile.setModeButton(2, mode2ComboBox.getSelectedItem().toString());
	Profile.setModeButton(3, mode3ComboBox.getSelectedItem().toString());
	Profile.setModeButton(4, mode4ComboBox.getSelectedItem().toString());
	Profile.setDigModeButton(digModeComboBox.getSelectedItem().toString());
	
	Profile.setLotwDateLimit(dateLimitComboBox.getSelectedItem().toString());
	// Logbook keys and the e-mail address are trimmed; passwords are not.
	Profile.qrzLogKey = qrzLogKeyTextField.getText().trim();
	Profile.isQrzLogAuto	= qrzLogAutoCheckBox.isSelected();
	Profile.isQrzLogPopUp = qrzLogPopUpCheckBox.isSelected();
    Profile.hrdLogKey = hrdLogKeyTextField.getText().trim();
    Profile.isHrdLogAuto = hrdLogAutoCheckBox.isSelected();
    Profile.isHrdLogPopUp = hrdLogPopUpCheckBox.isSelected();
    
    Profile.clubLogEmail = clubLogEmailTextField.getText().trim();
    Profile.clubLogPassword = clubLogPasswordField.getText();
    Profile.isClubLogAuto = clubLogAutoCheckBox.isSelected();
    Profile.isClubLogPopUp = clubLogPopUpCheckBox.isSelected();

    Profile.isWsjtxKeepGrid = keepGridCheckBox.isSelected();
	// Inverted again: a ticked confirmation box means isQuietSave is false.
	Profile.isQuietSave = !confirmSaveCheckBox.isSelected();
    Profile.isAutoFileSave = autoFileSaveCheckBox.isSelected();
    Profile.isTracker = trackerCheckBox.isSelected();
    Profile.isTrackerVisible = trackerVisibleCheckBox.isSelected();
    Profile.isTrackerSound = trackerSoundCheckBox.isSelected();
    // The grid length is parsed from the text of the geoPanel combo.
    Profile.setUseGridLength(Integer.valueOf(geoPanel.useGridLengthComboBox.getSelectedItem().toString()));
	Profile.isThemeSwitching = themeSwitchingCheckBox.isSelected();
	MiniProfile.setIsFollowSystemTheme(followSystemCheckBox.isSelected());
	// Light theme encoding: a name containing any built-in light theme name is stored with a $
	// prefix, and any other name is mapped by LookAndFeel.nameToLAF. The dark theme is always
	// prefixed, so an empty dark choice becomes a lone $.
	java.lang.String thm = lightThemeComboBox.getSelectedItem().toString();
	if (Arrays.stream(Core.lightThemes).anyMatch(thm::contains)){
		thm = "$" + thm;
	} else thm = LookAndFeel.nameToLAF(thm);
	MiniProfile.setPreferredLightTheme(thm);
	MiniProfile.setPreferredDarkTheme("$"+darkThemeComboBox.getSelectedItem().toString());
	// The theme settings are saved through MiniProfile immediately.
	MiniProfile.save();

	Profile.isDigiContestExperiment = digiContestModeCheckBox.isSelected();
	
	// Radio settings are copied from the three radio panels; saveRadioDataToProfile describes what
	// happens when a panel was never created.
	saveRadioDataToProfile(0);
	saveRadioDataToProfile(1);
	saveRadioDataToProfile(2);
	
	// The dialog is disposed before Profile.save. The log dates are converted afterwards, and only
	// when a date button was clicked.
	dispose();
    Profile.save();
     
	if (Profile.dateFormatChanged) {
	  MainLogFrame.mainTableModel.convertLogDates();
	  MainLogFrame.previousTableModel.convertLogDates();
	}

    // Fonts are written and saved only when checkFonts finds a difference.
    if (checkFonts(true)) {
	  fh.saveFonts();
    }
    
    }



    /**
     * Copies radio panel 0, 1 or 2 into Profile. Everything sits in one try block, so a null slot
     * in radioPanels or a null combo selection stops that radio's update at the first failure and
     * leaves its remaining values unchanged. A bad baud rate is caught separately, which skips
     * only that value.
     */
    static  void saveRadioDataToProfile(int radio){
    	
        	try {
                	
                	Profile.setRadioManufacturer(radio,radioPanels[radio].manufacturerComboBox.getSelectedItem().toString()) ;
                	Profile.setRadioModel (radio, radioPanels[radio].modelComboBox.getSelectedItem().toString());
                	Profile.setComPort(radio, radioPanels[radio].portComboBox.getSelectedItem().toString());
                	String baudRateString = radioPanels[radio].baudRateComboBox.getSelectedItem().toString();
        		    try{
        		        Profile.setBaudRate(radio, Integer.parseInt(baudRateString));
        		    } catch (Exception e) {};
                	Profile.setAutoUpdates(radio, radioPanels[radio].autoUpdatesCheckBox.isSelected());
                	Profile.setAutoRefresh (radio, radioPanels[radio].autoRefreshCheckBox.isSelected()) ;
                	// The slider value is stored as the refresh rate.
                	Profile.setAutoRefreshRate (radio, Float.valueOf(
                			radioPanels[radio].autoRefreshSlider.getValue()).intValue());
                	Profile.setIsDebug (radio, radioPanels[radio].traceCheckBox.isSelected()); 
                	Profile.setIsTcpIpPort (radio, radioPanels[radio].tcpIpRadioButton.isSelected()); 
                	Profile.setTcpIpAddress (radio, radioPanels[radio].addressTextField.getText());
                	Profile.setTcpIpPort (radio, radioPanels[radio].portTextField.getText());
                	Profile.setIsS_meter (radio, radioPanels[radio].sMeterCheckBox.isSelected());
                    
            } catch (Exception e) {}
    	
    }
    
    
    /**
     * Converts an integer to a four-digit uppercase hex string.
     */
    String toHex(int i ){
		
		// OR-ing with 0x10000 adds a leading hex digit 1 so that leading zeros are kept, and
		// substring(1) then drops it. Example: 42 is 2A, 0x1002A prints as 1002a, and the result
		// is 002A. For values from 0 to 0xFFFF the result has exactly four digits.
		String str = Integer.toHexString(0x10000|i).substring(1).toUpperCase();
		return str;
	}
    
    /**
     * Closes without the general commit but offers to keep pending work. The zone-range warning
     * comes first. A changed configuration leads to saveButton_actionPerformed, which asks again,
     * and then to the full OK path, which saves and disposes. Cluster edits and font changes are
     * each offered separately, and the dialog is disposed at the end in every case.
     */
    private void cancelButton_actionPerformed(ActionEvent e) {

        ScreenManager.setProfileDlgLocation(getLocation());
        ScreenManager.setProfileDlgSize(getSize());
        String cq = myCqComboBox.getSelectedItem().toString();
        String itu = myItuComboBox.getSelectedItem().toString();
        if ((cq.indexOf('-') > 0) || (cq.indexOf('/') > 0) ||
                (itu.indexOf('-') > 0 || itu.indexOf('/') > 0)){
            JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.518"),
                    Messages.getString("ProfileDialog.519"),
                    JOptionPane.WARNING_MESSAGE);
        }
        int result = 0;
        if (isChangedEntry) {
            result = JOptionPane.showConfirmDialog(this,
                    Messages.getString("ProfileDialog.520"),
                    Messages.getString("ProfileDialog.521"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                saveButton_actionPerformed(null);
                okButton_actionPerformed(null);
            }
        }
        if (isClustersChanged) {
            result = JOptionPane.showConfirmDialog(this,
                    Messages.getString("ProfileDialog.522"),
                    Messages.getString("ProfileDialog.523"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                saveSpotButton_actionPerformed(null);
            }

        }

        // checkFonts(false) only detects changes; the second call, with true, writes the values
        // before saveFonts.
        if (checkFonts(false)){

            result = JOptionPane.showConfirmDialog(this,
                    Messages.getString("ProfileDialog.524"),
                    Messages.getString("ProfileDialog.525"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                   if(checkFonts(true))
                       fh.saveFonts();

            }

        }

        dispose();
    }

    /**
     * These buttons are not in a ButtonGroup, so each item listener unticks the other button to
     * keep them exclusive.
     */
    private void operatorRadioButton_itemStateChanged(ItemEvent e) {
        if (operatorRadioButton.isSelected()) {
            locationRadioButton.setSelected(false);
        }
    }

    private void locationRadioButton_itemStateChanged(ItemEvent e) {
        if (locationRadioButton.isSelected()) {
            operatorRadioButton.setSelected(false);
        }
    }

    /**
     * macOS uses the native FileDialog; elsewhere a FileDialogue with a directories-only chooser
     * is centred on this dialog. Example: a 695-wide dialog at x 100 and a 500-wide chooser give x
     * = 97 + 100 = 197. The chooser opens in the parent of the current backup folder, or in the
     * home path when no backup folder is set.
     */
    private void setBackupDirButton_actionPerformed(ActionEvent e) {
        if (JLog.isMac) {
            macSetBackupDirDialog();
        } else {
            backupPathDlg = new FileDialogue(MainLogFrame.mainLogFrame ,Messages.getString("ProfileDialog.526"), true);
            Dimension dlgSize = backupPathDlg.getPreferredSize();
            Dimension frmSize = getSize();
            Point loc = getLocation();
            backupPathDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                    (frmSize.height - dlgSize.height) / 2 + loc.y);
            // The listener handles both approve and cancel. Each press builds a new FileDialogue,
            // so each dialog gets exactly one listener.
            backupPathDlg.fileChooser.addActionListener
                    (new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            backupPathDlg_okActionPerformed(e);
                        }
                    });
            File cur = null;
            File parent = null;
            try {
                cur = new File(Profile.backupPath);
                if (Profile.backupPath.length() > 1
                        && cur.getParent() != null) {
                    parent = new File(cur.getParent());
                } else {
                    parent = new File(JLog.jlogUserHomePath);
                    if (parent == null)
                        parent = new File(System.getProperty("user.home"));
                }
            } catch (Exception | NoSuchMethodError ex) {
            }
            // The root directory is the last fallback when no start directory could be built.
            if (parent == null)
                parent = new File("/");
            backupPathDlg.fileChooser.setCurrentDirectory(parent);

            backupPathDlg.fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            backupPathDlg.fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
            backupPathDlg.fileChooser.setApproveButtonText(Messages.getString("ProfileDialog.530"));
            backupPathDlg.fileChooser.setApproveButtonToolTipText(Messages.getString("ProfileDialog.531"));
            backupPathDlg.setVisible(true);
        }
    }

    /**
     * Runs for any chooser action, and anything other than approve just closes the dialog. Approve
     * stores the selected folder, or the current directory when none is selected, and shows it
     * unless it is empty.
     */
    private void backupPathDlg_okActionPerformed(ActionEvent e) {
        File f = backupPathDlg.fileChooser.getSelectedFile();
        if (!e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
            backupPathDlg.dispose();
            return;
        }

        if (f != null) {
            Profile.backupPath = backupPathDlg.fileChooser.getSelectedFile().getPath();
        } else {
            Profile.backupPath = backupPathDlg.fileChooser.getCurrentDirectory().getPath();
        }

        backupPathDlg.dispose();
        if (Profile.backupPath != null
                && Profile.backupPath.length() > 0) {
            backupDirTextField.setText(Profile.backupPath);
            backupDirTextField.setToolTipText(Profile.backupPath);
        }
    }

    /**
     * On macOS this system property lets the native FileDialog pick folders. The folder path is
     * the returned directory joined with the returned name, which is the folder itself. Cancel
     * leaves both null and the path unchanged. The property is switched off again afterwards.
     */
    private void macSetBackupDirDialog() {

        System.setProperty("apple.awt.fileDialogForDirectories", "true");

        FileDialog openFileDialog = new FileDialog(this,
                Messages.getString("ProfileDialog.526"), FileDialog.LOAD);
        Dimension dlgSize = openFileDialog.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        openFileDialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                (frmSize.height - dlgSize.height) / 2 + loc.y);

        File cur = null;
        File parent = null;
        try {
            cur = new File(Profile.backupPath);
            if (Profile.backupPath.length() > 1
                    && cur.getParent() != null) {
                parent = new File(cur.getParent());
            } else {
                parent = new File(JLog.jlogUserHomePath);
                if (parent == null)
                    parent = new File(System.getProperty("user.home"));
            }
        } catch (Exception | NoSuchMethodError ex) {
        }
        if (parent == null)
            parent = new File("/");
        openFileDialog.setDirectory(parent.getAbsolutePath());


        openFileDialog.setVisible(true);
        String selectedDir = openFileDialog.getDirectory();
        String selectedFile = openFileDialog.getFile();
        if (selectedDir != null && selectedFile != null)
            Profile.backupPath = selectedDir + selectedFile;
        openFileDialog.dispose();
        // disable selecting directories (the default for Macs!)
        System.setProperty("apple.awt.fileDialogForDirectories", "false");

        if (Profile.backupPath != null
                && Profile.backupPath.length() > 0) {
            backupDirTextField.setText(Profile.backupPath);
            backupDirTextField.setToolTipText(Profile.backupPath);
        }
    }

    /**
     * Empties the backup folder in Profile and in the field immediately, before OK.
     */
    private void clearBackupDirButton_actionPerformed(ActionEvent e) {
        Profile.backupPath = "";
        backupDirTextField.setText("");
        backupDirTextField.setToolTipText("");
    }

    /**
     * Any user click on a date button marks the format as changed, even one that reselects the
     * current format.
     */
    private void intDateRadioButton_actionPerformed(ActionEvent e) {
        Profile.dateFormatChanged = true;
    }

    private void euroDateRadioButton_actionPerformed(ActionEvent e) {
        Profile.dateFormatChanged = true;
    }

    private void usDateRadioButton_actionPerformed(ActionEvent e) {
        Profile.dateFormatChanged = true;
    }

    /**
     * Searches Profile.clusterTable from the last entry back for a line whose first
     * comma-separated field, after SpotsTableModel.strip, equals the typed host name, ignoring
     * case. On a match the address and port fields are filled from the second and third fields.
     * Example: a line "Name","host","7300" fills host and 7300.
     */
    private void spotHostTextField_actionPerformed(ActionEvent e) {
        // the cluster whose host name is the one typed
        int i = Profile.clusterEntries;
        while (i > 0 && !SpotsTableModel.strip(new Tokenizer(Profile.clusterTable[i - 1], ',', '\t').getNextToken()).equalsIgnoreCase(spotHostTextField.getText().trim()))
            i--;
        if (i > 0) {
            String line = Profile.clusterTable[i - 1];
            Tokenizer tok = new Tokenizer(line, ',', '\t');
            String host = tok.getNextToken();
            // A field longer than two characters that starts with a quote loses its first and last
            // characters.
            if (host.length() > 2 && host.charAt(0) == '\"')
                host = host.substring(1, host.length() - 1);

            String address = tok.getNextToken();
            if (address.length() > 2 && address.charAt(0) == '\"')
                address = address.substring(1, address.length() - 1);
            addressTextField.setText(address);

            String port = tok.getNextToken();
            if (port.length() > 2 && port.charAt(0) == '\"')
                port = port.substring(1, port.length() - 1);
            telnetPortTextField.setText(port);
        }
    }

    /**
     * Same pattern as the backup chooser. macOS uses the native dialog; elsewhere a
     * directories-only FileDialogue centred on this dialog opens in the parent of the current home
     * path, or in the user's home directory.
     */
    private void setHomeDirButton_actionPerformed(ActionEvent e) {

        if (JLog.isMac) {
            macSetFileDirDialog();
        } else {
            homePathDlg = new FileDialogue(MainLogFrame.mainLogFrame ,Messages.getString("ProfileDialog.542"), true);
            Dimension dlgSize = homePathDlg.getPreferredSize();
            Dimension frmSize = getSize();
            Point loc = getLocation();
            homePathDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                    (frmSize.height - dlgSize.height) / 2 + loc.y);
            homePathDlg.fileChooser.addActionListener
                    (new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            homePathDlg_okActionPerformed(e);
                        }
                    });
            File cur = null;
            File parent = null;
            try {
                String str = JLog.jlogUserHomePath;
                cur = new File(str);
                if (str.length() > 1
                        && cur.getParent() != null) {
                    parent = new File(cur.getParent());
                } else {
                    parent = new File(System.getProperty("user.home"));
                }
            } catch (Exception | NoSuchMethodError ex) {
            }
            if (parent == null)
                parent = new File("/");
            homePathDlg.fileChooser.setCurrentDirectory(parent);

            homePathDlg.fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            homePathDlg.fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
            homePathDlg.fileChooser.setApproveButtonText(Messages.getString("ProfileDialog.546"));
            homePathDlg.fileChooser.setApproveButtonToolTipText(Messages.getString("ProfileDialog.547"));
            homePathDlg.setVisible(true);
        }
    }

    /**
     * Only approve changes JLog.jlogUserHomePath, and the field is refreshed when the result is
     * not empty.
     */
    private void homePathDlg_okActionPerformed(ActionEvent e) {
        File f = homePathDlg.fileChooser.getSelectedFile();
        if (!e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
            homePathDlg.dispose();
            return;
        }

        if (f != null) {
            JLog.jlogUserHomePath = homePathDlg.fileChooser.getSelectedFile().getPath();
        } else {
            JLog.jlogUserHomePath = homePathDlg.fileChooser.getCurrentDirectory().getPath();
        }

        homePathDlg.dispose();
        if (JLog.jlogUserHomePath != null
                && JLog.jlogUserHomePath.length() > 0) {
            homeDirTextField.setText(JLog.jlogUserHomePath);
            homeDirTextField.setToolTipText(JLog.jlogUserHomePath);
        }

    }

    /**
     * Native folder picker for the home path, starting in the current home path. The chosen folder
     * is the returned directory plus name, and Cancel changes nothing.
     */
    private void macSetFileDirDialog() {

        System.setProperty("apple.awt.fileDialogForDirectories", "true");

        FileDialog openFileDialog = new FileDialog(this,
                Messages.getString("ProfileDialog.542"), FileDialog.LOAD);
        Dimension dlgSize = openFileDialog.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        openFileDialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                (frmSize.height - dlgSize.height) / 2 + loc.y);
        String dir = JLog.jlogUserHomePath;
        openFileDialog.setDirectory(dir);

        openFileDialog.setVisible(true);
        String selectedDir = openFileDialog.getDirectory();
        String selectedFile = openFileDialog.getFile();
        if (selectedDir != null && selectedFile != null)
            JLog.jlogUserHomePath = selectedDir + selectedFile;
        openFileDialog.dispose();
        // disable selecting directories (the default for Macs!)
        System.setProperty("apple.awt.fileDialogForDirectories", "false");

        if (JLog.jlogUserHomePath != null
                && JLog.jlogUserHomePath.length() > 0) {
            homeDirTextField.setText(JLog.jlogUserHomePath);
            homeDirTextField.setToolTipText(JLog.jlogUserHomePath);
        }
    }

    /**
     * Clears the home path at once. OK later copies the empty field back, so the path stays empty.
     */
    private void clearHomeDirButton_actionPerformed(ActionEvent e) {
        JLog.jlogUserHomePath = "";
        homeDirTextField.setText("");
        homeDirTextField.setToolTipText("");
    }

    /**
     * Appends a row to the shared configuration model and makes it current. The form fields are
     * kept, so a following saveCurrentConfigEntry copies the displayed entry into the new row; an
     * empty configuration name and ID get default texts. A negative row from addRow is treated as
     * failure, and an error is shown.
     */
    private void addConfig() {
        int row = Profile.configTableModel.addRow();
        if (row >= 0) {
            configTable.setRowSelectionInterval(row, row);
            currentConfig = row;
            if (configTextField.getText().length() == 0)
                configTextField.setText(Messages.getString("ProfileDialog.551"));
            if (idTextField.getText().length() == 0)
                idTextField.setText(Messages.getString("ProfileDialog.552"));
        } else {
            JOptionPane.showMessageDialog(this,
                    Messages.getString("ProfileDialog.553"),
                    Messages.getString("ProfileDialog.554"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Requires a configuration name and an ID. The displayed country and callsign go to Profile
     * first; then a new row is added and the current form saved into it, which gives a copy of the
     * displayed configuration to edit.
     */
    private void addButton_actionPerformed(ActionEvent e) {
        if (configTextField.getText().length() > 0
                && idTextField.getText().length() > 0) {
            Profile.myCountry = myCountryTextField.getText();
            Profile.myCallsign = callsignTextField.getText();
            addConfig();
            saveCurrentConfigEntry();
        } else {
            JOptionPane.showMessageDialog(this,
                    Messages.getString("ProfileDialog.555"),
                    Messages.getString("ProfileDialog.556"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Deletes the selected row from the shared model at once. The same index stays selected while
     * rows follow it; otherwise the previous row is selected. Example: with 3 rows, removing row 2
     * selects row 1, while removing row 0 selects the former row 1, now at index 0. The form then
     * shows that row.
     */
    private void removeButton_actionPerformed(ActionEvent e) {
        int rows = configTable.getRowCount();
        int row = configTable.getSelectedRow();
        if (row >= 0) {
            Profile.configTableModel.deleteRow(row);
            if (row < rows - 1) {
                configTable.setRowSelectionInterval(row, row);
            } else if (row > 0) {
                row = row - 1;
                configTable.setRowSelectionInterval(row, row);
            }
            currentConfig = row;
            displaySelectedEntry();
        }
    }

    /**
     * Asks for confirmation, copies the displayed country and callsign into Profile, and saves the
     * form into the selected row. Does nothing unless exactly one row is selected.
     */
    private void saveButton_actionPerformed(ActionEvent e) {
        if (configTable.getSelectedRowCount() == 1) {
            int result = JOptionPane.showConfirmDialog(this,
                    Messages.getString("ProfileDialog.557"),
                    Messages.getString("ProfileDialog.558"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                currentConfig = configTable.getSelectedRow();
                Profile.myCountry = myCountryTextField.getText();
                Profile.myCallsign = callsignTextField.getText();
                saveCurrentConfigEntry();
            }
        }
    }

    /**
     * Only a single-row selection switches the current configuration and reloads the form.
     */
    private void configTable_mouseClicked(MouseEvent e) {
        int rows = configTable.getSelectedRowCount();
        if (rows == 1) {
            currentConfig = configTable.getSelectedRow();
            displaySelectedEntry();
        }
    }

    /**
     * Arrow keys and Enter move the selection before the key is released, so the new row is read
     * here and shown.
     */
    private void configTable_keyReleased(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_UP
                || keyCode == KeyEvent.VK_DOWN
                || keyCode == KeyEvent.VK_ENTER) {
            currentConfig = configTable.getSelectedRow();
            displaySelectedEntry();
        }
    }

    /**
     * Validates the operator call, where an empty field counts as valid. A non-empty call needs a
     * digit, at least four characters and a known main prefix in the country database; otherwise
     * an error is shown and false returned. Example: DL1 fails on length and ABCD fails for lack
     * of a digit. The field is upper-cased either way.
     */
    private boolean checkOperator() {
        boolean result = true;
        boolean isDigit = false;
        String csign = operatorTextField.getText().toUpperCase();
        if (csign.length() > 0) {
            for (int i = 0; i < csign.length(); i++) {
                if (csign.charAt(i) >= '0' && csign.charAt(i) <= '9')
                    isDigit = true;
            }
            int ix = MainLogFrame.countryDb.getIndex(csign, Messages.getString("ProfileDialog.559"));
            if (!isDigit
                    || csign.length() < 4
                    || (MainLogFrame.countryDb.getMainPrefix(ix).length() <= 0)
            ) {
                JOptionPane.showMessageDialog(this,
                        Messages.getString("ProfileDialog.560")
                        + Messages.getString("ProfileDialog.561"),
                        Messages.getString("ProfileDialog.562"), JOptionPane.ERROR_MESSAGE);
                result = false;
            }
            operatorTextField.setText(csign);
        }
        return result;
    }

    /**
     * Validates the call, then flags a change when the text differs from value column 8.
     */
    private void operatorTextField_focusLost(FocusEvent e) {
        checkOperator();
        if (!operatorTextField.getText().equals(
                Profile.configTableModel.getValueAt(currentConfig, 8))) {
            isChangedEntry = true;
        }
    }

    /**
     * The owner is compared with additional column 21.
     */
    private void ownerTextField_focusLost(FocusEvent e) {
        if (!ownerTextField.getText().equals(
                Profile.configTableModel.getAdditional(currentConfig, 21))) {
            isChangedEntry = true;
        }
    }

    /**
     * The ID is upper-cased in place before it is compared with value column 0.
     */
    private void idTextField_focusLost(FocusEvent e) {
        idTextField.setText(idTextField.getText().toUpperCase());
        if (!idTextField.getText().equals(
                Profile.configTableModel.getValueAt(currentConfig, 0))) {
            isChangedEntry = true;
        }
    }

    /**
     * Compares the box with the true or false text in additional column 20.
     */
    private void licensedCheckBox_focusLost(FocusEvent e) {
        if (licensedCheckBox.isSelected()
                != Profile.configTableModel.getAdditional(currentConfig, 20).equalsIgnoreCase("true"))
            isChangedEntry = true;
    }

    /**
     * Flags a change against the row and against Profile.myCallsign, upper-cases the field and
     * checks the prefix; an unknown prefix shows an error and stops. If the call differs from
     * Profile.myCallsign, the country is looked up, Profile.myCountry and the country field are
     * updated at once, and the state, county and IOTA lists are emptied. setStates refills them
     * when the country has an ADIF code.
     */
    private void callsignTextField_focusLost(FocusEvent e) {
        if (!callsignTextField.getText().equalsIgnoreCase(
                Profile.configTableModel.getValueAt(currentConfig, 1).toString())) {
            isChangedEntry = true;
        }
        if(!callsignTextField.getText().equalsIgnoreCase(Profile.myCallsign)){
            isChangedEntry = true;
            isCallsignChanged = true;
        }
        String csign = callsignTextField.getText().toUpperCase();
        callsignTextField.setText(csign);
        int ix = MainLogFrame.countryDb.getIndex(csign, Messages.getString("ProfileDialog.564"));
        if(MainLogFrame.countryDb.getMainPrefix(ix).length() == 0){
            JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.565"),
                    Messages.getString("ProfileDialog.566"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (isCallsignChanged) {
            isCallsignChanged = false;
            String countryName = MainLogFrame.countryDb.getCountry(ix);
            if (countryName != null && countryName.length() > 0){
                countryCode = ADIF.getIndex(countryName);
                myStateComboBox.removeAllItems();
                myCntyComboBox.removeAllItems();
                myIotaComboBox.removeAllItems();
                Profile.myCountry = countryName;
                myCountryTextField.setText(countryName);
                if (countryCode > 0){
                    setStates(csign);
                }
            }
        }
    }


    /**
     * Rebuilds the country, zones, state list and IOTA list for a callsign, and changes nothing
     * for an unknown prefix. Zones come from ADIF data: a single zone is selected, a range is
     * appended. For the three county-model codes the states depend on the call area; elsewhere a
     * subdivision file for the country supplies them, and without one the list is emptied.
     */
    private void setStates(String csign) {
        int ix = MainLogFrame.countryDb.getIndex(csign, Messages.getString("ProfileDialog.567"));
        if (MainLogFrame.countryDb.getMainPrefix(ix).length() == 0) {
            return;
        }
        isCallsignChanged = false;
        String countryName = MainLogFrame.countryDb.getCountry(ix);
        if (countryName != null && countryName.length() > 0) {
            Profile.myCountry = countryName;
            myCountryTextField.setText(countryName);
            countryCode = ADIF.getIndex(countryName);
        }
        myCqComboBox.setSelectedIndex(0);
        String zone = ADIF.getCqZone(countryCode);
        if (zone.indexOf("/") < 0 && zone.indexOf("-") < 0) {
            myCqComboBox.setSelectedItem(zone);
        } else {
            myCqComboBox.setSelectedItem(zone);
            if (myCqComboBox.getSelectedItem() == null || myCqComboBox.getSelectedIndex() == 0) {
                myCqComboBox.addItem(zone);
                myCqComboBox.setSelectedItem(zone);
            }
        }

        myItuComboBox.setSelectedIndex(0);
        zone = ADIF.getItuZone(countryCode);
        if (zone.indexOf("/") < 0 && zone.indexOf("-") < 0) {
            myItuComboBox.setSelectedItem(zone);
        } else {
            myItuComboBox.setSelectedItem(zone);
            if (myItuComboBox.getSelectedItem() == null || myItuComboBox.getSelectedIndex() == 0) {
                myItuComboBox.addItem(zone);
                myItuComboBox.setSelectedItem(zone);
            }
        }

        String prefix = LogTableModel.parsePrefix(csign);
        // These countries take their states from the county model, keyed by the call area digit
        if (countryCode == 291 || countryCode == 6 || countryCode == 110) {
            myStateComboBox.removeAllItems();
            myStateComboBox.addItem("");
            myStateComboBox.setSelectedIndex(0);
            String[] items = null;
            int area = -1;
            // The call area is the last character of the prefix. Example: prefix W2 gives area 2.
            // A prefix ending in a letter fails to parse and leaves area -1, so only the empty
            // entry is listed.
            if (prefix.length() > 0) {
                String dig = prefix.substring(prefix.length() - 1);
                try {
                    area = Integer.valueOf(dig).intValue();
                } catch (Exception e) {
                    // NOP
                }
            }
            if (area >= 0) {
                items = MainLogFrame.countyModel.getStates(area);
                // The state array may contain null entries, and the loop stops at the first null.
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        myStateComboBox.addItem(items[i]);
                    } else {
                        break;
                    }
                }
            }
        } else {
            String filename = Subdivisions.subdivPath + countryCode + ".xml";
            if (new File(filename).isFile()) {
                Subdivisions subs = new Subdivisions();
                // Divisions are read for this prefix; an empty or null result empties the list,
                // leaving no blank first entry.
                Subdivisions.SubdivisionsData divisions[] = subs.readFile(countryCode, prefix);
                if (divisions != null && divisions.length > 0) {
                    myStateComboBox.removeAllItems();
                    myStateComboBox.addItem("");
                    for (int i = 0; i < divisions.length; i++) {
                        myStateComboBox.addItem(divisions[i].name);
                    }
                } else {
                    myStateComboBox.removeAllItems();
                }
            } else {
                myStateComboBox.removeAllItems();
            }
        }

        // IOTA numbers for the country's continent and prefix; an empty result leaves the previous
        // list in place.
        String[] iotas = MainLogFrame.iotaModel.getIOTA_Numbers(ADIF.getContinent(countryCode), ADIF.getPrefix(countryCode), true);
        if (iotas.length > 0) {
            myIotaComboBox.removeAllItems();
            myIotaComboBox.addItem("");
            for (int i = 0; i < iotas.length; i++) {
                myIotaComboBox.addItem(iotas[i].trim());
            }
            return;
        }
    }

    /**
     * Switches the state list between all states and those for the current callsign.
     */
    private void allStatesCheckBox_actionPerformed(ActionEvent e) {
        // For county-model countries, ticking the box asks the county model for every state (area
        // -1), and unticking it asks for the call area's states. Elsewhere the subdivision file is
        // read without a prefix and is filtered by the call's prefix only when the box is
        // unticked. The combo is then rebuilt with an empty entry and the names up to the first
        // null.
        String[] items = null;
        if (countryCode == 291 || countryCode == 6 || countryCode == 110) {
            myStateComboBox.removeAllItems();
            myStateComboBox.addItem("");
            myStateComboBox.setSelectedIndex(0);
            if (allStatesCheckBox.isSelected()) {
                items = MainLogFrame.countyModel.getStates(-1);
            } else {
                int area = -1;
                String prefix = LogTableModel.parsePrefix(callsignTextField.getText().toUpperCase());
                if (prefix.length() > 0) {
                    String dig = prefix.substring(prefix.length() - 1);
                    try {
                        area = Integer.valueOf(dig).intValue();
                    } catch (Exception e1) {
                        // NOP
                    }
                }
                items = MainLogFrame.countyModel.getStates(area);
            }
        } else {
            String filename = Subdivisions.subdivPath + countryCode + ".xml";
            if (new File(filename).isFile()) {
                Subdivisions subs = new Subdivisions();
                subs.readFile(countryCode, "");
                if (allStatesCheckBox.isSelected()) {
                    items = subs.getStates("");
                } else {
                    String prefix = LogTableModel.parsePrefix(callsignTextField.getText().toUpperCase());
                    if (prefix.length() > 0) {
                        items = subs.getStates(prefix);
                    }
                }
            }
        }
        myStateComboBox.removeAllItems();
        myStateComboBox.addItem("");
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    myStateComboBox.addItem(items[i]);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * For county-model countries a state change reloads its counties. removeAllItems fires this
     * listener with a null selection, and the county list is then left empty. A real selection
     * that differs from value column 5 flags a change.
     */
    private void myStateComboBox_actionPerformed(ActionEvent e) {
        if (countryCode == 291 || countryCode == 6 || countryCode == 110) {
            String state = (String) myStateComboBox.getSelectedItem();
            myCntyComboBox.removeAllItems();
            if (state != null) {
                String[] counties = MainLogFrame.countyModel.getCounties(state);
                myCntyComboBox.addItem("");
                myCntyComboBox.setSelectedIndex(0);
                if (counties != null) {
                    for (int i = 0; i < counties.length; i++) {
                        myCntyComboBox.addItem(counties[i]);
                    }
                }
            }
        }
        if (myStateComboBox.getSelectedIndex() > 0 && !myStateComboBox.getSelectedItem().equals(Profile.configTableModel.getValueAt(currentConfig, 5))) {
            isChangedEntry = true;
        }
    }

    /**
     * Index 0, the blank entry, never counts as a change.
     */
    private void myCntyComboBox_actionPerformed(ActionEvent e) {
        if (myCntyComboBox.getSelectedIndex() > 0 && !myCntyComboBox.getSelectedItem().equals(Profile.configTableModel.getValueAt(currentConfig, 6))) {
            isChangedEntry = true;
        }
    }

    /**
     * The IOTA entry is compared by prefix, because the row holds at most six characters.
     */
    private void myIotaComboBox_focusLost(FocusEvent e) {
        if (myIotaComboBox.getSelectedIndex() > 0 && !myIotaComboBox.getSelectedItem().toString().startsWith(Profile.configTableModel.getValueAt(currentConfig, 7).toString())) {
            isChangedEntry = true;
        }
    }

    /**
     * Each text-field handler from here compares its field with its own cell: street additional 1,
     * city value 4, rig value 2, postal code additional 2, e-mail additional 14 and QRZ API key
     * additional 31.
     */
    private void myStreetTextField_focusLost(FocusEvent e) {
        if (!myStreetTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 1))) {
            isChangedEntry = true;
        }
    }

    private void myCityTextField_focusLost(FocusEvent e) {
        if (!myCityTextField.getText().equals(Profile.configTableModel.getValueAt(currentConfig, 4))) {
            isChangedEntry = true;
        }
    }

    private void myRigTextField_focusLost(FocusEvent e) {
        if (!myRigTextField.getText().equals(Profile.configTableModel.getValueAt(currentConfig, 2))) {
            isChangedEntry = true;
        }
    }

    private void myPostalTextField_focusLost(FocusEvent e) {
        if (!myPostalTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 2))) {
            isChangedEntry = true;
        }
    }

    private void myEmailTextField_focusLost(FocusEvent e) {
        if (!myEmailTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 14))) {
            isChangedEntry = true;
        }
    }

    private void myQrzLogApiTextField_focusLost(FocusEvent e) {
        if (!qrzApiKeyTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 31))) {
            isChangedEntry = true;
        }
    }

    /**
     * The zone combos skip the blank entry and compare with additional columns 3 and 4.
     */
    private void myCqComboBox_focusLost(FocusEvent e) {
        if (myCqComboBox.getSelectedIndex() > 0 && !myCqComboBox.getSelectedItem().equals(Profile.configTableModel.getAdditional(currentConfig, 3))) {
            isChangedEntry = true;
        }
    }

    private void myItuComboBox_focusLost(FocusEvent e) {
        if (myItuComboBox.getSelectedIndex() > 0 && !myItuComboBox.getSelectedItem().equals(Profile.configTableModel.getAdditional(currentConfig, 4))) {
            isChangedEntry = true;
        }
    }

    /**
     * TQSL location 15, nickname 30 and eQSL identity 16, each with index 0 ignored.
     */
    private void tqslLocationComboBox_focusLost(FocusEvent e) {
        if (tqslLocationComboBox.getSelectedIndex() > 0 && !tqslLocationComboBox.getSelectedItem().equals(Profile.configTableModel.getAdditional(currentConfig, 15))) {
            isChangedEntry = true;
        }
    }

    private void nicknameComboBox_focusLost(FocusEvent e) {
        if (nicknameComboBox.getSelectedIndex() > 0 && !nicknameComboBox.getSelectedItem().equals(Profile.configTableModel.getAdditional(currentConfig, 30))) {
            isChangedEntry = true;
        }
    }

    private void eQSL_IdComboBox_focusLost(FocusEvent e) {
        if (eQSL_IdComboBox.getSelectedIndex() > 0 && !eQSL_IdComboBox.getSelectedItem().equals(Profile.configTableModel.getAdditional(currentConfig, 16))) {
            isChangedEntry = true;
        }
    }

    /**
     * The name is compared with additional column 0, and the configuration name with column 19.
     */
    private void myNameTextField_focusLost(FocusEvent e) {
        if (!myNameTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 0))) {
            isChangedEntry = true;
        }
    }

    private void configTextField_focusLost(FocusEvent e) {
        if (!configTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 19))) {
            isChangedEntry = true;
        }
    }

    /**
     * Enter in the ID field flags a change but does not upper-case the text; the focus-lost
     * handler does that.
     */
    private void idTextField_actionPerformed(ActionEvent e) {
        if (!idTextField.getText().equals(Profile.configTableModel.getValueAt(currentConfig, 0))) {
            isChangedEntry = true;
        }
    }

    /**
     * The reference and SIG handlers compare with FISTS 26, USACA 28, VUCC 29, SOTA 27, SIG 23 and
     * SIG info 24.
     */
    private void myFistsTextField_focusLost(FocusEvent e) {
        if (!myFistsTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 26))) {
            isChangedEntry = true;
        }
    }

    private void myUsacaTextField_focusLost(FocusEvent e) {
        if (!myUsacaTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 28))) {
            isChangedEntry = true;
        }
    }

    private void myVuccTextField_focusLost(FocusEvent e) {
        if (!myVuccTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 29))) {
            isChangedEntry = true;
        }
    }

    private void sotaTextField_focusLost(FocusEvent e) {
        if (!sotaTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 27))) {
            isChangedEntry = true;
        }
    }

    private void sigTextField_focusLost(FocusEvent e) {
        if (!sigTextField.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 23))) {
            isChangedEntry = true;
        }
    }

    private void sigInfoTextfield_focusLost(FocusEvent e) {
        if (!sigInfoTextfield.getText().equals(Profile.configTableModel.getAdditional(currentConfig, 24))) {
            isChangedEntry = true;
        }
    }

    /**
     * Native file dialog on its own new Frame, kept on top and centred on this dialog, starting in
     * the stored path. An application bundle ending in .app is turned into the executable inside
     * it. Example: /Applications/X.app becomes /Applications/X.app/Contents/MacOS/tqsl.
     */
    private void tqslSetPathMac() {

        java.awt.FileDialog fileDlg = new java.awt.FileDialog(new Frame(), Messages.getString("ProfileDialog.582"), FileDialog.LOAD);
        Dimension dlgSize = fileDlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        fileDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        fileDlg.setAlwaysOnTop(true);
        String dir = Profile.get_tqslPath();
        fileDlg.setDirectory(dir);
        // getDirectory returns the directory just set, so a null stored path falls back to the
        // home path.
        String selectedDir = fileDlg.getDirectory();
        // Fall back to the user's home directory when no directory is set
        if (selectedDir == null) {
            fileDlg.setDirectory(JLog.jlogUserHomePath);
        }
        fileDlg.setVisible(true);

        dir = fileDlg.getDirectory();
        String file = fileDlg.getFile();
        if (dir != null && file != null && file.length() > 0) {
            Profile.tqslPath = dir + file;
            if (Profile.tqslPath.endsWith(".app")) {  // we have the *.app wrapper selected. Add the path to the real executable.
                Profile.tqslPath = Profile.tqslPath + "/Contents/MacOS/tqsl";
            }
            tqslPathTextField.setText(Profile.tqslPath);
            tqslPathTextField.setToolTipText(Profile.tqslPath);
        }
    }

    /**
     * Outside macOS, a chooser that accepts files and directories opens in the folder of the
     * stored path with its file name preselected; the listener stores the result.
     */
    private void tqslSetPathButton_actionPerformed(ActionEvent e) {

        if (JLog.isMac) {
            tqslSetPathMac();
        } else {
            tqslPathDlg = new FileDialogue(MainLogFrame.mainLogFrame, Messages.getString("ProfileDialog.587"), true);

            Dimension dlgSize = tqslPathDlg.getPreferredSize();
            Dimension frmSize = getSize();
            Point loc = getLocation();
            tqslPathDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);

            tqslPathDlg.fileChooser.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            tqslPathDlg_okActionPerformed(e);
                        }
                    });
            File tqslFile = null;
            File dir = null;
            try {
                tqslFile = new File(Profile.get_tqslPath());
                if (tqslFile != null) {
                    dir = tqslFile.getParentFile();
                } else {
                    dir = new File(System.getProperty("user.home"));
                }
                dir = tqslFile.getParentFile();
            } catch (Exception | NoSuchMethodError e1) {
            }
            if (dir == null) {
                dir = new File(".");
            }
            tqslPathDlg.fileChooser.setCurrentDirectory(dir);

            tqslPathDlg.fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            tqslPathDlg.fileChooser.setSelectedFile(new File(tqslFile.getName()));
            tqslPathDlg.fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
            tqslPathDlg.fileChooser.setApproveButtonText(Messages.getString("ProfileDialog.590"));
            tqslPathDlg.fileChooser.setApproveButtonToolTipText(Messages.getString("ProfileDialog.591"));

            tqslPathDlg.setVisible(true);
        }
    }

    /**
     * Uses the selected file if there is one, otherwise the chooser's current directory. Cancel
     * keeps the path.
     */
    private void tqslPathDlg_okActionPerformed(ActionEvent e) {
        File f = tqslPathDlg.fileChooser.getSelectedFile();
        if (!e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
            tqslPathDlg.dispose();
            return;
        }
        if (f != null) {
            Profile.tqslPath = tqslPathDlg.fileChooser.getSelectedFile().getPath();
        } else {
            Profile.tqslPath = tqslPathDlg.fileChooser.getCurrentDirectory().getPath();
        }

        tqslPathDlg.dispose();
        if (Profile.tqslPath != null && Profile.tqslPath.length() > 0) {
            tqslPathTextField.setText(Profile.tqslPath);
            tqslPathTextField.setToolTipText(Profile.tqslPath);
        }
    }

    /**
     * Shows the callsign with the chosen SSID, such as CALL-7, or the bare callsign for the empty
     * entry. A null selection, which occurs while the list is changing, is ignored.
     */
    private void ssidComboBox_actionPerformed(ActionEvent e) {
        Object selected = ssidComboBox.getSelectedItem();
        String ssid = selected != null ? selected.toString() : null;
        if (ssid != null) {
            if (ssid.length() > 0) {
                ssidCallsignLabel.setText(Profile.myCallsign + "-" + ssid);
            } else {
                ssidCallsignLabel.setText(Profile.myCallsign);
            }
        }
    }

    /**
     * Warns for wrong selection
     */
    void warnSelection() {
        JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.593"),
                Messages.getString("ProfileDialog.594"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Handles adding a spot index record and refreshing
     */
    private void addSpotButton_actionPerformed(ActionEvent e) {
        // Adds an empty row, clears the four server fields so the user can type the new entry, and
        // selects and scrolls to the row. A negative index is treated as no row added, and an
        // error is shown.
        int sel = spotsTableModel.addRow();
        spotHostTextField.setText("");
        addressTextField.setText("");
        telnetPortTextField.setText("");
        telnetPasswordField.setText("");

        spotsTable.clearSelection();
        if (sel >= 0) {
            spotsTable.setRowSelectionInterval(sel, sel);
            // Set scroll bar at the selected entry
            int height = spotsTable.getRowHeight();
            int y = height * sel;
            Rectangle rect = new Rectangle(sel, y - height, 100, y);
            spotsTable.scrollRectToVisible(rect);
            isClustersChanged = true;
        } else {
            JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.599"),
                    Messages.getString("ProfileDialog.600"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Display a spot entry
     */
    private void displaySelectedSpotEntry(int row) {
        // Columns 0 to 3 hold host, address, port and password.
        String host = spotsTable.getValueAt(row, 0).toString();
        spotHostTextField.setText(host);

        String address = spotsTable.getValueAt(row, 1).toString();
        addressTextField.setText(address);

        String port = spotsTable.getValueAt(row, 2).toString();
        telnetPortTextField.setText(port);

        String password = spotsTable.getValueAt(row, 3).toString();
        telnetPasswordField.setText(password);
    }

    /**
     * Removes a spot entry from the model and reselects a neighbouring row
     */
    private void removeSpotEntry(int sel) {
        // After the deletion the same index stays selected unless it is now past the end. Example:
        // deleting row 4 of 5 leaves 4 rows and selects row 3.
        spotsTableModel.deleteRow(sel);
        int rows = spotsTable.getRowCount();
        spotsTable.clearSelection();
        if (rows > 0) {
            if (sel >= rows && sel > 0) {
                sel--;
            }
            spotsTable.addRowSelectionInterval(sel, sel);
        }
        isClustersChanged = true;
    }

    /**
     * Handles removing spot index records and refreshing from the model
     */
    private void removeSpotButton_actionPerformed(ActionEvent e) {
        // Rows are removed from the highest index down, so that each deletion does not shift the
        // indices still to be removed; the array was taken before any deletion.
        if (spotsTable.getSelectedRowCount() >= 1) {
            int[] sels = spotsTable.getSelectedRows();
            for (int i = sels.length - 1; i >= 0; i--) {
                removeSpotEntry(sels[i]);
            }
            int sel = spotsTable.getSelectedRow();
            if (sel >= 0) {
                displaySelectedSpotEntry(sel);
            }
        } else {
            JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.601"),
                    Messages.getString("ProfileDialog.602"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Handles moving up spot index record and refreshing from the model
     */
    private void upSpotButton_actionPerformed(ActionEvent e) {
        // Swaps the selected row with the one above, cell by cell, then moves the selection and
        // the fields with it. The top row cannot move up.
        if (spotsTable.getSelectedRowCount() == 1) {
            int cols = spotsTable.getColumnCount();
            int sel = spotsTable.getSelectedRow();
            if (sel > 0) {
                for (int j = 0; j < cols; j++) {
                    Object temp = spotsTable.getValueAt(sel - 1, j);
                    spotsTable.setValueAt(spotsTable.getValueAt(sel, j),
                            sel - 1, j);
                    spotsTable.setValueAt(temp, sel, j);
                }
                spotsTable.clearSelection();
                spotsTable.addRowSelectionInterval(sel - 1, sel - 1);
                displaySelectedSpotEntry(sel - 1);
                isClustersChanged = true;
            }
        } else {
            warnSelection();
        }

    }

    /**
     * Handles moving down spot index record and refreshing from the model
     */
    private void downSpotButton_actionPerformed(ActionEvent e) {
        // Moves the row down only when a following row exists and has a non-empty host name.
        if (spotsTable.getSelectedRowCount() == 1) {
            int entries = spotsTable.getRowCount();
            int cols = spotsTable.getColumnCount();
            int sel = spotsTable.getSelectedRow();
            if (sel >= 0 && sel < entries - 1 && spotsTable.getValueAt(sel + 1, 0).toString().length() > 0) {
                for (int j = 0; j < cols; j++) {
                    Object tempNext = spotsTable.getValueAt(sel + 1, j);
                    spotsTable.setValueAt(spotsTable.getValueAt(sel, j),
                            sel + 1, j);
                    spotsTable.setValueAt(tempNext, sel, j);
                }
                spotsTable.clearSelection();
                spotsTable.addRowSelectionInterval(sel + 1, sel + 1);
                displaySelectedSpotEntry(sel + 1);
                isClustersChanged = true;
            }
        } else {
            warnSelection();
        }

    }

    /**
     * Handles saving the spot index to file
     */
    private void saveSpotButton_actionPerformed(ActionEvent e) {
        // Writes the spot list and clears the change flag; OK and Cancel call it with a null
        // event.
        spotsTableModel.saveFile();
        isClustersChanged = false;
    }

    /**
     * Handles importing from a spot index file and refreshing from the model
     */
    private void importSpotButton_actionPerformed(ActionEvent e) {
        // Imported rows are appended, so the last one is at initial + added - 1. Example: 10 rows
        // plus 3 imported selects row 12.
        int initialRowCount = spotsTableModel.getRowCount();
        int addedRowCount = spotsTableModel.importFile();
        int sel = (initialRowCount + addedRowCount) - 1;

        spotsTable.clearSelection();
        if (addedRowCount > 0 && sel >= 0) {
            spotsTable.setRowSelectionInterval(sel, sel);
            // Set scroll bar at the selected entry
            int height = spotsTable.getRowHeight();
            int y = height * sel;
            Rectangle rect = new Rectangle(sel, y - height, 100, y);
            spotsTable.scrollRectToVisible(rect);
            isClustersChanged = true;
        }
    }


	/**
	 * After arrow keys or Enter, copies the newly selected row into the four server fields.
	 */
	private void spotsTable_keyReleased(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_UP
				|| keyCode == KeyEvent.VK_DOWN
				|| keyCode == KeyEvent.VK_ENTER) {
			int row = spotsTable.getSelectedRow();
			if (row < 0)
				return;
			String host = spotsTable.getValueAt(row, 0).toString();
			spotHostTextField.setText(host);
			String address = spotsTable.getValueAt(row, 1).toString();
			addressTextField.setText(address);
			String port = spotsTable.getValueAt(row, 2).toString();
			telnetPortTextField.setText(port);
			String password = spotsTable.getValueAt(row, 3).toString();
			telnetPasswordField.setText(password);
		}
	}

	/**
	 * The same copy for a single-row mouse selection.
	 */
	private void spotsTable_mouseClicked(MouseEvent e) {

		int rows = spotsTable.getSelectedRowCount();
		if (rows == 1) {
			int row = spotsTable.getSelectedRow();
			String host = spotsTable.getValueAt(row, 0).toString();
			spotHostTextField.setText(host);
			String address = spotsTable.getValueAt(row, 1).toString();
			addressTextField.setText(address);
			String port = spotsTable.getValueAt(row, 2).toString();
			telnetPortTextField.setText(port);
			String password = spotsTable.getValueAt(row, 3).toString();
			telnetPasswordField.setText(password);
		}
	}

	/**
	 * The host, address and password handlers compare their field with the active server in
	 * Profile. When it differs, they write the text into the selected spot row and mark the list
	 * as changed.
	 */
	private void spotHostTextField_focusLost(FocusEvent e) {

		String str = spotHostTextField.getText();
		if (!str.equals(Profile.telnetHostName)) {
			isClustersChanged = true;
			int row = spotsTable.getSelectedRow();
			if (row >= 0)
				spotsTable.setValueAt(str, row, 0);
		}
	}

	private void addressTextField_focusLost(FocusEvent e) {

		String str = addressTextField.getText().trim();
		if (!str.equals(Profile.dxcHost)) {
			isClustersChanged = true;
			int row = spotsTable.getSelectedRow();
			if (row >= 0)
				spotsTable.setValueAt(str, row, 1);
		}
	}

	private void telnetPasswordField_focusLost(FocusEvent e) {

		String str = telnetPasswordField.getText();
		if (!str.equals(Profile.telnetPassword)) {
			isClustersChanged = true;
			int row = spotsTable.getSelectedRow();
			if (row >= 0)
				spotsTable.setValueAt(str, row, 3);
		}
	}

	/**
	 * The port also counts as changed when it differs from the selected row's port, not only when
	 * it differs from Profile.dxcPort.
	 */
	private void telnetPortComboBox_focusLost(FocusEvent e) {

		String str = telnetPortTextField.getText();
		int row = spotsTable.getSelectedRow();
		if (!str.equals(Profile.dxcPort)
				|| (row >= 0 && !str.equals(spotsTable.getValueAt(row, 2).toString()))) {
			isClustersChanged = true;
			if (row >= 0)
				spotsTable.setValueAt(str, row, 2);
		}
	}

	/**
	 * Selecting the blank entries clears that custom font; checkFonts then stores the empty name
	 * and size 0.
	 */
	private void fontClearButton1_actionPerformed(ActionEvent e) {
		menuFontNameComboBox.setSelectedIndex(0);
		menuFontSizeComboBox.setSelectedIndex(0);
	}

	private void fontClearButton2_actionPerformed(ActionEvent e) {
		dialogFontNameComboBox.setSelectedIndex(0);
		dialogFontSizeComboBox.setSelectedIndex(0);
	}

	private void fontClearButton3_actionPerformed(ActionEvent e) {
		monoFontNameComboBox.setSelectedIndex(0);
		monoFontSizeComboBox.setSelectedIndex(0);
	}

	private void fontClearButton4_actionPerformed(ActionEvent e) {
		textAreaFontNameComboBox.setSelectedIndex(0);
		textAreaFontSizeComboBox.setSelectedIndex(0);
	}

	/**
	 * Named focus listeners for the lookup login fields; each forwards to the matching handler
	 * below.
	 */
	private class QrzCallsignTextFieldFocusListener extends FocusAdapter {
		@Override
		public void focusLost(FocusEvent e) {
			qrzCallsignTextField_focusLost(e);
		}
	}

	private class QrzPasswordFieldFocusListener extends FocusAdapter {
		@Override
		public void focusLost(FocusEvent e) {
			qrzPasswordField_focusLost(e);
		}
	}

	/**
	 * Compares the field with the stored QRZ user; a difference marks the entry as changed.
	 */
	protected void qrzCallsignTextField_focusLost(FocusEvent e) {
		if (!qrzCallsignTextField.getText().equals(Profile.getQrzUser()))
			isChangedEntry = true;
	}

	protected void qrzPasswordField_focusLost(FocusEvent e) {
		if (!qrzPasswordField.getText().equals(Profile.getQrzPassword()))
			isChangedEntry = true;
	}

	private class HamQTH_CallsignTextFieldFocusListener extends FocusAdapter {
		@Override
		public void focusLost(FocusEvent e) {
			hamQTH_CallsignTextField_focusLost(e);
		}
	}

	private class HamQTH_PasswordFieldFocusListener extends FocusAdapter {
		@Override
		public void focusLost(FocusEvent e) {
			hamQTH_PasswordField_focusLost(e);
		}
	}

	/**
	 * The HamQTH fields are compared with the stored HamQTH user and password in the same way.
	 */
	protected void hamQTH_CallsignTextField_focusLost(FocusEvent e) {
		if (!hamQTH_CallsignTextField.getText().equals(
				Profile.getHamQTH_User()))
			isChangedEntry = true;
	}

	protected void hamQTH_PasswordField_focusLost(FocusEvent e) {
		if (!hamQTH_PasswordField.getText().equals(
				Profile.getHamQTH_Password()))
			isChangedEntry = true;
	}

	/**
	 * Shows an error for , : < > { } and replaces the typed character with a space, because
	 * setKeyChar on a KEY_TYPED event changes what the text field inserts. A comma would break the
	 * joined name list; the other characters are refused as well.
	 */
	void checkKeyTyped(KeyEvent e) {

		char chr = e.getKeyChar();
		if (chr == ',' || chr == ':' || chr == '<' || chr == '>' || chr == '{' || chr == '}') {
			JOptionPane.showMessageDialog(null,
					"Illegal key! Avoid: , : < > { }", this.getTitle(),
					JOptionPane.ERROR_MESSAGE);
			e.setKeyChar(' ');
		}
	}

	/**
	 * Maps the chosen count to a printf pattern, for example 5 to %.05f, and stores it in
	 * Profile.freqFormat at once; myInit reads the count back from character 3 of the pattern.
	 */
	void freqDecimalsComboBox_actionPerformed(ActionEvent e) {
		
		String str = freqDecimalsComboBox.getSelectedItem().toString();
		if (str.equals("3"))
			Profile.freqFormat = "%.03f";
		else if (str.equals("6"))
			Profile.freqFormat = "%.06f";
		else if (str.equals("5"))
			Profile.freqFormat = "%.05f";
		else if (str.equals("4"))
			Profile.freqFormat = "%.04f";
	}

	/**
	 * Clears the shared QRZ.key, builds a QRZ session with the typed credentials, and treats a
	 * non-empty key afterwards as a successful login. A failure shows no message here.
	 */
	void qrzTestButton_actionPerformed(ActionEvent e) {
		QRZ.key = "";
		new QRZ(qrzCallsignTextField.getText().trim(), qrzPasswordField.getText());
		if (QRZ.key.length() > 0)
			JOptionPane.showMessageDialog(this, "Login succesful", this
					.getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * The same test for HamQTH: the shared key is cleared, a session is built from the typed
	 * credentials, and a non-empty key afterwards counts as success.
	 */
	void hamqthTestButton_actionPerformed(ActionEvent e) {

		HamQTH.key = "";
		new HamQTH(hamQTH_CallsignTextField.getText().trim(), hamQTH_PasswordField.getText());
		if (HamQTH.key.length() > 0)
			JOptionPane.showMessageDialog(this, "Login succesful",
					getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Ticking creates the marker file under JLog.savePath if it is missing, and unticking deletes
	 * it; an IOException on creation is ignored. This takes effect immediately, without OK.
	 */
	void appSizeCheckBox_actionPerformed(ActionEvent e) {
		
		File f = new File(JLog.savePath + "HiDPI.2");
		if (appSizeCheckBox.isSelected()) {
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException ee) {
				}
			}
		} else {
			if (f.exists())
				f.delete();
		}
	}
}
