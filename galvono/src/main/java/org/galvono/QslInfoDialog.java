package org.galvono;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * QSL services info: whether a call is in the eQSL list of Authenticity Guaranteed members, and
 * when it last uploaded to LoTW, from the lists that UsersConfirming holds.
 */
public class QslInfoDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	JTextField callTextField = new JTextField(12);
	JButton lookupButton = new JButton("Lookup");
	JButton closeButton = new JButton("Close");
	JLabel eqslLabel = new JLabel(" ");
	JLabel lotwLabel = new JLabel(" ");

	public QslInfoDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		jbInit();
		pack();
		// the lists are read when the WSJT-X listener starts; read them here when it has not
		if(UsersConfirming.hash.isEmpty() && UsersConfirming.hash2.isEmpty())
			new UsersConfirming();
	}

	private void jbInit()
	{
		JPanel panel1 = new JPanel(new BorderLayout(5, 5));
		panel1.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JPanel callPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		callPanel.add(new JLabel("Call"));
		callPanel.add(callTextField);
		callPanel.add(lookupButton);
		ActionListener lookupListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				lookupButton_actionPerformed(e);
			}
		};
		lookupButton.addActionListener(lookupListener);
		// Enter in the call field runs the same lookup as the button.
		callTextField.addActionListener(lookupListener);
		panel1.add(callPanel, BorderLayout.NORTH);
		JPanel resultPanel = new JPanel(new GridLayout(2, 1, 0, 4));
		resultPanel.add(eqslLabel);
		resultPanel.add(lotwLabel);
		panel1.add(resultPanel, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Close only hides the dialog, so it keeps its state and can be shown again.
				setVisible(false);
			}
		});
		buttonPanel.add(closeButton);
		panel1.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(panel1);
	}

	void lookupButton_actionPerformed(ActionEvent e)
	{
		lookup(callTextField.getText());
	}

	/**
	 * Shows the eQSL AG membership and the last LoTW upload of a call.
	 */
	void lookup(String call)
	{
		// The call is trimmed and upper-cased before the lookup and written back, so the field
		// shows exactly what was searched.
		String c = call.trim().toUpperCase();
		callTextField.setText(c);
		// Empty input clears both results. A single space, as at construction, keeps each label at
		// its row height.
		if(c.length() == 0)
		{
			eqslLabel.setText(" ");
			lotwLabel.setText(" ");
			return;
		}
		eqslLabel.setText(UsersConfirming.hash.containsKey(c) ? "eQSL: " + c + " is an AG member"
				: "eQSL: " + c + " is not in the AG member list");
		String lastUpload = UsersConfirming.hash2.get(c);
		lotwLabel.setText(lastUpload != null ? "LoTW: last upload " + lastUpload
				: "LoTW: no upload by " + c + " in the " + Profile.getLotwDateLimit());
		// The result texts differ in length, so the dialog is resized to fit them.
		pack();
	}
}
