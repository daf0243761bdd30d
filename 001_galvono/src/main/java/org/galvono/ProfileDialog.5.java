package org.galvono;
import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Settings dialog whose controls are filled from the static Profile values and from row
 * currentConfig of Profile.configTableModel.
 */
public class ProfileDialog extends JDialog {
	/**
	 * Row index passed to every configTableModel lookup in this class.
	 */
	private int currentConfig = 0;
	/**
	 * Static, so every instance of this dialog compares against and writes to the same
	 * FontHandler.
	 */
	private static FontHandler fh = new FontHandler();
	
	private JComboBox<String> utcOffsetComboBox = new JComboBox<String>();
	private JTextField backupDirTextField = new JTextField();
	
	private JRadioButton operatorRadioButton = new JRadioButton();
	private JTextField locNameTextField2 = new JTextField();
	private JTextField locValueTextField2 = new JTextField();
	private JTextField locNameTextField1 = new JTextField();
	private JTextField locValueTextField1 = new JTextField();
	private JTextField lowPowerTextField = new JTextField();
	private JTextField highPowerTextField = new JTextField();
	private JComboBox<Object> frqComboBox3 = new JComboBox<Object>();
	private JComboBox<Object> frqComboBox2 = new JComboBox<Object>();
	private JComboBox<Object> frqComboBox1 = new JComboBox<Object>();
	private JTextField eQSL_UserTextField = new JTextField();
	private JPasswordField eQSL_PasswordField = new JPasswordField();
	private JCheckBox eQSL_AutoCheckBox = new JCheckBox();
	
	private JRadioButton intDateRadioButton = new JRadioButton();
	private JRadioButton euroDateRadioButton = new JRadioButton();
	private JRadioButton usDateRadioButton = new JRadioButton();
	
	private JCheckBox lastCheckBox = new JCheckBox();
	private JCheckBox eQSL_ManualCheckBox = new JCheckBox();
	private JTextField addressTextField = new JTextField();
	private JTextField telnetPortTextField = new JTextField();
	private JRadioButton endTimeRadioButton1 = new JRadioButton();
	private JRadioButton endTimeRadioButton2 = new JRadioButton();
	private JRadioButton endTimeRadioButton3 = new JRadioButton();
	private JCheckBox dxcAutoCheckBox = new JCheckBox();
	
	private JPasswordField telnetPasswordField = new JPasswordField();
	private JTextField spotHostTextField = new JTextField();
	private JTextField homeDirTextField = new JTextField();
	private JComboBox<String> strengthComboBox = new JComboBox<String>();
	private JRadioButton hourlyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton dailyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton weeklyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton h3BackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton manualBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton milesRadioButton = new JRadioButton();
	private JRadioButton kmRadioButton = new JRadioButton();
	private JComboBox<String> myItuComboBox = new JComboBox<String>();
	private GeoPanel geoPanel = new GeoPanel(5);
	private JTextField myCountryTextField = new JTextField();
	private JTextField callsignTextField = new JTextField();
	private JComboBox<String> myCqComboBox = new JComboBox<String>();
	
	private JCheckBox assumeSentCheckBox = new JCheckBox();
	private JCheckBox assumeReceivedCheckBox = new JCheckBox();
	
	private JTextField lotw_UserTextField = new JTextField();
	private JPasswordField lotw_PasswordField = new JPasswordField();
	private JCheckBox lotw_AutoCheckBox = new JCheckBox();
	private JCheckBox lotw_ManualCheckBox = new JCheckBox();
	
	private JTextField tqslPathTextField = new JTextField();
	private JTextField tqslLocationsTextField = new JTextField();
	private JComboBox<String> tqslLocationComboBox = new JComboBox<String>();
	
	private JRadioButton dailyUpdatesRadioButton = new JRadioButton();
	private JRadioButton weeklyUpdatesRadioButton = new JRadioButton();
	private JRadioButton monthlyUpdatesRadioButton = new JRadioButton();
	private JRadioButton manualUpdatesRadioButton = new JRadioButton();
	private JComboBox<String> ssidComboBox = new JComboBox<String>();
	
	private JTable spotsTable = new JTable(spotsTableModel);
	private JSlider fontSizeSlider = new JSlider();

	private JComboBox<String> menuFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> dialogFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> monoFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> textAreaFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> menuFontSizeComboBox = new JComboBox<String>();
	private JComboBox<String> dialogFontSizeComboBox = new JComboBox<String>();
	private JComboBox<String> monoFontSizeComboBox = new JComboBox<String>();
	private JComboBox<String> textAreaFontSizeComboBox = new JComboBox<String>();
	
	private JTextField miscFilesDirTextField = new JTextField();
	
	private JTextField eQslTextField2 = new JTextField();
	private JPasswordField eQslPasswordField2 = new JPasswordField();
	
	private JTextField eQslTextField3 = new JTextField();
	private JPasswordField eQslPasswordField3 = new JPasswordField();
	
	private final JPanel panel_15 = new JPanel();
	
	/**
	 * Compares the font controls with fh and returns true when any of them differs. The
	 * differences are written to fh only when isOk is true; with false this is only a check. Each
	 * name combo must have a selected item, because its toString is called without a null guard.
	 */
	boolean checkFonts(boolean isOk) {
		 
		// A version string starting with "1.1" reports no changes and applies nothing.
		if(MainLogFrame.javaVersion.startsWith("1.1")) {
			return false;
		}
		
		boolean isChanges = false;
		
		// Choosing a named font in any of the four areas forces the global size modifier to 0.
		// This runs before the slider is read, so the reset counts as a change and is applied with
		// the rest.
		if(menuFontNameComboBox.getSelectedIndex() > 0 ||
				dialogFontNameComboBox.getSelectedIndex() > 0 ||
				monoFontNameComboBox.getSelectedIndex() > 0 ||
				textAreaFontNameComboBox.getSelectedIndex() > 0
				) {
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
				// Clearing a name also resets its size combo to index 0. Because this happens
				// before that size is read below, the size compared next is the one at index 0,
				// not the one the user had chosen.
				if(str.length() == 0) menuFontSizeComboBox.setSelectedIndex(0);
			}
		}

		// A missing or non-numeric size becomes 0. The catch also covers a null selection, so an
		// empty size entry compares as 0.
		i = 0;
		try {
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
	 * Pushes the stored profile values into the controls. Checkboxes and radio buttons are set
	 * only when the stored value matches a known string, and a value matching none leaves that
	 * radio group as it was. Measurement unit, end time, backup and update frequency are matched
	 * case-insensitively against message-resource text rather than fixed literals.
	 */
	void updateWithProfileValues() {
		String utcString = "";
		
		// An offset of 255 leaves the UTC combo's current selection untouched.
		if(Profile.utcOffset != 255) {
			utcString = String.valueOf(Profile.utcOffset);
			utcOffsetComboBox.setSelectedItem(utcString);
		}

		// Exact, case-sensitive match. Any other value clears the button.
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
		// The tooltip repeats the full path, which a narrow field may cut off. Home and misc files
		// both display jlogUserHomePath.
		backupDirTextField.setText(Profile.backupPath);
		backupDirTextField.setToolTipText(Profile.backupPath);
		homeDirTextField.setEditable(false);
		homeDirTextField.setText(JLog.jlogUserHomePath);
		homeDirTextField.setToolTipText(JLog.jlogUserHomePath);
		miscFilesDirTextField.setEditable(false);
		miscFilesDirTextField.setText(JLog.jlogUserHomePath);
		miscFilesDirTextField.setToolTipText(JLog.jlogUserHomePath);

		// TQSL
		tqslPathTextField.setText(Profile.tqslPath);
		tqslPathTextField.setToolTipText(Profile.tqslPath);
		
		tqslLocationsTextField.setText(Profile.tqslLocations);
		tqslLocationComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 15));

		// eQSL
		nicknamesTextField.setText(Profile.eQslNicknames);
		nicknameComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 30));

		eQSL_IdComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 16));
		
		updateWithProfileRadioValues();
		
		// eQSL
		eQSL_UserTextField.setText(Profile.get_eQSL_Users(1));
		eQslTextField2.setText(Profile.get_eQSL_Users(2));
		eQslTextField3.setText(Profile.get_eQSL_Users(3));
		
		eQSL_PasswordField.setText(Profile.get_eQSL_Passwords(1));
		eQslPasswordField2.setText(Profile.get_eQSL_Passwords(2));
		eQslPasswordField3.setText(Profile.get_eQSL_Passwords(3));
		
		// The eQSL and LoTW flags are true only for "Y", while the QRZ, cluster and display flags
		// below use "T".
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

		// An id other than 1, 2 or 3 selects no button here.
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
			euroDateRadioButton.setSelected(true);
		} else if(Profile.dateFormat.equals("INT")) {  // International (ISO) style
			intDateRadioButton.setSelected(true);
		} else if(Profile.dateFormat.equals("US")) {	// US style
			usDateRadioButton.setSelected(true);
			}

		// QRZ data checkboxes
		if(Profile.qrzAutoName.equals("T")) {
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

		addressTextField.setText(Profile.dxcHost);
		telnetPortTextField.setText(Profile.dxcPort);

		// ssid
		ssidComboBox.setSelectedItem(Profile.ssid);
	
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
		int j = 0;
		// Linear, case-insensitive search of column 1 for the stored cluster host. If nothing
		// matches, j ends equal to rows and no row is selected.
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
		// The unit increment for an empty rectangle, vertical orientation and downward direction
		// is taken as the row height, and multiplying by j assumes all rows share it. For example,
		// 16-pixel rows and j = 5 put the target at y = 80.
		spotsTable.scrollRectToVisible(rect);

		// My country
		myCountryTextField.setText(Profile.myCountry);
		callsignTextField.setText(Profile.myCallsign);
		displaySelectedEntry();
		int countryCode = ADIF.getIndex(Profile.myCountry);

		// Zone defaults from ADIF are applied only for a country index above 0, and only when the
		// stored zone (column 3 for CQ, 4 for ITU) is empty. A stored zone is never overwritten
		// here.
		if(countryCode > 0) {
			//reset any WAZ Zone number displayed here
			if(Profile.configTableModel.getAdditional(currentConfig, 3).length() == 0) {
				myCqComboBox.setSelectedIndex(0);
				String str = ADIF.getCqZone(countryCode);
				// Check whether the country has just one CQ zone or more
				if(str.indexOf("/") < 0 && str.indexOf("-") < 0) {
					// If so, then select the CQ zone in this combo box
					myCqComboBox.setSelectedItem(str);
				} else {
					// Otherwise, display the CQ zone range in the combo box and select it.
					myCqComboBox.setSelectedItem(str);
					// A null selection or index 0 after the call is taken to mean the range string
					// is not among the items, so it is appended and selected. Later calls then
					// find it, so it is not added twice.
					if((myCqComboBox.getSelectedItem() == null) || (myCqComboBox.getSelectedIndex() == 0)) {
						myCqComboBox.addItem(str);
						myCqComboBox.setSelectedItem(str);
					}
				}
			}
			//reset any ITU zone value displayed here
			if(Profile.configTableModel.getAdditional(currentConfig, 4).length() == 0) {
				myItuComboBox.setSelectedIndex(0);
				String str = ADIF.getItuZone(countryCode);
				// Check whether the country has just one ITU zone or more
				if(str.indexOf("/") < 0 && str.indexOf("-") < 0) {
					// If so, then select the ITU zone in this combo box
					myItuComboBox.setSelectedItem(str);
				} else {
					// Otherwise, display the ITU zone range in the combo box and select it.
					myItuComboBox.setSelectedItem(str);
					// Same rule as for the CQ combo: an unlisted range is appended once and then
					// selected.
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
		if(lat.length() > 0 && lon.length() > 0) {
			rotor = new Rotor(lat, lon, true);
		}

		//geo panel
		geoPanel.latDirComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 5));
		geoPanel.latDegTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 6));
		geoPanel.latMinTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 7));
		geoPanel.latSecTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 8));
		
		geoPanel.lonDirComboBox.setSelectedItem(Profile.configTableModel.getAdditional(currentConfig, 9));
		geoPanel.lonDegTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 10));
		geoPanel.lonMinTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 11));
		geoPanel.lonSecTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 12));
		// The grid comes from table column 3 through getValueAt, while the coordinates above come
		// from getAdditional columns 5 to 12 (direction, degrees, minutes and seconds, latitude
		// first).
		geoPanel.gridTextField.setText(Profile.configTableModel.getValueAt(currentConfig, 3).toString());
		geoPanel.useGridLengthComboBox.setSelectedItem(String.valueOf(Profile.getUseGridLength()));
		
		// Container.add first detaches a component from its current parent. Calling this method
		// again therefore moves these four to the end of panel_15 in the same order rather than
		// duplicating them.
		panel_15.add(sigLabel);
		sigLabel.setPreferredSize(new Dimension(125, 15));
		
		panel_15.add(sigTextField);
		
		siginfoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		siginfoLabel.setPreferredSize(new Dimension(146, 16));
		
		panel_15.add(siginfoLabel);
		panel_15.add(sigInfoTextfield);
		
		// Measurement units
		if(Profile.measurementUnit.equalsIgnoreCase(Messages.getString("ProfileDialog.412"))) {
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
		
		// Column 20 is compared case-insensitively with "true". Any other text, including empty,
		// clears the box.
		licensedCheckBox.setSelected(Profile.configTableModel.getAdditional(currentConfig, 20).equalsIgnoreCase("true"));
		
		trackerCheckBox.setSelected(Profile.isTracker);
		trackerVisibleCheckBox.setSelected(Profile.isTrackerVisible);
		trackerSoundCheckBox.setSelected(Profile.isTrackerSound);
		digiContestModeCheckBox.setSelected(Profile.isDigiContestExperiment);

	}
}
