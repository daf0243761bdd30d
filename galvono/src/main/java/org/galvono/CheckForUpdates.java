package org.galvono;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

/**
 * Checks the update feed over the network and shows any warning or newer-release notice; the check
 * and its dialogs all run inside the constructor.
 */
public class CheckForUpdates {
	private static String checkUpdatesString = "jLog Check for Updates";
	private static String EMPTY = "";
	private static long updateVersion = -1;
	private static String notice = 
			"<font size=\"-1\"><br>" +
			"Please note: The specific warning shown above will display automatically<br>" +
			"this one-time-only. You can use <i>Help->Check for Updates</i> to see it again.</font><br>";

	public CheckForUpdates(boolean isQuiet, boolean isWarningsOnly) {
		long currentVersion = Util.parseVersionString("6.9");
		String command = checkUpdatesString;
		String webHome = Profile.getWebHome();

		// Ensures a separator so the feed file name is appended as a path segment rather than
		// glued onto the last one.
		if (!webHome.endsWith("/")) webHome += '/';

		java.net.URL url = null;
		DataInputStream ins = null;

		boolean isUpdated = true;
		try {
			url = new java.net.URL(webHome + "updates6c.xml");
			java.net.URLConnection urlConn = url.openConnection();
			urlConn.setDoInput(true);
			urlConn.setDoOutput(false);
			urlConn.setUseCaches(false);
			// Ten-second connect and read limits keep a start-up check from hanging; a timeout
			// lands in the catch below as a "connect failed" dialog.
			urlConn.setConnectTimeout(10000);
			urlConn.setReadTimeout(10000);
			ins = new DataInputStream(urlConn.getInputStream());
			UpdateCheck update = new UpdateCheck(ins);

			int dialogResult = JOptionPane.YES_OPTION;
			boolean isConfirm = false;
			String updateVersionNumberString = update.currentVersionString;
			updateVersion = update.currentVersion;
			String text = EMPTY;
			boolean isActiveWarning = false;
			int optionType = JOptionPane.DEFAULT_OPTION;
			int msgType = JOptionPane.INFORMATION_MESSAGE;
			
			// If there's an active warning, show it before displaying any others.
			if (update.warning.length() > 0) {
				// Is this a new warning? Test if we've seen it before by comparing the warning activation date
				// to the date saved in the profile.
				java.text.SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				try {
					// When quiet, a warning shows only if its date is strictly later than the
					// saved one, so each warning appears once automatically; a bad date skips the
					// warning but not the version check.
					if (!isQuiet || (sdf.parse(update.warningDate).after(sdf.parse(Profile.lastWarningDate)))) {
						text = update.warning + "<br>" + (isQuiet ? notice : "<br>");
						// The profile is saved as soon as the warning is shown, so the one-time
						// display holds even if later steps fail.
						Profile.lastWarningDate = update.warningDate;
						Profile.save();
						isActiveWarning = true;
						msgType = JOptionPane.WARNING_MESSAGE;
					}
				} catch (Exception e) {
					System.err.println("cFU: String comparison: " + e.getMessage());
				}
			}
			// The version-status texts only appear on a manual check, but optionType is still set
			// so a shown warning keeps a consistent dialog.
			if (currentVersion == update.currentVersion) {
				// Only display this message manually, not at start-up.
				if (!isQuiet) {
					text += "The current version is up to date.";
				}
				optionType = JOptionPane.YES_NO_OPTION;
			} else if (currentVersion > update.currentVersion) {
				// Only display this message manually, not at start-up.
				if (!isQuiet) {
					text += "V " + updateVersionNumberString +
					" is available, but a newer<br>release (V6.9) is already installed.";
				}
				optionType = JOptionPane.YES_NO_OPTION;
			} else if (currentVersion < update.currentVersion && 
					(isActiveWarning || !isQuiet || (!isWarningsOnly && update.currentVersion > Profile.skipVersion))) {
				// Offer the new release if a warning is active, on a manual check, or if this
				// release has not been skipped.
					text += 
						"<h3>New release</h3>\n" +
						"A new release (V" + update.currentVersionString +
						") is available for download at:&nbsp" +
						"<a href=\"https://project.example/#download\">https://project.example</a><br>" +
						(update.message.length() > 0 ? update.message + "<br>" : "") +
						"<br>" +
						"Do you want to be reminded again next week regarding this specific version?<br>";
				// Only the new-release case asks a question; everything else is an informational
				// message with no answer.
				isConfirm = true;
				optionType = JOptionPane.YES_NO_OPTION;
			}
			if (text.length() > 0) {
				if (!isConfirm) {
					JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, new MessageHtml(text),
							checkUpdatesString, msgType);
					// Forces a plain message to count as "not NO", so closing it clears any saved
					// skip version.
					dialogResult = JOptionPane.CLOSED_OPTION;
				} else {
					// The release notes of the offered version come before the question.
					SoftwareUpdateDialog notes = new SoftwareUpdateDialog(MainLogFrame.mainLogFrame, checkUpdatesString, true,
							"6.9", updateVersionNumberString);
					notes.setLocationRelativeTo(MainLogFrame.mainLogFrame);
					notes.setVisible(true);
					dialogResult = JOptionPane.showConfirmDialog(MainLogFrame.mainLogFrame, new MessageHtml(text), 
						checkUpdatesString, optionType, msgType);
				}
				// Save skip request, if it was made.
				if (dialogResult == JOptionPane.NO_OPTION) {
					// Answering No skips the offered release; a later one is offered again.
					Profile.setSkipVersion(update.currentVersion);
				} else {
					Profile.setSkipVersion(0);
				}
			} // end if text length > 0
			// Recorded only when the whole check succeeds; any failure above skips it.
			Profile.setLastUpdate();
		} catch (java.lang.Exception ex) {
			JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, 
				ex.getLocalizedMessage() + " connect failed", checkUpdatesString,
				JOptionPane.ERROR_MESSAGE);
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (IOException e) {/* Do nothing */}
		}
	}

}
