package org.galvono;
import java.awt.GraphicsEnvironment;
import java.io.File;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import org.galvono.common.Tokenizer;

public class ProfileDialog extends JDialog {

    /**
     * This is shared by all dialogs and filled only once per run, because asking the graphics
     * environment for every font family can be slow.
     */
    private static String[] fontNames = null;
    
	static Profile profile = null;
	private int currentConfig = 0;

	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JComboBox<String> utcOffsetComboBox = new JComboBox<>();
	private JRadioButton operatorRadioButton = new JRadioButton();
	private JRadioButton locationRadioButton = new JRadioButton();
	private JComboBox<Object> frqComboBox3 = new JComboBox<>();
	private JComboBox<Object> frqComboBox2 = new JComboBox<>();
	private JComboBox<Object> frqComboBox1 = new JComboBox<>();
	private JRadioButton intDateRadioButton = new JRadioButton();
	private JRadioButton euroDateRadioButton = new JRadioButton();
	private JRadioButton usDateRadioButton = new JRadioButton();
	private ButtonGroup dateButtonGroup = new ButtonGroup();
	private ButtonGroup distanseUnitsButtonGroup = new ButtonGroup();
	private JRadioButton endTimeRadioButton1 = new JRadioButton();
	private JRadioButton endTimeRadioButton2 = new JRadioButton();
	private JRadioButton endTimeRadioButton3 = new JRadioButton();
	private ButtonGroup endTimeButtonGroup = new ButtonGroup();
	private JComboBox<String> strengthComboBox = new JComboBox<>();
	private JRadioButton hourlyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton dailyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton weeklyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton h3BackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton manualBackupFrequencyRadioButton = new JRadioButton();
	private ButtonGroup backupFrequencyButtonGroup = new ButtonGroup();
	private JRadioButton milesRadioButton = new JRadioButton();
	private JRadioButton kmRadioButton = new JRadioButton();
	private JPanel configurationsPanel = new JPanel();
	private JComboBox<String> myItuComboBox = new JComboBox<>();
	private JTextField callsignTextField = new JTextField();
	private JTextField myNameTextField = new JTextField();
	private JComboBox<String> myCqComboBox = new JComboBox<>();
    private JTable configTable = new JTable();
	private JTextField idTextField = new JTextField();
	private JRadioButton paperSourceRadioButton = new JRadioButton();
	private JRadioButton eqslSourceRadioButton = new JRadioButton();
	private JRadioButton lotwSourceRadioButton = new JRadioButton();
	private ButtonGroup sourceButtonGroup = new ButtonGroup();
	private JComboBox<String> tqslLocationComboBox = new JComboBox<>();
	private JRadioButton dailyUpdatesRadioButton = new JRadioButton();
	private JRadioButton weeklyUpdatesRadioButton = new JRadioButton();
	private JRadioButton monthlyUpdatesRadioButton = new JRadioButton();
	private JRadioButton manualUpdatesRadioButton = new JRadioButton();
	private ButtonGroup updateFrequencyButtonGroup = new ButtonGroup();
	private JComboBox<String> ssidComboBox = new JComboBox<>();
	private JCheckBox entryOnTopCheckBox = new JCheckBox();
	private JRadioButton eQSL_IdButton1 = new JRadioButton();
	private JRadioButton eQSL_IdButton2 = new JRadioButton();
	private JRadioButton eQSL_IdButton3 = new JRadioButton();
	private ButtonGroup eqslIdButtonGroup = new ButtonGroup();
	private ButtonGroup lotwIdButtonGroup = new ButtonGroup();
	private JComboBox<String> eQSL_IdComboBox = new JComboBox<>();
	private final JRadioButton LoTW_IdButton1 = new JRadioButton();
	private final JRadioButton LoTW_IdButton2 = new JRadioButton();
	private final JRadioButton LoTW_IdButton3 = new JRadioButton();
	private final JTextField userDefSet1_TextField2 = new JTextField();
	private final JTextField userDefSet2_TextField2 = new JTextField();
	private final JTextField userDefSet1_TextField1 = new JTextField();
	private final JTextField userDefSet2_TextField1 = new JTextField();
	private final JTextField userDefSet1_TextField3 = new JTextField();
	private final JTextField userDefSet2_TextField3 = new JTextField();
	private final JTextField userDefSet1_TextField4 = new JTextField();
	private final JTextField userDefSet2_TextField4 = new JTextField();
	private final JTextField userDefSet1_TextField5 = new JTextField();
	private final JTextField userDefSet2_TextField5 = new JTextField();
	private final JTextField userDefSet1_TextField6 = new JTextField();
	private final JTextField userDefSet2_TextField6 = new JTextField();
	private final JTextField userDefSet1_TextField7 = new JTextField();
	private final JTextField userDefSet2_TextField7 = new JTextField();
	private final JTextField userDefSet1_TextField8 = new JTextField();
	private final JTextField userDefSet2_TextField8 = new JTextField();

	private void myInit() {
		
		// profile must already be set before this runs; it is a static field that starts as null,
		// so a dialog built first would fail here.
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
		paperSourceRadioButton.setSelected(true);
		
		// Update qsl source according to the profile value
		String s = Profile.getQslSource();
		// Only "E" or "L", in either case, change the choice. Any other value keeps the paper
		// source selected just above.
		if (s.length() > 0) {
			if (s.equalsIgnoreCase("E"))
				eqslSourceRadioButton.setSelected(true);
			else if (s.equalsIgnoreCase("L"))
				lotwSourceRadioButton.setSelected(true);
		}
        
		// Set eQSL-Id from the profile
		int id = Profile.get_eQslId();
		// An id outside 1..3 leaves none of the three buttons selected.
		if (id == 1) {
			eQSL_IdButton1.setSelected(true);
		} else if (id == 2) {
			eQSL_IdButton2.setSelected(true);
		} else if (id == 3) {
			eQSL_IdButton3.setSelected(true);
		}

		// Set LoTW-Id from the profile
		id = Profile.getLoTW_Id();
		if (id == 1) {
			LoTW_IdButton1.setSelected(true);
		} else if (id == 2) {
			LoTW_IdButton2.setSelected(true);
		} else if (id == 3) {
			LoTW_IdButton3.setSelected(true);
		}

		// Set tqsl location list
		String[] locs = Profile.get_tqslLocations();
		// A blank first entry allows no location to be chosen. As a result, list positions are one
		// higher than array indexes.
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
			eQSL_IdComboBox.addItem(String.valueOf(idx + 1));
		}

		// Create the list of UTC time offsets
		String[] utcOffsets = { "", "-11", "-10", "-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1", "0", "1", "2",
				"3", "4", "5", "6", "7", "8", "9", "10", "11", };
		for (int idx = 0; idx < utcOffsets.length; idx++)
			utcOffsetComboBox.addItem(utcOffsets[idx]);

		// Create the list of main frequencies values
        Object[] frqs = FrequenciesKeeper.getActiveFrequencies();
		for (int idx = 0; idx < frqs.length; idx++) frqComboBox1.addItem(frqs[idx]);
		// setSelectedItem on a non-editable combo only selects an item that is already in the
		// list. If "14" is not an active frequency, the first item stays selected. The same
		// applies to 21 and 28 below.
		frqComboBox1.setSelectedItem("14");
		for (int idx = 0; idx < frqs.length; idx++) frqComboBox2.addItem(frqs[idx]);
		frqComboBox2.setSelectedItem("21");
		for (int idx = 0; idx < frqs.length; idx++) frqComboBox3.addItem(frqs[idx]);
		frqComboBox3.setSelectedItem("28");
		
		// Create the list of available ssids
		ssidComboBox.addItem("");
		// A blank entry is followed by SSIDs 0 to 15, giving 17 items.
		for(int idx = 0; idx < 16; idx++) {
			ssidComboBox.addItem(String.valueOf(idx));
		}

		// Create a list of report (strengths) values
		String[] reports = { "9", "8", "7", "6", "5", "4", "3", "2", "1" };
		for (int idx = 0; idx < reports.length; idx++)
			strengthComboBox.addItem(reports[idx]);

		// Initially we has not any date format changes
		Profile.dateFormatChanged = false;

		// Assign date radio buttons to group
		dateButtonGroup.add(euroDateRadioButton);
		dateButtonGroup.add(intDateRadioButton);
		dateButtonGroup.add(usDateRadioButton);
		intDateRadioButton.setSelected(true);
		
		// If needed it will read ADIF file
		if (!ADIF.isFileRead) ADIF.readADIF_File();
		
		// Add CQ numbers to combobox
		myCqComboBox.addItem("");
		// The blank entry is followed by CQ zones 1 to 40. The ITU list below runs from 1 to 90.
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
        TableColumnModel tcModelStatus = th.getColumnModel();
        int stCols = Profile.configTableModel.getColumnCount();
        int width;
        // Widths come from the profile's table model by index. The header's column model must have
        // at least as many columns as the model, or getColumn throws.
        for(int idx = 0; idx < stCols; idx++) {
        	width = Profile.configTableModel.getColumnWidth(idx);
            TableColumn tcStatus = tcModelStatus.getColumn(idx);
            tcStatus.setPreferredWidth(width);
            tcStatus.setWidth(width);
        }

		// Update WSJTX options
		wsjtxPreferredComboBox.addItem("");
		wsjtxPreferredComboBox.addItem("QRZ");
		wsjtxPreferredComboBox.addItem("HamQTH");
		wsjtxPreferredComboBox.addItem("QRZ+HamQTH");
		wsjtxPreferredComboBox.addItem("HamQTH+QRZ");

		// Select operator or location radio button according to the profile value
		if (Profile.operatorValue.equals(Messages.getString("ProfileDialog.370"))) { //$NON-NLS-1$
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
			currentConfig = Profile.currentConfig;
			configTable.setRowSelectionInterval(currentConfig, currentConfig);
			configTable.scrollRectToVisible(configTable.getCellRect(configTable.getSelectedRow(),0,true));
		} else { // If there is no configuration info
			clear();
			addConfig();
		}
		updateWithProfileValues();

		// If we have no callsign data go to callsign tab
		if (callsignTextField.getText().length() == 0 || myNameTextField.getText().length() == 0
				|| idTextField.getText().length() == 0)	jTabbedPane1.setSelectedComponent(configurationsPanel);
		
		entryOnTopCheckBox.setSelected(Profile.isKeepEntryOnTop);
		
		// Updates font section
		try { initFonts(); }
		catch(NoClassDefFoundError e) {}
		
		// Update user defined column names
		Tokenizer token = new Tokenizer(Profile.getUserDefColumnNames(1), ',','\r');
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

		setUserDefButtonGroup.add(set1RadioButton);
		setUserDefButtonGroup.add(set2RadioButton);
		int activeSet = Profile.getActiveUserDefColumnSet();
		if (activeSet == 1) set1RadioButton.setSelected(true);
		else if (activeSet == 2) set2RadioButton.setSelected(true);
		
		addAutoUdefCheckBox.setSelected(profile.isAddAutoUserDef());

    	// Get modes array to update Quick and Radio buttons combo boxes
		Object[] modes = ModesTreeModel.getActiveModes();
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
		digModeComboBox.setSelectedItem(Profile.getDigModeButton());

		// Update frequency decimal values
		freqDecimalsComboBox.setSelectedItem(String.valueOf(Profile.freqFormat.charAt(3)));
		
		// Query port types
		boolean isTcpIpSel = Profile.isTcpIpPort(0); 
		isTcpIpSel = Profile.isTcpIpPort(1); 
		isTcpIpSel = Profile.isTcpIpPort(2); 
		
		// Update online logs settings
		qrzLogKeyTextField.setText(Profile.qrzLogKey);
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
		// The checkbox shows the reverse of the quiet-save flag. Checked means saves are
		// confirmed.
		confirmSaveCheckBox.setSelected(!Profile.isQuietSave);
		autoFileSaveCheckBox.setSelected(Profile.isAutoFileSave);
				
		// Initialise theme panel data
		initThemes();
		
		themeSwitchingCheckBox.setSelected(Profile.isThemeSwitching);
		followSystemCheckBox.setSelected(MiniProfile.isFollowSystemTheme());
		
        String sel = MiniProfile.getPreferredLightTheme();
        // A null preference falls back to a default name. A leading '$' is stripped so the name
        // matches the combo entries, for example "$One Dark" becomes "One Dark". A non-null
        // preference must not be empty, or charAt(0) throws.
        if (sel == null) sel = "$Light Flat";
        if (sel.charAt(0) == '$') sel = sel.substring(1);
        lightThemeComboBox.setSelectedItem(sel);
        
        sel = MiniProfile.getPreferredDarkTheme();
        if (sel == null) sel = "$One Dark";
        if (sel.charAt(0) == '$') sel = sel.substring(1);
        darkThemeComboBox.setSelectedItem(sel);
        
        // JLog.savePath is joined directly with the file name, so it must already end with a
        // separator. The file's presence alone turns the option on.
        File f = new File(JLog.savePath + "HiDPI.2");
        if (f.exists()) appSizeCheckBox.setSelected(true);
	}

	/**
	 * Both theme lists start with a blank entry. Metal is listed as "Java", and CDE/Motif is
	 * dropped by blanking its name so the length check skips it. Calling this again duplicates
	 * entries.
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
	 * This fills the font combos from the cached family list. When no families are found, every
	 * font name and size combo is left empty. Calling it again would add every entry a second
	 * time.
	 */
	void initFonts() {
		
		int i = fh.getFontSizeModifier();
		fontSizeSlider.setValue(i);
		
		GraphicsEnvironment ge = null;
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
			// Names of one character or less are treated as unset and leave the blank entry
			// selected.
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
			// A stored size is preselected only when it is positive and a real font name, not the
			// blank entry at index 0, is selected. The size is matched as its decimal string.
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

}
