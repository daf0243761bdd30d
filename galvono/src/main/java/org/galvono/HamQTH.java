package org.galvono;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;

/**
 * Look-ups at HamQTH through its XML interface. A login (?u=..&amp;p=..) answers a session id in
 * &lt;session&gt;&lt;session_id&gt;; a look-up with it (?id=..&amp;callsign=..&amp;prg=..) answers
 * the station's record in &lt;search&gt;, or &lt;session&gt;&lt;error&gt; ("Callsign not found",
 * "Session does not exist or expired"). The session and the results are static, shared by
 * every user of the look-up; the results are the fields that the look-up dialog reads.
 */
public class HamQTH
{
	/** the interface's address: the system property hamqth.url, else HamQTH's own */
	static String url = System.getProperty("hamqth.url", "https://www.hamqth.com/xml.php");
	/** the session id, "" when not logged in */
	static String key = "";

	static String callsign, previously, name, addr1, addr2, country, state, county;
	/** the position as text to read ("48°08.20'N") */
	static String coordinates1Lat, coordinates1Lon;
	/** the position in decimal degrees, as the log keeps it */
	static String coordinates2Lat, coordinates2Lon;
	/** updated stays empty: HamQTH gives no date of change */
	static String grid, web, email, updated, cq, itu;

	/** why the last login or look-up gave nothing */
	private static String error = "";
	private static String user = "", password = "";

	/**
	 * Logs in: sets key, or leaves it "" when the login fails. The account is kept for the
	 * look-ups' new logins.
	 */
	public HamQTH(String user, String password)
	{
		HamQTH.user = user;
		HamQTH.password = password;
		login();
	}

	private static void login()
	{
		// Cleared first, so a failed login leaves key empty and the next look-up tries to log in
		// again.
		key = "";
		Document doc = query("u=" + QRZ.encode(user) + "&p=" + QRZ.encode(password));
		if (doc != null)
		{
			key = QRZ.text(doc, "session_id");
			// Read on every answer, so error always holds the reason from the latest login.
			error = QRZ.text(doc, "error");
		}
	}

	/**
	 * Looks a call up, logging in again when the session has ended, and fills the result
	 * fields; they stay empty when the call is not found.
	 * @param isQuiet whether nothing is shown when the look-up gives no record
	 */
	static void lookup(String call, boolean isQuiet)
	{
		// Clearing first means a failed look-up never leaves the previous call's fields behind.
		clear();
		if (key.length() == 0)
			login();
		Document doc = null;
		if (key.length() > 0)
		{
			doc = query("id=" + key + "&callsign=" + QRZ.encode(call) + "&prg=jLog");
			// A session error comes without a search record; this logs in and retries once only,
			// so an expired session costs one extra query, never a loop.
			if (doc != null && QRZ.text(doc, "error").toLowerCase().contains("session"))
			{
				login();
				// When the new login fails, doc stays null and error keeps the login's reason.
				doc = key.length() > 0 ? query("id=" + key + "&callsign=" + QRZ.encode(call) + "&prg=jLog") : null;
			}
		}
		// A failed query and an answer such as "Callsign not found" both end here, with the fields
		// left empty.
		if (doc == null || doc.getElementsByTagName("search").getLength() == 0)
		{
			if (doc != null)
				error = QRZ.text(doc, "error");
			if (!isQuiet)
				JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, error, "jLog HamQTH",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		callsign = QRZ.text(doc, "callsign").toUpperCase();
		name = QRZ.text(doc, "adr_name");
		if (name.length() == 0)
			name = QRZ.text(doc, "nick");
		addr1 = QRZ.text(doc, "adr_street1");
		addr2 = QRZ.text(doc, "adr_city");
		if (addr2.length() == 0)
			addr2 = QRZ.text(doc, "qth");
		country = QRZ.text(doc, "country");
		state = QRZ.text(doc, "us_state");
		county = QRZ.text(doc, "us_county");
		coordinates2Lat = QRZ.text(doc, "latitude");
		coordinates2Lon = QRZ.text(doc, "longitude");
		// Derived from the decimal degrees just read, so both forms of the position come from the
		// same answer.
		coordinates1Lat = QRZ.toDegMin(coordinates2Lat, "N", "S");
		coordinates1Lon = QRZ.toDegMin(coordinates2Lon, "E", "W");
		grid = QRZ.text(doc, "grid");
		web = QRZ.text(doc, "web");
		email = QRZ.text(doc, "email");
		cq = QRZ.text(doc, "cq");
		itu = QRZ.text(doc, "itu");
	}

	private static void clear()
	{
		callsign = previously = name = addr1 = addr2 = country = state = county = ""; //$NON-NLS-1$
		coordinates1Lat = coordinates1Lon = coordinates2Lat = coordinates2Lon = ""; //$NON-NLS-1$
		grid = web = email = updated = cq = itu = ""; //$NON-NLS-1$
	}

	/** @return the answer to a query, null when there is none (error then tells why) */
	private static Document query(String query)
	{
		try
		{
			return QRZ.read(url, query);
		}
		catch (Exception e)
		{
			error = e.toString();
			return null;
		}
	}
}
