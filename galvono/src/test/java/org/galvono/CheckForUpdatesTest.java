/*
 * Drives the update check against a local python server started once for the class on a free port,
 * serving an update feed that most tests rewrite and release notes for 6.9, 7.0 and 7.1 from a
 * folder in the user home. The check runs on the event thread while the test thread polls
 * Window.getWindows. check, answer and closeNotes chain, each returning the next dialog or null
 * once the check's runnable has ended. Profile fields such as skipVersion, lastWarningDate,
 * webHome and updatesFrequency are set per test and carry over between tests through the static
 * frame and Profile.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The update check against the stand-in stubs/update_server.py, which serves a feed written here
 * and the release notes through the http proxy settings. The check runs on the event thread as in
 * the program; the test finds the dialogs it shows and answers them.
 */
public class CheckForUpdatesTest
{
	static Process server;
	static File folder;
	static int port;
	static MainLogFrame frame;
	/**
	 * Written on the event thread and read in the polling loop of the test thread, so it is
	 * volatile.
	 */
	static volatile boolean done;

	@BeforeClass
	public static void startServer() throws Exception
	{
		folder = new File(System.getProperty("user.home"), "updates");
		new File(folder, "releases").mkdirs();
		for(String v : new String[] {"6.9", "7.0", "7.1"})
			write(new File(folder, "releases/readme-" + v + ".html"), "<html><body><p>Notes of " + v + "</p></body></html>");
		// Binding port 0 gets a free port number, and the socket is closed again so the python
		// server can bind it.
		try(ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		// The script path is relative to the working directory; the server's output goes to
		// update_server.log beside the served folder.
		server = new ProcessBuilder("python3", "../stubs/update_server.py", "" + port, "--directory", folder.getPath())
				.redirectErrorStream(true).redirectOutput(new File(folder.getParentFile(), "update_server.log")).start();
		// Retries every 50 ms until a connection succeeds, and rethrows the last failure once i
		// passes 100, about five seconds in.
		for(int i = 0; ; i++)
		{
			try(Socket s = new Socket("127.0.0.1", port))
			{
				break;
			}
			catch(Exception e)
			{
				if(i > 100)
					throw e;
				Thread.sleep(50);
			}
		}
		// These proxy properties send the program's http requests to the local server on the same
		// port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		frame = StartTest.startFrame();
		Profile.webHome = "http://127.0.0.1:" + port + "/";
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		server.destroy();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		SwingUtilities.invokeAndWait(() -> frame.saveAndClose());
	}

	static void write(File file, String text) throws Exception
	{
		try(FileWriter w = new FileWriter(file))
		{
			w.write(text);
		}
	}

	/**
	 * The warning element is always written, empty when warningDate is empty, and reads "Server
	 * moves" otherwise.
	 */
	static void feed(String version, String warningDate) throws Exception
	{
		write(new File(folder, "updates6c.xml"), "<updates><version>" + version + "</version>"
				+ "<message><![CDATA[<b>Fixes</b>]]></message>"
				+ "<warning date=\"" + warningDate + "\">" + (warningDate.isEmpty() ? "" : "Server moves") + "</warning></updates>");
	}

	/** Starts the check on the event thread and returns the first dialog it shows, null when none. */
	static JDialog check(Runnable check) throws Exception
	{
		// Reset before posting, so a done left from an earlier check cannot end the wait early.
		done = false;
		SwingUtilities.invokeLater(() -> {
			check.run();
			// Set only after run returns; while a dialog shown by the check waits for an answer,
			// done stays false and nextDialog keeps finding that dialog.
			done = true;
		});
		return nextDialog();
	}

	static JDialog nextDialog() throws Exception
	{
		// Up to 400 rounds of 50 ms, about 20 seconds.
		for(int i = 0; i < 400; i++)
		{
			// Returns the first showing JDialog of any kind, so every earlier dialog must be
			// closed before the next one is looked for.
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing())
					return (JDialog)w;
			if(done)
				return null;
			Thread.sleep(50);
		}
		throw new AssertionError("the check neither ended nor showed a dialog");
	}

	static JOptionPane pane(JDialog d)
	{
		// Takes the option pane as the first child of the content pane, the layout that
		// JOptionPane's own dialogs have; any other dialog fails here with ClassCastException.
		return (JOptionPane)d.getContentPane().getComponent(0);
	}

	static String text(JDialog d) throws Exception
	{
		Object message = pane(d).getMessage();
		// An HTML message is a MessageHtml editor pane, so its document text is read without
		// markup.
		if(message instanceof MessageHtml)
			return plain((MessageHtml)message);
		return message.toString();
	}

	static String plain(JEditorPane p) throws Exception
	{
		Document doc = p.getDocument();
		return doc.getText(0, doc.getLength());
	}

	/** Answers the dialog and returns the next one the check shows, null when it ended. */
	static JDialog answer(JDialog d, int option) throws Exception
	{
		// Setting the pane's value closes its dialog and makes the waiting show call on the event
		// thread return that option.
		SwingUtilities.invokeAndWait(() -> pane(d).setValue(option));
		return nextDialog();
	}

	/** Closes the release notes and returns the new-release question that follows. */
	static JDialog closeNotes(JDialog notes) throws Exception
	{
		assertTrue(notes instanceof SoftwareUpdateDialog);
		SwingUtilities.invokeAndWait(() -> ((SoftwareUpdateDialog)notes).laterButton.doClick());
		JDialog question = nextDialog();
		assertTrue(text(question).contains("Do you want to be reminded"));
		return question;
	}

	/**
	 * Depth-first in component order; returns the first match, or null.
	 */
	static <T> T find(Container c, Class<T> type)
	{
		for(Component child : c.getComponents())
		{
			if(type.isInstance(child))
				return type.cast(child);
			if(child instanceof Container)
			{
				T found = find((Container)child, type);
				if(found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void newerVersionShowsReleaseNotesAndPrompt() throws Exception
	{
		feed("7.1", "");
		Profile.skipVersion = 0;
		JDialog notes = check(() -> frame.menuHelpCheckForUpdates_actionPerformed(null));
		JTabbedPane tabs = find(notes.getContentPane(), JTabbedPane.class);
		// The tabs run newest first.
		assertEquals("V7.1", tabs.getTitleAt(0));
		assertEquals("V7.0", tabs.getTitleAt(1));
		JEditorPane page = find(notes.getContentPane(), JEditorPane.class);
		// The page loads after the dialog shows, so this polls for up to five seconds for the
		// notes text.
		for(int i = 0; i < 100 && !plain(page).contains("Notes of 7.1"); i++)
			Thread.sleep(50);
		assertTrue(plain(page).contains("Notes of 7.1"));
		JDialog question = closeNotes(notes);
		assertTrue(text(question).contains("A new release (V7.1)"));
		// Yes ends the check and leaves skipVersion at 0.
		assertNull(answer(question, JOptionPane.YES_OPTION));
		assertEquals(0, Profile.skipVersion);
	}

	@Test
	public void noSkipsOnlyTheOfferedRelease() throws Exception
	{
		feed("7.1", "");
		Profile.skipVersion = 0;
		// Answering No to the release question stores the offered version, parsed as
		// Util.parseVersionString does, in skipVersion.
		assertNull(answer(closeNotes(check(() -> new CheckForUpdates(true, false))), JOptionPane.NO_OPTION));
		assertEquals(Util.parseVersionString("7.1"), Profile.skipVersion);
		// the skipped release stays quiet at start, but a manual check still answers
		assertNull(check(() -> new CheckForUpdates(true, false)));
		// The menu check ignores skipVersion and shows the notes and the question again.
		JDialog question = closeNotes(check(() -> frame.menuHelpCheckForUpdates_actionPerformed(null)));
		assertNull(answer(question, JOptionPane.NO_OPTION));
		// a later release is offered at start again
		feed("7.2", "");
		// 7.2 parses above the skipped 7.1, so the quiet check offers it.
		question = closeNotes(check(() -> new CheckForUpdates(true, false)));
		assertTrue(text(question).contains("A new release (V7.2)"));
		assertNull(answer(question, JOptionPane.YES_OPTION));
	}

	@Test
	public void sameVersionIsUpToDate() throws Exception
	{
		// With the feed at 6.9 the menu check finds nothing newer and shows the up-to-date
		// message.
		feed("6.9", "");
		JDialog d = check(() -> frame.menuHelpCheckForUpdates_actionPerformed(null));
		assertEquals("The current version is up to date.", text(d).trim());
		assertNull(answer(d, JOptionPane.OK_OPTION));
	}

	@Test
	public void newWarningShowsOnceAtStart() throws Exception
	{
		// The feed's warning date is later than the stored one, so the warning counts as new.
		feed("6.9", "2030-01-01");
		Profile.lastWarningDate = "2022-12-01";
		String frequency = Profile.updatesFrequency;
		// With the frequency from the messages and lastUpdate 0, checkForUpdatesIfDue treats a
		// check as due now; the old frequency is restored in finally.
		Profile.updatesFrequency = Messages.getString("Profile.497");
		Profile.lastUpdate = 0;
		try
		{
			JDialog d = check(() -> JLog.checkForUpdatesIfDue());
			assertTrue(text(d).contains("Server moves"));
			assertEquals(JOptionPane.WARNING_MESSAGE, pane(d).getMessageType());
			assertNull(answer(d, JOptionPane.OK_OPTION));
			// The warning's date is stored so that the same warning is not shown again.
			assertEquals("2030-01-01", Profile.lastWarningDate);
			// not due again today; and once seen, a quiet check shows nothing
			assertNull(check(() -> JLog.checkForUpdatesIfDue()));
			assertNull(check(() -> new CheckForUpdates(true, false)));
		}
		finally
		{
			Profile.updatesFrequency = frequency;
		}
	}

	@Test
	public void unreachableFeedSaysConnectFailed() throws Exception
	{
		String home = Profile.webHome;
		// Once this socket is closed, nothing listens on the port, so fetching the feed from it
		// fails.
		try(ServerSocket s = new ServerSocket(0))
		{
			Profile.webHome = "http://127.0.0.1:" + s.getLocalPort() + "/";
		}
		try
		{
			JDialog d = check(() -> frame.menuHelpCheckForUpdates_actionPerformed(null));
			assertTrue(text(d).endsWith("connect failed"));
			assertEquals(JOptionPane.ERROR_MESSAGE, pane(d).getMessageType());
			assertNull(answer(d, JOptionPane.OK_OPTION));
		}
		finally
		{
			// Restored so that later tests fetch from the running server again.
			Profile.webHome = home;
		}
	}
}
