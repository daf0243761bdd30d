package org.galvono;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.io.File;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.galvono.common.FileDialogue;

/**
 * Profile editor dialog. The field handlers set isChangedEntry whenever a field differs from the
 * stored value in row currentConfig of Profile.configTableModel. isClustersChanged tracks edits to
 * the spot list until they are saved.
 */
public class ProfileDialog extends JDialog {

    private FileDialogue tqslPathDlg = null;
    private int currentConfig = 0;
    private boolean isChangedEntry = false;
    private int countryCode = 0;
    private boolean isCallsignChanged = false;
    private boolean isClustersChanged = false;

    private JTextField addressTextField = new JTextField();
    private JTextField telnetPortTextField = new JTextField();
    private JPasswordField telnetPasswordField = new JPasswordField();
    private JTextField spotHostTextField = new JTextField();
    private JComboBox<String> myItuComboBox = new JComboBox<String>();

    private JTextField myPostalTextField = new JTextField();

    private JTextField myCountryTextField = new JTextField();

    private JTextField myRigTextField = new JTextField();

    private JTextField callsignTextField = new JTextField();

    private JTextField myNameTextField = new JTextField();

    private JComboBox<String> myIotaComboBox = new JComboBox<String>();

    private JTextField myCityTextField = new JTextField();

    private JComboBox<String> myCntyComboBox = new JComboBox<String>();

    private JComboBox<String> myStateComboBox = new JComboBox<String>();

    private JTextField myStreetTextField = new JTextField();

    private JComboBox<String> myCqComboBox = new JComboBox<String>();

    private JTextField configTextField = new JTextField();

    private JTextField idTextField = new JTextField();

    private JTextField myEmailTextField = new JTextField();

    private JTextField tqslPathTextField = new JTextField();

    private JComboBox<String> tqslLocationComboBox = new JComboBox<String>();

    private JCheckBox allStatesCheckBox = new JCheckBox();

    private JComboBox<String> ssidComboBox = new JComboBox<String>();

    private JLabel ssidCallsignLabel = new JLabel();

    private SpotsTableModel spotsTableModel = new SpotsTableModel(200);
    private JTable spotsTable = new JTable(spotsTableModel);

    private JComboBox<String> eQSL_IdComboBox = new JComboBox<String>();

    private final JTextField myVuccTextField = new JTextField();

    private final JTextField myUsacaTextField = new JTextField();

    private final JTextField myFistsTextField = new JTextField();

    private final JTextField sotaTextField = new JTextField();

    private JTextField sigTextField = new JTextField();

    private JTextField sigInfoTextfield = new JTextField();

    private final JComboBox<String> nicknameComboBox = new JComboBox<String>();

    private final JTextField qrzApiKeyTextField = new JTextField();

    /**
     * Fills country, CQ and ITU zone, state and IOTA lists from a callsign. If the looked-up entry
     * has an empty main prefix, it returns at once: every field stays as it was and
     * isCallsignChanged is not cleared.
     */
    private void setStates(String csign) {
        int ix = MainLogFrame.countryDb.getIndex(csign, Messages.getString("ProfileDialog.567"));
        if (MainLogFrame.countryDb.getMainPrefix(ix).length() == 0) {
            return;
        }
        isCallsignChanged = false;
        String countryName = MainLogFrame.countryDb.getCountry(ix);
        // countryCode changes only when a country name is found. Otherwise the zones and lists
        // below are derived from the previous countryCode.
        if (countryName != null && countryName.length() > 0) {
            Profile.myCountry = countryName;
            myCountryTextField.setText(countryName);
            countryCode = ADIF.getIndex(countryName);
        }
        // Reset to index 0 first. If setSelectedItem finds no matching item, the first entry stays
        // selected instead of an old zone.
        myCqComboBox.setSelectedIndex(0);
        String zone = ADIF.getCqZone(countryCode);
        if (zone.indexOf("/") < 0 && zone.indexOf("-") < 0) {
            myCqComboBox.setSelectedItem(zone);
        } else {
            myCqComboBox.setSelectedItem(zone);
            // A combined zone containing "/" or "-" that is not yet in the list is added once and
            // selected. Later calls then find it, so it is never added twice. A simple zone that
            // is missing is not added and leaves index 0.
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
            if (prefix.length() > 0) {
                // The call-area digit is the last character of the parsed prefix: prefix "W6"
                // gives area 6. A last character that is not a digit leaves area at -1, and the
                // list keeps only the blank entry.
                String dig = prefix.substring(prefix.length() - 1);
                try {
                    area = Integer.valueOf(dig).intValue();
                } catch (Exception e) {
                    // NOP
                }
            }
            if (area >= 0) {
                items = MainLogFrame.countyModel.getStates(area);
                // The returned array may be padded with nulls. The first null ends the list.
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        myStateComboBox.addItem(items[i]);
                    } else {
                        break;
                    }
                }
            }
        } else {
            // Other countries read subdivisions from subdivPath + countryCode + ".xml"; code 42
            // reads ".../42.xml". A missing file or an empty result clears the list completely,
            // with no blank entry.
            String filename = Subdivisions.subdivPath + countryCode + ".xml";
            if (new File(filename).isFile()) {
                Subdivisions subs = new Subdivisions();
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

        // The IOTA list is replaced only when there are entries. Otherwise the previous entries
        // remain.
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
     * Switches the state list between all states and those for the current callsign. This code
     * list also includes 1, which setStates and the state handler do not.
     */
    private void allStatesCheckBox_actionPerformed(ActionEvent e) {
        String[] items = null;
        if (countryCode == 291 || countryCode == 1 || countryCode == 6 || countryCode == 110) {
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
                // readFile loads the data into subs; getStates("") then returns every state. When
                // the box is unchecked and the prefix is empty, items stays null and only the
                // blank entry is shown.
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
        // The list is always rebuilt here, with a blank first entry followed by items up to the
        // first null.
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
     * Also runs while the list is being filled. If the list has been emptied, the state is null
     * and the county list is cleared with no blank entry. Index 0 is the blank entry and never
     * counts as a change.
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

    private void myCntyComboBox_actionPerformed(ActionEvent e) {
        if (myCntyComboBox.getSelectedIndex() > 0 && !myCntyComboBox.getSelectedItem().equals(Profile.configTableModel.getValueAt(currentConfig, 6))) {
            isChangedEntry = true;
        }
    }

    private void myIotaComboBox_focusLost(FocusEvent e) {
        // The IOTA entry is compared by prefix, because list entries may carry text after the
        // reference. A stored value such as "EU-005" matches an entry that starts with it. An
        // empty stored value is a prefix of every entry, so in that case no change is flagged.
        if (myIotaComboBox.getSelectedIndex() > 0 && !myIotaComboBox.getSelectedItem().toString().startsWith(Profile.configTableModel.getValueAt(currentConfig, 7).toString())) {
            isChangedEntry = true;
        }
    }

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

    private void myCqComboBox_focusLost(FocusEvent e) {
        // Index 0 is the blank entry, so choosing it never flags a change. These handlers only set
        // isChangedEntry; none of them clears it.
        if (myCqComboBox.getSelectedIndex() > 0 && !myCqComboBox.getSelectedItem().equals(Profile.configTableModel.getAdditional(currentConfig, 3))) {
            isChangedEntry = true;
        }
    }

    private void myItuComboBox_focusLost(FocusEvent e) {
        if (myItuComboBox.getSelectedIndex() > 0 && !myItuComboBox.getSelectedItem().equals(Profile.configTableModel.getAdditional(currentConfig, 4))) {
            isChangedEntry = true;
        }
    }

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
     * Runs on Enter rather than on focus loss, so only a confirmed entry is compared.
     */
    private void idTextField_actionPerformed(ActionEvent e) {
        if (!idTextField.getText().equals(Profile.configTableModel.getValueAt(currentConfig, 0))) {
            isChangedEntry = true;
        }
    }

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
     * Uses the native AWT dialog. It is centred over this dialog: a 600-wide dialog and a 400-wide
     * chooser give x = loc.x + 100.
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
        // getDirectory returns null when the stored path gave no directory. In that case the
        // chooser starts in the user's home path.
        String selectedDir = fileDlg.getDirectory();
        // Fall back to the user's home directory when no directory is set
        if (selectedDir == null) {
            fileDlg.setDirectory(JLog.jlogUserHomePath);
        }
        fileDlg.setVisible(true);

        dir = fileDlg.getDirectory();
        String file = fileDlg.getFile();
        // A cancelled dialog returns a null file, so tqslPath is left unchanged.
        if (dir != null && file != null && file.length() > 0) {
            Profile.tqslPath = dir + file;
            // Example: "X.app" becomes "X.app/Contents/MacOS/tqsl".
            if (Profile.tqslPath.endsWith(".app")) {  // we have the *.app wrapper selected. Add the path to the real executable.
                Profile.tqslPath = Profile.tqslPath + "/Contents/MacOS/tqsl";
            }
            tqslPathTextField.setText(Profile.tqslPath);
            tqslPathTextField.setToolTipText(Profile.tqslPath);
        }
    }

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
            // A path with no parent directory starts the chooser in the current working directory.
            if (dir == null) {
                dir = new File(".");
            }
            tqslPathDlg.fileChooser.setCurrentDirectory(dir);

            // Both files and directories may be chosen; the handler below falls back to the
            // current directory when no file is selected.
            tqslPathDlg.fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            // Only the name is preselected, so it is resolved against the directory set above.
            tqslPathDlg.fileChooser.setSelectedFile(new File(tqslFile.getName()));
            tqslPathDlg.fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
            tqslPathDlg.fileChooser.setApproveButtonText(Messages.getString("ProfileDialog.590"));
            tqslPathDlg.fileChooser.setApproveButtonToolTipText(Messages.getString("ProfileDialog.591"));

            tqslPathDlg.setVisible(true);
        }
    }

    /**
     * Uses the selected file if there is one, otherwise the chooser's current directory.
     */
    private void tqslPathDlg_okActionPerformed(ActionEvent e) {
        File f = tqslPathDlg.fileChooser.getSelectedFile();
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
     * Example: ssid "9" shows "CALL-9"; an empty ssid shows the bare callsign. A null selection
     * leaves the label unchanged.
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
        // A negative result means no row was added, which is reported as an error. The edit fields
        // are cleared for the new entry.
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
            // With row height 16 and sel 10, y is 160 and the rectangle starts at 144.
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
        // Keeps the selection at the same index, or moves it to the previous row when the last row
        // was deleted. With 5 rows, deleting index 4 selects index 3. An empty table is left with
        // no selection.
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
        if (spotsTable.getSelectedRowCount() >= 1) {
            int[] sels = spotsTable.getSelectedRows();
            // Delete from the highest index down, so the indices still to be deleted stay valid.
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
        // Swaps the two rows cell by cell across every column, then moves the selection up with
        // the entry.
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
                displaySelectedSpotEntry(sel);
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
        if (spotsTable.getSelectedRowCount() == 1) {
            int entries = spotsTable.getRowCount();
            int cols = spotsTable.getColumnCount();
            int sel = spotsTable.getSelectedRow();
            // An entry is not moved down into a row whose host column is empty.
            if (sel >= 0 && sel < entries - 1 && spotsTable.getValueAt(sel + 1, 0).toString().length() > 0) {
                for (int j = 0; j < cols; j++) {
                    Object tempNext = spotsTable.getValueAt(sel + 1, j);
                    spotsTable.setValueAt(spotsTable.getValueAt(sel, j),
                            sel + 1, j);
                    spotsTable.setValueAt(tempNext, sel, j);
                }
                spotsTable.clearSelection();
                spotsTable.addRowSelectionInterval(sel + 1, sel + 1);
                displaySelectedSpotEntry(sel);
            }
            isClustersChanged = true;
        } else {
            warnSelection();
        }

    }

    /**
     * Handles saving the spot index to file
     */
    private void saveSpotButton_actionPerformed(ActionEvent e) {
        // Saving clears the unsaved-spot flag.
        spotsTableModel.saveFile();
        isClustersChanged = false;
    }

    /**
     * Handles importing from a spot index file and refreshing from the model
     */
    private void importSpotButton_actionPerformed(ActionEvent e) {
        // Imported rows are taken as appended at the end, and the last one is selected. With 3
        // existing and 2 imported rows, row 4 is selected.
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

}
