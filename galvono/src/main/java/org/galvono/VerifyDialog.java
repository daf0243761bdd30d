/*
 * Shows the verification options as four check boxes. OK hands their states to Verify.check, whose
 * returned count goes into the title of a non-modal results window. The dialog disposes itself on
 * OK, on Cancel and on closing. The results window is kept in a static field, so a later run can
 * dispose of it before making its own.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The options of the log verification. OK checks the log with them and lists the errors and
 * warnings found in the results dialog.
 */
public class VerifyDialog extends JDialog
{
	static final long serialVersionUID = 1L;

	/** the results of the latest verification, null before the first */
	static VerifyResults resultsDlg = null;

	/**
	 * Each new dialog starts from these states: errors and warnings are checked, empty reports and
	 * hidden entries are not.
	 */
	JCheckBox errorsCheckBox = new JCheckBox("Check errors", true);
	JCheckBox warningsCheckBox = new JCheckBox("Check warnings", true);
	JCheckBox emptyReportsCheckBox = new JCheckBox("Allow empty reports", false);
	JCheckBox hiddenCheckBox = new JCheckBox("Also check what was hidden before", false);
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Cancel");

	public VerifyDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		// An exception while building the layout is only printed, so the constructor still returns
		// a dialog, possibly without its contents.
		try
		{
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		// Zero rows and one column stack the boxes in a single column, one row per box, however
		// many are added.
		JPanel optionsPanel = new JPanel(new GridLayout(0, 1));
		optionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
		optionsPanel.add(errorsCheckBox);
		optionsPanel.add(warningsCheckBox);
		optionsPanel.add(emptyReportsCheckBox);
		optionsPanel.add(hiddenCheckBox);
		okButton.setPreferredSize(new Dimension(90, 27));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});
		cancelButton.setPreferredSize(new Dimension(90, 27));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(optionsPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// As the default button, OK also runs on Enter.
		getRootPane().setDefaultButton(okButton);
	}

	/**
	 * Verifies the log with the chosen options and shows what was found, in place of the
	 * results shown before.
	 */
	void okButton_actionPerformed(ActionEvent e)
	{
		// The options dialog goes first, and any earlier results window is disposed before the new
		// one is made, so a repeated check does not leave an old window open.
		dispose();
		if(resultsDlg != null)
			resultsDlg.dispose();
		resultsDlg = new VerifyResults(MainLogFrame.mainLogFrame, "jLog Verify Results", false);
		// check gets a leading true and then the four box states in their on-screen order; its
		// return value is used as the number of findings.
		int cnt = new Verify().check(true, errorsCheckBox.isSelected(), warningsCheckBox.isSelected(),
			emptyReportsCheckBox.isSelected(), hiddenCheckBox.isSelected());
		// A count of 1 gives "1 finding"; any other count, such as 0 or 3, gives "0 findings" or
		// "3 findings".
		resultsDlg.setTitle("jLog Verify Results: " + cnt + (cnt == 1 ? " finding" : " findings"));
		// The window is placed relative to the main frame, at the location and size the screen
		// manager returns for the results dialog, and only then shown.
		ScreenManager.place(resultsDlg, ScreenManager.getVerifyResultsDlgLocation(), ScreenManager.getVerifyResultsDlgSize(), MainLogFrame.mainLogFrame);
		resultsDlg.setVisible(true);
	}
}
