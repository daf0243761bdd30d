package org.galvono;

import java.awt.Desktop;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The message of a JOptionPane given as an HTML fragment (without the html and body tags), shown
 * in the dialog's font, with its links opening in the browser.
 */
public class MessageHtml extends JEditorPane
{
	private static final long serialVersionUID = 1L;

	public MessageHtml(String htmlFragment)
	{
		// The fragment goes into the body as it is, without escaping, so any markup in it is
		// rendered and its links are live.
		super("text/html", "<html><body>" + htmlFragment + "</body></html>");
		setEditable(false);
		setOpaque(false);
		setBorder(null);
		// use the look and feel's label font rather than the HTML default
		putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		// This font takes effect on the HTML only because HONOR_DISPLAY_PROPERTIES is set just
		// above.
		setFont(UIManager.getFont("Label.font"));
		addHyperlinkListener(new HyperlinkListener()
		{
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				// Only a click opens the link; the ENTERED and EXITED events sent while hovering
				// are ignored.
				if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				{
					try
					{
						// getURL() is null for an href that is not a valid URL. That
						// NullPointerException, like a desktop without browse support, ends up in
						// the catch below.
						Desktop.getDesktop().browse(e.getURL().toURI());
					}
					catch(Exception ex)
					{
						System.err.println("jLog MessageHtml: " + ex.getLocalizedMessage());
					}
				}
			}
		});
	}
}
