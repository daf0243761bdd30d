/*
 * Swing dialog in which the user picks a contest id, a Cabrillo record length and an exchange
 * type, and edits the next serial number and the fixed exchange strings. The constructor builds
 * the component tree in jbInit, which ends by calling myInit to fill the combos from
 * colon-separated Profile lists and the current static Contest values. Entry i+1 of the id combo
 * lines up with entry i of cabLengths and exchFormats, so choosing an id preselects its length and
 * exchange type. OK writes the values back to Contest and Profile, copies one row of
 * CabrilloDialog.eLen into Contest.selectedElementLengths and disposes the dialog, while the Setup
 * button opens a modal CabrilloDetailedSetupDialog.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.galvono.common.VerticalFlowLayout;

/**
 * A dialog to keep track of Contest parameters.
 */
public class ContestDialog extends JDialog {
    
	private static final long serialVersionUID = 1L;
	/**
	 * Set to true by the length and exchange-type listeners, and set to false just before the
	 * detailed Cabrillo setup dialog is shown.
	 */
	private boolean isChanged = true;
	/**
	 * Tooltip shared by both fixed-exchange fields: an empty field means the value is entered per
	 * contact.
	 */
	private static final String LEAVE_EMPTY_TEXT = "Leave empty if values are not fixed (i.e. per QSO)";

    /**
     * Parallel to the id combo, offset by one for its leading blank entry. It keeps the profile's
     * order and duplicates so that the indexes stay aligned, while the length combo shows a
     * sorted, de-duplicated copy.
     */
    private ArrayList<String> cabLengths = null;
    /**
     * Exchange-type indexes as strings, aligned with cabLengths in the same way; each value is
     * used directly as an index into exchangeComboBox.
     */
    private ArrayList<String> exchFormats = null;

    private JPanel panel1 = new JPanel();
    private JLabel headerLabel = new JLabel();
    private JLabel seqNoLabel = new JLabel();
    private JTextField seqNoTextField = new JTextField();
    private JPanel bottomPanel = new JPanel();
    private JButton okButton = new JButton();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JLabel idLabel = new JLabel();
    private JComboBox<String> idComboBox = new JComboBox<String>();
    private JPanel seqNoPanel = new JPanel();
    private JPanel contestIdPanel = new JPanel();
    private VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    private FlowLayout fl_seqNoPanel = new FlowLayout();
    private FlowLayout fl_contestIdPanel = new FlowLayout();
    private final JPanel exchangePanel = new JPanel();
    private final JLabel exchangeLabel = new JLabel();
    private final JComboBox<String> exchangeComboBox = new JComboBox<String>();
    private final JPanel fixedPanel = new JPanel();
    private final JLabel exchLabel1 = new JLabel();
    private final JTextField exch1TextField = new JTextField();
    private final JPanel setupPanel = new JPanel();
    private final JPanel operationPanel = new JPanel();
    private final JPanel leftPanel = new JPanel();
    private final JPanel centerPanel = new JPanel();
    private final JPanel rightPanel = new JPanel();
    private final JLabel rstLabel = new JLabel("RS(T) +");
    private final JPanel exchPanel2 = new JPanel();
    private final JLabel exchLabel2 = new JLabel("Send fixed exch. 2");
    private final JTextField exch2TextField = new JTextField();
    private final JLabel dummyExchLabel2 = new JLabel(" ");
    private final JPanel cabLenPanel = new JPanel();
    private final JLabel cabLenLabel = new JLabel();
	private final JComboBox<String> cabLenComboBox = new JComboBox<String>();
	private final JLabel infoLabel = new JLabel("Note: Contest Setup is a beta-release. Please report wrong or missing values to");
	private final JLabel info2Label = new JLabel("          support@contact.example");


    /**
     * Any exception thrown while building or sizing the layout is printed and swallowed, so the
     * caller always gets a dialog back, even if it is only partly built.
     */
    public ContestDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No owner frame, an empty title and non-modal.
     */
    public ContestDialog() {
        this(null, "", false);
    }

    /**
     * Builds the header, a Setup box with three rows (id, Cabrillo length plus Setup button,
     * exchange type), an Exchange box (RS(T) label west, fixed exchange 1 and number series
     * centre, exchange 2 east), the info labels and the OK button. myInit is called last because
     * it fills these components.
     */
    private void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		headerLabel.setFont(new Font("Dialog", 1, 16));
		headerLabel.setPreferredSize(new Dimension(190, 40));
		headerLabel.setText("Contest Setup");
		jPanel2.setLayout(verticalFlowLayout1);
		panel1.setMinimumSize(new Dimension(275, 175));
		panel1.setPreferredSize(new Dimension(535, 413));
		getContentPane().add(panel1);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(headerLabel, null);
		setupPanel.setBorder(new TitledBorder(null, "Setup", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		setupPanel.setPreferredSize(new Dimension(380, 155));
		jPanel2.add(setupPanel);
		idLabel.setPreferredSize(new Dimension(135, 17));
		idLabel.setText("Contest ID");
		// The editable combo's editor is cast to JTextField so that keystrokes can be caught. Any
		// typed character resets the selection to the blank entry, so a hand-typed id never keeps
		// the length or exchange type of a list entry.
		JTextField editor = (JTextField) idComboBox.getEditor().getEditorComponent();

		editor.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				idComboBox_keyTyped(e);
			}
		});
		 
		// Fires when an entry is picked and also when the selection is set from code, including
		// during myInit.
		idComboBox.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				idComboBox_actionPerformed(e); 
			}
		} );

		idComboBox.setAutoscrolls(true);
		idComboBox.setPreferredSize(new Dimension(274, 27));
		idComboBox.setToolTipText(Messages
				.getString("ContestDialog.12")); 
		idComboBox.setEditable(true);
		idComboBox.setMaximumRowCount(20);
		contestIdPanel.setPreferredSize(new Dimension(430, 35));
		setupPanel.add(contestIdPanel);
		contestIdPanel.setLayout(fl_contestIdPanel);
		fl_contestIdPanel.setAlignment(FlowLayout.LEFT);
		contestIdPanel.add(idLabel, null);
		contestIdPanel.add(idComboBox, null);
		
		FlowLayout flowLayout_1 = (FlowLayout) cabLenPanel.getLayout();
		flowLayout_1.setAlignment(FlowLayout.LEADING);
		cabLenPanel.setPreferredSize(new Dimension(430, 35));
		setupPanel.add(cabLenPanel);
		 
		cabLenLabel.setToolTipText("Cabrillo record length");
		cabLenLabel.setText("Cabrillo length");
		cabLenLabel.setPreferredSize(new Dimension(135, 17));
		cabLenPanel.add(cabLenLabel);

		// isChanged is set here and again inside the handler, so it is true whichever path runs.
		cabLenComboBox.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				isChanged = true;
				cabLenComboBox_actionPerformed(e); 
			}
		} );
		cabLenComboBox.setMaximumRowCount(13);
		cabLenComboBox.setToolTipText("Select an entry or type in a number"); 
		cabLenComboBox.setPreferredSize(new Dimension(154, 27));
		cabLenComboBox.setEditable(true);
		cabLenComboBox.setAutoscrolls(true);
		cabLenPanel.add(cabLenComboBox);
		 
		JLabel cabDummyLabel = new JLabel();
		cabDummyLabel.setPreferredSize(new Dimension(34, 16));
		cabLenPanel.add(cabDummyLabel);
		
		JButton cabrilloLengthSetupButton = new JButton("Setup");
		cabrilloLengthSetupButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				cabrilloLengthsSetupButton_actionPerformed(e);
			}
		});
		cabrilloLengthSetupButton.setToolTipText("Setup Cabrillo length details");
		cabLenPanel.add(cabrilloLengthSetupButton);

		setupPanel.add(exchangePanel);
		exchangePanel.setPreferredSize(new Dimension(430, 35));
		FlowLayout fl_exchangePanel = new FlowLayout();
		fl_exchangePanel.setAlignment(FlowLayout.LEFT);
		exchangePanel.setLayout(fl_exchangePanel);

		exchangeLabel.setText("Exchange type");
		exchangeLabel.setPreferredSize(new Dimension(135, 17));
		exchangePanel.add(exchangeLabel);

		exchangeComboBox.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				exchangeComboBox_actionPerformed(e); 
			}
		} );
		// The position of each entry is the stored exchange-format code: 0 is blank and 1 to 4
		// follow the labels. The enable logic, Profile's format index and
		// CabrilloDialog.getCabrillolengthIndex all depend on this order.
		exchangeComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"", "Exchange 1", "Exchange 1 Auto Number", "Exch.1 Auto Number + Exchange 2", "Exchange 1 + Exchange 2"}));
		exchangeComboBox.setMaximumRowCount(5);
		exchangePanel.add(exchangeComboBox);
		
		operationPanel.setBorder(new TitledBorder(null, "Exchange", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		operationPanel.setPreferredSize(new Dimension(383, 115));
		jPanel2.add(operationPanel);
		operationPanel.setLayout(new BorderLayout(2, 0));
		operationPanel.add(leftPanel, BorderLayout.WEST);
		leftPanel.setLayout(new BorderLayout(0, 0));
		leftPanel.add(rstLabel);
		 
		FlowLayout flowLayout = (FlowLayout) centerPanel.getLayout();
		flowLayout.setHgap(1);
		operationPanel.add(centerPanel);
		centerPanel.add(fixedPanel);
		fixedPanel.setPreferredSize(new Dimension(280, 35));
		FlowLayout fl_fixedPanel = new FlowLayout();
		fl_fixedPanel.setAlignment(FlowLayout.LEFT);
		fixedPanel.setLayout(fl_fixedPanel);
		exchLabel1.setText("Send fixed exch. 1");
		exchLabel1.setPreferredSize(new Dimension(135, 17));
		fixedPanel.add(exchLabel1);
		exch1TextField.setToolTipText(LEAVE_EMPTY_TEXT); 
		exch1TextField.setPreferredSize(new Dimension(130, 27));
		fixedPanel.add(exch1TextField);
		seqNoLabel.setPreferredSize(new Dimension(135, 17));
		seqNoLabel.setText("Number Series");
		seqNoTextField.setToolTipText("Next serial number exchange");
		seqNoTextField.setPreferredSize(new Dimension(130, 27));
		centerPanel.add(seqNoPanel);
		seqNoPanel.setLayout(fl_seqNoPanel);
		fl_seqNoPanel.setAlignment(FlowLayout.LEFT);
		seqNoPanel.setPreferredSize(new Dimension(280, 35));
		seqNoPanel.add(seqNoLabel, null);
		seqNoPanel.add(seqNoTextField, null);
		operationPanel.add(rightPanel, BorderLayout.EAST);
		rightPanel.setLayout(new BorderLayout(0, 0));
		exchPanel2.setPreferredSize(new Dimension(130, 30));
		rightPanel.add(exchPanel2, BorderLayout.NORTH);
		// Null layout, so the exchange-2 label is placed only by the absolute bounds set next.
		exchPanel2.setLayout(null);
		exchLabel2.setBounds(7, 5, 123, 16);
		exchPanel2.add(exchLabel2);
		rightPanel.add(exch2TextField, BorderLayout.EAST);
		dummyExchLabel2.setPreferredSize(new Dimension(50, 30));
		rightPanel.add(dummyExchLabel2, BorderLayout.SOUTH);
		okButton.setText(Messages.getString("ContestDialog.10")); 
		okButton.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				okButton_actionPerformed(e); 
			}
		} );
		jPanel2.add(infoLabel);
		jPanel2.add(info2Label);
		jPanel2.add(bottomPanel);
		bottomPanel.setPreferredSize(new Dimension(57, 37));
		bottomPanel.add(okButton, null);
		exch2TextField.setToolTipText(LEAVE_EMPTY_TEXT);
		exch2TextField.setColumns(10);
        this.myInit();
    }

    private void myInit() {
        // All three inputs start disabled. They are enabled only when an exchange type between 1
        // and 4 gets selected below, which fires exchangeComboBox's listener.
        exch1TextField.setEnabled(false);
        seqNoTextField.setEnabled(false);
        exch2TextField.setEnabled(false);

        // Pads the serial number to three digits: 7 becomes "007", 42 becomes "042", and 123 or
        // longer is left unchanged.
        String str = String.valueOf(Contest.seqNo);

        if (str.length() == 1) {
            str = "00" + str;
        } else if (str.length() == 2) {
            str = "0" + str;
        }

        seqNoTextField.setText(str);
		
		// The blank first entry at index 0 is why every id index is reduced by one before it is
		// used with cabLengths or exchFormats.
		idComboBox.addItem("");
        // Ids are separated by ':', so "A:B" adds two entries. An empty profile string splits to a
        // single empty string and adds a second blank entry.
        ArrayList<String> contestIds = new ArrayList<String>(Arrays.asList(Profile.getActiveContestIds().split(":")));
        contestIds.forEach(contest -> idComboBox.addItem(contest));

        String active = Profile.getActiveContestId();

        if (active.length() > 0) {
            Contest.contestId = active;
            
            // Selecting here runs idComboBox_actionPerformed before the length lists below are
            // loaded; any exception from that call is swallowed so initialisation continues.
            try {
                idComboBox.setSelectedItem(active);
            } catch (Exception e1) {
            }
        }
        idComboBox.requestFocus();

        cabLenComboBox.addItem("");
        // The raw list stays in profile order with duplicates because it is read by index.
        cabLengths = new ArrayList<String>(Arrays.asList(Profile.getActiveContestIdsCabrilloLength().split(":")));

		HashSet<String> uniqueStrings = new HashSet<>(cabLengths);
        // The TreeSet sorts the lengths as strings, not numbers, so for example "100" is listed
        // before "80".
        TreeSet<String> treeSet = new TreeSet<>(uniqueStrings);

        for (String lenStr : treeSet) {
            cabLenComboBox.addItem(lenStr);
        }

        exchFormats = new ArrayList<String>(Arrays.asList(Profile.getActiveContestIdsExchFormat().split(":")));
        // -1 when the blank entry is selected, for instance when there is no active contest id; in
        // that case no per-id defaults are applied.
        int ix = idComboBox.getSelectedIndex() - 1; 

        if (ix >= 0) {
            String cl="";

            try {
                cl = cabLengths.get(ix).toString();
            } catch (Exception e1) {
                // Reached when the length list is shorter than the id list. cl stays "", so the
                // blank length gets selected.
                JOptionPane.showMessageDialog(this,"Empty list. Try open/close View->Contest IDs.", this.getTitle(), JOptionPane.WARNING_MESSAGE);
            }
            cabLenComboBox.setSelectedItem(cl);
            try {
                String ef = exchFormats.get(ix).toString();
            
                if (ef.length() > 0) {
                    // A non-numeric or out-of-range value throws, and the catch below leaves the
                    // exchange type unchanged.
                    int exchType = Integer.valueOf(ef);
                    exchangeComboBox.setSelectedIndex(exchType);
                }
            } catch (Exception e1) {
            }
        }

        // For the active contest, the length and format index saved in the profile override the
        // per-id defaults set just above.
        if (idComboBox.getSelectedItem().equals(Profile.getActiveContestId())) {
             cabLenComboBox.setSelectedItem(Profile.getCabrilloLength());
            String st = Profile.getExchangeFormatIndex();

            if (st.length() > 0) {
                exchangeComboBox.setSelectedIndex(Integer.valueOf(st));
            }
        }
        exch1TextField.setText(Contest.exchange1);
        exch2TextField.setText(Contest.exchange2);
    }

    /**
     * Typing makes the selection the blank entry, index 0.
     */
    void idComboBox_keyTyped(KeyEvent e) {
        idComboBox.setSelectedIndex(0);
    }
    
    void idComboBox_actionPerformed(ActionEvent e) {
        // The null checks are needed because this listener also runs from myInit, before
        // cabLengths and exchFormats are assigned.
        if (idComboBox != null && cabLenComboBox != null && cabLengths != null) {
            int ix = idComboBox.getSelectedIndex() - 1;

            if (ix >= 0) {
                String st = "";

                try {
                    // A missing entry maps to "0", and "0" leaves the current length selection
                    // unchanged.
                    st = cabLengths.get(ix);
                } catch (Exception e1) {
                    st = "0";
                }

                if (!st.equals("0")) {
                    cabLenComboBox.setSelectedItem(st);
                }
            }
            if (exchangeComboBox != null && exchFormats != null) {
                try {
                    // With ix equal to -1 this throws, and the catch leaves the exchange type
                    // unchanged.
                    String ef = exchFormats.get(ix).toString();
                
                    if (ef.length() > 0) {
                        int exchType = Integer.valueOf(ef);
                        exchangeComboBox.setSelectedIndex(exchType);
                    }
                } catch (Exception e1) {
                }
            }
        }
        // For any non-blank id, the element lengths are recomputed at once from the current
        // format, length and id text.
        if (idComboBox != null && idComboBox.getSelectedIndex() > 0) {
            int eLenIndex;

            int format = Integer.valueOf(String.valueOf(exchangeComboBox.getSelectedIndex()));

            // Exchange type 1 is looked up as type 0 when the profile's active contest id is
            // "WW-DIGI". That check reads Profile.activeContestId, not the id selected in this
            // dialog.
            if (format == 1 && Profile.activeContestId.equals("WW-DIGI")) format = 0;
            eLenIndex = CabrilloDialog.getCabrillolengthIndex(format, Integer.valueOf(cabLenComboBox.getSelectedItem().toString()), idComboBox.getSelectedItem().toString());
            this.setSelectedElementLengths(eLenIndex);
        }
    }
    
    /**
     * Checks the Cabrillo length first: if it is not a number, a warning is shown and nothing is
     * saved, and the dialog stays open.
     */
    private void okButton_actionPerformed(ActionEvent e) {
        int cabLen;

        try {
            cabLen = Integer.valueOf(cabLenComboBox.getSelectedItem().toString());
        } catch (NumberFormatException e1) {
            JOptionPane.showMessageDialog(this, "The Cabrillo length must be a number.", this.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        String str = seqNoTextField.getText();

        if ((str == null) || (str.length() == 0)) {
            // A blank serial-number field is stored as 0.
            str = "0";
        }
        Contest.seqNo = Integer.valueOf(str);

        String id = idComboBox.getSelectedItem().toString();

        // " cq-ww " is stored as "CQ-WW". A blank id leaves Contest.contestId and the profile's
        // active id unchanged, but it is still passed to the length lookup below.
        id = id.trim().toUpperCase();
        if (id.length() > 0) {
            Contest.contestId = id;
            Profile.setActiveContestId(id);
        }

        String exch = exch1TextField.getText();

        if (exch == null) {
            exch = "";
        }
        Contest.exchange1 = exch;
        exch = exch2TextField.getText();
        if (exch == null) {
            exch = "";
        }
        Contest.exchange2 = exch;

        // Saved as the decimal string of the combo index, which is the form myInit parses back
        // with Integer.valueOf.
        str = String.valueOf(exchangeComboBox.getSelectedIndex());
        Profile.setExchangeFormatIndex(str);
        str = cabLenComboBox.getSelectedItem().toString();
        Profile.setCabrilloLength(str);

        int eLenIndex;
        int format = Integer.valueOf(String.valueOf(exchangeComboBox.getSelectedIndex()));

        if (format == 1 && Profile.activeContestId.equals("WW-DIGI")) format = 0;
        eLenIndex = CabrilloDialog.getCabrillolengthIndex(format, cabLen, id);
        this.setSelectedElementLengths(eLenIndex);

        // Disposed only after every value has been written.
        dispose();
    }
    
    void cabLenComboBox_actionPerformed(ActionEvent e) {
        isChanged = true;
    }
    
    /**
     * Enables the inputs that match the exchange type: 1 enables fixed exchange 1 only, 2 the
     * serial number only, 3 the serial number and exchange 2, and 4 both fixed exchanges. Index 0
     * leaves every field as it was.
     */
    void exchangeComboBox_actionPerformed(ActionEvent e) {
        isChanged = true;
        int sel = exchangeComboBox.getSelectedIndex();

        if (sel == 1) {
            exch1TextField.setEnabled(true);
            seqNoTextField.setEnabled(false);
            exch2TextField.setEnabled(false);
        } else
            if (sel == 2) {
                seqNoTextField.setEnabled(true);
                exch1TextField.setEnabled(false);
                exch2TextField.setEnabled(false);
            } else
                if (sel == 3) {
                    seqNoTextField.setEnabled(true);
                    exch2TextField.setEnabled(true);
                    exch1TextField.setEnabled(false);
                } else
                    if (sel == 4) {
                        exch1TextField.setEnabled(true);
                        exch2TextField.setEnabled(true);
                        seqNoTextField.setEnabled(false);
                    }
    }

    /**
     * Copies entries 0 to 12 of row ix of CabrilloDialog.eLen into Contest.selectedElementLengths.
     * A negative index, for example a lookup result of -1, falls back to row 0.
     */
    void setSelectedElementLengths(int ix) {

        if (ix < 0) {
            ix = 0;
        }
        Contest.selectedElementLengths[0] = CabrilloDialog.eLen[ix][0];
        Contest.selectedElementLengths[1] = CabrilloDialog.eLen[ix][1];
        Contest.selectedElementLengths[2] = CabrilloDialog.eLen[ix][2];
        Contest.selectedElementLengths[3] = CabrilloDialog.eLen[ix][3];
        Contest.selectedElementLengths[4] = CabrilloDialog.eLen[ix][4];
        Contest.selectedElementLengths[5] = CabrilloDialog.eLen[ix][5];
        Contest.selectedElementLengths[6] = CabrilloDialog.eLen[ix][6];
        Contest.selectedElementLengths[7] = CabrilloDialog.eLen[ix][7];
        Contest.selectedElementLengths[8] = CabrilloDialog.eLen[ix][8];
        Contest.selectedElementLengths[9] = CabrilloDialog.eLen[ix][9];
        Contest.selectedElementLengths[10] = CabrilloDialog.eLen[ix][10];
        Contest.selectedElementLengths[11] = CabrilloDialog.eLen[ix][11];
        Contest.selectedElementLengths[12] = CabrilloDialog.eLen[ix][12];
	}

    /**
     * Opens the detailed length setup for the selected id. At index 0 it passes "" even if text
     * has been typed into the editor. The size and location come from ScreenManager when saved
     * there, and otherwise from the new dialog itself. The dialog is modal, so setVisible blocks
     * until it closes, and any exception on this path is ignored.
     */
    void cabrilloLengthsSetupButton_actionPerformed(ActionEvent e) {
        try{
            Dimension qslDimension;
            Point qslPosition;
            String contestId = idComboBox.getSelectedItem().toString();

            if (idComboBox.getSelectedIndex() == 0) {
                contestId = "";
            }
            CabrilloDetailedSetupDialog dialog = new CabrilloDetailedSetupDialog(contestId);
            qslDimension = ScreenManager.getCabrilloDetailsDlgSize();

            if (qslDimension == null) {
                qslDimension = dialog.getPreferredSize();
            }
            qslPosition = ScreenManager.getCabrilloDetailsDlgLocation();
            if (qslPosition == null) {
                qslPosition = dialog.getLocation();
            }
            dialog.setLocation(qslPosition);
            dialog.setSize(qslDimension);
			dialog.setModal(true);
            dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            this.isChanged = false;
            dialog.setVisible(true);
        }catch(Exception e1){}
    }
}
