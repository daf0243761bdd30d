package org.galvono;

import java.io.DataInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The update feed (updates6c.xml at the profile's web home), read from the stream:
 * <pre>
 * &lt;updates&gt;
 *   &lt;version&gt;7.1&lt;/version&gt;                            the latest release
 *   &lt;message&gt;HTML fragment&lt;/message&gt;                about that release, optional
 *   &lt;warning date="yyyy-MM-dd"&gt;HTML fragment&lt;/warning&gt;  optional; empty or absent: none
 * &lt;/updates&gt;
 * </pre>
 * HTML goes in a CDATA section. A feed without a version throws.
 */
public class UpdateCheck
{
	String currentVersionString;
	long currentVersion;
	String message;
	String warning;
	String warningDate;

	public UpdateCheck(DataInputStream in) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		currentVersionString = getText(root, "version");
		// An empty version element is treated like a missing one.
		if(currentVersionString.length() == 0)
			throw new Exception("no version in the update feed");
		// "7.1" gives 701000000. A string without a dot gives -1, which is not rejected here.
		currentVersion = Util.parseVersionString(currentVersionString);
		message = getText(root, "message");
		warning = getText(root, "warning");
		NodeList list = root.getElementsByTagName("warning");
		// The date comes from the first warning element only; with no such element it is "".
		warningDate = list.getLength() > 0 ? ((Element)list.item(0)).getAttribute("date").trim() : "";
	}

	/**
	 * @return the trimmed text of the first element of that name, "" when there is none
	 */
	private static String getText(Element root, String name)
	{
		// getElementsByTagName searches all descendants, so a nested element of that name can also
		// match.
		NodeList list = root.getElementsByTagName(name);
		if(list.getLength() == 0)
			return "";
		return list.item(0).getTextContent().trim();
	}
}
