package org.galvono;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CAT descriptions of the rigs of one manufacturer, read from the file
 * <code>rigs/&lt;manufacturer&gt;.txt</code> in the conf folder ("Icom", "Yaesu", "Other").
 * <p>
 * A file holds one block per model: a line <code>[model name]</code>, then <code>key=value</code>
 * lines ('#' starts a comment line). A key left out is empty, 0 or false; a factor left out is 1.
 * Commands are hex digits when <code>hex=true</code>, else ASCII text. Starts count from 1, in
 * bytes for hex commands and in characters for ASCII ones; lengths count the same units.
 * <ul>
 * <li><code>autoMode</code>: I = Icom CI-V frames read as they come, K = Kenwood-style ';'
 * replies read as they come, empty = the rig is polled</li>
 * <li><code>hex</code>, <code>reverse</code>: commands are hex digits; their bytes are sent last
 * byte first</li>
 * <li><code>init</code>: sent once at the start</li>
 * <li><code>commandResponseLength</code>: bytes the rig echoes before a reply</li>
 * <li><code>askFrequency</code>, <code>frequencyResponseLength</code>,
 * <code>frequencyValueStart</code>, <code>frequencyValueLength</code>: the read-frequency command,
 * its reply length and where the value stands in the reply</li>
 * <li><code>frequencyEncoding</code>: B = BCD, W = binary (base 256, most significant byte
 * first), S = ASCII digits; <code>reverseFrequency</code>: BCD least significant byte first;
 * <code>frequencyLength</code>: BCD bytes of an Icom frequency</li>
 * <li><code>frequencyWeightFactor</code>, <code>txFrequencyWeightFactor</code>: the value read is
 * multiplied by the first to give Hz; Hz are divided by the second to give the value sent</li>
 * <li><code>askMode</code>, <code>modeResponseLength</code>, <code>modeValueStart</code>,
 * <code>modeMask</code>: the read-mode command, its reply length, where the mode code stands and a
 * bit mask applied to it (0 = none)</li>
 * <li><code>setFrequency</code>, <code>setFrequencyValueStart</code>,
 * <code>setFrequencyValueLength</code>: set-frequency command with room for the value</li>
 * <li><code>setMode</code>, <code>setModeValueStart</code>, <code>setModeValueLength</code>:
 * set-mode command with room for the mode code</li>
 * <li><code>modes</code>: mode name and rig code (hex digits) pairs, e.g.
 * <code>LSB:00,USB:01</code>; the first pair of a name is the code sent for it</li>
 * </ul>
 */
public class RigTableModel {

    /**
     * Parallel to rows: the name at index i describes the block at index i of rows. getRigs
     * replaces both together, so they always have the same length.
     */
    private final List<String> models = new ArrayList<>();
    private final List<Map<String, String>> rows = new ArrayList<>();

    public RigTableModel() {
    }

    /**
     * @param manufacturer "Icom", "Yaesu" or "Other"
     * @param isLoad whether this model is to hold that manufacturer's rigs afterwards
     * @return the model names, or null when there is no file for the manufacturer
     */
    public String[] getRigs(String manufacturer, boolean isLoad) {
        if (manufacturer == null || manufacturer.length() == 0) {
            return null;
        }
        File file = new File(JLog.confPath + "rigs" + File.separator + manufacturer + ".txt");
        if (!file.isFile()) {
            return null;
        }
        // Parsed into local lists first, so a read error leaves the loaded rigs as they were.
        List<String> names = new ArrayList<>();
        List<Map<String, String>> values = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            Map<String, String> row = null;
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are trimmed first, so an indented '#' line is still a comment and a header
                // may have spaces around it.
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // A header always starts a new block. A repeated name gets a second block, but
                // getModelIndex finds only the first.
                if (line.startsWith("[") && line.endsWith("]")) {
                    row = new HashMap<>();
                    names.add(line.substring(1, line.length() - 1).trim());
                    values.add(row);
                } else if (row != null && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    // Only the first '=' splits the line, so "init=A=B" gives key "init" and value
                    // "A=B".
                    row.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (Exception ex) {
            // Any read error gives null, the same answer as a missing file.
            System.out.println("RigTableModel: " + file + ": " + ex.getLocalizedMessage());
            return null;
        }
        // With isLoad false only the names are returned. With isLoad true, a file with no headers
        // empties the loaded rigs.
        if (isLoad) {
            models.clear();
            models.addAll(names);
            rows.clear();
            rows.addAll(values);
        }
        return names.toArray(new String[0]);
    }

    /**
     * @return the row of the model among the loaded rigs, or -1
     */
    public int getModelIndex(String model) {
        // Compared with equals, so the name must match exactly, case included.
        return models.indexOf(model);
    }

    public String getModel(int ix) {
        return (ix >= 0 && ix < models.size()) ? models.get(ix) : "";
    }

    /**
     * Every getter goes through here, so an index outside the loaded rigs reads as if every key
     * were absent.
     */
    private String get(int ix, String key) {
        if (ix < 0 || ix >= rows.size()) {
            return "";
        }
        String value = rows.get(ix).get(key);
        return (value == null) ? "" : value;
    }

    private int getInt(int ix, String key) {
        String value = get(ix, key);
        // Integer.parseInt takes only decimal integers; "5.0" or "0F" throws
        // NumberFormatException. modeMask is therefore written in decimal, e.g. 15.
        return (value.length() == 0) ? 0 : Integer.parseInt(value);
    }

    private double getFactor(int ix, String key) {
        String value = get(ix, key);
        // An absent factor is 1, so the value passes unchanged. With frequencyWeightFactor=10, a
        // read value of 1420000 gives 14200000 Hz.
        return (value.length() == 0) ? 1 : Double.parseDouble(value);
    }

    private boolean getFlag(int ix, String key) {
        // Only "true", in any letter case, is true; "yes" or "1" gives false.
        return Boolean.parseBoolean(get(ix, key));
    }

    public String getAutoMode(int ix) {
        return get(ix, "autoMode");
    }

    public String getInitString(int ix) {
        return get(ix, "init");
    }

    public boolean isHexCommand(int ix) {
        return getFlag(ix, "hex");
    }

    public boolean isReverseCommand(int ix) {
        return getFlag(ix, "reverse");
    }

    public int getCommandResponseLength(int ix) {
        return getInt(ix, "commandResponseLength");
    }

    public String askFrequency(int ix) {
        return get(ix, "askFrequency");
    }

    public int getFrequencyResponseLength(int ix) {
        return getInt(ix, "frequencyResponseLength");
    }

    public int getFrequencyValueStart(int ix) {
        return getInt(ix, "frequencyValueStart");
    }

    public int getFrequencyValueLength(int ix) {
        return getInt(ix, "frequencyValueLength");
    }

    public int getFrequencyLength(int ix) {
        return getInt(ix, "frequencyLength");
    }

    public char getFrequencyEncoding(int ix) {
        String value = get(ix, "frequencyEncoding");
        // Only the first character counts, so "BCD" reads as 'B'.
        return (value.length() == 0) ? ' ' : value.charAt(0);
    }

    public boolean isReverseFrequency(int ix) {
        return getFlag(ix, "reverseFrequency");
    }

    public double getFrequencyWeightFactor(int ix) {
        return getFactor(ix, "frequencyWeightFactor");
    }

    public double getTxFrequencyWeightFactor(int ix) {
        return getFactor(ix, "txFrequencyWeightFactor");
    }

    public String askMode(int ix) {
        return get(ix, "askMode");
    }

    public int getModeResponseLength(int ix) {
        return getInt(ix, "modeResponseLength");
    }

    public int getModeValueStart(int ix) {
        return getInt(ix, "modeValueStart");
    }

    public int getModeMask(int ix) {
        return getInt(ix, "modeMask");
    }

    public String getSetFrequencyCommand(int ix) {
        return get(ix, "setFrequency");
    }

    public int getSetFrequencyValueStart(int ix) {
        return getInt(ix, "setFrequencyValueStart");
    }

    public int getSetFrequencyValueLength(int ix) {
        return getInt(ix, "setFrequencyValueLength");
    }

    public String getSetModeCommand(int ix) {
        return get(ix, "setMode");
    }

    public int getSetModeValueStart(int ix) {
        return getInt(ix, "setModeValueStart");
    }

    public int getSetModeValueLength(int ix) {
        return getInt(ix, "setModeValueLength");
    }

    /**
     * @return the name of the mode the rig reports as code, or "" when the code is unknown
     */
    public String convertModeFromRadio(int ix, int code) {
        // An empty modes key splits into one pair with no colon, so the result is "". Codes are
        // hex, so "0A" matches 10. Every pair before the match is parsed, so each code must be hex
        // digits. When two names share a code, the first is reported.
        for (String pair : get(ix, "modes").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0 && Integer.parseInt(pair.substring(colon + 1).trim(), 16) == code) {
                return pair.substring(0, colon).trim();
            }
        }
        return "";
    }

    /**
     * @return the rig's code of the mode, or "" when the rig has none for it
     */
    public String convertModeToRadio(int ix, String mode) {
        for (String pair : get(ix, "modes").split(",")) {
            int colon = pair.indexOf(':');
            // Names are trimmed and then compared exactly, case included. The code is returned as
            // written in the file, as hex text.
            if (colon > 0 && pair.substring(0, colon).trim().equals(mode)) {
                return pair.substring(colon + 1).trim();
            }
        }
        return "";
    }
}
