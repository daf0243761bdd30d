/*
 * Shows a window with a table of stations from TrackerTableModel and lets the operator send a
 * selected station to WSJT-X, look it up, or change the tracker filter settings. jbInit builds the
 * layout and listeners and then calls myInit, which fixes the column widths, detects a dark look
 * and feel, and starts a background thread that warns when the WSJT-X packet count stops growing.
 * The filter settings live in static fields copied from Profile when the class loads. The setup
 * dialog edits them, and they are written back and saved only when this window is closed with OK
 * or the close box; that step also stores the window geometry and stops the supervision thread. A
 * custom cell renderer shades rows by time period and marks unworked eQSL or LoTW users in red.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class TrackerDialog extends JFrame {
	private static final long serialVersionUID = 1L;
static final int numRows = TrackerTableModel.maxRows;
int numPreferred = 2;
Object [] preferredRows = new Object[numRows];

/**
 * Created on the first press of Setup and reused afterwards; each press reloads its checkboxes
 * from the static settings.
 */
TrackerSetupDialog setupDlg = null;
TrackerTableModel model = new TrackerTableModel();
Thread supervisionThread = null;
/**
 * toggledTime and isGrayed carry renderer state from one rendered cell to the next. Rendering row
 * 0 resets them, and each later row whose time stamp is greater than toggledTime flips the shade,
 * so a row's colour depends on the cells rendered before it.
 */
int toggledTime = 0;
boolean isGrayed = false;
/**
 * Set once in myInit from the table background; selects the renderer's dark palette.
 */
boolean isDarkMode = false;

/**
 * These static fields are copied from Profile once, when the class is loaded, and are shared by
 * every instance. setupDlg_okActionPerformed changes them, and okButton_actionPerformed copies
 * them back to Profile before saving.
 */
public static int minimumStrength = Profile.minimumStrength;
public static boolean isWorked = Profile.isWorked;
static boolean isStationWorked = Profile.isStationWorked;
static boolean isTracker = Profile.isTracker;
static boolean isConfirmed = Profile.isConfirmed;
static boolean isPrefixesEqsl = Profile.isPrefixesEqsl;
static boolean isPrefixesLotw = Profile.isPrefixesLotw;
static boolean isEqslPrimary = Profile.isEqslPrimary;
static boolean isLotwPrimary = Profile.isLotwPrimary;
static boolean isEqslSecondary = Profile.isEqslSecondary;
static boolean isLotwSecondary = Profile.isLotwSecondary;

JTable trackerTable;
CustomCellRenderer ccr = new CustomCellRenderer();
AudioPlayer player = null;

  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel topPanel = new JPanel();
  private JPanel leftPanel = new JPanel();
  private JPanel rightPanel = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JScrollPane scrollPane = new JScrollPane();
  JButton okButton = new JButton();
  private FlowLayout fl_topPanel = new FlowLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel bottomPanel = new JPanel();
  JLabel statusLabel = new JLabel();
  private JButton helpButton = new JButton();
  private FlowLayout fl_bottomPanel = new FlowLayout();
  private final JButton callButton = new JButton("Call");
  private final JButton setupButton = new JButton("Setup");
  private final JCheckBox autoCheckBox = new JCheckBox("Auto");
  private final JPopupMenu popupMenu = new JPopupMenu();
  private final JMenuItem callMenuItem = new JMenuItem(Messages.getString("TrackerDialog.callMenuItem.text")); //$NON-NLS-1$
  private final JButton clearButton = new JButton("Clear");
  private final JButton testButton = new JButton("Test");

  private static final JMenuItem trackerPopupQRZ = new JMenuItem();

  private static final JMenuItem trackerPopupHamQTH = new JMenuItem();
  private static final JMenuItem trackerPopupInfo = new JMenuItem();
  private static final JMenuItem trackerPopupSearch = new JMenuItem();


  /**
   * Builds the components and sizes the window to their preferred sizes; an exception during setup
   * is printed and the constructor still returns.
   */
  public TrackerDialog(Frame frame, String title, boolean modal) {
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Adds listeners and components to the nested panels, then creates the table and popup menu;
   * myInit is called last because it needs trackerTable to exist.
   */
  private void jbInit() throws Exception {
	panel1.setLayout(borderLayout1);
	panel1.setRequestFocusEnabled(false);
	panel1.setPreferredSize(new Dimension(580, 450));
	panel1.setAutoscrolls(true);
	panel1.setMinimumSize(new Dimension(365, 450));
	topPanel.setLayout(fl_topPanel);
	okButton.setText("OK");
	okButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			okButton_actionPerformed(e);
		}
	});
	okButton.setPreferredSize(new Dimension(75, 27));
	okButton.setToolTipText("Close dialogue");
	fl_topPanel.setAlignment(FlowLayout.TRAILING);
	fl_topPanel.setHgap(7);
	jPanel4.setLayout(borderLayout2);
	statusLabel.setBorder(BorderFactory.createEtchedBorder());
	statusLabel.setPreferredSize(new Dimension(4, 18));
	helpButton.setPreferredSize(new Dimension(85, 27));
	helpButton.setText("Help");
	helpButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			helpButton_actionPerformed(e);
		}
	});
	bottomPanel.setLayout(fl_bottomPanel);
	getContentPane().add(panel1);
	panel1.add(topPanel, BorderLayout.NORTH);
	panel1.add(leftPanel, BorderLayout.WEST);
	panel1.add(rightPanel, BorderLayout.EAST);
	panel1.add(jPanel4, BorderLayout.SOUTH);
	jPanel4.add(bottomPanel, BorderLayout.CENTER);
	setupButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setupButton_actionPerformed(e);
		}
	});
	testButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			testButton_actionPerformed(e);
		}
	});
	
	// The test button is only shown for one particular callsign
	if (Profile.myCallsign.equals("N0CALL")) {
		bottomPanel.add(testButton);
	}
	
	autoCheckBox.setToolTipText("Not yet available");
	autoCheckBox.setEnabled(false);
	bottomPanel.add(autoCheckBox);
	clearButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			clearButton_actionPerformed(e);
		}
	});
	bottomPanel.add(clearButton);
	bottomPanel.add(setupButton);
	callButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			callButton_actionPerformed(e);
		}
	});
	bottomPanel.add(callButton);
	bottomPanel.add(okButton, null);
	bottomPanel.add(helpButton, null);
	jPanel4.add(statusLabel, BorderLayout.SOUTH);
	panel1.add(scrollPane, BorderLayout.CENTER);

	// The table is backed by the model field, so clearing or refilling the model updates this
	// view.
	trackerTable = new JTable(model);
	
	
	trackerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	scrollPane.setViewportView(trackerTable);
	trackerTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	trackerTable.addMouseListener(new MouseAdapter() {
		public void mouseReleased(MouseEvent e) {
			trackerTable_mouseReleased(e);
		}
	});
	  trackerTable.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent mev) {
	      JTable target = (JTable)mev.getSource();
	      int row = target.getSelectedRow();
	      int rows = target.getRowCount();
	      // getSelectedRow returns -1 when nothing is selected, so this bounds check ignores
	      // clicks that leave no row selected.
	      if (row < rows && row >= 0) {
		      if (mev.getClickCount() >= 2)  {
		    	  int column = target.getSelectedColumn();
		    	  // A double-click sends the selected cell's text and its row index to WSJT-X
		    	  // through the main frame's listener.
		    	  String station = trackerTable.getValueAt(row, column).toString();
		  		  MainLogFrame.mainLogFrame.wListener.sendCommandToWsjtx(station, row);
		      }
		      
		      else {
		    	  // A single click only re-selects that one row.
		    	  target.setRowSelectionInterval(row, row);
		      }
		      
	      }
	    } 
	  });
	this.addKeyListener(new KeyAdapter() {
		public void keyReleased(KeyEvent e) {
			this_keyReleased(e);
		}
	});
	trackerTable.setColumnSelectionAllowed(false);
	trackerTable.setCellSelectionEnabled(false);
	trackerTable.setRowSelectionAllowed(true);
	
	
	
	// Every column gets the same renderer so shading and highlighting stay consistent across a
	// row; myInit later gives column 0 its own instance.
	DefaultTableCellRenderer tcr = new CustomCellRenderer();
	Enumeration<?> e = trackerTable.getColumnModel().getColumns();
	while (e.hasMoreElements())
		((TableColumn)e.nextElement()).setCellRenderer(tcr);

	// The popup menu items read the currently selected row, not the row under the pointer.
	addPopup(trackerTable, popupMenu);
	
	
	callMenuItem.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			callMenuItem_actionPerformed(e);
		}
	});
	
	

	trackerPopupQRZ.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent e) {  
			  trackerPopupQRZ_actionPerformed(e);
		  }
	});
	
	
	trackerPopupQRZ.setText("QRZ");
	trackerPopupHamQTH.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent e) {  
			  trackerPopupHamQTH_actionPerformed(e);
		  }
	});
	trackerPopupHamQTH.setText("HamQTH");
	trackerPopupInfo.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent e) {  
			  trackerPopupInfo_actionPerformed(e);
		  }
	});
	trackerPopupInfo.setText("QSL Services Info");
	trackerPopupSearch.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent e) {  
			  trackerPopupSearch_actionPerformed(e);
		  }
	});
	trackerPopupSearch.setText("Search");
	popupMenu.add(trackerPopupSearch);
	popupMenu.add(trackerPopupQRZ);
	popupMenu.add(trackerPopupHamQTH);
	popupMenu.add(trackerPopupInfo);
	popupMenu.add(callMenuItem);
	myInit();
  }
  
  void myInit() {
	setTitle("jLog WSJT-X Tracker");
	
	// The close box takes the same path as OK, so settings and window geometry are saved either
	// way.
	addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent we) {
	    	  okButton_actionPerformed(null);
	      }
	    });
	
    TableColumn tcol = trackerTable.getColumnModel().getColumn(0);
    tcol.setCellRenderer(ccr);

	// Twelve fixed pixel widths for columns 0 to 11; the model must have at least twelve columns,
	// since getColumn throws for an index past the end. Setting minimum, maximum and preferred to
	// the same value stops the user from resizing these columns.
	int [] widths = new int [] {90, 40, 40, 38, 30, 30, 37, 45, 60, 110, 30, 95};
	for (int i=0; i< widths.length;i++) {
		int width = widths[i];
	    TableColumn col = trackerTable.getColumnModel().getColumn(i);
	    col.setMinWidth(width);
	    col.setMaxWidth(width);
	    col.setPreferredWidth(width);
	}
	
	trackerTable.getColumnModel().getColumn(0).setCellRenderer(new CustomCellRenderer());
	trackerTable.setRowSelectionAllowed(true);
	
    // get the background color of the table
    Color color = trackerTable.getBackground();
    // a dark background means a dark look and feel is in use
    if (color.getRed() < 75 && color.getGreen() < 75 && color.getBlue() < 75) {
    	isDarkMode = true;
    }
    
    
	// Supervision runs while the dialog is open; closing it stops the thread.
	supervisionThread = new SupervisionThread();
	supervisionThread.start();
}
  
  
  /**
   * Copies the static settings into Profile and saves it, then stores the window location and size
   * through ScreenManager. It then stops the supervision thread and disposes the window. Settings
   * changed in the setup dialog reach the profile file only through this method.
   */
  private void okButton_actionPerformed(ActionEvent e) {
		Profile.minimumStrength = minimumStrength;
		Profile.isWorked = isWorked;
		Profile.isStationWorked = isStationWorked;
		Profile.isConfirmed = isConfirmed;
		Profile.isPrefixesEqsl = isPrefixesEqsl;
		Profile.isPrefixesLotw = isPrefixesLotw;
		Profile.isEqslPrimary = isEqslPrimary;
		Profile.isLotwPrimary = isLotwPrimary;
		Profile.isEqslSecondary = isEqslSecondary;
		Profile.isLotwSecondary = isLotwSecondary;
		
    	Profile.save();
			
		
  	ScreenManager.setTrackerDlgLocation(this.getLocation());
  	ScreenManager.setTrackerDlgSize(this.getSize());
  	ScreenManager.savePosFile();
  	
  	// Without this interrupt the supervision thread would keep running after the window is gone
  	// and could still show its warning.
  	supervisionThread.interrupt();
  	dispose();
  }



  private void trackerTable_mouseReleased(MouseEvent e) {
  }

  private void this_keyReleased(KeyEvent e) {
	  trackerTable_mouseReleased(null);
  }

  /**
   * Shows an HTML note on double-click behaviour in an information box; any exception is printed
   * to standard error instead of shown.
   */
  private void helpButton_actionPerformed(ActionEvent e) {
  	try {
  		JOptionPane.showMessageDialog(this,
				new MessageHtml("<p>Note: If you double-click an entry in" +
						" the Tracker list, <b>CQ</b> calls will<br>" +
						"<i>Enable TX</i> in WSJT-X," +
						" but <b>RR73</b> entries will prepare but" +
						" <u>not</u> <i>Enable TX</i>.<br></p>"+
						"<p>Read more here: <a href=\"https://tracker-docs.example/guide/tracker.html\">WSJT-X Tracker</a></p>"), getTitle(), JOptionPane.INFORMATION_MESSAGE);
  	}
  	catch (Exception e1) {
  		System.err.println("jLog TD help: "+e1.getMessage());
  	}
  }
  
  
  /**
   * Colours each cell from the data of its whole row: red for a flagged, unworked station in the
   * latest period, blue when selected, otherwise alternating shades in the light or dark palette.
   */
  class CustomCellRenderer extends DefaultTableCellRenderer{
	private static final long serialVersionUID = 1L;
	
	@Override
	   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	   boolean isFound = false;

	   Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	   // This local shadows the static isStationWorked setting. It is looked up with the text of
	   // whichever cell is being rendered, and it stays false when the value is null or the lookup
	   // throws.
	   boolean isStationWorked = false;
	   try {
		   if (value != null) {
			   isStationWorked = MainLogFrame.mainTableModel.isWorkedBefore(value.toString());
		   }
	   }
	   catch (Exception e) {
		   
	   }
	   

	   // get the column data
	   String eqslConf = trackerTable.getValueAt(row, 4).toString();
	   // Columns 4 to 7 of the same row are read for every cell, so the highlight rule sees the
	   // whole row even though it colours only column 0.
	   String lotwConf = trackerTable.getValueAt(row, 5).toString();
	   String eqslUser = trackerTable.getValueAt(row, 6).toString();
	   String lotwlUser = trackerTable.getValueAt(row, 7).toString();

	   // A row is flagged when the eQSL user column reads exactly "eqsl" and the eQSL confirmation
	   // column is not "ec" in any case. The LoTW test works the same way with "LoTW" and "lc".
	   // For example, "eqsl" with "EC" does not flag the row through eQSL.
	   if (   
			  eqslUser.equals("eqsl") && !eqslConf.equalsIgnoreCase("ec") 
			  ) {
		   isFound=true;
	   }

	   if (   
			  lotwlUser.equals("LoTW") && !lotwConf.equalsIgnoreCase("lc") 
			  ) {
		   isFound = true;
	   }
	   
	   // alternate the row shading each time the time stamp changes
	   int thisTime = (int)model.getAdditional(row, 0);
	   if (row == 0) {
		   isGrayed = false;
		   toggledTime = thisTime;
	   }
	   if (row > 0 && thisTime > toggledTime) {
		   isGrayed = !isGrayed;
		   toggledTime = thisTime;
	   }
	   
	   // highlight unworked eQSL/LoTW users from the latest period
	   if (column == 0 && isFound 
			   && !isStationWorked 
			   && thisTime >= model.latestTime) {
		   cellComponent.setBackground(Color.RED);
		   cellComponent.setForeground(Color.WHITE);
		   if (autoCheckBox.isSelected()) {
			   callButton_actionPerformed(null);
			   autoCheckBox.setSelected(false);
		   }
	   }

	   
	   
	   else if (table.isCellSelected(row, column)) {
	       cellComponent.setBackground(Color.BLUE);
	       cellComponent.setForeground(Color.WHITE);
	   }
	   else if (isDarkMode) {
		   cellComponent.setForeground(Color.decode("#EEEEEE"));
		   if (isGrayed) {
			   cellComponent.setBackground(Color.decode("#3C3C3C"));
		   }
		   else {
			   cellComponent.setBackground(Color.decode("#2C2C2C"));
		   }
	   }
	   else {
	       cellComponent.setForeground(Color.BLACK);
	       if (isGrayed) {
	    	   cellComponent.setBackground(Color.decode("#ECECEC"));
	       }
	       else {
		       cellComponent.setBackground(Color.WHITE);
	       }
	   }
	   return cellComponent;
	}
}

/**
 * Clears the model of the tracker dialog held by the main frame.
 */
void clearButton_actionPerformed(ActionEvent e) {
	MainLogFrame.mainLogFrame.trackerDlg.model.clear();
}

/**
 * Sends column 0 of the selected row to WSJT-X; nothing happens when no row is selected, because
 * the row is then -1.
 */
void callButton_actionPerformed(ActionEvent e) {
	  System.out.println("Call button pressed");
	  int row = trackerTable.getSelectedRow();
	  if (row >= 0) {
		  String station = trackerTable.getValueAt(row, 0).toString();
		  MainLogFrame.mainLogFrame.wListener.sendCommandToWsjtx(station, row);
	  }
}

void setupButton_actionPerformed(ActionEvent e) {
	if (setupDlg == null) {
		setupDlg = new TrackerSetupDialog(MainLogFrame.mainLogFrame, "jLog Tracker Setup", false);
	}
	Point setupPosition = null;
	// setupPosition is always null at this point, so the placement runs on every press.
	if (setupPosition == null) {

	// Place the setup dialog left of this frame, vertically centred:
	Dimension dlgSize = setupDlg.getPreferredSize();
	Dimension frmSize = getSize();
	Point loc = getLocation();
	try {
		// The dialog's right edge meets this frame's left edge, and the dialog is centred
		// vertically. For a frame at (800, 100) with height 450 and a dialog of 300 by 200, the
		// dialog goes to (500, 225).
		setupDlg.setLocation(-(int)dlgSize.getWidth() + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
	}
	catch (NoSuchMethodError e1) {
		
	}
	}
	
	setupDlg.okButton.addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent evt) {
		   setupDlg_okActionPerformed(evt);
	   }
	});

	setupDlg.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent we) {
	    	  setupDlg_okActionPerformed(null);
	      }
	    });

	// The checkboxes show the current static settings; setupDlg_okActionPerformed reads them back.
	setupDlg.workedCheckBox.setSelected(isWorked);
	setupDlg.listStationWorkedCheckBox.setSelected(isStationWorked);
	setupDlg.confirmedCheckBox.setSelected(isConfirmed);
	setupDlg.eqslPrefixCheckBox.setSelected(isPrefixesEqsl);
	setupDlg.lotwPrefixCheckBox.setSelected(isPrefixesLotw);
	setupDlg.eqslPrimaryCheckBox.setSelected(isEqslPrimary);
	setupDlg.lotwPrimaryCheckBox.setSelected(isLotwPrimary);
	setupDlg.eqslSecondaryCheckBox.setSelected(isEqslSecondary);
	setupDlg.lotwSecondaryCheckBox.setSelected(isLotwSecondary);
	
	setupDlg.ignoredTextField.setText(Profile.ignoredCountries);
	setupDlg.setVisible(true);
};
	
/**
 * Copies the slider and checkboxes into the static settings and hides the dialog for reuse.
 * Nothing reaches Profile until this tracker window is closed.
 */
void setupDlg_okActionPerformed(ActionEvent e) {
	minimumStrength = setupDlg.slider.getValue();
	isWorked = setupDlg.workedCheckBox.isSelected();
	isConfirmed = setupDlg.confirmedCheckBox.isSelected();
	isStationWorked = setupDlg.listStationWorkedCheckBox.isSelected();
	isPrefixesEqsl = setupDlg.eqslPrefixCheckBox.isSelected();
	isPrefixesLotw = setupDlg.lotwPrefixCheckBox.isSelected();
	isEqslPrimary = setupDlg.eqslPrimaryCheckBox.isSelected();
	isLotwPrimary = setupDlg.lotwPrimaryCheckBox.isSelected();
	isEqslSecondary = setupDlg.eqslSecondaryCheckBox.isSelected();
	isLotwSecondary = setupDlg.lotwSecondaryCheckBox.isSelected();
	setupDlg.setVisible(false);
};

void reInit() {
	
}

/**
 * Plays alarm.wav from the configuration path, but only when tracker sound is on in the profile.
 */
public void alertOperator() {
	if (Profile.isTrackerSound) {
		String audioFilePath = JLog.confPath+"alarm.wav";
		if (player == null) {
			player = new AudioPlayer();
		}
		player.play(audioFilePath);
		// Clearing the reference makes the next call create a fresh AudioPlayer.
		player = null;
	}
}

/**
 * Opens the given popup at the pointer position over the component that was clicked.
 */
private static void addPopup(Component component, final JPopupMenu popup) {
	  component.addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	      // The menu opens when either the press or the release is the popup trigger.
	      if (e.isPopupTrigger()) {
	        showMenu(e);
	      }
	    }
	    public void mouseReleased(MouseEvent e) {
	      if (e.isPopupTrigger()) {
	        showMenu(e);
	      }
	    }
	    private void showMenu(MouseEvent e) {
	      popup.show(e.getComponent(), e.getX(), e.getY());
	    }
	  });
	}

/**
 * Sends column 0 of the selected row to WSJT-X. With no selection the row is -1, and the exception
 * from getValueAt is caught and ignored.
 */
void callMenuItem_actionPerformed(ActionEvent e) {
	System.out.println("Call menu item clicked");
	int row = trackerTable.getSelectedRow();
	try {
		  String station = trackerTable.getValueAt(row, 0).toString();
		  MainLogFrame.mainLogFrame.wListener.sendCommandToWsjtx(station, row);
	  }
	catch (Exception e1) {
	}
}

// Warns when no packets have arrived from WSJT-X within the check interval
public class SupervisionThread extends Thread {
	
	/**
	 * Every sleepTime milliseconds, compares WsjtxListener.packetCounter with the count seen at
	 * the last check, and asks the operator when it has not changed.
	 */
	@Override
	public void run() {
		int lastCount = 0;
		boolean isQuiet = false;
		long sleepTime = 120000;
		while (true) {
			try {
				// An interrupt (the dialog is closed) ends the supervision.
				sleep(sleepTime);
			} catch (InterruptedException e) {
				return;
			}
			if (!isQuiet && WsjtxListener.packetCounter == lastCount) {
				int res = JOptionPane.showConfirmDialog (MainLogFrame.mainLogFrame, 
					    "No data from WSJT-X the last 120 seconds.\r\nYou may need to restart WSJT-X or jLog.\r\n" +
				    	"Would you like to continue WSJT-X Supervision for the remainder of this session?","jLog WSJT-X Supervision",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
				// A result of 1 is the No answer. Supervision then goes quiet, and a
				// Long.MAX_VALUE sleep holds the thread until it is interrupted. After Yes,
				// continue skips the update below, so the next check compares against the same old
				// count.
				if (res == 1) {
					isQuiet = true;
					sleepTime = Long.MAX_VALUE;
				}
				continue;
			}
			// Example: if the counter reads 500 at one check and still 500 when the next check
			// comes 120 seconds later, the warning is shown.
			lastCount = WsjtxListener.packetCounter;
		}
	}
	
}

/**
 * Shows the worked-before result for the selected row's callsign after it passes through
 * LogTableModel.actualCallsign; errors are ignored.
 */
void testButton_actionPerformed(ActionEvent e) {
	System.out.println("Test button clicked");
	try {
		  int row = trackerTable.getSelectedRow();
		  if (row>=0){
			  String station = trackerTable.getValueAt(row, 0).toString();
			  boolean isStationWorked = MainLogFrame.mainTableModel.isWorkedBefore(LogTableModel.actualCallsign(station));
			  JOptionPane.showMessageDialog(this,
					    station+" isStationWorked="+isStationWorked, getTitle(), JOptionPane.INFORMATION_MESSAGE);
		  }
	  }
	catch (Exception e1) {
	}
}

/**
 * Looks up the selected row's column 0 callsign through the main frame's QRZ lookup. A row must be
 * selected, because the row index goes straight to getValueAt without a check.
 */
void trackerPopupQRZ_actionPerformed(ActionEvent e) {
	int tableRow = trackerTable.getSelectedRow();
	String call = trackerTable.getValueAt(tableRow, 0).toString();
    MainLogFrame.mainLogFrame.qrzLookup(call);
}

void trackerPopupHamQTH_actionPerformed(ActionEvent e) {
	int tableRow = trackerTable.getSelectedRow();
	String call = trackerTable.getValueAt(tableRow, 0).toString();
    MainLogFrame.mainLogFrame.hamqthLookup(call);
}

/**
 * The QSL info menu action runs first, so the main frame's QSL info dialog is opened before lookup
 * is called on it.
 */
void trackerPopupInfo_actionPerformed(ActionEvent e) {
	int tableRow = trackerTable.getSelectedRow();
	String call = trackerTable.getValueAt(tableRow, 0).toString();
 	MainLogFrame.mainLogFrame.menuToolsQSL_Info_actionPerformed(null, false);
 	MainLogFrame.mainLogFrame.qslInfoDlg.lookup(call);
}

/**
 * Puts the callsign into the main search field and then runs that field's action, as if the search
 * had been entered there.
 */
void trackerPopupSearch_actionPerformed(ActionEvent e) {
	int tableRow = trackerTable.getSelectedRow();
	String call = trackerTable.getValueAt(tableRow, 0).toString();
	MainLogFrame.mainLogFrame.searchTextField.setText(call);
	MainLogFrame.mainLogFrame.searchTextField_actionPerformed(null);

}


}
