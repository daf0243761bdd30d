package org.galvono;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Options dialog for cluster, lookup-login, font and display settings. Edits raise isChangedEntry
 * or isClustersChanged instead of being saved field by field.
 */
public class ProfileDialog extends JDialog {

	private boolean isChangedEntry = false;
	private boolean isClustersChanged = false;

	private JTextField addressTextField = new JTextField();
	private JTextField telnetPortTextField = new JTextField();
	private JPasswordField telnetPasswordField = new JPasswordField();
	private JTextField spotHostTextField = new JTextField();

	private JTable spotsTable = new JTable(spotsTableModel);


	private JComboBox<String> menuFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> dialogFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> monoFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> textAreaFontNameComboBox = new JComboBox<String>();
	private JComboBox<String> menuFontSizeComboBox = new JComboBox<String>();
	private JComboBox<String> dialogFontSizeComboBox = new JComboBox<String>();
	private JComboBox<String> monoFontSizeComboBox = new JComboBox<String>();
	private JComboBox<String> textAreaFontSizeComboBox = new JComboBox<String>();

	private final JTextField qrzCallsignTextField = new JTextField();
	private final JPasswordField qrzPasswordField = new JPasswordField();
	private final JTextField hamQTH_CallsignTextField = new JTextField();
	private final JPasswordField hamQTH_PasswordField = new JPasswordField();
	
	private final JComboBox<String> freqDecimalsComboBox = new JComboBox<String>();
	private final JCheckBox appSizeCheckBox = new JCheckBox("Double size");

	/**
	 * Handled on release, when the table has already moved its selection, so the fields show the
	 * row now selected. Columns are 0 host, 1 address, 2 port, 3 password.
	 */
	private void spotsTable_keyReleased(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_UP
				|| keyCode == KeyEvent.VK_DOWN
				|| keyCode == KeyEvent.VK_ENTER) {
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

	private void spotsTable_mouseClicked(MouseEvent e) {

		int rows = spotsTable.getSelectedRowCount();
		// A click fills the edit fields only when exactly one row is selected.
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

	private void spotHostTextField_focusLost(FocusEvent e) {

		String str = spotHostTextField.getText();
		// The flag is set whenever the text differs from the profile value, even with no row
		// selected. The table cell is updated only when a row is selected.
		if (!str.equals(Profile.telnetHostName)) {
			isClustersChanged = true;
			int row = spotsTable.getSelectedRow();
			if (row >= 0)
				spotsTable.setValueAt(str, row, 0);
		}
	}

	private void addressTextField_focusLost(FocusEvent e) {

		// The address is trimmed, so added surrounding spaces alone do not count as a change.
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

	private void telnetPortComboBox_focusLost(FocusEvent e) {

		String str = telnetPortTextField.getText();
		int row = spotsTable.getSelectedRow();
		// Flagged when the port differs from the profile or from the selected row's cell.
		if (!str.equals(Profile.dxcPort)
				|| !str.equals(spotsTable.getValueAt(row, 2).toString())) {
			isClustersChanged = true;
			if (row >= 0)
				spotsTable.setValueAt(str, row, 2);
		}
	}

	private void fontClearButton1_actionPerformed(ActionEvent e) {
		// Each clear button resets both the name and the size box to their first entry.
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

	protected void qrzCallsignTextField_focusLost(FocusEvent e) {
		// Only marks the entry as changed; nothing is written to Profile here.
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

	void checkKeyTyped(KeyEvent e) {

		char chr = e.getKeyChar();
		// The character is turned into a space rather than dropped, so a space goes into the field
		// in its place.
		if (chr == ',' || chr == ':' || chr == '<' || chr == '>' || chr == '{' || chr == '}') {
			JOptionPane.showMessageDialog(null,
					"Illegal key! Avoid: , : < > { }", this.getTitle(),
					JOptionPane.ERROR_MESSAGE);
			e.setKeyChar(' ');
		}
	}

	void freqDecimalsComboBox_actionPerformed(ActionEvent e) {
		
		String str = freqDecimalsComboBox.getSelectedItem().toString();
		// Takes effect at once. For example, "5" gives "%.05f", which shows 7.074 as "7.07400".
		// Any other choice leaves the current format as it is.
		if (str.equals("3"))
			Profile.freqFormat = "%.03f";
		else if (str.equals("6"))
			Profile.freqFormat = "%.06f";
		else if (str.equals("5"))
			Profile.freqFormat = "%.05f";
		else if (str.equals("4"))
			Profile.freqFormat = "%.04f";
	}

	void qrzTestButton_actionPerformed(ActionEvent e) {
		// The key is cleared first so that a non-empty key afterwards can only come from this
		// login. A failed login shows no message here.
		QRZ.key = "";
		new QRZ(qrzCallsignTextField.getText().trim(), qrzPasswordField.getText());
		if (QRZ.key.length() > 0)
			JOptionPane.showMessageDialog(this, "Login succesful", this
					.getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}

	void hamqthTestButton_actionPerformed(ActionEvent e) {

		new HamQTH(hamQTH_CallsignTextField.getText().trim(), hamQTH_PasswordField.getText());
		if (HamQTH.key.length() > 0)
			JOptionPane.showMessageDialog(this, "Login succesful",
					getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}

	void appSizeCheckBox_actionPerformed(ActionEvent e) {
		
		// The checkbox state is stored as whether this file exists: checking creates it and
		// unchecking deletes it.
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
