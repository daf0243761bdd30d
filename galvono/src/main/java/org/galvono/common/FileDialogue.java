package org.galvono.common;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * A modal dialog holding a file chooser. Callers add their own ActionListener to fileChooser;
 * the dialog hides itself on approve or cancel. With directoriesOnly the chooser picks folders.
 */
public class FileDialogue extends JDialog
{
	public JFileChooser fileChooser = new JFileChooser();

	public FileDialogue(Frame owner, String title, boolean directoriesOnly)
	{
		// The third argument makes the dialog modal, so setVisible(true) blocks the caller until
		// the listener below hides it.
		super(owner, title, true);
		if(directoriesOnly)
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		getContentPane().add(fileChooser, BorderLayout.CENTER);
		pack();
	}
}
