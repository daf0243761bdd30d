/*
 * Builds a Swing dialog that fronts the shared keyer object MainLogFrame.keyer. It shows speed,
 * weight and a correction factor with plus and minus buttons, a read-only area for the text being
 * sent, an input field that captures keystrokes, buttons F1 to F12, and editable texts for F5 to
 * F12. The speed, weight, correction, calibration, pause and F-key controls all call the keyer and
 * display whatever value it returns. The F-key buttons and the pause toggle use the same
 * handleKeyReleased call as a key released in the input field. The constructor runs jbInit, which
 * builds the component tree and ends with myInit; myInit loads the function-key texts from a file
 * under JLog.savePath into a static FunctionKeyHandler. Edited texts reach that handler when their
 * field loses focus, and are saved only after the save button is confirmed.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import org.galvono.common.VerticalFlowLayout;

/**
 * Package-private dialog. functionKeyHandler and isPause are static, so every instance shares
 * them, and each newly built dialog replaces the handler.
 */
class KeyerDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    // Static member variables
    static FunctionKeyHandler functionKeyHandler; // the keyer sends these texts
    /**
     * Static, so the pause state outlives a single dialog and every instance sees it. Only
     * pauseToggleButton_stateChanged flips it.
     */
    private static boolean isPause = false; // true if currently paused

    // Member variables
    JPanel keyerPanel = new JPanel();
    /**
     * These components are created along with the dialog, but jbInit styles them and places them.
     * Generic names such as jPanelN give no hint of position, so read the add calls in jbInit
     * before moving one.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel centerPanel = new JPanel();
    JPanel speedPanel = new JPanel();
    JLabel speedLabel = new JLabel();
    JButton increaseSpeedButton = new JButton();
    JButton decreaseSpeedButton = new JButton();
    JTextField speedTextField = new JTextField();
    JTextField inputTextField = new JTextField();
    JLabel inputLabel = new JLabel();
    JTextArea transmissionTextArea = new JTextArea();
    JButton f9Button = new JButton();
    JButton f10Button = new JButton();
    JButton f11Button = new JButton();
    JButton f12Button = new JButton();
    JButton f5Button = new JButton();
    JButton f6Button = new JButton();
    JButton f7Button = new JButton();
    JButton f8Button = new JButton();
    /**
     * Etched panel placed NORTH in centerPanel. Under verticalFlowLayout3 it stacks the F1 to F4
     * row, the F5 to F12 rows, a separator, the character legend and the save button.
     */
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Placed CENTER in centerPanel. jPanel2 is a 5-pixel-wide west spacer, and jPanel3 stacks the
     * speed, weight and correction rows, the transmission area and the input row.
     */
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    /**
     * Texts for F5 to F12, one per key. Each passes its content to functionKeyHandler when it
     * loses focus. F1 to F4 have buttons but no text field.
     */
    JTextField jTextField5 = new JTextField();
    JTextField jTextField6 = new JTextField();
    JTextField jTextField7 = new JTextField();
    JTextField jTextField8 = new JTextField();
    JTextField jTextField9 = new JTextField();
    JTextField jTextField10 = new JTextField();
    JTextField jTextField11 = new JTextField();
    JTextField jTextField12 = new JTextField();
    JLabel transmissionLabel = new JLabel();
    /**
     * Its selection is compared with isPause, and each real flip is forwarded as one VK_PAUSE.
     */
    JToggleButton pauseToggleButton = new JToggleButton();
    JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JPanel jPanel8 = new JPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    JLabel weightLabel = new JLabel();
    JTextField weightTextField = new JTextField();
    FlowLayout flowLayout5 = new FlowLayout();
    JPanel jPanel9 = new JPanel();
    JButton decreaseWeightButton = new JButton();
    JButton increaseWeightButton = new JButton();
    JButton autoCorrectButton = new JButton();
    JPanel jPanel10 = new JPanel();
    FlowLayout flowLayout6 = new FlowLayout();
    FlowLayout flowLayout7 = new FlowLayout();
    FlowLayout flowLayout8 = new FlowLayout();
    JButton decreaseCorrectionButton = new JButton();
    JButton increaseCorrectionButton = new JButton();
    JPanel jPanel11 = new JPanel();
    JTextField correctionTextField = new JTextField();
    JLabel correctionLabel = new JLabel();
    JPanel jPanel12 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel13 = new JPanel();
    JLabel jLabel2 = new JLabel();
    FlowLayout flowLayout9 = new FlowLayout();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JButton f1Button = new JButton();
    JButton f2Button = new JButton();
    JButton f3Button = new JButton();
    JButton f4Button = new JButton();
    JLabel jLabel12 = new JLabel();
    /**
     * Stacks jPanel3's rows with a 2-pixel vertical gap.
     */
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel jPanel14 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel15 = new JPanel();
    FlowLayout flowLayout10 = new FlowLayout();
    JPanel jPanel16 = new JPanel();
    FlowLayout flowLayout11 = new FlowLayout();
    JPanel jPanel17 = new JPanel();
    FlowLayout flowLayout12 = new FlowLayout();
    JPanel jPanel18 = new JPanel();
    FlowLayout flowLayout13 = new FlowLayout();
    JPanel jPanel19 = new JPanel();
    FlowLayout flowLayout14 = new FlowLayout();
    JPanel jPanel20 = new JPanel();
    FlowLayout flowLayout15 = new FlowLayout();
    JPanel jPanel21 = new JPanel();
    FlowLayout flowLayout16 = new FlowLayout();
    JPanel jPanel22 = new JPanel();
    FlowLayout flowLayout17 = new FlowLayout();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
    /**
     * 1-pixel-high empty label that separates the F5 to F8 rows from the F9 to F12 rows in
     * jPanel6.
     */
    JLabel jLabel11 = new JLabel();
    JPanel jPanel23 = new JPanel();
    JButton saveF_KeysButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * 10 by 10 spacer in the correction row, between the plus/minus panel and the auto-correct
     * button.
     */
    private final JLabel label = new JLabel();
    /**
     * Holds the input field and the pause toggle. It is added to jPanel5 without a constraint, so
     * BorderLayout puts it in CENTER.
     */
    private final JPanel panel = new JPanel();

    /**
     * Builds the tree and sizes the window to it. An exception from jbInit, including one thrown
     * inside myInit, is printed and swallowed. pack is then skipped, so the dialog is left
     * unsized.
     */
    KeyerDialog(Frame parent, String title, boolean modal) {
	super(parent, title, modal);
	try {
	    jbInit();
	    pack();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * No owner frame, an empty title and non-modal. The empty title does not last, because jbInit
     * sets the title from Messages.
     */
    KeyerDialog() {
	this(null, "", false);
    }

    /**
     * Sets properties and listeners first, then assembles the tree from the content pane down, and
     * calls myInit last. That order means the keyer values and function-key texts are written into
     * fields that already exist and sit in the tree. Within each container, the order of the add
     * calls fixes the left-to-right or top-to-bottom order on screen.
     */
    private void jbInit() throws Exception {
	keyerPanel.setLayout(borderLayout1);
	speedLabel.setPreferredSize(new Dimension(60, 17));
	speedLabel.setRequestFocusEnabled(false);
	speedLabel.setHorizontalAlignment(SwingConstants.LEFT);
	speedLabel.setText(Messages.getString("KeyerDialog.1")); //$NON-NLS-1$
	increaseSpeedButton.setFont(Util.smallestFont);
	increaseSpeedButton.setPreferredSize(new Dimension(50, 15));
	// The buttons here turn off request focus, so a mouse click leaves focus in the input field.
	// Keying through the input field then carries on without the user having to click back into
	// it.
	increaseSpeedButton.setRequestFocusEnabled(false);
	increaseSpeedButton.setMargin(new Insets(0, 0, 0, 0));
	increaseSpeedButton.setText("+"); //$NON-NLS-1$
	increaseSpeedButton.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    increaseSpeedButton_actionPerformed(e);
		}
	    });
	decreaseSpeedButton.setFont(Util.smallestFont);
	decreaseSpeedButton.setPreferredSize(new Dimension(50, 15));
	decreaseSpeedButton.setRequestFocusEnabled(false);
	decreaseSpeedButton.setMargin(new Insets(0, 0, 0, 0));
	decreaseSpeedButton.setText("-"); //$NON-NLS-1$
	decreaseSpeedButton.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    decreaseSpeedButton_actionPerformed(e);
		}
	    });
	speedTextField.setPreferredSize(new Dimension(55, 25));
	speedTextField.setRequestFocusEnabled(false);
	speedTextField.setToolTipText(Messages.getString("KeyerDialog.4")); //$NON-NLS-1$
	// Speed, weight and correction are read-only displays. Only the handlers write them, and each
	// time with the keyer's returned value or a computed one.
	speedTextField.setEditable(false);
	centerPanel.setLayout(borderLayout2);
	inputLabel.setPreferredSize(new Dimension(100, 17));
	inputLabel.setRequestFocusEnabled(false);
	inputLabel.setText(Messages.getString("KeyerDialog.5")); //$NON-NLS-1$
	keyerPanel.setPreferredSize(new Dimension(236, 550));
	keyerPanel.setRequestFocusEnabled(false);
	transmissionTextArea.setRequestFocusEnabled(false);
	// Wraps long text across its 3 rows. Only setSendingText fills it; the user cannot edit it.
	transmissionTextArea.setLineWrap(true);
	transmissionTextArea.setPreferredSize(new Dimension(140, 51));
	transmissionTextArea.setRows(3);
	transmissionTextArea.setToolTipText(Messages.getString("KeyerDialog.6")); //$NON-NLS-1$
	transmissionTextArea.setBorder(
          BorderFactory.createLoweredBevelBorder());
	transmissionTextArea.setEditable(false);
	f5Button.setText("F5"); //$NON-NLS-1$
	f5Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f5Button_actionPerformed(e);
		}
	    });
	f5Button.setMargin(new Insets(0, 2, 0, 2));
	f5Button.setFont(Util.smallestFontBold);
	f5Button.setPreferredSize(new Dimension(58, 23));
	f5Button.setRequestFocusEnabled(false);
	f6Button.setText("F6"); //$NON-NLS-1$
	f6Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f6Button_actionPerformed(e);
		}
	    });
	f6Button.setMargin(new Insets(0, 2, 0, 2));
	f6Button.setFont(Util.smallestFontBold);
	f6Button.setPreferredSize(new Dimension(58, 23));
	f6Button.setRequestFocusEnabled(false);
	f7Button.setText("F7"); //$NON-NLS-1$
	f7Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f7Button_actionPerformed(e);
		}
	    });
	f7Button.setMargin(new Insets(0, 2, 0, 2));
	f7Button.setFont(Util.smallestFontBold);
	f7Button.setPreferredSize(new Dimension(58, 23));
	f7Button.setRequestFocusEnabled(false);
	f8Button.setText("F8"); //$NON-NLS-1$
	f8Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f8Button_actionPerformed(e);
		}
	    });
	f8Button.setMargin(new Insets(0, 2, 0, 2));
	f8Button.setFont(Util.smallestFontBold);
	f8Button.setPreferredSize(new Dimension(58, 23));
	f8Button.setRequestFocusEnabled(false);
	f9Button.setFont(Util.smallestFontBold);
	f9Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f9Button_actionPerformed(e);
		}
	    });
	f9Button.setPreferredSize(new Dimension(58, 23));
	f9Button.setRequestFocusEnabled(false);
	f9Button.setMargin(new java.awt.Insets(0, 2, 0, 2));
	f9Button.setText("F9"); //$NON-NLS-1$
	f10Button.setFont(Util.smallestFontBold);
	f10Button.setMinimumSize(new Dimension(25, 19));
	f10Button.setPreferredSize(new Dimension(58, 23));
	f10Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f10Button_actionPerformed(e);
		}
	    });
	f10Button.setRequestFocusEnabled(false);
	f10Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
	f10Button.setText("F10"); //$NON-NLS-1$
	f11Button.setFont(Util.smallestFontBold);
	f11Button.setPreferredSize(new Dimension(58, 23));
	f11Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f11Button_actionPerformed(e);
		}
	    });
	f11Button.setRequestFocusEnabled(false);
	f11Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
	f11Button.setText("F11"); //$NON-NLS-1$
	f12Button.setFont(Util.smallestFontBold);
	f12Button.setPreferredSize(new Dimension(58, 23));
	f12Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f12Button_actionPerformed(e);
		}
	    });
	f12Button.setRequestFocusEnabled(false);
	f12Button.setMargin(new java.awt.Insets(0, 0, 0, 0));
	f12Button.setText("F12"); //$NON-NLS-1$
	jPanel6.setBorder(BorderFactory.createEtchedBorder());
	jPanel6.setPreferredSize(new Dimension(168, 305));
	jPanel6.setRequestFocusEnabled(false);
	jPanel6.setLayout(verticalFlowLayout3);
	centerPanel.setPreferredSize(new Dimension(168, 380));
	centerPanel.setRequestFocusEnabled(false);
	jPanel1.setPreferredSize(new Dimension(10, 95));
	jPanel1.setLayout(borderLayout3);
	jPanel2.setPreferredSize(new Dimension(5, 10));
	jPanel3.setLayout(verticalFlowLayout2);
	jPanel3.setPreferredSize(new Dimension(224, 195));
	transmissionLabel.setPreferredSize(new Dimension(150, 17));
	transmissionLabel.setText(Messages.getString("KeyerDialog.15")); //$NON-NLS-1$
	speedPanel.setPreferredSize(new Dimension(145, 37));
	speedPanel.setLayout(flowLayout3);
	jTextField5.setFont(Util.smallerFont);
	jTextField5.setPreferredSize(new Dimension(161, 25));
	jTextField6.setFont(Util.smallerFont);
	jTextField6.setPreferredSize(new Dimension(161, 25));
	jTextField7.setFont(Util.smallerFont);
	jTextField7.setPreferredSize(new Dimension(161, 25));
	jTextField8.setFont(Util.smallerFont);
	jTextField8.setPreferredSize(new Dimension(161, 25));
	jTextField9.setFont(Util.smallerFont);
	jTextField9.setPreferredSize(new Dimension(161, 25));
	jTextField10.setFont(Util.smallerFont);
	jTextField10.setPreferredSize(new Dimension(161, 25));
	jTextField11.setFont(Util.smallerFont);
	jTextField11.setPreferredSize(new Dimension(161, 25));
	jTextField12.setFont(Util.smallerFont);
	jTextField12.setPreferredSize(new Dimension(161, 25));
	flowLayout3.setAlignment(FlowLayout.LEFT);
	flowLayout3.setHgap(1);
	jPanel5.setPreferredSize(new Dimension(140, 50));
	jPanel5.setLayout(new BorderLayout());
	jPanel8.setLayout(flowLayout4);
	jPanel8.setPreferredSize(new Dimension(15, 28));
	flowLayout4.setVgap(0);
	weightLabel.setPreferredSize(new Dimension(60, 17));
	weightLabel.setText(Messages.getString("KeyerDialog.16")); //$NON-NLS-1$
	weightTextField.setPreferredSize(new Dimension(55, 25));
	weightTextField.setToolTipText(Messages.getString("KeyerDialog.17")); //$NON-NLS-1$
	weightTextField.setEditable(false);
	flowLayout5.setVgap(0);
	jPanel9.setPreferredSize(new Dimension(15, 28));
	jPanel9.setLayout(flowLayout5);
	decreaseWeightButton.setFont(Util.smallestFont);
	decreaseWeightButton.setPreferredSize(new Dimension(50, 14));
	decreaseWeightButton.setRequestFocusEnabled(false);
	decreaseWeightButton.setMargin(new Insets(0, 0, 0, 0));
	decreaseWeightButton.setText("-");
	decreaseWeightButton.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    decreaseWeightButton_actionPerformed(e);
		}
	    });
	increaseWeightButton.setFont(Util.smallestFont);
	increaseWeightButton.setPreferredSize(new Dimension(50, 14));
	increaseWeightButton.setRequestFocusEnabled(false);
	increaseWeightButton.setMargin(new Insets(0, 0, 0, 0));
	increaseWeightButton.setText("+"); //$NON-NLS-1$
	increaseWeightButton.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    increaseWeightButton_actionPerformed(e);
		}
	    });
	correctionLabel.setPreferredSize(new Dimension(60, 17));
	correctionLabel
          .setToolTipText(Messages.getString("KeyerDialog.20")); //$NON-NLS-1$
	correctionLabel.setText(Messages.getString("KeyerDialog.21")); //$NON-NLS-1$
	// jPanel12 is filled here, earlier than the rest of the tree, with the label, the field, the
	// plus/minus panel and the spacer. The auto-correct button is added later, so it ends up last
	// in that row.
	jPanel12.add(correctionLabel, null);
	correctionTextField.setPreferredSize(new Dimension(55, 25));
	// Kept non-editable so its text always stays a number that the correction handlers can parse;
	// otherwise new Double would throw NumberFormatException on the next click.
	correctionTextField.setEditable(false);
	jPanel12.add(correctionTextField, null);
	flowLayout8.setVgap(0);
	decreaseCorrectionButton.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    decreaseCorrectionButton_actionPerformed(e);
		}
	    });
	decreaseCorrectionButton.setText("-");
	decreaseCorrectionButton.setMargin(new Insets(0, 0, 0, 0));
	decreaseCorrectionButton.setRequestFocusEnabled(false);
	decreaseCorrectionButton
          .setToolTipText(Messages.getString("KeyerDialog.23")); //$NON-NLS-1$
	decreaseCorrectionButton.setPreferredSize(new Dimension(50, 14));
	decreaseCorrectionButton.setFont(Util.smallestFont);
	increaseCorrectionButton.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    increaseCorrectionButton_actionPerformed(e);
		}
	    });
	increaseCorrectionButton.setText("+"); //$NON-NLS-1$
	increaseCorrectionButton.setMargin(new Insets(0, 0, 0, 0));
	increaseCorrectionButton.setRequestFocusEnabled(false);
	increaseCorrectionButton
          .setToolTipText(Messages.getString("KeyerDialog.25")); //$NON-NLS-1$
	increaseCorrectionButton.setPreferredSize(new Dimension(50, 14));
	increaseCorrectionButton.setFont(Util.smallestFont);
	jPanel11.setLayout(flowLayout8);
	jPanel11.setPreferredSize(new Dimension(15, 28));
	jPanel12.add(jPanel11, null);
	// Plus is added before minus, so in this row plus sits on the left, as it does in the speed
	// and weight rows.
	jPanel11.add(increaseCorrectionButton, null);
	jPanel11.add(decreaseCorrectionButton, null);
	jPanel12.add(label);
	label.setPreferredSize(new Dimension(10, 10));
	autoCorrectButton.setFont(Util.smallestFont);
	autoCorrectButton.setMaximumSize(new Dimension(47, 19));
	autoCorrectButton
          .setPreferredSize(new Dimension(70, 25));
	autoCorrectButton.setToolTipText(Messages.getString("KeyerDialog.26")); //$NON-NLS-1$
	autoCorrectButton.setText(Messages.getString("KeyerDialog.27")); //$NON-NLS-1$
	autoCorrectButton.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    autoCorrectButton_actionPerformed(e);
		}
	    });
	jPanel10.setPreferredSize(new Dimension(145, 37));
	jPanel10.setLayout(flowLayout6);
	flowLayout6.setAlignment(FlowLayout.LEFT);
	flowLayout6.setHgap(1);
	flowLayout7.setHgap(1);
	flowLayout7.setAlignment(FlowLayout.LEFT);
	jPanel12.setPreferredSize(new Dimension(145, 37));
	jPanel12.setLayout(flowLayout7);
	jLabel1.setPreferredSize(new Dimension(145, 25));
	jPanel13.setPreferredSize(new Dimension(160, 23));
	jPanel13.setRequestFocusEnabled(true);
	jPanel13.setLayout(flowLayout9);
	jLabel2.setFont(Util.smallerFont);
	jLabel2.setPreferredSize(new Dimension(48, 23));
	jLabel2.setToolTipText(Messages.getString("KeyerDialog.28")); //$NON-NLS-1$
	jLabel2.setText(Messages.getString("KeyerDialog.29")); //$NON-NLS-1$
	flowLayout9.setAlignment(FlowLayout.LEFT);
	flowLayout9.setHgap(5);
	flowLayout9.setVgap(0);
	// jLabel2, jLabel12 and jLabel3 to jLabel9 form a single row of characters, each with its
	// meaning in a tooltip; jLabel8 is a blank gap. Their on-screen order comes from the add calls
	// into jPanel13 further down, not from the order here.
	jLabel3.setToolTipText(Messages.getString("KeyerDialog.30")); //$NON-NLS-1$
	jLabel3.setText("#"); //$NON-NLS-1$
	jLabel4.setToolTipText("<RS(T)>"); //$NON-NLS-1$
	jLabel4.setText("\u00a7");  //$NON-NLS-1$
	jLabel5.setToolTipText(Messages.getString("KeyerDialog.34")); //$NON-NLS-1$
	jLabel5.setText("@"); //$NON-NLS-1$
	jLabel6.setToolTipText("'AS'"); //$NON-NLS-1$
	jLabel6.setText("%"); //$NON-NLS-1$
	jLabel7.setToolTipText("'KN'"); //$NON-NLS-1$
	jLabel7.setText("&"); //$NON-NLS-1$
	jLabel8.setText(" "); //$NON-NLS-1$
	jLabel9.setToolTipText("'AR'"); //$NON-NLS-1$
	jLabel9.setText("+"); //$NON-NLS-1$
	// Replaces whatever title the constructor passed in.
	setTitle(Messages.getString("KeyerDialog.43")); //$NON-NLS-1$
	f1Button.setText("F1"); //$NON-NLS-1$
	f1Button.setRequestFocusEnabled(false);
	f1Button.setFont(Util.smallestFontBold);
	f1Button.setPreferredSize(new Dimension(55, 21));
	f1Button.addActionListener(
          new ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f1Button_actionPerformed(e);
		}
	    });
	// F1 goes into jPanel14 here, before F2 to F4 are added during assembly, so it stays leftmost.
	// Unlike F2 to F4, it gets no narrow margin and no tooltip.
	jPanel14.add(f1Button, null);
	f2Button.setText("F2"); //$NON-NLS-1$
	f2Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f2Button_actionPerformed(e);
		}
	    });
	f2Button.setMargin(new Insets(0, 2, 0, 2));
	f2Button.setFont(Util.smallestFontBold);
	f2Button.setPreferredSize(new Dimension(55, 21));
	f2Button.setRequestFocusEnabled(false);
	f2Button.setToolTipText(Messages.getString("KeyerDialog.46")); //$NON-NLS-1$
	f3Button.setText("F3"); //$NON-NLS-1$
	f3Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f3Button_actionPerformed(e);
		}
	    });
	f3Button.setMargin(new Insets(0, 2, 0, 2));
	f3Button.setFont(Util.smallestFontBold);
	f3Button.setPreferredSize(new Dimension(55, 21));
	f3Button.setRequestFocusEnabled(false);
	f3Button.setToolTipText(Messages.getString("KeyerDialog.48")); //$NON-NLS-1$
	f4Button.setText("F4"); //$NON-NLS-1$
	f4Button.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    f4Button_actionPerformed(e);
		}
	    });
	f4Button.setMargin(new Insets(0, 2, 0, 2));
	f4Button.setFont(Util.smallestFontBold);
	f4Button.setPreferredSize(new Dimension(55, 21));
	f4Button.setRequestFocusEnabled(false);
	f4Button.setToolTipText(Messages.getString("KeyerDialog.50")); //$NON-NLS-1$
	jLabel12.setText("*"); //$NON-NLS-1$
	jLabel12.setToolTipText(Messages.getString("KeyerDialog.52")); //$NON-NLS-1$
	verticalFlowLayout2.setVgap(2);
	jPanel14.setLayout(flowLayout2);
	flowLayout2.setAlignment(FlowLayout.LEFT);
	flowLayout2.setHgap(1);
	flowLayout2.setVgap(3);
	jPanel15.setLayout(flowLayout10);
	flowLayout10.setAlignment(FlowLayout.LEFT);
	flowLayout10.setHgap(3);
	flowLayout10.setVgap(0);
	jPanel16.setLayout(flowLayout11);
	flowLayout11.setAlignment(FlowLayout.LEFT);
	flowLayout11.setHgap(3);
	flowLayout11.setVgap(0);
	jPanel17.setLayout(flowLayout12);
	flowLayout12.setAlignment(FlowLayout.LEFT);
	flowLayout12.setHgap(3);
	flowLayout12.setVgap(0);
	jPanel18.setLayout(flowLayout13);
	flowLayout13.setAlignment(FlowLayout.LEFT);
	flowLayout13.setHgap(3);
	flowLayout13.setVgap(0);
	jPanel19.setLayout(flowLayout14);
	flowLayout14.setAlignment(FlowLayout.LEFT);
	flowLayout14.setHgap(3);
	flowLayout14.setVgap(0);
	jPanel20.setLayout(flowLayout15);
	flowLayout15.setAlignment(FlowLayout.LEFT);
	flowLayout15.setHgap(3);
	flowLayout15.setVgap(0);
	jPanel21.setLayout(flowLayout16);
	flowLayout16.setAlignment(FlowLayout.LEFT);
	flowLayout16.setHgap(3);
	flowLayout16.setVgap(0);
	jPanel22.setLayout(flowLayout17);
	flowLayout17.setAlignment(FlowLayout.LEFT);
	flowLayout17.setHgap(3);
	flowLayout17.setVgap(0);
	verticalFlowLayout3.setHgap(3);
	verticalFlowLayout3.setVgap(2);
	jPanel14.setPreferredSize(new Dimension(160, 25));
	jLabel11.setPreferredSize(new Dimension(165, 1));
	jLabel11.setText(""); //$NON-NLS-1$
	saveF_KeysButton.setFont(Util.smallerFont);
	saveF_KeysButton.setPreferredSize(new Dimension(75, 23));
	saveF_KeysButton.setToolTipText(Messages.getString("KeyerDialog.54")); //$NON-NLS-1$
	saveF_KeysButton
          .setText(Messages.getString("KeyerDialog.55")); //$NON-NLS-1$
	saveF_KeysButton.addActionListener(
          new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    saveF_KeysButton_actionPerformed(e);
		}
	    });
	jPanel23.setPreferredSize(new Dimension(165, 28));
	jPanel23.setLayout(flowLayout1);
	flowLayout1.setAlignment(FlowLayout.CENTER);
	flowLayout1.setVgap(0);
	// Assembly starts here. keyerPanel fills the content pane, and centerPanel sits in the middle
	// of keyerPanel.
	this.getContentPane().add(keyerPanel);
	keyerPanel.add(centerPanel, BorderLayout.CENTER);
	centerPanel.add(jPanel1, BorderLayout.CENTER);
	jPanel1.add(jPanel2, BorderLayout.WEST);
	jPanel1.add(jPanel3, BorderLayout.CENTER);
	jPanel3.add(speedPanel, null);
	speedPanel.add(speedLabel, null);
	speedPanel.add(speedTextField, null);
	speedPanel.add(jPanel8, null);
	jPanel8.add(increaseSpeedButton, null);
	jPanel8.add(decreaseSpeedButton, null);
	jPanel3.add(jPanel10, null);
	jPanel10.add(weightLabel, null);
	jPanel10.add(weightTextField, null);
	jPanel10.add(jPanel9, null);
	jPanel9.add(increaseWeightButton, null);
	jPanel9.add(decreaseWeightButton, null);
	jPanel3.add(jPanel12, null);
	jPanel12.add(autoCorrectButton, null);
	jPanel3.add(transmissionLabel, null);
	jPanel3.add(transmissionTextArea, null);
	jPanel3.add(jPanel5, null);
	// jPanel5 uses its own BorderLayout: the caption goes NORTH and the field with the pause
	// toggle goes CENTER.
	jPanel5.add(inputLabel, BorderLayout.NORTH);
	jPanel5.add(panel);
	inputTextField.setFont(Util.smallerFont);
	panel.add(inputTextField);
	inputTextField.setPreferredSize(new Dimension(100, 25));
	inputTextField.setToolTipText(Messages.getString("KeyerDialog.56")); //$NON-NLS-1$
	// Green while the field has focus and white otherwise, so its colour shows whether keystrokes
	// are currently reaching the keyer.
	inputTextField.addFocusListener(
          new java.awt.event.FocusAdapter() {

		public void focusGained(FocusEvent e) {
		    inputTextField_focusGained(e);
		}

		public void focusLost(FocusEvent e) {
		    inputTextField_focusLost(e);
		}
	    });
	// All three key events are forwarded. For one stroke Swing delivers keyPressed, then keyTyped
	// (only for keys that produce a character), then keyReleased.
	inputTextField.addKeyListener(
          new java.awt.event.KeyAdapter() {

		public void keyReleased(KeyEvent e) {
		    inputTextField_keyReleased(e);
		}

		public void keyPressed(KeyEvent e) {
		    inputTextField_keyPressed(e);
		}

		public void keyTyped(KeyEvent e) {
		    inputTextField_keyTyped(e);
		}
	    });
	pauseToggleButton.setFont(Util.smallestFontBold);
	panel.add(pauseToggleButton);
	pauseToggleButton.setPreferredSize(new Dimension(75, 26));
	pauseToggleButton
          .setToolTipText(Messages.getString("KeyerDialog.57")); //$NON-NLS-1$
	pauseToggleButton.setText(Messages.getString("KeyerDialog.58")); //$NON-NLS-1$
	// A ChangeListener on a toggle also fires on rollover, arming and pressing, not only on
	// selection changes. That is why the handler filters against isPause.
	pauseToggleButton.addChangeListener(
          new javax.swing.event.ChangeListener() {

		public void stateChanged(ChangeEvent e) {
		    pauseToggleButton_stateChanged(e);
		}
	    });
	centerPanel.add(jPanel6, BorderLayout.NORTH);
	jPanel6.add(jPanel14, null);
	jPanel14.add(f2Button, null);
	jPanel14.add(f3Button, null);
	jPanel14.add(f4Button, null);
	jPanel6.add(jPanel15, null);
	jPanel15.add(f5Button, null);
	jPanel15.add(jTextField5, null);
	jPanel6.add(jPanel16, null);
	jPanel16.add(f6Button, null);
	jPanel16.add(jTextField6, null);
	jPanel6.add(jPanel17, null);
	jPanel17.add(f7Button, null);
	jPanel17.add(jTextField7, null);
	jPanel6.add(jPanel18, null);
	jPanel18.add(f8Button, null);
	jPanel18.add(jTextField8, null);
	jPanel6.add(jLabel11, null);
	jPanel6.add(jPanel19, null);
	jPanel19.add(f9Button, null);
	jPanel19.add(jTextField9, null);
	jPanel6.add(jPanel20, null);
	jPanel20.add(f10Button, null);
	jPanel20.add(jTextField10, null);
	jPanel6.add(jPanel21, null);
	jPanel21.add(f11Button, null);
	jPanel21.add(jTextField11, null);
	jPanel6.add(jPanel22, null);
	jPanel22.add(f12Button, null);
	jPanel22.add(jTextField12, null);
	jPanel6.add(jPanel13, null);
	jPanel13.add(jLabel2, null);
	jPanel13.add(jLabel12, null);
	jPanel13.add(jLabel3, null);
	jPanel13.add(jLabel4, null);
	jPanel13.add(jLabel5, null);
	jPanel13.add(jLabel8, null);
	jPanel13.add(jLabel6, null);
	jPanel13.add(jLabel7, null);
	jPanel13.add(jLabel9, null);
	jPanel6.add(jPanel23, null);
	jPanel23.add(saveF_KeysButton, null);

	// Each F5 to F12 field commits its text to the handler on focus loss. Clicking a button that
	// has request focus disabled does not take focus away, so it does not trigger this commit.
	jTextField5.addFocusListener(
          new java.awt.event.FocusAdapter() {

		public void focusLost(FocusEvent e) {
		    jTextField5_focusLost(e);
		}
	    });
	jTextField6.addFocusListener(
          new java.awt.event.FocusAdapter() {

		public void focusLost(FocusEvent e) {
		    jTextField6_focusLost(e);
		}
	    });
	jTextField7.addFocusListener(
          new java.awt.event.FocusAdapter() {

		public void focusLost(FocusEvent e) {
		    jTextField7_focusLost(e);
		}
	    });
	jTextField8.addFocusListener(
          new java.awt.event.FocusAdapter() {

		public void focusLost(FocusEvent e) {
		    jTextField8_focusLost(e);
		}
	    });
	jTextField9.addFocusListener(
          new java.awt.event.FocusAdapter() {

		public void focusLost(FocusEvent e) {
		    jTextField9_focusLost(e);
		}
	    });
	jTextField10.addFocusListener(
          new java.awt.event.FocusAdapter() {

		public void focusLost(FocusEvent e) {
		    jTextField10_focusLost(e);
		}
	    });
	jTextField11.addFocusListener(
          new java.awt.event.FocusAdapter() {

		public void focusLost(FocusEvent e) {
		    jTextField11_focusLost(e);
		}
	    });
	jTextField12.addFocusListener(
          new java.awt.event.FocusAdapter() {

		public void focusLost(FocusEvent e) {
		    jTextField12_focusLost(e);
		}
	    });
	// Must stay last, because myInit writes into fields configured and placed above.
	myInit();
    }

    /**
     * Fills the controls from the keyer and from the function-key file. It creates a new
     * FunctionKeyHandler that replaces the static one shared by all instances, then gives the
     * input field initial focus.
     */
    private void myInit() {
	functionKeyHandler = new FunctionKeyHandler(
          JLog.savePath + "funckeys.txt"
        );
	// The speed shown is the int that setSpeed(0) returns. It is boxed only to get its string
	// form.
	Integer ii = new Integer(
          MainLogFrame.keyer.setSpeed(
            0));
	speedTextField.setText(ii.toString());
	Long lo = new Long(
          MainLogFrame.keyer.getWeight());
	weightTextField.setText(lo.toString());
	// Only the text is set here; the keyer gets a correction value when the plus or minus button
	// is first clicked.
	correctionTextField.setText("1.0"); //$NON-NLS-1$

	// Initialize function keys
	String str = functionKeyHandler.getFunctionKey(5); // F5
	jTextField5.setText(str);
	jTextField5.setToolTipText(str);
	str = functionKeyHandler.getFunctionKey(6); // F6
	jTextField6.setText(str);
	jTextField6.setToolTipText(str);
	str = functionKeyHandler.getFunctionKey(7); // F7
	jTextField7.setText(str);
	jTextField7.setToolTipText(str);
	str = functionKeyHandler.getFunctionKey(8); // F8
	jTextField8.setText(str);
	jTextField8.setToolTipText(str);
	str = functionKeyHandler.getFunctionKey(9); // F9
	jTextField9.setText(str);
	jTextField9.setToolTipText(str);
	str = functionKeyHandler.getFunctionKey(10); // F10
	jTextField10.setText(str);
	jTextField10.setToolTipText(str);
	str = functionKeyHandler.getFunctionKey(11); // F11
	jTextField11.setText(str);
	jTextField11.setToolTipText(str);
	str = functionKeyHandler.getFunctionKey(12); // F12
	jTextField12.setText(str);
	jTextField12.setToolTipText(str);

	// Puts focus in the input field so that typing reaches the keyer straight away.
	inputTextField.requestDefaultFocus();
    }

    /**
     * The keyer applies the step and returns the new speed, and the field shows that value. The
     * displayed speed is never read back, so the keyer stays the single source of the value.
     */
    private void increaseSpeedButton_actionPerformed(ActionEvent e) {
	Integer ss = new Integer(
          MainLogFrame.keyer.speedup(true));
	speedTextField.setText(ss.toString());
    }

    /**
     * Same as the increase handler, but with false, so the keyer steps the speed down and returns
     * the result.
     */
    private void decreaseSpeedButton_actionPerformed(ActionEvent e) {
	Integer ss = new Integer(
          MainLogFrame.keyer.speedup(false));
	speedTextField.setText(ss.toString());
    }

    /**
     * Replaces the whole content of the transmission area rather than appending to it. It is
     * package-private so the keyer side can show what it is sending.
     */
    void setSendingText(String text) {
	transmissionTextArea.setText(text);
    }

    /**
     * Forwards the raw virtual key code, including keys such as F1 to F12 or Pause that produce no
     * typed character.
     */
    private void inputTextField_keyPressed(KeyEvent e) {
	int keyCode = e.getKeyCode();
	MainLogFrame.keyer.handleKeyPressed(keyCode);
    }

    /**
     * Clears the field before forwarding, so the character inserted during keyTyped never builds
     * up. The field only ever holds the character of a key that is still held down.
     */
    private void inputTextField_keyReleased(KeyEvent e) {
	int keyCode = e.getKeyCode();
	inputTextField.setText("");
	MainLogFrame.keyer.handleKeyReleased(keyCode);
    }

    /**
     * Forwards the character rather than the key code. Swing raises keyTyped only for keys that
     * yield a character, so function keys never reach this handler.
     */
    private void inputTextField_keyTyped(KeyEvent e) {
	MainLogFrame.keyer.handleKeyTyped(e.getKeyChar());
    }

    /**
     * Makes the same handleKeyReleased call that releasing F1 in the input field would make, but
     * without the preceding handleKeyPressed. The F2 to F12 buttons below follow the same pattern.
     */
    private void f1Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F1);
    }

    /**
     * Package-private, unlike the other F-key handlers, so other code in the package can trigger
     * F2 directly.
     */
    void f2Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F2);
    }

    private void f3Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F3);
    }

    private void f4Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F4);
    }

    private void f5Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F5);
    }

    private void f6Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F6);
    }

    private void f7Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F7);
    }

    private void f8Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F8);
    }

    private void f9Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F9);
    }

    private void f10Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F10);
    }

    private void f11Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F11);
    }

    private void f12Button_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_F12);
    }

    /**
     * Example: when not paused and the user clicks, the press, arm and rollover events arrive
     * while isSelected is still false and are ignored. When the selection turns true, isPause
     * becomes true and one VK_PAUSE goes out. A second click produces exactly one more VK_PAUSE as
     * the selection returns to false.
     */
    private void pauseToggleButton_stateChanged(ChangeEvent e) {
	// Only forward a pause toggle when the button's selection
	// actually differs from the tracked pause state
	if((!isPause && pauseToggleButton.isSelected())
          ||
          (isPause && !pauseToggleButton.isSelected())) {
	    // Flips the tracked state before forwarding, so the extra change events raised by the same
	    // click see matching states and send nothing.
	    isPause = !isPause;
	    MainLogFrame.keyer.handleKeyReleased(KeyEvent.VK_PAUSE);
	}
    }

    /**
     * Asks for confirmation with the main log frame as the dialog's parent. Only YES calls
     * SaveFunctionKeys; NO, or closing the prompt, leaves the file alone.
     */
    private void saveF_KeysButton_actionPerformed(ActionEvent e) {
	int result = JOptionPane.showConfirmDialog(
          MainLogFrame.mainLogFrame,
          Messages.getString("KeyerDialog.61"), //$NON-NLS-1$
          Messages.getString("KeyerDialog.62"), //$NON-NLS-1$
          JOptionPane.YES_NO_OPTION
        );
	if(result == JOptionPane.YES_OPTION) {
	    functionKeyHandler.SaveFunctionKeys();
	}
    }

    /**
     * moreWeight returns a long, and the field shows it as the keyer's current weight.
     */
    private void increaseWeightButton_actionPerformed(ActionEvent e) {
	Long ss = new Long(
          MainLogFrame.keyer.moreWeight(true));
	weightTextField.setText(ss.toString());
    }

    /**
     * Calls moreWeight with false, so the keyer steps the weight down and returns the value that
     * is shown.
     */
    private void decreaseWeightButton_actionPerformed(ActionEvent e) {
	Long ss = new Long(
          MainLogFrame.keyer.moreWeight(false));
	weightTextField.setText(ss.toString());
    }

    /**
     * Sets the speed to 20 and writes "20" into the field directly, instead of using setSpeed's
     * return value. Calibration is switched on before the text is queued, so ten repetitions of
     * the word, followed by two spaces, are sent with calibration already active.
     */
    private void autoCorrectButton_actionPerformed(ActionEvent e) {
	MainLogFrame.keyer.setSpeed(20);
	speedTextField.setText("20"); //$NON-NLS-1$
	MainLogFrame.keyer.setCalibrating(true);
	MainLogFrame.keyer.putstr("paris paris paris paris paris paris paris paris paris paris  "); //$NON-NLS-1$
    }

    /**
     * Steps the correction factor down by 0.01 (not below 0.01), rounded to two decimals. The text is read at float
     * precision, so "1.01" arrives as about 1.0099999; adding 0.005 before truncating by (int)
     * snaps it back to 101 hundredths. Example: "1.0" gives 100, so 1.0; minus 0.01 is 0.99; 0.995
     * * 100 gives 99, so 0.99 is shown and sent to the keyer.
     */
    private void decreaseCorrectionButton_actionPerformed(ActionEvent e) {
	// new Double parses the text and floatValue narrows it to float. That narrowing is the source
	// of the small error that the +0.005 rounding removes.
	double corr = (new Double(
          correctionTextField.getText()))
          .floatValue();
	// First rounding, to whole hundredths, on the value as read.
	int i = (int) ((corr + 0.005) * 100);
	corr = i / 100.0;
	// The boundary case: "0.01" reads as 1 hundredth, which is not above 0.01, so it stays at
	// 0.01. "0.02" drops to 0.01.
	if(corr > 0.01)
	    corr -= 0.01;
	// Rounds again so that any binary error left by the subtraction is cleared before the value is
	// displayed and sent.
	i = (int) ((corr + 0.005) * 100);
	corr = i / 100.0;
	// Double.toString prints values such as "0.99" or "1.0". The next click parses that text
	// again, so the field and the keyer stay in step.
	correctionTextField.setText(new Double(corr).toString());
	MainLogFrame.keyer.setCorrection(corr);
    }

    /**
     * Raises the correction by 0.01 with no upper limit, using the same two roundings as the
     * decrease handler. Example: "1.01" reads as about 1.0099999; adding 0.005 and multiplying by
     * 100 gives 101.4999, which truncates to 101, so 1.01. Adding 0.01 gives 1.02, and the second
     * rounding gives 102, so "1.02" is shown and sent. Without the +0.005, the first step would
     * truncate to 100 and lose a hundredth.
     */
    private void increaseCorrectionButton_actionPerformed(ActionEvent e) {
	double corr = (new Double(
          correctionTextField.getText()))
          .floatValue();
	int i = (int) ((corr + 0.005) * 100);
	corr = i / 100.0;
	corr += 0.01;
	i = (int) ((corr + 0.005) * 100);
	corr = i / 100.0;
	correctionTextField.setText(new Double(corr).toString());
	MainLogFrame.keyer.setCorrection(corr);
    }

    /**
     * Passes the field's current text, empty text included, to the handler as key 5. This runs on
     * every focus loss, whether or not the text was edited. The same holds for keys 6 to 12 below.
     */
    private void jTextField5_focusLost(FocusEvent e) {
	functionKeyHandler.updateFunctionKey(5, jTextField5.getText());
    }

    private void jTextField6_focusLost(FocusEvent e) {
	functionKeyHandler.updateFunctionKey(6, jTextField6.getText());
    }

    private void jTextField7_focusLost(FocusEvent e) {
	functionKeyHandler.updateFunctionKey(7, jTextField7.getText());
    }

    private void jTextField8_focusLost(FocusEvent e) {
	functionKeyHandler.updateFunctionKey(8, jTextField8.getText());
    }

    /**
     * Package-private, unlike its siblings, so other code in the package can commit F9's text
     * directly.
     */
    void jTextField9_focusLost(FocusEvent e) {
	functionKeyHandler.updateFunctionKey(9, jTextField9.getText());
    }

    private void jTextField10_focusLost(FocusEvent e) {
	functionKeyHandler.updateFunctionKey(10, jTextField10.getText());
    }

    private void jTextField11_focusLost(FocusEvent e) {
	functionKeyHandler.updateFunctionKey(11, jTextField11.getText());
    }

    private void jTextField12_focusLost(FocusEvent e) {
	functionKeyHandler.updateFunctionKey(12, jTextField12.getText());
    }

    /**
     * Reached through the FocusAdapter added in jbInit.
     */
    void inputTextField_focusGained(FocusEvent e) {
	inputTextField.setBackground(Color.green);
    }

    /**
     * Restores white once focus leaves, so green appears only while keystrokes can reach the
     * keyer.
     */
    void inputTextField_focusLost(FocusEvent e) {
	inputTextField.setBackground(Color.white);
    }
}
