package org.galvono;

import java.io.File;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Dialog for editing the stored station profiles. Each field maps to a fixed column of
 * Profile.configTableModel, either through getValueAt or through getAdditional. The display and
 * save methods must use the same index for a field, e.g. 31 for the QRZ API key.
 */
public class ProfileDialog extends JDialog {
	/**
	 * Row of Profile.configTableModel that display and save operate on.
	 */
	private int currentConfig = 0;
	/**
	 * Country code of the last saved entry; 0 until a save.
	 */
	private int countryCode = 0;
	private JComboBox<String> myItuComboBox = new JComboBox<>();
	private JTextField myPostalTextField = new JTextField();
	private GeoPanel geoPanel = new GeoPanel(5);
	private JTextField myCountryTextField = new JTextField();
	private JTextField myRigTextField = new JTextField();
	private JTextField callsignTextField = new JTextField();
	private JTextField myNameTextField = new JTextField();
	private JComboBox<String> myIotaComboBox = new JComboBox<>();
	private JTextField myCityTextField = new JTextField();
	private JComboBox<String> myCntyComboBox = new JComboBox<>();
	private JComboBox<String> myStateComboBox = new JComboBox<>();
	private JTextField myStreetTextField = new JTextField();
	private JComboBox<String> myCqComboBox = new JComboBox<>();
	private JTable configTable = new JTable();
	private JTextField configTextField = new JTextField();
	private JTextField idTextField = new JTextField();
	private JTextField myEmailTextField = new JTextField();
	private JTextField operatorTextField = new JTextField();
	private JComboBox<String> tqslLocationComboBox = new JComboBox<>();
	private JComboBox<String> eQSL_IdComboBox = new JComboBox<>();
	private final JCheckBox licensedCheckBox = new JCheckBox();
	private final JTextField ownerTextField = new JTextField();
	private final JTextField myVuccTextField = new JTextField();
	private final JTextField myUsacaTextField = new JTextField();
	private final JTextField myFistsTextField = new JTextField();
	private final JTextField sotaTextField = new JTextField();

	private JTextField sigTextField = new JTextField();
	private JTextField sigInfoTextfield = new JTextField();
	private final JComboBox<String> wsjtxPreferredComboBox = new JComboBox<>();
	private final JComboBox<String> nicknameComboBox = new JComboBox<>();
	private final JTextField qrzApiKeyTextField = new JTextField();


	/**
	 * Syncs the combobox with the preferred lookup held in Profile.
	 */
	void updateWithProfileRadioValues() {
		wsjtxPreferredComboBox.setSelectedItem(Profile.wsjtxPreferredLookup);
	}


	/**
	 * Copies row currentConfig of the profile table into the dialog fields. Comboboxes select only
	 * entries that already exist, apart from the CQ and ITU additions.
	 */
	private void displaySelectedEntry() {
		String a, prefix;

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

		// select primary subdivision from the stored abbreviation in the combobox
		a = Profile.configTableModel.getValueAt(currentConfig, 5).toString();

		if (a != null) {
			// This reads the callsign field filled above, so it has to run after that field is
			// set.
			prefix = LogTableModel.parsePrefix(callsignTextField.getText().toUpperCase());

			String dxCC = myCountryTextField.getText().toString();
			int dxccNumber = ADIF.getIndex(dxCC);

			// check for existance of a subdivision table...
			File myTestFile = new File(Subdivisions.subdivPath + dxccNumber + ".xml");
			if (myTestFile.isFile()) {
				// primary subdivision table exists...
				Subdivisions subs = new Subdivisions();
				// scan for correct subdivisions
				subs.readFile(dxccNumber, prefix);
				myStateComboBox.setSelectedItem(subs.primaryToLong(a));

			} else {
				// The field countryCode is 0 until saveCurrentConfigEntry has run once, so before
				// the first save this branch picks no state.
				if ((countryCode == 291) || (countryCode == 6) || (countryCode == 110)) {
					// check if we have a country with states and counties
					String h = MainLogFrame.countyModel.stateAbbToLong(a);
					myStateComboBox.setSelectedItem(h);
				}
			}
		}
		// select county in combobox
		a = Profile.configTableModel.getValueAt(currentConfig, 6).toString();
		if (a != null) {
			myCntyComboBox.setSelectedItem(a);
		}
		// select IOTA entry in combobox
		a = Profile.configTableModel.getValueAt(currentConfig, 7).toString().trim();
		if (a != null) {
			int items = myIotaComboBox.getItemCount();
			for (int j = 0; j < items; j++) {
				// The first item whose text begins with the stored reference wins. An empty stored
				// value therefore selects item 0.
				if (myIotaComboBox.getItemAt(j).toString().startsWith(a)) {
					myIotaComboBox.setSelectedIndex(j);
					break;
				}

			}
		}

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
		// This local shadows the field countryCode, so the test further up still sees the value
		// last stored by saveCurrentConfigEntry, while this one only gates the CQ and ITU
		// selection below.
		int countryCode = ADIF.getIndex(Profile.myCountry);

		if (countryCode > 0) {
			// Index 0 is selected first so that a setSelectedItem that finds no match leaves index
			// 0 in place, which the check below uses to detect a value missing from the list.
			myCqComboBox.setSelectedIndex(0);
			a = Profile.configTableModel.getAdditional(currentConfig, 3);
			if (a.indexOf("/") < 0 && a.indexOf("-") < 0) {
				myCqComboBox.setSelectedItem(a);
			} else {
				myCqComboBox.setSelectedItem(a);
				// A value containing '/' or '-' that is not in the list is appended and selected,
				// so a stored zone combination is shown as saved rather than dropped.
				if (myCqComboBox.getSelectedItem() == null || myCqComboBox.getSelectedIndex() == 0) {
					myCqComboBox.addItem(a);
					myCqComboBox.setSelectedItem(a);
				}
			}

			// Reset to index 0 for the same reason as the CQ zone above, since the check below
			// depends on it.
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
		configTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 19).toString());
		idTextField.setText(Profile.configTableModel.getValueAt(currentConfig, 0).toString());
		// populate the ARRL fields with the configuration values
		licensedCheckBox.setSelected(Profile.configTableModel.getAdditional(currentConfig, 20).toString().equalsIgnoreCase("true"));
		myFistsTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 26));
		myVuccTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 29));
		myUsacaTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 28));
		sotaTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 27));

		sigTextField.setText(Profile.configTableModel.getAdditional(currentConfig, 23));
		sigInfoTextfield.setText(Profile.configTableModel.getAdditional(currentConfig, 24));
	}

	// clear all entry fields
	private void clear() {
		String a = ""; //$NON-NLS-1$
		myStreetTextField.setText(a);
		myCityTextField.setText(a);
		myPostalTextField.setText(a);
		myEmailTextField.setText(a);
		qrzApiKeyTextField.setText(a);
		operatorTextField.setText(a);
		ownerTextField.setText(a);
		// Guarded because setSelectedIndex(0) on an empty combobox throws.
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
	 * Writes the dialog fields into row currentConfig and optionally renames the profile id in the
	 * log. Returns false without storing when the id is empty or not exactly one row is selected.
	 */
	private boolean saveCurrentConfigEntry() {
		String oldId, newId = idTextField.getText();
		int rows;
		int result;
		// An empty id is rejected before anything is written, so the profile row stays untouched.
		if (newId.length() == 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.436"), Messages.getString("ProfileDialog.437"), //$NON-NLS-1$ //$NON-NLS-2$
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Exactly one selected table row is required; otherwise nothing is stored and false is
		// returned.
		if (configTable.getSelectedRowCount() == 1) {

			// store table values
			Profile.myName = myNameTextField.getText();
			// The name is kept both in Profile.myName and in additional field 0 of the current
			// row.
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
				String callsign = callsignTextField.getText().toUpperCase();
				String prefix = LogTableModel.parsePrefix(callsign);
				String dxCC = myCountryTextField.getText().toString();
				int dxccNumber = ADIF.getIndex(dxCC);

				// This remembers the country for displaySelectedEntry, which reads the field to
				// choose the state lookup fallback.
				countryCode = dxccNumber;
				String st = myStateComboBox.getSelectedItem().toString();

				// check for existance of a subdivision table...
				File myTestFile = new File(Subdivisions.subdivPath + dxccNumber + ".xml");
				// A subdivision file named after the DXCC number takes precedence over the
				// built-in state list for the three special country codes.
				if (myTestFile.isFile()) {
					// primary subdivision table exists...
					Subdivisions subs = new Subdivisions();
					// scan for correct subdivisions
					subs.readFile(dxccNumber, prefix);

					// This must be the inverse of primaryToLong used when displaying, or the
					// stored abbreviation will not select the same entry on the next display.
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

			if (myCntyComboBox.getSelectedItem() != null) {
				String st = myCntyComboBox.getSelectedItem().toString();
				Profile.configTableModel.setValueAt(st, currentConfig, 6);
			}

			if (myIotaComboBox.getSelectedItem() != null) {
				String st = myIotaComboBox.getSelectedItem().toString();
				// Only the first six characters are kept, e.g. "EU-005 Great Britain" is stored as
				// "EU-005". The display side matches the first list item that starts with this
				// stored text.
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

			contactCQ = myCqComboBox.getSelectedItem().toString();
			Profile.configTableModel.setAdditional(contactCQ, currentConfig, 3);
			contactITU = myItuComboBox.getSelectedItem().toString();
			Profile.configTableModel.setAdditional(contactITU, currentConfig, 4);
			// The values are already stored before this warning. It does not stop the save, which
			// still returns true.
			if (contactCQ.indexOf('-') > 0 || contactCQ.indexOf('/') > 0 || contactITU.indexOf('-') > 0 || contactITU.indexOf('/') > 0) {
				JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.438"), Messages.getString("ProfileDialog.439"), //$NON-NLS-1$ //$NON-NLS-2$
						JOptionPane.WARNING_MESSAGE);

			}

			Profile.configTableModel.setValueAt(myRigTextField.getText(), currentConfig, 2);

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
			Profile.configTableModel.setAdditional(myFistsTextField.getText(), currentConfig, 26);
			Profile.configTableModel.setAdditional(myVuccTextField.getText(), currentConfig, 29);
			Profile.configTableModel.setAdditional(myUsacaTextField.getText(), currentConfig, 28);
			Profile.configTableModel.setAdditional(sotaTextField.getText(), currentConfig, 27);
			Profile.configTableModel.setAdditional(sigTextField.getText(), currentConfig, 23);
			Profile.configTableModel.setAdditional(sigInfoTextfield.getText(), currentConfig, 24);

			// if the id changed, offer to rename it in the log, but only ask if
			// an old entry is present
			oldId = Profile.configTableModel.getValueAt(currentConfig, 0).toString();
			Profile.configTableModel.setValueAt(newId, currentConfig, 0);

			// Log rows are renamed only when an old id existed and differs ignoring case. A
			// case-only change updates the profile but leaves the log entries as they were.
			if (oldId.length() > 0) {
				if (!oldId.equalsIgnoreCase(newId)) {
					result = JOptionPane.showConfirmDialog(this, Messages.getString("ProfileDialog.442"), //$NON-NLS-1$
							Messages.getString("ProfileDialog.443"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE); //$NON-NLS-1$
					if (result == JOptionPane.YES_OPTION) {
						rows = MainLogFrame.mainTableModel.getRowCount();
						for (int i = 0; i < rows; i++) {
							String cf = MainLogFrame.mainTableModel.getValueAt(i, 6).toString();
							// Column 6 of the log holds the profile id. Matching ignores case,
							// like the comparison above.
							if (cf.equalsIgnoreCase(oldId)) {
								MainLogFrame.mainTableModel.setValueAt(newId, i, 6);
							}
						}
					}
				}
			}

		} else {
			JOptionPane.showMessageDialog(this, Messages.getString("ProfileDialog.444"), Messages.getString("ProfileDialog.445"), //$NON-NLS-1$ //$NON-NLS-2$
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

}
