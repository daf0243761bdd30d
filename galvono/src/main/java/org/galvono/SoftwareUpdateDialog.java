/*
 * Shows a dialog that offers a newer release. The header gives the update and current versions. A
 * tabbed pane loads the release-notes HTML page for the update version, and one more tab is added
 * for each other release newer than the current version found in the server's directory listing.
 * The constructor stores both versions before jbInit builds the layout, and jbInit ends by calling
 * myInit, so the version fields must be set before layout begins. All three buttons close the
 * dialog through one shared handler.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class SoftwareUpdateDialog extends javax.swing.JDialog {
  private static final long serialVersionUID = 1L;

  // Sorts release note file names by version, newest first
  class VersionComparator implements Comparator<String> {
    @Override
    public int compare(String filea, String fileb) {
      // Both names are reduced to the bare version before parsing; for example readme-2.1.html
      // becomes 2.1.
      long la = Util.parseVersionString(filea.replace(".html", "").replace("readme-", ""));
      long lb = Util.parseVersionString(fileb.replace(".html", "").replace("readme-", ""));
      // Subtracting la from lb gives a negative result when filea holds the higher version, so
      // higher versions sort ahead of lower ones.
      return (int)(lb - la);
    }
  }
  
  /**
   * Page shown in the first tab; set by myInit from updateVer.
   */
  private URL initialURL = null;
  /**
   * Version strings from the constructor. They build the header sentence and the first tab's
   * title, and currentVer also decides which release notes get extra tabs.
   */
  private String currentVer = "";
  private String updateVer = "";
  /**
   * Pieces of the header sentence, joined in myInit as subheader1 + update version + subheader2 +
   * current version + subheader3.
   */
  private final String subheader1 = "jLog V";
  private final String subheader2 = " is available (you have V";
  private final String subheader3 = "). Would you like to download the update now?";
  /**
   * Icon file in the configuration directory; if it cannot be read, ImageIcon yields an empty
   * image rather than an exception.
   */
  private final String imagePath = JLog.absConfPath + "jLog96.png";
  private final JPanel panel1 = new JPanel();
  private final BorderLayout borderLayout1 = new BorderLayout();
  private final JPanel leftPanel = new JPanel();
  private final JPanel bottomPanel = new JPanel();
  /**
   * Package-visible, like laterButton and skipButton, so other classes in the package can reach
   * the buttons.
   */
  final JButton installButton = new JButton();
  private final JPanel rightPanel = new JPanel();
  private JTextPane mainTextPane = new JTextPane();
  private final JPanel topPanel = new JPanel();
  private final JScrollPane jScrollPane1 = new JScrollPane();
  final JButton laterButton = new JButton();
  final JButton skipButton = new JButton();
  private final JLabel pictureLabel = new JLabel();
  private final JLabel headerLabel = new JLabel("A new version of jLog is available");
  private final JLabel subHeader1Label = new JLabel();
  private final JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
  private final JPanel notePanel = new JPanel();
  private final JPanel panel_1 = new JPanel();
  private final JLabel lblNewLabel = new JLabel();
  private final JLabel lblNewLabel_1 = new JLabel();
  private final JLabel lblNewLabel_2 = new JLabel();
  private final JLabel lblNewLabel_3 = new JLabel();
  
  /**
   * Versions are stored before jbInit because jbInit calls myInit, which reads them to build URLs
   * and text. If building throws, the stack trace is printed, pack is skipped and the dialog
   * object is still created.
   */
  public SoftwareUpdateDialog(Frame frame, String title, boolean modal, String currentVersion, String updateVersion) {
    super(frame, title, modal);
    currentVer = currentVersion;
    updateVer = updateVersion;
    try {
      jbInit();
      pack();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Builds a BorderLayout on panel1: the picture and note labels go west, the two header labels
   * north, the buttons south, a narrow spacer east and the tabbed pane in the center. The first
   * tab and its text pane are created empty here, and myInit fills them, so myInit must run after
   * addTab.
   */
  void jbInit() throws Exception {
    skipButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        allButtons_actionPerformed(e);
      }
    });
    laterButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        allButtons_actionPerformed(e);
      }
    });
    // A JPanel's default layout is a FlowLayout, so the cast holds; the vertical gap spaces the
    // buttons from the panel edges.
    FlowLayout fl_bottomPanel = (FlowLayout)bottomPanel.getLayout();
    fl_bottomPanel.setVgap(15);
    bottomPanel.setPreferredSize(new Dimension(10, 55));
    bottomPanel.add(skipButton, null);
    bottomPanel.add(laterButton, null);
    bottomPanel.add(installButton, null);
    panel1.setLayout(borderLayout1);
    installButton.setPreferredSize(new Dimension(165, 27));
    installButton.setText("Install Update");
    installButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        allButtons_actionPerformed(e);
      }
    });
    topPanel.setPreferredSize(new Dimension(10, 65));
    panel1.setPreferredSize(new Dimension(600, 450));
    rightPanel.setPreferredSize(new Dimension(15, 10));
    rightPanel.setMaximumSize(new Dimension(300, Integer.MAX_VALUE));
    laterButton.setPreferredSize(new Dimension(175, 27));
    laterButton.setText("Remind me later");
    skipButton.setPreferredSize(new Dimension(200, 27));
    skipButton.setText("Skip this version");
    this.getContentPane().add(panel1);
    leftPanel.setPreferredSize(new Dimension(100, 10));
    panel1.add(leftPanel, BorderLayout.WEST);
    leftPanel.setLayout(new BorderLayout(5, 0));
    pictureLabel.setHorizontalAlignment(SwingConstants.CENTER);
    pictureLabel.setVerticalAlignment(SwingConstants.TOP);
    pictureLabel.setPreferredSize(new Dimension(0, 240));
    pictureLabel.setIcon(new ImageIcon(imagePath));
    leftPanel.add(pictureLabel, BorderLayout.NORTH);
    // The four 90-pixel labels wrap one per line inside the 100-pixel left column and stay blank
    // until setNote fills them.
    notePanel.setPreferredSize(new Dimension(10, 29));
    leftPanel.add(notePanel, BorderLayout.CENTER);
    notePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    lblNewLabel.setPreferredSize(new Dimension(90, 15));
    notePanel.add(lblNewLabel);
    lblNewLabel_1.setPreferredSize(new Dimension(90, 15));
    notePanel.add(lblNewLabel_1);
    lblNewLabel_2.setPreferredSize(new Dimension(90, 15));
    notePanel.add(lblNewLabel_2);
    lblNewLabel_3.setPreferredSize(new Dimension(90, 15));
    notePanel.add(lblNewLabel_3);
    panel_1.setPreferredSize(new Dimension(10, 29));
    leftPanel.add(panel_1, BorderLayout.SOUTH);
    panel1.add(rightPanel, BorderLayout.EAST);
    rightPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    panel1.add(topPanel, BorderLayout.NORTH);
    topPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));
    headerLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    headerLabel.setPreferredSize(new Dimension(550, 27));
    headerLabel.setFont(new Font("Lucida Grande", Font.BOLD, 14));
    topPanel.add(headerLabel);
    subHeader1Label.setVerticalAlignment(SwingConstants.BOTTOM);
    subHeader1Label.setHorizontalAlignment(SwingConstants.CENTER);
    subHeader1Label.setPreferredSize(new Dimension(590, 21));
    topPanel.add(subHeader1Label);
    panel1.add(bottomPanel, BorderLayout.SOUTH);
    tabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
    panel1.add(tabbedPane, BorderLayout.CENTER);
    // The HTML content type lets setPage render the release notes as formatted text; the pane is
    // read-only.
    mainTextPane.setContentType("text/html");
    mainTextPane.setMaximumSize(new Dimension(300, Integer.MAX_VALUE));
    mainTextPane.setEditable(false);
    mainTextPane.setText("");
    tabbedPane.addTab("New tab", null, jScrollPane1, null);
    jScrollPane1.setMaximumSize(new Dimension(300, Short.MAX_VALUE));
    jScrollPane1.setViewportView(mainTextPane);
    myInit();
  }
  
  /**
   * Loads the update version's notes into the first tab and titles it, then asks the server for
   * every note newer than the current version. On a load error only a message is printed, and the
   * first tab keeps its "New tab" title and empty text.
   */
  void myInit() {
    try {
      initialURL = new URL("http://updates.example/releases/readme-" + updateVer+ ".html");
      mainTextPane.setPage(initialURL);
      tabbedPane.setTitleAt(0, "V" + updateVer);
    } catch(UnknownServiceException ex) {
      System.out.println("SU: UnknownServiceException1");
    } catch(java.net.MalformedURLException ex) {
      System.out.println("SU: MalformedURLException1");
    } catch(java.io.IOException ex) {
      System.err.println("SU: IOException1");    
    }
    // arr is sorted newest first, and arr[0] is taken to be the page already in the first tab,
    // which holds when updateVer is the newest listed version. For example, current 2.0 with notes
    // for 2.1 and 2.2 gives [readme-2.2.html, readme-2.1.html]: the note is shown and one tab,
    // V2.1, is added.
    String[] arr = getListOfReleaseNotes();
    if(arr.length > 1) {
      setNote();
    }
    // One extra tab per additional release covered by this update
    for(int ix = 1; ix < arr.length; ix ++) {
      JScrollPane jScrollPane2 = new JScrollPane();
      JTextPane addTextPane = new JTextPane();
      String ver = arr[ix].replace(".html", "").replace("readme-", "");
      tabbedPane.addTab("V" + ver, jScrollPane2);
      jScrollPane2.setViewportView(addTextPane);
      try {
        // Each extra tab loads its own page; a failure leaves that tab titled but blank.
        addTextPane.setPage(new URL("http://updates.example/releases/readme-" + ver + ".html"));
      } catch(java.net.MalformedURLException ex) {
        System.out.println("SU: MalformedURLException3");
      } catch(java.io.IOException ex) {
        System.err.println("SU: IOException3");    
      }
    }
    // For example, update 2.1 over current 2.0 gives subheader1 + "2.1" + subheader2 + "2.0" +
    // subheader3.
    subHeader1Label.setText(subheader1 + updateVer + subheader2 + currentVer + subheader3);
  }
  
  /**
   * Splits the multi-release notice across the four stacked labels built in jbInit.
   */
  private void setNote() {
    lblNewLabel.setText("Note! This");
    lblNewLabel_1.setText("update covers");
    lblNewLabel_2.setText("more than");
    lblNewLabel_3.setText("one release.");
  }
  
  // Reads the release directory listing and returns the newer release note files, newest first
  String[] getListOfReleaseNotes() {
    URL url = null;
    DataInputStream ins = null;
    // Names are collected in listing order; 5 is only the initial capacity.
    ArrayDeque<String> filenames = new ArrayDeque<String>(5);
    try {
      url = new URL("http://updates.example/releases/");
      URLConnection urlConn = url.openConnection();
      urlConn.setDoInput(true);
      urlConn.setDoOutput(false);
      urlConn.setUseCaches(false);
      ins = new DataInputStream(urlConn.getInputStream());
      BufferedReader br = new BufferedReader(new InputStreamReader(ins));
      String line = "";
      while(line != null) {
        line = br.readLine();
        // Only lines with "[TXT]" after their first character count as file entries. The name is
        // the text between the uppercase HREF=" marker and the following quote and bracket.
        if(line != null && line.indexOf("[TXT]") > 0) {
          String startTag = "HREF=\"";
          int ix1 = line.indexOf(startTag);
          int ix2 = line.indexOf("\">", ix1);
          filenames.add(line.substring(ix1+startTag.length(), ix2));
        }
      }
      br.close();
    } catch(UnknownServiceException ex) {
      System.out.println("SU: UnknownServiceException2");
    } catch(MalformedURLException ex) {
      System.out.println("SU: MalformedURLException2");
    } catch(IOException ex) {
      System.out.println("SU: IOException2");
    }
    // Any failure above prints a message and carries on with the names read so far. ins is closed
    // here separately because the reader may never have been created or closed.
    if(ins != null) {
      try {
        ins.close();
      } catch(IOException ex) {}
    }
    // Only release notes newer than the user's current version are kept, so an update covering
    // several releases yields several entries.
    long currentVersion = Util.parseVersionString(currentVer);
    for(Iterator<String> it = filenames.iterator(); it.hasNext(); ) {
      String entry = it.next();
      String ver = entry.replace(".html", "").replace("readme-", "");
      // Iterator.remove drops entries while the deque is being walked without disturbing the
      // iteration.
      if(Util.parseVersionString(ver) <= currentVersion) {
        it.remove();
      }
    }
    String[] arr = new String[filenames.size()];
    // The size is captured before the loop because each poll shrinks the deque, which ends up
    // empty.
    int len = filenames.size();
    for(int i = 0; i < len; i ++) {
      arr[i] = filenames.poll();
    }
    Comparator<String> comp = new VersionComparator();
    Arrays.sort(arr, comp);
    return arr;
  }
  
  /**
   * Shared by all three buttons; it disposes the dialog whichever one fired.
   */
  void allButtons_actionPerformed(ActionEvent e) {
    this.dispose();
  }
}
