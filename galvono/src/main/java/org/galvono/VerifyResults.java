/*
 * Shows verification results in a sortable table and links each result row to its entry in the
 * main log. The results live in a LogTableModel, viewed through a TableRowSorter. Mouse clicks,
 * typed keys, released arrow or Enter keys and the popup menu all turn the selected view row into
 * a model row. They then build the same five-part search key (formatted date plus columns 1, 2, 3
 * as a frequency string, and 4) and pass it to MainLogFrame.mainTableModel.findEntry. The match is
 * then selected, repositioned or opened in the main frame. Clicking an S or R cell flips that QSL
 * flag in both tables, and Hide ORs a row's column-95 value into the main entry before deleting
 * the row. The static capacity and double-click fields are shared by every instance of the dialog.
 */
package org.galvono;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Dialog whose table shows the rows in sorter order, so every handler converts view indices to
 * model indices before reading verifyTableModel.
 */
public class VerifyResults extends JDialog {

	static final long serialVersionUID = 1L;

	private final JPanel panel1 = new JPanel();
    private final BorderLayout borderLayout1 = new BorderLayout();
    private final JPanel jPanel1 = new JPanel();
    private final JPanel jPanel3 = new JPanel();
    private final JPanel jPanel4 = new JPanel();
    private final JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Model capacity computed by myInit; static, so each new dialog overwrites the value left by
     * the previous one.
     */
    static int maxVerifyErrors = 0;
    LogTableModel verifyTableModel = new LogTableModel();
    /**
     * Makes header clicks cycle from ascending to descending to unsorted. Only the primary (first)
     * sort key is inspected.
     */
    TableRowSorter<TableModel> verifySorter = new TableRowSorter<TableModel>(verifyTableModel) {
        // This method is called each time a column header is clicked.
        // Three clicks in a row will result in the sort being removed.
        @Override
        public void toggleSortOrder(int column) {
            // Columns out of range or not sortable skip the check and go straight to the default
            // toggling below.
            if (column >= 0 && column < getModelWrapper().getColumnCount() &&
                    isSortable(column)) {
                // Copies the current keys so the list can be inspected without touching the
                // sorter's own list.
                ArrayList<RowSorter.SortKey> keys =
                        new ArrayList<RowSorter.SortKey>(getSortKeys());
                // if column is the primary sort key and sorted descending...
                if (!keys.isEmpty()) {
                    SortKey sortKey = keys.get(0);
                    if (sortKey.getColumn() == column &&
                            sortKey.getSortOrder() == SortOrder.DESCENDING) {
                        // ... remove the sort
                        setSortKeys(null);
                        // Returning here stops super from turning the cleared sort back into
                        // ascending.
                        return;
                    }
                }
            }
            // fall through to default behaviour via super call
            super.toggleSortOrder(column);
        }
    };

    /**
     * Shares verifyTableModel with the sorter; the sorter is attached in jbInit, so view and model
     * row numbers differ once a column is sorted.
     */
    JTable verifyTable = new JTable(verifyTableModel);

    /**
     * Exceptions during layout are printed, not thrown, so construction still returns a dialog.
     */
    public VerifyResults(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        try {
            // Closing with the window control disposes without saving location and size; only the
            // OK button stores them.
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the table in a scroll pane in the center, the OK and Print buttons in the south, and
     * thin spacer panels west and north. It then wires all listeners, builds the popup menu and
     * finally sizes the model through myInit.
     */
    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        // Starts at zero; menuHide later sets the preferred size from the row count.
        verifyTable.setPreferredSize(new Dimension(0, 0));
        // Enabling cell selection allows both rows and columns, and disabling columns next leaves
        // whole-row selection only.
        verifyTable.setCellSelectionEnabled(true);
        verifyTable.setColumnSelectionAllowed(false);
        verifyTable.setRowSorter(verifySorter);
        // mousePressed handles the popup menu; mouseClicked handles navigation and S/R toggling.
        verifyTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                verifyTable_mouseClicked(e);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                verifyTable_mousePressed(e);
            }
        });
        // keyTyped handles character commands; keyReleased handles navigation keys, modifier flags
        // and the keyer.
        verifyTable.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                verifyTable_keyTyped(e);
            }

            @Override
            public void keyReleased(KeyEvent e) {
                verifyTable_keyReleased(e);
            }
        });
        jScrollPane1.setPreferredSize(new Dimension(0, 0));
        // This size drives the dialog size computed by pack().
        panel1.setPreferredSize(new Dimension(900, 400));
        jPanel4.setPreferredSize(new Dimension(100, 35));
        jPanel4.setLayout(new FlowLayout());
        panel1.add(jPanel4, BorderLayout.SOUTH);
        jPanel4.add(okButton);
        okButton.setPreferredSize(new Dimension(105, 27));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        printButton.setPreferredSize(new Dimension(105, 27));
        printButton.setText("Print");
        printButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                printButton_actionPerformed(e);
            }
        });
        jPanel4.add(printButton);
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.WEST);
        jPanel1.setPreferredSize(new Dimension(5, 0));
        panel1.add(jPanel3, BorderLayout.NORTH);
        jPanel3.setPreferredSize(new Dimension(0, 3));
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.getViewport().add(verifyTable, null);

        menuOpen.setText("Open");
        menuOpen.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                menuOpen_actionPerformed(e);
            }
        });
        menuEdit.setText("Edit");
        menuEdit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                menuEdit_actionPerformed(e);
            }
        });
        menuHide.setText("Hide");
        // Hide merges the row's flags into the main log entry, see menuHide_actionPerformed.
        menuHide.setToolTipText("Hide selected; i.e. to be ignored at future verifications");
        menuHide.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                menuHide_actionPerformed(e);
            }
        });

        // Menu order: Open, Edit, separator, Hide.
        popupMenu.add(menuOpen);
        popupMenu.add(menuEdit);
        popupMenu.addSeparator();
        popupMenu.add(menuHide);

        // Runs last so the model is sized once the table and sorter are in place.
        myInit();
    }

    /**
     * Capacity scales with the main log size. For example, 100 rows give 300, 249 rows give 747
     * and 250 rows give 500, because at 250 the factor drops from 3 to 2.
     */
    private void myInit() {
        int rows = MainLogFrame.mainTableModel.getRowCount();
        maxVerifyErrors = (rows < 250) ? rows * 3 : rows * 2;

        init(maxVerifyErrors);
    }

    /**
     * Package-visible so the model can be reinitialised with another capacity after construction.
     */
    void init(int rows) {
        verifyTableModel.init(rows, null);
    }

    /**
     * Saves the current location and size through ScreenManager before disposing, so they can be
     * reused later.
     */
    private void okButton_actionPerformed(ActionEvent e) {
        ScreenManager.setVerifyResultsDlgLocation(getLocation());
        ScreenManager.setVerifyResultsDlgSize(getSize());
        dispose();
    }
    /**
     * The last clicked view row and its event time, used to detect a double click. Both are
     * static, so every open dialog shares them.
     */
    private static int lastPrevRowClicked = -1;
    private static long lastWhenPrev = 0L;

    /**
     * On non-Mac a meta-down mouse event is the right button; on Mac a control-click also counts.
     * The menu is added to the table before it is shown at the click point.
     */
    private void verifyTable_mousePressed(MouseEvent e) {
        if ((!JLog.isMac && e.isMetaDown()) || e.isPopupTrigger() || (JLog.isMac && e.isControlDown())) {
            verifyTable.add(popupMenu);

            popupMenu.show(verifyTable, e.getX(), e.getY());
        }
    }

    /**
     * A first click on a row selects and shows the matching main log entry. A second click on the
     * same row within 300 ms also opens it. Any click on a row then goes on to the S/R toggle
     * check.
     */
    private void verifyTable_mouseClicked(MouseEvent e) {

        int viewRow = verifyTable.rowAtPoint(e.getPoint());
        int modelRow = verifySorter.convertRowIndexToModel(viewRow);
        int col = verifyTable.columnAtPoint(e.getPoint());
        // Formats the date in column 0 into the string form that findEntry compares against.
        SimpleDateFormat sdf = new SimpleDateFormat(Util.getDatePattern2());
        try {
            if (viewRow >= 0) {
                // A click on the same row as the previous click is a double-click candidate.
                if (viewRow == lastPrevRowClicked) {
                    long when = e.getWhen();
                    // Clicks at 1000 and 1250 ms differ by 250 and open the entry. Clicks at 1000
                    // and 1400 differ by 400, so lastWhenPrev becomes 1400 and a third click at
                    // 1600 opens it.
                    if (when - lastWhenPrev < 300) {
                        if (verifySorter.convertRowIndexToModel(verifyTable.getSelectedRow()) < 0) {
                            verifyTable.addRowSelectionInterval(viewRow, viewRow);
                        }
                        // Unlike the single-click path, the date cell is formatted here without a
                        // null check.
                        String entryDate = sdf.format(verifyTableModel.getValueAt(modelRow, 0));
                        // Key of five columns; a negative result means no main log entry matched.
                        int mainModelRow = MainLogFrame.mainTableModel.findEntry(
                                entryDate,
                                (String) verifyTableModel.getValueAt(modelRow, 1),
                                (String) verifyTableModel.getValueAt(modelRow, 2),
                                MainLogFrame.getFrqString(verifyTableModel.getValueAt(modelRow, 3)),
                                (String) verifyTableModel.getValueAt(modelRow, 4));
                        // With no match nothing opens and the click state stays, so a further
                        // quick click retries.
                        if (mainModelRow >= 0) {
                            int mainRow = MainLogFrame.mainLogFrame.convertModelRowToViewRow(mainModelRow);
                            if (mainRow >= 0) {
                                MainLogFrame.mainTable.setRowSelectionInterval(mainRow, mainRow);
                            }
                            // Additional column 2 holds the DXCC number; a non-numeric value
                            // throws NumberFormatException and the country fields stay as they
                            // were.
                            String dxcc = MainLogFrame.mainTableModel.getAdditional(mainModelRow, 2);
                            try {
                                MainLogFrame.mainLogFrame.updateCountryFields(Integer.valueOf(dxcc), true, MainLogFrame.mainTableModel.getValueAt(mainModelRow, 2).toString());
                            } catch (NumberFormatException ex1) {
                            }
                            if (mainRow >= 0) {
                                MainLogFrame.mainLogFrame.repositionAndRepaint(mainRow);
                            }
                            // Opens the entry through the main frame's menu handler, then resets
                            // the click state so a third click does not count as another double
                            // click.
                            MainLogFrame.mainLogFrame.menuEntryOpen_actionPerformed(null);
                            lastWhenPrev = 0L;
                            lastPrevRowClicked = -1;
                        }
                    } else {
                        // A slow second click restarts the timing window from this click.
                        lastWhenPrev = when;
                    }
                } else {
                    // A new row starts a fresh double-click window.
                    lastPrevRowClicked = viewRow;
                    lastWhenPrev = e.getWhen();
                    // The main log entry is only shown when the table has a selection.
                    int sel = verifyTable.getSelectedRow();
                    if (sel >= 0) {
                        if (verifySorter.convertRowIndexToModel(sel) < 0) {
                            verifyTable.addRowSelectionInterval(viewRow, viewRow);
                        }
                        // A null date cell gives an empty date string in the search key.
                        String dt = "";

                        Object ob = verifyTableModel.getValueAt(modelRow, 0);
                        if (ob != null) {
                            dt = sdf.format(ob);
                        }
                        int mainModelRow = MainLogFrame.mainTableModel.findEntry(
                                dt,
                                (String) verifyTableModel.getValueAt(modelRow, 1),
                                (String) verifyTableModel.getValueAt(modelRow, 2),
                                MainLogFrame.getFrqString(verifyTableModel.getValueAt(modelRow, 3)),
                                (String) verifyTableModel.getValueAt(modelRow, 4));
                        if (mainModelRow >= 0) {
                            int mainRow = MainLogFrame.mainLogFrame.convertModelRowToViewRow(mainModelRow);
                            if (mainRow >= 0) {
                                MainLogFrame.mainTable.setRowSelectionInterval(mainRow, mainRow);
                            }
                            String dxcc = MainLogFrame.mainTableModel.getAdditional(mainModelRow, 2);
                            try {
                                MainLogFrame.mainLogFrame.updateCountryFields(Integer.valueOf(dxcc), true, MainLogFrame.mainTableModel.getValueAt(mainModelRow, 2).toString());
                            } catch (NumberFormatException ex1) {
                            }
                            if (mainRow >= 0) {
                                MainLogFrame.mainLogFrame.repositionAndRepaint(mainRow);
                            }
                            // Focus goes back here so keyboard navigation keeps working in this
                            // table after the main table has been updated.
                            verifyTable.requestFocus();
                    }
                }
                }
                // handle QSL S & R
                String columnName = verifyTable.getColumnName(col);
                // Toggling happens only when MainLogFrame.isEditableRS is set. The column is
                // matched by its view header name, so it works after columns are reordered.
                if (MainLogFrame.isEditableRS && (columnName.equals("S") || columnName.equals("R"))) {
                    int modelCol = verifyTable.convertColumnIndexToModel(col);
                    // Booleans are editable only for this single write and locked again right
                    // after it.
                    verifyTableModel.setBooleansEditable(true);
                    Boolean bb = (Boolean) verifyTableModel.getValueAt(modelRow, modelCol);
                    verifyTableModel.setValueAt(!bb, modelRow, modelCol);
                    verifyTableModel.setBooleansEditable(false);
                        // Set it also in mainLog
                    String dt = sdf.format(verifyTableModel.getValueAt(modelRow, 0));
                    int mainRow = MainLogFrame.mainTableModel.findEntry(
                            dt,
                            (String) verifyTableModel.getValueAt(modelRow, 1),
                            (String) verifyTableModel.getValueAt(modelRow, 2),
                            MainLogFrame.getFrqString(verifyTableModel.getValueAt(modelRow, 3)),
                            (String) verifyTableModel.getValueAt(modelRow, 4));
                    // The same model column index is written in the main model, so the S and R
                    // columns must sit at the same index in both models.
                    MainLogFrame.mainTableModel.setValueAt(!bb, mainRow, modelCol);
                    // Backs up the changed main log entry right after its flag is changed.
                    MainLogFrame.mainTableModel.backupEntry(mainRow);

                    // Only when the flag went from false to true in the active QSL column is the
                    // country registered in stModel.
                    if (MainLogFrame.mainLogFrame.isActiveQslColumn(verifyTable.getColumnName(col)) && !bb) {
                        int dxccCode;
                        try {
                            // A missing or non-numeric DXCC number becomes -1.
                            dxccCode = Integer.valueOf(MainLogFrame.mainTableModel.getAdditional(mainRow, 2));
                        } catch (Exception ex2) {
                            dxccCode = -1;
                        }
                        // The date is read again from the main table, not the verify table, for
                        // registration.
                        dt = sdf.format(MainLogFrame.mainTableModel.getValueAt(mainRow, 0));
                        MainLogFrame.stModel.registerCountry(
                                dxccCode,
                                dt,
                                (String) MainLogFrame.mainTableModel.getValueAt(mainRow, 2),
                                MainLogFrame.getFrqString(MainLogFrame.mainTableModel.getValueAt(mainRow, 3)),
                                (String) MainLogFrame.mainTableModel.getValueAt(mainRow, 4),
                                MainLogFrame.mainTableModel.getAdditional(mainRow, MainLogFrame.getQslSourceColumn()),
                                MainLogFrame.mainTableModel.getAdditional(mainRow, 10),
                                MainLogFrame.mainTableModel.getAdditional(mainRow, 44),
                                MainLogFrame.mainTableModel.getAdditional(mainRow, 48));
                        // Notifies stModel's listeners so views showing its data refresh.
                        MainLogFrame.stModel.fireTableDataChanged();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure in the click handling, including the toggle, is printed and the click is
            // otherwise ignored.
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the verify model row in the main log and returns the main table's view row, not its
     * model row. With isShow it also selects and repositions that row and refreshes the country
     * fields; with isOpen as well it opens the entry. menuHide calls it with both flags false, as
     * a plain lookup.
     */
    private int findEntryInMainTable(int modelRow, boolean isShow, boolean isOpen) {
        SimpleDateFormat sdf = new SimpleDateFormat(Util.getDatePattern2());
        String dt = sdf.format(verifyTableModel.getValueAt(modelRow, 0));
        int mainModelRow = MainLogFrame.mainTableModel.findEntry(
                dt,
                (String) verifyTableModel.getValueAt(modelRow, 1),
                (String) verifyTableModel.getValueAt(modelRow, 2),
                MainLogFrame.getFrqString(verifyTableModel.getValueAt(modelRow, 3)),
                (String) verifyTableModel.getValueAt(modelRow, 4));

        // menuHide turns this view row back into a main model row through mainTableSorter.
        int mainRow = MainLogFrame.mainLogFrame.convertModelRowToViewRow(mainModelRow);

        if (isShow) {
            if (mainRow >= 0) {
                MainLogFrame.mainTable.setRowSelectionInterval(mainRow, mainRow);
            }
            String dxcc = MainLogFrame.mainTableModel.getAdditional(mainModelRow, 2);
            int dxccNo = -1;	// none: the country of the call
            try { dxccNo = Integer.valueOf(dxcc); } catch (NumberFormatException ex1) {}
            // Unlike the mouse path, country fields are always updated here, with -1 when the DXCC
            // value is not numeric, and with false as the second argument.
            MainLogFrame.mainLogFrame.updateCountryFields(dxccNo, false, MainLogFrame.mainTableModel.getValueAt(mainModelRow, 2).toString());
            if (mainRow >= 0) {
                MainLogFrame.mainLogFrame.repositionAndRepaint(mainRow);
            }
            if (isOpen) {
                MainLogFrame.mainLogFrame.menuEntryOpen_actionPerformed(null);
            } 
        }
        return mainRow;
    }

    /**
     * Space opens the entry. M or Z in either case moves focus to the main table. E in either case
     * sets MainLogFrame.isEditing before opening. VK_M, VK_Z and VK_E equal the upper-case
     * characters, so the literals cover lower case.
     */
    private void verifyTable_keyTyped(KeyEvent e) {
        int keyChar = e.getKeyChar();
        int viewRow = verifyTable.getSelectedRow();
        if (viewRow >= 0) {
            int unsortedRow = verifySorter.convertRowIndexToModel(viewRow);
            if (keyChar == KeyEvent.VK_SPACE) {
                findEntryInMainTable(unsortedRow, true, true);
            } else if (keyChar == KeyEvent.VK_M || keyChar == 'm' || keyChar == KeyEvent.VK_Z || keyChar == 'z') {
                MainLogFrame.mainTable.requestFocus();
            } else if (keyChar == KeyEvent.VK_E || keyChar == 'e') {
                MainLogFrame.isEditing = true;
                findEntryInMainTable(unsortedRow, true, true);
            }
        }
    }

    /**
     * Up, Down and Enter show the entry for the newly selected row without opening it. Releasing
     * Shift or Alt clears the matching flag on the main frame.
     */
    private void verifyTable_keyReleased(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_ENTER) {
            int viewRow = verifyTable.getSelectedRow();
            if (viewRow >= 0) {
                int modelRow = verifySorter.convertRowIndexToModel(viewRow);
                // Adds the current row to the selection when the selected row does not map to a
                // model row.
                if (verifySorter.convertRowIndexToModel(verifyTable.getSelectedRow()) < 0) {
                    verifyTable.addRowSelectionInterval(viewRow, viewRow);
                }
                findEntryInMainTable(modelRow, true, false);
                verifyTable.requestFocus();
            }
        } else if (keyCode == KeyEvent.VK_SHIFT) {
            MainLogFrame.mainLogFrame.shiftKeyActive = false;
        } else if (keyCode == KeyEvent.VK_ALT) {
            MainLogFrame.mainLogFrame.altKeyActive = false;
        }
        // Every released key is passed to the keyer, whichever branch ran above.
        MainLogFrame.keyer.handleKeyReleased(keyCode);
    }
    private final JPopupMenu popupMenu = new JPopupMenu();
    private final JMenuItem menuOpen = new JMenuItem();
    private final JMenuItem menuEdit = new JMenuItem();

    /**
     * Opens the main log entry for the selected row.
     */
    private void menuOpen_actionPerformed(ActionEvent e) {
        int viewRow = verifyTable.getSelectedRow();
        if (viewRow >= 0) {
            int unsortedRow = verifySorter.convertRowIndexToModel(viewRow);
            if (unsortedRow >= 0) {
                findEntryInMainTable(unsortedRow, true, true);
            }
        }
    }

    /**
     * Sets MainLogFrame.isEditing even when the row does not map, then opens the entry like
     * menuOpen.
     */
    private void menuEdit_actionPerformed(ActionEvent e) {
        int viewRow = verifyTable.getSelectedRow();
        if (viewRow >= 0) {
            int unsortedRow = verifySorter.convertRowIndexToModel(viewRow);
            MainLogFrame.isEditing = true;
            if (unsortedRow >= 0) {
                findEntryInMainTable(unsortedRow, true, true);
            }
        }
    }
    private final JMenuItem menuHide = new JMenuItem();

    /**
     * Processes selected view rows from last to first. Each row's value is merged into the main
     * log and the row is deleted right away. The table is then resized and its last row selected.
     */
    private void menuHide_actionPerformed(ActionEvent e) {
        int[] viewRows = verifyTable.getSelectedRows();
        int viewRow = -1;
        for (int ix = viewRows.length - 1; ix >= 0; --ix) {
            viewRow = viewRows[ix];
            if (viewRow >= 0) {
                int unsortedRow = verifySorter.convertRowIndexToModel(viewRow);
                if (unsortedRow >= 0) {
                    try {
                        // Plain lookup; nothing in the main frame is shown or opened.
                        int mainViewRow = findEntryInMainTable(unsortedRow, false, false);
                        int mainTableRow = MainLogFrame.mainLogFrame.mainTableSorter.convertRowIndexToModel(mainViewRow);

                            // merge the verify error flags held in hidden column 95 into the main log entry
                        String newString = verifyTableModel.getAdditional(unsortedRow, 95);
                        // Old value "4" and new value "1" store "5" (4 | 1). An empty or
                        // non-numeric old value counts as 0; a non-numeric new value is printed
                        // and also counts as 0.
                        String oldString = MainLogFrame.mainTableModel.getAdditional(mainTableRow, 95);
                        int oldVal = 0;
                        try {
                            oldVal = Integer.valueOf(oldString);
                        } catch (NumberFormatException ex1) {
                        }
                        int newVal = 0;
                        try {
                            newVal = Integer.valueOf(newString);
                        } catch (NumberFormatException ex1) {
                            ex1.printStackTrace();
                        }

                        try {

                            MainLogFrame.mainTableModel.setAdditional(String.valueOf(oldVal | newVal), mainTableRow, 95);
                                //delete selected entry in display
                            int[] rows = new int[]{unsortedRow};
                            // Deleted only after the merged value has been stored in the main log
                            // entry.
                            verifyTableModel.deleteRows(rows);
                        } catch (NumberFormatException ex1) {
                        }
                    } catch (Exception ex1) {
                    }

                }
            }
        }
        // resize of verify table
        int rows = verifyTable.getRowCount();
        // Height follows the remaining rows, for example 10 rows of height 16 give 160.
        int y = verifyTable.getRowHeight() * rows;
        Dimension dim = verifyTable.getSize();
        dim.setSize(dim.width, y);
        verifyTable.setSize(dim);
        verifyTable.setPreferredSize(dim);
        verifyTable.clearSelection();
        // Selects the last remaining row so keyboard focus has a current row; an empty table keeps
        // no selection.
        if (rows > 0) {
            verifyTable.addRowSelectionInterval(rows - 1, rows - 1);
        }
        verifyTable.repaint();
        verifyTable.requestFocus();
    }
    private final JButton okButton = new JButton();
    private final JButton printButton = new JButton();

    /**
     * Shows a print preview of the table as currently displayed, with the title "Verify results".
     */
    void printButton_actionPerformed(ActionEvent e) {
        PrintPreview pp = new PrintPreview("Verify results");
        pp.showPreview(verifyTable);
    }
}
