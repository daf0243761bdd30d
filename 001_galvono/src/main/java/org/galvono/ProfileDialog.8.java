package org.galvono;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.galvono.common.FileDialogue;
import org.galvono.common.Tokenizer;

/**
 * Dialog for editing station configurations, radio settings, backup and home paths and cluster
 * entries. Edits set the change flags below, and closing with Cancel offers to save whatever they
 * mark.
 */
public class ProfileDialog extends JDialog {


	private FileDialogue backupPathDlg = null;
  private FileDialogue homePathDlg = null;
  /**
   * Row in Profile.configTableModel that the focus-lost handlers compare against and that saving
   * writes to. Selection, add and remove keep it in step with the table.
   */
  private int currentConfig = 0;
  private boolean isChangedEntry = false;
  private int countryCode = 0;
  private boolean isCallsignChanged = false;
  private boolean isClustersChanged = false;

	private static FontHandler fh = new FontHandler();
	
    /**
     * One panel per radio, so valid radio indices are 0 to 2. The array is static so the static
     * save method can read it.
     */
    static RadioPanel []  radioPanels = new RadioPanel[3];


    /**
     * Copies the widget state of one radio panel into Profile. Any exception, such as a combo box
     * with no selected item, stops the copy at that point without a message. Fields set before it
     * stay saved and the later ones keep their old values.
     */
    static  void saveRadioDataToProfile(int radio){
    	
        	try {
                	
                	Profile.setRadioManufacturer(radio,radioPanels[radio].manufacturerComboBox.getSelectedItem().toString()) ;
                	Profile.setRadioModel (radio, radioPanels[radio].modelComboBox.getSelectedItem().toString());
                	Profile.setComPort(radio, radioPanels[radio].portComboBox.getSelectedItem().toString());
                	String baudRateString = radioPanels[radio].baudRateComboBox.getSelectedItem().toString();
        		    // A baud rate that is not a number leaves the stored rate unchanged, and the
        		    // remaining fields are still copied.
        		    try{
        		        Profile.setBaudRate(radio, Integer.parseInt(baudRateString));
        		    } catch (Exception e) {};
                	Profile.setAutoUpdates(radio, radioPanels[radio].autoUpdatesCheckBox.isSelected());
                	Profile.setAutoRefresh (radio, radioPanels[radio].autoRefreshCheckBox.isSelected()) ;
                	// The slider works in tenths and the value is truncated, so a slider value of
                	// 25 is stored as 2.
                	Profile.setAutoRefreshRate (radio, Float.valueOf(
                			radioPanels[radio].autoRefreshSlider.getValue()/10f).intValue());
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
		
		// OR-ing in 0x10000 forces a leading digit so the result is zero padded, and substring(1)
		// drops that digit. For example, 0xA gives "1000a", then "000A". Only inputs from 0 to
		// 0xFFFF come back as their own four digits.
		String str = Integer.toHexString(0x10000|i).substring(1).toUpperCase();
		return str;
	}
    
    private void cancelButton_actionPerformed(ActionEvent e) {

        // Geometry is stored first, so it is kept whatever the user answers to the prompts below.
        ScreenManager.setProfileDlgLocation(getLocation());
        ScreenManager.setProfileDlgSize(getSize());
        String cq = myCqComboBox.getSelectedItem().toString();
        String itu = myItuComboBox.getSelectedItem().toString();
        // A '-' or '/' after the first character of the CQ or ITU selection only triggers a
        // warning. Closing still goes on.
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
            // Order matters: the entry is saved before the OK action runs. Both are called with a
            // null event.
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

        if (checkFonts(false)){

            result = JOptionPane.showConfirmDialog(this,
                    Messages.getString("ProfileDialog.524"),
                    Messages.getString("ProfileDialog.525"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Fonts are written only when the second check, run with true, also passes.
            if (result == JOptionPane.YES_OPTION) {
                   if(checkFonts(true))
                       fh.saveFonts();

            }

        }

        // Runs whatever was answered above, so Cancel always closes the dialog.
        dispose();
    }

    /**
     * These two buttons are kept mutually exclusive by hand. Deselecting one does not select the
     * other, so both can end up clear.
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

    private void setBackupDirButton_actionPerformed(ActionEvent e) {
        if (JLog.isMac) {
            macSetBackupDirDialog();
        } else {
            backupPathDlg = new FileDialogue(MainLogFrame.mainLogFrame ,Messages.getString("ProfileDialog.526"), true);
            Dimension dlgSize = backupPathDlg.getPreferredSize();
            Dimension frmSize = getSize();
            Point loc = getLocation();
            // Centres the chooser over this dialog. For example, a dialog 600 wide at x=100 and a
            // chooser 400 wide give x=200. A chooser larger than the dialog gets a negative
            // offset.
            backupPathDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                    (frmSize.height - dlgSize.height) / 2 + loc.y);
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
                // A stored path of fewer than two characters falls back to the home path.
                // Otherwise the chooser opens one level above the current backup directory.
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
            // Reached when the lookup above threw, for example on a null path. The chooser then
            // opens at the file system root.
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

    private void backupPathDlg_okActionPerformed(ActionEvent e) {
        File f = backupPathDlg.fileChooser.getSelectedFile();

        // With no selected file, the chooser's current directory becomes the backup path.
        if (f != null) {
            Profile.backupPath = backupPathDlg.fileChooser.getSelectedFile().getPath();
        } else {
            Profile.backupPath = backupPathDlg.fileChooser.getCurrentDirectory().getPath();
        }

        backupPathDlg.dispose();
        // The text field is updated only for a non-empty path.
        if (Profile.backupPath != null
                && Profile.backupPath.length() > 0) {
            backupDirTextField.setText(Profile.backupPath);
            backupDirTextField.setToolTipText(Profile.backupPath);
        }
    }

    private void macSetBackupDirDialog() {

        // On macOS this property makes the AWT FileDialog pick directories instead of files. It is
        // reset after the dialog closes so other file dialogs pick files again.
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
        // A cancelled dialog returns a null file, so the backup path keeps its old value.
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

    private void clearBackupDirButton_actionPerformed(ActionEvent e) {
        // An empty path means no backup directory is set.
        Profile.backupPath = "";
        backupDirTextField.setText("");
        backupDirTextField.setToolTipText("");
    }

    private void intDateRadioButton_actionPerformed(ActionEvent e) {
        // Any click on a date button marks the format as changed, even a click on the format
        // already chosen.
        Profile.dateFormatChanged = true;
    }

    private void euroDateRadioButton_actionPerformed(ActionEvent e) {
        Profile.dateFormatChanged = true;
    }

    private void usDateRadioButton_actionPerformed(ActionEvent e) {
        Profile.dateFormatChanged = true;
    }

    private void spotHostTextField_actionPerformed(ActionEvent e) {
        int i = spotHostTextField.getText().length();
        if (i > 0) {
            String line = Profile.clusterTable[i - 1];
            // Cluster lines hold host, address and port, separated by commas or tabs.
            Tokenizer tok = new Tokenizer(line, ',', '\t');
            String host = tok.getNextToken();
            // Surrounding quotes are stripped only from tokens longer than two characters.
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
                // Opens one level above the current home path, and falls back to the user's home
                // directory. A failure here leaves the root as the start.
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

    private void homePathDlg_okActionPerformed(ActionEvent e) {
        File f = homePathDlg.fileChooser.getSelectedFile();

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
        // Unlike the other choosers, this one opens at the home path itself, not at its parent.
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

    private void clearHomeDirButton_actionPerformed(ActionEvent e) {
        JLog.jlogUserHomePath = "";
        homeDirTextField.setText("");
        homeDirTextField.setToolTipText("");
    }

    private JTextField backupDirTextField = new JTextField();
    private JRadioButton operatorRadioButton = new JRadioButton();
    private JRadioButton locationRadioButton = new JRadioButton();
    private JTextField addressTextField = new JTextField();
    private JTextField telnetPortTextField = new JTextField();
    private JTextField spotHostTextField = new JTextField();
    private JTextField homeDirTextField = new JTextField();
    private JComboBox<String> myItuComboBox = new JComboBox<String>();
    private JTextField myCountryTextField = new JTextField();
    private JTextField callsignTextField = new JTextField();
    private JComboBox<String> myIotaComboBox = new JComboBox<String>();
    private JComboBox<String> myCntyComboBox = new JComboBox<String>();
    private JComboBox<String> myStateComboBox = new JComboBox<String>();
    private JComboBox<String> myCqComboBox = new JComboBox<String>();
    private JTable configTable = new JTable();
    private JTextField configTextField = new JTextField();
    private JTextField idTextField = new JTextField();
    private JTextField operatorTextField = new JTextField();
    private final JCheckBox licensedCheckBox = new JCheckBox();
    private final JTextField ownerTextField = new JTextField();

    /**
     * addRow returns a negative value when no row could be added. A new row becomes both selected
     * and current. The default name and id are filled in only when those fields are blank.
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

    private void addButton_actionPerformed(ActionEvent e) {
        // Name and id must both be non-empty. Country and callsign go to Profile before the new
        // row is added and the entry is saved into it.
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

    private void removeButton_actionPerformed(ActionEvent e) {
        int rows = configTable.getRowCount();
        int row = configTable.getSelectedRow();
        // The selection stays on the same index, which now holds the next row. Removing the last
        // row selects the one before it, and removing the only row leaves currentConfig at 0 with
        // nothing selected. For example, with 5 rows, deleting index 4 selects 3 and deleting
        // index 2 selects 2.
        if (row >= 0) {
            Profile.configTableModel.deleteRow(row);
            if (row < rows - 1) {
                configTable.setRowSelectionInterval(row, row);
            } else if (row > 0) {
                row = row - 1;
                configTable.setRowSelectionInterval(row, row);
            }
            currentConfig = row;
            updateWithProfileValues();
        }
    }

    private void saveButton_actionPerformed(ActionEvent e) {
        // Does nothing unless exactly one row is selected.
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

    private void configTable_mouseClicked(MouseEvent e) {
        int rows = configTable.getSelectedRowCount();
        if (rows == 1) {
            currentConfig = configTable.getSelectedRow();
            updateWithProfileValues();
        }
    }

    private void configTable_keyReleased(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // Arrow keys and Enter move the selection, so the form reloads from the newly selected
        // row.
        if (keyCode == KeyEvent.VK_UP
                || keyCode == KeyEvent.VK_DOWN
                || keyCode == KeyEvent.VK_ENTER) {
            currentConfig = configTable.getSelectedRow();
            updateWithProfileValues();
        }
    }

    /**
     * An empty operator passes. Otherwise the callsign needs a digit, at least four characters and
     * a prefix known to the country database; "W1AW", for example, passes the digit and length
     * checks. Invalid text is still uppercased and written back, and the method returns false.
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

    private void operatorTextField_focusLost(FocusEvent e) {
        checkOperator();
        // Column 8 of the config row holds the operator. These handlers only ever set the change
        // flag, never clear it.
        if (!operatorTextField.getText().equals(
                Profile.configTableModel.getValueAt(currentConfig, 8))) {
            isChangedEntry = true;
        }
    }

    private void ownerTextField_focusLost(FocusEvent e) {
        if (!ownerTextField.getText().equals(
                Profile.configTableModel.getAdditional(currentConfig, 21))) {
            isChangedEntry = true;
        }
    }

    private void idTextField_focusLost(FocusEvent e) {
        // Uppercased before the compare, so a change of case alone does not count as an edit.
        idTextField.setText(idTextField.getText().toUpperCase());
        if (!idTextField.getText().equals(
                Profile.configTableModel.getValueAt(currentConfig, 0))) {
            isChangedEntry = true;
        }
    }

    private void licensedCheckBox_focusLost(FocusEvent e) {
        if (licensedCheckBox.isSelected()
                && !Profile.configTableModel.getValueAt(currentConfig, 0).equals("true"))
            isChangedEntry = true;
    }

    private void callsignTextField_focusLost(FocusEvent e) {
        // The callsign is checked twice, case-insensitively: against the stored row and against
        // Profile.myCallsign. Only the second check triggers the country reload below.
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
            // An unknown prefix returns here with isCallsignChanged still set, so the next focus
            // loss retries the country update.
            return;
        }
        if (isCallsignChanged) {
            isCallsignChanged = false;
            String countryName = MainLogFrame.countryDb.getCountry(ix);
            if (countryName != null && countryName.length() > 0){
                countryCode = ADIF.getIndex(countryName);
                // Lists from the previous country are cleared first. States are reloaded only when
                // ADIF gives a positive index.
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
}
