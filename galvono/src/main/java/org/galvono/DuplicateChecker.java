/*
 * Finds log rows in the shared main table model that match an earlier row on a user-chosen set of
 * fields, lists each match in the previous-details table model, and can then merge each match into
 * its earlier row, delete it, or both. All work happens inside the constructor. A forward pass
 * builds a concatenated key per row, looks it up in a Hashtable and records pairs of model row
 * indexes. A backward pass then selects each later row in the main JTable and calls
 * mergeSelectedRows and deleteSelectedRows, which both act on the static tables and models of
 * MainLogFrame and so depend on the selection set just before them. Finally the table is resized,
 * the last row is selected and a dialog reports the number of duplicates found.
 */
package org.galvono;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * Class DuplicateChecker
 * finds duplicate records in the log
 * 
 */
public class DuplicateChecker {
    
    /** 
     * Constructor DuplicateChecker 
     * finds duplicate records in the log
     *
     * @param isRemove remove the found duplicates
     * @param isMerge merge the found duplicates into the earlier record
     * @param isDate compare the date
     * @param isTime compare the time
     * @param isStation compare the station
     * @param isFrequency compare the frequency
     * @param isMode compare the mode
     * @param isSent compare the sent report
     * @param isRcvd compare the received report
     * @param isEnd compare the end time
     */
    public DuplicateChecker(boolean isRemove, 
            boolean isMerge, boolean isDate,
            boolean isTime, boolean isStation, boolean isFrequency,
            boolean isMode, boolean isSent, boolean isRcvd, boolean isEnd) {
        
        // These locals hold the current row's values. The key is built from some of them and, when
        // the row turns out to be a duplicate, all of them are copied into the previous-details
        // table without reading the model a second time.
        Date dt;
        String date, time, station, frq, mode, sent, rcvd, end, name, qth, remarks;
        String state, county, qsl_s, qsl_r, eqsl_s, eqsl_r, lqsl_s, lqsl_r;
        // The row count is taken once before the loop. The loop only reads the model, so the count
        // stays valid until the merge and delete pass, which is why it is read again afterwards.
        int rows = MainLogFrame.mainTableModel.getRowCount();
        
        // Maps each key string to the model index of the most recent row that produced it. Because
        // put replaces the stored value, a run of three matching rows 1, 4 and 6 yields the pairs
        // (4,1) and (6,4), not (4,1) and (6,1).
        Hashtable hash = new Hashtable(rows);
        
        // The table is emptied first so that ix, which starts at 0 below, lines up with the rows
        // that addRow appends during this run.
        MainLogFrame.previousTableModel.clear();  // make Previous Details and Previous Extra Info table models empty
        // ix counts the duplicates found so far. It is both the next row index in the
        // previous-details table and the next free slot in the two index arrays.
        int ix = 0;
        
        // These are parallel arrays: rowIndexes[i] holds the earlier model row and
        // duplicateRowIndexes[i] the later one for the i-th duplicate. The first row can never be
        // a duplicate, so at most rows - 1 entries are written and an array of size rows cannot
        // overflow.
        int rowIndexes[] = new int[rows];
        int duplicateRowIndexes[] = new int[rows];
        
        for (int row = 0; row < rows; row++) {
            // The date is formatted to day precision, so two rows whose Date values fall on the
            // same day but at different times give the same date string in the key.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            
            // Column 0 must hold a java.util.Date; any other type makes this cast throw
            // ClassCastException.
            dt = (Date) MainLogFrame.mainTableModel.getValueAt(row, 0);
            date = sdf.format(dt);

            // Every cell read in this block must be non-null, because toString is called on it
            // directly. A null throws NullPointerException and ends the whole check before any
            // merging or deleting.
            time = MainLogFrame.mainTableModel.getValueAt(row, 1).toString();
            station = MainLogFrame.mainTableModel.getValueAt(row, 2).toString();
            // The frequency goes through MainLogFrame.getFrqString rather than toString, so the
            // key uses whatever text that method produces for column 3.
            frq = MainLogFrame.getFrqString(MainLogFrame.mainTableModel.getValueAt(row, 3));
            mode = MainLogFrame.mainTableModel.getValueAt(row, 4).toString();
            sent = MainLogFrame.mainTableModel.getValueAt(row, 7).toString();
            rcvd = MainLogFrame.mainTableModel.getValueAt(row, 8).toString();
            end = MainLogFrame.mainTableModel.getValueAt(row, 9).toString();
            // name, qth and remarks are read only to be shown in the previous-details table; they
            // never take part in the key.
            name = MainLogFrame.mainTableModel.getValueAt(row, 10).toString();
            qth = MainLogFrame.mainTableModel.getValueAt(row, 11).toString();
            remarks = MainLogFrame.mainTableModel.getValueAt(row, 12).toString();
            // getAdditional reads the extra fields by index. Only the ones the previous-details
            // table shows are read here; mergeSelectedRows reads the rest later.
            state = MainLogFrame.mainTableModel.getAdditional(row, 14).toString();
            county = MainLogFrame.mainTableModel.getAdditional(row, 16).toString();
            qsl_s = MainLogFrame.mainTableModel.getAdditional(row, 0).toString();
            qsl_r = MainLogFrame.mainTableModel.getAdditional(row, 1).toString();
            eqsl_s = MainLogFrame.mainTableModel.getAdditional(row, 43).toString();
            eqsl_r = MainLogFrame.mainTableModel.getAdditional(row, 44).toString();
            lqsl_s = MainLogFrame.mainTableModel.getAdditional(row, 47).toString();
            lqsl_r = MainLogFrame.mainTableModel.getAdditional(row, 48).toString();
            
            // The key is the plain concatenation, in a fixed order, of the fields whose flags are
            // set, and fields with a clear flag are left out entirely. For example, with only
            // isTime and isMode set, a time of 1200 and a mode of CW give the key 1200CW.
            StringBuffer sb = new StringBuffer();
            if (isDate) sb.append(date);
            if (isTime) sb.append(time);
            if (isStation) sb.append(station);
            if (isFrequency) sb.append(frq);
            if (isMode) sb.append(mode);
            if (isSent) sb.append(sent);
            if (isRcvd) sb.append(rcvd);
            if (isEnd) sb.append(end);            
            
            
            // put stores this row under the key and returns the row that held the key before, or
            // null the first time the key is seen. The first row of each group is therefore never
            // reported, and each later row is paired with the row just before it in its group.
            Integer otherRow = (Integer) hash.put(sb.toString(),  row);
            
            // Appends one row to the previous-details table describing the later row of the pair,
            // using the same column and extra-field indexes as the main model.
            if (otherRow != null) { // has been found duplcate item                
                MainLogFrame.previousTableModel.addRow();
                // Column 0 receives the original Date object, not the formatted string used in the
                // key.
                MainLogFrame.previousTableModel.setValueAt(dt, ix, 0);
                MainLogFrame.previousTableModel.setValueAt(time, ix, 1);
                MainLogFrame.previousTableModel.setValueAt(station, ix, 2);
                MainLogFrame.previousTableModel.setValueAt(frq, ix, 3);
                MainLogFrame.previousTableModel.setValueAt(mode, ix, 4);
                MainLogFrame.previousTableModel.setValueAt(sent, ix, 7);
                MainLogFrame.previousTableModel.setValueAt(rcvd, ix, 8);
                MainLogFrame.previousTableModel.setValueAt(end, ix, 9);
                MainLogFrame.previousTableModel.setValueAt(name, ix, 10);
                MainLogFrame.previousTableModel.setValueAt(qth, ix, 11);
                MainLogFrame.previousTableModel.setValueAt(remarks, ix, 12);
                // Extra fields go through setAdditional at the same indexes they were read from,
                // so the two models keep the same layout.
                MainLogFrame.previousTableModel.setAdditional(state, ix, 14);
                MainLogFrame.previousTableModel.setAdditional(county, ix, 16);
                MainLogFrame.previousTableModel.setAdditional(qsl_s, ix, 0);
                MainLogFrame.previousTableModel.setAdditional(qsl_r, ix, 1);                
                MainLogFrame.previousTableModel.setAdditional(eqsl_s, ix, 43);
                MainLogFrame.previousTableModel.setAdditional(eqsl_r, ix, 44);
                MainLogFrame.previousTableModel.setAdditional(lqsl_s, ix, 47);
                MainLogFrame.previousTableModel.setAdditional(lqsl_r, ix, 48);
                
                // This call comes after all of the row's visible and extra values are set, so it
                // sees the completed row.
                MainLogFrame.previousTableModel.updateUserDefinedRow(ix);
                
                // The pair is recorded as model indexes before any row is removed. The backward
                // pass below relies on these indexes still pointing at the same rows when it
                // reaches them.
                rowIndexes[ix] = otherRow.intValue();
                duplicateRowIndexes[ix] = row;
                ix++;                
            } // has been found duplicate item
            // Once at least one duplicate exists, this runs on every later row too, duplicate or
            // not, passing the current count so the previous-details table shows every row added
            // so far.
            if (ix > 0) {
                MainLogFrame.mainLogFrame.previousTableRepaint(ix);
            }
        } // main loop                
        // After checking, perform merging and deleting
        if (isMerge || isRemove) {
            // duplicateRowIndexes was filled in ascending row order, so walking from the last pair
            // to the first handles the later rows in descending order. In the example of rows 1, 4
            // and 6, row 6 is merged into 4 and deleted, then row 4 is merged into 1 and deleted.
            // Row 4 is removed only after it has received row 6's values, so those values reach
            // row 1.
            for (int i = ix - 1; i >= 0; i--) { // go backwards so that deleting a row
                                                // does not shift the indexes still to be processed
                int modelRow = duplicateRowIndexes[i];
                int otherModelRow = rowIndexes[i];
                // The main table may be sorted, so the model index is converted to a view index
                // before it is selected; deleteSelectedRows converts the selection back to model
                // indexes.
                int viewRow = MainLogFrame.mainLogFrame.mainTableSorter.convertRowIndexToView(modelRow);
                // Selecting exactly this one row makes deleteSelectedRows remove only the later
                // row of the pair. The selection must be set before both calls below.
                MainLogFrame.mainTable.setRowSelectionInterval(viewRow, viewRow);
                // Merge runs before delete so the later row's values are copied into the earlier
                // row while both rows still exist. The earlier row keeps its own values and gains
                // only those it lacked.
                if (isMerge) mergeSelectedRows(modelRow, otherModelRow);
                // The deleted row has a higher model index than every index still to be handled,
                // because remaining pairs have smaller later rows and each earlier row is smaller
                // than its later row.
                if (isRemove) deleteSelectedRows();
            }
        }
        
        // The count is read again because deletions may have shrunk the model.
        rows = MainLogFrame.mainTableModel.getRowCount();

        // The height is one row height plus countMargins row margins, multiplied by the row count.
        // For example, a row height of 16, countMargins of 2, a row margin of 1 and 10 rows give
        // (16 + 2 * 1) * 10 = 180 pixels. The width is kept from the current size.
        int y = (MainLogFrame.mainTable.getRowHeight() + 
                MainLogFrame.countMargins * MainLogFrame.mainTable.getRowMargin()) * rows;
        // The Dimension from getSize is changed in place and then applied as both the size and the
        // preferred size, so layout uses the new height.
        Dimension dim = MainLogFrame.mainTable.getSize();
        dim.setSize(dim.width, y);
        MainLogFrame.mainTable.setSize(dim);
        MainLogFrame.mainTable.setPreferredSize(dim);
        // Clears the selection left by the last merge or delete step so that only the final row
        // ends up selected.
        MainLogFrame.mainTable.clearSelection();
        
        // An empty log has no row to select, so the selection is skipped when rows is 0.
        if (rows > 0) {
            // rows - 1 is used as a view index, which is the last row in the table's current
            // display order.
            MainLogFrame.mainTable.addRowSelectionInterval(rows - 1, rows - 1);
        }
        MainLogFrame.mainTable.repaint();
        // Repaint and focus follow the size change, so the new selection is drawn and keyboard
        // navigation starts from it.
        MainLogFrame.mainTable.requestFocus();
        // The reported count is ix, the number of pairs found, whether or not they were merged or
        // deleted. The extra message text is added only when isRemove was set.
        JOptionPane.showMessageDialog(MainLogFrame.mainLogFrame, 
                Messages.getString("DuplicateChecker.0")+ ix + Messages.getString("DuplicateChecker.1") + //$NON-NLS-1$ //$NON-NLS-2$
                (isRemove ? Messages.getString("DuplicateChecker.2") : "") + Messages.getString("DuplicateChecker.3"), //$NON-NLS-1$ //$NON-NLS-2$
                Messages.getString("DuplicateChecker.4"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
        // All work is finished by this point; the new instance holds no state of its own.
        return;       
    } // DuplicateChecker constructor
    
    
    /**
     * Deletes the rows selected in the main table from the main table model. A single selected row
     * that maps to the last model index is removed through deleteLastRow. Any other non-empty
     * selection is converted view-to-model row by row and passed as one array to deleteRows. With
     * nothing selected, cnt is 0 and neither branch runs; the constructor always calls this with
     * exactly one row selected.
     */
    void deleteSelectedRows() {
        
        int rows = MainLogFrame.mainTable.getRowCount();
        // cnt is the number of selected rows, which is 1 for the single-row selection the
        // constructor makes.
        int cnt = MainLogFrame.mainTable.getSelectedRowCount();
        
        // The selected view row is converted to a model index and compared with the table's row
        // count minus one, which is the last index. For example, with 10 rows, a selection that
        // maps to model row 9 uses deleteLastRow, while one that maps to row 4 takes the general
        // branch.
        if (cnt == 1 && MainLogFrame.mainLogFrame.mainTableSorter
                .convertRowIndexToModel(MainLogFrame.mainTable.getSelectedRow()) == rows - 1) {
            // deleteLastRow takes no index; it is used only when the selected row maps to the
            // final model row.
            MainLogFrame.mainTableModel.deleteLastRow();            
            rows--;
        } else if (cnt >= 1) {
            // Each view index is mapped through the sorter because the display order can differ
            // from the model order, and deleteRows takes model indexes.
            int modelRows[] = new int[cnt];
            int viewRows[] = MainLogFrame.mainTable.getSelectedRows();
            for (int i = 0; i < cnt; i++) {
                modelRows[i] = MainLogFrame.mainLogFrame.mainTableSorter
                    .convertRowIndexToModel(viewRows[i]);
            }
            // All selected rows go to deleteRows in one call, so every model index was computed
            // before any row was removed.
            MainLogFrame.mainTableModel.deleteRows(modelRows);
            rows -= cnt;
            return;
        }
    } // deleteSelectedRows
    
    /**
     * Copies into the earlier row, otherModelRow, any field it has empty but the later row,
     * modelRow, has filled, provided both rows agree on date, time, station, frequency text and
     * mode. Both rows are read in full first, so the writes below cannot change the values being
     * compared. Values already present in the earlier row are kept, except the grid field, where
     * the longer value wins, and the DXCC field, which is compared as a number.
     */
    void mergeSelectedRows(int modelRow, int otherModelRow) {

        MainLogFrame.mainTable.getRowCount();
        // dt2 and dt1 hold the raw Date values of the later and earlier rows; only their day-level
        // formatted strings are compared.
        Date dt2, dt1;

        // There is one local per field for the later row, modelRow, ending in 2. The list mirrors
        // the one below for the earlier row so that each pair can be compared by name.
        String date2, time2, station2, frq2, mode2, sent2, rcvd2, end2, name2, qth2;
        String remarks2, state2, county2, qsl_s2, qsl_r2, dxcc2, pwr2, conf2, country2;
        String stx2, srx2, mult2, pts2, itu2, cq2, contestId2, prefix2, continent2, freq2, rxpwr2;
        String prov2, qslVia2, age2, grid2, qslRdt2, qslSdt2, sect2;
        String iota2, prop2, qslmsg2, satName2, satMode2, tenten2, addr2, notes2, submode2, dok2;
        String obl2, jcc2, jcg2, bandRx2, swl2, cmpl2, qsoNo2, lat2, lon2;
        String eqsl_s2, eqsl_r2, eqslSdt2, eqslRdt2, lqsl_s2, lqsl_r2, lotwSdt2, lotwRdt2;
        String rig2, az2, el2, eq2, fi2, mb2, mssh2, bursts2, pings2, op2, qrzUpl2, cllUpl2;
        String sig2, sigInfo2, key2, config2, email2, sVia2, rVia2, q2, ud12, ud22;
        String web2, srxString2, stxString2, freqRx2, rnd2, aIx2, aPath2, check2, class2;
        String credSub2, credGr2, dist2, iotaId2, kIx2, prec2, sfi2, ud32, ud42;
        String ud52, ud62, ud72, ud82, verStat2, contOp2, skcc2, fists2, usaca2, vucc2;
        String sotaRef2, sp10_2, sp9_2, sp8_2, sp7_2, sp6_2, sp5_2, sp4_2, sp3_2, sp2_2, sp1_2;

        // These are the same fields for the earlier row, otherModelRow, ending in 1. This is the
        // row that receives merged values.
        String date1, time1, station1, frq1, mode1, sent1, rcvd1, end1, name1, qth1;
        String remarks1, state1, county1, qsl_s1, qsl_r1, dxcc1, pwr1, conf1, country1;
        String stx1, srx1, mult1, pts1, itu1, cq1, contestId1, prefix1, continent1, freq1, rxpwr1;
        String prov1, qslVia1, age1, grid1, qslRdt1, qslSdt1, sect1;
        String iota1, prop1, qslmsg1, satName1, satMode1, tenten1, addr1, notes1, submode1, dok1;
        String obl1, jcc1, jcg1, bandRx1, swl1, cmpl1, qsoNo1, lat1, lon1;
        String eqsl_s1, eqsl_r1, eqslSdt1, eqslRdt1, lqsl_s1, lqsl_r1, lotwSdt1, lotwRdt1;
        String rig1, az1, el1, eq1, fi1, mb1, mssh1, bursts1, pings1, op1, qrzUpl1, cllUpl1;
        String sig1, sigInfo1, key1, config1, email1, sVia1, rVia1, q1, ud11, ud21;
        String web1, srxString1, stxString1, freqRx1, rnd1, aIx1, aPath1, check1, class1;
        String credSub1, credGr1, dist1, iotaId1, kIx1, prec1, sfi1, ud31, ud41;
        String ud51, ud61, ud71, ud81, verStat1, contOp1, skcc1, fists1, usaca1, vucc1;
        String sotaRef1, sp10_1, sp9_1, sp8_1, sp7_1, sp6_1, sp5_1, sp4_1, sp3_1, sp2_1, sp1_1;
        
        // Uses the same day-only pattern as the constructor, so the date test below agrees with
        // the key that found the pair.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
        
        // Visible columns are read with getValueAt and extra fields with getAdditional. Each value
        // is later written back to the same index it was read from.
        dt2 = (Date) MainLogFrame.mainTableModel.getValueAt(modelRow, 0);
        date2 = sdf.format(dt2);
        time2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 1).toString();
        station2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 2).toString();
        frq2 = MainLogFrame.getFrqString(MainLogFrame.mainTableModel.getValueAt(modelRow, 3));
        mode2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 4).toString(); 
        sent2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 7).toString();
        rcvd2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 8).toString();
        end2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 9).toString();
        name2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 10).toString();
        qth2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 11).toString();
        // The grid field is read here beside the visible columns because it gets its own
        // longest-value rule in the merge.
        grid2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 19).toString();            
        remarks2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 12).toString();
        state2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 14).toString();
        county2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 16).toString();
        qsl_s2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 0).toString();
        qsl_r2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 1).toString();                
        eqsl_s2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 43).toString();
        eqsl_r2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 44).toString();
        lqsl_s2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 47).toString();
        lqsl_r2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 48).toString();
        // The DXCC text is kept as a string here and parsed to an int only at merge time.
        dxcc2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 2).toString();        
        pwr2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 5).toString();
        conf2 = MainLogFrame.mainTableModel.getValueAt(modelRow, 6).toString();
        
        // Extra field 112 is the only read wrapped in a try. Any exception while reading it,
        // including a null value, leaves the field as an empty string, which the merge treats as
        // unset.
        country2 = ""; //$NON-NLS-1$
        try {
            country2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 112).toString();
        } catch (Exception e) {
            country2 = ""; //$NON-NLS-1$
        }
        
        // The remaining extra fields are read in index order from 3 upward; indexes 37 and 85 are
        // never read, so the merge never touches them.
        stx2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 3).toString(); 
        srx2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 4).toString(); 
        mult2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 5).toString();
        pts2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 6).toString();
        itu2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 7).toString();
        cq2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 8).toString();
        contestId2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 9).toString();
        prefix2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 10).toString();
        continent2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 11).toString();
        freq2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 12).toString();
        rxpwr2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 13).toString();
        prov2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 15).toString();     
        qslVia2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 17).toString();
        age2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 18).toString();
        qslRdt2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 20).toString();
        qslSdt2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 21).toString();
        sect2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 22).toString();
        iota2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 23).toString();
        prop2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 24).toString();
        qslmsg2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 25).toString();
        satMode2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 26).toString();  
        satName2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 27).toString();  
        tenten2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 28).toString();
        addr2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 29).toString();
        notes2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 30).toString();
        submode2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 31).toString();
        dok2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 32).toString();
        obl2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 33).toString();
        jcc2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 34).toString();
        jcg2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 35).toString();
        bandRx2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 36).toString();
        swl2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 38).toString();
        cmpl2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 39).toString();
        qsoNo2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 40).toString();
        lat2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 41).toString();
        lon2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 42).toString();      
        eqslSdt2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 45).toString();
        eqslRdt2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 46).toString();
        lotwSdt2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 49).toString();
        lotwRdt2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 50).toString();
        rig2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 51).toString();
        az2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 52).toString();
        el2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 53).toString();
        eq2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 54).toString();
        fi2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 55).toString();
        mb2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 56).toString();
        mssh2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 57).toString();
        bursts2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 58).toString();
        pings2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 59).toString();
        op2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 60).toString();
        qrzUpl2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 61).toString();
        cllUpl2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 62).toString();
        sig2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 63).toString();
        sigInfo2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 64).toString();
        key2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 65).toString();
        config2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 66).toString();
        email2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 67).toString();
        sVia2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 68).toString();
        rVia2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 69).toString();
        q2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 70).toString();
        ud12 = MainLogFrame.mainTableModel.getAdditional(modelRow, 71).toString();
        ud22 = MainLogFrame.mainTableModel.getAdditional(modelRow, 72).toString();
        web2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 73).toString();
        srxString2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 74).toString();
        stxString2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 75).toString();
        freqRx2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 76).toString();
        rnd2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 77).toString();
        aIx2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 78).toString();
        aPath2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 79).toString();
        check2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 80).toString();
        class2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 81).toString();
        credSub2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 82).toString();
        credGr2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 83).toString();
        dist2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 84).toString();
        iotaId2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 23).toString();
        kIx2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 86).toString();
        prec2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 87).toString();
        sfi2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 88).toString();
        ud32 = MainLogFrame.mainTableModel.getAdditional(modelRow, 89).toString();
        ud42 = MainLogFrame.mainTableModel.getAdditional(modelRow, 90).toString();
        ud52 = MainLogFrame.mainTableModel.getAdditional(modelRow, 91).toString();
        ud62 = MainLogFrame.mainTableModel.getAdditional(modelRow, 92).toString();
        ud72 = MainLogFrame.mainTableModel.getAdditional(modelRow, 93).toString();
        ud82 = MainLogFrame.mainTableModel.getAdditional(modelRow, 94).toString();
        verStat2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 95).toString();
        contOp2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 96).toString();
        skcc2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 97).toString();
        fists2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 98).toString();
        usaca2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 99).toString();
        vucc2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 100).toString();
        sotaRef2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 101).toString();
        sp10_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 102).toString();
        sp9_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 103).toString();
        sp8_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 104).toString();
        sp7_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 105).toString();
        sp6_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 106).toString();
        sp5_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 107).toString();
        sp4_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 108).toString();
        sp3_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 109).toString();
        sp2_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 110).toString();
        sp1_2 = MainLogFrame.mainTableModel.getAdditional(modelRow, 111).toString();
        
        // The earlier row is read with the same indexes in the same order, so each pair of locals
        // refers to the same field.
        dt1 = (Date) MainLogFrame.mainTableModel.getValueAt(otherModelRow, 0);
        date1 = sdf.format(dt1);
        time1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 1).toString();
        station1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 2).toString();
        frq1 = MainLogFrame.getFrqString(MainLogFrame.mainTableModel.getValueAt(otherModelRow, 3));
        mode1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 4).toString(); 
        sent1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 7).toString();
        rcvd1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 8).toString();
        end1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 9).toString();
        name1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 10).toString();
        qth1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 11).toString();
        grid1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 19).toString();            
        remarks1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 12).toString();
        state1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 14).toString();
        county1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 16).toString();
        qsl_s1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 0).toString();
        qsl_r1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 1).toString();                
        eqsl_s1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 43).toString();
        eqsl_r1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 44).toString();
        lqsl_s1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 47).toString();
        lqsl_r1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 48).toString();
        dxcc1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 2).toString();        
        pwr1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 5).toString();
        conf1 = MainLogFrame.mainTableModel.getValueAt(otherModelRow, 6).toString();
        
        // Field 112 is read with the same guard as for the later row.
        country1 =""; //$NON-NLS-1$
        try {
            country1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 112).toString();
        } catch (Exception e) {
            country1 = ""; //$NON-NLS-1$
        }
        
        stx1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 3).toString(); 
        srx1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 4).toString(); 
        mult1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 5).toString();
        pts1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 6).toString();
        itu1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 7).toString();
        cq1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 8).toString();
        contestId1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 9).toString();
        prefix1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 10).toString();
        continent1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 11).toString();
        freq1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 12).toString();
        rxpwr1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 13).toString();
        prov1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 15).toString();     
        qslVia1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 17).toString();
        age1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 18).toString();
        qslRdt1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 20).toString();
        qslSdt1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 21).toString();
        sect1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 22).toString();
        iota1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 23).toString();
        prop1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 24).toString();
        qslmsg1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 25).toString();
        satMode1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 26).toString();  
        satName1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 27).toString();  
        tenten1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 28).toString();
        addr1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 29).toString();
        notes1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 30).toString();
        submode1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 31).toString();
        dok1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 32).toString();
        obl1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 33).toString();
        jcc1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 34).toString();
        jcg1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 35).toString();
        bandRx1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 36).toString();
        swl1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 38).toString();
        cmpl1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 39).toString();
        qsoNo1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 40).toString();
        lat1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 41).toString();
        lon1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 42).toString();      
        eqslSdt1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 45).toString();
        eqslRdt1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 46).toString();
        lotwSdt1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 49).toString();
        lotwRdt1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 50).toString();
        rig1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 51).toString();
        az1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 52).toString();
        el1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 53).toString();
        eq1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 54).toString();
        fi1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 55).toString();
        mb1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 56).toString();
        mssh1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 57).toString();
        bursts1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 58).toString();
        pings1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 59).toString();
        op1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 60).toString();
        qrzUpl1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 61).toString();
        cllUpl1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 62).toString();
        sig1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 63).toString();
        sigInfo1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 64).toString();
        key1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 65).toString();
        config1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 66).toString();
        email1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 67).toString();
        sVia1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 68).toString();
        rVia1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 69).toString();
        q1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 70).toString();
        ud11 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 71).toString();
        ud21 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 72).toString();
        web1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 73).toString();
        srxString1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 74).toString();
        stxString1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 75).toString();
        freqRx1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 76).toString();
        rnd1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 77).toString();
        aIx1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 78).toString();
        aPath1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 79).toString();
        check1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 80).toString();
        class1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 81).toString();
        credSub1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 82).toString();
        credGr1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 83).toString();
        dist1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 84).toString();
        iotaId1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 23).toString();
        kIx1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 86).toString();
        prec1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 87).toString();
        sfi1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 88).toString();
        ud31 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 89).toString();
        ud41 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 90).toString();
        ud51 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 91).toString();
        ud61 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 92).toString();
        ud71 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 93).toString();
        ud81 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 94).toString();
        verStat1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 95).toString();
        contOp1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 96).toString();
        skcc1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 97).toString();
        fists1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 98).toString();
        usaca1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 99).toString();
        vucc1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 100).toString();
        sotaRef1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 101).toString();
        sp10_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 102).toString();
        sp9_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 103).toString();
        sp8_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 104).toString();
        sp7_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 105).toString();
        sp6_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 106).toString();
        sp5_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 107).toString();
        sp4_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 108).toString();
        sp3_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 109).toString();
        sp2_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 110).toString();
        sp1_1 = MainLogFrame.mainTableModel.getAdditional(otherModelRow, 111).toString();
        
        // compare edited item and the other 
        // if date time mode station frq are equals then perform merging
        // compare all items and if the item2 is not empty but item1 is empty then update from the item2
        
        
        
        if (date2.equals(date1) && time2.equals(time1) &&
                station2.equals(station1) && frq2.equals(frq1) &&
                mode2.equals(mode1)) { 
            // start merge
            if (sent1.length() == 0 && sent2.length() > 0) MainLogFrame.mainTableModel.setValueAt(sent2, otherModelRow, 7);
            // If the five match fields differ, which can happen when the check used fewer flags,
            // nothing in this block runs. Each field here follows a fill-only rule: the earlier
            // row's value is replaced only when it is empty and the later row's value is not. For
            // example, if rcvd1 is empty and rcvd2 is 59, then 59 is written into column 8; if
            // rcvd1 were 57, it would stay 57.
            if (rcvd1.length() == 0 && rcvd2.length() > 0) MainLogFrame.mainTableModel.setValueAt(rcvd2, otherModelRow, 8);
            if (end1.length() == 0 && end2.length() > 0) MainLogFrame.mainTableModel.setValueAt(end2, otherModelRow, 9);
            if (name1.length() == 0 && name2.length() > 0) MainLogFrame.mainTableModel.setValueAt(name2, otherModelRow, 10);
            if (qth1.length() == 0 && qth2.length() > 0) MainLogFrame.mainTableModel.setValueAt(qth2, otherModelRow, 11);
//          grid - the longest value 
            if (grid1.length() == 0 && grid2.length() > 0) {
                // The grid uses a longest-value rule instead of fill-only. An empty earlier grid
                // takes the later one, and a non-empty earlier grid is replaced when the later one
                // is longer. For example, AB12 is replaced by AB12cd, while AB12cd stays when the
                // later value is AB12.
                MainLogFrame.mainTableModel.setAdditional(grid2, otherModelRow, 19);
            } else if (grid2.length() > grid1.length()) {
                // When both grids have the same length, the earlier one is kept even if the text
                // differs.
                MainLogFrame.mainTableModel.setAdditional(grid2, otherModelRow, 19);
            }         
            // Visible columns are written with setValueAt and extra fields with setAdditional,
            // each at the index its value was read from.
            if (remarks1.length() == 0 && remarks2.length() > 0) MainLogFrame.mainTableModel.setValueAt(remarks2, otherModelRow, 12);
            if (state1.length() == 0 && state2.length() > 0) MainLogFrame.mainTableModel.setAdditional(state2, otherModelRow, 14);
            if (county1.length() == 0 && county2.length() > 0) MainLogFrame.mainTableModel.setAdditional(county2, otherModelRow, 16);
            // The received field is written before the sent field here, unlike the read order; the
            // two writes touch different indexes, so the order has no effect.
            if (qsl_r1.length() == 0 && qsl_r2.length() > 0) MainLogFrame.mainTableModel.setAdditional(qsl_r2, otherModelRow, 1);
            if (qsl_s1.length() == 0 && qsl_s2.length() > 0) MainLogFrame.mainTableModel.setAdditional(qsl_s2, otherModelRow, 0);
            if (eqsl_s1.length() == 0 && eqsl_s2.length() > 0) MainLogFrame.mainTableModel.setAdditional(eqsl_s2, otherModelRow, 43);
            if (eqsl_r1.length() == 0 && eqsl_r2.length() > 0) MainLogFrame.mainTableModel.setAdditional(eqsl_r2, otherModelRow, 44);
            if (lqsl_s1.length() == 0 && lqsl_s2.length() > 0) MainLogFrame.mainTableModel.setAdditional(lqsl_s2, otherModelRow, 47);
            if (lqsl_r1.length() == 0 && lqsl_r2.length() > 0) MainLogFrame.mainTableModel.setAdditional(lqsl_r2, otherModelRow, 48);

            // An empty or non-numeric DXCC counts as 0 (unset).
            int no1 = 0, no2 = 0; // dxcc
            // Each parse has its own try, so a bad value in one row does not stop the other row's
            // value from being read.
            try { no1 = Integer.parseInt(dxcc1); } catch (NumberFormatException e) {}
            try { no2 = Integer.parseInt(dxcc2); } catch (NumberFormatException e) {}
            
            // The earlier DXCC is replaced only when it is zero or negative and the later one is
            // positive, and the text written is the parsed number rather than the original string.
            // For example, if dxcc1 is empty and dxcc2 is 0291, then 291 is written.
            if (no1 <= 0 && no2 > 0) MainLogFrame.mainTableModel.setAdditional(String.valueOf(no2), otherModelRow, 2);
            if (pwr1.length() == 0 && pwr2.length() > 0) MainLogFrame.mainTableModel.setValueAt(pwr2, otherModelRow, 5);
            if (conf1.length() == 0 && conf2.length() > 0) MainLogFrame.mainTableModel.setValueAt(conf2, otherModelRow, 6);            
            // Field 112 counts as empty in the earlier row both when it held no text and when its
            // read failed, so a later value is written in either case.
            if (country1.length() == 0 && country2.length() > 0) MainLogFrame.mainTableModel.setAdditional(country2, otherModelRow, 112);
            if (stx1.length() == 0 && stx2.length() > 0) MainLogFrame.mainTableModel.setAdditional(stx2, otherModelRow, 3);
            if (srx1.length() == 0 && srx2.length() > 0) MainLogFrame.mainTableModel.setAdditional(srx2, otherModelRow, 4);
            if (mult1.length() == 0 && mult2.length() > 0) MainLogFrame.mainTableModel.setAdditional(mult2, otherModelRow, 5);
            if (pts1.length() == 0 && pts2.length() > 0) MainLogFrame.mainTableModel.setAdditional(pts2, otherModelRow, 6);
            if (itu1.length() == 0 && itu2.length() > 0) MainLogFrame.mainTableModel.setAdditional(itu2, otherModelRow, 7);
            if (cq1.length() == 0 && cq2.length() > 0) MainLogFrame.mainTableModel.setAdditional(cq2, otherModelRow, 8);
            if (contestId1.length() == 0 && contestId2.length() > 0) MainLogFrame.mainTableModel.setAdditional(contestId2, otherModelRow, 9);
            if (prefix1.length() == 0 && prefix2.length() > 0) MainLogFrame.mainTableModel.setAdditional(prefix2, otherModelRow, 10);
            if (continent1.length() == 0 && continent2.length() > 0) MainLogFrame.mainTableModel.setAdditional(continent2, otherModelRow, 11);
            
            // Fields 12 and 13 are extra fields separate from visible column 3, which took part in
            // the match, and they follow the same fill-only rule.
            if (freq1.length() == 0 && freq2.length() > 0) MainLogFrame.mainTableModel.setAdditional(freq2, otherModelRow, 12);
            if (rxpwr1.length() == 0 && rxpwr2.length() > 0) MainLogFrame.mainTableModel.setAdditional(rxpwr2, otherModelRow, 13);
            if (prov1.length() == 0 && prov2.length() > 0) MainLogFrame.mainTableModel.setAdditional(prov2, otherModelRow, 15);
            if (qslVia1.length() == 0 && qslVia2.length() > 0) MainLogFrame.mainTableModel.setAdditional(qslVia2, otherModelRow, 17);
            if (age1.length() == 0 && age2.length() > 0) MainLogFrame.mainTableModel.setAdditional(age2, otherModelRow, 18);
            if (qslRdt1.length() == 0 && qslRdt2.length() > 0) MainLogFrame.mainTableModel.setAdditional(qslRdt2, otherModelRow, 20);
            if (qslSdt1.length() == 0 && qslSdt2.length() > 0) MainLogFrame.mainTableModel.setAdditional(qslSdt2, otherModelRow, 21);
            if (sect1.length() == 0 && sect2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sect2, otherModelRow, 22);
            if (iota1.length() == 0 && iota2.length() > 0) MainLogFrame.mainTableModel.setAdditional(iota2, otherModelRow, 23);
            if (prop1.length() == 0 && prop2.length() > 0) MainLogFrame.mainTableModel.setAdditional(prop2, otherModelRow, 24);
            if (qslmsg1.length() == 0 && qslmsg2.length() > 0) MainLogFrame.mainTableModel.setAdditional(qslmsg2, otherModelRow, 25);
            if (satMode1.length() == 0 && satMode2.length() > 0) MainLogFrame.mainTableModel.setAdditional(satMode2, otherModelRow, 26);
            if (satName1.length() == 0 && satName2.length() > 0) MainLogFrame.mainTableModel.setAdditional(satName2, otherModelRow, 27);
            if (tenten1.length() == 0 && tenten2.length() > 0) MainLogFrame.mainTableModel.setAdditional(tenten2, otherModelRow, 28);
            if (addr1.length() == 0 && addr2.length() > 0) MainLogFrame.mainTableModel.setAdditional(addr2, otherModelRow, 29);
            if (notes1.length() == 0 && notes2.length() > 0) MainLogFrame.mainTableModel.setAdditional(notes2, otherModelRow, 30);
            if (submode1.length() == 0 && submode2.length() > 0) MainLogFrame.mainTableModel.setAdditional(submode2, otherModelRow, 31);
            if (dok1.length() == 0 && dok2.length() > 0) MainLogFrame.mainTableModel.setAdditional(dok2, otherModelRow, 32);
            if (obl1.length() == 0 && obl2.length() > 0) MainLogFrame.mainTableModel.setAdditional(obl2, otherModelRow, 33);
            if (jcc1.length() == 0 && jcc2.length() > 0) MainLogFrame.mainTableModel.setAdditional(jcc2, otherModelRow, 34);
            if (jcg1.length() == 0 && jcg2.length() > 0) MainLogFrame.mainTableModel.setAdditional(jcg2, otherModelRow, 35);

            // The fill-only rule continues for fields 36 to 42; field 37 is left alone because it
            // was never read.
            if (bandRx1.length() == 0 && bandRx2.length() > 0) MainLogFrame.mainTableModel.setAdditional(bandRx2, otherModelRow, 36);
            if (swl1.length() == 0 && swl2.length() > 0) MainLogFrame.mainTableModel.setAdditional(swl2, otherModelRow, 38);
            if (cmpl1.length() == 0 && cmpl2.length() > 0) MainLogFrame.mainTableModel.setAdditional(cmpl2, otherModelRow, 39);
            if (qsoNo1.length() == 0 && qsoNo2.length() > 0) MainLogFrame.mainTableModel.setAdditional(qsoNo2, otherModelRow, 40);
            if (lat1.length() == 0 && lat2.length() > 0) MainLogFrame.mainTableModel.setAdditional(lat2, otherModelRow, 41);
            if (lon1.length() == 0 && lon2.length() > 0) MainLogFrame.mainTableModel.setAdditional(lon2, otherModelRow, 42);

            // Fields 45, 46, 49 and 50 are merged with the same emptiness test on their text;
            // their contents are not parsed or compared.
            if (eqslSdt1.length() == 0 && eqslSdt2.length() > 0) MainLogFrame.mainTableModel.setAdditional(eqslSdt2, otherModelRow, 45);
            if (eqslRdt1.length() == 0 && eqslRdt2.length() > 0) MainLogFrame.mainTableModel.setAdditional(eqslRdt2, otherModelRow, 46);
            if (lotwSdt1.length() == 0 && lotwSdt2.length() > 0) MainLogFrame.mainTableModel.setAdditional(lotwSdt2, otherModelRow, 49);
            if (lotwRdt1.length() == 0 && lotwRdt2.length() > 0) MainLogFrame.mainTableModel.setAdditional(lotwRdt2, otherModelRow, 50);
            if (rig1.length() == 0 && rig2.length() > 0) MainLogFrame.mainTableModel.setAdditional(rig2, otherModelRow, 51);
           
            // Fields 52 to 56 follow the same rule: a non-empty earlier value always wins,
            // whatever the later row holds.
            if (az1.length() == 0 && az2.length() > 0) MainLogFrame.mainTableModel.setAdditional(az2, otherModelRow, 52);
            if (el1.length() == 0 && el2.length() > 0) MainLogFrame.mainTableModel.setAdditional(el2, otherModelRow, 53);
            if (eq1.length() == 0 && eq2.length() > 0) MainLogFrame.mainTableModel.setAdditional(eq2, otherModelRow, 54);
            if (fi1.length() == 0 && fi2.length() > 0) MainLogFrame.mainTableModel.setAdditional(fi2, otherModelRow, 55);
            if (mb1.length() == 0 && mb2.length() > 0) MainLogFrame.mainTableModel.setAdditional(mb2, otherModelRow, 56);

            if (mssh1.length() == 0 && mssh2.length() > 0) MainLogFrame.mainTableModel.setAdditional(mssh2, otherModelRow, 57);
            if (bursts1.length() == 0 && bursts2.length() > 0) MainLogFrame.mainTableModel.setAdditional(bursts2, otherModelRow, 58);
            if (pings1.length() == 0 && pings2.length() > 0) MainLogFrame.mainTableModel.setAdditional(pings2, otherModelRow, 59);
            if (op1.length() == 0 && op2.length() > 0) MainLogFrame.mainTableModel.setAdditional(op2, otherModelRow, 60);

            // Fields 61 to 84 follow the fill-only rule in index order, and each write targets the
            // index its pair of values came from.
            if (qrzUpl1.length() == 0 && qrzUpl2.length() > 0) MainLogFrame.mainTableModel.setAdditional(qrzUpl2, otherModelRow, 61);
            if (cllUpl1.length() == 0 && cllUpl2.length() > 0) MainLogFrame.mainTableModel.setAdditional(cllUpl2, otherModelRow, 62);
            if (sig1.length() == 0 && sig2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sig2, otherModelRow, 63);
            if (sigInfo1.length() == 0 && sigInfo2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sigInfo2, otherModelRow, 64);
            if (key1.length() == 0 && key2.length() > 0) MainLogFrame.mainTableModel.setAdditional(key2, otherModelRow, 65);
            if (config1.length() == 0 && config2.length() > 0) MainLogFrame.mainTableModel.setAdditional(config2, otherModelRow, 66);
            if (email1.length() == 0 && email2.length() > 0) MainLogFrame.mainTableModel.setAdditional(email2, otherModelRow, 67);
            if (sVia1.length() == 0 && sVia2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sVia2, otherModelRow, 68);
            if (rVia1.length() == 0 && rVia2.length() > 0) MainLogFrame.mainTableModel.setAdditional(rVia2, otherModelRow, 69);
            if (q1.length() == 0 && q2.length() > 0) MainLogFrame.mainTableModel.setAdditional(q2, otherModelRow, 70);
            if (ud11.length() == 0 && ud12.length() > 0) MainLogFrame.mainTableModel.setAdditional(ud12, otherModelRow, 71);
            if (ud21.length() == 0 && ud22.length() > 0) MainLogFrame.mainTableModel.setAdditional(ud22, otherModelRow, 72);
            if (web1.length() == 0 && web2.length() > 0) MainLogFrame.mainTableModel.setAdditional(web2, otherModelRow, 73);
            if (srxString1.length() == 0 && srxString2.length() > 0) MainLogFrame.mainTableModel.setAdditional(srxString2, otherModelRow, 74);
            if (stxString1.length() == 0 && stxString2.length() > 0) MainLogFrame.mainTableModel.setAdditional(stxString2, otherModelRow, 75);
            if (freqRx1.length() == 0 && freqRx2.length() > 0) MainLogFrame.mainTableModel.setAdditional(freqRx2, otherModelRow, 76);
            if (rnd1.length() == 0 && rnd2.length() > 0) MainLogFrame.mainTableModel.setAdditional(rnd2, otherModelRow, 77);
            if (aIx1.length() == 0 && aIx2.length() > 0) MainLogFrame.mainTableModel.setAdditional(aIx2, otherModelRow, 78);
            if (aPath1.length() == 0 && aPath2.length() > 0) MainLogFrame.mainTableModel.setAdditional(aPath2, otherModelRow, 79);
            if (check1.length() == 0 && check2.length() > 0) MainLogFrame.mainTableModel.setAdditional(check2, otherModelRow, 80);
            if (class1.length() == 0 && class2.length() > 0) MainLogFrame.mainTableModel.setAdditional(class2, otherModelRow, 81);
            if (credSub1.length() == 0 && credSub2.length() > 0) MainLogFrame.mainTableModel.setAdditional(credSub2, otherModelRow, 82);
            if (credGr1.length() == 0 && credGr2.length() > 0) MainLogFrame.mainTableModel.setAdditional(credGr2, otherModelRow, 83);
            if (dist1.length() == 0 && dist2.length() > 0) MainLogFrame.mainTableModel.setAdditional(dist2, otherModelRow, 84);

            if (iotaId1.length() == 0 && iotaId2.length() > 0) MainLogFrame.mainTableModel.setAdditional(iotaId2, otherModelRow, 23);
            if (kIx1.length() == 0 && kIx2.length() > 0) MainLogFrame.mainTableModel.setAdditional(kIx2, otherModelRow, 86);
            if (prec1.length() == 0 && prec2.length() > 0) MainLogFrame.mainTableModel.setAdditional(prec2, otherModelRow, 87);
            if (sfi1.length() == 0 && sfi2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sfi2, otherModelRow, 88);
            // Fields 89 to 101 continue the same rule, one field per line in index order.
            if (ud31.length() == 0 && ud32.length() > 0) MainLogFrame.mainTableModel.setAdditional(ud32, otherModelRow, 89);
            if (ud41.length() == 0 && ud42.length() > 0) MainLogFrame.mainTableModel.setAdditional(ud42, otherModelRow, 90);
            if (ud51.length() == 0 && ud52.length() > 0) MainLogFrame.mainTableModel.setAdditional(ud52, otherModelRow, 91);
            if (ud61.length() == 0 && ud62.length() > 0) MainLogFrame.mainTableModel.setAdditional(ud62, otherModelRow, 92);
            if (ud71.length() == 0 && ud72.length() > 0) MainLogFrame.mainTableModel.setAdditional(ud72, otherModelRow, 93);
            if (ud81.length() == 0 && ud82.length() > 0) MainLogFrame.mainTableModel.setAdditional(ud82, otherModelRow, 94);
            if (verStat1.length() == 0 && verStat2.length() > 0) MainLogFrame.mainTableModel.setAdditional(verStat2, otherModelRow, 95);
            if (contOp1.length() == 0 && contOp2.length() > 0) MainLogFrame.mainTableModel.setAdditional(contOp2, otherModelRow, 96);
            if (skcc1.length() == 0 && skcc2.length() > 0) MainLogFrame.mainTableModel.setAdditional(skcc2, otherModelRow, 97);
            if (fists1.length() == 0 && fists2.length() > 0) MainLogFrame.mainTableModel.setAdditional(fists2, otherModelRow, 98);
            if (usaca1.length() == 0 && usaca2.length() > 0) MainLogFrame.mainTableModel.setAdditional(usaca2, otherModelRow, 99);
            if (vucc1.length() == 0 && vucc2.length() > 0) MainLogFrame.mainTableModel.setAdditional(vucc2, otherModelRow, 100);
            if (sotaRef1.length() == 0 && sotaRef2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sotaRef2, otherModelRow, 101);
            // The number in these names runs opposite to the index: sp10 is at index 102 and sp1
            // at index 111.
            if (sp10_1.length() == 0 && sp10_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp10_2, otherModelRow, 102);
            if (sp9_1.length() == 0 && sp9_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp9_2, otherModelRow, 103);
            if (sp8_1.length() == 0 && sp8_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp8_2, otherModelRow, 104);
            if (sp7_1.length() == 0 && sp7_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp7_2, otherModelRow, 105);
            if (sp6_1.length() == 0 && sp6_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp6_2, otherModelRow, 106);
            if (sp5_1.length() == 0 && sp5_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp5_2, otherModelRow, 107);
            if (sp4_1.length() == 0 && sp4_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp4_2, otherModelRow, 108);
            if (sp3_1.length() == 0 && sp3_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp3_2, otherModelRow, 109);
            if (sp2_1.length() == 0 && sp2_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp2_2, otherModelRow, 110);
            if (sp1_1.length() == 0 && sp1_2.length() > 0) MainLogFrame.mainTableModel.setAdditional(sp1_2, otherModelRow, 111);
        } // item2 = item1
        // No result is returned, so the caller cannot tell whether the five-field test passed. A
        // pair that fails it is left unchanged here and may still be deleted by the next call.
        return;
    }  // mergeSelectedRows
}
