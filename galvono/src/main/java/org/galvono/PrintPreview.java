package org.galvono;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A print preview of a table under a title: its pages as they will be printed (the table fitted
 * to the page width, the title above, the page number below), and a button that prints them.
 */
public class PrintPreview extends JDialog
{
	static final long serialVersionUID = 1L;

	private final String title;
	private JTable table;
	private final PageFormat pageFormat;
	private final JPanel pagesPanel = new JPanel();
	private final JLabel pagesLabel = new JLabel();
	final JButton printButton = new JButton("Print...");
	final JButton closeButton = new JButton("Close");
	/** the number of pages of the table */
	int pageCount = 0;

	public PrintPreview(String title)
	{
		// owned by the window in front (the list being printed may be modal)
		super(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() != null
			? KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() : MainLogFrame.mainLogFrame,
			"Print Preview - " + title, ModalityType.APPLICATION_MODAL);
		this.title = title;
		// The printer's default page is fetched once and used for both the preview and the
		// printout, so both break the table into the same pages.
		pageFormat = PrinterJob.getPrinterJob().defaultPage();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jbInit();
	}

	private void jbInit()
	{
		pagesPanel.setLayout(new BoxLayout(pagesPanel, BoxLayout.Y_AXIS));
		pagesPanel.setBackground(Color.GRAY);
		JScrollPane scrollPane = new JScrollPane(pagesPanel);
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		printButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				printButton_actionPerformed(e);
			}
		});
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(pagesLabel);
		buttonPanel.add(printButton);
		buttonPanel.add(closeButton);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * @return a new printable of the table; each page can be printed from it directly
	 */
	private Printable getPrintable()
	{
		// MessageFormat reads quotes and braces in the title as its own syntax
		String header = title.replace("'", "''").replace("{", "'{'").replace("}", "'}'");
		// In the title, quotes are doubled before the braces are quoted; in the other order the
		// quotes added around braces would be doubled too. Example: "Log {1}" becomes "Log
		// '{'1'}'", which MessageFormat prints as "Log {1}". FIT_WIDTH shrinks a table wider than
		// the page.
		return table.getPrintable(JTable.PrintMode.FIT_WIDTH, new MessageFormat(header), new MessageFormat("Page {0}"));
	}

	/**
	 * Shows the pages of the table and waits until the preview is closed.
	 */
	void showPreview(JTable table)
	{
		this.table = table;
		pageCount = 0;
		try
		{
			Printable printable = getPrintable();
			// The 1-by-1 image only supplies a Graphics2D to print into while counting; what is
			// drawn on it is thrown away.
			Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
			// Pages are printed in turn until the printable reports no such page. An exception
			// keeps the count reached so far.
			while(printable.print(g, pageFormat, pageCount) == Printable.PAGE_EXISTS)
				pageCount++;
			g.dispose();
		}
		catch(PrinterException e)
		{
			e.printStackTrace();
		}
		// Earlier pages are removed, so calling this again on the same dialog shows only the new
		// table.
		pagesPanel.removeAll();
		for(int i = 0; i < pageCount; i++)
		{
			pagesPanel.add(Box.createVerticalStrut(10));
			pagesPanel.add(new PagePanel(i));
		}
		pagesPanel.add(Box.createVerticalStrut(10));
		// The trailing blanks keep the label apart from the buttons.
		pagesLabel.setText(pageCount + (pageCount == 1 ? " page   " : " pages   "));
		// Page width plus 60 and page height plus 100, capped at 900: a 612 by 792 page gives a
		// 672 by 892 dialog.
		setSize((int) pageFormat.getWidth() + 60, Math.min((int) pageFormat.getHeight() + 100, 900));
		setLocationRelativeTo(getOwner());
		// The dialog is application modal, so this call returns only after it is closed.
		setVisible(true);
	}

	/**
	 * Prints the table, after the printer dialog.
	 */
	void printButton_actionPerformed(ActionEvent e)
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setJobName(title);
		// The job gets a printable of its own, not the one used to count pages.
		job.setPrintable(getPrintable(), pageFormat);
		try
		{
			// printDialog returns false when the user cancels, and then nothing is printed.
			if(job.printDialog())
				job.print();
		}
		catch(PrinterException ex)
		{
			JOptionPane.showMessageDialog(this, "Printing failed: " + ex.getLocalizedMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * One page, drawn as it will be printed.
	 */
	private class PagePanel extends JPanel
	{
		static final long serialVersionUID = 1L;
		private final int pageIndex;

		PagePanel(int pageIndex)
		{
			this.pageIndex = pageIndex;
			// PageFormat sizes are in points (1/72 inch) and are used here as pixels, so a page
			// shows at 72 pixels per inch.
			Dimension size = new Dimension((int) pageFormat.getWidth(), (int) pageFormat.getHeight());
			setPreferredSize(size);
			// The maximum size stops the vertical BoxLayout from stretching the page.
			setMaximumSize(size);
			setBackground(Color.WHITE);
			setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}

		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			// Draws on a copy, so transforms and clips set by the printable do not stay on Swing's
			// graphics; the copy is disposed in finally.
			Graphics2D g2 = (Graphics2D) g.create();
			try
			{
				// A new printable on every paint, so pages can be repainted in any order as the
				// view scrolls.
				getPrintable().print(g2, pageFormat, pageIndex);
			}
			catch(PrinterException e)
			{
				e.printStackTrace();
			}
			finally
			{
				g2.dispose();
			}
		}
	}
}
