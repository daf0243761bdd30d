/*
 * Lays out a country picker: a bold header, message and date label stacked above a scrolling
 * country list, then a "No DXCC country" check box and right-aligned OK and Cancel buttons. The
 * constructor builds the layout before packing, so the window takes its parts' preferred sizes.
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Picks countries from a list. The caller fills the labels and the list and adds its own listener
 * to okButton, which reads the selection and closes the dialog; Cancel closes it.
 */
public class SetCountryDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * The labels start as a blank so each grid row keeps a text height when packed before the
	 * caller sets its text.
	 */
	JLabel headerLabel = new JLabel(" ");
	JLabel messageLabel = new JLabel(" ");
	JLabel dateLabel = new JLabel(" ");
	JList<String> countryList = new JList<String>();
	JCheckBox noDxccCheckBox = new JCheckBox("No DXCC country");
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Cancel");

	public SetCountryDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		jbInit();
		// Packing must follow jbInit; packed earlier, the dialog would be sized while still empty.
		pack();
	}

	private void jbInit()
	{
		JPanel panel1 = new JPanel(new BorderLayout(5, 5));
		panel1.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JPanel labelPanel = new JPanel(new GridLayout(3, 1));
		headerLabel.setFont(headerLabel.getFont().deriveFont(java.awt.Font.BOLD));
		labelPanel.add(headerLabel);
		labelPanel.add(messageLabel);
		labelPanel.add(dateLabel);
		panel1.add(labelPanel, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(countryList);
		// This preferred size sets the list area that pack uses; the center region takes any extra
		// room on resize.
		scrollPane.setPreferredSize(new Dimension(320, 380));
		panel1.add(scrollPane, BorderLayout.CENTER);
		JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.add(noDxccCheckBox, BorderLayout.NORTH);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		bottomPanel.add(buttonPanel, BorderLayout.SOUTH);
		panel1.add(bottomPanel, BorderLayout.SOUTH);
		getContentPane().add(panel1);
	}

	void cancelButton_actionPerformed(ActionEvent e)
	{
		// For a modal dialog this also ends the wait in the caller's setVisible.
		dispose();
	}
}
