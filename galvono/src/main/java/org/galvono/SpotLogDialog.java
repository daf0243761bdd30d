/*
 * Connects to a spot server on a background thread, logs every received line in a text area,
 * answers the login and password prompts, and turns lines starting with "DX de " into rows of a
 * sortable spots table and entries of a CallsignPainter band view. getLine and getByte pull
 * characters from a static buffer filled by the reader that SpotHandler opens, and the same thread
 * updates the table and the painter. The static bands table gives each band's edges and interval,
 * and the combo box lists the bands in the same order, so the combo index is also the row index
 * into bands for the table filter and the painter range. Two radio buttons swap the split pane and
 * the painter in the center of panel1. Column widths are restored from Profile in myInit and
 * written back when the window closes.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.galvono.common.Tokenizer;

public class SpotLogDialog extends JDialog
{
  static final long serialVersionUID = 1L;
private ButtonGroup buttonGroup = new ButtonGroup();
  

	/**
	 * Static, so every instance shares it. The SpotHandler read loop runs only while it is true.
	 * disconnect, stopDxcHandler and the end of SpotHandler.run clear it.
	 */
	static boolean isConnected = false;
  /**
   * When true, SpotHandler reads test.txt and writes test-out.txt in the working directory instead
   * of opening a socket.
   */
  static boolean isDebug = false;

  SpotHandler handler = null;
  BufferedReader br = null;
  DataOutputStream douts = null;

  /**
   * count is the number of unread chars left in buffer and ix is the index of the next one.
   * getByte refills the buffer when count reaches zero, and SpotHandler resets both before reading
   * from a new stream.
   */
  static char[] buffer = new char[4096];
  static int count = 0;
  static int ix = 0;
  
  /**
   * Prompts do not end in a newline, so getLine also ends a line when its text ends with one of
   * these. The first letter is left out, so "Enter your call: " and "enter your call: " both
   * match.
   */
  static String loginPrompt1 = "nter your call: ";
  static String loginPrompt2 = "ogin: ";
  static String passwordPrompt = "assword: ";
  
  Socket soc = null;
  /**
   * Set when a login prompt is answered. Until then a text ending in passwordPrompt neither ends a
   * line in getLine nor makes the handler send the password.
   */
  boolean isFoundLogin = false;
  boolean isGraphisInitialized = false;
  /**
   * Click offset computed in p_mouseClicked. menuSetLowest and menuSetHighest read it to pick a
   * new range edge.
   */
  double lastClickX = 0;
  /**
   * Bounds of the range shown by the painter, in kHz, because the MHz values in bands are
   * multiplied by 1000. activeInterval is copied unchanged from bands.
   */
  float activeLowest = 0;
  float activeHighest = 0;
  float activeInterval = 0;
  
  CallsignPainter p = null;

  
  /**
   * Formats the cell value, cast to Double, with "%7.1f" in the default locale. For example 7025.0
   * is shown as " 7025.0".
   */
  public class MyTableCellRenderer extends DefaultTableCellRenderer
  {

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
	        return super.getTableCellRendererComponent(table, 
	        		String.format("%7.1f", ((Double)value).doubleValue()), isSelected, hasFocus, row, column);
	}

	/**
	 * Ignores the requested alignment, so every cell drawn by this renderer is right-aligned.
	 */
	@Override
	public void setHorizontalAlignment(int alignment) {
		super.setHorizontalAlignment(SwingConstants.RIGHT);
	}
  }
 
  // Holds lowest and highest frequency and 
  // graphic interval for band.
  static float bands[][] = { 
	  { 0.136F,0.137F,50F },			// MHz
	  { 0.501F,0.504F,50F },
  	  { 1.8F,2F,10F },
	  { 3.5F,4F,50F},
	  { 5.25F,5.40F,5F },
	  { 7F,7.3F,25F},
	  { 10.1F,10.15F,5F },
	  { 14F,14.35F,25F },
	  { 18.06F,18.168F,10F },
	  { 21F,21.45F,25F },
	  { 24.89F,24.99F,10F },
	  { 28F,29.7F,100F },
	  { 50F,54F,250F },
	  { 70F,80F,500F },
	  { 144F,148F,250F },
	  { 219F,225F,500F },
	  { 420F,450F,2500F },
	  { 902F,928F,2500F },
	  { 1240F,1300F,5000F },
	  { 2300F,2450F,25000F }
  };
  
  static final int ixLow = 0;
  static final int ixHigh = 1;
  static final int ixInterval = 2;

  /**
   * -1 turns the row filter off. Any other value is a row of bands whose edges MyRowFilter uses.
   */
  private static int bandFilterIndex = -1;
  private MyRowFilter mrf = new MyRowFilter();
  
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JButton closeButton = new JButton();
  JSplitPane jSplitPane = new JSplitPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  SpotLogTableModel spotLogTableModel=new SpotLogTableModel();
  /**
   * Makes header clicks cycle through ascending, descending and unsorted. When the primary sort
   * key is already this column in descending order, the sort keys are cleared. Otherwise the
   * default toggle applies. For example, three clicks on column 0 give ascending, then descending,
   * then the model's own order.
   */
  TableRowSorter<TableModel> tableSorter=new TableRowSorter<TableModel>(spotLogTableModel) {
	  @Override
	public void toggleSortOrder(int column) {
		if (column >= 0 && column < getModelWrapper().getColumnCount() && isSortable(column)) {
			ArrayList<RowSorter.SortKey> keys=new ArrayList<RowSorter.SortKey>(getSortKeys());

			if(!keys.isEmpty()) {
				RowSorter.SortKey sortKey=keys.get(0);
				if (sortKey.getColumn()==column && sortKey.getSortOrder()==SortOrder.DESCENDING) {
					setSortKeys(null);
					return;
				}
			}
		}
		super.toggleSortOrder(column);
	}
  };
  /**
   * The sorter is attached in myInit. Until then the table shows rows in model order.
   */
  JTable spotsTable = new JTable(spotLogTableModel);
  JButton clearButton = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton visitButton = new JButton();
  JButton connectButton = new JButton();
  JButton disconnectButton = new JButton();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea spotTextArea = new JTextArea();
  JTextField inputTextField = new JTextField();
  JLabel jLabel1 = new JLabel();

  private final JPopupMenu popupMenu = new JPopupMenu();
  private final JMenuItem menuSetLowest = new JMenuItem();
  private final JMenuItem menuSetHighest = new JMenuItem();
  private final JMenuItem menuReset = new JMenuItem();
  private final JRadioButton listsRadioButton = new JRadioButton();
  private final JRadioButton graphicRadioButton = new JRadioButton();
  private final JPanel panel = new JPanel();
  private final JPanel panel_1 = new JPanel();
  private JComboBox freqComboBox=new JComboBox();

  MyTableCellRenderer rightRenderer = new MyTableCellRenderer();
  private final JCheckBox filterCheckBox = new JCheckBox(Messages.getString("SpotLogDialog.chckbxFilter.text")); //$NON-NLS-1$
  
  /**
   * Builds and packs the dialog. Any exception from jbInit or myInit is only printed, which leaves
   * the dialog partly built.
   */
  public SpotLogDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public SpotLogDialog()
  {
    this(null, "", false);
  }
  
  /**
   * Lays out the components and wires the listeners, then calls myInit. myInit needs the table,
   * combo box and panels to exist already.
   */
  private void jbInit() throws Exception
  {
    panel1.setLayout(borderLayout1);
    closeButton.setPreferredSize(new Dimension(120,27));
    closeButton.setText(Messages.getString("SpotLogDialog.4")); //$NON-NLS-1$
    // The zero preferred size is replaced by tableResize and by the code after each spot and each
    // clear. Those set the preferred height from the row count, so the scroll pane can scroll
    // through every row.
    spotsTable.setPreferredSize(new Dimension(0, 0));
    spotsTable.setCellSelectionEnabled(true);
    spotsTable.setColumnSelectionAllowed(false);
    jScrollPane1.setPreferredSize(new Dimension(0, 0));
    panel1.setPreferredSize(new Dimension(700,210));
    clearButton.setPreferredSize(new Dimension(120,27));
    clearButton.setText(Messages.getString("SpotLogDialog.5")); //$NON-NLS-1$
    clearButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        clearButton_actionPerformed(e);
      }
    });
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setVgap(1);
    jPanel2.setPreferredSize(new Dimension(130,35));
    visitButton.setPreferredSize(new Dimension(120,27));
    visitButton.setText(Messages.getString("SpotLogDialog.6")); //$NON-NLS-1$
    visitButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        visitButton_actionPerformed(e);
      }
    });
    connectButton.setPreferredSize(new Dimension(120,27));
    connectButton.setText(Messages.getString("SpotLogDialog.7")); //$NON-NLS-1$
    connectButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        connectButton_actionPerformed(e);
      }
    });
    jPanel4.setPreferredSize(new Dimension(100,35));
    jPanel4.setLayout(new BorderLayout());
    disconnectButton.setPreferredSize(new Dimension(120,27));
    disconnectButton.setText(Messages.getString("SpotLogDialog.8")); //$NON-NLS-1$
    disconnectButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        disconnectButton_actionPerformed(e);
      }
    });
    jPanel4.add(panel, BorderLayout.WEST);
    FlowLayout flowLayout = new FlowLayout();
    flowLayout.setVgap(3);
    panel.setLayout(flowLayout);
    jLabel1.setText(Messages.getString("SpotLogDialog.10")); //$NON-NLS-1$
    panel.add(jLabel1);
    inputTextField.setPreferredSize(new Dimension(250,27));
    panel.add(inputTextField);
    inputTextField.setText(""); //$NON-NLS-1$
    inputTextField.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        inputTextField_actionPerformed(e);
      }
    });
    jSplitPane.add(jScrollPane1, JSplitPane.TOP);
    jSplitPane.setDividerSize(6);
    jSplitPane.add(jScrollPane2, JSplitPane.BOTTOM);
    panel1.add(jPanel4, BorderLayout.SOUTH);
    jPanel4.add(panel_1, BorderLayout.EAST);
    panel_1.add(listsRadioButton);
    listsRadioButton.addActionListener(new ListsRadioButtonActionListener());
    // Lists starts selected because the split pane, not the painter, is placed in panel1's center
    // below.
    listsRadioButton.setSelected(true);
    listsRadioButton.setHorizontalAlignment(SwingConstants.TRAILING);
    listsRadioButton.setPreferredSize(new Dimension(80,25));
    buttonGroup.add(listsRadioButton);
    listsRadioButton.setText("Lists");
    panel_1.add(graphicRadioButton);
    graphicRadioButton.addActionListener(new GraphicRadioButtonActionListener());
    graphicRadioButton.setPreferredSize(new Dimension(90,25));
    buttonGroup.add(graphicRadioButton);
    graphicRadioButton.setText("Graphic");
    panel_1.add(freqComboBox);
    freqComboBox.addActionListener(new FreqComboBoxActionListener());
    freqComboBox.setPreferredSize(new Dimension(100,25));
    jSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane.setBottomComponent(jScrollPane2);
    jSplitPane.setContinuousLayout(true);
    jSplitPane.setTopComponent(jScrollPane1);
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.WEST);
    jPanel1.setPreferredSize(new Dimension(5,0));
    panel1.add(jPanel2, BorderLayout.EAST);
    jPanel2.add(visitButton, null);
    jPanel2.add(clearButton, null);
    jPanel2.add(connectButton, null);

    jPanel2.add(disconnectButton, null);
    jPanel2.add(closeButton, null);
    panel1.add(jPanel3, BorderLayout.NORTH);
    jPanel3.setPreferredSize(new Dimension(0,3));
    filterCheckBox.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		filterCheckBoxActionPerformed(e);
    	}
    });
    filterCheckBox.setPreferredSize(new Dimension(120, 23));
    jPanel2.add(filterCheckBox);
    panel1.add(jSplitPane, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(spotTextArea, null);
    jScrollPane1.getViewport().add(spotsTable, null);
    // Gives the table 80 pixels above the divider, and the rest goes to the raw text area.
    jSplitPane.setDividerLocation(80);
    
    menuSetLowest.setText("Set As Lowest");
    menuSetLowest.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		menuSetLowest_actionPerformed(e);
    	}
    });
    
    menuSetHighest.setText("Set As Highest");
    menuSetHighest.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		menuSetHighest_actionPerformed(e);
    	}
    });
    
    menuReset.setText("Reset");
    menuReset.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		menuReset_actionPerformed(e);
    	}
    });
    
    myInit();
  }
  
  void myInit()
  {
    // Sorting and filtering act only through this sorter. Selection indexes from spotsTable are
    // view indexes.
    spotsTable.setRowSorter(tableSorter);
    spotsTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

    rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
    // Column 1 is the frequency column that the handler fills.
    spotsTable.getColumnModel().getColumn(1).setCellRenderer(rightRenderer);

    // Connects right away when a profile is loaded and automatic connection is enabled.
    if (MainLogFrame.profile != null && Profile.isDxcAuto()) {
      restartDxcHandler();
    }

    // Restore the spots table's  column widths
    String line = Profile.getSpotsColumnWidths();
    // Reads the "name:width,name:width" text that saveColumns writes. Each pass takes one name and
    // then one width. An empty width falls back to the model's default, and a non-numeric width
    // throws NumberFormatException, which reaches the constructor's catch.
    Tokenizer tok = new Tokenizer(line,':',',');
    TableColumnModel tcModel = spotsTable.getTableHeader().getColumnModel();
    int spotsCols = spotLogTableModel.getColumnCount();
    for (int i = 0; i < spotsCols; i++)
      {
        tok.getNextToken();   // Dump the column name
        String str = tok.getNextToken();
        int width;
        if (str.length()==0) {
        	width = spotLogTableModel.getColumnWidth(i);
        }
        else {
            width = Integer.parseInt(str);
        }
        TableColumn tcStatus = tcModel.getColumn(i);
        tcStatus.setPreferredWidth(width);
        tcStatus.setWidth(width);
      }
        
    popupMenu.add(menuSetLowest);
    popupMenu.add(menuSetHighest);
    popupMenu.add(menuReset);

    // Adds one Float per band, holding its low edge, in bands order, so a selected index can be
    // used directly as a bands row.
    for (int i=0; i<bands.length; i++)
      {
        freqComboBox.addItem(new Float(bands[i][ixLow]));
      }
    freqComboBox.setMaximumRowCount(bands.length);
    
    p = new CallsignPainter();
    p.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
      p_mouseClicked(e);
      }
     });

     // Float.equals matches the 14F in bands row 7. Selecting it fires
     // freqComboBox_actionPerformed, which in lists mode only updates the filter if it is on and
     // resizes the table.
     freqComboBox.setSelectedItem((Object)new Float("14.0"));
    int index_ = freqComboBox.getSelectedIndex();
    activeLowest = bands[index_][ixLow]*1000;
    activeHighest = bands[index_][ixHigh]*1000;
    activeInterval = bands[index_][ixInterval];
    // For row 7 this passes 14000, 14350 and 25.
    p.setRange((int)activeLowest,(int)activeHighest,(int)activeInterval,12);
    
    freqComboBox.setSelectedItem((Object)new Float("14.0"));
    p.setVisible(true);
    p.repaint();
  }

  /**
   * Returns the next received char and blocks in read until data arrives. On a SocketException or
   * at end of stream it closes and nulls br and returns the 0xffff sentinel that getLine stops on.
   * Any other exception is printed and the method returns 0.
   */
  char getByte()
  {
    try
      {
        while (count == 0)
          {
            count = br.read(buffer);
            ix = 0;
          }
      }
    catch (java.net.SocketException ex)
      {
        count = 0;
        try
          {
            br.close();
          }
        catch (Exception e)
          {
          }
        br = null;
        return (char)0xffff;
      }
    catch (Exception ex)
      {
        ex.printStackTrace();
        count = 0;
      }

    // End of stream: the connection has been closed
    if (count < 0)
      {
        count = 0;
        try
          {
            br.close();
          }
        catch (Exception e)
          {
          }
        br = null;
        return (char)0xffff;
      }

    if (count > 0)
      {
        count--;
        return buffer[ix++];
      }
    // Reached only after a non-socket exception. The 0 char is then appended to the current line
    // by getLine.
    return 0;
  }

  /**
   * Returns null only when br is null on entry. Otherwise it appends chars until the text ends
   * with "\n" or "\r", a login prompt, the password prompt (once a login has been seen), or the
   * sentinel char, which is kept in the result. For example, "login: " with no newline comes back
   * as soon as the space arrives, and "abc\r\n" comes back as "abc\r" and then "\n".
   */
  String getLine()
  {
    if (br == null) return null;
    
    StringBuffer sb = new StringBuffer();
    char bt = 0;
    while (bt != 0xffff && !sb.toString().endsWith("\n") && !sb.toString().endsWith("\r")
    		&& !sb.toString().endsWith(loginPrompt1) && (!isFoundLogin || !sb.toString().endsWith(passwordPrompt)) 
    		&& !sb.toString().endsWith(loginPrompt2))
      {
        bt = getByte();
        sb.append(bt);
      }
    return sb.toString();
  }

  private class SpotHandler extends Thread
  {
    SpotHandler(String spec)
    {
    }

    /**
     * Opens the streams, processes lines until disconnected or the reader is gone, then closes the
     * streams. Whichever way it ends, handler, isConnected and the main frame flag are reset at
     * the bottom.
     */
    public void run() 
    {
      try
        {
        	OutputStream outs;
        	InputStream ins;
        	if (isDebug)
            {
        		outs = new FileOutputStream("test-out.txt");
        		ins = new FileInputStream("test.txt");
            }
        	else 
        		{
        		try {
					// ConnectException is a SocketException, so a refused connection is reported
					// by this dialog. An UnknownHostException goes to the outer catch instead.
					soc = new Socket(Profile.getTelnetHost(), Profile.getTelnetPort());
				} catch (SocketException e) {
					JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, e.getLocalizedMessage(), "jLog Error", JOptionPane.ERROR_MESSAGE);
					handler = null;
					return;
				}
        		// Turns on TCP keep-alive for the connection.
        		soc.setKeepAlive(true);
        		outs = soc.getOutputStream();
        		ins = soc.getInputStream();
        		}
          BufferedOutputStream os = new BufferedOutputStream(outs, 2048);
          // Outgoing text goes through douts, which is also used by the input field and the
          // disconnect button.
          douts = new DataOutputStream(os);
          br = new BufferedReader(new InputStreamReader(ins), 4096);

          // Set only after douts and br exist, because other methods write through douts once
          // connected.
          isConnected = true;
          MainLogFrame.setDxcConnected(true);

          // Drops any leftover buffer state from an earlier connection so it is not read again on
          // this one.
          ix = count = 0;
          String str = "";
          // After a stream ends, getByte nulls br. The next getLine then returns null and ends the
          // loop. Clearing isConnected ends it after the current getLine returns.
          while(isConnected && str != null)
          {
          str = getLine();
          if (str != null) {
        	  // Every line, including prompts and non-spot text, goes to the text area unchanged.
        	  spotTextArea.append(str);
        	  }
          else
        	  {
        	  MainLogFrame.setDxcConnected(false);
        	  }

          // Scrolls to the last line by placing a rectangle at the line count times the height of
          // one scroll unit.
          int lines = spotTextArea.getLineCount();
          int height = spotTextArea.getScrollableUnitIncrement(new Rectangle(), 1, 1);

          Rectangle rect = new Rectangle(0, (lines - 1) * height, 100, height);
          spotTextArea.scrollRectToVisible(rect);

          String leader = "DX de ";
          // Answers a login prompt with the callsign, adding "-SSID" when an SSID is set. For
          // example, "N0CALL" and "1" give "N0CALL-1\n". The continue skips spot parsing for the
          // prompt line.
          if (str != null && (str.endsWith(loginPrompt1) || str.endsWith(loginPrompt2)))
          {
        	  isFoundLogin = true;
        	  String call = Profile.getCallsign();
        	  String ssid = Profile.getSSID();
        	  if (ssid.length()>0)
              {
                call = call+"-"+ssid;
              }

        	  // Flushes each layer in turn so the answer is sent at once and not kept in a buffer.
        	  douts.writeBytes(call+"\n");
        	  douts.flush();
        	  os.flush();
        	  outs.flush();
        	  continue;
          }
          
          if (isFoundLogin && str != null && str.endsWith(passwordPrompt))
          {
        	  String password = Profile.getTelnetPassword();
        	  douts.writeBytes(password+"\n");
        	  douts.flush();
        	  os.flush();
        	  outs.flush();
        	  continue;
          }
          
          // Parses fixed columns. For "DX de SPOTR:  14025.0  DXCALL  cq", x is 11, byCall is
          // "SPOTR", freq is "14025.0" and call is "DXCALL". Notes run from the end of call up to
          // column 70, the time from 70 to 76, and the grid from 76 on. On a short line the time
          // and grid are empty. A missing space after call gives indexOf -1, so substring throws
          // and the line is skipped.
          if (str != null && str.startsWith(leader))
            try {
              int x = str.indexOf(":");
              int y  = x+1;
              while (str.charAt(y)==' ') y++;

              int z = str.indexOf(" ",y);
              String freq = str.substring(y,z);
              String byCall = str.substring(leader.length(),x).trim();

              int i  = z+1;
              while (str.charAt(i)==' ') i++;
              int j = str.indexOf(" ",i);
              String call = str.substring(i,j);

              int e = 70;
              if (str.length() < e) e = str.length();
              String notes = str.substring(j,e).trim();

              String grid = "";
              if (str.length() > 76)
            	  grid = str.substring(76).trim();

              int ee = 76;
              if (str.length() < ee) ee = str.length();
              String time = str.substring(e,ee);
              double frq = Double.parseDouble(freq);

           MainLogFrame.mainLogFrame.spotCallLabel.setText(call);
           MainLogFrame.mainLogFrame.spotFreqLabel.setText(freq);

              // Saves the selection as a model index so it can be found again after the new row
              // shifts the rows.
              int selectedRow = spotsTable.getSelectedRow();
              int selectedTableRow = -1;
              if (selectedRow >= 0) {
              	selectedTableRow=tableSorter.convertRowIndexToModel(selectedRow);
              }

              spotLogTableModel.addRow();
              // Fills model row 0 with the new spot. The frequency is stored as text formatted in
              // the ROOT locale, so the decimal separator is always a period, which the parsers in
              // freqComboBox_actionPerformed and MyRowFilter rely on.
              spotLogTableModel.setValueAt(call,0,0); 
              spotLogTableModel.setValueAt(String.format(Locale.ROOT, "%7.1f",frq),0,1);
              spotLogTableModel.setValueAt(notes,0,2);
              spotLogTableModel.setValueAt(time,0,3);
              spotLogTableModel.setValueAt(grid,0,4);
              spotLogTableModel.setValueAt(byCall,0,5);
              // The painter gets the frequency truncated to an int, so 14025.7 becomes 14025.
              p.enterCallsign(call, (new Double(freq)).intValue(),"?");
              spotLogTableModel.refresh();
              p.repaint();
              
              int rows = spotsTable.getRowCount();
              
              // Preferred height is the row count times the row height plus countMargins row
              // margins. For example, with height 16, margin 1 and a multiplier of 1, ten rows
              // give 170 pixels.
              int yy = (spotsTable.getRowHeight() + MainLogFrame.countMargins*spotsTable.getRowMargin()) * rows;

              Dimension dim = spotsTable.getSize();
              dim.setSize(dim.width, yy);
              
              spotsTable.setPreferredSize(dim);

              // The model maps the saved index to its position after the insert, and the sorter
              // maps it back to a view row. If either result is negative, nothing is reselected.
              if (selectedTableRow >= 0) {
            	  selectedTableRow = spotLogTableModel.adjustRowIndex(selectedTableRow);
            	  selectedRow = -1;
            	  if (selectedTableRow >= 0)
            		  selectedRow = tableSorter.convertRowIndexToView(selectedTableRow);
            	  if (selectedRow >= 0)
            		  spotsTable.setRowSelectionInterval(selectedRow,selectedRow);
              }
            }
            catch (RuntimeException ex) {
              // a malformed spot line is skipped
            }
          }
       
          if (br !=  null) br.close();
          if (ins != null) ins.close();
          douts.close();
          os.close();
          outs.close();
        }
      catch(UnknownHostException ex)
        {
              JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame,
                (Messages.getString("SpotLogDialog.26")+ex.getMessage()), Messages.getString("SpotLogDialog.27"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
        }
      catch (java.net.ConnectException ex)
        {
          ex.printStackTrace();
        }
      catch(IOException ex)
        {
          System.out.println("IOE: "+ex.getLocalizedMessage());
          ex.printStackTrace();
         }
      // Reached after normal completion and after each caught exception, so a later connect builds
      // a new SpotHandler.
      handler = null;
      isConnected = false;
      MainLogFrame.setDxcConnected(false);
    }
  }

  /**
   * Saves column widths before the default close handling runs.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
        saveColumns();
      }
    super.processWindowEvent(e);
  }
  
  /**
   * Clears the model, then sets the preferred height from the model's new row count.
   */
  void clearButton_actionPerformed(ActionEvent e)
  {
	  spotLogTableModel.clear();
	  int rows = spotLogTableModel.getRowCount();
	  int yy = (spotsTable.getRowHeight() + MainLogFrame.countMargins*spotsTable.getRowMargin()) * rows;

	  Dimension dim = spotsTable.getSize();
	  dim.setSize(dim.width, yy);
	  
	  spotsTable.setPreferredSize(dim);

	  spotLogTableModel.refresh();
  }
  
  /**
   * Reads column 1 of the model at the selected row index. Returns "" when no row is selected.
   */
  String getSelectedFrequency()
  {
    int row = spotsTable.getSelectedRow();
    if (row >= 0)
      {
        return spotLogTableModel.getValueAt(row, 1).toString();
      }
    return "";
  }
  
  /**
   * Acts only when exactly one row is selected. It reads through the table's view getValueAt, so
   * sorting and filtering are taken into account.
   */
  void visitButton_actionPerformed(ActionEvent e)
  {
    if (spotsTable.getSelectedRowCount()==1 && MainLogFrame.mainLogFrame != null)
      {
         MainLogFrame.mainLogFrame.visitSpot(spotsTable.getValueAt(spotsTable.getSelectedRow(),1).toString());
      }
  }

  /**
   * Stops the reader thread if there is one and clears the connection flags, so restartDxcHandler
   * can create a new one.
   */
  void stopDxcHandler()
  {
    if (handler != null)
      {
        handler.stop();
        handler = null;
      }
    isConnected = false;
    MainLogFrame.setDxcConnected(false);
  }

  /**
   * Creates a handler only when none exists. Starting a thread that was already started throws
   * IllegalThreadStateException, which is reported and followed by stopDxcHandler. The result is
   * whether the thread is alive right after start.
   */
  boolean restartDxcHandler()
  {
    String spec = Profile.getDxcSpec();
    if (handler == null) handler = new SpotHandler(spec);
    try
      {
        handler.start();
        if (!handler.isAlive()) return false;
        else return true;
      }
    catch (IllegalThreadStateException ex)
      { 
        JOptionPane.showMessageDialog(null, 
                                      "IllegalThreadStateException, ready for new attempt...", 
                                      "jLog Spot Reader", 
                                      JOptionPane.ERROR_MESSAGE);
        stopDxcHandler();
        return false;
      }
  }
 
  private void connectButton_actionPerformed(ActionEvent e)
  {
    restartDxcHandler();
  }

  /**
   * Sends "bye" and clears isConnected. The read loop then ends once its current getLine returns.
   * The call and frequency labels in the main frame are blanked.
   */
  void disconnectButton_actionPerformed(ActionEvent e)
  {
    try {
      if (isConnected)
        {
          try
            {
              douts.writeBytes("bye\n");
              douts.flush();
            }
          catch (Exception ex)
            {
              ex.printStackTrace();
            }
          isConnected = false;
          MainLogFrame.setDxcConnected(false);
          MainLogFrame.mainLogFrame.spotCallLabel.setText(" ");
          MainLogFrame.mainLogFrame.spotFreqLabel.setText(" ");
        }
    } catch (StackOverflowError e1) { /* ignore */ }    
  }
  
  /**
   * Sends the trimmed text plus a newline. Does nothing while douts is still null, and clears the
   * field only after a successful write.
   */
  void inputTextField_actionPerformed(ActionEvent e)
  {
    if (douts != null)
      {
        String str = inputTextField.getText().trim();
        try
          {
            douts.writeBytes(str+"\n");
            douts.flush();
            inputTextField.setText("");
          }
        catch (Exception ex)
          {
            ex.printStackTrace();
            return;
          }
      }
  }
  
  private class ListsRadioButtonActionListener implements ActionListener {
  	public void actionPerformed(ActionEvent e) {
  		listsRadioButton_actionPerformed(e);
  	}
  }
  private class GraphicRadioButtonActionListener implements ActionListener {
  	public void actionPerformed(ActionEvent e) {
  		graphicRadioButton_actionPerformed(e);
  	}
  }
  private class FreqComboBoxActionListener implements ActionListener {
  	public void actionPerformed(ActionEvent e) {
  		freqComboBox_actionPerformed(e);
  	}
  }
  
  /**
   * Removes the painter from the center and puts the split pane back.
   */
  protected void listsRadioButton_actionPerformed(ActionEvent e) {
  	p.setVisible(false);
  	panel1.remove(p);
  	panel1.add(jSplitPane, BorderLayout.CENTER);
  	jSplitPane.setVisible(true);
  }
  
  protected void graphicRadioButton_actionPerformed(ActionEvent e) {
  	
  	if (!isGraphisInitialized)
  	{
  		// On the first call, show the painter once and switch
  		// back to the lists before showing it for real.
  		jSplitPane.setVisible(false);
  		panel1.remove(jSplitPane);
  		panel1.add(p, BorderLayout.CENTER);
  		p.redraw();
  		p.repaint();
  		p.setVisible(true);
  		p.setVisible(false);
  		panel1.remove(p);
  		panel1.add(jSplitPane, BorderLayout.CENTER);
  		jSplitPane.setVisible(true);
  		
  		isGraphisInitialized = true;
  	}
  	
  	// Replaces the split pane with the painter, then redraws and shows it.
  	jSplitPane.setVisible(false);
  	panel1.remove(jSplitPane);
  	panel1.add(p, BorderLayout.CENTER);
  	p.redraw();
  	p.repaint();
  	p.setVisible(true);
  	
  }
  
  /**
   * In lists mode this only reapplies the band filter, if filtering is on, and resizes the table.
   * In graphic mode it loads the selected band's range into the painter, sets p.entries to 0 and
   * enters every spot again. For example, index 4 gives 5250 to 5400 with interval 5.
   */
  protected void freqComboBox_actionPerformed(ActionEvent e)
  {
    if (!graphicRadioButton.isSelected())
        {
        	if (isFilterSpots) {
        		bandFilterIndex = freqComboBox.getSelectedIndex();
        		tableSorter.setRowFilter(mrf);
        	}
        	tableResize();
        	return;
        }

        int i = freqComboBox.getSelectedIndex();
        activeInterval = bands[i][ixInterval];
        activeLowest = bands[i][ixLow]*1000;
        activeHighest = bands[i][ixHigh]*1000;
        p.entries = 0;
        p.setRange((int)activeLowest,(int)activeHighest,(int)activeInterval,12);
        int logEntries_ = spotLogTableModel.getRowCount();
        // Loops over model rows, so spots hidden by the filter are entered too. Double parsing
        // drops the leading spaces from "%7.1f".
        for (i=0; i<logEntries_; i++)
          {
            String call = spotLogTableModel.getValueAt(i, 0).toString();
            String freq_ = spotLogTableModel.getValueAt(i,1).toString();
            p.enterCallsign(call,(new Double(freq_)).intValue(),"?");
          }
        // Switching to lists and then to graphic rebuilds the center panel so the new range is
        // shown.
        listsRadioButton_actionPerformed(null);
        graphicRadioButton_actionPerformed(null);
        p.redraw();
        p.repaint();
}
  
  /**
   * A right click, or a control click on a Mac, opens the range menu. Every click stores the click
   * x minus the dialog's x location and a fixed 31 pixels.
   */
  void p_mouseClicked(MouseEvent e) {
    Point pos = e.getPoint();
    double x = pos.getX();
    Point panelPos = this.getLocation();
    double panelX = panelPos.getX();
    
    if (e.isMetaDown() || (JLog.isMac && e.isControlDown()))
        {
        p.add(popupMenu);
        popupMenu.show(p, e.getX(), e.getY());
        }
    lastClickX = x - panelX - 25 - 6;
    }
  
  /**
   * Moves the low edge by the click's share of p.highestValue across the current span, then rounds
   * down to a multiple of the interval. For example, a low edge of 14000, a high edge of 14350,
   * interval 25, a click x of 100 and highestValue 500 give 14070, rounded down to 14050.
   */
  void menuSetLowest_actionPerformed(ActionEvent e) {
    activeLowest += (float)lastClickX/(float)p.highestValue * (activeHighest - activeLowest);
    activeLowest -= activeLowest % activeInterval;
    p.setRange((int)activeLowest,(int)activeHighest,(int)activeInterval, 
       12);
    listsRadioButton_actionPerformed(null);
    graphicRadioButton_actionPerformed(null);
    p.redraw();
    p.repaint();
    }
  
  /**
   * Puts the high edge at the click's share of the span above the low edge, rounded down to the
   * interval. For example, a click x of 400 with the values above gives 14280, rounded down to
   * 14275.
   */
  void menuSetHighest_actionPerformed(ActionEvent e) {
    activeHighest = activeLowest + (float)lastClickX/(float)p.highestValue
        * (activeHighest - activeLowest);
      activeHighest -= activeHighest % activeInterval;
      p.setRange((int)activeLowest,(int)activeHighest,(int)activeInterval, 12);
      listsRadioButton_actionPerformed(null);
      graphicRadioButton_actionPerformed(null);
      p.redraw();
      p.repaint();
    }
  
  /**
   * Restores the full range of the band selected in the combo box.
   */
  void menuReset_actionPerformed(ActionEvent e) {
    int i = freqComboBox.getSelectedIndex();

      activeInterval = bands[i][ixInterval];
      activeLowest = bands[i][ixLow]*1000;
      activeHighest = bands[i][ixHigh]*1000;
      
      p.setRange((int)activeLowest,(int)activeHighest,
         (int)activeInterval,12);
      listsRadioButton_actionPerformed(null);
      graphicRadioButton_actionPerformed(null);
      p.redraw();
      p.repaint();
    }
  
  /**
   * Writes "name:width" pairs joined by commas, in column model order, for example "A:80,B:70". A
   * column that throws is left out, and so is its comma.
   */
  void saveColumns()
  {
    String line = "";
    
    try {
      int cols = spotLogTableModel.getColumnCount();
      TableColumnModel columnModel = spotsTable.getColumnModel();
      for (int i = 0; i < cols; i++)
        {
          try
            {
              TableColumn tColumn = columnModel.getColumn(i);
              Integer ii = new Integer(tColumn.getWidth());
              line += spotsTable.getColumnName(i) + ":" + ii.toString();
              if (i < cols-1) line += ",";
            }
          catch (Exception e){ /* Ignore */ }
        }
      Profile.setSpotsColumnWidths(line);
    }
    catch (Exception ex)
      {
        ex.printStackTrace();
      }
  }

  /**
   * Set by the filter check box. Lets freqComboBox_actionPerformed reapply the band filter in
   * lists mode.
   */
  private static boolean isFilterSpots=false;
  
  /**
   * Keeps a row when its column 1 text, as a Float, is at least the band's low edge times 1000 and
   * below its high edge times 1000. For row 7, 14349.9 passes and 14350.0 does not. Every row
   * passes while bandFilterIndex is negative.
   */
  public class MyRowFilter extends RowFilter {
	  public boolean include(Entry entry) {
		  if (bandFilterIndex < 0)
			  return true;
		  float frq=Float.parseFloat((String)entry.getStringValue(1));
		  if (frq>=bands[bandFilterIndex][ixLow]*1000 && frq<bands[bandFilterIndex][ixHigh]*1000)
			  return true;
		  return false;
	  }
  }
  
  /**
   * Uses the view's row count, so the height matches only the rows the filter lets through.
   */
  void tableResize() {

	  int rows = spotsTable.getRowCount();
	  int yy = (spotsTable.getRowHeight() + MainLogFrame.countMargins*spotsTable.getRowMargin()) * rows;

	  Dimension dim = spotsTable.getSize();
	  dim.setSize(dim.width, yy);
	  
	  spotsTable.setPreferredSize(dim);
  }
  /**
   * Turning the check box on filters by the band selected in the combo box. Turning it off removes
   * the filter. Either way the table height is recomputed.
   */
  private void filterCheckBoxActionPerformed(ActionEvent e) {
	  if (filterCheckBox.isSelected()) {
		  isFilterSpots = true;
		  bandFilterIndex = freqComboBox.getSelectedIndex();
		  tableSorter.setRowFilter(mrf);
	  }
	  else {
		  isFilterSpots = false;
		  bandFilterIndex = -1;
		  tableSorter.setRowFilter(null);
	  }
	  tableResize();
  }
}
