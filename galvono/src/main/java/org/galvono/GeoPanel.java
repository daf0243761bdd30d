package org.galvono;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The station's position: its Maidenhead grid, latitude and longitude as hemisphere, degrees,
 * minutes and seconds, and how many grid characters the exports use. The owner reads and
 * fills the fields directly.
 */
public class GeoPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	JTextField gridTextField = new JTextField(8);
	/**
	 * The empty first item lets the hemisphere stay unset.
	 */
	JComboBox<String> latDirComboBox = new JComboBox<String>(new String[] {"", "N", "S"});
	JTextField latDegTextField = new JTextField(3);
	JTextField latMinTextField = new JTextField(3);
	JTextField latSecTextField = new JTextField(5);
	JComboBox<String> lonDirComboBox = new JComboBox<String>(new String[] {"", "E", "W"});
	JTextField lonDegTextField = new JTextField(3);
	JTextField lonMinTextField = new JTextField(3);
	JTextField lonSecTextField = new JTextField(5);
	/**
	 * The choices are grid character counts held as strings, so the owner must parse the selected
	 * item to use it as a number.
	 */
	JComboBox<String> useGridLengthComboBox = new JComboBox<String>(new String[] {"4", "6", "8", "10"});

	/**
	 * @param gap the space between the fields, in pixels; the fields are latitude and grid, then
	 * longitude and grid length, each position as hemisphere, degrees, minutes and seconds
	 */
	public GeoPanel(int gap)
	{
		setLayout(new GridLayout(2, 1));
		JPanel latitude = new JPanel(new FlowLayout(FlowLayout.LEFT, gap, gap));
		latitude.add(label("Latitude"));
		latitude.add(latDirComboBox);
		latitude.add(latDegTextField);
		latitude.add(latMinTextField);
		latitude.add(latSecTextField);
		latitude.add(label("Grid"));
		latitude.add(gridTextField);
		add(latitude);
		JPanel longitude = new JPanel(new FlowLayout(FlowLayout.LEFT, gap, gap));
		longitude.add(label("Longitude"));
		longitude.add(lonDirComboBox);
		longitude.add(lonDegTextField);
		longitude.add(lonMinTextField);
		longitude.add(lonSecTextField);
		longitude.add(label("Grid length"));
		longitude.add(useGridLengthComboBox);
		add(longitude);
	}

	private static JLabel label(String text)
	{
		JLabel label = new JLabel(text);
		// Every label gets the same 80-pixel width, so the fields of the two rows line up under
		// each other.
		label.setPreferredSize(new Dimension(80, 15));
		return label;
	}
}
