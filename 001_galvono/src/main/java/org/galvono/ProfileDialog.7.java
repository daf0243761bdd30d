package org.galvono;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Calendar;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Dialog for editing the station profile. OK copies every control into the static Profile fields,
 * then saves Profile, MiniProfile and the fonts.
 */
public class ProfileDialog extends JDialog {
	/**
	 * Row index into Profile.configTableModel for the location entry being edited; OK writes it to
	 * Profile.currentConfig.
	 */
	private int currentConfig = 0;
	/**
	 * When set, OK saves the spot settings first, even if a later check keeps the dialog open.
	 */
	private boolean isClustersChanged = false;
	/**
	 * Static, so every ProfileDialog shares one FontHandler.
	 */
	private static FontHandler fh = new FontHandler();
	private JComboBox<String> utcOffsetComboBox = new JComboBox<>();
	private JTextField backupDirTextField = new JTextField();
	private JRadioButton operatorRadioButton = new JRadioButton();
	private JRadioButton locationRadioButton = new JRadioButton();
	private JTextField locNameTextField2 = new JTextField();
	private JTextField locValueTextField2 = new JTextField();
	private JTextField locNameTextField1 = new JTextField();
	private JTextField locValueTextField1 = new JTextField();
	private JTextField lowPowerTextField = new JTextField();
	private JTextField highPowerTextField = new JTextField();
	private JComboBox<Object> frqComboBox3 = new JComboBox<>();
	private JComboBox<Object> frqComboBox2 = new JComboBox<>();
	private JComboBox<Object> frqComboBox1 = new JComboBox<>();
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
	private JComboBox<String> strengthComboBox = new JComboBox<>();
	private JRadioButton hourlyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton dailyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton weeklyBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton h3BackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton manualBackupFrequencyRadioButton = new JRadioButton();
	private JRadioButton milesRadioButton = new JRadioButton();
	private JRadioButton kmRadioButton = new JRadioButton();
	private JComboBox<String> myItuComboBox = new JComboBox<>();
	private GeoPanel geoPanel = new GeoPanel(5);
	private JTextField myCountryTextField = new JTextField();
	private JTextField callsignTextField = new JTextField();
	private JTextField myNameTextField = new JTextField();
	private JComboBox<String> myCqComboBox = new JComboBox<>();
	private JCheckBox assumeSentCheckBox = new JCheckBox();
	private JCheckBox assumeReceivedCheckBox = new JCheckBox();
	private JRadioButton paperSourceRadioButton = new JRadioButton();
	private JRadioButton eqslSourceRadioButton = new JRadioButton();
	private JRadioButton lotwSourceRadioButton = new JRadioButton();
	private JTextField lotw_UserTextField = new JTextField();
	private JPasswordField lotw_PasswordField = new JPasswordField();
	private JCheckBox lotw_AutoCheckBox = new JCheckBox();
	private JCheckBox lotw_ManualCheckBox = new JCheckBox();
	private JTextField tqslPathTextField = new JTextField();
	private JTextField tqslLocationsTextField = new JTextField();
	private JRadioButton dailyUpdatesRadioButton = new JRadioButton();
	private JRadioButton weeklyUpdatesRadioButton = new JRadioButton();
	private JRadioButton monthlyUpdatesRadioButton = new JRadioButton();
	private JRadioButton manualUpdatesRadioButton = new JRadioButton();
	private JComboBox<String> ssidComboBox = new JComboBox<>();
	private JCheckBox entryOnTopCheckBox = new JCheckBox();
	private JTextField eQslTextField2 = new JTextField();
	private JPasswordField eQslPasswordField2 = new JPasswordField();
	private JTextField eQslTextField3 = new JTextField();
	private JPasswordField eQslPasswordField3 = new JPasswordField();
	private JRadioButton eQSL_IdButton2 = new JRadioButton();
	private JRadioButton eQSL_IdButton3 = new JRadioButton();
	private final JCheckBox qrzAutoNameCheckBox = new JCheckBox();
	private final JCheckBox qrzAutoQthCheckBox = new JCheckBox();
	private final JCheckBox qrzAutoAddressCheckBox = new JCheckBox();
	private final JCheckBox qrzAutoPosCheckBox = new JCheckBox();


	/**
	 * Checks run first: an unknown callsign, a failed operator check or a failed config entry
	 * returns early and leaves the dialog open. Profile.save() runs only when every check passes.
	 */
	private void okButton_actionPerformed(ActionEvent e) {
		// Location and size are recorded before any check, so they are kept even when the dialog
		// stays open.
		ScreenManager.setProfileDlgLocation(getLocation());
		ScreenManager.setProfileDlgSize(getSize());
		
		if (isClustersChanged)
			saveSpotButton_actionPerformed(null);
		
		String csign = callsignTextField.getText().toUpperCase();
		// This lookup uses a fixed date, while the position fallback below uses today's UTC date.
		// The two can resolve the same callsign differently.
		int ix = MainLogFrame.countryDb.getIndex(csign, "2023-10-01");
		
		// An empty main prefix means the callsign maps to no country entry.
		if (MainLogFrame.countryDb.getMainPrefix(ix).length() == 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.447"), 
					Messages.getString("ProfileDialog.448"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (!checkOperator()) {
			return;
		}
		
		// The callsign is stored only when the licensed box is ticked. The country below is still
		// taken from the typed callsign either way.
		if (licensedCheckBox.isSelected()) {
			Profile.myCallsign = csign;
		}
		String countryName = MainLogFrame.countryDb.getCountry(ix);
			
		if (countryName != null && countryName.length() > 0) {
			Profile.myCountry = countryName;
			Profile.myCountryCode = ADIF.getIndex(countryName);
			myCountryTextField.setText(countryName);
			int myCountryCode = Profile.myCountryCode;
		}
		// If this fails, Profile.myCallsign and the country fields have already been overwritten,
		// even though Profile is not saved.
		if (!saveCurrentConfigEntry()) {
			return;
		}		
		
		Profile.myName = myNameTextField.getText().trim();
		
		Profile.currentConfig = currentConfig;
		
		// Column 0 of the current config row is the location name.
		Profile.defaultLocation = Profile.configTableModel.getValueAt(currentConfig, 0).toString();
		
		// An empty selection stores 255, meaning no offset. Text that Integer.valueOf rejects
		// leaves the previous offset in place, because the exception is swallowed.
		String utcString = (String) utcOffsetComboBox.getSelectedItem();
		if (utcString.length() > 0) {
		  try {
		  	Profile.utcOffset = Integer.valueOf(utcString);
		  } catch (Exception e1) {
		  }
		} else {
			Profile.utcOffset = 255;
		}
		
		// If neither button is selected, operatorValue keeps its previous value. The same holds
		// for every radio group below.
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
	  JLog.jlogUserHomePath = homeDirTextField.getText();
	  Profile.tqslPath = tqslPathTextField.getText();
	  Profile.tqslLocations = tqslLocationsTextField.getText();
	  Profile.eQslNicknames = nicknamesTextField.getText();
	  Profile.isKeepEntryOnTop = entryOnTopCheckBox.isSelected();
	  // The active eQSL account is 1 to 3, and falls back to 1 when neither button 2 nor 3 is
	  // selected.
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
	  
	  // eQSL and LoTW flags use "Y"/"N". The DX cluster, spot log, QRZ and display flags below use
	  // "T"/"F".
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

		Profile.telnetPassword = telnetPasswordField.getText();
		int lId = 1;
		if (LoTW_IdButton2.isSelected()) {
		  lId = 2;
		} else if (LoTW_IdButton3.isSelected()) {
		  lId = 3; 
		}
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
	  		
 	  // The source label and status are rebuilt only when the QSL source actually changes.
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
	  // Util.setDateFormat codes: INT is 0, EU is 1, US is 2.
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
	  

	  Profile.dxcHost = addressTextField.getText().trim();
	  Profile.dxcPort = telnetPortTextField.getText().trim();
	  
	  // With no SSID selected, the previous Profile.ssid is kept.
	  if (ssidComboBox.getSelectedIndex() >= 0) {
		  Profile.ssid = ssidComboBox.getSelectedItem().toString();
	  }
	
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
	} else if (lat_D.length() != 2) {
		lat_M = "00";
	}
	String lat_S = geoPanel.latSecTextField.getText();
	if (lat_S.length() == 8 ||  lat_S.indexOf(".") >= 0) {
		
	} else {
		lat_S = "0" + lat_S;			
	}
	
	Profile.latitudeDir = geoPanel.latDirComboBox.getSelectedItem().toString();
    Profile.latitudeDeg = geoPanel.latDegTextField.getText();
    Profile.latitudeMin = geoPanel.latMinTextField.getText();
    Profile.latitudeSec = geoPanel.latSecTextField.getText();
    Profile.longitudeDir = geoPanel.lonDirComboBox.getSelectedItem().toString();
    Profile.longitudeDeg = geoPanel.lonDegTextField.getText();
    Profile.longitudeMin = geoPanel.lonMinTextField.getText();
    Profile.longitudeSec = geoPanel.lonSecTextField.getText();
	
	String lat = Profile.getLatitude();
	String lon = Profile.getLongitude();
	String myCall = Profile.getCallsign();
	// fall back to the country's position when no own position is set
	if (lat.length() == 0 || lon.length() == 0) {
		// Today's UTC date is used here. myCall comes from Profile, so it may differ from the
		// typed callsign when the licensed box is clear.
		Calendar cal = MainLogFrame.utcKeeper.getToday();
		String dt = Util.formatDate(cal);
		ix = MainLogFrame.countryDb.getIndex(myCall, dt);
		// Latitude and longitude fall back independently. A set latitude is kept even if only the
		// longitude is missing.
		if (lat.length() == 0) {
			lat = MainLogFrame.countryDb.getPos1(ix);
		}
		if (lon.length() == 0) {
			lon = MainLogFrame.countryDb.getPos2(ix);
		}
	}
	new Rotor(lat, lon, true);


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
	
	// This only warns; saving continues. Because the check is indexOf > 0, "3-4" triggers the
	// warning but a leading "-" does not.
	String cq = myCqComboBox.getSelectedItem().toString();
	String itu = myItuComboBox.getSelectedItem().toString();
	if ((cq.indexOf('-') > 0) || (cq.indexOf('/') >0) || (itu.indexOf('-') > 0) || (itu.indexOf('/') >0)) {
		String message = Messages.getString("ProfileDialog.516");				   	        
    	JOptionPane.showMessageDialog(this,message,Messages.getString("ProfileDialog.517"),JOptionPane.WARNING_MESSAGE);      
	}
	
	// Column set 1 is active unless set 2 is selected.
	int idx = 1;
	if (set2RadioButton.isSelected()) {
		idx = 2;
	}
	Profile.setActiveUserDefColumnSet(idx);
	
	Profile.setIsAddAutoUserDef(addAutoUdefCheckBox.isSelected());
	String comma = ",";
	String valuesString;
	// Each set is stored as eight comma-joined names, and empty fields keep their slot. Only the
	// first field set gives "A,,,,,,,".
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
						
	Profile.wsjtxPreferredLookup = wsjtxPreferredComboBox.getSelectedItem().toString();
	
	
	Profile.setModeButton(1, mode1ComboBox.getSelectedItem().toString());
	Profile.setModeButton(2, mode2ComboBox.getSelectedItem().toString());
	Profile.setModeButton(3, mode3ComboBox.getSelectedItem().toString());
	Profile.setModeButton(4, mode4ComboBox.getSelectedItem().toString());
	Profile.setDigModeButton(digModeComboBox.getSelectedItem().toString());
	
	Profile.setLotwDateLimit(dateLimitComboBox.getSelectedItem().toString());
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
	// Inverted: a ticked confirm box means saves are not quiet.
	Profile.isQuietSave = !confirmSaveCheckBox.isSelected();
    Profile.isAutoFileSave = autoFileSaveCheckBox.isSelected();
    Profile.isTracker = trackerCheckBox.isSelected();
    Profile.isTrackerVisible = trackerVisibleCheckBox.isSelected();
    Profile.isTrackerSound = trackerSoundCheckBox.isSelected();
    // The grid length combo items are parsed with Integer.valueOf. Any item that does not parse
    // throws here.
    Profile.setUseGridLength(Integer.valueOf(geoPanel.useGridLengthComboBox.getSelectedItem().toString()));
	Profile.isThemeSwitching = themeSwitchingCheckBox.isSelected();
	MiniProfile.setIsFollowSystemTheme(followSystemCheckBox.isSelected());
	// A light theme containing any Core.lightThemes entry is stored with a "$" prefix. Any other
	// name is mapped through LookAndFeel.nameToLAF instead.
	java.lang.String thm = lightThemeComboBox.getSelectedItem().toString();
	if (Arrays.stream(Core.lightThemes).anyMatch(thm::contains)){
		thm = "$" + thm;
	} else thm = LookAndFeel.nameToLAF(thm);
	MiniProfile.setPreferredLightTheme(thm);
	// The dark theme always gets the "$" prefix, with no mapping.
	MiniProfile.setPreferredDarkTheme("$"+darkThemeComboBox.getSelectedItem().toString());
	// MiniProfile is saved separately and before Profile.
	MiniProfile.save();

	Profile.isDigiContestExperiment = digiContestModeCheckBox.isSelected();
	
	// Radio settings are saved for indices 0, 1 and 2.
	saveRadioDataToProfile(0);
	saveRadioDataToProfile(1);
	saveRadioDataToProfile(2);
	
	// The dialog is disposed before Profile.save(), so the steps below run with the dialog already
	// closed.
	dispose();
    Profile.save();
     
	// Both the main and previous tables are converted. This runs after Profile.save(), so the
	// saved format is already the new one.
	if (Profile.dateFormatChanged) {
	  MainLogFrame.mainTableModel.convertLogDates();
	  MainLogFrame.previousTableModel.convertLogDates();
	}

    // Fonts are written only when checkFonts(true) returns true.
    if (checkFonts(true)) {
	  fh.saveFonts();
    }
    
    }

}
