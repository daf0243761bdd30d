package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.galvono.common.FileDialogue;

/**
 * The main window of the logbook.
 */
public class MainLogFrame extends JFrame
{
	static MainLogFrame mainLogFrame;
	static Country countryDb;
	/** the settings, loaded at start before the frame is made */
	static Profile profile;
	static String javaVersion = System.getProperty("java.version");
	static TZ utcKeeper = new TZ();
	/** the question the Radios dialog asks when no serial port or no serial library is found: Yes turns radio support off */
	static String radioWarning = "No serial port, or no serial port library, was found.\nTurn radio support off (Yes), or ask again next time (No)?";
	/** the CW keyer, made at start */
	static Keyer keyer = new Keyer();
	/** the keyer's window, null until Tools>Keyer first opens it */
	static KeyerDialog keyerDlg;
	/** the WSJT-X Tracker, null until the menu or the WSJT-X listener first makes it */
	TrackerDialog trackerDlg = null;
	/** the WSJT-X listener, started at start when the profile holds a WSJT-X address */
	WsjtxListener wListener = null;
	/** the QSL services info window, null until first opened */
	QslInfoDialog qslInfoDlg = null;
	/** the DX cluster spots window, null until Tools>DX Cluster Spots (or the start) first opens it */
	SpotLogDialog spotDlg = null;
	/** the QRZ.com/HamQTH look-up window, null until first opened */
	QRZ_Dialog qrzDlg = null;
	/** the HamQTH session, made by the first HamQTH look-up */
	static HamQTH hamQTH = null;
	/** bearing and distance from the own station to the one looked up */
	static Rotor rotorHandler;

	/** the most lines read from the country file */
	static final int COUNTRY_DB_SIZE = 5000;
	/** worked and confirmed countries, and the status table's marks of the selected QSO's country */
	static StatusTableModel stModel;
	/** the US states and counties */
	static CountyTableModel countyModel;
	/** the IOTA island groups */
	static IotaModel iotaModel;
	/** the log */
	static LogTableModel mainTableModel;
	/** the QSOs shown below the log: earlier QSOs with the selected station, award lists, duplicates */
	static LogTableModel previousTableModel;
	static JTable mainTable;
	/** the log's capacity (registered size); fixed */
	static int maxEntries = 50000;
	/** the QSO entry dialog while it is open, else null */
	static EditEntryDialog editEntryDlg = null;
	/** whether the entry dialog holds a new QSO, or one of the log being edited */
	static boolean isNewEntry = false, isEditing = false;
	/** the capacity of previousTableModel: award lists give at most 4999 QSOs */
	static final int PREVIOUS_SIZE = 5000;
	/** the log file read at start, in the data folder */
	static final String LOG_FILE_NAME = "jLog.log";
	/** how many row margins a table row takes when a table's height is worked out */
	static int countMargins = 1;
	/** whether a click on the S and R columns of the verify results ticks the QSL boxes */
	static boolean isEditableRS = true;
	/** the ADIF writer the HRDLog upload uses, made by its first upload */
	static ADIF_ExportImport adifExpImp = null;

	private JPanel contentPane = new JPanel(new BorderLayout());
	private JMenuBar menuBar = new JMenuBar();
	private JMenu menuFile = new JMenu("File");
	private JMenuItem menuFileExit = new JMenuItem("Exit");
	private JMenu menuTools = new JMenu("Tools");
	private JMenuItem menuToolsKeyer = new JMenuItem("Keyer");
	private JMenuItem menuToolsRadios = new JMenuItem("Radios...");
	private JMenuItem menuToolsActivityTracker = new JMenuItem("Activity Tracker");
	private JMenuItem menuToolsQSL_Info = new JMenuItem("QSL Services Info");
	private JMenuItem menuToolsSpots = new JMenuItem("DX Cluster Spots");
	private JMenuItem menuToolsQRZ = new JMenuItem("QRZ.com / HamQTH Lookup");
	private JMenuItem menuToolsDuplicates = new JMenuItem("Find Duplicates...");
	private JMenuItem menuToolsVerify = new JMenuItem("Verify Log...");
	private JMenuItem menuToolsContest = new JMenuItem("Contest Setup...");
	private JMenuItem menuToolsContestScore = new JMenuItem("Contest Score");
	private JMenu menuHelp = new JMenu("Help");
	private JMenuItem menuHelpCheckForUpdates = new JMenuItem("Check for Updates");
	JLabel statusLabel = new JLabel(" ");
	/** the active radio's frequency in MHz ("14.074 000"), as the rig reports it */
	static JLabel frequencyLabel = new JLabel(" ");
	/** the active radio's mode, as the rig reports it */
	static JLabel modeLabel = new JLabel(" ");
	/** the latest DX cluster spot: its call, and its frequency in kHz as received; " " when disconnected */
	JLabel spotCallLabel = new JLabel(" ");
	JLabel spotFreqLabel = new JLabel(" ");
	/** whether the DX cluster is connected */
	JLabel dxcLabel = new JLabel("DX cluster: off");
	/** the bearing and distance to the station looked up last */
	JLabel rotorLabel = new JLabel(" ");
	private JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private JMenuItem menuFileOpen = new JMenuItem("Open...");
	private JMenuItem menuFileSave = new JMenuItem("Save");
	private JMenuItem menuFileExportADX = new JMenuItem("Export ADX...");
	private JMenuItem menuFileImportADX = new JMenuItem("Import ADX...");
	private JMenuItem menuFileExportHTML = new JMenuItem("Export HTML...");
	private JMenuItem menuFileSetupHTML = new JMenuItem("HTML Export Setup...");
	private JMenuItem menuFileUploadHRD = new JMenuItem("Upload Selected QSOs to HRDLog");
	private JMenuItem menuFilePreferences = new JMenuItem("Preferences...");
	private JMenu menuEntry = new JMenu("Entry");
	private JMenuItem menuEntryNew = new JMenuItem("New");
	private JMenuItem menuEntryOpen = new JMenuItem("Open");
	private JMenu menuAwards = new JMenu("Awards");
	private JMenuItem menuAwardsCountryList = new JMenuItem("Country List (DXCC)...");
	private JMenu menuAwardsWAS = new JMenu("WAS");
	private JMenuItem menuAwardsWAZ = new JMenuItem("WAZ...");
	private JMenuItem menuAwardsWAC = new JMenuItem("WAC...");
	private JMenuItem menuAwardsWPX = new JMenuItem("WPX...");
	private JMenuItem menuAwardsIOTA = new JMenuItem("IOTA...");
	private JMenuItem menuAwardsUSCA = new JMenuItem("US Counties...");
	private JMenuItem menuAwardsVUCC = new JMenuItem("VUCC...");
	/** the file the log was read from and is saved to */
	String logFileName;
	TableRowSorter<TableModel> mainTableSorter;
	JTable previousTable;
	JTable statusTable;
	private JSplitPane logSplitPane;
	/** the QSL source ("P", "E" or "L") counted as confirmed */
	JLabel sourceLabel = new JLabel(" ");
	/** the selected QSO's country, prefix, zones and continent */
	JLabel countryLabel = new JLabel(" ");
	JTextField searchTextField = new JTextField(10);
	/** whether File>Save writes the QSOs in the order the log table shows them */
	boolean isSaveFromView = false;
	boolean shiftKeyActive = false;
	boolean altKeyActive = false;
	/** while the duplicate checker runs: its selections keep its list of duplicates in the previous-QSO table */
	boolean isDuplicatesListed = false;

	public MainLogFrame()
	{
		// Set first, because the static helpers (rebuildStatus, setDxcConnected) reach the window
		// through it.
		mainLogFrame = this;
		countryDb = new Country(JLog.confPath + "country.dat", COUNTRY_DB_SIZE, true);
		// the own position, else that of the own call's country
		String lat = Profile.getLatitude(), lon = Profile.getLongitude();
		int home = countryDb.getIndex(Profile.getCallsign(), Util.formatDate(utcKeeper.getToday()));
		// An empty latitude or longitude in the profile falls back to that coordinate of the own
		// call's country as of today.
		rotorHandler = new Rotor(lat.length() > 0 ? lat : countryDb.getPos1(home), lon.length() > 0 ? lon : countryDb.getPos2(home), false);
		stModel = new StatusTableModel();
		countyModel = new CountyTableModel();
		// Handed to LogTableModel before the log models are made and the log is read.
		LogTableModel.countyModel = countyModel;
		iotaModel = new IotaModel();
		mainTableModel = new LogTableModel();
		previousTableModel = new LogTableModel();
		logFileName = JLog.jlogUserHomePath + File.separator + LOG_FILE_NAME;
		// A missing log file is first written without QSOs, so init always has a file to read.
		if(!new File(logFileName).exists())
			mainTableModel.saveFile(logFileName, true);	// a log without QSOs
		mainTableModel.init(maxEntries, logFileName);
		previousTableModel.init(PREVIOUS_SIZE, null);
		jbInit();
	}

	private void jbInit()
	{
		setLogTitle();
		// Closing the window goes through Exit, so a cancelled save question keeps the window
		// open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				menuFileExit_actionPerformed(null);
			}
		});
		menuFileExit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuFileExit_actionPerformed(e);
			}
		});
		menuFileOpen.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuFileOpen_actionPerformed(e);
			}
		});
		menuFileSave.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuFileSave_actionPerformed(e);
			}
		});
		menuFileExportADX.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuFileExportADX_actionPerformed(e);
			}
		});
		menuFileImportADX.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuFileImportADX_actionPerformed(e);
			}
		});
		menuFileExportHTML.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuFileExportHTML_actionPerformed(e);
			}
		});
		menuFileSetupHTML.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuFileSetupHTML_actionPerformed(e);
			}
		});
		menuFileUploadHRD.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuFileUploadHRD_actionPerformed(e);
			}
		});
		menuFile.add(menuFileOpen);
		menuFile.add(menuFileSave);
		menuFile.addSeparator();
		menuFile.add(menuFileExportADX);
		menuFile.add(menuFileImportADX);
		menuFile.add(menuFileExportHTML);
		menuFile.add(menuFileSetupHTML);
		menuFile.addSeparator();
		menuFile.add(menuFileUploadHRD);
		menuFile.addSeparator();
		menuFilePreferences.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuFilePreferences_actionPerformed(e);
			}
		});
		menuFile.add(menuFilePreferences);
		menuFile.addSeparator();
		menuFile.add(menuFileExit);
		menuBar.add(menuFile);
		menuEntryNew.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuEntryNew_actionPerformed(e);
			}
		});
		menuEntryOpen.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuEntryOpen_actionPerformed(e);
			}
		});
		menuEntry.add(menuEntryNew);
		menuEntry.add(menuEntryOpen);
		menuBar.add(menuEntry);
		menuToolsKeyer.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsKeyer_actionPerformed(e);
			}
		});
		menuTools.add(menuToolsKeyer);
		menuToolsRadios.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsRadios_actionPerformed(e);
			}
		});
		menuTools.add(menuToolsRadios);
		menuToolsActivityTracker.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsActivityTracker_actionPerformed(e);
			}
		});
		menuTools.add(menuToolsActivityTracker);
		menuToolsQSL_Info.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsQSL_Info_actionPerformed(e, true);
			}
		});
		menuTools.add(menuToolsQSL_Info);
		menuToolsSpots.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsSpots_actionPerformed(e);
			}
		});
		menuTools.add(menuToolsSpots);
		menuToolsQRZ.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsQRZ_actionPerformed(e);
			}
		});
		menuTools.add(menuToolsQRZ);
		menuTools.addSeparator();
		menuToolsDuplicates.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsDuplicates_actionPerformed(e);
			}
		});
		menuTools.add(menuToolsDuplicates);
		menuToolsVerify.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsVerify_actionPerformed(e);
			}
		});
		menuTools.add(menuToolsVerify);
		menuToolsContest.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsContest_actionPerformed(e);
			}
		});
		menuTools.add(menuToolsContest);
		menuToolsContestScore.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuToolsContestScore_actionPerformed(e);
			}
		});
		menuTools.add(menuToolsContestScore);
		menuBar.add(menuTools);
		menuAwardsCountryList.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuAwardsCountryList_actionPerformed(e);
			}
		});
		menuAwards.add(menuAwardsCountryList);
		menuAwards.addSeparator();
		// wasCommands and wasDxcc are read at the same index. The command is final so each item's
		// listener keeps its own value.
		for(int i = 0; i < AwardTableModel.wasCommands.length; i++)
		{
			final String command = AwardTableModel.wasCommands[i];
			JMenuItem item = new JMenuItem(ADIF.getCountry(AwardTableModel.wasDxcc[i]) + " (" + command + ")...");
			item.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					menuAwardsAward_actionPerformed(AwardListDialog.WAS_Award, command, "jLog WAS " + command + " status");
				}
			});
			menuAwardsWAS.add(item);
		}
		menuAwards.add(menuAwardsWAS);
		menuAwardsWAZ.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuAwardsAward_actionPerformed(AwardListDialog.WAZ_Award, "", "jLog 'Worked All Zones' status");
			}
		});
		menuAwards.add(menuAwardsWAZ);
		menuAwardsWAC.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuAwardsAward_actionPerformed(AwardListDialog.WAC_Award, "", "jLog 'Worked All Continents' status");
			}
		});
		menuAwards.add(menuAwardsWAC);
		menuAwardsWPX.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuAwardsAward_actionPerformed(AwardListDialog.WPX_Award, "", "jLog 'Worked All Prefixes' status");
			}
		});
		menuAwards.add(menuAwardsWPX);
		menuAwardsIOTA.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuAwardsAward_actionPerformed(AwardListDialog.IOTA_Award, "", "jLog IOTA status");
			}
		});
		menuAwards.add(menuAwardsIOTA);
		menuAwardsUSCA.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuAwardsAward_actionPerformed(AwardListDialog.USCA_Award, "", "jLog US Counties status");
			}
		});
		menuAwards.add(menuAwardsUSCA);
		menuAwardsVUCC.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuAwardsAward_actionPerformed(AwardListDialog.VUCC_Award, "", "jLog VUCC status");
			}
		});
		menuAwards.add(menuAwardsVUCC);
		menuBar.add(menuAwards);
		menuHelpCheckForUpdates.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				menuHelpCheckForUpdates_actionPerformed(e);
			}
		});
		menuHelp.add(menuHelpCheckForUpdates);
		menuBar.add(menuHelp);
		setJMenuBar(menuBar);
		frequencyLabel.setFont(frequencyLabel.getFont().deriveFont(Font.BOLD, 18f));
		topPanel.add(frequencyLabel);
		topPanel.add(new JLabel("MHz"));
		topPanel.add(modeLabel);
		topPanel.add(new JLabel("    Spot:"));
		spotCallLabel.setFont(spotCallLabel.getFont().deriveFont(Font.BOLD));
		topPanel.add(spotCallLabel);
		topPanel.add(spotFreqLabel);
		topPanel.add(new JLabel("kHz   "));
		topPanel.add(dxcLabel);
		topPanel.add(rotorLabel);
		contentPane.add(topPanel, BorderLayout.NORTH);
		contentPane.add(statusLabel, BorderLayout.SOUTH);
		logInit();
		setContentPane(contentPane);

		Dimension size = ScreenManager.getMainLogFrameSize();
		// 850 x 525 is used only while no size has been saved.
		ScreenManager.place(this, ScreenManager.getMainLogFrameLocation(), size != null ? size : new Dimension(850, 525), null);
	}

	/**
	 * Opens the CW keyer at its saved place; the place and size are kept whenever they change.
	 */
	void menuToolsKeyer_actionPerformed(ActionEvent e)
	{
		if(keyerDlg == null)
		{
			// Made once and then reused. The listener stores every move and resize as it happens.
			keyerDlg = new KeyerDialog(this, Messages.getString("KeyerDialog.43"), false);
			ScreenManager.place(keyerDlg, ScreenManager.getKeyerDlgLocation(), ScreenManager.getKeyerDlgSize(), this);
			keyerDlg.addComponentListener(new ComponentAdapter()
			{
				public void componentMoved(ComponentEvent ev)
				{
					ScreenManager.setKeyerDlgLocation(keyerDlg.getLocation());
				}

				public void componentResized(ComponentEvent ev)
				{
					ScreenManager.setKeyerDlgSize(keyerDlg.getSize());
				}
			});
		}
		keyerDlg.setVisible(true);
	}

	/**
	 * Opens the radio settings at their saved place and size (the dialog keeps them on OK and
	 * Cancel).
	 */
	void menuToolsRadios_actionPerformed(ActionEvent e)
	{
		RadiosDialog radiosDlg = new RadiosDialog(this, "Radios", true);
		ScreenManager.place(radiosDlg, ScreenManager.getRadiosDlgLocation(), ScreenManager.getRadiosDlgSize(), this);
		radiosDlg.setVisible(true);
	}

	/**
	 * Shows the WSJT-X Tracker, making it first when there is none, at its saved place. The WSJT-X
	 * listener calls this from its own thread and uses trackerDlg right after.
	 */
	void menuToolsActivityTracker_actionPerformed(ActionEvent e)
	{
		// The WSJT-X listener calls this from its own thread, so the work is handed to the event
		// thread.
		if(!SwingUtilities.isEventDispatchThread())
		{
			Util.onEventThread(() -> menuToolsActivityTracker_actionPerformed(e));
			return;
		}
		if(trackerDlg == null)
			trackerDlg = new TrackerDialog(this, "WSJT-X Tracker", false);
		else if(!trackerDlg.supervisionThread.isAlive())
		{
			// closing the Tracker ended its supervision of WSJT-X
			trackerDlg.supervisionThread = trackerDlg.new SupervisionThread();
			trackerDlg.supervisionThread.start();
		}
		// Placed only when not showing, so a Tracker that is already open is not moved.
		if(!trackerDlg.isShowing())
		{
			ScreenManager.place(trackerDlg, ScreenManager.getTrackerDlgLocation(), ScreenManager.getTrackerDlgSize(), this);
		}
		trackerDlg.setVisible(true);
	}

	/**
	 * Shows the QSL services info (eQSL AG membership, last LoTW upload).
	 * @param isSelectedEntry true to look up the call of the QSO selected in the main table
	 */
	void menuToolsQSL_Info_actionPerformed(ActionEvent e, boolean isSelectedEntry)
	{
		if(qslInfoDlg == null)
		{
			qslInfoDlg = new QslInfoDialog(this, "jLog QSL Services Info", false);
			qslInfoDlg.setLocationRelativeTo(this);
		}
		// The table may be sorted, so the view row is turned into a model row before the model is
		// read.
		int viewRow = mainTable.getSelectedRow();
		if(isSelectedEntry && viewRow >= 0)
			qslInfoDlg.lookup(mainTableModel.getValueAt(convertViewRowToModelRow(viewRow), LogTableModel.ixStation).toString());
		qslInfoDlg.setVisible(true);
	}

	/**
	 * Shows the QRZ.com/HamQTH look-up window, making it first when there is none (its Close
	 * disposes it), at its saved place. It looks up where the last look-up did.
	 */
	void menuToolsQRZ_actionPerformed(ActionEvent e)
	{
		// Close disposes the dialog, which leaves it not displayable, so a new one is made.
		if(qrzDlg == null || !qrzDlg.isDisplayable())
		{
			qrzDlg = new QRZ_Dialog(this, "jLog QRZ.com / HamQTH Lookup", false);
			ScreenManager.place(qrzDlg, ScreenManager.getQrzDlgLocation(), ScreenManager.getQrzDlgSize(), this);
		}
		qrzDlg.setVisible(true);
	}

	/**
	 * Asks which fields make two QSOs duplicates and whether to merge and remove the later ones,
	 * then lists the duplicates in the previous-QSO table.
	 */
	void menuToolsDuplicates_actionPerformed(ActionEvent e)
	{
		String[] names = {"Date", "Time", "Station", "Frequency", "Mode", "Sent report", "Received report", "End time"};
		JCheckBox[] fields = new JCheckBox[names.length];
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.add(new JLabel("QSOs are duplicates when these are equal:"));
		for(int i = 0; i < names.length; i++)
		{
			// Date, Time, Station, Frequency and Mode (the first five) are ticked at first.
			fields[i] = new JCheckBox(names[i], i < 5);
			panel.add(fields[i]);
		}
		JCheckBox mergeCheckBox = new JCheckBox("Merge each duplicate into the earlier QSO (fills its empty fields)");
		JCheckBox removeCheckBox = new JCheckBox("Remove the duplicates");
		panel.add(new JLabel(" "));
		panel.add(mergeCheckBox);
		panel.add(removeCheckBox);
		if(JOptionPane.showConfirmDialog(this, panel, "jLog Find Duplicates", JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION)
			return;
		// Keeps selection changes from replacing the checker's list in the previous-QSO table. The
		// finally resets the flag even when the checker throws.
		isDuplicatesListed = true;
		try
		{
			// The field boxes are passed in the order of names.
			new DuplicateChecker(removeCheckBox.isSelected(), mergeCheckBox.isSelected(), fields[0].isSelected(),
				fields[1].isSelected(), fields[2].isSelected(), fields[3].isSelected(), fields[4].isSelected(),
				fields[5].isSelected(), fields[6].isSelected(), fields[7].isSelected());
		}
		finally
		{
			isDuplicatesListed = false;
		}
	}

	/**
	 * Opens the options of the log verification.
	 */
	void menuToolsVerify_actionPerformed(ActionEvent e)
	{
		VerifyDialog verifyDlg = new VerifyDialog(this, "jLog Verify Log", true);
		verifyDlg.setLocationRelativeTo(this);
		verifyDlg.setVisible(true);
	}

	/**
	 * Opens the list of the worked countries.
	 */
	void menuAwardsCountryList_actionPerformed(ActionEvent e)
	{
		CountryListDialog dlg = new CountryListDialog(this, "jLog Country Status", false);
		dlg.setLocationRelativeTo(this);
		dlg.setVisible(true);
	}

	/**
	 * Opens an award's list.
	 * @param award AwardListDialog.WAS_Award ... VUCC_Award
	 * @param command for WAS, the country (AwardTableModel.wasCommands)
	 */
	void menuAwardsAward_actionPerformed(int award, String command, String title)
	{
		XXX_AwardListDialog dlg = new XXX_AwardListDialog(award, this, title, false, command);
		dlg.setLocationRelativeTo(this);
		dlg.setVisible(true);
	}

	/**
	 * Opens the contest setup (contest ID, serial number, exchanges, Cabrillo lengths).
	 */
	void menuToolsContest_actionPerformed(ActionEvent e)
	{
		ContestDialog contestDlg = new ContestDialog(this, "jLog Contest Setup", true);
		contestDlg.setLocationRelativeTo(this);
		contestDlg.setVisible(true);
	}

	/**
	 * @return the LogTableModel.recalc mode of the active contest ID: 1 SAC, 2 ARRL DX, 3 CQ WPX
	 * (prefix multipliers), 5 WW-DIGI; 0 when the log has no scoring for it
	 */
	static int getContestMode()
	{
		String id = Profile.getActiveContestId();
		if(id.startsWith("SAC-"))
			return 1;
		if(id.startsWith("ARRL-DX-"))
			return 2;
		if(id.startsWith("CQ-WPX-"))
			return 3;
		return id.equals("WW-DIGI") ? 5 : 0;
	}

	/**
	 * Scores the log for the active contest (points and multipliers of each QSO) and shows the
	 * QSOs, multipliers and points per band with their totals.
	 */
	void menuToolsContestScore_actionPerformed(ActionEvent e)
	{
		int mode = getContestMode();
		if(mode == 0)
		{
			JOptionPane.showMessageDialog(this, "No scoring for the contest ID \"" + Profile.getActiveContestId()
				+ "\" (Tools->Contest Setup).", "jLog Contest Score", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Points and multipliers are recalculated before the user columns that may show them are
		// updated.
		mainTableModel.recalc(mode);
		mainTableModel.updateUserDefined();	// user columns may show the points and multipliers
		mainTableModel.fireTableDataChanged();
		// Index i of each per-band array is taken as band bands[i]; the totals cover only these
		// six bands.
		String[] bands = {"1.8", "3.5", "7", "14", "21", "28"};
		int[] qsos = mainTableModel.getQSOsPerBand(), mults = mainTableModel.getMultipliersPerBand(),
			points = mainTableModel.getPointsPerBand();
		int q = 0, m = 0, p = 0;
		String text = Profile.getActiveContestId() + "\n";
		for(int i = 0; i < bands.length; i++)
		{
			text += bands[i] + " MHz: " + qsos[i] + " QSOs, " + mults[i] + " multipliers, " + points[i] + " points\n";
			q += qsos[i];
			m += mults[i];
			p += points[i];
		}
		text += "Total: " + q + " QSOs, " + m + " multipliers, " + p + " points";
		JOptionPane.showMessageDialog(this, text,
			"jLog Contest Score", JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Looks a call up at QRZ.com (the Tracker's popup menu calls this).
	 */
	void qrzLookup(String call)
	{
		// The flag picks the service before the dialog opens and the look-up runs.
		QRZ_Dialog.isQRZ_Last = true;
		menuToolsQRZ_actionPerformed(null);
		qrzDlg.callTextField.setText(call);
		qrzDlg.lookupButton_actionPerformed(null);
	}

	/**
	 * Looks a call up at HamQTH (the Tracker's popup menu calls this).
	 */
	void hamqthLookup(String call)
	{
		QRZ_Dialog.isQRZ_Last = false;
		menuToolsQRZ_actionPerformed(null);
		qrzDlg.callTextField.setText(call);
		qrzDlg.lookupButton_actionPerformed(null);
	}

	/**
	 * Shows the bearing and distance, in the profile's unit, to the station whose position was
	 * set last; nothing while a position is not known.
	 */
	void updateRotorFields()
	{
		if(!rotorHandler.isKnown())
		{
			rotorLabel.setText(" ");
			return;
		}
		double distance = rotorHandler.getDistance();
		String unit = "km";
		if(Profile.getUnit().equalsIgnoreCase("miles"))
		{
			distance /= Rotor.KM_PER_MILE;
			unit = "miles";
		}
		// For example, a bearing of 45.4 and 1234.6 km show as "Bearing 45°   1235 km".
		rotorLabel.setText(String.format("    Bearing %.0f\u00b0   %.0f %s", rotorHandler.getBearing(), distance, unit));
	}

	/**
	 * Reads the update feed and tells whether a newer release is out.
	 */
	void menuHelpCheckForUpdates_actionPerformed(ActionEvent e)
	{
		new CheckForUpdates(false, false);
	}

	/**
	 * Shows the frequency a radio reports ("index:Hz") when it is the active radio (every radio
	 * reports here from its start, see RadioController.addRadio).
	 */
	static void radio_frequencyUpdate(String event)
	{
		// An event has the form "index:Hz", e.g. "0:14074000". Without a colon or with non-digits,
		// it throws.
		int colon = event.indexOf(':');
		int radio = Integer.parseInt(event.substring(0, colon));
		int frq = Integer.parseInt(event.substring(colon + 1));
		// Values of 0 or less are not shown. The label is changed on the event thread, whatever
		// thread reports.
		if(radio == RadioController.activeRadio && frq > 0)
			SwingUtilities.invokeLater(() -> frequencyLabel.setText(Util.frqToString(frq, true)));
	}

	/**
	 * Shows the mode a radio reports ("index:mode") when it is the active radio.
	 */
	static void radio_modeUpdate(String event)
	{
		int colon = event.indexOf(':');
		int radio = Integer.parseInt(event.substring(0, colon));
		if(radio == RadioController.activeRadio)
			SwingUtilities.invokeLater(() -> modeLabel.setText(event.substring(colon + 1)));
	}

	/**
	 * Tunes the active radio to a DX cluster spot.
	 * @param freq the spot's frequency in kHz, e.g. "14025.0" (blanks around it allowed)
	 */
	void visitSpot(String freq)
	{
		// activeRadio must be a valid index of radioDataTable. A slot without a radio frame is
		// skipped.
		Radio radio = RadioController.radioDataTable[RadioController.activeRadio].radioFrame;
		if(radio != null)
			radio.setFrequency((int) Math.round(Double.parseDouble(freq.trim()) * 1000));
	}

	/**
	 * Shows whether the DX cluster is connected; the spot reader's thread calls this too.
	 */
	static void setDxcConnected(boolean isConnected)
	{
		// mainLogFrame must already exist. The label is changed on the event thread.
		SwingUtilities.invokeLater(() -> mainLogFrame.dxcLabel.setText(isConnected ? "DX cluster: connected" : "DX cluster: off"));
	}

	/**
	 * Opens the DX cluster spots at their saved place; the place, size and divider are kept
	 * whenever they change.
	 */
	void menuToolsSpots_actionPerformed(ActionEvent e)
	{
		if(spotDlg == null)
		{
			spotDlg = new SpotLogDialog(this, "jLog DX Cluster Spots", false);
			ScreenManager.place(spotDlg, ScreenManager.getSpotDlgLocation(), ScreenManager.getSpotDlgSize(), this);
			spotDlg.jSplitPane.setDividerLocation(ScreenManager.getSpotDividerLocation());
			spotDlg.addComponentListener(new ComponentAdapter()
			{
				public void componentMoved(ComponentEvent ev)
				{
					ScreenManager.setSpotDlgLocation(spotDlg.getLocation());
				}

				public void componentResized(ComponentEvent ev)
				{
					ScreenManager.setSpotDlgSize(spotDlg.getSize());
				}
			});
			// The divider place is stored on every move, like the dialog's place and size.
			spotDlg.jSplitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,
				ev -> ScreenManager.setSpotDividerLocation(spotDlg.jSplitPane.getDividerLocation()));
		}
		spotDlg.setVisible(true);
	}

	/**
	 * The log's part of the window: the log table through its sorter, and below it the earlier
	 * QSOs of the selected station, the search field and the status table of its country.
	 */
	private void logInit()
	{
		mainTable = new JTable(mainTableModel);
		mainTableSorter = new TableRowSorter<TableModel>(mainTableModel);
		mainTable.setRowSorter(mainTableSorter);
		// Columns keep their stored widths, and the table scrolls sideways instead of squeezing
		// them.
		mainTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		mainTable.getSelectionModel().addListSelectionListener(e ->
		{
			// Acts only once the selection has settled, so a drag gives one update.
			if(!e.getValueIsAdjusting())
				mainTable_selectionChanged();
		});
		mainTable.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				mainTable_keyChanged(e, true);
			}

			public void keyReleased(KeyEvent e)
			{
				mainTable_keyChanged(e, false);
			}
		});
		previousTable = new JTable(previousTableModel);
		previousTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Both tables use the same columns, so the main model's count serves for both.
		for(int i = 0; i < mainTableModel.getColumnCount(); i++)
		{
			mainTable.getColumnModel().getColumn(i).setPreferredWidth(mainTableModel.getColumnWidth(i));
			previousTable.getColumnModel().getColumn(i).setPreferredWidth(previousTableModel.getColumnWidth(i));
		}
		statusTable = new JTable(stModel);
		for(int i = 0; i < stModel.getColumnCount(); i++)
			statusTable.getColumnModel().getColumn(i).setPreferredWidth(stModel.getColumnWidth(i) + 18);
		// Display only; the status table takes no input.
		statusTable.setEnabled(false);
		searchTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				searchTextField_actionPerformed(e);
			}
		});
		sourceLabel.setText(Profile.getQslSource());
		sourceLabel.setToolTipText("QSL source counted as confirmed");

		JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		searchPanel.add(new JLabel("Search:"));
		searchPanel.add(searchTextField);
		searchPanel.add(countryLabel);
		JPanel statusPanel = new JPanel(new BorderLayout());
		statusPanel.add(sourceLabel, BorderLayout.NORTH);
		// The status table is not in a scroll pane, so its header has to be added by hand.
		statusPanel.add(statusTable.getTableHeader(), BorderLayout.CENTER);
		statusPanel.add(statusTable, BorderLayout.SOUTH);
		JPanel statusBox = new JPanel(new FlowLayout(FlowLayout.LEFT));
		statusBox.add(statusPanel);
		JPanel lowerPanel = new JPanel(new BorderLayout());
		lowerPanel.add(searchPanel, BorderLayout.NORTH);
		lowerPanel.add(new JScrollPane(previousTable), BorderLayout.CENTER);
		lowerPanel.add(statusBox, BorderLayout.EAST);
		logSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(mainTable), lowerPanel);
		logSplitPane.setDividerLocation(ScreenManager.getDividerLocation());
		contentPane.add(logSplitPane, BorderLayout.CENTER);
		// Starts scrolled to the last row. For an empty log, -1 scrolls nowhere.
		repositionAndRepaint(mainTable.getRowCount() - 1);
	}

	/**
	 * The window's title, with the log file when the profile asks for it.
	 */
	private void setLogTitle()
	{
		setTitle("jLog " + Core.VERSION + (Profile.isShowFilenameInTitle() ? " - " + logFileName : ""));
	}

	/**
	 * Shows the selected QSO's country and its marks, and the earlier QSOs with its station.
	 */
	private void mainTable_selectionChanged()
	{
		int row = convertViewRowToModelRow(mainTable.getSelectedRow());
		// Nothing happens with no selection, or while the duplicate checker owns the previous-QSO
		// table.
		if(row < 0 || isDuplicatesListed)
			return;
		String call = mainTableModel.getValueAt(row, LogTableModel.ixStation).toString();
		int dxcc = -1;
		try
		{
			// A blank or non-numeric DXCC field leaves -1, and the country then comes from the
			// call.
			dxcc = Integer.valueOf(mainTableModel.getAdditional(row, LogTableModel.ixA_No));
		}
		catch(NumberFormatException e)
		{
		}
		updateCountryFields(dxcc, false, call);
		showPreviousEntries(call, (Date) mainTableModel.getValueAt(row, LogTableModel.ixDate));
	}

	/**
	 * Keeps the state of the Shift and Alt keys.
	 */
	private void mainTable_keyChanged(KeyEvent e, boolean isPressed)
	{
		if(e.getKeyCode() == KeyEvent.VK_SHIFT)
			shiftKeyActive = isPressed;
		else if(e.getKeyCode() == KeyEvent.VK_ALT)
			altKeyActive = isPressed;
	}

	/**
	 * Fills the previous-QSO table with the QSOs with a station, those before a time only when it
	 * is given.
	 */
	private void showPreviousEntries(String call, Date before)
	{
		// The result ends at its first negative entry. At most PREVIOUS_SIZE - 1 rows are asked
		// for, which stays within the previous table's capacity.
		int[] rows = mainTableModel.findEntries(call, false, true, PREVIOUS_SIZE - 1);
		// The check boxes are editable only while the copies are written, then locked again.
		previousTableModel.setBooleansEditable(true);
		previousTableModel.clear();
		int cnt = 0, n = 0;
		while(rows[n] >= 0)
			n++;
		for(int k = n - 1; k >= 0; k--)	// the newest comes first
		{
			int i = rows[k];
			// Only QSOs strictly earlier than the given date are kept. The selected QSO and later
			// ones are skipped.
			if(before != null && !((Date) mainTableModel.getValueAt(i, LogTableModel.ixDate)).before(before))
				continue;
			previousTableModel.addRow();
			for(int j = 0; j < mainTableModel.getColumnCount(); j++)
				previousTableModel.setValueAt(mainTableModel.getValueAt(i, j), cnt, j);
			for(int j = 0; j < LogTableModel.numAdditional; j++)
				previousTableModel.setAdditional(mainTableModel.getAdditional(i, j), cnt, j);
			cnt++;
		}
		previousTableModel.setBooleansEditable(false);
		previousTableRepaint(cnt);
	}

	/**
	 * Sizes the previous-QSO table for a number of rows and repaints it.
	 */
	void previousTableRepaint(int rows)
	{
		// The height is set by hand because the preferred size is fixed. For example, row height
		// 16, margin 1 and 3 rows give (16 + 1*1) * 3 = 51.
		int height = (previousTable.getRowHeight() + countMargins * previousTable.getRowMargin()) * rows;
		previousTable.setPreferredSize(new Dimension(previousTable.getColumnModel().getTotalColumnWidth(), height));
		previousTable.revalidate();
		previousTable.repaint();
	}

	/**
	 * Shows a country's name, prefix, zones and continent, and its worked/confirmed marks in the
	 * status table.
	 * @param dxcc its DXCC code; for none (0 or less) the country of the call
	 * @param isShowPrevious whether the previous-QSO table shows all QSOs with the call
	 */
	void updateCountryFields(int dxcc, boolean isShowPrevious, String call)
	{
		String country;
		if(dxcc > 0)
			country = ADIF.getCountry(dxcc);
		else
		{
			// A call with no DXCC code is looked up as of today's date.
			country = countryDb.getCountry(countryDb.getIndex(call, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			dxcc = ADIF.getIndex(country);
		}
		stModel.clearDisplay();
		stModel.setCountry(country);
		stModel.fireTableDataChanged();
		// An unknown call gives an empty country and a blank label.
		if(country.length() > 0)
			countryLabel.setText(country + "  " + ADIF.getPrefix(dxcc) + "  CQ " + ADIF.getCqZone(dxcc)
				+ "  ITU " + ADIF.getItuZone(dxcc) + "  " + ADIF.getContinent(dxcc));
		else
			countryLabel.setText(" ");
		if(isShowPrevious)
			showPreviousEntries(call, null);
	}

	/**
	 * @return the model row of a row of the log table; -1 for -1
	 */
	int convertViewRowToModelRow(int viewRow)
	{
		if(viewRow < 0)
			return -1;
		// The sorter maps between view and model rows; any other negative index is not handled
		// here.
		return mainTableSorter.convertRowIndexToModel(viewRow);
	}

	/**
	 * @return the log table's row of a model row; -1 for -1
	 */
	int convertModelRowToViewRow(int modelRow)
	{
		if(modelRow < 0)
			return -1;
		return mainTableSorter.convertRowIndexToView(modelRow);
	}

	/**
	 * Scrolls the log table to a row and repaints it.
	 */
	void repositionAndRepaint(int viewRow)
	{
		if(viewRow >= 0)
			mainTable.scrollRectToVisible(mainTable.getCellRect(viewRow, 0, true));
		mainTable.repaint();
	}

	/**
	 * Shows the log again after many QSOs changed (an import): sorted anew, its status rebuilt,
	 * scrolled to its end.
	 */
	void rebuildView()
	{
		mainTableModel.fireTableDataChanged();
		rebuildStatus();
		repositionAndRepaint(mainTable.getRowCount() - 1);
	}

	/**
	 * @return the additional field whose "Y" counts as confirmed: the paper QSL (1), eQSL (44)
	 * or LoTW (48), as the profile's QSL source says
	 */
	static int getQslSourceColumn()
	{
		String source = Profile.getQslSource();
		if(source.equals("E"))
			return LogTableModel.ixA_Eqsl_R;
		if(source.equals("L"))
			return LogTableModel.ixA_Lotw_R;
		return LogTableModel.ixA_R_Qsl;
	}

	/**
	 * @param columnName a QSL column's short name ("S", "R", "eR", ...)
	 * @return whether the column shows the additional field that counts as confirmed
	 */
	boolean isActiveQslColumn(String columnName)
	{
		for(int i = 0; i < UserDefined.candidateUserFieldNames.length; i++)
		{
			if(UserDefined.candidateUserFieldNames[i].equals(columnName))
				return UserDefined.candidateAdditionalIndex[i] == getQslSourceColumn();
		}
		return false;
	}

	/**
	 * Registers every QSO of the log anew in the status model, after the QSL source changed.
	 */
	static void rebuildStatus()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The confirming column is worked out once for all rows.
		int srcCol = getQslSourceColumn();
		stModel.reinit();
		for(int i = 0; i < mainTableModel.getRowCount(); i++)
		{
			int dxcc = -1;
			try
			{
				dxcc = Integer.valueOf(mainTableModel.getAdditional(i, LogTableModel.ixA_No));
			}
			catch(NumberFormatException e)
			{
			}
			stModel.registerCountry(dxcc, sdf.format(mainTableModel.getValueAt(i, LogTableModel.ixDate)),
				mainTableModel.getValueAt(i, LogTableModel.ixStation).toString(),
				getFrqString(mainTableModel.getValueAt(i, LogTableModel.ixFrq)),
				mainTableModel.getValueAt(i, LogTableModel.ixMode).toString(),
				mainTableModel.getAdditional(i, srcCol), mainTableModel.getAdditional(i, LogTableModel.ixA_Prefix),
				mainTableModel.getAdditional(i, LogTableModel.ixA_Eqsl_R), mainTableModel.getAdditional(i, LogTableModel.ixA_Lotw_R));
		}
		stModel.fireTableDataChanged();
		// May run before the window or its table exist. Then only the model is rebuilt.
		if(mainLogFrame != null && mainLogFrame.sourceLabel != null)
		{
			mainLogFrame.sourceLabel.setText(Profile.getQslSource());
			if(mainTable != null)
				mainLogFrame.mainTable_selectionChanged();
		}
	}

	/**
	 * @param frq the Frq column's value, a Float or a text
	 * @return the band in MHz as the log file and the band lists write it: "14", "3.5", "0.136";
	 * "" for none
	 */
	static String getFrqString(Object frq)
	{
		try
		{
			// A comma is taken as the decimal point, e.g. "3,5" gives "3.5".
			float f = Float.parseFloat(String.valueOf(frq).replace(',', '.'));
			if(f == 0)
				return "";
			// Going through Float.toString avoids the binary digits of the float. For example,
			// 0.136f gives "0.136" and not 0.13600000739…, and 14.0f gives "14".
			return new BigDecimal(Float.toString(f)).stripTrailingZeros().toPlainString();
		}
		catch(NumberFormatException e)
		{
			return "";
		}
	}

	/**
	 * Finds the next QSO, after the selected one, holding the search text and selects it.
	 */
	void searchTextField_actionPerformed(ActionEvent e)
	{
		String text = searchTextField.getText().trim();
		if(text.length() == 0)
			return;
		// The search starts after the selected row. With none selected, -1 + 1 starts it at row 0.
		int start = convertViewRowToModelRow(mainTable.getSelectedRow()) + 1;
		int row = mainTableModel.findText(start, text);
		// Wraps round to the top, but only when the first search did not already start there.
		if(row < 0 && start > 0)
			row = mainTableModel.findText(0, text);
		if(row < 0)
		{
			statusLabel.setText("\"" + text + "\" not found");
			return;
		}
		int viewRow = convertModelRowToViewRow(row);
		mainTable.setRowSelectionInterval(viewRow, viewRow);
		repositionAndRepaint(viewRow);
		statusLabel.setText(" ");
	}

	/**
	 * Shows a message that closes by itself after some seconds.
	 */
	void showMessageWithTimeout(String msg, String title, int seconds, Icon icon)
	{
		JOptionPane pane = new JOptionPane(msg, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, icon);
		JDialog dialog = pane.createDialog(this, title);
		// Non-modal, so the timer can close the dialog. The timer fires only once.
		dialog.setModal(false);
		Timer timer = new Timer(seconds * 1000, ev -> dialog.dispose());
		timer.setRepeats(false);
		timer.start();
		dialog.setVisible(true);
	}

	/**
	 * Opens another log file in place of the log.
	 */
	void menuFileOpen_actionPerformed(ActionEvent e)
	{
		if(!checkSave())
			return;
		FileDialogue openFileDlg = new FileDialogue(this, "Open log file", false);
		openFileDlg.fileChooser.setCurrentDirectory(new File(logFileName).getParentFile());
		// Only the chooser's approve action opens the file; Cancel does nothing.
		openFileDlg.fileChooser.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				if(JFileChooser.APPROVE_SELECTION.equals(ev.getActionCommand()))
					openLog(openFileDlg.fileChooser.getSelectedFile().getPath());
			}
		});
		openFileDlg.setLocationRelativeTo(this);
		openFileDlg.setVisible(true);
	}

	/**
	 * Reads a log file in place of the log.
	 */
	void openLog(String filename)
	{
		// The log is emptied before reading. On failure the file that was open is read back. That
		// second call uses logFileName itself, so a second failure stops there.
		mainTableModel.clear();
		previousTableModel.clear();
		stModel.reinit();
		stModel.fireTableDataChanged();
		mainTableModel.resetCharSet();
		if(mainTableModel.readFile(filename))
		{
			logFileName = filename;
			statusLabel.setText(mainTableModel.getRowCount() + " QSOs read from " + filename);
		}
		else
		{
			if(!filename.equals(logFileName))
				openLog(logFileName);	// the log that was open stays
			statusLabel.setText("Cannot read " + filename);
		}
		setLogTitle();
		countryLabel.setText(" ");
		repositionAndRepaint(mainTable.getRowCount() - 1);
	}

	/**
	 * Writes the log to its file.
	 */
	void menuFileSave_actionPerformed(ActionEvent e)
	{
		if(mainTableModel.saveFile(logFileName, false))
			statusLabel.setText(mainTableModel.getRowCount() + " QSOs saved to " + logFileName);
	}

	/**
	 * Asks for an ADX file in the data folder and returns the chosen path, null when cancelled.
	 */
	String chooseADX_File(String title, boolean isSave)
	{
		FileDialogue adxFileDlg = new FileDialogue(this, title, false);
		adxFileDlg.fileChooser.setCurrentDirectory(new File(JLog.jlogUserHomePath));
		adxFileDlg.fileChooser.setFileFilter(new FileNameExtensionFilter("ADX files (*.adx)", "adx"));
		if(isSave)
			adxFileDlg.fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		// A one-element array lets the listener set the path; it stays null when the user cancels.
		final String[] path = new String[1];
		adxFileDlg.fileChooser.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				if(JFileChooser.APPROVE_SELECTION.equals(ev.getActionCommand()))
					path[0] = adxFileDlg.fileChooser.getSelectedFile().getPath();
			}
		});
		adxFileDlg.setLocationRelativeTo(this);
		adxFileDlg.setVisible(true);
		return path[0];
	}

	/**
	 * Writes the log to an ADX (ADIF XML) file.
	 */
	void menuFileExportADX_actionPerformed(ActionEvent e)
	{
		String path = chooseADX_File("Export ADX file", true);
		if(path != null)
			new ADX_Export().exportFile(path);
	}

	/**
	 * Adds the QSOs of an ADX (ADIF XML) file to the log, up to its capacity.
	 */
	void menuFileImportADX_actionPerformed(ActionEvent e)
	{
		String path = chooseADX_File("Import ADX file", false);
		if(path == null)
			return;
		// The count before the import gives the number of QSOs added.
		int rows = mainTableModel.getRowCount();
		if(new ADX_Import().importFile(path, maxEntries))
			statusLabel.setText((mainTableModel.getRowCount() - rows) + " QSOs imported from " + path);
	}

	/**
	 * Writes the selected QSOs (all when none is selected) as an HTML page with the fields of the
	 * HTML export setup.
	 */
	void menuFileExportHTML_actionPerformed(ActionEvent e)
	{
		FileDialogue htmlFileDlg = new FileDialogue(this, "Export HTML file", false);
		htmlFileDlg.fileChooser.setCurrentDirectory(new File(JLog.jlogUserHomePath));
		htmlFileDlg.fileChooser.setFileFilter(new FileNameExtensionFilter("HTML files (*.htm)", "htm", "html"));
		htmlFileDlg.fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		final String[] path = new String[1];
		htmlFileDlg.fileChooser.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				if(JFileChooser.APPROVE_SELECTION.equals(ev.getActionCommand()))
					path[0] = htmlFileDlg.fileChooser.getSelectedFile().getPath();
			}
		});
		htmlFileDlg.setLocationRelativeTo(this);
		htmlFileDlg.setVisible(true);
		if(path[0] != null)
			new HTML_ExportImport().saveHTML_File(path[0].endsWith(".htm") ? path[0] : path[0] + ".htm");
	}

	/**
	 * Chooses the fields and the header of the HTML export (kept in fields.1).
	 */
	void menuFileSetupHTML_actionPerformed(ActionEvent e)
	{
		SetupDialog setupDlg = new SetupDialog(this, "jLog HTML Export Setup", true);
		setupDlg.setLocationRelativeTo(this);
		setupDlg.setVisible(true);
	}

	/**
	 * Uploads the selected QSOs to HRDLog with the profile's upload code.
	 */
	void menuFileUploadHRD_actionPerformed(ActionEvent e)
	{
		new HRD_Logbook(Profile.hrdLogKey).uploadEntry();
	}

	/**
	 * Uploads a QSO just logged to HRDLog when the profile says so: the QSO is selected in the log
	 * table and uploaded as the menu item does.
	 */
	void hrdLogAutoUpload(int modelRow)
	{
		// Checked first, so nothing is sent to the event thread while auto upload is off.
		if(!Profile.isHrdLogAuto)
			return;
		if(!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(() -> hrdLogAutoUpload(modelRow));
			return;
		}
		int viewRow = convertModelRowToViewRow(modelRow);
		// uploadEntry sends the selected QSOs, so the new QSO is selected first.
		mainTable.setRowSelectionInterval(viewRow, viewRow);
		new HRD_Logbook(Profile.hrdLogKey).uploadEntry();
	}

	/**
	 * Opens the entry dialog empty for a new QSO.
	 */
	void menuEntryNew_actionPerformed(ActionEvent e)
	{
		// Only one entry dialog is open at a time. A second New brings it to the front.
		if(editEntryDlg != null)
		{
			editEntryDlg.toFront();
			return;
		}
		isNewEntry = true;
		editEntryDlg = new EditEntryDialog(this, "New QSO", false);
		editEntryDlg.setEntry(-1);
		editEntryDlg.setVisible(true);
	}

	/**
	 * Opens the entry dialog on the QSO selected in the log table, to change it.
	 */
	void menuEntryOpen_actionPerformed(ActionEvent e)
	{
		if(editEntryDlg != null)
		{
			// isEditing follows the open dialog: true only when it holds a QSO of the log.
			isEditing = editEntryDlg.modelRow >= 0;
			editEntryDlg.toFront();
			return;
		}
		int row = convertViewRowToModelRow(mainTable.getSelectedRow());
		if(row < 0)
		{
			isEditing = false;
			return;
		}
		isEditing = true;
		editEntryDlg = new EditEntryDialog(this, "QSO " + mainTableModel.getValueAt(row, LogTableModel.ixStation), false);
		editEntryDlg.setEntry(row);
		editEntryDlg.setVisible(true);
	}

	/**
	 * When the log has changed, saves it: at once with the profile's quiet save, else when the
	 * user says so.
	 * @return false when the user cancels or the save fails
	 */
	boolean checkSave()
	{
		if(!mainTableModel.isTableDirty())
			return true;
		int answer = JOptionPane.YES_OPTION;
		// With quiet save the answer counts as Yes, and no question is asked.
		if(!Profile.isQuietSave)
			answer = JOptionPane.showConfirmDialog(this, "The log has changed. Save it to " + logFileName + "?", "jLog",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(answer == JOptionPane.NO_OPTION)
			return true;
		// Cancel or a closed dialog stops whatever called this.
		if(answer != JOptionPane.YES_OPTION)
			return false;
		return mainTableModel.saveFile(logFileName, false);
	}

	/**
	 * Writes the log under a dated name into the backup folder when the profile's backup
	 * frequency has passed since the last backup.
	 */
	void backupIfDue()
	{
		long frequency = Profile.getBackupFrequency();
		// A negative frequency turns backups off. The frequency is in seconds and the last backup
		// in milliseconds, so 86400 means once a day and 0 means every time.
		if(frequency < 0 || System.currentTimeMillis() - Profile.getLastBackup() < frequency * 1000)
			return;
		// The time stamp comes first, so backups sort by time.
		String name = new SimpleDateFormat("yyyy-MM-dd_HHmmss_").format(new Date()) + new File(logFileName).getName();
		if(mainTableModel.saveFile(Profile.getBackupPath() + File.separator + name, true))
		{
			// The backup time is stored only when the backup was written.
			Profile.setLastBackup();
			Profile.save();
		}
	}

	/**
	 * Opens the settings at their saved place and size. Most take effect at the next start.
	 */
	void menuFilePreferences_actionPerformed(ActionEvent e)
	{
		ProfileDialog profileDlg = new ProfileDialog(this, "jLog Preferences", true);
		ScreenManager.place(profileDlg, ScreenManager.getProfileDlgLocation(), ScreenManager.getProfileDlgSize(), this);
		profileDlg.setVisible(true);
	}

	/**
	 * Saves the window layout and ends the program.
	 */
	void menuFileExit_actionPerformed(ActionEvent e)
	{
		if(!saveAndClose())
			return;
		System.exit(0);
	}

	/**
	 * Stores this window's position and size and writes the layout files.
	 * @return false when the exit is cancelled
	 */
	boolean saveAndClose()
	{
		// The save question comes first, so Cancel leaves the window, layout and backup untouched.
		if(!checkSave())
			return false;
		backupIfDue();
		ScreenManager.setDividerLocation(logSplitPane.getDividerLocation());
		ScreenManager.setMainLogFrameLocation(getLocation());
		ScreenManager.setMainLogFrameSize(getSize());
		ScreenManager.savePosFile();
		// The layout is written before dispose, while the frame still has its place and size.
		dispose();
		return true;
	}
}
