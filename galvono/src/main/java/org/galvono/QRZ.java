package org.galvono;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Look-ups at QRZ.com through its XML interface. A login
 * (?username=..;password=..) answers a session key in &lt;Session&gt;&lt;Key&gt;; a look-up with
 * the key (?s=KEY;callsign=..) answers the station's record in &lt;Callsign&gt;, or
 * &lt;Session&gt;&lt;Error&gt; ("Not found: ..."). An answer without a key means the session has
 * ended. The results are kept in the static fields that the look-up dialog reads.
 */
public class QRZ
{
	/** the interface's address: the system property qrz.url, else QRZ.com's own */
	static String url = System.getProperty("qrz.url", "https://xmldata.qrz.com/xml/current/");
	/** the session key, "" when not logged in */
	static String key = "";

	/**
	 * The station's record from the last look-up. They are null until the first look-up runs.
	 * clear() then sets them all to "", and they stay "" when nothing is found.
	 */
	static String callsign, previously, name, addr1, addr2, country, state, county;
	/** the position as text to read ("48°08.20'N") */
	static String coordinates1Lat, coordinates1Lon;
	/** the position in decimal degrees, as the log keeps it */
	static String coordinates2Lat, coordinates2Lon;
	static String grid, web, email, updated, cq, itu;

	/** why the last login or look-up gave nothing */
	private static String error = "";
	/**
	 * Kept so that login() can run again when the session has ended.
	 */
	private String user, password;

	/**
	 * Logs in: sets key, or leaves it "" when the login fails.
	 */
	public QRZ(String user, String password)
	{
		this.user = user;
		this.password = password;
		login();
	}

	private void login()
	{
		// Cleared first, so a login that throws or gets no answer leaves key "". lookup() reads
		// that as not logged in.
		key = "";
		Document doc = query("username=" + encode(user) + ";password=" + encode(password) + ";agent=jLog");
		if (doc != null)
		{
			key = text(doc, "Key");
			error = text(doc, "Error");
		}
	}

	/**
	 * Looks a call up, logging in again when the session has ended, and fills the result
	 * fields; they stay empty when the call is not found, and the service's answer is shown.
	 */
	void lookup(String call)
	{
		// Cleared before any query, so a failed look-up never leaves the previous station's values
		// behind.
		clear();
		if (key.length() == 0)
			login();
		Document doc = null;
		if (key.length() > 0)
		{
			doc = query("s=" + key + ";callsign=" + encode(call));
			// An answer without a Key means the session ended. One new login and one retry follow,
			// and no more.
			if (doc != null && text(doc, "Key").length() == 0)
			{
				login();
				doc = key.length() > 0 ? query("s=" + key + ";callsign=" + encode(call)) : null;
			}
		}
		if (doc == null || doc.getElementsByTagName("Callsign").getLength() == 0)
		{
			if (doc != null)
				error = text(doc, "Error");
			JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, error, "jLog QRZ.com",
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		callsign = text(doc, "call");
		previously = text(doc, "p_call");
		// trim drops the joining space when either part is missing.
		name = (text(doc, "fname") + " " + text(doc, "name")).trim();
		addr1 = text(doc, "addr1");
		addr2 = text(doc, "addr2");
		country = text(doc, "country");
		state = text(doc, "state");
		county = text(doc, "county");
		coordinates2Lat = text(doc, "lat");
		coordinates2Lon = text(doc, "lon");
		coordinates1Lat = toDegMin(coordinates2Lat, "N", "S");
		coordinates1Lon = toDegMin(coordinates2Lon, "E", "W");
		grid = text(doc, "grid");
		web = text(doc, "url");
		email = text(doc, "email");
		updated = text(doc, "moddate");
		cq = text(doc, "cqzone");
		itu = text(doc, "ituzone");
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
			return read(url, query);
		}
		catch (Exception e)
		{
			error = e.toString();
			return null;
		}
	}

	/**
	 * Sends a query to an XML interface over HTTP.
	 * @return the answer
	 */
	static Document read(String address, String query) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL(address + "?" + query).openConnection();
		// Both limits are 10000 ms. Hitting either one throws, and query() turns that into a null
		// answer with error set.
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		try (InputStream in = con.getInputStream())
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
	}

	/** @return the text of the first element of that name, "" when there is none */
	static String text(Document doc, String tag)
	{
		NodeList list = doc.getElementsByTagName(tag);
		// The whole document is searched, not only the record, and only the first match counts.
		return list.getLength() > 0 ? list.item(0).getTextContent().trim() : ""; //$NON-NLS-1$
	}

	static String encode(String s)
	{
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/**
	 * @return decimal degrees ("48.1367") as degrees, minutes and hemisphere ("48°08.20'N");
	 * "" for a text that is not a number
	 */
	static String toDegMin(String degrees, String plus, String minus)
	{
		try
		{
			double d = Double.parseDouble(degrees);
			double a = Math.abs(d);
			int deg = (int) a;
			// 48.1367 gives 48 and 0.1367 × 60 = 8.202 minutes, printed "48°08.20'N". %05.2f pads
			// the minutes to two digits, so -0.5 gives "0°30.00'W". Locale.US keeps the decimal
			// point a dot in any default locale.
			return String.format(Locale.US, "%d\u00b0%05.2f'%s", deg, (a - deg) * 60, d < 0 ? minus : plus);
		}
		catch (NumberFormatException e)
		{
			return ""; //$NON-NLS-1$
		}
	}
}
