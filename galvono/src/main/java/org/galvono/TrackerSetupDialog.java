/*
 * Builds a tracker settings dialog, loads current settings into it, and writes changes back
 * through the listeners. jbInit lays out the panels, sets the slider's -25 to 0 range and attaches
 * listeners, then calls myInit, which copies TrackerDialog's static settings and
 * Profile.ignoredCountries into the controls. The prefix checkboxes write TrackerDialog's static
 * flags as soon as they are clicked. The ignored-country list can be typed and confirmed with
 * Enter, or picked in a SetCountryDialog; both paths call Profile.save and rewrite the text field.
 * Refresh reloads the active-user data through UsersConfirming.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TrackerSetupDialog extends JDialog 
{
	private static final long serialVersionUID = 1L;
	static final int numRows = 20;
	/**
	 * Bounds of the strength slider; JSlider clamps the value myInit passes from
	 * TrackerDialog.minimumStrength into this range.
	 */
	private static int sliderMinimumValue = -25;
	private static int sliderMaximumValue = 0;
	
	int numPreferred = 2;
	Object[] preferredRows = new Object[numRows];

	/**
	 * Holds the picker opened by the Set button, so its OK handler can read the selection and
	 * dispose it; each click replaces it.
	 */
	SetCountryDialog setCountryDlg = null;
	
	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel topPanel = new JPanel();
	private JPanel leftPanel = new JPanel();
  private JPanel rightPanel = new JPanel();
  private JPanel jPanel4 = new JPanel();
  JButton okButton = new JButton();
  private FlowLayout fl_topPanel = new FlowLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel bottomPanel = new JPanel();
  private JLabel statusLabel = new JLabel();
  private JButton helpButton = new JButton();
  private FlowLayout fl_bottomPanel = new FlowLayout();
  JSlider slider = new JSlider();
  private final JPanel strengthPanel = new JPanel();
  JTextField strengthTextField = new JTextField();
  private final JLabel strengthLabel = new JLabel("Minimum signal strength");
  private final JPanel centerPanel = new JPanel();
  private final JPanel mainPanel = new JPanel();
  JCheckBox workedCheckBox = new JCheckBox("Show countries not confirmed by both eQSL and LoTW");
  JCheckBox confirmedCheckBox = new JCheckBox("Show countries even when confirmed by eQSL and LoTW");
  JCheckBox listStationWorkedCheckBox = new JCheckBox("Show stations worked before");
  
  JCheckBox lotwPrefixCheckBox = new JCheckBox("LoTW");
  JCheckBox lotwPrimaryCheckBox = new JCheckBox("LoTW");

  JCheckBox eqslSecondaryCheckBox = new JCheckBox("eQSL");
  final JCheckBox eqslPrefixCheckBox = new JCheckBox("eQSL");
  private final JLabel lblNewLabel = new JLabel("Show non-confirmed prefixes");
  private final JPanel ignorePanel = new JPanel();
  final JTextField ignoredTextField = new JTextField();
  private final JButton setIgnoreCountriesButton = new JButton("Set");
  JCheckBox eqslPrimaryCheckBox = new JCheckBox("eQSL");
  private final JLabel primaryLabel = new JLabel("Show non-confirmed US States");

  JCheckBox lotwSecondaryCheckBox = new JCheckBox("LoTW");
  private final JLabel secondaryLabel = new JLabel("Show non-confirmed US Counties");
  private final JButton refreshButton = new JButton("Refresh");  
  
	/**
	 * Runs jbInit and then pack, so the preferred sizes set during layout decide the window size;
	 * a failure during setup is only printed, leaving the dialog partly built.
	 */
	public TrackerSetupDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try {
				jbInit();
				pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the component tree and wires the listeners before calling myInit, so the values
	 * myInit sets already fire the slider listener.
	 */
	private void jbInit() throws Exception 
	{
		panel1.setLayout(borderLayout1);
		panel1.setRequestFocusEnabled(false);
		panel1.setPreferredSize(new Dimension(510, 450));
		panel1.setAutoscrolls(true);
		panel1.setMinimumSize(new Dimension(365, 450));
		topPanel.setLayout(fl_topPanel);
		okButton.setText("OK");
		okButton.setPreferredSize(new Dimension(100, 27));
		okButton.setToolTipText("Close dialogue");
		fl_topPanel.setAlignment(FlowLayout.TRAILING);
		fl_topPanel.setHgap(7);
		jPanel4.setLayout(borderLayout2);
		statusLabel.setBorder(BorderFactory.createEtchedBorder());
		statusLabel.setPreferredSize(new Dimension(4, 18));
		helpButton.setPreferredSize(new Dimension(100, 27));
		helpButton.setText("Help");
		helpButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				helpButton_actionPerformed(e);
			}
		});
		bottomPanel.setLayout(fl_bottomPanel);
		fl_bottomPanel.setHgap(15);
		getContentPane().add(panel1);
		panel1.add(topPanel, BorderLayout.NORTH);
		// topPanel holds no components, so this small size keeps the north strip thin.
		topPanel.setPreferredSize(new Dimension(10, 10));
		panel1.add(leftPanel, BorderLayout.WEST);
		panel1.add(rightPanel, BorderLayout.EAST);
		panel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(bottomPanel, BorderLayout.CENTER);
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshButton_actionPerformed(e);
			}
		});
		refreshButton.setToolTipText("Refresh list of active eQSL/LoTW users");
		
		bottomPanel.add(refreshButton);
		bottomPanel.add(okButton, null);
		bottomPanel.add(helpButton, null);
		jPanel4.add(statusLabel, BorderLayout.SOUTH);
		// The cast holds because a JPanel's default layout is a FlowLayout and centerPanel's
		// layout is never replaced.
		FlowLayout flowLayout_1 = (FlowLayout) centerPanel.getLayout();
		flowLayout_1.setVgap(10);
		
		panel1.add(centerPanel, BorderLayout.CENTER);
		FlowLayout flowLayout = (FlowLayout) strengthPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		strengthPanel.setPreferredSize(new Dimension(445, 40));
		
		centerPanel.add(strengthPanel);
		strengthPanel.add(strengthLabel);
		slider.setToolTipText("Ignore signal strengths below this level");
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				slider_stateChanged(e);
			}
		});
		slider.setPreferredSize(new Dimension(200, 29));
		// The minimum is set first: from JSlider's default 0 to 100 range the bounds become -25 to
		// 100, then -25 to 0, and the default value 50 is pulled down to 0.
		slider.setMinimum(sliderMinimumValue);
		slider.setMaximum(sliderMaximumValue);
		strengthPanel.add(slider);
		strengthPanel.add(strengthTextField);
		strengthTextField.setColumns(3);
		FlowLayout fl_mainPanel = (FlowLayout) mainPanel.getLayout();
		fl_mainPanel.setAlignment(FlowLayout.LEFT);
		mainPanel.setPreferredSize(new Dimension(445, 204));
		centerPanel.add(mainPanel);
		// At 420 wide inside the 445-wide mainPanel, this box fills a FlowLayout row, so the next
		// pair wraps; each later row is 75 + 75 + 260 = 410 plus gaps, which also fits within 445.
		workedCheckBox.setPreferredSize(new Dimension(420, 23));
			
		mainPanel.add(workedCheckBox);
		eqslPrefixCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				eqslPrefixCheckBox_actionPerformed(e);
			}
		});
		mainPanel.add(eqslPrefixCheckBox);
		eqslPrefixCheckBox.setPreferredSize(new Dimension(75, 23));
		mainPanel.add(lotwPrefixCheckBox);
		lotwPrefixCheckBox.setPreferredSize(new Dimension(75, 23));
		lotwPrefixCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lotwPrefixCheckBox_actionPerformed(e);
			}
		});
		mainPanel.add(lblNewLabel);
		lblNewLabel.setPreferredSize(new Dimension(260, 23));
		mainPanel.add(eqslPrimaryCheckBox);
		eqslPrimaryCheckBox.setPreferredSize(new Dimension(75, 23));
		lotwPrimaryCheckBox.setToolTipText("E.g. US States");
		lotwPrimaryCheckBox.setPreferredSize(new Dimension(75, 23));
		mainPanel.add(lotwPrimaryCheckBox);
		mainPanel.add(primaryLabel);
		primaryLabel.setPreferredSize(new Dimension(260, 23));
		eqslSecondaryCheckBox.setToolTipText("e.g. US Counties");
		eqslSecondaryCheckBox.setPreferredSize(new Dimension(75, 23));
		mainPanel.add(eqslSecondaryCheckBox);
		mainPanel.add(lotwSecondaryCheckBox);
		lotwSecondaryCheckBox.setPreferredSize(new Dimension(75, 23));
		mainPanel.add(secondaryLabel);
		secondaryLabel.setPreferredSize(new Dimension(260, 23));
		
		
		mainPanel.add(confirmedCheckBox);
		confirmedCheckBox.setPreferredSize(new Dimension(450, 23));
		mainPanel.add(listStationWorkedCheckBox);
		listStationWorkedCheckBox.setPreferredSize(new Dimension(450, 23));
		ignorePanel.setPreferredSize(new Dimension(445, 65));
		ignorePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Ignore countries (DXCC number)", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		
		centerPanel.add(ignorePanel);
		ignoredTextField.setToolTipText("DXCC numbers, comma separated (no space)");
		// A JTextField fires its action on Enter, which saves the typed list directly.
		ignoredTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ignoredTextField_actionPerformed(e);
			}
		});
		ignoredTextField.setText("");
		ignoredTextField.setPreferredSize(new Dimension(335, 30));
		ignorePanel.add(ignoredTextField);
		setIgnoreCountriesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setIgnoreCountriesButton_ActionPerformed(e);
			}
		});
		ignorePanel.add(setIgnoreCountriesButton);
		// Called last so the listeners above are in place when values are applied.
		myInit();
	}

	/**
	 * Copies the tracker's static settings into the controls; setting the slider value fires
	 * slider_stateChanged, which fills the strength text field.
	 */
	void myInit()
	{
		slider.setValue(TrackerDialog.minimumStrength);
		workedCheckBox.setSelected(TrackerDialog.isWorked);
		listStationWorkedCheckBox.setSelected(TrackerDialog.isStationWorked);
		listStationWorkedCheckBox.setPreferredSize(new Dimension(450, 23));
		confirmedCheckBox.setSelected(TrackerDialog.isConfirmed);
		eqslPrimaryCheckBox.setSelected(TrackerDialog.isEqslPrimary);
		lotwPrimaryCheckBox.setSelected(TrackerDialog.isLotwPrimary);
		eqslSecondaryCheckBox.setSelected(TrackerDialog.isEqslSecondary);
		lotwSecondaryCheckBox.setSelected(TrackerDialog.isLotwSecondary);

		
		// The ignored list is stored as comma-separated country numbers, e.g. "1,5".
		ignoredTextField.setText(Profile.ignoredCountries);
	}
	/**
	 * Shows the HTML help text in an information box titled like this dialog; any exception is
	 * only printed to standard error.
	 */
	private void helpButton_actionPerformed(ActionEvent e) 
	{	
		try
		{
			JOptionPane.showMessageDialog(this, new MessageHtml(
					"<p>The Tracker will only display calls stronger than the <i>Minimum signal strength</i>."+
							"<br>It will act upon the most important that are unconfirmed, i.e."+
							"<br><i>Countries</i> before <i>Prefixes</i> before <i>US States</i> before <i>US Counties</i>."+
							"<br>It will ignore unchecked items/services</p>"+
					"<p>Read more here: <a href=\"https://logbook.example/guide/tracker-setup.html\">Tracker Setup</a></p>"
							), getTitle(), JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e1) 
		{
			System.err.println("jLog TD help: " + e1.getMessage());
		}
	}

	/**
	 * Mirrors the slider into the text field; nothing in this class reads the text field back.
	 */
	void slider_stateChanged(ChangeEvent e)
	{
		int value = slider.getValue();
		strengthTextField.setText(Integer.toString(value));
	}
	
	/**
	 * Writes the checkbox state straight to TrackerDialog's static flag, so the change applies
	 * before OK is pressed.
	 */
	void eqslPrefixCheckBox_actionPerformed(ActionEvent e) 
	{
		if(eqslPrefixCheckBox.isSelected()) 
		{
			TrackerDialog.isPrefixesEqsl=true;
		}
		else {
			TrackerDialog.isPrefixesEqsl=false;
		}
		
	} 
	
	
 	/**
 	 * Same as the eQSL prefix handler, for the LoTW prefix flag.
 	 */
 	void lotwPrefixCheckBox_actionPerformed(ActionEvent e) 
	{
		if(lotwPrefixCheckBox.isSelected()) 
		{
			TrackerDialog.isPrefixesLotw=true;
		}
		else 
		{
			TrackerDialog.isPrefixesLotw=false;
		}
	}
	
	/**
	 * Opens a country picker centred over this dialog, preselected from the ignored-list text.
	 * Example: for a 520-wide dialog at x = 100 and a 300-wide picker, x = (520 - 300) / 2 + 100 =
	 * 210.
	 */
	private void setIgnoreCountriesButton_ActionPerformed(ActionEvent e) 
	{
		setCountryDlg = new SetCountryDialog(MainLogFrame.mainLogFrame, "Set Countries", true);
		
    	Dimension dlgSize = setCountryDlg.getPreferredSize();
    	Dimension frmSize = getSize();
    	Point loc = getLocation();
    	setCountryDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);

    	// The OK listener must be attached before setVisible, because a modal picker blocks that
    	// call until it closes.
    	setCountryDlg.okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setIgnoreCountriesDlgOkButton_ActionPerformed(e);
				}
			} );

    	setCountryDlg.headerLabel.setText("Ignored countries");
    	setCountryDlg.messageLabel.setText("Select countries to be ignored");
    	setCountryDlg.dateLabel.setText("Ctrl(Mac:Cmd)+click to select/deselect.");
   	
    	// Each list entry is a country name, and list positions follow ADIF.country.
    	setCountryDlg.countryList.setListData(ADIF.country);
    	setCountryDlg.countryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    	int[] ignoredArray = null;
    	try
    	{
    		// Spaces are removed, then the text is split on commas and parsed, so "1, 5" becomes
    		// {1, 5}. An empty field gives one empty token, which parseInt rejects, so the whole
    		// array stays null.
    		ignoredArray = Arrays.stream(ignoredTextField.getText().replaceAll(" ", "").split(",")).mapToInt(Integer::parseInt).toArray();
    	}
    	catch(Exception e1)
    	{
    		// unparsable list: nothing gets preselected
    	}
    	
    	if(ignoredArray != null)
    	{
    		for (int i = 0; i < ignoredArray.length; i++) 
				{
					// Turns each country number into its position in the list by way of its name;
					// a number whose name is not in ADIF.country gives -1.
					ignoredArray[i] = Arrays.asList(ADIF.country).indexOf(ADIF.getCountry(ignoredArray[i]));
    		}
    	
    		if (ignoredArray != null && ignoredArray.length > 0)
    			setCountryDlg.countryList.setSelectedIndices(ignoredArray);
    	}

    	// The no-DXCC option is cleared and disabled, so it plays no part in picking ignored
    	// countries.
    	setCountryDlg.noDxccCheckBox.setSelected(false);
    	setCountryDlg.noDxccCheckBox.setEnabled(false);

    	// Blocks here while the modal picker is open; the OK handler runs during this wait.
    	setCountryDlg.setVisible(true);
    	setCountryDlg.requestFocusInWindow();
	}

	/**
	 * Turns the picker's selected names back into country numbers joined by commas, saves them in
	 * the profile and shows them in the text field. Two selected names mapping to 1 and 5 give
	 * "1,5"; an empty selection saves an empty string and clears the list.
	 */
	private void setIgnoreCountriesDlgOkButton_ActionPerformed(ActionEvent e)
	{
		int ix = -1;
		
		StringBuffer sb = new StringBuffer();
		
		Object[] countries = null;
		try
		{
			// The selection is read before the picker is disposed below.
			countries = setCountryDlg.countryList.getSelectedValues();
		}
		catch(Exception e1)
		{
			countries = null;
		}
		
		if(setCountryDlg != null)
		{
    	setCountryDlg.dispose();
		}
    
    if(countries != null)
    {
    for(int i = 0;i < countries.length;i++)
    	{
    		String country = countries[i].toString();
  		
    		if(country != null)
    		{
    		// ADIF.getIndex maps a country name to the number stored in the ignored list.
    		ix = ADIF.getIndex(country);
    		sb.append(String.valueOf(ix));
    		if(i < countries.length - 1)	sb.append(",");
    		}
    	}
    }
    
    // Saving here makes the new list persist without further action from the user.
    Profile.ignoredCountries = sb.toString();
    Profile.save();
    
    ignoredTextField.setText(Profile.ignoredCountries);
	}
  /**
   * Stores the typed list with spaces removed, without parsing it, then shows the stored form, so
   * "1, 5" becomes "1,5".
   */
  private void ignoredTextField_actionPerformed(ActionEvent e) 
  {
    Profile.ignoredCountries = ignoredTextField.getText().replaceAll(" ", "");
    Profile.save();
    ignoredTextField.setText(Profile.ignoredCountries);
  }
  
  /**
   * Refreshes the active-user data, reloads it, then confirms; the message appears only after both
   * calls return.
   */
  void refreshButton_actionPerformed(ActionEvent e) 
  {
		UsersConfirming.refreshActiveUsers();	
		UsersConfirming.reload();
		JOptionPane.showMessageDialog(this, "Update completed.");
  }

}
