package org.galvono;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** Dialog panel to insert profile informations
 * 
 */
public class ProfileDialog extends JDialog {
	/**
	 * Shared by every ProfileDialog instance, not held per dialog. Each constructor call
	 * overwrites it with MainLogFrame.profile, so it holds the main frame's profile as it was when
	 * the latest dialog was built. It stays null until the first dialog is constructed.
	 */
	static Profile profile = null;

	/**
	 * A ButtonGroup keeps the radio buttons added to it mutually exclusive, so at most one of them
	 * is selected at a time. Each group must hold only the buttons of one choice, or selecting in
	 * one choice would clear another.
	 */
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
	/**
	 * Each user-defined column n has two text fields, userDefSet1_TextFieldn and
	 * userDefSet2_TextFieldn, one for each set. The index in the field name is the column number.
	 * The label text repeats that number, so a new column needs all three names kept in step.
	 */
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
	/**
	 * Set #1 and Set #2 are meant to be the only choices in setUserDefButtonGroup, so that exactly
	 * one set of user-defined column fields is marked active.
	 */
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
	/**
	 * Keys and passwords use JPasswordField so their text is masked on screen. Its contents are
	 * read as a char array rather than as a String.
	 */
	private final JPasswordField qrzLogKeyTextField = new JPasswordField();
	private final JCheckBox qrzLogAutoCheckBox = new JCheckBox("Auto");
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
	private final JCheckBox digiContestModeCheckBox = new JCheckBox("");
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
	private final JCheckBox appSizeCheckBox = new JCheckBox("Double size");
	/**
	 * The double-size setting is not applied to the open window. This label tells the user a
	 * restart is needed, so changing appSizeCheckBox shows no visible effect until then.
	 */
	private final JLabel appSizeWarningLabel = new JLabel("Note: Close the Profile and restart jLog after changes");
	private final JLabel dummySizeLabel = new JLabel("");

	/** Dialog panel constructor
	 * @param frame The owner frame of the dialog
	 * @param title The dialog title
	 * @param modal Whether the dialog is modal
	 */
	public ProfileDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// Any exception from the profile lookup, jbInit or pack is caught and only printed. The
		// constructor then still returns normally, and the caller gets a dialog that may be only
		// partly built, with no sign that anything failed.
		try {
			// Assigned before jbInit, so anything run during jbInit sees the main frame's current
			// profile rather than one left over from an earlier dialog.
			profile = MainLogFrame.profile;

			jbInit();
			// pack sizes the dialog to the preferred sizes of its components, so it has to come
			// after jbInit has added them. If jbInit throws, pack is skipped and the dialog keeps
			// its default size.
			pack();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Dialog panel constructor
	 *
	 */
	public ProfileDialog() {
		// A null owner makes Swing give the dialog a shared hidden frame as its owner. The dialog
		// is created with an empty title and is not modal. It still reads MainLogFrame.profile
		// like the other constructor.
		this(null, "", false);
	}
}
