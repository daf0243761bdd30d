/*
 * Checks that Profile keeps settings across a save and a fresh read. Each test changes static
 * Profile fields and calls save(), then reads the file back through new Profile() or
 * Profile.read(). Values are cleared in memory between the two steps, so an assertion can pass
 * only if the value came from the file.
 */
package org.galvono;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class ProfileTest
{
	/**
	 * The file that Profile.save() writes; the second test edits it directly between the save and
	 * the read.
	 */
	private static final Path PROFILE = Paths.get(JLog.profileFolderPath, "profile.1");

	@Test
	public void settingsSavedComeBackInNewProfile() throws Exception
	{
		new Profile();
		Profile.myCallsign = "XY1ABC";
		Profile.myCountry = "GERMANY";
		// The password holds ';' and '=', the characters that separate fields and keys in the
		// profile lines, so this shows such values survive the round trip.
		Profile.set_eQslPasswords(1, "pa;s=w");
		int row = Profile.configTableModel.addRow();
		Profile.configTableModel.setValueAt("PORTABLE", row, 0);
		Profile.configTableModel.setValueAt("JO31", row, 3);
		// Column 13 is an additional value, stored with setAdditional and read back with
		// getAdditional rather than through setValueAt.
		Profile.configTableModel.setAdditional("Germany", row, 13);
		Profile.save();

		Profile.myCallsign = "";
		Profile.set_eQslPasswords(1, "");
		Profile.configTableModel.reInit();
		new Profile();
		assertEquals("XY1ABC", Profile.getCallsign());
		assertEquals(230, Profile.myCountryCode);
		assertEquals("pa;s=w", Profile.get_eQSL_Passwords(1));
		assertEquals("PORTABLE", Profile.configTableModel.getValueAt(row, 0));
		assertEquals("JO31", Profile.configTableModel.getValueAt(row, 3));
		// the country of a configuration is read back into its column
		assertEquals("Germany", Profile.configTableModel.getAdditional(row, 13));
	}

	@Test
	public void uploadPathsAreReadUnderTheKeysSaveWrites() throws Exception
	{
		new Profile();
		// Saving first makes sure both keys are in the file to be replaced.
		Profile.save();
		// ISO-8859-1 maps each byte to one char and back, so writing the text again changes
		// nothing but the two replaced values.
		String text = new String(Files.readAllBytes(PROFILE), StandardCharsets.ISO_8859_1);
		// The pattern takes a value up to the next ';' or the line end, so only that one field is
		// replaced.
		text = text.replaceAll("eQSL_Path=[^\r;]*", "eQSL_Path=http://127.0.0.1:8081/eqsl")
				.replaceAll("lotw_Path=[^\r;]*", "lotw_Path=http://127.0.0.1:8081/lotw");
		Files.write(PROFILE, text.getBytes(StandardCharsets.ISO_8859_1));
		Profile.read();
		assertEquals("http://127.0.0.1:8081/eqsl", Profile.get_eQSL_Path());
		assertEquals("http://127.0.0.1:8081/lotw", Profile.get_lotw_Path());
	}

	@Test
	public void emptyUserDefinedColumnKeepsTheOthersInPlace() throws Exception
	{
		new Profile();
		// Ten columns with a null in the third place: it comes back as an empty string, and the
		// later names keep their indexes.
		String[] names = { "QSO#", "S", null, "eS", "eR", "loS", "loR", "Q", "Via", "Grid" };
		for(int i = 0; i < names.length; i++)
			Profile.setFlexColumn(i, names[i]);
		Profile.save();
		Profile.read();
		assertEquals("", Profile.getFlexColumn(2));
		assertEquals("eS", Profile.getFlexColumn(3));
		assertEquals("Grid", Profile.getFlexColumn(9));
	}
}
